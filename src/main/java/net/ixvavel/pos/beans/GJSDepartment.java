/*
 * Mirrors a Department record in five fields. toJsDepartment and setDepartmentValues copy from a
 * record, toDepartment copies back into a new one, and getKey joins the three number fields. There
 * are no Double fields, so doubleToString and stringToDouble do nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Department;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDepartment implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String currencyCd;
	private String departmentNm;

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

	public String getCurrencyCd() {
		return this.currencyCd;
	}

	public void setCurrencyCd(String currencyCd) {
		this.currencyCd = currencyCd;
	}

	public String getDepartmentNm() {
		return this.departmentNm;
	}

	public void setDepartmentNm(String departmentNm) {
		this.departmentNm = departmentNm;
	}

	/**
	 * Builds tenantNo;companyNo;departmentNo, with null parts written as the text null. Example:
	 * tenant 1, company 2 and department 5 give "1;2;5". currencyCd and departmentNm do not affect
	 * the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	/**
	 * A null department throws NullPointerException at the first getter, and all five fields are
	 * copied as given.
	 */
	public static GJSDepartment toJsDepartment(Department department) {
		GJSDepartment jsDepartment = new GJSDepartment();
		jsDepartment.setTenantNo(department.getTenantNo());
		jsDepartment.setCompanyNo(department.getCompanyNo());
		jsDepartment.setDepartmentNo(department.getDepartmentNo());
		jsDepartment.setCurrencyCd(department.getCurrencyCd());
		jsDepartment.setDepartmentNm(department.getDepartmentNm());
		return jsDepartment;
	}

	public void setDepartmentValues(Department department) {
		setTenantNo(department.getTenantNo());
		setCompanyNo(department.getCompanyNo());
		setDepartmentNo(department.getDepartmentNo());
		setCurrencyCd(department.getCurrencyCd());
		setDepartmentNm(department.getDepartmentNm());
	}

	public Department toDepartment() {
		Department department = new Department();
		department.setTenantNo(getTenantNo());
		department.setCompanyNo(getCompanyNo());
		department.setDepartmentNo(getDepartmentNo());
		department.setCurrencyCd(getCurrencyCd());
		department.setDepartmentNm(getDepartmentNm());
		return department;
	}

	/**
	 * Empty because there is no Double field to format. stringToDouble below likewise declares
	 * ParseException but never throws it.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
