/*
 * Serializable form of a PosTerminal with tenantNo, posCd, terminalCd and terminalNm.
 * toJsPosTerminal and setPosTerminalValues copy all four fields from a PosTerminal into a new bean
 * or into this one. toPosTerminal copies them back into a new PosTerminal, and getKey identifies
 * the bean by the three code fields.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosTerminal;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosTerminal implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private String terminalCd;
	private String terminalNm;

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

	public String getTerminalCd() {
		return this.terminalCd;
	}

	public void setTerminalCd(String terminalCd) {
		this.terminalCd = terminalCd;
	}

	public String getTerminalNm() {
		return this.terminalNm;
	}

	public void setTerminalNm(String terminalNm) {
		this.terminalNm = terminalNm;
	}

	/**
	 * Joins tenantNo, posCd and terminalCd with ";", for example "1;K2;T3". terminalNm is left
	 * out, so changing it keeps the key the same, and a null part is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTerminalCd()).toString();

		return jsKey;
	}

	/**
	 * Throws a NullPointerException if given null, because the argument's getters are called
	 * directly.
	 */
	public static GJSPosTerminal toJsPosTerminal(PosTerminal posTerminal) {
		GJSPosTerminal jsPosTerminal = new GJSPosTerminal();
		jsPosTerminal.setTenantNo(posTerminal.getTenantNo());
		jsPosTerminal.setPosCd(posTerminal.getPosCd());
		jsPosTerminal.setTerminalCd(posTerminal.getTerminalCd());
		jsPosTerminal.setTerminalNm(posTerminal.getTerminalNm());
		return jsPosTerminal;
	}

	public void setPosTerminalValues(PosTerminal posTerminal) {
		setTenantNo(posTerminal.getTenantNo());
		setPosCd(posTerminal.getPosCd());
		setTerminalCd(posTerminal.getTerminalCd());
		setTerminalNm(posTerminal.getTerminalNm());
	}

	/**
	 * Builds a new PosTerminal on each call and leaves this bean unchanged.
	 */
	public PosTerminal toPosTerminal() {
		PosTerminal posTerminal = new PosTerminal();
		posTerminal.setTenantNo(getTenantNo());
		posTerminal.setPosCd(getPosCd());
		posTerminal.setTerminalCd(getTerminalCd());
		posTerminal.setTerminalNm(getTerminalNm());
		return posTerminal;
	}

	/**
	 * Empty, because no field here is a Double.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
