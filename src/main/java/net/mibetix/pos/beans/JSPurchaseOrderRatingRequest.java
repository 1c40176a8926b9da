/*
 * Carries the front end's request for a draft purchase order header: the level selects the action,
 * and the order id and code, supplier number and stock number describe the header. It holds values
 * only, with no checks, so any field may arrive as null.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Request to rate (level 2 store, level 3 create) the header of a draft purchase order.
public class JSPurchaseOrderRatingRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   /**
    * Kept apart from purchaseOrderCd; this bean does not tie the two together.
    */
   private Integer purchaseOrderId;
   private String purchaseOrderCd;
   private Integer supplierNo;
   private Integer stockNo;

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

   public String getPurchaseOrderCd() {
      return this.purchaseOrderCd;
   }

   public void setPurchaseOrderCd(String purchaseOrderCd) {
      this.purchaseOrderCd = purchaseOrderCd;
   }

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer supplierNo) {
      this.supplierNo = supplierNo;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer stockNo) {
      this.stockNo = stockNo;
   }
}
