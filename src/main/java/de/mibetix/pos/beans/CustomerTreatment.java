/*
 * Holds one customer treatment record as a TRow subclass, tied to a tenant and a point-of-sale
 * code and stamped with a treatmentTs date. The key is made of tenant, posCd and treatmentId, so
 * identity does not depend on contact, company, customer or time. isEqual checks all seven fields,
 * and copy moves every field from one record to another, sharing the Date object rather than
 * duplicating it.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CustomerTreatment extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer treatmentId;
   private Integer contactNo;
   private Integer companyNo;
   private Integer customerNo;
   /**
    * java.util.Date is mutable, and both the getter and the setter hand over the same reference,
    * so changing a returned Date also changes this row's timestamp.
    */
   private java.util.Date treatmentTs;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String value) {
      this.posCd = value;
   }

   public Integer getTreatmentId() {
      return this.treatmentId;
   }

   public void setTreatmentId(Integer value) {
      this.treatmentId = value;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public java.util.Date getTreatmentTs() {
      return this.treatmentTs;
   }

   public void setTreatmentTs(java.util.Date value) {
      this.treatmentTs = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all seven fields, including treatmentTs, in declaration order and returns false at
    * the first mismatch; vo must be non-null.
    */
   public boolean isEqual(CustomerTreatment vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentId(), vo.getTreatmentId())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentTs(), vo.getTreatmentTs())) {
         return false;
      }
      return true;
   }

   public void copy(CustomerTreatment to, CustomerTreatment from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setTreatmentId(from.getTreatmentId());
      to.setContactNo(from.getContactNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setCustomerNo(from.getCustomerNo());
      // After this line, to and from refer to the same Date instance, so a later change to that
      // Date shows in both rows.
      to.setTreatmentTs(from.getTreatmentTs());
   }

   /**
    * treatmentId sits last in the key, so two treatments for the same tenant and posCd differ only
    * in the final part, for example 1;P;7 and 1;P;8 when getKeyMember renders values unchanged.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getTreatmentId());
      return key;
   }

}
