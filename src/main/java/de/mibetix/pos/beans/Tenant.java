/*
 * Holds one tenant row with its number and name. getKey uses tenantNo alone, while isEqual and
 * copy also cover tenantNm.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Tenant extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String tenantNm;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getTenantNm() {
      return this.tenantNm;
   }

   public void setTenantNm(String value) {
      this.tenantNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(Tenant vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getTenantNm(), vo.getTenantNm())) {
         return false;
      }
      return true;
   }

   public void copy(Tenant to, Tenant from) {
      to.setTenantNo(from.getTenantNo());
      to.setTenantNm(from.getTenantNm());
   }

   /**
    * Single-part key with no separator: the result is just getKeyMember applied to tenantNo, so
    * renaming a tenant leaves the key unchanged.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      return key;
   }

}
