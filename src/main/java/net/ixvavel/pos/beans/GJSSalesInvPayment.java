package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesInvPayment;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

/**
 * Mirror of SalesInvPayment that carries the same business fields plus text forms of four double
 * amounts. Values move between the two types only through toJsSalesInvPayment,
 * setSalesInvPaymentValues and toSalesInvPayment, and none of these touch the text fields. Call
 * doubleToString and stringToDouble around them to keep numbers and text in step.
 */
public class GJSSalesInvPayment implements Serializable {

  /**
   * Fixed at 1, so a stream written before a field was added still reads back, and the added field
   * comes back null.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Payment-Type von Rechnungszahlungen für Bar
   */
  public static final int CASH = 1;

  /**
   * Payment-Type von Rechnungszahlungen für Gutscheine
   */
  public static final int VOUCHER = 2;

  /**
   * Payment-Type von Rechnungszahlungen für Ausgangswechselgeld
   */
  public static final int CHANGE = 3;

  /**
   * Payment-Type von Rechnungszahlungen für EC-Karte
   */
  public static final int EC = 4;

  /**
   * Payment-Type von Rechnungszahlungen für Kreditkarte
   */
  public static final int CREDITCARD = 5;

  /**
   * Payment-Type von Rechnungszahlungen für Barzahlungsrabatt
   */
  public static final int CASHDISCOUNT = 6;

  /**
   * Payment-Type von Rechnungszahlungen für Gutschrift
   */
  public static final int CREDITNOTE = 7;

  /**
   * Payment-Type von Rechnungszahlungen für Überweisung
   */
  public static final int TRANSFER = 8;

  /**
   * Payment-Type von Rechnungszahlungen für Auszahlung
   */
  public static final int EXPENSES = 9;

  /**
   * Spezieller Payment-Type für das Einlösen von Treuepunkten
   */
  public static final int SALESCREDITPOINTS = 10;

  /**
   * Spezieller Payment-Type für generierte Gutscheine
   */
  public static final int GENERATEDVOUCHER = 11;

  /**
   * Spezieller Payment-Type für Treuepunkt-Gutscheine
   */
  public static final int SALESCREDITVOUCHER = 12;

  /**
   * Payment-Type von Rechnungszahlungen für Guthaben von Gutscheinwertkarten
   */
  public static final int VOUCHERCARD = 13;

  /**
   * Payment Direction für eingehende Zahlungen
   */
  public static final int IN = 1;

  /**
   * Payment Direction für ausgehende Zahlungen
   */
  public static final int OUT = 2;

  /**
   * The four key fields together identify one payment, and getKey joins them in this order. All
   * four start null.
   */
  private Integer tenantNo; // PK
  private String posCd; // PK
  private Integer salesInvId; // PK
  private Integer salesInvPaymentId; // PK
  private Date paymentTs;
  /**
   * Stays null when the source has none. doubleToString shows a null here as "0,00", and
   * stringToDouble turns a null text into 0.0, not null.
   */
  private Double payment;
  private Double paymentChange;
  private String currencyCd;
  /**
   * Holds one of the type constants above, 1 to 13. Comparing it with an int constant unboxes it,
   * which throws NullPointerException while it is still null.
   */
  private Integer paymentType;
  /**
   * Holds IN or OUT. These share the values 1 and 2 with CASH and VOUCHER, so a stored number
   * alone does not show whether it is a type or a direction.
   */
  private Integer paymentDirection;
  private String paymentRef;
  private String salesVoucherPosCd;
  private Integer salesVoucherId;
  private String voucherOrigin;
  private String internalVoucherOrigin;
  private String cardUid;
  private Date salesCreditValidFrom;
  private Date salesCreditValidTo;
  private String salesCreditCardNo;
  private String salesCreditCardNm;
  private Double pointsPerRevenue;
  private Double creditPerPoint;
  private Integer salesCreditPoints;
  private String conditionCd;
  private String salesCreditCd;
  private Integer deleteForSalesInvId;
  private Integer deleteForSalesInvPaymentId;
  private String voucherDefinitionCd;
  private Integer voucherMode;
  private Integer voucherType;
  private String salesVoucherCardUid;
  private String reportingCd;
  private String reportingNm;

