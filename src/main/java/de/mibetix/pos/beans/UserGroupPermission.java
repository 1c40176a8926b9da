/*
 * Holds one permission entry of a user group within a tenant as a mutable row on top of TRow.
 * getKey uses tenantNo, userGroupCd and permissionCd and leaves out permissionNm. isEqual and copy
 * cover all four fields.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class UserGroupPermission extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String userGroupCd;
   private String permissionCd;
   /**
    * Outside the key, so changing it keeps the row's key but makes isEqual report a difference.
    */
   private String permissionNm;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getUserGroupCd() {
      return this.userGroupCd;
   }

   public void setUserGroupCd(String value) {
      this.userGroupCd = value;
   }

   public String getPermissionCd() {
      return this.permissionCd;
   }

   public void setPermissionCd(String value) {
      this.permissionCd = value;
   }

   public String getPermissionNm() {
      return this.permissionNm;
   }

   public void setPermissionNm(String value) {
      this.permissionNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first field, in declaration order, that Utils.equals reports as
    * different. A null vo throws NullPointerException.
    */
   public boolean isEqual(UserGroupPermission vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getUserGroupCd(), vo.getUserGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getPermissionCd(), vo.getPermissionCd())) {
         return false;
      }
      if (!Utils.equals(this.getPermissionNm(), vo.getPermissionNm())) {
         return false;
      }
      return true;
   }

   public void copy(UserGroupPermission to, UserGroupPermission from) {
      to.setTenantNo(from.getTenantNo());
      to.setUserGroupCd(from.getUserGroupCd());
      to.setPermissionCd(from.getPermissionCd());
      to.setPermissionNm(from.getPermissionNm());
   }

   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getUserGroupCd());
      key += ";" + this.getKeyMember(getPermissionCd());
      return key;
   }

}
