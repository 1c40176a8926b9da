/*
 * Builds an XML cash journal for a date range, company and department by validating the request
 * parameters, running a TReadCashJournal agent through the responder, and turning its per-day
 * statistics into <row> elements inside <pos_cash_journal>. For each day, rows come from sales
 * revenue per account, purchase invoices, vouchers, discounts, card, EC, transfer and online
 * totals, and cash in and out. Fixed bookings go to "reserved" simple accounts found by account
 * type. Every row is formatted by the four-argument-heavy createRow, whose overloads only fill in
 * nulls. printXml just writes what createXml returns.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadCashJournal;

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

public class CashJournalStatistics implements IReportTransaction {
   
    private static final long serialVersionUID = 1L;
    
    /**
     * Formatters are instance fields shared by every row this object formats; sdfd gives the full
     * date, for example 05.03.2024.
     */
    private SimpleDateFormat sdfd = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat sdfd_short = new SimpleDateFormat("dd.MM.");
    /**
     * Day without leading zero followed by a two-digit month, so 5 March gives "503" and 15 March
     * gives "1503".
     */
    private SimpleDateFormat sdfd2_short = new SimpleDateFormat("dMM");
    
    /**
     * Overload for rows that carry net and tax values but no invoice number.
     */
    private String createRow(HashMap<String, SimpleAccount> simpleAccts, Date day, Double grossValue, Double netValue, Double taxValue,  String simpleAcctCd, String contraSimpleAcctCd, int direction) {
        return createRow(simpleAccts,  day, grossValue, netValue, taxValue, simpleAcctCd, contraSimpleAcctCd, direction, null);
    }
    
    /**
     * Overload for rows with only a gross value; net, tax and invoice number are passed as null.
     */
    private String createRow(HashMap<String, SimpleAccount> simpleAccts,  Date day, Double grossValue, String simpleAcctCd, String contraSimpleAcctCd, int direction) {
        return createRow(simpleAccts, day, grossValue, null, null, simpleAcctCd, contraSimpleAcctCd, direction, null);
    }
    
    /**
     * Overload for gross-only rows that name an invoice, as purchase invoices do.
     */
    private String createRow(HashMap<String, SimpleAccount> simpleAccts, Date day, Double grossValue, String simpleAcctCd, String contraSimpleAcctCd, int direction, String invoiceNo) {
        return createRow(simpleAccts, day, grossValue, null, null, simpleAcctCd, contraSimpleAcctCd, direction, invoiceNo);
    }
    
    /**
     * Returns an empty string when grossValue is null or exactly 0.0, so callers can append the
     * result unconditionally and zero totals leave no row. Direction 1 writes the rounded gross as
     * payment, direction 2 writes its negation, and any other direction writes no payment element
     * at all. For example, gross 80.00 with direction 2 gives payment -80.00 while payment_orig
     * stays 80.00.
     */
    private String createRow(HashMap<String, SimpleAccount> simpleAccts, Date day, Double grossValue, Double netValue, Double taxValue, String simpleAcctCd, String contraSimpleAcctCd, int direction, String invoiceNo) {
        
        StringBuffer buf = new StringBuffer();
        
        if (grossValue != null && grossValue.doubleValue() != 0.0) {
            
            buf.append("<row>\r\n");
            buf.append("    <day_dt>").append(sdfd.format(day)).append("</day_dt>\r\n");
            buf.append("    <day_dt_short>").append(sdfd_short.format(day)).append("</day_dt_short>\r\n");
            buf.append("    <day_dt_short2>").append(sdfd2_short.format(day)).append("</day_dt_short2>\r\n");
            if (invoiceNo != null) {
                buf.append("    <invoiceNo>").append(invoiceNo).append("</invoiceNo>\r\n");
            }
            
            // "%.2f" uses the JVM default locale, so the decimal separator in <payment> follows
            // it, while the _unformated elements carry the raw rounded number.
            Formatter f = new Formatter();
            if (direction == 1) {
                buf.append("    <payment>").append(f.format("%.2f", DoubleUtils.round(grossValue, 100))).append("</payment>\r\n");
                buf.append("    <payment_unformated>").append(DoubleUtils.round(grossValue, 100)).append("</payment_unformated>\r\n");
            } else if (direction == 2) {
                double paymentTmp = DoubleUtils.multiply(new Double(-1d), grossValue, 100);
                buf.append("    <payment>").append(f.format("%.2f", DoubleUtils.round(paymentTmp, 100))).append("</payment>\r\n");
                buf.append("    <payment_unformated>").append(DoubleUtils.round(paymentTmp, 100)).append("</payment_unformated>\r\n");
            }
            
            // A new Formatter is required because format() keeps appending to its internal buffer
            // and append() uses its whole text; reusing f would repeat the payment value in
            // payment_orig.
            f = new Formatter();
            buf.append("    <payment_orig>").append(f.format("%.2f", DoubleUtils.round(grossValue, 100))).append("</payment_orig>\r\n");
            buf.append("    <payment_orig_unformated>").append(DoubleUtils.round(grossValue, 100)).append("</payment_orig_unformated>\r\n");
            buf.append("   <gross_value>  ").append(DoubleUtils.round(grossValue, 100)).append("   </gross_value>  ");
            buf.append("   <net_value>  ").append(DoubleUtils.round(netValue, 100)).append("   </net_value>  ");
            buf.append("   <tax_value>  ").append(DoubleUtils.round(taxValue, 100)).append("   </tax_value>  ");
            buf.append("    <direction>").append(direction).append("</direction>\r\n");
            
            // An account code missing from the map adds no account elements, but the row is still
            // written; names and hints pass through quoteXML, and null names become empty strings.
            if (simpleAcctCd != null) {
                SimpleAccount sa = simpleAccts.get(simpleAcctCd);
                if (sa != null) {
                    buf.append("    <acct_cd>").append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(sa.getAcctCd(), ""))).append("</acct_cd>\r\n");
                    buf.append("    <simple_acct_nm>").append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(sa.getSimpleAcctNm(), ""))).append("</simple_acct_nm>\r\n");
                    if (sa.getTaxHint() != null) {
                        buf.append("    <tax_hint>").append(net.ixvavel.tools.Utils.quoteXML((Utils.coalesce(sa.getTaxHint(), "")))).append("</tax_hint>\r\n");
                    }
                    if (sa.getTaxRatePercent() != null) {
                        buf.append("    <percent>").append(DoubleUtils.percentDefaultIfNull(sa.getTaxRatePercent(), "")).append("</percent>\r\n");
                    }
                }
            }
            
            // The contra account gets code, name and tax hint only, with no percentage element.
            if (contraSimpleAcctCd != null) {
                SimpleAccount sa = simpleAccts.get(contraSimpleAcctCd);
                if (sa != null) {
                    buf.append("    <contra_acct_cd>").append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(sa.getAcctCd(), ""))).append("</contra_acct_cd>\r\n");
                    buf.append("    <contra_simple_acct_nm>").append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(sa.getSimpleAcctNm(), ""))).append("</contra_simple_acct_nm>\r\n");
                    if (sa.getTaxHint() != null) {
                        buf.append("    <contra_tax_hint>").append(net.ixvavel.tools.Utils.quoteXML((Utils.coalesce(sa.getTaxHint(), "")))).append("</contra_tax_hint>\r\n");
                    }
                }
            }
            
            buf.append("    <currency_cd>EUR</currency_cd>\r\n");
            
            buf.append("</row>\r\n");
        }
        
        return buf.toString();
    }
    
    @Override
    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
        
        // Every parameter error uses code 14; @DATE is mandatory and must already be a Date.
        if (parameters.get("@DATE") == null) {
            throw new TransactException(14, "no DATE");
        } else if (!(parameters.get("@DATE") instanceof Date)) {
            throw new TransactException(14, "DATE not of Type Date");
        }
        // Times are stripped so the range is compared by whole days.
        Date fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));
        Date toDate = null;
        // Without @TODATE the range is the single day given by @DATE.
        if (parameters.get("@TODATE") == null) {
            toDate = fromDate;
        } else if (!(parameters.get("@TODATE") instanceof Date)) {
            throw new TransactException(14, "TODATE not of Type Date");
        } else {
            toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
        }
        
        Integer intCompanyNo = null;
        if (parameters.get("@COMPANY_NO") == null) {
            throw new TransactException(14, "no COMPANY_NO");
        } else if (!(parameters.get("@COMPANY_NO") instanceof Integer)) {
            throw new TransactException(14, "COMPANY_NO not of Type Integer");
        } else {
            intCompanyNo = (Integer) parameters.get("@COMPANY_NO");
        }
        
        Integer intDepartmentNo = null;
        if (parameters.get("@DEPARTMENT_NO") == null) {
            throw new TransactException(14, "no DEPARTMENT_NO");
        } else if (!(parameters.get("@DEPARTMENT_NO") instanceof Integer)) {
            throw new TransactException(14, "DEPARTMENT_NO not of Type Integer");
        } else {
            intDepartmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
        }
        
        TReadCashJournal tr = new TReadCashJournal();
        tr.setFromDate(fromDate);
        tr.setToDate(toDate);
        tr.setCompanyNo(intCompanyNo);
        tr.setDepartmentNo(intDepartmentNo);
        // @POS_CD and @TENANT_NO are optional and cast without a type check, so a value of another
        // type fails with ClassCastException instead of TransactException.
        tr.setPosCd((String) parameters.get("@POS_CD"));
        tr.setTenantNo((Integer) parameters.get("@TENANT_NO"));

        StringBuffer buf = new StringBuffer();
        // The responder runs the agent, and the result is cast to PaymentStatisticReport.
        PaymentStatisticReport psr = (PaymentStatisticReport) response.executeAgent(tr);
        // Days are keyed in a TreeMap, so rows come out in ascending date order.
        TreeMap<Date, DayStatistic> posStatTMap = psr.getDayStats();
        HashMap<String, Integer> simpleAcctDrawerMap = new HashMap<String, Integer>();
        
        // Maps each drawer's account code to its drawer number; cash in and out below skip entries
        // whose contra account is one of these drawer accounts.
        if (psr.getDrawers() != null) {
            for (Integer drawerNo : psr.getDrawers().keySet()) {
                PosDrawer pd = psr.getDrawers().get(drawerNo);
                if (pd.getAcctCd() != null) {
                    simpleAcctDrawerMap.put(pd.getAcctCd(), drawerNo);
                }
            }
        }
        
        // determine "reserved" simple accounts via simple account type
        HashMap<Integer, String> simpleAcctTypeSimpleAcctMap = new HashMap<Integer, String>();
        // Accounts with no type count as type 2; only types above 3 are reserved. When several
        // accounts share a type, the first one met in HashMap iteration order wins, so that choice
        // has no defined order.
        for (String saCd : psr.getSimpleAccts().keySet()) {
            SimpleAccount sa = psr.getSimpleAccts().get(saCd);
            Integer simpleAcctType = Utils.coalesce(sa.getSimpleAcctType(), new Integer(2));
            if (simpleAcctType.intValue() > 3) {
                if (simpleAcctTypeSimpleAcctMap.get(simpleAcctType) == null) {
                    simpleAcctTypeSimpleAcctMap.put(simpleAcctType, saCd);
                }
            }
        }

        buf.append("<pos_cash_journal>\r\n");
        for (Date dt : posStatTMap.keySet()) {
            
            // Umsatz aus Einnahmebuch
            DayStatistic posStats = posStatTMap.get(dt);
            
            // SALES_INV
            for (String acctno : posStats.getDayAcctRevenueStat().keySet()) {
                // Sales revenue goes in as direction 1, keeping its sign and carrying net and tax.
                SalesInvRevenueStatistic png = posStats.getDayAcctRevenueStat().get(acctno);
                buf.append(createRow(psr.getSimpleAccts(), dt, png.getGrossPrice(), png.getNetPrice(), png.getTaxValue(), acctno, null, 1));
            }
            
            // PURCHASE-INV
            if (posStats.getPurchaseInvAccts() != null) {
                for (String acctCd : posStats.getPurchaseInvAccts().keySet()) {
                    PurchaseInvStatistic pis = posStats.getPurchaseInvAccts().get(acctCd);
                    // A null gross counts as zero and takes the else branch, where createRow drops
                    // it. A negative gross such as -50.00 is flipped to 50.00 and booked as
                    // direction 1, with the invoice id as invoiceNo.
                    if (Utils.coalesce(pis.getGrossPrice(), new Double(0d)) < 0) {
                        // negative gross value is booked inverted as income
                        buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.multiply(new Double(-1d), pis.getGrossPrice(), 100), pis.getAcctCd(), null, 1, pis.getPurchaseInvId()));
                    } else {
                        buf.append(createRow(psr.getSimpleAccts(), dt, pis.getGrossPrice(), pis.getAcctCd(), null, 2, pis.getPurchaseInvId()));
                    }
                }
            }
            
            // VOUCHER
            PosPaymentStatistic pps = posStats.getPosPaymentStat();
            // Voucher direction 1 becomes a direction 2 (negated) row; any other direction,
            // including null, is booked as direction 1.
            if (pps.getVoucherStat() != null) {
                for (String key : pps.getVoucherStat().keySet()) {
                    PosPaymentAcctStatistik png = pps.getVoucherStat().get(key);
                    if (png.getDirection() != null && png.getDirection().intValue() == 1) {
                        buf.append(createRow(psr.getSimpleAccts(), dt, png.getValue(), png.getSimpleAcctCd(), null, 2, null));
                    } else {
                        buf.append(createRow(psr.getSimpleAccts(), dt, png.getValue(), png.getSimpleAcctCd(), null, 1, null));
                    }
                }
            }
            
            // BAR-RABATT + PREISRABATT
            String simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(8);
            // Cash discount and credit point value are summed and booked on the type 8 account.
            // For example, -3.00 plus -2.00 gives -5.00, which is below zero, so 5.00 is written
            // as direction 1; a non-negative sum, or a null credit point value, is written as
            // direction 2. If no type 8 account exists, the row still appears without account
            // elements.
            if (pps.getDayCreditPointValue() != null && DoubleUtils.add(pps.getDayCashDiscount(), pps.getDayCreditPointValue(), 100) < 0) {
                buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.multiply(new Double(-1d), DoubleUtils.add(pps.getDayCashDiscount(), pps.getDayCreditPointValue(), 100), 100), simpleAcctCd, null,
                        1));
            } else {
                buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.add(pps.getDayCashDiscount(), pps.getDayCreditPointValue(), 100), simpleAcctCd, null, 2));
            }
            
            // KREDITKARTE
            simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(7);
            // Net card amount is in minus out on the type 7 account, as direction 2; in 100.00 and
            // out 20.00 gives payment -80.00.
            buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100), simpleAcctCd, null, 2));
            
            // E-CASH bar/karte
            simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(6);
            // Same in-minus-out netting for EC payments, on the type 6 account.
            buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.substract(pps.getDayEcIn(), pps.getDayEcOut(), 100), simpleAcctCd, null, 2));
            
            // TRANSFER sales_inv in
            simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(16);
            // Incoming sales invoice transfers are booked on type 16 as direction 2, while
            // outgoing purchase transfers below use type 15 and direction 1.
            buf.append(createRow(psr.getSimpleAccts(), dt, pps.getDayTransferSalesInvIn(), simpleAcctCd, null, 2));
            
            // TRANSFER purchase out
            simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(15);
            buf.append(createRow(psr.getSimpleAccts(), dt, pps.getDayTransferPurchaseOut(), simpleAcctCd, null, 1));
            
            // ONLINE
            simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(25);
            // Online payments are netted as in minus out and booked on the type 25 account.
            buf.append(createRow(psr.getSimpleAccts(), dt, DoubleUtils.substract(pps.getDayOnlineIn(), pps.getDayOnlineOut(), 100), simpleAcctCd, null, 2));
            
            // EINNAHMEN
            for (String keyStat : pps.getCashInStat().keySet()) {
                PosPaymentAcctStatistik ppas = pps.getCashInStat().get(keyStat);
                if (ppas.getContraSimpleAcctCd() != null) {
                    if (simpleAcctDrawerMap.get(ppas.getContraSimpleAcctCd()) == null) {
                        PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                        buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), ppas.getContraSimpleAcctCd(), null, 1));
                    }
                    
                } else {
                    PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                    buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), simpleAcctTypeSimpleAcctMap.get(17), null, 1));
                }
                
            }
            
            // AUSGABEN
            for (String keyStat : pps.getCashOutStat().keySet()) {
                PosPaymentAcctStatistik ppas = pps.getCashOutStat().get(keyStat);
                if (ppas.getContraSimpleAcctCd() != null) {
                    if (simpleAcctDrawerMap.get(ppas.getContraSimpleAcctCd()) == null) {
                        PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                        buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), ppas.getContraSimpleAcctCd(), null, 2));
                    }
                    
                } else {
                    PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
                    buf.append(createRow(psr.getSimpleAccts(), dt, ppas.getValue(), simpleAcctTypeSimpleAcctMap.get(18), null, 2));
                }
                
            }
            
        }
        buf.append("</pos_cash_journal>\r\n");
        return buf.toString();
    }
    
    @Override
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters) throws TransactException, IOException {
        // The whole journal is built in memory as one string before anything is written.
        xmlPrintWriter.print(this.createXml(response, parameters));
    }
    
}
