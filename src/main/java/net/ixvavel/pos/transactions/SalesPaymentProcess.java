/*
 * Handles one payment request against a sales note and returns a JSSalesPaymentResult through the
 * responder. execute validates the request fields, may first look up whether a voucher being paid
 * with has already been used, either in local data or through a remote web client, and then builds
 * a TSalesPaymentProcess agent from responder properties, session data and the request. It runs
 * that agent and turns the returned note and its payments into client rows with running open
 * amounts, cancel flags and currency data. level chooses among read, check, add, delete and
 * finish; noteType 0 uses direct sales invoice payments and values above 0 use sales invoice and
 * pos payments.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.beans.BSalesPaymentResult;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;
import de.mibetix.pos.db.transactions.TReadExternalVoucherUseByVoucherCd;
import de.mibetix.pos.db.transactions.TSalesPaymentProcess;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;

import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSNotePayment;
import net.mibetix.pos.beans.JSSalesPaymentResult;
import net.mibetix.pos.beans.JSSalesVoucherWithUse;
import net.mibetix.pos.beans.VRSalesVoucher;

/**
 * execute reads the request fields set through the setters below. The only field it writes is
 * level, which it defaults when null; it also converts the incoming jsNotePayment's strings to
 * numbers in place.
 */
public class SalesPaymentProcess implements IJsonTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * payment is going to be deleted
     */
    public static final int LEVEL_DELETE = -1;

    /**
     * payment is fetched for reading only
     */
    public static final int LEVEL_READ = 0;

   /**
    * payment is read and after this  checks should be maded
    */    
    public static final int LEVEL_CHECK_PAYMENT = 1;
    
    /**
     * payment is read and is going to be added to sales_inv_payments
     */
    public static final int LEVEL_ADD_PAYMENT = 2;  
    
    /**
     * payment is read and the payment process should be finished
     */
    public static final int LEVEL_FINISH_PAYMENT_PROCESS = 3;            
    
  
    
    
    private String sessionHash;
    /**
     * Identifies the note to work on. When null, execute sets the error flag and skips the agent
     * call entirely.
     */
    private Integer noteId;
    /**
     * 0 selects the direct sales invoice path and any value above 0 selects the sales invoice
     * path. execute calls intValue on it without a null check, so a null value ends in execute's
     * generic exception branch.
     */
    private Integer noteType;
    private Boolean confirmed;
    /**
     * One of the LEVEL_ constants. execute replaces null with LEVEL_READ before any helper calls
     * intValue on it.
     */
    private Integer level;
    /**
     * The payment sent by the client. checkjsNotePayment requires it for the check, add and delete
     * levels; read and finish requests may leave it null.
     */
    private JSNotePayment jsNotePayment;
    private String cancelReason;
    /**
     * Forwarded to the agent. It is also the second choice for the returned value date, used when
     * the agent reports none.
     */
    private Date paymentValueDateTs;
    private Integer openValuePaymentType;
    private Boolean onlineFlag;
    /**
     * When true, canSalesInvBeClosed answers false whatever the payment state; null counts as
     * false.
     */
    private Boolean ignoreDirectSalesInvClose;
    private Boolean closeOnCompletelyPayed;
  

    public boolean requiresSession() {
        return true;
    }

    /**
     * Runs the steps in a fixed order: default level, validate, look up voucher use, read
     * business-unit settings, fill the agent, read currency, attach the payment, run the agent,
     * then map its result into rows. Exceptions thrown inside the main try block become result
     * flags and messages, and the result is sent in every such case. Code before that block,
     * namely checkjsNotePayment, is outside the try.
     */
    @Override
    public void execute(Session session, final IResponder response) throws Exception {
        // Starts out error-free; only a missing noteId or a non-TransactException failure sets
        // error to true.
        JSSalesPaymentResult jsResult = new JSSalesPaymentResult();
        jsResult.setError(new Boolean(false));


        // Must run first because checkjsNotePayment, the voucher lookup and canSalesInvBeClosed
        // all call level.intValue().
        if (this.level == null) {
            this.level = new Integer(SalesPaymentProcess.LEVEL_READ);
        }

        if (this.noteId == null) {
            jsResult.setError(new Boolean(true));
        }

        jsResult = checkjsNotePayment(jsNotePayment, jsResult);

        try {
            if (!jsResult.getError()) {
                // Returns null unless the level is check or add and the payment is type 2 with
                // direction 1. The agent then receives null and gets no voucher state.
                VRSalesVoucher vrSalesVoucher = getVoucherInfoFromPlanetForVoucherPaymentFromOtherPos (response,response.getIntProperty("tenant-no", 0)) ;
                BusinessunitProperty disableEcPAymentOverpay = null;
                BusinessunitProperty voucherOverpayProperty = null;
                String crsUrl = null; 
                Integer crsClientId = null; 
                Integer crsSaloonNo = null; 
                // All five business-unit settings stay null when the responder offers no rating
                // engine, or when it offers one whose engine is null. The agent is then filled
                // with those nulls.
                if (response instanceof IRatingEngineProvider){
                    PosRatingEngine ratingEngine = ((IRatingEngineProvider )response).getRatingEngine();
                    if (ratingEngine != null){
                        voucherOverpayProperty = ratingEngine.getBusinessunitProperty("Enable_Voucher_For_Voucher_Overpay");
                        disableEcPAymentOverpay = ratingEngine.getBusinessunitProperty("Disable_Ec_Payment_Overpay") ; 
                        BusinessunitProperty bUProp = ratingEngine.getBusinessunitProperty("CRS_Direct_Url");
                        crsUrl = bUProp == null ? null : bUProp.getPropertyValue();
                        bUProp = ratingEngine.getBusinessunitProperty("CRS_Client_Id");
                        // A non-numeric value such as "abc", or a present property with a null
                        // value, makes Integer.valueOf throw. The exception is swallowed and
                        // crsClientId stays null.
                        try {
                            crsClientId =  bUProp == null ? null : Integer.valueOf(bUProp.getPropertyValue());
                        }
                        catch (Exception e) {
                        }
                        bUProp = ratingEngine.getBusinessunitProperty("CRS_Saloon_No");
                        try {
                            // Same pattern as the client id: an unparsable saloon number leaves
                            // crsSaloonNo null rather than failing the request.
                            crsSaloonNo =  bUProp == null ? null : Integer.valueOf(bUProp.getPropertyValue());
                        }
                        catch (Exception e) {
                        }
                    }
                }

                // Numeric responder properties default to 0 here; the pay service port defaults to
                // 8080 and the planet port defaults to 80. The drawer number and the employee come
                // from the session, not from the request.
                TSalesPaymentProcess paymentP = new TSalesPaymentProcess();
                paymentP.setTenantNo(response.getIntProperty("tenant-no", 0));
                paymentP.setPosCd(response.getProperty("pos-cd"));
                paymentP.setCompanyNo(response.getIntProperty("company-no", 0));
                paymentP.setDepartmentNo(response.getIntProperty("department-no", 0));
                paymentP.setBusinessunitNo(response.getIntProperty("businessunit-no", 0));
                paymentP.setDrawerNo(session.getDrawerNo());
                paymentP.setVoucherOverpayProperty(voucherOverpayProperty) ;
                paymentP.setDisableEcPaymentOverpay(disableEcPAymentOverpay ) ; 
                paymentP.setCancelReason(this.cancelReason);
                paymentP.setConfirmed(this.confirmed);
                paymentP.setEmployeeNm(session.getEmployeeNm());
                paymentP.setEmployeeNo(session.getEmployeeId());
                paymentP.setPaymentValueDateTs(this.paymentValueDateTs);
                paymentP.setPayServiceProtocol(response.getProperty("pay-service-protocol"));
                paymentP.setPayServiceHost(response.getProperty("pay-service-host"));
                paymentP.setPayServicePort(response.getIntProperty("pay-service-port", 8080));
                paymentP.setPayServicePayPath(response.getProperty("pay-service-transact-path"));
                paymentP.setPayServiceUser(response.getProperty("pay-service-user"));
                paymentP.setPayServicePassword(response.getProperty("pay-service-password"));
                paymentP.setCloseOnCompletelyPayed(this.closeOnCompletelyPayed);
                paymentP.setPlanetBaseUrl(response.getProperty("planet_base_url"));  
                paymentP.setPlanetBasePortNo(response.getIntProperty("planet_port", 80));
                paymentP.setOnlineFlag(this.onlineFlag);
                paymentP.setVrSalesVoucher(vrSalesVoucher);
                paymentP.setCrsUrl(crsUrl);
                paymentP.setCrsClientId(crsClientId);
                paymentP.setCrsSaloonNo(crsSaloonNo);

                // Read once before the agent runs so that every payment row below can be stamped
                // with the same currency. When it is null, the currency fields are left unset on
                // the result and on each row.
                final Currency departmentCurrency = readDepartmentCurrency(response);
                if (departmentCurrency != null) {
                    paymentP.setCurrencyCd(departmentCurrency.getCurrencyCd());
                    jsResult.setCurrencyCd(departmentCurrency.getCurrencyCd());
                    jsResult.setCurrencyNm(departmentCurrency.getCurrencyNm());
                    jsResult.setCurrencySymbol(departmentCurrency.getCurrencySymbol());

                }


                // Provisionally true. A ParseException while preparing the payment sets it back to
                // false and keeps the agent from running.
                jsResult.setOkayable(new Boolean(true));
                jsResult.setLevel(this.level);
                // if json payment type is notpayment we pass this
                // to persistence-layer
                // TODO convert boolean along serverside
                // TODO check okayability along serverside
                try {
                    // Direct path: on deletion, the payment is passed to the agent only when
                    // notePaymentType is 0, so any other type reaches the agent with no payment
                    // object. For the other levels it is always passed as a DSalesInvPayment,
                    // together with the fast-input code and the e-cash terminal code.
                    if (this.noteType.intValue() == 0) {
                        if (this.jsNotePayment != null) {
                            this.jsNotePayment.stringValuesToDouble();

                            if (this.level.intValue() == LEVEL_DELETE) {
                                if (this.jsNotePayment.getNotePaymentType().intValue() == 0) {
                                    paymentP.setdSalesInvPayment(this.jsNotePayment.getAsDSalesInvPayment());
                                }

                            } else {
                                paymentP.setdSalesInvPayment(this.jsNotePayment.getAsDSalesInvPayment());
                                paymentP.setFastInputExternalCd(this.jsNotePayment.getFastInputExternalCd());
                                paymentP.setEcashTerminalCd(this.jsNotePayment.getEcashTerminalCd());

                            }

                        }
                    } else {

                        if (this.jsNotePayment != null) {
                            this.jsNotePayment.stringValuesToDouble();

                            // Deletion on the sales invoice path: notePaymentType 2 is passed as a
                            // PosPayment and 1 as a SalesInvPayment; any other type passes
                            // neither.
                            if (this.level.intValue() == LEVEL_DELETE) {
                                if (this.jsNotePayment.getNotePaymentType().intValue() == 2) {
                                    paymentP.setPosPayment(this.jsNotePayment.getAsPosPayment());
                                } else if (this.jsNotePayment.getNotePaymentType().intValue() == 1) {
                                    paymentP.setSalesInvPayment(this.jsNotePayment.getAsSalesInvPayment());
                                }

                            } else {

                                // Outside deletion, the payment always goes to the agent as a
                                // SalesInvPayment, whatever its notePaymentType.
                                paymentP.setFastInputExternalCd(this.jsNotePayment.getFastInputExternalCd());                                
                                paymentP.setSalesInvPayment(this.jsNotePayment.getAsSalesInvPayment());
                                paymentP.setEcashTerminalCd(this.jsNotePayment.getEcashTerminalCd());                                

                            }
                        }

                    }

                } catch (ParseException ex) {
                    // Marks the request as not okayable with message code noValidPayment, so the
                    // agent is never called.
                    ex.printStackTrace();
                    // kein gültiger Wert für Zahlung
                    jsResult.setOkayable(new Boolean(false));
                    jsResult.setMessageCd("noValidPayment");
                }

                // okayable is set to false before the agent call so that, if executeAgent throws,
                // the result stays not okayable. It only becomes true again from the agent's own
                // okayable value, with null counting as false.
                if (jsResult.getOkayable()) {
                    // falls das ganze geklappt hat, dann wird unten
                    // auf true gesetzt
                    jsResult.setOkayable(new Boolean(false));


                    paymentP.setJsSession(session);
                    paymentP.setLevel(this.level);
                    paymentP.setNoteId(this.noteId);
                    paymentP.setNoteType(this.noteType);
                    BSalesPaymentResult result = (BSalesPaymentResult) response.executeAgent(paymentP);


                    jsResult.setSalesInvId(result.getSalesInvId());

                    jsResult.setNoteType(this.noteType);
                    jsResult.setNoteId(this.noteId);
                    // hasPointCard decides below whether each row carries the current credit
                    // points; null is treated as false there.
                    jsResult.setHasPointCard(result.getHasPointCard());

                    // it is important to set OKABLE
                    // TODO : getting "Okayable" is boolean from
                    // persistence layer is
                    // also important
                    jsResult.setOkayable(Utils.coalesce(result.getOkayable(), new Boolean(false)));
                    jsResult.setMessageCd(result.getMessageCd());
                    jsResult.setSalesCreditPoints(result.getSalesCreditPoints());

                    jsResult.setSalesCreditPointValue(result.getSalesCreditPointValue());
                    jsResult.setDoConfirm(result.getDoConfirm());
                    jsResult.setEcashResultType(result.getEcashResultType());
                    jsResult.setCurrentSalesVoucherCardValue(result.getCurrentSalesVoucherCardValue());
                    jsResult.setNewCurrentSalesVoucherCardValue(result.getNewCurrentSalesVoucherCardValue());

                    // One calculator is shared by all loops. It turns the open amount before a
                    // payment into the open amount after it.
                    final SalesPaymentCalculation spc = new SalesPaymentCalculation();

                    // Direct path mapping runs only when the agent returned a direct sales
                    // invoice; otherwise no rows, open value or change are filled.
                    if (this.noteType.intValue() == 0 && result.getVrDSalesInv() != null) {
                        // The running open amount starts at the invoice gross total, with null
                        // taken as 0.
                        Double totalToPay = Utils.coalesce(
                                result.getVrDSalesInv().getDSalesInv().getTotalGrossPrice(),
                                new Double(0D)
                                );

                        // Each row's openPayment is the amount still open before that row is
                        // applied. The values therefore depend on the order in which the map
                        // yields its keys.
                        for (final Integer key : result.getVrDSalesInv().getDSalesInvPayments().keySet()) {
                            final DSalesInvPayment dsip = result.getVrDSalesInv().getDSalesInvPayments()
                                    .get(key);

                            if (dsip.getPaymentDirection().intValue() == 2) {
                                if (dsip.getPaymentType().intValue() == 2) {

                                }

                            }

                            // TODO puzzle voucher cd_info into
                            // jsnotepayment?
                            final JSNotePayment jsNotePayment = JSNotePayment.dSalesInvPaymentToJSNotePayment(dsip);

                            // Every row receives the same note-level credit points, not a
                            // per-payment value.
                            if (Utils.coalesce(jsResult.getHasPointCard(), new Boolean(false))) {
                                jsNotePayment.setCurrentPoints(result.getSalesCreditPoints());
                            }

                            // Set before doubleValuesToString so that the string form sent to the
                            // client includes the open amount.
                            jsNotePayment.setOpenPayment(totalToPay);
                            jsNotePayment.doubleValuesToString();
                            // if department has a principal currency and
                            // the currency is not empty
                            // then it will be returned
                            // there is no need to checking the values for
                            // not putting them into the payment-object
                            if (departmentCurrency != null) {

                                jsNotePayment.setCurrencyCd(departmentCurrency.getCurrencyCd());
                                jsNotePayment.setCurrencyNm(departmentCurrency.getCurrencyNm());
                                jsNotePayment.setCurrencySymbol(departmentCurrency.getCurrencySymbol());

                            }

                            // Payment types 4 and 5, which canSalesInvBeClosed treats as e-cash,
                            // get their terminal transaction data looked up by sales invoice
                            // payment id.
                            if (dsip.getPaymentType().intValue() == 5
                                    || dsip.getPaymentType().intValue() == 4) {
                                jsNotePayment.setEcashTransactionValues(result.getVrDSalesInv().getEcashTransaction(
                                        dsip.getSalesInvPaymentId()));
                            }

                            jsResult.addPayment(jsNotePayment);
                            // The returned total becomes the next row's openPayment. The last
                            // argument is true when the payment carries credit points.
                            totalToPay = spc.getNextTotalPayment(totalToPay, dsip.getPaymentDirection(),
                                    dsip.getPaymentType(), dsip.getPayment(), dsip.getPaymentChange(), result
                                    .getVrDSalesInv().getDSalesInv().getSalesInvType(), !Utils.isEmptyOrNull(dsip.getSalesCreditPoints()));

                        }

                        // The reported open value comes from the agent's calculation result, not
                        // from the loop's running total. Change is computed from the whole
                        // invoice.
                        jsResult.setOpenValue(result.getPaymentCalcResult().getOpenValue());
                        jsResult.setChangeValue(spc.getPaymentChange(result.getVrDSalesInv()));
                        jsResult.setLevel(result.getLevel());

                        // A payment created or changed by this call is returned separately as
                        // newJsNotePayment, in string form.
                        if (result.getdSalesInvPayment() != null) {

                            jsResult.setNewJsNotePayment(JSNotePayment.dSalesInvPaymentToJSNotePayment(result
                                    .getdSalesInvPayment()));

                            jsResult.getNewJsNotePayment().doubleValuesToString();

                        }

                    }
                    // Sales invoice path; it runs only when noteType is above 0 and the agent
                    // returned a sales invoice. A negative noteType fills neither path.
                    if (this.noteType.intValue() > 0 && result.getVrSalesInv() != null) {
                        // Value date priority: the agent's date, then the request's date, then a
                        // default. The default is the current time for noteType 1 and the invoice
                        // timestamp plus 60 * 1000 ms for other types; for example, an invoice at
                        // 10:00:00 gets 10:01:00.
                        if (result.getPaymentValueDateTs() == null){
                            if (this.paymentValueDateTs == null) {
                                if (this.noteType.intValue() == 1) {
                                    jsResult.setPaymentValueDateTs(new Date());
                                }
                                else {
                                    jsResult.setPaymentValueDateTs( DateUtils.addMillis(result.getVrSalesInv().getSalesInv().getSalesInvTs(), 60 * 1000));

                                }
                            }
                            else {
                                jsResult.setPaymentValueDateTs(this.paymentValueDateTs);
                            }
                        }
                        else {
                            jsResult.setPaymentValueDateTs(result.getPaymentValueDateTs());
                        }

                        // Collects a key "drawer;session;payment" for every pos payment that
                        // another pos payment cancels. For example, a storno pointing at drawer 3,
                        // session 17, payment 42 records "3;17;42".
                        Hashtable<String, Integer> canceledPosPayments = new Hashtable<String, Integer>();
                        for (final String key : result.getVrSalesInv().getPosPayments().keySet()) {
                            final PosPayment dsip = result.getVrSalesInv().getPosPayments().get(key);
                            if (dsip.getCancelForPosPaymentId() != null) {
                                String cancelKey = dsip.getCancelForDrawerNo() + ";" + dsip.getCancelForPosSessionId() + ";" + dsip.getCancelForPosPaymentId();
                                canceledPosPayments.put(cancelKey, new Integer(1));
                            }

                        }
                        // The running open amount starts at the sales invoice gross total, null
                        // taken as 0. It carries on from the pos payment loop into the sales
                        // invoice payment loop.
                        Double totalToPay = Utils.coalesce(
                                result.getVrSalesInv().getSalesInv().getTotalGrossPrice(),
                                new Double(0D)
                                );

                        for (final String key : result.getVrSalesInv().getPosPayments().keySet()) {
                            final PosPayment dsip = result.getVrSalesInv().getPosPayments().get(key);

                            String cancelKey = dsip.getDrawerNo() + ";" + dsip.getPosSessionId() + ";" + dsip.getPosPaymentId();

                            if (dsip.getPaymentDirection().intValue() == 2) {
                                if (dsip.getPaymentType().intValue() == 2
                                        || dsip.getPaymentType().intValue() == 12) {
                                    if (dsip.getCancelForPosPaymentId() != null) {
                                    }
                                }
                            }

                            final JSNotePayment jsNotePayment = JSNotePayment.posPaymentToJSNotePayment(dsip);
                            if (Utils.coalesce(jsResult.getHasPointCard(), new Boolean(false))) {
                                jsNotePayment.setCurrentPoints(result.getSalesCreditPoints());
                            }

                            jsNotePayment.setOpenPayment(totalToPay);
                            jsNotePayment.doubleValuesToString();
                            // A payment that a storno points at is shown as canceled and can no
                            // longer be cancelled.
                            if (canceledPosPayments.containsKey(cancelKey)) {
                                jsNotePayment.setCancelable(new Boolean (false));
                                jsNotePayment.setIsCanceled (new Boolean(true)) ;

                            }
                            // The storno itself is flagged as such and also cannot be cancelled.
                            if (dsip.getCancelForPosPaymentId() != null) {
                                jsNotePayment.setCancelable(new Boolean (false));
                                jsNotePayment.setIsStorno(new Boolean(true)) ;
                            }

                            // Outgoing payments (direction 2) of type 2 or 12 are never offered
                            // for cancellation.
                            if (dsip.getPaymentDirection().intValue() == 2) {
                                if (dsip.getPaymentType().intValue() == 2
                                        || dsip.getPaymentType().intValue() == 12) {
                                    jsNotePayment.setCancelable (new Boolean(false));

                                }

                            }
                            // if department has a principal currency and
                            // the currency is not empty
                            // then it will be returned
                            // there is no need to checking the values for
                            // not putting them into the payment-object
                            if (departmentCurrency != null) {

                                jsNotePayment.setCurrencyCd(departmentCurrency.getCurrencyCd());
                                jsNotePayment.setCurrencyNm(departmentCurrency.getCurrencyNm());
                                jsNotePayment.setCurrencySymbol(departmentCurrency.getCurrencySymbol());

                            }

                            // For pos payments, e-cash data is looked up by pos payment id with
                            // getEcashTransactionForPayment, unlike the sales invoice payment
                            // lookup.
                            if (dsip.getPaymentType().intValue() == 5
                                    || dsip.getPaymentType().intValue() == 4) {
                                jsNotePayment.setEcashTransactionValues(result.getVrSalesInv().getEcashTransactionForPayment(
                                        dsip.getPosPaymentId()));
                            }

                            jsResult.addPayment(jsNotePayment);

                            // Reassigned so that the next pos payment, and after that the first
                            // sales invoice payment, start from this reduced open amount.
                            totalToPay = spc.getNextTotalPayment(
                                    totalToPay, dsip.getPaymentDirection(),  
                                    dsip.getPaymentType(), 
                                    dsip.getPayment(), 
                                    dsip.getPaymentChange(), 
                                    result.getVrSalesInv().getSalesInv().getSalesInvType(), 
                                    Utils.isEmptyOrNull(dsip.getSalesCreditPoints()));

                        }

                        // Sales invoice payments are appended after all pos payments, and their
                        // openPayment continues from where the pos payment loop left off.
                        for (final Integer key : result.getVrSalesInv().getSalesInvPayments().keySet()) {
                            final SalesInvPayment dsip = result.getVrSalesInv().getSalesInvPayments()
                                    .get(key);

                            // TODO puzzle voucher cd_info into
                            // jsnotepayment?
                            final JSNotePayment jsNotePayment = JSNotePayment.salesInvPaymentToJSNotePayment(dsip);
                            if (Utils.coalesce(jsResult.getHasPointCard(), new Boolean(false))) {
                                jsNotePayment.setCurrentPoints(result.getSalesCreditPoints());
                            }

                            jsNotePayment.setOpenPayment(totalToPay);
                            jsNotePayment.doubleValuesToString();
                            // if department has a principal currency and
                            // the currency is not empty
                            // then it will be returned
                            // there is no need to checking the values for
                            // not putting them into the payment-object
                            if (departmentCurrency != null) {

                                jsNotePayment.setCurrencyCd(departmentCurrency.getCurrencyCd());
                                jsNotePayment.setCurrencyNm(departmentCurrency.getCurrencyNm());
                                jsNotePayment.setCurrencySymbol(departmentCurrency.getCurrencySymbol());

                            }

                            if (dsip.getPaymentType().intValue() == 5
                                    || dsip.getPaymentType().intValue() == 4) {
                                jsNotePayment.setEcashTransactionValues(result.getVrSalesInv().getEcashTransaction(
                                        dsip.getSalesInvPaymentId()));
                            }

                            jsResult.addPayment(jsNotePayment);

                            totalToPay = spc.getNextTotalPayment(
                                    totalToPay, dsip.getPaymentDirection(),  
                                    dsip.getPaymentType(), 
                                    dsip.getPayment(), 
                                    dsip.getPaymentChange(), 
                                    result.getVrSalesInv().getSalesInv().getSalesInvType(), 
                                    Utils.isEmptyOrNull(dsip.getSalesCreditPoints()));

                        }

                        // As on the direct path, the open value comes from the agent, and the
                        // level returned is the agent's.
                        jsResult.setOpenValue(result.getPaymentCalcResult().getOpenValue());
                        jsResult.setChangeValue(spc.getPaymentChange(result.getVrSalesInv()));
                        jsResult.setLevel(result.getLevel());

                        // Returns the payment produced by this call as newJsNotePayment, converted
                        // to strings.
                        if (result.getSalesInvPayment() != null) {
                            jsResult.setNewJsNotePayment(JSNotePayment.salesInvPaymentToJSNotePayment(result
                                    .getSalesInvPayment()));

                            jsResult.getNewJsNotePayment().doubleValuesToString();
                        }


                    }
                }

            }

            // A negative open value, for example -5.0 after overpaying, asks the client to open
            // the cash voucher dialog. A null open value counts as 0, so no dialog opens.
            if (Utils.coalesce(jsResult.getOpenValue(),new Double(0)) <0D) {
                jsResult.setOpenCashVoucherDialog(new Boolean (true)) ;
            }
            // Must follow the dialog flag, because canSalesInvBeClosed returns false whenever that
            // flag is set.
            jsResult.setCanBeClosedDirectly(new Boolean(canSalesInvBeClosed(jsResult)));
        } catch (final TransactException ex) {
            ex.printStackTrace();
            jsResult.setError(false);
            jsResult.setOkayable(false);
            System.err.println("####################################" + ex.getMessage());
            jsResult.setMessageCd(ex.getMessage());
        } catch (final Exception ex) {
            // Any other exception, including a NullPointerException from missing input, sets error
            // to true with a fixed error message.
            ex.printStackTrace();
            jsResult.setError(true);
            jsResult.setOkayable(false);
            jsResult.setErrorMessage("Es ist ein Fehler aufgetreten.");

        }


        // Converts the result's numbers into their string fields just before sending, after every
        // value above has been set.
        jsResult.doubleValuesToString();

        response.respond(jsResult);

    }

    /**
     * Returns true only when every condition holds: level is add, no cash voucher dialog is open,
     * the client allows closing, there is no e-cash payment with a terminal code, noteType is 0,
     * no confirmation is pending, the open value is null or exactly 0, and the result is okayable.
     * For example, an add on a direct note with cash and open value 0.0 returns true, while an
     * open value of 0.01 returns false.
     */
    private boolean canSalesInvBeClosed(JSSalesPaymentResult jsResult) {

        // if it is not last value, NO
        if (this.level.intValue() != SalesPaymentProcess.LEVEL_ADD_PAYMENT) {
            return false;
        }

        // if a dialog needs to be open, NO
        if (Utils.coalesce(jsResult.getOpenCashVoucherDialog(), new Boolean(false)) ) {
            return false;
        }

        // not allowed by client, NO
        if (Utils.coalesce(this.ignoreDirectSalesInvClose, new Boolean(false))) {
            return false;

        }

        // if its ecash payment, no
        if (jsNotePayment != null) {
            // Only e-cash payments sent with a terminal code block closing; types 4 or 5 without a
            // terminal code fall through to the remaining checks.
            if (jsNotePayment.getPaymentType().intValue() == 4
                    || jsNotePayment.getPaymentType().intValue() == 5) {
                if (!Utils.isEmptyOrNull(jsNotePayment.getEcashTerminalCd())) {
                    return false;

                }

            }

        }
        
        // Only direct notes (noteType 0) can be closed directly.
        if (noteType.intValue() != 0) {
            return false;
        }

        if (Utils.coalesce(jsResult.getDoConfirm(), new Boolean(false))) {
            return false;

        }

        // Any nonzero open value, whether overpaid or underpaid, blocks closing; a null open value
        // does not.
        if (
                (jsResult.getOpenValue() != null && (jsResult.getOpenValue() < 0 || jsResult.getOpenValue() > 0))

        ) {
            return false;

        }

        if (!Utils.coalesce(jsResult.getOkayable(), new Boolean(false))) {
            return false;

        }

        return true;

    }

    /**
     * read the currency of the department
     * 
     * @param response
     * @return the currency if found, null if nothing found
     */
    private Currency readDepartmentCurrency(IResponder response) {
        // Defaults here are 1, while execute uses 0 for the same properties. A TransactException
        // yields null, meaning no currency; a result of another type would throw
        // ClassCastException into execute's generic catch.
        TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
        tr.setTenantNo(response.getIntProperty("tenant-no", 1));
        tr.setCompanyNo(response.getIntProperty("company-no", 1));
        tr.setDepartmentNo(response.getIntProperty("department-no", 1));
        try {
            Object r = response.executeAgent(tr);
            if (r == null) {
                return null;
            } else {

                Currency currency = (Currency) r;
                return currency;

            }

        } catch (TransactException e1) {
            e1.printStackTrace();
            return null;
        }

    }

    /**
     * raw check of the jsnotepayment whether the basics exist, to avoid
     * digging deep into wrong data on the server
     * 
     * @param jsNotePayment
     * @param jsResult
     * @return
     */
    private JSSalesPaymentResult checkjsNotePayment(JSNotePayment jsNotePayment,
            JSSalesPaymentResult jsResult) {
        // Checks run only for the check, add and delete levels; read and finish requests pass
        // through untouched.
        System.err.println("INFO");
        if (isCheckPayment(this.level)
                || isAddPayment(this.level)
                || isDeletion(this.level)) {

            // 'null' means nothing was fetched by client
            if (!checkJsNotePaymentExists(jsNotePayment)) {
                jsResult.setErrorMessage("noPayment");
                return jsResult;

            }

            // check if notpayment types is given for deletion
            if (isDeletion(this.level) && jsNotePayment.getNotePaymentType() == null) {
                jsResult.setErrorMessage("noNotePaymentType");

            }
            
            // can not be "online-payment", they can not be deleted
            if (isDeletion(this.level) && jsNotePayment.getNotePaymentType() != null ) {
                if (jsNotePayment.getPaymentType().intValue() == 14) {
                    jsResult.setErrorMessage("Online-Zahlungen k&ouml;nnen nicht gel&ouml;scht werden.");
                }

            }
        }
        return jsResult;
    }

    /**
     * Null is the only case treated as missing; an empty payment object passes.
     */
    private Boolean checkJsNotePaymentExists(JSNotePayment jsNotePayment) {
        if (jsNotePayment == null) {
            return false;

        }

        return true;

    }
    /**
     * read sales voucher info
     * 
     * @param response
     * @param tenantNo
     * @return
     * @throws TransactException
     */
    private VRSalesVoucher getVoucherInfoFromPlanetForVoucherPaymentFromOtherPos(IResponder response,
            Integer tenantNo) throws TransactException {

        // Looks up a voucher only for check and add requests that pay in with a voucher, meaning
        // payment type 2 and direction 1. All other requests return null.
        VRSalesVoucher voucher = null;
        if (  ( this.level.intValue() == LEVEL_CHECK_PAYMENT || this.level.intValue() == LEVEL_ADD_PAYMENT ) && this.jsNotePayment != null ) {
            if(this.jsNotePayment.getPaymentType().intValue() == 2
                    && this.jsNotePayment.getPaymentDirection().intValue() == 1) {
                // Falls back to the local lookup when has-planet is false, when onlineFlag is not
                // true, or when planet_base_url is blank. For example, has-planet true with
                // onlineFlag null still reads locally.
                if (!response.getProperty("has-planet", Boolean.valueOf(false)) || !Utils.coalesce(this.onlineFlag, new Boolean(false)) || response.getProperty("planet_base_url","").trim().isEmpty() ){
                    voucher =  checkForExternalVoucherUse (response,tenantNo, this.jsNotePayment.getPaymentRef()) ;
                }
                else {
                    voucher = getVoucherInfoFromPlanetFromOtherPos (response,tenantNo, this.jsNotePayment.getPaymentRef()) ;
                }
            }
        }
        return voucher ;

    }


    /**
     * Local lookup by voucher code. Any non-null record marks the voucher as used, with only its
     * code set. A TransactException is printed and treated the same as finding nothing, which
     * returns null.
     */
    private VRSalesVoucher checkForExternalVoucherUse (IResponder response,Integer tenantNo, String paymentRef) {

        VRSalesVoucher vrSalesVoucher = null;
        TReadExternalVoucherUseByVoucherCd tr = new TReadExternalVoucherUseByVoucherCd() ;
        tr.setTenantNo(tenantNo) ;
        tr.setExternalVoucherCd(paymentRef) ;
        tr.setIsPlanet (false) ;
        Serializable externalVoucherUse = null;
        try {
            externalVoucherUse = response.executeAgent(tr);
        } catch (TransactException e) {
            e.printStackTrace();
        } 
        if (externalVoucherUse != null) {
            vrSalesVoucher = new VRSalesVoucher() ;
            vrSalesVoucher.setSalesVoucherCd(paymentRef);
            vrSalesVoucher.setIsUsed(new Boolean (true));
        }
        return vrSalesVoucher;
    }

    /**
     * read sales voucher info
     * 
     * @param response
     * @param tenantNo
     * @return
     * @throws TransactException
     */
    private VRSalesVoucher getVoucherInfoFromPlanetFromOtherPos(IResponder response,
            Integer tenantNo, String paymentRef) throws TransactException {
        // Remote lookup through the web client built from the responder. A null answer returns
        // null, and so does a network or URL failure, which is printed and swallowed.
        VRSalesVoucher vrSalesVoucher = null;
        try {
            PosWebClient posWebClient = new PosWebClient(response);
            JSSalesVoucherWithUse voucherWithUse = posWebClient.getVoucherValueAndState(
                    tenantNo,
                    paymentRef
                    );

            if (voucherWithUse != null) {
                vrSalesVoucher = new VRSalesVoucher();
                vrSalesVoucher.setSalesVoucherCd(paymentRef);
                // An external use record alone marks the voucher as used, independent of the
                // latest voucher state below.
                if (voucherWithUse.getExternalVoucherUse () != null) {
                    vrSalesVoucher.setIsUsed(new Boolean (true)) ;
                }
                if (voucherWithUse.getLatestSalesVoucherUse () != null) {
                    try {
                        // States 3, 4 and 6 mark the voucher as used; states 1 and 5 attach the
                        // voucher details; any other state leaves only the code. A failure here,
                        // including a null state that cannot be unboxed, becomes TransactException
                        // 14, which execute reports through messageCd.
                        int lastVoucherState = voucherWithUse.getLatestSalesVoucherUse ().getVoucherState() ;
                        if (lastVoucherState == 3 || lastVoucherState == 4 || lastVoucherState == 6) {
                            vrSalesVoucher.setIsUsed(new Boolean (true)) ;
                        }
                        else if (lastVoucherState == 1 || lastVoucherState == 5){
                            vrSalesVoucher.setSalesVoucher((voucherWithUse.toSalesVoucher())); ;
                        }
                    } catch (Exception e) {
                        throw new TransactException(14, e);
                    }
                }

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return vrSalesVoucher;
    }

    private Boolean isDeletion(Integer level) {
        if (level.intValue() == SalesPaymentProcess.LEVEL_DELETE) {
            return true;
        }
        return false;
    }

    private Boolean isCheckPayment(Integer level) {
        if (level.intValue() == SalesPaymentProcess.LEVEL_CHECK_PAYMENT) {
            return true;
        }
        return false;
    }

    private Boolean isAddPayment(Integer level) {
        if (level.intValue() == SalesPaymentProcess.LEVEL_ADD_PAYMENT) {
            return true;
        }
        return false;
    }

    /**
     * Plain field accessors with no checks; execute reads the fields exactly as they were set.
     */
    public String getSessionHash() {
        return sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    public Integer getNoteId() {
        return noteId;
    }

    public void setNoteId(Integer noteId) {
        this.noteId = noteId;
    }

    public Integer getNoteType() {
        return noteType;
    }

    public void setNoteType(Integer noteType) {
        this.noteType = noteType;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public JSNotePayment getJsNotePayment() {
        return jsNotePayment;
    }

    public void setJsNotePayment(JSNotePayment jsNotePayment) {
        this.jsNotePayment = jsNotePayment;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Integer getOpenValuePaymentType() {
        return openValuePaymentType;
    }

    public void setOpenValuePaymentType(Integer openValuePaymentType) {
        this.openValuePaymentType = openValuePaymentType;
    }

    public Date getPaymentValueDateTs() {
        return paymentValueDateTs;
    }

    public void setPaymentValueDateTs(Date paymentValueDateTs) {
        this.paymentValueDateTs = paymentValueDateTs;
    }

    public Boolean getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(Boolean onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public Boolean getCloseOnCompletelyPayed() {
        return closeOnCompletelyPayed;
    }

    public void setCloseOnCompletelyPayed(Boolean closeOnCompletelyPayed) {
        this.closeOnCompletelyPayed = closeOnCompletelyPayed;
    }

}