  // Spec Fields
  private String paymentDesc;
  /**
   * The Desc fields hold the text form of payment, paymentChange, pointsPerRevenue and
   * creditPerPoint. Only doubleToString writes them and only stringToDouble reads them back. No
   * converter copies them.
   */
  private String paymentChangeDesc;
  private String pointsPerRevenueDesc;
  private String creditPerPointDesc;

  /**
   * Every field starts null, so getKey on a new instance returns "null;null;null;null".
   */
  public GJSSalesInvPayment() {
    super();
  }

  /**
   * @return Returns the tenantNo.
   */
  public Integer getTenantNo() {
    return this.tenantNo;
  }

  /**
   * @param tenantNo
   *          The tenantNo to set.
   */
  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  /**
   * @return Returns the posCd.
   */
  public String getPosCd() {
    return this.posCd;
  }

  /**
   * @param posCd
   *          Die Pos CD.
   */
  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  /**
   * @return Returns the salesInvId.
   */
  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  /**
   * @param salesInvId
   *          The salesInvId to set.
   */
  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  /**
   * @return Returns the salesInvPaymentId.
   */
  public Integer getSalesInvPaymentId() {
    return this.salesInvPaymentId;
  }

  /**
   * @param salesInvPaymentId
   *          The salesInvPaymentId to set.
   */
  public void setSalesInvPaymentId(Integer salesInvPaymentId) {
    this.salesInvPaymentId = salesInvPaymentId;
  }

  /**
   * @return Returns the paymentTs.
   */
  public Date getPaymentTs() {
    return this.paymentTs;
  }

  /**
   * @param paymentTs
   *          The paymentTs to set.
   */
  public void setPaymentTs(Date paymentTs) {
    this.paymentTs = paymentTs;
  }

  /**
   * @return Returns the payment.
   */
  public Double getPayment() {
    return this.payment;
  }

  /**
   * @param payment
   *          The payment to set.
   */
  public void setPayment(Double payment) {
    this.payment = payment;
  }

  /**
   * @return Returns the paymentDesc.
   */
  public String getPaymentDesc() {
    return this.paymentDesc;
  }

  /**
   * @param payment
   *          The paymentDesc to set.
   */
  public void setPaymentDesc(String payment) {
    // The parameter is named payment but only paymentDesc is set. The Double payment is left
    // unchanged.
    this.paymentDesc = payment;
  }

  /**
   * @return Returns the paymentChange.
   */
  public Double getPaymentChange() {
    return this.paymentChange;
  }

  /**
   * @param paymentChange
   *          The paymentChange to set.
   */
  public void setPaymentChange(Double paymentChange) {
    this.paymentChange = paymentChange;
  }

  /**
   * @return Returns the paymentChangeDesc.
   */
  public String getPaymentChangeDesc() {
    return this.paymentChangeDesc;
  }

  /**
   * @param paymentChange
   *          The paymentChangeDesc to set.
   */
  public void setPaymentChangeDesc(String paymentChange) {
    this.paymentChangeDesc = paymentChange;
  }

  /**
   * @return Returns the currencyCd.
   */
  public String getCurrencyCd() {
    return this.currencyCd;
  }

  /**
   * @param currencyCd
   *          The currencyCd to set.
   */
  public void setCurrencyCd(String currencyCd) {
    this.currencyCd = currencyCd;
  }

  /**
   * @return Returns the paymentType.
   */
  public Integer getPaymentType() {
    return this.paymentType;
  }

  /**
   * @param paymentType
   *          The paymentType to set.
   */
  public void setPaymentType(Integer paymentType) {
    this.paymentType = paymentType;
  }

  /**
   * @return Returns the payment direction.
   */
  public Integer getPaymentDirection() {
    return this.paymentDirection;
  }

  /**
   * @param paymentDirection
   *          The payment direction to set.
   */
  public void setPaymentDirection(Integer paymentDirection) {
    this.paymentDirection = paymentDirection;
  }

  /**
   * @return Returns the paymentRef.
   */
  public String getPaymentRef() {
    return this.paymentRef;
  }

