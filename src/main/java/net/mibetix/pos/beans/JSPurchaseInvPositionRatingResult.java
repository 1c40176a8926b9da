/*
 * Answers a position rating request with the level reached, the okayable and stored flags, whether
 * the position has an item, the recalculated price texts, the simple accounts to offer and the
 * resulting position. All fields are set from outside and start null, so each Boolean can be null
 * as well as true or false.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.ArrayList;

import net.ixvavel.common.beans.SearchResultEntry;

// Result of rating a draft purchase invoice position, with the simple accounts to choose from.
public class JSPurchaseInvPositionRatingResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   private Boolean okayable;
   private Boolean stored;
   private Boolean hasItem;
   private String calcGrossPriceDesc;
   private String calcItemPurchasePriceDesc;
   /**
    * Starts null, unlike the vectors in JSPurchaseNote, so a reader must check it before
    * iterating; the setter requires an ArrayList, not just any List.
    */
   private ArrayList<SearchResultEntry> simpleAccounts;
   /**
    * Its *Desc texts stay null until its doubleValuesToString has run.
    */
   private JSPurchaseNotePosition purchaseNotePosition;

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

   public Boolean getHasItem() {
      return this.hasItem;
   }

   public void setHasItem(Boolean hasItem) {
      this.hasItem = hasItem;
   }

   public String getCalcGrossPriceDesc() {
      return this.calcGrossPriceDesc;
   }

   public void setCalcGrossPriceDesc(String calcGrossPriceDesc) {
      this.calcGrossPriceDesc = calcGrossPriceDesc;
   }

   public String getCalcItemPurchasePriceDesc() {
      return this.calcItemPurchasePriceDesc;
   }

   public void setCalcItemPurchasePriceDesc(String calcItemPurchasePriceDesc) {
      this.calcItemPurchasePriceDesc = calcItemPurchasePriceDesc;
   }

   public ArrayList<SearchResultEntry> getSimpleAccounts() {
      return this.simpleAccounts;
   }

   public void setSimpleAccounts(ArrayList<SearchResultEntry> simpleAccounts) {
      this.simpleAccounts = simpleAccounts;
   }

   public JSPurchaseNotePosition getPurchaseNotePosition() {
      return this.purchaseNotePosition;
   }

   public void setPurchaseNotePosition(JSPurchaseNotePosition purchaseNotePosition) {
      this.purchaseNotePosition = purchaseNotePosition;
   }
}
