/*
 * Holds one row of seven nullable values as a TRow subclass, each read and written through a plain
 * getter and setter with no validation. isEqual compares all seven values through Utils.equals,
 * and copy transfers them from one instance to another. getKey joins six of the values with
 * semicolons and leaves treatmentGroupFieldValue out. Two rows that differ only in that value
 * therefore produce the same key while isEqual reports them as different.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CustomerTreatmentGroupFieldsV2 extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer treatmentId;
   private Integer customerTreatmentGroupId;
   private Integer treatmentGroupFieldId;
   private String treatmentGroupFieldValue;
   /**
    * Declared last, but getKey reads it fourth, between treatmentId and customerTreatmentGroupId,
    * so the key's part order does not follow the field order.
    */
   private Integer treatmentGroupId;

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

   public Integer getCustomerTreatmentGroupId() {
      return this.customerTreatmentGroupId;
   }

   public void setCustomerTreatmentGroupId(Integer value) {
      this.customerTreatmentGroupId = value;
   }

   public Integer getTreatmentGroupFieldId() {
      return this.treatmentGroupFieldId;
   }

   public void setTreatmentGroupFieldId(Integer value) {
      this.treatmentGroupFieldId = value;
   }

   public String getTreatmentGroupFieldValue() {
      return this.treatmentGroupFieldValue;
   }

   public void setTreatmentGroupFieldValue(String value) {
      this.treatmentGroupFieldValue = value;
   }

   public Integer getTreatmentGroupId() {
      return this.treatmentGroupId;
   }

   public void setTreatmentGroupId(Integer value) {
      this.treatmentGroupId = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the values in declaration order and returns false at the first pair Utils.equals
    * rejects. vo is dereferenced without a check, so passing null throws NullPointerException.
    */
   public boolean isEqual(CustomerTreatmentGroupFieldsV2 vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentId(), vo.getTreatmentId())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerTreatmentGroupId(), vo.getCustomerTreatmentGroupId())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupFieldId(), vo.getTreatmentGroupFieldId())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupFieldValue(), vo.getTreatmentGroupFieldValue())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupId(), vo.getTreatmentGroupId())) {
         return false;
      }
      return true;
   }

   /**
    * Never reads this, so any instance can act as the receiver. The two String values are assigned
    * by reference, which leaves to and from holding the same String objects.
    */
   public void copy(CustomerTreatmentGroupFieldsV2 to, CustomerTreatmentGroupFieldsV2 from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setTreatmentId(from.getTreatmentId());
      to.setCustomerTreatmentGroupId(from.getCustomerTreatmentGroupId());
      to.setTreatmentGroupFieldId(from.getTreatmentGroupFieldId());
      to.setTreatmentGroupFieldValue(from.getTreatmentGroupFieldValue());
      to.setTreatmentGroupId(from.getTreatmentGroupId());
   }

   /**
    * The result is getKeyMember(tenantNo), then ";" and getKeyMember of posCd, treatmentId,
    * treatmentGroupId, customerTreatmentGroupId and treatmentGroupFieldId, in that order.
    * Reordering these lines changes every key produced, and code that stored or compared older
    * keys would no longer match them.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getTreatmentId());
      key += ";" + this.getKeyMember(getTreatmentGroupId());
      key += ";" + this.getKeyMember(getCustomerTreatmentGroupId());
      key += ";" + this.getKeyMember(getTreatmentGroupFieldId());
      return key;
   }

}
