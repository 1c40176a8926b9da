/*
 * Accumulates per-day payment totals for a point of sale from single PosPayment records and from
 * other PosPaymentStatistic instances. add(PosPayment, ...) sorts each payment by its numeric
 * payment type and direction into the day* running totals. For type 1 payments it also fills
 * per-drawer sub-maps. It then always passes the payment to handleVouchers, which books
 * voucher-like types into voucherStat under a resolved account code. addVouchersUsedInOtherPos
 * feeds voucherStat directly with amounts supplied by the caller, and add(PosPaymentStatistic)
 * folds another instance's totals and sub-maps into this one. The drawer list must be set before
 * payments are added, because isDrawerAcct reads it to decide which type 1 payments count as
 * drawer movements; all state sits in mutable fields with no synchronisation.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;

/**
 * Serializable bean whose fields are changed in place by the add methods; several instances can be
 * combined through add(PosPaymentStatistic).
 */
public class PosPaymentStatistic implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only read and written through its accessors; neither add method sets or merges it.
     */
    private Date paymentDt;
    /**
     * Starts at 0.0 and changes only through setBeforeCashValue; neither add method touches it, so
     * a merge keeps this instance's own value.
     */
    private Double beforeCashValue = new Double(0.0);
    /**
     * Net total over every type 1 payment: direction 1 adds payment minus change, any other
     * direction subtracts it, whether or not the contra account belongs to a drawer.
     */
    private Double dayCashValue = new Double(0.0);
    /**
     * Type 1, direction 1 payments whose contra account matches no drawer and that carry neither a
     * sales nor a purchase invoice id, net of change; itemised per key in cashInStat.
     */
    private Double dayCashInValue = new Double(0.0);
    /**
     * Same selection as dayCashInValue for directions other than 1, kept as a positive net amount
     * and itemised in cashOutStat.
     */
    private Double dayCashOutValue = new Double(0.0);
    /**
     * Type 1, direction 1 payments whose contra account matches a drawer, net of change; itemised
     * per key in cashInDrawersStat.
     */
    private Double dayCashInDrawersValue = new Double(0.0);
    private Double dayCashOutDrawersValue = new Double(0.0);
    /**
     * Type 1 payments with a sales invoice id and no drawer contra account: direction 1 adds
     * payment minus change, other directions subtract it.
     */
    private Double daySalesCashInValue = new Double(0.0);
    /**
     * Type 1 purchase-invoice payments with the opposite sign: direction 1 lowers this total,
     * other directions raise it.
     */
    private Double dayPurchaseCashOutValue = new Double(0.0);
    /**
     * Types 4, 14 and 5 feed the Ec, Online and CC pairs only when the payment carries a sales
     * invoice id; each pair holds both directions as positive sums of the bare payment, with no
     * change netted.
     */
    private Double dayEcIn = new Double(0.0);
    private Double dayEcOut = new Double(0.0);
    private Double dayCreditNoteIn = new Double(0.0);
    private Double dayCreditNoteOut = new Double(0.0);
    /**
     * Sums of the bare payment for types 2, 11, 12 and 13, split by direction.
     */
    private Double dayVoucherIn = new Double(0.0);
    private Double dayVoucherOut = new Double(0.0);
    private Double dayOnlineIn = new Double(0.0);
    private Double dayOnlineOut = new Double(0.0);
    /**
     * Moved by types 10 and 12 with a sign opposite to the direction: direction 1 subtracts,
     * others add.
     */
    private Double dayCreditPointValue = new Double(0.0);
    /**
     * Type 6 amounts, also with the inverted sign.
     */
    private Double dayCashDiscount = new Double(0.0);
    private Double dayCCIn = new Double(0.0);
    private Double dayCCOut = new Double(0.0);
    /**
     * Type 8 sales-invoice payments, positive for direction 1 and negative otherwise;
     * dayTransferPurchaseOut below uses the inverted sign for purchase invoices.
     */
    private Double dayTransferSalesInvIn = new Double(0.0);
    private Double dayTransferPurchaseOut = new Double(0.0);

    /**
     * Voucher bookings from handleVouchers and addVouchersUsedInOtherPos, keyed by account code, a
     * semicolon and the direction, e.g. "4711;1".
     */
    private HashMap<String, PosPaymentAcctStatistik> voucherStat = new HashMap<String, PosPaymentAcctStatistik>();
    /**
     * The four cash maps are keyed by drawer number, followed by "%&$" and the contra account code
     * when there is one: drawer 3 with account 1000 gives "3%&$1000", and with no account just
     * "3".
     */
    private HashMap<String, PosPaymentAcctStatistik> cashInStat = new HashMap<String, PosPaymentAcctStatistik>();
    private HashMap<String, PosPaymentAcctStatistik> cashOutStat = new HashMap<String, PosPaymentAcctStatistik>();
    private HashMap<String, PosPaymentAcctStatistik> cashInDrawersStat = new HashMap<String, PosPaymentAcctStatistik>();
    private HashMap<String, PosPaymentAcctStatistik> cashOutDrawersStat = new HashMap<String, PosPaymentAcctStatistik>();

    /**
     * Null until setDrawerList is called; while it is null or empty, isDrawerAcct returns false
     * and every type 1 payment takes the non-drawer route.
     */
    private HashMap<Integer, PosDrawer> drawerList = null;
    
    /**
     * Sorts one payment into the totals. getPaymentType and getPaymentDirection are unboxed with
     * intValue, so neither may be null. The type blocks below test disjoint values, so a payment
     * updates at most one of them. A type none of them lists, for example 3, changes no day total,
     * yet handleVouchers still runs at the end for every payment.
     */
    public void add(PosPayment pp, HashMap<Integer, ExternalVoucherUse> externalVouchers, OrganisedPaymentSimpleAccounts oPaymentSimpleAccts) { 

        // Type 1 is the only type whose change amount is netted in and the only one that fills the
        // cash sub-maps. Routing order: a drawer contra account wins first, then a sales invoice
        // id, then a purchase invoice id, and only the rest goes to cashInStat or cashOutStat.
        if (pp.getPaymentType().intValue() == 1) {
            if (pp.getPaymentDirection().intValue() == 1) {
                // A contra account equal to any drawer's account still changes dayCashValue, but
                // the payment is kept out of the invoice totals and the cashIn/cashOut totals.
                if (isDrawerAcct(pp.getContraAcctCd())) {
                    // Example: payment 50 with change 7.5 raises both dayCashValue and
                    // dayCashInDrawersValue by a net 42.5.
                    dayCashValue = DoubleUtils.add(dayCashValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                    dayCashValue = DoubleUtils.substract(dayCashValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    dayCashInDrawersValue = DoubleUtils.add(dayCashInDrawersValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                    dayCashInDrawersValue = DoubleUtils.substract(dayCashInDrawersValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    String contraSimpleAcctCd = pp.getContraAcctCd();
                    // A null contra account leaves just the drawer number as key, so all such
                    // payments of one drawer share one entry.
                    String statKey = "" + pp.getDrawerNo();
                    if (contraSimpleAcctCd != null) {
                        statKey += "%&$" + contraSimpleAcctCd;    
                    }
                    PosPaymentAcctStatistik ppas = this.cashInDrawersStat.get(statKey);
                    // The first payment for a key creates the entry and copies drawer and contra
                    // account from it; later payments with the same key only add to its value.
                    if (ppas == null) {
                        ppas = new PosPaymentAcctStatistik();
                        this.cashInDrawersStat.put(statKey, ppas);
                        ppas.setDrawerNo(pp.getDrawerNo());
                        if ( pp.getContraAcctCd() != null) { 
                            ppas.setContraSimpleAcctCd(pp.getContraAcctCd());
                        }
                    }
                    // Accumulates with plain + and -, with no DoubleUtils call on the sum, and
                    // treats a null stored value as 0.0; e.g. stored 10, payment 50 and change 7.5
                    // give 52.5.
                    ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + DoubleUtils.round(pp.getPayment(), 100) - DoubleUtils.round(pp.getPaymentChange(), 100));
                } else {
                    dayCashValue = DoubleUtils.add(dayCashValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                    dayCashValue = DoubleUtils.substract(dayCashValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    // The invoice checks run before the generic path, so a payment with a sales
                    // invoice id never reaches cashInStat, even if it also has a purchase invoice
                    // id.
                    if (pp.getSalesInvId() != null) {
                        daySalesCashInValue  = DoubleUtils.add(daySalesCashInValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                        daySalesCashInValue  = DoubleUtils.substract(daySalesCashInValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    } else if (pp.getPurchaseInvId() != null) {
                        // Subtracts the payment and adds the change back, so a direction 1
                        // purchase payment of 20 with no change moves a fresh total to -20.
                        dayPurchaseCashOutValue = DoubleUtils.substract(dayPurchaseCashOutValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                        dayPurchaseCashOutValue = DoubleUtils.add(dayPurchaseCashOutValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    } else {
                        // Only payments with no drawer account and no invoice id end up here, and
                        // they are also itemised in cashInStat.
                        dayCashInValue = DoubleUtils.add(dayCashInValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                        dayCashInValue = DoubleUtils.substract(dayCashInValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                        String contraSimpleAcctCd = pp.getContraAcctCd();
                        String statKey = "" + pp.getDrawerNo();
                        if (contraSimpleAcctCd != null) {
                            statKey += "%&$" + contraSimpleAcctCd;    
                        }
                        PosPaymentAcctStatistik ppas = this.cashInStat.get(statKey);
                        if (ppas == null) {
                            ppas = new PosPaymentAcctStatistik();
                            this.cashInStat.put(statKey, ppas);
                            ppas.setDrawerNo(pp.getDrawerNo());
                            if ( pp.getContraAcctCd() != null) { 
                                ppas.setContraSimpleAcctCd(pp.getContraAcctCd());
                            }
                        }
                        ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + DoubleUtils.round(pp.getPayment(), 100) - DoubleUtils.round(pp.getPaymentChange(), 100));
                    }
                }
            } else {
                // Mirror of the direction 1 branch: dayCashValue falls by payment minus change,
                // while dayCashOutDrawersValue and its sub-map entry rise by the same net amount,
                // so the out totals stay positive.
                if (isDrawerAcct(pp.getContraAcctCd())) {
                    dayCashValue = DoubleUtils.substract(dayCashValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                    dayCashValue = DoubleUtils.add(dayCashValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    dayCashOutDrawersValue = DoubleUtils.add(dayCashOutDrawersValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                    dayCashOutDrawersValue = DoubleUtils.substract(dayCashOutDrawersValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    String contraSimpleAcctCd = pp.getContraAcctCd();
                    String statKey = "" + pp.getDrawerNo();
                    if (contraSimpleAcctCd != null) {
                        statKey += "%&$" + contraSimpleAcctCd;    
                    }
                    PosPaymentAcctStatistik ppas = this.cashOutDrawersStat.get(statKey);
                    if (ppas == null) {
                        ppas = new PosPaymentAcctStatistik();
                        this.cashOutDrawersStat.put(statKey, ppas);
                        ppas.setDrawerNo(pp.getDrawerNo());
                        if ( pp.getContraAcctCd() != null) { 
                            ppas.setContraSimpleAcctCd(pp.getContraAcctCd());
                        }
                    }
                    // Stored as a positive net amount even though this is the non-1 direction.
                    ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + DoubleUtils.round(pp.getPayment(), 100) - DoubleUtils.round(pp.getPaymentChange(), 100));
                } else {
                    dayCashValue = DoubleUtils.substract(dayCashValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                    dayCashValue = DoubleUtils.add(dayCashValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    // Here the invoice totals take the opposite sign to the direction 1 branch:
                    // the sales total falls and the purchase total rises.
                    if (pp.getSalesInvId() != null) {
                        daySalesCashInValue = DoubleUtils.substract(daySalesCashInValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                        daySalesCashInValue = DoubleUtils.add(daySalesCashInValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    } else if (pp.getPurchaseInvId() != null) {
                        dayPurchaseCashOutValue = DoubleUtils.add(dayPurchaseCashOutValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                        dayPurchaseCashOutValue = DoubleUtils.substract(dayPurchaseCashOutValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                    } else {
                        // Kept positive: a payment of 30 with no change adds 30 here while
                        // dayCashValue drops by 30.
                        dayCashOutValue = DoubleUtils.add(dayCashOutValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                        dayCashOutValue = DoubleUtils.substract(dayCashOutValue, DoubleUtils.round(pp.getPaymentChange(), 100), 100);
                        String contraSimpleAcctCd = pp.getContraAcctCd();
                        String statKey = "" + pp.getDrawerNo();
                        if (contraSimpleAcctCd != null) {
                            statKey += "%&$" + contraSimpleAcctCd;    
                        }
                        PosPaymentAcctStatistik ppas = this.cashOutStat.get(statKey);
                        if (ppas == null) {
                            ppas = new PosPaymentAcctStatistik();
                            this.cashOutStat.put(statKey, ppas);
                            ppas.setDrawerNo(pp.getDrawerNo());
                            if ( pp.getContraAcctCd() != null) { 
                                ppas.setContraSimpleAcctCd(pp.getContraAcctCd());
                            }
                        }
                        ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + DoubleUtils.round(pp.getPayment(), 100) - DoubleUtils.round(pp.getPaymentChange(), 100));
                    }
                }
            }
        }

        // Voucher-type totals use the bare payment with no change netted; these types are also
        // booked by handleVouchers.
        if (pp.getPaymentType().intValue() == 2 || pp.getPaymentType().intValue() == 11 || pp.getPaymentType().intValue() == 13) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayVoucherIn = DoubleUtils.add(dayVoucherIn, DoubleUtils.round(pp.getPayment(), 100), 100);
            } else {
                dayVoucherOut = DoubleUtils.add(dayVoucherOut, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        // Type 12 adds to the voucher totals like type 2 and also moves dayCreditPointValue.
        if (pp.getPaymentType().intValue() == 12) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayVoucherIn = DoubleUtils.add(dayVoucherIn, DoubleUtils.round(pp.getPayment(), 100), 100);
                // In direction 1 the credit point total is lowered only when salesCreditPoints is
                // non-null and non-zero; the other direction always raises it.
                if (pp.getSalesCreditPoints() != null && pp.getSalesCreditPoints() != 0) {
                    dayCreditPointValue = DoubleUtils.substract(dayCreditPointValue, DoubleUtils.round(pp.getPayment(), 100), 100);
                }
            } else {
                dayVoucherOut = DoubleUtils.add(dayVoucherOut, DoubleUtils.round(pp.getPayment(), 100), 100);
                dayCreditPointValue = DoubleUtils.add(dayCreditPointValue, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        // Type 10 touches only dayCreditPointValue, with the same inverted sign as type 12.
        if (pp.getPaymentType().intValue() == 10) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayCreditPointValue = DoubleUtils.substract(dayCreditPointValue, DoubleUtils.round(pp.getPayment(), 100), 100);
            } else {
                dayCreditPointValue = DoubleUtils.add(dayCreditPointValue, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        // Type 4 payments without a sales invoice id leave every total unchanged.
        if (pp.getPaymentType().intValue() == 4 && pp.getSalesInvId() != null) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayEcIn = DoubleUtils.add(dayEcIn, DoubleUtils.round(pp.getPayment(), 100), 100);
            } else {
                dayEcOut = DoubleUtils.add(dayEcOut, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        if (pp.getPaymentType().intValue() == 14 && pp.getSalesInvId() != null) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayOnlineIn = DoubleUtils.add(dayOnlineIn, DoubleUtils.round(pp.getPayment(), 100), 100);
            } else {
                dayOnlineOut = DoubleUtils.add(dayOnlineOut, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        if (pp.getPaymentType().intValue() == 7) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayCreditNoteIn = DoubleUtils.add(dayCreditNoteIn, DoubleUtils.round(pp.getPayment(), 100), 100);
            } else {
                dayCreditNoteOut = DoubleUtils.add(dayCreditNoteOut, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        // Direction 1 subtracts, so a type 6 payment of 5 in direction 1 leaves a fresh
        // dayCashDiscount at -5.
        if (pp.getPaymentType().intValue() == 6) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayCashDiscount = DoubleUtils.substract(dayCashDiscount, DoubleUtils.round(pp.getPayment(), 100), 100);
            } else {
                dayCashDiscount = DoubleUtils.add(dayCashDiscount, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        if (pp.getPaymentType().intValue() == 5 && pp.getSalesInvId() != null) {
            if (pp.getPaymentDirection().intValue() == 1) {
                dayCCIn = DoubleUtils.add(dayCCIn, DoubleUtils.round(pp.getPayment(), 100), 100);
            } else {
                dayCCOut = DoubleUtils.add(dayCCOut, DoubleUtils.round(pp.getPayment(), 100), 100);
            }
        }

        // Type 8 updates exactly one of two totals, depending on which invoice id is present; with
        // neither id it changes nothing.
        if (pp.getPaymentType().intValue() == 8) {
            if (pp.getSalesInvId() != null) {
                if (pp.getPaymentDirection().intValue() == 1) {
                    dayTransferSalesInvIn = DoubleUtils.add(dayTransferSalesInvIn, DoubleUtils.round(pp.getPayment(), 100), 100);
                } else {
                    dayTransferSalesInvIn = DoubleUtils.substract(dayTransferSalesInvIn, DoubleUtils.round(pp.getPayment(), 100), 100);
                }
            } else if (pp.getPurchaseInvId() != null) {
                if (pp.getPaymentDirection().intValue() == 1) {
                    dayTransferPurchaseOut = DoubleUtils.substract(dayTransferPurchaseOut, DoubleUtils.round(pp.getPayment(), 100), 100);
                } else {
                    dayTransferPurchaseOut = DoubleUtils.add(dayTransferPurchaseOut, DoubleUtils.round(pp.getPayment(), 100), 100);
                }
            }

        }


        // Runs after the day totals for every payment; it records nothing for types outside 2, 11,
        // 12 and 13 or when no account configuration is given.
        this.handleVouchers(pp, externalVouchers, oPaymentSimpleAccts);
        
    }

    /**
     * Resolves the account code a voucher-type payment is booked under and adds the unrounded
     * payment to voucherStat. Candidates replace each other in order: the direction's default
     * voucher account, a type-specific default for 12 or 13, and an external default plus an
     * origin-map lookup when the payment references an external voucher use. A null result is then
     * filled back in from the defaults.
     */
    private void handleVouchers(PosPayment pp, HashMap<Integer, ExternalVoucherUse> externalVouchers, OrganisedPaymentSimpleAccounts oPaymentSimpleAccts) {
        // With a null configuration nothing reaches voucherStat, although add has already counted
        // the payment in dayVoucherIn or dayVoucherOut.
        if (oPaymentSimpleAccts != null && (pp.getPaymentType().intValue() == 2 || pp.getPaymentType().intValue() == 11 || pp.getPaymentType().intValue() == 12 || pp.getPaymentType().intValue() == 13)) {
            String simpleAcctCd = null;
            int direction = 1;  // 1 Eingang, 2 Ausgang
            // Any direction other than 1 is folded into 2 here, so keys built by this method only
            // ever end in ";1" or ";2".
            if (pp.getPaymentDirection().intValue() == 1) {
                direction = 1;
                simpleAcctCd = oPaymentSimpleAccts.getDefaultVoucherIn();
            } else {
                direction = 2;
                simpleAcctCd = oPaymentSimpleAccts.getDefaultVoucherOut();
            }
            // VoucherCredit has own Accounts
            if (pp.getPaymentType().intValue() == 12) {
                if (direction == 1) {
                    simpleAcctCd = oPaymentSimpleAccts.getDefaultSalesCreditVoucherIn();
                } else {
                    simpleAcctCd = oPaymentSimpleAccts.getDefaultSalesCreditVoucherOut();
                }
            }
            // Type 13 uses the voucher card accounts; types 2 and 11 keep the plain defaults.
            if (pp.getPaymentType().intValue() == 13) { 
                if (direction == 1) { 
                    simpleAcctCd = oPaymentSimpleAccts.getDefaultVoucherCardIn();
                } else {
                    simpleAcctCd = oPaymentSimpleAccts.getDefaultVoucherCardOut();
                }
            } 
            // analyze external voucher use
            if (pp.getExternalVoucherUsesId() != null && externalVouchers != null) {
                // The map starts as the voucher origin-in map and is only swapped in the branches
                // below; direction 1 for types other than 12 keeps it.
                HashMap<String, String> voucherMap = oPaymentSimpleAccts.getVoucherOriginInMap();
                if (direction == 1) {
                    if (pp.getPaymentType().intValue() == 12) { 
                        simpleAcctCd = oPaymentSimpleAccts.getDefaultExternalSalesCreditVoucherIn();
                        voucherMap = oPaymentSimpleAccts.getSalesCreditVoucherOriginInMap();
                    } else {
                        simpleAcctCd = oPaymentSimpleAccts.getDefaultExternalVoucherIn();
                    }
                } else {
                    if (pp.getPaymentType().intValue() == 12) { 
                        simpleAcctCd = oPaymentSimpleAccts.getDefaultExternalSalesCreditVoucherOut();
                        voucherMap = oPaymentSimpleAccts.getSalesCreditVoucherOriginOutMap();
                    } else { 
                        simpleAcctCd = oPaymentSimpleAccts.getDefaultExternalVoucherOut();
                        voucherMap = oPaymentSimpleAccts.getVoucherOriginOutMap();
                    }
                }
                String voucherOrigin = null;
                // The use is looked up by id; when it is missing or no map is configured, the
                // external default chosen above is kept.
                ExternalVoucherUse evu = externalVouchers.get(pp.getExternalVoucherUsesId());
                if ((voucherMap != null) && (evu != null)) {
                    // An internal origin takes precedence over the free-text origin, and its third
                    // semicolon-separated field forms the key: "a;b;7" gives "C=7". If the map
                    // lacks that key, simpleAcctCd becomes null and the fallbacks below apply;
                    // with two fields or fewer the external default stays.
                    if (!Utils.isEmptyOrNull(evu.getInternalVoucherOrigin())) {
                        String splitVoucherOrigin[] = evu.getInternalVoucherOrigin().split(";");
                        if (splitVoucherOrigin.length > 2) {
                            String hint = "C=" + splitVoucherOrigin[2];
                            simpleAcctCd = voucherMap.get(hint);
                        }
                    } else {
                        // Otherwise the origin text is matched case-insensitively against every
                        // map key; if several keys match, HashMap iteration order decides, and no
                        // match keeps the external default.
                        voucherOrigin = evu.getVoucherOrigin();
                        if (voucherOrigin != null) {
                            for (String hint : voucherMap.keySet()) {
                                if (hint.equalsIgnoreCase(voucherOrigin)) {
                                    simpleAcctCd = voucherMap.get(hint);
                                    break;
                                }
                            }
                        }
                    }
                }
                 
            }
            // A null result gets two more chances: the sales-credit defaults for type 12, then the
            // plain voucher defaults for every type.
            if (simpleAcctCd == null) { 
                // VoucherCredit always had own Accounts
                if (pp.getPaymentType().intValue() == 12) {
                    if (direction == 1) {
                        simpleAcctCd = oPaymentSimpleAccts.getDefaultSalesCreditVoucherIn();
                    } else {
                        simpleAcctCd = oPaymentSimpleAccts.getDefaultSalesCreditVoucherOut();
                    }
                }
            } 
            if (simpleAcctCd == null) {
                // null means default
                if (pp.getPaymentDirection().intValue() == 1) {
                    // Recomputes the same direction value as at the start, so the key's direction
                    // part is unchanged.
                    direction = 1;
                    simpleAcctCd = oPaymentSimpleAccts.getDefaultVoucherIn();
                } else {
                    direction = 2;
                    simpleAcctCd = oPaymentSimpleAccts.getDefaultVoucherOut();
                }
            }
            // If even the defaults are unset, the booking goes under the literal code "-xx", so
            // the amount is still recorded.
            if (simpleAcctCd == null) {
                simpleAcctCd = "-xx";
            }
            // Account 4711 in direction 2 gives "4711;2", the same key that
            // addVouchersUsedInOtherPos uses for that account.
            String key = simpleAcctCd + ";" + direction;
            PosPaymentAcctStatistik pas = this.voucherStat.get(key);
            // New entries start at 0.0 with direction and account code set; the drawer and contra
            // fields stay unset for voucher entries.
            if (pas == null) {
                pas = new PosPaymentAcctStatistik();
                pas.setDirection(direction);
                pas.setSimpleAcctCd(simpleAcctCd);
                pas.setValue(0.0);
                this.voucherStat.put(key, pas);
            }
            // Unlike the day totals, the payment is added without DoubleUtils.round.
            pas.addValue(pp.getPayment());
        }

     }

    /**
     * Books an amount the caller reports for vouchers of another company into voucherStat, always
     * under direction 2. Only paymentType 2 and 12 select an origin map and an external default;
     * any other type ends up under "-xx". For types 2 and 12 oPaymentSimpleAccts is dereferenced,
     * so it must not be null there.
     */
    public void addVouchersUsedInOtherPos(OrganisedPaymentSimpleAccounts oPaymentSimpleAccts, int otherCompanyNo, int paymentType, Double value) {
        String simpleAcctCd = null;
        HashMap<String, String> voucherMap = null;
        if (paymentType == 2) { 
            voucherMap = oPaymentSimpleAccts.getVoucherOriginInMap();
            simpleAcctCd = oPaymentSimpleAccts.getDefaultExternalVoucherIn();
        } else if (paymentType == 12) {
            voucherMap = oPaymentSimpleAccts.getSalesCreditVoucherOriginInMap();
            simpleAcctCd = oPaymentSimpleAccts.getDefaultExternalSalesCreditVoucherIn();
        }
        // The "C=" plus company number key matches the key handleVouchers builds from an internal
        // origin; e.g. company 7 looks up "C=7". The map result replaces the external default even
        // when it is null, so a company missing from the map is booked under "-xx".
        if (voucherMap != null) {
            String hint = "C=" + otherCompanyNo;
            simpleAcctCd = (String) voucherMap.get(hint);
        }
        if (simpleAcctCd == null) {
            simpleAcctCd = "-xx";
        }
        if (simpleAcctCd != null) {
            // The entry is keyed with direction 2 even though the origin maps read above are the
            // In maps.
            String key = simpleAcctCd + ";" + 2;
            PosPaymentAcctStatistik pas = this.voucherStat.get(key);
            if (pas == null) {
                pas = new PosPaymentAcctStatistik();
                pas.setDirection(2);
                pas.setSimpleAcctCd(simpleAcctCd);
                pas.setValue(0.0);
                this.voucherStat.put(key, pas);
            }
            // The value is added exactly as passed, without rounding.
            pas.addValue(value);
            System.err.println("###### " + simpleAcctCd + " - " + value);
        }
    }
    
    /**
     * Linear scan comparing account codes with equals, so the match is case-sensitive. Returns
     * false for a null code and for a null or empty drawer list, and a drawer with no account code
     * never matches.
     */
    private boolean isDrawerAcct(String acctCd) {
        boolean res = false;
        if (acctCd != null && this.drawerList != null && this.drawerList.size() > 0) {
            for (PosDrawer d : this.drawerList.values()) {
                if (acctCd.equals(d.getAcctCd())) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    
    /**
     * Folds another instance into this one: every day* total is summed with plain + and each entry
     * of the five sub-maps is added by key, while beforeCashValue, paymentDt and drawerList stay
     * as they are. Unboxing means a null total on either side throws NullPointerException, and
     * merging the same instance twice counts its amounts twice.
     */
    public void add(PosPaymentStatistic posPaymentStat) {
        this.dayTransferPurchaseOut = this.dayTransferPurchaseOut + posPaymentStat.getDayTransferPurchaseOut();
        this.dayTransferSalesInvIn = this.dayTransferSalesInvIn + posPaymentStat.getDayTransferSalesInvIn();
        this.dayCCOut = this.dayCCOut + posPaymentStat.getDayCCOut();
        this.dayCCIn = this.dayCCIn + posPaymentStat.getDayCCIn();
        this.dayCashDiscount = this.dayCashDiscount + posPaymentStat.getDayCashDiscount();
        this.dayCreditPointValue = this.dayCreditPointValue + posPaymentStat.getDayCreditPointValue();
        this.dayCreditNoteOut = this.dayCreditNoteOut + posPaymentStat.getDayCreditNoteOut();
        this.dayCreditNoteIn = this.dayCreditNoteIn + posPaymentStat.getDayCreditNoteIn();
        this.dayEcOut = this.dayEcOut + posPaymentStat.getDayEcOut();
        this.dayEcIn = this.dayEcIn + posPaymentStat.getDayEcIn();
        this.dayVoucherOut = this.dayVoucherOut + posPaymentStat.getDayVoucherOut();
        this.dayVoucherIn = this.dayVoucherIn + posPaymentStat.getDayVoucherIn();
        this.dayCashOutValue = this.dayCashOutValue + posPaymentStat.getDayCashOutValue();
        this.dayCashInValue = this.dayCashInValue + posPaymentStat.getDayCashInValue();
        this.dayCashInDrawersValue = this.dayCashInDrawersValue + posPaymentStat.getDayCashInDrawersValue();
        this.dayCashOutDrawersValue = this.dayCashOutDrawersValue + posPaymentStat.getDayCashOutDrawersValue();
        this.dayPurchaseCashOutValue = this.dayPurchaseCashOutValue + posPaymentStat.getDayPurchaseCashOutValue();
        this.daySalesCashInValue = this.daySalesCashInValue + posPaymentStat.getDaySalesCashInValue();
        this.dayCashValue = this.dayCashValue + posPaymentStat.getDayCashValue();
        this.dayOnlineOut = this.dayOnlineOut + posPaymentStat.getDayOnlineOut();
        this.dayOnlineIn = this.dayOnlineIn + posPaymentStat.getDayOnlineIn();
        // SUBSTAT
        if (posPaymentStat.voucherStat != null) {
            for (String keyStat : posPaymentStat.voucherStat.keySet()) {
                 PosPaymentAcctStatistik ppas = this.voucherStat.get(keyStat);
                 PosPaymentAcctStatistik toAddppas = posPaymentStat.getVoucherStat().get(keyStat);
                 // A missing key gets a fresh entry that copies the other entry's identifying
                 // fields, so the two instances never share entry objects; voucher entries also
                 // copy direction and account code.
                 if (ppas == null) {
                    ppas = new PosPaymentAcctStatistik();
                    ppas.setDrawerNo(toAddppas.getDrawerNo());
                    ppas.setContraSimpleAcctCd(toAddppas.getContraSimpleAcctCd());
                    ppas.setValue(new Double(0.0));
                    ppas.setDirection(toAddppas.getDirection());
                    ppas.setSimpleAcctCd(toAddppas.getSimpleAcctCd());
                    this.voucherStat.put(keyStat, ppas);
                 }
                 // Null values on either side count as 0.0; e.g. 12.5 here and 7.5 there give
                 // 20.0.
                 ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + Utils.coalesce(toAddppas.getValue(), new Double(0.0)));
            }
        }
        if (posPaymentStat.cashInStat != null) { 
            for (String keyStat : posPaymentStat.cashInStat.keySet()) {
                 PosPaymentAcctStatistik ppas = this.cashInStat.get(keyStat);
                 PosPaymentAcctStatistik toAddppas = posPaymentStat.getCashInStat().get(keyStat);
                 // Cash entries copy only drawer and contra account, which are the only
                 // identifying fields add(PosPayment) sets on them.
                 if (ppas == null) {
                    ppas = new PosPaymentAcctStatistik();
                    ppas.setDrawerNo(toAddppas.getDrawerNo());
                    ppas.setContraSimpleAcctCd(toAddppas.getContraSimpleAcctCd());
                    ppas.setValue(new Double(0.0));
                    this.cashInStat.put(keyStat, ppas);
                 }
                 ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + Utils.coalesce(toAddppas.getValue(), new Double(0.0)));
            }            
        }        
        if (posPaymentStat.cashOutStat != null) {
            for (String keyStat : posPaymentStat.cashOutStat.keySet()) {
                 PosPaymentAcctStatistik ppas = this.cashOutStat.get(keyStat);
                 PosPaymentAcctStatistik toAddppas = posPaymentStat.getCashOutStat().get(keyStat);
                 if (ppas == null) {
                    ppas = new PosPaymentAcctStatistik();
                    ppas.setDrawerNo(toAddppas.getDrawerNo());
                    ppas.setContraSimpleAcctCd(toAddppas.getContraSimpleAcctCd());
                    ppas.setValue(new Double(0.0));
                    this.cashOutStat.put(keyStat, ppas);
                 }
                 ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + Utils.coalesce(toAddppas.getValue(), new Double(0.0)));
            }            
        }
        if (posPaymentStat.cashInDrawersStat != null) { 
            for (String keyStat : posPaymentStat.cashInDrawersStat.keySet()) {
                 PosPaymentAcctStatistik ppas = this.cashInDrawersStat.get(keyStat);
                 PosPaymentAcctStatistik toAddppas = posPaymentStat.getCashInDrawersStat().get(keyStat);
                 if (ppas == null) {
                    ppas = new PosPaymentAcctStatistik();
                    ppas.setDrawerNo(toAddppas.getDrawerNo());
                    ppas.setContraSimpleAcctCd(toAddppas.getContraSimpleAcctCd());
                    ppas.setValue(new Double(0.0));
                    this.cashInDrawersStat.put(keyStat, ppas);
                 }
                 ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + Utils.coalesce(toAddppas.getValue(), new Double(0.0)));
            }            
        }        
        if (posPaymentStat.cashOutDrawersStat != null) {
            for (String keyStat : posPaymentStat.cashOutDrawersStat.keySet()) {
                 PosPaymentAcctStatistik ppas = this.cashOutDrawersStat.get(keyStat);
                 PosPaymentAcctStatistik toAddppas = posPaymentStat.getCashOutDrawersStat().get(keyStat);
                 if (ppas == null) {
                    ppas = new PosPaymentAcctStatistik();
                    ppas.setDrawerNo(toAddppas.getDrawerNo());
                    ppas.setContraSimpleAcctCd(toAddppas.getContraSimpleAcctCd());
                    ppas.setValue(new Double(0.0));
                    this.cashOutDrawersStat.put(keyStat, ppas);
                 }
                 ppas.setValue(Utils.coalesce(ppas.getValue(), new Double(0.0)) + Utils.coalesce(toAddppas.getValue(), new Double(0.0)));
            }            
        }        
    }
    
    /**
     * @return the cashInStat
     */
    public HashMap<String, PosPaymentAcctStatistik> getCashInStat() {
        // Returns the live map, so a caller that changes it changes this instance's statistics;
        // add(PosPaymentStatistic) reads the other instance's map this way.
        return this.cashInStat;
    }

    /**
     * @param cashInStat the cashInStat to set
     */
    public void setCashInStat(HashMap<String, PosPaymentAcctStatistik> cashInStat) {
        // The map is used directly by add(PosPayment) and by merges, so it must be non-null before
        // a payment is routed to it, since get is called on it without a check.
        this.cashInStat = cashInStat;
    }

    /**
     * @return the cashOutStat
     */
    public HashMap<String, PosPaymentAcctStatistik> getCashOutStat() {
        return this.cashOutStat;
    }

    /**
     * @param cashOutStat the cashOutStat to set
     */
    public void setCashOutStat(HashMap<String, PosPaymentAcctStatistik> cashOutStat) {
        this.cashOutStat = cashOutStat;
    }

    /**
     * @return the paymentDt
     */
    public Date getPaymentDt() {
        return this.paymentDt;
    }

    /**
     * @param paymentDt the paymentDt to set
     */
    public void setPaymentDt(Date paymentDt) {
        this.paymentDt = paymentDt;
    }

    /**
     * @return the beforeCashValue
     */
    public Double getBeforeCashValue() {
        return this.beforeCashValue;
    }

    /**
     * @param beforeCashValue the beforeCashValue to set
     */
    public void setBeforeCashValue(Double beforeCashValue) {
        // The only way this value changes.
        this.beforeCashValue = beforeCashValue;
    }

    /**
     * @return the dayCashValue
     */
    public Double getDayCashValue() {
        return this.dayCashValue;
    }

    /**
     * @param dayCashValue the dayCashValue to set
     */
    public void setDayCashValue(Double dayCashValue) {
        // Overwrites the running total; later add calls continue from the value set here.
        this.dayCashValue = dayCashValue;
    }

    /**
     * @return the dayCashInValue
     */
    public Double getDayCashInValue() {
        return this.dayCashInValue;
    }

    /**
     * @param dayCashInValue the dayCashInValue to set
     */
    public void setDayCashInValue(Double dayCashInValue) {
        this.dayCashInValue = dayCashInValue;
    }

    /**
     * @return the dayCashOutValue
     */
    public Double getDayCashOutValue() {
        return this.dayCashOutValue;
    }

    /**
     * @param dayCashOutValue the dayCashOutValue to set
     */
    public void setDayCashOutValue(Double dayCashOutValue) {
        this.dayCashOutValue = dayCashOutValue;
    }

    /**
     * @return the daySalesCashInValue
     */
    public Double getDaySalesCashInValue() {
        return this.daySalesCashInValue;
    }

    /**
     * @param daySalesCashInValue the daySalesCashInValue to set
     */
    public void setDaySalesCashInValue(Double daySalesCashInValue) {
        this.daySalesCashInValue = daySalesCashInValue;
    }

    /**
     * @return the dayEcIn
     */
    public Double getDayEcIn() {
        return this.dayEcIn;
    }

    /**
     * @param dayEcIn the dayEcIn to set
     */
    public void setDayEcIn(Double dayEcIn) {
        this.dayEcIn = dayEcIn;
    }

    /**
     * @return the dayEcOut
     */
    public Double getDayEcOut() {
        return this.dayEcOut;
    }

    /**
     * @param dayEcOut the dayEcOut to set
     */
    public void setDayEcOut(Double dayEcOut) {
        this.dayEcOut = dayEcOut;
    }

    /**
     * @return the dayCreditNoteIn
     */
    public Double getDayCreditNoteIn() {
        return this.dayCreditNoteIn;
    }

    /**
     * @param dayCreditNoteIn the dayCreditNoteIn to set
     */
    public void setDayCreditNoteIn(Double dayCreditNoteIn) {
        this.dayCreditNoteIn = dayCreditNoteIn;
    }

    /**
     * @return the dayCreditNoteOut
     */
    public Double getDayCreditNoteOut() {
        return this.dayCreditNoteOut;
    }

    /**
     * @param dayCreditNoteOut the dayCreditNoteOut to set
     */
    public void setDayCreditNoteOut(Double dayCreditNoteOut) {
        this.dayCreditNoteOut = dayCreditNoteOut;
    }

    /**
     * @return the dayVoucherIn
     */
    public Double getDayVoucherIn() {
        return this.dayVoucherIn;
    }

    /**
     * @param dayVoucherIn the dayVoucherIn to set
     */
    public void setDayVoucherIn(Double dayVoucherIn) {
        this.dayVoucherIn = dayVoucherIn;
    }

    /**
     * @return the dayVoucherOut
     */
    public Double getDayVoucherOut() {
        return this.dayVoucherOut;
    }

    /**
     * @param dayVoucherOut the dayVoucherOut to set
     */
    public void setDayVoucherOut(Double dayVoucherOut) {
        this.dayVoucherOut = dayVoucherOut;
    }

    /**
     * @return the dayCreditPointValue
     */
    public Double getDayCreditPointValue() {
        return this.dayCreditPointValue;
    }

    /**
     * @param dayCreditPointValue the dayCreditPointValue to set
     */
    public void setDayCreditPointValue(Double dayCreditPointValue) {
        this.dayCreditPointValue = dayCreditPointValue;
    }

    /**
     * @return the dayCashDiscount
     */
    public Double getDayCashDiscount() {
        return this.dayCashDiscount;
    }

    /**
     * @param dayCashDiscount the dayCashDiscount to set
     */
    public void setDayCashDiscount(Double dayCashDiscount) {
        this.dayCashDiscount = dayCashDiscount;
    }

    /**
     * @return the dayCCIn
     */
    public Double getDayCCIn() {
        return this.dayCCIn;
    }

    /**
     * @param dayCCIn the dayCCIn to set
     */
    public void setDayCCIn(Double dayCCIn) {
        this.dayCCIn = dayCCIn;
    }

    /**
     * @return the dayCCOut
     */
    public Double getDayCCOut() {
        return this.dayCCOut;
    }

    /**
     * @param dayCCOut the dayCCOut to set
     */
    public void setDayCCOut(Double dayCCOut) {
        this.dayCCOut = dayCCOut;
    }

    /**
     * @return the dayPurchaseCashOutValue
     */
    public Double getDayPurchaseCashOutValue() {
        return this.dayPurchaseCashOutValue;
    }

    /**
     * @param dayPurchaseCashOutValue the dayPurchaseCashOutValue to set
     */
    public void setDayPurchaseCashOutValue(Double dayPurchaseCashOutValue) {
        this.dayPurchaseCashOutValue = dayPurchaseCashOutValue;
    }

    /**
     * @return the dayTransferPurchaseOut
     */
    public Double getDayTransferPurchaseOut() {
        return this.dayTransferPurchaseOut;
    }

    /**
     * @param dayTransferPurchaseOut the dayTransferPurchaseOut to set
     */
    public void setDayTransferPurchaseOut(Double dayTransferPurchaseOut) {
        this.dayTransferPurchaseOut = dayTransferPurchaseOut;
    }

    /**
     * @return the dayTransferSalesInvIn
     */
    public Double getDayTransferSalesInvIn() {
        return this.dayTransferSalesInvIn;
    }

    /**
     * @param dayTransferSalesInvIn the dayTransferSalesInvIn to set
     */
    public void setDayTransferSalesInvIn(Double dayTransferSalesInvIn) {
        this.dayTransferSalesInvIn = dayTransferSalesInvIn;
    }

    /**
     * @return the drawerList
     */
    public HashMap<Integer, PosDrawer> getDrawerList() {
        // Returns the same map that isDrawerAcct scans.
        return this.drawerList;
    }

    /**
     * @param drawerList the drawerList to set
     */
    public void setDrawerList(HashMap<Integer, PosDrawer> drawerList) {
        // Must be called before payments are added for drawer routing to take effect; payments
        // added earlier stay in whichever totals they were routed to.
        this.drawerList = drawerList;
    }

    /**
     * @return the dayCashInDrawersValue
     */
    public Double getDayCashInDrawersValue() {
        return this.dayCashInDrawersValue;
    }

    /**
     * @param dayCashInDrawersValue the dayCashInDrawersValue to set
     */
    public void setDayCashInDrawersValue(Double dayCashInDrawersValue) {
        this.dayCashInDrawersValue = dayCashInDrawersValue;
    }

    /**
     * @return the dayCashOutDrawersValue
     */
    public Double getDayCashOutDrawersValue() {
        return this.dayCashOutDrawersValue;
    }

    /**
     * @param dayCashOutDrawersValue the dayCashOutDrawersValue to set
     */
    public void setDayCashOutDrawersValue(Double dayCashOutDrawersValue) {
        this.dayCashOutDrawersValue = dayCashOutDrawersValue;
    }

    /**
     * @return the cashInDrawersStat
     */
    public HashMap<String, PosPaymentAcctStatistik> getCashInDrawersStat() {
        // Live map holding the type 1, direction 1 drawer movements per drawer and contra account
        // key.
        return this.cashInDrawersStat;
    }

    /**
     * @param cashInDrawersStat the cashInDrawersStat to set
     */
    public void setCashInDrawersStat(HashMap<String, PosPaymentAcctStatistik> cashInDrawersStat) {
        this.cashInDrawersStat = cashInDrawersStat;
    }

    /**
     * @return the cashOutDrawersStat
     */
    public HashMap<String, PosPaymentAcctStatistik> getCashOutDrawersStat() {
        return this.cashOutDrawersStat;
    }

    /**
     * @param cashOutDrawersStat the cashOutDrawersStat to set
     */
    public void setCashOutDrawersStat(HashMap<String, PosPaymentAcctStatistik> cashOutDrawersStat) {
        this.cashOutDrawersStat = cashOutDrawersStat;
    }

    /**
     * @return the voucherStat
     */
    public HashMap<String, PosPaymentAcctStatistik> getVoucherStat() {
        // There is no setter for voucherStat, so this live reference is how entries are read or
        // changed from outside.
        return this.voucherStat;
    }

    /**
     * @return the dayOnlineIn
     */
    public Double getDayOnlineIn() {
        // Summed along with dayOnlineOut when instances are merged.
        return dayOnlineIn;
    }

    /**
     * @param dayOnlineIn the dayOnlineIn to set
     */
    public void setDayOnlineIn(Double dayOnlineIn) {
        this.dayOnlineIn = dayOnlineIn;
    }

    /**
     * @return the dayOnlineOut
     */
    public Double getDayOnlineOut() {
        return dayOnlineOut;
    }

    /**
     * @param dayOnlineOut the dayOnlineOut to set
     */
    public void setDayOnlineOut(Double dayOnlineOut) {
        this.dayOnlineOut = dayOnlineOut;
    }

}
