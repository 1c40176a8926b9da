/*
 * Holds the fourteen fields of a CustomerContractCondition in a serializable bean and copies them
 * in both directions. toJsCustomerContractCondition creates a bean from the domain object,
 * setCustomerContractConditionValues refills an existing bean, and toCustomerContractCondition
 * creates a new domain object from the bean. The three copy methods list the same fields in the
 * same order, so they must be changed together when a field is added. getKey builds a string
 * identity from six identifiers plus the start of validity.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerContractCondition;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerContractCondition implements Serializable {
	/**
	 * Declared explicitly, so the serialization identifier stays the same when the field set
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private String cardNo;
	private String cardUid;
	private Integer cardUsageId;
	private String conditionCd;
	private Integer contactNo;
	private Integer customerContractNo;
	private Integer customerNo;
	private Boolean deleted;
	private Integer departmentNo;
	private Long updateCnt;
	/**
	 * The only Date that takes part in getKey, as epoch milliseconds. validTo is copied by the
	 * converters but never enters the key.
	 */
	private Date validFrom;
	private Date validTo;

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

	public String getCardNo() {
		return this.cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardUid() {
		return this.cardUid;
	}

	public void setCardUid(String cardUid) {
		this.cardUid = cardUid;
	}

	public Integer getCardUsageId() {
		return this.cardUsageId;
	}

	public void setCardUsageId(Integer cardUsageId) {
		this.cardUsageId = cardUsageId;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
	}

	public Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public Integer getCustomerContractNo() {
		return this.customerContractNo;
	}

	public void setCustomerContractNo(Integer customerContractNo) {
		this.customerContractNo = customerContractNo;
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

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return this.validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	/**
	 * Joins tenant, contact, company, department, customer and contract number, then validFrom,
	 * separated by ";". Contact comes before company here, unlike the field order, so any key
	 * built elsewhere must follow this exact order to match. Example: tenant 1, contact 7, company
	 * 2, department 3, customer 4, contract 5 and validFrom at 86400000 ms give
	 * "1;7;2;3;4;5;86400000". A null number appears as "null". Card fields, condition code,
	 * deleted, validTo and update count are left out, so conditions that differ only in those
	 * share a key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerContractNo()).toString();
		// A null validFrom adds nothing, so the key then ends in ";". getTime counts milliseconds
		// since the epoch, so the key depends on the exact instant, including the time of day, and
		// not only on the calendar date.
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getValidFrom() == null ? "" : String.valueOf(getValidFrom().getTime())).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. All fourteen fields are
	 * copied, nulls included.
	 */
	public static GJSCustomerContractCondition toJsCustomerContractCondition(CustomerContractCondition customerContractCondition) {
		GJSCustomerContractCondition jsCustomerContractCondition = new GJSCustomerContractCondition();
		jsCustomerContractCondition.setTenantNo(customerContractCondition.getTenantNo());
		jsCustomerContractCondition.setCompanyNo(customerContractCondition.getCompanyNo());
		jsCustomerContractCondition.setCardNo(customerContractCondition.getCardNo());
		jsCustomerContractCondition.setCardUid(customerContractCondition.getCardUid());
		jsCustomerContractCondition.setCardUsageId(customerContractCondition.getCardUsageId());
		jsCustomerContractCondition.setConditionCd(customerContractCondition.getConditionCd());
		jsCustomerContractCondition.setContactNo(customerContractCondition.getContactNo());
		jsCustomerContractCondition.setCustomerContractNo(customerContractCondition.getCustomerContractNo());
		jsCustomerContractCondition.setCustomerNo(customerContractCondition.getCustomerNo());
		jsCustomerContractCondition.setDeleted(customerContractCondition.getDeleted());
		jsCustomerContractCondition.setDepartmentNo(customerContractCondition.getDepartmentNo());
		jsCustomerContractCondition.setUpdateCnt(customerContractCondition.getUpdateCnt());
		jsCustomerContractCondition.setValidFrom(customerContractCondition.getValidFrom());
		jsCustomerContractCondition.setValidTo(customerContractCondition.getValidTo());
		return jsCustomerContractCondition;
	}

	/**
	 * Replaces every field, key fields and validFrom included. The value getKey returns can
	 * therefore change after this call, and nulls in the source clear values held here.
	 */
	public void setCustomerContractConditionValues(CustomerContractCondition customerContractCondition) {
		setTenantNo(customerContractCondition.getTenantNo());
		setCompanyNo(customerContractCondition.getCompanyNo());
		setCardNo(customerContractCondition.getCardNo());
		setCardUid(customerContractCondition.getCardUid());
		setCardUsageId(customerContractCondition.getCardUsageId());
		setConditionCd(customerContractCondition.getConditionCd());
		setContactNo(customerContractCondition.getContactNo());
		setCustomerContractNo(customerContractCondition.getCustomerContractNo());
		setCustomerNo(customerContractCondition.getCustomerNo());
		setDeleted(customerContractCondition.getDeleted());
		setDepartmentNo(customerContractCondition.getDepartmentNo());
		setUpdateCnt(customerContractCondition.getUpdateCnt());
		setValidFrom(customerContractCondition.getValidFrom());
		setValidTo(customerContractCondition.getValidTo());
	}

	/**
	 * Builds a new CustomerContractCondition on each call from the current field values, in the
	 * same field order as the other two converters.
	 */
	public CustomerContractCondition toCustomerContractCondition() {
		CustomerContractCondition customerContractCondition = new CustomerContractCondition();
		customerContractCondition.setTenantNo(getTenantNo());
		customerContractCondition.setCompanyNo(getCompanyNo());
		customerContractCondition.setCardNo(getCardNo());
		customerContractCondition.setCardUid(getCardUid());
		customerContractCondition.setCardUsageId(getCardUsageId());
		customerContractCondition.setConditionCd(getConditionCd());
		customerContractCondition.setContactNo(getContactNo());
		customerContractCondition.setCustomerContractNo(getCustomerContractNo());
		customerContractCondition.setCustomerNo(getCustomerNo());
		customerContractCondition.setDeleted(getDeleted());
		customerContractCondition.setDepartmentNo(getDepartmentNo());
		customerContractCondition.setUpdateCnt(getUpdateCnt());
		customerContractCondition.setValidFrom(getValidFrom());
		customerContractCondition.setValidTo(getValidTo());
		return customerContractCondition;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
