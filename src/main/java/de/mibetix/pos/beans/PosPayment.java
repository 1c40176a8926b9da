/*
 * Holds one point-of-sale payment row as a TRow: 42 boxed fields with plain getters and setters,
 * integer codes for payment type and direction, and three helpers. isEqual compares every field in
 * declaration order and stops at the first difference. copy moves every field from one instance to
 * another through the accessors, and getKey joins five identifying fields with semicolons. No
 * method validates a value or checks one field against another, so consistency, such as a type
 * matching the fields that are filled, is left to callers. Adding a field means adding a matching
 * line to isEqual, to copy and, if the field identifies a row, to getKey.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

/**
 * Every field is a boxed type and nothing here assigns a default, so a freshly built instance
 * answers null from every getter until the setters are called.
 */
public class PosPayment extends TRow {

    /**
     * Fixed at 1L; if instances are serialized, changing this value stops previously written
     * instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    // paymentType: 1=cash, 2=voucher, 3=change, 4=ec, 5=creditcard,
    // 6=cashdiscount, 7=creditnote
    public static final int CASH = 1;
    public static final int VOUCHER = 2;
    public static final int CHANGE = 3;
    public static final int EC = 4;
    public static final int CREDITCARD = 5;
    public static final int CASHDISCOUNT = 6;
    public static final int CREDITNOTE = 7;
    /**
     * Codes 8 to 14 extend the list in the comment above, so the type codes run from 1 to 14
     * without gaps. setPaymentType accepts any Integer, so a value outside this range is stored
     * unchanged.
     */
    public static final int TRANSFER = 8;
    public static final int EXPENSES = 9;
    public static final int SALESCREDITPOINTS = 10;
    public static final int GENERATEDVOUCHER = 11;
    public static final int SALESCREDITVOUCHER = 12;
    public static final int VOUCHERCARD = 13;
    public static final int ONLINEPAYMENT = 14;

    // paymentDirection: 1=in, 2=out
    public static final int IN = 1;
    /**
     * Direction codes overlap the type codes numerically (IN equals CASH, OUT equals VOUCHER), so
     * a test must use the constant set that belongs to the field it reads, or it matches the wrong
     * meaning.
     */
    public static final int OUT = 2;

    /**
     * The first five fields are the ones getKey joins into the row key, so changing any of them
     * through a setter changes the key the row reports.
     */
    private Integer tenantNo;
    private String posCd;
    private Integer drawerNo;
    private Integer posSessionId;
    private Integer posPaymentId;
    /**
     * The Date getters return the stored object and the setters store the given one, so a caller
     * that mutates a returned Date changes this row as well.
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
    private Double pointsPerRevenue;
    private Double creditPerPoint;
    private String conditionCd;
    private String salesCreditCd;
    /**
     * Amounts are kept exactly as given, as Double; nothing in this class rounds them, checks
     * their sign or relates them to currencyCd.
     */
    private Double payment;
    private Double paymentChange;
    private Integer posCashSnapshotId;
    private String currencyCd;
    /**
     * Boxed, so it may be null; comparing it with == against one of the int constants unboxes it,
     * and a null value then throws NullPointerException.
     */
    private Integer paymentType;
    private Integer paymentDirection;
    private String paymentRef;
    private String cancelReason;
    private String employeeNm;
    /**
     * These three have the same types as the session, drawer and payment members used by getKey,
     * but nothing here builds a key from them or checks that a row with those values exists.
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

    public Double getCreditPerPoint() {
        return this.creditPerPoint;
    }

    public void setCreditPerPoint(Double creditPerPoint) {
        this.creditPerPoint = creditPerPoint;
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

    public Double getPaymentChange() {
        return this.paymentChange;
    }

    public void setPaymentChange(Double paymentChange) {
        this.paymentChange = paymentChange;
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
        return reportingNm;
    }

    public void setReportingNm(String reportingNm) {
        this.reportingNm = reportingNm;
    }

    public String getContraAcctCd() {
        return contraAcctCd;
    }

    public void setContraAcctCd(String contraAcctCd) {
        this.contraAcctCd = contraAcctCd;
    }

    /**
     * Delegates entirely to TRow's clone, so what gets duplicated is decided there, not here.
     * Unlike copy, it needs no existing target instance.
     */
    public Object clone() throws java.lang.CloneNotSupportedException {
        return super.clone();
    }

