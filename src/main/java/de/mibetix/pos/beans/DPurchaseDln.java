/*
 * Holds one row of seven nullable values as a TRow subclass, accessed through plain getters and
 * setters. isEqual compares all seven values, and copy transfers them from one instance to
 * another. getKey builds a three-part semicolon-joined key from tenantNo, posCd and purchaseDlnId
 * only.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class DPurchaseDln extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseDlnId;
   private Integer businessunitNo;
   private Integer companyNo;
   /**
    * Boolean wrapper, so it can be null, true or false. Using getDeleted() directly in an if
    * statement unboxes it and throws NullPointerException when it is null.
    */
   private Boolean deleted;
   private Integer departmentNo;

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

   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }

   public void setPurchaseDlnId(Integer value) {
      this.purchaseDlnId = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Boolean getDeleted() {
      return this.deleted;
   }

   public void setDeleted(Boolean value) {
      this.deleted = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the seven values in declaration order and stops at the first mismatch. vo must be
    * non-null because its getters are called without a check.
    */
   public boolean isEqual(DPurchaseDln vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnId(), vo.getPurchaseDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDeleted(), vo.getDeleted())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      return true;
   }

   /**
    * Works only on its two arguments and never on this. It assigns all seven values, so nothing in
    * to survives the call.
    */
   public void copy(DPurchaseDln to, DPurchaseDln from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseDlnId(from.getPurchaseDlnId());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDeleted(from.getDeleted());
      to.setDepartmentNo(from.getDepartmentNo());
   }

   /**
    * Builds getKeyMember(tenantNo) + ";" + getKeyMember(posCd) + ";" +
    * getKeyMember(purchaseDlnId). businessunitNo, companyNo, deleted and departmentNo do not
    * affect the result, so setting deleted to true leaves the key as it was.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseDlnId());
      return key;
   }

}
