/*
 * Serializable bean that carries the tenantNo and posCd of a PosSessionCashSnapshot and nothing
 * else. Values come in through toJsPosSessionCashSnapshot (new bean) or
 * setPosSessionCashSnapshotValues (this bean). They go back out through toPosSessionCashSnapshot,
 * which builds a new PosSessionCashSnapshot from just these two fields. getKey derives an
 * identifying string from them.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosSessionCashSnapshot;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosSessionCashSnapshot implements Serializable {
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
	 * Produces "tenantNo;posCd", for example "4;K1", and writes a null field as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * Reads the argument without a null check, so null throws a NullPointerException.
	 */
	public static GJSPosSessionCashSnapshot toJsPosSessionCashSnapshot(PosSessionCashSnapshot posSessionCashSnapshot) {
		GJSPosSessionCashSnapshot jsPosSessionCashSnapshot = new GJSPosSessionCashSnapshot();
		jsPosSessionCashSnapshot.setTenantNo(posSessionCashSnapshot.getTenantNo());
		jsPosSessionCashSnapshot.setPosCd(posSessionCashSnapshot.getPosCd());
		return jsPosSessionCashSnapshot;
	}

	public void setPosSessionCashSnapshotValues(PosSessionCashSnapshot posSessionCashSnapshot) {
		setTenantNo(posSessionCashSnapshot.getTenantNo());
		setPosCd(posSessionCashSnapshot.getPosCd());
	}

	public PosSessionCashSnapshot toPosSessionCashSnapshot() {
		PosSessionCashSnapshot posSessionCashSnapshot = new PosSessionCashSnapshot();
		posSessionCashSnapshot.setTenantNo(getTenantNo());
		posSessionCashSnapshot.setPosCd(getPosCd());
		return posSessionCashSnapshot;
	}

	/**
	 * Empty, because neither field is a Double.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
