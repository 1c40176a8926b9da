/*
 * Holds one payment record in a single serializable shape, whichever of three source types it came
 * from. Each static factory copies fields from a DSalesInvPayment, SalesInvPayment or PosPayment
 * and stamps the result with a notePaymentType of 0, 1 or 2. Each factory also derives a text
 * amount and display flags from the copied payment type. The getAs methods copy the shared fields
 * back into a new source object. doubleValuesToString and stringValuesToDouble move the three
 * amounts between their Double and text fields through DoubleUtils, and setEcashTransactionValues
 * adds terminal data on top.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInvPayment;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

/**
 * Mutable bean with no validation: every setter stores its argument as given, including null, and
 * nothing keeps the Double amounts and their text forms in step except the two conversion methods.
 */
public class JSNotePayment implements Serializable {

  /**
   * Fixed serial version, so instances serialized earlier still deserialize only while the field
   * layout stays compatible.
   */
  private static final long serialVersionUID = 1L;

  private java.lang.Integer notePaymentId;

  /**
   * Set to 0 by dSalesInvPaymentToJSNotePayment, 1 by salesInvPaymentToJSNotePayment and 2 by
   * posPaymentToJSNotePayment. It stays null on an instance built with the constructor.
   */
  private java.lang.Integer notePaymentType; // discriminator

  private java.util.Date paymentTs;

  /**
   * Filled from the source's sales invoice id by all three factories; canPaymentTypeBeChanged
   * reads it to decide whether the type may be switched.
   */
  private java.lang.Integer noteId;

  private java.lang.Integer tenantNo;

  private java.lang.String posCd;

  private java.lang.Integer drawerNo;

  /**
   * Only posPaymentToJSNotePayment fills this, from the purchase invoice id, and getAsPosPayment
   * does not copy it back.
   */
  private java.lang.Integer purchaseNoteId;

  private java.lang.Double payment;

  private java.lang.Double paymentChange;

  private java.lang.Integer posSessionId;

  /**
   * The factories write payment.toString() here, for example 12.5 becomes "12.5", or "0.00" when
   * the amount is null. doubleValuesToString overwrites it with a fallback of "0,00".
   */
  private java.lang.String paymentDesc;

  private java.lang.String paymentChangeDesc;

  private java.lang.String currencyCd;

  private java.lang.String currencySymbol;

  private java.lang.String currencyNm;

  private java.lang.Integer paymentType;

  /**
   * Read together with paymentType by posPaymentToJSNotePayment to decide cancelable; it must be
   * non-null there when the type is 13.
   */
  private java.lang.Integer paymentDirection;

  private java.lang.String paymentRef;

  private java.lang.String employeeNm;

  private String salesVoucherPosCd;

  private Integer salesVoucherId;

  private String voucherOrigin;

  private String internalVoucherOrigin;

  /**
   * Starts true; the two invoice factories set it from the payment type and the POS factory always
   * sets it false.
   */
  private java.lang.Boolean removeable = new Boolean(true);

  /**
   * Starts false; only posPaymentToJSNotePayment changes it.
   */
  private java.lang.Boolean cancelable = new Boolean(false);

  /**
   * Starts false, and nothing in this class sets it except its own setter.
   */
  private java.lang.Boolean isCanceled = new Boolean(false);

  /**
   * Starts false; posPaymentToJSNotePayment sets it true when the source PosPayment points at a
   * cancelled payment id.
   */
  private java.lang.Boolean isStorno = new Boolean(false);

  private java.lang.Integer salesCreditPoints;

  private java.lang.String conditionCd;

  private java.lang.Integer currentPoints;

  /**
   * No factory fills this amount; only setOpenPayment and stringValuesToDouble set it.
   */
  private java.lang.Double openPayment;

  private java.lang.String openPaymentDesc;

  private java.util.Date paymentBookingTs;

  /**
   * Null unless posPaymentToJSNotePayment computed it with canPaymentTypeBeChanged.
   */
  private Boolean enablePaymentTypeChange;

