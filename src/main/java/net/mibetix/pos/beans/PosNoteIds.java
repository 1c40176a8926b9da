package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Collects the IDs of the documents and records written for one POS posting, plus the number of
 * rows updated in the closure and voucher-use tables. Every field stays null until its setter is
 * called, so null means "not created or not counted", which is distinct from a count of 0.
 */
public class PosNoteIds implements Serializable {

   /**
    * Fixed at 1, so instances serialized earlier can still be read after fields are added; the new
    * fields then read as null. Changing a field's type breaks reading them.
    */
   private static final long serialVersionUID = 1L;
   
   private Integer salesInvId;                                  // ID der erzeugten Sales Rechnung
   private Integer salesDlnId;                                  // ID des erzeugten Sales Lieferscheins
   private Integer purchaseInvId;                               // ID der erzeugten Purchase Rechnung
   private Integer purchaseDlnId;                               // ID des erzeugten Purchase Lieferscheins
   private Integer stockDlnId;                                  // ID des erzeugten Stock Lieferscheins
   /**
    * LinkedHashMap keeps drawers in the order they were put, so toString lists them in creation
    * order.
    */
   private LinkedHashMap<Integer, Long> posDrawerSessionIds;    // ID der POS_DRAWER_SESSION Records, welche für die Bonierung erzeugt wurden (pro Kasse ein Session-Record)
   private LinkedHashMap<Integer, Long> posSessionPaymentIds;   // ID der POS_SESSION_PAYMENT Records, welche für die Bonierung erzeugt wurden (pro Kasse ein POS_SESSION_PAYMENT Record)
   private Long posDayClosureUpdateCnt;                         // Anzahl der upgedateten POS_DAY_CLOSURE Records
   private Long drawerDayClosureUpdateCnt;                      // Anzahl der upgedateten DRAWER_DAY_CLOSURE Records
   private Integer salesVoucherId;                              // ID des erzeugten Sales Gutscheins
   private Long salesVoucherUseUpdateCnt;                       // Anzahl der Updates in SALES_VOUCHER_USE
   private Integer externalVoucherUseId;                        // ID des zu den POS_PAYMENTs gehörende Sales Gutschein, welcher in diserPOS eingelöst wurde auf einem Gutschein einer anderen POS
   
   
   public Integer getSalesInvId() {
      return this.salesInvId;
   }
   
   
   public void setSalesInvId(Integer tmp) {
      this.salesInvId = tmp;
   }
   
   
   public Integer getSalesDlnId() {
      return this.salesDlnId;
   }
   
   
   public void setSalesDlnId(Integer tmp) {
      this.salesDlnId = tmp;
   }
   
   
   /**
    * Prints every field, showing null for unset ones; keep it complete when fields are added.
    */
   @Override
   public String toString() {
      StringBuilder ret = new StringBuilder();
      ret.append("PosNoteIds: ");
      ret.append("Sales [DLN=").append(this.salesDlnId).append(" INV=").append(this.salesInvId).append("] ");
      ret.append("Purchase [DLN=").append(this.purchaseDlnId).append(" INV=").append(this.purchaseInvId).append("] ");
      ret.append("Stock [").append(this.stockDlnId).append("] ");
      ret.append("SalesVoucher [").append(this.salesVoucherId).append("] ");
      ret.append("SalesVoucherUseUpdateCnt [").append(this.salesVoucherUseUpdateCnt).append("] ");
      ret.append("Payment [DRAWERSESSION=").append(this.posDrawerSessionIds).append(" ");
      ret.append("DRAWERSESSIONPAYMENT=").append(this.posSessionPaymentIds).append("] ");
      ret.append("DrawerClosure=").append(this.drawerDayClosureUpdateCnt).append("  ");
      ret.append("DayClosure=").append(this.posDayClosureUpdateCnt).append(" ");
      ret.append("ExternalVoucherUseId=").append(this.externalVoucherUseId);
      return ret.toString();
   }


   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }


   public void setPurchaseDlnId(Integer tmp) {
      this.purchaseDlnId = tmp;
   }


   public Integer getStockDlnId() {
      return this.stockDlnId;
   }


   public void setStockDlnId(Integer tmp) {
      this.stockDlnId = tmp;
   }


   public Integer getPurchaseInvId() {
      return this.purchaseInvId;
   }


   public void setPurchaseInvId(Integer tmp) {
      this.purchaseInvId = tmp;
   }


   /**
    * Returns the stored map itself, so changes made by the caller show up in this object.
    */
   public LinkedHashMap<Integer, Long> getPosSessionPaymentIds() {
      return this.posSessionPaymentIds;
   }


   /**
    * Stores the given map reference; later changes to it by the caller are visible here.
    */
   public void setPosSessionPaymentIds(LinkedHashMap<Integer, Long> tmp) {
      this.posSessionPaymentIds = tmp;
   }


   /**
    * Returns the stored map itself; changes by the caller affect this object.
    */
   public LinkedHashMap<Integer, Long> getPosDrawerSessionIds() {
      return this.posDrawerSessionIds;
   }


   public void setPosDrawerSessionIds(LinkedHashMap<Integer, Long> tmp) {
      this.posDrawerSessionIds = tmp;
   }


   public Long getPosDayClosureUpdateCnt() {
      return this.posDayClosureUpdateCnt;
   }


   public void setPosDayClosureUpdateCnt(Long tmp) {
      this.posDayClosureUpdateCnt = tmp;
   }


   public Long getDrawerDayClosureUpdateCnt() {
      return this.drawerDayClosureUpdateCnt;
   }


   public void setDrawerDayClosureUpdateCnt(Long tmp) {
      this.drawerDayClosureUpdateCnt = tmp;
   }


   public Integer getSalesVoucherId() {
      return this.salesVoucherId;
   }


   public void setSalesVoucherId(Integer tmp) {
      this.salesVoucherId = tmp;
   }


   public Long getSalesVoucherUseUpdateCnt() {
      return this.salesVoucherUseUpdateCnt;
   }


   public void setSalesVoucherUseUpdateCnt(Long tmp) {
      this.salesVoucherUseUpdateCnt = tmp;
   }


   public Integer getExternalVoucherUseId() {
      return this.externalVoucherUseId;
   }
   
   
   public void setExternalVoucherUseId(Integer tmp) {
      this.externalVoucherUseId = tmp;
   }
   
}
