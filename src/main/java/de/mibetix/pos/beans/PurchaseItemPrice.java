/*
 * Holds one purchase price row as a TRow subclass, with every value kept as a nullable boxed field
 * behind a plain getter and setter. isEqual compares all eleven fields, copy moves all eleven from
 * one instance to another, and getKey joins eight identifying fields into a ';'-separated string
 * through the inherited getKeyMember. currencyCd, grossPrice and itemNetPrice stay out of the key,
 * so two rows that differ only in these fields share a key while isEqual still tells them apart.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PurchaseItemPrice extends net.obj.transaction.TRow {

   /**
    * Fixed serialization version; changing it makes instances serialized before the change fail to
    * deserialize.
    */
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
    * Part of the key, so the same supplier and item at two different timestamps give separate
    * rows. The setter keeps the passed Date object itself, so later changes to that object show up
    * here.
    */
   private Date priceTs;
   private Integer stockNo;
   private String itemCd;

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

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer value) {
      this.supplierNo = value;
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

   public Double getItemNetPrice() {
      return this.itemNetPrice;
   }

   public void setItemNetPrice(Double value) {
      this.itemNetPrice = value;
   }

   public Date getPriceTs() {
      return this.priceTs;
   }

   public void setPriceTs(Date value) {
      this.priceTs = value;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer value) {
      this.stockNo = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   /**
    * Adds no copying of its own and returns what the inherited TRow clone produces.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks the fields in declaration order with Utils.equals and returns false at the first
    * mismatch, true only when all eleven agree. A null vo throws NullPointerException at the first
    * getter call.
    */
   public boolean isEqual(PurchaseItemPrice vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierNo(), vo.getSupplierNo())) {
         return false;
      }
      if (!Utils.equals(this.getCurrencyCd(), vo.getCurrencyCd())) {
         return false;
      }
      if (!Utils.equals(this.getGrossPrice(), vo.getGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getItemNetPrice(), vo.getItemNetPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPriceTs(), vo.getPriceTs())) {
         return false;
      }
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      return true;
   }

   /**
    * Overwrites all eleven fields of to with those of from and never reads this, so any instance
    * can serve as the copier. The setters store references, so afterwards both objects share the
    * same priceTs Date. State held in TRow is not copied.
    */
   public void copy(PurchaseItemPrice to, PurchaseItemPrice from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setContactNo(from.getContactNo());
      to.setSupplierNo(from.getSupplierNo());
      to.setCurrencyCd(from.getCurrencyCd());
      to.setGrossPrice(from.getGrossPrice());
      to.setItemNetPrice(from.getItemNetPrice());
      to.setPriceTs(from.getPriceTs());
      to.setStockNo(from.getStockNo());
      to.setItemCd(from.getItemCd());
   }

   /**
    * Joins the eight rendered members with seven ';' separators. For example, members rendered as
    * 1, 2, 3, 4, 5, T, 6 and A give "1;2;3;4;5;T;6;A". How null or a Date is rendered is left to
    * getKeyMember.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getContactNo());
      key += ";" + this.getKeyMember(getSupplierNo());
      key += ";" + this.getKeyMember(getPriceTs());
      key += ";" + this.getKeyMember(getStockNo());
      key += ";" + this.getKeyMember(getItemCd());
      return key;
   }

}