  private String fastInputExternalCd;

  private java.lang.String reportingCd;

  private java.lang.String reportingNm;

  private java.lang.String contraAcctCd;

  /**
   * This and the next three e-cash fields are filled only by setEcashTransactionValues and are not
   * copied by any getAs method.
   */
  private java.lang.String ecashTerminalCd;

  private java.lang.Integer ecashTransactionId;

  private java.lang.Integer ecashTransactionState;

  private java.lang.Integer ecashTransactionType;

  /**
   * Creates a new instance of JSNotePayment
   */
  public JSNotePayment() {
  }

  /**
   * Getter for property notePaymentId.
   * 
   * @return Value of property notePaymentId.
   */
  public java.lang.Integer getNotePaymentId() {
    return notePaymentId;
  }

  /**
   * Setter for property notePaymentId.
   * 
   * @param notePaymentId
   *          New value of property notePaymentId.
   */
  public void setNotePaymentId(java.lang.Integer notePaymentId) {
    this.notePaymentId = notePaymentId;
  }

  public java.util.Date getPaymentTs() {
    return paymentTs;
  }

  public void setPaymentTs(java.util.Date paymentTs) {
    this.paymentTs = paymentTs;
  }

  /**
   * Getter for property noteId.
   * 
   * @return Value of property noteId.
   */
  public java.lang.Integer getNoteId() {
    return noteId;
  }

  /**
   * Setter for property noteId.
   * 
   * @param noteId
   *          New value of property noteId.
   */
  public void setNoteId(java.lang.Integer noteId) {
    this.noteId = noteId;
  }

  public java.lang.Double getPayment() {
    return payment;
  }

  public void setPayment(java.lang.Double payment) {
    this.payment = payment;
  }

  public java.lang.String getCurrencyCd() {
    return currencyCd;
  }

  public void setCurrencyCd(java.lang.String currencyCd) {
    this.currencyCd = currencyCd;
  }

  public java.lang.Integer getPaymentType() {
    return paymentType;
  }

  public void setPaymentType(java.lang.Integer paymentType) {
    this.paymentType = paymentType;
  }

  public java.lang.String getPaymentRef() {
    return paymentRef;
  }

  public void setPaymentRef(java.lang.String paymentRef) {
    this.paymentRef = paymentRef;
  }

  /**
   * Builds a type-0 instance from a DSalesInvPayment, mapping salesInvPaymentId to notePaymentId
   * and salesInvId to noteId. getPaymentType() is unboxed below, so a source with a null payment
   * type throws NullPointerException.
   */
  public static JSNotePayment dSalesInvPaymentToJSNotePayment(DSalesInvPayment sipay) {
    JSNotePayment payment = new JSNotePayment();
    payment.setTenantNo(sipay.getTenantNo());
    payment.setPosCd(sipay.getPosCd());
    payment.setNotePaymentType(new Integer(0));
    payment.setCurrencyCd(sipay.getCurrencyCd());
    payment.setPayment(sipay.getPayment());
    payment.setPaymentRef(sipay.getPaymentRef());
    payment.setPaymentTs(sipay.getPaymentTs());
    payment.setPaymentType(sipay.getPaymentType());
    payment.setNotePaymentId(sipay.getSalesInvPaymentId());
    payment.setNoteId(sipay.getSalesInvId());
    payment.setPaymentDirection(sipay.getPaymentDirection());
    // Text form of the amount: 12.5 gives "12.5" and a null amount gives "0.00".
    if (payment.getPayment() != null) {
      payment.setPaymentDesc(payment.getPayment().toString());
    } else {
      payment.setPaymentDesc("0.00");
    }

    // A payment of type 11 is marked not removable; every other type, for example 4, is removable.
    if (payment.getPaymentType().intValue() == 11) {
      payment.setRemoveable(new Boolean(false));
    } else {
      payment.setRemoveable(new Boolean(true));
    }

    // These copies do not depend on the flags above, so their position after the flag logic has no
    // effect.
    payment.setSalesVoucherId(sipay.getSalesVoucherId());
    payment.setSalesVoucherPosCd(sipay.getSalesVoucherPosCd());
    payment.setVoucherOrigin(sipay.getVoucherOrigin());
    payment.setInternalVoucherOrigin(sipay.getInternalVoucherOrigin());
    payment.setSalesCreditPoints(sipay.getSalesCreditPoints());
    payment.setPaymentChange(sipay.getPaymentChange());
    payment.setReportingCd(sipay.getReportingCd());
    payment.setReportingNm(sipay.getReportingNm());

    return payment;
  }

