/*
 * Mirrors a SalesInvTaxTotal as a serializable bean with three fields: tenant number, POS code and
 * tax code. The fields are copied both ways: toJsSalesInvTaxTotal builds a new bean,
 * setSalesInvTaxTotalValues overwrites an existing one, and toSalesInvTaxTotal builds a new
 * SalesInvTaxTotal from this one. getKey joins the same three fields into one string identity.
 * doubleToString and stringToDouble do nothing here, since no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesInvTaxTotal;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesInvTaxTotal implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private String taxCd;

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

	public String getTaxCd() {
		return this.taxCd;
	}

	public void setTaxCd(String taxCd) {
		this.taxCd = taxCd;
	}

	/**
	 * Appends tenantNo, posCd and taxCd in that order, separated by ';'. A null part is appended
	 * as the text "null", so tenant 3, POS "K1" and a null tax code give "3;K1;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTaxCd()).toString();

		return jsKey;
	}

	public static GJSSalesInvTaxTotal toJsSalesInvTaxTotal(SalesInvTaxTotal salesInvTaxTotal) {
		GJSSalesInvTaxTotal jsSalesInvTaxTotal = new GJSSalesInvTaxTotal();
		jsSalesInvTaxTotal.setTenantNo(salesInvTaxTotal.getTenantNo());
		jsSalesInvTaxTotal.setPosCd(salesInvTaxTotal.getPosCd());
		jsSalesInvTaxTotal.setTaxCd(salesInvTaxTotal.getTaxCd());
		return jsSalesInvTaxTotal;
	}

	public void setSalesInvTaxTotalValues(SalesInvTaxTotal salesInvTaxTotal) {
		setTenantNo(salesInvTaxTotal.getTenantNo());
		setPosCd(salesInvTaxTotal.getPosCd());
		setTaxCd(salesInvTaxTotal.getTaxCd());
	}

	public SalesInvTaxTotal toSalesInvTaxTotal() {
		SalesInvTaxTotal salesInvTaxTotal = new SalesInvTaxTotal();
		salesInvTaxTotal.setTenantNo(getTenantNo());
		salesInvTaxTotal.setPosCd(getPosCd());
		salesInvTaxTotal.setTaxCd(getTaxCd());
		return salesInvTaxTotal;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
