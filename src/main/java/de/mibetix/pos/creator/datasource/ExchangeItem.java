/*
 * Mutable holder for the values of one item row: six group levels, item code and name, two EAN
 * codes, a revenue account, supplier, product flag, purchase date and price, an amount rule, two
 * minimum stock values and tax. Every field is a reference or boxed type, so anything never set
 * reads as null rather than 0 or false. No value is checked or converted here.
 */
package de.mibetix.pos.creator.datasource;

import java.util.Date;

/**
 * One item row of an item import file.
 */
public class ExchangeItem {

    /**
     * The six group values are independent strings, and nothing ties one level to another or
     * requires any of them to be set.
     */
    private String firstGroup;
    private String secondGroup;
    private String thirdGroup;
    private String fourthGroup;
    private String fifthGroup;
    private String sixthGroup;
    private String itemCd;
    private String itemName;
    /**
     * Both EAN values are kept as strings, so leading zeros and non-digit characters survive
     * unchanged.
     */
    private String ean;
    private String ean2;
    /**
     * Boxed Integer, so an absent account number stays null instead of becoming 0.
     */
    private Integer revenueAccountNo;
    private String supplier;
    /**
     * Boxed Boolean with three states: true, false, or null when never set.
     */
    private Boolean isProduct;
    /**
     * The setter stores the caller's Date object itself, so later changes to that object also show
     * through this field.
     */
    private Date purchaseDate;
    /**
     * Stored as a double, so price arithmetic done elsewhere is subject to binary floating-point
     * rounding.
     */
    private Double purchasePrice;
    private Integer itemAmmountRule;
    private Integer minStockOrderAmount;
    private Integer minStockAmount;
    /**
     * Boxed Double like the purchase price, so a missing tax value is null, not 0.0.
     */
    private Double tax;

    public String getFirstGroup() {
        return firstGroup;
    }

    public void setFirstGroup(String firstGroup) {
        this.firstGroup = firstGroup;
    }

    public String getSecondGroup() {
        return secondGroup;
    }

    public void setSecondGroup(String secondGroup) {
        this.secondGroup = secondGroup;
    }

    public String getThirdGroup() {
        return thirdGroup;
    }

    public void setThirdGroup(String thirdGroup) {
        this.thirdGroup = thirdGroup;
    }

    public String getFourthGroup() {
        return fourthGroup;
    }

    public void setFourthGroup(String fourthGroup) {
        this.fourthGroup = fourthGroup;
    }

    public void setFifthGroup(String fifthGroup) {
        this.fifthGroup = fifthGroup;
    }

    public void setSixthGroup(String sixthGroup) {
        this.sixthGroup = sixthGroup;
    }

    public String getItemCd() {
        return itemCd;
    }

    public void setItemCd(String itemCd) {
        this.itemCd = itemCd;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getEan2() {
        return ean2;
    }

    public void setEan2(String ean2) {
        this.ean2 = ean2;
    }

    public Integer getRevenueAccountNo() {
        return revenueAccountNo;
    }

    public void setRevenueAccountNo(Integer revenueAccountNo) {
        this.revenueAccountNo = revenueAccountNo;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public Boolean getIsProduct() {
        return isProduct;
    }

    public void setIsProduct(Boolean isProduct) {
        this.isProduct = isProduct;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Integer getItemAmmountRule() {
        return itemAmmountRule;
    }

    public void setItemAmmountRule(Integer itemAmmountRule) {
        this.itemAmmountRule = itemAmmountRule;
    }

    public void setMinStockOrderAmount(Integer minStockOrderAmount) {
        this.minStockOrderAmount = minStockOrderAmount;
    }

    public void setMinStockAmount(Integer minStockAmount) {
        this.minStockAmount = minStockAmount;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }
}
