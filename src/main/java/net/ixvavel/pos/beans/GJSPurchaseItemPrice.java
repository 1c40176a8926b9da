/*
 * Carries one purchase item price between the PurchaseItemPrice bean and a serializable copy with
 * the same eleven fields, plus a text copy of the net price. toJsPurchaseItemPrice builds a new
 * copy and setPurchaseItemPriceValues refreshes an existing one. toPurchaseItemPrice goes back the
 * other way, moving only the Double net price and never itemNetPriceDesc. The text is filled from
 * the number by doubleToString and parsed back by stringToDouble, so those calls must come after
 * loading and before converting back. getKey identifies a price by eight of the fields, among them
 * the timestamp.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseItemPrice;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseItemPrice implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer contactNo;
	private Integer supplierNo;
	private String currencyCd;
	private Boolean grossPrice;
	private Double itemNetPrice;
	/**
	 * Part of the identity in getKey, so changing it changes the key of this price.
	 */
	private Date priceTs;
	private Integer stockNo;
	private String itemCd;
	/**
	 * Text form of itemNetPrice. Only doubleToString and stringToDouble keep it in line with the
	 * number.
	 */
	private String itemNetPriceDesc;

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

	public Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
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

	public Double getItemNetPrice() {
		return this.itemNetPrice;
	}

	public void setItemNetPrice(Double itemNetPrice) {
		this.itemNetPrice = itemNetPrice;
	}

	public Date getPriceTs() {
		return this.priceTs;
	}

	public void setPriceTs(Date priceTs) {
		this.priceTs = priceTs;
	}

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public String getItemNetPriceDesc() {
		return this.itemNetPriceDesc;
	}

	public void setItemNetPriceDesc(String itemNetPriceDesc) {
		this.itemNetPriceDesc = itemNetPriceDesc;
	}

	/**
	 * Joins tenant, company, department, contact, supplier, priceTs, stock and item code with
	 * semicolons; any null field appears as the text null. priceTs is appended through
	 * Date.toString, whose output depends on the default time zone, so keys built on machines with
	 * different zones may differ. currencyCd, grossPrice and the price itself are not part of the
	 * key, so two prices that differ only in those give the same key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSupplierNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPriceTs()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a fresh instance holding the eleven shared fields of the given bean.
	 * itemNetPriceDesc stays null until doubleToString is called. A null argument throws
	 * NullPointerException.
	 */
	public static GJSPurchaseItemPrice toJsPurchaseItemPrice(PurchaseItemPrice purchaseItemPrice) {
		GJSPurchaseItemPrice jsPurchaseItemPrice = new GJSPurchaseItemPrice();
		jsPurchaseItemPrice.setTenantNo(purchaseItemPrice.getTenantNo());
		jsPurchaseItemPrice.setCompanyNo(purchaseItemPrice.getCompanyNo());
		jsPurchaseItemPrice.setDepartmentNo(purchaseItemPrice.getDepartmentNo());
		jsPurchaseItemPrice.setContactNo(purchaseItemPrice.getContactNo());
		jsPurchaseItemPrice.setSupplierNo(purchaseItemPrice.getSupplierNo());
		jsPurchaseItemPrice.setCurrencyCd(purchaseItemPrice.getCurrencyCd());
		jsPurchaseItemPrice.setGrossPrice(purchaseItemPrice.getGrossPrice());
		jsPurchaseItemPrice.setItemNetPrice(purchaseItemPrice.getItemNetPrice());
		jsPurchaseItemPrice.setPriceTs(purchaseItemPrice.getPriceTs());
		jsPurchaseItemPrice.setStockNo(purchaseItemPrice.getStockNo());
		jsPurchaseItemPrice.setItemCd(purchaseItemPrice.getItemCd());
		return jsPurchaseItemPrice;
	}

	/**
	 * Overwrites the eleven shared fields in place. itemNetPriceDesc keeps its old text until
	 * doubleToString is called again.
	 */
	public void setPurchaseItemPriceValues(PurchaseItemPrice purchaseItemPrice) {
		setTenantNo(purchaseItemPrice.getTenantNo());
		setCompanyNo(purchaseItemPrice.getCompanyNo());
		setDepartmentNo(purchaseItemPrice.getDepartmentNo());
		setContactNo(purchaseItemPrice.getContactNo());
		setSupplierNo(purchaseItemPrice.getSupplierNo());
		setCurrencyCd(purchaseItemPrice.getCurrencyCd());
		setGrossPrice(purchaseItemPrice.getGrossPrice());
		setItemNetPrice(purchaseItemPrice.getItemNetPrice());
		setPriceTs(purchaseItemPrice.getPriceTs());
		setStockNo(purchaseItemPrice.getStockNo());
		setItemCd(purchaseItemPrice.getItemCd());
	}

	/**
	 * Builds a new PurchaseItemPrice from the eleven shared fields. The text price is not read, so
	 * run stringToDouble first if it was edited.
	 */
	public PurchaseItemPrice toPurchaseItemPrice() {
		PurchaseItemPrice purchaseItemPrice = new PurchaseItemPrice();
		purchaseItemPrice.setTenantNo(getTenantNo());
		purchaseItemPrice.setCompanyNo(getCompanyNo());
		purchaseItemPrice.setDepartmentNo(getDepartmentNo());
		purchaseItemPrice.setContactNo(getContactNo());
		purchaseItemPrice.setSupplierNo(getSupplierNo());
		purchaseItemPrice.setCurrencyCd(getCurrencyCd());
		purchaseItemPrice.setGrossPrice(getGrossPrice());
		purchaseItemPrice.setItemNetPrice(getItemNetPrice());
		purchaseItemPrice.setPriceTs(getPriceTs());
		purchaseItemPrice.setStockNo(getStockNo());
		purchaseItemPrice.setItemCd(getItemCd());
		return purchaseItemPrice;
	}

	/**
	 * Formats the net price into itemNetPriceDesc through DoubleUtils.defaultIfNull, with "0,00"
	 * as the text for a null price.
	 */
	public void doubleToString() {
		setItemNetPriceDesc(DoubleUtils.defaultIfNull(getItemNetPrice(), "0,00"));
	}

	/**
	 * Parses itemNetPriceDesc into itemNetPrice through DoubleUtils.defaultIfNull, with 0.0 as the
	 * fallback for a null text. A text that cannot be parsed surfaces as ParseException, which the
	 * caller must handle.
	 */
	public void stringToDouble() throws ParseException {
		setItemNetPrice(DoubleUtils.defaultIfNull(getItemNetPriceDesc(), Double.valueOf(0.0D)));
	}
}
