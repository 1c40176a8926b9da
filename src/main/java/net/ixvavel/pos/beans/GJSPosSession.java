/*
 * Serializable copy of a PosSession: tenantNo, posCd, posSessionId, drawerNo and the start and end
 * Date values. toJsPosSession fills a new bean, setPosSessionValues refills this one, and
 * toPosSession writes all six fields into a new PosSession. getKey identifies a bean by tenant,
 * pos code and session id.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosSession implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer posSessionId;
	private Integer drawerNo;
	private Date sessionEndTs;
	private Date sessionStartTs;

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

	public Integer getPosSessionId() {
		return this.posSessionId;
	}

	public void setPosSessionId(Integer posSessionId) {
		this.posSessionId = posSessionId;
	}

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
	 * bean. toPosSession hands this same object to the new PosSession.
	 */
	public Date getSessionEndTs() {
		return this.sessionEndTs;
	}

	public void setSessionEndTs(Date sessionEndTs) {
		this.sessionEndTs = sessionEndTs;
	}

	public Date getSessionStartTs() {
		return this.sessionStartTs;
	}

	public void setSessionStartTs(Date sessionStartTs) {
		this.sessionStartTs = sessionStartTs;
	}

	/**
	 * Joins three of the six fields: tenantNo 1, posCd "K2" and posSessionId 40 give "1;K2;40".
	 * drawerNo and both timestamps play no part, so beans that differ only there share a key, and
	 * null parts appear as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosSessionId()).toString();

		return jsKey;
	}

	public static GJSPosSession toJsPosSession(PosSession posSession) {
		GJSPosSession jsPosSession = new GJSPosSession();
		jsPosSession.setTenantNo(posSession.getTenantNo());
		jsPosSession.setPosCd(posSession.getPosCd());
		jsPosSession.setPosSessionId(posSession.getPosSessionId());
		jsPosSession.setDrawerNo(posSession.getDrawerNo());
		jsPosSession.setSessionEndTs(posSession.getSessionEndTs());
		jsPosSession.setSessionStartTs(posSession.getSessionStartTs());
		return jsPosSession;
	}

	/**
	 * Assigns every field from the source, so a field the source leaves null becomes null here as
	 * well.
	 */
	public void setPosSessionValues(PosSession posSession) {
		setTenantNo(posSession.getTenantNo());
		setPosCd(posSession.getPosCd());
		setPosSessionId(posSession.getPosSessionId());
		setDrawerNo(posSession.getDrawerNo());
		setSessionEndTs(posSession.getSessionEndTs());
		setSessionStartTs(posSession.getSessionStartTs());
	}

	/**
	 * Sets the six fields in the same order as toJsPosSession and setPosSessionValues. A field
	 * added to the bean has to be added to all three copy methods.
	 */
	public PosSession toPosSession() {
		PosSession posSession = new PosSession();
		posSession.setTenantNo(getTenantNo());
		posSession.setPosCd(getPosCd());
		posSession.setPosSessionId(getPosSessionId());
		posSession.setDrawerNo(getDrawerNo());
		posSession.setSessionEndTs(getSessionEndTs());
		posSession.setSessionStartTs(getSessionStartTs());
		return posSession;
	}

	/**
	 * Empty, because the bean holds no Double field.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
