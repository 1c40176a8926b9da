/*
 * Holds one treatment group field as a mutable row on top of TRow. getKey is built from tenantNo,
 * posCd and the row's own treatmentGroupFieldId. treatmentGroupId is not part of the key, so
 * changing it alters the isEqual result but not getKey. copy and isEqual cover all five fields.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class TreatmentGroupField extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer treatmentGroupFieldId;
   private String treatmentGroupFieldNm;
   /**
    * Not validated here: nothing checks it against any TreatmentGroup row, and it may stay null.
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

   public Integer getTreatmentGroupFieldId() {
      return this.treatmentGroupFieldId;
   }

   public void setTreatmentGroupFieldId(Integer value) {
      this.treatmentGroupFieldId = value;
   }

   public String getTreatmentGroupFieldNm() {
      return this.treatmentGroupFieldNm;
   }

   public void setTreatmentGroupFieldNm(String value) {
      this.treatmentGroupFieldNm = value;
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
    * Compares all five fields in declaration order and stops at the first one that Utils.equals
    * reports as different. A null vo throws NullPointerException.
    */
   public boolean isEqual(TreatmentGroupField vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupFieldId(), vo.getTreatmentGroupFieldId())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupFieldNm(), vo.getTreatmentGroupFieldNm())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupId(), vo.getTreatmentGroupId())) {
         return false;
      }
      return true;
   }

   public void copy(TreatmentGroupField to, TreatmentGroupField from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setTreatmentGroupFieldId(from.getTreatmentGroupFieldId());
      to.setTreatmentGroupFieldNm(from.getTreatmentGroupFieldNm());
      to.setTreatmentGroupId(from.getTreatmentGroupId());
   }

   /**
    * Key of tenantNo, posCd and treatmentGroupFieldId joined by semicolons, with no part for the
    * group.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getTreatmentGroupFieldId());
      return key;
   }

}
