/*
 * Holds one row of market-level condition data as a TRow bean: eight nullable fields with plain
 * accessors, a field-by-field comparison, a field copy between two instances, and a string key.
 * The key uses only the first five fields. Two rows can therefore share a key while isEqual
 * reports them as different in their pricelist, item-condition or sales-credit values.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class MarketCondition extends TRow {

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

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Compares all eight fields in declaration order with Utils.equals and returns false at the
	 * first mismatch. A null argument throws NullPointerException at the first getter call.
	 */
	public boolean isEqual(MarketCondition toCompare) {
		if (!Utils.equals(this.getTenantNo(), toCompare.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getCompanyNo(), toCompare.getCompanyNo())) {
			return false;
		}
		if (!Utils.equals(this.getDepartmentNo(), toCompare.getDepartmentNo())) {
			return false;
		}
		if (!Utils.equals(this.getMarketNo(), toCompare.getMarketNo())) {
			return false;
		}
		if (!Utils.equals(this.getConditionCd(), toCompare.getConditionCd())) {
			return false;
		}
		if (!Utils.equals(this.getSalesPricelistId(), toCompare.getSalesPricelistId())) {
			return false;
		}
		if (!Utils.equals(this.getItemConditionCd(), toCompare.getItemConditionCd())) {
			return false;
		}
		if (!Utils.equals(this.getSalesCreditCd(), toCompare.getSalesCreditCd())) {
			return false;
		}
		return true;
	}

	/**
	 * Ignores this instance and writes each of the eight values of from into to through the
	 * setters; passing the same object for both leaves it unchanged.
	 */
	public void copy(MarketCondition to, MarketCondition from) {
		to.setTenantNo(from.getTenantNo());
		to.setCompanyNo(from.getCompanyNo());
		to.setDepartmentNo(from.getDepartmentNo());
		to.setMarketNo(from.getMarketNo());
		to.setConditionCd(from.getConditionCd());
		to.setSalesPricelistId(from.getSalesPricelistId());
		to.setItemConditionCd(from.getItemConditionCd());
		to.setSalesCreditCd(from.getSalesCreditCd());
	}

	/**
	 * Joins the getKeyMember results for tenant, company, department, market and condition code
	 * with ';', giving five parts and four separators. salesPricelistId, itemConditionCd and
	 * salesCreditCd are left out, so changing them does not change the key.
	 */
	public String getKey() {
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getCompanyNo());
		ret += ";" + getKeyMember(this.getDepartmentNo());
		ret += ";" + getKeyMember(this.getMarketNo());
		ret += ";" + getKeyMember(this.getConditionCd());
		return ret;
	}

}
