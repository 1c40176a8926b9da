/*
 * Serializable mirror of the ItemReportGroupMember bean that ties an item code to a report
 * category and report group within a tenant, company and department. Values come in through
 * toJsItemReportGroupMember (a new instance) or setItemReportGroupMemberValues (this instance) and
 * go out through toItemReportGroupMember (a new bean). Each of these copies all six fields. Every
 * field is part of the key built by getKey.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemReportGroupMember;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemReportGroupMember implements Serializable {
	/**
	 * Java serialization version id; keep it stable so stored serialized forms still load.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemReportCategoryCd;
	private String itemReportGroupCd;
	private String itemCd;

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

	public String getItemReportCategoryCd() {
		return this.itemReportCategoryCd;
	}

	public void setItemReportCategoryCd(String itemReportCategoryCd) {
		this.itemReportCategoryCd = itemReportCategoryCd;
	}

	public String getItemReportGroupCd() {
		return this.itemReportGroupCd;
	}

	public void setItemReportGroupCd(String itemReportGroupCd) {
		this.itemReportGroupCd = itemReportGroupCd;
	}

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	/**
	 * Joins all six fields in the order tenant, company, department, category code, group code,
	 * item code, e.g. 1, 2, 3, "C", "G", "ITEM7" give "1;2;3;C;G;ITEM7". Because the category
	 * comes before the group code, a member key does not start with the key GJSItemReportGroup
	 * gives for its group. Null fields appear as "null", and reordering the appends changes every
	 * key produced.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemReportCategoryCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemReportGroupCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with all six values copied by reference; a null argument throws
	 * NullPointerException at the first getter.
	 */
	public static GJSItemReportGroupMember toJsItemReportGroupMember(ItemReportGroupMember itemReportGroupMember) {
		GJSItemReportGroupMember jsItemReportGroupMember = new GJSItemReportGroupMember();
		jsItemReportGroupMember.setTenantNo(itemReportGroupMember.getTenantNo());
		jsItemReportGroupMember.setCompanyNo(itemReportGroupMember.getCompanyNo());
		jsItemReportGroupMember.setDepartmentNo(itemReportGroupMember.getDepartmentNo());
		jsItemReportGroupMember.setItemReportCategoryCd(itemReportGroupMember.getItemReportCategoryCd());
		jsItemReportGroupMember.setItemReportGroupCd(itemReportGroupMember.getItemReportGroupCd());
		jsItemReportGroupMember.setItemCd(itemReportGroupMember.getItemCd());
		return jsItemReportGroupMember;
	}

	/**
	 * Overwrites all six fields of this instance, so its key becomes that of the source.
	 */
	public void setItemReportGroupMemberValues(ItemReportGroupMember itemReportGroupMember) {
		setTenantNo(itemReportGroupMember.getTenantNo());
		setCompanyNo(itemReportGroupMember.getCompanyNo());
		setDepartmentNo(itemReportGroupMember.getDepartmentNo());
		setItemReportCategoryCd(itemReportGroupMember.getItemReportCategoryCd());
		setItemReportGroupCd(itemReportGroupMember.getItemReportGroupCd());
		setItemCd(itemReportGroupMember.getItemCd());
	}

	/**
	 * Builds a new ItemReportGroupMember from the current fields without changing this instance.
	 */
	public ItemReportGroupMember toItemReportGroupMember() {
		ItemReportGroupMember itemReportGroupMember = new ItemReportGroupMember();
		itemReportGroupMember.setTenantNo(getTenantNo());
		itemReportGroupMember.setCompanyNo(getCompanyNo());
		itemReportGroupMember.setDepartmentNo(getDepartmentNo());
		itemReportGroupMember.setItemReportCategoryCd(getItemReportCategoryCd());
		itemReportGroupMember.setItemReportGroupCd(getItemReportGroupCd());
		itemReportGroupMember.setItemCd(getItemCd());
		return itemReportGroupMember;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
