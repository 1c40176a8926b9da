/*
 * Answers a header rating request with the level, an okayable flag and the note as it now reads.
 * The note's positions travel inside it, in the Vector held by JSPurchaseOrderNote. It only holds
 * values.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Result of rating a draft purchase order header.
public class JSPurchaseOrderRatingResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   private Boolean okayable;
   private JSPurchaseOrderNote purchaseOrderNote;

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

   public JSPurchaseOrderNote getPurchaseOrderNote() {
      return this.purchaseOrderNote;
   }

   public void setPurchaseOrderNote(JSPurchaseOrderNote purchaseOrderNote) {
      this.purchaseOrderNote = purchaseOrderNote;
   }
}
