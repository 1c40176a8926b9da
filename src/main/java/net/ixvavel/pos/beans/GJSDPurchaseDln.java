/*
 * Bridges DPurchaseDln and a serializable bean with seven fields: tenant, POS code, purchaseDlnId,
 * business unit, company, department and a deleted flag. toJsDPurchaseDln and
 * setDPurchaseDlnValues copy all seven fields into a bean, and toDPurchaseDln copies them back
 * into a new DPurchaseDln. getKey names the record by tenant, POS code and id.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DPurchaseDln;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDPurchaseDln implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseDlnId;
	private Integer businessunitNo;
	private Integer companyNo;
	/**
	 * A Boolean object, so it can be null as well as true or false. Caller code that unboxes it in
	 * a plain if throws NullPointerException when it is null.
	 */
	private Boolean deleted;
	private Integer departmentNo;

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

	public Integer getPurchaseDlnId() {
		return this.purchaseDlnId;
	}

	public void setPurchaseDlnId(Integer purchaseDlnId) {
		this.purchaseDlnId = purchaseDlnId;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	/**
	 * Produces "tenantNo;posCd;purchaseDlnId", for example "2;S1;88" for 2, "S1" and 88.
	 * GJSDPurchaseDlnPosition's key has the same first three parts, so it begins with this key
	 * followed by ";". A null part is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseDlnId()).toString();

		return jsKey;
	}

	/**
	 * Throws NullPointerException for a null source. Otherwise every field, the deleted flag
	 * included, is copied as it stands, whether null or not.
	 */
	public static GJSDPurchaseDln toJsDPurchaseDln(DPurchaseDln dPurchaseDln) {
		GJSDPurchaseDln jsDPurchaseDln = new GJSDPurchaseDln();
		jsDPurchaseDln.setTenantNo(dPurchaseDln.getTenantNo());
		jsDPurchaseDln.setPosCd(dPurchaseDln.getPosCd());
		jsDPurchaseDln.setPurchaseDlnId(dPurchaseDln.getPurchaseDlnId());
		jsDPurchaseDln.setBusinessunitNo(dPurchaseDln.getBusinessunitNo());
		jsDPurchaseDln.setCompanyNo(dPurchaseDln.getCompanyNo());
		jsDPurchaseDln.setDeleted(dPurchaseDln.getDeleted());
		jsDPurchaseDln.setDepartmentNo(dPurchaseDln.getDepartmentNo());
		return jsDPurchaseDln;
	}

	public void setDPurchaseDlnValues(DPurchaseDln dPurchaseDln) {
		setTenantNo(dPurchaseDln.getTenantNo());
		setPosCd(dPurchaseDln.getPosCd());
		setPurchaseDlnId(dPurchaseDln.getPurchaseDlnId());
		setBusinessunitNo(dPurchaseDln.getBusinessunitNo());
		setCompanyNo(dPurchaseDln.getCompanyNo());
		setDeleted(dPurchaseDln.getDeleted());
		setDepartmentNo(dPurchaseDln.getDepartmentNo());
	}

	/**
	 * Returns a new DPurchaseDln on each call. This method checks no field, so a null id is passed
	 * on as null.
	 */
	public DPurchaseDln toDPurchaseDln() {
		DPurchaseDln dPurchaseDln = new DPurchaseDln();
		dPurchaseDln.setTenantNo(getTenantNo());
		dPurchaseDln.setPosCd(getPosCd());
		dPurchaseDln.setPurchaseDlnId(getPurchaseDlnId());
		dPurchaseDln.setBusinessunitNo(getBusinessunitNo());
		dPurchaseDln.setCompanyNo(getCompanyNo());
		dPurchaseDln.setDeleted(getDeleted());
		dPurchaseDln.setDepartmentNo(getDepartmentNo());
		return dPurchaseDln;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
