/*
 * Holds one price row for an item inside a package item, in nullable wrapper fields on top of
 * TRow. getKey identifies the row by tenant, company, department, pricelist id, pricelist instance
 * id, packageItemCd and itemCd. itemGrossPrice, itemProfessionNo and specialPrice are payload
 * compared only by isEqual. copy transfers all ten fields, and clone delegates to the base class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesPackageItemPrice extends net.obj.transaction.TRow {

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
   /**
    * A nullable Boolean, so unboxing it into a primitive boolean while null throws
    * NullPointerException.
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

   public String getPackageItemCd() {
      return this.packageItemCd;
   }

   public void setPackageItemCd(String value) {
      this.packageItemCd = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   public Double getItemGrossPrice() {
      return this.itemGrossPrice;
   }

   public void setItemGrossPrice(Double value) {
      this.itemGrossPrice = value;
   }

   public Integer getItemProfessionNo() {
      return this.itemProfessionNo;
   }

   public void setItemProfessionNo(Integer value) {
      this.itemProfessionNo = value;
   }

   public Boolean getSpecialPrice() {
      return this.specialPrice;
   }

   public void setSpecialPrice(Boolean value) {
      this.specialPrice = value;
   }

   /**
    * Only delegates to the base class. The result must be cast back to SalesPackageItemPrice, and
    * the checked exception must be handled.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the ten fields in declaration order and returns false at the first mismatch. A null
    * vo throws NullPointerException at the first getter.
    */
   public boolean isEqual(SalesPackageItemPrice vo) {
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
      if (!Utils.equals(this.getPackageItemCd(), vo.getPackageItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemGrossPrice(), vo.getItemGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getItemProfessionNo(), vo.getItemProfessionNo())) {
         return false;
      }
      if (!Utils.equals(this.getSpecialPrice(), vo.getSpecialPrice())) {
         return false;
      }
      return true;
   }

   /**
    * Assigns all ten fields from from to to by reference and never uses this.
    */
   public void copy(SalesPackageItemPrice to, SalesPackageItemPrice from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setSalesPricelistId(from.getSalesPricelistId());
      to.setSalesPricelistInstanceId(from.getSalesPricelistInstanceId());
      to.setPackageItemCd(from.getPackageItemCd());
      to.setItemCd(from.getItemCd());
      to.setItemGrossPrice(from.getItemGrossPrice());
      to.setItemProfessionNo(from.getItemProfessionNo());
      to.setSpecialPrice(from.getSpecialPrice());
   }

   /**
    * Builds a seven-member key with six ";" separators, placing packageItemCd before itemCd.
    * Unlike the item price key, itemProfessionNo is left out, so a change of profession keeps the
    * key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getSalesPricelistId());
      key += ";" + this.getKeyMember(getSalesPricelistInstanceId());
      // Including packageItemCd makes the same itemCd in two different packages yield two distinct
      // keys.
      key += ";" + this.getKeyMember(getPackageItemCd());
      key += ";" + this.getKeyMember(getItemCd());
      return key;
   }

}
