/*
 * Builds an XML report of cumulated point-of-sale payment figures for a date range, company and
 * department. createXml checks the parameter map and fills a TReadPaymentStatistics transaction
 * with the values. The responder executes that transaction, and createXml turns the returned
 * PaymentStatisticReport into nested elements: day totals, one row per drawer, voucher accounts,
 * revenue accounts, purchase accounts and the two derived sums paymentIn and paymentOut. printXml
 * only writes createXml's string to the given writer. The date formatter field is the only state
 * kept between calls, and it is used for the two range dates.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadPaymentStatistics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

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

/**
 * liefert die Tagesstatistik eines Verkaufsstellenaufrufs
 *
 */

public class PosPaymentCumulateStatistics implements IReportTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Formats the report's from and to dates as a two-digit day and month plus a four-digit year,
     * separated by dots. It is an instance field, so every call on the same object shares one
     * formatter.
     */
    private SimpleDateFormat sdfd = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Assembles the whole report in one buffer and returns it. No partial output escapes: a
     * parameter error throws before the transaction runs, and every element is appended to the
     * local buffer.
     */
    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {

        // All parameter errors use code 14. The null test comes first so that a missing date and a
        // date of the wrong type produce different messages.
        if (parameters.get("@DATE") == null) {
            throw new TransactException(14, "no DATE");
        }
        if (!(parameters.get("@DATE") instanceof Date)) {
            throw new TransactException(14, "DATE not of Type Date");
        }
        // The start of the range is the @DATE value after DateUtils.stripTime. Both range ends
        // pass through the same call.
        Date fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));

        Date toDate;
        // @TODATE is optional. If only @DATE is given, from and to are the same date and the
        // report covers that single day.
        if (parameters.get("@TODATE") == null) {
            toDate = fromDate;
        }
        else if (!(parameters.get("@TODATE") instanceof Date)) {
            throw new TransactException(14, "TODATE not of Type Date");
        }
        else {
            toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
        }

        // Company and department are both mandatory. A missing value and a non-Integer value throw
        // with different messages.
        Integer companyNo = null;
        if (parameters.get("@COMPANY_NO") != null) {
            if (!(parameters.get("@COMPANY_NO") instanceof Integer)) {
                throw new TransactException(14, "COMPANY_NO not of Type Integer");
            }
            else {
                companyNo = (Integer) parameters.get("@COMPANY_NO");
            }
        }
        else {
            throw new TransactException(14, "no COMPANY_NO");
        }

        Integer departmentNo = null;
        if (parameters.get("@DEPARTMENT_NO") != null) {
            if (!(parameters.get("@DEPARTMENT_NO") instanceof Integer)) {
                throw new TransactException(14, "DEPARTMENT_NO not of Type Integer");
            }
            else {
                departmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
            }
        }
        else {
            throw new TransactException(14, "no DEPARTMENT_NO");
        }

        TReadPaymentStatistics tr = new TReadPaymentStatistics();
        tr.setFromDate(fromDate);
        tr.setToDate(toDate);
        tr.setCompanyNo(companyNo);
        tr.setDepartmentNo(departmentNo);
        // The point-of-sale code and tenant are optional and are cast without an instanceof test.
        // A null value is passed on to the transaction unchanged.
        tr.setPosCd((String) parameters.get("@POS_CD"));
        tr.setTenantNo((Integer) parameters.get("@TENANT_NO"));

        StringBuffer buf = new StringBuffer();
        // The responder executes the transaction, and the result is cast to
        // PaymentStatisticReport. Any other result type would fail here with a ClassCastException
        // before any XML is built.
        PaymentStatisticReport psr = (PaymentStatisticReport) response.executeAgent(tr);
        buf.append("<pos_stats>\r\n");
        buf.append("<pos_stats_day>\r\n");

        // The printed range comes from the returned report, not from the request parameters.
        buf.append("    <payment_from_dt>").append(this.sdfd.format(psr.getFromDt())).append("</payment_from_dt>\r\n");
        buf.append("    <payment_to_dt>").append(this.sdfd.format(psr.getToDt())).append("</payment_to_dt>\r\n");
        // The cumulated day statistic supplies most figures. pps holds its payment part and is
        // used again for the voucher accounts and the paymentIn/paymentOut sums further down.
        DayStatistic posStats = psr.getCumulatedDayStat();
        PosPaymentStatistic pps = posStats.getPosPaymentStat();
        // Most single values are passed through Utils.coalesce with a zero Double as the fallback.
        // Combined values such as endCashValue are built with DoubleUtils from the raw getters
        // instead.
        buf.append("    <beforeCashValue>").append(Utils.coalesce(pps.getBeforeCashValue(), new Double(0))).append("</beforeCashValue>\r\n");
        buf.append("    <endCashValue>").append(DoubleUtils.add(pps.getBeforeCashValue(), pps.getDayCashValue(), 100L)).append("</endCashValue>\r\n");
        buf.append("    <dayCashValue>").append(Utils.coalesce(pps.getDayCashValue(), new Double(0))).append("</dayCashValue>\r\n");
        buf.append("    <daySalesCashInValue>").append(Utils.coalesce(pps.getDaySalesCashInValue(), new Double(0)))
            .append("</daySalesCashInValue>\r\n");
        buf.append("    <dayPurchaseCashOutValue>").append(Utils.coalesce(pps.getDayPurchaseCashOutValue(), new Double(0)))
            .append("</dayPurchaseCashOutValue>\r\n");
        buf.append("    <transferSIValue>").append(pps.getDayTransferSalesInvIn()).append("</transferSIValue>\r\n");
        buf.append("    <voucherOutValue>").append(Utils.coalesce(pps.getDayVoucherOut(), new Double(0)))
            .append("</voucherOutValue>\r\n");
        buf.append("    <voucherInValue>").append(Utils.coalesce(pps.getDayVoucherIn(), new Double(0)))
            .append("</voucherInValue>\r\n");
        buf.append("    <creditNoteOutValue>").append(Utils.coalesce(pps.getDayCreditNoteOut(), new Double(0)))
            .append("</creditNoteOutValue>\r\n");
        buf.append("    <creditNoteInValue>").append(Utils.coalesce(pps.getDayCreditNoteIn(), new Double(0)))
            .append("</creditNoteInValue>\r\n");
        // The EC, online and credit-card values are each reported as one net figure: the incoming
        // amount minus the outgoing amount.
        buf.append("    <ecValue>").append(DoubleUtils.substract(pps.getDayEcIn(), pps.getDayEcOut(), 100L)).append("</ecValue>\r\n");
        buf.append("    <onlineValue>").append(DoubleUtils.substract(pps.getDayOnlineIn(), pps.getDayOnlineOut(), 100L))
            .append("</onlineValue>\r\n");
        buf.append("    <ccValue>").append(DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100L)).append("</ccValue>\r\n");
        buf.append("    <creditPointsValue>").append(Utils.coalesce(pps.getDayCreditPointValue(), new Double(0)))
            .append("</creditPointsValue>\r\n");
        buf.append("    <cashDiscountValue>").append(Utils.coalesce(pps.getDayCashDiscount(), new Double(0)))
            .append("</cashDiscountValue>\r\n");
        // discountValue combines the cash discount with the credit-point value. Both figures are
        // also written separately just above.
        buf.append("    <discountValue>").append(DoubleUtils.add(pps.getDayCashDiscount(), pps.getDayCreditPointValue(), 100L))
            .append("</discountValue>\r\n");
        buf.append("    <prevOpenNotesToPayValue>").append(Utils.coalesce(posStats.getPrevNotPayedOpenNotesValue(), new Double(0)))
            .append("</prevOpenNotesToPayValue>\r\n");
        buf.append("    <openNotesToPayValue>").append(Utils.coalesce(posStats.getNotPayedOpenNotesValue(), new Double(0)))
            .append("</openNotesToPayValue>\r\n");
        buf.append("    <dayOpenNotesToPayValue>").append(Utils.coalesce(posStats.getDayNotPayedOpenNotesValue(), new Double(0)))
            .append("</dayOpenNotesToPayValue>\r\n");
        buf.append("    <paymentForPrevDaysNotes>").append(Utils.coalesce(posStats.getPaymentForPrevDaysSi(), new Double(0)))
            .append("</paymentForPrevDaysNotes>\r\n");
        buf.append("    <transferPurchaseOutValue>").append(Utils.coalesce(pps.getDayTransferPurchaseOut(), new Double(0)))
            .append("</transferPurchaseOutValue>\r\n");

        buf.append("<pos_stats_drawer>\r\n");
        // Emits one row per drawer key, in the iteration order of the map returned by
        // getDrawerStats. Each row repeats most of the day fields for that drawer alone. The
        // drawer rows leave out the transfer-sales-invoice and open-notes fields and include
        // transferPurchaseOutValue in a different position.
        for (Iterator<Integer> it = posStats.getDrawerStats().keySet().iterator(); it.hasNext();) {
            Integer iterDrawerNo = it.next();
            PosPaymentStatistic png = posStats.getDrawerStats().get(iterDrawerNo);

            buf.append("    <row>");
            buf.append("    <drawer_no>").append(iterDrawerNo).append("</drawer_no>\r\n");
            buf.append("    <beforeCashValue>").append(Utils.coalesce(png.getBeforeCashValue(), new Double(0)))
                .append("</beforeCashValue>\r\n");
            buf.append("    <dayCashValue>").append(Utils.coalesce(png.getDayCashValue(), new Double(0))).append("</dayCashValue>\r\n");
            buf.append("    <endCashValue>").append(DoubleUtils.add(png.getBeforeCashValue(), png.getDayCashValue(), 100L))
                .append("</endCashValue>\r\n");
            buf.append("    <daySalesCashInValue>").append(Utils.coalesce(png.getDaySalesCashInValue(), new Double(0)))
                .append("</daySalesCashInValue>\r\n");
            buf.append("    <dayPurchaseCashOutValue>").append(Utils.coalesce(png.getDayPurchaseCashOutValue(), new Double(0)))
                .append("</dayPurchaseCashOutValue>\r\n");
            buf.append("    <transferPurchaseOutValue>").append(Utils.coalesce(png.getDayTransferPurchaseOut(), new Double(0)))
                .append("</transferPurchaseOutValue>\r\n");
            buf.append("    <voucherOutValue>").append(Utils.coalesce(png.getDayVoucherOut(), new Double(0)))
                .append("</voucherOutValue>\r\n");
            buf.append("    <voucherInValue>").append(Utils.coalesce(png.getDayVoucherIn(), new Double(0))).append("</voucherInValue>\r\n");
            buf.append("    <creditNoteOutValue>").append(Utils.coalesce(png.getDayCreditNoteOut(), new Double(0)))
                .append("</creditNoteOutValue>\r\n");
            buf.append("    <creditNoteInValue>").append(Utils.coalesce(png.getDayCreditNoteIn(), new Double(0)))
                .append("</creditNoteInValue>\r\n");
            buf.append("    <ecValue>").append(DoubleUtils.substract(png.getDayEcIn(), png.getDayEcOut(), 100L)).append("</ecValue>\r\n");
            buf.append("    <onlineValue>").append(DoubleUtils.substract(png.getDayOnlineIn(), png.getDayOnlineOut(), 100L))
                .append("</onlineValue>\r\n");
            buf.append("    <ccValue>").append(DoubleUtils.substract(png.getDayCCIn(), png.getDayCCOut(), 100L)).append("</ccValue>\r\n");
            buf.append("    <creditPointsValue>").append(Utils.coalesce(png.getDayCreditPointValue(), new Double(0)))
                .append("</creditPointsValue>\r\n");
            buf.append("    <cashDiscountValue>").append(Utils.coalesce(png.getDayCashDiscount(), new Double(0)))
                .append("</cashDiscountValue>\r\n");
            buf.append("    <discountValue>").append(DoubleUtils.add(png.getDayCashDiscount(), png.getDayCreditPointValue(), 100L))
                .append("</discountValue>\r\n");

            buf.append("</row>\r\n");
        }
        buf.append("</pos_stats_drawer>\r\n");

        buf.append("<pos_stats_voucher_acct>\r\n");
        // The voucher rows come from the cumulated payment statistic, not from the drawers. The
        // map key itself is not written; each row shows the account code and direction stored in
        // the value.
        for (Iterator<String> it = pps.getVoucherStat().keySet().iterator(); it.hasNext();) {
            String key = it.next();

            PosPaymentAcctStatistik png = pps.getVoucherStat().get(key);

            buf.append("    <row>");
            buf.append("    <simpleAcctCd>").append(png.getSimpleAcctCd()).append("</simpleAcctCd>\r\n");
            buf.append("    <direction>").append(png.getDirection()).append("</direction>\r\n");
            buf.append("    <grossValue>").append(Utils.coalesce(png.getValue(), new Double(0))).append("</grossValue>\r\n");
            buf.append("</row>\r\n");
        }
        buf.append("</pos_stats_voucher_acct>\r\n");

        // rebate starts at zero and collects each revenue account's rebate through
        // DoubleUtils.add. The total is written after the closing pos_stats_rev_acct tag, as a
        // direct child of pos_stats_day.
        Double rebate = new Double(0);
        buf.append("<pos_stats_rev_acct>\r\n");
        for (Iterator<String> it = posStats.getDayAcctRevenueStat().keySet().iterator(); it.hasNext();) {
            String acctno = it.next();
            SalesInvRevenueStatistic png = posStats.getDayAcctRevenueStat().get(acctno);

            buf.append("    <row>");
            buf.append("    <itemRevenueAcctNo>").append(acctno).append("</itemRevenueAcctNo>\r\n");
            buf.append("    <grossPrice>").append(Utils.coalesce(png.getGrossPrice(), new Double(0))).append("</grossPrice>\r\n");
            buf.append("    <netPrice>").append(Utils.coalesce(png.getNetPrice(), new Double(0))).append("</netPrice>\r\n");
            buf.append("    <rebate>").append(Utils.coalesce(png.getRebate(), new Double(0))).append("</rebate>\r\n");
            rebate = DoubleUtils.add(rebate, png.getRebate(), 100L);

            buf.append("</row>\r\n");
        }
        buf.append("</pos_stats_rev_acct>\r\n");

        buf.append("    <rebate>").append(rebate).append("</rebate>\r\n");

        // The overall day revenue figures are written separately from the per-account rows. Their
        // gross price is also one of the terms of paymentIn below.
        SalesInvRevenueStatistic salesInvRevStat = posStats.getDayRevenueStat();
        buf.append("    <revenueGrossPrice>").append(Utils.coalesce(salesInvRevStat.getGrossPrice(), new Double(0)))
            .append("</revenueGrossPrice>\r\n");
        buf.append("    <revenueNetPrice>").append(Utils.coalesce(salesInvRevStat.getNetPrice(), new Double(0)))
            .append("</revenueNetPrice>\r\n");
        buf.append("    <revenueRebate>").append(Utils.coalesce(salesInvRevStat.getRebate(), new Double(0))).append("</revenueRebate>\r\n");

        // totalGrossPurchasePrice uses plain double addition over the coalesced gross prices. For
        // example, two accounts at 120.0 and 30.5 give 150.5. It stays 0 when there are no
        // purchase accounts.
        Double totalGrossPurchasePrice = 0d;
        // When getPurchaseAccts returns null, the whole pos_purchase_accts element is left out of
        // the XML and nothing is added to the purchase total.
        if (posStats.getPurchaseAccts() != null) {
            buf.append("<pos_purchase_accts>\r\n");
            for (String acctCd : posStats.getPurchaseAccts().keySet()) {
                PurchaseInvStatistic pis = posStats.getPurchaseAccts().get(acctCd);

                buf.append("    <row>");
                buf.append("    <simpleAcctCd>").append(acctCd).append("</simpleAcctCd>\r\n");
                buf.append("    <grossPrice>").append(Utils.coalesce(pis.getGrossPrice(), new Double(0))).append("</grossPrice>\r\n");
                buf.append("    <netPrice>").append(Utils.coalesce(pis.getNetPrice(), new Double(0))).append("</netPrice>\r\n");
                // The percent element appears only for accounts that have a percent value, so
                // readers of this XML must treat it as optional.
                if (pis.getPercent() != null) {
                    buf.append("    <percent>").append(pis.getPercent()).append("</percent>\r\n");
                }

                buf.append("    </row>");
                totalGrossPurchasePrice += Utils.coalesce(pis.getGrossPrice(), new Double(0));
            }
            buf.append("</pos_purchase_accts>\r\n");
        }

        buf.append("    <openDepts>").append(Utils.coalesce(posStats.getOpenPurchaseDepts(), new Double(0))).append("</openDepts>\r\n");
        buf.append("    <dayOpenDepts>").append(Utils.coalesce(posStats.getDayOpenPurchaseDepts(), new Double(0)))
            .append("</dayOpenDepts>\r\n");
        buf.append("    <payedOpenDepts>").append(Utils.coalesce(posStats.getPaymentForPrevDaysPiValue(), new Double(0)))
            .append("</payedOpenDepts>\r\n");

        // Zahlungseingänge (In)
        Double paymentIn = new Double(0);
        // Zahlungsausgänge (Out)
        Double paymentOut = new Double(0);

        // paymentIn is built by successive DoubleUtils.add calls over six figures: voucher out,
        // credit note out, payments for earlier days' sales notes, day gross revenue, day open
        // purchase debts and transfer purchase out.
        paymentIn = DoubleUtils.add(paymentIn, pps.getDayVoucherOut(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, pps.getDayCreditNoteOut(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, posStats.getPaymentForPrevDaysSi(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, salesInvRevStat.getGrossPrice(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, posStats.getDayOpenPurchaseDepts(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, pps.getDayTransferPurchaseOut(), 100L);

        // The first two terms of paymentOut are joined with the plain + operator, which unboxes
        // the Doubles. The remaining terms go through DoubleUtils.add like paymentIn.
        paymentOut = paymentOut + totalGrossPurchasePrice;
        paymentOut = paymentOut + Utils.coalesce(posStats.getPaymentForPrevDaysPiValue(), new Double(0));
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayVoucherIn(), 100L);
        // Each net EC, online and credit-card figure is computed again here with the same
        // subtraction used for the elements above, so paymentOut matches the values written for
        // ecValue, onlineValue and ccValue.
        paymentOut = DoubleUtils.add(paymentOut, DoubleUtils.substract(pps.getDayEcIn(), pps.getDayEcOut(), 100L), 100L);
        paymentOut = DoubleUtils.add(paymentOut, DoubleUtils.substract(pps.getDayOnlineIn(), pps.getDayOnlineOut(), 100L), 100L);
        paymentOut = DoubleUtils.add(paymentOut, DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100L), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayCreditPointValue(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayCashDiscount(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayCreditNoteIn(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, posStats.getDayNotPayedOpenNotesValue(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayTransferSalesInvIn(), 100L);

        // paymentOut is written before paymentIn, and both are the last values inside
        // pos_stats_day.
        buf.append("    <paymentOut>").append(Utils.coalesce(paymentOut, new Double(0))).append("</paymentOut>\r\n");
        buf.append("    <paymentIn>").append(Utils.coalesce(paymentIn, new Double(0))).append("</paymentIn>\r\n");

        buf.append("</pos_stats_day>\r\n");
        buf.append("</pos_stats>\r\n");

        return buf.toString();
    }

    /**
     * Has no logic of its own: it builds the complete string with createXml, then prints it.
     * Exceptions from createXml propagate before anything reaches the writer.
     */
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters)
        throws TransactException, IOException {
        xmlPrintWriter.print(this.createXml(response, parameters));
    }

}
