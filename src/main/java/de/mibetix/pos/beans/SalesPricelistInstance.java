/*
 * Holds one pricelist instance row, including a validFrom date, in nullable fields on top of TRow.
 * getKey identifies it by tenant, company, department, salesPricelistId and
 * salesPricelistInstanceId. marketNo, the name and validFrom are compared only by isEqual. copy
 * transfers all eight fields, and clone delegates to the base class.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class SalesPricelistInstance extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer salesPricelistInstanceId;
   private Integer marketNo;
   private Integer salesPricelistId;
   private String salesPricelistInstanceNm;
   /**
    * java.util.Date is mutable, and the getter and setter pass the same object through. Changing a
    * returned Date changes this row's stored value as well.
    */
   private Date validFrom;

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

   public Integer getSalesPricelistInstanceId() {
      return this.salesPricelistInstanceId;
   }

   public void setSalesPricelistInstanceId(Integer value) {
      this.salesPricelistInstanceId = value;
   }

   public Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(Integer value) {
      this.marketNo = value;
   }

   public Integer getSalesPricelistId() {
      return this.salesPricelistId;
   }

   public void setSalesPricelistId(Integer value) {
      this.salesPricelistId = value;
   }

   public String getSalesPricelistInstanceNm() {
      return this.salesPricelistInstanceNm;
   }

   public void setSalesPricelistInstanceNm(String value) {
      this.salesPricelistInstanceNm = value;
   }

   public Date getValidFrom() {
      return this.validFrom;
   }

   public void setValidFrom(Date value) {
      this.validFrom = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the eight fields in declaration order through Utils.equals, returning false at the
    * first mismatch. A null vo throws NullPointerException.
    */
   public boolean isEqual(SalesPricelistInstance vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistInstanceId(), vo.getSalesPricelistInstanceId())) {
         return false;
      }
      if (!Utils.equals(this.getMarketNo(), vo.getMarketNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistId(), vo.getSalesPricelistId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistInstanceNm(), vo.getSalesPricelistInstanceNm())) {
         return false;
      }
      if (!Utils.equals(this.getValidFrom(), vo.getValidFrom())) {
         return false;
      }
      return true;
   }

   /**
    * Assigns each field from from to to and never reads this. After the call, both instances share
    * one Date object for validFrom, so mutating it through either instance affects both.
    */
   public void copy(SalesPricelistInstance to, SalesPricelistInstance from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setSalesPricelistInstanceId(from.getSalesPricelistInstanceId());
      to.setMarketNo(from.getMarketNo());
      to.setSalesPricelistId(from.getSalesPricelistId());
      to.setSalesPricelistInstanceNm(from.getSalesPricelistInstanceNm());
      to.setValidFrom(from.getValidFrom());
   }

   /**
    * The key order differs from the field order: salesPricelistId comes before
    * salesPricelistInstanceId, matching the order used in the item price keys. Keep that order
    * when changing the key so that existing key strings stay the same.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getSalesPricelistId());
      key += ";" + this.getKeyMember(getSalesPricelistInstanceId());
      return key;
   }

}
