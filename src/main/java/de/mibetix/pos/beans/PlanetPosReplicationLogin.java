/*
 * Holds a two-field TRow row, tenantNo and posCd, with getters and setters. The two fields are
 * both all of the data and the whole key, so isEqual, copy and getKey all work on the same pair.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PlanetPosReplicationLogin extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;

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

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Two Utils.equals checks, tenantNo first; a null vo throws NullPointerException.
    */
   public boolean isEqual(PlanetPosReplicationLogin vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      return true;
   }

   public void copy(PlanetPosReplicationLogin to, PlanetPosReplicationLogin from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
   }

   /**
    * Uses the same two members that isEqual compares, joined by one semicolon.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      return key;
   }

}
