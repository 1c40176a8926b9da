/*
 * Serializable copy of an ItemConditionGroupMember, holding an itemConditionGroupCd and an itemCd
 * under tenant, company, department and market numbers. The static toJsItemConditionGroupMember
 * and the instance method setItemConditionGroupMemberValues copy all six fields in, and
 * toItemConditionGroupMember copies them out to a new object. getKey combines every field.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemConditionGroupMember;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemConditionGroupMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer marketNo;
	/**
	 * Every field of this class, these two codes included, is part of getKey, so changing any of
	 * them changes the key.
	 */
	private String itemConditionGroupCd;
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

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	/**
	 * Six parts joined by ";": tenantNo, companyNo, departmentNo, marketNo, itemConditionGroupCd
	 * and itemCd. For example, 1, 2, 3, 4, "G1" and "A7" give "1;2;3;4;G1;A7", and with itemCd
	 * null the key ends in ";null". The same itemCd under two group codes yields two different
	 * keys.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMarketNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemConditionGroupCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();

		return jsKey;
	}

	/**
	 * Builds a fresh instance; a null argument fails with NullPointerException at the first getter
	 * call.
	 */
	public static GJSItemConditionGroupMember toJsItemConditionGroupMember(ItemConditionGroupMember itemConditionGroupMember) {
		GJSItemConditionGroupMember jsItemConditionGroupMember = new GJSItemConditionGroupMember();
		jsItemConditionGroupMember.setTenantNo(itemConditionGroupMember.getTenantNo());
		jsItemConditionGroupMember.setCompanyNo(itemConditionGroupMember.getCompanyNo());
		jsItemConditionGroupMember.setDepartmentNo(itemConditionGroupMember.getDepartmentNo());
		jsItemConditionGroupMember.setMarketNo(itemConditionGroupMember.getMarketNo());
		jsItemConditionGroupMember.setItemConditionGroupCd(itemConditionGroupMember.getItemConditionGroupCd());
		jsItemConditionGroupMember.setItemCd(itemConditionGroupMember.getItemCd());
		return jsItemConditionGroupMember;
	}

	/**
	 * Overwrites all six fields in place; because every one of them feeds getKey, this instance
	 * afterwards gives the key built from the given member's values.
	 */
	public void setItemConditionGroupMemberValues(ItemConditionGroupMember itemConditionGroupMember) {
		setTenantNo(itemConditionGroupMember.getTenantNo());
		setCompanyNo(itemConditionGroupMember.getCompanyNo());
		setDepartmentNo(itemConditionGroupMember.getDepartmentNo());
		setMarketNo(itemConditionGroupMember.getMarketNo());
		setItemConditionGroupCd(itemConditionGroupMember.getItemConditionGroupCd());
		setItemCd(itemConditionGroupMember.getItemCd());
	}

	/**
	 * Copies the six fields into a new ItemConditionGroupMember; this instance is not changed.
	 */
	public ItemConditionGroupMember toItemConditionGroupMember() {
		ItemConditionGroupMember itemConditionGroupMember = new ItemConditionGroupMember();
		itemConditionGroupMember.setTenantNo(getTenantNo());
		itemConditionGroupMember.setCompanyNo(getCompanyNo());
		itemConditionGroupMember.setDepartmentNo(getDepartmentNo());
		itemConditionGroupMember.setMarketNo(getMarketNo());
		itemConditionGroupMember.setItemConditionGroupCd(getItemConditionGroupCd());
		itemConditionGroupMember.setItemCd(getItemCd());
		return itemConditionGroupMember;
	}

	/**
	 * Empty, because no field is a Double; stringToDouble below is empty too and does not throw,
	 * even though it declares ParseException.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
