/*
 * Mirrors the fields of a CustomerContract in a serializable bean and converts between the two in
 * both directions. toJsCustomerContract builds a new bean from a CustomerContract.
 * setCustomerContractValues overwrites an existing bean from one. toCustomerContract builds a
 * fresh CustomerContract from the bean. All three copy the same seven fields one by one. getKey
 * joins the five numeric identifiers into one string that identifies a bean.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerContract;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerContract implements Serializable {
	/**
	 * Declared explicitly, so Java serialization does not derive the identifier from the class
	 * shape, and adding or removing fields keeps the same identifier.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer contactNo;
	private Integer customerNo;
	private Integer customerContractNo;
	private String customerContractNm;
	private Long updateCnt;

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

	public String getCustomerContractNm() {
		return this.customerContractNm;
	}

	public void setCustomerContractNm(String customerContractNm) {
		this.customerContractNm = customerContractNm;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Joins tenant, company, contact, customer and contract number with ";" in that order, so 1,
	 * 2, 3, 4 and 5 give "1;2;3;4;5". The name and update count take no part. A null number is
	 * appended as the text "null", so a bean with only tenant 1 set yields
	 * "1;null;null;null;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerContractNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. Every field is copied,
	 * nulls included.
	 */
	public static GJSCustomerContract toJsCustomerContract(CustomerContract customerContract) {
		GJSCustomerContract jsCustomerContract = new GJSCustomerContract();
		jsCustomerContract.setTenantNo(customerContract.getTenantNo());
		jsCustomerContract.setCompanyNo(customerContract.getCompanyNo());
		jsCustomerContract.setContactNo(customerContract.getContactNo());
		jsCustomerContract.setCustomerNo(customerContract.getCustomerNo());
		jsCustomerContract.setCustomerContractNo(customerContract.getCustomerContractNo());
		jsCustomerContract.setCustomerContractNm(customerContract.getCustomerContractNm());
		jsCustomerContract.setUpdateCnt(customerContract.getUpdateCnt());
		return jsCustomerContract;
	}

	/**
	 * Overwrites all seven fields. A null in the source therefore clears the matching field here
	 * instead of keeping its old value, and getKey can change after this call.
	 */
	public void setCustomerContractValues(CustomerContract customerContract) {
		setTenantNo(customerContract.getTenantNo());
		setCompanyNo(customerContract.getCompanyNo());
		setContactNo(customerContract.getContactNo());
		setCustomerNo(customerContract.getCustomerNo());
		setCustomerContractNo(customerContract.getCustomerContractNo());
		setCustomerContractNm(customerContract.getCustomerContractNm());
		setUpdateCnt(customerContract.getUpdateCnt());
	}

	/**
	 * Returns a new CustomerContract on each call. A field added to this bean must also be copied
	 * here, in setCustomerContractValues and in toJsCustomerContract, or it is lost on one of the
	 * round trips.
	 */
	public CustomerContract toCustomerContract() {
		CustomerContract customerContract = new CustomerContract();
		customerContract.setTenantNo(getTenantNo());
		customerContract.setCompanyNo(getCompanyNo());
		customerContract.setContactNo(getContactNo());
		customerContract.setCustomerNo(getCustomerNo());
		customerContract.setCustomerContractNo(getCustomerContractNo());
		customerContract.setCustomerContractNm(getCustomerContractNm());
		customerContract.setUpdateCnt(getUpdateCnt());
		return customerContract;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
