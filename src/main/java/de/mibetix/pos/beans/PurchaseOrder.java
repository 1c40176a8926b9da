/*
 * Holds one purchase order row as a TRow subclass: identifiers, organisational numbers, an order
 * number and a timestamp, each nullable and reached through getters and setters. Callers fill it
 * through the setters, compare two rows with isEqual, transfer values with copy and identify a row
 * through getKey, whose key is built only from tenantNo, posCd and purchaseOrderId.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PurchaseOrder extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   /**
    * Together with tenantNo and posCd, this is the only key member. purchaseOrderNo is a separate
    * value that getKey ignores, so changing it leaves the key unchanged.
    */
   private Integer purchaseOrderId;
   private Integer businessunitNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer purchaseOrderNo;
   private Date purchaseOrderTs;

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

   public Integer getPurchaseOrderNo() {
      return this.purchaseOrderNo;
   }

   public void setPurchaseOrderNo(Integer value) {
      this.purchaseOrderNo = value;
   }

   public Date getPurchaseOrderTs() {
      return this.purchaseOrderTs;
   }

   public void setPurchaseOrderTs(Date value) {
      this.purchaseOrderTs = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all eight fields in declaration order and stops at the first mismatch. Two rows with
    * the same key but a different purchaseOrderTs or purchaseOrderNo are therefore reported
    * unequal.
    */
   public boolean isEqual(PurchaseOrder vo) {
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
      if (!Utils.equals(this.getPurchaseOrderNo(), vo.getPurchaseOrderNo())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderTs(), vo.getPurchaseOrderTs())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all eight fields, key members included, so to takes on the key of from. The
    * purchaseOrderTs Date is shared by reference, not duplicated.
    */
   public void copy(PurchaseOrder to, PurchaseOrder from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseOrderId(from.getPurchaseOrderId());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setPurchaseOrderNo(from.getPurchaseOrderNo());
      to.setPurchaseOrderTs(from.getPurchaseOrderTs());
   }

   /**
    * Three members joined by two separators. For example, tenantNo 1, posCd "A" and
    * purchaseOrderId 7 give "1;A;7" if getKeyMember renders them as plain text.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseOrderId());
      return key;
   }

}
