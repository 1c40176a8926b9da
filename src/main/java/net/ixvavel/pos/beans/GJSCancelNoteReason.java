/*
 * Holds a CancelNoteReason record as a serializable bean and converts it in both directions. A
 * static factory builds a new bean from a record, an instance method overwrites an existing bean,
 * and a reverse builder creates a new CancelNoteReason. Each of them copies the same six fields
 * without conversion. getKey keys the entry by its four scope numbers and noteCancelCd, so
 * noteCancelNm can change without changing the key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CancelNoteReason;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCancelNoteReason implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * noteCancelCd is the last key part in getKey; noteCancelNm is copied by every conversion but
	 * not keyed.
	 */
	private String noteCancelCd;
	private String noteCancelNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public String getNoteCancelCd() {
		return this.noteCancelCd;
	}

	public void setNoteCancelCd(String noteCancelCd) {
		this.noteCancelCd = noteCancelCd;
	}

	public String getNoteCancelNm() {
		return this.noteCancelNm;
	}

	public void setNoteCancelNm(String noteCancelNm) {
		this.noteCancelNm = noteCancelNm;
	}

	/**
	 * Joins the four scope numbers and noteCancelCd with ";", for example 1, 2, 3, 4 and "X1" give
	 * "1;2;3;4;X1". A null part prints as "null" through StringBuilder.append(Object), so a fresh
	 * bean still yields "null;null;null;null;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getNoteCancelCd()).toString();

		return jsKey;
	}

	/**
	 * Builds a new bean holding the six fields of the given record; null input throws
	 * NullPointerException at the first getter.
	 */
	public static GJSCancelNoteReason toJsCancelNoteReason(CancelNoteReason cancelNoteReason) {
		GJSCancelNoteReason jsCancelNoteReason = new GJSCancelNoteReason();
		jsCancelNoteReason.setTenantNo(cancelNoteReason.getTenantNo());
		jsCancelNoteReason.setCompanyNo(cancelNoteReason.getCompanyNo());
		jsCancelNoteReason.setDepartmentNo(cancelNoteReason.getDepartmentNo());
		jsCancelNoteReason.setBusinessunitNo(cancelNoteReason.getBusinessunitNo());
		jsCancelNoteReason.setNoteCancelCd(cancelNoteReason.getNoteCancelCd());
		jsCancelNoteReason.setNoteCancelNm(cancelNoteReason.getNoteCancelNm());
		return jsCancelNoteReason;
	}

	/**
	 * Sets every field of this instance from the record, nulls included, without creating a new
	 * bean.
	 */
	public void setCancelNoteReasonValues(CancelNoteReason cancelNoteReason) {
		setTenantNo(cancelNoteReason.getTenantNo());
		setCompanyNo(cancelNoteReason.getCompanyNo());
		setDepartmentNo(cancelNoteReason.getDepartmentNo());
		setBusinessunitNo(cancelNoteReason.getBusinessunitNo());
		setNoteCancelCd(cancelNoteReason.getNoteCancelCd());
		setNoteCancelNm(cancelNoteReason.getNoteCancelNm());
	}

	/**
	 * Returns a new CancelNoteReason filled from this bean's six getters.
	 */
	public CancelNoteReason toCancelNoteReason() {
		CancelNoteReason cancelNoteReason = new CancelNoteReason();
		cancelNoteReason.setTenantNo(getTenantNo());
		cancelNoteReason.setCompanyNo(getCompanyNo());
		cancelNoteReason.setDepartmentNo(getDepartmentNo());
		cancelNoteReason.setBusinessunitNo(getBusinessunitNo());
		cancelNoteReason.setNoteCancelCd(getNoteCancelCd());
		cancelNoteReason.setNoteCancelNm(getNoteCancelNm());
		return cancelNoteReason;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
