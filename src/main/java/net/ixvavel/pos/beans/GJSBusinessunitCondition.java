/*
 * Holds a business-unit condition as a serializable bean of nullable fields and converts it to and
 * from the imported BusinessunitCondition type. A static factory builds a new bean from a
 * BusinessunitCondition, an instance method overwrites an existing bean from one, and a third
 * method builds a new BusinessunitCondition from this bean. All three map the same nine fields one
 * to one, with no conversion. getKey joins the five identifying fields into a semicolon-separated
 * string, so records that differ only in the remaining four fields share a key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.BusinessunitCondition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSBusinessunitCondition implements Serializable {
	/**
	 * An explicit version id keeps the serialized form stable across builds that keep this field
	 * layout; without it Java would derive an id from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Tenant, company, department, business unit and conditionCd together make up the key that
	 * getKey builds; every field starts out null.
	 */
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private String conditionCd;
	/**
	 * This field and the three after it are copied by each conversion but are not part of getKey.
	 */
	private Integer marketNo;
	private Integer salesPricelistId;
	private String itemConditionCd;
	private String salesCreditCd;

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

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
	}

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public Integer getSalesPricelistId() {
		return this.salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public String getItemConditionCd() {
		return this.itemConditionCd;
	}

	public void setItemConditionCd(String itemConditionCd) {
		this.itemConditionCd = itemConditionCd;
	}

	public String getSalesCreditCd() {
		return this.salesCreditCd;
	}

	public void setSalesCreditCd(String salesCreditCd) {
		this.salesCreditCd = salesCreditCd;
	}

	/**
	 * Appends the five key fields in fixed order with ";" between them: tenant 1, company 2,
	 * department 3, business unit 4 and condition "A" give "1;2;3;4;A". A null field appears as
	 * the text "null", because StringBuilder.append(Object) goes through String.valueOf. So an
	 * unset tenant yields "null;2;3;4;A" rather than an exception.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getConditionCd()).toString();

		return jsKey;
	}

	/**
	 * Copies all nine fields from the given record into a new bean; a null argument throws
	 * NullPointerException at the first getter call.
	 */
	public static GJSBusinessunitCondition toJsBusinessunitCondition(BusinessunitCondition businessunitCondition) {
		GJSBusinessunitCondition jsBusinessunitCondition = new GJSBusinessunitCondition();
		jsBusinessunitCondition.setTenantNo(businessunitCondition.getTenantNo());
		jsBusinessunitCondition.setCompanyNo(businessunitCondition.getCompanyNo());
		jsBusinessunitCondition.setDepartmentNo(businessunitCondition.getDepartmentNo());
		jsBusinessunitCondition.setBusinessunitNo(businessunitCondition.getBusinessunitNo());
		jsBusinessunitCondition.setConditionCd(businessunitCondition.getConditionCd());
		jsBusinessunitCondition.setMarketNo(businessunitCondition.getMarketNo());
		jsBusinessunitCondition.setSalesPricelistId(businessunitCondition.getSalesPricelistId());
		jsBusinessunitCondition.setItemConditionCd(businessunitCondition.getItemConditionCd());
		jsBusinessunitCondition.setSalesCreditCd(businessunitCondition.getSalesCreditCd());
		return jsBusinessunitCondition;
	}

	/**
	 * Overwrites every field of this instance in place, nulls included, so no value set before the
	 * call survives; any code holding this bean sees the new values.
	 */
	public void setBusinessunitConditionValues(BusinessunitCondition businessunitCondition) {
		setTenantNo(businessunitCondition.getTenantNo());
		setCompanyNo(businessunitCondition.getCompanyNo());
		setDepartmentNo(businessunitCondition.getDepartmentNo());
		setBusinessunitNo(businessunitCondition.getBusinessunitNo());
		setConditionCd(businessunitCondition.getConditionCd());
		setMarketNo(businessunitCondition.getMarketNo());
		setSalesPricelistId(businessunitCondition.getSalesPricelistId());
		setItemConditionCd(businessunitCondition.getItemConditionCd());
		setSalesCreditCd(businessunitCondition.getSalesCreditCd());
	}

	/**
	 * Creates a new BusinessunitCondition and fills the same nine fields from this bean's getters.
	 */
	public BusinessunitCondition toBusinessunitCondition() {
		BusinessunitCondition businessunitCondition = new BusinessunitCondition();
		businessunitCondition.setTenantNo(getTenantNo());
		businessunitCondition.setCompanyNo(getCompanyNo());
		businessunitCondition.setDepartmentNo(getDepartmentNo());
		businessunitCondition.setBusinessunitNo(getBusinessunitNo());
		businessunitCondition.setConditionCd(getConditionCd());
		businessunitCondition.setMarketNo(getMarketNo());
		businessunitCondition.setSalesPricelistId(getSalesPricelistId());
		businessunitCondition.setItemConditionCd(getItemConditionCd());
		businessunitCondition.setSalesCreditCd(getSalesCreditCd());
		return businessunitCondition;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
