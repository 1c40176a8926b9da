/*
 * Carries the front end's request to act on one draft purchase order position: the level selects
 * the action and the other fields name the order, the position and the item with its quantities.
 * It has no logic. Every field is a wrapper type, so an omitted value arrives as null rather than
 * zero, and the code reading the request has to handle that.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Request to rate (level 1 store, level 2 edit, -1 delete) a position of a draft purchase order.
public class JSPurchaseOrderPositionRatingRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   /**
    * Stored as given; nothing here checks it against the allowed levels, so the handling code has
    * to deal with other values and with null.
    */
   private Integer level;
   private Integer purchaseOrderId;
   private Integer purchaseOrderPositionId;
   private String itemCd;
   private Double amount;
   /**
    * packageSize and packageAmount are kept apart from amount and are not derived from it here.
    */
   private Double packageSize;
   private Double packageAmount;
   private String packageUnitCd;
   private String unitCd;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Integer getPurchaseOrderId() {
      return this.purchaseOrderId;
   }

   public void setPurchaseOrderId(Integer purchaseOrderId) {
      this.purchaseOrderId = purchaseOrderId;
   }

   public Integer getPurchaseOrderPositionId() {
      return this.purchaseOrderPositionId;
   }

   public void setPurchaseOrderPositionId(Integer purchaseOrderPositionId) {
      this.purchaseOrderPositionId = purchaseOrderPositionId;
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

   public Double getPackageSize() {
      return this.packageSize;
   }

   public void setPackageSize(Double packageSize) {
      this.packageSize = packageSize;
   }

   public Double getPackageAmount() {
      return this.packageAmount;
   }

   public void setPackageAmount(Double packageAmount) {
      this.packageAmount = packageAmount;
   }

   public String getPackageUnitCd() {
      return this.packageUnitCd;
   }

   public void setPackageUnitCd(String packageUnitCd) {
      this.packageUnitCd = packageUnitCd;
   }

   public String getUnitCd() {
      return this.unitCd;
   }

   public void setUnitCd(String unitCd) {
      this.unitCd = unitCd;
   }
}
