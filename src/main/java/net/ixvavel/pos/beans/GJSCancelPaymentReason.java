/*
 * Holds a CancelPaymentReason record as a serializable bean and converts it in both directions. A
 * static factory builds a new bean from a record, an instance method overwrites an existing bean
 * in place, and a reverse builder creates a new CancelPaymentReason. All three copy the same six
 * fields without conversion. getKey identifies the entry by its four scope numbers and
 * paymentCancelCd.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CancelPaymentReason;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCancelPaymentReason implements Serializable {
	/**
	 * A fixed version id keeps serialized beans readable across builds that keep this field
	 * layout.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * paymentCancelCd completes the getKey key after the four scope numbers; paymentCancelNm is
	 * copied but not keyed, so beans that differ only in it share a key.
	 */
	private String paymentCancelCd;
	private String paymentCancelNm;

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

	public String getPaymentCancelCd() {
		return this.paymentCancelCd;
	}

	public void setPaymentCancelCd(String paymentCancelCd) {
		this.paymentCancelCd = paymentCancelCd;
	}

	public String getPaymentCancelNm() {
		return this.paymentCancelNm;
	}

	public void setPaymentCancelNm(String paymentCancelNm) {
		this.paymentCancelNm = paymentCancelNm;
	}

	/**
	 * Joins scope and paymentCancelCd with ";", for example 1, 2, 3, 4 and "P2" give "1;2;3;4;P2".
	 * A null part is written as "null" because StringBuilder.append(Object) uses String.valueOf.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPaymentCancelCd()).toString();

		return jsKey;
	}

	/**
	 * Copies all six fields from the record into a new bean; a null argument throws
	 * NullPointerException at its first getter call.
	 */
	public static GJSCancelPaymentReason toJsCancelPaymentReason(CancelPaymentReason cancelPaymentReason) {
		GJSCancelPaymentReason jsCancelPaymentReason = new GJSCancelPaymentReason();
		jsCancelPaymentReason.setTenantNo(cancelPaymentReason.getTenantNo());
		jsCancelPaymentReason.setCompanyNo(cancelPaymentReason.getCompanyNo());
		jsCancelPaymentReason.setDepartmentNo(cancelPaymentReason.getDepartmentNo());
		jsCancelPaymentReason.setBusinessunitNo(cancelPaymentReason.getBusinessunitNo());
		jsCancelPaymentReason.setPaymentCancelCd(cancelPaymentReason.getPaymentCancelCd());
		jsCancelPaymentReason.setPaymentCancelNm(cancelPaymentReason.getPaymentCancelNm());
		return jsCancelPaymentReason;
	}

	/**
	 * Overwrites every field of this instance, nulls included, so earlier values do not survive.
	 */
	public void setCancelPaymentReasonValues(CancelPaymentReason cancelPaymentReason) {
		setTenantNo(cancelPaymentReason.getTenantNo());
		setCompanyNo(cancelPaymentReason.getCompanyNo());
		setDepartmentNo(cancelPaymentReason.getDepartmentNo());
		setBusinessunitNo(cancelPaymentReason.getBusinessunitNo());
		setPaymentCancelCd(cancelPaymentReason.getPaymentCancelCd());
		setPaymentCancelNm(cancelPaymentReason.getPaymentCancelNm());
	}

	/**
	 * Creates a new CancelPaymentReason from this bean's six getters.
	 */
	public CancelPaymentReason toCancelPaymentReason() {
		CancelPaymentReason cancelPaymentReason = new CancelPaymentReason();
		cancelPaymentReason.setTenantNo(getTenantNo());
		cancelPaymentReason.setCompanyNo(getCompanyNo());
		cancelPaymentReason.setDepartmentNo(getDepartmentNo());
		cancelPaymentReason.setBusinessunitNo(getBusinessunitNo());
		cancelPaymentReason.setPaymentCancelCd(getPaymentCancelCd());
		cancelPaymentReason.setPaymentCancelNm(getPaymentCancelNm());
		return cancelPaymentReason;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
