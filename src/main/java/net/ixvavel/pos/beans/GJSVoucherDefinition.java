/*
 * Serializable bean with tenant, company and department numbers, mirroring VoucherDefinition.
 * toJsVoucherDefinition builds a new bean, setVoucherDefinitionValues overwrites this one, and
 * toVoucherDefinition builds a new VoucherDefinition. getKey joins all three numbers, so the bean
 * carries nothing beyond its key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.VoucherDefinition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSVoucherDefinition implements Serializable {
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
	 * Joins tenant, company and department with ';', so 1, 2 and 3 give "1;2;3". An unset
	 * department gives "1;2;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	/**
	 * A null voucherDefinition throws NullPointerException at the first getter.
	 */
	public static GJSVoucherDefinition toJsVoucherDefinition(VoucherDefinition voucherDefinition) {
		GJSVoucherDefinition jsVoucherDefinition = new GJSVoucherDefinition();
		jsVoucherDefinition.setTenantNo(voucherDefinition.getTenantNo());
		jsVoucherDefinition.setCompanyNo(voucherDefinition.getCompanyNo());
		jsVoucherDefinition.setDepartmentNo(voucherDefinition.getDepartmentNo());
		return jsVoucherDefinition;
	}

	/**
	 * Replaces all three numbers, nulls included, with the values from voucherDefinition.
	 */
	public void setVoucherDefinitionValues(VoucherDefinition voucherDefinition) {
		setTenantNo(voucherDefinition.getTenantNo());
		setCompanyNo(voucherDefinition.getCompanyNo());
		setDepartmentNo(voucherDefinition.getDepartmentNo());
	}

	public VoucherDefinition toVoucherDefinition() {
		VoucherDefinition voucherDefinition = new VoucherDefinition();
		voucherDefinition.setTenantNo(getTenantNo());
		voucherDefinition.setCompanyNo(getCompanyNo());
		voucherDefinition.setDepartmentNo(getDepartmentNo());
		return voucherDefinition;
	}

	/**
	 * No field needs converting between number and text, so both conversion methods are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
