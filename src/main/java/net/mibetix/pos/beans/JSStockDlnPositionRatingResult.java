/*
 * Answers a stock delivery note position rating with the level, the okayable and stored flags, the
 * delivery note type, and the position as it now reads. It also reports the item's current stock
 * amount as a number and its current sales prices as a single text. It only holds values; nothing
 * here derives one field from another.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Result of rating a draft stock delivery note position, with the stock on hand and sales prices of its item.
public class JSStockDlnPositionRatingResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   private Boolean okayable;
   private Boolean stored;
   private Integer stockDlnType;
   private Double currentStockAmount;
   /**
    * The prices arrive as one String rather than as numbers, so a receiver cannot calculate with
    * them without parsing.
    */
   private String currentSalesPrices;
   private JSStockNotePosition stockNotePosition;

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

   public Integer getStockDlnType() {
      return this.stockDlnType;
   }

   public void setStockDlnType(Integer stockDlnType) {
      this.stockDlnType = stockDlnType;
   }

   public Double getCurrentStockAmount() {
      return this.currentStockAmount;
   }

   public void setCurrentStockAmount(Double currentStockAmount) {
      this.currentStockAmount = currentStockAmount;
   }

   public String getCurrentSalesPrices() {
      return this.currentSalesPrices;
   }

   public void setCurrentSalesPrices(String currentSalesPrices) {
      this.currentSalesPrices = currentSalesPrices;
   }

   public JSStockNotePosition getStockNotePosition() {
      return this.stockNotePosition;
   }

   public void setStockNotePosition(JSStockNotePosition stockNotePosition) {
      this.stockNotePosition = stockNotePosition;
   }
}
