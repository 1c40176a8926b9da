/*
 * Holds a customer's open amount and related currency data for the front end, plus a display text
 * of that amount that only doubleToString writes.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

import net.ixvavel.tools.DoubleUtils;

/** The open amount of a customer's booked notes, and optionally the id of the oldest one not fully paid. */
public class JSOpenSalesInvForCustomerResult implements Serializable {

   private static final long serialVersionUID = 1L;
   private Double open;
   /**
    * Has no setter, so it stays null until doubleToString runs, and it does not follow later calls
    * to setOpen.
    */
   private String openDesc;
   private Integer nextOpenSalesInvId;
   private Integer customerNo;
   /**
    * As a Boolean wrapper this can be null as well as true or false, and unboxing it while unset
    * throws NullPointerException.
    */
   private Boolean checkForNextId;
   private String currencyCd;
   private String currencyNm;
   private String currencySymbol;

   /**
    * Passes open with the fallback text "0,00" to DoubleUtils.defaultIfNull and stores the result,
    * so call it after setOpen.
    */
   public void doubleToString() {
      this.openDesc = DoubleUtils.defaultIfNull(this.open, "0,00");
   }

   public Double getOpen() {
      return this.open;
   }

   public void setOpen(Double open) {
      this.open = open;
   }

   public String getOpenDesc() {
      return this.openDesc;
   }

   public Integer getNextOpenSalesInvId() {
      return this.nextOpenSalesInvId;
   }

   public void setNextOpenSalesInvId(Integer nextOpenSalesInvId) {
      this.nextOpenSalesInvId = nextOpenSalesInvId;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer customerNo) {
      this.customerNo = customerNo;
   }

   public Boolean getCheckForNextId() {
      return this.checkForNextId;
   }

   public void setCheckForNextId(Boolean checkForNextId) {
      this.checkForNextId = checkForNextId;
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
}
