/*
 * Holds a flat, serializable copy of one point-of-sale payment record and converts it to and from
 * the PosPayment bean field by field. toJsPosPayment builds a new copy, setPosPaymentValues
 * refreshes an existing one in place, and toPosPayment builds a new PosPayment from the current
 * values; all three move the same 42 fields and none touches the four text fields. Those text
 * fields mirror the four Double amounts: doubleToString fills them from the numbers, and
 * stringToDouble writes them back, so edits made to the text reach a PosPayment only if
 * stringToDouble runs before toPosPayment. getKey joins the five identifying fields into one
 * semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosPayment implements Serializable {
	/**
	 * Declared explicitly so Java serialization uses this value instead of one computed from the
	 * class shape; keeping it unchanged is what lets streams written before a field change still
	 * be read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Payment type codes 1 to 13 with no gaps, matching the paymentType field by name; nothing in
	 * this class compares any value against them.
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
	 * Direction codes for the paymentDirection field; they reuse the numbers 1 and 2 that CASH and
	 * VOUCHER also have, so a bare number only has meaning together with the field it came from.
	 */
	public static final int IN = 1;
	public static final int OUT = 2;
	/**
	 * tenantNo, posCd, drawerNo, posSessionId and posPaymentId are the five parts that getKey
	 * joins, in this order, into the record's string key.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private Integer posSessionId;
	private Integer posPaymentId;
	/**
	 * paymentTs and paymentBookingTs are two separate Date values; the conversions pass each as
	 * its own field and never derive one from the other.
	 */
	private Date paymentTs;
	private Date paymentBookingTs;
	private Integer salesInvId;
	private Integer purchaseInvId;
	private String salesVoucherPosCd;
	private Integer salesVoucherId;
	private String externalVoucherPosCd;
	private Integer externalVoucherUsesId;
	private String cardUid;
	private Integer salesCreditPoints;
	private Date salesCreditValidFrom;
	private Date salesCreditValidTo;
	private String salesCreditCardNo;
	private String salesCreditCardNm;
	/**
	 * pointsPerRevenue, creditPerPoint, payment and paymentChange are the only numbers here with a
	 * text twin among the Desc fields, and only doubleToString and stringToDouble keep the two
	 * sides in step.
	 */
	private Double pointsPerRevenue;
	private Double creditPerPoint;
	private String conditionCd;
	private String salesCreditCd;
	private Double payment;
	private Double paymentChange;
	private Integer posCashSnapshotId;
	private String currencyCd;
	/**
	 * Copied as is by all three conversions, including null or a number outside 1 to 13, so any
	 * check on the code has to happen where the value is used.
	 */
	private Integer paymentType;
	private Integer paymentDirection;
	private String paymentRef;
	private String cancelReason;
	private String employeeNm;
	/**
	 * cancelForPosSessionId, cancelForDrawerNo and cancelForPosPaymentId parallel three of the
	 * five key parts used by getKey; there are no cancelFor fields for tenant number or POS code.
	 */
	private Integer cancelForPosSessionId;
	private Integer cancelForDrawerNo;
	private Integer cancelForPosPaymentId;
	private String voucherDefinitionCd;
	private Integer voucherMode;
	private Integer voucherType;
	private String salesVoucherCardUid;
	private String reportingCd;
	private String reportingNm;
	private String contraAcctCd;
	/**
	 * Text forms of the four Double amounts; they have no counterpart in PosPayment, are never set
	 * by the three conversions, and stay null on a new instance until doubleToString or their
	 * setters run.
	 */
	private String pointsPerRevenueDesc;
	private String creditPerPointDesc;
	private String paymentDesc;
	private String paymentChangeDesc;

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

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	public Integer getPosSessionId() {
		return this.posSessionId;
	}

	public void setPosSessionId(Integer posSessionId) {
		this.posSessionId = posSessionId;
	}

	public Integer getPosPaymentId() {
		return this.posPaymentId;
	}

	public void setPosPaymentId(Integer posPaymentId) {
		this.posPaymentId = posPaymentId;
	}

	public Date getPaymentTs() {
		return this.paymentTs;
	}

	public void setPaymentTs(Date paymentTs) {
		this.paymentTs = paymentTs;
	}

	public Date getPaymentBookingTs() {
		return this.paymentBookingTs;
	}

	public void setPaymentBookingTs(Date paymentBookingTs) {
		this.paymentBookingTs = paymentBookingTs;
	}

	public Integer getSalesInvId() {
		return this.salesInvId;
	}

	public void setSalesInvId(Integer salesInvId) {
		this.salesInvId = salesInvId;
	}

	public Integer getPurchaseInvId() {
		return this.purchaseInvId;
	}

	public void setPurchaseInvId(Integer purchaseInvId) {
		this.purchaseInvId = purchaseInvId;
	}

	public String getSalesVoucherPosCd() {
		return this.salesVoucherPosCd;
	}

	public void setSalesVoucherPosCd(String salesVoucherPosCd) {
		this.salesVoucherPosCd = salesVoucherPosCd;
	}

	public Integer getSalesVoucherId() {
		return this.salesVoucherId;
	}

	public void setSalesVoucherId(Integer salesVoucherId) {
		this.salesVoucherId = salesVoucherId;
	}

	public String getExternalVoucherPosCd() {
		return this.externalVoucherPosCd;
	}

	public void setExternalVoucherPosCd(String externalVoucherPosCd) {
		this.externalVoucherPosCd = externalVoucherPosCd;
	}

	public Integer getExternalVoucherUsesId() {
		return this.externalVoucherUsesId;
	}

	public void setExternalVoucherUsesId(Integer externalVoucherUsesId) {
		this.externalVoucherUsesId = externalVoucherUsesId;
	}

	public String getCardUid() {
		return this.cardUid;
	}

	public void setCardUid(String cardUid) {
		this.cardUid = cardUid;
	}

	public Integer getSalesCreditPoints() {
		return this.salesCreditPoints;
	}

	public void setSalesCreditPoints(Integer salesCreditPoints) {
		this.salesCreditPoints = salesCreditPoints;
	}

	public Date getSalesCreditValidFrom() {
		return this.salesCreditValidFrom;
	}

	public void setSalesCreditValidFrom(Date salesCreditValidFrom) {
		this.salesCreditValidFrom = salesCreditValidFrom;
	}

	public Date getSalesCreditValidTo() {
		return this.salesCreditValidTo;
	}

	public void setSalesCreditValidTo(Date salesCreditValidTo) {
		this.salesCreditValidTo = salesCreditValidTo;
	}

	public String getSalesCreditCardNo() {
		return this.salesCreditCardNo;
	}

	public void setSalesCreditCardNo(String salesCreditCardNo) {
		this.salesCreditCardNo = salesCreditCardNo;
	}

	public String getSalesCreditCardNm() {
		return this.salesCreditCardNm;
	}

	public void setSalesCreditCardNm(String salesCreditCardNm) {
		this.salesCreditCardNm = salesCreditCardNm;
	}

	public Double getPointsPerRevenue() {
		return this.pointsPerRevenue;
	}

	public void setPointsPerRevenue(Double pointsPerRevenue) {
		this.pointsPerRevenue = pointsPerRevenue;
	}

	public String getPointsPerRevenueDesc() {
		return this.pointsPerRevenueDesc;
	}

	/**
	 * Stores into pointsPerRevenueDesc only; despite the parameter name, the Double
	 * pointsPerRevenue field is left untouched, and the same holds for the other three Desc
	 * setters.
	 */
	public void setPointsPerRevenueDesc(String pointsPerRevenue) {
		this.pointsPerRevenueDesc = pointsPerRevenue;
	}

	public Double getCreditPerPoint() {
		return this.creditPerPoint;
	}

	public void setCreditPerPoint(Double creditPerPoint) {
		this.creditPerPoint = creditPerPoint;
	}

	public String getCreditPerPointDesc() {
		return this.creditPerPointDesc;
	}

	public void setCreditPerPointDesc(String creditPerPoint) {
		this.creditPerPointDesc = creditPerPoint;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
	}

	public String getSalesCreditCd() {
		return this.salesCreditCd;
	}

	public void setSalesCreditCd(String salesCreditCd) {
		this.salesCreditCd = salesCreditCd;
	}

	public Double getPayment() {
		return this.payment;
	}

	public void setPayment(Double payment) {
		this.payment = payment;
	}

	public String getPaymentDesc() {
		return this.paymentDesc;
	}

	public void setPaymentDesc(String payment) {
		this.paymentDesc = payment;
	}

	public Double getPaymentChange() {
		return this.paymentChange;
	}

	public void setPaymentChange(Double paymentChange) {
		this.paymentChange = paymentChange;
	}

	public String getPaymentChangeDesc() {
		return this.paymentChangeDesc;
	}

	public void setPaymentChangeDesc(String paymentChange) {
		this.paymentChangeDesc = paymentChange;
	}

	public Integer getPosCashSnapshotId() {
		return this.posCashSnapshotId;
	}

	public void setPosCashSnapshotId(Integer posCashSnapshotId) {
		this.posCashSnapshotId = posCashSnapshotId;
	}

	public String getCurrencyCd() {
		return this.currencyCd;
	}

	public void setCurrencyCd(String currencyCd) {
		this.currencyCd = currencyCd;
	}

	public Integer getPaymentType() {
		return this.paymentType;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}

	public Integer getPaymentDirection() {
		return this.paymentDirection;
	}

	public void setPaymentDirection(Integer paymentDirection) {
		this.paymentDirection = paymentDirection;
	}

	public String getPaymentRef() {
		return this.paymentRef;
	}

	public void setPaymentRef(String paymentRef) {
		this.paymentRef = paymentRef;
	}

	public String getCancelReason() {
		return this.cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getCancelForPosSessionId() {
		return this.cancelForPosSessionId;
	}

	public void setCancelForPosSessionId(Integer cancelForPosSessionId) {
		this.cancelForPosSessionId = cancelForPosSessionId;
	}

	public Integer getCancelForDrawerNo() {
		return this.cancelForDrawerNo;
	}

	public void setCancelForDrawerNo(Integer cancelForDrawerNo) {
		this.cancelForDrawerNo = cancelForDrawerNo;
	}

	public Integer getCancelForPosPaymentId() {
		return this.cancelForPosPaymentId;
	}

	public void setCancelForPosPaymentId(Integer cancelForPosPaymentId) {
		this.cancelForPosPaymentId = cancelForPosPaymentId;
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

	public String getContraAcctCd() {
		return this.contraAcctCd;
	}

	public void setContraAcctCd(String contraAcctCd) {
		this.contraAcctCd = contraAcctCd;
	}

	/**
	 * Joins tenantNo, posCd, drawerNo, posSessionId and posPaymentId with semicolons, with no
	 * separator before the first part. A null part is appended as the text null, so all five parts
	 * are always present; for example tenant 1, POS code A, drawer 2, session 3 and payment 4 give
	 * 1;A;2;3;4, and with posCd null the key is 1;null;2;3;4. A semicolon inside posCd adds one
	 * more separator, so splitting such a key on semicolons yields more than five pieces.
	 */
	public String getKey() {
		String jsKey = "";
		// Each step rebuilds the string from the previous result plus the next part; jsKey is
		// never null at this point, so String.valueOf just passes the text through.
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo())
				.toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";")
				.append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";")
				.append(getDrawerNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";")
				.append(getPosSessionId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";")
				.append(getPosPaymentId()).toString();

		return jsKey;
	}

	/**
	 * Builds a new instance from a PosPayment by copying all 42 shared fields through the getters
	 * and setters; posPayment must be non-null, since the first getter call otherwise throws
	 * NullPointerException. The four Desc fields of the result stay null, so doubleToString has to
	 * run on it before the text forms are read.
	 */
	public static GJSPosPayment toJsPosPayment(PosPayment posPayment) {
		GJSPosPayment jsPosPayment = new GJSPosPayment();
		jsPosPayment.setTenantNo(posPayment.getTenantNo());
		jsPosPayment.setPosCd(posPayment.getPosCd());
		jsPosPayment.setDrawerNo(posPayment.getDrawerNo());
		jsPosPayment.setPosSessionId(posPayment.getPosSessionId());
		jsPosPayment.setPosPaymentId(posPayment.getPosPaymentId());
		jsPosPayment.setPaymentTs(posPayment.getPaymentTs());
		jsPosPayment.setPaymentBookingTs(posPayment.getPaymentBookingTs());
		jsPosPayment.setSalesInvId(posPayment.getSalesInvId());
		jsPosPayment.setPurchaseInvId(posPayment.getPurchaseInvId());
		jsPosPayment.setSalesVoucherPosCd(posPayment.getSalesVoucherPosCd());
		jsPosPayment.setSalesVoucherId(posPayment.getSalesVoucherId());
		jsPosPayment.setExternalVoucherPosCd(posPayment
				.getExternalVoucherPosCd());
		jsPosPayment.setExternalVoucherUsesId(posPayment
				.getExternalVoucherUsesId());
		jsPosPayment.setCardUid(posPayment.getCardUid());
		jsPosPayment.setSalesCreditPoints(posPayment.getSalesCreditPoints());
		jsPosPayment.setSalesCreditValidFrom(posPayment
				.getSalesCreditValidFrom());
		jsPosPayment.setSalesCreditValidTo(posPayment.getSalesCreditValidTo());
		jsPosPayment.setSalesCreditCardNo(posPayment.getSalesCreditCardNo());
		jsPosPayment.setSalesCreditCardNm(posPayment.getSalesCreditCardNm());
		jsPosPayment.setPointsPerRevenue(posPayment.getPointsPerRevenue());
		jsPosPayment.setCreditPerPoint(posPayment.getCreditPerPoint());
		jsPosPayment.setConditionCd(posPayment.getConditionCd());
		jsPosPayment.setSalesCreditCd(posPayment.getSalesCreditCd());
		jsPosPayment.setPayment(posPayment.getPayment());
		jsPosPayment.setPaymentChange(posPayment.getPaymentChange());
		jsPosPayment.setPosCashSnapshotId(posPayment.getPosCashSnapshotId());
		jsPosPayment.setCurrencyCd(posPayment.getCurrencyCd());
		jsPosPayment.setPaymentType(posPayment.getPaymentType());
		jsPosPayment.setPaymentDirection(posPayment.getPaymentDirection());
		jsPosPayment.setPaymentRef(posPayment.getPaymentRef());
		jsPosPayment.setCancelReason(posPayment.getCancelReason());
		jsPosPayment.setEmployeeNm(posPayment.getEmployeeNm());
		jsPosPayment
				.setCancelForPosSessionId(posPayment.getCancelForPosSessionId());
		jsPosPayment.setCancelForDrawerNo(posPayment.getCancelForDrawerNo());
		jsPosPayment.setCancelForPosPaymentId(posPayment
				.getCancelForPosPaymentId());
		jsPosPayment.setVoucherDefinitionCd(posPayment
				.getVoucherDefinitionCd());
		jsPosPayment.setVoucherMode(posPayment.getVoucherMode());
		jsPosPayment.setVoucherType(posPayment.getVoucherType());
		jsPosPayment.setSalesVoucherCardUid(posPayment.getSalesVoucherCardUid());
		jsPosPayment.setReportingCd(posPayment.getReportingCd());
		jsPosPayment.setReportingNm(posPayment.getReportingNm());
		jsPosPayment.setContraAcctCd(posPayment.getContraAcctCd());
		return jsPosPayment;
	}

	/**
	 * Overwrites the 42 shared fields of this instance with the values of posPayment, the same set
	 * and order as toJsPosPayment, so anything holding a reference to this instance sees the new
	 * values. The Desc fields keep their old text and can disagree with the new amounts until
	 * doubleToString runs again; a null posPayment throws NullPointerException before any field
	 * changes.
	 */
	public void setPosPaymentValues(PosPayment posPayment) {
		setTenantNo(posPayment.getTenantNo());
		setPosCd(posPayment.getPosCd());
		setDrawerNo(posPayment.getDrawerNo());
		setPosSessionId(posPayment.getPosSessionId());
		setPosPaymentId(posPayment.getPosPaymentId());
		setPaymentTs(posPayment.getPaymentTs());
		setPaymentBookingTs(posPayment.getPaymentBookingTs());
		setSalesInvId(posPayment.getSalesInvId());
		setPurchaseInvId(posPayment.getPurchaseInvId());
		setSalesVoucherPosCd(posPayment.getSalesVoucherPosCd());
		setSalesVoucherId(posPayment.getSalesVoucherId());
		setExternalVoucherPosCd(posPayment.getExternalVoucherPosCd());
		setExternalVoucherUsesId(posPayment.getExternalVoucherUsesId());
		setCardUid(posPayment.getCardUid());
		setSalesCreditPoints(posPayment.getSalesCreditPoints());
		setSalesCreditValidFrom(posPayment.getSalesCreditValidFrom());
		setSalesCreditValidTo(posPayment.getSalesCreditValidTo());
		setSalesCreditCardNo(posPayment.getSalesCreditCardNo());
		setSalesCreditCardNm(posPayment.getSalesCreditCardNm());
		setPointsPerRevenue(posPayment.getPointsPerRevenue());
		setCreditPerPoint(posPayment.getCreditPerPoint());
		setConditionCd(posPayment.getConditionCd());
		setSalesCreditCd(posPayment.getSalesCreditCd());
		setPayment(posPayment.getPayment());
		setPaymentChange(posPayment.getPaymentChange());
		setPosCashSnapshotId(posPayment.getPosCashSnapshotId());
		setCurrencyCd(posPayment.getCurrencyCd());
		setPaymentType(posPayment.getPaymentType());
		setPaymentDirection(posPayment.getPaymentDirection());
		setPaymentRef(posPayment.getPaymentRef());
		setCancelReason(posPayment.getCancelReason());
		setEmployeeNm(posPayment.getEmployeeNm());
		setCancelForPosSessionId(posPayment.getCancelForPosSessionId());
		setCancelForDrawerNo(posPayment.getCancelForDrawerNo());
		setCancelForPosPaymentId(posPayment.getCancelForPosPaymentId());
		setVoucherDefinitionCd(posPayment.getVoucherDefinitionCd());
		setVoucherMode(posPayment.getVoucherMode());
		setVoucherType(posPayment.getVoucherType());
		setSalesVoucherCardUid(posPayment.getSalesVoucherCardUid());
		setReportingCd(posPayment.getReportingCd());
		setReportingNm(posPayment.getReportingNm());
		setContraAcctCd(posPayment.getContraAcctCd());
	}

	/**
	 * Builds a new PosPayment from the 42 number, text and date fields; only the Double amounts
	 * are read, never their Desc twins. When the amounts were edited as text, stringToDouble has
	 * to run first, or the PosPayment carries the older numbers.
	 */
	public PosPayment toPosPayment() {
		PosPayment posPayment = new PosPayment();
		posPayment.setTenantNo(getTenantNo());
		posPayment.setPosCd(getPosCd());
		posPayment.setDrawerNo(getDrawerNo());
		posPayment.setPosSessionId(getPosSessionId());
		posPayment.setPosPaymentId(getPosPaymentId());
		posPayment.setPaymentTs(getPaymentTs());
		posPayment.setPaymentBookingTs(getPaymentBookingTs());
		posPayment.setSalesInvId(getSalesInvId());
		posPayment.setPurchaseInvId(getPurchaseInvId());
		posPayment.setSalesVoucherPosCd(getSalesVoucherPosCd());
		posPayment.setSalesVoucherId(getSalesVoucherId());
		posPayment.setExternalVoucherPosCd(getExternalVoucherPosCd());
		posPayment.setExternalVoucherUsesId(getExternalVoucherUsesId());
		posPayment.setCardUid(getCardUid());
		posPayment.setSalesCreditPoints(getSalesCreditPoints());
		posPayment.setSalesCreditValidFrom(getSalesCreditValidFrom());
		posPayment.setSalesCreditValidTo(getSalesCreditValidTo());
		posPayment.setSalesCreditCardNo(getSalesCreditCardNo());
		posPayment.setSalesCreditCardNm(getSalesCreditCardNm());
		posPayment.setPointsPerRevenue(getPointsPerRevenue());
		posPayment.setCreditPerPoint(getCreditPerPoint());
		posPayment.setConditionCd(getConditionCd());
		posPayment.setSalesCreditCd(getSalesCreditCd());
		posPayment.setPayment(getPayment());
		posPayment.setPaymentChange(getPaymentChange());
		posPayment.setPosCashSnapshotId(getPosCashSnapshotId());
		posPayment.setCurrencyCd(getCurrencyCd());
		posPayment.setPaymentType(getPaymentType());
		posPayment.setPaymentDirection(getPaymentDirection());
		posPayment.setPaymentRef(getPaymentRef());
		posPayment.setCancelReason(getCancelReason());
		posPayment.setEmployeeNm(getEmployeeNm());
		posPayment.setCancelForPosSessionId(getCancelForPosSessionId());
		posPayment.setCancelForDrawerNo(getCancelForDrawerNo());
		posPayment.setCancelForPosPaymentId(getCancelForPosPaymentId());
		posPayment.setVoucherDefinitionCd(getVoucherDefinitionCd());
		posPayment.setVoucherMode(getVoucherMode());
		posPayment.setVoucherType(getVoucherType());
		posPayment.setSalesVoucherCardUid(getSalesVoucherCardUid());
		posPayment.setReportingCd(getReportingCd());
		posPayment.setReportingNm(getReportingNm());
		posPayment.setContraAcctCd(getContraAcctCd());
		return posPayment;
	}

	/**
	 * Fills the four Desc fields from their Double amounts through the DoubleUtils.defaultIfNull
	 * overload that takes a Double and a String, passing the text "0,00", written with a comma as
	 * decimal separator, as the default argument. It writes only the text side, so running it
	 * after setPosPaymentValues or toJsPosPayment brings the text back in line with the amounts.
	 */
	public void doubleToString() {
		setPointsPerRevenueDesc(DoubleUtils.defaultIfNull(
				getPointsPerRevenue(), "0,00"));
		setCreditPerPointDesc(DoubleUtils.defaultIfNull(getCreditPerPoint(),
				"0,00"));
		setPaymentDesc(DoubleUtils.defaultIfNull(getPayment(), "0,00"));
		setPaymentChangeDesc(DoubleUtils.defaultIfNull(getPaymentChange(),
				"0,00"));
	}

	/**
	 * Reverse of doubleToString: writes the four Desc texts back into their Double fields through
	 * the overload that takes a String and a Double, with 0.0 as the default argument. If a step
	 * throws the declared ParseException, fields handled before it are already updated and those
	 * after it keep their old values; a failure on payment keeps the new pointsPerRevenue and
	 * creditPerPoint but the old payment and paymentChange.
	 */
	public void stringToDouble() throws ParseException {
		setPointsPerRevenue(DoubleUtils.defaultIfNull(
				getPointsPerRevenueDesc(), Double.valueOf(0.0D)));
		setCreditPerPoint(DoubleUtils.defaultIfNull(getCreditPerPointDesc(),
				Double.valueOf(0.0D)));
		setPayment(DoubleUtils.defaultIfNull(getPaymentDesc(),
				Double.valueOf(0.0D)));
		setPaymentChange(DoubleUtils.defaultIfNull(getPaymentChangeDesc(),
				Double.valueOf(0.0D)));
	}
}
