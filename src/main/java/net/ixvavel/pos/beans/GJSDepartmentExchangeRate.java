/*
 * Holds the tenant, company and department numbers of a DepartmentExchangeRate in a Serializable
 * bean and converts in both directions. toJsDepartmentExchangeRate builds a new bean from an
 * entity, setDepartmentExchangeRateValues overwrites an existing bean from one, and
 * toDepartmentExchangeRate builds a fresh entity from the bean. getKey joins all three numbers, so
 * every field the bean holds is part of its key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DepartmentExchangeRate;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDepartmentExchangeRate implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;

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

	/**
	 * StringBuilder.append writes a null Integer as the text null, so tenant 1, company null and
	 * department 3 give "1;null;3", while 1, 2, 3 give "1;2;3".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	/**
	 * Nothing is validated: a null argument throws NullPointerException at the first getter, and
	 * null fields pass through as null.
	 */
	public static GJSDepartmentExchangeRate toJsDepartmentExchangeRate(DepartmentExchangeRate departmentExchangeRate) {
		GJSDepartmentExchangeRate jsDepartmentExchangeRate = new GJSDepartmentExchangeRate();
		jsDepartmentExchangeRate.setTenantNo(departmentExchangeRate.getTenantNo());
		jsDepartmentExchangeRate.setCompanyNo(departmentExchangeRate.getCompanyNo());
		jsDepartmentExchangeRate.setDepartmentNo(departmentExchangeRate.getDepartmentNo());
		return jsDepartmentExchangeRate;
	}

	public void setDepartmentExchangeRateValues(DepartmentExchangeRate departmentExchangeRate) {
		setTenantNo(departmentExchangeRate.getTenantNo());
		setCompanyNo(departmentExchangeRate.getCompanyNo());
		setDepartmentNo(departmentExchangeRate.getDepartmentNo());
	}

	public DepartmentExchangeRate toDepartmentExchangeRate() {
		DepartmentExchangeRate departmentExchangeRate = new DepartmentExchangeRate();
		departmentExchangeRate.setTenantNo(getTenantNo());
		departmentExchangeRate.setCompanyNo(getCompanyNo());
		departmentExchangeRate.setDepartmentNo(getDepartmentNo());
		return departmentExchangeRate;
	}

	/**
	 * Leaves the bean unchanged, as does stringToDouble; none of its fields is a Double, so there
	 * is no text form to derive.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
