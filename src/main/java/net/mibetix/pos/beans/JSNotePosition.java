/*
 * Mirrors a sales invoice position field by field for the front end: identifiers, amount, prices
 * and rebates, tax data, employee and profession, package codes and flags. Two static overloads
 * copy a DSalesInvPosition or a SalesInvPosition into a new instance, and they differ in which
 * fields they copy. Afterwards doubleValuesToString turns the Double amounts and percentages into
 * Desc texts and recurses into packagePositions. Neither factory sets isPackage, packagePositions
 * or any of the seventeen formatted Desc texts. Callers therefore attach child positions first and
 * format last, so the children receive their texts too.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.SalesInvPosition;

import java.io.Serializable;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

// A sales note position as the front end sees it (a draft or booked invoice position, or a package holding its positions).
public class JSNotePosition implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * These four fields identify the position (tenant, POS code, invoice id, position id), and both
    * factories copy all four.
    */
   private Integer tenantNo;
   private String posCd;
   private Integer salesInvId;
   private Integer salesInvPositionId;
   /**
    * Each Double price, rebate and percentage field below has a matching String Desc field further
    * down. A pair is brought in line only when doubleValuesToString runs.
    */
   private Double amount;
   private Double appliedInvRebatePrice;
   private Double appliedItemRebatePrice;
   private Double appliedPosRebatePrice;
   private Integer companyNo;
   /**
    * Copied only from a DSalesInvPosition; the SalesInvPosition overload leaves it null.
    */
   private Boolean customerContract;
   private Integer departmentNo;
   /**
    * Both factories read employeeNm twice, once into this field and once into itemEmployeeDesc.
    * The two start equal but change independently afterwards.
    */
   private String employeeNm;
   private Integer employeeNo;
   private Double invRebateBasePrice;
   private Double invRebateRatePercent;
   /**
    * itemCd and itemNm are plain copies from the source position; nothing in this class looks them
    * up again.
    */
   private String itemCd;
   private String itemConditionGroupNm;
   private String itemNm;
   private Double itemPrice;
   private Double itemRebateRatePercent;
   /**
    * A Boolean flag next to the specialPrice Double; only the DSalesInvPosition overload copies
    * either of them.
    */
   private Boolean itemSpecialPrice;
   private String itemTaxCd;
   /**
    * listPrice, itemPrice and specialPrice are separate Doubles, each with its own Desc, and no
    * code in this class chooses between them.
    */
   private Double listPrice;
   /**
    * packageCd, packageItemCd and packageItemNm are plain copies. They do not link this object to
    * packagePositions, which only setPackagePositions fills.
    */
   private String packageCd;
   private String packageItemCd;
   private String packageItemNm;
   /**
    * The position rebate has a base, a price and a rate percent, and the invoice rebate has a base
    * and a rate; the applied* prices sit apart. Nothing in this class computes one of these from
    * another.
    */
   private Double posRebateBasePrice;
   private Double posRebatePrice;
   private Double posRebateRatePercent;
   private Double positionGrossPrice;
   /**
    * positionInvalid and positionInvalidMsg travel together, and only the DSalesInvPosition
    * overload copies them.
    */
   private Boolean positionInvalid;
   private String positionInvalidMsg;
   private Double positionNetPrice;
   private Double positionTaxPrice;
   /**
    * professionNm and professionNo are filled only by the DSalesInvPosition overload.
    */
   private String professionNm;
   private Integer professionNo;
   private String reportingCd;
   private String reportingNm;
   private Double specialPrice;
   private Boolean stockable;
   /**
    * Both factories copy taxCd, but only the DSalesInvPosition overload copies itemTaxCd, taxDesc
    * and taxNm.
    */
   private String taxCd;
   private String taxDesc;
   private String taxNm;
   /**
    * Like the three rebate percentages, this is formatted with percentDefaultIfNull and the
    * literal "0", not with the amount formatter and "0,00".
    */
   private Double taxRatePercent;
   private String unitCd;
   /**
    * The one field that only the SalesInvPosition overload copies; the DSalesInvPosition overload
    * leaves it null.
    */
   private Integer salesDlnId;
   /**
    * These seventeen Desc fields hold text derived from the Double fields above.
    * doubleValuesToString overwrites every one of them, so a text stored through a Desc setter
    * lasts only until the next call.
    */
   private String amountDesc;
   private String appliedInvRebatePriceDesc;
   private String appliedItemRebatePriceDesc;
   private String appliedPosRebatePriceDesc;
   private String invRebateBasePriceDesc;
   private String invRebateRatePercentDesc;
   private String itemPriceDesc;
   private String itemRebateRatePercentDesc;
   private String listPriceDesc;
   private String posRebateBasePriceDesc;
   private String posRebatePriceDesc;
   private String posRebateRatePercentDesc;
   private String positionGrossPriceDesc;
   private String positionNetPriceDesc;
   private String positionTaxPriceDesc;
   private String specialPriceDesc;
   private String taxRatePercentDesc;
   /**
    * Not derived from a number: both factories set it from employeeNm, and doubleValuesToString
    * leaves it alone.
    */
   private String itemEmployeeDesc;
   /**
    * The factories never set isPackage or packagePositions. A caller marks a package and hangs its
    * child positions here, and each child is itself a JSNotePosition.
    */
   private Boolean isPackage;
   /**
    * Null until set, and doubleValuesToString skips a null vector. Its recursion has no depth
    * limit, so the children must form a tree without cycles.
    */
   private Vector<JSNotePosition> packagePositions;

   /**
    * Copies forty-five getters one to one and also sets itemEmployeeDesc from employeeNm.
    * salesDlnId, isPackage, packagePositions and the formatted Desc texts stay unset, so the
    * caller must still run doubleValuesToString. Each call returns a new object and keeps no
    * reference to sip.
    */
   public static JSNotePosition salesInvPositionToJSNotePosition(DSalesInvPosition sip) {
      JSNotePosition pos = new JSNotePosition();
      pos.setTenantNo(sip.getTenantNo());
      pos.setPosCd(sip.getPosCd());
      pos.setSalesInvId(sip.getSalesInvId());
      pos.setSalesInvPositionId(sip.getSalesInvPositionId());
      // amount and the three applied rebate prices are copied as boxed Doubles, so a null in the
      // source stays null here until formatting.
      pos.setAmount(sip.getAmount());
      pos.setAppliedInvRebatePrice(sip.getAppliedInvRebatePrice());
      pos.setAppliedItemRebatePrice(sip.getAppliedItemRebatePrice());
      pos.setAppliedPosRebatePrice(sip.getAppliedPosRebatePrice());
      pos.setCompanyNo(sip.getCompanyNo());
      // From here on, this overload also copies fields the SalesInvPosition overload skips,
      // starting with customerContract and itemConditionGroupNm.
      pos.setCustomerContract(sip.getCustomerContract());
      pos.setDepartmentNo(sip.getDepartmentNo());
      pos.setEmployeeNm(sip.getEmployeeNm());
      pos.setEmployeeNo(sip.getEmployeeNo());
      pos.setInvRebateBasePrice(sip.getInvRebateBasePrice());
      pos.setInvRebateRatePercent(sip.getInvRebateRatePercent());
      pos.setItemCd(sip.getItemCd());
      pos.setItemConditionGroupNm(sip.getItemConditionGroupNm());
      pos.setItemNm(sip.getItemNm());
      pos.setItemPrice(sip.getItemPrice());
      pos.setItemRebateRatePercent(sip.getItemRebateRatePercent());
      pos.setItemSpecialPrice(sip.getItemSpecialPrice());
      pos.setItemTaxCd(sip.getItemTaxCd());
      pos.setListPrice(sip.getListPrice());
      pos.setPackageCd(sip.getPackageCd());
      pos.setPackageItemCd(sip.getPackageItemCd());
      pos.setPackageItemNm(sip.getPackageItemNm());
      pos.setPosRebateBasePrice(sip.getPosRebateBasePrice());
      pos.setPosRebatePrice(sip.getPosRebatePrice());
      pos.setPosRebateRatePercent(sip.getPosRebateRatePercent());
      pos.setPositionGrossPrice(sip.getPositionGrossPrice());
      pos.setPositionInvalid(sip.getPositionInvalid());
      pos.setPositionInvalidMsg(sip.getPositionInvalidMsg());
      pos.setPositionNetPrice(sip.getPositionNetPrice());
      pos.setPositionTaxPrice(sip.getPositionTaxPrice());
      pos.setProfessionNm(sip.getProfessionNm());
      pos.setProfessionNo(sip.getProfessionNo());
      pos.setReportingCd(sip.getReportingCd());
      pos.setReportingNm(sip.getReportingNm());
      pos.setSpecialPrice(sip.getSpecialPrice());
      pos.setStockable(sip.getStockable());
      pos.setTaxCd(sip.getTaxCd());
      pos.setTaxDesc(sip.getTaxDesc());
      pos.setTaxNm(sip.getTaxNm());
      pos.setTaxRatePercent(sip.getTaxRatePercent());
      pos.setUnitCd(sip.getUnitCd());
      // employeeNm is read a second time here, so employeeNm and itemEmployeeDesc hold the same
      // text when the method returns.
      pos.setItemEmployeeDesc(sip.getEmployeeNm());
      return pos;
   }

   /**
    * Java picks this overload or the one above from the argument's declared type at compile time.
    * This one copies thirty-one fields one to one, including salesDlnId, and sets itemEmployeeDesc
    * from employeeNm. It leaves fifteen fields null: customerContract, itemConditionGroupNm,
    * itemSpecialPrice, itemTaxCd, posRebateRatePercent, positionInvalid, positionInvalidMsg,
    * professionNm, professionNo, reportingNm, specialPrice, taxDesc, taxNm, taxRatePercent and
    * unitCd. doubleValuesToString later passes those null numbers to its formatters.
    */
   public static JSNotePosition salesInvPositionToJSNotePosition(SalesInvPosition sip) {
      JSNotePosition pos = new JSNotePosition();
      pos.setTenantNo(sip.getTenantNo());
      pos.setPosCd(sip.getPosCd());
      pos.setSalesInvId(sip.getSalesInvId());
      pos.setSalesInvPositionId(sip.getSalesInvPositionId());
      pos.setAmount(sip.getAmount());
      pos.setAppliedInvRebatePrice(sip.getAppliedInvRebatePrice());
      pos.setAppliedItemRebatePrice(sip.getAppliedItemRebatePrice());
      pos.setAppliedPosRebatePrice(sip.getAppliedPosRebatePrice());
      pos.setCompanyNo(sip.getCompanyNo());
      pos.setDepartmentNo(sip.getDepartmentNo());
      pos.setEmployeeNm(sip.getEmployeeNm());
      pos.setEmployeeNo(sip.getEmployeeNo());
      pos.setInvRebateBasePrice(sip.getInvRebateBasePrice());
      pos.setInvRebateRatePercent(sip.getInvRebateRatePercent());
      pos.setItemCd(sip.getItemCd());
      pos.setItemNm(sip.getItemNm());
      pos.setItemPrice(sip.getItemPrice());
      pos.setItemRebateRatePercent(sip.getItemRebateRatePercent());
      pos.setListPrice(sip.getListPrice());
      pos.setPackageCd(sip.getPackageCd());
      pos.setPackageItemCd(sip.getPackageItemCd());
      pos.setPackageItemNm(sip.getPackageItemNm());
      pos.setPosRebateBasePrice(sip.getPosRebateBasePrice());
      pos.setPosRebatePrice(sip.getPosRebatePrice());
      pos.setPositionGrossPrice(sip.getPositionGrossPrice());
      pos.setPositionNetPrice(sip.getPositionNetPrice());
      pos.setPositionTaxPrice(sip.getPositionTaxPrice());
      pos.setReportingCd(sip.getReportingCd());
      pos.setStockable(sip.getStockable());
      pos.setTaxCd(sip.getTaxCd());
      pos.setSalesDlnId(sip.getSalesDlnId());
      pos.setItemEmployeeDesc(sip.getEmployeeNm());
      return pos;
   }

   // fills the *Desc texts of this position and of its package positions
   public void doubleValuesToString() {
      // Each call recomputes all seventeen texts from the current numbers, so it should run after
      // the last setter change. Amounts go to DoubleUtils.defaultIfNull with the literal "0,00".
      this.setAmountDesc(DoubleUtils.defaultIfNull(this.getAmount(), "0,00"));
      this.setAppliedInvRebatePriceDesc(DoubleUtils.defaultIfNull(this.getAppliedInvRebatePrice(), "0,00"));
      this.setAppliedItemRebatePriceDesc(DoubleUtils.defaultIfNull(this.getAppliedItemRebatePrice(), "0,00"));
      this.setAppliedPosRebatePriceDesc(DoubleUtils.defaultIfNull(this.getAppliedPosRebatePrice(), "0,00"));
      this.setInvRebateBasePriceDesc(DoubleUtils.defaultIfNull(this.getInvRebateBasePrice(), "0,00"));
      // The four percentage fields each go through percentDefaultIfNull with the literal "0".
      // Changing the amount formatter therefore does not affect them.
      this.setInvRebateRatePercentDesc(DoubleUtils.percentDefaultIfNull(this.getInvRebateRatePercent(), "0"));
      this.setItemPriceDesc(DoubleUtils.defaultIfNull(this.getItemPrice(), "0,00"));
      this.setItemRebateRatePercentDesc(DoubleUtils.percentDefaultIfNull(this.getItemRebateRatePercent(), "0"));
      this.setListPriceDesc(DoubleUtils.defaultIfNull(this.getListPrice(), "0,00"));
      this.setPosRebateBasePriceDesc(DoubleUtils.defaultIfNull(this.getPosRebateBasePrice(), "0,00"));
      this.setPosRebatePriceDesc(DoubleUtils.defaultIfNull(this.getPosRebatePrice(), "0,00"));
      this.setPosRebateRatePercentDesc(DoubleUtils.percentDefaultIfNull(this.getPosRebateRatePercent(), "0"));
      this.setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(this.getPositionGrossPrice(), "0,00"));
      this.setPositionNetPriceDesc(DoubleUtils.defaultIfNull(this.getPositionNetPrice(), "0,00"));
      this.setPositionTaxPriceDesc(DoubleUtils.defaultIfNull(this.getPositionTaxPrice(), "0,00"));
      this.setSpecialPriceDesc(DoubleUtils.defaultIfNull(this.getSpecialPrice(), "0,00"));
      this.setTaxRatePercentDesc(DoubleUtils.percentDefaultIfNull(this.getTaxRatePercent(), "0"));
      // Children are handled after this position's own texts, and each child formats its own
      // children in turn. One call on the top position thus covers the whole package tree; a null
      // vector is skipped and an empty one loops zero times.
      if (this.packagePositions != null) {
         for (JSNotePosition packagePosition : this.packagePositions) {
            packagePosition.doubleValuesToString();
         }
      }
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

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public Integer getSalesInvPositionId() {
      return this.salesInvPositionId;
   }

   public void setSalesInvPositionId(Integer salesInvPositionId) {
      this.salesInvPositionId = salesInvPositionId;
   }

   public Double getAmount() {
      return this.amount;
   }

   /**
    * Updates only the number; amountDesc keeps its old text until doubleValuesToString runs again.
    */
   public void setAmount(Double amount) {
      this.amount = amount;
   }

   public Double getAppliedInvRebatePrice() {
      return this.appliedInvRebatePrice;
   }

   public void setAppliedInvRebatePrice(Double appliedInvRebatePrice) {
      this.appliedInvRebatePrice = appliedInvRebatePrice;
   }

   public Double getAppliedItemRebatePrice() {
      return this.appliedItemRebatePrice;
   }

   public void setAppliedItemRebatePrice(Double appliedItemRebatePrice) {
      this.appliedItemRebatePrice = appliedItemRebatePrice;
   }

   public Double getAppliedPosRebatePrice() {
      return this.appliedPosRebatePrice;
   }

   public void setAppliedPosRebatePrice(Double appliedPosRebatePrice) {
      this.appliedPosRebatePrice = appliedPosRebatePrice;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Boolean getCustomerContract() {
      return this.customerContract;
   }

   public void setCustomerContract(Boolean customerContract) {
      this.customerContract = customerContract;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String employeeNm) {
      this.employeeNm = employeeNm;
   }

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer employeeNo) {
      this.employeeNo = employeeNo;
   }

   public Double getInvRebateBasePrice() {
      return this.invRebateBasePrice;
   }

   public void setInvRebateBasePrice(Double invRebateBasePrice) {
      this.invRebateBasePrice = invRebateBasePrice;
   }

   public Double getInvRebateRatePercent() {
      return this.invRebateRatePercent;
   }

   public void setInvRebateRatePercent(Double invRebateRatePercent) {
      this.invRebateRatePercent = invRebateRatePercent;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String itemCd) {
      this.itemCd = itemCd;
   }

   public String getItemConditionGroupNm() {
      return this.itemConditionGroupNm;
   }

   public void setItemConditionGroupNm(String itemConditionGroupNm) {
      this.itemConditionGroupNm = itemConditionGroupNm;
   }

   public String getItemNm() {
      return this.itemNm;
   }

   public void setItemNm(String itemNm) {
      this.itemNm = itemNm;
   }

   public Double getItemPrice() {
      return this.itemPrice;
   }

   public void setItemPrice(Double itemPrice) {
      this.itemPrice = itemPrice;
   }

   public Double getItemRebateRatePercent() {
      return this.itemRebateRatePercent;
   }

   public void setItemRebateRatePercent(Double itemRebateRatePercent) {
      this.itemRebateRatePercent = itemRebateRatePercent;
   }

   public Boolean getItemSpecialPrice() {
      return this.itemSpecialPrice;
   }

   public void setItemSpecialPrice(Boolean itemSpecialPrice) {
      this.itemSpecialPrice = itemSpecialPrice;
   }

   public String getItemTaxCd() {
      return this.itemTaxCd;
   }

   public void setItemTaxCd(String itemTaxCd) {
      this.itemTaxCd = itemTaxCd;
   }

   public Double getListPrice() {
      return this.listPrice;
   }

   public void setListPrice(Double listPrice) {
      this.listPrice = listPrice;
   }

   public String getPackageCd() {
      return this.packageCd;
   }

   public void setPackageCd(String packageCd) {
      this.packageCd = packageCd;
   }

   public String getPackageItemCd() {
      return this.packageItemCd;
   }

   public void setPackageItemCd(String packageItemCd) {
      this.packageItemCd = packageItemCd;
   }

   public String getPackageItemNm() {
      return this.packageItemNm;
   }

   public void setPackageItemNm(String packageItemNm) {
      this.packageItemNm = packageItemNm;
   }

   public Double getPosRebateBasePrice() {
      return this.posRebateBasePrice;
   }

   public void setPosRebateBasePrice(Double posRebateBasePrice) {
      this.posRebateBasePrice = posRebateBasePrice;
   }

   public Double getPosRebatePrice() {
      return this.posRebatePrice;
   }

   public void setPosRebatePrice(Double posRebatePrice) {
      this.posRebatePrice = posRebatePrice;
   }

   public Double getPosRebateRatePercent() {
      return this.posRebateRatePercent;
   }

   public void setPosRebateRatePercent(Double posRebateRatePercent) {
      this.posRebateRatePercent = posRebateRatePercent;
   }

   public Double getPositionGrossPrice() {
      return this.positionGrossPrice;
   }

   public void setPositionGrossPrice(Double positionGrossPrice) {
      this.positionGrossPrice = positionGrossPrice;
   }

   public Boolean getPositionInvalid() {
      return this.positionInvalid;
   }

   /**
    * Setting the flag neither fills nor clears positionInvalidMsg, so the caller keeps the two in
    * step.
    */
   public void setPositionInvalid(Boolean positionInvalid) {
      this.positionInvalid = positionInvalid;
   }

   public String getPositionInvalidMsg() {
      return this.positionInvalidMsg;
   }

   public void setPositionInvalidMsg(String positionInvalidMsg) {
      this.positionInvalidMsg = positionInvalidMsg;
   }

   public Double getPositionNetPrice() {
      return this.positionNetPrice;
   }

   public void setPositionNetPrice(Double positionNetPrice) {
      this.positionNetPrice = positionNetPrice;
   }

   public Double getPositionTaxPrice() {
      return this.positionTaxPrice;
   }

   /**
    * Gross, net and tax prices are stored independently; this setter does not recompute the other
    * two.
    */
   public void setPositionTaxPrice(Double positionTaxPrice) {
      this.positionTaxPrice = positionTaxPrice;
   }

   public String getProfessionNm() {
      return this.professionNm;
   }

   public void setProfessionNm(String professionNm) {
      this.professionNm = professionNm;
   }

   public Integer getProfessionNo() {
      return this.professionNo;
   }

   public void setProfessionNo(Integer professionNo) {
      this.professionNo = professionNo;
   }

   public String getReportingCd() {
      return this.reportingCd;
   }

   public void setReportingCd(String reportingCd) {
      this.reportingCd = reportingCd;
   }

   public String getReportingNm() {
      return this.reportingNm;
   }

   public void setReportingNm(String reportingNm) {
      this.reportingNm = reportingNm;
   }

   public Double getSpecialPrice() {
      return this.specialPrice;
   }

   /**
    * Does not touch the itemSpecialPrice flag; the caller sets the two separately.
    */
   public void setSpecialPrice(Double specialPrice) {
      this.specialPrice = specialPrice;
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

   public String getTaxDesc() {
      return this.taxDesc;
   }

   public void setTaxDesc(String taxDesc) {
      this.taxDesc = taxDesc;
   }

   public String getTaxNm() {
      return this.taxNm;
   }

   public void setTaxNm(String taxNm) {
      this.taxNm = taxNm;
   }

   public Double getTaxRatePercent() {
      return this.taxRatePercent;
   }

   /**
    * Stored as given, with no range check; its text comes from percentDefaultIfNull on the next
    * doubleValuesToString call.
    */
   public void setTaxRatePercent(Double taxRatePercent) {
      this.taxRatePercent = taxRatePercent;
   }

   public String getUnitCd() {
      return this.unitCd;
   }

   public void setUnitCd(String unitCd) {
      this.unitCd = unitCd;
   }

   public Integer getSalesDlnId() {
      return this.salesDlnId;
   }

   /**
    * The only way to fill this field on a position built from a DSalesInvPosition.
    */
   public void setSalesDlnId(Integer salesDlnId) {
      this.salesDlnId = salesDlnId;
   }

   public String getAmountDesc() {
      return this.amountDesc;
   }

   /**
    * A text stored here is replaced on the next doubleValuesToString call.
    */
   public void setAmountDesc(String amountDesc) {
      this.amountDesc = amountDesc;
   }

   public String getAppliedInvRebatePriceDesc() {
      return this.appliedInvRebatePriceDesc;
   }

   public void setAppliedInvRebatePriceDesc(String appliedInvRebatePriceDesc) {
      this.appliedInvRebatePriceDesc = appliedInvRebatePriceDesc;
   }

   public String getAppliedItemRebatePriceDesc() {
      return this.appliedItemRebatePriceDesc;
   }

   public void setAppliedItemRebatePriceDesc(String appliedItemRebatePriceDesc) {
      this.appliedItemRebatePriceDesc = appliedItemRebatePriceDesc;
   }

   public String getAppliedPosRebatePriceDesc() {
      return this.appliedPosRebatePriceDesc;
   }

   public void setAppliedPosRebatePriceDesc(String appliedPosRebatePriceDesc) {
      this.appliedPosRebatePriceDesc = appliedPosRebatePriceDesc;
   }

   public String getInvRebateBasePriceDesc() {
      return this.invRebateBasePriceDesc;
   }

   public void setInvRebateBasePriceDesc(String invRebateBasePriceDesc) {
      this.invRebateBasePriceDesc = invRebateBasePriceDesc;
   }

   public String getInvRebateRatePercentDesc() {
      return this.invRebateRatePercentDesc;
   }

   public void setInvRebateRatePercentDesc(String invRebateRatePercentDesc) {
      this.invRebateRatePercentDesc = invRebateRatePercentDesc;
   }

   public String getItemPriceDesc() {
      return this.itemPriceDesc;
   }

   public void setItemPriceDesc(String itemPriceDesc) {
      this.itemPriceDesc = itemPriceDesc;
   }

   public String getItemRebateRatePercentDesc() {
      return this.itemRebateRatePercentDesc;
   }

   public void setItemRebateRatePercentDesc(String itemRebateRatePercentDesc) {
      this.itemRebateRatePercentDesc = itemRebateRatePercentDesc;
   }

   public String getListPriceDesc() {
      return this.listPriceDesc;
   }

   public void setListPriceDesc(String listPriceDesc) {
      this.listPriceDesc = listPriceDesc;
   }

   public String getPosRebateBasePriceDesc() {
      return this.posRebateBasePriceDesc;
   }

   public void setPosRebateBasePriceDesc(String posRebateBasePriceDesc) {
      this.posRebateBasePriceDesc = posRebateBasePriceDesc;
   }

   public String getPosRebatePriceDesc() {
      return this.posRebatePriceDesc;
   }

   public void setPosRebatePriceDesc(String posRebatePriceDesc) {
      this.posRebatePriceDesc = posRebatePriceDesc;
   }

   public String getPosRebateRatePercentDesc() {
      return this.posRebateRatePercentDesc;
   }

   public void setPosRebateRatePercentDesc(String posRebateRatePercentDesc) {
      this.posRebateRatePercentDesc = posRebateRatePercentDesc;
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

   public String getPositionTaxPriceDesc() {
      return this.positionTaxPriceDesc;
   }

   public void setPositionTaxPriceDesc(String positionTaxPriceDesc) {
      this.positionTaxPriceDesc = positionTaxPriceDesc;
   }

   public String getSpecialPriceDesc() {
      return this.specialPriceDesc;
   }

   public void setSpecialPriceDesc(String specialPriceDesc) {
      this.specialPriceDesc = specialPriceDesc;
   }

   public String getTaxRatePercentDesc() {
      return this.taxRatePercentDesc;
   }

   public void setTaxRatePercentDesc(String taxRatePercentDesc) {
      this.taxRatePercentDesc = taxRatePercentDesc;
   }

   public String getItemEmployeeDesc() {
      return this.itemEmployeeDesc;
   }

   /**
    * After the factory copy this field and employeeNm are independent, so changing one does not
    * update the other.
    */
   public void setItemEmployeeDesc(String itemEmployeeDesc) {
      this.itemEmployeeDesc = itemEmployeeDesc;
   }

   public Boolean getIsPackage() {
      return this.isPackage;
   }

   /**
    * The flag is stored apart from packagePositions. Setting TRUE does not create the vector, and
    * doubleValuesToString looks only at the vector.
    */
   public void setIsPackage(Boolean isPackage) {
      this.isPackage = isPackage;
   }

   public Vector<JSNotePosition> getPackagePositions() {
      // Returns the stored vector itself or null, so a child added through it becomes part of this
      // position. The child's texts stay unset until doubleValuesToString runs on it or on a
      // parent.
      return this.packagePositions;
   }

   public void setPackagePositions(Vector<JSNotePosition> packagePositions) {
      // Keeps the caller's vector by reference rather than copying it; passing null removes the
      // children from later recursion.
      this.packagePositions = packagePositions;
   }
}
