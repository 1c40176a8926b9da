/*
 * Holds only a tenant number in a TRow bean, and getKey, isEqual and copy each work on that single
 * field. Any two instances with the same tenant number therefore give the same key and compare
 * equal.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class GroupMember extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(GroupMember vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      return true;
   }

   public void copy(GroupMember to, GroupMember from) {
      to.setTenantNo(from.getTenantNo());
   }

   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      return key;
   }

}
