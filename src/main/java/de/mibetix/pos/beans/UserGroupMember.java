/*
 * Links a login name to a user group within a tenant. All three fields form the key, so getKey,
 * isEqual and copy cover the same set. A membership row has no further data that could change
 * without changing its key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class UserGroupMember extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String userGroupCd;
   private String loginNm;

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

   public String getLoginNm() {
      return this.loginNm;
   }

   public void setLoginNm(String value) {
      this.loginNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(UserGroupMember vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getUserGroupCd(), vo.getUserGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getLoginNm(), vo.getLoginNm())) {
         return false;
      }
      return true;
   }

   public void copy(UserGroupMember to, UserGroupMember from) {
      to.setTenantNo(from.getTenantNo());
      to.setUserGroupCd(from.getUserGroupCd());
      to.setLoginNm(from.getLoginNm());
   }

   /**
    * Key in the order tenantNo, userGroupCd, loginNm; parts rendered as 1, g and u give 1;g;u.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getUserGroupCd());
      key += ";" + this.getKeyMember(getLoginNm());
      return key;
   }

}
