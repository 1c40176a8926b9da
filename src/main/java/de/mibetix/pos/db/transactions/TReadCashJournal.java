/*
 * Builds a per-day cash journal for one point of sale over an inclusive date range and returns it
 * as a PaymentStatisticReport. executeSQL checks the parameters and loads account and drawer
 * lookups. When no drawer is selected, it first reads every sales and purchase invoice up to the
 * end date, so each day knows which invoices were issued on it and what they added to open claims
 * and open debts. It then reads the POS payments in the range and groups them by calendar day into
 * SDay buckets in the shared days map. Each payment either reduces the open amount of its day or
 * counts as a payment for earlier days. Finally, every day from the start date onward becomes a
 * DayStatistic; earlier days are kept only while collecting and are left out of the report.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.PosDrawer;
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
import net.mibetix.pos.beans.PurchaseInvDayStatistic;
import net.mibetix.pos.beans.SalesInvDayStatistic;

/**
 * Parameters are set through the setters before executeSQL runs. tenantNo, posCd and toDate are
 * checked at the start. companyNo and departmentNo are read by the account lookups, and a null
 * value there ends in a TransactException from the surrounding catch.
 */
public class TReadCashJournal extends TRead {

    private Integer tenantNo;

    private String posCd;
    
    /**
     * Bound into the account, item and fast input queries, and inserted as text into the voucher
     * origin pattern of getVouchersUsedInOtherCompany.
     */
    private Integer companyNo;

    private Integer departmentNo;
    
    /**
     * When set, the payment query is limited to this drawer, and the invoice, revenue account and
     * voucher lookups are skipped.
     */
    private Integer drawerNo;


    /**
     * Optional; executeSQL replaces null with toDate, giving a single-day report. Only the date
     * part takes part in filtering.
     */
    private Date fromDate;

    private Date toDate;


    private static final long serialVersionUID = 1L;

    public TReadCashJournal() {
        super.setClient(false);
    }

    /**
     * Running figures for one calendar day. openDeptClaim and openDepts start from the signed
     * totals of invoices issued that day and are then changed by same-day payments. The todayPayed
     * fields collect payments whose invoice is not registered for that day.
     */
    private class SDay {

        private double openDeptClaim = 0;

        private double openDepts = 0;
        
        private double todayPayedDepts = 0;

        private double todayPayedDeptClaim = 0;
        
        private SalesInvDayStatistic salesDayInvAccts;

        private PosPaymentDayStatistic posPaymentStat;

        private PurchaseInvDayStatistic purchaseInvAccts;

        /**
         * Invoices issued on this day, filled by the invoice readers; addPayment looks up a
         * payment's invoice here to decide how it counts. Only the keys matter: the SSI objects
         * and the Integer values in spis serve as presence markers.
         */
        private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, SSI>();
        private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();

        /**
         * A repeated id leaves the existing entry in place, so registering an invoice twice
         * changes nothing.
         */
        private void addSalesInv(Integer salesInvId) {
            SSI ssi = this.ssis.get(salesInvId);
            if (ssi == null) {
                ssi = new SSI();
                this.ssis.put(salesInvId, ssi);
            }
        }

        // Payments for invoices of this day reduce the open amount, others count as payments for earlier days
        private void addPayment(Integer salesInvId, Integer purchaseInvId, double payment, boolean reduceOpen) {
            // Example: an invoice of 100 issued on this day and a payment value of 60 for it leave
            // openDeptClaim at 40. The same payment booked on a day where that invoice is not
            // registered adds 60 to todayPayedDeptClaim instead, and the open claim is untouched.
            if (salesInvId != null) {
                if (this.ssis.get(salesInvId) == null) {
                    this.todayPayedDeptClaim += payment;
                } else {
                    this.openDeptClaim -= payment;
                }
            }
            // Purchase side: for a same-day invoice the payment value is added to openDepts, so a
            // total of 80 and a payment value of -80 leave 0. For invoices of other days the sign
            // is flipped into todayPayedDepts, so -80 becomes 80 there.
            if (purchaseInvId != null) {
                if (this.spis.get(purchaseInvId) == null) {
                    this.todayPayedDepts += -payment;
                } else {
                    this.openDepts += payment;
                }
            }
        }

        /**
         * Mirrors addSalesInv, storing the purchase invoice id as its own marker value.
         */
        private void addPurchaseInv(Integer purchaseInvId) {
            Integer ssi = this.spis.get(purchaseInvId);
            if (ssi == null) {
                ssi = purchaseInvId;
                this.spis.put(purchaseInvId, ssi);
            }
        }

