/*
 * Answers a position rating request with the level, the two separate flags okayable and stored,
 * and the position as it now reads. It only holds values; neither flag is derived from the other,
 * so the code building the answer sets each one.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Result of rating a draft purchase order position.
public class JSPurchaseOrderPositionRatingResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   private Boolean okayable;
   private Boolean stored;
   /**
    * Its *Desc texts are filled only if doubleValuesToString ran on it before it was set here.
    */
   private JSPurchaseOrderPositionNote purchaseOrderPositionNote;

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

   public Boolean getStored() {
      return this.stored;
   }

   public void setStored(Boolean stored) {
      this.stored = stored;
   }

   public JSPurchaseOrderPositionNote getPurchaseOrderPositionNote() {
      return this.purchaseOrderPositionNote;
   }

   public void setPurchaseOrderPositionNote(JSPurchaseOrderPositionNote purchaseOrderPositionNote) {
      this.purchaseOrderPositionNote = purchaseOrderPositionNote;
   }
}
