/*
 * Builds a PaymentStatisticReport for one tenant and POS over a day range, from POS payments,
 * sales invoices and purchase invoices dated up to toDate, grouped per calendar day in a TreeMap
 * of SDay accumulators. When no drawer number is set, lookup maps, invoices and voucher data are
 * loaded first, into instance fields and the days map; then payments are read and added to their
 * day. Days before fromDate only feed opening values: cash through beforePaymentStat and
 * per-drawer stats, open claims and debts through summed SDay balances. Days from fromDate on are
 * walked in date order, each chained to the previous day's closing values, turned into a
 * DayStatistic and summed into a cumulated statistic. The maps are filled by executeSQL and its
 * helpers and are never cleared.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.DayStatistic;
import net.mibetix.pos.beans.OrganisedPaymentSimpleAccounts;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.PosPaymentAcctStatistik;
import net.mibetix.pos.beans.PosPaymentDayStatistic;
import net.mibetix.pos.beans.PosPaymentStatistic;
import net.mibetix.pos.beans.PurchaseInvDayStatistic;
import net.mibetix.pos.beans.SalesInvDayStatistic;
import net.mibetix.pos.beans.SalesInvDayStatisticAlternateTax;

@Deprecated
public class TReadPaymentStatisticsAlternateTax extends TRead
{

	/**
	 * Required; executeSQL throws TransactException code 14 when it is null.
	 */
	private Integer tenantNo;

	/**
	 * Required POS code; every query filters on it, and the other-company voucher query uses it to
	 * exclude this POS.
	 */
	private String posCd;

	/**
	 * Read with intValue() in the item and simple-account lookups, so it must be set whenever
	 * drawerNo is null; it is also matched in the voucher-origin pattern and the business unit
	 * key.
	 */
	private Integer companyNo;

	/**
	 * Must be set whenever drawerNo is null, for the same intValue() calls as companyNo.
	 */
	private Integer departmentNo;

	/**
	 * When set, payments are limited to this drawer and every invoice, voucher and account lookup
	 * is skipped.
	 */
	private Integer drawerNo;

	/**
	 * Only used as part of the key for reading the business unit in readBusinessunits.
	 */
	private Integer businessUnitNo;

    /**
     * Optional; defaults to toDate, so a missing value gives a one-day report.
     */
    private Date fromDate;

    /**
     * Required; all queries include whole days up to and including this date, because timestamps
     * are cast to DATE.
     */
    private Date toDate;

    /**
     * Set to false by executeSQL when null.
     */
    private Boolean cumulate;

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public TReadPaymentStatisticsAlternateTax()
    {
        super.setClient(false);
    }

    
    /**
     * Presence marker for a sales invoice id; only whether a key is in a map is checked.
     */
    private class SSI
    {
    	private Date salesInvDt;
    }

    
    /**
     * Sales invoice ids already counted by getSalesInvs; the query returns one row per position,
     * so this keeps an invoice total from being added once per position.
     */
    private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, TReadPaymentStatisticsAlternateTax.SSI>();
    /**
     * Purchase invoice ids already counted by getPurchaseInv, used the same way as ssis for
     * per-position rows.
     */
    private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();
    /**
     * Item code to revenue account code, filled by getItemRevAcctMap and passed to each sales
     * position.
     */
    HashMap<String, String> itemRevAcctMap = new HashMap<String,String>();
	/**
	 * Fast input code to simple account code, filled by getFastInputRevAcctMap.
	 */
	HashMap<String, String> fastinputRevAcctMap = new HashMap<String,String>();

    /**
     * Accumulator for one calendar day, or, as cumSDay and cumulatedDays, for the whole range,
     * holding open claim and debt balances and the three day statistics.
     */
    private class SDay
    {
    	/**
    	 * Sales invoice totals registered here minus payments on those same invoices; type 2
    	 * invoices enter negated.
    	 */
    	private double openDeptClaim 		= 0;
    	/**
    	 * Purchase invoice totals registered here plus payments on those same invoices.
    	 */
    	private double openDepts 			= 0;
    	/**
    	 * Payments on purchase invoices not registered in this accumulator, stored with the sign
    	 * flipped.
    	 */
    	private double todayPayedDepts 		= 0; 
    	/**
    	 * Payments on sales invoices not registered in this accumulator, i.e. invoices of other
    	 * days.
    	 */
    	private double todayPayedDeptClaim 	= 0;
    	
    	private SalesInvDayStatistic salesDayInvAccts;
    	private PosPaymentDayStatistic posPaymentStat;
    	private PurchaseInvDayStatistic purchaseInvAccts;
    	
    	/**
    	 * Own id sets, separate from the outer ones, so addPayment can tell whether an invoice
    	 * belongs to this day.
    	 */
    	private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, TReadPaymentStatisticsAlternateTax.SSI>();
        private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();

    	
    	/**
    	 * Registers the id in this accumulator only; adding the total is a separate addDeptClaim
    	 * call.
    	 */
    	private void addSalesInv(Integer salesInvId)
    	{
	    	TReadPaymentStatisticsAlternateTax.SSI ssi = ssis.get(salesInvId);
	    	if (ssi == null)
	    	{
	        	ssi = new TReadPaymentStatisticsAlternateTax.SSI();
	        	ssis.put(salesInvId, ssi);
	    	}
    	}
    	
    	/**
    	 * Routes a payment by whether its invoice was registered here. Example: a sales invoice of
    	 * 100 registered on this day and payments of 40 on it and 10 on an older invoice leave
    	 * openDeptClaim 60 and todayPayedDeptClaim 10. A purchase payment of -30 on an unknown
    	 * invoice adds 30 to todayPayedDepts. reduceOpen does not affect the result.
    	 */
    	private void addPayment(Integer salesInvId, Integer purchaseInvId, double payment, boolean reduceOpen)
    	{
    		if (salesInvId != null)
    		{
    			if (ssis.get(salesInvId) == null)
    			{
    				this.todayPayedDeptClaim += payment;
    			}
    			else
    			{
    				this.openDeptClaim -= payment; 
    			}
    		}
    		if (purchaseInvId != null)
    		{
    			if (spis.get(purchaseInvId) == null)
    			{
    				this.todayPayedDepts += (-payment);
    			}
    			else
    			{
    				this.openDepts += payment; 
    			}
    		}
    	}

    	/**
    	 * Purchase counterpart of addSalesInv; the id is stored as its own value.
    	 */
    	private void addPurchaseInv(Integer purchaseInvId)
    	{
	    	Integer ssi = spis.get(purchaseInvId);
	    	if (ssi == null)
	    	{
	        	ssi = purchaseInvId;
	        	spis.put(purchaseInvId, ssi);
	    	}
    	}

    	private void addDeptClaim(double value)
    	{
    		this.openDeptClaim += value;
    	}

    	private void addDept(double value)
    	{
    		this.openDepts += value;
    	}

    	/**
    	 * Sums another day into this one, creating empty statistics on first use; only the open
    	 * balances are added, not the paid-for-other-days values.
    	 */
    	public void addDays(SDay sday) 
    	{
    		if (posPaymentStat == null)
    		{
    			posPaymentStat = new PosPaymentDayStatistic();
    		}
    		posPaymentStat.add(sday.getPosPaymentStat());
    		if (salesDayInvAccts == null)
    		{
    			salesDayInvAccts = new SalesInvDayStatistic();
    		}
			salesDayInvAccts.add(sday.getSalesDayInvAccts());
    		if (purchaseInvAccts == null)
    		{
    			purchaseInvAccts = new PurchaseInvDayStatistic();
    		}
			purchaseInvAccts.add(sday.getPurchaseInvAccts());
    		this.openDeptClaim += sday.getOpenDeptClaim();
    		this.openDepts += sday.getOpenDepts();
    	}

    	/**
    	 * Copies this accumulator's statistics into a DayStatistic; each of the three groups is
    	 * skipped when its statistic is null, leaving those fields unset, while the four balance
    	 * values are always set.
    	 */
    	public DayStatistic toDayStatistic()
    	{
    		DayStatistic dayStat = new DayStatistic();
    		
    		if (this.getPurchaseInvAccts() != null)
    		{
    			dayStat.setPurchaseAccts(this.getPurchaseInvAccts().getPurchaseAccts());
    			dayStat.setPurchaseInvAccts(this.getPurchaseInvAccts().getPurchaseInvAcct());		
    			dayStat.setOpenPurchaseDepts(this.getPurchaseInvAccts().getDayOpenValue());
    			dayStat.setPrevOpenPurchaseDepts(this.getPurchaseInvAccts().getBeforeDayOpenValue());
    		}
    		if (this.getSalesDayInvAccts() != null)
    		{
    			dayStat.setNotPayedOpenNotesValue(this.getSalesDayInvAccts().getDayOpenSalesInvValue());
    			dayStat.setPrevNotPayedOpenNotesValue(this.getSalesDayInvAccts().getBeforeDayOpenSalesInvValue());
    			dayStat.setDayAcctRevenueStat(this.getSalesDayInvAccts().getDayAcctRevenueStat());
    			dayStat.setDayStockableAcctRevenueStat(this.getSalesDayInvAccts().getDayStockableAcctRevenueStat());
    			dayStat.setDayNotStockableAcctRevenueStat(this.getSalesDayInvAccts().getDayNotStockableAcctRevenueStat());
    			dayStat.setDayCreditNoteSalesInvs(this.getSalesDayInvAccts().getDayCreditNoteSalesInvs());
    			dayStat.setDayCustomers(this.getSalesDayInvAccts().getDayCustomers());
    			dayStat.setDayStornoSalesInvs(this.getSalesDayInvAccts().getDayStornoSalesInvs());
    			dayStat.setDayAcctRevenueStat(this.getSalesDayInvAccts().getDayAcctRevenueStat());
    			dayStat.setDayRevenueStat(this.getSalesDayInvAccts().getDayRevenueStat());
    			dayStat.setSalesInvCnt(this.getSalesDayInvAccts().getSalesInvCnt());
    		}
    		if (this.getPosPaymentStat() != null)
    		{
    			dayStat.setPosPaymentStat(this.getPosPaymentStat().getPosPaymentStat());
    			dayStat.setDrawerStats(this.getPosPaymentStat().getDrawerStats());
    		}
    		
			dayStat.setDayOpenPurchaseDepts(Utils.coalesce(this.getOpenDepts(), new Double(0)));
			dayStat.setPaymentForPrevDaysPiValue(Utils.coalesce(this.getTodayPayedDepts(), new Double(0)));
			dayStat.setPaymentForPrevDaysSi(Utils.coalesce(this.getTodayPayedDeptClaim(), new Double(0)));
			dayStat.setDayNotPayedOpenNotesValue(Utils.coalesce(this.getOpenDeptClaim(), new Double(0)));

			return dayStat;
    	}

    	
        public double getOpenDeptClaim()
        {
        	return openDeptClaim;
        }
    
        public void setOpenDeptClaim(double openDeptClaim)
        {
        	this.openDeptClaim = openDeptClaim;
        }
    
        public double getOpenDepts()
        {
        	return openDepts;
        }
    
        public void setOpenDepts(double openDepts)
        {
        	this.openDepts = openDepts;
        }
    
        public double getTodayPayedDepts()
        {
        	return todayPayedDepts;
        }
    
        public void setTodayPayedDepts(double todayPayedDepts)
        {
        	this.todayPayedDepts = todayPayedDepts;
        }
    
        public double getTodayPayedDeptClaim()
        {
        	return todayPayedDeptClaim;
        }
    
        public void setTodayPayedDeptClaim(double todayPayedDeptClaim)
        {
        	this.todayPayedDeptClaim = todayPayedDeptClaim;
        }
    
        public SalesInvDayStatistic getSalesDayInvAccts()
        {
        	return salesDayInvAccts;
        }
    
        public void setSalesDayInvAccts(SalesInvDayStatistic salesDayInvAccts)
        {
        	this.salesDayInvAccts = salesDayInvAccts;
        }
    
        public PosPaymentDayStatistic getPosPaymentStat()
        {
        	return posPaymentStat;
        }
    
        public void setPosPaymentStat(PosPaymentDayStatistic posPaymentStat)
        {
        	this.posPaymentStat = posPaymentStat;
        }

        public PurchaseInvDayStatistic getPurchaseInvAccts()
        {
        	return purchaseInvAccts;
        }
    
        public void setPurchaseInvAccts(PurchaseInvDayStatistic purchaseInvAccts)
        {
        	this.purchaseInvAccts = purchaseInvAccts;
        }
    	
    	
    }

    
    /**
     * Built from simpleAccts in executeSQL before the voucher and payment steps that receive it.
     */
    OrganisedPaymentSimpleAccounts oPaymentSimpleAccts = null;
    /**
     * Per-day accumulators keyed by time-stripped date; TreeMap order lets executeSQL walk days
     * ascending and stop at fromDate.
     */
    TreeMap<Date, SDay> days = new TreeMap<Date, SDay>();
    TreeMap<Date, Double> dayOpen = new TreeMap<Date, Double>();
    /**
     * Range-wide accumulator holding only invoices dated from fromDate on, so its payments split
     * into payments for in-range invoices and for older ones.
     */
    SDay cumSDay = new SDay();
    /**
     * Simple accounts keyed by account code; loaded only when drawerNo is null.
     */
    HashMap<String, SimpleAccount> simpleAccts;

    /**
     * Executes the Transaction
     * 
     * @see TRead#executeSQL(Connection, Cache)
     */
    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException
    {
    	// Defaults and checks run before any query, so a missing value fails with code 14 before
    	// the database is touched.
    	if (this.cumulate == null)
    		this.cumulate = new Boolean(false);
    	
    	
        if (this.tenantNo == null)
            throw new TransactException(14, "no tenantNo given");

        if (this.posCd == null)
            throw new TransactException(14, "no posCd given");

        if (this.toDate == null)
            throw new TransactException(14, "no toDate given");

        // With no start date the range collapses to the single day of toDate.
        if (this.fromDate == null)
        	this.fromDate = this.toDate;

        
        // The cache table supplies the column list, table name and row-to-bean mapping for
        // PosPayment.
        CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());
        PreparedStatement ps = null;
        ResultSet r = null;
        SalesPaymentCalculation scc = new SalesPaymentCalculation();
        HashMap<Integer, ExternalVoucherUse> externalVouchers = new HashMap<Integer, ExternalVoucherUse>();

        PosPaymentStatistic beforePaymentStat = new PosPaymentStatistic();
        HashMap<Integer, PosPaymentStatistic> drawerStats = new HashMap<Integer, PosPaymentStatistic>();        

        
        // Must run before the payment query: payments are matched against the invoice ids these
        // calls register in the SDay maps, and externalVouchers and oPaymentSimpleAccts are passed
        // into each day's statistic.
        if (this.drawerNo == null)
        {
	        this.itemRevAcctMap = this.getItemRevAcctMap(connection, cache);
			this.fastinputRevAcctMap = this.getFastInputRevAcctMap(connection, cache);
			this.simpleAccts = this.getSimpleAccts(connection, cache);	 
			this.oPaymentSimpleAccts = new OrganisedPaymentSimpleAccounts(simpleAccts);
			this.getSalesInvs(connection, cache);
			this.getPurchaseInv(connection, cache);
			externalVouchers = this.getExternalVouchers(connection, cache);
			this.getVouchersUsedInOtherCompany(connection, cache);
        }

        try
        {

            String sql = " select ";
            sql += ctPosPayment.getColumnList("pp") + " FROM ";
            sql += ctPosPayment.getTableName() + " pp ";
            sql += " WHERE pp.tenant_no=? ";
            sql += "   AND pp.pos_cd=? ";
        	// No lower bound on purpose: older payments are needed for opening cash and open
        	// balances.
        	sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";  
            
           	if (this.drawerNo != null)
           		sql += "   AND pp.drawer_no=? ";
           	sql += " ORDER BY payment_ts DESC ";


            
            ps = connection.prepareStatement(sql);
            // Placeholder counter, so the optional drawer parameter takes the next index only when
            // its clause was added.
            int qp = 1;
            ps.setInt(qp++, tenantNo.intValue());
            ps.setString(qp++, posCd);
            ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));
            if (this.drawerNo != null)
            	ps.setInt(qp++, drawerNo);
            r = ps.executeQuery();

            Date fromDt = DateUtils.stripTime(this.fromDate);
            Date toDt = DateUtils.stripTime(this.toDate);
            
            Calendar cal = Calendar.getInstance();
        	cal.setTime(fromDt);
        	
            boolean addPayment = true;
            
            
            while (r.next())
            {
            	PosPayment pp = new PosPayment();
            	ctPosPayment.getResult(pp, r, 1);
            	Date dt = DateUtils.stripTime(pp.getPaymentTs());
            	// Single signed amount used for open-balance bookkeeping, computed from direction,
            	// type, payment and change, with payment and change first passed through
            	// DoubleUtils.round(..., 100).
            	double paymentValue = scc.getTotalPayedPayment(0, pp.getPaymentDirection(), pp.getPaymentType(), DoubleUtils.round(pp.getPayment(), 100), DoubleUtils.round(pp.getPaymentChange(), 100), null, Utils.isEmptyOrNull(pp.getSalesCreditPoints())); 
            	// Creates the day bucket on first sight, so days with only payments also appear.
            	SDay sday = days.get(dt);
            	if (sday == null)
            	{
            		sday = new SDay();
            		days.put(dt, sday);
            	}
                PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
                
                boolean reduceOpen = false;
                addPayment = true;

                // Type 12 payments carrying sales credit points still enter the cash statistics
                // below but not the open-item balances.
                if (pp.getPaymentType().intValue() == 12 && ! Utils.isEmptyOrNull(pp.getSalesCreditPoints()))
                {
               		addPayment = false; // payments with sales credit points are not counted as open item payments
                }

               	// Payments before the range only build opening cash totals, overall and per
               	// drawer; they are not added to any day's payment statistic.
               	if (dt.before(fromDt))
               	{
               		beforePaymentStat.add(pp, null, null);
               		PosPaymentStatistic drawerStat = drawerStats.get(pp.getDrawerNo());
               		if (drawerStat == null)
               		{
               			drawerStat = new PosPaymentStatistic();
               			drawerStat.setPaymentDt(null);
               			drawerStats.put(pp.getDrawerNo(), drawerStat);
               		}
               		drawerStat.add(pp, null, null);
               		
               		reduceOpen = false;
               	}
               	else
               	{
	                if (ppsDt == null)
	                {
	                    ppsDt = new PosPaymentDayStatistic();
	                    sday.setPosPaymentStat(ppsDt);
	                }
               		ppsDt.add(pp, externalVouchers, oPaymentSimpleAccts);
               		reduceOpen = true;

    				
               		// Only in-range payments reach cumSDay, so its balances cover the reported
               		// range alone.
               		if (addPayment)
               		cumSDay.addPayment(pp.getSalesInvId(), pp.getPurchaseInvId(), paymentValue, reduceOpen);
               	}

            	// Applied to pre-range days too, because their net balances later become the
            	// opening open amounts.
            	if (addPayment) sday.addPayment(pp.getSalesInvId(), pp.getPurchaseInvId(), paymentValue, true);

            }

        }
        catch (Exception ex)
        {
        	// Any failure, including SQL errors, is rethrown as TransactException code 14 after
        	// closing the statement in finally.
        	ex.printStackTrace();
        	throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }

        

        
        // count statistic
        TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date,DayStatistic>();
       	
        
        // Start the cash chain with the pre-range totals; each in-range day then passes its own
        // stats on as prev.
        HashMap<Integer, PosPaymentStatistic> prevDrawerStats = drawerStats;
        PosPaymentStatistic prevPPS = beforePaymentStat;
        double openDeptClaim = 0;
        double openDept = 0;

        Date fromDt = DateUtils.stripTime(this.fromDate);
        Date toDt = DateUtils.stripTime(this.toDate);
        
        
        // Keys ascend, so the loop sums every pre-range day and stops at the first in-range one.
        // Example: a pre-range day with openDeptClaim 60 and todayPayedDeptClaim 10 adds 50 to the
        // opening claim.
        for (Date dt : days.keySet())
        {
            if (dt.before(fromDt))
        	{
            	SDay sday = days.get(dt);
            	openDeptClaim += sday.openDeptClaim - sday.getTodayPayedDeptClaim();
                openDept += sday.openDepts - sday.getTodayPayedDepts();        		
        	}
            else
            	break;
        }

        
        // Synthetic day before the range whose closing open values are the summed opening
        // balances, so the first reported day chains from them.
        SalesInvDayStatistic prevDaySiStat = new SalesInvDayStatisticAlternateTax();
        prevDaySiStat.setBeforeDayOpenSalesInvValue(0.0);
        prevDaySiStat.setDayOpenSalesInvValue(openDeptClaim);
        PurchaseInvDayStatistic prevDayPiStat = new PurchaseInvDayStatistic();
        prevDayPiStat.setBeforeDayOpenValue(0);
        prevDayPiStat.setDayOpenValue(openDept);

        boolean oneEntryfound = false;
        

        // Range total; its opening cash equals the closing cash before fromDate, overall and per
        // drawer.
        SDay cumulatedDays = new SDay();
      	PosPaymentDayStatistic cumPpsDt = cumulatedDays.getPosPaymentStat();
        if (cumPpsDt == null)
        {
        	cumPpsDt = new PosPaymentDayStatistic();
        	cumulatedDays.setPosPaymentStat(cumPpsDt);
        }
    	// Closing cash = before value + day cash. Example: before 200 and day cash 50 give an
    	// opening of 250.
    	cumPpsDt.getPosPaymentStat().setBeforeCashValue(prevPPS.getBeforeCashValue() + prevPPS.getDayCashValue());
        for (Integer drawerNo : prevDrawerStats.keySet())
        {
        	PosPaymentStatistic prevDPps = prevDrawerStats.get(drawerNo);
        	PosPaymentStatistic cumPps = cumPpsDt.getDrawerStats().get(drawerNo);
        	if (cumPps == null)
        	{
        		cumPps = new PosPaymentStatistic();
        		cumPpsDt.getDrawerStats().put(drawerNo, cumPps);
        	}
        	cumPps.setBeforeCashValue(prevDPps.getBeforeCashValue() + prevDPps.getDayCashValue());
        }
        
        
        // Same ascending order as above; pre-range keys are skipped and every later key is
        // reported.
        for (Date dt : days.keySet())
        {
            if (dt.before(fromDt))
        		continue;
    		
    		oneEntryfound = true;

    		SDay sday = days.get(dt);
    		
        	// payment statistic
    		PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
            if (ppsDt == null)
            {
            	ppsDt = new PosPaymentDayStatistic();
            	sday.setPosPaymentStat(ppsDt);
            }
        	// Opening cash of this day is the previous day's before value plus its day cash, which
        	// chains totals through the range.
        	ppsDt.getPosPaymentStat().setBeforeCashValue(prevPPS.getBeforeCashValue() + prevPPS.getDayCashValue());
            // Drawers seen on earlier days get an entry here even with no payment today, so their
            // cash carries forward.
            for (Integer drawerNo : prevDrawerStats.keySet())
            {
            	PosPaymentStatistic prevDPps = prevDrawerStats.get(drawerNo);
            	PosPaymentStatistic pps = ppsDt.getDrawerStats().get(drawerNo);
            	if (pps == null)
            	{
            		pps = new PosPaymentStatistic();
            		ppsDt.getDrawerStats().put(drawerNo, pps);
            	}
            	pps.setBeforeCashValue(prevDPps.getBeforeCashValue() + prevDPps.getDayCashValue());
            }
            // From here on the next day chains from this day's stats.
            prevDrawerStats = ppsDt.getDrawerStats();
            prevPPS = ppsDt.getPosPaymentStat();

            double openDaysdeptClaim = 0.0;
            double openDaysdept = 0.0;

    		if (sday != null)
            {
            	// Net change of this day: open amounts from its own invoices minus payments it
            	// made for other days' invoices.
            	openDaysdeptClaim = sday.getOpenDeptClaim() - sday.getTodayPayedDeptClaim();
                openDaysdept = sday.getOpenDepts() - sday.getTodayPayedDepts();
            }
        	
    		// sales invoice
            SalesInvDayStatistic osiDt = sday.getSalesDayInvAccts();
            if (osiDt == null)
            {
                osiDt = new SalesInvDayStatistic();
                sday.setSalesDayInvAccts(osiDt);
            }
    		// Closing open claim = previous closing + this day's net; the previous closing becomes
    		// the before value. Example: 500 before and a net of 60 give 560.
    		osiDt.setDayOpenSalesInvValue(Utils.coalesce(prevDaySiStat.getDayOpenSalesInvValue(), new Double(0)).doubleValue() + Utils.coalesce(openDaysdeptClaim, new Double(0)));
    		osiDt.setBeforeDayOpenSalesInvValue(Utils.coalesce(prevDaySiStat.getDayOpenSalesInvValue(), new Double(0)));
            prevDaySiStat = osiDt;

    		// purchase invoice
            PurchaseInvDayStatistic piDt = sday.getPurchaseInvAccts();
            if (piDt == null)
            {
                piDt = new PurchaseInvDayStatistic();
                sday.setPurchaseInvAccts(piDt);
            }
    		// Same running balance for purchase invoices.
    		piDt.setDayOpenValue(Utils.coalesce(prevDayPiStat.getDayOpenValue(), new Double(0)).doubleValue() + Utils.coalesce(openDaysdept, new Double(0)));
    		piDt.setBeforeDayOpenValue(Utils.coalesce(prevDayPiStat.getDayOpenValue(), new Double(0)));
    		prevDayPiStat = piDt;
    		
    		// Added after the day's before and closing values are set, so the range total gets
    		// them too.
    		cumulatedDays.addDays(sday);
    		DayStatistic dayStat = sday.toDayStatistic();
    		dayStat.setPaymentDt(dt);
    		dayStats.put(dt, dayStat);
        }

        // An empty range still yields one entry at fromDate, carrying the opening cash and open
        // balances as both before and closing values.
        if (! oneEntryfound)
        {
        	DayStatistic dayStat = new DayStatistic();
        	dayStat.setPaymentDt(fromDt);
        	dayStats.put(fromDt, dayStat);
        	PosPaymentDayStatistic ppsDt = new PosPaymentDayStatistic();
        	ppsDt.getPosPaymentStat().setBeforeCashValue(prevPPS.getBeforeCashValue() + prevPPS.getDayCashValue());
            for (Integer drawerNo : prevDrawerStats.keySet())
            {
            	PosPaymentStatistic prevDPps = prevDrawerStats.get(drawerNo);
            	PosPaymentStatistic pps = ppsDt.getDrawerStats().get(drawerNo);
            	if (pps == null)
            	{
            		pps = new PosPaymentStatistic();
            		ppsDt.getDrawerStats().put(drawerNo, pps);
            	}
            	pps.setBeforeCashValue(prevDPps.getBeforeCashValue() + prevDPps.getDayCashValue());
            }
        	dayStat.setPosPaymentStat(ppsDt.getPosPaymentStat());
        	dayStat.setDrawerStats(ppsDt.getDrawerStats());
			dayStat.setOpenPurchaseDepts(prevDayPiStat.getDayOpenValue());
			dayStat.setPrevOpenPurchaseDepts(prevDayPiStat.getDayOpenValue());
			dayStat.setNotPayedOpenNotesValue(prevDaySiStat.getDayOpenSalesInvValue());
			dayStat.setPrevNotPayedOpenNotesValue(prevDaySiStat.getDayOpenSalesInvValue());
        }
        
        PaymentStatisticReport psr = new PaymentStatisticReport();
        // The four balance values summed by addDays are replaced by cumSDay's, which only count
        // invoices and payments inside the range.
        DayStatistic cumDayStat = cumulatedDays.toDayStatistic();        
        cumDayStat.setDayOpenPurchaseDepts(cumSDay.getOpenDepts());
		cumDayStat.setPaymentForPrevDaysPiValue(cumSDay.getTodayPayedDepts());
		cumDayStat.setDayNotPayedOpenNotesValue(cumSDay.getOpenDeptClaim());
        cumDayStat.setPaymentForPrevDaysSi(cumSDay.getTodayPayedDeptClaim());
		
        psr.setCumulatedDayStat(cumDayStat);
        
        psr.setDayStats(dayStats);
        psr.setFromDt(fromDt);
        psr.setToDt(toDt);
        
        return psr;

    }



	/**
	 * Maps external voucher use id to its use, for payments of this POS within fromDate..toDate;
	 * only the id, payment timestamp and the two origin strings are filled.
	 */
	private HashMap<Integer, ExternalVoucherUse> getExternalVouchers(Connection connection, Cache cache) throws TransactException
	{
		HashMap<Integer, ExternalVoucherUse> externalVouchers = new HashMap<Integer, ExternalVoucherUse>();

		PreparedStatement ps = null;
        ResultSet r = null;
        try
        {

            // Inner join, so only uses that have a matching payment are returned.
            String sql = " select  evu.external_voucher_use_id, pp.payment_ts" +
            		", evu.voucher_origin, evu.internal_voucher_origin";
            sql += " FROM ";
            sql += " external_voucher_uses evu ";
            sql += " join pos_payments pp ";
            sql += " on evu.tenant_no = pp.tenant_no"; 
            sql += " AND evu.pos_cd = pp.pos_cd"; 
            sql += " AND evu.external_voucher_use_id = pp.external_voucher_uses_id"; 
            sql += " WHERE pp.tenant_no=? ";
            sql += "   AND pp.pos_cd=? ";
            sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";  
            sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";  
            
            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, tenantNo.intValue());
            ps.setString(qp++, posCd);
            ps.setTimestamp(qp++, new java.sql.Timestamp(this.fromDate.getTime()));
            ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));
            r = ps.executeQuery();


            int pos = 1;
            while (r.next())
            {
            	// Reset per row because columns are read positionally in select order.
            	pos = 1;
            	ExternalVoucherUse evu = new ExternalVoucherUse();
            	evu.setExternalVoucherUseId(new Integer(r.getInt(pos++)));
            	evu.setExternalVoucherUseTs(new Date(r.getTimestamp(pos++).getTime()));
            	evu.setVoucherOrigin(r.getString(pos++));
            	evu.setInternalVoucherOrigin(r.getString(pos++));
            	externalVouchers.put(evu.getExternalVoucherUseId(), evu);
            }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }
		return externalVouchers;
	}


	/**
	 * Sums, per day, other company and payment type, payments made at other POS codes with
	 * vouchers whose internal origin ends in ";" + companyNo + ";". Each sum is added to this
	 * POS's day statistic, creating day buckets as needed. The returned map is always empty.
	 */
	private HashMap<String, PosPaymentAcctStatistik> getVouchersUsedInOtherCompany(Connection connection, Cache cache) throws TransactException
	{
		HashMap<String, PosPaymentAcctStatistik> externalVouchers = new HashMap<String, PosPaymentAcctStatistik>();

		PreparedStatement ps = null;
        ResultSet r = null;
        try
        {

            String sql = " select cast(pp.payment_ts as DATE), bu.company_no" +
            		  			",pp.payment_type, sum(case when pp.payment_direction = 1 THEN pp.payment ELSE -pp.payment END) ";
            sql += " FROM ";
            sql += " external_voucher_uses evu ";
            sql += " join pos_payments pp ";
            sql += " on evu.tenant_no = pp.tenant_no"; 
            sql += " AND evu.pos_cd = pp.pos_cd"; 
            sql += " AND evu.external_voucher_use_id = pp.external_voucher_uses_id"; 
            sql += " join businessunits bu ";
            sql += " on bu.tenant_no = pp.tenant_no"; 
            // Company of the paying POS, found through the business unit whose POS code hint
            // matches.
            sql += " AND bu.pos_cd_hint = pp.pos_cd"; 
            sql += " WHERE pp.tenant_no=? ";
            // Other POS codes only; this POS's own voucher uses come from its payments.
            sql += "   AND pp.pos_cd <> ?";
            sql += " and  evu.internal_voucher_origin like '%;" + this.companyNo + ";'";  
            sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";  
            sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";  
            
            sql += " GROUP BY cast(pp.payment_ts as DATE) ,bu.company_no ,pp.payment_type";
            
            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, tenantNo.intValue());
            ps.setString(qp++, posCd);
            ps.setTimestamp(qp++, new java.sql.Timestamp(this.fromDate.getTime()));
            ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));
            r = ps.executeQuery();


            int pos = 1;
            while (r.next())
            {
            	pos = 1;
            	java.util.Date day = new java.util.Date(r.getTimestamp(pos++).getTime());
            	day = DateUtils.stripTime(day);
            	int otherCompanyNo = r.getInt(pos++);
            	int paymentType= r.getInt(pos++);
            	Double value = r.getDouble(pos++);

            	SDay sday = days.get(day);
            	if (sday == null)
            	{
            		sday = new SDay();
            		days.put(day, sday);
            	}
            	
                PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
                if (ppsDt == null)
                {
                    ppsDt = new PosPaymentDayStatistic();
                    sday.setPosPaymentStat(ppsDt);
                }

            	// Needs oPaymentSimpleAccts, which executeSQL builds before calling this method.
            	ppsDt.addVouchersUsedInOtherPos(oPaymentSimpleAccts, otherCompanyNo, paymentType, value);
            }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }
		return externalVouchers;
	}


	/**
	 * Reads every sales invoice position up to toDate. Positions of in-range days go into that
	 * day's SalesInvDayStatisticAlternateTax with the business unit's alternate tax data. Each
	 * invoice total is registered once in its day's open claim, and for in-range invoices also in
	 * cumSDay.
	 */
	private void getSalesInvs(Connection connection, Cache cache) throws TransactException
	{
        PreparedStatement ps = null;
        ResultSet r = null;
        try
        {
            // Read first because its alternate tax hint and code are needed for every position.
            Businessunit businessUnit = this.readBusinessunits(connection, cache);
	
	        String sql = " select  si.sales_inv_ts, si.sales_inv_id, si.sales_inv_type, si.total_gross_price" +
	        				",si.cancel_for_sales_inv_id, si.customer_no" +
	        				", h.position_gross_price, h.position_net_price, h.applied_item_rebate_price" +
	        				" ,h.applied_pos_rebate_price  , h.applied_inv_rebate_price " +
	        				", h.item_cd, h.reporting_cd, h.stockable,h.tax_cd ";
	        sql += " FROM ";
	        sql += " sales_inv_positions h ";
	        // One row per position, so an invoice appears as many times as it has positions.
	        sql += "  left join sales_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.sales_inv_id = si.sales_inv_id ";
	        sql += " WHERE si.tenant_no=? ";
	        sql += "   AND si.pos_cd=? ";
        	sql += " and cast (si.sales_inv_ts as DATE) <= cast (? as DATE) ";  
	                     
	        ps = connection.prepareStatement(sql);
	        int qp = 1;
	        ps.setInt(qp++, tenantNo.intValue());
	        ps.setString(qp++, posCd);
            ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));
	        r = ps.executeQuery();
	
    		Date fromDt = DateUtils.stripTime(this.fromDate);
            Date toDt = DateUtils.stripTime(this.toDate);
            
            Calendar cal = Calendar.getInstance();
        	cal.setTime(fromDt);
	        
	        
	        int pos = 1;
	        Integer salesInvId = 0;
	        int salesInvType = 1;
	
	        double totalGrossPrice = 0.0;

	        // Resolved once; null when the simple accounts or the business unit's hint are missing
	        // or nothing matches.
	        String alternateTaxSimpleAccount = getAlternateTaxSimpleAcct(simpleAccts, businessUnit.getAlternateTaxHint());

	        
	        while (r.next())
	        {
	            pos = 1;
	            Date dt = DateUtils.stripTime(new java.util.Date(r.getTimestamp(pos++).getTime()));
	            salesInvId = new Integer(r.getInt(pos++));
	            salesInvType = r.getInt(pos++);
	            totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100);
	            // Fetched before the row is handled, so both ssi == null branches below see the
	            // same state for the invoice's first row.
	            SSI ssi = ssis.get(salesInvId);
	            SDay sday = days.get(dt);
	            if (sday == null)
	            {
	            	sday = new SDay();
	            	days.put(dt, sday);
	            }

	            // Pre-range positions get no revenue statistics; their invoice still reaches the
	            // opening balance through the registration further down.
	            if (dt.before(fromDt))
	        	{
		        	// nothing to do - add later
	        	}
	            else
	            {
		            // sales invoices at normal days
		            SalesInvDayStatisticAlternateTax salesInvDACC = null; 
		            // Reuses the day's statistic only if it is the alternate-tax subclass; any
		            // other value is replaced by a new one.
		            if (sday.getSalesDayInvAccts() instanceof SalesInvDayStatisticAlternateTax)
		            	salesInvDACC = (SalesInvDayStatisticAlternateTax) sday.getSalesDayInvAccts();		            	
		            if (salesInvDACC == null)
		            {
		                salesInvDACC = new SalesInvDayStatisticAlternateTax();
		                sday.setSalesDayInvAccts(salesInvDACC);
		            }
	                // Java evaluates arguments left to right, so the pos++ reads follow the select
	                // list: cancel id read as object to keep null, customer, gross, net, the three
	                // rebates summed, item code, reporting code, stockable flag, then tax_cd.
	                salesInvDACC.add(salesInvId, salesInvType, 
	                        totalGrossPrice, 
	                        (Integer) r.getObject(pos++), 
	                        new Integer(r.getInt(pos++)), 
	                        DoubleUtils.round(r.getDouble(pos++), 100), // position_gross_price 
	                        DoubleUtils.round(r.getDouble(pos++), 100), // position_net_price 
	                        DoubleUtils.round(r.getDouble(pos++), 100) + DoubleUtils.round(r.getDouble(pos++), 100) + DoubleUtils.round(r.getDouble(pos++), 100), //applied_item_rebate_price  & pos_rebat & inv rebate
	                        r.getString(pos++), 
	                        r.getString(pos++), 
	                        r.getInt(pos++) != 0, 
	                        this.itemRevAcctMap, this.fastinputRevAcctMap, r.getString(pos++), businessUnit.getAlternateTaxCd(), alternateTaxSimpleAccount);

	            if (ssi == null)
	            {
	            	cumSDay.addSalesInv(salesInvId);
	            	// Type 2 invoices count negative. Example: a type 2 invoice of 50 adds -50.
	            	cumSDay.addDeptClaim(Utils.coalesce(salesInvType, new Integer(1)) == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0)) : Utils.coalesce(totalGrossPrice, new Double(0)));
	            }

	            }

	            // The first row of each invoice registers it in the outer set, the day's set and
	            // the day's open claim; later position rows skip this.
	            if (ssi == null)
	            {
	            	ssi = new SSI();
	            	ssis.put(salesInvId, ssi);
	            	sday.addSalesInv(salesInvId);
	            	sday.addDeptClaim(Utils.coalesce(salesInvType, new Integer(1)) == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0)) : Utils.coalesce(totalGrossPrice, new Double(0)));
	            }

	        }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }

	}
	
	/**
	 * Reads one Businessunit through a generic TRead keyed by tenant, company, department and
	 * business unit number; a TransactException is printed and turned into null, as is an empty
	 * result.
	 */
	private Businessunit readBusinessunits(Connection connection, Cache cache) 
	{
		TRead tr = new TRead();
		Businessunit si = new Businessunit();
		si.setTenantNo(this.tenantNo);
		si.setCompanyNo(this.companyNo);
		si.setDepartmentNo(this.departmentNo);
		si.setBusinessunitNo(this.businessUnitNo);
		tr.setKey(si);
		tr.setRow(new Businessunit());
		try
		{
			Object r = tr.executeSQL(connection, cache);
			if (r == null) return null;
			return (Businessunit) r;
		}
		catch (TransactException e)
		{
			e.printStackTrace();
			return null;
		}		
	}


	/**
	 * Purchase counterpart of getSalesInvs: positions of in-range days go into the day's
	 * PurchaseInvDayStatistic, and each invoice total is registered once in its day's open debt,
	 * and for in-range invoices also in cumSDay.
	 */
	private void getPurchaseInv(Connection connection, Cache cache) throws TransactException
	{
        PreparedStatement ps = null;
        ResultSet r = null;
        try
        {

	        // A null invoice type is read as 1 by the query itself.
	        String sql = " select si.purchase_inv_ts, si.purchase_inv_id,coalesce(si.purchase_inv_type,1), si.total_gross_price, " +
	        		"h.purchase_inv_position_id," +
	        		"h.position_gross_price, h.position_net_price, h.simple_acct_cd";
	        sql += " FROM ";
	        sql += "purchase_inv_positions h ";
	        sql += "  left join purchase_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.purchase_inv_id = si.purchase_inv_id ";
	        sql += " WHERE si.tenant_no=? ";
	        sql += "   AND si.pos_cd=? ";
        	sql += " and cast (si.purchase_inv_ts as DATE) <= cast (? as DATE) ";  
	                     
	        ps = connection.prepareStatement(sql);
	        int qp = 1;
	        ps.setInt(qp++, tenantNo.intValue());
	        ps.setString(qp++, posCd);
            ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));
	        r = ps.executeQuery();
	        
	        
	        
    		Date fromDt = DateUtils.stripTime(this.fromDate);
            
            Calendar cal = Calendar.getInstance();
        	cal.setTime(fromDt);
	        
	        int pos = 1;
	        Integer purchaseInvId = 0;
	        int purchaseInvType = 1;
	
	        double totalGrossPrice = 0.0;
	        
	        
	        while (r.next())
	        {
	            pos = 1;
	            Date dt = DateUtils.stripTime(new java.util.Date(r.getTimestamp(pos++).getTime()));
	            purchaseInvId = new Integer(r.getInt(pos++));
	            purchaseInvType = r.getInt(pos++);
	            totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100);
	            Integer ssi = spis.get(purchaseInvId);
	            SDay sday = days.get(dt);
	            if (sday == null)
	            {
	            	sday = new SDay();
	            	days.put(dt, sday);
	            }

	            // Pre-range positions are skipped here; the invoice still reaches the opening debt
	            // through the registration below.
	            if (dt.before(fromDt))
	        	{
		        	// nothing to do - add later
	        	}
	            else
	            {
		        	
		            // purchase invoices at normal days
		            PurchaseInvDayStatistic salesInvDACC = sday.getPurchaseInvAccts(); 
		            if (salesInvDACC == null)
		            {
		                salesInvDACC = new PurchaseInvDayStatistic();
		                sday.setPurchaseInvAccts(salesInvDACC);
		            }
	                // Arguments in select order: position id, gross, net, then the simple account
	                // code resolved against simpleAccts.
	                salesInvDACC.add(purchaseInvId, purchaseInvType, 
	                        new Integer(r.getInt(pos++)), 
	                        DoubleUtils.round(r.getDouble(pos++), 100), // position_gross_price 
	                        DoubleUtils.round(r.getDouble(pos++), 100), // position_net_price 
	                        r.getString(pos++), simpleAccts);
	
	            if (ssi == null)
	            {
	            	cumSDay.addPurchaseInv(purchaseInvId);
	            	cumSDay.addDept(Utils.coalesce(purchaseInvType, new Integer(1)) == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0)) : Utils.coalesce(totalGrossPrice, new Double(0)));
	            }

	            }

	            if (ssi == null)
	            {
	            	ssi = purchaseInvId;
	            	spis.put(purchaseInvId, ssi);
	            	sday.addPurchaseInv(purchaseInvId);
	            	// Type 2 purchase invoices count negative, as for sales invoices.
	            	sday.addDept(Utils.coalesce(purchaseInvType, new Integer(1)) == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0)) : Utils.coalesce(totalGrossPrice, new Double(0)));
	            }

	        }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }
		
	}

	
	/**
	 * Maps item code to revenue account for the tenant, company and department.
	 */
	private HashMap<String, String> getItemRevAcctMap(Connection connection, Cache cache) throws TransactException
	{
		CacheTable ctSItem = cache.getCacheTable(Item.class.getName());
        HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();
		PreparedStatement ps = null;
        ResultSet r = null;
        try
        {

            String sql = " select ";
            sql += ctSItem.getColumnList("si") + " FROM ";
            sql += ctSItem.getTableName() + " si ";
            sql += " WHERE si.tenant_no=? ";
            sql += " AND si.company_no=? ";
            sql += " AND si.department_no=? ";
            
            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, tenantNo.intValue());
            ps.setInt(qp++, companyNo.intValue());
            ps.setInt(qp++, departmentNo.intValue());
            r = ps.executeQuery();


            while (r.next())
            {
            	Item pp = new Item();
            	ctSItem.getResult(pp, r, 1);
            	// The account code is preferred; without it the account number is used as text.
            	// Example: no code and number 4000 give "4000". Items with neither are left out.
            	if (pp.getItemRevenueAcctCd() == null)
            	{
            		if (pp.getItemRevenueAcctNo() != null)
            			itemRevAcctMap.put(pp.getItemCd(), "" + pp.getItemRevenueAcctNo());
            	}
            	else
            		itemRevAcctMap.put(pp.getItemCd(), pp.getItemRevenueAcctCd());
            }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }
		return itemRevAcctMap;
	}

	/**
	 * Maps fast input code to simple account code for the whole tenant; rows without an account
	 * are left out.
	 */
	private HashMap<String, String> getFastInputRevAcctMap(Connection connection, Cache cache) throws TransactException
	{
		CacheTable ctSFastInput = cache.getCacheTable(FastInput.class.getName());
        HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();
		PreparedStatement ps = null;
        ResultSet r = null;
        try
        {

            String sql = " select ";
            sql += ctSFastInput.getColumnList("si") + " FROM ";
            sql += ctSFastInput.getTableName() + " si ";
            sql += " WHERE si.tenant_no=? ";
            
            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, tenantNo.intValue());
            r = ps.executeQuery();


            while (r.next())
            {
            	FastInput pp = new FastInput();
            	ctSFastInput.getResult(pp, r, 1);
            	if (pp.getSimpleAcctCd() != null)
            	{
            		itemRevAcctMap.put(pp.getFastInputCd(), pp.getSimpleAcctCd());
            	}
            }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }
		return itemRevAcctMap;
	}

	
	/**
	 * Returns the code of the first simple account whose tax hint equals the given hint, or null
	 * when either argument is null or none matches; if several match, HashMap iteration order
	 * decides.
	 */
	private String getAlternateTaxSimpleAcct(HashMap<String, SimpleAccount> simpleAccts, String alternateTaxHint) 
	{
		if (simpleAccts == null || alternateTaxHint == null)
			return null;
		for (Iterator iterator = simpleAccts.keySet().iterator(); iterator.hasNext();)
		{
			String key = (String) iterator.next();
			SimpleAccount sa = simpleAccts.get(key);
			if (alternateTaxHint.equals(sa.getTaxHint()))
				return sa.getSimpleAcctCd();
		}
		return null;
	}
	

    
    /**
     * Loads the simple accounts of the tenant, company and department keyed by account code; a
     * later row with the same code replaces an earlier one.
     */
    private HashMap<String, SimpleAccount> getSimpleAccts(Connection connection, Cache cache) throws TransactException
    {
        HashMap<String, SimpleAccount> simpleAccts = new HashMap<String, SimpleAccount>();

        PreparedStatement ps = null;
        ResultSet r = null;
        CacheTable ctSimpleAcct = cache.getCacheTable(SimpleAccount.class.getName());
        try
        {

            String sql = " select ";
            sql += ctSimpleAcct.getColumnList("sa") + " ";
            sql += " from " + ctSimpleAcct.getTableName() + " sa ";
            sql += " WHERE tenant_no=? ";
            sql += "   AND company_no=? ";
            sql += "   AND department_no=? ";

            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, tenantNo.intValue());
            ps.setInt(qp++, companyNo.intValue());
            ps.setInt(qp++, departmentNo.intValue());
            r = ps.executeQuery();

            
            while (r.next())
            {
                SimpleAccount pip = new SimpleAccount();
                ctSimpleAcct.getResult(pip, r, 1);
                simpleAccts.put(pip.getSimpleAcctCd(), pip);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        }
        finally
        {
            close(r);
            close(ps);
        }
        return simpleAccts;

    }
    
    /**
     * Closes a statement if present; close errors are ignored so cleanup in finally cannot replace
     * the original exception.
     */
    protected void close(PreparedStatement ps)
    {
        if (ps != null)
        {
            try 
            {
                ps.close();
            } catch (SQLException e) {}
        }
    }

    /**
     * Closes a result set if present; close errors are ignored, as for statements.
     */
    protected void close(ResultSet r)
    {
        if (r != null)
        {
            try 
            {
                r.close();
            } catch (SQLException e) {}
        }
    }

    
    /** @return Returns the tenantNo. */
    public Integer getTenantNo()
    {
        return this.tenantNo;
    }

    /** @param tenantNo The tenantNo to set. */
    public void setTenantNo(Integer tenantNo)
    {
        this.tenantNo = tenantNo;
    }

    /** @return Returns the posCd. */
    public String getPosCd()
    {
        return this.posCd;
    }

    /** @param posCd The posCd to set. */
    public void setPosCd(String posCd)
    {
        this.posCd = posCd;
    }



	/** @return Returns the companyNo. */
	public Integer getCompanyNo() {
		return companyNo;
	}

	/** @param companyNo The companyNo to set. */
	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	/** @return Returns the departmentNo. */
	public Integer getDepartmentNo() {
		return departmentNo;
	}

	/** @param departmentNo The departmentNo to set. */
	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}


	/** @return Returns the toDate. */
	public Date getToDate() {
		return toDate;
	}

	/** @param toDate The toDate to set. */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/** @return Returns the fromDate. */
	public Date getFromDate() {
		return fromDate;
	}

	/** @param fromDate The fromDate to set. */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/** @return Returns the drawerNo. */
	public Integer getDrawerNo() {
		return drawerNo;
	}

	/** @param drawerNo The drawerNo to set. */
	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}


	/** @return Returns the businessUnitNo. */
	public Integer getBusinessUnitNo() {
		return businessUnitNo;
	}

	/** @param businessUnitNo The businessUnitNo to set. */
	public void setBusinessUnitNo(Integer businessUnitNo) {
		this.businessUnitNo = businessUnitNo;
	}

}
