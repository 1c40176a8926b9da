/*
 * Holds a tenant number and a POS code as a serializable bean, and copies both fields to and from
 * CustomerTreatmentGroupField in either direction. getKey joins the two fields into one string, so
 * two beans with equal values give equal keys.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerTreatmentGroupField;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerTreatmentGroupField implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;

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

	/**
	 * Builds "tenantNo;posCd"; for tenantNo 7 and posCd "K2" the result is "7;K2". StringBuilder
	 * appends a null field as the text "null", so a blank bean gives "null;null" rather than
	 * failing.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	public static GJSCustomerTreatmentGroupField toJsCustomerTreatmentGroupField(CustomerTreatmentGroupField customerTreatmentGroupField) {
		GJSCustomerTreatmentGroupField jsCustomerTreatmentGroupField = new GJSCustomerTreatmentGroupField();
		jsCustomerTreatmentGroupField.setTenantNo(customerTreatmentGroupField.getTenantNo());
		jsCustomerTreatmentGroupField.setPosCd(customerTreatmentGroupField.getPosCd());
		return jsCustomerTreatmentGroupField;
	}

	public void setCustomerTreatmentGroupFieldValues(CustomerTreatmentGroupField customerTreatmentGroupField) {
		setTenantNo(customerTreatmentGroupField.getTenantNo());
		setPosCd(customerTreatmentGroupField.getPosCd());
	}

	public CustomerTreatmentGroupField toCustomerTreatmentGroupField() {
		CustomerTreatmentGroupField customerTreatmentGroupField = new CustomerTreatmentGroupField();
		customerTreatmentGroupField.setTenantNo(getTenantNo());
		customerTreatmentGroupField.setPosCd(getPosCd());
		return customerTreatmentGroupField;
	}

	/**
	 * Does nothing, since the bean has no Double field to format.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