  /**
   * @param paymentRef
   *          The paymentRef to set.
   */
  public void setPaymentRef(String paymentRef) {
    this.paymentRef = paymentRef;
  }

  /**
   * @return Returns the salesVoucherPosCd.
   */
  public String getSalesVoucherPosCd() {
    return this.salesVoucherPosCd;
  }

  /**
   * @param salesVoucherPosCd
   *          The salesVoucherPosCd to set.
   */
  public void setSalesVoucherPosCd(String salesVoucherPosCd) {
    this.salesVoucherPosCd = salesVoucherPosCd;
  }

  /**
   * @return Returns the salesVoucherId.
   */
  public Integer getSalesVoucherId() {
    return this.salesVoucherId;
  }

  /**
   * @param salesVoucherId
   *          The salesVoucherId to set.
   */
  public void setSalesVoucherId(Integer salesVoucherId) {
    this.salesVoucherId = salesVoucherId;
  }

  /**
   * @return Returns the voucherOrigin.
   */
  public String getVoucherOrigin() {
    return this.voucherOrigin;
  }

  /**
   * @param voucherOrigin
   *          The voucherOrigin to set.
   */
  public void setVoucherOrigin(String voucherOrigin) {
    this.voucherOrigin = voucherOrigin;
  }

  /**
   * @return Returns the internalVoucherOrigin.
   */
  public String getInternalVoucherOrigin() {
    return this.internalVoucherOrigin;
  }

  /**
   * @param internalVoucherOrigin
   *          The internalVoucherOrigin to set.
   */
  public void setInternalVoucherOrigin(String internalVoucherOrigin) {
    this.internalVoucherOrigin = internalVoucherOrigin;
  }

  /**
   * @return Returns the cardUid.
   */
  public String getCardUid() {
    return this.cardUid;
  }

  /**
   * @param cardUid
   *          The cardUid to set.
   */
  public void setCardUid(String cardUid) {
    this.cardUid = cardUid;
  }

  /**
   * @return Returns the salesCreditValidFrom.
   */
  public Date getSalesCreditValidFrom() {
    return this.salesCreditValidFrom;
  }

  /**
   * @param salesCreditValidFrom
   *          The salesCreditValidFrom to set.
   */
  public void setSalesCreditValidFrom(Date salesCreditValidFrom) {
    this.salesCreditValidFrom = salesCreditValidFrom;
  }

  /**
   * @return Returns the salesCreditValidTo.
   */
  public Date getSalesCreditValidTo() {
    return this.salesCreditValidTo;
  }

  /**
   * @param salesCreditValidTo
   *          The salesCreditValidTo to set.
   */
  public void setSalesCreditValidTo(Date salesCreditValidTo) {
    this.salesCreditValidTo = salesCreditValidTo;
  }

  /**
   * @return Returns the salesCreditCardNo.
   */
  public String getSalesCreditCardNo() {
    return this.salesCreditCardNo;
  }

  /**
   * @param salesCreditCardNo
   *          The salesCreditCardNo to set.
   */
  public void setSalesCreditCardNo(String salesCreditCardNo) {
    this.salesCreditCardNo = salesCreditCardNo;
  }

  /**
   * @return Returns the salesCreditCardNm.
   */
  public String getSalesCreditCardNm() {
    return this.salesCreditCardNm;
  }

  /**
   * @param salesCreditCardNm
   *          The salesCreditCardNm to set.
   */
  public void setSalesCreditCardNm(String salesCreditCardNm) {
    this.salesCreditCardNm = salesCreditCardNm;
  }

  /**
   * @return Returns the pointsPerRevenue.
   */
  public Double getPointsPerRevenue() {
    return this.pointsPerRevenue;
  }

  /**
   * @param pointsPerRevenue
   *          The pointsPerRevenue to set.
   */
  public void setPointsPerRevenue(Double pointsPerRevenue) {
    this.pointsPerRevenue = pointsPerRevenue;
  }

  /**
   * @return Returns the pointsPerRevenueDesc.
   */
  public String getPointsPerRevenueDesc() {
    return this.pointsPerRevenueDesc;
  }

