/*
 * Holds a period's statistics, drawers and accounts as set by a caller, and derives per-day
 * payment figures from them. Each getDay method looks up the DayStatistic stored under the given
 * Date in dayStats and takes its PosPaymentStatistic. The lookup yields 0.0 when the map, the day,
 * the entry or its statistic is missing. Sales and purchase cash are each split from one signed
 * value into an in getter and an out getter, both clamped at zero. EC, CC and online figures are
 * in minus out and can be negative.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.SimpleAccount;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import net.ixvavel.tools.DoubleUtils;

// Payment statistics of a period: one DayStatistic per day (or one for the whole period), with the drawers and accounts.
public class PaymentStatisticReport implements Serializable {

   private static final long serialVersionUID = 1L;
   private Date fromDt;
   private Date toDt;
   private TreeMap<Date, DayStatistic> dayStats;
   private DayStatistic cumulatedDayStat;
   private HashMap<Integer, PosDrawer> drawers;
   private HashMap<String, SimpleAccount> simpleAccts;
   private TreeMap<Date, DayNotesStatistik> dayNoteStats;

   // payment statistic of the day (or period) starting at day; null when the report has none
   private PosPaymentStatistic getPaymentStat(Date day) {
      // The key must equal a stored Date exactly, milliseconds included, since TreeMap compares
      // Date keys by their time value. A day whose time part differs from the stored key finds
      // nothing and yields the zero results.
      if (this.dayStats == null || day == null) {
         return null;
      }
      DayStatistic dayStat = this.dayStats.get(day);
      return dayStat == null ? null : dayStat.getPosPaymentStat();
   }

   /**
    * Treats a missing amount as zero, so the getters below can negate and compare without unboxing
    * null.
    */
   private static double value(Double d) {
      return d == null ? 0.0 : d.doubleValue();
   }

   /**
    * Clamps at zero, so any negative input gives 0.0.
    */
   private static Double positive(double d) {
      return Double.valueOf(d > 0 ? d : 0.0);
   }

   // cash in the drawer at the end of the day: the cash before the day plus the day's cash movements
   public Double getDayCashEnd(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      if (pps == null) {
         return Double.valueOf(0.0);
      }
      // Unlike most getters, this one passes the two wrapper values straight to DoubleUtils.add
      // without value(), so how a null operand is handled rests with DoubleUtils.
      return DoubleUtils.add(pps.getBeforeCashValue(), pps.getDayCashValue(), 100L);
   }

   // net cash taken for sales notes, when positive
   public Double getDayCashSalesIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      // One signed value feeds two getters. A sales cash value of 120.5 gives 120.5 here and 0.0
      // from getDayCashSalesReturnOut, while -30 gives 0.0 here and 30.0 there.
      return positive(pps == null ? 0.0 : value(pps.getDaySalesCashInValue()));
   }

   // net cash paid back for sales notes (credit notes, returns), when positive
   public Double getDayCashSalesReturnOut(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return positive(pps == null ? 0.0 : -value(pps.getDaySalesCashInValue()));
   }

   public Double getDayEcSalesIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      // Net card amount, in minus out, via DoubleUtils.substract: 200 in and 15 out give 185. The
      // result can be negative, unlike the clamped cash getters.
      return pps == null ? Double.valueOf(0.0) : DoubleUtils.substract(pps.getDayEcIn(), pps.getDayEcOut(), 100L);
   }

   public Double getDayCcSalesIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return pps == null ? Double.valueOf(0.0) : DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100L);
   }

   public Double getDayTransferSalesIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayTransferSalesInvIn()));
   }

   public Double getDayCreditnoteSalesIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayCreditNoteIn()));
   }

   public Double getDayCreditnoteSalesOut(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayCreditNoteOut()));
   }

   public Double getDayOnlineIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return pps == null ? Double.valueOf(0.0) : DoubleUtils.substract(pps.getDayOnlineIn(), pps.getDayOnlineOut(), 100L);
   }

   // cash put into the drawer without a note
   public Double getDayCashIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayCashInValue()));
   }

   // cash taken out of the drawer without a note
   public Double getDayCashOut(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayCashOutValue()));
   }

   public Double getDayVoucherSalesIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayVoucherIn()));
   }

   public Double getDayVoucherOut(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayVoucherOut()));
   }

   // net cash paid for purchase notes, when positive
   public Double getDayCashPurchaseOut(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      // Mirrors the sales pair with the purchase cash value: 80 gives 80.0 here and 0.0 from
      // getDayCashPurchaseReturnIn, and -12 gives 0.0 here and 12.0 there.
      return positive(pps == null ? 0.0 : value(pps.getDayPurchaseCashOutValue()));
   }

   // net cash got back for purchase notes, when positive
   public Double getDayCashPurchaseReturnIn(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return positive(pps == null ? 0.0 : -value(pps.getDayPurchaseCashOutValue()));
   }

   public Double getDayTransferPurchaseOut(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayTransferPurchaseOut()));
   }

   // cash moved in from other drawers
   public Double getDayCashInDrawers(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayCashInDrawersValue()));
   }

   // cash moved out to other drawers
   public Double getDayCashOutDrawers(Date day) {
      PosPaymentStatistic pps = getPaymentStat(day);
      return Double.valueOf(pps == null ? 0.0 : value(pps.getDayCashOutDrawersValue()));
   }

   public Date getFromDt() {
      return this.fromDt;
   }

   public void setFromDt(Date fromDt) {
      this.fromDt = fromDt;
   }

   public Date getToDt() {
      return this.toDt;
   }

   public void setToDt(Date toDt) {
      this.toDt = toDt;
   }

   /**
    * Returned and stored by reference. The getters above read this map on every call, so changes
    * made to it after setting show up in their results.
    */
   public TreeMap<Date, DayStatistic> getDayStats() {
      return this.dayStats;
   }

   public void setDayStats(TreeMap<Date, DayStatistic> dayStats) {
      this.dayStats = dayStats;
   }

   /**
    * None of the day getters consult this field; they read only dayStats.
    */
   public DayStatistic getCumulatedDayStat() {
      return this.cumulatedDayStat;
   }

   public void setCumulatedDayStat(DayStatistic cumulatedDayStat) {
      this.cumulatedDayStat = cumulatedDayStat;
   }

   public HashMap<Integer, PosDrawer> getDrawers() {
      return this.drawers;
   }

   public void setDrawers(HashMap<Integer, PosDrawer> drawers) {
      this.drawers = drawers;
   }

   public HashMap<String, SimpleAccount> getSimpleAccts() {
      return this.simpleAccts;
   }

   public void setSimpleAccts(HashMap<String, SimpleAccount> simpleAccts) {
      this.simpleAccts = simpleAccts;
   }

   public TreeMap<Date, DayNotesStatistik> getDayNoteStats() {
      return this.dayNoteStats;
   }

   public void setDayNoteStats(TreeMap<Date, DayNotesStatistik> dayNoteStats) {
      this.dayNoteStats = dayNoteStats;
   }
}
