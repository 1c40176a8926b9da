/*
 * Copies the tenant number and POS code of a PosDrawerEcashTerminal to and from the domain type.
 * getKey joins the two values, and the double hooks do nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosDrawerEcashTerminal;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosDrawerEcashTerminal implements Serializable {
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
	 * Joins tenantNo and posCd with ";". Tenant 6 with code "B2" gives "6;B2", and a null part is
	 * written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * New instance with both fields copied. A null argument throws NullPointerException.
	 */
	public static GJSPosDrawerEcashTerminal toJsPosDrawerEcashTerminal(PosDrawerEcashTerminal posDrawerEcashTerminal) {
		GJSPosDrawerEcashTerminal jsPosDrawerEcashTerminal = new GJSPosDrawerEcashTerminal();
		jsPosDrawerEcashTerminal.setTenantNo(posDrawerEcashTerminal.getTenantNo());
		jsPosDrawerEcashTerminal.setPosCd(posDrawerEcashTerminal.getPosCd());
		return jsPosDrawerEcashTerminal;
	}

	/**
	 * Overwrites both fields of this instance, copying nulls too.
	 */
	public void setPosDrawerEcashTerminalValues(PosDrawerEcashTerminal posDrawerEcashTerminal) {
		setTenantNo(posDrawerEcashTerminal.getTenantNo());
		setPosCd(posDrawerEcashTerminal.getPosCd());
	}

	public PosDrawerEcashTerminal toPosDrawerEcashTerminal() {
		PosDrawerEcashTerminal posDrawerEcashTerminal = new PosDrawerEcashTerminal();
		posDrawerEcashTerminal.setTenantNo(getTenantNo());
		posDrawerEcashTerminal.setPosCd(getPosCd());
		return posDrawerEcashTerminal;
	}

	/**
	 * Empty body; there are no double fields here.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
