/*
 * Serializable bean that copies tenantNo, posCd, drawerNo and terminalCd to and from a
 * PosTerminalPosDrawer. toJsPosTerminalPosDrawer creates a new bean, setPosTerminalPosDrawerValues
 * refills this one, and toPosTerminalPosDrawer creates a new PosTerminalPosDrawer. All three move
 * the same four fields in the same order, and getKey uses tenant, pos code and drawer number.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosTerminalPosDrawer;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosTerminalPosDrawer implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private String terminalCd;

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

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	public String getTerminalCd() {
		return this.terminalCd;
	}

	public void setTerminalCd(String terminalCd) {
		this.terminalCd = terminalCd;
	}

	/**
	 * Joins tenantNo, posCd and drawerNo: 1, "K2" and 5 give "1;K2;5". terminalCd is not part of
	 * it, so two beans that differ only in terminalCd give the same key. A null drawerNo gives
	 * "1;K2;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDrawerNo()).toString();

		return jsKey;
	}

	/**
	 * The argument is dereferenced without a check, so null throws a NullPointerException.
	 */
	public static GJSPosTerminalPosDrawer toJsPosTerminalPosDrawer(PosTerminalPosDrawer posTerminalPosDrawer) {
		GJSPosTerminalPosDrawer jsPosTerminalPosDrawer = new GJSPosTerminalPosDrawer();
		jsPosTerminalPosDrawer.setTenantNo(posTerminalPosDrawer.getTenantNo());
		jsPosTerminalPosDrawer.setPosCd(posTerminalPosDrawer.getPosCd());
		jsPosTerminalPosDrawer.setDrawerNo(posTerminalPosDrawer.getDrawerNo());
		jsPosTerminalPosDrawer.setTerminalCd(posTerminalPosDrawer.getTerminalCd());
		return jsPosTerminalPosDrawer;
	}

	/**
	 * Replaces all four fields, including with nulls from the source.
	 */
	public void setPosTerminalPosDrawerValues(PosTerminalPosDrawer posTerminalPosDrawer) {
		setTenantNo(posTerminalPosDrawer.getTenantNo());
		setPosCd(posTerminalPosDrawer.getPosCd());
		setDrawerNo(posTerminalPosDrawer.getDrawerNo());
		setTerminalCd(posTerminalPosDrawer.getTerminalCd());
	}

	public PosTerminalPosDrawer toPosTerminalPosDrawer() {
		PosTerminalPosDrawer posTerminalPosDrawer = new PosTerminalPosDrawer();
		posTerminalPosDrawer.setTenantNo(getTenantNo());
		posTerminalPosDrawer.setPosCd(getPosCd());
		posTerminalPosDrawer.setDrawerNo(getDrawerNo());
		posTerminalPosDrawer.setTerminalCd(getTerminalCd());
		return posTerminalPosDrawer;
	}

	/**
	 * Empty, because the bean has no Double field.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
