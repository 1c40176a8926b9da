/*
 * Holds a currency for a tenant: its code, name and symbol, each behind a plain getter and setter.
 * getKey identifies the row by tenant and currency code alone, while isEqual compares all four
 * fields. Changing the name or symbol therefore breaks equality but keeps the key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Currency extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String currencyCd;
   private String currencyNm;
   private String currencySymbol;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getCurrencyCd() {
      return this.currencyCd;
   }

   public void setCurrencyCd(String value) {
      this.currencyCd = value;
   }

   public String getCurrencyNm() {
      return this.currencyNm;
   }

   public void setCurrencyNm(String value) {
      this.currencyNm = value;
   }

   public String getCurrencySymbol() {
      return this.currencySymbol;
   }

   public void setCurrencySymbol(String value) {
      this.currencySymbol = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares tenant, code, name and symbol in that order and stops at the first difference. A
    * null vo throws on vo.getTenantNo().
    */
   public boolean isEqual(Currency vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCurrencyCd(), vo.getCurrencyCd())) {
         return false;
      }
      if (!Utils.equals(this.getCurrencyNm(), vo.getCurrencyNm())) {
         return false;
      }
      if (!Utils.equals(this.getCurrencySymbol(), vo.getCurrencySymbol())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and copies the four fields from from to to by reference.
    */
   public void copy(Currency to, Currency from) {
      to.setTenantNo(from.getTenantNo());
      to.setCurrencyCd(from.getCurrencyCd());
      to.setCurrencyNm(from.getCurrencyNm());
      to.setCurrencySymbol(from.getCurrencySymbol());
   }

   /**
    * Builds two segments, tenant then currency code, joined by a semicolon. The name and symbol
    * never enter the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCurrencyCd());
      return key;
   }

}
