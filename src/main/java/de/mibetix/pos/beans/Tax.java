/*
 * Holds one tax definition as a mutable row on top of TRow: code, name, description, a rate and a
 * validity range. getKey identifies a row by tenantNo, companyNo and taxCd only, so validFrom and
 * validTo are not part of the key. isEqual and copy cover all eight fields. No method here checks
 * the rate, checks that validFrom precedes validTo, or applies the range to any date.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class Tax extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private String taxCd;
   private String taxDesc;
   private String taxNm;
   private Double taxRatePercent;
   /**
    * validFrom and validTo are mutable Date objects. copy passes them by reference, so both rows
    * share the same instances afterwards.
    */
   private Date validFrom;
   private Date validTo;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public String getTaxCd() {
      return this.taxCd;
   }

   public void setTaxCd(String value) {
      this.taxCd = value;
   }

   public String getTaxDesc() {
      return this.taxDesc;
   }

   public void setTaxDesc(String value) {
      this.taxDesc = value;
   }

   public String getTaxNm() {
      return this.taxNm;
   }

   public void setTaxNm(String value) {
      this.taxNm = value;
   }

   public Double getTaxRatePercent() {
      return this.taxRatePercent;
   }

   public void setTaxRatePercent(Double value) {
      this.taxRatePercent = value;
   }

   public Date getValidFrom() {
      return this.validFrom;
   }

   public void setValidFrom(Date value) {
      this.validFrom = value;
   }

   public Date getValidTo() {
      return this.validTo;
   }

   public void setValidTo(Date value) {
      this.validTo = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all eight fields in declaration order and stops at the first difference. A null vo
    * throws NullPointerException.
    */
   public boolean isEqual(Tax vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getTaxCd(), vo.getTaxCd())) {
         return false;
      }
      if (!Utils.equals(this.getTaxDesc(), vo.getTaxDesc())) {
         return false;
      }
      if (!Utils.equals(this.getTaxNm(), vo.getTaxNm())) {
         return false;
      }
      if (!Utils.equals(this.getTaxRatePercent(), vo.getTaxRatePercent())) {
         return false;
      }
      if (!Utils.equals(this.getValidFrom(), vo.getValidFrom())) {
         return false;
      }
      if (!Utils.equals(this.getValidTo(), vo.getValidTo())) {
         return false;
      }
      return true;
   }

   public void copy(Tax to, Tax from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setTaxCd(from.getTaxCd());
      to.setTaxDesc(from.getTaxDesc());
      to.setTaxNm(from.getTaxNm());
      to.setTaxRatePercent(from.getTaxRatePercent());
      to.setValidFrom(from.getValidFrom());
      to.setValidTo(from.getValidTo());
   }

   /**
    * Key of tenantNo, companyNo and taxCd joined by semicolons. Two rows for the same code with
    * different validity ranges get the same key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getTaxCd());
      return key;
   }

}
