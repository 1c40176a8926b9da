/*
 * Holds one cancel-note reason: four Integer scope numbers (tenant, company, department, business
 * unit), a code and a display name, each behind a getter and setter that store the value as given.
 * getKey identifies the row by the four numbers plus the code. isEqual compares all six fields. A
 * row whose name alone changed therefore keeps its key but is no longer equal to its earlier
 * state. copy moves every field between two given instances, whatever the receiver is.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CancelNoteReason extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private String noteCancelCd;
   private String noteCancelNm;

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

   public String getNoteCancelCd() {
      return this.noteCancelCd;
   }

   public void setNoteCancelCd(String value) {
      this.noteCancelCd = value;
   }

   public String getNoteCancelNm() {
      return this.noteCancelNm;
   }

   public void setNoteCancelNm(String value) {
      this.noteCancelNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the fields in declaration order with Utils.equals and returns false at the first
    * mismatch. vo must not be null, because its getters are called without a check.
    */
   public boolean isEqual(CancelNoteReason vo) {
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
      if (!Utils.equals(this.getNoteCancelCd(), vo.getNoteCancelCd())) {
         return false;
      }
      if (!Utils.equals(this.getNoteCancelNm(), vo.getNoteCancelNm())) {
         return false;
      }
      return true;
   }

   /**
    * Works only on its two arguments and never reads or writes this. Each value is assigned by
    * reference, so to ends up holding the same Integer and String objects as from.
    */
   public void copy(CancelNoteReason to, CancelNoteReason from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setNoteCancelCd(from.getNoteCancelCd());
      to.setNoteCancelNm(from.getNoteCancelNm());
   }

   /**
    * Starts from an empty string so the first member has no leading separator. The five members
    * give five segments joined by four semicolons, in the order tenant, company, department,
    * business unit, code. The name is left out of the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getNoteCancelCd());
      return key;
   }

}
