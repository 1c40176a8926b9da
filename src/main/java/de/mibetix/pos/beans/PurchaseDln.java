/*
 * Holds one PurchaseDln header row of 23 boxed fields: tenant, posCd and id, followed by
 * organisational, stock, supplier and state values stored on the row. Only tenantNo, posCd and
 * purchaseDlnId feed getKey, which makes them the row's identity. isEqual and copy run over all 23
 * fields in declaration order. PurchaseDlnPosition carries the same three fields at the head of
 * its own key. No method checks values or derives one value from another.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PurchaseDln extends net.obj.transaction.TRow {

   /**
    * Fixed serialization version; it only matters when instances are serialized, and changing it
    * makes streams written earlier unreadable.
    */
   private static final long serialVersionUID = 1L;
   /**
    * The first three fields are the key members, in the order getKey joins them.
    */
   private Integer tenantNo;
   private String posCd;
   /**
    * Third and last key member; purchaseDlnCd is a separate String and is not part of the key.
    */
   private Integer purchaseDlnId;
   private Integer businessunitNo;
   private Integer companyNo;
   private String customerNm;
   private Integer departmentNo;
   private String employeeNm;
   /**
    * Boxed Integer with no range enforced here; any value, including null, is stored as given.
    */
   private Integer inventoryProcessState;
   private String itemGroupCd;
   private String itemPurchaseGroupCd;
   private String purchaseDlnCd;
   /**
    * Stored by reference: getPurchaseDlnTs returns this same Date, so mutating it changes this row
    * and any row copied from it.
    */
   private Date purchaseDlnTs;
   /**
    * Stored as given; this class does not check it against any other row.
    */
   private Integer salesDlnId;
   /**
    * Like purchaseDlnTs, this Date is held and returned by reference.
    */
   private Date stockDlnTs;
   private Integer stockDlnType;
   private String stockNm;
   private Integer stockNo;
   private Integer stockRevisionTypeNo;
   private String supplierContractDesc;
   private String supplierNm;
   private Integer supplierNo;
   /**
    * Declared last, and compared and copied last; it is not part of the key.
    */
   private Integer purchaseDlnType;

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

   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }

   public void setPurchaseDlnId(Integer value) {
      this.purchaseDlnId = value;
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

   public String getCustomerNm() {
      return this.customerNm;
   }

   public void setCustomerNm(String value) {
      this.customerNm = value;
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

   public Integer getInventoryProcessState() {
      return this.inventoryProcessState;
   }

   public void setInventoryProcessState(Integer value) {
      this.inventoryProcessState = value;
   }

   public String getItemGroupCd() {
      return this.itemGroupCd;
   }

   public void setItemGroupCd(String value) {
      this.itemGroupCd = value;
   }

   public String getItemPurchaseGroupCd() {
      return this.itemPurchaseGroupCd;
   }

   public void setItemPurchaseGroupCd(String value) {
      this.itemPurchaseGroupCd = value;
   }

   public String getPurchaseDlnCd() {
      return this.purchaseDlnCd;
   }

   public void setPurchaseDlnCd(String value) {
      this.purchaseDlnCd = value;
   }

   public Date getPurchaseDlnTs() {
      return this.purchaseDlnTs;
   }

   public void setPurchaseDlnTs(Date value) {
      this.purchaseDlnTs = value;
   }

   public Integer getSalesDlnId() {
      return this.salesDlnId;
   }

   public void setSalesDlnId(Integer value) {
      this.salesDlnId = value;
   }

   public Date getStockDlnTs() {
      return this.stockDlnTs;
   }

   public void setStockDlnTs(Date value) {
      this.stockDlnTs = value;
   }

   public Integer getStockDlnType() {
      return this.stockDlnType;
   }

   public void setStockDlnType(Integer value) {
      this.stockDlnType = value;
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

   public Integer getStockRevisionTypeNo() {
      return this.stockRevisionTypeNo;
   }

   public void setStockRevisionTypeNo(Integer value) {
      this.stockRevisionTypeNo = value;
   }

   public String getSupplierContractDesc() {
      return this.supplierContractDesc;
   }

   public void setSupplierContractDesc(String value) {
      this.supplierContractDesc = value;
   }

   public String getSupplierNm() {
      return this.supplierNm;
   }

   public void setSupplierNm(String value) {
      this.supplierNm = value;
   }

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer value) {
      this.supplierNo = value;
   }

   public Integer getPurchaseDlnType() {
      return this.purchaseDlnType;
   }

   public void setPurchaseDlnType(Integer value) {
      this.purchaseDlnType = value;
   }

   /**
    * Makes clone public and returns whatever TRow's clone yields, typed as Object, so callers must
    * cast to PurchaseDln.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Stops at the first of the 23 fields whose values Utils.equals rejects, so the work done
    * depends on where two rows differ; a null vo throws NullPointerException at the first getter.
    */
   public boolean isEqual(PurchaseDln vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnId(), vo.getPurchaseDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNm(), vo.getCustomerNm())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNm(), vo.getEmployeeNm())) {
         return false;
      }
      if (!Utils.equals(this.getInventoryProcessState(), vo.getInventoryProcessState())) {
         return false;
      }
      if (!Utils.equals(this.getItemGroupCd(), vo.getItemGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemPurchaseGroupCd(), vo.getItemPurchaseGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnCd(), vo.getPurchaseDlnCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnTs(), vo.getPurchaseDlnTs())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnId(), vo.getSalesDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getStockDlnTs(), vo.getStockDlnTs())) {
         return false;
      }
      if (!Utils.equals(this.getStockDlnType(), vo.getStockDlnType())) {
         return false;
      }
      if (!Utils.equals(this.getStockNm(), vo.getStockNm())) {
         return false;
      }
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      if (!Utils.equals(this.getStockRevisionTypeNo(), vo.getStockRevisionTypeNo())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierContractDesc(), vo.getSupplierContractDesc())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierNm(), vo.getSupplierNm())) {
         return false;
      }
      if (!Utils.equals(this.getSupplierNo(), vo.getSupplierNo())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnType(), vo.getPurchaseDlnType())) {
         return false;
      }
      return true;
   }

   /**
    * A new field must be added here and in isEqual, and also in getKey if it identifies the row;
    * otherwise copies and comparisons silently leave it out.
    */
   public void copy(PurchaseDln to, PurchaseDln from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseDlnId(from.getPurchaseDlnId());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setCustomerNm(from.getCustomerNm());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setEmployeeNm(from.getEmployeeNm());
      to.setInventoryProcessState(from.getInventoryProcessState());
      to.setItemGroupCd(from.getItemGroupCd());
      to.setItemPurchaseGroupCd(from.getItemPurchaseGroupCd());
      to.setPurchaseDlnCd(from.getPurchaseDlnCd());
      // Copies the Date reference, not its value, so to and from share one mutable Date
      // afterwards; the same holds for stockDlnTs below.
      to.setPurchaseDlnTs(from.getPurchaseDlnTs());
      to.setSalesDlnId(from.getSalesDlnId());
      to.setStockDlnTs(from.getStockDlnTs());
      to.setStockDlnType(from.getStockDlnType());
      to.setStockNm(from.getStockNm());
      to.setStockNo(from.getStockNo());
      to.setStockRevisionTypeNo(from.getStockRevisionTypeNo());
      to.setSupplierContractDesc(from.getSupplierContractDesc());
      to.setSupplierNm(from.getSupplierNm());
      to.setSupplierNo(from.getSupplierNo());
      to.setPurchaseDlnType(from.getPurchaseDlnType());
   }

   /**
    * The key ignores all 20 descriptive fields, so updating them keeps the row's identity, while
    * changing tenantNo, posCd or purchaseDlnId gives a different key; three members always give
    * two ';' separators.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseDlnId());
      return key;
   }

}
