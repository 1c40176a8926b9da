/*
 * Moves an AtTaxType between its domain form and the client form held here, copying tenantNo,
 * taxCd and atTaxType in both directions. getKey joins the first two into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.AtTaxType;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSAtTaxType implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String taxCd;
	private Integer atTaxType;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getTaxCd() {
		return this.taxCd;
	}

	public void setTaxCd(String taxCd) {
		this.taxCd = taxCd;
	}

	public Integer getAtTaxType() {
		return this.atTaxType;
	}

	public void setAtTaxType(Integer atTaxType) {
		this.atTaxType = atTaxType;
	}

	/**
	 * Joins tenantNo and taxCd with a semicolon: 1 and "A" give "1;A". A null field is appended as
	 * the text null, as in "null;A".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTaxCd()).toString();

		return jsKey;
	}

	/**
	 * Builds a new instance. The argument must not be null, or the first getter throws
	 * NullPointerException.
	 */
	public static GJSAtTaxType toJsAtTaxType(AtTaxType atTaxType) {
		GJSAtTaxType jsAtTaxType = new GJSAtTaxType();
		jsAtTaxType.setTenantNo(atTaxType.getTenantNo());
		jsAtTaxType.setTaxCd(atTaxType.getTaxCd());
		jsAtTaxType.setAtTaxType(atTaxType.getAtTaxType());
		return jsAtTaxType;
	}

	/**
	 * Overwrites all three fields of this instance in place, so existing references to it see the
	 * new values.
	 */
	public void setAtTaxTypeValues(AtTaxType atTaxType) {
		setTenantNo(atTaxType.getTenantNo());
		setTaxCd(atTaxType.getTaxCd());
		setAtTaxType(atTaxType.getAtTaxType());
	}

	/**
	 * Reverse of toJsAtTaxType; returns a new AtTaxType.
	 */
	public AtTaxType toAtTaxType() {
		AtTaxType atTaxType = new AtTaxType();
		atTaxType.setTenantNo(getTenantNo());
		atTaxType.setTaxCd(getTaxCd());
		atTaxType.setAtTaxType(getAtTaxType());
		return atTaxType;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
