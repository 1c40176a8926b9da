/*
 * Holds one property name and value for an e-cash transaction as a row object, with one getter and
 * setter per column. isEqual compares all six columns, copy transfers all six from one instance to
 * another, and getKey builds an identity string from every column except propertyValue.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class EcashTransactionProperty extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String ecashTerminalCd;
   private Integer ecashTransactionId;
   private String propertyName;
   private String propertyValue;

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

   public String getEcashTerminalCd() {
      return this.ecashTerminalCd;
   }

   public void setEcashTerminalCd(String value) {
      this.ecashTerminalCd = value;
   }

   public Integer getEcashTransactionId() {
      return this.ecashTransactionId;
   }

   public void setEcashTransactionId(Integer value) {
      this.ecashTransactionId = value;
   }

   public String getPropertyName() {
      return this.propertyName;
   }

   public void setPropertyName(String value) {
      this.propertyName = value;
   }

   public String getPropertyValue() {
      return this.propertyValue;
   }

   public void setPropertyValue(String value) {
      this.propertyValue = value;
   }

   /**
    * Only calls the superclass clone, so how deep the copy goes is decided there; the override
    * exists to make clone public on this type.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the columns in declared order and returns false at the first mismatch, through
    * Utils.equals. vo must be non-null, because its getters are called directly and a null
    * argument throws NullPointerException.
    */
   public boolean isEqual(EcashTransactionProperty vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTerminalCd(), vo.getEcashTerminalCd())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTransactionId(), vo.getEcashTransactionId())) {
         return false;
      }
      if (!Utils.equals(this.getPropertyName(), vo.getPropertyName())) {
         return false;
      }
      if (!Utils.equals(this.getPropertyValue(), vo.getPropertyValue())) {
         return false;
      }
      return true;
   }

   /**
    * Does not read or change this; it overwrites every column of to with the matching value of
    * from. Both arguments must be non-null.
    */
   public void copy(EcashTransactionProperty to, EcashTransactionProperty from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setEcashTerminalCd(from.getEcashTerminalCd());
      to.setEcashTransactionId(from.getEcashTransactionId());
      to.setPropertyName(from.getPropertyName());
      to.setPropertyValue(from.getPropertyValue());
   }

   /**
    * Joins the getKeyMember forms of five columns with ";", so the key always has four separators.
    * propertyValue is left out, so two rows that differ only in value share a key while isEqual
    * still calls them unequal.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getEcashTerminalCd());
      key += ";" + this.getKeyMember(getEcashTransactionId());
      key += ";" + this.getKeyMember(getPropertyName());
      return key;
   }

}