  /**
   * @param pointsPerRevenue
   *          The pointsPerRevenueDesc to set.
   */
  public void setPointsPerRevenueDesc(String pointsPerRevenue) {
    this.pointsPerRevenueDesc = pointsPerRevenue;
  }

  /**
   * @return Returns the creditPerPoint.
   */
  public Double getCreditPerPoint() {
    return this.creditPerPoint;
  }

  /**
   * @param creditPerPoint
   *          The creditPerPoint to set.
   */
  public void setCreditPerPoint(Double creditPerPoint) {
    this.creditPerPoint = creditPerPoint;
  }

  /**
   * @return Returns the creditPerPointDesc.
   */
  public String getCreditPerPointDesc() {
    return this.creditPerPointDesc;
  }

  /**
   * @param creditPerPoint
   *          The creditPerPointDesc to set.
   */
  public void setCreditPerPointDesc(String creditPerPoint) {
    this.creditPerPointDesc = creditPerPoint;
  }

  /**
   * @return Returns the salesCreditPoints.
   */
  public Integer getSalesCreditPoints() {
    return this.salesCreditPoints;
  }

  /**
   * @param salesCreditPoints
   *          The salesCreditPoints to set.
   */
  public void setSalesCreditPoints(Integer salesCreditPoints) {
    this.salesCreditPoints = salesCreditPoints;
  }

  /**
   * @return Returns the conditionCd.
   */
  public String getConditionCd() {
    return this.conditionCd;
  }

  /**
   * @param conditionCd
   *          The conditionCd to set.
   */
  public void setConditionCd(String conditionCd) {
    this.conditionCd = conditionCd;
  }

  /**
   * @return Returns the salesCreditCd.
   */
  public String getSalesCreditCd() {
    return this.salesCreditCd;
  }

  /**
   * @param salesCreditCd
   *          The salesCreditCd to set.
   */
  public void setSalesCreditCd(String salesCreditCd) {
    this.salesCreditCd = salesCreditCd;
  }

  /**
   * @return Returns the deleteForSalesInvId.
   */
  public Integer getDeleteForSalesInvId() {
    return this.deleteForSalesInvId;
  }

  /**
   * @param deleteForSalesInvId
   *          The deleteForSalesInvId to set.
   */
  public void setDeleteForSalesInvId(Integer deleteForSalesInvId) {
    this.deleteForSalesInvId = deleteForSalesInvId;
  }

  /**
   * @return Returns the deleteForSalesInvPaymentId.
   */
  public Integer getDeleteForSalesInvPaymentId() {
    return this.deleteForSalesInvPaymentId;
  }

  /**
   * @param deleteForSalesInvPaymentId
   *          The deleteForSalesInvPaymentId to set.
   */
  public void setDeleteForSalesInvPaymentId(Integer deleteForSalesInvPaymentId) {
    this.deleteForSalesInvPaymentId = deleteForSalesInvPaymentId;
  }

  public String getVoucherDefinitionCd() {
    return this.voucherDefinitionCd;
  }

  public void setVoucherDefinitionCd(String voucherDefinitionCd) {
    this.voucherDefinitionCd = voucherDefinitionCd;
  }

  public Integer getVoucherMode() {
    return this.voucherMode;
  }

  public void setVoucherMode(Integer voucherMode) {
    this.voucherMode = voucherMode;
  }

  public Integer getVoucherType() {
    return this.voucherType;
  }

  public void setVoucherType(Integer voucherType) {
    this.voucherType = voucherType;
  }

  public String getSalesVoucherCardUid() {
    return this.salesVoucherCardUid;
  }

  public void setSalesVoucherCardUid(String salesVoucherCardUid) {
    this.salesVoucherCardUid = salesVoucherCardUid;
  }

  public String getReportingCd() {
    return this.reportingCd;
  }

  public void setReportingCd(String reportingCd) {
    this.reportingCd = reportingCd;
  }

  public String getReportingNm() {
    return this.reportingNm;
  }

  public void setReportingNm(String reportingNm) {
    this.reportingNm = reportingNm;
  }

