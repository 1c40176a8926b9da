/*
 * Gathers a voucher card, its extension record, a current value, a business unit and a currency
 * symbol, and renders them through toXML as a standalone XML document for the print form. A null
 * card, extension record or business unit drops its whole group of tags. A null value or symbol
 * still yields an empty element. The three address lines are composed from the business unit's
 * name, street, and country, postal code and city, with any missing part treated as empty text.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.SalesVoucherCard;
import de.mibetix.pos.beans.SalesVoucherCardsExt;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.obj.util.Utils;

// A voucher card with its current value and the business unit it is printed for; toXML() feeds the print form.
public class VRVoucherCard implements Serializable {

   private static final long serialVersionUID = 1L;
   private SalesVoucherCard salesVoucherCard;
   private SalesVoucherCardsExt salesVoucherCardsExt;
   private Double currentValue;
   private Businessunit businessunit;
   private String departmentCurrencySymbol;

   /**
    * Maps null to def so that the string concatenations below never produce the text "null".
    */
   private static String coalesce(String value, String def) {
      return value == null ? def : value;
   }

   /**
    * Filled elements are followed by CRLF, empty elements are not.
    */
   private static void addTag(StringBuffer buf, String tagName, Object value) {
      if (value == null) {
         buf.append("<").append(tagName).append("/>");
      } else {
         buf.append("<").append(tagName).append(">").append(Utils.quoteXML(value.toString())).append("</").append(tagName).append(">\r\n");
      }
   }

   private String getBusinessunitAdr1() {
      // Example: name1 "Shop" and name2 null give "Shop " trimmed to "Shop". Both null give "",
      // which is not null, so an open and close tag pair with no text is written rather than a
      // self-closing tag.
      return (coalesce(this.businessunit.getBuNm1(), "") + " " + coalesce(this.businessunit.getBuNm2(), "")).trim();
   }

   private String getBusinessunitAdr3() {
      // Trimming after each join keeps single spaces when a part is missing. Country "DE", postal
      // code null and city "Berlin" give "DE", then "DE", then "DE Berlin". A null country with
      // postal code "12345" starts the line at "12345".
      String s = coalesce(this.businessunit.getBuCountryCd(), "");
      s = (s + " " + coalesce(this.businessunit.getBuPostalCd(), "")).trim();
      return (s + " " + coalesce(this.businessunit.getBuCity(), "")).trim();
   }

   // the card as <SalesVoucherCard>: card code and uid, state, current value (0.00 format) and the business unit's address
   public StringBuffer toXML() {
      StringBuffer buf = new StringBuffer();
      // The declaration names UTF-8, but the buffer holds characters, so whoever writes it out
      // chooses the actual byte encoding.
      buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      buf.append("<SalesVoucherCard>\r\n");
      if (this.salesVoucherCard != null) {
         addTag(buf, "tenantNo", this.salesVoucherCard.getTenantNo());
         addTag(buf, "posCd", this.salesVoucherCard.getPosCd());
         addTag(buf, "companyNo", this.salesVoucherCard.getCompanyNo());
         addTag(buf, "departmentNo", this.salesVoucherCard.getDepartmentNo());
         addTag(buf, "businessunitNo", this.salesVoucherCard.getBusinessunitNo());
         addTag(buf, "salesVoucherCardCd", this.salesVoucherCard.getSalesVoucherCardCd());
         addTag(buf, "salesVoucherCardUid", this.salesVoucherCard.getSalesVoucherCardUid());
      }
      if (this.salesVoucherCardsExt != null) {
         addTag(buf, "currentState", this.salesVoucherCardsExt.getCurrentState());
      }
      // English symbols force a dot as decimal separator whatever the default locale. The pattern
      // has no grouping and two fixed decimals: 12.5 becomes "12.50" and 1234 becomes "1234.00".
      DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
      addTag(buf, "currentValue", this.currentValue == null ? null : df.format(this.currentValue));
      addTag(buf, "departmentCurrencySymbol", this.departmentCurrencySymbol);
      if (this.businessunit != null) {
         addTag(buf, "businessunitAdr1", getBusinessunitAdr1());
         // A null street becomes "", so this tag is always written as an open and close pair
         // whenever a business unit is set.
         addTag(buf, "businessunitAdr2", coalesce(this.businessunit.getBuStreet(), "").trim());
         addTag(buf, "businessunitAdr3", getBusinessunitAdr3());
         addTag(buf, "buPhone", this.businessunit.getBuPhone());
         addTag(buf, "buEmail", this.businessunit.getBuEmail());
         addTag(buf, "buWeb", this.businessunit.getBuWeb());
         addTag(buf, "buLogoUrl", this.businessunit.getBuLogoUrl());
      }
      buf.append("</SalesVoucherCard>\r\n");
      return buf;
   }

   public SalesVoucherCard getSalesVoucherCard() {
      return this.salesVoucherCard;
   }

   public void setSalesVoucherCard(SalesVoucherCard salesVoucherCard) {
      this.salesVoucherCard = salesVoucherCard;
   }

   public SalesVoucherCardsExt getSalesVoucherCardsExt() {
      return this.salesVoucherCardsExt;
   }

   public void setSalesVoucherCardsExt(SalesVoucherCardsExt salesVoucherCardsExt) {
      this.salesVoucherCardsExt = salesVoucherCardsExt;
   }

   public Double getCurrentValue() {
      return this.currentValue;
   }

   public void setCurrentValue(Double currentValue) {
      this.currentValue = currentValue;
   }

   public Businessunit getBusinessunit() {
      return this.businessunit;
   }

   public void setBusinessunit(Businessunit businessunit) {
      this.businessunit = businessunit;
   }

   public String getDepartmentCurrencySymbol() {
      return this.departmentCurrencySymbol;
   }

   public void setDepartmentCurrencySymbol(String departmentCurrencySymbol) {
      this.departmentCurrencySymbol = departmentCurrencySymbol;
   }
}
