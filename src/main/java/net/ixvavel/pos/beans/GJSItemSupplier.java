/*
 * Serializable mirror of the ItemSupplier bean holding tenant, company, department, supplier and
 * contact numbers, an item code and a stock number. toJsItemSupplier and setItemSupplierValues
 * copy all seven fields in from an ItemSupplier, into a new instance or this one. toItemSupplier
 * copies them out into a new bean. getKey uses only five of the fields.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemSupplier;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemSupplier implements Serializable {
	/**
	 * Serialization version id; a change breaks deserialization of older streams.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer supplierNo;
	private Integer contactNo;
	private String itemCd;
	private Integer stockNo;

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

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	/**
	 * Joins tenant, company, department, supplier number and item code, e.g. 1, 2, 3, 55, "ITEM7"
	 * give "1;2;3;55;ITEM7". contactNo and stockNo are not included, so instances that differ only
	 * in those two fields share a key. Null fields appear as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSupplierNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with all seven fields copied by reference; a null argument throws
	 * NullPointerException.
	 */
	public static GJSItemSupplier toJsItemSupplier(ItemSupplier itemSupplier) {
		GJSItemSupplier jsItemSupplier = new GJSItemSupplier();
		jsItemSupplier.setTenantNo(itemSupplier.getTenantNo());
		jsItemSupplier.setCompanyNo(itemSupplier.getCompanyNo());
		jsItemSupplier.setDepartmentNo(itemSupplier.getDepartmentNo());
		jsItemSupplier.setSupplierNo(itemSupplier.getSupplierNo());
		jsItemSupplier.setContactNo(itemSupplier.getContactNo());
		jsItemSupplier.setItemCd(itemSupplier.getItemCd());
		jsItemSupplier.setStockNo(itemSupplier.getStockNo());
		return jsItemSupplier;
	}

	/**
	 * Overwrites all seven fields in place, including the five that getKey reads.
	 */
	public void setItemSupplierValues(ItemSupplier itemSupplier) {
		setTenantNo(itemSupplier.getTenantNo());
		setCompanyNo(itemSupplier.getCompanyNo());
		setDepartmentNo(itemSupplier.getDepartmentNo());
		setSupplierNo(itemSupplier.getSupplierNo());
		setContactNo(itemSupplier.getContactNo());
		setItemCd(itemSupplier.getItemCd());
		setStockNo(itemSupplier.getStockNo());
	}

	/**
	 * Returns a new ItemSupplier built from the current fields.
	 */
	public ItemSupplier toItemSupplier() {
		ItemSupplier itemSupplier = new ItemSupplier();
		itemSupplier.setTenantNo(getTenantNo());
		itemSupplier.setCompanyNo(getCompanyNo());
		itemSupplier.setDepartmentNo(getDepartmentNo());
		itemSupplier.setSupplierNo(getSupplierNo());
		itemSupplier.setContactNo(getContactNo());
		itemSupplier.setItemCd(getItemCd());
		itemSupplier.setStockNo(getStockNo());
		return itemSupplier;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
