/*
 * Holds one login account row: tenant, login name and password. getKey is tenantNo;loginNm, while
 * isEqual and copy include password as well. Two rows for the same login with different password
 * values therefore have equal keys but are unequal.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class User extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String loginNm;
   /**
    * Stored and compared exactly as given; nothing in this class transforms it.
    */
   private String password;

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

   public String getPassword() {
      return this.password;
   }

   public void setPassword(String value) {
      this.password = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(User vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getLoginNm(), vo.getLoginNm())) {
         return false;
      }
      if (!Utils.equals(this.getPassword(), vo.getPassword())) {
         return false;
      }
      return true;
   }

   public void copy(User to, User from) {
      to.setTenantNo(from.getTenantNo());
      to.setLoginNm(from.getLoginNm());
      to.setPassword(from.getPassword());
   }

   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getLoginNm());
      return key;
   }

}
