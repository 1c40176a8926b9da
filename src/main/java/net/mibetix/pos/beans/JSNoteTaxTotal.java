/*
 * Carries the per-tax-code totals of a sales note to the front end. Either static mapper copies
 * the key, tax and price fields from one of two source bean types into a new instance. The Desc
 * text fields are filled afterwards by doubleValuesToString, which reads the Double fields as they
 * stand at that moment. Nothing keeps the two groups in step, so a later change to a price leaves
 * its Desc text stale until doubleValuesToString runs again.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInvTaxTotal;
import de.mibetix.pos.beans.SalesInvTaxTotal;

import java.io.Serializable;

import net.ixvavel.tools.DoubleUtils;

// The total of one tax code of a sales note, as the front end sees it.
public class JSNoteTaxTotal implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * Key fields, copied unchanged from the source bean by both mappers.
    */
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
   /**
    * Text forms of the four Double fields. No mapper sets them, so they stay null until
    * doubleValuesToString or their own setters run.
    */
   private String taxRatePercentDesc;
   private String totalGrossPriceDesc;
   private String totalNetPriceDesc;
   private String totalTaxPriceDesc;

   /**
    * Copies ten fields one by one from tt, and a null tt throws NullPointerException at the first
    * getter. The Desc fields are left null, so callers that need the text must call
    * doubleValuesToString next.
    */
   public static JSNoteTaxTotal dSalesInvTaxTotalToJsNoteTaxTotal(DSalesInvTaxTotal tt) {
      JSNoteTaxTotal js = new JSNoteTaxTotal();
      js.setTenantNo(tt.getTenantNo());
      js.setPosCd(tt.getPosCd());
      js.setSalesInvId(tt.getSalesInvId());
      js.setTaxCd(tt.getTaxCd());
      js.setTaxDesc(tt.getTaxDesc());
      js.setTaxNm(tt.getTaxNm());
      js.setTaxRatePercent(tt.getTaxRatePercent());
      js.setTotalGrossPrice(tt.getTotalGrossPrice());
      js.setTotalNetPrice(tt.getTotalNetPrice());
      js.setTotalTaxPrice(tt.getTotalTaxPrice());
      return js;
   }

   /**
    * Does the same field-by-field copy as the other mapper, but from SalesInvTaxTotal. A field
    * added to this class must be added to both mappers, or one source type will leave it null.
    */
   public static JSNoteTaxTotal salesInvTaxTotalToJsNoteTaxTotal(SalesInvTaxTotal tt) {
      JSNoteTaxTotal js = new JSNoteTaxTotal();
      js.setTenantNo(tt.getTenantNo());
      js.setPosCd(tt.getPosCd());
      js.setSalesInvId(tt.getSalesInvId());
      js.setTaxCd(tt.getTaxCd());
      js.setTaxDesc(tt.getTaxDesc());
      js.setTaxNm(tt.getTaxNm());
      js.setTaxRatePercent(tt.getTaxRatePercent());
      js.setTotalGrossPrice(tt.getTotalGrossPrice());
      js.setTotalNetPrice(tt.getTotalNetPrice());
      js.setTotalTaxPrice(tt.getTotalTaxPrice());
      return js;
   }

   /**
    * Hands each Double with a fallback text to DoubleUtils: the rate goes through
    * percentDefaultIfNull with "0", and the three prices go through defaultIfNull with "0,00".
    * Call it only after all four Doubles are final, because the results are stored and not
    * recomputed on each get.
    */
   public void doubleValuesToString() {
      this.setTaxRatePercentDesc(DoubleUtils.percentDefaultIfNull(this.getTaxRatePercent(), "0"));
      this.setTotalGrossPriceDesc(DoubleUtils.defaultIfNull(this.getTotalGrossPrice(), "0,00"));
      this.setTotalNetPriceDesc(DoubleUtils.defaultIfNull(this.getTotalNetPrice(), "0,00"));
      this.setTotalTaxPriceDesc(DoubleUtils.defaultIfNull(this.getTotalTaxPrice(), "0,00"));
   }

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public String getTaxCd() {
      return this.taxCd;
   }

   public void setTaxCd(String taxCd) {
      this.taxCd = taxCd;
   }

   public String getTaxDesc() {
      return this.taxDesc;
   }

   public void setTaxDesc(String taxDesc) {
      this.taxDesc = taxDesc;
   }

   public String getTaxNm() {
      return this.taxNm;
   }

   public void setTaxNm(String taxNm) {
      this.taxNm = taxNm;
   }

   public Double getTaxRatePercent() {
      return this.taxRatePercent;
   }

   public void setTaxRatePercent(Double taxRatePercent) {
      this.taxRatePercent = taxRatePercent;
   }

   public Double getTotalGrossPrice() {
      return this.totalGrossPrice;
   }

   public void setTotalGrossPrice(Double totalGrossPrice) {
      this.totalGrossPrice = totalGrossPrice;
   }

   public Double getTotalNetPrice() {
      return this.totalNetPrice;
   }

   public void setTotalNetPrice(Double totalNetPrice) {
      this.totalNetPrice = totalNetPrice;
   }

   public Double getTotalTaxPrice() {
      return this.totalTaxPrice;
   }

   public void setTotalTaxPrice(Double totalTaxPrice) {
      this.totalTaxPrice = totalTaxPrice;
   }

   public String getTaxRatePercentDesc() {
      return this.taxRatePercentDesc;
   }

   public void setTaxRatePercentDesc(String taxRatePercentDesc) {
      this.taxRatePercentDesc = taxRatePercentDesc;
   }

   public String getTotalGrossPriceDesc() {
      return this.totalGrossPriceDesc;
   }

   public void setTotalGrossPriceDesc(String totalGrossPriceDesc) {
      this.totalGrossPriceDesc = totalGrossPriceDesc;
   }

   public String getTotalNetPriceDesc() {
      return this.totalNetPriceDesc;
   }

   public void setTotalNetPriceDesc(String totalNetPriceDesc) {
      this.totalNetPriceDesc = totalNetPriceDesc;
   }

   public String getTotalTaxPriceDesc() {
      return this.totalTaxPriceDesc;
   }

   public void setTotalTaxPriceDesc(String totalTaxPriceDesc) {
      this.totalTaxPriceDesc = totalTaxPriceDesc;
   }
}
