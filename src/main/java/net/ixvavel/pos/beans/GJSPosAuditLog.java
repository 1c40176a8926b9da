package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosAuditLog;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosAuditLog implements Serializable {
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

	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	public static GJSPosAuditLog toJsPosAuditLog(PosAuditLog posAuditLog) {
		GJSPosAuditLog jsPosAuditLog = new GJSPosAuditLog();
		jsPosAuditLog.setTenantNo(posAuditLog.getTenantNo());
		jsPosAuditLog.setPosCd(posAuditLog.getPosCd());
		return jsPosAuditLog;
	}

	public void setPosAuditLogValues(PosAuditLog posAuditLog) {
		setTenantNo(posAuditLog.getTenantNo());
		setPosCd(posAuditLog.getPosCd());
	}

	public PosAuditLog toPosAuditLog() {
		PosAuditLog posAuditLog = new PosAuditLog();
		posAuditLog.setTenantNo(getTenantNo());
		posAuditLog.setPosCd(getPosCd());
		return posAuditLog;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
