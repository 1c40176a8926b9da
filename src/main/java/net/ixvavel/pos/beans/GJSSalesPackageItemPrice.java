/*
 * Mirrors a SalesPackageItemPrice as a serializable bean. It holds the gross price of one item
 * code under a package item code within a price list instance, plus a text copy of that price.
 * toJsSalesPackageItemPrice, setSalesPackageItemPriceValues and toSalesPackageItemPrice move the
 * ten mirrored fields across and never touch itemGrossPriceDesc. The text and the number are
 * synced only by doubleToString (number to text) and stringToDouble (text to number). So text
 * edits reach toSalesPackageItemPrice only after stringToDouble has run.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesPackageItemPrice;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesPackageItemPrice implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer salesPricelistId;
	private Integer salesPricelistInstanceId;
	private String packageItemCd;
	private String itemCd;
	private Double itemGrossPrice;
	private Integer itemProfessionNo;
	private Boolean specialPrice;
	/**
	 * Text form of itemGrossPrice. It is null on a bean made by toJsSalesPackageItemPrice until
	 * doubleToString fills it.
	 */
	private String itemGrossPriceDesc;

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

	public Integer getSalesPricelistId() {
		return this.salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public Integer getSalesPricelistInstanceId() {
		return this.salesPricelistInstanceId;
	}

	public void setSalesPricelistInstanceId(Integer salesPricelistInstanceId) {
		this.salesPricelistInstanceId = salesPricelistInstanceId;
	}

	public String getPackageItemCd() {
		return this.packageItemCd;
	}

	public void setPackageItemCd(String packageItemCd) {
		this.packageItemCd = packageItemCd;
	}

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public Double getItemGrossPrice() {
		return this.itemGrossPrice;
	}

	public void setItemGrossPrice(Double itemGrossPrice) {
		this.itemGrossPrice = itemGrossPrice;
	}

	public Integer getItemProfessionNo() {
		return this.itemProfessionNo;
	}

	public void setItemProfessionNo(Integer itemProfessionNo) {
		this.itemProfessionNo = itemProfessionNo;
	}

	public Boolean getSpecialPrice() {
		return this.specialPrice;
	}

	public void setSpecialPrice(Boolean specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getItemGrossPriceDesc() {
		return this.itemGrossPriceDesc;
	}

	public void setItemGrossPriceDesc(String itemGrossPriceDesc) {
		this.itemGrossPriceDesc = itemGrossPriceDesc;
	}

	/**
	 * Joins tenant, company, department, price list id, instance id, package item code and item
	 * code with ';'. The price, profession number and special flag are not in the key. Nulls print
	 * as "null", e.g. "1;2;3;8;15;PK1;null" when the item code is missing.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistInstanceId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPackageItemCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();

		return jsKey;
	}

	/**
	 * Builds a new bean each call, and its itemGrossPriceDesc stays null. A null argument throws
	 * NullPointerException at the first getter.
	 */
	public static GJSSalesPackageItemPrice toJsSalesPackageItemPrice(SalesPackageItemPrice salesPackageItemPrice) {
		GJSSalesPackageItemPrice jsSalesPackageItemPrice = new GJSSalesPackageItemPrice();
		jsSalesPackageItemPrice.setTenantNo(salesPackageItemPrice.getTenantNo());
		jsSalesPackageItemPrice.setCompanyNo(salesPackageItemPrice.getCompanyNo());
		jsSalesPackageItemPrice.setDepartmentNo(salesPackageItemPrice.getDepartmentNo());
		jsSalesPackageItemPrice.setSalesPricelistId(salesPackageItemPrice.getSalesPricelistId());
		jsSalesPackageItemPrice.setSalesPricelistInstanceId(salesPackageItemPrice.getSalesPricelistInstanceId());
		jsSalesPackageItemPrice.setPackageItemCd(salesPackageItemPrice.getPackageItemCd());
		jsSalesPackageItemPrice.setItemCd(salesPackageItemPrice.getItemCd());
		jsSalesPackageItemPrice.setItemGrossPrice(salesPackageItemPrice.getItemGrossPrice());
		jsSalesPackageItemPrice.setItemProfessionNo(salesPackageItemPrice.getItemProfessionNo());
		jsSalesPackageItemPrice.setSpecialPrice(salesPackageItemPrice.getSpecialPrice());
		return jsSalesPackageItemPrice;
	}

	/**
	 * Overwrites the ten mirrored fields but not itemGrossPriceDesc, so the text can still show
	 * the old price afterwards.
	 */
	public void setSalesPackageItemPriceValues(SalesPackageItemPrice salesPackageItemPrice) {
		setTenantNo(salesPackageItemPrice.getTenantNo());
		setCompanyNo(salesPackageItemPrice.getCompanyNo());
		setDepartmentNo(salesPackageItemPrice.getDepartmentNo());
		setSalesPricelistId(salesPackageItemPrice.getSalesPricelistId());
		setSalesPricelistInstanceId(salesPackageItemPrice.getSalesPricelistInstanceId());
		setPackageItemCd(salesPackageItemPrice.getPackageItemCd());
		setItemCd(salesPackageItemPrice.getItemCd());
		setItemGrossPrice(salesPackageItemPrice.getItemGrossPrice());
		setItemProfessionNo(salesPackageItemPrice.getItemProfessionNo());
		setSpecialPrice(salesPackageItemPrice.getSpecialPrice());
	}

	/**
	 * Copies only the numeric itemGrossPrice. If the text was edited, stringToDouble must run
	 * first or the edit is dropped.
	 */
	public SalesPackageItemPrice toSalesPackageItemPrice() {
		SalesPackageItemPrice salesPackageItemPrice = new SalesPackageItemPrice();
		salesPackageItemPrice.setTenantNo(getTenantNo());
		salesPackageItemPrice.setCompanyNo(getCompanyNo());
		salesPackageItemPrice.setDepartmentNo(getDepartmentNo());
		salesPackageItemPrice.setSalesPricelistId(getSalesPricelistId());
		salesPackageItemPrice.setSalesPricelistInstanceId(getSalesPricelistInstanceId());
		salesPackageItemPrice.setPackageItemCd(getPackageItemCd());
		salesPackageItemPrice.setItemCd(getItemCd());
		salesPackageItemPrice.setItemGrossPrice(getItemGrossPrice());
		salesPackageItemPrice.setItemProfessionNo(getItemProfessionNo());
		salesPackageItemPrice.setSpecialPrice(getSpecialPrice());
		return salesPackageItemPrice;
	}

	/**
	 * Stores the result of DoubleUtils.defaultIfNull(itemGrossPrice, "0,00") as the text. "0,00"
	 * is the fallback handed over for the null case.
	 */
	public void doubleToString() {
		setItemGrossPriceDesc(DoubleUtils.defaultIfNull(getItemGrossPrice(), "0,00"));
	}

	/**
	 * Passes the text with a fallback of 0.0 to DoubleUtils.defaultIfNull and stores the result as
	 * itemGrossPrice. If that call throws, itemGrossPrice keeps its previous value.
	 */
	public void stringToDouble() throws ParseException {
		setItemGrossPrice(DoubleUtils.defaultIfNull(getItemGrossPriceDesc(), Double.valueOf(0.0D)));
	}
}
