/*
 * Computes open amounts, change, vouchers sold and redeemed, rebates and amounts already paid for
 * sales invoices held as VRDSalesInv or VRSalesInv records with keyed payment collections. The
 * calculate methods walk each payment once and feed it into getNextTotalPayment, getVoucherSold,
 * getVoucherUsed and getAlreadyPaid, each of which takes a running total and returns the updated
 * one, with every DoubleUtils call given 100. Payments are classified by integer paymentType codes
 * and a paymentDirection; in the open-value and already-paid steps any direction other than 1
 * reverses the sign that direction 1 applies. For VRSalesInv pos payments, cancellation entries
 * point at the cancelled payment through their cancelFor drawer, session and payment ids.
 * getDayCashValue is the only method that reads the database, through a statistics transaction
 * covering one day.
 */
package de.mibetix.pos.db.beans;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.db.transactions.TReadDrawerPosPaymentStatistics;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;

/**
 * Has no fields, so every result depends only on the arguments passed to that call.
 */
public class SalesPaymentCalculation {
    
    /**
     * Starts from the rounded gross price and lets each payment move the open value. For example,
     * gross 50 and one direction-1 cash payment (type 1) of 60 with no change recorded gives 50 -
     * 60 = -10. That negative open value makes the method also fill in the change value.
     */
    public SalesPaymentCalculationResult calculateDSalesInvPayments(VRDSalesInv dSalesInv) {
        SalesPaymentCalculationResult result = new SalesPaymentCalculationResult();
        Double alreadyPaed = 0d;
        Double deposit = 0d;
        Double voucher = 0d;
        Double open = 0d;
        // A null gross price counts as 0, so an invoice without a price still yields a result.
        Double openValue = DoubleUtils.round(Utils.coalesce(dSalesInv.getDSalesInv().getTotalGrossPrice(), new Double(0)), 100);
        Double recInVoucher = 0d;
        Double recOutVoucher = 0d;
        Double recAlreadyPaied = 0d;

        // Writes the default type 1 back into the invoice bean, so the caller's object is changed
        // as a side effect of this calculation.
        if (dSalesInv.getDSalesInv().getSalesInvType() == null){
            dSalesInv.getDSalesInv().setSalesInvType(1);
        }
        // For type 2 the starting value is negated. For example, gross 40 becomes -40, and a
        // direction-2 cash payment of 40 then brings it back to 0.
        if (dSalesInv.getDSalesInv().getSalesInvType().intValue() == 2) {
            openValue = DoubleUtils.multiply(openValue, -1.0d, 100);
        }
        // The step functions are called with getPaymentDirection and getPaymentType unboxed, so
        // each payment must have both set.
        for (Integer ip : dSalesInv.getDSalesInvPayments().keySet()) {
            DSalesInvPayment dsip = dSalesInv.getDSalesInvPayments().get(ip);
            // A rebate of type 12 that carries sales credit points leaves the open value
            // unchanged; the flag passed last decides that.
            openValue = getNextTotalPayment(openValue, 
                                            dsip.getPaymentDirection(),
                                            dsip.getPaymentType(),
                                            dsip.getPayment(),
                                            dsip.getPaymentChange(),
                                            dSalesInv.getDSalesInv().getSalesInvType(),
                                            !Utils.isEmptyOrNull(dsip.getSalesCreditPoints()));
            
            // The voucher and already-paid totals are built in the same pass as the open value,
            // but they never feed back into it.
            recOutVoucher = getVoucherSold(recOutVoucher,
                                           dsip.getPaymentDirection(),
                                           dsip.getPaymentType(),
                                           dsip.getPayment(),
                                           dsip.getPaymentChange());
            recInVoucher = getVoucherUsed(recInVoucher,
                                          dsip.getPaymentDirection(), 
                                          dsip.getPaymentType(),
                                          dsip.getPayment(),
                                          dsip.getPaymentChange());
            recAlreadyPaied = getAlreadyPaid(recAlreadyPaied,
                                             dsip.getPaymentDirection(),
                                             dsip.getPaymentType(),
                                             dsip.getPayment(),
                                             dsip.getPaymentChange());
        }
        result.setAlreadyPaidValue(recAlreadyPaied);
        result.setVouchersValue(recInVoucher);
        result.setVouchersSoldValue(recOutVoucher);
        open = openValue;
        result.setOpenValue(open);
        // The change is only computed on overpayment. Otherwise the change value on the result
        // stays at whatever SalesPaymentCalculationResult starts with.
        if (open < 0d) {
            result.setChangeValue(getPaymentChange(dSalesInv));
        }
        return result;
    }