    /**
     * is equal
     * 
     * @param cpObj
     * @return
     */
    public boolean isEqual(PosPayment cpObj) {
        // Checks all 42 fields in declaration order and returns false at the first mismatch. For
        // rows that differ only in posCd, only tenantNo and posCd are compared before it returns.
        // cpObj must not be null, because its first getter call would then throw
        // NullPointerException. State kept by TRow itself is not compared.
        if (!Utils.equals(this.getTenantNo(), cpObj.getTenantNo()))
            return false;
        if (!Utils.equals(this.getPosCd(), cpObj.getPosCd()))
            return false;
        if (!Utils.equals(this.getDrawerNo(), cpObj.getDrawerNo()))
            return false;
        if (!Utils.equals(this.getPosSessionId(), cpObj.getPosSessionId()))
            return false;
        if (!Utils.equals(this.getPosPaymentId(), cpObj.getPosPaymentId()))
            return false;
        if (!Utils.equals(this.getPaymentTs(), cpObj.getPaymentTs()))
            return false;
        if (!Utils.equals(this.getPaymentBookingTs(), cpObj.getPaymentBookingTs()))
            return false;
        if (!Utils.equals(this.getSalesInvId(), cpObj.getSalesInvId()))
            return false;
        if (!Utils.equals(this.getPurchaseInvId(), cpObj.getPurchaseInvId()))
            return false;
        if (!Utils.equals(this.getSalesVoucherPosCd(), cpObj.getSalesVoucherPosCd()))
            return false;
        if (!Utils.equals(this.getSalesVoucherId(), cpObj.getSalesVoucherId()))
            return false;
        if (!Utils.equals(this.getExternalVoucherPosCd(), cpObj.getExternalVoucherPosCd()))
            return false;
        if (!Utils.equals(this.getExternalVoucherUsesId(), cpObj.getExternalVoucherUsesId()))
            return false;
        if (!Utils.equals(this.getCardUid(), cpObj.getCardUid()))
            return false;
        if (!Utils.equals(this.getSalesCreditPoints(), cpObj.getSalesCreditPoints()))
            return false;
        if (!Utils.equals(this.getSalesCreditValidFrom(), cpObj.getSalesCreditValidFrom()))
            return false;
        if (!Utils.equals(this.getSalesCreditValidTo(), cpObj.getSalesCreditValidTo()))
            return false;
        if (!Utils.equals(this.getSalesCreditCardNo(), cpObj.getSalesCreditCardNo()))
            return false;
        if (!Utils.equals(this.getSalesCreditCardNm(), cpObj.getSalesCreditCardNm()))
            return false;
        if (!Utils.equals(this.getPointsPerRevenue(), cpObj.getPointsPerRevenue()))
            return false;
        if (!Utils.equals(this.getCreditPerPoint(), cpObj.getCreditPerPoint()))
            return false;
        if (!Utils.equals(this.getConditionCd(), cpObj.getConditionCd()))
            return false;
        if (!Utils.equals(this.getSalesCreditCd(), cpObj.getSalesCreditCd()))
            return false;
        if (!Utils.equals(this.getPayment(), cpObj.getPayment()))
            return false;
        if (!Utils.equals(this.getPaymentChange(), cpObj.getPaymentChange()))
            return false;
        if (!Utils.equals(this.getPosCashSnapshotId(), cpObj.getPosCashSnapshotId()))
            return false;
        if (!Utils.equals(this.getCurrencyCd(), cpObj.getCurrencyCd()))
            return false;
        if (!Utils.equals(this.getPaymentType(), cpObj.getPaymentType()))
            return false;
        if (!Utils.equals(this.getPaymentDirection(), cpObj.getPaymentDirection()))
            return false;
        if (!Utils.equals(this.getPaymentRef(), cpObj.getPaymentRef()))
            return false;
        if (!Utils.equals(this.getCancelReason(), cpObj.getCancelReason()))
            return false;
        if (!Utils.equals(this.getEmployeeNm(), cpObj.getEmployeeNm()))
            return false;
        if (!Utils.equals(this.getCancelForPosSessionId(), cpObj.getCancelForPosSessionId()))
            return false;
        if (!Utils.equals(this.getCancelForDrawerNo(), cpObj.getCancelForDrawerNo()))
            return false;
        if (!Utils.equals(this.getCancelForPosPaymentId(), cpObj.getCancelForPosPaymentId()))
            return false;
        if (!Utils.equals(this.getVoucherDefinitionCd(), cpObj.getVoucherDefinitionCd()))
            return false;
        if (!Utils.equals(this.getVoucherMode(), cpObj.getVoucherMode()))
            return false;
        if (!Utils.equals(this.getVoucherType(), cpObj.getVoucherType()))
            return false;
        if (!Utils.equals(this.getSalesVoucherCardUid(), cpObj.getSalesVoucherCardUid()))
            return false;
        if (!Utils.equals(this.getReportingCd(), cpObj.getReportingCd()))
            return false;
        if (!Utils.equals(this.getReportingNm(), cpObj.getReportingNm()))
            return false;
        // Last check. A field that is added without its own check here lets two rows that differ
        // only in that field compare as equal.
        if (!Utils.equals(this.getContraAcctCd(), cpObj.getContraAcctCd()))
            return false;
        return true;
    }

