/*
 * Copies the tenant number, posCd and company number between a CustomerRemark and this
 * serializable bean, and joins the three into a key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerRemark;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerRemark implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPosCd() {
		return this.posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	/**
	 * The order is tenant, posCd, company, so company comes last here rather than second: tenant
	 * 1, posCd "S1" and company 2 give "1;S1;2". A null posCd is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException. All three fields are copied, nulls included.
	 */
	public static GJSCustomerRemark toJsCustomerRemark(CustomerRemark customerRemark) {
		GJSCustomerRemark jsCustomerRemark = new GJSCustomerRemark();
		jsCustomerRemark.setTenantNo(customerRemark.getTenantNo());
		jsCustomerRemark.setPosCd(customerRemark.getPosCd());
		jsCustomerRemark.setCompanyNo(customerRemark.getCompanyNo());
		return jsCustomerRemark;
	}

	/**
	 * Overwrites all three fields with the argument's values, nulls included.
	 */
	public void setCustomerRemarkValues(CustomerRemark customerRemark) {
		setTenantNo(customerRemark.getTenantNo());
		setPosCd(customerRemark.getPosCd());
		setCompanyNo(customerRemark.getCompanyNo());
	}

	/**
	 * Returns a new CustomerRemark each call.
	 */
	public CustomerRemark toCustomerRemark() {
		CustomerRemark customerRemark = new CustomerRemark();
		customerRemark.setTenantNo(getTenantNo());
		customerRemark.setPosCd(getPosCd());
		customerRemark.setCompanyNo(getCompanyNo());
		return customerRemark;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
