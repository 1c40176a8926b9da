package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.AtTaxType;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSAtTaxType implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer atTaxType;
	private String taxCd;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getAtTaxType() {
		return this.atTaxType;
	}

	public void setAtTaxType(Integer atTaxType) {
		this.atTaxType = atTaxType;
	}

	public String getTaxCd() {
		return this.taxCd;
	}

	public void setTaxCd(String taxCd) {
		this.taxCd = taxCd;
	}

	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();

		return jsKey;
	}

	public static GJSAtTaxType toJsAtTaxType(AtTaxType atTaxType) {
		GJSAtTaxType jsAtTaxType = new GJSAtTaxType();
		jsAtTaxType.setTenantNo(atTaxType.getTenantNo());
		jsAtTaxType.setAtTaxType(atTaxType.getAtTaxType());
		jsAtTaxType.setTaxCd(atTaxType.getTaxCd());
		return jsAtTaxType;
	}

	public void setAtTaxTypeValues(AtTaxType atTaxType) {
		setTenantNo(atTaxType.getTenantNo());
		setAtTaxType(atTaxType.getAtTaxType());
		setTaxCd(atTaxType.getTaxCd());
	}

	public AtTaxType toAtTaxType() {
		AtTaxType atTaxType = new AtTaxType();
		atTaxType.setTenantNo(getTenantNo());
		atTaxType.setAtTaxType(getAtTaxType());
		atTaxType.setTaxCd(getTaxCd());
		return atTaxType;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