        /**
         * Called once per sales invoice with its signed gross total.
         */
        private void addDeptClaim(double value) {
            this.openDeptClaim += value;
        }

        private void addDept(double value) {
            this.openDepts += value;
        }

        /**
         * Merges another day's statistics and open amounts into this one. Empty statistic objects
         * are created first so each add call has a target. The two todayPayed totals are not
         * merged.
         */
        public void addDays(SDay sday) {
            if (this.posPaymentStat == null) {
                this.posPaymentStat = new PosPaymentDayStatistic();
            }
            this.posPaymentStat.add(sday.getPosPaymentStat());

            if (this.salesDayInvAccts == null) {
                this.salesDayInvAccts = new SalesInvDayStatistic();
            }
            this.salesDayInvAccts.add(sday.getSalesDayInvAccts());

            if (this.purchaseInvAccts == null) {
                this.purchaseInvAccts = new PurchaseInvDayStatistic();
            }
            this.purchaseInvAccts.add(sday.getPurchaseInvAccts());

            this.openDeptClaim += sday.getOpenDeptClaim();
            this.openDepts += sday.getOpenDepts();
        }

        /**
         * Copies the figures of the three statistic objects, skipping any that are null, and then
         * the four running totals. executeSQL supplies empty statistic objects beforehand, so
         * every section is set for reported days.
         */
        public DayStatistic toDayStatistic() {
            DayStatistic dayStat = new DayStatistic();
            if (this.getPurchaseInvAccts() != null) {
                dayStat.setPurchaseAccts(this.getPurchaseInvAccts().getPurchaseAccts());
                dayStat.setPurchaseInvAccts(this.getPurchaseInvAccts().getPurchaseInvAcct());
                dayStat.setOpenPurchaseDepts(this.getPurchaseInvAccts().getDayOpenValue());
                dayStat.setPrevOpenPurchaseDepts(this.getPurchaseInvAccts().getBeforeDayOpenValue());
            }
            if (this.getSalesDayInvAccts() != null) {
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
            if (this.getPosPaymentStat() != null) {
                dayStat.setPosPaymentStat(this.getPosPaymentStat().getPosPaymentStat());
                dayStat.setDrawerStats(this.getPosPaymentStat().getDrawerStats());
            }
            dayStat.setDayOpenPurchaseDepts(Utils.coalesce(this.getOpenDepts(), new Double(0)));
            dayStat.setPaymentForPrevDaysPiValue(Utils.coalesce(this.getTodayPayedDepts(), new Double(0)));
            dayStat.setPaymentForPrevDaysSi(Utils.coalesce(this.getTodayPayedDeptClaim(), new Double(0)));
            dayStat.setDayNotPayedOpenNotesValue(Utils.coalesce(this.getOpenDeptClaim(), new Double(0)));
            return dayStat;
        }

        public double getOpenDeptClaim() {
            return this.openDeptClaim;
        }

        public double getOpenDepts() {
            return this.openDepts;
        }

        public double getTodayPayedDepts() {
            return this.todayPayedDepts;
        }

        public double getTodayPayedDeptClaim() {
            return this.todayPayedDeptClaim;
        }

        public SalesInvDayStatistic getSalesDayInvAccts() {
            return salesDayInvAccts;
        }

        public void setSalesDayInvAccts(SalesInvDayStatistic salesDayInvAccts) {
            this.salesDayInvAccts = salesDayInvAccts;
        }

        public PosPaymentDayStatistic getPosPaymentStat() {
            return posPaymentStat;
        }

        public void setPosPaymentStat(PosPaymentDayStatistic posPaymentStat) {
            this.posPaymentStat = posPaymentStat;
        }

        public PurchaseInvDayStatistic getPurchaseInvAccts() {
            return purchaseInvAccts;
        }

        public void setPurchaseInvAccts(PurchaseInvDayStatistic purchaseInvAccts) {
            this.purchaseInvAccts = purchaseInvAccts;
        }

    }

    /**
     * Stored per sales invoice id in the ssis maps; code here only checks whether an entry exists.
     */
    private class SSI {

        private Date salesInvDt;

    }

    /**
     * Invoices already counted across all days. A sales invoice comes back once per position row,
     * so these maps let each invoice total enter the open amounts only once. Nothing clears them
     * or days, so a second executeSQL on the same instance would start from the first run's state.
     */
    private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, SSI>();
    private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();

