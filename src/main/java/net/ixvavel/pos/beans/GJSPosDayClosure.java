/*
 * Copies a PosDayClosure's tenant number, POS code, closure day, status and update counter between
 * this serializable class and the domain type. The key covers tenant, POS code and day only.
 * Status and the counter are copied as plain values, and the double hooks are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosDayClosure;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosDayClosure implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Date closureDay;
	private Integer status;
	/**
	 * Copied unchanged in every direction. Nothing in this class reads or increments it.
	 */
	private Long updateCnt;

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

	public Date getClosureDay() {
		return this.closureDay;
	}

	public void setClosureDay(Date closureDay) {
		this.closureDay = closureDay;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Joins tenantNo, posCd and closureDay with ";". The day is rendered by Date.toString in the
	 * default time zone, so the same instant gives different key text on JVMs with different
	 * zones. A null part becomes "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getClosureDay()).toString();

		return jsKey;
	}

	/**
	 * Builds a new instance holding all five properties. Throws NullPointerException on a null
	 * argument.
	 */
	public static GJSPosDayClosure toJsPosDayClosure(PosDayClosure posDayClosure) {
		GJSPosDayClosure jsPosDayClosure = new GJSPosDayClosure();
		jsPosDayClosure.setTenantNo(posDayClosure.getTenantNo());
		jsPosDayClosure.setPosCd(posDayClosure.getPosCd());
		jsPosDayClosure.setClosureDay(posDayClosure.getClosureDay());
		jsPosDayClosure.setStatus(posDayClosure.getStatus());
		jsPosDayClosure.setUpdateCnt(posDayClosure.getUpdateCnt());
		return jsPosDayClosure;
	}

	/**
	 * Overwrites all five fields in place, including updateCnt, so a stale domain object replaces
	 * the current counter.
	 */
	public void setPosDayClosureValues(PosDayClosure posDayClosure) {
		setTenantNo(posDayClosure.getTenantNo());
		setPosCd(posDayClosure.getPosCd());
		setClosureDay(posDayClosure.getClosureDay());
		setStatus(posDayClosure.getStatus());
		setUpdateCnt(posDayClosure.getUpdateCnt());
	}

	/**
	 * Builds a new domain object with all five properties, updateCnt included.
	 */
	public PosDayClosure toPosDayClosure() {
		PosDayClosure posDayClosure = new PosDayClosure();
		posDayClosure.setTenantNo(getTenantNo());
		posDayClosure.setPosCd(getPosCd());
		posDayClosure.setClosureDay(getClosureDay());
		posDayClosure.setStatus(getStatus());
		posDayClosure.setUpdateCnt(getUpdateCnt());
		return posDayClosure;
	}

	/**
	 * Empty body; no double field exists here.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
