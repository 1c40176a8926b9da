/*
 * Holds one position row under a PurchaseInv, keyed by tenantNo, posCd, purchaseInvId and
 * purchaseInvPositionId, with 18 further values for prices, accounts, tax, item and stock. The
 * price and tax figures are separate Doubles: nothing in the class computes one from another or
 * checks that they agree, so whoever sets them must keep them consistent. isEqual and copy walk
 * all 22 fields in declaration order, and getKey uses only the four identifying ones.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PurchaseInvPosition extends net.obj.transaction.TRow {

   /**
    * Fixed serialization version; it only matters when instances are serialized, and changing it
    * makes streams written earlier unreadable.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseInvId;
   /**
    * Fourth and last key member; the three fields before it complete the row's identity.
    */
   private Integer purchaseInvPositionId;
   private Integer companyNo;
   private Integer departmentNo;
   /**
    * Gross and net position prices are independent fields; setting one never updates the other,
    * netItemPurchasePrice or taxRatePercent.
    */
   private Double positionGrossPrice;
   private Double positionNetPrice;
   private String remarks;
   private String simpleAcctCd;
   /**
    * simpleAcctCd and acctCd are two separate codes, each stored, compared and copied on its own.
    */
   private String acctCd;
   /**
    * Boxed Double with no sign or range check; null and 0.0 are distinct states.
    */
   private Double amount;
   private String bookingCd;
   private String itemCd;
   private String itemNm;
   private Double netItemPurchasePrice;
   /**
    * Stored as a plain Integer beside the invoice ids; unlike in PurchaseDlnPosition, it is not
    * part of this row's key.
    */
   private Integer purchaseDlnId;
   /**
    * Boolean wrapper with three states (TRUE, FALSE and null); callers who unbox it must handle
    * null.
    */
   private Boolean stockable;
   private String taxCd;
   private String taxHint;
   /**
    * Boxed Double with no range check; nothing here applies it to the prices.
    */
   private Double taxRatePercent;
   private String unitCd;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String value) {
      this.posCd = value;
   }

   public Integer getPurchaseInvId() {
      return this.purchaseInvId;
   }

   public void setPurchaseInvId(Integer value) {
      this.purchaseInvId = value;
   }

   public Integer getPurchaseInvPositionId() {
      return this.purchaseInvPositionId;
   }

   public void setPurchaseInvPositionId(Integer value) {
      this.purchaseInvPositionId = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public Double getPositionGrossPrice() {
      return this.positionGrossPrice;
   }

   public void setPositionGrossPrice(Double value) {
      this.positionGrossPrice = value;
   }

   public Double getPositionNetPrice() {
      return this.positionNetPrice;
   }

   public void setPositionNetPrice(Double value) {
      this.positionNetPrice = value;
   }

   public String getRemarks() {
      return this.remarks;
   }

   public void setRemarks(String value) {
      this.remarks = value;
   }

   public String getSimpleAcctCd() {
      return this.simpleAcctCd;
   }

   public void setSimpleAcctCd(String value) {
      this.simpleAcctCd = value;
   }

   public String getAcctCd() {
      return this.acctCd;
   }

   public void setAcctCd(String value) {
      this.acctCd = value;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double value) {
      this.amount = value;
   }

   public String getBookingCd() {
      return this.bookingCd;
   }

   public void setBookingCd(String value) {
      this.bookingCd = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   public String getItemNm() {
      return this.itemNm;
   }

   public void setItemNm(String value) {
      this.itemNm = value;
   }

   public Double getNetItemPurchasePrice() {
      return this.netItemPurchasePrice;
   }

   public void setNetItemPurchasePrice(Double value) {
      this.netItemPurchasePrice = value;
   }

   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }

   public void setPurchaseDlnId(Integer value) {
      this.purchaseDlnId = value;
   }

   public Boolean getStockable() {
      return this.stockable;
   }

   public void setStockable(Boolean value) {
      this.stockable = value;
   }

   public String getTaxCd() {
      return this.taxCd;
   }

   public void setTaxCd(String value) {
      this.taxCd = value;
   }

   public String getTaxHint() {
      return this.taxHint;
   }

   public void setTaxHint(String value) {
      this.taxHint = value;
   }

   public Double getTaxRatePercent() {
      return this.taxRatePercent;
   }

   public void setTaxRatePercent(Double value) {
      this.taxRatePercent = value;
   }

   public String getUnitCd() {
      return this.unitCd;
   }

   public void setUnitCd(String value) {
      this.unitCd = value;
   }

   /**
    * Makes clone public and returns whatever TRow's clone yields, typed as Object, so callers must
    * cast to PurchaseInvPosition.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Stops at the first of the 22 fields that Utils.equals rejects; a null vo throws
    * NullPointerException at the first getter call.
    */
   public boolean isEqual(PurchaseInvPosition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvId(), vo.getPurchaseInvId())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvPositionId(), vo.getPurchaseInvPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      // Each Double field, like this one, is compared through Utils.equals with no tolerance
      // applied here, so whether rounding differences count as a change depends on that helper.
      if (!Utils.equals(this.getPositionGrossPrice(), vo.getPositionGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPositionNetPrice(), vo.getPositionNetPrice())) {
         return false;
      }
      if (!Utils.equals(this.getRemarks(), vo.getRemarks())) {
         return false;
      }
      if (!Utils.equals(this.getSimpleAcctCd(), vo.getSimpleAcctCd())) {
         return false;
      }
      if (!Utils.equals(this.getAcctCd(), vo.getAcctCd())) {
         return false;
      }
      if (!Utils.equals(this.getAmount(), vo.getAmount())) {
         return false;
      }
      if (!Utils.equals(this.getBookingCd(), vo.getBookingCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemNm(), vo.getItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getNetItemPurchasePrice(), vo.getNetItemPurchasePrice())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnId(), vo.getPurchaseDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getStockable(), vo.getStockable())) {
         return false;
      }
      if (!Utils.equals(this.getTaxCd(), vo.getTaxCd())) {
         return false;
      }
      if (!Utils.equals(this.getTaxHint(), vo.getTaxHint())) {
         return false;
      }
      if (!Utils.equals(this.getTaxRatePercent(), vo.getTaxRatePercent())) {
         return false;
      }
      if (!Utils.equals(this.getUnitCd(), vo.getUnitCd())) {
         return false;
      }
      return true;
   }

   /**
    * Overwrites all 22 fields of to from from; a field added to the class but not here is silently
    * left out of copies.
    */
   public void copy(PurchaseInvPosition to, PurchaseInvPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseInvId(from.getPurchaseInvId());
      to.setPurchaseInvPositionId(from.getPurchaseInvPositionId());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setPositionGrossPrice(from.getPositionGrossPrice());
      to.setPositionNetPrice(from.getPositionNetPrice());
      to.setRemarks(from.getRemarks());
      to.setSimpleAcctCd(from.getSimpleAcctCd());
      to.setAcctCd(from.getAcctCd());
      to.setAmount(from.getAmount());
      to.setBookingCd(from.getBookingCd());
      to.setItemCd(from.getItemCd());
      to.setItemNm(from.getItemNm());
      to.setNetItemPurchasePrice(from.getNetItemPurchasePrice());
      to.setPurchaseDlnId(from.getPurchaseDlnId());
      to.setStockable(from.getStockable());
      to.setTaxCd(from.getTaxCd());
      to.setTaxHint(from.getTaxHint());
      to.setTaxRatePercent(from.getTaxRatePercent());
      to.setUnitCd(from.getUnitCd());
   }

   /**
    * Four positional members joined by ';'; none of the 18 price, account, tax or item fields
    * affect the key, so editing them keeps the row's identity.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseInvId());
      key += ";" + this.getKeyMember(getPurchaseInvPositionId());
      return key;
   }

}
