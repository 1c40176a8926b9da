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
	private String currencyCd;
	private Boolean grossPrice;
	private String itemCd;
	private Double itemGrossPrice;
	private Integer itemProfessionNo;
	private Integer marketNo;
	private Integer salesPricelistId;
	private Integer salesPricelistInstanceId;
	private Boolean specialPrice;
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

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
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

	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	public static GJSSalesItemPrice toJsSalesItemPrice(SalesItemPrice salesItemPrice) {
		GJSSalesItemPrice jsSalesItemPrice = new GJSSalesItemPrice();
		jsSalesItemPrice.setTenantNo(salesItemPrice.getTenantNo());
		jsSalesItemPrice.setCompanyNo(salesItemPrice.getCompanyNo());
		jsSalesItemPrice.setDepartmentNo(salesItemPrice.getDepartmentNo());
		jsSalesItemPrice.setCurrencyCd(salesItemPrice.getCurrencyCd());
		jsSalesItemPrice.setGrossPrice(salesItemPrice.getGrossPrice());
		jsSalesItemPrice.setItemCd(salesItemPrice.getItemCd());
		jsSalesItemPrice.setItemGrossPrice(salesItemPrice.getItemGrossPrice());
		jsSalesItemPrice.setItemProfessionNo(salesItemPrice.getItemProfessionNo());
		jsSalesItemPrice.setMarketNo(salesItemPrice.getMarketNo());
		jsSalesItemPrice.setSalesPricelistId(salesItemPrice.getSalesPricelistId());
		jsSalesItemPrice.setSalesPricelistInstanceId(salesItemPrice.getSalesPricelistInstanceId());
		jsSalesItemPrice.setSpecialPrice(salesItemPrice.getSpecialPrice());
		return jsSalesItemPrice;
	}

	public void setSalesItemPriceValues(SalesItemPrice salesItemPrice) {
		setTenantNo(salesItemPrice.getTenantNo());
		setCompanyNo(salesItemPrice.getCompanyNo());
		setDepartmentNo(salesItemPrice.getDepartmentNo());
		setCurrencyCd(salesItemPrice.getCurrencyCd());
		setGrossPrice(salesItemPrice.getGrossPrice());
		setItemCd(salesItemPrice.getItemCd());
		setItemGrossPrice(salesItemPrice.getItemGrossPrice());
		setItemProfessionNo(salesItemPrice.getItemProfessionNo());
		setMarketNo(salesItemPrice.getMarketNo());
		setSalesPricelistId(salesItemPrice.getSalesPricelistId());
		setSalesPricelistInstanceId(salesItemPrice.getSalesPricelistInstanceId());
		setSpecialPrice(salesItemPrice.getSpecialPrice());
	}

	public SalesItemPrice toSalesItemPrice() {
		SalesItemPrice salesItemPrice = new SalesItemPrice();
		salesItemPrice.setTenantNo(getTenantNo());
		salesItemPrice.setCompanyNo(getCompanyNo());
		salesItemPrice.setDepartmentNo(getDepartmentNo());
		salesItemPrice.setCurrencyCd(getCurrencyCd());
		salesItemPrice.setGrossPrice(getGrossPrice());
		salesItemPrice.setItemCd(getItemCd());
		salesItemPrice.setItemGrossPrice(getItemGrossPrice());
		salesItemPrice.setItemProfessionNo(getItemProfessionNo());
		salesItemPrice.setMarketNo(getMarketNo());
		salesItemPrice.setSalesPricelistId(getSalesPricelistId());
		salesItemPrice.setSalesPricelistInstanceId(getSalesPricelistInstanceId());
		salesItemPrice.setSpecialPrice(getSpecialPrice());
		return salesItemPrice;
	}

	public void doubleToString() {
		setItemGrossPriceDesc(DoubleUtils.defaultIfNull(getItemGrossPrice(), "0,00"));
	}

	public void stringToDouble() throws ParseException {
		setItemGrossPrice(DoubleUtils.defaultIfNull(getItemGrossPriceDesc(), Double.valueOf(0.0D)));
	}
}