  /**
   * Liefert den Key.
   * 
   * @return Der Key.
   */
  public String getKey() {

    // Starting from an empty string makes each += a string concatenation, so a null part is
    // written as the text "null" instead of failing. For example, tenant 1, posCd "K1", invoice 42
    // and payment 3 give "1;K1;42;3". Changing the order or the separator changes every key
    // produced.
    String str = "";

    str += this.getTenantNo();
    str += ";" + this.getPosCd();
    str += ";" + this.getSalesInvId();
    str += ";" + this.getSalesInvPaymentId();

    return str;
  }

  /**
   * Liefert eine korrespondierendes JS Bean Object.
   * 
   * @param salesInvPayment
   *          salesInvPayment Bean.
   * @return Das JS Objekt.
   */
  public static GJSSalesInvPayment toJsSalesInvPayment(SalesInvPayment salesInvPayment) {

    // A null argument throws NullPointerException at the first getter. The four Desc fields stay
    // null on the result until doubleToString is called.
    GJSSalesInvPayment jsSalesInvPayment = new GJSSalesInvPayment();

    // Fields are copied one by one. A field added to the class must also be added here, in
    // setSalesInvPaymentValues and in toSalesInvPayment, or it is dropped in that direction.
    jsSalesInvPayment.setTenantNo(salesInvPayment.getTenantNo());
    jsSalesInvPayment.setPosCd(salesInvPayment.getPosCd());
    jsSalesInvPayment.setSalesInvId(salesInvPayment.getSalesInvId());
    jsSalesInvPayment.setSalesInvPaymentId(salesInvPayment.getSalesInvPaymentId());
    jsSalesInvPayment.setPaymentTs(salesInvPayment.getPaymentTs());
    jsSalesInvPayment.setPayment(salesInvPayment.getPayment());
    jsSalesInvPayment.setPaymentChange(salesInvPayment.getPaymentChange());
    jsSalesInvPayment.setCurrencyCd(salesInvPayment.getCurrencyCd());
    jsSalesInvPayment.setPaymentType(salesInvPayment.getPaymentType());
    jsSalesInvPayment.setPaymentDirection(salesInvPayment.getPaymentDirection());
    jsSalesInvPayment.setPaymentRef(salesInvPayment.getPaymentRef());
    jsSalesInvPayment.setSalesVoucherPosCd(salesInvPayment.getSalesVoucherPosCd());
    jsSalesInvPayment.setSalesVoucherId(salesInvPayment.getSalesVoucherId());
    jsSalesInvPayment.setVoucherOrigin(salesInvPayment.getVoucherOrigin());
    jsSalesInvPayment.setInternalVoucherOrigin(salesInvPayment.getInternalVoucherOrigin());
    jsSalesInvPayment.setCardUid(salesInvPayment.getCardUid());

    jsSalesInvPayment.setSalesCreditValidFrom(salesInvPayment.getSalesCreditValidFrom());
    jsSalesInvPayment.setSalesCreditValidTo(salesInvPayment.getSalesCreditValidTo());
    jsSalesInvPayment.setSalesCreditCardNo(salesInvPayment.getSalesCreditCardNo());
    jsSalesInvPayment.setSalesCreditCardNm(salesInvPayment.getSalesCreditCardNm());
    jsSalesInvPayment.setPointsPerRevenue(salesInvPayment.getPointsPerRevenue());
    jsSalesInvPayment.setCreditPerPoint(salesInvPayment.getCreditPerPoint());
    jsSalesInvPayment.setSalesCreditPoints(salesInvPayment.getSalesCreditPoints());

    jsSalesInvPayment.setConditionCd(salesInvPayment.getConditionCd());
    jsSalesInvPayment.setSalesCreditCd(salesInvPayment.getSalesCreditCd());
    jsSalesInvPayment.setDeleteForSalesInvId(salesInvPayment.getDeleteForSalesInvId());
    jsSalesInvPayment.setDeleteForSalesInvPaymentId(salesInvPayment.getDeleteForSalesInvPaymentId());
    jsSalesInvPayment.setVoucherDefinitionCd(salesInvPayment.getVoucherDefinitionCd());
    jsSalesInvPayment.setVoucherMode(salesInvPayment.getVoucherMode());
    jsSalesInvPayment.setVoucherType(salesInvPayment.getVoucherType());
    jsSalesInvPayment.setSalesVoucherCardUid(salesInvPayment.getSalesVoucherCardUid());
    jsSalesInvPayment.setReportingCd(salesInvPayment.getReportingCd());
    jsSalesInvPayment.setReportingNm(salesInvPayment.getReportingNm());

    return jsSalesInvPayment;
  }

