/*
 * Gathers the figures of one report day or period in a single bean. The payment statistics, the
 * revenue statistic and all HashMaps are created with the instance, so callers can add to them at
 * once. The counters, open-note values, purchase maps and purchase debt values start as null until
 * a setter fills them. Getters return the live objects rather than copies, so changes made through
 * them land in this bean, and each setter swaps a whole object or map at once.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

// Statistics of one day (or one period) of a payment statistic report: payments per POS and drawer, revenue, open notes
// (empty, not null, on a day without them).
public class DayStatistic implements Serializable {

   private static final long serialVersionUID = 1L;
   private Date paymentDt;
   /**
    * Totals over all POS for the day; drawerStats holds the same kind of statistic per Integer
    * key, and a key has no statistic until the caller puts one in.
    */
   private PosPaymentStatistic posPaymentStat = new PosPaymentStatistic();
   private HashMap<Integer, PosPaymentStatistic> drawerStats = new HashMap<Integer, PosPaymentStatistic>();
   /**
    * Whole-day revenue; the four maps below split revenue by a String key, one
    * SalesInvRevenueStatistic per key, and a key reads as null until the caller puts one.
    */
   private SalesInvRevenueStatistic dayRevenueStat = new SalesInvRevenueStatistic();
   private HashMap<String, SalesInvRevenueStatistic> dayAcctRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
   private HashMap<String, SalesInvRevenueStatistic> dayStockableAcctRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
   private HashMap<String, SalesInvRevenueStatistic> dayNotStockableAcctRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
   private HashMap<String, SalesInvRevenueStatistic> daySalesInvRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
   /**
    * Double amounts per Integer key; a put for a key already present overwrites its amount rather
    * than adding to it.
    */
   private HashMap<Integer, Double> dayCreditNoteSalesInvs = new HashMap<Integer, Double>();
   private HashMap<Integer, Double> dayStornoSalesInvs = new HashMap<Integer, Double>();
   /**
    * Integer values per Integer key; starting empty, a missing key reads as null, not 0.
    */
   private HashMap<Integer, Integer> dayCustomers = new HashMap<Integer, Integer>();
   /**
    * Counters are Integer and null until set, so unboxing them before a setter runs throws
    * NullPointerException.
    */
   private Integer salesInvCnt;
   private Integer visistsCnt;
   /**
    * The open-note values and the prior-day payment are Double and null until set, unlike the maps
    * above.
    */
   private Double notPayedOpenNotesValue;
   private Double prevNotPayedOpenNotesValue;
   private Double dayNotPayedOpenNotesValue;
   private Double paymentForPrevDaysSi;
   /**
    * Not created here: getPurchaseAccts and getPurchaseInvAccts return null until their setters
    * run, so callers must check before use.
    */
   private HashMap<String, PurchaseInvStatistic> purchaseAccts;
   private HashMap<String, PurchaseInvStatistic> purchaseInvAccts;
   /**
    * The purchase debt values and the prior-day purchase payment are null until set, like their
    * sales counterparts.
    */
   private Double openPurchaseDepts;
   private Double prevOpenPurchaseDepts;
   private Double dayOpenPurchaseDepts;
   private Double paymentForPrevDaysPiValue;

   public Date getPaymentDt() {
      return this.paymentDt;
   }

   public void setPaymentDt(Date paymentDt) {
      this.paymentDt = paymentDt;
   }

   public PosPaymentStatistic getPosPaymentStat() {
      return this.posPaymentStat;
   }

   public void setPosPaymentStat(PosPaymentStatistic posPaymentStat) {
      // Replaces the default instance, dropping whatever had already been added to it.
      this.posPaymentStat = posPaymentStat;
   }

   public HashMap<Integer, PosPaymentStatistic> getDrawerStats() {
      return this.drawerStats;
   }

   public void setDrawerStats(HashMap<Integer, PosPaymentStatistic> drawerStats) {
      // Swaps in another map; a reference obtained earlier from getDrawerStats still points to the
      // old map, whose later entries this bean no longer sees.
      this.drawerStats = drawerStats;
   }

   public SalesInvRevenueStatistic getDayRevenueStat() {
      return this.dayRevenueStat;
   }

   public void setDayRevenueStat(SalesInvRevenueStatistic dayRevenueStat) {
      this.dayRevenueStat = dayRevenueStat;
   }

   public HashMap<String, SalesInvRevenueStatistic> getDayAcctRevenueStat() {
      return this.dayAcctRevenueStat;
   }

   public void setDayAcctRevenueStat(HashMap<String, SalesInvRevenueStatistic> dayAcctRevenueStat) {
      this.dayAcctRevenueStat = dayAcctRevenueStat;
   }

   public HashMap<String, SalesInvRevenueStatistic> getDayStockableAcctRevenueStat() {
      return this.dayStockableAcctRevenueStat;
   }

   public void setDayStockableAcctRevenueStat(HashMap<String, SalesInvRevenueStatistic> dayStockableAcctRevenueStat) {
      this.dayStockableAcctRevenueStat = dayStockableAcctRevenueStat;
   }

   public HashMap<String, SalesInvRevenueStatistic> getDayNotStockableAcctRevenueStat() {
      return this.dayNotStockableAcctRevenueStat;
   }

   public void setDayNotStockableAcctRevenueStat(HashMap<String, SalesInvRevenueStatistic> dayNotStockableAcctRevenueStat) {
      this.dayNotStockableAcctRevenueStat = dayNotStockableAcctRevenueStat;
   }

   public HashMap<String, SalesInvRevenueStatistic> getDaySalesInvRevenueStat() {
      return this.daySalesInvRevenueStat;
   }

   public void setDaySalesInvRevenueStat(HashMap<String, SalesInvRevenueStatistic> daySalesInvRevenueStat) {
      this.daySalesInvRevenueStat = daySalesInvRevenueStat;
   }

   public HashMap<Integer, Double> getDayCreditNoteSalesInvs() {
      return this.dayCreditNoteSalesInvs;
   }

   public void setDayCreditNoteSalesInvs(HashMap<Integer, Double> dayCreditNoteSalesInvs) {
      this.dayCreditNoteSalesInvs = dayCreditNoteSalesInvs;
   }

   public HashMap<Integer, Double> getDayStornoSalesInvs() {
      return this.dayStornoSalesInvs;
   }

   public void setDayStornoSalesInvs(HashMap<Integer, Double> dayStornoSalesInvs) {
      this.dayStornoSalesInvs = dayStornoSalesInvs;
   }

   public HashMap<Integer, Integer> getDayCustomers() {
      return this.dayCustomers;
   }

   public void setDayCustomers(HashMap<Integer, Integer> dayCustomers) {
      this.dayCustomers = dayCustomers;
   }

   public Integer getSalesInvCnt() {
      return this.salesInvCnt;
   }

   public void setSalesInvCnt(Integer salesInvCnt) {
      // Stored as given; nothing here derives it from the size of any map.
      this.salesInvCnt = salesInvCnt;
   }

   public Integer getVisistsCnt() {
      return this.visistsCnt;
   }

   public void setVisistsCnt(Integer visistsCnt) {
      this.visistsCnt = visistsCnt;
   }

   public Double getNotPayedOpenNotesValue() {
      return this.notPayedOpenNotesValue;
   }

   public void setNotPayedOpenNotesValue(Double notPayedOpenNotesValue) {
      this.notPayedOpenNotesValue = notPayedOpenNotesValue;
   }

   public Double getPrevNotPayedOpenNotesValue() {
      return this.prevNotPayedOpenNotesValue;
   }

   public void setPrevNotPayedOpenNotesValue(Double prevNotPayedOpenNotesValue) {
      // Kept apart from notPayedOpenNotesValue and dayNotPayedOpenNotesValue; nothing here adds
      // them up, so any total must be computed by the caller.
      this.prevNotPayedOpenNotesValue = prevNotPayedOpenNotesValue;
   }

   public Double getDayNotPayedOpenNotesValue() {
      return this.dayNotPayedOpenNotesValue;
   }

   public void setDayNotPayedOpenNotesValue(Double dayNotPayedOpenNotesValue) {
      this.dayNotPayedOpenNotesValue = dayNotPayedOpenNotesValue;
   }

   public Double getPaymentForPrevDaysSi() {
      return this.paymentForPrevDaysSi;
   }

   public void setPaymentForPrevDaysSi(Double paymentForPrevDaysSi) {
      this.paymentForPrevDaysSi = paymentForPrevDaysSi;
   }

   public HashMap<String, PurchaseInvStatistic> getPurchaseAccts() {
      return this.purchaseAccts;
   }

   public void setPurchaseAccts(HashMap<String, PurchaseInvStatistic> purchaseAccts) {
      this.purchaseAccts = purchaseAccts;
   }

   public HashMap<String, PurchaseInvStatistic> getPurchaseInvAccts() {
      return this.purchaseInvAccts;
   }

   public void setPurchaseInvAccts(HashMap<String, PurchaseInvStatistic> purchaseInvAccts) {
      this.purchaseInvAccts = purchaseInvAccts;
   }

   public Double getOpenPurchaseDepts() {
      return this.openPurchaseDepts;
   }

   public void setOpenPurchaseDepts(Double openPurchaseDepts) {
      // As with the open-note values, this bean only stores the three purchase debt figures and
      // does not check that they agree.
      this.openPurchaseDepts = openPurchaseDepts;
   }

   public Double getPrevOpenPurchaseDepts() {
      return this.prevOpenPurchaseDepts;
   }

   public void setPrevOpenPurchaseDepts(Double prevOpenPurchaseDepts) {
      this.prevOpenPurchaseDepts = prevOpenPurchaseDepts;
   }

   public Double getDayOpenPurchaseDepts() {
      return this.dayOpenPurchaseDepts;
   }

   public void setDayOpenPurchaseDepts(Double dayOpenPurchaseDepts) {
      this.dayOpenPurchaseDepts = dayOpenPurchaseDepts;
   }

   public Double getPaymentForPrevDaysPiValue() {
      return this.paymentForPrevDaysPiValue;
   }

   public void setPaymentForPrevDaysPiValue(Double paymentForPrevDaysPiValue) {
      this.paymentForPrevDaysPiValue = paymentForPrevDaysPiValue;
   }
}
