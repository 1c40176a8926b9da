/*
 * Holds one row of nineteen nullable values as a TRow subclass, with plain getters and setters and
 * no validation. isEqual compares all nineteen values in declaration order, and copy transfers
 * them between two instances. getKey uses only tenantNo, posCd and purchaseOrderId. The stock and
 * supplier values carry the same names and types as in DPurchaseInv, but nothing here fills them
 * from anywhere else.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class DPurchaseOrder extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   /**
    * The third key part; DPurchaseOrderPosition carries a field of the same name and type as its
    * own third key part.
    */
   private Integer purchaseOrderId;
   private Integer businessunitNo;
   private Integer companyNo;
   private Integer departmentNo;
   /**
    * Separate from purchaseOrderId and not part of the key, so two rows with different values here
    * still share a key when the three key values match.
    */
   private String purchaseOrderCd;
   /**
    * The Date object is stored and returned as is, so changes made to it outside the row show up
    * in the row.
    */
   private Date purchaseOrderTs;
   private String stockNm;
   private Integer stockNo;
   /**
    * The supplier values are independent fields; setting supplierNo does not change any of them,
    * and each must be set on its own.
    */
   private String supplierCity;
   private String supplierContactNm;
   private String supplierCountryCd;
   private String supplierFirstNm;
   private Integer supplierNo;
   private String supplierPostalCd;
   private String supplierSalutation;
   private String supplierStreet;
   private String supplierTitle;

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

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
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

   public String getPurchaseOrderCd() {
      return this.purchaseOrderCd;
   }

   public void setPurchaseOrderCd(String value) {
      this.purchaseOrderCd = value;
   }

   public Date getPurchaseOrderTs() {
      return this.purchaseOrderTs;
   }

   public void setPurchaseOrderTs(Date value) {
      this.purchaseOrderTs = value;
   }

   public String getStockNm() {
      return this.stockNm;
   }

   public void setStockNm(String value) {
      this.stockNm = value;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer value) {
      this.stockNo = value;
   }

   public String getSupplierCity() {
      return this.supplierCity;
   }

   public void setSupplierCity(String value) {
      this.supplierCity = value;
   }

   public String getSupplierContactNm() {
      return this.supplierContactNm;
   }

   public void setSupplierContactNm(String value) {
      this.supplierContactNm = value;
   }

   public String getSupplierCountryCd() {
      return this.supplierCountryCd;
   }

   public void setSupplierCountryCd(String value) {
      this.supplierCountryCd = value;
   }

   public String getSupplierFirstNm() {
      return this.supplierFirstNm;
   }

   public void setSupplierFirstNm(String value) {
      this.supplierFirstNm = value;
   }

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer value) {
      this.supplierNo = value;
   }

   public String getSupplierPostalCd() {
      return this.supplierPostalCd;
   }

   public void setSupplierPostalCd(String value) {
      this.supplierPostalCd = value;
   }

   public String getSupplierSalutation() {
      return this.supplierSalutation;
   }

   public void setSupplierSalutation(String value) {
      this.supplierSalutation = value;
   }

   public String getSupplierStreet() {
      return this.supplierStreet;
   }

   public void setSupplierStreet(String value) {
      this.supplierStreet = value;
   }

   public String getSupplierTitle() {
      return this.supplierTitle;
   }

   public void setSupplierTitle(String value) {
      this.supplierTitle = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first of the nineteen values that Utils.equals rejects, checking them in
    * declaration order. vo is dereferenced without a null check.
    */
   public boolean isEqual(DPurchaseOrder vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderId(), vo.getPurchaseOrderId())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderCd(), vo.getPurchaseOrderCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderTs(), vo.getPurchaseOrderTs())) {
         return false;
      }
      if (!Utils.equals(this.getStockNm(), vo.getStockNm())) {
         return false;
      }
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierCity(), vo.getSupplierCity())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierContactNm(), vo.getSupplierContactNm())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierCountryCd(), vo.getSupplierCountryCd())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierFirstNm(), vo.getSupplierFirstNm())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierNo(), vo.getSupplierNo())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierPostalCd(), vo.getSupplierPostalCd())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierSalutation(), vo.getSupplierSalutation())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierStreet(), vo.getSupplierStreet())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierTitle(), vo.getSupplierTitle())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and assigns all nineteen values from from to to. purchaseOrderTs ends up as the
    * same Date object in both rows.
    */
   public void copy(DPurchaseOrder to, DPurchaseOrder from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseOrderId(from.getPurchaseOrderId());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setPurchaseOrderCd(from.getPurchaseOrderCd());
      to.setPurchaseOrderTs(from.getPurchaseOrderTs());
      to.setStockNm(from.getStockNm());
      to.setStockNo(from.getStockNo());
      to.setSupplierCity(from.getSupplierCity());
      to.setSupplierContactNm(from.getSupplierContactNm());
      to.setSupplierCountryCd(from.getSupplierCountryCd());
      to.setSupplierFirstNm(from.getSupplierFirstNm());
      to.setSupplierNo(from.getSupplierNo());
      to.setSupplierPostalCd(from.getSupplierPostalCd());
      to.setSupplierSalutation(from.getSupplierSalutation());
      to.setSupplierStreet(from.getSupplierStreet());
      to.setSupplierTitle(from.getSupplierTitle());
   }

   /**
    * Builds getKeyMember(tenantNo) + ";" + getKeyMember(posCd) + ";" +
    * getKeyMember(purchaseOrderId). None of the sixteen stock, supplier or other values affect it.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseOrderId());
      return key;
   }

}
