package de.mibetix.pos.beans;

import net.obj.util.Utils;

/**
 * Holds one row linking a masterCd to a contactNo and a customerNo in a TRow subclass, together
 * with a Long counter and a deleted flag. getKey identifies the row by tenantNo, posCd, companyNo
 * and masterCd. contactNo, customerNo, the counter and the flag stay outside the key, while
 * isEqual compares all eight values and copy transfers all eight. A masterCd that is reassigned to
 * another customer or marked deleted keeps its key but no longer compares equal.
 */
public class PlanetCustomerMaster extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   /**
    * Counter outside the key. isEqual compares it and copy transfers it.
    */
   private Long updateCnt;
   private String masterCd;
   /**
    * contactNo and customerNo are not in the key, so the same masterCd under the same tenant,
    * posCd and company yields one key whatever contact or customer it points to.
    */
   private Integer contactNo;
   private Integer customerNo;
   /**
    * Boxed Boolean, so it can be null, TRUE or FALSE. It is not in the key, so a deleted row and a
    * live row with the same key values share a key string.
    */
   private Boolean deleted;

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

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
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

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public Boolean getDeleted() {
      return this.deleted;
   }

   public void setDeleted(Boolean value) {
      this.deleted = value;
   }

   /**
    * Delegates to the TRow superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all eight values in declaration order and returns false at the first mismatch, which
    * can be in a non-key value such as customerNo or deleted. vo must be non-null.
    */
   public boolean isEqual(PlanetCustomerMaster vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getMasterCd(), vo.getMasterCd())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getDeleted(), vo.getDeleted())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all eight values from the from argument to the to argument, including the counter and
    * the deleted flag. This instance is not involved.
    */
   public void copy(PlanetCustomerMaster to, PlanetCustomerMaster from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setUpdateCnt(from.getUpdateCnt());
      to.setMasterCd(from.getMasterCd());
      to.setContactNo(from.getContactNo());
      to.setCustomerNo(from.getCustomerNo());
      to.setDeleted(from.getDeleted());
   }

   /**
    * Four members joined by three semicolons. masterCd comes last, after companyNo, and the
    * counter declared between them is skipped.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getMasterCd());
      return key;
   }

}
