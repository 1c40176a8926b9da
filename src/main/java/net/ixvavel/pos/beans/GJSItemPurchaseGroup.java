/*
 * Serializable mirror of the ItemPurchaseGroup bean that carries only tenant, company and
 * department numbers and converts in both directions. toJsItemPurchaseGroup and
 * toItemPurchaseGroup each create a new object, while setItemPurchaseGroupValues overwrites this
 * one. getKey joins the same three numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemPurchaseGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemPurchaseGroup implements Serializable {
	/**
	 * Serialization version id; changing it breaks reading of previously written streams.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;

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

	/**
	 * Every field is part of the key, so two instances share a key only when all three numbers
	 * match. For example, 1, 2, 3 gives "1;2;3", and a null number appears as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	/**
	 * Copies the three numbers from the argument into a new instance; a null argument throws
	 * NullPointerException.
	 */
	public static GJSItemPurchaseGroup toJsItemPurchaseGroup(ItemPurchaseGroup itemPurchaseGroup) {
		GJSItemPurchaseGroup jsItemPurchaseGroup = new GJSItemPurchaseGroup();
		jsItemPurchaseGroup.setTenantNo(itemPurchaseGroup.getTenantNo());
		jsItemPurchaseGroup.setCompanyNo(itemPurchaseGroup.getCompanyNo());
		jsItemPurchaseGroup.setDepartmentNo(itemPurchaseGroup.getDepartmentNo());
		return jsItemPurchaseGroup;
	}

	public void setItemPurchaseGroupValues(ItemPurchaseGroup itemPurchaseGroup) {
		setTenantNo(itemPurchaseGroup.getTenantNo());
		setCompanyNo(itemPurchaseGroup.getCompanyNo());
		setDepartmentNo(itemPurchaseGroup.getDepartmentNo());
	}

	public ItemPurchaseGroup toItemPurchaseGroup() {
		ItemPurchaseGroup itemPurchaseGroup = new ItemPurchaseGroup();
		itemPurchaseGroup.setTenantNo(getTenantNo());
		itemPurchaseGroup.setCompanyNo(getCompanyNo());
		itemPurchaseGroup.setDepartmentNo(getDepartmentNo());
		return itemPurchaseGroup;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
