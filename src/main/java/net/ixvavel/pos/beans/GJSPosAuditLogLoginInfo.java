/*
 * Copies the tenant number and POS code of a PosAuditLogLoginInfo to and from the domain type.
 * getKey joins the two values; the double hooks do nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosAuditLogLoginInfo;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosAuditLogLoginInfo implements Serializable {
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
	 * Joins tenantNo and posCd with ";". Tenant 4 with code "A" gives "4;A", and a null part
	 * becomes "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * New instance with both fields copied. Fails with NullPointerException on a null argument.
	 */
	public static GJSPosAuditLogLoginInfo toJsPosAuditLogLoginInfo(PosAuditLogLoginInfo posAuditLogLoginInfo) {
		GJSPosAuditLogLoginInfo jsPosAuditLogLoginInfo = new GJSPosAuditLogLoginInfo();
		jsPosAuditLogLoginInfo.setTenantNo(posAuditLogLoginInfo.getTenantNo());
		jsPosAuditLogLoginInfo.setPosCd(posAuditLogLoginInfo.getPosCd());
		return jsPosAuditLogLoginInfo;
	}

	/**
	 * Overwrites both fields in place, nulls included.
	 */
	public void setPosAuditLogLoginInfoValues(PosAuditLogLoginInfo posAuditLogLoginInfo) {
		setTenantNo(posAuditLogLoginInfo.getTenantNo());
		setPosCd(posAuditLogLoginInfo.getPosCd());
	}

	public PosAuditLogLoginInfo toPosAuditLogLoginInfo() {
		PosAuditLogLoginInfo posAuditLogLoginInfo = new PosAuditLogLoginInfo();
		posAuditLogLoginInfo.setTenantNo(getTenantNo());
		posAuditLogLoginInfo.setPosCd(getPosCd());
		return posAuditLogLoginInfo;
	}

	/**
	 * Empty body; nothing to format.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
