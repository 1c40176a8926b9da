/*
 * Plain serializable holder of the link between a local contact number and a planet master code,
 * with three counters. It has no logic, and every field is a wrapper type, so unset values read as
 * null rather than 0 or false.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// The planet link of a local contact to its planet main contact (master code), with the planet update counters.
public class JSPlanetContactMaster implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String masterCd;
   private Integer contactNo;
   /**
    * These two counters are stored apart from updateCnt. Nothing in this class compares or
    * advances any of them.
    */
   private Long mainContactUpdateCnt;
   private Long mainCustomerRoleUpdateCnt;
   /**
    * As a Boolean wrapper this has null as a third state besides true and false, and unboxing it
    * while unset throws NullPointerException.
    */
   private Boolean deleted;
   private Long updateCnt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String masterCd) {
      this.masterCd = masterCd;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer contactNo) {
      this.contactNo = contactNo;
   }

   public Long getMainContactUpdateCnt() {
      return this.mainContactUpdateCnt;
   }

   public void setMainContactUpdateCnt(Long mainContactUpdateCnt) {
      this.mainContactUpdateCnt = mainContactUpdateCnt;
   }

   public Long getMainCustomerRoleUpdateCnt() {
      return this.mainCustomerRoleUpdateCnt;
   }

   public void setMainCustomerRoleUpdateCnt(Long mainCustomerRoleUpdateCnt) {
      this.mainCustomerRoleUpdateCnt = mainCustomerRoleUpdateCnt;
   }

   public Boolean getDeleted() {
      return this.deleted;
   }

   public void setDeleted(Boolean deleted) {
      this.deleted = deleted;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long updateCnt) {
      this.updateCnt = updateCnt;
   }
}
