/*
 * Holds one condition definition per tenant as a TRow subclass, carrying a name, a
 * serial-number-card flag and an expiry text besides its code. getKey uses only tenant and
 * condition code, while isEqual also compares the name, the flag and the expiry. An edited
 * condition therefore keeps its key but no longer equals its earlier state, and copy carries all
 * five fields across.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Condition extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String conditionCd;
   private String conditionNm;
   /**
    * A boxed Boolean, so it can hold null as well as true or false, and isEqual compares it
    * through Utils.equals like every other field.
    */
   private Boolean cardWithSerialNumber;
   private String expiry;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getConditionCd() {
      return this.conditionCd;
   }

   public void setConditionCd(String value) {
      this.conditionCd = value;
   }

   public String getConditionNm() {
      return this.conditionNm;
   }

   public void setConditionNm(String value) {
      this.conditionNm = value;
   }

   public Boolean getCardWithSerialNumber() {
      return this.cardWithSerialNumber;
   }

   public void setCardWithSerialNumber(Boolean value) {
      this.cardWithSerialNumber = value;
   }

   public String getExpiry() {
      return this.expiry;
   }

   public void setExpiry(String value) {
      this.expiry = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the five fields in declaration order and stops at the first one that differs; vo must
    * be non-null, because its getters are called directly.
    */
   public boolean isEqual(Condition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getConditionCd(), vo.getConditionCd())) {
         return false;
      }
      if (!Utils.equals(this.getConditionNm(), vo.getConditionNm())) {
         return false;
      }
      if (!Utils
         .equals(this.getCardWithSerialNumber(), vo.getCardWithSerialNumber())) {
         return false;
      }
      if (!Utils.equals(this.getExpiry(), vo.getExpiry())) {
         return false;
      }
      return true;
   }

   public void copy(Condition to, Condition from) {
      to.setTenantNo(from.getTenantNo());
      to.setConditionCd(from.getConditionCd());
      to.setConditionNm(from.getConditionNm());
      to.setCardWithSerialNumber(from.getCardWithSerialNumber());
      to.setExpiry(from.getExpiry());
   }

   /**
    * The key is tenant followed by condition code; for example, tenant 1 and code X give 1;X when
    * getKeyMember renders them unchanged.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getConditionCd());
      return key;
   }

}
