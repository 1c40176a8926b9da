/*
 * Holds the identifying and organisational fields of a sales delivery note as a serializable bean:
 * tenant, POS code, id, business unit, company and department. toJsDSalesDln builds a new bean
 * from a DSalesDln, setDSalesDlnValues overwrites an existing one, and toDSalesDln builds a new
 * DSalesDln. All three copy the same six fields. With no Double fields, both conversion methods
 * are empty, and getKey joins tenantNo, posCd and salesDlnId with semicolons.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DSalesDln;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDSalesDln implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer salesDlnId;
	private Integer businessunitNo;
	private Integer companyNo;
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

	public Integer getSalesDlnId() {
		return this.salesDlnId;
	}

	public void setSalesDlnId(Integer salesDlnId) {
		this.salesDlnId = salesDlnId;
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

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	/**
	 * Builds tenantNo;posCd;salesDlnId. For example, 3, "K1" and 500 give "3;K1;500". A null part
	 * is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnId()).toString();

		return jsKey;
	}

	/**
	 * Static factory. A null argument throws NullPointerException at the first getter call.
	 */
	public static GJSDSalesDln toJsDSalesDln(DSalesDln dSalesDln) {
		GJSDSalesDln jsDSalesDln = new GJSDSalesDln();
		jsDSalesDln.setTenantNo(dSalesDln.getTenantNo());
		jsDSalesDln.setPosCd(dSalesDln.getPosCd());
		jsDSalesDln.setSalesDlnId(dSalesDln.getSalesDlnId());
		jsDSalesDln.setBusinessunitNo(dSalesDln.getBusinessunitNo());
		jsDSalesDln.setCompanyNo(dSalesDln.getCompanyNo());
		jsDSalesDln.setDepartmentNo(dSalesDln.getDepartmentNo());
		return jsDSalesDln;
	}

	public void setDSalesDlnValues(DSalesDln dSalesDln) {
		setTenantNo(dSalesDln.getTenantNo());
		setPosCd(dSalesDln.getPosCd());
		setSalesDlnId(dSalesDln.getSalesDlnId());
		setBusinessunitNo(dSalesDln.getBusinessunitNo());
		setCompanyNo(dSalesDln.getCompanyNo());
		setDepartmentNo(dSalesDln.getDepartmentNo());
	}

	public DSalesDln toDSalesDln() {
		DSalesDln dSalesDln = new DSalesDln();
		dSalesDln.setTenantNo(getTenantNo());
		dSalesDln.setPosCd(getPosCd());
		dSalesDln.setSalesDlnId(getSalesDlnId());
		dSalesDln.setBusinessunitNo(getBusinessunitNo());
		dSalesDln.setCompanyNo(getCompanyNo());
		dSalesDln.setDepartmentNo(getDepartmentNo());
		return dSalesDln;
	}

	/**
	 * Empty because the bean has no Double field.
	 */
	public void doubleToString() {
	}

	/**
	 * Empty and never throws, but callers must still handle the declared ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
