/*
 * Builds an XML payment-statistics report for a point of sale over a date range. createXml first
 * checks the filter parameters and copies them into a TReadPaymentStatistics, then has the
 * responder execute it. It walks the returned per-day statistics and appends one pos_stats_day
 * block per day: totals, per-drawer rows, voucher-account rows, revenue-account rows split into
 * stockable and not stockable, purchase-account rows, and two derived payment sums. printXml only
 * writes the finished string, so the whole report is built in memory before any output. The two
 * date formatters are instance state reused for every day of every report.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadPaymentStatistics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

/**
 * Report transaction whose only work is turning one agent result into an XML string; it keeps no
 * state besides the two formatters.
 */
public class PosPaymentStatistics implements IReportTransaction {
  private static final long  serialVersionUID = 1L;

  /*
   * The Date Formaters
   */
  private SimpleDateFormat   sdfd             = new SimpleDateFormat("dd.MM.yyyy");

  /**
   * This pattern puts the year first and pads every field, so payment_dt_d strings sort in the
   * same order as the dates. sdfd gives the day-first display form used in payment_dt.
   */
  private SimpleDateFormat   sdfd2            = new SimpleDateFormat("yyyy.MM.dd");

  /**
   * Returns the report as one string rooted at pos_stats. Every parameter check runs before the
   * agent is executed, so a bad filter throws TransactException with code 14 and no read is
   * attempted.
   */
  public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
    /*
     * Die übergebenen filterParams parsen
     */
    if (parameters.get("@DATE") == null) {
      // @DATE is mandatory and must be a java.util.Date; a missing key and a null value both end
      // up here.
      throw new TransactException(14, "no DATE");
    }
    else {
      if (!(parameters.get("@DATE") instanceof Date)) {
        throw new TransactException(14, "DATE not of Type Date");
      }    
    }
    // stripTime is applied to both bounds, so the agent receives the start and end of the range in
    // the same normalised form.
    Date fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));

    Date toDate;
    if (parameters.get("@TODATE") == null) {
      // Without @TODATE the range collapses to the single day given by @DATE.
      toDate = fromDate;
    }
    else {
      if (!(parameters.get("@TODATE") instanceof Date)) {
        throw new TransactException(14, "TODATE not of Type Date");
      }    
      toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
    }

    // Company and department are both mandatory Integers, and each is checked for presence and
    // then for type. @POS_CD and @TENANT_NO below are not checked at all.
    Integer companyNo = null;
    if (parameters.get("@COMPANY_NO") != null) {
      if (!(parameters.get("@COMPANY_NO") instanceof Integer)) {
        throw new TransactException(14, "COMPANY_NO not of Type Integer");
      }    
      companyNo = (Integer) parameters.get("@COMPANY_NO");
    }
    else {
      throw new TransactException(14, "no COMPANY_NO");
    }
    
    Integer departmentNo = null;
    if (parameters.get("@DEPARTMENT_NO") != null) {
      if (!(parameters.get("@DEPARTMENT_NO") instanceof Integer)) {
        throw new TransactException(14, "DEPARTMENT_NO not of Type Integer");
      }    
      departmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
    }
    else {
      throw new TransactException(14, "no DEPARTMENT_NO");
    }
    
    TReadPaymentStatistics tr = new TReadPaymentStatistics();
    tr.setFromDate(fromDate);
    tr.setToDate(toDate);
    tr.setCompanyNo(companyNo);
    tr.setDepartmentNo(departmentNo);
    // @POS_CD and @TENANT_NO are cast without an instanceof check. A missing key passes null to
    // the setter, while a value of another type raises ClassCastException instead of
    // TransactException.
    tr.setPosCd((String) parameters.get("@POS_CD"));
    tr.setTenantNo((Integer) parameters.get("@TENANT_NO"));

    StringBuffer buf = new StringBuffer();
    // The agent's result is cast to PaymentStatisticReport. Its day map is a TreeMap, so the loop
    // below emits days in ascending date order, and an empty map produces only the root tags.
    PaymentStatisticReport psr = (PaymentStatisticReport)response.executeAgent(tr);
    TreeMap<Date, DayStatistic> posStatTMap = psr.getDayStats();
    buf.append("<pos_stats>\r\n");
    for (Date dt : posStatTMap.keySet()) {
      buf.append("<pos_stats_day>\r\n");
      buf.append("    <payment_dt>"+sdfd.format(dt)+"</payment_dt>\r\n");
      buf.append("    <payment_dt_d>"+sdfd2.format(dt)+"</payment_dt_d>\r\n");
      DayStatistic posStats = posStatTMap.get(dt);
        // pps holds the day's aggregated payment figures. It feeds the day totals here, the
        // voucher-account rows and the paymentIn/paymentOut sums at the end of the day block.
        PosPaymentStatistic pps = posStats.getPosPaymentStat();
        // Single-value fields are wrapped in Utils.coalesce with a zero default before printing.
        // Derived fields such as endCashValue pass the raw getters straight to DoubleUtils, and
        // transferSIValue is printed from its getter unwrapped.
        buf.append("    <beforeCashValue>"+Utils.coalesce(pps.getBeforeCashValue(), new Double(0)).doubleValue()+"</beforeCashValue>\r\n");
        // endCashValue combines the opening cash value with the day's cash movement through
        // DoubleUtils.add. Every DoubleUtils call in this file passes the same 100L argument.
        buf.append("    <endCashValue>"+DoubleUtils.add(pps.getBeforeCashValue(), pps.getDayCashValue(), 100L)+"</endCashValue>\r\n");
        buf.append("    <dayCashValue>"+Utils.coalesce(pps.getDayCashValue(), new Double(0)).doubleValue()+"</dayCashValue>\r\n");
        buf.append("    <dayCashInValue>"+Utils.coalesce(pps.getDayCashInValue(), new Double(0)).doubleValue()+"</dayCashInValue>\r\n");
        buf.append("    <dayCashOutValue>"+Utils.coalesce(pps.getDayCashOutValue(), new Double(0)).doubleValue()+"</dayCashOutValue>\r\n");
        buf.append("    <daySalesCashInValue>"+Utils.coalesce(pps.getDaySalesCashInValue(), new Double(0)).doubleValue()+"</daySalesCashInValue>\r\n");
        buf.append("    <dayPurchaseCashOutValue>"+Utils.coalesce(pps.getDayPurchaseCashOutValue(), new Double(0)).doubleValue()+"</dayPurchaseCashOutValue>\r\n");
        buf.append("    <transferSIValue>"+pps.getDayTransferSalesInvIn()+"</transferSIValue>\r\n");
        buf.append("    <voucherOutValue>"+Utils.coalesce(pps.getDayVoucherOut(), new Double(0)).doubleValue()+"</voucherOutValue>\r\n");
        buf.append("    <voucherInValue>"+Utils.coalesce(pps.getDayVoucherIn(), new Double(0)).doubleValue()+"</voucherInValue>\r\n");
        buf.append("    <creditNoteOutValue>"+Utils.coalesce(pps.getDayCreditNoteOut(), new Double(0)).doubleValue()+"</creditNoteOutValue>\r\n");
        buf.append("    <creditNoteInValue>"+Utils.coalesce(pps.getDayCreditNoteIn(), new Double(0)).doubleValue()+"</creditNoteInValue>\r\n");
        // ecValue, onlineValue and ccValue each pass one payment channel's in and out amounts to
        // DoubleUtils.substract. paymentOut reuses these same three expressions, so the printed
        // values and the sum stay consistent.
        buf.append("    <ecValue>"+DoubleUtils.substract(pps.getDayEcIn(), pps.getDayEcOut(), 100L)+"</ecValue>\r\n");
        buf.append("    <onlineValue>"+DoubleUtils.substract(pps.getDayOnlineIn(), pps.getDayOnlineOut(), 100L)+"</onlineValue>\r\n");
        buf.append("    <ccValue>"+DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100L)+"</ccValue>\r\n");
        buf.append("    <creditPointsValue>"+Utils.coalesce(pps.getDayCreditPointValue(), new Double(0)).doubleValue()+"</creditPointsValue>\r\n");
        buf.append("    <cashDiscountValue>"+Utils.coalesce(pps.getDayCashDiscount(), new Double(0)).doubleValue()+"</cashDiscountValue>\r\n");
        // discountValue combines cash discount and credit points, the two fields printed just
        // above it.
        buf.append("    <discountValue>"+DoubleUtils.add(pps.getDayCashDiscount(), pps.getDayCreditPointValue(), 100L)+"</discountValue>\r\n");
        // These four figures come from the DayStatistic itself rather than from pps, so they have
        // no counterpart in the drawer rows below.
        buf.append("    <prevOpenNotesToPayValue>"+Utils.coalesce(posStats.getPrevNotPayedOpenNotesValue(), new Double(0)).doubleValue()+"</prevOpenNotesToPayValue>\r\n");
        buf.append("    <openNotesToPayValue>"+Utils.coalesce(posStats.getNotPayedOpenNotesValue(), new Double(0)).doubleValue()+"</openNotesToPayValue>\r\n");
        buf.append("    <dayOpenNotesToPayValue>"+Utils.coalesce(posStats.getDayNotPayedOpenNotesValue(), new Double(0)).doubleValue()+"</dayOpenNotesToPayValue>\r\n");
        buf.append("    <paymentForPrevDaysNotes>"+Utils.coalesce(posStats.getPaymentForPrevDaysSi(), new Double(0)).doubleValue()+"</paymentForPrevDaysNotes>\r\n");
        buf.append("    <transferPurchaseOutValue>"+Utils.coalesce(pps.getDayTransferPurchaseOut(), new Double(0)).doubleValue()+"</transferPurchaseOutValue>\r\n");
        // The customer count is the size of the day's customer collection. Visits come from a
        // separate counter, so the two can differ.
        buf.append("    <cntCustomers>"+posStats.getDayCustomers().size()+"</cntCustomers>\r\n");
        buf.append("    <cntVisits>"+posStats.getVisistsCnt()+"</cntVisits>\r\n");      
        // Credit-note invoices are a map keyed by invoice id. The count is the map size, and the
        // value is folded across its keys starting from zero, so an empty map prints count 0 and
        // value 0.0.
        buf.append("    <cntSiCreditNotes>"+posStats.getDayCreditNoteSalesInvs().size()+"</cntSiCreditNotes>\r\n");
        Double siCNValue = new Double(0);
        for (Integer siId : posStats.getDayCreditNoteSalesInvs().keySet()) {
          siCNValue = DoubleUtils.add(siCNValue, posStats.getDayCreditNoteSalesInvs().get(siId), 100L);
        }
        buf.append("    <siCreditNotesValue>"+siCNValue+"</siCreditNotesValue>\r\n");
        // Cancelled invoices follow the same pattern: the count is the map size and siCValue is
        // folded from zero over every entry.
        buf.append("    <cntSiCanceled>"+posStats.getDayStornoSalesInvs().size()+"</cntSiCanceled>\r\n");
        Double siCValue = new Double(0);
        for (Integer siId : posStats.getDayStornoSalesInvs().keySet()) {
          siCValue = DoubleUtils.add(siCValue, posStats.getDayStornoSalesInvs().get(siId), 100L);
        }
        buf.append("    <siCanceledValue>"+siCValue+"</siCanceledValue>\r\n");
        buf.append("    <cntSi>"+posStats.getSalesInvCnt()+"</cntSi>\r\n");      
        
        // Drawer rows are nested inside the day block. Each row repeats most day-level payment
        // fields from a per-drawer PosPaymentStatistic, keyed by drawer number.
        buf.append("<pos_stats_drawer>\r\n");
        for (Integer iterDrawerNo : posStats.getDrawerStats().keySet()) {
          PosPaymentStatistic png = posStats.getDrawerStats().get(iterDrawerNo);
          buf.append("    <row>");
          buf.append("    <drawer_no>"+iterDrawerNo+"</drawer_no>\r\n");
          buf.append("    <beforeCashValue>"+Utils.coalesce(png.getBeforeCashValue(), new Double(0)).doubleValue()+"</beforeCashValue>\r\n");
          buf.append("    <dayCashValue>"+Utils.coalesce(png.getDayCashValue(), new Double(0)).doubleValue()+"</dayCashValue>\r\n");
          buf.append("    <endCashValue>"+DoubleUtils.add(png.getBeforeCashValue(), png.getDayCashValue(), 100L)+"</endCashValue>\r\n");
          buf.append("    <dayCashInValue>"+Utils.coalesce(png.getDayCashInValue(), new Double(0)).doubleValue()+"</dayCashInValue>\r\n");
          buf.append("    <dayCashOutValue>"+Utils.coalesce(png.getDayCashOutValue(), new Double(0)).doubleValue()+"</dayCashOutValue>\r\n");
          buf.append("    <transferSIValue>"+png.getDayTransferSalesInvIn()+"</transferSIValue>\r\n");
          buf.append("    <daySalesCashInValue>"+Utils.coalesce(png.getDaySalesCashInValue(), new Double(0)).doubleValue()+"</daySalesCashInValue>\r\n");
          buf.append("    <dayPurchaseCashOutValue>"+Utils.coalesce(png.getDayPurchaseCashOutValue(), new Double(0)).doubleValue()+"</dayPurchaseCashOutValue>\r\n");
          buf.append("    <transferPurchaseOutValue>"+Utils.coalesce(png.getDayTransferPurchaseOut(), new Double(0)).doubleValue()+"</transferPurchaseOutValue>\r\n");
          buf.append("    <voucherOutValue>"+Utils.coalesce(png.getDayVoucherOut(), new Double(0)).doubleValue()+"</voucherOutValue>\r\n");
          buf.append("    <voucherInValue>"+Utils.coalesce(png.getDayVoucherIn(), new Double(0)).doubleValue()+"</voucherInValue>\r\n");
          buf.append("    <creditNoteOutValue>"+Utils.coalesce(png.getDayCreditNoteOut(), new Double(0)).doubleValue()+"</creditNoteOutValue>\r\n");
          buf.append("    <creditNoteInValue>"+Utils.coalesce(png.getDayCreditNoteIn(), new Double(0)).doubleValue()+"</creditNoteInValue>\r\n");
          buf.append("    <ecValue>"+DoubleUtils.substract(png.getDayEcIn(), png.getDayEcOut(), 100L)+"</ecValue>\r\n");
          buf.append("    <onlineValue>"+DoubleUtils.substract(png.getDayOnlineIn(), png.getDayOnlineOut(), 100L)+"</onlineValue>\r\n");
          buf.append("    <ccValue>"+DoubleUtils.substract(png.getDayCCIn(), png.getDayCCOut(), 100L)+"</ccValue>\r\n");
          buf.append("    <creditPointsValue>"+Utils.coalesce(png.getDayCreditPointValue(), new Double(0)).doubleValue()+"</creditPointsValue>\r\n");
          buf.append("    <cashDiscountValue>"+Utils.coalesce(png.getDayCashDiscount(), new Double(0)).doubleValue()+"</cashDiscountValue>\r\n");
          buf.append("    <discountValue>"+DoubleUtils.add(png.getDayCashDiscount(), png.getDayCreditPointValue(), 100L)+"</discountValue>\r\n");
          buf.append("</row>\r\n");          
        }
        buf.append("</pos_stats_drawer>\r\n");
        // Voucher rows come from pps.getVoucherStat(). Each row prints the account code, the
        // direction and the value, the last under the name grossValue.
        buf.append("<pos_stats_voucher_acct>\r\n");
        for (String key : pps.getVoucherStat().keySet()) {
          PosPaymentAcctStatistik png = pps.getVoucherStat().get(key);
          buf.append("    <row>");
          buf.append("    <simpleAcctCd>"+png.getSimpleAcctCd()+"</simpleAcctCd>\r\n");
          buf.append("    <direction>"+png.getDirection()+"</direction>\r\n");
          buf.append("    <grossValue>"+Utils.coalesce(png.getValue(), new Double(0)).doubleValue()+"</grossValue>\r\n");
          buf.append("</row>\r\n");
        }
        buf.append("</pos_stats_voucher_acct>\r\n");
        
        // rebate accumulates over every revenue account. It is appended after the closing tag, so
        // it sits directly in pos_stats_day rather than inside pos_stats_rev_acct.
        Double rebate = new Double(0);
        buf.append("<pos_stats_rev_acct>\r\n");
        for (String acctno : posStats.getDayAcctRevenueStat().keySet()) {
          SalesInvRevenueStatistic png = posStats.getDayAcctRevenueStat().get(acctno);
          buf.append("    <row>");
          buf.append("    <itemRevenueAcctNo>"+acctno+"</itemRevenueAcctNo>\r\n");
          buf.append("    <grossPrice>"+Utils.coalesce(png.getGrossPrice(), new Double(0)).doubleValue()+"</grossPrice>\r\n");
          buf.append("    <netPrice>"+Utils.coalesce(png.getNetPrice(), new Double(0)).doubleValue()+"</netPrice>\r\n");
          buf.append("    <rebate>"+Utils.coalesce(png.getRebate(), new Double(0)).doubleValue()+"</rebate>\r\n");
          rebate = DoubleUtils.add(rebate, png.getRebate(), 100L);
          buf.append("</row>\r\n");
        }
        buf.append("</pos_stats_rev_acct>\r\n");
        buf.append("    <rebate>"+rebate+"</rebate>\r\n");
      
        // Unlike rebate above, the stockable gross-price total is appended before the closing tag,
        // so revenueStockable is a child of this block.
        buf.append("<pos_stats_rev_acct_stockable>\r\n");
        Double revStockable = new Double(0);
        for (String acctno : posStats.getDayStockableAcctRevenueStat().keySet()) {
          SalesInvRevenueStatistic png = posStats.getDayStockableAcctRevenueStat().get(acctno);
          buf.append("    <row>");
          buf.append("    <itemRevenueAcctNo>"+acctno+"</itemRevenueAcctNo>\r\n");
          buf.append("    <grossPrice>"+Utils.coalesce(png.getGrossPrice(), new Double(0)).doubleValue()+"</grossPrice>\r\n");
          buf.append("    <netPrice>"+Utils.coalesce(png.getNetPrice(), new Double(0)).doubleValue()+"</netPrice>\r\n");
          buf.append("    <rebate>"+Utils.coalesce(png.getRebate(), new Double(0)).doubleValue()+"</rebate>\r\n");
          buf.append("</row>\r\n");
          revStockable = DoubleUtils.add(revStockable, png.getGrossPrice(), 100L);
        }
        buf.append("    <revenueStockable>"+revStockable+"</revenueStockable>\r\n");
        buf.append("</pos_stats_rev_acct_stockable>\r\n");

        // This mirrors the stockable block for the not-stockable accounts; revenueNotStockable is
        // likewise written inside its own element.
        Double revNotStockable = new Double(0);
        buf.append("<pos_stats_rev_acct_not_stockable>\r\n");
        for (String acctno : posStats.getDayNotStockableAcctRevenueStat().keySet()) {
          SalesInvRevenueStatistic png = posStats.getDayNotStockableAcctRevenueStat().get(acctno);
          buf.append("    <row>");
          buf.append("    <itemRevenueAcctNo>"+acctno+"</itemRevenueAcctNo>\r\n");
          buf.append("    <grossPrice>"+Utils.coalesce(png.getGrossPrice(), new Double(0)).doubleValue()+"</grossPrice>\r\n");
          buf.append("    <netPrice>"+Utils.coalesce(png.getNetPrice(), new Double(0)).doubleValue()+"</netPrice>\r\n");
          buf.append("    <rebate>"+Utils.coalesce(png.getRebate(), new Double(0)).doubleValue()+"</rebate>\r\n");
          buf.append("</row>\r\n");
          revNotStockable = DoubleUtils.add(revNotStockable, png.getGrossPrice(), 100L);
        }
        buf.append("    <revenueNotStockable>"+revNotStockable+"</revenueNotStockable>\r\n");
        buf.append("</pos_stats_rev_acct_not_stockable>\r\n");

        // The day-wide revenue's gross price also enters paymentIn below, so changing how revenue
        // is aggregated shifts both revenueGrossPrice and paymentIn.
        SalesInvRevenueStatistic salesInvRevStat = posStats.getDayRevenueStat(); 
        buf.append("    <revenueGrossPrice>"+Utils.coalesce(salesInvRevStat.getGrossPrice(), new Double(0)).doubleValue()+"</revenueGrossPrice>\r\n");
        buf.append("    <revenueNetPrice>"+Utils.coalesce(salesInvRevStat.getNetPrice(), new Double(0)).doubleValue()+"</revenueNetPrice>\r\n");
        buf.append("    <revenueRebate>"+Utils.coalesce(salesInvRevStat.getRebate(), new Double(0)).doubleValue()+"</revenueRebate>\r\n");

        
        // This total starts at 0.0 and stays there when getPurchaseAccts() is null, in which case
        // the pos_purchase_accts element is left out. Otherwise it adds each account's gross
        // price: accounts at 100.0 and 20.5 give 120.5. The total then feeds paymentOut.
        Double totalGrossPurchasePrice = 0.0;
        if (posStats.getPurchaseAccts() != null) {
          buf.append("<pos_purchase_accts>\r\n");
          for (String acctCd : posStats.getPurchaseAccts().keySet()) {
            PurchaseInvStatistic pis = posStats.getPurchaseAccts().get(acctCd);
            buf.append("    <row>");
            buf.append("    <simpleAcctCd>"+acctCd+"</simpleAcctCd>\r\n");
            buf.append("    <grossPrice>"+Utils.coalesce(pis.getGrossPrice(), new Double(0)).doubleValue()+"</grossPrice>\r\n");
            buf.append("    <netPrice>"+Utils.coalesce(pis.getNetPrice(), new Double(0)).doubleValue()+"</netPrice>\r\n");
            // percent is written only when present, so readers of the XML must treat the element
            // as optional.
            if (pis.getPercent() != null) {
              buf.append("    <percent>"+pis.getPercent()+"</percent>\r\n");
            }
            buf.append("    </row>");
            totalGrossPurchasePrice += pis.getGrossPrice();
          }
          buf.append("</pos_purchase_accts>\r\n");
        }
        buf.append("    <totalGrossPurchasePrice>"+Utils.coalesce(totalGrossPurchasePrice, new Double(0)).doubleValue()+"</totalGrossPurchasePrice>\r\n");        
        // Open purchase debts are printed both as an overall and as a day figure. The day figure
        // also enters paymentIn, and the prior-day payment value enters paymentOut.
        buf.append("    <openDepts>"+Utils.coalesce(posStats.getOpenPurchaseDepts(), new Double(0)).doubleValue()+"</openDepts>\r\n");
        buf.append("    <dayOpenDepts>"+Utils.coalesce(posStats.getDayOpenPurchaseDepts(), new Double(0)).doubleValue()+"</dayOpenDepts>\r\n");
        buf.append("    <payedOpenDepts>"+Utils.coalesce(posStats.getPaymentForPrevDaysPiValue(), new Double(0)).doubleValue()+"</payedOpenDepts>\r\n");
        
        // paymentIn sums six figures: voucher out, credit note out, payments for earlier days'
        // sales invoices, day gross revenue, the day's open purchase debts and transfer purchase
        // out. Each is added with DoubleUtils.add from its raw getter.
        Double paymentIn = new Double(0);
        Double paymentOut = new Double(0);
        paymentIn = DoubleUtils.add(paymentIn, pps.getDayVoucherOut(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, pps.getDayCreditNoteOut(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, posStats.getPaymentForPrevDaysSi(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, salesInvRevStat.getGrossPrice(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, posStats.getDayOpenPurchaseDepts(), 100L);
        paymentIn = DoubleUtils.add(paymentIn, pps.getDayTransferPurchaseOut(), 100L);
        
        // paymentOut starts with two plain Double additions: the purchase total and the prior-day
        // purchase payments. The += unboxes its right operand, which is why that second value goes
        // through Utils.coalesce first. Voucher in, the three channel differences, credit points,
        // cash discount, credit note in, unpaid day notes and transfer sales invoice in follow via
        // DoubleUtils.add.
        paymentOut += totalGrossPurchasePrice;
        paymentOut += Utils.coalesce(posStats.getPaymentForPrevDaysPiValue(), new Double(0));
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayVoucherIn(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, DoubleUtils.substract(pps.getDayEcIn(), pps.getDayEcOut(), 100L), 100L);
        paymentOut = DoubleUtils.add(paymentOut, DoubleUtils.substract(pps.getDayOnlineIn(), pps.getDayOnlineOut(), 100L), 100L);
        paymentOut = DoubleUtils.add(paymentOut, DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100L), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayCreditPointValue(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayCashDiscount(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayCreditNoteIn(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, posStats.getDayNotPayedOpenNotesValue(), 100L);
        paymentOut = DoubleUtils.add(paymentOut, pps.getDayTransferSalesInvIn(), 100L);
        
        // Both sums close the day block, out before in, after all nested blocks have been written.
        buf.append("    <paymentOut>"+Utils.coalesce(paymentOut, new Double(0)).doubleValue()+"</paymentOut>\r\n");
        buf.append("    <paymentIn>"+Utils.coalesce(paymentIn, new Double(0)).doubleValue()+"</paymentIn>\r\n");
        buf.append("</pos_stats_day>\r\n");        
    }
    // The root closes once after all days, so the string holds every day of the range in a single
    // document.
    buf.append("</pos_stats>\r\n");
    return buf.toString();
  }
  
  public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter,
      LinkedHashMap<String, Object> parameters) throws TransactException, IOException {
      // The full report is built by createXml before anything is printed, so a TransactException
      // from validation or the agent leaves the writer untouched.
      xmlPrintWriter.print(createXml(response, parameters));
      
  }
}
