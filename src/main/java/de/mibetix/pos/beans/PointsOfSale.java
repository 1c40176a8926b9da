/*
 * Holds one row with tenantNo, posCd, locationNo and posNm as a TRow subclass. getKey is built
 * from tenantNo and posCd only. isEqual and copy also include locationNo and posNm, so changing
 * either of those leaves the key unchanged but makes isEqual return false.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PointsOfSale extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer locationNo;
   private String posNm;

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

   public Integer getLocationNo() {
      return this.locationNo;
   }

   public void setLocationNo(Integer value) {
      this.locationNo = value;
   }

   public String getPosNm() {
      return this.posNm;
   }

   public void setPosNm(String value) {
      this.posNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Four Utils.equals checks in declaration order, returning false at the first that fails; a
    * null vo throws NullPointerException.
    */
   public boolean isEqual(PointsOfSale vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getLocationNo(), vo.getLocationNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosNm(), vo.getPosNm())) {
         return false;
      }
      return true;
   }

   public void copy(PointsOfSale to, PointsOfSale from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setLocationNo(from.getLocationNo());
      to.setPosNm(from.getPosNm());
   }

   /**
    * Joins getKeyMember(tenantNo) and getKeyMember(posCd) with a semicolon; PosDrawer and
    * PosDayClosure keys start with the same two members.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      return key;
   }

}