    /**
     * Accounts keyed by simple account code, loaded on every run and also handed to the report.
     */
    HashMap<String, SimpleAccount> simpleAccts;
    
    /**
     * Drawers of this POS keyed by drawer number, passed through to the report.
     */
    HashMap<Integer, PosDrawer> drawers;

    /**
     * Item code to revenue account; filled only when no drawer is selected, otherwise it stays
     * empty.
     */
    HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();

    /**
     * Keyed by market number and fast input code joined with a semicolon.
     */
    HashMap<String, String> fastinputRevAcctMap = new HashMap<String, String>();

    /**
     * Stays null when a drawer is selected and is then handed as null to the payment statistics.
     */
    OrganisedPaymentSimpleAccounts oPaymentSimpleAccts = null;

    /**
     * One SDay per calendar day with the time stripped. TreeMap keeps the keys ascending, so the
     * report lists days in date order. Invoice reading also creates entries for days before
     * fromDate.
     */
    TreeMap<Date, SDay> days = new TreeMap<Date, SDay>();
    TreeMap<Date, Double> dayOpen = new TreeMap<Date, Double>();

    /**
     * The order of steps matters. addPayment relies on invoices already registered per day, which
     * getSalesInvs and getPurchaseInv do before the payment query runs. With a drawer set, those
     * readers are skipped, so every payment tied to an invoice counts as a payment for earlier
     * days.
     */
    @Override
    public Serializable executeSQL(Connection connection, net.obj.transaction.Cache cache) throws TransactException {
        if (this.tenantNo == null) {
            throw new TransactException(14, "no tenantNo given");
        }
        if (this.posCd == null) {
            throw new TransactException(14, "no posCd given");
        }
        if (this.toDate == null) {
            throw new TransactException(14, "no toDate given");
        }
        // Defaulting to toDate turns a call with only toDate into a one-day report.
        if (this.fromDate == null) {
            this.fromDate = this.toDate;
        }

        CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());
      
        PreparedStatement ps = null;
        ResultSet r = null;

        SalesPaymentCalculation scc = new SalesPaymentCalculation();
        HashMap<Integer, ExternalVoucherUse> externalVouchers = new HashMap<Integer, ExternalVoucherUse>();

        // Loaded even for a single drawer, so companyNo and departmentNo must be set in every
        // case.
        simpleAccts = this.getSimpleAccts(connection, cache);
      
        this.drawers = this.getDrawers(connection, cache);

        if (this.drawerNo == null) {
            this.itemRevAcctMap = this.getItemRevAcctMap(connection, cache);
            this.fastinputRevAcctMap = this.getFastInputRevAcctMap(connection, cache);
            this.oPaymentSimpleAccts =  new OrganisedPaymentSimpleAccounts(simpleAccts);
            this.getSalesInvs(connection, cache);
            this.getPurchaseInv(connection, cache);
            externalVouchers = this.getExternalVouchers(connection, cache);
        }

        try {
            String sql = " select ";
            sql += ctPosPayment.getColumnList("pp");
            sql += " FROM ";
            sql += ctPosPayment.getTableName() + " pp ";
            sql += " WHERE pp.tenant_no=? ";
            sql += "   AND pp.pos_cd=? ";
            // Both bounds are inclusive and compare dates only. Casting both sides to DATE drops
            // the time, so a toDate carrying 09:00 still includes a payment made at 18:00 that
            // day.
            sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";
            sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";
            if (this.drawerNo != null) {
                sql += "   AND pp.drawer_no=? ";
            }
            sql += " ORDER BY payment_ts DESC ";

            ps = connection.prepareStatement(sql);

            // Parameter indexes follow the placeholders in order. The drawer value is bound only
            // when its placeholder was added to the SQL, keeping the two in step.
            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setString(qp++, this.posCd);
            ps.setTimestamp(qp++, new Timestamp(this.fromDate.getTime()));
            ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));
            if (this.drawerNo != null) {
                ps.setInt(qp++, this.drawerNo);
            }

            r = ps.executeQuery();

            Date fromDt = DateUtils.stripTime(this.fromDate);
            Date toDt = DateUtils.stripTime(this.toDate);

            Calendar cal = Calendar.getInstance();

            cal.setTime(fromDt);
            
