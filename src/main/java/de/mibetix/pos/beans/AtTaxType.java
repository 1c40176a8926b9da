/*
 * A table row bean, built on TRow, for a tenant's tax code and its AtTaxType value. isEqual
 * compares all three fields, and copy moves them from one instance to another. getKey identifies a
 * row by tenant and tax code only, so rows that differ only in the type value share a key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class AtTaxType extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String taxCd;
   private Integer atTaxType;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getTaxCd() {
      return this.taxCd;
   }

   public void setTaxCd(String value) {
      this.taxCd = value;
   }

   public Integer getAtTaxType() {
      return this.atTaxType;
   }

   public void setAtTaxType(Integer value) {
      this.atTaxType = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares field by field with Utils.equals and returns false at the first difference.
    */
   public boolean isEqual(AtTaxType vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getTaxCd(), vo.getTaxCd())) {
         return false;
      }
      if (!Utils.equals(this.getAtTaxType(), vo.getAtTaxType())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all three fields through the setters; this instance is not used.
    */
   public void copy(AtTaxType to, AtTaxType from) {
      to.setTenantNo(from.getTenantNo());
      to.setTaxCd(from.getTaxCd());
      to.setAtTaxType(from.getAtTaxType());
   }

   /**
    * Builds <tenant>;<tax code> from getKeyMember of each part; the empty start string keeps the
    * first member free of a leading separator.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getTaxCd());
      return key;
   }

}
