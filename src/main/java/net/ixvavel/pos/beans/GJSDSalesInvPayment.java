/*
 * Holds one payment row of a sales invoice as a serializable bean whose fields mirror
 * DSalesInvPayment, and converts between the two in both directions. toJsDSalesInvPayment builds a
 * new bean from a DSalesInvPayment, setDSalesInvPaymentValues refreshes an existing bean from one,
 * and toDSalesInvPayment builds a new DSalesInvPayment from the bean. Four Double amounts also
 * have parallel String fields: doubleToString fills the strings from the numbers, and
 * stringToDouble writes the numbers back from the strings. None of the mapping methods touch those
 * strings, so call doubleToString after loading and stringToDouble before toDSalesInvPayment
 * whenever the strings were edited.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DSalesInvPayment;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

/**
 * Serializing the whole bean works because every instance field is an Integer, Double, String or
 * Date, and each of these implements Serializable.
 */
public class GJSDSalesInvPayment implements Serializable {

  /**
   * Fixed serial version; changing it makes instances serialized earlier fail to deserialize with
   * an InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Integer codes one to thirteen, one per kind of payment; nothing in this class reads them, and
   * paymentType is stored as given without being checked against them.
   */
  public static final int CASH = 1;
  public static final int VOUCHER = 2;
  public static final int CHANGE = 3;
  public static final int EC = 4;
  public static final int CREDITCARD = 5;
  public static final int CASHDISCOUNT = 6;
  public static final int CREDITNOTE = 7;
  public static final int TRANSFER = 8;
  public static final int EXPENSES = 9;
  public static final int SALESCREDITPOINTS = 10;
  public static final int GENERATEDVOUCHER = 11;
  public static final int SALESCREDITVOUCHER = 12;
  public static final int VOUCHERCARD = 13;

  /**
   * Direction codes; like the type codes they are only declared here, and setPaymentDirection
   * accepts any Integer, including null.
   */
  public static final int IN = 1;
  public static final int OUT = 2;

  /**
   * These four fields together form the text returned by getKey, in this order.
   */
  private java.lang.Integer tenantNo;
  private java.lang.String posCd;
  private java.lang.Integer salesInvId;
  private java.lang.Integer salesInvPaymentId;
  private java.util.Date paymentTs;
  /**
   * The Double fields payment, paymentChange, pointsPerRevenue and creditPerPoint each have a
   * String counterpart below, kept in step only by doubleToString and stringToDouble.
   */
  private java.lang.Double payment;
  private java.lang.Double paymentChange;
  private java.lang.String currencyCd;
  /**
   * Holds a payment kind code; the constants above cover the values one to thirteen, but any
   * Integer or null is accepted and passed on by the mappers.
   */
  private java.lang.Integer paymentType;
  /**
   * Stored as given; IN and OUT are the only direction codes declared here, and nothing limits
   * this field to them.
   */
  private java.lang.Integer paymentDirection;
  private java.lang.String paymentRef;
  private java.lang.String salesVoucherPosCd;
  private java.lang.Integer salesVoucherId;
  private java.lang.String voucherOrigin;
  private java.lang.String internalVoucherOrigin;
  private java.lang.String cardUid;
  /**
   * Both validity dates pass unchanged through the mapping methods; no code here compares them or
   * checks that the start comes before the end.
   */
  private java.util.Date salesCreditValidFrom;
  private java.util.Date salesCreditValidTo;
  private java.lang.String salesCreditCardNo;
  private java.lang.String salesCreditCardNm;
  private java.lang.Double pointsPerRevenue;
  private java.lang.Double creditPerPoint;
  private java.lang.Integer salesCreditPoints;
  private java.lang.String conditionCd;
  private java.lang.String salesCreditCd;
  /**
   * Passed through as given by all three mapping methods; nothing in this class reads them for any
   * other purpose.
   */
  private java.lang.Integer deleteForSalesInvId;
  private java.lang.Integer deleteForSalesInvPaymentId;

