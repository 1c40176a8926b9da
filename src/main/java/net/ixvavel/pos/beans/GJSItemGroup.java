/*
 * Serializable mirror of the imported ItemGroup bean that holds the same nine fields and converts
 * in both directions. toJsItemGroup builds a new instance from an ItemGroup, setItemGroupValues
 * overwrites an existing instance from one, and toItemGroup builds a fresh ItemGroup from the
 * current fields. All three copy every field by reference and make no checks. getKey joins only
 * the four identifying fields, so two instances with equal tenant, company, department and code
 * give the same key even when their other fields differ.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemGroup implements Serializable {
	/**
	 * Fixed version id for Java serialization; if it is changed, streams written with the old
	 * value no longer deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemGroupCd;
	private String itemGroupNm;
	private String itemGroupSortNm;
	private String parentItemGroupCd;
	private Boolean sellable;
	private String itemGroupStyle;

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

	public String getItemGroupCd() {
		return this.itemGroupCd;
	}

	public void setItemGroupCd(String itemGroupCd) {
		this.itemGroupCd = itemGroupCd;
	}

	public String getItemGroupNm() {
		return this.itemGroupNm;
	}

	public void setItemGroupNm(String itemGroupNm) {
		this.itemGroupNm = itemGroupNm;
	}

	public String getItemGroupSortNm() {
		return this.itemGroupSortNm;
	}

	public void setItemGroupSortNm(String itemGroupSortNm) {
		this.itemGroupSortNm = itemGroupSortNm;
	}

	public String getParentItemGroupCd() {
		return this.parentItemGroupCd;
	}

	public void setParentItemGroupCd(String parentItemGroupCd) {
		this.parentItemGroupCd = parentItemGroupCd;
	}

	public Boolean getSellable() {
		return this.sellable;
	}

	public void setSellable(Boolean sellable) {
		this.sellable = sellable;
	}

	public String getItemGroupStyle() {
		return this.itemGroupStyle;
	}

	public void setItemGroupStyle(String itemGroupStyle) {
		this.itemGroupStyle = itemGroupStyle;
	}

	/**
	 * Builds the key by appending tenant, company, department and item group code with semicolons
	 * between them, e.g. 1, 2, 3 and "DRINKS" give "1;2;3;DRINKS". A null field is appended as the
	 * text "null", so no exception is thrown: 1, null, 3, "A" gives "1;null;3;A". Name, sort name,
	 * parent code, sellable and style are not part of the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemGroupCd()).toString();

		return jsKey;
	}

	/**
	 * Static factory. A null itemGroup throws NullPointerException at the first getter call. All
	 * nine values are copied as references, so nulls in the source pass through unchanged.
	 */
	public static GJSItemGroup toJsItemGroup(ItemGroup itemGroup) {
		GJSItemGroup jsItemGroup = new GJSItemGroup();
		jsItemGroup.setTenantNo(itemGroup.getTenantNo());
		jsItemGroup.setCompanyNo(itemGroup.getCompanyNo());
		jsItemGroup.setDepartmentNo(itemGroup.getDepartmentNo());
		jsItemGroup.setItemGroupCd(itemGroup.getItemGroupCd());
		jsItemGroup.setItemGroupNm(itemGroup.getItemGroupNm());
		jsItemGroup.setItemGroupSortNm(itemGroup.getItemGroupSortNm());
		jsItemGroup.setParentItemGroupCd(itemGroup.getParentItemGroupCd());
		jsItemGroup.setSellable(itemGroup.getSellable());
		jsItemGroup.setItemGroupStyle(itemGroup.getItemGroupStyle());
		return jsItemGroup;
	}

	/**
	 * Overwrites every field of this instance, including the key fields, so any getKey value
	 * computed earlier may no longer match afterwards.
	 */
	public void setItemGroupValues(ItemGroup itemGroup) {
		setTenantNo(itemGroup.getTenantNo());
		setCompanyNo(itemGroup.getCompanyNo());
		setDepartmentNo(itemGroup.getDepartmentNo());
		setItemGroupCd(itemGroup.getItemGroupCd());
		setItemGroupNm(itemGroup.getItemGroupNm());
		setItemGroupSortNm(itemGroup.getItemGroupSortNm());
		setParentItemGroupCd(itemGroup.getParentItemGroupCd());
		setSellable(itemGroup.getSellable());
		setItemGroupStyle(itemGroup.getItemGroupStyle());
	}

	/**
	 * Reverse of toJsItemGroup: it returns a new ItemGroup on each call and only reads this
	 * instance.
	 */
	public ItemGroup toItemGroup() {
		ItemGroup itemGroup = new ItemGroup();
		itemGroup.setTenantNo(getTenantNo());
		itemGroup.setCompanyNo(getCompanyNo());
		itemGroup.setDepartmentNo(getDepartmentNo());
		itemGroup.setItemGroupCd(getItemGroupCd());
		itemGroup.setItemGroupNm(getItemGroupNm());
		itemGroup.setItemGroupSortNm(getItemGroupSortNm());
		itemGroup.setParentItemGroupCd(getParentItemGroupCd());
		itemGroup.setSellable(getSellable());
		itemGroup.setItemGroupStyle(getItemGroupStyle());
		return itemGroup;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
