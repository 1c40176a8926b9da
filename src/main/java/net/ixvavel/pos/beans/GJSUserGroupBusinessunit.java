/*
 * Serializable bean holding tenant, company, department and business-unit numbers plus a
 * userGroupCd, mirroring UserGroupBusinessunit field by field. toJsUserGroupBusinessunit builds a
 * new bean, setUserGroupBusinessunitValues overwrites this one, and toUserGroupBusinessunit builds
 * a new UserGroupBusinessunit. All three copy the same five fields, and getKey uses all five, so
 * any field added here must be added in four places.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.UserGroupBusinessunit;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSUserGroupBusinessunit implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private String userGroupCd;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public String getUserGroupCd() {
		return this.userGroupCd;
	}

	public void setUserGroupCd(String userGroupCd) {
		this.userGroupCd = userGroupCd;
	}

	/**
	 * Joins all five fields with ';' in declaration order, so 1, 2, 3, 4 and "ADM" give
	 * "1;2;3;4;ADM". Any null part is written as "null". Keys stay distinct only while userGroupCd
	 * holds no ';'.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getUserGroupCd()).toString();

		return jsKey;
	}

	/**
	 * A null userGroupBusinessunit throws NullPointerException at the first getter.
	 */
	public static GJSUserGroupBusinessunit toJsUserGroupBusinessunit(UserGroupBusinessunit userGroupBusinessunit) {
		GJSUserGroupBusinessunit jsUserGroupBusinessunit = new GJSUserGroupBusinessunit();
		jsUserGroupBusinessunit.setTenantNo(userGroupBusinessunit.getTenantNo());
		jsUserGroupBusinessunit.setCompanyNo(userGroupBusinessunit.getCompanyNo());
		jsUserGroupBusinessunit.setDepartmentNo(userGroupBusinessunit.getDepartmentNo());
		jsUserGroupBusinessunit.setBusinessunitNo(userGroupBusinessunit.getBusinessunitNo());
		jsUserGroupBusinessunit.setUserGroupCd(userGroupBusinessunit.getUserGroupCd());
		return jsUserGroupBusinessunit;
	}

	/**
	 * Replaces all five fields, nulls included, with the values from userGroupBusinessunit.
	 */
	public void setUserGroupBusinessunitValues(UserGroupBusinessunit userGroupBusinessunit) {
		setTenantNo(userGroupBusinessunit.getTenantNo());
		setCompanyNo(userGroupBusinessunit.getCompanyNo());
		setDepartmentNo(userGroupBusinessunit.getDepartmentNo());
		setBusinessunitNo(userGroupBusinessunit.getBusinessunitNo());
		setUserGroupCd(userGroupBusinessunit.getUserGroupCd());
	}

	/**
	 * Builds a new UserGroupBusinessunit from the current field values.
	 */
	public UserGroupBusinessunit toUserGroupBusinessunit() {
		UserGroupBusinessunit userGroupBusinessunit = new UserGroupBusinessunit();
		userGroupBusinessunit.setTenantNo(getTenantNo());
		userGroupBusinessunit.setCompanyNo(getCompanyNo());
		userGroupBusinessunit.setDepartmentNo(getDepartmentNo());
		userGroupBusinessunit.setBusinessunitNo(getBusinessunitNo());
		userGroupBusinessunit.setUserGroupCd(getUserGroupCd());
		return userGroupBusinessunit;
	}

	/**
	 * No field needs converting between number and text, so both conversion methods are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
