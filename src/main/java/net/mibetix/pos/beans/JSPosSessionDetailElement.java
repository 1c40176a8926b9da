/*
 * Builds each row in one of three shapes, each through its own static factory: sales note,
 * purchase note or POS payment. Each factory fills value plus the fields of its own shape and
 * leaves the rest null, so the group of fields that is filled tells the shapes apart. Payments are
 * appended afterwards through addPayment. The display text of value comes from doubleToString once
 * value is final.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SalesInv;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

// One row of a drawer detail: a sales note, a purchase note or a cash in/out payment, with its payments.
public class JSPosSessionDetailElement implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * Amount of the row whatever its shape: a note's total gross price or a payment's amount, as
    * copied by the factories.
    */
   private Double value;
   private String valueDesc;
   /**
    * Sales note fields, filled only by mapSalesInv(SalesInv, String).
    */
   private Integer salesInvId;
   private String salesInvCd;
   private Date salesInvTs;
   private String customerNm;
   private String customerFirstNm;
   private String employeeNms;
   /**
    * Purchase note fields. The purchase factory sets the id, the code, cancelForPurchaseInvId,
    * simpleAcctNms and remarks, while purchasePaymentTs and canceledByPurchaseInvId are set only
    * through their setters.
    */
   private Integer purchaseInvId;
   private String purchaseInvCd;
   private Date purchasePaymentTs;
   private String simpleAcctNms;
   private Integer canceledByPurchaseInvId;
   private Integer cancelForPurchaseInvId;
   private String remarks;
   /**
    * Payment fields, filled only by mapPosPayment. No factory sets contraAcctNm.
    */
   private Integer paymentDirection;
   private String paymentEmployeeNm;
   private String paymentRef;
   private Date paymentTs;
   private String contraAcctNm;
   /**
    * Starts empty, and no factory adds to it.
    */
   private Vector<JSNotePayment> paymentList = new Vector<JSNotePayment>();

   /**
    * Builds a sales row. value is the note's total gross price, the customer names come from the
    * note, and employeeNms is stored as given. A null si throws NullPointerException.
    */
   public static JSPosSessionDetailElement mapSalesInv(SalesInv si, String employeeNms) {
      JSPosSessionDetailElement e = new JSPosSessionDetailElement();
      e.setValue(si.getTotalGrossPrice());
      e.setSalesInvId(si.getSalesInvId());
      e.setSalesInvCd(si.getSalesInvCd());
      e.setSalesInvTs(si.getSalesInvTs());
      e.setCustomerNm(si.getCustomerContactNm());
      e.setCustomerFirstNm(si.getCustomerFirstNm());
      e.setEmployeeNms(employeeNms);
      return e;
   }

   /**
    * This overload of mapSalesInv builds a purchase row, and Java picks it by the PurchaseInv
    * argument type at compile time. value is the purchase note's total gross price, and the two
    * strings are stored as given.
    */
   public static JSPosSessionDetailElement mapSalesInv(PurchaseInv pi, String simpleAcctNms, String remarks) {
      JSPosSessionDetailElement e = new JSPosSessionDetailElement();
      e.setValue(pi.getTotalGrossPrice());
      e.setPurchaseInvId(pi.getPurchaseInvId());
      e.setPurchaseInvCd(pi.getPurchaseInvCd());
      e.setCancelForPurchaseInvId(pi.getCancelForPurchaseInvId());
      e.setSimpleAcctNms(simpleAcctNms);
      e.setRemarks(remarks);
      return e;
   }

   /**
    * Builds a payment row. value is the payment amount, and the direction, employee, reference and
    * time come from pp. No note id is set.
    */
   public static JSPosSessionDetailElement mapPosPayment(PosPayment pp) {
      JSPosSessionDetailElement e = new JSPosSessionDetailElement();
      e.setValue(pp.getPayment());
      e.setPaymentDirection(pp.getPaymentDirection());
      e.setPaymentEmployeeNm(pp.getEmployeeNm());
      e.setPaymentRef(pp.getPaymentRef());
      e.setPaymentTs(pp.getPaymentTs());
      return e;
   }

   /**
    * Appends to the live paymentList with no duplicate check.
    */
   public void addPayment(JSNotePayment payment) {
      this.paymentList.add(payment);
   }

   /**
    * Stores DoubleUtils.defaultIfNull(value, "0,00"). Call it after the factory and any setValue,
    * because the text is not recomputed later.
    */
   public void doubleToString() {
      this.valueDesc = DoubleUtils.defaultIfNull(this.value, "0,00");
   }

   public Double getValue() {
      return this.value;
   }

   public void setValue(Double value) {
      this.value = value;
   }

   public String getValueDesc() {
      return this.valueDesc;
   }

   public void setValueDesc(String valueDesc) {
      this.valueDesc = valueDesc;
   }

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public String getSalesInvCd() {
      return this.salesInvCd;
   }

   public void setSalesInvCd(String salesInvCd) {
      this.salesInvCd = salesInvCd;
   }

   public Date getSalesInvTs() {
      return this.salesInvTs;
   }

   public void setSalesInvTs(Date salesInvTs) {
      this.salesInvTs = salesInvTs;
   }

   public String getCustomerNm() {
      return this.customerNm;
   }

   public void setCustomerNm(String customerNm) {
      this.customerNm = customerNm;
   }

   public String getCustomerFirstNm() {
      return this.customerFirstNm;
   }

   public void setCustomerFirstNm(String customerFirstNm) {
      this.customerFirstNm = customerFirstNm;
   }

   public String getEmployeeNms() {
      return this.employeeNms;
   }

   public void setEmployeeNms(String employeeNms) {
      this.employeeNms = employeeNms;
   }

   public Integer getPurchaseInvId() {
      return this.purchaseInvId;
   }

   public void setPurchaseInvId(Integer purchaseInvId) {
      this.purchaseInvId = purchaseInvId;
   }

   public String getPurchaseInvCd() {
      return this.purchaseInvCd;
   }

   public void setPurchaseInvCd(String purchaseInvCd) {
      this.purchaseInvCd = purchaseInvCd;
   }

   public Date getPurchasePaymentTs() {
      return this.purchasePaymentTs;
   }

   public void setPurchasePaymentTs(Date purchasePaymentTs) {
      this.purchasePaymentTs = purchasePaymentTs;
   }

   public String getSimpleAcctNms() {
      return this.simpleAcctNms;
   }

   public void setSimpleAcctNms(String simpleAcctNms) {
      this.simpleAcctNms = simpleAcctNms;
   }

   public Integer getCanceledByPurchaseInvId() {
      return this.canceledByPurchaseInvId;
   }

   public void setCanceledByPurchaseInvId(Integer canceledByPurchaseInvId) {
      this.canceledByPurchaseInvId = canceledByPurchaseInvId;
   }

   public Integer getCancelForPurchaseInvId() {
      return this.cancelForPurchaseInvId;
   }

   public void setCancelForPurchaseInvId(Integer cancelForPurchaseInvId) {
      this.cancelForPurchaseInvId = cancelForPurchaseInvId;
   }

   public String getRemarks() {
      return this.remarks;
   }

   public void setRemarks(String remarks) {
      this.remarks = remarks;
   }

   public Integer getPaymentDirection() {
      return this.paymentDirection;
   }

   public void setPaymentDirection(Integer paymentDirection) {
      this.paymentDirection = paymentDirection;
   }

   public String getPaymentEmployeeNm() {
      return this.paymentEmployeeNm;
   }

   public void setPaymentEmployeeNm(String paymentEmployeeNm) {
      this.paymentEmployeeNm = paymentEmployeeNm;
   }

   public String getPaymentRef() {
      return this.paymentRef;
   }

   public void setPaymentRef(String paymentRef) {
      this.paymentRef = paymentRef;
   }

   public Date getPaymentTs() {
      return this.paymentTs;
   }

   public void setPaymentTs(Date paymentTs) {
      this.paymentTs = paymentTs;
   }

   public String getContraAcctNm() {
      return this.contraAcctNm;
   }

   public void setContraAcctNm(String contraAcctNm) {
      this.contraAcctNm = contraAcctNm;
   }

   public Vector<JSNotePayment> getPaymentList() {
      return this.paymentList;
   }

   public void setPaymentList(Vector<JSNotePayment> paymentList) {
      this.paymentList = paymentList;
   }
}
