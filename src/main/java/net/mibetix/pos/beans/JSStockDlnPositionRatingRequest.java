/*
 * Carries the front end's request to act on one draft stock delivery note position. The level
 * selects the action, the ids name the note and the position, and the other fields give the item,
 * its amount, net price, inventory process amount and stock revision type. It holds values only,
 * with no checks, so every field may arrive as null.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Request to rate (level 1 store, level 2 edit, -1 delete) a position of a draft stock delivery note.
public class JSStockDlnPositionRatingRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   /**
    * Stored as given; nothing here limits it to the levels in the class comment.
    */
   private Integer level;
   private Integer stockDlnId;
   private Integer stockDlnPositionId;
   private String itemCd;
   private Double amount;
   private Double netPrice;
   private Double inventoryProcessAmount;
   /**
    * The revision type travels both as a number and as a name; this bean does not keep the two
    * consistent.
    */
   private Integer stockRevisionTypeNo;
   private String stockRevisionTypeNm;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Integer getStockDlnId() {
      return this.stockDlnId;
   }

   public void setStockDlnId(Integer stockDlnId) {
      this.stockDlnId = stockDlnId;
   }

   public Integer getStockDlnPositionId() {
      return this.stockDlnPositionId;
   }

   public void setStockDlnPositionId(Integer stockDlnPositionId) {
      this.stockDlnPositionId = stockDlnPositionId;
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

   public Double getNetPrice() {
      return this.netPrice;
   }

   public void setNetPrice(Double netPrice) {
      this.netPrice = netPrice;
   }

   public Double getInventoryProcessAmount() {
      return this.inventoryProcessAmount;
   }

   public void setInventoryProcessAmount(Double inventoryProcessAmount) {
      this.inventoryProcessAmount = inventoryProcessAmount;
   }

   public Integer getStockRevisionTypeNo() {
      return this.stockRevisionTypeNo;
   }

   public void setStockRevisionTypeNo(Integer stockRevisionTypeNo) {
      this.stockRevisionTypeNo = stockRevisionTypeNo;
   }

   public String getStockRevisionTypeNm() {
      return this.stockRevisionTypeNm;
   }

   public void setStockRevisionTypeNm(String stockRevisionTypeNm) {
      this.stockRevisionTypeNm = stockRevisionTypeNm;
   }
}
