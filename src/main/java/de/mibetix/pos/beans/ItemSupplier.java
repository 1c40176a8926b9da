/*
 * Holds one row of seven values in a TRow subclass: five Integer numbers, the String itemCd and
 * stockNo. getKey identifies a row by tenantNo, companyNo, departmentNo, supplierNo and itemCd.
 * contactNo and stockNo are left out of the key, but isEqual compares them and copy transfers
 * them. Rows for the same supplier and item code therefore share a key even when their contact or
 * stock numbers differ.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class ItemSupplier extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer supplierNo;
   private Integer contactNo;
   private String itemCd;
   private Integer stockNo;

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

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer value) {
      this.supplierNo = value;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer value) {
      this.stockNo = value;
   }

   /**
    * Delegates to the TRow superclass clone; this class adds no copying of its own.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all seven values, including contactNo and stockNo, which are outside the key, so two
    * rows with equal keys can still be unequal here. vo must be non-null, because its getters are
    * called unchecked.
    */
   public boolean isEqual(ItemSupplier vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierNo(), vo.getSupplierNo())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all seven values, including the non-key contactNo and stockNo, from the from argument
    * to the to argument. This instance is not involved.
    */
   public void copy(ItemSupplier to, ItemSupplier from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setSupplierNo(from.getSupplierNo());
      to.setContactNo(from.getContactNo());
      to.setItemCd(from.getItemCd());
      to.setStockNo(from.getStockNo());
   }

   /**
    * Five members joined by four semicolons, with the String itemCd placed last after the four
    * numbers. The order is fixed, and changing it changes every key string.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getSupplierNo());
      key += ";" + this.getKeyMember(getItemCd());
      return key;
   }

}
