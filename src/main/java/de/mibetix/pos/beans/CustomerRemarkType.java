/*
 * Holds a customer remark type for a tenant and POS code: an Integer ID and a display name, each
 * with plain accessors. getKey identifies it by tenant, POS code and ID, and isEqual also compares
 * the name, so a renamed type keeps its key but is unequal to the old row. copy transfers all four
 * fields between two given instances.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CustomerRemarkType extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer customerRemarkTypeId;
   private String customerRemarkTypeNm;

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

   public Integer getCustomerRemarkTypeId() {
      return this.customerRemarkTypeId;
   }

   public void setCustomerRemarkTypeId(Integer value) {
      this.customerRemarkTypeId = value;
   }

   public String getCustomerRemarkTypeNm() {
      return this.customerRemarkTypeNm;
   }

   public void setCustomerRemarkTypeNm(String value) {
      this.customerRemarkTypeNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Stops at the first of the four fields that differs. vo must not be null, because its getters
    * are called without a check.
    */
   public boolean isEqual(CustomerRemarkType vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerRemarkTypeId(), vo.getCustomerRemarkTypeId())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerRemarkTypeNm(), vo.getCustomerRemarkTypeNm())) {
         return false;
      }
      return true;
   }

   /**
    * Works only on its arguments; this is not read or changed, and values are assigned by
    * reference.
    */
   public void copy(CustomerRemarkType to, CustomerRemarkType from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCustomerRemarkTypeId(from.getCustomerRemarkTypeId());
      to.setCustomerRemarkTypeNm(from.getCustomerRemarkTypeNm());
   }

   /**
    * Builds three segments joined by two semicolons: tenant, POS code, remark type ID. The name is
    * not part of the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCustomerRemarkTypeId());
      return key;
   }

}
