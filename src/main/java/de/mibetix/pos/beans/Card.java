/*
 * Holds one card for a tenant: a card code, a card UID and a condition code, exposed through plain
 * getters and setters. getKey identifies the row by tenant and card code only, whereas isEqual
 * compares all four fields. copy transfers the four fields between two given instances.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Card extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String cardCd;
   private String cardUid;
   private String conditionCd;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getCardCd() {
      return this.cardCd;
   }

   public void setCardCd(String value) {
      this.cardCd = value;
   }

   public String getCardUid() {
      return this.cardUid;
   }

   public void setCardUid(String value) {
      this.cardUid = value;
   }

   public String getConditionCd() {
      return this.conditionCd;
   }

   public void setConditionCd(String value) {
      this.conditionCd = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Stops at the first differing field. A null vo causes a NullPointerException at the first
    * getter call.
    */
   public boolean isEqual(Card vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCardCd(), vo.getCardCd())) {
         return false;
      }
      if (!Utils.equals(this.getCardUid(), vo.getCardUid())) {
         return false;
      }
      if (!Utils.equals(this.getConditionCd(), vo.getConditionCd())) {
         return false;
      }
      return true;
   }

   public void copy(Card to, Card from) {
      to.setTenantNo(from.getTenantNo());
      to.setCardCd(from.getCardCd());
      to.setCardUid(from.getCardUid());
      to.setConditionCd(from.getConditionCd());
   }

   /**
    * Builds two segments separated by one semicolon. cardUid and conditionCd are not part of the
    * key, so two rows with the same tenant and code but different UIDs produce the same key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCardCd());
      return key;
   }

}
