/*
 * Keeps the tenant, company and department numbers of a CustomerContractConditionsMig and converts
 * between it and this serializable bean. The static factory and the refill method read those three
 * values from the domain object, and toCustomerContractConditionsMig writes them into a new one.
 * getKey joins them into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerContractConditionsMig;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerContractConditionsMig implements Serializable {
	/**
	 * Fixed explicitly, so the serialization identifier does not follow changes to the three
	 * fields.
	 */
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
	 * Produces "tenant;company;department", so 1, 2 and 3 give "1;2;3". An unset number is written
	 * as "null", as in "1;2;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException. The three values are copied as they are, nulls
	 * included.
	 */
	public static GJSCustomerContractConditionsMig toJsCustomerContractConditionsMig(CustomerContractConditionsMig customerContractConditionsMig) {
		GJSCustomerContractConditionsMig jsCustomerContractConditionsMig = new GJSCustomerContractConditionsMig();
		jsCustomerContractConditionsMig.setTenantNo(customerContractConditionsMig.getTenantNo());
		jsCustomerContractConditionsMig.setCompanyNo(customerContractConditionsMig.getCompanyNo());
		jsCustomerContractConditionsMig.setDepartmentNo(customerContractConditionsMig.getDepartmentNo());
		return jsCustomerContractConditionsMig;
	}

	/**
	 * Overwrites all three fields, so nulls in the source replace values already held, and the key
	 * changes with them.
	 */
	public void setCustomerContractConditionsMigValues(CustomerContractConditionsMig customerContractConditionsMig) {
		setTenantNo(customerContractConditionsMig.getTenantNo());
		setCompanyNo(customerContractConditionsMig.getCompanyNo());
		setDepartmentNo(customerContractConditionsMig.getDepartmentNo());
	}

	/**
	 * Creates a new CustomerContractConditionsMig on each call from the current three values.
	 */
	public CustomerContractConditionsMig toCustomerContractConditionsMig() {
		CustomerContractConditionsMig customerContractConditionsMig = new CustomerContractConditionsMig();
		customerContractConditionsMig.setTenantNo(getTenantNo());
		customerContractConditionsMig.setCompanyNo(getCompanyNo());
		customerContractConditionsMig.setDepartmentNo(getDepartmentNo());
		return customerContractConditionsMig;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