  /**
   * Same mapping as dSalesInvPaymentToJSNotePayment but for a SalesInvPayment, stamped with
   * notePaymentType 1; the same NullPointerException arises for a null payment type.
   */
  public static JSNotePayment salesInvPaymentToJSNotePayment(SalesInvPayment sipay) {
    JSNotePayment payment = new JSNotePayment();
    payment.setTenantNo(sipay.getTenantNo());
    payment.setPosCd(sipay.getPosCd());
    payment.setNotePaymentType(new Integer(1));
    payment.setCurrencyCd(sipay.getCurrencyCd());
    payment.setPayment(sipay.getPayment());
    payment.setPaymentRef(sipay.getPaymentRef());
    payment.setPaymentTs(sipay.getPaymentTs());
    payment.setPaymentType(sipay.getPaymentType());
    payment.setNotePaymentId(sipay.getSalesInvPaymentId());
    payment.setNoteId(sipay.getSalesInvId());
    payment.setPaymentDirection(sipay.getPaymentDirection());
    if (payment.getPayment() != null) {
      payment.setPaymentDesc(payment.getPayment().toString());
    } else {
      payment.setPaymentDesc("0.00");
    }

    if (payment.getPaymentType().intValue() == 11) {
      payment.setRemoveable(new Boolean(false));
    } else {
      payment.setRemoveable(new Boolean(true));
    }

    payment.setPaymentChange(sipay.getPaymentChange());
    payment.setSalesVoucherId(sipay.getSalesVoucherId());
    payment.setSalesVoucherPosCd(sipay.getSalesVoucherPosCd());
    payment.setVoucherOrigin(sipay.getVoucherOrigin());
    payment.setInternalVoucherOrigin(sipay.getInternalVoucherOrigin());
    payment.setSalesCreditPoints(sipay.getSalesCreditPoints());
    payment.setReportingCd(sipay.getReportingCd());
    payment.setReportingNm(sipay.getReportingNm());

    return payment;
  }

