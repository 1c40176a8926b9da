/*
 * Carries a PosDrawerPrinter's tenant number, POS code and printer name, and copies them to and
 * from the domain type. All three properties form the key, and the double hooks are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosDrawerPrinter;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosDrawerPrinter implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private String printerNm;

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

	public String getPrinterNm() {
		return this.printerNm;
	}

	public void setPrinterNm(String printerNm) {
		this.printerNm = printerNm;
	}

	/**
	 * Joins tenantNo, posCd and printerNm with ";", so tenant 1, code "K1" and printer "front"
	 * give "1;K1;front". A null part becomes "null", and a ";" in the printer name is not escaped.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPrinterNm()).toString();

		return jsKey;
	}

	/**
	 * Builds a new instance from the domain object's three properties. Fails with
	 * NullPointerException on null input.
	 */
	public static GJSPosDrawerPrinter toJsPosDrawerPrinter(PosDrawerPrinter posDrawerPrinter) {
		GJSPosDrawerPrinter jsPosDrawerPrinter = new GJSPosDrawerPrinter();
		jsPosDrawerPrinter.setTenantNo(posDrawerPrinter.getTenantNo());
		jsPosDrawerPrinter.setPosCd(posDrawerPrinter.getPosCd());
		jsPosDrawerPrinter.setPrinterNm(posDrawerPrinter.getPrinterNm());
		return jsPosDrawerPrinter;
	}

	/**
	 * Overwrites all three fields in place, including with nulls.
	 */
	public void setPosDrawerPrinterValues(PosDrawerPrinter posDrawerPrinter) {
		setTenantNo(posDrawerPrinter.getTenantNo());
		setPosCd(posDrawerPrinter.getPosCd());
		setPrinterNm(posDrawerPrinter.getPrinterNm());
	}

	/**
	 * Builds a new domain object from this instance's three properties.
	 */
	public PosDrawerPrinter toPosDrawerPrinter() {
		PosDrawerPrinter posDrawerPrinter = new PosDrawerPrinter();
		posDrawerPrinter.setTenantNo(getTenantNo());
		posDrawerPrinter.setPosCd(getPosCd());
		posDrawerPrinter.setPrinterNm(getPrinterNm());
		return posDrawerPrinter;
	}

	/**
	 * Empty; no double field needs formatting.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
