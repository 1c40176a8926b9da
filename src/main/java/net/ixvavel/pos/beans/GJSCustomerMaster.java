/*
 * Carries the six fields of a CustomerMaster in a serializable bean and converts in both
 * directions. toJsCustomerMaster fills a new bean, setCustomerMasterValues refills this one, and
 * toCustomerMaster produces a new CustomerMaster. All three copy the same fields. getKey
 * identifies an entry by tenant, company and masterCd, leaving out the contact and customer
 * numbers it carries.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerMaster;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerMaster implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private String masterCd;
	private Integer contactNo;
	private Integer customerNo;
	private Boolean deleted;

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

	public String getMasterCd() {
		return this.masterCd;
	}

	public void setMasterCd(String masterCd) {
		this.masterCd = masterCd;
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

	public Boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * masterCd is a String, appended as it stands. Tenant 1, company 2 and code "A1" give
	 * "1;2;A1". An empty code gives "1;2;", and a null code gives "1;2;null". Contact, customer
	 * and deleted never affect the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMasterCd()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. All six fields are copied,
	 * nulls included.
	 */
	public static GJSCustomerMaster toJsCustomerMaster(CustomerMaster customerMaster) {
		GJSCustomerMaster jsCustomerMaster = new GJSCustomerMaster();
		jsCustomerMaster.setTenantNo(customerMaster.getTenantNo());
		jsCustomerMaster.setCompanyNo(customerMaster.getCompanyNo());
		jsCustomerMaster.setMasterCd(customerMaster.getMasterCd());
		jsCustomerMaster.setContactNo(customerMaster.getContactNo());
		jsCustomerMaster.setCustomerNo(customerMaster.getCustomerNo());
		jsCustomerMaster.setDeleted(customerMaster.getDeleted());
		return jsCustomerMaster;
	}

	/**
	 * Every field is overwritten from the argument, including deleted, so a null there clears the
	 * flag held here.
	 */
	public void setCustomerMasterValues(CustomerMaster customerMaster) {
		setTenantNo(customerMaster.getTenantNo());
		setCompanyNo(customerMaster.getCompanyNo());
		setMasterCd(customerMaster.getMasterCd());
		setContactNo(customerMaster.getContactNo());
		setCustomerNo(customerMaster.getCustomerNo());
		setDeleted(customerMaster.getDeleted());
	}

	/**
	 * Builds a new CustomerMaster on each call from the six current values.
	 */
	public CustomerMaster toCustomerMaster() {
		CustomerMaster customerMaster = new CustomerMaster();
		customerMaster.setTenantNo(getTenantNo());
		customerMaster.setCompanyNo(getCompanyNo());
		customerMaster.setMasterCd(getMasterCd());
		customerMaster.setContactNo(getContactNo());
		customerMaster.setCustomerNo(getCustomerNo());
		customerMaster.setDeleted(getDeleted());
		return customerMaster;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
