/*
 * Serializable, flat copy of an Item with 31 nullable fields of Integer, String and Boolean type.
 * toJsItem builds a new copy from an Item, setItemValues refreshes an existing copy, and toItem
 * goes back to a new Item. All three move the same fields in the same order, so a field added to
 * one of them must be added to the other two as well. getKey joins the four leading fields into
 * one text key, and the doubleToString and stringToDouble hooks have empty bodies because no field
 * is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Item;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The first four fields, tenantNo, companyNo, departmentNo and itemCd, are the parts of
	 * getKey; every later field is carried along but plays no part in the key.
	 */
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemCd;
	/**
	 * The cc-prefixed fields, ccItemConditionCd, ccSalesCreditCd and ccSalesPricelistId, are
	 * copied like the rest, and nothing in this class ties them to the other code or id fields.
	 */
	private String ccItemConditionCd;
	private String ccSalesCreditCd;
	private Integer ccSalesPricelistId;
	private String conditionCd;
	/**
	 * Flag fields use the Boolean wrapper, so each may be null as well as true or false; code that
	 * unboxes one into a boolean throws NullPointerException on null.
	 */
	private Boolean customerContract;
	/**
	 * Held as an Integer, so it may be null; nothing in this class checks its sign or range.
	 */
	private Integer customerContractDurationDays;
	private Boolean employee;
	/**
	 * A field cannot be named package, which is a Java keyword; with this name the accessors
	 * become getIsPackage and setIsPackage, which bean introspection reads as a property called
	 * isPackage.
	 */
	private Boolean isPackage;
	private Integer itemAmountRule;
	/**
	 * Both itemEan fields are plain strings with no length or format check here, and either may be
	 * null.
	 */
	private String itemEan;
	private String itemEan2;
	private String itemGroupCd;
	/**
	 * The three name fields are stored independently, and none falls back to another when it is
	 * null.
	 */
	private String itemNm;
	private String itemNm2;
	private String itemNm3;
	private Integer itemProfessionNo;
	private String itemPurchaseGroupCd;
	private String itemRevenueAcctCd;
	/**
	 * itemRevenueAcctCd and itemRevenueAcctNo are separate String and Integer fields, and no code
	 * here derives one from the other.
	 */
	private Integer itemRevenueAcctNo;
	private Boolean operatingEmployee;
	private String portfolioCd;
	/**
	 * salesPricelistInstanceId is an Integer apart from ccSalesPricelistId; the two are copied
	 * separately and nothing here keeps them consistent.
	 */
	private Integer salesPricelistInstanceId;
	private Boolean sellable;
	private Boolean stockable;
	private String taxCd;
	private String unitCd;
	private Boolean unselectable;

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

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public String getCcItemConditionCd() {
		return this.ccItemConditionCd;
	}

	public void setCcItemConditionCd(String ccItemConditionCd) {
		this.ccItemConditionCd = ccItemConditionCd;
	}

	public String getCcSalesCreditCd() {
		return this.ccSalesCreditCd;
	}

	public void setCcSalesCreditCd(String ccSalesCreditCd) {
		this.ccSalesCreditCd = ccSalesCreditCd;
	}

	public Integer getCcSalesPricelistId() {
		return this.ccSalesPricelistId;
	}

	public void setCcSalesPricelistId(Integer ccSalesPricelistId) {
		this.ccSalesPricelistId = ccSalesPricelistId;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
	}

	/**
	 * Boolean getters take the get prefix because the java.beans Introspector recognizes "is" only
	 * for primitive boolean, so get is what exposes these wrapper properties.
	 */
	public Boolean getCustomerContract() {
		return this.customerContract;
	}

	public void setCustomerContract(Boolean customerContract) {
		this.customerContract = customerContract;
	}

	public Integer getCustomerContractDurationDays() {
		return this.customerContractDurationDays;
	}

	public void setCustomerContractDurationDays(Integer customerContractDurationDays) {
		this.customerContractDurationDays = customerContractDurationDays;
	}

	public Boolean getEmployee() {
		return this.employee;
	}

	public void setEmployee(Boolean employee) {
		this.employee = employee;
	}

	public Boolean getIsPackage() {
		return this.isPackage;
	}

	public void setIsPackage(Boolean isPackage) {
		this.isPackage = isPackage;
	}

	public Integer getItemAmountRule() {
		return this.itemAmountRule;
	}

	public void setItemAmountRule(Integer itemAmountRule) {
		this.itemAmountRule = itemAmountRule;
	}

	public String getItemEan() {
		return this.itemEan;
	}

	public void setItemEan(String itemEan) {
		this.itemEan = itemEan;
	}

	public String getItemEan2() {
		return this.itemEan2;
	}

	public void setItemEan2(String itemEan2) {
		this.itemEan2 = itemEan2;
	}

	public String getItemGroupCd() {
		return this.itemGroupCd;
	}

	public void setItemGroupCd(String itemGroupCd) {
		this.itemGroupCd = itemGroupCd;
	}

	public String getItemNm() {
		return this.itemNm;
	}

	public void setItemNm(String itemNm) {
		this.itemNm = itemNm;
	}

	public String getItemNm2() {
		return this.itemNm2;
	}

	public void setItemNm2(String itemNm2) {
		this.itemNm2 = itemNm2;
	}

	public String getItemNm3() {
		return this.itemNm3;
	}

	public void setItemNm3(String itemNm3) {
		this.itemNm3 = itemNm3;
	}

	public Integer getItemProfessionNo() {
		return this.itemProfessionNo;
	}

	public void setItemProfessionNo(Integer itemProfessionNo) {
		this.itemProfessionNo = itemProfessionNo;
	}

	public String getItemPurchaseGroupCd() {
		return this.itemPurchaseGroupCd;
	}

	public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
		this.itemPurchaseGroupCd = itemPurchaseGroupCd;
	}

	public String getItemRevenueAcctCd() {
		return this.itemRevenueAcctCd;
	}

	public void setItemRevenueAcctCd(String itemRevenueAcctCd) {
		this.itemRevenueAcctCd = itemRevenueAcctCd;
	}

	public Integer getItemRevenueAcctNo() {
		return this.itemRevenueAcctNo;
	}

	public void setItemRevenueAcctNo(Integer itemRevenueAcctNo) {
		this.itemRevenueAcctNo = itemRevenueAcctNo;
	}

	public Boolean getOperatingEmployee() {
		return this.operatingEmployee;
	}

	public void setOperatingEmployee(Boolean operatingEmployee) {
		this.operatingEmployee = operatingEmployee;
	}

	public String getPortfolioCd() {
		return this.portfolioCd;
	}

	public void setPortfolioCd(String portfolioCd) {
		this.portfolioCd = portfolioCd;
	}

	public Integer getSalesPricelistInstanceId() {
		return this.salesPricelistInstanceId;
	}

	public void setSalesPricelistInstanceId(Integer salesPricelistInstanceId) {
		this.salesPricelistInstanceId = salesPricelistInstanceId;
	}

	public Boolean getSellable() {
		return this.sellable;
	}

	public void setSellable(Boolean sellable) {
		this.sellable = sellable;
	}

	public Boolean getStockable() {
		return this.stockable;
	}

	public void setStockable(Boolean stockable) {
		this.stockable = stockable;
	}

	public String getTaxCd() {
		return this.taxCd;
	}

	public void setTaxCd(String taxCd) {
		this.taxCd = taxCd;
	}

	public String getUnitCd() {
		return this.unitCd;
	}

	public void setUnitCd(String unitCd) {
		this.unitCd = unitCd;
	}

	public Boolean getUnselectable() {
		return this.unselectable;
	}

	public void setUnselectable(Boolean unselectable) {
		this.unselectable = unselectable;
	}

	/**
	 * Joins tenantNo, companyNo, departmentNo and itemCd with ";" in that order, each through
	 * StringBuilder.append, which writes "null" for a missing value. For example, 1, 2, 3 and "A7"
	 * give "1;2;3;A7", and with departmentNo null the result is "1;2;null;A7". The result is never
	 * null, and the code itself adds exactly three separators.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemCd()).toString();

		return jsKey;
	}

	/**
	 * Reads each of the 31 getters of the given Item once and stores the values in a new instance;
	 * a null item fails with NullPointerException at the first getter call. The copied values are
	 * Integer, String and Boolean objects, which are immutable, so the new instance and the Item
	 * share no changeable state.
	 */
	public static GJSItem toJsItem(Item item) {
		GJSItem jsItem = new GJSItem();
		jsItem.setTenantNo(item.getTenantNo());
		jsItem.setCompanyNo(item.getCompanyNo());
		jsItem.setDepartmentNo(item.getDepartmentNo());
		jsItem.setItemCd(item.getItemCd());
		jsItem.setCcItemConditionCd(item.getCcItemConditionCd());
		jsItem.setCcSalesCreditCd(item.getCcSalesCreditCd());
		jsItem.setCcSalesPricelistId(item.getCcSalesPricelistId());
		jsItem.setConditionCd(item.getConditionCd());
		jsItem.setCustomerContract(item.getCustomerContract());
		jsItem.setCustomerContractDurationDays(item.getCustomerContractDurationDays());
		jsItem.setEmployee(item.getEmployee());
		jsItem.setIsPackage(item.getIsPackage());
		jsItem.setItemAmountRule(item.getItemAmountRule());
		jsItem.setItemEan(item.getItemEan());
		jsItem.setItemEan2(item.getItemEan2());
		jsItem.setItemGroupCd(item.getItemGroupCd());
		jsItem.setItemNm(item.getItemNm());
		jsItem.setItemNm2(item.getItemNm2());
		jsItem.setItemNm3(item.getItemNm3());
		jsItem.setItemProfessionNo(item.getItemProfessionNo());
		jsItem.setItemPurchaseGroupCd(item.getItemPurchaseGroupCd());
		jsItem.setItemRevenueAcctCd(item.getItemRevenueAcctCd());
		jsItem.setItemRevenueAcctNo(item.getItemRevenueAcctNo());
		jsItem.setOperatingEmployee(item.getOperatingEmployee());
		jsItem.setPortfolioCd(item.getPortfolioCd());
		jsItem.setSalesPricelistInstanceId(item.getSalesPricelistInstanceId());
		jsItem.setSellable(item.getSellable());
		jsItem.setStockable(item.getStockable());
		jsItem.setTaxCd(item.getTaxCd());
		jsItem.setUnitCd(item.getUnitCd());
		jsItem.setUnselectable(item.getUnselectable());
		return jsItem;
	}

	/**
	 * Overwrites all 31 fields of this instance from the given Item, including the key fields, so
	 * getKey afterwards reflects the Item. Fields that the Item returns as null become null here
	 * too, because no earlier value is kept.
	 */
	public void setItemValues(Item item) {
		setTenantNo(item.getTenantNo());
		setCompanyNo(item.getCompanyNo());
		setDepartmentNo(item.getDepartmentNo());
		setItemCd(item.getItemCd());
		setCcItemConditionCd(item.getCcItemConditionCd());
		setCcSalesCreditCd(item.getCcSalesCreditCd());
		setCcSalesPricelistId(item.getCcSalesPricelistId());
		setConditionCd(item.getConditionCd());
		setCustomerContract(item.getCustomerContract());
		setCustomerContractDurationDays(item.getCustomerContractDurationDays());
		setEmployee(item.getEmployee());
		setIsPackage(item.getIsPackage());
		setItemAmountRule(item.getItemAmountRule());
		setItemEan(item.getItemEan());
		setItemEan2(item.getItemEan2());
		setItemGroupCd(item.getItemGroupCd());
		setItemNm(item.getItemNm());
		setItemNm2(item.getItemNm2());
		setItemNm3(item.getItemNm3());
		setItemProfessionNo(item.getItemProfessionNo());
		setItemPurchaseGroupCd(item.getItemPurchaseGroupCd());
		setItemRevenueAcctCd(item.getItemRevenueAcctCd());
		setItemRevenueAcctNo(item.getItemRevenueAcctNo());
		setOperatingEmployee(item.getOperatingEmployee());
		setPortfolioCd(item.getPortfolioCd());
		setSalesPricelistInstanceId(item.getSalesPricelistInstanceId());
		setSellable(item.getSellable());
		setStockable(item.getStockable());
		setTaxCd(item.getTaxCd());
		setUnitCd(item.getUnitCd());
		setUnselectable(item.getUnselectable());
	}

	/**
	 * Builds a new Item and fills all 31 fields through its setters, in the same order used by
	 * toJsItem; this instance is left unchanged.
	 */
	public Item toItem() {
		Item item = new Item();
		item.setTenantNo(getTenantNo());
		item.setCompanyNo(getCompanyNo());
		item.setDepartmentNo(getDepartmentNo());
		item.setItemCd(getItemCd());
		item.setCcItemConditionCd(getCcItemConditionCd());
		item.setCcSalesCreditCd(getCcSalesCreditCd());
		item.setCcSalesPricelistId(getCcSalesPricelistId());
		item.setConditionCd(getConditionCd());
		item.setCustomerContract(getCustomerContract());
		item.setCustomerContractDurationDays(getCustomerContractDurationDays());
		item.setEmployee(getEmployee());
		item.setIsPackage(getIsPackage());
		item.setItemAmountRule(getItemAmountRule());
		item.setItemEan(getItemEan());
		item.setItemEan2(getItemEan2());
		item.setItemGroupCd(getItemGroupCd());
		item.setItemNm(getItemNm());
		item.setItemNm2(getItemNm2());
		item.setItemNm3(getItemNm3());
		item.setItemProfessionNo(getItemProfessionNo());
		item.setItemPurchaseGroupCd(getItemPurchaseGroupCd());
		item.setItemRevenueAcctCd(getItemRevenueAcctCd());
		item.setItemRevenueAcctNo(getItemRevenueAcctNo());
		item.setOperatingEmployee(getOperatingEmployee());
		item.setPortfolioCd(getPortfolioCd());
		item.setSalesPricelistInstanceId(getSalesPricelistInstanceId());
		item.setSellable(getSellable());
		item.setStockable(getStockable());
		item.setTaxCd(getTaxCd());
		item.setUnitCd(getUnitCd());
		item.setUnselectable(getUnselectable());
		return item;
	}

	/**
	 * Does nothing, because GJSItem has no Double field to render as text.
	 */
	public void doubleToString() {
	}

	/**
	 * Also does nothing and never throws, although ParseException is declared in its signature.
	 */
	public void stringToDouble() throws ParseException {
	}
}
