/*
 * Copies the tenant number, posCd and company number between a CustomerTreatmentGroup and this
 * serializable bean, and joins them into a key. toJsCustomerTreatmentGroup and
 * setCustomerTreatmentGroupValues read from the domain object, and toCustomerTreatmentGroup writes
 * into a new one.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerTreatmentGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerTreatmentGroup implements Serializable {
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
	 * Uses the same tenant, posCd, company order as GJSCustomerRemark, so for equal values the two
	 * beans give the same string, for example "1;S1;2". A null part is written as "null".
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
	public static GJSCustomerTreatmentGroup toJsCustomerTreatmentGroup(CustomerTreatmentGroup customerTreatmentGroup) {
		GJSCustomerTreatmentGroup jsCustomerTreatmentGroup = new GJSCustomerTreatmentGroup();
		jsCustomerTreatmentGroup.setTenantNo(customerTreatmentGroup.getTenantNo());
		jsCustomerTreatmentGroup.setPosCd(customerTreatmentGroup.getPosCd());
		jsCustomerTreatmentGroup.setCompanyNo(customerTreatmentGroup.getCompanyNo());
		return jsCustomerTreatmentGroup;
	}

	/**
	 * All three fields are replaced, nulls included.
	 */
	public void setCustomerTreatmentGroupValues(CustomerTreatmentGroup customerTreatmentGroup) {
		setTenantNo(customerTreatmentGroup.getTenantNo());
		setPosCd(customerTreatmentGroup.getPosCd());
		setCompanyNo(customerTreatmentGroup.getCompanyNo());
	}

	/**
	 * Builds a new CustomerTreatmentGroup on each call.
	 */
	public CustomerTreatmentGroup toCustomerTreatmentGroup() {
		CustomerTreatmentGroup customerTreatmentGroup = new CustomerTreatmentGroup();
		customerTreatmentGroup.setTenantNo(getTenantNo());
		customerTreatmentGroup.setPosCd(getPosCd());
		customerTreatmentGroup.setCompanyNo(getCompanyNo());
		return customerTreatmentGroup;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
