/*
 * A serializable bean of boxed, nullable fields: each getter returns its field and each setter
 * assigns it, with no checks, defaults or conversions. The same class describes a single item and
 * also each element of the package item Vector in JSSalesInvPositionRatingRequest, so every
 * element carries its own level and salesInvId beside those of the enclosing request.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.io.Serializable;
import java.util.Vector;

// Request to rate (and at level 1 store, at -1 delete) one item position of a draft sales invoice.
public class JSSalesInvPositionItemRatingRequest implements Serializable {

   /**
    * Fixed at 1 so that Java serialization keeps accepting instances written by another build of
    * this class while the fields stay compatible; changing it makes older serialized instances
    * unreadable.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Boxed, so a level the client never set stays null rather than 0, and readers must handle null
    * beside the values the class comment names.
    */
   private Integer level;
   private Integer salesInvId;
   private Integer salesInvPositionId;
   private String itemCd;
   /**
    * Double wrappers, like the price and rebate fields below, so an omitted value reads as null,
    * not 0.0, and unboxing it without a check throws NullPointerException.
    */
   private Double amount;
   private Double specialGrossPrice;
   private Double posRebatePercent;
   private Double posRebatePrice;
   private Integer employeeNo;
   /**
    * Held by reference: setOperatingEmployees stores the caller's Vector itself, so later changes
    * to that Vector show through getOperatingEmployees.
    */
   private Vector<Integer> operatingEmployees;
   private String reportingCd;
   private String cardNo;
   private String packageCd;
   private String packageItemCd;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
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

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String itemCd) {
      this.itemCd = itemCd;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double amount) {
      this.amount = amount;
   }

   public Double getSpecialGrossPrice() {
      return this.specialGrossPrice;
   }

   public void setSpecialGrossPrice(Double specialGrossPrice) {
      this.specialGrossPrice = specialGrossPrice;
   }

   public Double getPosRebatePercent() {
      return this.posRebatePercent;
   }

   public void setPosRebatePercent(Double posRebatePercent) {
      this.posRebatePercent = posRebatePercent;
   }

   public Double getPosRebatePrice() {
      return this.posRebatePrice;
   }

   public void setPosRebatePrice(Double posRebatePrice) {
      this.posRebatePrice = posRebatePrice;
   }

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer employeeNo) {
      this.employeeNo = employeeNo;
   }

   public Vector<Integer> getOperatingEmployees() {
      return this.operatingEmployees;
   }

   public void setOperatingEmployees(Vector<Integer> operatingEmployees) {
      this.operatingEmployees = operatingEmployees;
   }

   public String getReportingCd() {
      return this.reportingCd;
   }

   public void setReportingCd(String reportingCd) {
      this.reportingCd = reportingCd;
   }

   public String getCardNo() {
      return this.cardNo;
   }

   public void setCardNo(String cardNo) {
      this.cardNo = cardNo;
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
}
