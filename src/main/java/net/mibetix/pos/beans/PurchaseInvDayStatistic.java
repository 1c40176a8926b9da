/*
 * Accumulates purchase invoice positions into two maps of PurchaseInvStatistic, one keyed by
 * account code and one by invoice id plus account code, and merges whole statistics of later days
 * into one. The position-level add signs the amounts, looks up the account's tax rate and sends
 * the position into both maps through addTo. addTo creates an entry the first time a key is seen
 * and rounds the running gross and net sums after each addition. The merging add reuses addTo and
 * carries the open-debt values over according to how many days were merged.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SimpleAccount;

import java.io.Serializable;
import java.util.HashMap;

// The purchases of one day (or a period) in a payment statistic: per simple account, per invoice and account, and the
// open purchase debts at the end of the day before and of this day. Credit notes (type 2) count negative.
public class PurchaseInvDayStatistic implements Serializable {

   private static final long serialVersionUID = 1L;
   private Double beforeDayOpenValue = 0D;
   private Double dayOpenValue = 0D;
   private HashMap<String, PurchaseInvStatistic> purchaseAccts = new HashMap<String, PurchaseInvStatistic>();
   private HashMap<String, PurchaseInvStatistic> purchaseInvAcct = new HashMap<String, PurchaseInvStatistic>();
   private int addedDays;

   public void add(Integer purchaseInvId, Integer purchaseInvType, Integer purchaseInvPositionId, Double grossPrice, Double netPrice, String simpleAcctCd, HashMap<String, SimpleAccount> simpleAccts) {
      // A null code is grouped under "0"; other codes are trimmed, so "4400 " and "4400" land in
      // the same entry.
      String acctCd = simpleAcctCd == null ? "0" : simpleAcctCd.trim();
      double sign = purchaseInvType != null && purchaseInvType.intValue() == 2 ? -1 : 1;
      double gross = sign * (grossPrice == null ? 0 : grossPrice.doubleValue());
      double net = sign * (netPrice == null ? 0 : netPrice.doubleValue());
      Double percent = null;
      if (simpleAccts != null && simpleAccts.get(acctCd) != null) {
         percent = simpleAccts.get(acctCd).getTaxRatePercent();
      }
      addTo(this.purchaseAccts, acctCd, acctCd, null, gross, net, percent);
      // The key joins the id and the code with a semicolon. A null id yields keys such as
      // "null;0", while the stored purchaseInvId stays null.
      addTo(this.purchaseInvAcct, purchaseInvId + ";" + acctCd, acctCd, purchaseInvId == null ? null : purchaseInvId.toString(), gross, net, percent);
   }

   private static void addTo(HashMap<String, PurchaseInvStatistic> map, String key, String acctCd, String purchaseInvId, double gross, double net, Double percent) {
      PurchaseInvStatistic pis = map.get(key);
      if (pis == null) {
         pis = new PurchaseInvStatistic();
         pis.setAcctCd(acctCd);
         pis.setPurchaseInvId(purchaseInvId);
         pis.setPercent(percent);
         map.put(key, pis);
      }
      // Rounding after every addition keeps each sum at two decimals: 10.004 plus 5.003 becomes
      // 15.01, not 15.007.
      pis.setGrossPrice(Math.round((pis.getGrossPrice() + gross) * 100) / 100.0);
      pis.setNetPrice(Math.round((pis.getNetPrice() + net) * 100) / 100.0);
   }

   // adds the purchases of a later day; the open debts become those at the end of that day
   public void add(PurchaseInvDayStatistic toAdd) {
      if (toAdd == null) {
         return;
      }
      for (String key : toAdd.purchaseAccts.keySet()) {
         PurchaseInvStatistic p = toAdd.purchaseAccts.get(key);
         // Entries are copied under the same keys with their stored fields. Because addTo rounds
         // the incoming sums again, merging days whose sums are already rounded keeps two
         // decimals.
         addTo(this.purchaseAccts, key, p.getAcctCd(), p.getPurchaseInvId(), p.getGrossPrice(), p.getNetPrice(), p.getPercent());
      }
      for (String key : toAdd.purchaseInvAcct.keySet()) {
         PurchaseInvStatistic p = toAdd.purchaseInvAcct.get(key);
         addTo(this.purchaseInvAcct, key, p.getAcctCd(), p.getPurchaseInvId(), p.getGrossPrice(), p.getNetPrice(), p.getPercent());
      }
      // Post-increment means only the first merged day sets beforeDayOpenValue, while every merge
      // overwrites dayOpenValue. After merging days in date order, the pair spans from the first
      // day's opening value to the last day's closing value. Merging in another order gives other
      // values, and the first merge replaces any value set through the setter.
      if (this.addedDays++ == 0) {
         this.beforeDayOpenValue = toAdd.beforeDayOpenValue;
      }
      this.dayOpenValue = toAdd.dayOpenValue;
   }

   public Double getBeforeDayOpenValue() {
      return this.beforeDayOpenValue;
   }

   public void setBeforeDayOpenValue(double beforeDayOpenValue) {
      this.beforeDayOpenValue = beforeDayOpenValue;
   }

   public Double getDayOpenValue() {
      return this.dayOpenValue;
   }

   public void setDayOpenValue(double dayOpenValue) {
      this.dayOpenValue = dayOpenValue;
   }

   public HashMap<String, PurchaseInvStatistic> getPurchaseAccts() {
      return this.purchaseAccts;
   }

   public HashMap<String, PurchaseInvStatistic> getPurchaseInvAcct() {
      return this.purchaseInvAcct;
   }
}
