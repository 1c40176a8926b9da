/*
 * Serializable bean holding a tenant and a company number. toJsUserGroupCompany,
 * setUserGroupCompanyValues and toUserGroupCompany copy it to and from UserGroupCompany, and
 * getKey joins both numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.UserGroupCompany;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSUserGroupCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;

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

	/**
	 * Joins tenant and company with ';', so 1 and 2 give "1;2". An unset company gives "1;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	/**
	 * A null userGroupCompany throws NullPointerException at the first getter.
	 */
	public static GJSUserGroupCompany toJsUserGroupCompany(UserGroupCompany userGroupCompany) {
		GJSUserGroupCompany jsUserGroupCompany = new GJSUserGroupCompany();
		jsUserGroupCompany.setTenantNo(userGroupCompany.getTenantNo());
		jsUserGroupCompany.setCompanyNo(userGroupCompany.getCompanyNo());
		return jsUserGroupCompany;
	}

	public void setUserGroupCompanyValues(UserGroupCompany userGroupCompany) {
		setTenantNo(userGroupCompany.getTenantNo());
		setCompanyNo(userGroupCompany.getCompanyNo());
	}

	public UserGroupCompany toUserGroupCompany() {
		UserGroupCompany userGroupCompany = new UserGroupCompany();
		userGroupCompany.setTenantNo(getTenantNo());
		userGroupCompany.setCompanyNo(getCompanyNo());
		return userGroupCompany;
	}

	/**
	 * There is nothing to convert, so both conversion methods are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
