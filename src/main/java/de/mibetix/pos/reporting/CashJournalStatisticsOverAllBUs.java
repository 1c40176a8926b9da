/*
 * Builds an XML cash journal for each business unit returned by TReadBusinessunits. printXml
 * checks the date and company parameters and reads the units. For each unit it reads a
 * PaymentStatisticReport for the date range and writes one point_of_sales element. Within a unit,
 * every day's revenue, purchase invoices, vouchers, payment-type totals and cash in/out entries
 * become row elements through createRow, which alone writes rows; its shorter overloads only pass
 * null for net, tax or invoice number. Account codes are resolved through the report's
 * simple-account map, so a row gets account details only when its code is found there.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadBusinessunits;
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

/**
 * The report output is streamed to the writer by printXml.
 */
public class CashJournalStatisticsOverAllBUs implements IReportTransaction {

    private static final long  serialVersionUID = 1L;
    
    
    /**
     * These formatters are instance fields, so every row written by one instance shares them.
     */
    private SimpleDateFormat   sdfd             = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat   sdfd_short       = new SimpleDateFormat("dd.MM.");
    /**
     * Day without padding followed by a two-digit month: day 5 of month 3 gives 503, and day 15 of
     * month 3 gives 1503.
     */
    private SimpleDateFormat   sdfd2_short      = new SimpleDateFormat("dMM");

    
    /**
     * Overload for rows without an invoice number.
     */
    private void createRow(XMLPrintWriter xmlPrintWriter,
	    HashMap<String, SimpleAccount> simpleAccts, Date day,
	    Double grossValue, Double netValue, Double taxValue,
	    String simpleAcctCd, String contraSimpleAcctCd,
	    int direction) throws IOException {
	createRow(xmlPrintWriter, simpleAccts, day, grossValue, netValue, taxValue, simpleAcctCd, contraSimpleAcctCd, direction, null);
    }
    
    /**
     * Overload for rows that carry only a gross value; net and tax are passed as null.
     */
    private void createRow(XMLPrintWriter xmlPrintWriter,
	    HashMap<String, SimpleAccount> simpleAccts, Date day,
	    Double grossValue, String simpleAcctCd, String contraSimpleAcctCd,
	    int direction) throws IOException {
	createRow(xmlPrintWriter, simpleAccts, day, grossValue, null, null, simpleAcctCd, contraSimpleAcctCd, direction, null);
    }

    /**
     * Overload for a gross-only row tagged with an invoice number, as used for purchase invoices.
     */
    private void createRow(XMLPrintWriter xmlPrintWriter,
	    HashMap<String, SimpleAccount> simpleAccts, Date day,
	    Double grossValue, String simpleAcctCd, String contraSimpleAcctCd,
	    int direction, String invoiceNo) throws IOException {
	createRow(xmlPrintWriter, simpleAccts, day, grossValue, null, null, simpleAcctCd, contraSimpleAcctCd, direction, invoiceNo);
    }

