/*
 * Plain serializable holder for five monetary amounts. No method derives one amount from another,
 * so the producer alone keeps them consistent, for example the open value against the change
 * value.
 */
package de.mibetix.pos.db.beans;

import java.io.Serializable;

// Result of SalesPaymentCalculation: what a (draft) sales invoice has paid, owes and gives back.
public class SalesPaymentCalculationResult implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * The amounts are boxed Doubles that stay null until set, so readers must check for null before
    * unboxing or doing arithmetic.
    */
   private Double alreadyPaidValue;
   private Double vouchersValue;
   private Double vouchersSoldValue;
   private Double openValue;
   private Double changeValue;

   public Double getAlreadyPaidValue() {
      return this.alreadyPaidValue;
   }

   public void setAlreadyPaidValue(Double alreadyPaidValue) {
      this.alreadyPaidValue = alreadyPaidValue;
   }

   public Double getVouchersValue() {
      return this.vouchersValue;
   }

   public void setVouchersValue(Double vouchersValue) {
      this.vouchersValue = vouchersValue;
   }

   public Double getVouchersSoldValue() {
      return this.vouchersSoldValue;
   }

   public void setVouchersSoldValue(Double vouchersSoldValue) {
      this.vouchersSoldValue = vouchersSoldValue;
   }

   public Double getOpenValue() {
      return this.openValue;
   }

   public void setOpenValue(Double openValue) {
      this.openValue = openValue;
   }

   public Double getChangeValue() {
      return this.changeValue;
   }

   public void setChangeValue(Double changeValue) {
      this.changeValue = changeValue;
   }
}
