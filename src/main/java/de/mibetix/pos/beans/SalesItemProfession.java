/*
 * Holds one row pairing an itemProfessionNo with its name under tenant, company and department,
 * using nullable wrapper fields on top of TRow. getKey uses the four numbers, and isEqual also
 * compares itemProfessionNm. copy transfers all five fields, and clone delegates to the base
 * class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesItemProfession extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer itemProfessionNo;
   private String itemProfessionNm;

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

   public Integer getItemProfessionNo() {
      return this.itemProfessionNo;
   }

   public void setItemProfessionNo(Integer value) {
      this.itemProfessionNo = value;
   }

   public String getItemProfessionNm() {
      return this.itemProfessionNm;
   }

   public void setItemProfessionNm(String value) {
      this.itemProfessionNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the five fields in order and returns false at the first mismatch. A null vo throws
    * NullPointerException.
    */
   public boolean isEqual(SalesItemProfession vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemProfessionNo(), vo.getItemProfessionNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemProfessionNm(), vo.getItemProfessionNm())) {
         return false;
      }
      return true;
   }

   /**
    * Does not touch this. It assigns each of the five fields from from to to.
    */
   public void copy(SalesItemProfession to, SalesItemProfession from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemProfessionNo(from.getItemProfessionNo());
      to.setItemProfessionNm(from.getItemProfessionNm());
   }

   /**
    * Joins tenant, company, department and itemProfessionNo with ";" into four members. The name
    * is excluded, so renaming a profession keeps its key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getItemProfessionNo());
      return key;
   }

}
