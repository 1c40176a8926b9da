/*
 * Carries the user's input for one draft invoice position to the rating step: which invoice and
 * position, the item code, amount, prices with their text forms, a simple account code and
 * remarks. It is a plain serializable bean with a getter and setter per field. No value is derived
 * or validated here, so every field can arrive null and the receiver has to decide what a missing
 * one means.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Request to rate (level 1 store, level 2 edit, -1 delete) a position of a draft purchase invoice.
public class JSPurchaseInvPositionRatingRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   /**
    * Boxed, so a request without a level carries null rather than 0; the class comment lists the
    * levels that select an action.
    */
   private Integer level;
   private Integer purchaseInvId;
   private Integer purchaseInvPositionId;
   private String itemCd;
   /**
    * The four amounts are Doubles and each may be null on its own; no relation between gross, net
    * and item purchase price is enforced here.
    */
   private Double amount;
   private Double grossPrice;
   private Double netPrice;
   private Double netItemPurchasePrice;
   /**
    * Text forms sent next to the numbers; nothing in this class keeps them in step with grossPrice
    * or netItemPurchasePrice.
    */
   private String calcGrossPriceDesc;
   private String calcItemPurchasePriceDesc;
   private String simpleAcctCd;
   private String remarks;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Integer getPurchaseInvId() {
      return this.purchaseInvId;
   }

   public void setPurchaseInvId(Integer purchaseInvId) {
      this.purchaseInvId = purchaseInvId;
   }

   public Integer getPurchaseInvPositionId() {
      return this.purchaseInvPositionId;
   }

   public void setPurchaseInvPositionId(Integer purchaseInvPositionId) {
      this.purchaseInvPositionId = purchaseInvPositionId;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String itemCd) {
      this.itemCd = itemCd;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double amount) {
      this.amount = amount;
   }

   public Double getGrossPrice() {
      return this.grossPrice;
   }

   public void setGrossPrice(Double grossPrice) {
      this.grossPrice = grossPrice;
   }

   public Double getNetPrice() {
      return this.netPrice;
   }

   public void setNetPrice(Double netPrice) {
      this.netPrice = netPrice;
   }

   public Double getNetItemPurchasePrice() {
      return this.netItemPurchasePrice;
   }

   public void setNetItemPurchasePrice(Double netItemPurchasePrice) {
      this.netItemPurchasePrice = netItemPurchasePrice;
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

   public String getSimpleAcctCd() {
      return this.simpleAcctCd;
   }

   public void setSimpleAcctCd(String simpleAcctCd) {
      this.simpleAcctCd = simpleAcctCd;
   }

   public String getRemarks() {
      return this.remarks;
   }

   public void setRemarks(String remarks) {
      this.remarks = remarks;
   }
}
