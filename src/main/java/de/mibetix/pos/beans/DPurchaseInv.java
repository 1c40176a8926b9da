/*
 * Holds one row of twenty-eight nullable values as a TRow subclass, set and read only through
 * getters and setters that do no checking. isEqual compares all twenty-eight values in declaration
 * order, and copy transfers all of them from one instance to another. getKey uses only tenantNo,
 * posCd and purchaseInvId, so the other twenty-five values never change the key. The four Date
 * fields are stored by reference, so a Date object passed in or handed out stays shared with the
 * row.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class DPurchaseInv extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseInvId;
   /**
    * An unrestricted Integer; nothing here limits its range or interprets its value, and
    * purchaseInvType is handled the same way.
    */
   private Integer bookingState;
   /**
    * The setter keeps the caller's Date object and the getter returns that same object. Mutating a
    * Date after setting it, or one obtained from a getter, therefore changes this row as well.
    * purchaseInvCreateTs, purchaseInvTs and stockDlnTs behave the same way.
    */
   private Date bookingTs;
   private Integer businessunitNo;
   /**
    * Same type as purchaseInvId, but nothing in this class links the two values or checks that
    * they differ; it is also outside the key.
    */
   private Integer cancelForPurchaseInvId;
   private Integer companyNo;
   /**
    * Boolean wrapper with three states. Unboxing a null value, for example in an if statement,
    * throws NullPointerException.
    */
   private Boolean deleted;
   private Integer departmentNo;
   /**
    * Same name and type as the third key part of DPurchaseDln. Here it is an ordinary value that
    * takes part in isEqual and copy but not in getKey.
    */
   private Integer purchaseDlnId;
   private String purchaseInvCd;
   private Date purchaseInvCreateTs;
   private Date purchaseInvTs;
   private Integer purchaseInvType;
   private Date stockDlnTs;
   private String stockNm;
   private Integer stockNo;
   private String supplierCity;
   private String supplierContactNm;
   private String supplierCountryCd;
   private String supplierFirstNm;
   /**
    * Stored independently of the other supplier values; setting it does not update supplierCity,
    * supplierStreet or the rest.
    */
   private Integer supplierNo;
   private String supplierPostalCd;
   private String supplierSalutation;
   private String supplierStreet;
   private String supplierTitle;
   /**
    * A nullable Double. Arithmetic on the getter's result unboxes it and throws
    * NullPointerException when no price has been set.
    */
   private Double totalGrossPrice;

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

   public Integer getBookingState() {
      return this.bookingState;
   }

   public void setBookingState(Integer value) {
      this.bookingState = value;
   }

   public Date getBookingTs() {
      return this.bookingTs;
   }

   public void setBookingTs(Date value) {
      this.bookingTs = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public Integer getCancelForPurchaseInvId() {
      return this.cancelForPurchaseInvId;
   }

   public void setCancelForPurchaseInvId(Integer value) {
      this.cancelForPurchaseInvId = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Boolean getDeleted() {
      return this.deleted;
   }

   public void setDeleted(Boolean value) {
      this.deleted = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }

   public void setPurchaseDlnId(Integer value) {
      this.purchaseDlnId = value;
   }

   public String getPurchaseInvCd() {
      return this.purchaseInvCd;
   }

   public void setPurchaseInvCd(String value) {
      this.purchaseInvCd = value;
   }

   public Date getPurchaseInvCreateTs() {
      return this.purchaseInvCreateTs;
   }

   public void setPurchaseInvCreateTs(Date value) {
      this.purchaseInvCreateTs = value;
   }

   public Date getPurchaseInvTs() {
      return this.purchaseInvTs;
   }

   public void setPurchaseInvTs(Date value) {
      this.purchaseInvTs = value;
   }

   public Integer getPurchaseInvType() {
      return this.purchaseInvType;
   }

   public void setPurchaseInvType(Integer value) {
      this.purchaseInvType = value;
   }

   public Date getStockDlnTs() {
      return this.stockDlnTs;
   }

   public void setStockDlnTs(Date value) {
      this.stockDlnTs = value;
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

   public Double getTotalGrossPrice() {
      return this.totalGrossPrice;
   }

   public void setTotalGrossPrice(Double value) {
      this.totalGrossPrice = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks all twenty-eight values in declaration order and returns false at the first pair
    * Utils.equals rejects, so a difference in tenantNo is found before any supplier value is read.
    * vo is not null-checked.
    */
   public boolean isEqual(DPurchaseInv vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvId(), vo.getPurchaseInvId())) {
         return false;
      }
      if (!Utils.equals(this.getBookingState(), vo.getBookingState())) {
         return false;
      }
      if (!Utils.equals(this.getBookingTs(), vo.getBookingTs())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getCancelForPurchaseInvId(), vo.getCancelForPurchaseInvId())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDeleted(), vo.getDeleted())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnId(), vo.getPurchaseDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvCd(), vo.getPurchaseInvCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvCreateTs(), vo.getPurchaseInvCreateTs())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvTs(), vo.getPurchaseInvTs())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvType(), vo.getPurchaseInvType())) {
         return false;
      }
      if (!Utils.equals(this.getStockDlnTs(), vo.getStockDlnTs())) {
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
      if (!Utils.equals(this.getTotalGrossPrice(), vo.getTotalGrossPrice())) {
         return false;
      }
      return true;
   }

   /**
    * Never reads this and assigns all twenty-eight values, so to keeps nothing of its previous
    * state in these fields. After the call, to and from hold the same Date objects, and changing
    * one of them through either row is visible in both.
    */
   public void copy(DPurchaseInv to, DPurchaseInv from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseInvId(from.getPurchaseInvId());
      to.setBookingState(from.getBookingState());
      to.setBookingTs(from.getBookingTs());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setCancelForPurchaseInvId(from.getCancelForPurchaseInvId());
      to.setCompanyNo(from.getCompanyNo());
      to.setDeleted(from.getDeleted());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setPurchaseDlnId(from.getPurchaseDlnId());
      to.setPurchaseInvCd(from.getPurchaseInvCd());
      to.setPurchaseInvCreateTs(from.getPurchaseInvCreateTs());
      to.setPurchaseInvTs(from.getPurchaseInvTs());
      to.setPurchaseInvType(from.getPurchaseInvType());
      to.setStockDlnTs(from.getStockDlnTs());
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
      to.setTotalGrossPrice(from.getTotalGrossPrice());
   }

   /**
    * Joins getKeyMember of tenantNo, posCd and purchaseInvId with semicolons. Two rows with equal
    * values in those three fields get the same key even when, for example, totalGrossPrice or
    * bookingState differ.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseInvId());
      return key;
   }

}
