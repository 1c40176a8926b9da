/*
 * Holds one row linking a masterCd to a contactNo in a TRow subclass, together with three Long
 * counters. getKey identifies the row by tenantNo, posCd and masterCd. contactNo and the counters
 * stay outside the key, while isEqual compares all seven values and copy transfers all seven. Rows
 * with the same masterCd but different contact numbers or counters therefore share a key but are
 * not equal.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PlanetContactMaster extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String masterCd;
   /**
    * Not part of the key: two rows with the same tenantNo, posCd and masterCd produce the same key
    * whatever their contactNo.
    */
   private Integer contactNo;
   /**
    * Three separate counters, none of them in the key. isEqual compares each one, so a change in
    * any single counter makes two otherwise identical rows unequal.
    */
   private Long mainContactUpdateCnt;
   private Long mainCustomerRoleUpdateCnt;
   private Long updateCnt;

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

   public Long getMainContactUpdateCnt() {
      return this.mainContactUpdateCnt;
   }

   public void setMainContactUpdateCnt(Long value) {
      this.mainContactUpdateCnt = value;
   }

   public Long getMainCustomerRoleUpdateCnt() {
      return this.mainCustomerRoleUpdateCnt;
   }

   public void setMainCustomerRoleUpdateCnt(Long value) {
      this.mainCustomerRoleUpdateCnt = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   /**
    * Delegates to the TRow superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the three key values first and the three counters last, returning false at the first
    * mismatch. vo must be non-null.
    */
   public boolean isEqual(PlanetContactMaster vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getMasterCd(), vo.getMasterCd())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getMainContactUpdateCnt(), vo.getMainContactUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getMainCustomerRoleUpdateCnt(), vo.getMainCustomerRoleUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all seven values, including all three counters, from the from argument to the to
    * argument. This instance is not used.
    */
   public void copy(PlanetContactMaster to, PlanetContactMaster from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setMasterCd(from.getMasterCd());
      to.setContactNo(from.getContactNo());
      to.setMainContactUpdateCnt(from.getMainContactUpdateCnt());
      to.setMainCustomerRoleUpdateCnt(from.getMainCustomerRoleUpdateCnt());
      to.setUpdateCnt(from.getUpdateCnt());
   }

   /**
    * Three members, two separators, with the String members posCd and masterCd around the middle.
    * contactNo is left out.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getMasterCd());
      return key;
   }

}
