/*
 * Holds one SalesInv position row as a TRow subclass, identified by tenantNo, posCd, salesInvId
 * and salesInvPositionId. Alongside these it stores an amount, item and package codes and names,
 * employee and organisational numbers, rebate bases, rates and applied prices, list, item and
 * position prices, a tax code, a reporting code, a stockable flag and a salesDlnId. The class only
 * stores these values: no price, rebate or tax figure is derived from another here, so callers
 * must set them consistently. isEqual and copy cover all thirty-one fields in declaration order,
 * while getKey uses only the four identifying ones.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesInvPosition extends net.obj.transaction.TRow {

   /**
    * Fixed serialization version; altering it breaks deserialization of instances written before
    * the change.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer salesInvId;
   /**
    * Last key member; it tells apart positions that share tenantNo, posCd and salesInvId.
    */
   private Integer salesInvPositionId;
   /**
    * Stored as given with no sign or range check, and no price field in this class is scaled by
    * it.
    */
   private Double amount;
   /**
    * The three applied rebate prices are held separately and never summed here, so any total a
    * caller needs must be computed outside this class.
    */
   private Double appliedInvRebatePrice;
   private Double appliedItemRebatePrice;
   private Double appliedPosRebatePrice;
   private Integer companyNo;
   private Integer departmentNo;
   private String employeeNm;
   private Integer employeeNo;
   /**
    * Base and rate are stored side by side, but appliedInvRebatePrice is not computed from them
    * here. A caller that changes the rate must also update the applied price for the two to match.
    */
   private Double invRebateBasePrice;
   private Double invRebateRatePercent;
   private String itemCd;
   private String itemNm;
   private Double itemPrice;
   /**
    * As with the other rates, no conversion or range check happens on set.
    */
   private Double itemRebateRatePercent;
   private Double listPrice;
   /**
    * packageCd, packageItemCd and packageItemNm are independent strings. Nothing here requires
    * them to be set together or to match itemCd.
    */
   private String packageCd;
   private String packageItemCd;
   private String packageItemNm;
   /**
    * posRebateBasePrice and posRebatePrice are stored apart from appliedPosRebatePrice, and the
    * class keeps no relation among the three.
    */
   private Double posRebateBasePrice;
   private Double posRebatePrice;
   /**
    * The gross, net and tax position prices are stored independently, and nothing checks that
    * gross equals net plus tax. For example, net 10.0 and tax 1.9 can sit beside any gross value.
    */
   private Double positionGrossPrice;
   private Double positionNetPrice;
   private Double positionTaxPrice;
   private String reportingCd;
   /**
    * Shares its name and type with SalesDln's key member but is outside this class's key; it is
    * compared and copied like any plain field.
    */
   private Integer salesDlnId;
   /**
    * A boxed Boolean with three states: null, true and false. Unboxing a null result into a
    * boolean throws NullPointerException.
    */
   private Boolean stockable;
   /**
    * Stored as given and outside the key, like reportingCd; no lookup or validation happens on
    * set.
    */
   private String taxCd;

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

   public Double getPositionTaxPrice() {
      return this.positionTaxPrice;
   }

   public void setPositionTaxPrice(Double value) {
      this.positionTaxPrice = value;
   }

   public String getReportingCd() {
      return this.reportingCd;
   }

   public void setReportingCd(String value) {
      this.reportingCd = value;
   }

   public Integer getSalesDlnId() {
      return this.salesDlnId;
   }

   public void setSalesDlnId(Integer value) {
      this.salesDlnId = value;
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

   /**
    * Adds nothing to the inherited TRow clone and returns its result unchanged.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all thirty-one fields in declaration order and returns false at the first mismatch,
    * true only if every field agrees. The four key members come first, so positions with different
    * keys are rejected before any price is compared. A null vo throws NullPointerException at the
    * first getter call.
    */
   public boolean isEqual(SalesInvPosition vo) {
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
      if (!Utils.equals(this.getItemNm(), vo.getItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getItemPrice(), vo.getItemPrice())) {
         return false;
      }
      if (!Utils.equals(this.getItemRebateRatePercent(), vo.getItemRebateRatePercent())) {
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
      if (!Utils.equals(this.getPositionGrossPrice(), vo.getPositionGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPositionNetPrice(), vo.getPositionNetPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPositionTaxPrice(), vo.getPositionTaxPrice())) {
         return false;
      }
      if (!Utils.equals(this.getReportingCd(), vo.getReportingCd())) {
         return false;
      }
      // salesDlnId counts for equality even though it is not a key member.
      if (!Utils.equals(this.getSalesDlnId(), vo.getSalesDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getStockable(), vo.getStockable())) {
         return false;
      }
      if (!Utils.equals(this.getTaxCd(), vo.getTaxCd())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all thirty-one fields from from into to through the setters without reading this. Key
    * members are included, so to takes on from's key, and state held in TRow is left as it is.
    */
   public void copy(SalesInvPosition to, SalesInvPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesInvId(from.getSalesInvId());
      to.setSalesInvPositionId(from.getSalesInvPositionId());
      to.setAmount(from.getAmount());
      to.setAppliedInvRebatePrice(from.getAppliedInvRebatePrice());
      to.setAppliedItemRebatePrice(from.getAppliedItemRebatePrice());
      to.setAppliedPosRebatePrice(from.getAppliedPosRebatePrice());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setEmployeeNm(from.getEmployeeNm());
      to.setEmployeeNo(from.getEmployeeNo());
      to.setInvRebateBasePrice(from.getInvRebateBasePrice());
      to.setInvRebateRatePercent(from.getInvRebateRatePercent());
      to.setItemCd(from.getItemCd());
      to.setItemNm(from.getItemNm());
      to.setItemPrice(from.getItemPrice());
      to.setItemRebateRatePercent(from.getItemRebateRatePercent());
      to.setListPrice(from.getListPrice());
      to.setPackageCd(from.getPackageCd());
      to.setPackageItemCd(from.getPackageItemCd());
      to.setPackageItemNm(from.getPackageItemNm());
      to.setPosRebateBasePrice(from.getPosRebateBasePrice());
      to.setPosRebatePrice(from.getPosRebatePrice());
      to.setPositionGrossPrice(from.getPositionGrossPrice());
      to.setPositionNetPrice(from.getPositionNetPrice());
      to.setPositionTaxPrice(from.getPositionTaxPrice());
      to.setReportingCd(from.getReportingCd());
      to.setSalesDlnId(from.getSalesDlnId());
      to.setStockable(from.getStockable());
      to.setTaxCd(from.getTaxCd());
   }

   /**
    * Four members joined by three ';' separators. For example, tenantNo 1, posCd "A", salesInvId
    * 100 and salesInvPositionId 3 give "1;A;100;3" when getKeyMember renders them as plain text.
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