  /**
   * Setzt die Fachdaten aus einem sales inv payment
   * 
   * @param salesInvPayment
   */
  public void setSalesInvPaymentValues(SalesInvPayment salesInvPayment) {
    // Overwrites every business field, the key included, with the source values, nulls included.
    // The Desc fields keep their old text, so call doubleToString afterwards or they no longer
    // match the numbers. A null argument throws NullPointerException before anything is changed.
    this.setTenantNo(salesInvPayment.getTenantNo());
    this.setPosCd(salesInvPayment.getPosCd());
    this.setSalesInvId(salesInvPayment.getSalesInvId());
    this.setSalesInvPaymentId(salesInvPayment.getSalesInvPaymentId());
    this.setPaymentTs(salesInvPayment.getPaymentTs());
    this.setPayment(salesInvPayment.getPayment());
    this.setPaymentChange(salesInvPayment.getPaymentChange());
    this.setCurrencyCd(salesInvPayment.getCurrencyCd());
    this.setPaymentType(salesInvPayment.getPaymentType());
    this.setPaymentDirection(salesInvPayment.getPaymentDirection());
    this.setPaymentRef(salesInvPayment.getPaymentRef());
    this.setSalesVoucherPosCd(salesInvPayment.getSalesVoucherPosCd());
    this.setSalesVoucherId(salesInvPayment.getSalesVoucherId());
    this.setVoucherOrigin(salesInvPayment.getVoucherOrigin());
    this.setInternalVoucherOrigin(salesInvPayment.getInternalVoucherOrigin());
    this.setCardUid(salesInvPayment.getCardUid());
    this.setSalesCreditValidFrom(salesInvPayment.getSalesCreditValidFrom());
    this.setSalesCreditValidTo(salesInvPayment.getSalesCreditValidTo());
    this.setSalesCreditCardNo(salesInvPayment.getSalesCreditCardNo());
    this.setSalesCreditCardNm(salesInvPayment.getSalesCreditCardNm());
    this.setPointsPerRevenue(salesInvPayment.getPointsPerRevenue());
    this.setCreditPerPoint(salesInvPayment.getCreditPerPoint());
    this.setSalesCreditPoints(salesInvPayment.getSalesCreditPoints());
    this.setConditionCd(salesInvPayment.getConditionCd());
    this.setSalesCreditCd(salesInvPayment.getSalesCreditCd());
    this.setDeleteForSalesInvId(salesInvPayment.getDeleteForSalesInvId());
    this.setDeleteForSalesInvPaymentId(salesInvPayment.getDeleteForSalesInvPaymentId());
    this.setVoucherDefinitionCd(salesInvPayment.getVoucherDefinitionCd());
    this.setVoucherMode(salesInvPayment.getVoucherMode());
    this.setVoucherType(salesInvPayment.getVoucherType());
    this.setSalesVoucherCardUid(salesInvPayment.getSalesVoucherCardUid());
    this.setReportingCd(salesInvPayment.getReportingCd());
    this.setReportingNm(salesInvPayment.getReportingNm());
  }

