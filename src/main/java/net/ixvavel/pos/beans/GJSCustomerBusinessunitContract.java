/*
 * Holds a serializable copy of a CustomerBusinessunitContract's seven integer fields.
 * toJsCustomerBusinessunitContract or setCustomerBusinessunitContractValues copy them in, and
 * toCustomerBusinessunitContract copies them back out. Every copy method moves all seven fields.
 * getKey, however, joins only six of them and leaves out businessunitNo. The conversion methods
 * have empty bodies.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerBusinessunitContract;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerBusinessunitContract implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer contactNo;
	private Integer customerNo;
	private Integer customerContractNo;
	/**
	 * Copied by all three copy methods, but the only field getKey leaves out.
	 */
	private Integer businessunitNo;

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

	public Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
	}

	public Integer getCustomerContractNo() {
		return this.customerContractNo;
	}

	public void setCustomerContractNo(Integer customerContractNo) {
		this.customerContractNo = customerContractNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	/**
	 * Joins six fields with ";". Tenant 1, company 2, department 3, contact 40, customer 50 and
	 * contract 6 give "1;2;3;40;50;6", and a null part appears as "null". businessunitNo is not
	 * appended, so records that differ only there, for example businessunitNo 7 and 8, produce the
	 * same key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerContractNo()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies all seven fields, businessunitNo included. A null argument
	 * throws NullPointerException at the first getter.
	 */
	public static GJSCustomerBusinessunitContract toJsCustomerBusinessunitContract(CustomerBusinessunitContract customerBusinessunitContract) {
		GJSCustomerBusinessunitContract jsCustomerBusinessunitContract = new GJSCustomerBusinessunitContract();
		jsCustomerBusinessunitContract.setTenantNo(customerBusinessunitContract.getTenantNo());
		jsCustomerBusinessunitContract.setCompanyNo(customerBusinessunitContract.getCompanyNo());
		jsCustomerBusinessunitContract.setDepartmentNo(customerBusinessunitContract.getDepartmentNo());
		jsCustomerBusinessunitContract.setContactNo(customerBusinessunitContract.getContactNo());
		jsCustomerBusinessunitContract.setCustomerNo(customerBusinessunitContract.getCustomerNo());
		jsCustomerBusinessunitContract.setCustomerContractNo(customerBusinessunitContract.getCustomerContractNo());
		jsCustomerBusinessunitContract.setBusinessunitNo(customerBusinessunitContract.getBusinessunitNo());
		return jsCustomerBusinessunitContract;
	}

	/**
	 * Overwrites all seven fields of this instance in place. A null in the source replaces
	 * whatever value was set here.
	 */
	public void setCustomerBusinessunitContractValues(CustomerBusinessunitContract customerBusinessunitContract) {
		setTenantNo(customerBusinessunitContract.getTenantNo());
		setCompanyNo(customerBusinessunitContract.getCompanyNo());
		setDepartmentNo(customerBusinessunitContract.getDepartmentNo());
		setContactNo(customerBusinessunitContract.getContactNo());
		setCustomerNo(customerBusinessunitContract.getCustomerNo());
		setCustomerContractNo(customerBusinessunitContract.getCustomerContractNo());
		setBusinessunitNo(customerBusinessunitContract.getBusinessunitNo());
	}

	/**
	 * Builds a new CustomerBusinessunitContract and sets all seven fields from this instance,
	 * including businessunitNo, even though getKey does not use that field.
	 */
	public CustomerBusinessunitContract toCustomerBusinessunitContract() {
		CustomerBusinessunitContract customerBusinessunitContract = new CustomerBusinessunitContract();
		customerBusinessunitContract.setTenantNo(getTenantNo());
		customerBusinessunitContract.setCompanyNo(getCompanyNo());
		customerBusinessunitContract.setDepartmentNo(getDepartmentNo());
		customerBusinessunitContract.setContactNo(getContactNo());
		customerBusinessunitContract.setCustomerNo(getCustomerNo());
		customerBusinessunitContract.setCustomerContractNo(getCustomerContractNo());
		customerBusinessunitContract.setBusinessunitNo(getBusinessunitNo());
		return customerBusinessunitContract;
	}

	/**
	 * Has an empty body. All fields here are Integers, so there is no Double to format or parse.
	 */
	public void doubleToString() {
	}

	/**
	 * Never throws, despite the declared ParseException. Callers must still handle it because of
	 * the signature.
	 */
	public void stringToDouble() throws ParseException {
	}
}