  /**
   * Builds a type-2 instance from a PosPayment. Beyond the invoice mappings it also copies
   * purchase invoice, session, employee, drawer, contra account and booking time, and it derives
   * cancelable, isStorno and enablePaymentTypeChange.
   */
  public static JSNotePayment posPaymentToJSNotePayment(PosPayment posPay) {
    JSNotePayment payment = new JSNotePayment();
    payment.setTenantNo(posPay.getTenantNo());
    payment.setPosCd(posPay.getPosCd());
    payment.setNotePaymentType(new Integer(2));
    payment.setCurrencyCd(posPay.getCurrencyCd());
    payment.setPayment(posPay.getPayment());
    payment.setPaymentRef(posPay.getPaymentRef());
    payment.setPaymentTs(posPay.getPaymentTs());
    payment.setPaymentType(posPay.getPaymentType());
    // The POS payment's own id becomes notePaymentId, so the id space differs from the invoice
    // factories.
    payment.setNotePaymentId(posPay.getPosPaymentId());
    payment.setNoteId(posPay.getSalesInvId());
    payment.setPurchaseNoteId(posPay.getPurchaseInvId());
    payment.setPaymentDirection(posPay.getPaymentDirection());
    payment.setPosSessionId(posPay.getPosSessionId());
    payment.setEmployeeNm(posPay.getEmployeeNm());
    if (payment.getPayment() != null) {
      payment.setPaymentDesc(payment.getPayment().toString());
    } else {
      payment.setPaymentDesc("0.00");
    }
    payment.setSalesVoucherId(posPay.getSalesVoucherId());
    payment.setSalesVoucherPosCd(posPay.getSalesVoucherPosCd());
    payment.setSalesCreditPoints(posPay.getSalesCreditPoints());
    // POS payments are never removable, regardless of type.
    payment.setRemoveable(new Boolean(false));
    // The && stops after the first test, so paymentDirection is unboxed only for type 13. Type 13
    // with direction 2 is not cancelable, while type 13 with direction 1, or type 4 with any
    // direction, is cancelable.
    if (payment.getPaymentType().intValue() == 13
        && payment.getPaymentDirection().intValue() == 2) {
      payment.setCancelable(new Boolean(false));
    } else {
      payment.setCancelable(new Boolean(true));
    }
    payment.setDrawerNo(posPay.getDrawerNo());
    payment.setPaymentChange(posPay.getPaymentChange());
    payment.setReportingCd(posPay.getReportingCd());
    payment.setReportingNm(posPay.getReportingNm());
    // Any non-null cancel-for id marks this as a reversal; a null id leaves the default false.
    if (posPay.getCancelForPosPaymentId() != null) {
      payment.setIsStorno(new Boolean(true));
    }
    payment.setContraAcctCd(posPay.getContraAcctCd());
    payment.setPaymentBookingTs(posPay.getPaymentBookingTs());
    // Must run after setPaymentType and setNoteId, because it reads both back from the new
    // instance.
    payment.setEnablePaymentTypeChange(canPaymentTypeBeChanged(payment.getPaymentType(), payment.getNoteId()));

    return payment;
  }

  /**
   * Returns false for a null type. Otherwise it returns true only when a note id is present and
   * the type is one of four values. For example, type 4 with note 7 gives true, type 4 with no
   * note gives false, and type 2 with note 7 gives false.
   */
  private static Boolean canPaymentTypeBeChanged(Integer paymentType, Integer noteId) {
    if (paymentType == null) {
      return new Boolean(false);
    }
    // only payments linked to a note and of payment type 1, 4, 5 or 8
    if (noteId != null && (paymentType.intValue() == 1
        || paymentType.intValue() == 4 || paymentType.intValue() == 5
        || paymentType.intValue() == 8)) {
      return new Boolean(true);
    } else {
      return new Boolean(false);
    }
  }

  /**
   * A null transaction leaves all four e-cash fields unchanged instead of clearing them.
   */
  public void setEcashTransactionValues(EcashTransaction ecashTransaction) {
    if (ecashTransaction != null) {
      setEcashTerminalCd(ecashTransaction.getEcashTerminalCd());
      setEcashTransactionId(ecashTransaction.getEcashTransactionId());
      setEcashTransactionType(ecashTransaction.getTransactionType());
      setEcashTransactionState(ecashTransaction.getTransactionState());
    }
  }

  /**
   * Reverse of posPaymentToJSNotePayment. notePaymentId goes back to posPaymentId, but
   * purchaseNoteId, the flags, the text amounts and the voucher origins are not copied.
   */
  public PosPayment getAsPosPayment() {
    PosPayment posPay = new PosPayment();
    posPay.setTenantNo(getTenantNo());
    posPay.setPosCd(getPosCd());
    posPay.setCurrencyCd(getCurrencyCd());
    posPay.setPayment(getPayment());
    posPay.setPaymentRef(getPaymentRef());
    posPay.setPaymentTs(getPaymentTs());
    posPay.setPaymentType(getPaymentType());
    posPay.setPosPaymentId(getNotePaymentId());
    posPay.setSalesInvId(getNoteId());
    posPay.setPaymentDirection(getPaymentDirection());
    posPay.setEmployeeNm(getEmployeeNm());
    posPay.setPosSessionId(getPosSessionId());
    posPay.setDrawerNo(getDrawerNo());
    posPay.setSalesVoucherId(getSalesVoucherId());
    posPay.setSalesVoucherPosCd(getSalesVoucherPosCd());
    posPay.setSalesCreditPoints(getSalesCreditPoints());
    posPay.setPaymentChange(getPaymentChange());
    posPay.setReportingCd(getReportingCd());
    posPay.setReportingNm(getReportingNm());
    posPay.setContraAcctCd(getContraAcctCd());
    posPay.setPaymentBookingTs(getPaymentBookingTs());
    return posPay;
  }

