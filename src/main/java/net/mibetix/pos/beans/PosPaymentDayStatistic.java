/*
 * Sums PosPayment records into one total PosPaymentStatistic plus one PosPaymentStatistic per
 * drawer number. Each payment given to add goes into both the total and the statistic of its
 * drawer, and that drawer entry is created the first time the drawer appears. Vouchers used in
 * another POS go into the total only. A second PosPaymentDayStatistic can be merged in, adding its
 * total and each of its drawer statistics into the matching entries here.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class PosPaymentDayStatistic implements Serializable {

   private static final long serialVersionUID = 1L;

   private Date paymentDt;
   private PosPaymentStatistic posPaymentStat;
   /**
    * Keyed by drawer number; both constructors start it as an empty map.
    */
   private HashMap<Integer, PosPaymentStatistic> drawerStats;


   /**
    * paymentDt stays null here, so drawer statistics created later by add also get a null date.
    */
   public PosPaymentDayStatistic() {
      this.posPaymentStat = new PosPaymentStatistic();
      this.drawerStats = new HashMap<>();
   }


   public PosPaymentDayStatistic(Date paymentDt) {
      this.paymentDt = paymentDt;
      this.posPaymentStat = new PosPaymentStatistic();
      this.posPaymentStat.setPaymentDt(paymentDt);
      this.drawerStats = new HashMap<>();
   }


   /**
    * Only the total statistic is updated; the per-drawer statistics stay unchanged.
    */
   public void addVouchersUsedInOtherPos(OrganisedPaymentSimpleAccounts oPaymentSimpleAccts, int otherCompanyNo, int paymentType, Double value) {
      this.posPaymentStat.addVouchersUsedInOtherPos(oPaymentSimpleAccts, otherCompanyNo, paymentType, value);
   }


   public void add(PosPayment pp, HashMap<Integer, ExternalVoucherUse> externalVouchers, OrganisedPaymentSimpleAccounts oPaymentSimpleAccts) {
      this.posPaymentStat.add(pp, externalVouchers, oPaymentSimpleAccts);

      // The drawer entry is created on first use and stamped with this day's date before the
      // payment is added.
      PosPaymentStatistic drawerStat = this.drawerStats.get(pp.getDrawerNo());
      if (drawerStat == null) {
         drawerStat = new PosPaymentStatistic();
         drawerStat.setPaymentDt(this.paymentDt);
         this.drawerStats.put(pp.getDrawerNo(), drawerStat);
      }
      drawerStat.add(pp, externalVouchers, oPaymentSimpleAccts);
   }


   /**
    * Drawer entries missing here are created while merging, but unlike in the other add they get
    * no payment date set.
    */
   public void add(PosPaymentDayStatistic posPaymentStat2) {
      // Guards against a total set to null through setPosPaymentStat, so the merge still has a
      // target.
      if (this.posPaymentStat == null) {
         this.posPaymentStat = new PosPaymentStatistic();
      }
      this.posPaymentStat.add(posPaymentStat2.getPosPaymentStat());
      for (Integer drawerNo : posPaymentStat2.getDrawerStats().keySet()) {
         PosPaymentStatistic drawerStatToAdd = posPaymentStat2.getDrawerStats().get(drawerNo);
         PosPaymentStatistic drawerStat = this.getDrawerStats().get(drawerNo);
         if (drawerStat == null) {
            drawerStat = new PosPaymentStatistic();
            this.getDrawerStats().put(drawerNo, drawerStat);
         }
         drawerStat.add(drawerStatToAdd);
      }
   }


   public Date getPaymentDt() {
      return paymentDt;
   }


   public void setPaymentDt(Date paymentDt) {
      this.paymentDt = paymentDt;
   }


   public PosPaymentStatistic getPosPaymentStat() {
      return posPaymentStat;
   }


   public void setPosPaymentStat(PosPaymentStatistic posPaymentStat) {
      this.posPaymentStat = posPaymentStat;
   }


   public HashMap<Integer, PosPaymentStatistic> getDrawerStats() {
      return drawerStats;
   }


   public void setDrawerStats(HashMap<Integer, PosPaymentStatistic> drawerStats) {
      this.drawerStats = drawerStats;
   }

}