    /**
     * copy
     * 
     * @param copyTo
     * @param copyFrom
     */
    public void copy(PosPayment copyTo, PosPayment copyFrom) {
        // Ignores this and reads only copyFrom and writes only copyTo, so it can be called on any
        // instance. Neither argument may be null. Values pass by reference, so both rows then
        // share the same Date objects. Fields kept by TRow are not copied.
        copyTo.setTenantNo(copyFrom.getTenantNo());
        copyTo.setPosCd(copyFrom.getPosCd());
        copyTo.setDrawerNo(copyFrom.getDrawerNo());
        copyTo.setPosSessionId(copyFrom.getPosSessionId());
        copyTo.setPosPaymentId(copyFrom.getPosPaymentId());
        copyTo.setPaymentTs(copyFrom.getPaymentTs());
        copyTo.setPaymentBookingTs(copyFrom.getPaymentBookingTs());
        copyTo.setSalesInvId(copyFrom.getSalesInvId());
        copyTo.setPurchaseInvId(copyFrom.getPurchaseInvId());
        copyTo.setSalesVoucherPosCd(copyFrom.getSalesVoucherPosCd());
        copyTo.setSalesVoucherId(copyFrom.getSalesVoucherId());
        copyTo.setExternalVoucherPosCd(copyFrom.getExternalVoucherPosCd());
        copyTo.setExternalVoucherUsesId(copyFrom.getExternalVoucherUsesId());
        copyTo.setCardUid(copyFrom.getCardUid());
        copyTo.setSalesCreditPoints(copyFrom.getSalesCreditPoints());
        copyTo.setSalesCreditValidFrom(copyFrom.getSalesCreditValidFrom());
        copyTo.setSalesCreditValidTo(copyFrom.getSalesCreditValidTo());
        copyTo.setSalesCreditCardNo(copyFrom.getSalesCreditCardNo());
        copyTo.setSalesCreditCardNm(copyFrom.getSalesCreditCardNm());
        copyTo.setPointsPerRevenue(copyFrom.getPointsPerRevenue());
        copyTo.setCreditPerPoint(copyFrom.getCreditPerPoint());
        copyTo.setConditionCd(copyFrom.getConditionCd());
        copyTo.setSalesCreditCd(copyFrom.getSalesCreditCd());
        copyTo.setPayment(copyFrom.getPayment());
        copyTo.setPaymentChange(copyFrom.getPaymentChange());
        copyTo.setPosCashSnapshotId(copyFrom.getPosCashSnapshotId());
        copyTo.setCurrencyCd(copyFrom.getCurrencyCd());
        copyTo.setPaymentType(copyFrom.getPaymentType());
        copyTo.setPaymentDirection(copyFrom.getPaymentDirection());
        copyTo.setPaymentRef(copyFrom.getPaymentRef());
        copyTo.setCancelReason(copyFrom.getCancelReason());
        copyTo.setEmployeeNm(copyFrom.getEmployeeNm());
        copyTo.setCancelForPosSessionId(copyFrom.getCancelForPosSessionId());
        copyTo.setCancelForDrawerNo(copyFrom.getCancelForDrawerNo());
        copyTo.setCancelForPosPaymentId(copyFrom.getCancelForPosPaymentId());
        copyTo.setVoucherDefinitionCd(copyFrom.getVoucherDefinitionCd());
        copyTo.setVoucherMode(copyFrom.getVoucherMode());
        copyTo.setVoucherType(copyFrom.getVoucherType());
        copyTo.setSalesVoucherCardUid(copyFrom.getSalesVoucherCardUid());
        copyTo.setReportingCd(copyFrom.getReportingCd());
        copyTo.setReportingNm(copyFrom.getReportingNm());
        // The list must match the fields checked in isEqual; a field left out here keeps copyTo's
        // previous value, and isEqual would then report the pair as different.
        copyTo.setContraAcctCd(copyFrom.getContraAcctCd());
    }

    public String getKey() {
        // Renders tenantNo, posCd, drawerNo, posSessionId and posPaymentId through the inherited
        // getKeyMember and joins them with ';', so members rendered as a, b, c, d, e give
        // a;b;c;d;e with exactly four separators. Amounts, times and types are left out, so two
        // rows that differ only there share a key; isEqual is the method that tells them apart.
        StringBuilder key = new StringBuilder();
        key.append(getKeyMember(getTenantNo()));
        // Each separator is placed before a later member and never after the last one, so
        // reordering these lines changes every key produced.
        key.append(";").append(getKeyMember(getPosCd()));
        key.append(";").append(getKeyMember(getDrawerNo()));
        key.append(";").append(getKeyMember(getPosSessionId()));
        key.append(";").append(getKeyMember(getPosPaymentId()));
        return key.toString();
    }
}
