/*
 * Holds one row of five values, four Integer numbers and one String name, in a TRow subclass with
 * plain getters and setters over private fields. isEqual compares all five values in declaration
 * order, copy moves the same five values from one instance to another, and getKey builds an
 * identity string from the four numbers alone. Because the name is left out of the key, two rows
 * that differ only in itemRevenueAcctNm share a key, while isEqual reports them as different.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class ItemRevenueAccount extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer itemRevenueAcctNo;
   private String itemRevenueAcctNm;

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

   public Integer getItemRevenueAcctNo() {
      return this.itemRevenueAcctNo;
   }

   public void setItemRevenueAcctNo(Integer value) {
      this.itemRevenueAcctNo = value;
   }

   public String getItemRevenueAcctNm() {
      return this.itemRevenueAcctNm;
   }

   public void setItemRevenueAcctNm(String value) {
      this.itemRevenueAcctNm = value;
   }

   /**
    * Returns whatever the TRow superclass clone produces; no field is copied here, so how deep the
    * copy goes depends on that superclass.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first differing value, so later getters are not called. vo must be
    * non-null, because its getters are called without a check.
    */
   public boolean isEqual(ItemRevenueAccount vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemRevenueAcctNo(), vo.getItemRevenueAcctNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemRevenueAcctNm(), vo.getItemRevenueAcctNm())) {
         return false;
      }
      return true;
   }

   /**
    * Uses only its two arguments and never reads or changes this instance. The name String is
    * shared by reference, which cannot leak changes because String is immutable.
    */
   public void copy(ItemRevenueAccount to, ItemRevenueAccount from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemRevenueAcctNo(from.getItemRevenueAcctNo());
      to.setItemRevenueAcctNm(from.getItemRevenueAcctNm());
   }

   /**
    * The key covers tenantNo, companyNo, departmentNo and itemRevenueAcctNo in that fixed order.
    * Reordering these lines would change every key string built from existing rows.
    */
   public String getKey() {
      String key = "";
      // The first member gets no leading separator, so four members give exactly three semicolons,
      // in the shape a;b;c;d, where each part is whatever getKeyMember returns.
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getItemRevenueAcctNo());
      return key;
   }

}
