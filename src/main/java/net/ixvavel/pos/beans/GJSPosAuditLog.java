/*
 * Serializable copy of a PosAuditLog entry with ten properties, covering who acted, on which table
 * and key text, with what action and info. The three conversion methods copy all ten between this
 * class and the domain type: a static factory, an in-place overwrite, and a reverse builder.
 * getKey identifies an entry by tenant, POS code and audit log id. The double hooks are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosAuditLog;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosAuditLog implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	/**
	 * Last part of the key. Two entries with the same tenant and POS code are told apart only by
	 * this id.
	 */
	private Integer auditLogId;
	private Date auditTs;
	private String loginNm;
	private String employeeNm;
	private String tableNm;
	private String keyText;
	private String action;
	private String info;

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

	public Integer getAuditLogId() {
		return this.auditLogId;
	}

	public void setAuditLogId(Integer auditLogId) {
		this.auditLogId = auditLogId;
	}

	public Date getAuditTs() {
		return this.auditTs;
	}

	public void setAuditTs(Date auditTs) {
		this.auditTs = auditTs;
	}

	public String getLoginNm() {
		return this.loginNm;
	}

	public void setLoginNm(String loginNm) {
		this.loginNm = loginNm;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public String getTableNm() {
		return this.tableNm;
	}

	public void setTableNm(String tableNm) {
		this.tableNm = tableNm;
	}

	public String getKeyText() {
		return this.keyText;
	}

	public void setKeyText(String keyText) {
		this.keyText = keyText;
	}

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getInfo() {
		return this.info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Joins tenantNo, posCd and auditLogId with ";", so tenant 2, code "K1" and id 17 give
	 * "2;K1;17". A null part is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getAuditLogId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies every one of the ten properties. A new field must be added
	 * here and in the two methods below, or that direction drops it. A null argument throws
	 * NullPointerException.
	 */
	public static GJSPosAuditLog toJsPosAuditLog(PosAuditLog posAuditLog) {
		GJSPosAuditLog jsPosAuditLog = new GJSPosAuditLog();
		jsPosAuditLog.setTenantNo(posAuditLog.getTenantNo());
		jsPosAuditLog.setPosCd(posAuditLog.getPosCd());
		jsPosAuditLog.setAuditLogId(posAuditLog.getAuditLogId());
		jsPosAuditLog.setAuditTs(posAuditLog.getAuditTs());
		jsPosAuditLog.setLoginNm(posAuditLog.getLoginNm());
		jsPosAuditLog.setEmployeeNm(posAuditLog.getEmployeeNm());
		jsPosAuditLog.setTableNm(posAuditLog.getTableNm());
		jsPosAuditLog.setKeyText(posAuditLog.getKeyText());
		jsPosAuditLog.setAction(posAuditLog.getAction());
		jsPosAuditLog.setInfo(posAuditLog.getInfo());
		return jsPosAuditLog;
	}

	/**
	 * Overwrites all ten fields of this instance from the given entry. Null values replace
	 * existing ones.
	 */
	public void setPosAuditLogValues(PosAuditLog posAuditLog) {
		setTenantNo(posAuditLog.getTenantNo());
		setPosCd(posAuditLog.getPosCd());
		setAuditLogId(posAuditLog.getAuditLogId());
		setAuditTs(posAuditLog.getAuditTs());
		setLoginNm(posAuditLog.getLoginNm());
		setEmployeeNm(posAuditLog.getEmployeeNm());
		setTableNm(posAuditLog.getTableNm());
		setKeyText(posAuditLog.getKeyText());
		setAction(posAuditLog.getAction());
		setInfo(posAuditLog.getInfo());
	}

	/**
	 * Builds a new domain entry with all ten properties taken from this instance's getters.
	 */
	public PosAuditLog toPosAuditLog() {
		PosAuditLog posAuditLog = new PosAuditLog();
		posAuditLog.setTenantNo(getTenantNo());
		posAuditLog.setPosCd(getPosCd());
		posAuditLog.setAuditLogId(getAuditLogId());
		posAuditLog.setAuditTs(getAuditTs());
		posAuditLog.setLoginNm(getLoginNm());
		posAuditLog.setEmployeeNm(getEmployeeNm());
		posAuditLog.setTableNm(getTableNm());
		posAuditLog.setKeyText(getKeyText());
		posAuditLog.setAction(getAction());
		posAuditLog.setInfo(getInfo());
		return posAuditLog;
	}

	/**
	 * Empty body; there are no double fields here.
	 */
	public void doubleToString() {
	}

	/**
	 * Empty, but still declares ParseException, which callers must handle.
	 */
	public void stringToDouble() throws ParseException {
	}
}
