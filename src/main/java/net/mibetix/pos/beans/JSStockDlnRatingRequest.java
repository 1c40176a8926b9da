/*
 * Carries the inputs of one rating call as a mutable, serializable bean. Each field is a nullable
 * wrapper, String or Date with a plain getter and setter and no checks, so a field the caller
 * leaves unset reaches the receiver as null. The class holds no logic and enforces no rule between
 * its fields. Which of them matter for a given stockDlnType is decided by the code that reads the
 * request.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;

// Request to rate (level 2 store) the header of a draft stock delivery note or inventory.
public class JSStockDlnRatingRequest implements Serializable {

   /**
    * Declared explicitly, so adding or removing fields does not by itself change the serialization
    * identity. Changing this number makes streams written with the old value fail to deserialize.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Integer rather than int, like every numeric field here, so an unset value stays null. Callers
    * that unbox it without a check get a NullPointerException. JSStockDlnRatingResult has a level
    * field of its own.
    */
   private Integer level;
   private Integer stockDlnId;
   private Integer stockDlnType;
   /**
    * A mutable Date held and returned by reference: the setter stores the instance and the getter
    * hands out that same instance. Changing it afterwards therefore changes this request too.
    */
   private Date stockDlnTs;
   private Integer stockNo;
   private Integer customerNo;
   private Integer supplierNo;
   private String purchaseDlnCd;
   private String sinkStockNm;
   private String stockDlnComment;
   private String stockDlnUsage;
   private Integer stockRevisionTypeNo;
   private String itemGroupCd;
   private String itemPurchaseGroupCd;
   private String inventoryProcessNm;
   private Integer inventoryProcessState;
   /**
    * Stored exactly as given; nothing here trims, parses or validates it.
    */
   private String positionFilter;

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

   public Integer getStockDlnType() {
      return this.stockDlnType;
   }

   public void setStockDlnType(Integer stockDlnType) {
      this.stockDlnType = stockDlnType;
   }

   public Date getStockDlnTs() {
      return this.stockDlnTs;
   }

   public void setStockDlnTs(Date stockDlnTs) {
      this.stockDlnTs = stockDlnTs;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer stockNo) {
      this.stockNo = stockNo;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer customerNo) {
      this.customerNo = customerNo;
   }

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer supplierNo) {
      this.supplierNo = supplierNo;
   }

   public String getPurchaseDlnCd() {
      return this.purchaseDlnCd;
   }

   public void setPurchaseDlnCd(String purchaseDlnCd) {
      this.purchaseDlnCd = purchaseDlnCd;
   }

   public String getSinkStockNm() {
      return this.sinkStockNm;
   }

   public void setSinkStockNm(String sinkStockNm) {
      this.sinkStockNm = sinkStockNm;
   }

   public String getStockDlnComment() {
      return this.stockDlnComment;
   }

   public void setStockDlnComment(String stockDlnComment) {
      this.stockDlnComment = stockDlnComment;
   }

   public String getStockDlnUsage() {
      return this.stockDlnUsage;
   }

   public void setStockDlnUsage(String stockDlnUsage) {
      this.stockDlnUsage = stockDlnUsage;
   }

   public Integer getStockRevisionTypeNo() {
      return this.stockRevisionTypeNo;
   }

   public void setStockRevisionTypeNo(Integer stockRevisionTypeNo) {
      this.stockRevisionTypeNo = stockRevisionTypeNo;
   }

   public String getItemGroupCd() {
      return this.itemGroupCd;
   }

   public void setItemGroupCd(String itemGroupCd) {
      this.itemGroupCd = itemGroupCd;
   }

   public String getItemPurchaseGroupCd() {
      return this.itemPurchaseGroupCd;
   }

   public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
      this.itemPurchaseGroupCd = itemPurchaseGroupCd;
   }

   public String getInventoryProcessNm() {
      return this.inventoryProcessNm;
   }

   public void setInventoryProcessNm(String inventoryProcessNm) {
      this.inventoryProcessNm = inventoryProcessNm;
   }

   public Integer getInventoryProcessState() {
      return this.inventoryProcessState;
   }

   public void setInventoryProcessState(Integer inventoryProcessState) {
      this.inventoryProcessState = inventoryProcessState;
   }

   public String getPositionFilter() {
      return this.positionFilter;
   }

   public void setPositionFilter(String positionFilter) {
      this.positionFilter = positionFilter;
   }
}