    /**
     * Returns true as soon as any type-13 payment has a matching reference. The match ignores
     * case, and a payment whose reference is null never matches. voucherCardCd must be non-null
     * whenever a type-13 payment is present, since equalsIgnoreCase is called on it.
     */
    public boolean existsDSalesInvPaymentForVoucherCardsCd(VRDSalesInv dSalesInv, String voucherCardCd) {
        for (Integer ip : dSalesInv.getDSalesInvPayments().keySet()) {
            DSalesInvPayment dsip = dSalesInv.getDSalesInvPayments().get(ip);
            if (dsip.getPaymentType().intValue() == 13){
                // The argument is the receiver here, so a null paymentRef on the payment just
                // compares as unequal.
                if (voucherCardCd.equalsIgnoreCase(dsip.getPaymentRef())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check as the VRDSalesInv variant, but it only looks at salesInvPayments; pos payments
     * are not searched.
     */
    public boolean existsSalesInvPaymentForVoucherCardsCd(VRSalesInv salesInv, String voucherCardCd) {
        for (Integer ip : salesInv.getSalesInvPayments().keySet()) {
            SalesInvPayment dsip = salesInv.getSalesInvPayments().get(ip);
            if (dsip.getPaymentType().intValue() == 13){
                if (voucherCardCd.equalsIgnoreCase(dsip.getPaymentRef())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds vouchers sold to the raw gross price. Here the gross price is not defaulted to 0,
     * unlike the open value inside calculateDSalesInvPayments. Example: gross 50 plus a
     * direction-2 type-2 payment of 20 gives 70. The inner call may also set a null invoice type
     * to 1.
     */
    public Double totalToPay(VRDSalesInv dSalesInv) {
        Double result = 0d;
        Double totalToPay = dSalesInv.getDSalesInv().getTotalGrossPrice();
        SalesPaymentCalculationResult spCalcResult = calculateDSalesInvPayments(dSalesInv);
        // Only the vouchers-sold figure of the calculation is used; the open value, already-paid
        // and voucher-used totals are discarded.
        result = DoubleUtils.add(totalToPay, spCalcResult.getVouchersSoldValue(), 100);
        return result;
    }
    
    /**
     * Vouchers sold here cover both salesInvPayments and posPayments, including any cancellation
     * entries, because calculateSalesInvPayments does not filter them.
     */
    public Double totalToPay(VRSalesInv salesInv) {
        Double result = 0d;
        Double totalToPay = salesInv.getSalesInv().getTotalGrossPrice();
        SalesPaymentCalculationResult spCalcResult = calculateSalesInvPayments(salesInv);
        result = DoubleUtils.add(totalToPay, spCalcResult.getVouchersSoldValue(), 100);
        return result;
    }

    /**
     * Nets the change of type-1 payments: direction 2 subtracts it and any other direction adds
     * it. Example: change 10 on a direction-1 payment and 3 on a direction-2 payment gives 7.
     */
    public Double getPaymentChange(VRDSalesInv dSalesInv) {
        Double change = new Double(0);
        for (DSalesInvPayment sipay : dSalesInv.getDSalesInvPayments().values()) {
            if (sipay.getPaymentType().intValue() == 1) {
                if (sipay.getPaymentDirection().intValue() == 2) {
                    change = DoubleUtils.substract(change, sipay.getPaymentChange(), 100); 
                } else {
                    change = DoubleUtils.add(change, sipay.getPaymentChange(), 100);
                }
            }
        }
        
        return change;
    }

    public Double getPaymentChange(VRSalesInv salesInv) {
        return this.getPaymentChange(salesInv, false);
    }

    /**
     * With onlyPosPayments true the salesInvPayments are skipped and only posPayments contribute.
     * Pos payments are summed in both cases, using the same sign rule as the VRDSalesInv variant.
     */
    public Double getPaymentChange(VRSalesInv salesInv, boolean onlyPosPayments) {
        Double change = new Double(0);
        if (!onlyPosPayments) {
            for (SalesInvPayment sipay : salesInv.getSalesInvPayments().values()) {
                if (sipay.getPaymentType().intValue() == 1) {
                    if (sipay.getPaymentDirection().intValue() == 2) {
                        change = DoubleUtils.substract(change, sipay.getPaymentChange(), 100); 
                    } else {
                        change = DoubleUtils.add(change, sipay.getPaymentChange(), 100);
                    }
                }
            }
        }
        for (PosPayment sipay : salesInv.getPosPayments().values()) {
            if (sipay.getPaymentType().intValue() == 1) {
                if (sipay.getPaymentDirection().intValue() == 2) {
                    change = DoubleUtils.substract(change, sipay.getPaymentChange(), 100); 
                } else {
                    change = DoubleUtils.add(change, sipay.getPaymentChange(), 100);
                }
            }
        }
        return change;
    }

    /**
     * Sums the payment amount of pos payments of types 6, 10 and 12, ignoring the change.
     * Direction 2 counts positive and any other direction negative, which is the reverse of the
     * change rule above. Cancellation entries are not filtered out.
     */
    public Double getAppliedRebates(VRSalesInv salesInv) {
        Double rebates = new Double(0);
        for (PosPayment sipay : salesInv.getPosPayments().values()) {
            if (sipay.getPaymentType().intValue() == 6
             || sipay.getPaymentType().intValue() == 10
             || sipay.getPaymentType().intValue() == 12
              ) {
                if (sipay.getPaymentDirection().intValue() == 2) {
                    rebates = DoubleUtils.add(rebates, sipay.getPayment(), 100); 
                } else {
                    rebates = DoubleUtils.substract(rebates, sipay.getPayment(), 100);
                }
            }
        }
        return rebates;
    }
    
    /**
     * Gross price plus every direction-2 type-2 payment net of its change, taken from both
     * collections. Example: gross 100 and such a payment of 30 with change 5 gives 125. A null
     * change simply adds the full payment.
     */
    public Double totalToPayWithVoucherOut(VRSalesInv salesInv) {
        Double totalToPay = Utils.coalesce(salesInv.getSalesInv().getTotalGrossPrice(), new Double(0));
        for (SalesInvPayment sipay : salesInv.getSalesInvPayments().values()) {
            if (sipay.getPaymentDirection().intValue() == 2
                    && sipay.getPaymentType().intValue() == 2) {
                totalToPay = DoubleUtils.add(totalToPay, sipay.getPayment(), 100);
                if (sipay.getPaymentChange() != null) {
                    totalToPay = DoubleUtils.substract(totalToPay, sipay.getPaymentChange(), 100);
                }
            }
        }
        // Pos entries that cancel another payment are skipped, but unlike
        // totalToPayWithAllVoucherTypesOut, a payment that some entry cancels is still counted
        // here.
        for (PosPayment sipay : salesInv.getPosPayments().values()) {
            if (sipay.getPaymentDirection().intValue() == 2
                    && sipay.getPaymentType().intValue() == 2
                    && sipay.getCancelForPosPaymentId() == null) {
                totalToPay = DoubleUtils.add(totalToPay, sipay.getPayment(), 100);
                if (sipay.getPaymentChange() != null) {
                    totalToPay = DoubleUtils.substract(totalToPay, sipay.getPaymentChange(), 100);
                }
            }
        }
        return totalToPay;
    }
    
    /**
     * Same rule as the VRSalesInv variant over the draft payment map only. That map has no
     * cancellation fields, so every matching payment counts.
     */
    public Double totalToPayWithVoucherOut(VRDSalesInv dSalesInv) {
        Double totalToPay = Utils.coalesce(dSalesInv.getDSalesInv().getTotalGrossPrice(), new Double(0));
        for (DSalesInvPayment sipay : dSalesInv.getDSalesInvPayments().values()) {
            if (sipay.getPaymentDirection().intValue() == 2
                    && sipay.getPaymentType().intValue() == 2) {
                totalToPay = DoubleUtils.add(totalToPay, sipay.getPayment(), 100);
                if (sipay.getPaymentChange() != null) {
                    totalToPay = DoubleUtils.substract(totalToPay, sipay.getPaymentChange(), 100);
                }
            }
        }
        return totalToPay;
    }
    
    /**
     * Reads posPayments only and also accepts types 12 and 13. Both cancellation entries and the
     * payments they cancel are left out.
     */
    public Double totalToPayWithAllVoucherTypesOut(VRSalesInv salesInv) {
        Double totalToPay = Utils.coalesce(salesInv.getSalesInv().getTotalGrossPrice(), new Double(0));
        for (PosPayment sipay : salesInv.getPosPayments().values()) {
            // isCanceled rescans all pos payments for each candidate, so the cost grows with the
            // square of the number of pos payments.
            if (sipay.getPaymentDirection().intValue() == 2
                    && (sipay.getPaymentType().intValue() == 2
                        || sipay.getPaymentType().intValue() == 12
                        || sipay.getPaymentType().intValue() == 13)
                    && sipay.getCancelForPosPaymentId() == null
                    && !isCanceled(salesInv, sipay)) {
                totalToPay = DoubleUtils.add(totalToPay, sipay.getPayment(), 100);
                if (sipay.getPaymentChange() != null) {
                    totalToPay = DoubleUtils.substract(totalToPay, sipay.getPaymentChange(), 100);
                }
            }
        }
        return totalToPay;
    }
    
    /**
     * A payment counts as cancelled when some pos payment's cancelFor drawer, session and payment
     * ids all match its own three ids.
     */
    private boolean isCanceled(VRSalesInv salesInv, PosPayment payment) {
        for (PosPayment p : salesInv.getPosPayments().values()) {
            if (Utils.equals(p.getCancelForDrawerNo(), payment.getDrawerNo())
                    && Utils.equals(p.getCancelForPosSessionId(), payment.getPosSessionId())
                    && Utils.equals(p.getCancelForPosPaymentId(), payment.getPosPaymentId())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Adds direction-2 pos payments of types 7, 11, 2 and 13 to the gross price and subtracts
     * direction-2 type-6 payments, ignoring change amounts and salesInvPayments. Example: gross
     * 100, a type-2 payment of 30 and a type-6 payment of 10 give 120.
     */
    public Double totalSalesInvValueToPay(VRSalesInv salesInv) {
        Double openValue = Utils.coalesce(salesInv.getSalesInv().getTotalGrossPrice(), new Double(0));
        // Used only as a set of keys; the stored Integer value is never read.
        Hashtable<String, Integer> canceledPosPayments = new Hashtable<String, Integer>();
        for (String key : salesInv.getPosPayments().keySet()) {
            PosPayment dsip = salesInv.getPosPayments().get(key);
            if (dsip.getCancelForPosPaymentId() != null) {
                // The key joins drawer, session and payment id with ";", so the lookup below must
                // build its key in the same field order. A null part becomes the text "null"
                // through string concatenation.
                String cancelKey = dsip.getCancelForDrawerNo() + ";" + dsip.getCancelForPosSessionId() + ";" + dsip.getCancelForPosPaymentId();
                canceledPosPayments.put(cancelKey, new Integer(1));
            }
        }
        
        for (PosPayment sipay : salesInv.getPosPayments().values()) {
            String cancelKey = sipay.getDrawerNo() + ";" + sipay.getPosSessionId() + ";" + sipay.getPosPaymentId();
            // Skips cancellation entries themselves and any payment whose key was recorded as
            // cancelled above.
            if (sipay.getCancelForPosPaymentId() == null && !canceledPosPayments.containsKey(cancelKey)) {
                if (sipay.getPaymentDirection().intValue() == 2) {                
                    // Other types, and every direction other than 2, leave the open value
                    // unchanged.
                    if (sipay.getPaymentType().intValue() == 7
                      || sipay.getPaymentType().intValue() == 11
                      || sipay.getPaymentType().intValue() == 2
                      || sipay.getPaymentType().intValue() == 13) {
                        openValue = DoubleUtils.add(openValue, sipay.getPayment(), 100);
                    } else if (sipay.getPaymentType().intValue() == 6) {
                        openValue = DoubleUtils.substract(openValue, sipay.getPayment(), 100);
                    }
                }
            }
        }
        return openValue;
    }
    
    /**
     * Works like calculateDSalesInvPayments over salesInvPayments followed by posPayments, but the
     * gross price is not rounded first. getSalesInvType must be non-null here, because it is not
     * given a default. Cancellation pos entries are processed like any other payment.
     */
    public SalesPaymentCalculationResult calculateSalesInvPayments(VRSalesInv salesInv) {
        SalesPaymentCalculationResult result = new SalesPaymentCalculationResult();
        Double alreadyPaed = 0d;
        Double deposit = 0d;
        Double voucher = 0d;
        Double open = 0d;
        Double openValue = Utils.coalesce(salesInv.getSalesInv().getTotalGrossPrice(), new Double(0));
        Double recInVoucher = 0d;
        Double recOutVoucher = 0d;
        Double recAlreadyPaied = 0d;

        if (salesInv.getSalesInv().getSalesInvType().intValue() == 2) {
            openValue = DoubleUtils.multiply(openValue, -1.0d, 100);
        }
        
        // Both loops pass the same invoice type, and each applies the same four step functions, so
        // the order of the two collections does not change the final sums.
        for (SalesInvPayment sipay : salesInv.getSalesInvPayments().values()) {
            openValue = getNextTotalPayment(openValue, 
                                            sipay.getPaymentDirection(),
                                            sipay.getPaymentType(),
                                            sipay.getPayment(),
                                            sipay.getPaymentChange(),
                                            salesInv.getSalesInv().getSalesInvType(),
                                            !Utils.isEmptyOrNull(sipay.getSalesCreditPoints()));
            recOutVoucher = getVoucherSold(recOutVoucher,
                                           sipay.getPaymentDirection(),
                                           sipay.getPaymentType(),
                                           sipay.getPayment(),
                                           sipay.getPaymentChange());
            recInVoucher = getVoucherUsed(recInVoucher,
                                          sipay.getPaymentDirection(), 
                                          sipay.getPaymentType(),
                                          sipay.getPayment(),
                                          sipay.getPaymentChange());
            recAlreadyPaied = getAlreadyPaid(recAlreadyPaied,
                                              sipay.getPaymentDirection(), 
                                              sipay.getPaymentType(),
                                              sipay.getPayment(),
                                              sipay.getPaymentChange());
        }
        for (PosPayment sipay : salesInv.getPosPayments().values()) {
            openValue = getNextTotalPayment(openValue, 
                                            sipay.getPaymentDirection(),
                                            sipay.getPaymentType(),
                                            sipay.getPayment(),
                                            sipay.getPaymentChange(),
                                            salesInv.getSalesInv().getSalesInvType(),
                                            !Utils.isEmptyOrNull(sipay.getSalesCreditPoints()));

            recOutVoucher = getVoucherSold(recOutVoucher,
                                           sipay.getPaymentDirection(),
                                           sipay.getPaymentType(),
                                           sipay.getPayment(),
                                           sipay.getPaymentChange());
            recInVoucher = getVoucherUsed(recInVoucher,
                                          sipay.getPaymentDirection(), 
                                          sipay.getPaymentType(),
                                          sipay.getPayment(),
                                          sipay.getPaymentChange());
            recAlreadyPaied = getAlreadyPaid(recAlreadyPaied,
                                              sipay.getPaymentDirection(), 
                                              sipay.getPaymentType(),
                                              sipay.getPayment(),
                                              sipay.getPaymentChange());
        }
        result.setAlreadyPaidValue(recAlreadyPaied);
        result.setVouchersValue(recInVoucher);
        result.setVouchersSoldValue(recOutVoucher);
        open = openValue;
        result.setOpenValue(open);
        // Change is taken from both collections through the one-argument getPaymentChange, not
        // from pos payments alone.
        if (open < 0d) {
            result.setChangeValue(getPaymentChange(salesInv));
        }
        return result;
    }
    
    /**
     * Counts payment types 5, 4, 8 and 1, net of change. Direction 1 adds payment minus change,
     * and any other direction subtracts it. Example: 0 with a direction-1 type-1 payment of 60 and
     * change 10 gives 50. A null running total starts at 0.
     */
    public Double getAlreadyPaid(Double currentAlreadyPaid, Integer paymentDirection, Integer paymentType, Double payment, Double paymentChange) {
        Double alreadyPaid = currentAlreadyPaid;
        if (alreadyPaid == null) {
            alreadyPaid = 0d;
        }
        if (paymentDirection.intValue() == 1) {
            if (   paymentType.intValue() == 5
                || paymentType.intValue() == 4
                || paymentType.intValue() == 8
                || paymentType.intValue() == 1) {
                alreadyPaid = DoubleUtils.add(alreadyPaid, payment, 100);
                if (paymentChange != null) {
                    alreadyPaid = DoubleUtils.substract(alreadyPaid, paymentChange, 100);
                }
            }
        } else {
            // Mirrors the direction-1 branch with the signs swapped, so a direction-2 entry of the
            // same amount cancels a direction-1 entry.
            if (   paymentType.intValue() == 5
                    || paymentType.intValue() == 4
                    || paymentType.intValue() == 8
                    || paymentType.intValue() == 1) {
                alreadyPaid = DoubleUtils.substract(alreadyPaid, payment, 100);
                if (paymentChange != null) {
                    alreadyPaid = DoubleUtils.add(alreadyPaid, paymentChange, 100);
                }
            }
        }
        return alreadyPaid;
    }
    
    /**
     * Only direction 2 is counted, for types 7, 12, 11 and 2, adding payment minus change. Every
     * other direction returns the input unchanged, apart from a null total becoming 0.
     */
    public Double getVoucherSold(Double currentVoucherSold, Integer paymentDirection, Integer paymentType, Double payment, Double paymentChange) {
        Double voucherSold = currentVoucherSold;
        if (voucherSold == null) {
            voucherSold = 0d;
        }
        if (paymentDirection.intValue() == 2) {
            if (paymentType.intValue() == 7
             || paymentType.intValue() == 12
             || paymentType.intValue() == 11
             || paymentType.intValue() == 2
             ) {
                voucherSold = DoubleUtils.add(voucherSold, payment, 100);
                if (paymentChange != null) {
                    voucherSold = DoubleUtils.substract(voucherSold, paymentChange, 100);
                }
            }
        }
        return voucherSold;
    }
    
    /**
     * Counterpart of getVoucherSold for direction 1 with the same four types. A payment is
     * therefore counted as sold or as used, never both.
     */
    public Double getVoucherUsed(Double currentVoucherUsed, Integer paymentDirection, Integer paymentType, Double payment, Double paymentChange) {
        Double voucherUsed = currentVoucherUsed;
        if (voucherUsed == null) {
            voucherUsed = 0d;
        }
        if (paymentDirection.intValue() == 1) {
            if (paymentType.intValue() == 7  || 
                paymentType.intValue() == 12 ||
                paymentType.intValue() == 11 || 
                paymentType.intValue() == 2 
                          ) {
                voucherUsed = DoubleUtils.add(voucherUsed, payment, 100);
                if (paymentChange != null) {
                    voucherUsed = DoubleUtils.substract(voucherUsed, paymentChange, 100);
                }
            }
        }
        return voucherUsed;
    }
    
    /**
     * Returns the open amount after one payment; salesInvType is accepted but not read. Direction
     * 1 lowers the open amount by payment minus change, except that types 6 and 10 raise it, and
     * other directions do the reverse. Example: open 50 with a direction-1 type-1 payment of 60
     * and change 10 gives 50 - 60 + 10 = 0.
     */
    public Double getNextTotalPayment(Double currentTotalPayment, Integer paymentDirection, Integer paymentType, Double payment, Double paymentChange, Integer salesInvType, boolean hasCreditPoints) {
        Double totalPayment = currentTotalPayment;
        if (totalPayment == null) {
            totalPayment = 0d;
        }
        // Skipping happens before the direction is looked at, so a credit-point rebate of type 12
        // has no effect in either direction.
        boolean doCalc = true;
        if (paymentType.intValue() == 12
         && hasCreditPoints
          ) {
            // do not calc rebate when we have an cred point payment
            doCalc = false;
        }
        if (doCalc) {
            if (paymentDirection.intValue() == 1) {
                if (paymentType.intValue() == 6 ||
                        paymentType.intValue() == 10) {
                    totalPayment = DoubleUtils.add(totalPayment, payment, 100);
                    if (paymentChange != null) {
                        totalPayment = DoubleUtils.substract(totalPayment, paymentChange, 100);
                    }
                } else {
                    totalPayment = DoubleUtils.substract(totalPayment, payment, 100);
                    if (paymentChange != null) {
                        totalPayment = DoubleUtils.add(totalPayment, paymentChange, 100);
                    }
    
                }
            } else {
                // Any direction other than 1 lands here, not only 2.
                if (paymentType.intValue() == 6 ||
                        paymentType.intValue() == 10) {
                    totalPayment = DoubleUtils.substract(totalPayment, payment, 100);
                    if (paymentChange != null) {
                        totalPayment = DoubleUtils.add(totalPayment, paymentChange, 100);
                    }
    
                } else {
                    totalPayment = DoubleUtils.add(totalPayment, payment, 100);
                    if (paymentChange != null) {
                        totalPayment = DoubleUtils.substract(totalPayment, paymentChange, 100);
                    }
    
                }
            }
        }
        return totalPayment;
    }
    
    /**
     * Works on primitives without rounding and with the opposite sign to getNextTotalPayment, so
     * it accumulates what has been paid rather than what is still open. Example: 0 with a
     * direction-1 type-1 payment of 60 and change 10 gives 50. Callers must pass 0 for no change,
     * and a null Double argument would fail when unboxed.
     */
    public double getTotalPayedPayment(double currentTotalPayment, Integer paymentDirection, Integer paymentType, double payment, double paymentChange, Integer salesInvType, boolean hasCreditPoints) {
        double totalPayment = currentTotalPayment;
        boolean doCalc = true;
        if (paymentType.intValue() == 12
         && hasCreditPoints
          ) {
            // do not calc rebate when we have an cred point payment
            doCalc = false;
        }
        if (doCalc) {
            // Types 2, 12, 11 and 7 get the same arithmetic as every other type that is not 6 or
            // 10.
            if (paymentDirection.intValue() == 1) {
                if (paymentType.intValue() == 6 ||
                        paymentType.intValue() == 10) {
                    totalPayment -= payment;
                    totalPayment += paymentChange;
                } else if(paymentType.intValue() == 2
                 || paymentType.intValue() == 12
                 || paymentType.intValue() == 11
                 || paymentType.intValue() == 7
                 ) {
                    totalPayment += payment;
                    totalPayment -= paymentChange;
                } else {
                    totalPayment += payment;
                    totalPayment -= paymentChange;
    
                }
            } else {
                // Any direction other than 1 reverses the direction-1 rule: types 6 and 10 add,
                // all others subtract.
                if (paymentType.intValue() == 6 ||
                        paymentType.intValue() == 10) {
                    totalPayment += payment;
                    totalPayment -= paymentChange;
                } else if(paymentType.intValue() == 2
                 || paymentType.intValue() == 12
                 || paymentType.intValue() == 11
                 || paymentType.intValue() == 7
                 ) {
                    totalPayment -= payment;
                    totalPayment += paymentChange;
                } else {
                    totalPayment -= payment;
                    totalPayment += paymentChange;
    
                }
            }
        }
        return totalPayment;
    }
    
    /**
     * Queries the pos payment statistics for one drawer, company and department over the day that
     * contains paymentValueTs, then returns the day-end cash figure that the report gives for that
     * day.
     */
    public  double getDayCashValue(Connection connection, Cache cache, Integer tenantNo, String posCd, Integer drawerNo, Integer companyNo, Integer departmentNo, Date paymentValueTs) throws TransactException {
        TReadDrawerPosPaymentStatistics trSessionData = new TReadDrawerPosPaymentStatistics();
        trSessionData.setPosCd(posCd);
        trSessionData.setDrawerNo(drawerNo);
        trSessionData.setCompanyNo(companyNo);
        trSessionData.setDepartmentNo(departmentNo);
        trSessionData.setTenantNo(tenantNo);
        Date fromTs = paymentValueTs;
        // A missing timestamp means the current day, taken from the system clock.
        if (fromTs == null) {
	        fromTs = new Date();
        }
        fromTs = DateUtils.stripTime(fromTs);
        // The end is one day after the stripped start minus 1000 ms. A start of 00:00:00.000
        // therefore gives 23:59:59.000 on the same day, and the last second of the day lies
        // outside the window.
        Date toTs = DateUtils.addDays(fromTs, + 1);
        toTs = DateUtils.addMillis(toTs, -1000);
        trSessionData.setFromDate(fromTs);
        trSessionData.setToDate(toTs);
        // The result of executeSQL is cast, so this transaction must return a
        // PaymentStatisticReport; a TransactException from it reaches the caller.
        PaymentStatisticReport psr = (PaymentStatisticReport) trSessionData.executeSQL(connection, cache);
        // The stripped start date is passed, not the original timestamp, so any time within the
        // day gives the same value.
        return psr.getDayCashEnd(fromTs);
    }
}