    /**
     * Writes one row, or nothing when the gross value is null or exactly zero, so empty daily
     * totals leave no trace. Direction 1 keeps the sign in payment and direction 2 negates it:
     * gross 12.5 with direction 2 gives payment -12.50 and payment_orig 12.50. Any other direction
     * writes no payment element.
     */
    private void createRow(XMLPrintWriter xmlPrintWriter,
	    HashMap<String, SimpleAccount> simpleAccts, Date day,
	    Double grossValue, Double netValue, Double taxValue, String simpleAcctCd, String contraSimpleAcctCd,
	    int direction, String invoiceNo) throws IOException {
	if (grossValue != null && grossValue.doubleValue() != 0.0) {
	    xmlPrintWriter.print("<row>\r\n");
	    xmlPrintWriter.print("    <day_dt>" + this.sdfd.format(day)
		    + "</day_dt>\r\n");
	    xmlPrintWriter.print("    <day_dt_short>" + this.sdfd_short.format(day)
		    + "</day_dt_short>\r\n");
	    xmlPrintWriter.print("    <day_dt_short2>" + this.sdfd2_short.format(day)
		    + "</day_dt_short2>\r\n");
	    // The invoiceNo element appears only for callers that pass a number.
	    if(invoiceNo != null) {
		xmlPrintWriter.print("     <invoiceNo>" + invoiceNo
		    + "</invoiceNo>\r\n");

	    }
	    Formatter f = new Formatter();
	    if (direction == 1) {
		xmlPrintWriter.print("    <payment>"
			+ f.format("%.2f", DoubleUtils.round(grossValue, 100L))
			+ "</payment>\r\n");
		xmlPrintWriter.print("    <payment_unformated>"
			+ DoubleUtils.round(grossValue, 100L) + "</payment_unformated>\r\n");
	    } else if (direction == 2) {
		// Negation goes through DoubleUtils with a factor of 100 so the result stays at cent
		// precision.
		double paymentTmp = DoubleUtils.multiply(new Double(-1.0),
			grossValue, 100L);
		xmlPrintWriter.print("    <payment>"
			+ f.format("%.2f", DoubleUtils.round(paymentTmp, 100L))
			+ "</payment>\r\n");
		xmlPrintWriter.print("    <payment_unformated>"
			+ DoubleUtils.round(paymentTmp, 100L) + "</payment_unformated>\r\n");
	    }
	    // Formatter.format appends to the formatter's own buffer and returns it, so reusing the
	    // first formatter would prefix payment_orig with the payment text written above.
	    f = new Formatter();
	    xmlPrintWriter.print("    <payment_orig>"
			+ f.format("%.2f", DoubleUtils.round(grossValue, 100L))
			+ "</payment_orig>\r\n");
	    xmlPrintWriter.print("    <payment_orig_unformated>"
			+ DoubleUtils.round(grossValue, 100L) + "</payment_orig_unformated>\r\n");
	    // Gross, net and tax are written with padding and no line breaks, unlike the other
	    // elements.
	    xmlPrintWriter.print("   <gross_value>  "
		    + DoubleUtils.round(grossValue, 100L) + "   </gross_value>  ");
	    xmlPrintWriter.print("   <net_value>  " + DoubleUtils.round(netValue, 100L)
		    + "   </net_value>  ");
	    xmlPrintWriter.print("   <tax_value>  " + DoubleUtils.round(taxValue, 100L)
		    + "   </tax_value>  ");
	    xmlPrintWriter.print("    <direction>" + direction + "</direction>\r\n");
	    // A code missing from simpleAccts silently drops all account elements while the row itself
	    // is still written.
	    if (simpleAcctCd != null) {
		SimpleAccount sa = simpleAccts.get(simpleAcctCd);
		if (sa != null) {
		    xmlPrintWriter.print("    <acct_cd>"
			    + net.obj.util.Utils.coalesce(sa.getAcctCd(), "")
			    + "</acct_cd>\r\n");
		    xmlPrintWriter.print("    <simple_acct_nm>"
			    + net.ixvavel.tools.Utils.quoteXML(net.obj.util.Utils.coalesce(sa
				    .getSimpleAcctNm(), ""))
			    + "</simple_acct_nm>\r\n");
		    if (sa.getTaxHint() != null) {
			xmlPrintWriter.print("    <tax_hint>"
				+ net.obj.util.Utils.coalesce(sa.getTaxHint(), "")
				+ "</tax_hint>\r\n");
		    }
		    // Only the primary account writes a percent element; the contra account block below
		    // has none.
		    if (sa.getTaxRatePercent() != null) {
			xmlPrintWriter.print("    <percent>"
				+ DoubleUtils.percentDefaultIfNull(
					sa.getTaxRatePercent(), "")
				+ "</percent>\r\n");
		    }
		}
	    }
	    if (contraSimpleAcctCd != null) {
		SimpleAccount sa = simpleAccts.get(contraSimpleAcctCd);
		if (sa != null) {
		    xmlPrintWriter.print("    <contra_acct_cd>"
			    + net.obj.util.Utils.coalesce(sa.getAcctCd(), "")
			    + "</contra_acct_cd>\r\n");
		    xmlPrintWriter.print("    <contra_simple_acct_nm>"
			    + net.ixvavel.tools.Utils.quoteXML(net.obj.util.Utils.coalesce(sa
				    .getSimpleAcctNm(), ""))
			    + "</contra_simple_acct_nm>\r\n");
		    if (sa.getTaxHint() != null) {
			xmlPrintWriter.print("    <contra_tax_hint>"
				+ net.obj.util.Utils.coalesce(sa.getTaxHint(), "")
				+ "</contra_tax_hint>\r\n");
		    }
		}
	    }
	    // The currency is fixed and is never taken from the data.
	    xmlPrintWriter.print("    <currency_cd>EUR</currency_cd>\r\n");
	    xmlPrintWriter.print("</row>\r\n");
	}
    }

    
    public String createXml(IResponder response,
	    LinkedHashMap<String, Object> parameters) throws TransactException {
	return null;
    }
    
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter,
	    LinkedHashMap<String, Object> parameters) throws TransactException,
	    IOException {
	String userLoginNm = (String) parameters.get("@USER_LOGIN_NM");
	
	if (parameters.get("@DATE") == null) {
	    throw new TransactException(14,
		    "no DATE");
	}
	if (!(parameters.get("@DATE") instanceof Date)) {
	    throw new TransactException(14,
		    "DATE not of Type Date");
	}
	Date fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));
	Date toDate;
	// Without @TODATE the range is the single day of @DATE.
	if (parameters.get("@TODATE") == null) {
	    toDate = fromDate;
	} else {
	    if (!(parameters.get("@TODATE") instanceof Date)) {
		throw new TransactException(
			14,
			"TODATE not of Type Date");
	    }
	    toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
	}
	Integer companyNo = null;
	if (parameters.get("@COMPANY_NO") == null) {
	    throw new TransactException(14,
		    "no COMPANY_NO");
	}
	if (!(parameters.get("@COMPANY_NO") instanceof Integer)) {
	    throw new TransactException(14,
		    "COMPANY_NO not of Type Integer");
	}
	companyNo = (Integer) parameters.get("@COMPANY_NO");
	// The department stays null when it is not given.
	Integer departmentNo = null;
	if (parameters.get("@DEPARTMENT_NO") != null) {
	    if (!(parameters.get("@DEPARTMENT_NO") instanceof Integer)) {
		throw new TransactException(
			14,
			"DEPARTMENT_NO not of Type Integer");
	    }
	    departmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
	}
	
	TReadBusinessunits treadBusinessunits = new TReadBusinessunits();
	treadBusinessunits.setTenantNo((Integer) parameters.get("@TENANT_NO"));
	treadBusinessunits.setCompanyNo(companyNo);
	treadBusinessunits.setDepartmentNo(departmentNo);
	treadBusinessunits.setLoginNm(userLoginNm);
	treadBusinessunits.setPosCd((String)parameters.get("@POS_CD"));
	
	// The units come back as a HashMap, so the order of point_of_sales elements follows hash
	// iteration order, not any sort.
	@SuppressWarnings("unchecked")
	HashMap<String, Businessunit> businessunits = (HashMap<String, Businessunit>)response.executeAgent(treadBusinessunits);
	xmlPrintWriter.print("<pos_cash_journal>\r\n");
	// A null result still yields an empty pos_cash_journal element.
	if(businessunits != null) {
	    for(String buKey : businessunits.keySet()) {
		Businessunit bu = businessunits.get(buKey);

		// Each unit reads its own journal for the shared date range, using that unit's company,
		// department, POS hint and tenant.
		TReadCashJournal tr = new TReadCashJournal(); 
		tr.setFromDate(fromDate);
		tr.setToDate(toDate);
		tr.setCompanyNo(bu.getCompanyNo());
		tr.setDepartmentNo(bu.getDepartmentNo());
		tr.setPosCd(bu.getPosCdHint());
		tr.setTenantNo(bu.getTenantNo());
		
		PaymentStatisticReport psr = (PaymentStatisticReport)response.executeAgent(tr);
		
    
		
	
		
		// Keys of a TreeMap iterate ascending, so days are written in date order.
		TreeMap<Date, DayStatistic> posStatTMap = psr.getDayStats();
	
	
		
		// Maps each drawer's account code to its drawer number. The cash in/out loops use it to
		// skip entries whose contra account belongs to a drawer. If two drawers share a code, the
		// one iterated last wins.
		HashMap<String, Integer> simpleAcctDrawerMap = new HashMap<String, Integer>();
		if(psr.getDrawers() != null) {
		    for(Integer drawerNo : psr.getDrawers().keySet()) {
			PosDrawer pd = psr.getDrawers().get(drawerNo);
			if(pd.getAcctCd() != null) {
			    simpleAcctDrawerMap.put(pd.getAcctCd(), drawerNo);
			}
		    }
		}
		
		// first simple account per account type (types above 3 only)
		HashMap<Integer, String> simpleAcctTypeSimpleAcctMap = new HashMap<Integer, String>();
		for(String saCd : psr.getSimpleAccts().keySet()) {
		    SimpleAccount sa = psr.getSimpleAccts().get(saCd);
		    // A missing type counts as 2, which is not above 3, so such accounts never act as a
		    // type's default. Because the map is a HashMap, "first" means first in hash order.
		    Integer simpleAcctType = Utils.coalesce(sa.getSimpleAcctType(), new Integer(2));
		    if(simpleAcctType.intValue() > 3) {
			if(simpleAcctTypeSimpleAcctMap.get(simpleAcctType) == null) {
			    simpleAcctTypeSimpleAcctMap.put(simpleAcctType, saCd);
			}
		    }
		}
		
		
		xmlPrintWriter.println("<point_of_sales>");
		xmlPrintWriter.print("<pos_cd>");
		xmlPrintWriter.print(bu.getPosCdHint());
		xmlPrintWriter.println("</pos_cd>");
	    	
	    	xmlPrintWriter.print("<data>");
		
		// Writes every row for one day before moving on to the next day.
		for(Date dt : posStatTMap.keySet()) {
		    
		    DayStatistic posStats = posStatTMap.get(dt);
		   
		    // Revenue rows keep their sign (direction 1) and are the only rows that carry net and
		    // tax values.
		    for(String acctno : posStats.getDayAcctRevenueStat().keySet()) {
			SalesInvRevenueStatistic png = posStats.getDayAcctRevenueStat().get(acctno);
			createRow(xmlPrintWriter, psr.getSimpleAccts(), dt, png.getGrossPrice(), png.getNetPrice(), png.getTaxValue(), 
				acctno, null, 1);
		    }
	
		    
		    // Both branches write payment as minus the gross: gross -20 becomes 20 with direction
		    // 1, giving payment 20.00, and gross 20 with direction 2 gives payment -20.00.
		    // payment_orig is 20.00 in both cases. A null gross takes the else branch and writes
		    // nothing.
		    if(posStats.getPurchaseInvAccts() != null) {
			for(String acctCd : posStats.getPurchaseInvAccts().keySet()) {
			    PurchaseInvStatistic pis = posStats.getPurchaseInvAccts().get(acctCd);
			    if(Utils.coalesce(pis.getGrossPrice(), new Double(0.0)) < 0.0) {
				// negative: booked as positive value with direction 1
				createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
				    DoubleUtils.multiply(new Double(-1.0), pis.getGrossPrice(), 100L),
				    pis.getAcctCd(), null, 1, pis.getPurchaseInvId());
			    } else {
				// positive: direction 2
				createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
					pis.getGrossPrice() ,
					pis.getAcctCd(), null, 2, pis.getPurchaseInvId());
			    }
			}
		    }

		   
		    PosPaymentStatistic pps = posStats.getPosPaymentStat();
		    
		    // A voucher with direction 1 is written negated (direction 2); a null or any other
		    // direction keeps its sign.
		    if(pps.getVoucherStat() != null) {
			for(String key : pps.getVoucherStat().keySet()) {
			    PosPaymentAcctStatistik png = pps.getVoucherStat().get(key);
			    if(png.getDirection() != null && png.getDirection().intValue() == 1) {
				createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
					png.getValue(), png.getSimpleAcctCd(),
					null, 2);
				
			    } else {
				createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
					png.getValue(), png.getSimpleAcctCd(),
					null, 1);
			    }
			}
		    }

		    
		    // daily payment totals, booked on the first account of the matching account type
		    String simpleAcctCd;
		    // Each daily total is booked on the first account of the given type. When no account
		    // has that type, the code is null and the row is written without account elements,
		    // provided the total is nonzero. Example: CC in 100 and out 30 give 70, which
		    // direction 2 writes as payment -70.00.
		    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(8);
		    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
			    DoubleUtils.add(pps.getDayCashDiscount(), pps.getDayCreditPointValue(), 100L),
			    simpleAcctCd, null, 2);

		    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(7);
		    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
			    DoubleUtils.substract(pps.getDayCCIn(), pps.getDayCCOut(), 100L), simpleAcctCd, null, 2);
		    
		    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(6);
		    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
			DoubleUtils.substract(pps.getDayEcIn(), pps.getDayEcOut(), 100L), simpleAcctCd, null, 2);

		    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(16);
		    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
			    pps.getDayTransferSalesInvIn(), simpleAcctCd, null, 2);
		    
		    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(15);
		    // Purchase transfers are the only daily total written with direction 1, so their sign
		    // is kept.
		    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
			    pps.getDayTransferPurchaseOut(), simpleAcctCd, null, 1);
		    
		    simpleAcctCd = simpleAcctTypeSimpleAcctMap.get(25);
		    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt,
			DoubleUtils.substract(pps.getDayOnlineIn(), pps.getDayOnlineOut(), 100L), simpleAcctCd, null, 2);
		
	
		    
		    // With a contra code that belongs to a drawer, no row is written. Any other contra
		    // code gets a row on that account. With no contra code, the row goes to the first
		    // type-17 account.
		    for(String keyStat : pps.getCashInStat().keySet()) {
			PosPaymentAcctStatistik ppas = pps.getCashInStat().get(keyStat);
			if(ppas.getContraSimpleAcctCd() != null){
			    if(simpleAcctDrawerMap.get(ppas.getContraSimpleAcctCd()) == null) {
				
				PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
				createRow(xmlPrintWriter, psr.getSimpleAccts(), dt, ppas.getValue(), ppas.getContraSimpleAcctCd(), null, 1);

			    } 
			} else {
			    // assume cash
			    PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
			    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt, ppas.getValue(), simpleAcctTypeSimpleAcctMap.get(17), null, 1);
			}
			
	    		
		    }
		    
		    // Mirrors the cash-in loop with direction 2, so values are negated, and uses the first
		    // type-18 account when there is no contra code.
		    for(String keyStat : pps.getCashOutStat().keySet()) {
			PosPaymentAcctStatistik ppas = pps.getCashOutStat().get(keyStat);
			if(ppas.getContraSimpleAcctCd() != null){
			    if(simpleAcctDrawerMap.get(ppas.getContraSimpleAcctCd()) == null) {
				
				PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
				createRow(xmlPrintWriter, psr.getSimpleAccts(), dt, ppas.getValue(), ppas.getContraSimpleAcctCd(), null, 2);

			    } 
			} else {
			    // assume cash
			    PosDrawer pDrawer = psr.getDrawers().get(ppas.getDrawerNo());
			    createRow(xmlPrintWriter, psr.getSimpleAccts(), dt, ppas.getValue(), simpleAcctTypeSimpleAcctMap.get(18), null, 2);
			}
			
	    		
		    }
		}
		// Closes this unit's elements before the next unit starts.
		xmlPrintWriter.println("</data>");
		xmlPrintWriter.println("</point_of_sales>");
	    }
	}
	// The root element is closed even when no unit produced output.
	xmlPrintWriter.println("</pos_cash_journal>");
    }
    

}
