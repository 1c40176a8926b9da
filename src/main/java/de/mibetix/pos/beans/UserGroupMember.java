package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class UserGroupMember extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String loginNm;
   private String userGroupCd;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getLoginNm() {
      return this.loginNm;
   }

   public void setLoginNm(String value) {
      this.loginNm = value;
   }

   public String getUserGroupCd() {
      return this.userGroupCd;
   }

   public void setUserGroupCd(String value) {
      this.userGroupCd = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(UserGroupMember vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getLoginNm(), vo.getLoginNm())) {
         return false;
      }
      if (!Utils.equals(this.getUserGroupCd(), vo.getUserGroupCd())) {
         return false;
      }
      return true;
   }

   public void copy(UserGroupMember to, UserGroupMember from) {
      to.setTenantNo(from.getTenantNo());
      to.setLoginNm(from.getLoginNm());
      to.setUserGroupCd(from.getUserGroupCd());
   }

   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      return key;
   }

}
