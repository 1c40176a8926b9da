/*
 * Serializable mirror of the ItemReportGroup bean with six fields: tenant, company and department
 * numbers, report group code, report category code and name. A static factory and an in-place
 * setter copy values in from an ItemReportGroup, and toItemReportGroup copies them back into a new
 * one. getKey identifies an instance by tenant, company, department and report group code only.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemReportGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemReportGroup implements Serializable {
	/**
	 * Serialization version id; a different value makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemReportGroupCd;
	private String itemReportCategoryCd;
	private String itemReportGroupNm;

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

	public String getItemReportGroupCd() {
		return this.itemReportGroupCd;
	}

	public void setItemReportGroupCd(String itemReportGroupCd) {
		this.itemReportGroupCd = itemReportGroupCd;
	}

	public String getItemReportCategoryCd() {
		return this.itemReportCategoryCd;
	}

	public void setItemReportCategoryCd(String itemReportCategoryCd) {
		this.itemReportCategoryCd = itemReportCategoryCd;
	}

	public String getItemReportGroupNm() {
		return this.itemReportGroupNm;
	}

	public void setItemReportGroupNm(String itemReportGroupNm) {
		this.itemReportGroupNm = itemReportGroupNm;
	}

	/**
	 * Gives e.g. "1;2;3;RG1" for tenant 1, company 2, department 3 and code "RG1". The category
	 * code is left out, so two report groups that differ only in category share a key, unlike
	 * GJSItemReportGroupMember, whose key includes it. Null values appear as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemReportGroupCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with all six fields copied by reference; a null argument throws
	 * NullPointerException.
	 */
	public static GJSItemReportGroup toJsItemReportGroup(ItemReportGroup itemReportGroup) {
		GJSItemReportGroup jsItemReportGroup = new GJSItemReportGroup();
		jsItemReportGroup.setTenantNo(itemReportGroup.getTenantNo());
		jsItemReportGroup.setCompanyNo(itemReportGroup.getCompanyNo());
		jsItemReportGroup.setDepartmentNo(itemReportGroup.getDepartmentNo());
		jsItemReportGroup.setItemReportGroupCd(itemReportGroup.getItemReportGroupCd());
		jsItemReportGroup.setItemReportCategoryCd(itemReportGroup.getItemReportCategoryCd());
		jsItemReportGroup.setItemReportGroupNm(itemReportGroup.getItemReportGroupNm());
		return jsItemReportGroup;
	}

	/**
	 * Replaces all six fields in place, including the key fields, so a getKey value taken before
	 * the call may no longer match.
	 */
	public void setItemReportGroupValues(ItemReportGroup itemReportGroup) {
		setTenantNo(itemReportGroup.getTenantNo());
		setCompanyNo(itemReportGroup.getCompanyNo());
		setDepartmentNo(itemReportGroup.getDepartmentNo());
		setItemReportGroupCd(itemReportGroup.getItemReportGroupCd());
		setItemReportCategoryCd(itemReportGroup.getItemReportCategoryCd());
		setItemReportGroupNm(itemReportGroup.getItemReportGroupNm());
	}

	/**
	 * Builds a new ItemReportGroup from the current six fields and leaves this instance unchanged.
	 */
	public ItemReportGroup toItemReportGroup() {
		ItemReportGroup itemReportGroup = new ItemReportGroup();
		itemReportGroup.setTenantNo(getTenantNo());
		itemReportGroup.setCompanyNo(getCompanyNo());
		itemReportGroup.setDepartmentNo(getDepartmentNo());
		itemReportGroup.setItemReportGroupCd(getItemReportGroupCd());
		itemReportGroup.setItemReportCategoryCd(getItemReportCategoryCd());
		itemReportGroup.setItemReportGroupNm(getItemReportGroupNm());
		return itemReportGroup;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
