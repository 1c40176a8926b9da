/*
 * Turns a draft position (DPurchaseInvPosition) or a booked one (PurchaseInvPosition) into one
 * front-end form and adds text forms of its amounts. The draft overload copies every numeric, code
 * and flag field. The booked overload copies only ten of them, so amount, item, account code, tax,
 * unit, stock and delivery fields stay null for booked positions. doubleValuesToString fills the
 * five *Desc texts, and JSPurchaseNote.convertAllDoubleToString calls it for each position in the
 * note's list.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.beans.PurchaseInvPosition;

import java.io.Serializable;

import net.ixvavel.tools.DoubleUtils;

// A purchase invoice position (draft or booked) as the front end sees it.
public class JSPurchaseNotePosition implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * tenantNo, posCd, purchaseInvId and purchaseInvPositionId are copied by both overloads, so a
    * booked position keeps its identity even when its item fields are null.
    */
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseInvId;
   private Integer purchaseInvPositionId;
   /**
    * acctCd and simpleAcctCd are separate codes; the booked overload copies only simpleAcctCd.
    */
   private String acctCd;
   private Double amount;
   private String bookingCd;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemCd;
   private String itemNm;
   /**
    * Numbers are held as Doubles, any of which may be null; nothing here checks that amount and
    * netItemPurchasePrice agree with the position prices.
    */
   private Double netItemPurchasePrice;
   private Double positionGrossPrice;
   private Double positionNetPrice;
   /**
    * purchaseDlnId is copied only from drafts.
    */
   private Integer purchaseDlnId;
   private String remarks;
   private String simpleAcctCd;
   /**
    * Boxed, so a position can be neither stockable nor not stockable; the booked overload leaves
    * it null.
    */
   private Boolean stockable;
   /**
    * taxCd, taxHint and taxRatePercent come only from drafts; for a booked position
    * percentDefaultIfNull receives null.
    */
   private String taxCd;
   private String taxHint;
   /**
    * Kept as a number; its text form goes through the percent formatter, not the money one.
    */
   private Double taxRatePercent;
   private String unitCd;
   /**
    * The five text forms, null until doubleValuesToString runs.
    */
   private String amountDesc;
   private String netItemPurchasePriceDesc;
   private String positionGrossPriceDesc;
   private String positionNetPriceDesc;
   private String taxRatePercentDesc;

   /**
    * Copies all 22 data fields of a draft position one by one; the *Desc texts stay null. The
    * overload is chosen by the argument's static type, so a DPurchaseInvPosition reference selects
    * this one. A null pip throws NullPointerException at the first getter.
    */
   public static JSPurchaseNotePosition purchaseInvPositionToJSPurchaseNotePosition(DPurchaseInvPosition pip) {
      JSPurchaseNotePosition js = new JSPurchaseNotePosition();
      js.setTenantNo(pip.getTenantNo());
      js.setPosCd(pip.getPosCd());
      js.setPurchaseInvId(pip.getPurchaseInvId());
      js.setPurchaseInvPositionId(pip.getPurchaseInvPositionId());
      js.setAcctCd(pip.getAcctCd());
      js.setAmount(pip.getAmount());
      js.setBookingCd(pip.getBookingCd());
      js.setCompanyNo(pip.getCompanyNo());
      js.setDepartmentNo(pip.getDepartmentNo());
      js.setItemCd(pip.getItemCd());
      js.setItemNm(pip.getItemNm());
      js.setNetItemPurchasePrice(pip.getNetItemPurchasePrice());
      js.setPositionGrossPrice(pip.getPositionGrossPrice());
      js.setPositionNetPrice(pip.getPositionNetPrice());
      js.setPurchaseDlnId(pip.getPurchaseDlnId());
      js.setRemarks(pip.getRemarks());
      js.setSimpleAcctCd(pip.getSimpleAcctCd());
      js.setStockable(pip.getStockable());
      js.setTaxCd(pip.getTaxCd());
      js.setTaxHint(pip.getTaxHint());
      js.setTaxRatePercent(pip.getTaxRatePercent());
      js.setUnitCd(pip.getUnitCd());
      return js;
   }

   /**
    * Copies only the identifiers, company, department, the two position prices, remarks and
    * simpleAcctCd from a booked position. Example: after doubleValuesToString runs on such a
    * position, amountDesc, netItemPurchasePriceDesc and taxRatePercentDesc are made from null
    * inputs with the fallbacks "0,00", "0,00" and "0".
    */
   public static JSPurchaseNotePosition purchaseInvPositionToJSPurchaseNotePosition(PurchaseInvPosition pip) {
      JSPurchaseNotePosition js = new JSPurchaseNotePosition();
      js.setTenantNo(pip.getTenantNo());
      js.setPosCd(pip.getPosCd());
      js.setPurchaseInvId(pip.getPurchaseInvId());
      js.setPurchaseInvPositionId(pip.getPurchaseInvPositionId());
      js.setCompanyNo(pip.getCompanyNo());
      js.setDepartmentNo(pip.getDepartmentNo());
      js.setPositionGrossPrice(pip.getPositionGrossPrice());
      js.setPositionNetPrice(pip.getPositionNetPrice());
      // remarks and simpleAcctCd are the only free-text and account fields a booked position
      // brings.
      js.setRemarks(pip.getRemarks());
      js.setSimpleAcctCd(pip.getSimpleAcctCd());
      return js;
   }

   /**
    * Each money value goes to DoubleUtils.defaultIfNull with the fallback text "0,00", and the tax
    * rate goes to percentDefaultIfNull with "0". Running it again rewrites all five texts from the
    * current numbers, so call it after the last change to them.
    */
   public void doubleValuesToString() {
      this.setAmountDesc(DoubleUtils.defaultIfNull(this.getAmount(), "0,00"));
      this.setNetItemPurchasePriceDesc(DoubleUtils.defaultIfNull(this.getNetItemPurchasePrice(), "0,00"));
      this.setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(this.getPositionGrossPrice(), "0,00"));
      this.setPositionNetPriceDesc(DoubleUtils.defaultIfNull(this.getPositionNetPrice(), "0,00"));
      this.setTaxRatePercentDesc(DoubleUtils.percentDefaultIfNull(this.getTaxRatePercent(), "0"));
   }

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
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

   public String getAcctCd() {
      return this.acctCd;
   }

   public void setAcctCd(String acctCd) {
      this.acctCd = acctCd;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double amount) {
      this.amount = amount;
   }

   public String getBookingCd() {
      return this.bookingCd;
   }

   public void setBookingCd(String bookingCd) {
      this.bookingCd = bookingCd;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String itemCd) {
      this.itemCd = itemCd;
   }

   public String getItemNm() {
      return this.itemNm;
   }

   public void setItemNm(String itemNm) {
      this.itemNm = itemNm;
   }

   public Double getNetItemPurchasePrice() {
      return this.netItemPurchasePrice;
   }

   public void setNetItemPurchasePrice(Double netItemPurchasePrice) {
      this.netItemPurchasePrice = netItemPurchasePrice;
   }

   public Double getPositionGrossPrice() {
      return this.positionGrossPrice;
   }

   public void setPositionGrossPrice(Double positionGrossPrice) {
      this.positionGrossPrice = positionGrossPrice;
   }

   public Double getPositionNetPrice() {
      return this.positionNetPrice;
   }

   public void setPositionNetPrice(Double positionNetPrice) {
      this.positionNetPrice = positionNetPrice;
   }

   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }

   public void setPurchaseDlnId(Integer purchaseDlnId) {
      this.purchaseDlnId = purchaseDlnId;
   }

   public String getRemarks() {
      return this.remarks;
   }

   public void setRemarks(String remarks) {
      this.remarks = remarks;
   }

   public String getSimpleAcctCd() {
      return this.simpleAcctCd;
   }

   public void setSimpleAcctCd(String simpleAcctCd) {
      this.simpleAcctCd = simpleAcctCd;
   }

   public Boolean getStockable() {
      return this.stockable;
   }

   public void setStockable(Boolean stockable) {
      this.stockable = stockable;
   }

   public String getTaxCd() {
      return this.taxCd;
   }

   public void setTaxCd(String taxCd) {
      this.taxCd = taxCd;
   }

   public String getTaxHint() {
      return this.taxHint;
   }

   public void setTaxHint(String taxHint) {
      this.taxHint = taxHint;
   }

   public Double getTaxRatePercent() {
      return this.taxRatePercent;
   }

   public void setTaxRatePercent(Double taxRatePercent) {
      this.taxRatePercent = taxRatePercent;
   }

   public String getUnitCd() {
      return this.unitCd;
   }

   public void setUnitCd(String unitCd) {
      this.unitCd = unitCd;
   }

   public String getAmountDesc() {
      return this.amountDesc;
   }

   public void setAmountDesc(String amountDesc) {
      this.amountDesc = amountDesc;
   }

   public String getNetItemPurchasePriceDesc() {
      return this.netItemPurchasePriceDesc;
   }

   public void setNetItemPurchasePriceDesc(String netItemPurchasePriceDesc) {
      this.netItemPurchasePriceDesc = netItemPurchasePriceDesc;
   }

   public String getPositionGrossPriceDesc() {
      return this.positionGrossPriceDesc;
   }

   public void setPositionGrossPriceDesc(String positionGrossPriceDesc) {
      this.positionGrossPriceDesc = positionGrossPriceDesc;
   }

   public String getPositionNetPriceDesc() {
      return this.positionNetPriceDesc;
   }

   public void setPositionNetPriceDesc(String positionNetPriceDesc) {
      this.positionNetPriceDesc = positionNetPriceDesc;
   }

   public String getTaxRatePercentDesc() {
      return this.taxRatePercentDesc;
   }

   public void setTaxRatePercentDesc(String taxRatePercentDesc) {
      this.taxRatePercentDesc = taxRatePercentDesc;
   }
}
