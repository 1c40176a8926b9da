/*
 * Holds the four identity fields plus the company and department number of a DSalesDlnPosition. It
 * copies them in from one, either into a new bean or onto this one, and back out into a new one,
 * and joins the identity fields into one semicolon-separated key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DSalesDlnPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDSalesDlnPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer salesDlnId;
	private Integer salesDlnPositionId;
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

	public Integer getSalesDlnPositionId() {
		return this.salesDlnPositionId;
	}

	public void setSalesDlnPositionId(Integer salesDlnPositionId) {
		this.salesDlnPositionId = salesDlnPositionId;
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
	 * Concatenates tenantNo, posCd, salesDlnId and salesDlnPositionId with ";" between them; for
	 * example 1, "K1", 20 and 3 give "1;K1;20;3". A null field is appended as the text null, so 1,
	 * null, 20, 3 gives "1;null;20;3", and two positions missing the same field can still get
	 * equal keys.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnPositionId()).toString();

		return jsKey;
	}

	/**
	 * Builds a fresh bean holding all six fields of the given position; a null argument fails with
	 * NullPointerException at the first getter. The Integer and String values are immutable, so
	 * sharing them with the source object cannot leak later changes either way.
	 */
	public static GJSDSalesDlnPosition toJsDSalesDlnPosition(DSalesDlnPosition dSalesDlnPosition) {
		GJSDSalesDlnPosition jsDSalesDlnPosition = new GJSDSalesDlnPosition();
		jsDSalesDlnPosition.setTenantNo(dSalesDlnPosition.getTenantNo());
		jsDSalesDlnPosition.setPosCd(dSalesDlnPosition.getPosCd());
		jsDSalesDlnPosition.setSalesDlnId(dSalesDlnPosition.getSalesDlnId());
		jsDSalesDlnPosition.setSalesDlnPositionId(dSalesDlnPosition.getSalesDlnPositionId());
		jsDSalesDlnPosition.setCompanyNo(dSalesDlnPosition.getCompanyNo());
		jsDSalesDlnPosition.setDepartmentNo(dSalesDlnPosition.getDepartmentNo());
		return jsDSalesDlnPosition;
	}

	/**
	 * Same copy as toJsDSalesDlnPosition, but onto this existing object, overwriting each of the
	 * six fields even when the source value is null.
	 */
	public void setDSalesDlnPositionValues(DSalesDlnPosition dSalesDlnPosition) {
		setTenantNo(dSalesDlnPosition.getTenantNo());
		setPosCd(dSalesDlnPosition.getPosCd());
		setSalesDlnId(dSalesDlnPosition.getSalesDlnId());
		setSalesDlnPositionId(dSalesDlnPosition.getSalesDlnPositionId());
		setCompanyNo(dSalesDlnPosition.getCompanyNo());
		setDepartmentNo(dSalesDlnPosition.getDepartmentNo());
	}

	/**
	 * Reverse direction: each field of this bean goes into a new DSalesDlnPosition, so later
	 * changes to either object do not reach the other.
	 */
	public DSalesDlnPosition toDSalesDlnPosition() {
		DSalesDlnPosition dSalesDlnPosition = new DSalesDlnPosition();
		dSalesDlnPosition.setTenantNo(getTenantNo());
		dSalesDlnPosition.setPosCd(getPosCd());
		dSalesDlnPosition.setSalesDlnId(getSalesDlnId());
		dSalesDlnPosition.setSalesDlnPositionId(getSalesDlnPositionId());
		dSalesDlnPosition.setCompanyNo(getCompanyNo());
		dSalesDlnPosition.setDepartmentNo(getDepartmentNo());
		return dSalesDlnPosition;
	}

	/**
	 * Empty, as is stringToDouble, because this class holds no Double fields to turn into text or
	 * back.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
