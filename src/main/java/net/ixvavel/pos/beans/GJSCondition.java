/*
 * Holds a serializable copy of a Condition's five fields. toJsCondition or setConditionValues copy
 * them in, and toCondition copies them back out into a new Condition. getKey identifies the record
 * by tenantNo and conditionCd. The fields are only passed through, with no parsing or validation.
 * The conversion methods have empty bodies.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Condition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCondition implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String conditionCd;
	private String conditionNm;
	/**
	 * A Boolean rather than a boolean, so it can hold null as well as true or false. The copy
	 * methods move the object without unboxing, so a null never throws here.
	 */
	private Boolean cardWithSerialNumber;
	/**
	 * Kept as a String and passed through as-is. Nothing in this class parses it into a date or a
	 * duration.
	 */
	private String expiry;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
	}

	public String getConditionNm() {
		return this.conditionNm;
	}

	public void setConditionNm(String conditionNm) {
		this.conditionNm = conditionNm;
	}

	public Boolean getCardWithSerialNumber() {
		return this.cardWithSerialNumber;
	}

	public void setCardWithSerialNumber(Boolean cardWithSerialNumber) {
		this.cardWithSerialNumber = cardWithSerialNumber;
	}

	public String getExpiry() {
		return this.expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	/**
	 * Joins tenantNo and conditionCd with ";", so tenant 1 and code "C1" give "1;C1". conditionNm,
	 * cardWithSerialNumber and expiry are not part of the key, so two instances that differ only
	 * in those fields have equal keys.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getConditionCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance from condition, copying all five fields. A null argument throws
	 * NullPointerException.
	 */
	public static GJSCondition toJsCondition(Condition condition) {
		GJSCondition jsCondition = new GJSCondition();
		jsCondition.setTenantNo(condition.getTenantNo());
		jsCondition.setConditionCd(condition.getConditionCd());
		jsCondition.setConditionNm(condition.getConditionNm());
		jsCondition.setCardWithSerialNumber(condition.getCardWithSerialNumber());
		jsCondition.setExpiry(condition.getExpiry());
		return jsCondition;
	}

	/**
	 * Overwrites all five fields of this instance from condition.
	 */
	public void setConditionValues(Condition condition) {
		setTenantNo(condition.getTenantNo());
		setConditionCd(condition.getConditionCd());
		setConditionNm(condition.getConditionNm());
		setCardWithSerialNumber(condition.getCardWithSerialNumber());
		setExpiry(condition.getExpiry());
	}

	/**
	 * Builds a new Condition carrying this instance's five field values.
	 */
	public Condition toCondition() {
		Condition condition = new Condition();
		condition.setTenantNo(getTenantNo());
		condition.setConditionCd(getConditionCd());
		condition.setConditionNm(getConditionNm());
		condition.setCardWithSerialNumber(getCardWithSerialNumber());
		condition.setExpiry(getExpiry());
		return condition;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
