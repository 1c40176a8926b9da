/*
 * Holds a serializable copy of a Company: tenant number, company number and name. toJsCompany or
 * setCompanyValues copy the values in, and toCompany copies them back out. getKey identifies the
 * record by tenant and company number only.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Company;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private String companyNm;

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

	public String getCompanyNm() {
		return this.companyNm;
	}

	public void setCompanyNm(String companyNm) {
		this.companyNm = companyNm;
	}

	/**
	 * Joins tenantNo and companyNo with ";", so tenant 1 and company 5 give "1;5". companyNm is
	 * left out, so renaming a company keeps its key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies all three fields. A null company throws
	 * NullPointerException.
	 */
	public static GJSCompany toJsCompany(Company company) {
		GJSCompany jsCompany = new GJSCompany();
		jsCompany.setTenantNo(company.getTenantNo());
		jsCompany.setCompanyNo(company.getCompanyNo());
		jsCompany.setCompanyNm(company.getCompanyNm());
		return jsCompany;
	}

	/**
	 * Overwrites the three fields of this instance in place.
	 */
	public void setCompanyValues(Company company) {
		setTenantNo(company.getTenantNo());
		setCompanyNo(company.getCompanyNo());
		setCompanyNm(company.getCompanyNm());
	}

	/**
	 * Builds a new Company from the three fields of this instance.
	 */
	public Company toCompany() {
		Company company = new Company();
		company.setTenantNo(getTenantNo());
		company.setCompanyNo(getCompanyNo());
		company.setCompanyNm(getCompanyNm());
		return company;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