  /**
   * The three voucher fields and salesVoucherCardUid below are copied by all three mapping methods
   * like the others and are not read anywhere else in this class.
   */
  private java.lang.String voucherDefinitionCd;
  private java.lang.Integer voucherMode;
  private java.lang.Integer voucherType;

  private java.lang.String salesVoucherCardUid;

  /**
   * Copied along with the rest by the mappers; reportingNm is held separately from reportingCd,
   * and nothing here keeps the two consistent.
   */
  private java.lang.String reportingCd;
  private java.lang.String reportingNm;

  /**
   * Text forms of the four Double amounts. toJsDSalesInvPayment, setDSalesInvPaymentValues and
   * toDSalesInvPayment do not copy them, so they stay null on a freshly mapped bean until
   * doubleToString runs.
   */
  private java.lang.String paymentDesc;
  private java.lang.String paymentChangeDesc;
  private java.lang.String pointsPerRevenueDesc;
  private java.lang.String creditPerPointDesc;

  /**
   * @return the tenantNo
   */
  public java.lang.Integer getTenantNo() {
    return tenantNo;
  }

  /**
   * @param tenantNo
   *          the tenantNo to set
   */
  public void setTenantNo(java.lang.Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  /**
   * @return the posCd
   */
  public java.lang.String getPosCd() {
    return posCd;
  }

  /**
   * @param posCd
   *          the posCd to set
   */
  public void setPosCd(java.lang.String posCd) {
    this.posCd = posCd;
  }

  /**
   * @return the salesInvId
   */
  public java.lang.Integer getSalesInvId() {
    return salesInvId;
  }

  /**
   * @param salesInvId
   *          the salesInvId to set
   */
  public void setSalesInvId(java.lang.Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  /**
   * @return the salesInvPaymentId
   */
  public java.lang.Integer getSalesInvPaymentId() {
    return salesInvPaymentId;
  }

  /**
   * @param salesInvPaymentId
   *          the salesInvPaymentId to set
   */
  public void setSalesInvPaymentId(java.lang.Integer salesInvPaymentId) {
    this.salesInvPaymentId = salesInvPaymentId;
  }

  /**
   * @return the paymentTs
   */
  public java.util.Date getPaymentTs() {
    return paymentTs;
  }

  /**
   * @param paymentTs
   *          the paymentTs to set
   */
  public void setPaymentTs(java.util.Date paymentTs) {
    this.paymentTs = paymentTs;
  }

  /**
   * @return the payment
   */
  public java.lang.Double getPayment() {
    return payment;
  }

  /**
   * @param payment
   *          the payment to set
   */
  public void setPayment(java.lang.Double payment) {
    this.payment = payment;
  }

  /**
   * Returns the text last set directly or by doubleToString; it is not recomputed from payment on
   * each call, so it can differ from getPayment after setPayment.
   */
  public java.lang.String getPaymentDesc() {
    return paymentDesc;
  }

  /**
   * The parameter named payment is stored in paymentDesc only; the Double payment keeps its old
   * value until stringToDouble copies this text into it.
   */
  public void setPaymentDesc(java.lang.String payment) {
    this.paymentDesc = payment;
  }

  /**
   * @return the paymentChange
   */
  public java.lang.Double getPaymentChange() {
    return paymentChange;
  }

  /**
   * @param paymentChange
   *          the paymentChange to set
   */
  public void setPaymentChange(java.lang.Double paymentChange) {
    this.paymentChange = paymentChange;
  }

  public java.lang.String getPaymentChangeDesc() {
    return paymentChangeDesc;
  }

  /**
   * Writes paymentChangeDesc only, as setPaymentDesc does for payment; paymentChange is updated
   * from this text only when stringToDouble runs.
   */
  public void setPaymentChangeDesc(java.lang.String paymentChange) {
    this.paymentChangeDesc = paymentChange;
  }

  /**
   * @return the currencyCd
   */
  public java.lang.String getCurrencyCd() {
    return currencyCd;
  }

  /**
   * @param currencyCd
   *          the currencyCd to set
   */
  public void setCurrencyCd(java.lang.String currencyCd) {
    this.currencyCd = currencyCd;
  }

  /**
   * @return the paymentType
   */
  public java.lang.Integer getPaymentType() {
    return paymentType;
  }

  /**
   * @param paymentType
   *          the paymentType to set
   */
  public void setPaymentType(java.lang.Integer paymentType) {
    this.paymentType = paymentType;
  }

  /**
   * @return the paymentDirection
   */
  public java.lang.Integer getPaymentDirection() {
    return paymentDirection;
  }

  /**
   * @param paymentDirection
   *          the paymentDirection to set
   */
  public void setPaymentDirection(java.lang.Integer paymentDirection) {
    this.paymentDirection = paymentDirection;
  }

  /**
   * @return the paymentRef
   */
  public java.lang.String getPaymentRef() {
    return paymentRef;
  }

  /**
   * @param paymentRef
   *          the paymentRef to set
   */
  public void setPaymentRef(java.lang.String paymentRef) {
    this.paymentRef = paymentRef;
  }

  /**
   * @return the salesVoucherPosCd
   */
  public java.lang.String getSalesVoucherPosCd() {
    return salesVoucherPosCd;
  }

  /**
   * @param salesVoucherPosCd
   *          the salesVoucherPosCd to set
   */
  public void setSalesVoucherPosCd(java.lang.String salesVoucherPosCd) {
    this.salesVoucherPosCd = salesVoucherPosCd;
  }

  /**
   * @return the salesVoucherId
   */
  public java.lang.Integer getSalesVoucherId() {
    return salesVoucherId;
  }

  /**
   * @param salesVoucherId
   *          the salesVoucherId to set
   */
  public void setSalesVoucherId(java.lang.Integer salesVoucherId) {
    this.salesVoucherId = salesVoucherId;
  }

  /**
   * @return the voucherOrigin
   */
  public java.lang.String getVoucherOrigin() {
    return voucherOrigin;
  }

  /**
   * @param voucherOrigin
   *          the voucherOrigin to set
   */
  public void setVoucherOrigin(java.lang.String voucherOrigin) {
    this.voucherOrigin = voucherOrigin;
  }

  /**
   * @return the internalVoucherOrigin
   */
  public java.lang.String getInternalVoucherOrigin() {
    return internalVoucherOrigin;
  }

  /**
   * @param internalVoucherOrigin
   *          the internalVoucherOrigin to set
   */
  public void setInternalVoucherOrigin(java.lang.String internalVoucherOrigin) {
    this.internalVoucherOrigin = internalVoucherOrigin;
  }

  /**
   * @return the cardUid
   */
  public java.lang.String getCardUid() {
    return cardUid;
  }

  /**
   * @param cardUid
   *          the cardUid to set
   */
  public void setCardUid(java.lang.String cardUid) {
    this.cardUid = cardUid;
  }

  /**
   * @return the salesCreditValidFrom
   */
  public java.util.Date getSalesCreditValidFrom() {
    return salesCreditValidFrom;
  }

  /**
   * @param salesCreditValidFrom
   *          the salesCreditValidFrom to set
   */
  public void setSalesCreditValidFrom(java.util.Date salesCreditValidFrom) {
    this.salesCreditValidFrom = salesCreditValidFrom;
  }

  /**
   * @return the salesCreditValidTo
   */
  public java.util.Date getSalesCreditValidTo() {
    return salesCreditValidTo;
  }

  /**
   * @param salesCreditValidTo
   *          the salesCreditValidTo to set
   */
  public void setSalesCreditValidTo(java.util.Date salesCreditValidTo) {
    this.salesCreditValidTo = salesCreditValidTo;
  }

  /**
   * @return the salesCreditCardNo
   */
  public java.lang.String getSalesCreditCardNo() {
    return salesCreditCardNo;
  }

  /**
   * @param salesCreditCardNo
   *          the salesCreditCardNo to set
   */
  public void setSalesCreditCardNo(java.lang.String salesCreditCardNo) {
    this.salesCreditCardNo = salesCreditCardNo;
  }

  /**
   * @return the salesCreditCardNm
   */
  public java.lang.String getSalesCreditCardNm() {
    return salesCreditCardNm;
  }

  /**
   * @param salesCreditCardNm
   *          the salesCreditCardNm to set
   */
  public void setSalesCreditCardNm(java.lang.String salesCreditCardNm) {
    this.salesCreditCardNm = salesCreditCardNm;
  }

  /**
   * @return the pointsPerRevenue
   */
  public java.lang.Double getPointsPerRevenue() {
    return pointsPerRevenue;
  }

  /**
   * @param pointsPerRevenue
   *          the pointsPerRevenue to set
   */
  public void setPointsPerRevenue(java.lang.Double pointsPerRevenue) {
    this.pointsPerRevenue = pointsPerRevenue;
  }

  public java.lang.String getPointsPerRevenueDesc() {
    return pointsPerRevenueDesc;
  }

  /**
   * Writes pointsPerRevenueDesc only; pointsPerRevenue keeps its value until stringToDouble reads
   * this text.
   */
  public void setPointsPerRevenueDesc(java.lang.String pointsPerRevenue) {
    this.pointsPerRevenueDesc = pointsPerRevenue;
  }

  /**
   * @return the creditPerPoint
   */
  public java.lang.Double getCreditPerPoint() {
    return creditPerPoint;
  }

  /**
   * @param creditPerPoint
   *          the creditPerPoint to set
   */
  public void setCreditPerPoint(java.lang.Double creditPerPoint) {
    this.creditPerPoint = creditPerPoint;
  }

  public java.lang.String getCreditPerPointDesc() {
    return creditPerPointDesc;
  }

  /**
   * Writes creditPerPointDesc only; creditPerPoint keeps its value until stringToDouble reads this
   * text.
   */
  public void setCreditPerPointDesc(java.lang.String creditPerPoint) {
    this.creditPerPointDesc = creditPerPoint;
  }

  /**
   * @return the salesCreditPoints
   */
  public java.lang.Integer getSalesCreditPoints() {
    return salesCreditPoints;
  }

  /**
   * @param salesCreditPoints
   *          the salesCreditPoints to set
   */
  public void setSalesCreditPoints(java.lang.Integer salesCreditPoints) {
    this.salesCreditPoints = salesCreditPoints;
  }

  /**
   * @return the conditionCd
   */
  public java.lang.String getConditionCd() {
    return conditionCd;
  }

  /**
   * @param conditionCd
   *          the conditionCd to set
   */
  public void setConditionCd(java.lang.String conditionCd) {
    this.conditionCd = conditionCd;
  }

  /**
   * @return the salesCreditCd
   */
  public java.lang.String getSalesCreditCd() {
    return salesCreditCd;
  }

  /**
   * @param salesCreditCd
   *          the salesCreditCd to set
   */
  public void setSalesCreditCd(java.lang.String salesCreditCd) {
    this.salesCreditCd = salesCreditCd;
  }

  /**
   * @return the deleteForSalesInvId
   */
  public java.lang.Integer getDeleteForSalesInvId() {
    return deleteForSalesInvId;
  }

  /**
   * @param deleteForSalesInvId
   *          the deleteForSalesInvId to set
   */
  public void setDeleteForSalesInvId(java.lang.Integer deleteForSalesInvId) {
    this.deleteForSalesInvId = deleteForSalesInvId;
  }

  /**
   * @return the deleteForSalesInvPaymentId
   */
  public java.lang.Integer getDeleteForSalesInvPaymentId() {
    return deleteForSalesInvPaymentId;
  }

  /**
   * @param deleteForSalesInvPaymentId
   *          the deleteForSalesInvPaymentId to set
   */
  public void setDeleteForSalesInvPaymentId(java.lang.Integer deleteForSalesInvPaymentId) {
    this.deleteForSalesInvPaymentId = deleteForSalesInvPaymentId;
  }

  /**
   * @return the voucherDefinitionCd
   */
  public java.lang.String getVoucherDefinitionCd() {
    return voucherDefinitionCd;
  }

  /**
   * @param voucherDefinitionCd
   *          the voucherDefinitionCd to set
   */
  public void setVoucherDefinitionCd(java.lang.String voucherDefinitionCd) {
    this.voucherDefinitionCd = voucherDefinitionCd;
  }

  /**
   * @return the voucherMode
   */
  public java.lang.Integer getVoucherMode() {
    return voucherMode;
  }

  /**
   * @param voucherMode
   *          the voucherMode to set
   */
  public void setVoucherMode(java.lang.Integer voucherMode) {
    this.voucherMode = voucherMode;
  }

  /**
   * @return the voucherType
   */
  public java.lang.Integer getVoucherType() {
    return voucherType;
  }

  /**
   * @param voucherType
   *          the voucherType to set
   */
  public void setVoucherType(java.lang.Integer voucherType) {
    this.voucherType = voucherType;
  }

  /**
   * @return the salesVoucherCardUid
   */
  public java.lang.String getSalesVoucherCardUid() {
    return salesVoucherCardUid;
  }

  /**
   * @param salesVoucherCardUid
   *          the salesVoucherCardUid to set
   */
  public void setSalesVoucherCardUid(java.lang.String salesVoucherCardUid) {
    this.salesVoucherCardUid = salesVoucherCardUid;
  }

  /**
   * @return the reportingCd
   */
  public java.lang.String getReportingCd() {
    return reportingCd;
  }

  /**
   * @param reportingCd
   *          the reportingCd to set
   */
  public void setReportingCd(java.lang.String reportingCd) {
    this.reportingCd = reportingCd;
  }

  /**
   * @return the reportingNm
   */
  public java.lang.String getReportingNm() {
    return reportingNm;
  }

  /**
   * @param reportingNm
   *          the reportingNm to set
   */
  public void setReportingNm(java.lang.String reportingNm) {
    this.reportingNm = reportingNm;
  }

  /**
   * Joins tenantNo, posCd, salesInvId and salesInvPaymentId with semicolons; string concatenation
   * turns a null part into the text null rather than failing. For example, tenant 1, pos code P1,
   * invoice 42 and payment 3 give 1;P1;42;3, and a missing payment id gives 1;P1;42;null. Two
   * beans with equal key fields get equal keys whatever their other fields hold.
   */
  public String getKey() {
    String rv = "";
    rv += this.getTenantNo();
    rv += ";" + this.getPosCd();
    rv += ";" + this.getSalesInvId();
    rv += ";" + this.getSalesInvPaymentId();
    return rv;
  }

  /**
   * Static factory that creates a new bean and copies thirty-three fields from the given
   * DSalesInvPayment through its getters. The four Desc strings are left null, so call
   * doubleToString on the result before reading text amounts. A null argument throws
   * NullPointerException at the first getter call.
   */
  public static GJSDSalesInvPayment toJsDSalesInvPayment(DSalesInvPayment dSalesInvPayment) {
    GJSDSalesInvPayment jsDSalesInvPayment = new GJSDSalesInvPayment();
    // The four key fields used by getKey are copied first, so the new bean's key is built from the
    // source's values.
    jsDSalesInvPayment.setTenantNo(dSalesInvPayment.getTenantNo());
    jsDSalesInvPayment.setPosCd(dSalesInvPayment.getPosCd());
    jsDSalesInvPayment.setSalesInvId(dSalesInvPayment.getSalesInvId());
    jsDSalesInvPayment.setSalesInvPaymentId(dSalesInvPayment.getSalesInvPaymentId());
    jsDSalesInvPayment.setPaymentTs(dSalesInvPayment.getPaymentTs());
    jsDSalesInvPayment.setPayment(dSalesInvPayment.getPayment());
    jsDSalesInvPayment.setPaymentChange(dSalesInvPayment.getPaymentChange());
    jsDSalesInvPayment.setCurrencyCd(dSalesInvPayment.getCurrencyCd());
    jsDSalesInvPayment.setPaymentType(dSalesInvPayment.getPaymentType());
    jsDSalesInvPayment.setPaymentDirection(dSalesInvPayment.getPaymentDirection());
    jsDSalesInvPayment.setPaymentRef(dSalesInvPayment.getPaymentRef());
    jsDSalesInvPayment.setSalesVoucherPosCd(dSalesInvPayment.getSalesVoucherPosCd());
    jsDSalesInvPayment.setSalesVoucherId(dSalesInvPayment.getSalesVoucherId());
    jsDSalesInvPayment.setVoucherOrigin(dSalesInvPayment.getVoucherOrigin());
    jsDSalesInvPayment.setInternalVoucherOrigin(dSalesInvPayment.getInternalVoucherOrigin());
    jsDSalesInvPayment.setCardUid(dSalesInvPayment.getCardUid());
    jsDSalesInvPayment.setSalesCreditValidFrom(dSalesInvPayment.getSalesCreditValidFrom());
    jsDSalesInvPayment.setSalesCreditValidTo(dSalesInvPayment.getSalesCreditValidTo());
    jsDSalesInvPayment.setSalesCreditCardNo(dSalesInvPayment.getSalesCreditCardNo());
    jsDSalesInvPayment.setSalesCreditCardNm(dSalesInvPayment.getSalesCreditCardNm());
    jsDSalesInvPayment.setPointsPerRevenue(dSalesInvPayment.getPointsPerRevenue());
    jsDSalesInvPayment.setCreditPerPoint(dSalesInvPayment.getCreditPerPoint());
    jsDSalesInvPayment.setSalesCreditPoints(dSalesInvPayment.getSalesCreditPoints());
    jsDSalesInvPayment.setConditionCd(dSalesInvPayment.getConditionCd());
    jsDSalesInvPayment.setSalesCreditCd(dSalesInvPayment.getSalesCreditCd());
    jsDSalesInvPayment.setDeleteForSalesInvId(dSalesInvPayment.getDeleteForSalesInvId());
    jsDSalesInvPayment.setDeleteForSalesInvPaymentId(dSalesInvPayment.getDeleteForSalesInvPaymentId());
    jsDSalesInvPayment.setVoucherDefinitionCd(dSalesInvPayment.getVoucherDefinitionCd());
    jsDSalesInvPayment.setVoucherMode(dSalesInvPayment.getVoucherMode());
    jsDSalesInvPayment.setVoucherType(dSalesInvPayment.getVoucherType());
    jsDSalesInvPayment.setSalesVoucherCardUid(dSalesInvPayment.getSalesVoucherCardUid());
    jsDSalesInvPayment.setReportingCd(dSalesInvPayment.getReportingCd());
    jsDSalesInvPayment.setReportingNm(dSalesInvPayment.getReportingNm());
    return jsDSalesInvPayment;
  }

  /**
   * Overwrites the same thirty-three fields of this bean in place from the given DSalesInvPayment
   * and leaves each Desc string as it was. After this call the strings may still describe the old
   * amounts, so run doubleToString again before reading them. A null argument throws
   * NullPointerException before any field changes, because the first getter call fails before the
   * first setter runs.
   */
  public void setDSalesInvPaymentValues(DSalesInvPayment dSalesInvPayment) {
    setTenantNo(dSalesInvPayment.getTenantNo());
    setPosCd(dSalesInvPayment.getPosCd());
    setSalesInvId(dSalesInvPayment.getSalesInvId());
    setSalesInvPaymentId(dSalesInvPayment.getSalesInvPaymentId());
    setPaymentTs(dSalesInvPayment.getPaymentTs());
    setPayment(dSalesInvPayment.getPayment());
    setPaymentChange(dSalesInvPayment.getPaymentChange());
    setCurrencyCd(dSalesInvPayment.getCurrencyCd());
    setPaymentType(dSalesInvPayment.getPaymentType());
    setPaymentDirection(dSalesInvPayment.getPaymentDirection());
    setPaymentRef(dSalesInvPayment.getPaymentRef());
    setSalesVoucherPosCd(dSalesInvPayment.getSalesVoucherPosCd());
    setSalesVoucherId(dSalesInvPayment.getSalesVoucherId());
    setVoucherOrigin(dSalesInvPayment.getVoucherOrigin());
    setInternalVoucherOrigin(dSalesInvPayment.getInternalVoucherOrigin());
    setCardUid(dSalesInvPayment.getCardUid());
    setSalesCreditValidFrom(dSalesInvPayment.getSalesCreditValidFrom());
    setSalesCreditValidTo(dSalesInvPayment.getSalesCreditValidTo());
    setSalesCreditCardNo(dSalesInvPayment.getSalesCreditCardNo());
    setSalesCreditCardNm(dSalesInvPayment.getSalesCreditCardNm());
    setPointsPerRevenue(dSalesInvPayment.getPointsPerRevenue());
    setCreditPerPoint(dSalesInvPayment.getCreditPerPoint());
    setSalesCreditPoints(dSalesInvPayment.getSalesCreditPoints());
    setConditionCd(dSalesInvPayment.getConditionCd());
    setSalesCreditCd(dSalesInvPayment.getSalesCreditCd());
    setDeleteForSalesInvId(dSalesInvPayment.getDeleteForSalesInvId());
    setDeleteForSalesInvPaymentId(dSalesInvPayment.getDeleteForSalesInvPaymentId());
    setVoucherDefinitionCd(dSalesInvPayment.getVoucherDefinitionCd());
    setVoucherMode(dSalesInvPayment.getVoucherMode());
    setVoucherType(dSalesInvPayment.getVoucherType());
    setSalesVoucherCardUid(dSalesInvPayment.getSalesVoucherCardUid());
    setReportingCd(dSalesInvPayment.getReportingCd());
    setReportingNm(dSalesInvPayment.getReportingNm());
  }

  /**
   * Builds a new DSalesInvPayment from the thirty-three mapped fields of this bean and never reads
   * the Desc strings. If the amounts were edited as text, stringToDouble must run first; otherwise
   * the returned object carries the earlier Double values.
   */
  public DSalesInvPayment toDSalesInvPayment() {
    DSalesInvPayment dSalesInvPayment = new DSalesInvPayment();
    // Fields are set in the same order as in toJsDSalesInvPayment, so the two methods can be
    // compared line by line to confirm that every mapped field is handled in both directions.
    dSalesInvPayment.setTenantNo(this.getTenantNo());
    dSalesInvPayment.setPosCd(this.getPosCd());
    dSalesInvPayment.setSalesInvId(this.getSalesInvId());
    dSalesInvPayment.setSalesInvPaymentId(this.getSalesInvPaymentId());
    dSalesInvPayment.setPaymentTs(this.getPaymentTs());
    dSalesInvPayment.setPayment(this.getPayment());
    dSalesInvPayment.setPaymentChange(this.getPaymentChange());
    dSalesInvPayment.setCurrencyCd(this.getCurrencyCd());
    dSalesInvPayment.setPaymentType(this.getPaymentType());
    dSalesInvPayment.setPaymentDirection(this.getPaymentDirection());
    dSalesInvPayment.setPaymentRef(this.getPaymentRef());
    dSalesInvPayment.setSalesVoucherPosCd(this.getSalesVoucherPosCd());
    dSalesInvPayment.setSalesVoucherId(this.getSalesVoucherId());
    dSalesInvPayment.setVoucherOrigin(this.getVoucherOrigin());
    dSalesInvPayment.setInternalVoucherOrigin(this.getInternalVoucherOrigin());
    dSalesInvPayment.setCardUid(this.getCardUid());
    dSalesInvPayment.setSalesCreditValidFrom(this.getSalesCreditValidFrom());
    dSalesInvPayment.setSalesCreditValidTo(this.getSalesCreditValidTo());
    dSalesInvPayment.setSalesCreditCardNo(this.getSalesCreditCardNo());
    dSalesInvPayment.setSalesCreditCardNm(this.getSalesCreditCardNm());
    dSalesInvPayment.setPointsPerRevenue(this.getPointsPerRevenue());
    dSalesInvPayment.setCreditPerPoint(this.getCreditPerPoint());
    dSalesInvPayment.setSalesCreditPoints(this.getSalesCreditPoints());
    dSalesInvPayment.setConditionCd(this.getConditionCd());
    dSalesInvPayment.setSalesCreditCd(this.getSalesCreditCd());
    dSalesInvPayment.setDeleteForSalesInvId(this.getDeleteForSalesInvId());
    dSalesInvPayment.setDeleteForSalesInvPaymentId(this.getDeleteForSalesInvPaymentId());
    dSalesInvPayment.setVoucherDefinitionCd(this.getVoucherDefinitionCd());
    dSalesInvPayment.setVoucherMode(this.getVoucherMode());
    dSalesInvPayment.setVoucherType(this.getVoucherType());
    dSalesInvPayment.setSalesVoucherCardUid(this.getSalesVoucherCardUid());
    dSalesInvPayment.setReportingCd(this.getReportingCd());
    dSalesInvPayment.setReportingNm(this.getReportingNm());
    return dSalesInvPayment;
  }

  /**
   * Fills the four Desc strings from their Double counterparts through DoubleUtils.defaultIfNull,
   * passing "0,00" as the default text argument in each call. Each run replaces all four strings
   * and overwrites any text edited since the last call.
   */
  public void doubleToString() {
    // The four calls are independent: each reads a different Double and writes a different String,
    // so their order does not change the result.
    this.setPaymentDesc(DoubleUtils.defaultIfNull(this.getPayment(), "0,00"));
    this.setPaymentChangeDesc(DoubleUtils.defaultIfNull(this.getPaymentChange(), "0,00"));
    this.setPointsPerRevenueDesc(DoubleUtils.defaultIfNull(this.getPointsPerRevenue(), "0,00"));
    this.setCreditPerPointDesc(DoubleUtils.defaultIfNull(this.getCreditPerPoint(), "0,00"));
  }

  /**
   * Reverses doubleToString by turning each Desc string back into its Double field through
   * DoubleUtils.defaultIfNull, with 0.0 as the default argument. The calls run in the order
   * payment, paymentChange, pointsPerRevenue, creditPerPoint. If one of them throws
   * ParseException, the fields before it are already updated and the later ones keep their old
   * values.
   */
  public void stringToDouble() throws ParseException {
    this.setPayment(DoubleUtils.defaultIfNull(this.getPaymentDesc(), 0.0d));
    this.setPaymentChange(DoubleUtils.defaultIfNull(this.getPaymentChangeDesc(), 0.0d));
    this.setPointsPerRevenue(DoubleUtils.defaultIfNull(this.getPointsPerRevenueDesc(), 0.0d));
    this.setCreditPerPoint(DoubleUtils.defaultIfNull(this.getCreditPerPointDesc(), 0.0d));
  }
}
