/*
 * Carries one customer treatment group field entry between CustomerTreatmentGroupFieldsV2 and a
 * serializable bean: tenant, POS code, treatment, group and field ids, and the field's value as
 * text. The static factory builds a bean from a domain object,
 * setCustomerTreatmentGroupFieldsV2Values overwrites an existing bean from one, and
 * toCustomerTreatmentGroupFieldsV2 goes back the other way. All three copy the same seven fields
 * one to one. getKey identifies the bean by tenant, POS code and treatment only.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerTreatmentGroupFieldsV2;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerTreatmentGroupFieldsV2 implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still reads streams written before a field was added or
	 * removed. An added field then arrives null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer treatmentId;
	private Integer customerTreatmentGroupId;
	private Integer treatmentGroupFieldId;
	/**
	 * Kept as a String and never parsed; every conversion passes it on unchanged.
	 */
	private String treatmentGroupFieldValue;
	private Integer treatmentGroupId;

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

	public Integer getTreatmentId() {
		return this.treatmentId;
	}

	public void setTreatmentId(Integer treatmentId) {
		this.treatmentId = treatmentId;
	}

	public Integer getCustomerTreatmentGroupId() {
		return this.customerTreatmentGroupId;
	}

	public void setCustomerTreatmentGroupId(Integer customerTreatmentGroupId) {
		this.customerTreatmentGroupId = customerTreatmentGroupId;
	}

	public Integer getTreatmentGroupFieldId() {
		return this.treatmentGroupFieldId;
	}

	public void setTreatmentGroupFieldId(Integer treatmentGroupFieldId) {
		this.treatmentGroupFieldId = treatmentGroupFieldId;
	}

	public String getTreatmentGroupFieldValue() {
		return this.treatmentGroupFieldValue;
	}

	public void setTreatmentGroupFieldValue(String treatmentGroupFieldValue) {
		this.treatmentGroupFieldValue = treatmentGroupFieldValue;
	}

	public Integer getTreatmentGroupId() {
		return this.treatmentGroupId;
	}

	public void setTreatmentGroupId(Integer treatmentGroupId) {
		this.treatmentGroupId = treatmentGroupId;
	}

	/**
	 * Returns "tenantNo;posCd;treatmentId"; for example, 4, "P1" and 12 give "4;P1;12". The group
	 * ids, field id and value are not part of the key, so entries for several fields of the same
	 * treatment share one key. Each step wraps the previous String in a new StringBuilder.
	 * String.valueOf returns a non-null String as it is, and a null part shows as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTreatmentId()).toString();

		return jsKey;
	}

	/**
	 * Throws NullPointerException when the argument is null, because the first getter is called on
	 * it directly before any check.
	 */
	public static GJSCustomerTreatmentGroupFieldsV2 toJsCustomerTreatmentGroupFieldsV2(CustomerTreatmentGroupFieldsV2 customerTreatmentGroupFieldsV2) {
		GJSCustomerTreatmentGroupFieldsV2 jsCustomerTreatmentGroupFieldsV2 = new GJSCustomerTreatmentGroupFieldsV2();
		jsCustomerTreatmentGroupFieldsV2.setTenantNo(customerTreatmentGroupFieldsV2.getTenantNo());
		jsCustomerTreatmentGroupFieldsV2.setPosCd(customerTreatmentGroupFieldsV2.getPosCd());
		jsCustomerTreatmentGroupFieldsV2.setTreatmentId(customerTreatmentGroupFieldsV2.getTreatmentId());
		jsCustomerTreatmentGroupFieldsV2.setCustomerTreatmentGroupId(customerTreatmentGroupFieldsV2.getCustomerTreatmentGroupId());
		jsCustomerTreatmentGroupFieldsV2.setTreatmentGroupFieldId(customerTreatmentGroupFieldsV2.getTreatmentGroupFieldId());
		jsCustomerTreatmentGroupFieldsV2.setTreatmentGroupFieldValue(customerTreatmentGroupFieldsV2.getTreatmentGroupFieldValue());
		jsCustomerTreatmentGroupFieldsV2.setTreatmentGroupId(customerTreatmentGroupFieldsV2.getTreatmentGroupId());
		return jsCustomerTreatmentGroupFieldsV2;
	}

	/**
	 * Replaces every one of the seven fields, also with null where the source's getter returns
	 * null, so no earlier value of this bean survives.
	 */
	public void setCustomerTreatmentGroupFieldsV2Values(CustomerTreatmentGroupFieldsV2 customerTreatmentGroupFieldsV2) {
		setTenantNo(customerTreatmentGroupFieldsV2.getTenantNo());
		setPosCd(customerTreatmentGroupFieldsV2.getPosCd());
		setTreatmentId(customerTreatmentGroupFieldsV2.getTreatmentId());
		setCustomerTreatmentGroupId(customerTreatmentGroupFieldsV2.getCustomerTreatmentGroupId());
		setTreatmentGroupFieldId(customerTreatmentGroupFieldsV2.getTreatmentGroupFieldId());
		setTreatmentGroupFieldValue(customerTreatmentGroupFieldsV2.getTreatmentGroupFieldValue());
		setTreatmentGroupId(customerTreatmentGroupFieldsV2.getTreatmentGroupId());
	}

	public CustomerTreatmentGroupFieldsV2 toCustomerTreatmentGroupFieldsV2() {
		CustomerTreatmentGroupFieldsV2 customerTreatmentGroupFieldsV2 = new CustomerTreatmentGroupFieldsV2();
		customerTreatmentGroupFieldsV2.setTenantNo(getTenantNo());
		customerTreatmentGroupFieldsV2.setPosCd(getPosCd());
		customerTreatmentGroupFieldsV2.setTreatmentId(getTreatmentId());
		customerTreatmentGroupFieldsV2.setCustomerTreatmentGroupId(getCustomerTreatmentGroupId());
		customerTreatmentGroupFieldsV2.setTreatmentGroupFieldId(getTreatmentGroupFieldId());
		customerTreatmentGroupFieldsV2.setTreatmentGroupFieldValue(getTreatmentGroupFieldValue());
		customerTreatmentGroupFieldsV2.setTreatmentGroupId(getTreatmentGroupId());
		return customerTreatmentGroupFieldsV2;
	}

	/**
	 * Has no Double field, so it changes nothing; stringToDouble below is likewise empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
