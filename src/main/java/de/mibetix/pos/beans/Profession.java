/*
 * Holds one profession row scoped by tenant, company and department, with professionNm as the only
 * non-key value. The accessors are plain, and isEqual and copy walk all five fields in declaration
 * order. getKey joins the four numeric fields, so the same professionNo under another company or
 * department gives a different key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Profession extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   /**
    * As getKey shows, this identifies a row only together with tenantNo, companyNo and
    * departmentNo.
    */
   private Integer professionNo;
   private String professionNm;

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

   public Integer getProfessionNo() {
      return this.professionNo;
   }

   public void setProfessionNo(Integer value) {
      this.professionNo = value;
   }

   public String getProfessionNm() {
      return this.professionNm;
   }

   public void setProfessionNm(String value) {
      this.professionNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false on the first mismatch; professionNm is compared here even though it is outside
    * the key.
    */
   public boolean isEqual(Profession vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getProfessionNo(), vo.getProfessionNo())) {
         return false;
      }
      if (!Utils.equals(this.getProfessionNm(), vo.getProfessionNm())) {
         return false;
      }
      return true;
   }

   /**
    * Overwrites all five fields of to with the values of from; this is not used.
    */
   public void copy(Profession to, Profession from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setProfessionNo(from.getProfessionNo());
      to.setProfessionNm(from.getProfessionNm());
   }

   /**
    * Four positional members joined by ';', so the key always holds three separators.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getProfessionNo());
      return key;
   }

}
