/*
 * Holds the currency code, name and symbol and the date once for the whole barometer, and appends
 * each JSDashboardBarometerData element through addDashboardElement. The element vector starts
 * empty rather than null, so a reader gets an empty vector when nothing was added.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

// The revenue barometer: one element per business unit for a day.
public class JSDashboardBarometerResult implements Serializable {

   private static final long serialVersionUID = 1L;
   private String currencyCd;
   private String currencyNm;
   private String currencySymbol;
   private Date date;
   /**
    * Created eagerly so addDashboardElement never meets null. getDashboardElements hands out this
    * same vector, so any change made through it shows in the result.
    */
   private Vector<JSDashboardBarometerData> dashboardElements = new Vector<JSDashboardBarometerData>();

   public void addDashboardElement(JSDashboardBarometerData element) {
      this.dashboardElements.add(element);
   }

   public Vector<JSDashboardBarometerData> getDashboardElements() {
      return this.dashboardElements;
   }

   public String getCurrencyCd() {
      return this.currencyCd;
   }

   public void setCurrencyCd(String currencyCd) {
      this.currencyCd = currencyCd;
   }

   public String getCurrencyNm() {
      return this.currencyNm;
   }

   public void setCurrencyNm(String currencyNm) {
      this.currencyNm = currencyNm;
   }

   public String getCurrencySymbol() {
      return this.currencySymbol;
   }

   public void setCurrencySymbol(String currencySymbol) {
      this.currencySymbol = currencySymbol;
   }

   public Date getDate() {
      return this.date;
   }

   public void setDate(Date date) {
      this.date = date;
   }
}
