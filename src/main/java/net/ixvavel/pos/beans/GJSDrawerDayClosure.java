/*
 * Mirrors a DrawerDayClosure entity field for field in a Serializable bean: tenant, POS code,
 * drawer number, closure day, status, comment and update count. toJsDrawerDayClosure and
 * setDrawerDayClosureValues copy every field from an entity into a new or an existing bean, and
 * toDrawerDayClosure copies them back into a new entity. getKey identifies a record by tenant, POS
 * code, drawer and closure day only. Status, comment and updateCnt stay out of the key, so beans
 * that differ only in those fields share a key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DrawerDayClosure;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSDrawerDayClosure implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private Date closureDay;
	private Integer status;
	private String comment;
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

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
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

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * The closure day is appended through Date.toString, whose text depends on the JVM default
	 * time zone, so the same instant can give different keys on machines set to different zones. A
	 * null part appears as the text null, e.g. tenant 1 and POS code null start the key with
	 * "1;null;".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDrawerNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getClosureDay()).toString();

		return jsKey;
	}

	public static GJSDrawerDayClosure toJsDrawerDayClosure(DrawerDayClosure drawerDayClosure) {
		GJSDrawerDayClosure jsDrawerDayClosure = new GJSDrawerDayClosure();
		jsDrawerDayClosure.setTenantNo(drawerDayClosure.getTenantNo());
		jsDrawerDayClosure.setPosCd(drawerDayClosure.getPosCd());
		jsDrawerDayClosure.setDrawerNo(drawerDayClosure.getDrawerNo());
		jsDrawerDayClosure.setClosureDay(drawerDayClosure.getClosureDay());
		jsDrawerDayClosure.setStatus(drawerDayClosure.getStatus());
		jsDrawerDayClosure.setComment(drawerDayClosure.getComment());
		jsDrawerDayClosure.setUpdateCnt(drawerDayClosure.getUpdateCnt());
		return jsDrawerDayClosure;
	}

	/**
	 * Overwrites all seven fields, copying nulls from the entity as well, so no earlier value of
	 * this bean survives the call.
	 */
	public void setDrawerDayClosureValues(DrawerDayClosure drawerDayClosure) {
		setTenantNo(drawerDayClosure.getTenantNo());
		setPosCd(drawerDayClosure.getPosCd());
		setDrawerNo(drawerDayClosure.getDrawerNo());
		setClosureDay(drawerDayClosure.getClosureDay());
		setStatus(drawerDayClosure.getStatus());
		setComment(drawerDayClosure.getComment());
		setUpdateCnt(drawerDayClosure.getUpdateCnt());
	}

	public DrawerDayClosure toDrawerDayClosure() {
		DrawerDayClosure drawerDayClosure = new DrawerDayClosure();
		drawerDayClosure.setTenantNo(getTenantNo());
		drawerDayClosure.setPosCd(getPosCd());
		drawerDayClosure.setDrawerNo(getDrawerNo());
		drawerDayClosure.setClosureDay(getClosureDay());
		drawerDayClosure.setStatus(getStatus());
		drawerDayClosure.setComment(getComment());
		drawerDayClosure.setUpdateCnt(getUpdateCnt());
		return drawerDayClosure;
	}

	/**
	 * There are no Double fields here, so both conversion methods leave the bean as it is.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
