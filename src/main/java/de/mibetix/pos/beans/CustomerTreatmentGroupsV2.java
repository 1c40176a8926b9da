/*
 * Holds one row of nine nullable values as a TRow subclass, with plain getters and setters that do
 * no checking. isEqual compares all nine values through Utils.equals, and copy transfers them
 * between two instances. getKey joins five of the values with semicolons. companyNo, comment,
 * employeeNo and operatingEmployeeNo are outside the key, so rows that differ only there share a
 * key but fail isEqual.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CustomerTreatmentGroupsV2 extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer treatmentGroupId;
   private Integer customerTreatmentGroupId;
   /**
    * Free text that takes part in isEqual but not in getKey, so editing it never changes the row's
    * key.
    */
   private String comment;
   private Integer employeeNo;
   private Integer operatingEmployeeNo;
   private String posCd;
   private Integer treatmentId;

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

   public Integer getTreatmentGroupId() {
      return this.treatmentGroupId;
   }

   public void setTreatmentGroupId(Integer value) {
      this.treatmentGroupId = value;
   }

   public Integer getCustomerTreatmentGroupId() {
      return this.customerTreatmentGroupId;
   }

   public void setCustomerTreatmentGroupId(Integer value) {
      this.customerTreatmentGroupId = value;
   }

   public String getComment() {
      return this.comment;
   }

   public void setComment(String value) {
      this.comment = value;
   }

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer value) {
      this.employeeNo = value;
   }

   public Integer getOperatingEmployeeNo() {
      return this.operatingEmployeeNo;
   }

   public void setOperatingEmployeeNo(Integer value) {
      this.operatingEmployeeNo = value;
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

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the nine values in declaration order and returns false at the first mismatch
    * Utils.equals reports. vo is called without a null check, so a null argument throws
    * NullPointerException.
    */
   public boolean isEqual(CustomerTreatmentGroupsV2 vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupId(), vo.getTreatmentGroupId())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerTreatmentGroupId(), vo.getCustomerTreatmentGroupId())) {
         return false;
      }
      if (!Utils.equals(this.getComment(), vo.getComment())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNo(), vo.getEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getOperatingEmployeeNo(), vo.getOperatingEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentId(), vo.getTreatmentId())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and copies all nine values from from into to, with comment and posCd assigned as
    * the same String references. Passing one object as both arguments leaves it unchanged.
    */
   public void copy(CustomerTreatmentGroupsV2 to, CustomerTreatmentGroupsV2 from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setTreatmentGroupId(from.getTreatmentGroupId());
      to.setCustomerTreatmentGroupId(from.getCustomerTreatmentGroupId());
      to.setComment(from.getComment());
      to.setEmployeeNo(from.getEmployeeNo());
      to.setOperatingEmployeeNo(from.getOperatingEmployeeNo());
      to.setPosCd(from.getPosCd());
      to.setTreatmentId(from.getTreatmentId());
   }

   /**
    * Takes tenantNo, posCd, treatmentId, treatmentGroupId and customerTreatmentGroupId, in the
    * same order as the first five parts of CustomerTreatmentGroupFieldsV2.getKey. Changing the
    * order here without changing it there makes the two key layouts diverge.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getTreatmentId());
      key += ";" + this.getKeyMember(getTreatmentGroupId());
      key += ";" + this.getKeyMember(getCustomerTreatmentGroupId());
      return key;
   }

}
