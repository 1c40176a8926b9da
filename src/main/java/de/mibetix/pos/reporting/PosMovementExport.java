/*
 * Turns a POS payment statistics report for a company, department and date range into a
 * cash-journal XML string. createXml checks the request parameters and runs a
 * TReadPosMovementExport through the responder to get a PaymentStatisticReport. It then walks the
 * report's days in ascending order and emits rows through createRow for sales and purchase
 * invoices, vouchers, per-type daily totals and cash in/out movements. Account codes for the daily
 * totals come from a map, built once per call, that picks one simple account per account type
 * above 3. printXml writes the finished string.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadPosMovementExport;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.DayStatistic;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.PosPaymentAcctStatistik;
import net.mibetix.pos.beans.PosPaymentStatistic;
import net.mibetix.pos.beans.PurchaseInvStatistic;
import net.mibetix.pos.beans.SalesInvRevenueStatistic;

@SuppressWarnings("unused")
public class PosMovementExport implements IReportTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Each row carries four renderings of its day. day_dt_short2 uses an unpadded day, so day 5 of
     * month 03 gives 503 while day_dt_ddmm gives 0503.
     */
    private SimpleDateFormat sdfd = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat sdfd_short = new SimpleDateFormat("dd.MM.");
    private SimpleDateFormat sdfd2_short = new SimpleDateFormat("dMM");
    private SimpleDateFormat sdfd_ddMM = new SimpleDateFormat("ddMM");
    
    /**
     * Overload for rows without an invoice number; the invoiceNo element is then left out.
     */
    private String createRow(HashMap<String, SimpleAccount> simpleAccts, Date day, Double payment, String simpleAcctCd, String contraSimpleAcctCd, int direction) {
        
        return createRow(simpleAccts, day, payment, simpleAcctCd, contraSimpleAcctCd, direction, null);
        
    }
    
    /**
     * Builds one row element, or returns an empty string when the payment is null or exactly zero,
     * so callers can append the result unconditionally. Direction 1 writes the amount as given and
     * direction 2 writes it negated, in both payment and payment_unformated. payment_orig keeps
     * the passed sign in every case. Any other direction omits the payment pair entirely.
     */
    private String createRow(HashMap<String, SimpleAccount> simpleAccts, Date day, Double payment, String simpleAcctCd, String contraSimpleAcctCd, int direction, String invoiceNo) {
        StringBuffer buf = new StringBuffer();
        if (payment != null && payment != 0) {
            buf.append("<row>\r\n");

            buf.append("    <day_dt>"+sdfd.format(day)+"</day_dt>\r\n");
            buf.append("    <day_dt_short>"+sdfd_short.format(day)+"</day_dt_short>\r\n");
            buf.append("    <day_dt_short2>"+sdfd2_short.format(day)+"</day_dt_short2>\r\n");
            buf.append("    <day_dt_ddmm>"+sdfd_ddMM.format(day)+"</day_dt_ddmm>\r\n");
            
            if (invoiceNo != null) {
                buf.append("    <invoiceNo>"+invoiceNo+"</invoiceNo>\r\n");
            }
            // Formatter.format returns the formatter itself, and its toString yields all text
            // formatted so far. That is why a new Formatter is created before payment_orig:
            // reusing this one would put the earlier amount in front. The decimal separator
            // follows the default locale.
            Formatter f = new Formatter();
            if (direction == 1) {
                buf.append("    <payment>"+f.format("%.2f", DoubleUtils.round(payment, 100L))+"</payment>\r\n");
                buf.append("    <payment_unformated>"+  DoubleUtils.round(payment, 100L) +"</payment_unformated>\r\n");
            }
            else if (direction == 2) {
                // Example: payment 25.5 with direction 2 gives payment -25.50 and payment_orig
                // 25.50, with a dot-decimal default locale.
                double paymentTmp = DoubleUtils.multiply(new Double(-1), payment, 100L);
                buf.append("    <payment>"+f.format("%.2f",  DoubleUtils.round(paymentTmp, 100L))+"</payment>\r\n");
                buf.append("    <payment_unformated>"+ DoubleUtils.round(paymentTmp, 100L) +"</payment_unformated>\r\n");
            }
            f = new Formatter();
            buf.append("    <payment_orig>"+f.format("%.2f", DoubleUtils.round(payment, 100L))+"</payment_orig>\r\n");
            buf.append("    <payment_orig_unformated>"+  DoubleUtils.round(payment, 100L) +"</payment_orig_unformated>\r\n");
            
            buf.append("    <direction>"+direction+"</direction>\r\n");
    
            // The account is looked up by code. A null or unknown code leaves out all account
            // elements, but the row itself is still written.
            if (simpleAcctCd != null) {
                SimpleAccount sa = simpleAccts.get(simpleAcctCd);
                if (sa != null) {
                    buf.append("    <acct_cd>"+Utils.coalesce(sa.getAcctCd(), "")+"</acct_cd>\r\n");
                    buf.append("    <simple_acct_nm>"+net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(sa.getSimpleAcctNm(), ""))+"</simple_acct_nm>\r\n");
                    // Tax hint and percent appear only when the account has them, so rows can
                    // differ in which child elements they carry.
                    if (sa.getTaxHint() != null) {
                        buf.append("    <tax_hint>"+Utils.coalesce(sa.getTaxHint(), "")+"</tax_hint>\r\n");
                    }
                    if (sa.getTaxRatePercent() != null) {
                        buf.append("    <percent>"+DoubleUtils.percentDefaultIfNull(sa.getTaxRatePercent(), "")+"</percent>\r\n");
                    }
                }
            }
    
            // Contra account elements mirror the main account's, without a percent element.
            if (contraSimpleAcctCd != null) {
                SimpleAccount sa = simpleAccts.get(contraSimpleAcctCd);
                if (sa != null) {
                    buf.append("    <contra_acct_cd>"+Utils.coalesce(sa.getAcctCd(), "")+"</contra_acct_cd>\r\n");
                    buf.append("    <contra_simple_acct_nm>"+net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(sa.getSimpleAcctNm(), ""))+"</contra_simple_acct_nm>\r\n");
                    if (sa.getTaxHint() != null) {
                        buf.append("    <contra_tax_hint>"+Utils.coalesce(sa.getTaxHint(), "")+"</contra_tax_hint>\r\n");
                    }
                }
            }
            // Every row is labelled EUR, whatever the source data.
            buf.append("    <currency_cd>EUR</currency_cd>\r\n");
            buf.append("</row>\r\n");
        }
        return buf.toString();
    }
    
    @Override
    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
        
        Date fromDate;
        Date toDate;
    
        if (parameters.get("@DATE") == null) {
            throw new TransactException(14, "no DATE");
        }
        else {
            if (!(parameters.get("@DATE") instanceof Date)) {
                throw new TransactException(14, "DATE not of Type Date");
            }
            else {
                fromDate = DateUtils.stripTime((Date)parameters.get("@DATE"));
            }
        }
        if (parameters.get("@TODATE") == null) {
            toDate = fromDate;
        }
        else {
            if (!(parameters.get("@TODATE") instanceof Date)) {
                throw new TransactException(14, "TODATE not of Type Date");
            }
            else {
                toDate = DateUtils.stripTime((Date)parameters.get("@TODATE"));
            }
        }
        Integer companyNo = null;
        if (parameters.get("@COMPANY_NO") == null) {
            throw new TransactException(14, "no COMPANY_NO");
        }
        else {
            if (!(parameters.get("@COMPANY_NO") instanceof Integer)) {
                throw new TransactException(14, "COMPANY_NO not of Type Integer");
            }
            else {
                companyNo = (Integer)parameters.get("@COMPANY_NO");
            }
            Integer departmentNo = null;
            if (parameters.get("@DEPARTMENT_NO") == null) {
                throw new TransactException(14, "no DEPARTMENT_NO");
            }
            else {
                if (!(parameters.get("@DEPARTMENT_NO") instanceof Integer)) {
                    throw new TransactException(14, "DEPARTMENT_NO not of Type Integer");
                }
                else {
                    departmentNo = (Integer)parameters.get("@DEPARTMENT_NO");
                }
                TReadPosMovementExport tr = new TReadPosMovementExport();
                tr.setFromDate(fromDate);
                tr.setToDate(toDate);
                tr.setCompanyNo(companyNo);
                tr.setDepartmentNo(departmentNo);
                // @POS_CD and @TENANT_NO are optional and cast without a type check. A value of
                // another type fails with ClassCastException rather than TransactException.
                tr.setPosCd((String)parameters.get("@POS_CD"));
                tr.setTenantNo((Integer)parameters.get("@TENANT_NO"));
                StringBuffer buf = new StringBuffer();
                // The agent result is cast to PaymentStatisticReport. Its day statistics, drawers
                // and simple accounts drive all the output below.
                PaymentStatisticReport psr = (PaymentStatisticReport)response.executeAgent(tr);
                // TreeMap keys are sorted, so days are emitted in ascending date order.
                TreeMap<Date, DayStatistic> posStatTMap =  psr.getDayStats();

                // Maps each drawer's account code to its drawer number, and cash bookings on these
                // accounts are skipped later. When two drawers share a code, the later one
                // overwrites the first, which does not affect the membership test.
                HashMap<String, Integer> simpleAcctDrawerMap = new HashMap<String, Integer>();                
                if (psr.getDrawers() != null) {
                    for (Integer drawerNo : psr.getDrawers().keySet()) {
                        PosDrawer pd = psr.getDrawers().get(drawerNo);
                        if (pd.getAcctCd() != null) {
                            simpleAcctDrawerMap.put(pd.getAcctCd(), drawerNo);
                        }
                    }
                }

                // Keeps one account code per account type. A null type is coalesced to 2, and only
                // types above 3 are stored, so types 1 to 3 are never looked up. When several
                // accounts share a type, the first one reached in HashMap iteration order wins. A
                // type with no account gives a null code, and its rows then carry no account
                // elements.
                HashMap<Integer, String> simpleAcctTypeSimpleAcctMap = new HashMap<Integer, String>();
                for (String saCd : psr.getSimpleAccts().keySet()) {
                    SimpleAccount sa = psr.getSimpleAccts().get(saCd);
                    Integer simpleAcctType = Utils.coalesce(sa.getSimpleAcctType(), new Integer(2));
                    if (simpleAcctType > 3 && simpleAcctTypeSimpleAcctMap.get(simpleAcctType) == null) {
                        simpleAcctTypeSimpleAcctMap.put(simpleAcctType, saCd);
                    }
                    
                }
                
                buf.append("<pos_cash_journal>\r\n");
                for (Date dt : posStatTMap.keySet()) {
    
                    DayStatistic posStats = posStatTMap.get(dt);
                    
                    for (String salesInvPosId : posStats.getDaySalesInvRevenueStat().keySet()) {
                        SalesInvRevenueStatistic png = posStats.getDaySalesInvRevenueStat().get(salesInvPosId);
                        //Storno, direction umkehren
                        if (Utils.coalesce(png.getGrossPrice(), new Double(0)) < 0) {
                            // Example: a gross price of -40 becomes payment 40 with direction 2,
                            // so the row shows payment -40.00 and payment_orig 40.00.
                            buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.multiply(new Double(-1), png.getGrossPrice(), 100L), png.getAcctCd(), null, 2, png.getInvoiceNo()));
                        }
                        else {
                            buf.append(createRow(psr.getSimpleAccts(), dt, png.getGrossPrice(), png.getAcctCd(), null, 1, png.getInvoiceNo()));
                        }
                    }

                    //Purchase-Inv                    
                    if (posStats.getPurchaseInvAccts() != null) {
                        // Purchase invoices take the opposite directions to sales. A positive
                        // gross price is written with direction 2, so it is negated. A negative
                        // one is made positive and written with direction 1. The purchase invoice
                        // id fills the invoiceNo element.
                        for (String acctCd : posStats.getPurchaseInvAccts().keySet()) {
                            PurchaseInvStatistic pis = posStats.getPurchaseInvAccts().get(acctCd);
                            if (Utils.coalesce(pis.getGrossPrice(), new Double(0)) < 0) {
                                buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.multiply(new Double(-1), pis.getGrossPrice(), 100L), pis.getAcctCd(), null, 1, pis.getPurchaseInvId()));
                            }
                            else {
                                buf.append(createRow(psr.getSimpleAccts(), dt, pis.getGrossPrice(), pis.getAcctCd(), null, 2, pis.getPurchaseInvId()));
                            }
                        }
                    }
                    
                    PosPaymentStatistic pps = posStats.getPosPaymentStat();
                    if (pps.getVoucherStat() != null) {
                        for (String key : pps.getVoucherStat().keySet()) {
                            PosPaymentAcctStatistik png = pps.getVoucherStat().get(key);
                            //Auszahlung von Gutscheinen, direction umkehren
                            if (png.getDirection() != null && png.getDirection() == 1) {
                                buf.append(createRow(psr.getSimpleAccts(), dt, png.getValue(), png.getSimpleAcctCd(), null, 2, null));
                            }
                            else {
                                // A voucher with a null direction or any direction other than 1 is
                                // written unchanged with direction 1.
                                buf.append(createRow(psr.getSimpleAccts(), dt, png.getValue(), png.getSimpleAcctCd(), null, 1, null));
                            }
                        }
                    }
                    
                    String simpleAcctCd;
                    
                    //cash_discount
                    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(8);
                    // Daily totals follow, one row each for the account of a fixed type. Cash
                    // discount and credit point value are summed, while card, EC and online
                    // amounts are incoming minus outgoing. A net of zero produces no row.
                    buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.add(pps.getDayCashDiscount(), pps.getDayCreditPointValue(), 100L), simpleAcctCd, null, 2));

                    //cc
                    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(7);
                    buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100L), simpleAcctCd, null, 2));

                    //ec
                    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(6);
                    buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.substract(pps.getDayEcIn(),pps.getDayEcOut(), 100L), simpleAcctCd, null, 2));

                    //TransferSalesInv
                    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(16);
                    buf.append(createRow(psr.getSimpleAccts(), dt, pps.getDayTransferSalesInvIn(), simpleAcctCd, null, 2));
                    
                    //TransferPurchaseInv
                    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(15);
                    // Outgoing purchase transfers are the only daily total written with direction
                    // 1. Incoming sales transfers use direction 2.
                    buf.append(createRow(psr.getSimpleAccts(), dt, pps.getDayTransferPurchaseOut(), simpleAcctCd, null, 1));

                    
                    //online transfer
                    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(25);
                    buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.substract(pps.getDayOnlineIn(),pps.getDayOnlineOut(), 100L), simpleAcctCd, null, 2));

                    //cash                
                    for (String keyStat : pps.getCashInStat().keySet()) {
                        // A cash-in entry with a contra account is booked on that account with
                        // direction 1, unless the account belongs to a drawer. An entry without
                        // one falls back to the type-17 account.
                        PosPaymentAcctStatistik ppas = pps.getCashInStat().get(keyStat);
                        if (ppas.getContraSimpleAcctCd() != null) {
                            //Nur Buchen, wenn nicht schon in Drawer Model
                            if (simpleAcctDrawerMap.get(ppas.getContraSimpleAcctCd()) == null) {
                                PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                                buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), ppas.getContraSimpleAcctCd(), null, 1));
                            }
                        }
                        else {
                            PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                            buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), simpleAcctTypeSimpleAcctMap.get(17), null, 1));
                        }
                    }
                    
                    for (String keyStat : pps.getCashOutStat().keySet()) {
                        // Cash-out mirrors cash-in, using direction 2 and the type-18 account as
                        // the fallback.
                        PosPaymentAcctStatistik ppas = pps.getCashOutStat().get(keyStat);
                        if (ppas.getContraSimpleAcctCd() != null) {
                            //Nur Buchen, wenn nicht schon in Drawer Model
                            if (simpleAcctDrawerMap.get(ppas.getContraSimpleAcctCd()) == null) {
                                PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                                buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), ppas.getContraSimpleAcctCd(), null, 2));
                            }
                        }
                        else {
                            PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                            buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), simpleAcctTypeSimpleAcctMap.get(18), null, 2));
                        }
                    }

                }
                // The root element is closed even when no day produced rows, so an empty range
                // yields an empty pos_cash_journal.
                buf.append("</pos_cash_journal>\r\n");
              
                return buf.toString();
            }
        }
    }

    @Override
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters) throws TransactException, IOException {
        // createXml is evaluated before print, so any TransactException is thrown before anything
        // reaches the writer.
        xmlPrintWriter.print(createXml(response, parameters));
    }

}
