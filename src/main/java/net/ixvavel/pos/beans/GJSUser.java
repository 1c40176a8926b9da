/*
 * Serializable bean that holds a tenant number, a login name and a password. toJsUser,
 * setUserValues and toUser copy it to and from User, and every copy includes the password field.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.User;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String loginNm;
	private String password;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getLoginNm() {
		return this.loginNm;
	}

	public void setLoginNm(String loginNm) {
		this.loginNm = loginNm;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Joins tenant and login with ';', so 1 and "clerk" give "1;clerk". The password is never part
	 * of the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getLoginNm()).toString();

		return jsKey;
	}

	/**
	 * A null user throws NullPointerException at the first getter.
	 */
	public static GJSUser toJsUser(User user) {
		GJSUser jsUser = new GJSUser();
		jsUser.setTenantNo(user.getTenantNo());
		jsUser.setLoginNm(user.getLoginNm());
		jsUser.setPassword(user.getPassword());
		return jsUser;
	}

	public void setUserValues(User user) {
		setTenantNo(user.getTenantNo());
		setLoginNm(user.getLoginNm());
		setPassword(user.getPassword());
	}

	public User toUser() {
		User user = new User();
		user.setTenantNo(getTenantNo());
		user.setLoginNm(getLoginNm());
		user.setPassword(getPassword());
		return user;
	}

	/**
	 * No number is also kept as text here, so both conversion methods are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
