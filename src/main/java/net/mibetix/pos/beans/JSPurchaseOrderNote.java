/*
 * Carries the header of a draft purchase order to the front end together with its positions. The
 * static factory copies the nineteen header fields one by one from a DPurchaseOrder and marks the
 * result as a draft. It copies no positions; the caller adds them afterwards through addPositions,
 * one JSPurchaseOrderPositionNote at a time. Everything else is plain get and set access with no
 * checks, so any field may be null and the bean holds whatever the caller last stored.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseOrder;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

// A purchase order note (draft) as the front end sees it, with its positions.
public class JSPurchaseOrderNote implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseOrderId;
   private Integer businessunitNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String purchaseOrderCd;
   private Date purchaseOrderTs;
   private String stockNm;
   private Integer stockNo;
   private String supplierCity;
   private String supplierContactNm;
   private String supplierCountryCd;
   private String supplierFirstNm;
   private Integer supplierNo;
   private String supplierPostalCd;
   private String supplierSalutation;
   private String supplierStreet;
   private String supplierTitle;
   /**
    * Null on a bean built with the plain constructor; the factory always sets it to TRUE.
    */
   private Boolean draft;
   /**
    * Starts as an empty Vector so addPositions works on a fresh bean. After setPositions(null),
    * the next addPositions throws a NullPointerException.
    */
   private Vector<JSPurchaseOrderPositionNote> positions = new Vector<JSPurchaseOrderPositionNote>();

   /**
    * Copies each header value straight across with no conversion or null check, so a null value in
    * the source stays null here, while a null po throws a NullPointerException on the first
    * getter. The positions Vector stays empty: for a source order with three positions the result
    * still holds zero until the caller adds them.
    */
   public static JSPurchaseOrderNote dPurchaseOrderToJSPurchaseOrderNote(DPurchaseOrder po) {
      JSPurchaseOrderNote jsNote = new JSPurchaseOrderNote();
      jsNote.setTenantNo(po.getTenantNo());
      jsNote.setPosCd(po.getPosCd());
      jsNote.setPurchaseOrderId(po.getPurchaseOrderId());
      jsNote.setBusinessunitNo(po.getBusinessunitNo());
      jsNote.setCompanyNo(po.getCompanyNo());
      jsNote.setDepartmentNo(po.getDepartmentNo());
      jsNote.setPurchaseOrderCd(po.getPurchaseOrderCd());
      jsNote.setPurchaseOrderTs(po.getPurchaseOrderTs());
      jsNote.setStockNm(po.getStockNm());
      jsNote.setStockNo(po.getStockNo());
      jsNote.setSupplierCity(po.getSupplierCity());
      jsNote.setSupplierContactNm(po.getSupplierContactNm());
      jsNote.setSupplierCountryCd(po.getSupplierCountryCd());
      jsNote.setSupplierFirstNm(po.getSupplierFirstNm());
      jsNote.setSupplierNo(po.getSupplierNo());
      jsNote.setSupplierPostalCd(po.getSupplierPostalCd());
      jsNote.setSupplierSalutation(po.getSupplierSalutation());
      jsNote.setSupplierStreet(po.getSupplierStreet());
      jsNote.setSupplierTitle(po.getSupplierTitle());
      // Set regardless of any state of the source order, so every note made by this factory
      // reports itself as a draft.
      jsNote.setDraft(Boolean.TRUE);
      return jsNote;
   }

   /**
    * Appends at the end in call order with no duplicate check, so adding the same position twice
    * lists it twice. Vector methods are synchronized.
    */
   public void addPositions(JSPurchaseOrderPositionNote position) {
      this.positions.add(position);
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

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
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

   public String getPurchaseOrderCd() {
      return this.purchaseOrderCd;
   }

   public void setPurchaseOrderCd(String purchaseOrderCd) {
      this.purchaseOrderCd = purchaseOrderCd;
   }

   public Date getPurchaseOrderTs() {
      return this.purchaseOrderTs;
   }

   public void setPurchaseOrderTs(Date purchaseOrderTs) {
      this.purchaseOrderTs = purchaseOrderTs;
   }

   public String getStockNm() {
      return this.stockNm;
   }

   public void setStockNm(String stockNm) {
      this.stockNm = stockNm;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer stockNo) {
      this.stockNo = stockNo;
   }

   public String getSupplierCity() {
      return this.supplierCity;
   }

   public void setSupplierCity(String supplierCity) {
      this.supplierCity = supplierCity;
   }

   public String getSupplierContactNm() {
      return this.supplierContactNm;
   }

   public void setSupplierContactNm(String supplierContactNm) {
      this.supplierContactNm = supplierContactNm;
   }

   public String getSupplierCountryCd() {
      return this.supplierCountryCd;
   }

   public void setSupplierCountryCd(String supplierCountryCd) {
      this.supplierCountryCd = supplierCountryCd;
   }

   public String getSupplierFirstNm() {
      return this.supplierFirstNm;
   }

   public void setSupplierFirstNm(String supplierFirstNm) {
      this.supplierFirstNm = supplierFirstNm;
   }

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer supplierNo) {
      this.supplierNo = supplierNo;
   }

   public String getSupplierPostalCd() {
      return this.supplierPostalCd;
   }

   public void setSupplierPostalCd(String supplierPostalCd) {
      this.supplierPostalCd = supplierPostalCd;
   }

   public String getSupplierSalutation() {
      return this.supplierSalutation;
   }

   public void setSupplierSalutation(String supplierSalutation) {
      this.supplierSalutation = supplierSalutation;
   }

   public String getSupplierStreet() {
      return this.supplierStreet;
   }

   public void setSupplierStreet(String supplierStreet) {
      this.supplierStreet = supplierStreet;
   }

   public String getSupplierTitle() {
      return this.supplierTitle;
   }

   public void setSupplierTitle(String supplierTitle) {
      this.supplierTitle = supplierTitle;
   }

   public Boolean getDraft() {
      return this.draft;
   }

   public void setDraft(Boolean draft) {
      this.draft = draft;
   }

   /**
    * Returns the held Vector itself, so changes the caller makes to it show up in this note.
    */
   public Vector<JSPurchaseOrderPositionNote> getPositions() {
      return this.positions;
   }

   /**
    * Keeps the given Vector as it is, replacing the current list together with any positions added
    * before.
    */
   public void setPositions(Vector<JSPurchaseOrderPositionNote> positions) {
      this.positions = positions;
   }
}
