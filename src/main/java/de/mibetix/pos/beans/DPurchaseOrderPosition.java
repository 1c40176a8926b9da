/*
 * Holds one row of thirteen nullable values as a TRow subclass, accessed through plain getters and
 * setters. isEqual compares all thirteen values, and copy transfers them from one instance to
 * another. getKey joins four values with semicolons. The first three key parts are taken in the
 * same order as in DPurchaseOrder.getKey, with purchaseOrderPositionId added as the fourth.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class DPurchaseOrderPosition extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   /**
    * Same name and type as DPurchaseOrder's third key part. Here it is the third of four key
    * parts.
    */
   private Integer purchaseOrderId;
   private Integer purchaseOrderPositionId;
   /**
    * amount, packageAmount and packageSize are independent nullable Doubles. Nothing here derives
    * one from another, and unboxing any of them while null throws NullPointerException.
    */
   private Double amount;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemCd;
   private String itemNm;
   private Double packageAmount;
   private Double packageSize;
   /**
    * packageUnitCd and unitCd are stored separately; setting one does not change the other.
    */
   private String packageUnitCd;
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

   public Integer getPurchaseOrderId() {
      return this.purchaseOrderId;
   }

   public void setPurchaseOrderId(Integer value) {
      this.purchaseOrderId = value;
   }

   public Integer getPurchaseOrderPositionId() {
      return this.purchaseOrderPositionId;
   }

   public void setPurchaseOrderPositionId(Integer value) {
      this.purchaseOrderPositionId = value;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double value) {
      this.amount = value;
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

   public Double getPackageAmount() {
      return this.packageAmount;
   }

   public void setPackageAmount(Double value) {
      this.packageAmount = value;
   }

   public Double getPackageSize() {
      return this.packageSize;
   }

   public void setPackageSize(Double value) {
      this.packageSize = value;
   }

   public String getPackageUnitCd() {
      return this.packageUnitCd;
   }

   public void setPackageUnitCd(String value) {
      this.packageUnitCd = value;
   }

   public String getUnitCd() {
      return this.unitCd;
   }

   public void setUnitCd(String value) {
      this.unitCd = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the thirteen values in declaration order and returns false at the first mismatch
    * Utils.equals reports. vo must be non-null.
    */
   public boolean isEqual(DPurchaseOrderPosition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderId(), vo.getPurchaseOrderId())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderPositionId(), vo.getPurchaseOrderPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getAmount(), vo.getAmount())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemNm(), vo.getItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getPackageAmount(), vo.getPackageAmount())) {
         return false;
      }
      if (!Utils.equals(this.getPackageSize(), vo.getPackageSize())) {
         return false;
      }
      if (!Utils.equals(this.getPackageUnitCd(), vo.getPackageUnitCd())) {
         return false;
      }
      if (!Utils.equals(this.getUnitCd(), vo.getUnitCd())) {
         return false;
      }
      return true;
   }

   /**
    * Never reads this and assigns all thirteen values, including the four key values, so to takes
    * on from's key.
    */
   public void copy(DPurchaseOrderPosition to, DPurchaseOrderPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseOrderId(from.getPurchaseOrderId());
      to.setPurchaseOrderPositionId(from.getPurchaseOrderPositionId());
      to.setAmount(from.getAmount());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemCd(from.getItemCd());
      to.setItemNm(from.getItemNm());
      to.setPackageAmount(from.getPackageAmount());
      to.setPackageSize(from.getPackageSize());
      to.setPackageUnitCd(from.getPackageUnitCd());
      to.setUnitCd(from.getUnitCd());
   }

   /**
    * Key parts are tenantNo, posCd, purchaseOrderId and purchaseOrderPositionId. Two rows with the
    * same order values but different purchaseOrderPositionId values therefore get different keys,
    * while amount, item and package values never affect it.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseOrderId());
      key += ";" + this.getKeyMember(getPurchaseOrderPositionId());
      return key;
   }

}
