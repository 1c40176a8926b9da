/*
 * Serializable mirror of the MarketCondition bean. It holds tenant, company, department and market
 * numbers, a condition code, a sales pricelist id, an item condition code and a sales credit code.
 * toJsMarketCondition and setMarketConditionValues copy all eight fields in from a
 * MarketCondition, and toMarketCondition copies them back into a new bean. getKey uses the four
 * numbers and the condition code, leaving the other three fields out.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.MarketCondition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSMarketCondition implements Serializable {
	/**
	 * Serialization version id; changing it makes earlier streams unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer marketNo;
	private String conditionCd;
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

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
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
	 * Joins tenant, company, department, market number and condition code, e.g. 1, 2, 3, 5, "C1"
	 * give "1;2;3;5;C1". Sales pricelist id, item condition code and sales credit code are
	 * excluded, so instances differing only in those share a key. Null fields appear as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMarketNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getConditionCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with all eight fields copied by reference; a null argument throws
	 * NullPointerException at the first getter.
	 */
	public static GJSMarketCondition toJsMarketCondition(MarketCondition marketCondition) {
		GJSMarketCondition jsMarketCondition = new GJSMarketCondition();
		jsMarketCondition.setTenantNo(marketCondition.getTenantNo());
		jsMarketCondition.setCompanyNo(marketCondition.getCompanyNo());
		jsMarketCondition.setDepartmentNo(marketCondition.getDepartmentNo());
		jsMarketCondition.setMarketNo(marketCondition.getMarketNo());
		jsMarketCondition.setConditionCd(marketCondition.getConditionCd());
		jsMarketCondition.setSalesPricelistId(marketCondition.getSalesPricelistId());
		jsMarketCondition.setItemConditionCd(marketCondition.getItemConditionCd());
		jsMarketCondition.setSalesCreditCd(marketCondition.getSalesCreditCd());
		return jsMarketCondition;
	}

	/**
	 * Overwrites all eight fields in place, including the five key fields, so an earlier getKey
	 * value may no longer match.
	 */
	public void setMarketConditionValues(MarketCondition marketCondition) {
		setTenantNo(marketCondition.getTenantNo());
		setCompanyNo(marketCondition.getCompanyNo());
		setDepartmentNo(marketCondition.getDepartmentNo());
		setMarketNo(marketCondition.getMarketNo());
		setConditionCd(marketCondition.getConditionCd());
		setSalesPricelistId(marketCondition.getSalesPricelistId());
		setItemConditionCd(marketCondition.getItemConditionCd());
		setSalesCreditCd(marketCondition.getSalesCreditCd());
	}

	/**
	 * Returns a new MarketCondition filled from the current eight fields; this instance is only
	 * read.
	 */
	public MarketCondition toMarketCondition() {
		MarketCondition marketCondition = new MarketCondition();
		marketCondition.setTenantNo(getTenantNo());
		marketCondition.setCompanyNo(getCompanyNo());
		marketCondition.setDepartmentNo(getDepartmentNo());
		marketCondition.setMarketNo(getMarketNo());
		marketCondition.setConditionCd(getConditionCd());
		marketCondition.setSalesPricelistId(getSalesPricelistId());
		marketCondition.setItemConditionCd(getItemConditionCd());
		marketCondition.setSalesCreditCd(getSalesCreditCd());
		return marketCondition;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
