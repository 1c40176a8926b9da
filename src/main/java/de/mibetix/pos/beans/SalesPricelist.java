/*
 * Holds one pricelist header row in nullable wrapper fields on top of TRow. getKey identifies it
 * by tenant, company, department and salesPricelistId. marketNo and salesPricelistNm are payload
 * that only isEqual compares. copy transfers all six fields, and clone delegates to the base
 * class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesPricelist extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer salesPricelistId;
   private Integer marketNo;
   private String salesPricelistNm;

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

   public Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(Integer value) {
      this.marketNo = value;
   }

   public String getSalesPricelistNm() {
      return this.salesPricelistNm;
   }

   public void setSalesPricelistNm(String value) {
      this.salesPricelistNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the six fields in declaration order through Utils.equals and stops at the first
    * difference. A null vo throws NullPointerException.
    */
   public boolean isEqual(SalesPricelist vo) {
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
      if (!Utils.equals(this.getMarketNo(), vo.getMarketNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistNm(), vo.getSalesPricelistNm())) {
         return false;
      }
      return true;
   }

   /**
    * Copies the six fields from from into to by reference and never reads this.
    */
   public void copy(SalesPricelist to, SalesPricelist from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setSalesPricelistId(from.getSalesPricelistId());
      to.setMarketNo(from.getMarketNo());
      to.setSalesPricelistNm(from.getSalesPricelistNm());
   }

   /**
    * Joins the four identifying numbers with three ";" separators. Renaming the pricelist or
    * changing its marketNo leaves the key unchanged.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getSalesPricelistId());
      return key;
   }

}
