/*
 * Runs one step of paying a sales note at a point of sale inside a database transaction and
 * reports the outcome in a BSalesPaymentResult. executeSQL checks the required keys and an open
 * POS session, then branches on noteType (0 for DSalesInv notes, above 0 for SalesInv notes) and
 * on level, which picks one step: deleting or cancelling a payment, only reading, checking a new
 * payment, storing it, or closing the note. Private helpers read notes, vouchers, voucher cards,
 * credit points and fast inputs, and call a pay service, a PosWebClient and an online payment
 * check. All of them use the caller's Connection and Cache and the fields set through the setters
 * before execution. The result object is kept in returnValue, so executeCache hands back the same
 * instance.
 */
package de.mibetix.pos.db.transactions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.mibetix.pay.beans.PayTransaction;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.SalesCredit;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.DNoteWorker;
import de.mibetix.pos.db.beans.BCustomerSalesCredits;
import de.mibetix.pos.db.beans.BSalesPaymentResult;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.beans.SalesPaymentCalculationResult;
import de.mibetix.pos.worker.VoucherWorker;
import de.mibetix.xml.client.XMLElement;
import de.mibetix.xml.client.XMLOnlineClient;
import de.mibetix.xml.client.XMLOnlineException;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.rest.client.JsonDate;
import net.obj.rest.client.RestClient;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ICrsConsumer;
import net.obj.transaction.ICrsProvider;
import net.obj.transaction.ITrustConsumer;
import net.obj.transaction.ITrustProvider;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResultGeneric;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSNotePayment;
import net.mibetix.pos.beans.JSVRVoucherCard;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;
import net.mibetix.pos.beans.VRSalesVoucher;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TSalesPaymentProcess extends Transaction implements ITrustConsumer, ICrsConsumer {

    // Required by executeSQL together with posCd and drawerNo; a null value in any of the three
    // stops the step with a TransactException before anything is read.
    private Integer tenantNo;
    private String posCd;
    private Integer drawerNo;
    private Session jsSession;
    private Integer companyNo;
    private Integer departmentNo;
    private Integer businessunitNo;
    // Id of the note to work on; when it is null and a POS session is open, executeSQL returns a
    // result that is not okayable and has no message code.
    private Integer noteId;
    private Integer usedCreditPoints;

    // 0 selects the DSalesInv path and values above 0 the SalesInv path; negative values run
    // neither path. It is unboxed in comparisons, so it must be non-null whenever noteId is set.
    private Integer noteType;
    private Boolean confirmed;
    // Picks the step: -1 removes or cancels a payment, 0 only reads and computes, 1 checks the
    // given payment, 2 checks and books it, 3 closes the note. It is unboxed at the very start of
    // executeSQL, so a null level throws NullPointerException.
    private Integer level;

    private JSNotePayment jsNotePayment;
    // Payment to delete at level -1 or to check and book at levels 1 and 2 on the DSalesInv path;
    // executeSQL rewrites its amount, type and reference fields in place and hands the same object
    // back in the result.
    private DSalesInvPayment dSalesInvPayment;
    // Counterpart of dSalesInvPayment on the SalesInv path, edited in place the same way and
    // returned in the result.
    private SalesInvPayment salesInvPayment;
    // Key of a booked PosPayment to cancel at level -1 on the SalesInv path when no
    // salesInvPayment is given; tenantNo and posCd of this transaction are written into it before
    // it is read.
    private PosPayment posPayment;

    private Vector<JSNotePayment> jsNotePayments;
    private String employeeNm;
    private Integer employeeNo;
    private String cancelReason;
    private Integer openValuePaymentType;
    private String currencyCd;
    // Value date for SalesInv payments: checked against the invoice date and the current time,
    // used for the drawer-open check and the day cash check, and stored with every row booked on
    // that path; null means no date check and today for the drawer checks.
    private Date paymentValueDateTs;
    // Voucher view supplied by the caller: its isUsed flag refuses a voucher payment, and its
    // voucher is the fallback when getValidVoucher returns nothing.
    private VRSalesVoucher vrSalesVoucher;
    // When set, type 4 and 5 payments booked at level 2 also get an ecash transaction and are sent
    // to the pay service; when null, no ecash transaction is created.
    private String ecashTerminalCd;
    // Barcode looked up by getFastInputByBarcode for type 6 payments; when empty, type 6 payments
    // keep the amount given by the caller.
    private String fastInputExternalCd;

    private Integer ecashTransactionIdToDelete;
    // When its value is "1", an overpaid incoming voucher payment of type 2 or 12 keeps the excess
    // as overPayedValue, which books an extra outgoing row at level 2.
    private BusinessunitProperty voucherOverpayProperty;
    // When its value is "1", a type 4 or 5 amount above the open value is refused on the DSalesInv
    // path; the SalesInv path does not read it.
    private BusinessunitProperty disableEcPaymentOverpay;
    // Read through Utils.coalesce with false as default; it decides whether PosWebClient is used
    // for card points and voucher cards and whether type 13 PosPayments can be cancelled.
    private Boolean onlineFlag;
    // When true, level 3 on the DSalesInv path refuses to close a note whose open value is not
    // exactly zero or which still has positive change.
    private Boolean closeOnCompletelyPayed;

    // crsUrl, crsClientId and crsSaloonNo configure checkPayment and are passed on to the cancel
    // and move steps; checkPayment returns null unless the URL is set, the client id is neither
    // null nor 0 and the saloon number is at least 1.
    private String crsUrl;
    private Integer crsClientId;
    private Integer crsSaloonNo;

    // Shared with executeCache: executeSQL stores its result object here before any branch runs,
    // so executeCache returns the same instance, or null if executeSQL never ran.
    private Serializable returnValue = null;

    // Connection settings for the RestClient created on each call of sendPayTransaction;
    // payServicePayPath is the path the pay transaction is posted to.
    private String payServiceProtocol;
    private String payServiceHost;
    private int payServicePort;
    private String payServiceUser;
    private String payServicePassword;
    private String payServicePayPath;

    // Builds the session string for checkPayment and is handed on to DNoteWorker and
    // TCancelPosPayment.
    private ICrsProvider crsProvider;

    private static final long serialVersionUID = 1L;

    // Handed only to the DNoteWorker that copies a DSalesInv into a SalesInv at level 3.
    private ITrustProvider trustProvider;

    // With planetBasePortNo, the address for PosWebClient used for card points and voucher cards;
    // both must be non-null, otherwise points fall back to 0 and voucher card lookups throw.
    private String planetBaseUrl;

    private Integer planetBasePortNo;

    public TSalesPaymentProcess() {
        super.setNotify(false);
    }

    public BusinessunitProperty getDisableEcPaymentOverpay() {
        return disableEcPaymentOverpay;
    }

    public void setDisableEcPaymentOverpay(final BusinessunitProperty disableEcPaymentOverpay) {
        this.disableEcPaymentOverpay = disableEcPaymentOverpay;
    }

    // Checks the keys, confirms an open POS session, creates today's day closure if needed, then
    // runs the branch for noteType and level. Most refusals are reported through messageCd and
    // okayable on the returned result instead of an exception; exceptions come from missing keys,
    // a missing DSalesInv, failed ecash cleanup, SQL errors from the voucher checks and pay
    // service failures.
    @Override
    public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
        // These three keys feed every read and write below, so a missing one stops the step before
        // the session check.
        if (tenantNo == null) {
            throw new TransactException(14, "no tenantNo given");
        }
        if (posCd == null) {
            throw new TransactException(14, "no posCd given");
        }
        if (drawerNo == null) {
            throw new TransactException(14, "no drawerNo given");
        }
        // Level 1 needs the payment object that matches the note type. Level 2 is not checked here
        // but dereferences the same payment object, so callers must supply it for both levels.
        if (this.level == 1) {
            if (this.noteType == 0 && this.dSalesInvPayment == null) {
                throw new TransactException(14, "level is 1 but no payment");
            }
            if (this.noteType == 1 && this.salesInvPayment == null) {
                throw new TransactException(14, "level is 1 but no payment");
            }
        }

        // TCheckForOpenPosSession may return a session that has already ended; such a session is
        // treated as none, which leads to the noPosSession message at the end.
        TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
        tCheck.setPosCd(posCd);
        tCheck.setTenantNo(tenantNo);
        tCheck.setDrawerNo(drawerNo);
        PosSession existingPosSession = (PosSession) tCheck.executeSQL(c, cache);
        if (existingPosSession != null) {
            if (existingPosSession.getSessionEndTs() != null) {
                existingPosSession = null;
            }
        }
        // Runs on every call, even without an open session, and before any note is read.
        this.addTodaysDayClosureIfRequired(c, cache, tenantNo, posCd);

        // The result starts as not okayable and is published in returnValue at once, so
        // executeCache sees this object even if a later step throws.
        BSalesPaymentResult result = new BSalesPaymentResult();
        result.setLevel(level);
        result.setOkayable(false);
        returnValue = result;

        if (existingPosSession != null) {

            // Without noteId nothing is read; the result stays not okayable and carries no message
            // code.
            if (noteId != null) {
                Integer salesInvId = null;
                SalesPaymentCalculation calc = new SalesPaymentCalculation();
                SalesPaymentCalculationResult calcReturnValue = new SalesPaymentCalculationResult();
                // open is the unpaid amount from the payment calculation and drives change,
                // overpay and the point limit; toPay is computed next to it.
                double open = 0;
                double toPay = 0;
                // DSalesInv path. okayable starts true here, and each failing check below clears
                // it and sets a message code; a later failing check overwrites an earlier message.
                if (noteType == 0) {
                    result.setOkayable(true);
                    VRDSalesInv vr = null;

                    // Deletion runs before the note is read, so everything computed below already
                    // excludes the removed payment.
                    if (level == -1 && dSalesInvPayment != null) {
                        TDeleteDSalesInvPayment td = new TDeleteDSalesInvPayment();
                        td.setTenantNo(tenantNo);
                        td.setPosCd(posCd);
                        td.setCompanyNo(companyNo);
                        td.setDepartmentNo(departmentNo);
                        td.setBusinessunitNo(businessunitNo);
                        td.setSalesInvId(noteId);
                        td.setdSalesInvPayment(dSalesInvPayment);
                        td.executeSQL(c, cache);

                        // Type 4 and 5 payments may be linked to ecash transactions; the link is
                        // removed for the whole note id, and any failure becomes a
                        // TransactException that ends the step.
                        if (dSalesInvPayment.getPaymentType().intValue() == 4
                                || dSalesInvPayment.getPaymentType().intValue() == 5) {
                            DNoteWorker noteWorker = new DNoteWorker();
                            noteWorker.setTenantNo(tenantNo);
                            noteWorker.setPosCd(posCd);
                            noteWorker.setCompanyNo(companyNo);
                            noteWorker.setDepartmentNo(departmentNo);
                            try {
                                noteWorker.removeDSalesInvPaymnetIdOnEcashTransactions(c,
                                        dSalesInvPayment.getSalesInvId());
                            } catch (Exception ex) {
                                throw new TransactException(8, ex);
                            }
                        }
                    }
                    // A missing DSalesInv is the one read failure on this path that ends the step
                    // with an exception instead of a message code.
                    vr = this.readDSalesInv(c, cache, noteId);
                    if (vr == null) {
                        result.setOkayable(false);
                    }
                    if (vr == null) {
                        throw new TransactException(11, "no sales invoice");
                    }

                    SalesCredit sc = null;
                    Integer soldSalesCreditPoints = new Integer(0);
                    BCustomerSalesCredits csc = null;
                    // Only customer contract 4 enables points; a null contract is read as 1 and
                    // skips this block.
                    if (Utils.coalesce(vr.getDSalesInv().getCustomerContractNo(), new Integer(1)) == 4) {
                        result.setHasPointCard(true);
                        sc =
                                this.getSalesCredit(c, cache, tenantNo, companyNo, departmentNo, vr.getDSalesInv()
                                        .getMarketNo(), vr.getDSalesInv().getCcConditionSalesCreditCd());
                        if (sc != null) {

                            // Point balance before this note, from the local table or from
                            // PosWebClient depending on the card uid; see
                            // getCustomerSalesCreditPoints.
                            Integer points =
                                    this.getCustomerSalesCreditPoints(c, cache, this.tenantNo, this.posCd, vr
                                            .getDSalesInv().getCcConditionCardNo(), vr.getDSalesInv()
                                            .getCcConditionCardNm(), vr.getDSalesInv().getCcConditionValidFrom(), vr
                                            .getDSalesInv().getCustomerContractNo(), vr.getDSalesInv()
                                            .getCustomerNo(), vr.getDSalesInv().getCcConditionSalesCreditCd(), vr
                                            .getDSalesInv().getCcConditionCd(), vr.getDSalesInv().getCcCardUid(), Utils
                                            .coalesce(onlineFlag, new Boolean(false)).booleanValue());
                            // soldSalesCreditPoints are the note's own points from
                            // calculatePoints. They are added for sales invoice type 1, the
                            // default when null, and subtracted for any other type. Example:
                            // balance 100 and 15 points on the note give 115 for type 1 and 85
                            // otherwise.
                            soldSalesCreditPoints = vr.calculatePoints(sc);
                            if (points == null) {
                                points = new Integer(0);
                            }
                            if (Utils.coalesce(vr.getDSalesInv().getSalesInvType(), new Integer(1)).intValue() == 1) {
                                points += soldSalesCreditPoints;
                            }
                            else {
                                points -= soldSalesCreditPoints;
                            }
                            // csc carries the adjusted balance and the per-point rates used for
                            // credit values and for the type 10 limits below; null rates become 0.
                            csc = new BCustomerSalesCredits();
                            csc.setCurrentPoints(Utils.coalesce(points, new Integer(0)));
                            csc.setCreditPerPoint(Utils.coalesce(sc.getCreditPerPoint(), new Double(0)));
                            csc.setPointsPerRevenue(Utils.coalesce(sc.getPointsPerRevenue(), new Double(0)));

                            // Only at level 0 and only while the note has no generated point
                            // event, a voucher row for the minimum points may be booked; the note
                            // is then read again so the new row shows in the calculation.
                            if (sc.getMinCreditPoints() != null && level.intValue() == 0
                                    && vr.hasGeneratedPointEvent() == false) {
                                DNoteWorker noteWorker = new DNoteWorker();
                                noteWorker.setTenantNo(tenantNo);
                                noteWorker.setPosCd(posCd);
                                noteWorker.setCompanyNo(companyNo);
                                noteWorker.setDepartmentNo(departmentNo);
                                // Note type 0 selects the DSalesInvPayment branch of
                                // handleMinCreditPointEvent; the amount passed is the credit value
                                // csc gives for minCreditPoints.
                                this.handleMinCreditPointEvent(c, cache, noteWorker, sc, points, 0, vr.getDSalesInv()
                                        .getSalesInvId(), currencyCd, csc.getCreditValue(sc.getMinCreditPoints().intValue()), vr
                                        .getDSalesInv().getCcConditionCardNo(), vr.getDSalesInv()
                                        .getCcConditionValidFrom(), vr.getDSalesInv().getCcConditionValidTo(), vr
                                        .getDSalesInv().getCcCardUid(), vr.getDSalesInv().getCcConditionCd());
                                vr = this.readDSalesInv(c, cache, noteId);
                            }

                            csc.setCurrentPoints(Utils.coalesce(points, new Integer(0)));
                            result.setSalesCreditPoints(points);
                            result.setSalesCreditPointValue(csc.getCreditValue(points));
                        }
                        else {
                            result.setSalesCreditPoints(0);
                            result.setSalesCreditPointValue(0.0d);
                        }
                    }
                    // From here on open is the DSalesInv open value, read as 0 when the
                    // calculation returns null.
                    calcReturnValue = calc.calculateDSalesInvPayments(vr);
                    open = Utils.coalesce(calcReturnValue.getOpenValue(), new Double(0));
                    toPay = calc.totalToPay(vr);
                    // Levels 1 and 2 check the given payment and may rewrite its amount, type and
                    // references; only level 2 books it afterwards.
                    if (level == 1 || level == 2) {
                        // The transaction's currency always replaces the currency the payment
                        // carried.
                        dSalesInvPayment.setCurrencyCd(this.currencyCd);
                        Double change = 0d;
                        // Incoming type 2 or 12 payments need a voucher reference; an empty or
                        // blank reference is refused without any lookup.
                        if (dSalesInvPayment.getPaymentDirection().intValue() == 1
                                && (dSalesInvPayment.getPaymentType().intValue() == 2 || dSalesInvPayment
                                        .getPaymentType().intValue() == 12)) {
                            if (dSalesInvPayment.getPaymentRef() == null
                                    || dSalesInvPayment.getPaymentRef().trim().isEmpty()) {
                                result.setMessageCd("noVoucherGiven");
                                result.setOkayable(false);
                            }
                            if (result.getOkayable()) {
                                // getValidVoucher may set a message and clear okayable itself. A
                                // voucher it returns wins; otherwise the caller's vrSalesVoucher
                                // is used, and finding a voucher there clears a message such as
                                // unknownVoucherCd. On this path isUsed is checked after the
                                // lookup, so voucherUsed overwrites the lookup's message.
                                SalesVoucher salesVoucher = this.getValidVoucher(c, cache, result, dSalesInvPayment.getPaymentRef());
                                if (this.vrSalesVoucher != null
                                        && Utils.coalesce(this.vrSalesVoucher.getIsUsed(), new Boolean(false))) {
                                    result.setMessageCd("voucherUsed");
                                    result.setOkayable(false);
                                }
                                else if (salesVoucher != null) {
                                    dSalesInvPayment.setPayment(salesVoucher.getVoucherValue());
                                    // The type is forced to 2 and raised to 12 when the voucher's
                                    // own type is 2; the amount is always the full voucher value,
                                    // whatever amount was entered.
                                    dSalesInvPayment.setPaymentType(2);
                                    if (!(Utils.isEmptyOrNull(salesVoucher.getVoucherType())) && salesVoucher.getVoucherType() == 2) {
                                        dSalesInvPayment.setPaymentType(12);
                                    }
                                    dSalesInvPayment.setSalesVoucherId(salesVoucher.getSalesVoucherId());
                                    dSalesInvPayment.setSalesVoucherPosCd(salesVoucher.getPosCd());
                                }
                                else if (this.vrSalesVoucher != null && this.vrSalesVoucher.getSalesVoucher() != null) {
                                    result.setMessageCd(null);
                                    dSalesInvPayment.setPayment(this.vrSalesVoucher.getSalesVoucher().getVoucherValue());
                                    dSalesInvPayment.setPaymentType(2);
                                    if (!(Utils.isEmptyOrNull(this.vrSalesVoucher.getSalesVoucher().getVoucherType()))
                                            && this.vrSalesVoucher.getSalesVoucher().getVoucherType() == 2) {
                                        dSalesInvPayment.setPaymentType(12);
                                    }
                                    dSalesInvPayment.setInternalVoucherOrigin(this.getInternalVoucherOrigin(this.vrSalesVoucher.getSalesVoucher()));
                                }
                            }
                        }
                        else if (dSalesInvPayment.getPaymentDirection().intValue() == 1
                                && dSalesInvPayment.getPaymentType().intValue() == 13) {
                            try {
                                JSVRVoucherCard vrVoucherCard = this.getVrVoucherCard(c, cache, tenantNo, dSalesInvPayment.getPaymentRef(), Utils.coalesce(onlineFlag, new Boolean(false)).booleanValue());
                                if (vrVoucherCard != null) {
                                    // The card needs a known state other than 2; a missing
                                    // extension or state also gives VoucherCardNotValid.
                                    if (vrVoucherCard.getSalesVoucherCardsExt() != null
                                            && vrVoucherCard.getSalesVoucherCardsExt().getCurrentState() != null
                                            && (vrVoucherCard.getSalesVoucherCardsExt().getCurrentState() != 2)) {
                                        // A card may pay this note only once, and not while
                                        // another note or draft already holds an incoming payment
                                        // with the same card code.
                                        if (calc.existsDSalesInvPaymentForVoucherCardsCd(vr, vrVoucherCard
                                                .getSalesVoucherCard().getSalesVoucherCardCd())) {
                                            result.setMessageCd("paymentWithVoucherCardCdExists");
                                            result.setOkayable(false);
                                        } else if (this.existsSalesInvOrDraftPaymentsINForVoucherCd(c, cache, vrVoucherCard.getSalesVoucherCard().getSalesVoucherCardCd())) {
                                            result.setMessageCd("paymentWithVoucherCardCdExistInOtherInvs");
                                            result.setOkayable(false);
                                        } else {
                                            dSalesInvPayment.setSalesVoucherCardUid(vrVoucherCard.getSalesVoucherCard()
                                                    .getSalesVoucherCardUid());
                                            result.setCurrentSalesVoucherCardValue(vrVoucherCard.getCurrentValue());
                                            // The amount is capped at the card's current value.
                                            // Example: value 20 and 35 entered give a payment of
                                            // 20 and a new card value of 0; a card value of 0
                                            // leaves a payment of 0, which is refused as
                                            // noPaymentValue.
                                            double currentVoucherCardValue = Utils.coalesce(vrVoucherCard.getCurrentValue(), new Double(0));
                                            if (currentVoucherCardValue < Utils.coalesce(dSalesInvPayment.getPayment(), new Double(0))) {
                                                dSalesInvPayment.setPayment(new Double(currentVoucherCardValue));
                                            }
                                            result.setNewCurrentSalesVoucherCardValue(DoubleUtils.substract(vrVoucherCard
                                                    .getCurrentValue(), dSalesInvPayment.getPayment(), 100L));
                                            if (!(dSalesInvPayment.getPayment() > 0)) {
                                                result.setMessageCd("noPaymentValue");
                                                result.setOkayable(false);
                                            }
                                        }
                                    } else {
                                        result.setMessageCd("VoucherCardNotValid");
                                        result.setOkayable(false);
                                    }
                                } else {
                                    result.setMessageCd("VoucherCardNotFound");
                                    result.setOkayable(false);
                                }
                            } catch (TransactException tex) {
                                result.setMessageCd(tex.getMessage());
                                result.setOkayable(false);
                            }
                        }
                        else if (dSalesInvPayment.getPaymentType().intValue() == 10) {
                            if (sc != null && csc != null) {
                                if (dSalesInvPayment.getSalesCreditPoints() == null) {
                                    dSalesInvPayment.setSalesCreditPoints(new Integer(0));
                                }
                                if (csc != null) {
                                    Integer usedCreditPoints = Utils.coalesce(dSalesInvPayment.getSalesCreditPoints(), new Integer(0));
                                    result.setSalesCreditPoints(Utils.coalesce(csc.getCurrentPoints(), new Integer(0)));
                                    result.setSalesCreditPointValue(csc.getCreditValue(csc.getCurrentPoints()));
                                    // The limit starts at the balance and, when something is open
                                    // and the rate is positive, becomes the points that fit into
                                    // the open value. Example: open 12.34 at 0.5 per point gives
                                    // 24.68, floored to 24.
                                    int maxPossiblePoints = result.getSalesCreditPoints();
                                    if (open > 0 && csc.getCreditPerPoint() > 0
                                            && csc.getCreditPerPoint() != null
                                            && csc.getCreditPerPoint() > 0) {
                                        maxPossiblePoints = new Double(Math.floor(DoubleUtils.divide(open, csc
                                                .getCreditPerPoint().doubleValue(), 100L))).intValue();
                                    }
                                    // Requested points are cut first to the balance and then to
                                    // the limit, each cut refusing the step with +maxPoints.
                                    // Example: balance 30, limit 24 and 40 requested leave 24
                                    // points on the payment.
                                    if (result.getSalesCreditPoints() < usedCreditPoints
                                            && usedCreditPoints > 0) {
                                        usedCreditPoints = result.getSalesCreditPoints();
                                        result.setMessageCd("+maxPoints");
                                        result.setOkayable(false);
                                    }
                                    if (maxPossiblePoints < usedCreditPoints.intValue() && usedCreditPoints > 0) {
                                        usedCreditPoints = new Integer(maxPossiblePoints);
                                        result.setMessageCd("+maxPoints");
                                        result.setOkayable(false);
                                    }

                                    // The note's card and condition data are copied onto the
                                    // payment, and its amount is recomputed from the accepted
                                    // points, replacing any entered amount.
                                    dSalesInvPayment.setCreditPerPoint(csc.getCreditPerPoint());
                                    dSalesInvPayment.setPointsPerRevenue(csc.getPointsPerRevenue());
                                    dSalesInvPayment.setSalesCreditCardNm(vr.getDSalesInv().getCcConditionCardNm());
                                    dSalesInvPayment.setSalesCreditCardNo(vr.getDSalesInv().getCcConditionCardNo());
                                    dSalesInvPayment
                                            .setSalesCreditCd(vr.getDSalesInv().getCcConditionSalesCreditCd());
                                    dSalesInvPayment.setSalesCreditValidFrom(vr.getDSalesInv().getCcConditionValidFrom());
                                    dSalesInvPayment.setSalesCreditValidTo(vr.getDSalesInv().getCcConditionValidTo());
                                    dSalesInvPayment.setCardUid(vr.getDSalesInv().getCcCardUid());
                                    dSalesInvPayment.setSalesCreditPoints(usedCreditPoints);
                                    dSalesInvPayment.setPayment(csc.getCreditValue(usedCreditPoints));
                                    dSalesInvPayment.setConditionCd(vr.getDSalesInv().getCcConditionCd());
                                }
                            }
                        } else if (dSalesInvPayment.getPaymentType().intValue() == 6
                                && !Utils.isEmptyOrNull(this.fastInputExternalCd)) {
                            FastInput fastInput = getFastInputByBarcode(c, cache, this.fastInputExternalCd);
                            if (fastInput == null) {
                                result.setMessageCd("fastInputBarcodeNotAvailable");
                                result.setOkayable(false);
                            } else {
                                dSalesInvPayment.setPayment(fastInput.getFastInputPrice());
                                dSalesInvPayment.setReportingCd(fastInput.getFastInputCd());
                                dSalesInvPayment.setReportingNm(fastInput.getFastInputNm());
                            }
                        } else if (dSalesInvPayment.getPaymentType().intValue() == 14){
                            XMLElement paymentCheckResult = this.checkPayment(dSalesInvPayment.getPaymentRef());
                            XMLElement child = paymentCheckResult != null && paymentCheckResult.getChildren().size() > 0
                                    ? (XMLElement) paymentCheckResult.getChildren().get(0) : null;

                            if (paymentCheckResult == null || paymentCheckResult.getChildren().size() == 0){
                                result.setMessageCd("noChildData");
                                result.setOkayable(false);
                            } else if (this.isAttributeFilled((String) child.getAttributes().get("exists")) == false) {
                                result.setMessageCd("noAttributeData");
                                result.setOkayable(false);
                            } else {
                                SimpleDateFormat cutDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");

                                // An explicit valid=false refuses; otherwise the paid-amount
                                // attribute becomes the payment amount, and without it the payment
                                // counts as not existing. A paid-amount that is not a number makes
                                // Double.parseDouble throw NumberFormatException.
                                if (this.isAttributeFilled((String) child.getAttributes().get("valid")) && Boolean.parseBoolean((String) child.getAttributes().get("valid")) == false){
                                    result.setMessageCd("paymentNotValid");
                                    result.setOkayable(false);
                                } else if (this.isAttributeFilled((String) child.getAttributes().get("paid-amount"))) {
                                    dSalesInvPayment.setPayment(Double.parseDouble((String) child.getAttributes().get("paid-amount")));
                                } else {
                                    result.setMessageCd("paymentDontExists");
                                    result.setOkayable(false);
                                }
                                // The remaining checks run in turn and each failing one overwrites
                                // the message, so the last one wins. Example: canceled=true
                                // together with redeemed=true leaves paymentIsRedeemed.
                                if (this.isAttributeFilled((String) child.getAttributes().get("exists")) && Boolean.parseBoolean((String) child.getAttributes().get("exists")) == false){
                                    result.setMessageCd("paymentDontExists");
                                    result.setOkayable(false);
                                }
                                if (this.isAttributeFilled((String) child.getAttributes().get("paid")) && Boolean.parseBoolean((String) child.getAttributes().get("paid")) == false){
                                    result.setMessageCd("paymentDontExists");
                                    result.setOkayable(false);
                                }
                                if (this.isAttributeFilled((String) child.getAttributes().get("canceled")) && Boolean.parseBoolean((String) child.getAttributes().get("canceled"))){
                                    result.setMessageCd("paymentIsCanceled");
                                    result.setOkayable(false);
                                }
                                if (this.isAttributeFilled((String) child.getAttributes().get("redeemed")) && Boolean.parseBoolean((String) child.getAttributes().get("redeemed"))){
                                    result.setMessageCd("paymentIsRedeemed");
                                    result.setOkayable(false);
                                }
                            }
                        }
                        // The amounts used below are read after all rewrites above, with null read
                        // as 0.
                        double paymentValue = Utils.coalesce(dSalesInvPayment.getPayment(), new Double(0));
                        double paymentChangeValue =
                                Utils.coalesce(dSalesInvPayment.getPaymentChange(), new Double(0));
                        // At level 2 a payment with neither amount nor change is refused, except
                        // types 10 and 14, whose amounts come from points or from the online
                        // check.
                        if (level.intValue() == 2
                                && result.getOkayable() == true
                                && (dSalesInvPayment.getPaymentType().intValue() == 10 ? false : true)
                                && (dSalesInvPayment.getPaymentType().intValue() == 14 ? false : true)
                                && (paymentValue > 0 ? false : true) && (paymentChangeValue > 0 ? false : true)) {
                            result.setMessageCd("noPaymentValue");
                            result.setOkayable(false);
                        }
                        // overPayedValue stays null unless an overpay is accepted; when set, level
                        // 2 books an extra row for it.
                        Double overPayedValue = null;
                        if (paymentValue > open) {
                            // Incoming type 1 overpay becomes change and the entered amount stays.
                            // Example: 50.00 paid with 42.30 open gives change 7.70.
                            if (dSalesInvPayment.getPaymentType().intValue() == 1) {
                                if (dSalesInvPayment.getPaymentDirection().intValue() == 1) {
                                    change = DoubleUtils.substract(paymentValue, open, 100L);
                                    dSalesInvPayment.setPaymentChange(change);
                                }
                            }
                            else if (dSalesInvPayment.getPaymentType().intValue() == 4
                                    || dSalesInvPayment.getPaymentType().intValue() == 5) {
                                if (open > 0) {
                                    overPayedValue = DoubleUtils.substract(paymentValue, open, 100L);
                                    if (this.disableEcPaymentOverpay != null && "1".equals(disableEcPaymentOverpay.getPropertyValue()) && overPayedValue > 0  ) {
                                        result.setMessageCd("paymentToHigh");
                                        result.setOkayable(false);
                                    }
                                }
                                else {
                                    dSalesInvPayment.setPayment(new Double(0));
                                    result.setMessageCd("paymentToHigh");
                                    result.setOkayable(false);
                                }
                            }
                            else if ((dSalesInvPayment.getPaymentType().intValue() != 2 && dSalesInvPayment.getPaymentType().intValue() != 12)
                                || dSalesInvPayment.getPaymentDirection().intValue() != 1) {
                                if ((dSalesInvPayment.getPaymentType().intValue() != 2 && dSalesInvPayment.getPaymentType().intValue() != 12)
                                        || dSalesInvPayment.getPaymentDirection().intValue() != 2) {
                                    if (dSalesInvPayment.getPaymentType().intValue() == 13
                                            && dSalesInvPayment.getPaymentDirection().intValue() == 1) {
                                        result.setNewCurrentSalesVoucherCardValue(DoubleUtils.substract(result.getCurrentSalesVoucherCardValue(), dSalesInvPayment.getPayment(), 100L));
                                        result.setMessageCd("paymentToHigh");
                                        result.setOkayable(false);
                                    } else if (dSalesInvPayment.getPaymentType().intValue() != 14) {
                                        dSalesInvPayment.setPayment(open);
                                        result.setMessageCd("paymentToHigh");
                                        result.setOkayable(false);
                                    }
                                }
                            }
                            else if (open > 0
                                    && this.voucherOverpayProperty != null
                                    && "1".equals(this.voucherOverpayProperty.getPropertyValue())) {
                                overPayedValue = DoubleUtils.substract(paymentValue, open, 100L);
                            }
                        }


                        // Incoming voucher payments that are still okay must name their voucher by
                        // id, by given origin or by internal origin.
                        if ((dSalesInvPayment.getPaymentType().intValue() == 2
                                || dSalesInvPayment.getPaymentType().intValue() == 12)
                                && dSalesInvPayment.getPaymentDirection().intValue() == 1) {
                            if (result.getOkayable()) {
                                if (Utils.isEmptyOrNull(dSalesInvPayment.getSalesVoucherId())
                                        && Utils.isEmptyOrNull(dSalesInvPayment.getVoucherOrigin())
                                        && Utils.isEmptyOrNull(dSalesInvPayment.getInternalVoucherOrigin())) {
                                    result.setMessageCd("noVoucherOrigin");
                                    result.setOkayable(false);
                                }
                            }
                        }
                        // The result carries the same payment object with all rewrites applied.
                        result.setdSalesInvPayment(dSalesInvPayment);
                        // A DSalesInv flagged deleted can no longer be paid; this runs after the
                        // payment checks and overwrites their message.
                        if ((Utils.coalesce(vr.getDSalesInv().getDeleted(), new Boolean(false)))) {
                            result.setOkayable(false);
                            result.setMessageCd("alreadyPayed");
                        }
                        // Booking happens only at level 2 and only when every check above passed.
                        if (level == 2 && result.getOkayable() == true) {
                            DNoteWorker noteWorker = new DNoteWorker();
                            noteWorker.setBusinessunitNo(this.businessunitNo);
                            noteWorker.setTenantNo(tenantNo);
                            noteWorker.setPosCd(posCd);
                            noteWorker.setDepartmentNo(departmentNo);
                            noteWorker.setCompanyNo(companyNo);
                            // For a voucher overpay, an outgoing type 2 row for the excess is
                            // added before the voucher payment itself. Example: a voucher of 50 on
                            // 30 open adds 20 outgoing.
                            if (dSalesInvPayment.getPaymentDirection().intValue() == 1 &&
                                    (dSalesInvPayment.getPaymentType().intValue() == 2
                                    || dSalesInvPayment.getPaymentType().intValue() == 12) && overPayedValue != null) {
                                DSalesInvPayment p = new DSalesInvPayment();
                                p.setTenantNo(tenantNo);
                                p.setSalesInvId(vr.getDSalesInv().getSalesInvId());
                                p.setPosCd(posCd);
                                p.setCurrencyCd(dSalesInvPayment.getCurrencyCd());
                                p.setPayment(overPayedValue);
                                p.setPaymentChange(0d);
                                p.setPaymentDirection(2);
                                p.setPaymentType(2);
                                noteWorker.addDSalesInvPayment(c, cache, vr.getDSalesInv().getSalesInvId(), p);
                            }
                            // The stored copy carries the generated payment id and sales invoice
                            // id that the ecash transaction below references.
                            DSalesInvPayment newDSalesInvPayment = noteWorker.addDSalesInvPayment(c, cache, vr.getDSalesInv().getSalesInvId(), dSalesInvPayment);
                            // With a terminal set, a type 4 or 5 payment first gets an ecash
                            // transaction in state 1, then the pay service is called and its
                            // outcome lands in ecashResultType.
                            if (dSalesInvPayment.getPaymentType().intValue() == 5 || dSalesInvPayment.getPaymentType().intValue() == 4) {
                                if (this.ecashTerminalCd != null) {
                                    StoreVREcashTransaction storeEcashTransaction = new StoreVREcashTransaction();

                                    EcashTransaction ecashTransaction = new EcashTransaction();
                                    ecashTransaction.setTenantNo(newDSalesInvPayment.getTenantNo());
                                    ecashTransaction.setDrawerNo(drawerNo);
                                    ecashTransaction.setDSalesInvId(newDSalesInvPayment.getSalesInvId());
                                    ecashTransaction.setTransactionState(1);
                                    ecashTransaction.setPosCd(newDSalesInvPayment.getPosCd());
                                    ecashTransaction.setDSalesInvPaymentId(newDSalesInvPayment.getSalesInvPaymentId());
                                    ecashTransaction.setEcashTerminalCd(this.ecashTerminalCd);
                                    ecashTransaction.setTransactionTs(new Date());
                                    ecashTransaction.setTransactionType(1);

                                    ecashTransaction.setTransactionAmt(newDSalesInvPayment.getPayment());

                                    storeEcashTransaction.setEcashTransaction(ecashTransaction);
                                    EcashTransaction newEcashTransaction =
                                            (EcashTransaction) storeEcashTransaction.executeSQL(c, cache);

                                    PayTransaction payTransaction = new PayTransaction();
                                    payTransaction.setTenantNo(newEcashTransaction.getTenantNo());
                                    payTransaction.setPosCd(newEcashTransaction.getPosCd());
                                    payTransaction.setTerminalCd(newEcashTransaction.getEcashTerminalCd());
                                    payTransaction.setTransactionType(1);
                                    payTransaction.setTransactionId(newEcashTransaction.getEcashTransactionId());
                                    payTransaction.setCardType(newDSalesInvPayment.getPaymentType());
                                    // The pay service receives the amount in whole cents. Example:
                                    // 12.34 times 100 gives 1234.
                                    payTransaction.setTransactionAmt(DoubleUtils.multiply(newDSalesInvPayment.getPayment(), new Double(100.0), 100L).intValue());
                                    result.setEcashResultType(this.sendPayTransaction(c, cache, payTransaction, newEcashTransaction));
                                }
                                // An accepted type 4 or 5 overpay is booked as an incoming type 1
                                // row with zero amount whose change equals the excess, so the
                                // difference goes back as change.
                                if (overPayedValue != null) {
                                    DSalesInvPayment p = new DSalesInvPayment();
                                    p.setTenantNo(tenantNo);
                                    p.setSalesInvId(vr.getDSalesInv().getSalesInvId());
                                    p.setPosCd(posCd);
                                    p.setCurrencyCd(dSalesInvPayment.getCurrencyCd());
                                    p.setPayment(new Double(0.0));
                                    p.setPaymentChange(new Double(overPayedValue.doubleValue()));
                                    p.setPaymentDirection(1);
                                    p.setPaymentType(1);
                                    noteWorker.addDSalesInvPayment(c, cache, vr.getDSalesInv().getSalesInvId(), p);
                                }

                            }
                            // After booking, checkDVoucherPayments runs over the note; its
                            // SQLException is wrapped so the transaction fails as a whole.
                            try {
                                noteWorker.checkDVoucherPayments(c, cache, vr.getDSalesInv().getSalesInvId());
                            } catch (SQLException e) {
                                throw new TransactException(e);
                            }
                            // The note is read and calculated again so the result shows the booked
                            // rows.
                            vr = this.readDSalesInv(c, cache, noteId);
                            calcReturnValue = calc.calculateDSalesInvPayments(vr);
                        }
                    }
                    // Level 3 on this path turns the DSalesInv into a SalesInv; change is the
                    // outstanding change computed from the note.
                    if (level == 3) {
                        SalesPaymentCalculation spc = new SalesPaymentCalculation();
                        Double change = spc.getPaymentChange(vr);
                        // With closeOnCompletelyPayed, an open value other than exactly 0, or
                        // positive change, blocks closing with notCompletelyPayed.
                        if (Utils.coalesce(this.closeOnCompletelyPayed, new Boolean(false)).booleanValue()) {
                            if (calcReturnValue.getOpenValue() < 0
                                    || calcReturnValue.getOpenValue() > 0 || (change != null && change > 0)) {
                                result.setOkayable(false);
                                result.setMessageCd("notCompletelyPayed");
                            }
                        }
                        if ((Utils.coalesce(vr.getDSalesInv().getDeleted(), new Boolean(false)))) {
                            result.setOkayable(false);
                            result.setMessageCd("alreadyPayed");
                        }
                        if (result.getOkayable()) {
                            // Closing needs an open value of exactly 0 or an explicit
                            // confirmation; otherwise doConfirm tells the caller to repeat the
                            // step with confirmed set.
                            if (!(calcReturnValue.getOpenValue() < 0 || calcReturnValue.getOpenValue() > 0)
                                    || Utils.coalesce(confirmed, new Boolean(false))) {
                                DNoteWorker noteWorker = new DNoteWorker();
                                noteWorker.setBusinessunitNo(this.businessunitNo);
                                noteWorker.setTenantNo(tenantNo);
                                noteWorker.setPosCd(posCd);
                                noteWorker.setDepartmentNo(departmentNo);
                                noteWorker.setCompanyNo(companyNo);

                                noteWorker.setTrustProvider(this.trustProvider);
                                noteWorker.setCrsProvider(this.crsProvider);

                                Date now = new Date();
                                // The copy returns the id of the new SalesInv, which the common
                                // level 3 block further down reads, checks and books. The sales
                                // credit, the sold points and the point balance are passed on with
                                // it.
                                salesInvId =
                                        noteWorker.copyDSalesInvToSalesInv(c, cache, noteId, now, now, employeeNo,
                                                employeeNm, drawerNo, sc, soldSalesCreditPoints, result
                                                        .getSalesCreditPoints(), false, planetBaseUrl, planetBasePortNo, Utils.coalesce(this.onlineFlag, new Boolean(false)).booleanValue());
                                result.setSalesInvId(salesInvId);
                            }
                            else {
                                result.setOkayable(false);
                                result.setDoConfirm(true);
                            }
                        }
                    }
                    // Levels 0 to 2 also reach this point, so every result on this path carries
                    // the latest calculation and note.
                    result.setPaymentCalcResult(calcReturnValue);
                    result.setVrDSalesInv(vr);
                }
                else if (noteType > 0) {
                    boolean checkClosed = true;
                    VRSalesInv vr = null;
                    // At level -1 a given salesInvPayment is deleted; otherwise a given PosPayment
                    // is cancelled after checks that depend on its type.
                    if (level == -1) {
                        if (salesInvPayment != null) {
                            TDeleteSalesInvPayment td = new TDeleteSalesInvPayment();
                            td.setTenantNo(tenantNo);
                            td.setPosCd(posCd);
                            td.setCompanyNo(companyNo);
                            td.setDepartmentNo(departmentNo);
                            td.setBusinessunitNo(businessunitNo);
                            td.setSalesInvId(noteId);
                            td.setSalesInvPayment(salesInvPayment);
                            td.executeSQL(c, cache);
                            if (salesInvPayment.getPaymentType().intValue() == 4
                                    || salesInvPayment.getPaymentType().intValue() == 5) {
                                DNoteWorker noteWorker = new DNoteWorker();
                                noteWorker.setTenantNo(tenantNo);
                                noteWorker.setPosCd(posCd);
                                noteWorker.setCompanyNo(companyNo);
                                noteWorker.setDepartmentNo(departmentNo);
                                try {
                                    noteWorker.removeSalesInvPaymnetIdOnEcashTransactions(c,
                                            salesInvPayment.getSalesInvId());
                                } catch (Exception ex) {
                                    throw new TransactException(8, ex);
                                }
                            }
                        }
                        else if (this.posPayment != null) {
                            boolean doCancel = true;
                            TRead tr = new TRead();
                            PosPayment existingPayment = new PosPayment();

                            // The tenant and pos of this transaction are forced into the caller's
                            // key before the read.
                            posPayment.setTenantNo(tenantNo);
                            posPayment.setPosCd(posCd);
                            tr.setKey(posPayment);
                            tr.setRow(existingPayment);
                            existingPayment = (PosPayment) tr.executeSQL(c, cache);
                            if (existingPayment != null) {
                                // Type 2 needs TCheckCancelVoucher's consent, with null read as
                                // refusal; type 13 needs the online flag; type 1 needs enough cash
                                // on the drawer for the day; other types cancel without a check.
                                if (existingPayment.getPaymentType().intValue() == 2) {
                                    TCheckCancelVoucher tcheckVoucher = new TCheckCancelVoucher();
                                    tcheckVoucher.setPosPayment(existingPayment);
                                    doCancel = Utils.coalesce((Boolean) tcheckVoucher.executeSQL(c, cache), new Boolean(false));
                                    if (!doCancel) {
                                        result.setMessageCd("voucherCouldNotBeCanceled");
                                    }
                                } else if (existingPayment.getPaymentType().intValue() == 13) {
                                    if (!Utils.coalesce(this.onlineFlag, new Boolean(false))) {
                                        doCancel = false;
                                        checkClosed = false;
                                        result.setMessageCd("noActionNotOnline");
                                    }
                                } else if (existingPayment.getPaymentType().intValue() == 1) {
                                    // Incoming cash counts as payment minus change, outgoing as
                                    // payment plus change. Example: 50.00 paid with 7.70 change
                                    // gives 42.30, so the day's cash end must be at least 42.30.
                                    double dayCashValue = this.getDayCashValue(c, cache, this.tenantNo,
                                            this.posCd, this.drawerNo, this.companyNo, departmentNo, this.paymentValueDateTs);
                                    double paymentCashValue = 0;
                                    if (existingPayment.getPaymentDirection().intValue() == 1) {
                                        paymentCashValue =
                                                DoubleUtils.substract(existingPayment.getPayment(), existingPayment.getPaymentChange(), 100L);
                                    } else {
                                        paymentCashValue = DoubleUtils.add(existingPayment.getPayment(), existingPayment.getPaymentChange(), 100L);
                                    }
                                    if (paymentCashValue > dayCashValue) {
                                        doCancel = false;
                                        result.setMessageCd("-notEnoughCashAmount");
                                    }
                                }
                                if (doCancel) {
                                    // The result's value date is set one minute after the
                                    // cancelled payment's time.
                                    result.setPaymentValueDateTs(DateUtils.addMillis(existingPayment.getPaymentTs(), 1000L * 60L));
                                    TCancelPosPayment tc = new TCancelPosPayment();
                                    tc.setTenantNo(tenantNo);
                                    tc.setPosCd(posCd);
                                    tc.setCompanyNo(companyNo);
                                    tc.setDepartmentNo(departmentNo);
                                    tc.setBusinessunitNo(businessunitNo);
                                    tc.setOnline(this.onlineFlag);
                                    tc.setPlanetBaseUrl(this.planetBaseUrl);
                                    tc.setPlanetBasePortNo(this.planetBasePortNo);
                                    tc.setContextDrawerNo(drawerNo);
                                    tc.setCancelReason(cancelReason);
                                    tc.setPosPayment(existingPayment);
                                    // The cancel is recorded with the employee of jsSession, which
                                    // must be set, not with the employeeNm and employeeNo fields.
                                    tc.setEmployeeNm(jsSession.getEmployeeNm());
                                    tc.setEmployeeNo(jsSession.getEmployeeId());
                                    tc.setCrsClientId(crsClientId);
                                    tc.setCrsSaloonNo(crsSaloonNo);
                                    tc.setCrsUrl(crsUrl);
                                    tc.setCrsProvider(crsProvider);
                                    // A String answer from TCancelPosPayment becomes the message
                                    // and suppresses the final alreadyPayed check; this local
                                    // variable shadows the field, so returnValue stays the result
                                    // object.
                                    Serializable returnValue = tc.executeSQL(c, cache);
                                    if (returnValue instanceof String) {
                                        result.setMessageCd((String) returnValue);
                                        checkClosed = false;
                                    }
                                    DNoteWorker dNoteWorker = new DNoteWorker();
                                    dNoteWorker.setTenantNo(tenantNo);
                                    dNoteWorker.setPosCd(posCd);
                                    dNoteWorker.setCompanyNo(companyNo);
                                    dNoteWorker.setDepartmentNo(departmentNo);
                                    dNoteWorker.setBusinessunitNo(this.businessunitNo);
                                    // After any cancel, DNoteWorker checks whether the note has to
                                    // be reopened.
                                    dNoteWorker.checkReopenSalesInv(c, cache, noteId, false);
                                }
                            } else {
                                // A PosPayment key that reads no row gives
                                // voucherCouldNotBeCanceled, whatever its type.
                                result.setMessageCd("voucherCouldNotBeCanceled");
                            }
                        }
                    }
                    // A missing SalesInv leaves the result not okayable with no message code, and
                    // the rest of the path is skipped.
                    vr = this.readSalesInv(c, cache, noteId);
                    if (vr == null) {
                        result.setOkayable(false);
                    }
                    if (vr != null) {
                        // salesInvId is kept for the common level 3 block below.
                        salesInvId = vr.getSalesInv().getSalesInvId();
                        SalesCredit sc = null;
                        BCustomerSalesCredits csc = null;
                        // Same point lookup as the DSalesInv path, except that the note's own
                        // points are not added to the balance here.
                        if (Utils.coalesce(vr.getSalesInv().getCustomerContractNo(), new Integer(1)) == 4) {
                            result.setHasPointCard(true);
                            sc =
                                    this.getSalesCredit(c, cache, tenantNo, companyNo, departmentNo, vr.getSalesInv()
                                            .getMarketNo(), vr.getSalesInv().getCcConditionSalesCreditCd());
                            if (sc != null) {

                                Integer points =
                                        this.getCustomerSalesCreditPoints(c, cache, this.tenantNo, this.posCd, vr.getSalesInv().getCcConditionCardNo(), vr.getSalesInv().getCcConditionCardNm(), vr.getSalesInv().getCcConditionValidFrom(), vr.getSalesInv().getCustomerContractNo(), vr.getSalesInv().getCustomerNo(), vr.getSalesInv().getCcConditionSalesCreditCd(), vr.getSalesInv().getCcConditionCd(), vr.getSalesInv().getCcCardUid(),
                                                Utils.coalesce(onlineFlag, new Boolean(false)).booleanValue());

                                if (points == null) {
                                    points = new Integer(0);
                                }
                                csc = new BCustomerSalesCredits();
                                csc.setCurrentPoints(Utils.coalesce(points, new Integer(0)));
                                csc.setCreditPerPoint(Utils.coalesce(sc.getCreditPerPoint(), new Double(0)));
                                csc.setPointsPerRevenue(Utils.coalesce(sc.getPointsPerRevenue(), new Double(0)));

                                if (sc.getMinCreditPoints() != null && level.intValue() == 0
                                        && vr.hasGeneratedPointEvent() == false) {
                                    DNoteWorker noteWorker = new DNoteWorker();
                                    noteWorker.setTenantNo(tenantNo);
                                    noteWorker.setPosCd(posCd);
                                    noteWorker.setCompanyNo(companyNo);
                                    noteWorker.setDepartmentNo(departmentNo);
                                    // The non-zero noteType selects the SalesInvPayment branch of
                                    // handleMinCreditPointEvent, dated now.
                                    this.handleMinCreditPointEvent(c, cache, noteWorker, sc, points, noteType, vr
                                            .getSalesInv().getSalesInvId(), currencyCd, csc.getCreditValue(sc
                                            .getMinCreditPoints().intValue()), vr.getSalesInv().getCcConditionCardNo(), vr
                                            .getSalesInv().getCcConditionValidFrom(), vr.getSalesInv()
                                            .getCcConditionValidTo(), vr.getSalesInv().getCcCardUid(), vr
                                            .getSalesInv().getCcConditionCd());
                                    vr = this.readSalesInv(c, cache, noteId);
                                }
                                result.setSalesCreditPoints(points);
                                result.setSalesCreditPointValue(csc.getCreditValue(points));
                            }
                            else {
                                result.setSalesCreditPoints(0);
                                result.setSalesCreditPointValue(0.0d);
                            }
                        }
                        calcReturnValue = calc.calculateSalesInvPayments(vr);
                        // okayable is set true again after the calculation, whatever level -1 did;
                        // a message set there remains in messageCd.
                        result.setOkayable(true);
                        open = Utils.coalesce(calcReturnValue.getOpenValue(), new Double(0));
                        toPay = calc.totalToPay(vr);
                        // Levels 1 and 2 check salesInvPayment; the start check covers only level
                        // 1, so level 2 also relies on the caller supplying it.
                        if (level.intValue() == 1 || level.intValue() == 2) {

                            Double change = 0d;
                            salesInvPayment.setCurrencyCd(this.currencyCd);
                            if (salesInvPayment.getPaymentDirection().intValue() == 1
                                    && (salesInvPayment.getPaymentType().intValue() == 2
                                    || salesInvPayment.getPaymentType().intValue() == 12)) {
                                if (salesInvPayment.getPaymentRef() == null
                                        || salesInvPayment.getPaymentRef().trim().isEmpty()) {
                                    result.setMessageCd("noVoucherGiven");
                                    result.setOkayable(false);
                                }
                                // Here the caller's vrSalesVoucher is checked for use before
                                // getValidVoucher runs, so a used voucher skips the lookup
                                // entirely.
                                if (result.getOkayable()) {
                                    if (this.vrSalesVoucher != null
                                            && Utils.coalesce(this.vrSalesVoucher.getIsUsed(), new Boolean(false))) {
                                        result.setMessageCd("voucherUsed");
                                        result.setOkayable(false);
                                    } else {
                                        SalesVoucher salesVoucher = this.getValidVoucher(c, cache, result, salesInvPayment.getPaymentRef());
                                        if (salesVoucher != null) {
                                            salesInvPayment.setPayment(salesVoucher.getVoucherValue());
                                            salesInvPayment.setPaymentType(2);
                                            if (!(Utils.isEmptyOrNull(salesVoucher.getVoucherType())) && salesVoucher.getVoucherType() == 2) {
                                                salesInvPayment.setPaymentType(12);
                                            }
                                            salesInvPayment.setSalesVoucherId(salesVoucher.getSalesVoucherId());
                                            salesInvPayment.setSalesVoucherPosCd(salesVoucher.getPosCd());
                                        }
                                        else if (this.vrSalesVoucher != null && this.vrSalesVoucher.getSalesVoucher() != null) {
                                            result.setMessageCd(null);
                                            salesInvPayment.setPaymentType(2);
                                            if (!(Utils.isEmptyOrNull(this.vrSalesVoucher.getSalesVoucher().getVoucherType()))
                                                    && this.vrSalesVoucher.getSalesVoucher().getVoucherType() == 2) {
                                                salesInvPayment.setPaymentType(12);
                                            }
                                            salesInvPayment.setPayment(this.vrSalesVoucher.getSalesVoucher().getVoucherValue());
                                            salesInvPayment.setInternalVoucherOrigin(this.getInternalVoucherOrigin(this.vrSalesVoucher.getSalesVoucher()));
                                        }

                                    }
                                }
                            }
                            else if (salesInvPayment.getPaymentDirection().intValue() == 1
                                    && salesInvPayment.getPaymentType().intValue() == 13) {
                                try {
                                    // Same card rules as the DSalesInv path, with the duplicate
                                    // check on this note done by
                                    // existsSalesInvPaymentForVoucherCardsCd.
                                    JSVRVoucherCard vrVoucherCard = this.getVrVoucherCard(c, cache, tenantNo, salesInvPayment.getPaymentRef(), Utils.coalesce(onlineFlag, new Boolean(false)));
                                    if (vrVoucherCard != null) {
                                        if (vrVoucherCard.getSalesVoucherCardsExt() != null
                                                && vrVoucherCard.getSalesVoucherCardsExt().getCurrentState() != null
                                                && (vrVoucherCard.getSalesVoucherCardsExt().getCurrentState() != 2)) {
                                            if (calc.existsSalesInvPaymentForVoucherCardsCd(vr, vrVoucherCard.getSalesVoucherCard().getSalesVoucherCardCd())) {
                                                result.setMessageCd("paymentWithVoucherCardCdExists");
                                                result.setOkayable(false);
                                            } else if (this.existsSalesInvOrDraftPaymentsINForVoucherCd(c, cache, vrVoucherCard.getSalesVoucherCard().getSalesVoucherCardCd())) {
                                                result.setMessageCd("paymentWithVoucherCardCdExistInOtherInvs");
                                                result.setOkayable(false);
                                            } else {
                                                salesInvPayment.setSalesVoucherCardUid(vrVoucherCard.getSalesVoucherCard()
                                                        .getSalesVoucherCardUid());
                                                result.setCurrentSalesVoucherCardValue(vrVoucherCard.getCurrentValue());
                                                double currentVoucherCardValue = Utils.coalesce(vrVoucherCard.getCurrentValue(), new Double(0));
                                                if (currentVoucherCardValue < Utils.coalesce(salesInvPayment.getPayment(), new Double(0))) {
                                                    salesInvPayment.setPayment(new Double(currentVoucherCardValue));
                                                }
                                                result.setNewCurrentSalesVoucherCardValue(DoubleUtils.substract(vrVoucherCard.getCurrentValue(), salesInvPayment.getPayment(), 100L));
                                                if (!(salesInvPayment.getPayment() > 0)) {
                                                    result.setMessageCd("noPaymentValue");
                                                    result.setOkayable(false);
                                                }
                                            }
                                        } else {
                                            result.setMessageCd("VoucherCardNotValid");
                                            result.setOkayable(false);
                                        }
                                    } else {
                                        result.setMessageCd("VoucherCardNotFound");
                                        result.setOkayable(false);
                                    }
                                } catch (TransactException tex) {
                                    result.setMessageCd(tex.getMessage());
                                    result.setOkayable(false);
                                }
                            }
                            // Type 10 mirrors the DSalesInv path: points are cut to the balance
                            // and to what fits the open value, and the amount follows the accepted
                            // points.
                            if (salesInvPayment.getPaymentType().intValue() == 10) {
                                if (sc != null && csc != null) {
                                    if (salesInvPayment.getSalesCreditPoints() == null) {
                                        salesInvPayment.setSalesCreditPoints(new Integer(0));
                                    }
                                    if (csc != null) {
                                        Integer usedCreditPoints =
                                                Utils.coalesce(salesInvPayment.getSalesCreditPoints(), new Integer(0));
                                        result.setSalesCreditPoints(Utils.coalesce(csc.getCurrentPoints(), new Integer(0)));
                                        result.setSalesCreditPointValue(csc.getCreditValue(csc.getCurrentPoints()));
                                        int maxPossiblePoints = result.getSalesCreditPoints();
                                        if (open > 0 && csc.getCreditPerPoint() > 0
                                                && csc.getCreditPerPoint() != null
                                                && csc.getCreditPerPoint() > 0) {
                                            maxPossiblePoints =
                                                    new Double(Math.floor(DoubleUtils.divide(open, csc.getCreditPerPoint().doubleValue(), 100L)))
                                                            .intValue();
                                        }
                                        if (result.getSalesCreditPoints() < usedCreditPoints
                                                && usedCreditPoints.intValue() > 0) {
                                            usedCreditPoints = result.getSalesCreditPoints();
                                            result.setMessageCd("+maxPoints");
                                            result.setOkayable(false);
                                        }
                                        if (maxPossiblePoints < usedCreditPoints.intValue()
                                                && usedCreditPoints.intValue() > 0) {
                                            usedCreditPoints = new Integer(maxPossiblePoints);
                                            result.setMessageCd("+maxPoints");
                                            result.setOkayable(false);
                                        }

                                        salesInvPayment.setCreditPerPoint(csc.getCreditPerPoint());
                                        salesInvPayment.setPointsPerRevenue(csc.getPointsPerRevenue());
                                        salesInvPayment.setSalesCreditCardNm(vr.getSalesInv().getCcConditionCardNm());
                                        salesInvPayment.setSalesCreditCardNo(vr.getSalesInv().getCcConditionCardNo());
                                        salesInvPayment.setSalesCreditCd(vr.getSalesInv().getCcConditionSalesCreditCd());
                                        salesInvPayment.setSalesCreditValidFrom(vr.getSalesInv().getCcConditionValidFrom());
                                        salesInvPayment.setSalesCreditValidTo(vr.getSalesInv().getCcConditionValidTo());
                                        salesInvPayment.setCardUid(vr.getSalesInv().getCcCardUid());
                                        salesInvPayment.setSalesCreditPoints(usedCreditPoints);
                                        salesInvPayment.setPayment(csc.getCreditValue(usedCreditPoints));
                                        salesInvPayment.setConditionCd(vr.getSalesInv().getCcConditionCd());

                                    }
                                }
                            }
                            else if (salesInvPayment.getPaymentType().intValue() == 6
                                    && !Utils.isEmptyOrNull(this.fastInputExternalCd)) {
                                FastInput fastInput = getFastInputByBarcode(c, cache, this.fastInputExternalCd);
                                if (fastInput == null) {
                                    result.setMessageCd("fastInputBarcodeNotAvailable");
                                    result.setOkayable(false);
                                } else {
                                    salesInvPayment.setPayment(fastInput.getFastInputPrice());
                                    salesInvPayment.setReportingCd(fastInput.getFastInputCd());
                                    salesInvPayment.setReportingNm(fastInput.getFastInputNm());
                                }
                            } else if (salesInvPayment.getPaymentType().intValue() == 14){
                                // Same online check and attribute order as the DSalesInv path,
                                // with the same last-message-wins rule.
                                XMLElement paymentCheckResult = this.checkPayment(salesInvPayment.getPaymentRef());
                                XMLElement child = paymentCheckResult != null && paymentCheckResult.getChildren().size() > 0
                                        ? (XMLElement) paymentCheckResult.getChildren().get(0) : null;

                                if (paymentCheckResult == null || paymentCheckResult.getChildren().size() == 0){
                                    result.setMessageCd("noChildData");
                                    result.setOkayable(false);
                                } else if (this.isAttributeFilled((String) child.getAttributes().get("exists")) == false){
                                    result.setMessageCd("noAttributeData");
                                    result.setOkayable(false);
                                } else {
                                    SimpleDateFormat cutDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");

                                    if (this.isAttributeFilled((String) child.getAttributes().get("valid")) && Boolean.parseBoolean((String) child.getAttributes().get("valid")) == false){
                                        result.setMessageCd("paymentNotValid");
                                        result.setOkayable(false);
                                    } else if (this.isAttributeFilled((String) child.getAttributes().get("paid-amount"))) {
                                        salesInvPayment.setPayment(Double.parseDouble((String) child.getAttributes().get("paid-amount")));
                                    } else {
                                        result.setMessageCd("paymentDontExists");
                                        result.setOkayable(false);
                                    }
                                    if (this.isAttributeFilled((String) child.getAttributes().get("exists")) && Boolean.parseBoolean((String) child.getAttributes().get("exists")) == false){
                                        result.setMessageCd("paymentDontExists");
                                        result.setOkayable(false);
                                    }
                                    if (this.isAttributeFilled((String) child.getAttributes().get("paid")) && Boolean.parseBoolean((String) child.getAttributes().get("paid")) == false){
                                        result.setMessageCd("paymentDontExists");
                                        result.setOkayable(false);
                                    }
                                    if (this.isAttributeFilled((String) child.getAttributes().get("canceled")) && Boolean.parseBoolean((String) child.getAttributes().get("canceled"))){
                                        result.setMessageCd("paymentIsCanceled");
                                        result.setOkayable(false);
                                    }
                                    if (this.isAttributeFilled((String) child.getAttributes().get("redeemed")) && Boolean.parseBoolean((String) child.getAttributes().get("redeemed"))){
                                        result.setMessageCd("paymentIsRedeemed");
                                        result.setOkayable(false);
                                    }
                                }
                            }
                            double paymentValue = Utils.coalesce(salesInvPayment.getPayment(), new Double(0));
                            double paymentChangeValue =
                                    Utils.coalesce(salesInvPayment.getPaymentChange(), new Double(0));
                            // Unlike the DSalesInv path, type 14 is not exempt here, so an online
                            // payment whose check left no amount is refused at level 2.
                            if (level.intValue() == 2
                                    && result.getOkayable() == true
                                    && (paymentValue > 0 ? false : true)
                                    && (paymentChangeValue > 0 ? false : true)
                                    && (salesInvPayment.getPaymentType().intValue() == 10 ? false : true)) {
                                result.setMessageCd("noPaymentValue");
                                result.setOkayable(false);
                            }
                            Double overPayedValue = null;
                            if (paymentValue > open) {
                                // Incoming cash overpay becomes change whether or not anything is
                                // open. Example: 10 paid with -5 open gives change 15.
                                if (salesInvPayment.getPaymentType().intValue() == 1) {
                                    if (salesInvPayment.getPaymentDirection().intValue() == 1) {
                                        if (open > 0) {
                                            if (paymentValue > open) {
                                                change = DoubleUtils.substract(paymentValue, open, 100L);
                                                salesInvPayment.setPaymentChange(change);
                                            }
                                        }
                                        else {
                                            change = DoubleUtils.substract(paymentValue, open, 100L);
                                            salesInvPayment.setPaymentChange(change);
                                        }
                                    }
                                }
                                else if (salesInvPayment.getPaymentType().intValue() == 4
                                        || salesInvPayment.getPaymentType().intValue() == 5) {
                                    if (open > 0) {
                                        overPayedValue = DoubleUtils.substract(paymentValue, open, 100L);
                                    }
                                    else {
                                        salesInvPayment.setPayment(new Double(0));
                                        result.setMessageCd("paymentToHigh");
                                        result.setOkayable(false);
                                    }
                                } else if ((salesInvPayment.getPaymentType().intValue() != 2
                                        && salesInvPayment.getPaymentType().intValue() != 12)
                                        || salesInvPayment.getPaymentDirection().intValue() != 1) {
                                    if ((salesInvPayment.getPaymentType().intValue() != 2
                                            && salesInvPayment.getPaymentType().intValue() != 12)
                                            || salesInvPayment.getPaymentDirection().intValue() != 2) {
                                        if (salesInvPayment.getPaymentType().intValue() == 13
                                                && salesInvPayment.getPaymentDirection().intValue() == 1) {
                                            result.setNewCurrentSalesVoucherCardValue(DoubleUtils.substract(result.getCurrentSalesVoucherCardValue(), salesInvPayment.getPayment(), 100L));
                                            result.setMessageCd("paymentToHigh");
                                            result.setOkayable(false);
                                        } else if (salesInvPayment.getPaymentType().intValue() != 14) {
                                            salesInvPayment.setPayment(open);
                                            result.setMessageCd("paymentToHigh");
                                            result.setOkayable(false);
                                        }
                                    }
                                } else if (open > 0
                                            && this.voucherOverpayProperty != null
                                            && "1".equals(this.voucherOverpayProperty.getPropertyValue())) {
                                    overPayedValue = DoubleUtils.substract(paymentValue, open, 100L);
                                }
                            }
                            if ((salesInvPayment.getPaymentType().intValue() == 2
                                    || salesInvPayment.getPaymentType().intValue() == 12)
                                    && salesInvPayment.getPaymentDirection().intValue() == 1) {
                                if (result.getOkayable()) {
                                    if (Utils.isEmptyOrNull(salesInvPayment.getSalesVoucherId())
                                            && Utils.isEmptyOrNull(salesInvPayment.getVoucherOrigin())
                                            && Utils.isEmptyOrNull(salesInvPayment.getInternalVoucherOrigin())) {
                                        result.setMessageCd("noVoucherOrigin");
                                        result.setOkayable(false);
                                    }
                                }
                            }
                            result.setSalesInvPayment(salesInvPayment);
                            // Booking state 5 is the state level 3 sets on a fully paid SalesInv;
                            // payments to it are refused.
                            if ((Utils.coalesce(vr.getSalesInv().getBookingState(), new Integer(0)).intValue() == 5)) {
                                result.setOkayable(false);
                                result.setMessageCd("alreadyPayed");
                            }
                            // Refuses a value date before the invoice date or after the current
                            // time; without a value date this passes.
                            if (!this.checkPaymentValueDate(paymentValueDateTs, vr.getSalesInv().getSalesInvTs())) {
                                result.setMessageCd("-wrongPaymentValueDate");
                                result.setOkayable(false);
                            }
                            // The drawer must be open on the value date, or today when none is
                            // given; a null answer counts as closed.
                            TIsDrawerOpen trIsDrawerOpen = new TIsDrawerOpen();
                            trIsDrawerOpen.setPosCd(posCd);
                            trIsDrawerOpen.setTenantNo(tenantNo);
                            trIsDrawerOpen.setDrawerNo(drawerNo);
                            if (paymentValueDateTs != null) {
                                trIsDrawerOpen.setDay(paymentValueDateTs);
                            }
                            else {
                                trIsDrawerOpen.setDay(new Date());
                            }
                            Boolean isDrawerOpen =
                                    Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(c, cache), new Boolean(false));
                            if (isDrawerOpen == false) {
                                result.setMessageCd("-DrawerIsClosed");
                                result.setOkayable(false);
                            }
                            // Same booking order as the DSalesInv path; every row added here
                            // carries paymentValueDateTs.
                            if (level == 2 && result.getOkayable() == true) {
                                DNoteWorker noteWorker = new DNoteWorker();
                                noteWorker.setBusinessunitNo(this.businessunitNo);
                                noteWorker.setTenantNo(tenantNo);
                                noteWorker.setPosCd(posCd);
                                noteWorker.setDepartmentNo(departmentNo);
                                noteWorker.setCompanyNo(companyNo);
                                if (salesInvPayment.getPaymentDirection().intValue() == 1 &&
                                        (salesInvPayment.getPaymentType().intValue() == 2
                                        || salesInvPayment.getPaymentType().intValue() == 12) && overPayedValue != null) {
                                    SalesInvPayment p = new SalesInvPayment();
                                    p.setTenantNo(tenantNo);
                                    p.setSalesInvId(vr.getSalesInv().getSalesInvId());
                                    p.setPosCd(posCd);
                                    p.setCurrencyCd(salesInvPayment.getCurrencyCd());
                                    p.setPayment(overPayedValue);
                                    p.setPaymentChange(0d);
                                    p.setPaymentDirection(2);
                                    p.setPaymentType(2);
                                    noteWorker.addSalesInvPayment(c, cache, vr.getSalesInv().getSalesInvId(), p, this.paymentValueDateTs);
                                }
                                SalesInvPayment newSalesInvPayment =
                                        noteWorker.addSalesInvPayment(c, cache, vr.getSalesInv().getSalesInvId(),
                                                salesInvPayment, this.paymentValueDateTs);
                                if (newSalesInvPayment.getPaymentType().intValue() == 5
                                        || newSalesInvPayment.getPaymentType().intValue() == 4) {

                                    if (this.ecashTerminalCd != null) {
                                        StoreVREcashTransaction storeEcashTransaction = new StoreVREcashTransaction();

                                        EcashTransaction ecashTransaction = new EcashTransaction();
                                        ecashTransaction.setTenantNo(newSalesInvPayment.getTenantNo());
                                        ecashTransaction.setDrawerNo(drawerNo);
                                        ecashTransaction.setSalesInvId(newSalesInvPayment.getSalesInvId());
                                        ecashTransaction.setTransactionState(1);
                                        ecashTransaction.setTransactionType(1);
                                        ecashTransaction.setPosCd(newSalesInvPayment.getPosCd());
                                        ecashTransaction.setSalesInvPaymentId(newSalesInvPayment.getSalesInvPaymentId());
                                        ecashTransaction.setEcashTerminalCd(this.ecashTerminalCd);
                                        ecashTransaction.setTransactionTs(new Date());
                                        ecashTransaction.setTransactionAmt(newSalesInvPayment.getPayment());

                                        storeEcashTransaction.setEcashTransaction(ecashTransaction);
                                        EcashTransaction newEcashTransaction =
                                                (EcashTransaction) storeEcashTransaction.executeSQL(c, cache);

                                        PayTransaction payTransaction = new PayTransaction();
                                        payTransaction.setTenantNo(newEcashTransaction.getTenantNo());
                                        payTransaction.setPosCd(newEcashTransaction.getPosCd());
                                        payTransaction.setTerminalCd(newEcashTransaction.getEcashTerminalCd());
                                        payTransaction.setTransactionType(1);
                                        payTransaction.setTransactionId(newEcashTransaction.getEcashTransactionId());
                                        payTransaction.setCardType(newSalesInvPayment.getPaymentType());
                                        payTransaction.setTransactionAmt(DoubleUtils
                                                .multiply(newSalesInvPayment.getPayment(), new Double(100.0), 100L).intValue());
                                        result.setEcashResultType(this.sendPayTransaction(c, cache, payTransaction,
                                                newEcashTransaction));
                                    }
                                    if (overPayedValue != null) {
                                        SalesInvPayment p = new SalesInvPayment();
                                        p.setTenantNo(tenantNo);
                                        p.setSalesInvId(vr.getSalesInv().getSalesInvId());
                                        p.setPosCd(posCd);
                                        p.setCurrencyCd(salesInvPayment.getCurrencyCd());
                                        p.setPayment(new Double(0.0));
                                        p.setPaymentChange(new Double(overPayedValue.doubleValue()));
                                        p.setPaymentDirection(1);
                                        p.setPaymentType(1);
                                        noteWorker.addSalesInvPayment(c, cache, vr.getSalesInv().getSalesInvId(), p, this.paymentValueDateTs);
                                    }
                                }
                                try {
                                    // checkVoucherPayments runs over the SalesInv after booking;
                                    // its SQL errors fail the transaction.
                                    noteWorker.checkVoucherPayments(c, cache, vr.getSalesInv().getSalesInvId());
                                } catch (SQLException e) {
                                    throw new TransactException(e);
                                }
                                vr = this.readSalesInv(c, cache, noteId);
                                calcReturnValue = calc.calculateSalesInvPayments(vr);
                            }
                        }

                        result.setPaymentCalcResult(calcReturnValue);
                        result.setVrSalesInv(vr);
                        // Even at levels 0 and -1 a SalesInv in booking state 5 reports
                        // alreadyPayed, unless a cancel message has to be kept.
                        if (checkClosed && (Utils.coalesce(vr.getSalesInv().getBookingState(), new Integer(0)).intValue() == 5)) {
                            result.setOkayable(false);
                            result.setMessageCd("alreadyPayed");
                        }
                    }
                }
                // Closing shared by both paths: salesInvId is the copied SalesInv from the
                // DSalesInv path or the read SalesInv from the other path, and every earlier check
                // must have passed.
                if (level.intValue() == 3 && result.getOkayable()) {
                    VRSalesInv vr = this.readSalesInv(c, cache, salesInvId);
                    // The drawer must be open today and on the date of every payment with a time
                    // stamp; any closed day refuses closing with -DrawerIsClosed.
                    TIsDrawerOpen trIsDrawerOpen = null;
                    boolean allDaysOpen = true;
                    trIsDrawerOpen = new TIsDrawerOpen();
                    trIsDrawerOpen.setPosCd(posCd);
                    trIsDrawerOpen.setTenantNo(tenantNo);
                    trIsDrawerOpen.setDrawerNo(drawerNo);
                    trIsDrawerOpen.setDay(new Date());
                    Boolean isDrawerOpen =
                            Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(c, cache), new Boolean(false));
                    if (isDrawerOpen == false) {
                        allDaysOpen = false;
                    }
                    Iterator iterator = vr.getSalesInvPayments().keySet().iterator();
                    while (iterator.hasNext()) {
                        Integer key = (Integer) iterator.next();
                        SalesInvPayment sip = (SalesInvPayment) vr.getSalesInvPayments().get(key);
                        if (sip.getPaymentTs() != null) {
                            trIsDrawerOpen = new TIsDrawerOpen();
                            trIsDrawerOpen.setPosCd(posCd);
                            trIsDrawerOpen.setTenantNo(tenantNo);
                            trIsDrawerOpen.setDrawerNo(drawerNo);
                            trIsDrawerOpen.setDay(sip.getPaymentTs());
                            isDrawerOpen = Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(c, cache), new Boolean(false));
                            if (isDrawerOpen == false) {
                                allDaysOpen = false;
                            }
                        }
                    }
                    if (allDaysOpen == false) {
                        result.setOkayable(false);
                        result.setMessageCd("-DrawerIsClosed");
                    }
                    else {

                        // calcReturnValue and open come from whichever path ran above; a non-zero
                        // open value without confirmation asks for it and nothing is stored.
                        if (salesInvId != null) {
                            if ((calcReturnValue.getOpenValue() < 0 || calcReturnValue.getOpenValue() > 0)
                                    && !Utils.coalesce(confirmed, new Boolean(false))) {
                                result.setOkayable(false);
                                result.setDoConfirm(true);
                                result.setStored(new Boolean(false));
                            }
                            else {
                                DNoteWorker noteWorker = new DNoteWorker();
                                noteWorker.setBusinessunitNo(this.businessunitNo);
                                noteWorker.setTenantNo(tenantNo);
                                noteWorker.setPosCd(posCd);
                                noteWorker.setDepartmentNo(departmentNo);
                                noteWorker.setCompanyNo(companyNo);
                                noteWorker.setCrsProvider(this.crsProvider);

                                // Only an open value of exactly 0 sets booking state 5; a
                                // confirmed note with a balance keeps its booking state while its
                                // payments are moved.
                                if (!(open > 0) && !(open < 0)) {
                                    CacheTable ctSi = cache.getCacheTable(SalesInv.class.getName());
                                    SalesInv siKey = new SalesInv();
                                    siKey.setTenantNo(tenantNo);
                                    siKey.setPosCd(posCd);
                                    siKey.setSalesInvId(salesInvId);
                                    siKey.setBookingTs(new Date());
                                    SalesInv siOld = new SalesInv();
                                    siOld = (SalesInv) ctSi.read(c, siKey, siOld);
                                    SalesInv siNew = new SalesInv();
                                    try {
                                        // The new row is filled from a clone of the old one, so
                                        // siOld stays the unchanged before-image passed to the
                                        // update.
                                        siOld.copy(siNew, (SalesInv) siOld.clone());
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                        throw new TransactException(14, e);
                                    }
                                    siNew.setBookingState(5);
                                    ctSi.update(c, siNew, siOld);
                                }
                                result.setSalesInvId(salesInvId);


                                // Payments of the SalesInv become PosPayments of the open session
                                // and this drawer.
                                noteWorker.moveSalesInvPaymentsToPosPayments(c, cache, salesInvId, existingPosSession
                                        .getPosSessionId(), drawerNo, employeeNm, employeeNo, Utils.coalesce(
                                        this.onlineFlag, new Boolean(false)).booleanValue(), this.planetBaseUrl, this.planetBasePortNo, this.crsUrl, this.crsClientId, this.crsSaloonNo);
                                result.setStored(new Boolean(true));
                            }
                        }
                        else {
                            // Without a SalesInv id nothing is closed and stored is false.
                            result.setStored(new Boolean(false));
                            result.setOkayable(false);
                        }
                    }
                }
            }
        }
        else {
            // Without an open, unended session no note is read or changed.
            result.setMessageCd("noPosSession");
            result.setOkayable(false);
        }
        return result;
    }

    // Asks TCheckVoucherCardFromPayment whether an incoming payment for this tenant and pos
    // already uses the card code; a null answer is read as false.
    private boolean existsSalesInvOrDraftPaymentsINForVoucherCd(Connection c, Cache cache, String salesVoucherCardCd) throws TransactException {
        TCheckVoucherCardFromPayment check = new TCheckVoucherCardFromPayment();
        check.setTenantNo(this.tenantNo);
        check.setPosCd(this.posCd);
        check.setPaymentRef(salesVoucherCardCd);
        check.setDirection(1);
        Boolean exists = (Boolean) check.executeSQL(c, cache);
        return Utils.coalesce(exists, new Boolean(false)).booleanValue();
    }

    // Books a minimum point voucher only when the balance is strictly above minCreditPoints and
    // the sales credit names a voucher definition. Example: minimum 100 and balance 100 book
    // nothing; balance 101 books one outgoing type 12 row carrying the minimum points and their
    // value. A null or 0 note type books a DSalesInvPayment, any other a SalesInvPayment dated
    // now.
    private void handleMinCreditPointEvent(Connection c, Cache cache, DNoteWorker noteWorker, SalesCredit sc, Integer points, Integer salesNoteType, Integer salesInvId, String currencyCd, Double paymentValue, String cardNo, Date conditionValidFrom, Date conditionValidTo, String cardUid, String conditionCd)
            throws TransactException {
        if (sc != null && sc.getMinCreditPoints() != null && points != null && sc.getMinCreditPoints() < points
                && sc.getVoucherDefinitionCd() != null) {

            if (salesNoteType != null && salesNoteType != 0) {
                SalesInvPayment p = new SalesInvPayment();
                p.setTenantNo(tenantNo);
                p.setSalesInvId(salesInvId);
                p.setPosCd(posCd);
                p.setCurrencyCd(currencyCd);
                p.setPayment(paymentValue);
                p.setPaymentChange(0d);
                p.setPaymentDirection(2);
                p.setPaymentType(12);
                p.setVoucherDefinitionCd(sc.getVoucherDefinitionCd());
                p.setPointsPerRevenue(sc.getPointsPerRevenue());
                p.setCreditPerPoint(sc.getCreditPerPoint());
                p.setSalesCreditPoints(sc.getMinCreditPoints().intValue());
                p.setSalesCreditCd(sc.getSalesCreditCd());
                p.setSalesCreditCardNo(cardNo);
                p.setCardUid(cardUid);
                p.setSalesCreditValidFrom(conditionValidFrom);
                p.setSalesCreditValidTo(conditionValidTo);
                p.setConditionCd(conditionCd);
                noteWorker.addSalesInvPayment(c, cache, salesInvId, p, new Date());
            }
            else {
                DSalesInvPayment p = new DSalesInvPayment();
                p.setTenantNo(tenantNo);
                p.setSalesInvId(salesInvId);
                p.setPosCd(posCd);
                p.setCurrencyCd(currencyCd);
                p.setPayment(paymentValue);
                p.setPaymentChange(0d);
                p.setPaymentDirection(2);
                p.setPaymentType(12);
                p.setVoucherDefinitionCd(sc.getVoucherDefinitionCd());
                p.setPointsPerRevenue(sc.getPointsPerRevenue());
                p.setCreditPerPoint(sc.getCreditPerPoint());
                p.setSalesCreditPoints(sc.getMinCreditPoints().intValue());
                p.setSalesCreditCd(sc.getSalesCreditCd());
                p.setSalesCreditCardNo(cardNo);
                p.setCardUid(cardUid);
                p.setSalesCreditValidFrom(conditionValidFrom);
                p.setSalesCreditValidTo(conditionValidTo);
                p.setConditionCd(conditionCd);
                noteWorker.addDSalesInvPayment(c, cache, salesInvId, p);
            }
        }
    }

    // Returns the first fast input of type 3 whose external code equals the barcode within tenant,
    // company and department, or null when the barcode is empty or nothing matches. Column list
    // and table name come from the cache table. Any failure, including a null company or
    // department number, is wrapped in a TransactException, and statement and result set are
    // closed in every case.
    private FastInput getFastInputByBarcode(Connection c, Cache cache, String fastInputBarcode) throws TransactException {
        FastInput fastInput = null;
        if (!Utils.isEmptyOrNull(fastInputBarcode)) {
            PreparedStatement ps = null;
            ResultSet r = null;
            try {
                CacheTable ct = cache.getCacheTable(FastInput.class.getName());
                String sql = " select " + ct.getColumnList("t");
                sql += " from " + ct.getTableName() + " t";
                sql +=
                        " where tenant_no = ? and company_no = ? and department_no = ? AND fast_input_type = 3 AND fast_input_external_code = ? ";

                ps = c.prepareStatement(sql);
                int qp = 1;

                ps.setInt(qp++, tenantNo.intValue());
                ps.setInt(qp++, companyNo.intValue());
                ps.setInt(qp++, departmentNo.intValue());
                ps.setString(qp++, fastInputBarcode);

                r = ps.executeQuery();
                if (r.next()) {
                    fastInput = new FastInput();
                    ct.getResult(fastInput, r, 1);
                }
            } catch (Exception ex) {
                throw new TransactException(14, ex);
            } finally {
                this.close(r);
                this.close(ps);
            }
        }
        return fastInput;
    }

    // Joins tenant, pos code, company, department, voucher id and business unit with a semicolon
    // after each value. Example: 1, P1, 2, 3, 45 and 6 give "1;P1;2;3;45;6;". A null voucher gives
    // null.
    private String getInternalVoucherOrigin(SalesVoucher salesVoucher) {
        if (salesVoucher != null) {
            StringBuffer origin = new StringBuffer();
            String sep = ";";
            origin.append(salesVoucher.getTenantNo());
            origin.append(sep);
            origin.append(salesVoucher.getPosCd());
            origin.append(sep);
            origin.append(salesVoucher.getCompanyNo());
            origin.append(sep);
            origin.append(salesVoucher.getDepartmentNo());
            origin.append(sep);
            origin.append(salesVoucher.getSalesVoucherId());
            origin.append(sep);
            origin.append(salesVoucher.getBusinessunitNo());
            origin.append(sep);
            return origin.toString();
        }
        return null;
    }

    // Reads the drawer's payment statistics for one calendar day, the value date or else today,
    // from midnight to 23:59:59, and returns the cash end for that day.
    private double getDayCashValue(Connection c, Cache cache, Integer tenantNo, String posCd, Integer drawerNo, Integer companyNo, Integer departmentNo, Date paymentValueTs) throws TransactException {
        TReadDrawerPosPaymentStatistics trSessionData = new TReadDrawerPosPaymentStatistics();
        trSessionData.setPosCd(posCd);
        trSessionData.setDrawerNo(drawerNo);
        trSessionData.setCompanyNo(companyNo);
        trSessionData.setDepartmentNo(departmentNo);
        trSessionData.setTenantNo(tenantNo);
        Date fromTs = paymentValueTs;
        if (fromTs == null) {
            fromTs = new Date();
        }
        fromTs = DateUtils.stripTime(fromTs);
        Date toTs = DateUtils.addDays(fromTs, 1);
        toTs = DateUtils.addSeconds(toTs, -1);
        trSessionData.setFromDate(fromTs);
        trSessionData.setToDate(toTs);

        PaymentStatisticReport psr = (PaymentStatisticReport) trSessionData.executeSQL(c, cache);
        return psr.getDayCashEnd(fromTs);
    }

    // No value date always passes; otherwise the invoice date must be known, and the value date
    // may lie neither before it nor after the current time.
    private boolean checkPaymentValueDate(Date paymentValueDateTs, Date salesInvTs) {
        if (paymentValueDateTs == null) {
            return true;
        }
        if (salesInvTs == null) {
            return false;
        }
        if (paymentValueDateTs.before(salesInvTs)) {
            return false;
        }
        if (new Date().before(paymentValueDateTs)) {
            return false;
        }
        return true;
    }

    // Reads the sales credit by tenant, company, department, market and code, with one object as
    // both key and row; a missing row or a read error gives null, which makes the caller report
    // zero points.
    private SalesCredit getSalesCredit(Connection c, Cache cache, Integer tenantNo, Integer companyNo, Integer departmentNo, Integer marketNo, String salesCreditCd) {
        SalesCredit sc = new SalesCredit();
        sc.setTenantNo(tenantNo);
        sc.setCompanyNo(companyNo);
        sc.setDepartmentNo(departmentNo);
        sc.setMarketNo(marketNo);
        sc.setSalesCreditCd(salesCreditCd);

        try {

            TRead tr = new TRead();
            tr.setKey(sc);
            tr.setRow(sc);
            Object r = tr.executeSQL(c, cache);
            if (r == null) {
                return null;
            }
            else {
                return (SalesCredit) r;
            }
        } catch (TransactException te) {
            te.printStackTrace();
            return null;
        }
    }

    // Checks in order whether the reference was used by a payment, is unknown, was used or
    // cancelled elsewhere, or is disabled, and returns the voucher only when all pass. An unknown
    // reference sets unknownVoucherCd without clearing okayable, so the caller's vrSalesVoucher
    // fallback can still accept the payment.
    private SalesVoucher getValidVoucher(Connection c, Cache cache, BSalesPaymentResult result, String paymentRef) throws TransactException {
        Boolean checkInternalVoucherUsage = false;
        VoucherWorker voucherWorker = new VoucherWorker(c, cache);
        voucherWorker.setPosCd(posCd);
        voucherWorker.setTenantNo(tenantNo);

        checkInternalVoucherUsage = voucherWorker.checkHasVoucherBeenUsedByPayment(paymentRef);
        if(checkInternalVoucherUsage) {
            result.setMessageCd("voucherUsed");
            result.setOkayable(false);
        } else {
            SalesVoucher salesVoucher = voucherWorker.getVoucherByPaymentRef(paymentRef);
            if (salesVoucher == null) {
                result.setMessageCd("unknownVoucherCd");
            } else {
                if (voucherWorker.checkHasVoucherBeenUsedElseWhere(salesVoucher)) {
                    result.setMessageCd("voucherUsedOrCanceledElseWhere");
                    result.setOkayable(false);
                } else {
                    if (voucherWorker.checkHasVoucherBeenDisabled(salesVoucher)) {
                        result.setMessageCd("voucherUsedOrCanceledElseWhere");
                        result.setOkayable(false);
                    } else {
                        return salesVoucher;
                    }
                }

            }
        }
        return null;
    }

    // Without a card uid the balance comes from TGetSalesCreditPoints; with one it comes from
    // PosWebClient, but only when online and both planet settings are set. Read errors are printed
    // and give 0, as do the offline and unconfigured cases.
    private Integer getCustomerSalesCreditPoints(Connection connection, Cache cache, Integer tenantNo, String posCd, String ccConditionCardNo, String ccConditionCardNm, Date ccConditionValidFrom, Integer customerContractNo, Integer customerNo, String salesCreditCd, String conditionCd, String cardUid, boolean online) {
        if (Utils.isEmptyOrNull(cardUid)) {
            CustomerSalesCredits csc = new CustomerSalesCredits();
            try {
                TGetSalesCreditPoints tr = new TGetSalesCreditPoints();
                tr.setTenantNo(tenantNo);
                tr.setCcConditionValidFrom(ccConditionValidFrom);
                tr.setPosCd(posCd);
                tr.setCustomerContractNo(customerContractNo);
                tr.setCustomerNo(customerNo);
                tr.setSalesCreditCd(salesCreditCd);
                tr.setConditionCd(conditionCd);
                Object r = tr.executeSQL(connection, cache);
                if (r != null) {
                    return (Integer) r;
                }
            } catch (TransactException te) {
                te.printStackTrace();
            }
        } else {
            if (online) {
                if (this.planetBaseUrl != null && this.planetBasePortNo != null) {
                    try {
                        PosWebClient posWebClient = new PosWebClient(this.planetBaseUrl, this.planetBasePortNo.intValue());
                        return posWebClient.getPlanetSumPointsOfCard(tenantNo, cardUid);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    System.err.println("getCustomerSalesCreditPoints: no planetBaseUrl or planetBasePortNo");
                }
            }
        }
        return new Integer(0);
    }

    // Works only online with both planet settings set; offline, unconfigured and request errors
    // throw a TransactException whose message the caller shows as message code. A null answer
    // gives null.
    private JSVRVoucherCard getVrVoucherCard(Connection connection, Cache cache, Integer tenantNo, String salesVoucherCardCd, boolean online) throws TransactException {
        JSVRVoucherCard vrVoucherCard = null;
        if (online) {
            if (this.planetBaseUrl != null && this.planetBasePortNo != null) {
                try {
                    PosWebClient posWebClient = new PosWebClient(this.planetBaseUrl, this.planetBasePortNo.intValue());
                    JSResultGeneric<JSVRVoucherCard> result = posWebClient.getReadVoucherCardByCardCd(tenantNo, salesVoucherCardCd);
                    if (result != null) {
                        vrVoucherCard = result.getData();
                    }
                    return vrVoucherCard;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    throw new TransactException("PlanetRequestHasErrors", e);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new TransactException("PlanetRequestHasErrors", e);
                }
            } else {
                System.err.println("getVrVoucherCard: no planetBaseUrl or planetBasePortNo");
                throw new TransactException(20, "PlanetParametersAreNotSet");
            }
        } else {
            throw new TransactException(20, "SystemIsOffline");
        }
    }

    // Holds a point balance and the two per-point rates, with getCreditValue turning points into
    // an amount.
    private class CustomerSalesCredits {

        private Integer currentPoints;
        private Double pointsPerRevenue;
        private Double creditPerPoint;

        public CustomerSalesCredits() {
        }

        public Integer getCurrentPoints() {
            return currentPoints;
        }

        public void setCurrentPoints(Integer currentPoints) {
            this.currentPoints = currentPoints;
        }

        public Double getPointsPerRevenue() {
            return pointsPerRevenue;
        }

        public void setPointsPerRevenue(Double pointsPerRevenue) {
            this.pointsPerRevenue = pointsPerRevenue;
        }

        public Double getCreditPerPoint() {
            return creditPerPoint;
        }

        public void setCreditPerPoint(Double creditPerPoint) {
            this.creditPerPoint = creditPerPoint;
        }

        /**
         * Null points or a null rate give 0; otherwise points times creditPerPoint through
         * DoubleUtils. Example: 24 points at 0.5 give 12.0.
         */
        public Double getCreditValue(Integer points) {
            if (points == null) {
                return 0d;
            }
            if (this.creditPerPoint == null) {
                return 0d;
            }
            return DoubleUtils.multiply(Utils.coalesce(this.creditPerPoint, new Double(0d)), new Double(Utils.coalesce(Double.valueOf(points.doubleValue()), new Double(0d)).doubleValue()), 100L);
        }

    }

    // Posts the pay transaction and updates the stored ecash transaction from the answer; returns
    // 1 when no answer arrived, 2 for a 200 answer and 3 otherwise. The update runs in finally; a
    // failed post leaves response null, skips it and ends in a TransactException.
    private Integer sendPayTransaction(Connection connection, Cache cache, PayTransaction payTransaction, EcashTransaction newEcashTransaction) throws TransactException {
        Integer resultType = 1;

        LinkedHashMap<Integer, String> response = null;
        try {
            RestClient client =
                    new RestClient(this.payServiceProtocol, this.payServiceHost, this.payServicePort, this.payServiceUser, this.payServicePassword);
            response = client.post(this.payServicePayPath, payTransaction);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            throw new TransactException(15, e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new TransactException(15, e);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw new TransactException(15, e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new TransactException(15, e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new TransactException(15, e);
        } catch (Error e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The RestClient answer maps status codes to bodies; only key 200 is treated as
            // success.
            if (response != null) {
                if (response.containsKey(new Integer(200))) {
                    // A 200 answer is parsed with a Date adapter and printed, and the stored ecash
                    // transaction moves to state 2.
                    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDate()).create();
                    PayTransaction payResponse = gson.fromJson(response.get(new Integer(200)), PayTransaction.class);
                    System.out.println(payResponse);

                    resultType = 2;

                    try {
                        // The row is read again by a clone of the stored key and written back
                        // through StoreVREcashTransaction with its new state.
                        TRead trEcash = new TRead();
                        trEcash.setKey((TRow) newEcashTransaction.clone());
                        trEcash.setRow(new EcashTransaction());
                        StoreVREcashTransaction updateEcashTransaction = new StoreVREcashTransaction();
                        EcashTransaction ecashToUpdate = (EcashTransaction) trEcash.executeSQL(connection, cache);
                        ecashToUpdate.setTransactionState(2);
                        updateEcashTransaction.setEcashTransaction((EcashTransaction) ecashToUpdate.clone());
                        EcashTransaction t = (EcashTransaction) updateEcashTransaction.executeSQL(connection, cache);
                    } catch (CloneNotSupportedException e2) {
                        e2.printStackTrace();
                    }

                } else {
                    // Any other status moves the ecash transaction to state -4 and returns 3.
                    resultType = 3;

                    try {
                        TRead trEcash = new TRead();
                        trEcash.setKey((TRow) newEcashTransaction.clone());
                        trEcash.setRow(new EcashTransaction());
                        StoreVREcashTransaction updateEcashTransaction = new StoreVREcashTransaction();
                        EcashTransaction ecashToUpdate = (EcashTransaction) trEcash.executeSQL(connection, cache);
                        ecashToUpdate.setTransactionState(-4);
                        updateEcashTransaction.setEcashTransaction((EcashTransaction) ecashToUpdate.clone());
                        EcashTransaction t = (EcashTransaction) updateEcashTransaction.executeSQL(connection, cache);
                    } catch (CloneNotSupportedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            System.out.println(" RestClient > " + response);
        }
        return resultType;
    }

    // Returns the online payment check's XML for the reference, or null when the crs provider,
    // URL, client id or saloon number is missing or invalid, or when no session string is
    // obtained. Client errors become a TransactException.
    private XMLElement checkPayment(String paymentInfo) throws TransactException {
        String crsSessionId;
        XMLElement xmlOnlinePaymentResult = null;

        if (this.crsProvider == null) {
            return null;
        }

        if (this.crsUrl == null) {
            return null;
        }

        if (this.crsClientId == null ||  this.crsClientId == 0) {
            return null;
        }

        if (this.crsSaloonNo == null || this.crsSaloonNo < 1) {
            return null;
        }

        crsSessionId = this.crsProvider.getCRSSessionString(this.crsClientId, this.crsSaloonNo, this.crsUrl);

        if (crsSessionId == null || crsSessionId.trim().length() == 0) {
            return null;
        }

        try {
            xmlOnlinePaymentResult = XMLOnlineClient.xmlCheckOnlinePayment(this.crsUrl, crsSessionId, paymentInfo);

        } catch (XMLOnlineException e) {
            e.printStackTrace();
            throw new TransactException(14, e);
        }
        System.err.println("RESULT ");
        System.err.println(xmlOnlinePaymentResult.toString());

        return xmlOnlinePaymentResult;
    }

    // Reads the DSalesInv view by tenant, pos, company and id, with its ecash transactions; read
    // errors are printed and give null.
    private VRDSalesInv readDSalesInv(Connection c, Cache cache, Integer salesInvId) {
        return readDSalesInv(c, cache, salesInvId, true);
    }

    private VRDSalesInv readDSalesInv(Connection c, Cache cache, Integer salesInvId, boolean withEcashTransactions) {
        ReadVRDSalesInv tr = new ReadVRDSalesInv();
        tr.setWithEcashTransactions(withEcashTransactions);
        DSalesInv si = new DSalesInv();
        si.setTenantNo(tenantNo);
        si.setPosCd(posCd);
        si.setCompanyNo(companyNo);
        si.setSalesInvId(salesInvId);
        tr.setKey(si);
        tr.setRow(new DSalesInv());
        tr.setWithEcashTransactions(true);
        try {
            Object r = tr.executeSQL(c, cache);
            if (r == null) {
                return null;
            }
            else {
                return (VRDSalesInv) r;
            }
        } catch (TransactException te) {
            te.printStackTrace();
            return null;
        }
    }

    private VRSalesInv readSalesInv(Connection c, Cache cache, Integer salesInvId) {
        return readSalesInv(c, cache, salesInvId, true);
    }

    // Reads the SalesInv view by tenant, pos, company and id, with its ecash transactions; a
    // missing row or a read error gives null.
    private VRSalesInv readSalesInv(Connection c, Cache cache, Integer salesInvId, boolean withEcashTransactions) {
        ReadVRSalesInv tr = new ReadVRSalesInv();
        tr.setWithEcashTransactions(withEcashTransactions);
        SalesInv si = new SalesInv();
        si.setTenantNo(tenantNo);
        si.setPosCd(posCd);
        si.setCompanyNo(companyNo);
        si.setSalesInvId(salesInvId);
        tr.setWithEcashTransactions(true);
        tr.setKey(si);
        tr.setRow(new SalesInv());
        try {
            Object r = tr.executeSQL(c, cache);
            if (r == null) {
                return null;
            }
            else {
                return (VRSalesInv) r;
            }
        } catch (TransactException te) {
            te.printStackTrace();
            return null;
        }
    }

    // A null attribute or the literal text "null" counts as missing.
    private boolean isAttributeFilled(String attribute) {
        if (attribute == null || attribute.equals("null")) {
            return false;
        } else {
            return true;
        }
    }

    // Delegates to TCreateTodaysDayClosure with the caller's connection and cache, which decides
    // whether a closure is needed.
    public void addTodaysDayClosureIfRequired(Connection connection, Cache cache, Integer tenantNo, String posCd) throws TransactException {
        TCreateTodaysDayClosure createTodaysDayClosure = new TCreateTodaysDayClosure(connection, cache, tenantNo, posCd);
        createTodaysDayClosure.createPosDayClosureIfRequired();
    }

    // Close errors are swallowed so cleanup in a finally block never replaces the exception
    // already being thrown.
    protected void close(PreparedStatement ps) {
        if (ps != null) try {
            ps.close();
        } catch (SQLException ignore) {
        }
    }

    protected void close(ResultSet r) {
        if (r != null) try {
            r.close();
        } catch (SQLException ignore) {
        }
    }

    public Integer getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getPosCd() {
        return posCd;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Session getJsSession() {
        return jsSession;
    }

    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }

    // Returns the result object stored by executeSQL, or null when executeSQL has not run.
    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return returnValue;
    }

    public Integer getDrawerNo() {
        return drawerNo;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public Integer getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public Integer getBusinessunitNo() {
        return businessunitNo;
    }

    public void setBusinessunitNo(Integer businessunitNo) {
        this.businessunitNo = businessunitNo;
    }

    public Integer getNoteId() {
        return noteId;
    }

    public void setNoteId(Integer noteId) {
        this.noteId = noteId;
    }

    public Integer getUsedCreditPoints() {
        return usedCreditPoints;
    }

    public void setUsedCreditPoints(Integer usedCreditPoints) {
        this.usedCreditPoints = usedCreditPoints;
    }

    public Integer getNoteType() {
        return noteType;
    }

    // See the noteType field for the values that pick each path.
    public void setNoteType(Integer noteType) {
        this.noteType = noteType;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    // A true value lets level 3 close a note whose open value is not zero.
    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public Integer getLevel() {
        return level;
    }

    // See the level field for the steps; a null level fails at the start of executeSQL.
    public void setLevel(Integer level) {
        this.level = level;
    }

    public Vector<JSNotePayment> getJsNotePayments() {
        return jsNotePayments;
    }

    public void setJsNotePayments(Vector<JSNotePayment> jsNotePayments) {
        this.jsNotePayments = jsNotePayments;
    }

    public Serializable getReturnValue() {
        return returnValue;
    }

    // Overwritten by executeSQL, which always stores its own result object here.
    public void setReturnValue(Serializable returnValue) {
        this.returnValue = returnValue;
    }

    public JSNotePayment getJsNotePayment() {
        return jsNotePayment;
    }

    public void setJsNotePayment(JSNotePayment jsNotePayment) {
        this.jsNotePayment = jsNotePayment;
    }

    public DSalesInvPayment getdSalesInvPayment() {
        return dSalesInvPayment;
    }

    // executeSQL edits the passed object in place and returns it in the result.
    public void setdSalesInvPayment(DSalesInvPayment dSalesInvPayment) {
        this.dSalesInvPayment = dSalesInvPayment;
    }

    public SalesInvPayment getSalesInvPayment() {
        return salesInvPayment;
    }

    public void setSalesInvPayment(SalesInvPayment salesInvPayment) {
        this.salesInvPayment = salesInvPayment;
    }

    public PosPayment getPosPayment() {
        return posPayment;
    }

    // executeSQL writes tenantNo and posCd into the passed object before reading.
    public void setPosPayment(PosPayment posPayment) {
        this.posPayment = posPayment;
    }

    public String getEmployeeNm() {
        return employeeNm;
    }

    public void setEmployeeNm(String employeeNm) {
        this.employeeNm = employeeNm;
    }

    public Integer getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(Integer employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    @Override
    public void setTrustProvider(ITrustProvider trustProvider) {
        this.trustProvider = trustProvider;
    }

    public Integer getOpenValuePaymentType() {
        return openValuePaymentType;
    }

    public void setOpenValuePaymentType(Integer openValuePaymentType) {
        this.openValuePaymentType = openValuePaymentType;
    }

    public String getCurrencyCd() {
        return currencyCd;
    }

    public void setCurrencyCd(String currencyCd) {
        this.currencyCd = currencyCd;
    }

    public Date getPaymentValueDateTs() {
        return paymentValueDateTs;
    }

    // Also checked against the invoice date and the current time on the SalesInv path.
    public void setPaymentValueDateTs(Date paymentValueDateTs) {
        this.paymentValueDateTs = paymentValueDateTs;
    }

    public VRSalesVoucher getVrSalesVoucher() {
        return vrSalesVoucher;
    }

    // Its isUsed flag refuses voucher payments even when the voucher lookup succeeds.
    public void setVrSalesVoucher(VRSalesVoucher vrSalesVoucher) {
        this.vrSalesVoucher = vrSalesVoucher;
    }

    public String getPayServicePayPath() {
        return payServicePayPath;
    }

    public void setPayServicePayPath(String payServicePayPath) {
        this.payServicePayPath = payServicePayPath;
    }

    public String getPayServiceProtocol() {
        return payServiceProtocol;
    }

    public void setPayServiceProtocol(String payServiceProtocol) {
        this.payServiceProtocol = payServiceProtocol;
    }

    public String getPayServiceHost() {
        return payServiceHost;
    }

    public void setPayServiceHost(String payServiceHost) {
        this.payServiceHost = payServiceHost;
    }

    public int getPayServicePort() {
        return payServicePort;
    }

    // Defaults to 0 when never set, since the field is a primitive int.
    public void setPayServicePort(int payServicePort) {
        this.payServicePort = payServicePort;
    }

    public String getPayServiceUser() {
        return payServiceUser;
    }

    public void setPayServiceUser(String payServiceUser) {
        this.payServiceUser = payServiceUser;
    }

    public String getPayServicePassword() {
        return payServicePassword;
    }

    public void setPayServicePassword(String payServicePassword) {
        this.payServicePassword = payServicePassword;
    }

    public String getEcashTerminalCd() {
        return ecashTerminalCd;
    }

    // Leaving it null books type 4 and 5 payments without calling the pay service.
    public void setEcashTerminalCd(String ecashTerminalCd) {
        this.ecashTerminalCd = ecashTerminalCd;
    }

    public BusinessunitProperty getVoucherOverpayProperty() {
        return voucherOverpayProperty;
    }

    public void setVoucherOverpayProperty(BusinessunitProperty voucherOverpayProperty) {
        this.voucherOverpayProperty = voucherOverpayProperty;
    }

    public String getFastInputExternalCd() {
        return fastInputExternalCd;
    }

    public void setFastInputExternalCd(String fastInputExternalCd) {
        this.fastInputExternalCd = fastInputExternalCd;
    }

    public String getPlanetBaseUrl() {
        return planetBaseUrl;
    }

    public void setPlanetBaseUrl(String planetBaseUrl) {
        this.planetBaseUrl = planetBaseUrl;
    }

    public Integer getPlanetBasePortNo() {
        return planetBasePortNo;
    }

    public void setPlanetBasePortNo(Integer planetBasePortNo) {
        this.planetBasePortNo = planetBasePortNo;
    }

    public Boolean getOnlineFlag() {
        return onlineFlag;
    }

    // A null value is read as false everywhere.
    public void setOnlineFlag(Boolean onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public Boolean getCloseOnCompletelyPayed() {
        return closeOnCompletelyPayed;
    }

    // A null value is read as false.
    public void setCloseOnCompletelyPayed(Boolean closeOnCompletelyPayed) {
        this.closeOnCompletelyPayed = closeOnCompletelyPayed;
    }

    // When null, checkPayment returns null and type 14 payments are refused with noChildData.
    @Override
    public void setCrsProvider(ICrsProvider crsProvider) {
        this.crsProvider = crsProvider;
    }

    public String getCrsUrl() {
        return crsUrl;
    }

    public void setCrsUrl(String crsUrl) {
        this.crsUrl = crsUrl;
    }

    public Integer getCrsClientId() {
        return crsClientId;
    }

    // null or 0 disables the online payment check.
    public void setCrsClientId(Integer crsClientId) {
        this.crsClientId = crsClientId;
    }

    public Integer getCrsSaloonNo() {
        return crsSaloonNo;
    }

    // Values below 1 disable the online payment check.
    public void setCrsSaloonNo(Integer crsSaloonNo) {
        this.crsSaloonNo = crsSaloonNo;
    }
}
