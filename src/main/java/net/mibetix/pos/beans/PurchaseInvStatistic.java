/*
 * Mutable bean for one aggregated sum. grossPrice and netPrice start at 0 so callers can add to
 * them without a null check, while acctCd, purchaseInvId and percent stay null until set.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// The purchases of one account (and purchase invoice) in a payment statistic.
public class PurchaseInvStatistic implements Serializable {

   private static final long serialVersionUID = 1L;
   private String acctCd;
   private String purchaseInvId;
   private Double grossPrice = 0D;
   private Double netPrice = 0D;
   /**
    * In PurchaseInvDayStatistic this is set once, when the entry is created, and later additions
    * do not change it.
    */
   private Double percent;

   public String getAcctCd() {
      return this.acctCd;
   }

   public void setAcctCd(String value) {
      this.acctCd = value;
   }

   public String getPurchaseInvId() {
      return this.purchaseInvId;
   }

   public void setPurchaseInvId(String value) {
      this.purchaseInvId = value;
   }

   public Double getGrossPrice() {
      return this.grossPrice;
   }

   public void setGrossPrice(Double value) {
      this.grossPrice = value;
   }

   public Double getNetPrice() {
      return this.netPrice;
   }

   public void setNetPrice(Double value) {
      this.netPrice = value;
   }

   public Double getPercent() {
      return this.percent;
   }

   public void setPercent(Double value) {
      this.percent = value;
   }
}
