/*
 * Holds one sales invoice position as a TRow of 45 nullable fields. These cover identifiers, item
 * and package data, employee and profession, three groups of rebate values, the position's gross,
 * net and tax amounts, tax details, and an invalid flag with a message. Every price, rate and
 * total is stored exactly as set. No method here computes one value from another, so the caller
 * must keep related fields consistent. isEqual and copy each walk all 45 fields in declaration
 * order. getKey uses only the first four fields. A new field must be added to both isEqual and
 * copy by hand.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class DSalesInvPosition extends net.obj.transaction.TRow {

   /**
    * The serial version is fixed at 1 rather than derived from the class shape. If rows are
    * serialized, adding one more field keeps older data readable, and the new field reads back as
    * null.
    */
   private static final long serialVersionUID = 1L;
   /**
    * tenantNo, posCd, salesInvId and salesInvPositionId are the four fields getKey uses to
    * identify the row. All the remaining fields take part only in isEqual and copy.
    */
   private Integer tenantNo;
   private String posCd;
   private Integer salesInvId;
   private Integer salesInvPositionId;
   private Double amount;
   /**
    * The three applied rebate prices are separate stored values. Nothing here sums them or
    * subtracts them from any price. Changing one leaves itemPrice, listPrice and the position
    * totals as they were.
    */
   private Double appliedInvRebatePrice;
   private Double appliedItemRebatePrice;
   private Double appliedPosRebatePrice;
   private Integer companyNo;
   private Boolean customerContract;
   private Integer departmentNo;
   private String employeeNm;
   private Integer employeeNo;
   /**
    * The rebate base price and rebate rate are stored independently. For example, setting a base
    * of 100.0 and a rate of 10.0 does not set appliedInvRebatePrice to 10.0. Whoever fills the row
    * must store that result as well.
    */
   private Double invRebateBasePrice;
   /**
    * Rate fields hold whatever Double is set. The class neither scales nor bounds them, so 19.0
    * and 0.19 are both accepted as given.
    */
   private Double invRebateRatePercent;
   private String itemCd;
   private String itemConditionGroupNm;
   private String itemNm;
   private Double itemPrice;
   private Double itemRebateRatePercent;
   /**
    * itemSpecialPrice is a flag, while specialPrice holds an amount, and the class does not link
    * the two. A row can have the flag false and a specialPrice set, or the reverse.
    */
   private Boolean itemSpecialPrice;
   private String itemTaxCd;
   private Double listPrice;
   private String packageCd;
   private String packageItemCd;
   private String packageItemNm;
   /**
    * posRebateBasePrice, posRebatePrice, posRebateRatePercent and appliedPosRebatePrice form a
    * group that is only stored, never computed from each other.
    */
   private Double posRebateBasePrice;
   private Double posRebatePrice;
   private Double posRebateRatePercent;
   /**
    * positionGrossPrice, positionNetPrice and positionTaxPrice are three independent fields. For
    * example, setting net 100.0 and tax 19.0 leaves gross at whatever it was, possibly null, until
    * it is set explicitly.
    */
   private Double positionGrossPrice;
   /**
    * positionInvalid and positionInvalidMsg are separate fields. Setting the flag back to false
    * does not clear the message, so both must be reset if a position is revalidated.
    */
   private Boolean positionInvalid;
   private String positionInvalidMsg;
   private Double positionNetPrice;
   private Double positionTaxPrice;
   private String professionNm;
   private Integer professionNo;
   private String reportingCd;
   private String reportingNm;
   private Double specialPrice;
   private Boolean stockable;
   /**
    * taxCd, taxNm, taxDesc and taxRatePercent are stored separately from itemTaxCd. The class does
    * not check that the two codes match or that the rate fits the code.
    */
   private String taxCd;
   private String taxDesc;
   private String taxNm;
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

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer value) {
      this.salesInvId = value;
   }

   public Integer getSalesInvPositionId() {
      return this.salesInvPositionId;
   }

   public void setSalesInvPositionId(Integer value) {
      this.salesInvPositionId = value;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double value) {
      this.amount = value;
   }

   public Double getAppliedInvRebatePrice() {
      return this.appliedInvRebatePrice;
   }

   public void setAppliedInvRebatePrice(Double value) {
      this.appliedInvRebatePrice = value;
   }

   public Double getAppliedItemRebatePrice() {
      return this.appliedItemRebatePrice;
   }

   public void setAppliedItemRebatePrice(Double value) {
      this.appliedItemRebatePrice = value;
   }

   public Double getAppliedPosRebatePrice() {
      return this.appliedPosRebatePrice;
   }

   public void setAppliedPosRebatePrice(Double value) {
      this.appliedPosRebatePrice = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Boolean getCustomerContract() {
      return this.customerContract;
   }

   public void setCustomerContract(Boolean value) {
      this.customerContract = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String value) {
      this.employeeNm = value;
   }

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer value) {
      this.employeeNo = value;
   }

   public Double getInvRebateBasePrice() {
      return this.invRebateBasePrice;
   }

   public void setInvRebateBasePrice(Double value) {
      this.invRebateBasePrice = value;
   }

   public Double getInvRebateRatePercent() {
      return this.invRebateRatePercent;
   }

   public void setInvRebateRatePercent(Double value) {
      this.invRebateRatePercent = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   public String getItemConditionGroupNm() {
      return this.itemConditionGroupNm;
   }

   public void setItemConditionGroupNm(String value) {
      this.itemConditionGroupNm = value;
   }

   public String getItemNm() {
      return this.itemNm;
   }

   public void setItemNm(String value) {
      this.itemNm = value;
   }

   public Double getItemPrice() {
      return this.itemPrice;
   }

   public void setItemPrice(Double value) {
      this.itemPrice = value;
   }

   public Double getItemRebateRatePercent() {
      return this.itemRebateRatePercent;
   }

   public void setItemRebateRatePercent(Double value) {
      this.itemRebateRatePercent = value;
   }

   public Boolean getItemSpecialPrice() {
      return this.itemSpecialPrice;
   }

   public void setItemSpecialPrice(Boolean value) {
      this.itemSpecialPrice = value;
   }

   public String getItemTaxCd() {
      return this.itemTaxCd;
   }

   public void setItemTaxCd(String value) {
      this.itemTaxCd = value;
   }

   public Double getListPrice() {
      return this.listPrice;
   }

   public void setListPrice(Double value) {
      this.listPrice = value;
   }

   public String getPackageCd() {
      return this.packageCd;
   }

   public void setPackageCd(String value) {
      this.packageCd = value;
   }

   public String getPackageItemCd() {
      return this.packageItemCd;
   }

   public void setPackageItemCd(String value) {
      this.packageItemCd = value;
   }

   public String getPackageItemNm() {
      return this.packageItemNm;
   }

   public void setPackageItemNm(String value) {
      this.packageItemNm = value;
   }

   public Double getPosRebateBasePrice() {
      return this.posRebateBasePrice;
   }

   public void setPosRebateBasePrice(Double value) {
      this.posRebateBasePrice = value;
   }

   public Double getPosRebatePrice() {
      return this.posRebatePrice;
   }

   public void setPosRebatePrice(Double value) {
      this.posRebatePrice = value;
   }

   public Double getPosRebateRatePercent() {
      return this.posRebateRatePercent;
   }

   public void setPosRebateRatePercent(Double value) {
      this.posRebateRatePercent = value;
   }

   public Double getPositionGrossPrice() {
      return this.positionGrossPrice;
   }

   public void setPositionGrossPrice(Double value) {
      this.positionGrossPrice = value;
   }

   public Boolean getPositionInvalid() {
      return this.positionInvalid;
   }

   /**
    * Stores the flag only. positionInvalidMsg keeps its previous value whichever flag is set.
    */
   public void setPositionInvalid(Boolean value) {
      this.positionInvalid = value;
   }

   public String getPositionInvalidMsg() {
      return this.positionInvalidMsg;
   }

   public void setPositionInvalidMsg(String value) {
      this.positionInvalidMsg = value;
   }

   public Double getPositionNetPrice() {
      return this.positionNetPrice;
   }

   /**
    * Replaces only the net amount. positionGrossPrice and positionTaxPrice are not recalculated.
    */
   public void setPositionNetPrice(Double value) {
      this.positionNetPrice = value;
   }

   public Double getPositionTaxPrice() {
      return this.positionTaxPrice;
   }

   public void setPositionTaxPrice(Double value) {
      this.positionTaxPrice = value;
   }

   public String getProfessionNm() {
      return this.professionNm;
   }

   public void setProfessionNm(String value) {
      this.professionNm = value;
   }

   public Integer getProfessionNo() {
      return this.professionNo;
   }

   public void setProfessionNo(Integer value) {
      this.professionNo = value;
   }

   public String getReportingCd() {
      return this.reportingCd;
   }

   public void setReportingCd(String value) {
      this.reportingCd = value;
   }

   public String getReportingNm() {
      return this.reportingNm;
   }

   public void setReportingNm(String value) {
      this.reportingNm = value;
   }

   public Double getSpecialPrice() {
      return this.specialPrice;
   }

   public void setSpecialPrice(Double value) {
      this.specialPrice = value;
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

   public String getTaxDesc() {
      return this.taxDesc;
   }

   public void setTaxDesc(String value) {
      this.taxDesc = value;
   }

   public String getTaxNm() {
      return this.taxNm;
   }

   public void setTaxNm(String value) {
      this.taxNm = value;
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
    * Exposes the parent's clone publicly. Every field is an immutable boxed number, Boolean or
    * String, so the clone and the original can be changed through their setters without affecting
    * each other.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all 45 fields in declaration order and returns false at the first mismatch. For
    * example, two rows equal everywhere except unitCd pass 44 checks and fail the last. Key fields
    * are compared like any others. vo must not be null, because its getters are called directly.
    */
   public boolean isEqual(DSalesInvPosition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesInvId(), vo.getSalesInvId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesInvPositionId(), vo.getSalesInvPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getAmount(), vo.getAmount())) {
         return false;
      }
      if (!Utils.equals(this.getAppliedInvRebatePrice(), vo.getAppliedInvRebatePrice())) {
         return false;
      }
      if (!Utils.equals(this.getAppliedItemRebatePrice(), vo.getAppliedItemRebatePrice())) {
         return false;
      }
      if (!Utils.equals(this.getAppliedPosRebatePrice(), vo.getAppliedPosRebatePrice())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContract(), vo.getCustomerContract())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNm(), vo.getEmployeeNm())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNo(), vo.getEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getInvRebateBasePrice(), vo.getInvRebateBasePrice())) {
         return false;
      }
      if (!Utils.equals(this.getInvRebateRatePercent(), vo.getInvRebateRatePercent())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemConditionGroupNm(), vo.getItemConditionGroupNm())) {
         return false;
      }
      if (!Utils.equals(this.getItemNm(), vo.getItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getItemPrice(), vo.getItemPrice())) {
         return false;
      }
      if (!Utils.equals(this.getItemRebateRatePercent(), vo.getItemRebateRatePercent())) {
         return false;
      }
      if (!Utils.equals(this.getItemSpecialPrice(), vo.getItemSpecialPrice())) {
         return false;
      }
      if (!Utils.equals(this.getItemTaxCd(), vo.getItemTaxCd())) {
         return false;
      }
      if (!Utils.equals(this.getListPrice(), vo.getListPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPackageCd(), vo.getPackageCd())) {
         return false;
      }
      if (!Utils.equals(this.getPackageItemCd(), vo.getPackageItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getPackageItemNm(), vo.getPackageItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getPosRebateBasePrice(), vo.getPosRebateBasePrice())) {
         return false;
      }
      if (!Utils.equals(this.getPosRebatePrice(), vo.getPosRebatePrice())) {
         return false;
      }
      if (!Utils.equals(this.getPosRebateRatePercent(), vo.getPosRebateRatePercent())) {
         return false;
      }
      if (!Utils.equals(this.getPositionGrossPrice(), vo.getPositionGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPositionInvalid(), vo.getPositionInvalid())) {
         return false;
      }
      if (!Utils.equals(this.getPositionInvalidMsg(), vo.getPositionInvalidMsg())) {
         return false;
      }
      if (!Utils.equals(this.getPositionNetPrice(), vo.getPositionNetPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPositionTaxPrice(), vo.getPositionTaxPrice())) {
         return false;
      }
      if (!Utils.equals(this.getProfessionNm(), vo.getProfessionNm())) {
         return false;
      }
      if (!Utils.equals(this.getProfessionNo(), vo.getProfessionNo())) {
         return false;
      }
      if (!Utils.equals(this.getReportingCd(), vo.getReportingCd())) {
         return false;
      }
      if (!Utils.equals(this.getReportingNm(), vo.getReportingNm())) {
         return false;
      }
      if (!Utils.equals(this.getSpecialPrice(), vo.getSpecialPrice())) {
         return false;
      }
      if (!Utils.equals(this.getStockable(), vo.getStockable())) {
         return false;
      }
      if (!Utils.equals(this.getTaxCd(), vo.getTaxCd())) {
         return false;
      }
      if (!Utils.equals(this.getTaxDesc(), vo.getTaxDesc())) {
         return false;
      }
      if (!Utils.equals(this.getTaxNm(), vo.getTaxNm())) {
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
    * Transfers all 45 fields from `from` to `to` and never touches the receiver. After the call,
    * `to` also takes over from's key fields, so it gets the same getKey result as `from`.
    */
   public void copy(DSalesInvPosition to, DSalesInvPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesInvId(from.getSalesInvId());
      to.setSalesInvPositionId(from.getSalesInvPositionId());
      to.setAmount(from.getAmount());
      to.setAppliedInvRebatePrice(from.getAppliedInvRebatePrice());
      to.setAppliedItemRebatePrice(from.getAppliedItemRebatePrice());
      to.setAppliedPosRebatePrice(from.getAppliedPosRebatePrice());
      to.setCompanyNo(from.getCompanyNo());
      to.setCustomerContract(from.getCustomerContract());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setEmployeeNm(from.getEmployeeNm());
      to.setEmployeeNo(from.getEmployeeNo());
      to.setInvRebateBasePrice(from.getInvRebateBasePrice());
      to.setInvRebateRatePercent(from.getInvRebateRatePercent());
      to.setItemCd(from.getItemCd());
      to.setItemConditionGroupNm(from.getItemConditionGroupNm());
      to.setItemNm(from.getItemNm());
      to.setItemPrice(from.getItemPrice());
      to.setItemRebateRatePercent(from.getItemRebateRatePercent());
      to.setItemSpecialPrice(from.getItemSpecialPrice());
      to.setItemTaxCd(from.getItemTaxCd());
      to.setListPrice(from.getListPrice());
      to.setPackageCd(from.getPackageCd());
      to.setPackageItemCd(from.getPackageItemCd());
      to.setPackageItemNm(from.getPackageItemNm());
      to.setPosRebateBasePrice(from.getPosRebateBasePrice());
      to.setPosRebatePrice(from.getPosRebatePrice());
      to.setPosRebateRatePercent(from.getPosRebateRatePercent());
      to.setPositionGrossPrice(from.getPositionGrossPrice());
      to.setPositionInvalid(from.getPositionInvalid());
      to.setPositionInvalidMsg(from.getPositionInvalidMsg());
      to.setPositionNetPrice(from.getPositionNetPrice());
      to.setPositionTaxPrice(from.getPositionTaxPrice());
      to.setProfessionNm(from.getProfessionNm());
      to.setProfessionNo(from.getProfessionNo());
      to.setReportingCd(from.getReportingCd());
      to.setReportingNm(from.getReportingNm());
      to.setSpecialPrice(from.getSpecialPrice());
      to.setStockable(from.getStockable());
      to.setTaxCd(from.getTaxCd());
      to.setTaxDesc(from.getTaxDesc());
      to.setTaxNm(from.getTaxNm());
      to.setTaxRatePercent(from.getTaxRatePercent());
      to.setUnitCd(from.getUnitCd());
   }

   /**
    * The key is built from four parts joined by ";": tenantNo, posCd, salesInvId and
    * salesInvPositionId, each passed through the inherited getKeyMember. Two rows for the same
    * position with different prices produce the same key, even though isEqual reports them
    * different.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getSalesInvId());
      key += ";" + this.getKeyMember(getSalesInvPositionId());
      return key;
   }

}
