/*
 * Holds a serializable copy of a ChildItem's five fields: tenant, company and department numbers
 * plus parentItemCd and itemCd. toJsChildItem and setChildItemValues copy them in, and toChildItem
 * copies them back out into a new ChildItem. getKey uses all five fields, so the whole record is
 * its own identity. The two conversion methods have empty bodies.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ChildItem;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSChildItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String parentItemCd;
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

	public String getParentItemCd() {
		return this.parentItemCd;
	}

	public void setParentItemCd(String parentItemCd) {
		this.parentItemCd = parentItemCd;
	}

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	/**
	 * Joins all five fields with ";". Tenant 1, company 2, department 3, parentItemCd "P10" and
	 * itemCd "I20" give "1;2;3;P10;I20", and a null part appears as "null". The code fields are
	 * free strings, so a semicolon inside one moves the split: parentItemCd "A;B" with itemCd "C"
	 * gives the same key as parentItemCd "A" with itemCd "B;C".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getParentItemCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies the five fields from childItem. A null childItem throws
	 * NullPointerException.
	 */
	public static GJSChildItem toJsChildItem(ChildItem childItem) {
		GJSChildItem jsChildItem = new GJSChildItem();
		jsChildItem.setTenantNo(childItem.getTenantNo());
		jsChildItem.setCompanyNo(childItem.getCompanyNo());
		jsChildItem.setDepartmentNo(childItem.getDepartmentNo());
		jsChildItem.setParentItemCd(childItem.getParentItemCd());
		jsChildItem.setItemCd(childItem.getItemCd());
		return jsChildItem;
	}

	/**
	 * Overwrites all five fields on this instance from childItem, including replacing set values
	 * with nulls.
	 */
	public void setChildItemValues(ChildItem childItem) {
		setTenantNo(childItem.getTenantNo());
		setCompanyNo(childItem.getCompanyNo());
		setDepartmentNo(childItem.getDepartmentNo());
		setParentItemCd(childItem.getParentItemCd());
		setItemCd(childItem.getItemCd());
	}

	/**
	 * Builds a new ChildItem and sets the same five fields from this instance.
	 */
	public ChildItem toChildItem() {
		ChildItem childItem = new ChildItem();
		childItem.setTenantNo(getTenantNo());
		childItem.setCompanyNo(getCompanyNo());
		childItem.setDepartmentNo(getDepartmentNo());
		childItem.setParentItemCd(getParentItemCd());
		childItem.setItemCd(getItemCd());
		return childItem;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
