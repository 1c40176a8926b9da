/*
 * Holds the condition settings in effect for a sale: a condition code and name, a sales price list
 * id, an item condition code, a sales credit code and a flag for cards with serial numbers. Two
 * copy methods fill four of these fields from either a market or a business-unit condition; the
 * name and the card flag are left untouched and must be set separately.
 */
package de.mibetix.pos.db.beans;

import de.mibetix.pos.beans.BusinessunitCondition;
import de.mibetix.pos.beans.MarketCondition;

import java.io.Serializable;

public class ConditionSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private String conditionCd;
	private String conditionNm;
	private Integer salesPricelistId;
	private String itemConditionCd;
	private String salesCreditCd;

	private Boolean cardWithSerialNumber;

	/**
	 * Overwrites all four copied fields, even with null values from the source, so when both copy
	 * methods are called the later call wins; a null argument throws a NullPointerException.
	 */
	public void setMarketCondition(MarketCondition mc) {
		setConditionCd(mc.getConditionCd());
		setSalesPricelistId(mc.getSalesPricelistId());
		setItemConditionCd(mc.getItemConditionCd());
		setSalesCreditCd(mc.getSalesCreditCd());
	}

	public void setBusinessunitCondition(BusinessunitCondition bc) {
		setConditionCd(bc.getConditionCd());
		setSalesPricelistId(bc.getSalesPricelistId());
		setItemConditionCd(bc.getItemConditionCd());
		setSalesCreditCd(bc.getSalesCreditCd());
	}

	public String getConditionCd() {
		return conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
	}

	public Integer getSalesPricelistId() {
		return salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public String getItemConditionCd() {
		return itemConditionCd;
	}

	public void setItemConditionCd(String itemConditionCd) {
		this.itemConditionCd = itemConditionCd;
	}

	public String getSalesCreditCd() {
		return salesCreditCd;
	}

	public void setSalesCreditCd(String salesCreditCd) {
		this.salesCreditCd = salesCreditCd;
	}

	public Boolean getCardWithSerialNumber() {
		return cardWithSerialNumber;
	}

	public void setCardWithSerialNumber(Boolean overall) {
		this.cardWithSerialNumber = overall;
	}

	public String getConditionNm() {
		return conditionNm;
	}

	public void setConditionNm(String conditionNm) {
		this.conditionNm = conditionNm;
	}

}
