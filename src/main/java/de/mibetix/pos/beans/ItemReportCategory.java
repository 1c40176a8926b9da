/*
 * Holds one item report category row, scoped by tenant, company and department, with a category
 * code, a name and a customer-group flag. isEqual compares all six fields and copy transfers them.
 * getKey builds the identity from the first four, so edits to the name or the flag keep the key.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class ItemReportCategory extends TRow {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemReportCategoryCd;
   private String itemReportCategoryNm;
   /**
    * Boxed Boolean, so besides true and false it can be null; unboxing a null value to boolean
    * throws NullPointerException.
    */
   private Boolean useCustomerGroup;

   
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

   
   public String getItemReportCategoryCd() {
      return this.itemReportCategoryCd;
   }

   
   public void setItemReportCategoryCd(String itemReportCategoryCd) {
      this.itemReportCategoryCd = itemReportCategoryCd;
   }

   
   public String getItemReportCategoryNm() {
      return this.itemReportCategoryNm;
   }

   
   public void setItemReportCategoryNm(String itemReportCategoryNm) {
      this.itemReportCategoryNm = itemReportCategoryNm;
   }

   
   public Boolean getUseCustomerGroup() {
      return this.useCustomerGroup;
   }

   
   public void setUseCustomerGroup(Boolean useCustomerGroup) {
      this.useCustomerGroup = useCustomerGroup;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the six fields in declaration order with Utils.equals and returns false at the first
    * mismatch; other must not be null.
    */
   public boolean isEqual(ItemReportCategory other) {
      if (!Utils.equals(this.getTenantNo(), other.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), other.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), other.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemReportCategoryCd(), other.getItemReportCategoryCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemReportCategoryNm(), other.getItemReportCategoryNm())) {
         return false;
      }
      if (!Utils.equals(this.getUseCustomerGroup(), other.getUseCustomerGroup())) {
         return false;
      }
      return true;
   }

   /**
    * Copies the six fields from from into to; this is not used.
    */
   public void copy(ItemReportCategory to, ItemReportCategory from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemReportCategoryCd(from.getItemReportCategoryCd());
      to.setItemReportCategoryNm(from.getItemReportCategoryNm());
      to.setUseCustomerGroup(from.getUseCustomerGroup());
   }

   /**
    * Joins tenant, company, department and category code with semicolons; the same category code
    * under two departments gives two keys.
    */
   public String getKey() {
      String s = "";
      s += this.getKeyMember(this.getTenantNo());
      s += ";" + this.getKeyMember(this.getCompanyNo());
      s += ";" + this.getKeyMember(this.getDepartmentNo());
      s += ";" + this.getKeyMember(this.getItemReportCategoryCd());
      return s;
   }
}
