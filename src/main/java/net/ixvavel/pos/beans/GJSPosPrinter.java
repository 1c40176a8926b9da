/*
 * Serializable counterpart of PosPrinter that holds tenantNo and posCd. toJsPosPrinter and
 * setPosPrinterValues copy both fields in from a PosPrinter, into a new bean or into this one.
 * toPosPrinter copies them back out into a new PosPrinter, and getKey joins them.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosPrinter;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosPrinter implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;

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

	/**
	 * Builds "tenantNo;posCd", for example "2;P9". Null fields come out as "null" because
	 * StringBuilder appends a null object as that text.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	public static GJSPosPrinter toJsPosPrinter(PosPrinter posPrinter) {
		GJSPosPrinter jsPosPrinter = new GJSPosPrinter();
		jsPosPrinter.setTenantNo(posPrinter.getTenantNo());
		jsPosPrinter.setPosCd(posPrinter.getPosCd());
		return jsPosPrinter;
	}

	/**
	 * Overwrites both fields, and sets a field to null when the source holds null.
	 */
	public void setPosPrinterValues(PosPrinter posPrinter) {
		setTenantNo(posPrinter.getTenantNo());
		setPosCd(posPrinter.getPosCd());
	}

	public PosPrinter toPosPrinter() {
		PosPrinter posPrinter = new PosPrinter();
		posPrinter.setTenantNo(getTenantNo());
		posPrinter.setPosCd(getPosCd());
		return posPrinter;
	}

	/**
	 * Empty, because this bean has no Double field to convert.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
