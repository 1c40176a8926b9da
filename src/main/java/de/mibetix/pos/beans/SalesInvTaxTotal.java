/*
 * Holds one tax-total row in nullable wrapper fields behind plain getters and setters, on top of
 * the row base class TRow. getKey builds an identity string from tenantNo, posCd, salesInvId and
 * taxCd, while isEqual compares all ten fields. Two rows can therefore share a key and still
 * differ under isEqual, for example when only a price total changed. copy moves every field from
 * one instance to another, and clone hands off to the base class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesInvTaxTotal extends net.obj.transaction.TRow {

   /**
    * Fixed at 1 so that serialized instances stay readable after recompiling. Changing it makes
    * earlier serialized forms fail to deserialize with InvalidClassException.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer salesInvId;
   private String taxCd;
   private String taxDesc;
   private String taxNm;
   private Double taxRatePercent;
   private Double totalGrossPrice;
   private Double totalNetPrice;
   private Double totalTaxPrice;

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

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer value) {
      this.salesInvId = value;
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

   public Double getTotalGrossPrice() {
      return this.totalGrossPrice;
   }

   public void setTotalGrossPrice(Double value) {
      this.totalGrossPrice = value;
   }

   public Double getTotalNetPrice() {
      return this.totalNetPrice;
   }

   public void setTotalNetPrice(Double value) {
      this.totalNetPrice = value;
   }

   public Double getTotalTaxPrice() {
      return this.totalTaxPrice;
   }

   public void setTotalTaxPrice(Double value) {
      this.totalTaxPrice = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the ten fields in declaration order through Utils.equals and returns false at the
    * first mismatch, so later fields are not read. A null vo throws NullPointerException at its
    * first getter call.
    */
   public boolean isEqual(SalesInvTaxTotal vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesInvId(), vo.getSalesInvId())) {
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
      if (!Utils.equals(this.getTotalGrossPrice(), vo.getTotalGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getTotalNetPrice(), vo.getTotalNetPrice())) {
         return false;
      }
      if (!Utils.equals(this.getTotalTaxPrice(), vo.getTotalTaxPrice())) {
         return false;
      }
      return true;
   }

   /**
    * Reads and writes only its two arguments and never this, so any instance can serve as the
    * receiver. Each field is assigned by reference through the plain setters.
    */
   public void copy(SalesInvTaxTotal to, SalesInvTaxTotal from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesInvId(from.getSalesInvId());
      to.setTaxCd(from.getTaxCd());
      to.setTaxDesc(from.getTaxDesc());
      to.setTaxNm(from.getTaxNm());
      to.setTaxRatePercent(from.getTaxRatePercent());
      to.setTotalGrossPrice(from.getTotalGrossPrice());
      to.setTotalNetPrice(from.getTotalNetPrice());
      to.setTotalTaxPrice(from.getTotalTaxPrice());
   }

   /**
    * Joins four members with ";" between them, giving the shape tenant;pos;invoice;taxCd with
    * three separators. Tax description, name, rate and the three totals stay out of the key, so
    * editing them never changes it.
    */
   public String getKey() {
      String key = "";
      // The first member has no leading separator, and each later one is prefixed with ";".
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getSalesInvId());
      key += ";" + this.getKeyMember(getTaxCd());
      return key;
   }

}
