/*
 * Answers a header rating request with the level reached, an okayable flag and the invoice as a
 * JSPurchaseNote; all three are set from outside and may be null.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Result of rating a draft purchase invoice header.
public class JSPurchaseInvRatingResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   private Boolean okayable;
   /**
    * Its *Desc texts stay null until convertAllDoubleToString is run on it.
    */
   private JSPurchaseNote purchaseInv;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Boolean getOkayable() {
      return this.okayable;
   }

   public void setOkayable(Boolean okayable) {
      this.okayable = okayable;
   }

   public JSPurchaseNote getPurchaseInv() {
      return this.purchaseInv;
   }

   public void setPurchaseInv(JSPurchaseNote purchaseInv) {
      this.purchaseInv = purchaseInv;
   }
}
