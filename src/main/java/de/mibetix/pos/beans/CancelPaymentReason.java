/*
 * Holds one payment-cancellation reason: tenant, company, department and business unit numbers, a
 * code and a name, all through plain getters and setters. getKey builds identity from the four
 * scope numbers plus the code, while isEqual compares all six fields including the name. A renamed
 * reason still yields the same key, but isEqual returns false against its earlier state. copy
 * transfers every field from one instance to another.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CancelPaymentReason extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private String paymentCancelCd;
   private String paymentCancelNm;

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

   public String getPaymentCancelCd() {
      return this.paymentCancelCd;
   }

   public void setPaymentCancelCd(String value) {
      this.paymentCancelCd = value;
   }

   public String getPaymentCancelNm() {
      return this.paymentCancelNm;
   }

   public void setPaymentCancelNm(String value) {
      this.paymentCancelNm = value;
   }

   /**
    * Delegates entirely to TRow's clone; this class adds no per-field copying of its own.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares field by field with Utils.equals in declaration order and returns false at the first
    * mismatch. A null vo throws a NullPointerException at vo.getTenantNo().
    */
   public boolean isEqual(CancelPaymentReason vo) {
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
      if (!Utils.equals(this.getPaymentCancelCd(), vo.getPaymentCancelCd())) {
         return false;
      }
      if (!Utils.equals(this.getPaymentCancelNm(), vo.getPaymentCancelNm())) {
         return false;
      }
      return true;
   }

   /**
    * Uses neither this nor its fields. The assignments are by reference, so to shares from's
    * String and Integer objects.
    */
   public void copy(CancelPaymentReason to, CancelPaymentReason from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setPaymentCancelCd(from.getPaymentCancelCd());
      to.setPaymentCancelNm(from.getPaymentCancelNm());
   }

   /**
    * Builds five segments joined by four semicolons: tenant, company, department, business unit
    * and payment cancel code. paymentCancelNm is left out, matching the CancelNoteReason key
    * layout.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getPaymentCancelCd());
      return key;
   }

}