  /**
   * Builds a new DSalesInvPayment from the shared fields plus both voucher origins. POS-only data
   * such as employee, session, drawer, contra account and booking time is dropped.
   */
  public DSalesInvPayment getAsDSalesInvPayment() {
    DSalesInvPayment posPay = new DSalesInvPayment();
    posPay.setTenantNo(getTenantNo());
    posPay.setPosCd(getPosCd());
    posPay.setCurrencyCd(getCurrencyCd());
    posPay.setPayment(getPayment());
    posPay.setPaymentRef(getPaymentRef());
    posPay.setPaymentTs(getPaymentTs());
    posPay.setPaymentType(getPaymentType());
    posPay.setSalesInvPaymentId(getNotePaymentId());
    posPay.setSalesInvId(getNoteId());
    posPay.setPaymentDirection(getPaymentDirection());
    posPay.setPaymentChange(getPaymentChange());
    posPay.setSalesVoucherId(getSalesVoucherId());
    posPay.setSalesVoucherPosCd(getSalesVoucherPosCd());
    posPay.setSalesCreditPoints(getSalesCreditPoints());
    posPay.setReportingCd(getReportingCd());
    posPay.setReportingNm(getReportingNm());
    posPay.setVoucherOrigin(getVoucherOrigin());
    posPay.setInternalVoucherOrigin(getInternalVoucherOrigin());
    return posPay;
  }

  /**
   * Copies the same field set as getAsDSalesInvPayment into a SalesInvPayment, mapping
   * notePaymentId back to salesInvPaymentId.
   */
  public SalesInvPayment getAsSalesInvPayment() {
    SalesInvPayment posPay = new SalesInvPayment();
    posPay.setTenantNo(getTenantNo());
    posPay.setPosCd(getPosCd());
    posPay.setCurrencyCd(getCurrencyCd());
    posPay.setPayment(getPayment());
    posPay.setPaymentRef(getPaymentRef());
    posPay.setPaymentTs(getPaymentTs());
    posPay.setPaymentType(getPaymentType());
    posPay.setSalesInvPaymentId(getNotePaymentId());
    posPay.setSalesInvId(getNoteId());
    posPay.setPaymentDirection(getPaymentDirection());
    posPay.setSalesVoucherId(getSalesVoucherId());
    posPay.setSalesVoucherPosCd(getSalesVoucherPosCd());
    posPay.setSalesCreditPoints(getSalesCreditPoints());
    posPay.setPaymentChange(getPaymentChange());
    posPay.setReportingCd(getReportingCd());
    posPay.setReportingNm(getReportingNm());
    posPay.setVoucherOrigin(getVoucherOrigin());
    posPay.setInternalVoucherOrigin(getInternalVoucherOrigin());
    return posPay;
  }

  /**
   * Each text field is produced by DoubleUtils.defaultIfNull from its Double, with "0,00" as the
   * fallback passed for a null amount.
   */
  public void doubleValuesToString() {
    setPaymentDesc(DoubleUtils.defaultIfNull(getPayment(), "0,00"));
    setPaymentChangeDesc(DoubleUtils.defaultIfNull(getPaymentChange(), "0,00"));
    setOpenPaymentDesc(DoubleUtils.defaultIfNull(getOpenPayment(), "0,00"));
  }

