/*
 * Carries one item price row between a SalesItemPrice and a serializable bean, and adds a text
 * copy of the gross price. toJsSalesItemPrice builds a new bean, setSalesItemPriceValues refreshes
 * an existing one, and toSalesItemPrice builds a new SalesItemPrice. All three copy the same
 * twelve fields, and none of them touches itemGrossPriceDesc. That text stays in step with
 * itemGrossPrice only through doubleToString (number to text) and stringToDouble (text to number).
 * So a fresh bean has null text until doubleToString runs, and edits to the text reach
 * toSalesItemPrice only after stringToDouble. getKey identifies a row by seven of the fields.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesItemPrice;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesItemPrice implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer salesPricelistId;
	private Integer salesPricelistInstanceId;
	private String itemCd;
	private Integer itemProfessionNo;
	private String currencyCd;
	private Boolean grossPrice;
	private Double itemGrossPrice;
	private Integer marketNo;
	private Boolean specialPrice;
	/**
	 * Text form of itemGrossPrice. Within this class it is written only by doubleToString and
	 * parsed only by stringToDouble; none of the conversions to or from SalesItemPrice reads or
	 * writes it.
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

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public Integer getItemProfessionNo() {
		return this.itemProfessionNo;
	}

	public void setItemProfessionNo(Integer itemProfessionNo) {
		this.itemProfessionNo = itemProfessionNo;
	}

	public String getCurrencyCd() {
		return this.currencyCd;
	}

	public void setCurrencyCd(String currencyCd) {
		this.currencyCd = currencyCd;
	}

	public Boolean getGrossPrice() {
		return this.grossPrice;
	}

	public void setGrossPrice(Boolean grossPrice) {
		this.grossPrice = grossPrice;
	}

	public Double getItemGrossPrice() {
		return this.itemGrossPrice;
	}

	public void setItemGrossPrice(Double itemGrossPrice) {
		this.itemGrossPrice = itemGrossPrice;
	}

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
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
	 * Joins tenant, company, department, price list id, price list instance id, item code and item
	 * profession number with ';'. Currency, market, gross flag, price and special flag are left
	 * out, so two rows that differ only in those share a key. A null part appears as "null", so a
	 * null department gives e.g. "1;2;null;5;7;A100;3".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistInstanceId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemProfessionNo()).toString();

		return jsKey;
	}

	/**
	 * Starts from a new bean, so itemGrossPriceDesc stays null here. A null argument fails with
	 * NullPointerException at the first getter call.
	 */
	public static GJSSalesItemPrice toJsSalesItemPrice(SalesItemPrice salesItemPrice) {
		GJSSalesItemPrice jsSalesItemPrice = new GJSSalesItemPrice();
		jsSalesItemPrice.setTenantNo(salesItemPrice.getTenantNo());
		jsSalesItemPrice.setCompanyNo(salesItemPrice.getCompanyNo());
		jsSalesItemPrice.setDepartmentNo(salesItemPrice.getDepartmentNo());
		jsSalesItemPrice.setSalesPricelistId(salesItemPrice.getSalesPricelistId());
		jsSalesItemPrice.setSalesPricelistInstanceId(salesItemPrice.getSalesPricelistInstanceId());
		jsSalesItemPrice.setItemCd(salesItemPrice.getItemCd());
		jsSalesItemPrice.setItemProfessionNo(salesItemPrice.getItemProfessionNo());
		jsSalesItemPrice.setCurrencyCd(salesItemPrice.getCurrencyCd());
		jsSalesItemPrice.setGrossPrice(salesItemPrice.getGrossPrice());
		jsSalesItemPrice.setItemGrossPrice(salesItemPrice.getItemGrossPrice());
		jsSalesItemPrice.setMarketNo(salesItemPrice.getMarketNo());
		jsSalesItemPrice.setSpecialPrice(salesItemPrice.getSpecialPrice());
		return jsSalesItemPrice;
	}

	/**
	 * Overwrites the twelve mirrored fields in place but leaves itemGrossPriceDesc as it was.
	 * After this call the text can still describe the previous price until doubleToString runs
	 * again.
	 */
	public void setSalesItemPriceValues(SalesItemPrice salesItemPrice) {
		setTenantNo(salesItemPrice.getTenantNo());
		setCompanyNo(salesItemPrice.getCompanyNo());
		setDepartmentNo(salesItemPrice.getDepartmentNo());
		setSalesPricelistId(salesItemPrice.getSalesPricelistId());
		setSalesPricelistInstanceId(salesItemPrice.getSalesPricelistInstanceId());
		setItemCd(salesItemPrice.getItemCd());
		setItemProfessionNo(salesItemPrice.getItemProfessionNo());
		setCurrencyCd(salesItemPrice.getCurrencyCd());
		setGrossPrice(salesItemPrice.getGrossPrice());
		setItemGrossPrice(salesItemPrice.getItemGrossPrice());
		setMarketNo(salesItemPrice.getMarketNo());
		setSpecialPrice(salesItemPrice.getSpecialPrice());
	}

	/**
	 * Uses the numeric itemGrossPrice, not the text, so a price typed into itemGrossPriceDesc is
	 * lost here unless stringToDouble ran first.
	 */
	public SalesItemPrice toSalesItemPrice() {
		SalesItemPrice salesItemPrice = new SalesItemPrice();
		salesItemPrice.setTenantNo(getTenantNo());
		salesItemPrice.setCompanyNo(getCompanyNo());
		salesItemPrice.setDepartmentNo(getDepartmentNo());
		salesItemPrice.setSalesPricelistId(getSalesPricelistId());
		salesItemPrice.setSalesPricelistInstanceId(getSalesPricelistInstanceId());
		salesItemPrice.setItemCd(getItemCd());
		salesItemPrice.setItemProfessionNo(getItemProfessionNo());
		salesItemPrice.setCurrencyCd(getCurrencyCd());
		salesItemPrice.setGrossPrice(getGrossPrice());
		salesItemPrice.setItemGrossPrice(getItemGrossPrice());
		salesItemPrice.setMarketNo(getMarketNo());
		salesItemPrice.setSpecialPrice(getSpecialPrice());
		return salesItemPrice;
	}

	/**
	 * Hands the price and the fallback text "0,00" to DoubleUtils.defaultIfNull and stores the
	 * returned string as itemGrossPriceDesc.
	 */
	public void doubleToString() {
		setItemGrossPriceDesc(DoubleUtils.defaultIfNull(getItemGrossPrice(), "0,00"));
	}

	/**
	 * Reverse of doubleToString: passes the text and a fallback of 0.0 to
	 * DoubleUtils.defaultIfNull and stores the returned Double as itemGrossPrice. If that call
	 * throws, the setter is never reached and itemGrossPrice keeps its previous value.
	 */
	public void stringToDouble() throws ParseException {
		setItemGrossPrice(DoubleUtils.defaultIfNull(getItemGrossPriceDesc(), Double.valueOf(0.0D)));
	}
}
