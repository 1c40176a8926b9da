/*
 * Holds one row linking an itemProfessionNo to a professionNo under tenant, company and
 * department, using nullable Integer fields on top of TRow. getKey covers all five fields, the
 * same set that isEqual compares. copy transfers them between instances, and clone delegates to
 * the base class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesItemProfessionMember extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer itemProfessionNo;
   private Integer professionNo;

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

   public Integer getProfessionNo() {
      return this.professionNo;
   }

   public void setProfessionNo(Integer value) {
      this.professionNo = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks all five Integer fields through Utils.equals, returning false at the first difference.
    * A null vo throws NullPointerException.
    */
   public boolean isEqual(SalesItemProfessionMember vo) {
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
      if (!Utils.equals(this.getProfessionNo(), vo.getProfessionNo())) {
         return false;
      }
      return true;
   }

   /**
    * Copies each of the five fields from from into to and never reads this.
    */
   public void copy(SalesItemProfessionMember to, SalesItemProfessionMember from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemProfessionNo(from.getItemProfessionNo());
      to.setProfessionNo(from.getProfessionNo());
   }

   /**
    * Puts all five fields into the key, joined by four ";" separators. Every field is therefore
    * part of the row's identity, and no payload field exists outside the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getItemProfessionNo());
      key += ";" + this.getKeyMember(getProfessionNo());
      return key;
   }

}
