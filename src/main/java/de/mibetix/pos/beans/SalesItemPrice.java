/*
 * Holds one item price row in nullable wrapper fields behind plain getters and setters, on top of
 * TRow. getKey identifies the row by tenant, company, department, pricelist id, pricelist instance
 * id, itemCd and itemProfessionNo. currencyCd, the grossPrice flag, itemGrossPrice, marketNo and
 * specialPrice are payload that only isEqual compares. copy transfers all twelve fields between
 * two instances, and clone hands off to the base class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesItemPrice extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer salesPricelistId;
   private Integer salesPricelistInstanceId;
   private String itemCd;
   private Integer itemProfessionNo;
   private String currencyCd;
   /**
    * A Boolean wrapper, so it can hold true, false or null. Unboxing it into a primitive boolean
    * while it is null throws NullPointerException, so callers testing the flag directly need a
    * null check first.
    */
   private Boolean grossPrice;
   private Double itemGrossPrice;
   private Integer marketNo;
   /**
    * Same three-state Boolean as grossPrice, with the same unboxing risk when null.
    */
   private Boolean specialPrice;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public Integer getSalesPricelistId() {
      return this.salesPricelistId;
   }

   public void setSalesPricelistId(Integer value) {
      this.salesPricelistId = value;
   }

   public Integer getSalesPricelistInstanceId() {
      return this.salesPricelistInstanceId;
   }

   public void setSalesPricelistInstanceId(Integer value) {
      this.salesPricelistInstanceId = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   public Integer getItemProfessionNo() {
      return this.itemProfessionNo;
   }

   public void setItemProfessionNo(Integer value) {
      this.itemProfessionNo = value;
   }

   public String getCurrencyCd() {
      return this.currencyCd;
   }

   public void setCurrencyCd(String value) {
      this.currencyCd = value;
   }

   public Boolean getGrossPrice() {
      return this.grossPrice;
   }

   public void setGrossPrice(Boolean value) {
      this.grossPrice = value;
   }

   public Double getItemGrossPrice() {
      return this.itemGrossPrice;
   }

   public void setItemGrossPrice(Double value) {
      this.itemGrossPrice = value;
   }

   public Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(Integer value) {
      this.marketNo = value;
   }

   public Boolean getSpecialPrice() {
      return this.specialPrice;
   }

   public void setSpecialPrice(Boolean value) {
      this.specialPrice = value;
   }

   /**
    * Only delegates to the base class. Callers get an Object back and must cast it to
    * SalesItemPrice and handle the checked CloneNotSupportedException.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all twelve fields in declaration order through Utils.equals and stops at the first
    * difference. A null vo throws NullPointerException on the first getter.
    */
   public boolean isEqual(SalesItemPrice vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistId(), vo.getSalesPricelistId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistInstanceId(), vo.getSalesPricelistInstanceId())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemProfessionNo(), vo.getItemProfessionNo())) {
         return false;
      }
      if (!Utils.equals(this.getCurrencyCd(), vo.getCurrencyCd())) {
         return false;
      }
      if (!Utils.equals(this.getGrossPrice(), vo.getGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getItemGrossPrice(), vo.getItemGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getMarketNo(), vo.getMarketNo())) {
         return false;
      }
      if (!Utils.equals(this.getSpecialPrice(), vo.getSpecialPrice())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and copies each of the twelve fields from from into to by reference. Passing the
    * same object as both arguments leaves it unchanged.
    */
   public void copy(SalesItemPrice to, SalesItemPrice from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setSalesPricelistId(from.getSalesPricelistId());
      to.setSalesPricelistInstanceId(from.getSalesPricelistInstanceId());
      to.setItemCd(from.getItemCd());
      to.setItemProfessionNo(from.getItemProfessionNo());
      to.setCurrencyCd(from.getCurrencyCd());
      to.setGrossPrice(from.getGrossPrice());
      to.setItemGrossPrice(from.getItemGrossPrice());
      to.setMarketNo(from.getMarketNo());
      to.setSpecialPrice(from.getSpecialPrice());
   }

   /**
    * Builds a seven-member key with six ";" separators. Currency, price, market and the two flags
    * are not part of it, so rows that differ only there share one key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getSalesPricelistId());
      key += ";" + this.getKeyMember(getSalesPricelistInstanceId());
      key += ";" + this.getKeyMember(getItemCd());
      // Because itemProfessionNo is the last member, one itemCd priced under two profession
      // numbers yields two distinct keys.
      key += ";" + this.getKeyMember(getItemProfessionNo());
      return key;
   }

}
