/*
 * Holds one treatment group as a mutable row on top of TRow, identified by tenantNo, posCd and
 * treatmentGroupId. getKey joins those three with semicolons, and isEqual and copy also cover
 * active and treatmentGroupNm. Nothing here filters on or acts on the active flag.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class TreatmentGroup extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer treatmentGroupId;
   /**
    * Boxed Boolean, so besides true and false it can be null, which is also its initial value.
    * Callers that unbox it must handle that case, or they get a NullPointerException.
    */
   private Boolean active;
   private String treatmentGroupNm;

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

   public Integer getTreatmentGroupId() {
      return this.treatmentGroupId;
   }

   public void setTreatmentGroupId(Integer value) {
      this.treatmentGroupId = value;
   }

   public Boolean getActive() {
      return this.active;
   }

   public void setActive(Boolean value) {
      this.active = value;
   }

   public String getTreatmentGroupNm() {
      return this.treatmentGroupNm;
   }

   public void setTreatmentGroupNm(String value) {
      this.treatmentGroupNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first differing field in declaration order. A null vo throws
    * NullPointerException.
    */
   public boolean isEqual(TreatmentGroup vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupId(), vo.getTreatmentGroupId())) {
         return false;
      }
      if (!Utils.equals(this.getActive(), vo.getActive())) {
         return false;
      }
      if (!Utils.equals(this.getTreatmentGroupNm(), vo.getTreatmentGroupNm())) {
         return false;
      }
      return true;
   }

   public void copy(TreatmentGroup to, TreatmentGroup from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setTreatmentGroupId(from.getTreatmentGroupId());
      to.setActive(from.getActive());
      to.setTreatmentGroupNm(from.getTreatmentGroupNm());
   }

   /**
    * Three-part key tenantNo;posCd;treatmentGroupId, so toggling active or renaming the group
    * keeps the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getTreatmentGroupId());
      return key;
   }

}
