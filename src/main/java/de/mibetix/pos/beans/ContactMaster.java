/*
 * Links a master code within a tenant to a contact number and carries a Boolean deleted flag plus
 * two Long counters, mainUpdateCnt and updateCnt. The accessors store and return values unchanged,
 * and deleted can also be null, giving three states rather than two. getKey uses only tenant and
 * master code, so the contact number is data, not identity. isEqual compares all six fields,
 * including both counters.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class ContactMaster extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String masterCd;
   private Integer contactNo;
   private Boolean deleted;
   private Long mainUpdateCnt;
   private Long updateCnt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String value) {
      this.masterCd = value;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Boolean getDeleted() {
      return this.deleted;
   }

   public void setDeleted(Boolean value) {
      this.deleted = value;
   }

   public Long getMainUpdateCnt() {
      return this.mainUpdateCnt;
   }

   public void setMainUpdateCnt(Long value) {
      this.mainUpdateCnt = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Because both counters are compared, two rows that agree on tenant, master code, contact and
    * deleted flag but whose counters differ are reported unequal. The method returns false at the
    * first mismatch, and vo must be non-null.
    */
   public boolean isEqual(ContactMaster vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getMasterCd(), vo.getMasterCd())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getDeleted(), vo.getDeleted())) {
         return false;
      }
      if (!Utils.equals(this.getMainUpdateCnt(), vo.getMainUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      return true;
   }

   /**
    * Copies both counters along with the data fields, so to carries from's counter values
    * afterwards; this is not used.
    */
   public void copy(ContactMaster to, ContactMaster from) {
      to.setTenantNo(from.getTenantNo());
      to.setMasterCd(from.getMasterCd());
      to.setContactNo(from.getContactNo());
      to.setDeleted(from.getDeleted());
      to.setMainUpdateCnt(from.getMainUpdateCnt());
      to.setUpdateCnt(from.getUpdateCnt());
   }

   /**
    * Builds two segments, tenant then master code, joined by one semicolon. contactNo, deleted and
    * the counters are excluded, so they can change without altering the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getMasterCd());
      return key;
   }

}