            while (r.next()) {
                
                PosPayment pp = new PosPayment();
                ctPosPayment.getResult(pp, r, 1);

                Date dt = DateUtils.stripTime(pp.getPaymentTs());

                // Converts raw amount, change, direction and type into the value used for the
                // open-amount bookkeeping. Payment and change are rounded with DoubleUtils first,
                // and the last argument is true when the payment carries no sales credit points.
                double paymentValue = scc.getTotalPayedPayment(
                        0,
                        pp.getPaymentDirection(),
                        pp.getPaymentType(),
                        DoubleUtils.round(pp.getPayment(), 100),
                        DoubleUtils.round(pp.getPaymentChange(), 100),
                        null, Utils.isEmptyOrNull(pp.getSalesCreditPoints()));

                // Keyed by the payment date without time, so all payments of one calendar day
                // share the SDay that the invoice readers used for invoices of that date.
                SDay sday = this.days.get(dt);
                if (sday == null) {
                    sday = new SDay();
                    this.days.put(dt, sday);
                }
                PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
                if (ppsDt == null) {
                    ppsDt = new PosPaymentDayStatistic();
                    sday.setPosPaymentStat(ppsDt);
                }
                // With a drawer selected, externalVouchers is the empty map created above and
                // oPaymentSimpleAccts is null.
                ppsDt.add(pp, externalVouchers,this.oPaymentSimpleAccts);
                // Every payment updates its day's open amounts, whether or not it references an
                // invoice. Payments with neither invoice id leave them unchanged.
                sday.addPayment(pp.getSalesInvId(), pp.getPurchaseInvId(), paymentValue, true);

            }
        } catch (Exception ex) {
            // Any failure, including a null parameter surfacing only here, is printed and rethrown
            // as a TransactException. The finally block closes the result set and statement in
            // both cases.
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }

        TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date, DayStatistic>();
        Date fromDt = DateUtils.stripTime(this.fromDate);
        Date toDt = DateUtils.stripTime(this.toDate);

        boolean oneEntryfound = false;

        // Days before fromDt exist only because invoice reading stored their open amounts, and
        // they are skipped. No key lies after toDt because every query is bounded by toDate.
        for (Date dt : this.days.keySet()) {
            if (dt.before(fromDt)) continue;
            oneEntryfound = true;
            SDay sday = this.days.get(dt);

            // Missing statistic objects are replaced by empty ones so toDayStatistic fills every
            // section. For example, a day with invoices but no payments still gets a payment
            // statistic.
            PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
            if (ppsDt == null) {
                ppsDt = new PosPaymentDayStatistic();
                sday.setPosPaymentStat(ppsDt);
            }

            SalesInvDayStatistic osiDt = sday.getSalesDayInvAccts();
            if (osiDt == null) {
                osiDt = new SalesInvDayStatistic();
                sday.setSalesDayInvAccts(osiDt);
            }
            
            PurchaseInvDayStatistic piDt = sday.getPurchaseInvAccts();
            if (piDt == null) {
                piDt = new PurchaseInvDayStatistic();
                sday.setPurchaseInvAccts(piDt);
            }

            DayStatistic dayStat = sday.toDayStatistic();
            dayStat.setPaymentDt(dt);
            dayStats.put(dt, dayStat);

        }

        // With no day in range, the report still carries one empty day at fromDt with an empty
        // payment statistic, so dayStats is never empty.
        if (!oneEntryfound) {
            DayStatistic dayStat = new DayStatistic();
            dayStat.setPaymentDt(fromDt);
            dayStats.put(fromDt, dayStat);
            PosPaymentDayStatistic ppsDt = new PosPaymentDayStatistic();
            dayStat.setPosPaymentStat(ppsDt.getPosPaymentStat());
        }

        // The report carries the stripped range bounds rather than the raw parameters.
        PaymentStatisticReport psr = new PaymentStatisticReport();
        psr.setDrawers(this.drawers);
        psr.setSimpleAccts(this.simpleAccts);
        psr.setDayStats(dayStats);
        psr.setFromDt(fromDt);
        psr.setToDt(toDt);

        return psr;
    }

    /**
     * Reads voucher uses linked to this POS's payments within the same date window, without the
     * drawer filter, keyed by voucher use id. The payment timestamp becomes the use timestamp.
     * Columns are read by position, so pos is reset to 1 for every row.
     */
    private HashMap<Integer, ExternalVoucherUse> getExternalVouchers(Connection connection, net.obj.transaction.Cache cache)
            throws TransactException {

        HashMap<Integer, ExternalVoucherUse> externalVouchers = new HashMap<Integer, ExternalVoucherUse>();
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String sql = " select  evu.external_voucher_use_id, pp.payment_ts, evu.voucher_origin, evu.internal_voucher_origin";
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
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setString(qp++, this.posCd);
            ps.setTimestamp(qp++, new Timestamp(this.fromDate.getTime()));
            ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));

            r = ps.executeQuery();

            int pos = 1;

            while (r.next()) {
                pos = 1;
                ExternalVoucherUse evu = new ExternalVoucherUse();
                evu.setExternalVoucherUseId(new Integer(r.getInt(pos++)));
                evu.setExternalVoucherUseTs(new java.util.Date(r.getTimestamp(pos++).getTime()));
                evu.setVoucherOrigin(r.getString(pos++));
                evu.setInternalVoucherOrigin(r.getString(pos++));

                externalVouchers.put(evu.getExternalVoucherUseId(), evu);
            }

            return externalVouchers;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }
    }
    
    /**
     * Sums, per day, other company and payment type, the payments made at other points of sale
     * with vouchers whose internal origin ends in this companyNo between semicolons. Direction 1
     * counts positive, any other direction negative. Example: companyNo 5 matches an origin ending
     * in ";5;". Each sum goes into the payment statistic of its day in days, and the day is
     * created if needed.
     */
    private HashMap<String, PosPaymentAcctStatistik> getVouchersUsedInOtherCompany(Connection connection, net.obj.transaction.Cache cache)
    throws TransactException {

HashMap<String, PosPaymentAcctStatistik> externalVouchers = new HashMap<String, PosPaymentAcctStatistik>();
PreparedStatement ps = null;
ResultSet r = null;
try {
    String sql = " select cast(pp.payment_ts as DATE), bu.company_no,pp.payment_type, sum(case when pp.payment_direction = 1 THEN pp.payment ELSE -pp.payment END) ";
    sql += " FROM ";
    sql += " external_voucher_uses evu ";
    sql += " join pos_payments pp ";
    sql += " on evu.tenant_no = pp.tenant_no";
    sql += " AND evu.pos_cd = pp.pos_cd";
    sql += " AND evu.external_voucher_use_id = pp.external_voucher_uses_id";
    sql += " join businessunits bu ";
    sql += " on bu.tenant_no = pp.tenant_no";
    // Business units are matched by pos_cd_hint to find the company of the point of sale that took
    // the payment.
    sql += " AND bu.pos_cd_hint = pp.pos_cd";
    sql += " WHERE pp.tenant_no=? ";
    sql += "   AND pp.pos_cd != ?";
    sql += " and  evu.internal_voucher_origin like '%;" + this.companyNo + ";'"; 
    sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";
    sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";
    sql += " GROUP BY cast(pp.payment_ts as DATE) ,bu.company_no ,pp.payment_type";

    ps = connection.prepareStatement(sql);

    int qp = 1;
    ps.setInt(qp++, this.tenantNo.intValue());
    ps.setString(qp++, this.posCd);
    ps.setTimestamp(qp++, new Timestamp(this.fromDate.getTime()));
    ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));

    r = ps.executeQuery();

    int pos = 1;

    while (r.next()) {
        pos = 1;
        // The grouped date is stripped of time so it matches the day keys used everywhere else.
        Date day = new java.util.Date(r.getTimestamp(pos++).getTime());
        day = DateUtils.stripTime(day);
        int otherCompanyNo = r.getInt(pos++);
        int paymentType = r.getInt(pos++);
        Double value = r.getDouble(pos++);
        
        SDay sday = this.days.get(day);
        if (sday == null) {
            sday = new SDay();
            this.days.put(day, sday);
        }
        PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
        if (ppsDt == null) {
            ppsDt = new PosPaymentDayStatistic();
            sday.setPosPaymentStat(ppsDt);
        }
        ppsDt.addVouchersUsedInOtherPos(this.oPaymentSimpleAccts,otherCompanyNo, paymentType, value);
        
    }

    return externalVouchers;
} catch (Exception ex) {
    ex.printStackTrace();
    throw new TransactException(14, ex);
} finally {
    close(r);
    close(ps);
}
}

    /**
     * Reads every sales invoice position of this POS up to toDate with no lower bound, so invoices
     * from before fromDate still register in their own day. Only positions dated from fromDt
     * onward feed the revenue statistics. The suppressed warning covers the deprecated Integer
     * constructors.
     */
    @SuppressWarnings("deprecation")
    private void getSalesInvs(Connection connection, net.obj.transaction.Cache cache) throws TransactException {
        
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String sql = " select  si.sales_inv_ts, si.sales_inv_id, si.sales_inv_type, si.total_gross_price,si.cancel_for_sales_inv_id, si.customer_no,si.customer_contract_no,si.market_no,si.cc_condition_sales_pricelist_id,si.alternate_tax_hint, h.position_gross_price, h.position_net_price, h.applied_item_rebate_price ";
            sql += " ,h.applied_pos_rebate_price  , h.applied_inv_rebate_price ";
            sql += " ,h.position_tax_price, h.item_cd, h.reporting_cd, h.stockable ";
            sql += " FROM ";
            sql += " sales_inv_positions h ";
            // Each row is one position joined to its invoice, so the invoice columns repeat for
            // every position of that invoice.
            sql += "  left join sales_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.sales_inv_id = si.sales_inv_id ";
            sql += " WHERE si.tenant_no=? ";
            sql += "   AND si.pos_cd=? ";
            sql += " and cast (si.sales_inv_ts as DATE) <= cast (? as DATE) ";

            ps = connection.prepareStatement(sql);

            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setString(qp++, this.posCd);
            ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));

            r = ps.executeQuery();

            Date fromDt = DateUtils.stripTime(this.fromDate);
            Date toDt = DateUtils.stripTime(this.toDate);

            Calendar cal = Calendar.getInstance();

            cal.setTime(fromDt);

            int pos = 1;
            Date dt;
            Integer salesInvId = 0;
            int salesInvType = 1;
            double totalGrossPrice = 0;
            while (r.next()) {
                pos = 1;

                dt = new java.util.Date(r.getTimestamp(pos++).getTime());

                dt = DateUtils.stripTime(dt);

                salesInvId = new Integer(r.getInt(pos++));
                salesInvType = r.getInt(pos++);
                totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100);

                // Looked up before the day is touched: null means this invoice has not yet been
                // counted for any day.
                SSI ssi = this.ssis.get(salesInvId);

                SDay sday = this.days.get(dt);
                if (sday == null) {
                    sday = new SDay();
                    this.days.put(dt, sday);
                }
                // Days before fromDt get no revenue statistics but still receive their open claims
                // below.
                if (!dt.before(fromDt)) {
                    SalesInvDayStatistic salesInvDACC = sday.getSalesDayInvAccts();
                    if (salesInvDACC == null) {
                        salesInvDACC = new SalesInvDayStatistic();
                        sday.setSalesDayInvAccts(salesInvDACC);
                    }
                    
                   
                    
                    // Arguments are evaluated left to right, so each pos++ reads the next column
                    // in select order. These are: the cancel id via getObject so NULL stays null;
                    // customer, contract, market and pricelist numbers, where getInt turns NULL
                    // into 0; the tax hint; gross and net prices; the three rebates summed into
                    // one value; tax; item code; reporting code; and stockable as a non-zero flag.
                    // Reordering the select list or these arguments shifts every value.
                    salesInvDACC.add(salesInvId, salesInvType, totalGrossPrice
                            , (Integer)r.getObject(pos++),new Integer(r.getInt(pos++)),new Integer(r.getInt(pos++)),new Integer(r.getInt(pos++)),new Integer(r.getInt(pos++)), r.getString(pos++)
                            , DoubleUtils.round(r.getDouble(pos++), 100)
                            , DoubleUtils.round(r.getDouble(pos++), 100)
                            , DoubleUtils.round(r.getDouble(pos++), 100) + DoubleUtils.round(r.getDouble(pos++), 100)+ DoubleUtils.round(r.getDouble(pos++), 100)
                            , DoubleUtils.round(r.getDouble(pos++), 100)
                            , r.getString(pos++), r.getString(pos++), r.getInt(pos++) != 0, this.itemRevAcctMap
                            , this.fastinputRevAcctMap, this.simpleAccts);
                }
                // Each invoice adds its gross total to the open claims only once; type 2 counts negative
                if (ssi == null) {
                    // Example: a type 2 invoice with a gross total of 50 adds -50 to its day's
                    // openDeptClaim, and any other type adds 50. The addSalesInv registration lets
                    // later same-day payments reduce that amount.
                    ssi = new SSI();
                    this.ssis.put(salesInvId, ssi);
                    sday.addSalesInv(salesInvId);
                    sday.addDeptClaim(Utils.coalesce(salesInvType, new Integer(1)) == 2 ? - Utils.coalesce(totalGrossPrice,new Double(0)) : Utils.coalesce(totalGrossPrice,new Double(0)));
                }


            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }
    }

    /**
     * Same pattern for purchase invoices: all positions up to toDate, statistics only from fromDt
     * onward, and each invoice's signed total added once to its day's openDepts. The SQL maps a
     * NULL invoice type to 1.
     */
    @SuppressWarnings("deprecation")
    private void getPurchaseInv(Connection connection, net.obj.transaction.Cache cache) throws TransactException {
        
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String sql = " select si.purchase_inv_ts, si.purchase_inv_id,coalesce(si.purchase_inv_type,1), si.total_gross_price,h.purchase_inv_position_id, h.position_gross_price, h.position_net_price, h.simple_acct_cd";
            sql += " FROM ";
            sql += "purchase_inv_positions h ";
            sql += "  left join purchase_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.purchase_inv_id = si.purchase_inv_id ";
            sql += " WHERE si.tenant_no=? ";
            sql += "   AND si.pos_cd=? ";
            sql += " and cast (si.purchase_inv_ts as DATE) <= cast (? as DATE) ";

            ps = connection.prepareStatement(sql);

            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setString(qp++, this.posCd);
            ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));

            r = ps.executeQuery();

            Date fromDt = DateUtils.stripTime(this.fromDate);

            Calendar cal = Calendar.getInstance();

            cal.setTime(fromDt);

            int pos = 1;
            Date dt;
            Integer purchaseInvId = 0;
            int purchaseInvType = 1;
            double totalGrossPrice = 0;
            while (r.next()) {
                pos = 1;

                dt = new java.util.Date(r.getTimestamp(pos++).getTime());

                dt = DateUtils.stripTime(dt);

                purchaseInvId = new Integer(r.getInt(pos++));
                purchaseInvType = r.getInt(pos++);
                totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100);

                // Null means this purchase invoice has not been counted for any day yet; later
                // positions of the same invoice find it present.
                Integer ssi = this.spis.get(purchaseInvId);


                SDay sday = this.days.get(dt);
                if (sday == null) {
                    sday = new SDay();
                    this.days.put(dt, sday);
                }
                if (!dt.before(fromDt)) {
                    PurchaseInvDayStatistic salesInvDACC = sday.getPurchaseInvAccts();
                    if (salesInvDACC == null) {
                        salesInvDACC = new PurchaseInvDayStatistic();
                        sday.setPurchaseInvAccts(salesInvDACC);
                    }
                    
                    // After the id and type, the next columns in order are position id, position
                    // gross, position net and simple account code.
                    salesInvDACC.add(purchaseInvId, purchaseInvType, new Integer(r.getInt(pos++))
                            , DoubleUtils.round(r.getDouble(pos++), 100)
                            , DoubleUtils.round(r.getDouble(pos++), 100)
                            , r.getString(pos++)
                            , this.simpleAccts);
                }
                if (ssi == null) {
                    ssi = purchaseInvId;
                    this.spis.put(purchaseInvId, ssi);
                    sday.addPurchaseInv(purchaseInvId);
                    // Example: a type 2 purchase with a total of 30 adds -30 to openDepts, while
                    // any other type adds 30.
                    sday.addDept(Utils.coalesce(purchaseInvType, new Integer(1)) == 2 ? - Utils.coalesce(totalGrossPrice,new Double(0)) : Utils.coalesce(totalGrossPrice,new Double(0)));
                }


            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }
    }

    /**
     * Prefers the revenue account code. When it is null, the account number is used as text, so
     * number 4000 becomes "4000". Items with neither are left out, and a repeated item code keeps
     * the last row read.
     */
    private HashMap<String, String> getItemRevAcctMap(Connection connection, net.obj.transaction.Cache cache) throws TransactException {

        CacheTable ctSItem = cache.getCacheTable(Item.class.getName());

        HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();

        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String sql = " select ";
            sql += ctSItem.getColumnList("si");
            sql += " FROM ";
            sql += ctSItem.getTableName() + " si ";
            sql += " WHERE si.tenant_no=? ";
            sql += " AND si.company_no=? ";
            sql += " AND si.department_no=? ";

            ps = connection.prepareStatement(sql);

            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setInt(qp++, this.companyNo.intValue());
            ps.setInt(qp++, this.departmentNo.intValue());

            r = ps.executeQuery();

            while (r.next()) {

                Item pp = new Item();
                ctSItem.getResult(pp, r, 1);

                if (pp.getItemRevenueAcctCd() == null) {
                    if (pp.getItemRevenueAcctNo() != null) {
                        itemRevAcctMap.put(pp.getItemCd(), "" + pp.getItemRevenueAcctNo());
                    }
                    
                } else {
                    itemRevAcctMap.put(pp.getItemCd(), pp.getItemRevenueAcctCd());
                }
            }

            return itemRevAcctMap;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }
    }

    /**
     * Maps each fast input that has a simple account code. The key combines market and code, so
     * market 3 with code A1 gives "3;A1".
     */
    private HashMap<String, String> getFastInputRevAcctMap(Connection connection, net.obj.transaction.Cache cache) throws TransactException {

        CacheTable ctSFastInput = cache.getCacheTable(FastInput.class.getName());

        HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();


        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String sql = " select ";
            sql += ctSFastInput.getColumnList("si");
            sql += " FROM ";
            sql += ctSFastInput.getTableName() + " si ";
            sql += " WHERE si.tenant_no=? AND company_no = ? AND department_no = ? ";

            ps = connection.prepareStatement(sql);

            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setInt(qp++, this.companyNo.intValue());
            ps.setInt(qp++, this.departmentNo.intValue());

            r = ps.executeQuery();

            while (r.next()) {

                FastInput pp = new FastInput();
                ctSFastInput.getResult(pp, r, 1);

                if (pp.getSimpleAcctCd() !=null) {
                    // A null market number becomes the text null in the key through string
                    // concatenation.
                    itemRevAcctMap.put("" + pp.getMarketNo() + ";" + pp.getFastInputCd(), pp.getSimpleAcctCd());
                }
            }

            return itemRevAcctMap;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }
    }

    /**
     * Accounts of this tenant, company and department keyed by simple account code; a repeated
     * code keeps the last row read.
     */
    private HashMap<String, SimpleAccount> getSimpleAccts(Connection connection, net.obj.transaction.Cache cache) throws TransactException {

        HashMap<String, SimpleAccount> simpleAccts = new HashMap<String, SimpleAccount>();
        PreparedStatement ps = null;
        ResultSet r = null;

        CacheTable ctSimpleAcct = cache.getCacheTable(SimpleAccount.class.getName());

        try {
            String sql = " select ";
            sql += ctSimpleAcct.getColumnList("sa") + " ";
            sql += " from " + ctSimpleAcct.getTableName() + " sa ";
            sql += " WHERE tenant_no=? ";
            sql += "   AND company_no=? ";
            sql += "   AND department_no=? ";

            ps = connection.prepareStatement(sql);

            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setInt(qp++, this.companyNo.intValue());
            ps.setInt(qp++, this.departmentNo.intValue());

            r = ps.executeQuery();

            while (r.next()) {

                SimpleAccount pip = new SimpleAccount();
                ctSimpleAcct.getResult(pip, r, 1);
                simpleAccts.put(pip.getSimpleAcctCd(), pip);

            }

            return simpleAccts;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }

    }
    
    /**
     * Drawers of this tenant and POS keyed by drawer number; the report and the payment statistics
     * use this map.
     */
    private HashMap<Integer, PosDrawer> getDrawers(Connection connection, net.obj.transaction.Cache cache) throws TransactException {

        HashMap<Integer, PosDrawer> drawers= new HashMap<Integer, PosDrawer>();
        PreparedStatement ps = null;
        ResultSet r = null;

        CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());

        try {
            String sql = " select ";
            sql +=ctPosDrawers.getColumnList("sa") + " ";
            sql += " from " + ctPosDrawers.getTableName() + " sa ";
            sql += " WHERE tenant_no=? ";
            sql += "   AND pos_cd=? ";
            

            ps = connection.prepareStatement(sql);

            int qp = 1;
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setString(qp++, this.posCd);

            r = ps.executeQuery();

            while (r.next()) {

                PosDrawer pip = new PosDrawer();
                ctPosDrawers.getResult(pip, r, 1);
                drawers.put(pip.getDrawerNo(), pip);

            }

            return drawers;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            close(r);
            close(ps);
        }

    }

    /**
     * A failing close is ignored, so cleanup in a finally block does not replace an exception
     * already being thrown.
     */
    protected void close(PreparedStatement ps) {
        if (ps != null)
            try {
                ps.close();
            } catch (SQLException e) {

            }
    }

    /**
     * Same as the statement variant: null is skipped and SQLException on close is swallowed.
     */
    protected void close(ResultSet r) {
        if (r != null)
            try {
                r.close();
            } catch (SQLException e) {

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

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Integer getDrawerNo() {
        return drawerNo;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

}
