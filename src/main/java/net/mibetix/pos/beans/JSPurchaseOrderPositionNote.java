/*
 * Carries one position of a draft purchase order to the front end. The static factory copies the
 * thirteen stored values from a DPurchaseOrderPosition and leaves the three texts amountDesc,
 * packageAmountDesc and packageSizeDesc unset. doubleValuesToString fills them from the matching
 * Double values. The setters never refresh those texts, so the call has to come after the last
 * change to amount, packageAmount or packageSize, or the texts show older values.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseOrderPosition;

import java.io.Serializable;

import net.ixvavel.tools.DoubleUtils;

// A draft purchase order position as the front end sees it.
public class JSPurchaseOrderPositionNote implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseOrderId;
   private Integer purchaseOrderPositionId;
   /**
    * amount, packageAmount and packageSize are wrapper Doubles and may be null, both here and when
    * the factory copies them from the source.
    */
   private Double amount;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemCd;
   private String itemNm;
   private Double packageAmount;
   private Double packageSize;
   private String packageUnitCd;
   private String unitCd;
   /**
    * Null until doubleValuesToString or the matching setter runs; nothing keeps these texts in
    * step with the Double fields.
    */
   private String amountDesc;
   private String packageAmountDesc;
   private String packageSizeDesc;

   /**
    * Copies each value with no conversion or null check, so nulls in the source stay null here,
    * and a null pop throws a NullPointerException on the first getter. The *Desc texts are not
    * set, so call doubleValuesToString on the result before it is shown.
    */
   public static JSPurchaseOrderPositionNote dPurchaseOrderPositionToJSPurchaseOrderPosition(DPurchaseOrderPosition pop) {
      JSPurchaseOrderPositionNote js = new JSPurchaseOrderPositionNote();
      js.setTenantNo(pop.getTenantNo());
      js.setPosCd(pop.getPosCd());
      js.setPurchaseOrderId(pop.getPurchaseOrderId());
      js.setPurchaseOrderPositionId(pop.getPurchaseOrderPositionId());
      js.setAmount(pop.getAmount());
      js.setCompanyNo(pop.getCompanyNo());
      js.setDepartmentNo(pop.getDepartmentNo());
      js.setItemCd(pop.getItemCd());
      js.setItemNm(pop.getItemNm());
      js.setPackageAmount(pop.getPackageAmount());
      js.setPackageSize(pop.getPackageSize());
      js.setPackageUnitCd(pop.getPackageUnitCd());
      js.setUnitCd(pop.getUnitCd());
      return js;
   }

   /**
    * Passes each of the three Double values to DoubleUtils.defaultIfNull together with the
    * fallback text "0,00", which uses a comma as decimal separator, and stores each result in the
    * matching *Desc field. The three steps do not depend on each other, and calling the method
    * again simply overwrites the texts.
    */
   public void doubleValuesToString() {
      this.setAmountDesc(DoubleUtils.defaultIfNull(this.getAmount(), "0,00"));
      this.setPackageAmountDesc(DoubleUtils.defaultIfNull(this.getPackageAmount(), "0,00"));
      this.setPackageSizeDesc(DoubleUtils.defaultIfNull(this.getPackageSize(), "0,00"));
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

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double amount) {
      this.amount = amount;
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

   public Double getPackageAmount() {
      return this.packageAmount;
   }

   public void setPackageAmount(Double packageAmount) {
      this.packageAmount = packageAmount;
   }

   public Double getPackageSize() {
      return this.packageSize;
   }

   public void setPackageSize(Double packageSize) {
      this.packageSize = packageSize;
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

   public String getAmountDesc() {
      return this.amountDesc;
   }

   public void setAmountDesc(String amountDesc) {
      this.amountDesc = amountDesc;
   }

   public String getPackageAmountDesc() {
      return this.packageAmountDesc;
   }

   public void setPackageAmountDesc(String packageAmountDesc) {
      this.packageAmountDesc = packageAmountDesc;
   }

   public String getPackageSizeDesc() {
      return this.packageSizeDesc;
   }

   public void setPackageSizeDesc(String packageSizeDesc) {
      this.packageSizeDesc = packageSizeDesc;
   }
}