  /**
   * Each Double is parsed back from its text field, with 0 as the fallback. The calls run in
   * order, so if a later one throws ParseException, payment or paymentChange has already been
   * replaced.
   */
  public void stringValuesToDouble() throws ParseException {
    setPayment(DoubleUtils.defaultIfNull(getPaymentDesc(), new Double(0)));
    setPaymentChange(DoubleUtils.defaultIfNull(getPaymentChangeDesc(), new Double(0)));
    setOpenPayment(DoubleUtils.defaultIfNull(getOpenPaymentDesc(), new Double(0)));
  }

  /**
   * @return Returns the removeable.
   */
  public java.lang.Boolean getRemoveable() {
    return removeable;
  }

  /**
   * @param removeable
   *          The removeable to set.
   */
  public void setRemoveable(java.lang.Boolean removeable) {
    this.removeable = removeable;
  }

  public java.lang.Integer getPaymentDirection() {
    return paymentDirection;
  }

  public void setPaymentDirection(java.lang.Integer paymentDirection) {
    this.paymentDirection = paymentDirection;
  }

  public java.lang.String getEmployeeNm() {
    return employeeNm;
  }

  public void setEmployeeNm(java.lang.String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public java.lang.String getPaymentDesc() {
    return paymentDesc;
  }

  public void setPaymentDesc(java.lang.String paymentDesc) {
    this.paymentDesc = paymentDesc;
  }

  public java.lang.Integer getPosSessionId() {
    return posSessionId;
  }

  public void setPosSessionId(java.lang.Integer posSessionId) {
    this.posSessionId = posSessionId;
  }

  public java.lang.Integer getPurchaseNoteId() {
    return purchaseNoteId;
  }

  public void setPurchaseNoteId(java.lang.Integer purchaseNoteId) {
    this.purchaseNoteId = purchaseNoteId;
  }

  public String getSalesVoucherPosCd() {
    return salesVoucherPosCd;
  }

  public void setSalesVoucherPosCd(String salesVoucherPosCd) {
    this.salesVoucherPosCd = salesVoucherPosCd;
  }

  public Integer getSalesVoucherId() {
    return salesVoucherId;
  }

  public void setSalesVoucherId(Integer salesVoucherId) {
    this.salesVoucherId = salesVoucherId;
  }

  public Integer getDrawerNo() {
    return drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public Double getPaymentChange() {
    return paymentChange;
  }

  public void setPaymentChange(Double paymentChange) {
    this.paymentChange = paymentChange;
  }

  public String getPaymentChangeDesc() {
    return paymentChangeDesc;
  }

  public void setPaymentChangeDesc(String paymentChangeDesc) {
    this.paymentChangeDesc = paymentChangeDesc;
  }

  public Integer getSalesCreditPoints() {
    return salesCreditPoints;
  }

  public void setSalesCreditPoints(Integer salesCreditPoints) {
    this.salesCreditPoints = salesCreditPoints;
  }

  public Integer getCurrentPoints() {
    return currentPoints;
  }

  public void setCurrentPoints(Integer currentPoints) {
    this.currentPoints = currentPoints;
  }

  /**
   * Returns null for instances not built by one of the three factories.
   */
  public Integer getNotePaymentType() {
    return notePaymentType;
  }

  public void setNotePaymentType(Integer notePaymentType) {
    this.notePaymentType = notePaymentType;
  }

  /**
   * False unless set by posPaymentToJSNotePayment or by a caller.
   */
  public Boolean getCancelable() {
    return cancelable;
  }

  public void setCancelable(Boolean cancelable) {
    this.cancelable = cancelable;
  }

  public Double getOpenPayment() {
    return openPayment;
  }

  public void setOpenPayment(Double openPayment) {
    this.openPayment = openPayment;
  }

  public String getOpenPaymentDesc() {
    return openPaymentDesc;
  }

  public void setOpenPaymentDesc(String openPaymentDesc) {
    this.openPaymentDesc = openPaymentDesc;
  }

  public Boolean getIsCanceled() {
    return isCanceled;
  }

  public void setIsCanceled(Boolean isCanceled) {
    this.isCanceled = isCanceled;
  }

  /**
   * True only for reversals detected by posPaymentToJSNotePayment or set by a caller.
   */
  public Boolean getIsStorno() {
    return isStorno;
  }

  public void setIsStorno(Boolean isStorno) {
    this.isStorno = isStorno;
  }

  public java.lang.String getReportingCd() {
    return reportingCd;
  }

  public void setReportingCd(java.lang.String reportingCd) {
    this.reportingCd = reportingCd;
  }

  public java.lang.String getReportingNm() {
    return reportingNm;
  }

  public void setReportingNm(java.lang.String reportingNm) {
    this.reportingNm = reportingNm;
  }

  public java.lang.String getContraAcctCd() {
    return contraAcctCd;
  }

  public void setContraAcctCd(java.lang.String contraAcctCd) {
    this.contraAcctCd = contraAcctCd;
  }

  public java.lang.String getCurrencySymbol() {
    return currencySymbol;
  }

  public void setCurrencySymbol(java.lang.String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

  public java.lang.String getCurrencyNm() {
    return currencyNm;
  }

  public void setCurrencyNm(java.lang.String currencyNm) {
    this.currencyNm = currencyNm;
  }

  public java.util.Date getPaymentBookingTs() {
    return paymentBookingTs;
  }

  public void setPaymentBookingTs(java.util.Date paymentBookingTs) {
    this.paymentBookingTs = paymentBookingTs;
  }

  public java.lang.Integer getTenantNo() {
    return tenantNo;
  }

  public void setTenantNo(java.lang.Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public java.lang.String getPosCd() {
    return posCd;
  }

  public void setPosCd(java.lang.String posCd) {
    this.posCd = posCd;
  }

  /**
   * Null for instances from the invoice factories, so callers testing it should handle null.
   */
  public Boolean getEnablePaymentTypeChange() {
    return enablePaymentTypeChange;
  }

  public void setEnablePaymentTypeChange(Boolean enablePaymentTypeChange) {
    this.enablePaymentTypeChange = enablePaymentTypeChange;
  }

  public String getVoucherOrigin() {
    return voucherOrigin;
  }

  public void setVoucherOrigin(String voucherOrigin) {
    this.voucherOrigin = voucherOrigin;
  }

  public String getInternalVoucherOrigin() {
    return internalVoucherOrigin;
  }

  public void setInternalVoucherOrigin(String internalVoucherOrigin) {
    this.internalVoucherOrigin = internalVoucherOrigin;
  }

  public java.lang.String getEcashTerminalCd() {
    return ecashTerminalCd;
  }

  public void setEcashTerminalCd(java.lang.String ecashTerminalCd) {
    this.ecashTerminalCd = ecashTerminalCd;
  }

  /**
   * Filled only from an EcashTransaction by setEcashTransactionValues.
   */
  public java.lang.Integer getEcashTransactionId() {
    return ecashTransactionId;
  }

  public void setEcashTransactionId(java.lang.Integer ecashTransactionId) {
    this.ecashTransactionId = ecashTransactionId;
  }

  public java.lang.Integer getEcashTransactionState() {
    return ecashTransactionState;
  }

  public void setEcashTransactionState(java.lang.Integer ecashTransactionState) {
    this.ecashTransactionState = ecashTransactionState;
  }

  public java.lang.Integer getEcashTransactionType() {
    return ecashTransactionType;
  }

  public void setEcashTransactionType(java.lang.Integer ecashTransactionType) {
    this.ecashTransactionType = ecashTransactionType;
  }

  public String getFastInputExternalCd() {
    return fastInputExternalCd;
  }

  public void setFastInputExternalCd(String fastInputExternalCd) {
    this.fastInputExternalCd = fastInputExternalCd;
  }
}
