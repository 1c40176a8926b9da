/*
 * Serializable bean pairing a userGroupCd with a login name within a tenant, mirroring
 * UserGroupMember. toJsUserGroupMember builds a new bean, setUserGroupMemberValues overwrites this
 * one, and toUserGroupMember builds a new UserGroupMember. All three copy the same three fields,
 * and getKey joins them into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.UserGroupMember;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSUserGroupMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String userGroupCd;
	private String loginNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getUserGroupCd() {
		return this.userGroupCd;
	}

	public void setUserGroupCd(String userGroupCd) {
		this.userGroupCd = userGroupCd;
	}

	public String getLoginNm() {
		return this.loginNm;
	}

	public void setLoginNm(String loginNm) {
		this.loginNm = loginNm;
	}

	/**
	 * Joins tenant, userGroupCd and login in that order, so 1, "ADM" and "clerk" give
	 * "1;ADM;clerk". Keys stay distinct only while codes and logins contain no ';'. For example,
	 * group "A;B" with login "c" and group "A" with login "B;c" both give "1;A;B;c".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getUserGroupCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getLoginNm()).toString();

		return jsKey;
	}

	/**
	 * A null userGroupMember throws NullPointerException at the first getter.
	 */
	public static GJSUserGroupMember toJsUserGroupMember(UserGroupMember userGroupMember) {
		GJSUserGroupMember jsUserGroupMember = new GJSUserGroupMember();
		jsUserGroupMember.setTenantNo(userGroupMember.getTenantNo());
		jsUserGroupMember.setUserGroupCd(userGroupMember.getUserGroupCd());
		jsUserGroupMember.setLoginNm(userGroupMember.getLoginNm());
		return jsUserGroupMember;
	}

	public void setUserGroupMemberValues(UserGroupMember userGroupMember) {
		setTenantNo(userGroupMember.getTenantNo());
		setUserGroupCd(userGroupMember.getUserGroupCd());
		setLoginNm(userGroupMember.getLoginNm());
	}

	public UserGroupMember toUserGroupMember() {
		UserGroupMember userGroupMember = new UserGroupMember();
		userGroupMember.setTenantNo(getTenantNo());
		userGroupMember.setUserGroupCd(getUserGroupCd());
		userGroupMember.setLoginNm(getLoginNm());
		return userGroupMember;
	}

	/**
	 * No field is held as both number and text, so both conversion methods are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