  /**
   * Liefert eine korrespondierendes SalesInvPayment Object.
   * 
   * @return Das SalesInvPayment Objekt.
   */
  public SalesInvPayment toSalesInvPayment() {

    // Reads only the Double fields, not their Desc text. If the text was edited, call
    // stringToDouble first, or the edits are lost in the result.
    SalesInvPayment salesInvPayment = new SalesInvPayment();

    salesInvPayment.setTenantNo(this.getTenantNo());
    salesInvPayment.setPosCd(this.getPosCd());
    salesInvPayment.setSalesInvId(this.getSalesInvId());
    salesInvPayment.setSalesInvPaymentId(this.getSalesInvPaymentId());
    salesInvPayment.setPaymentTs(this.getPaymentTs());
    salesInvPayment.setPayment(this.getPayment());
    salesInvPayment.setPaymentChange(this.getPaymentChange());
    salesInvPayment.setCurrencyCd(this.getCurrencyCd());
    salesInvPayment.setPaymentType(this.getPaymentType());
    salesInvPayment.setPaymentDirection(this.getPaymentDirection());
    salesInvPayment.setPaymentRef(this.getPaymentRef());
    salesInvPayment.setSalesVoucherPosCd(this.getSalesVoucherPosCd());
    salesInvPayment.setSalesVoucherId(this.getSalesVoucherId());
    salesInvPayment.setVoucherOrigin(this.getVoucherOrigin());
    salesInvPayment.setInternalVoucherOrigin(this.getInternalVoucherOrigin());
    salesInvPayment.setCardUid(this.getCardUid());
    salesInvPayment.setSalesCreditValidFrom(this.getSalesCreditValidFrom());
    salesInvPayment.setSalesCreditValidTo(this.getSalesCreditValidTo());
    salesInvPayment.setSalesCreditCardNo(this.getSalesCreditCardNo());
    salesInvPayment.setSalesCreditCardNm(this.getSalesCreditCardNm());
    salesInvPayment.setPointsPerRevenue(this.getPointsPerRevenue());
    salesInvPayment.setCreditPerPoint(this.getCreditPerPoint());
    salesInvPayment.setSalesCreditPoints(this.getSalesCreditPoints());
    salesInvPayment.setConditionCd(this.getConditionCd());
    salesInvPayment.setSalesCreditCd(this.getSalesCreditCd());
    salesInvPayment.setDeleteForSalesInvId(this.getDeleteForSalesInvId());
    salesInvPayment.setDeleteForSalesInvPaymentId(this.getDeleteForSalesInvPaymentId());
    salesInvPayment.setVoucherDefinitionCd(this.getVoucherDefinitionCd());
    salesInvPayment.setVoucherMode(this.getVoucherMode());
    salesInvPayment.setVoucherType(this.getVoucherType());
    salesInvPayment.setSalesVoucherCardUid(this.getSalesVoucherCardUid());
    salesInvPayment.setReportingCd(this.getReportingCd());
    salesInvPayment.setReportingNm(this.getReportingNm());
    return salesInvPayment;
  }

  /**
   * Konvertiert Doubles zu String.
   */
  public void doubleToString() {

    // A null amount becomes the fixed text "0,00", with a comma as decimal separator. The text for
    // a non-null value is whatever DoubleUtils produces.
    this.setPaymentDesc(DoubleUtils.defaultIfNull(this.getPayment(), "0,00"));

    this.setPaymentChangeDesc(DoubleUtils.defaultIfNull(this.getPaymentChange(), "0,00"));

    this.setPointsPerRevenueDesc(DoubleUtils.defaultIfNull(this.getPointsPerRevenue(), "0,00"));

    this.setCreditPerPointDesc(DoubleUtils.defaultIfNull(this.getCreditPerPoint(), "0,00"));
  }

  /**
   * Konvertiert String zu doubles.
   * 
   * @throws ParseException
   */
  public void stringToDouble() throws ParseException {

    // A null text becomes 0.0. The fields are set one after another, so if ParseException is
    // thrown for a later field, the earlier fields have already been overwritten.
    this.setPayment(DoubleUtils.defaultIfNull(this.getPaymentDesc(), Double.valueOf(0.0)));

    this.setPaymentChange(DoubleUtils.defaultIfNull(this.getPaymentChangeDesc(), Double.valueOf(0.0)));

    this.setPointsPerRevenue(DoubleUtils.defaultIfNull(this.getPointsPerRevenueDesc(), Double.valueOf(0.0)));

    this.setCreditPerPoint(DoubleUtils.defaultIfNull(this.getCreditPerPointDesc(), Double.valueOf(0.0)));

  }

}
