/*
 * Carries the header fields of a draft purchase invoice for a rating step: the invoice id, a
 * supplier number or a no-supplier flag, the invoice code, three dates and a stock location
 * number. It is a plain serializable bean; nothing is derived or validated, so every field may be
 * null.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;

// Request to rate (level 2 store, level 3 create) the header of a draft purchase invoice.
public class JSPurchaseInvRatingRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   private Integer purchaseInvId;
   /**
    * Sent beside noSupplier. This class does not tie the two together, so the receiver decides
    * which one counts when both or neither are set.
    */
   private Integer supplierNo;
   private Boolean noSupplier;
   private String purchaseInvCd;
   /**
    * The three dates are mutable java.util.Date objects; the setters store the given instance and
    * the getters return that same instance.
    */
   private Date invTs;
   private Date purchaseBookingTs;
   private Date stockDlnTs;
   private Integer purchaseStockLocationNo;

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

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer supplierNo) {
      this.supplierNo = supplierNo;
   }

   public Boolean getNoSupplier() {
      return this.noSupplier;
   }

   public void setNoSupplier(Boolean noSupplier) {
      this.noSupplier = noSupplier;
   }

   public String getPurchaseInvCd() {
      return this.purchaseInvCd;
   }

   public void setPurchaseInvCd(String purchaseInvCd) {
      this.purchaseInvCd = purchaseInvCd;
   }

   public Date getInvTs() {
      return this.invTs;
   }

   public void setInvTs(Date invTs) {
      this.invTs = invTs;
   }

   public Date getPurchaseBookingTs() {
      return this.purchaseBookingTs;
   }

   public void setPurchaseBookingTs(Date purchaseBookingTs) {
      this.purchaseBookingTs = purchaseBookingTs;
   }

   public Date getStockDlnTs() {
      return this.stockDlnTs;
   }

   public void setStockDlnTs(Date stockDlnTs) {
      this.stockDlnTs = stockDlnTs;
   }

   public Integer getPurchaseStockLocationNo() {
      return this.purchaseStockLocationNo;
   }

   public void setPurchaseStockLocationNo(Integer purchaseStockLocationNo) {
      this.purchaseStockLocationNo = purchaseStockLocationNo;
   }
}
