/*
 * Serializable copy of an ItemConditionGroup: four number keys, a group code and a group name.
 * toJsItemConditionGroup and setItemConditionGroupValues copy all six fields in from an
 * ItemConditionGroup, toItemConditionGroup copies them out into a new one, and getKey turns the
 * five key fields into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemConditionGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemConditionGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer marketNo;
	private String itemConditionGroupCd;
	/**
	 * This is the only field outside getKey, so two copies that differ in name alone share a key.
	 */
	private String itemConditionGroupNm;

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

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getItemConditionGroupCd() {
		return this.itemConditionGroupCd;
	}

	public void setItemConditionGroupCd(String itemConditionGroupCd) {
		this.itemConditionGroupCd = itemConditionGroupCd;
	}

	public String getItemConditionGroupNm() {
		return this.itemConditionGroupNm;
	}

	public void setItemConditionGroupNm(String itemConditionGroupNm) {
		this.itemConditionGroupNm = itemConditionGroupNm;
	}

	/**
	 * Joins tenantNo, companyNo, departmentNo, marketNo and itemConditionGroupCd with ";" in that
	 * order; 1, 2, 3, 4 and "G1" give "1;2;3;4;G1". A null part is written as "null", so the key
	 * itself is never null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMarketNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemConditionGroupCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance from the given object; a null argument fails with
	 * NullPointerException at the first getter call.
	 */
	public static GJSItemConditionGroup toJsItemConditionGroup(ItemConditionGroup itemConditionGroup) {
		GJSItemConditionGroup jsItemConditionGroup = new GJSItemConditionGroup();
		jsItemConditionGroup.setTenantNo(itemConditionGroup.getTenantNo());
		jsItemConditionGroup.setCompanyNo(itemConditionGroup.getCompanyNo());
		jsItemConditionGroup.setDepartmentNo(itemConditionGroup.getDepartmentNo());
		jsItemConditionGroup.setMarketNo(itemConditionGroup.getMarketNo());
		jsItemConditionGroup.setItemConditionGroupCd(itemConditionGroup.getItemConditionGroupCd());
		jsItemConditionGroup.setItemConditionGroupNm(itemConditionGroup.getItemConditionGroupNm());
		return jsItemConditionGroup;
	}

	/**
	 * Overwrites all six fields of this instance in place, so an earlier getKey result no longer
	 * matches it if any key field changed.
	 */
	public void setItemConditionGroupValues(ItemConditionGroup itemConditionGroup) {
		setTenantNo(itemConditionGroup.getTenantNo());
		setCompanyNo(itemConditionGroup.getCompanyNo());
		setDepartmentNo(itemConditionGroup.getDepartmentNo());
		setMarketNo(itemConditionGroup.getMarketNo());
		setItemConditionGroupCd(itemConditionGroup.getItemConditionGroupCd());
		setItemConditionGroupNm(itemConditionGroup.getItemConditionGroupNm());
	}

	/**
	 * Builds a new ItemConditionGroup from the six fields; this instance stays as it is.
	 */
	public ItemConditionGroup toItemConditionGroup() {
		ItemConditionGroup itemConditionGroup = new ItemConditionGroup();
		itemConditionGroup.setTenantNo(getTenantNo());
		itemConditionGroup.setCompanyNo(getCompanyNo());
		itemConditionGroup.setDepartmentNo(getDepartmentNo());
		itemConditionGroup.setMarketNo(getMarketNo());
		itemConditionGroup.setItemConditionGroupCd(getItemConditionGroupCd());
		itemConditionGroup.setItemConditionGroupNm(getItemConditionGroupNm());
		return itemConditionGroup;
	}

	/**
	 * Does nothing, because the class has no Double field to render as text. The matching
	 * stringToDouble is empty as well and never throws its declared ParseException.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
