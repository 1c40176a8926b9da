/*
 * Holds one row of business-unit condition data as a TRow subclass, with nine nullable fields read
 * and written through plain accessors. isEqual compares every field, copy moves every field from
 * one row into another, and getKey builds an identity string from only the first five fields. Rows
 * that share a key can still differ in market, price list, item condition or sales credit: isEqual
 * detects that difference and getKey ignores it.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class BusinessunitCondition extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   /**
    * conditionCd is the last of the five fields that make up getKey; the four fields after it are
    * plain data and play no part in the key.
    */
   private String conditionCd;
   private Integer marketNo;
   private Integer salesPricelistId;
   private String itemConditionCd;
   private String salesCreditCd;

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

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public String getConditionCd() {
      return this.conditionCd;
   }

   public void setConditionCd(String value) {
      this.conditionCd = value;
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

   public String getItemConditionCd() {
      return this.itemConditionCd;
   }

   public void setItemConditionCd(String value) {
      this.itemConditionCd = value;
   }

   public String getSalesCreditCd() {
      return this.salesCreditCd;
   }

   public void setSalesCreditCd(String value) {
      this.salesCreditCd = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns true only when all nine fields match, checking them in declaration order with
    * Utils.equals and stopping at the first difference; vo must not be null, since its getters are
    * called directly and a null argument throws NullPointerException.
    */
   public boolean isEqual(BusinessunitCondition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getConditionCd(), vo.getConditionCd())) {
         return false;
      }
      if (!Utils.equals(this.getMarketNo(), vo.getMarketNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistId(), vo.getSalesPricelistId())) {
         return false;
      }
      if (!Utils.equals(this.getItemConditionCd(), vo.getItemConditionCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesCreditCd(), vo.getSalesCreditCd())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores the receiver's own fields and copies each of the nine fields from from into to
    * through the setters, so afterwards to matches from under isEqual; the Integer and String
    * values are shared, and both types are immutable.
    */
   public void copy(BusinessunitCondition to, BusinessunitCondition from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setConditionCd(from.getConditionCd());
      to.setMarketNo(from.getMarketNo());
      to.setSalesPricelistId(from.getSalesPricelistId());
      to.setItemConditionCd(from.getItemConditionCd());
      to.setSalesCreditCd(from.getSalesCreditCd());
   }

   /**
    * Joins the getKeyMember text of tenant, company, department, business unit and condition code
    * with four semicolons; if those texts were 1, 2, 3, 4 and A, the key would read 1;2;3;4;A.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getConditionCd());
      return key;
   }

}
