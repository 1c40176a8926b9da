/*
 * Holds one day's employee dashboard: the currency fields, the date and employeeType are set once,
 * then one JSDashboardData element is appended per call to addDashboardElement, in call order. No
 * setter replaces the element vector, so it is built up only through addDashboardElement or
 * through the vector that getDashboardElements returns.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

// The employee revenue dashboard: one element per employee, for a day and an employee type, in the department's currency.
public class JSDashboardResult implements Serializable {

   private static final long serialVersionUID = 1L;
   private String currencyCd;
   private String currencyNm;
   private String currencySymbol;
   private Date date;
   /**
    * Integer rather than int, so a type that was never set reads as null instead of 0.
    */
   private Integer employeeType;
   private Vector<JSDashboardData> dashboardElements = new Vector<JSDashboardData>();

   /**
    * Appends without checks, so null elements and repeated elements are kept exactly as given.
    */
   public void addDashboardElement(JSDashboardData element) {
      this.dashboardElements.add(element);
   }

   public Vector<JSDashboardData> getDashboardElements() {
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

   public Integer getEmployeeType() {
      return this.employeeType;
   }

   public void setEmployeeType(Integer employeeType) {
      this.employeeType = employeeType;
   }
}
