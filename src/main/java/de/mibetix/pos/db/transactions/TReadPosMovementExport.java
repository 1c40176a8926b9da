/*
 * Builds a day-by-day statistic report for one point of sale between a from date and a to date,
 * and returns it as a PaymentStatisticReport. executeSQL first loads account, drawer and
 * revenue-account lookup tables. Only when no drawer is filtered, it also adds sales and purchase
 * invoice positions and external voucher uses. It then folds each payment into a per-day bucket.
 * All loaders share the instance field days, a date-sorted map from a time-stripped date to an
 * SDay holder, so one calendar day collects invoice and payment figures in one place. A final pass
 * drops days before the from date and turns each remaining holder into a DayStatistic.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SimpleAccount;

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
import java.util.TreeMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.DayStatistic;
import net.mibetix.pos.beans.OrganisedPaymentSimpleAccounts;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.PosPaymentAcctStatistik;
import net.mibetix.pos.beans.PosPaymentDayStatistic;
import net.mibetix.pos.beans.PurchaseInvDayStatistic;
import net.mibetix.pos.beans.SalesInvDayStatistic;

/**
 * Inputs are set through the setters before executeSQL runs. tenantNo, posCd and toDate are
 * checked as required. companyNo and departmentNo are needed too, because the simple account query
 * binds them on every call.
 */
public class TReadPosMovementExport extends TRead {

    private Integer tenantNo;
    private String posCd;
    private Integer companyNo;
    private Integer departmentNo;
    /**
     * When set, only payments of this drawer are read, and invoice, revenue-account and external
     * voucher loading is skipped.
     */
    private Integer drawerNo;
    /**
     * Optional. executeSQL replaces a null value with toDate, so the report then covers a single
     * day.
     */
    private Date fromDate;
    private Date toDate;

    private static final long serialVersionUID = 1L;

    public TReadPosMovementExport() {
        super.setClient(false);
    }

    /**
     * Maps item code to revenue account. It is filled by getItemRevAcctMap only when no drawer
     * filter is set; otherwise it keeps the empty map created here.
     */
    HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();
    /**
     * Keyed by market number and fast input code joined with a semicolon, such as "3;A1", and maps
     * to a simple account code.
     */
    HashMap<String, String> fastinputRevAcctMap = new HashMap<String, String>();

    /**
     * Simple accounts of the tenant, company and department, keyed by account code. They are
     * loaded at the start of every executeSQL call and handed to the invoice statistics and to the
     * report.
     */
    HashMap<String, SimpleAccount> simpleAccts;

    /**
     * Per-day holder for up to three partial statistics. Any part may be null until a loader, or
     * the final pass in executeSQL, creates it.
     */
    private class SDay {
        private SalesInvDayStatistic salesDayInvAccts;
        private PosPaymentDayStatistic posPaymentStat;
        private PurchaseInvDayStatistic purchaseInvAccts;

        /**
         * Copies only the parts that are present. The payment part supplies both the overall
         * payment figures and the per-drawer figures.
         */
        public DayStatistic toDayStatistic() {
            DayStatistic dayStat = new DayStatistic();
            if (this.getPurchaseInvAccts() != null) {
                dayStat.setPurchaseInvAccts(this.getPurchaseInvAccts().getPurchaseInvAcct());
            }
            if (this.getSalesDayInvAccts() != null) {
                dayStat.setDaySalesInvRevenueStat(this.getSalesDayInvAccts().getDaySalesInvsAcctRevenueStat());
            }
            if (this.getPosPaymentStat() != null) {
                dayStat.setPosPaymentStat(this.getPosPaymentStat().getPosPaymentStat());
                dayStat.setDrawerStats(this.getPosPaymentStat().getDrawerStats());
            }
            return dayStat;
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
     * Stays null when a drawer filter is set, and is then passed as null to every
     * PosPaymentDayStatistic.add call.
     */
    OrganisedPaymentSimpleAccounts oPaymentSimpleAccts = null;
    /**
     * Drawers of this point of sale keyed by drawer number, passed unchanged to the report.
     */
    HashMap<Integer, PosDrawer> drawers;
    /**
     * TreeMap keeps keys in ascending date order, so the final loop and dayStats come out
     * chronologically. Keys must be time-stripped so that an invoice and a payment of the same day
     * land in one SDay.
     */
    TreeMap<Date, SDay> days = new TreeMap<Date, SDay>();

    TreeMap<Date, Double> dayOpen = new TreeMap<Date, Double>();

    /**
     * Loads the lookup tables first, then the invoice data that reads them, then the payments, and
     * finally assembles the report. The order matters: getSalesInvs reads the revenue-account maps
     * and simpleAccts, and the payment loop needs oPaymentSimpleAccts and externalVouchers to
     * exist already.
     */
    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        // Error code 14 is used for every failure in this class, for missing input as well as for
        // wrapped database errors.
        if (tenantNo == null) {
            throw new TransactException(14, "no tenantNo given");
        }
        if (posCd == null) {
            throw new TransactException(14, "no posCd given");
        }
        if (toDate == null) {
            throw new TransactException(14, "no toDate given");
        }
        // The field itself is overwritten, so a later call on the same instance keeps this start
        // date.
        if (fromDate == null) {
            fromDate = toDate;
        }

        CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;
        HashMap<Integer, ExternalVoucherUse> externalVouchers = new HashMap<Integer, ExternalVoucherUse>();

        simpleAccts = this.getSimpleAccts(connection, cache);

        drawers = this.getDrawers(connection, cache);

        // With a drawer filter, externalVouchers stays the empty map declared above and the
        // revenue maps keep their initial empty contents.
        if (drawerNo == null) {
            itemRevAcctMap = this.getItemRevAcctMap(connection, cache);
            fastinputRevAcctMap = this.getFastInputRevAcctMap(connection, cache);

            // Built before the payment loop, because ppsDt.add receives it for each payment.
            oPaymentSimpleAccts = new OrganisedPaymentSimpleAccounts(simpleAccts);
            // getSalesInvs reads itemRevAcctMap and fastinputRevAcctMap, so both must be loaded
            // above it.
            this.getSalesInvs(connection, cache);
            this.getPurchaseInv(connection, cache);

            externalVouchers = this.getExternalVouchers(connection, cache);
        }

        try {
            sql = " select ";
            sql += ctPosPayment.getColumnList("pp");
            sql += " FROM ";
            sql += ctPosPayment.getTableName() + " pp ";
            sql += " WHERE pp.tenant_no=? ";
            sql += "   AND pp.pos_cd=? ";
            // Both sides are cast to DATE, so the time of day is ignored. A fromDate of 10:30
            // still includes payments from earlier that day, and toDate includes its whole day.
            sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";
            sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";

            // The drawer condition and its bind value are added under the same test. The bind
            // order below must match the order in which the placeholders appear.
            if (drawerNo != null) {
                sql += "   AND pp.drawer_no=? ";
            }

            // Descending order only affects the sequence in which payments reach ppsDt.add; the
            // order of days comes from the TreeMap.
            sql += " ORDER BY payment_ts DESC ";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setString(qp++, posCd);
                ps.setTimestamp(qp++, new Timestamp(fromDate.getTime()));
                ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));
                if (drawerNo != null) {
                    ps.setInt(qp++, drawerNo.intValue());
                }
            }
            r = ps.executeQuery();

            Date fromDt = DateUtils.stripTime(fromDate);
            DateUtils.stripTime(toDate);
            PosPayment pp;

            Calendar cal = Calendar.getInstance();
            cal.setTime(fromDt);

            while (r.next()) {
                pp = new PosPayment();
                // Fills the bean from columns starting at index 1, matching the column list
                // generated by the same cache table.
                ctPosPayment.getResult(pp, r, 1);

                // Payment timestamps are reduced to their date so they share the key used by the
                // invoice loaders.
                Date dt = DateUtils.stripTime(pp.getPaymentTs());

                SDay sday = days.get(dt);
                if (sday == null) {
                    sday = new SDay();
                    days.put(dt, sday);
                }

                PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
                if (ppsDt == null) {
                    ppsDt = new PosPaymentDayStatistic();
                    sday.setPosPaymentStat(ppsDt);
                }
                // externalVouchers is keyed by external voucher use id. Both it and
                // oPaymentSimpleAccts depend on the drawer filter; the latter may be null.
                ppsDt.add(pp, externalVouchers, oPaymentSimpleAccts);
            }

        } catch (Exception ex) {
            // Any failure, including SQL errors, is printed and rethrown as TransactException with
            // code 14. The finally block still closes the result set and then the statement.
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }

        // Result map, again date-sorted, built only from days on or after the start date.
        TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date, DayStatistic>();

        Date fromDt = DateUtils.stripTime(fromDate);
        Date toDt = DateUtils.stripTime(toDate);
        // Records whether any day survived the start-date filter, so that an empty range still
        // yields one day.
        boolean oneEntryfound = false;
        for (Iterator iterator = days.keySet().iterator(); iterator.hasNext();) {
            Date dt = (Date) iterator.next();

            // Days before fromDt exist because the invoice loaders read everything up to toDate
            // without a lower bound.
            if (dt.before(fromDt)) {
                continue;
            }

            oneEntryfound = true;

            SDay sday = days.get(dt);

            // Each missing part is created empty so that toDayStatistic hands complete statistics
            // to the report. For example, a day with only purchase invoices gets empty payment and
            // sales parts.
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
            // The payment date set here is the time-stripped bucket key.
            dayStat.setPaymentDt(dt);
            dayStats.put(dt, dayStat);

        }

        // Fallback for a range with no data: a single day at fromDt whose only part is an empty
        // payment statistic.
        if (!oneEntryfound) {
            DayStatistic dayStat = new DayStatistic();
            dayStat.setPaymentDt(fromDt);
            dayStats.put(fromDt, dayStat);
            PosPaymentDayStatistic ppsDt = new PosPaymentDayStatistic();
            dayStat.setPosPaymentStat(ppsDt.getPosPaymentStat());
        }

        // The report's fromDt and toDt are time-stripped versions of the inputs.
        PaymentStatisticReport psr = new PaymentStatisticReport();
        psr.setDrawers(drawers);
        psr.setSimpleAccts(simpleAccts);
        psr.setDayStats(dayStats);
        psr.setFromDt(fromDt);
        psr.setToDt(toDt);

        return psr;

    }

    /**
     * Loads each external voucher use linked to a payment of this point of sale within the date
     * range, keyed by use id. The stored timestamp is the payment timestamp, not a column of the
     * voucher table. If one use id is referenced by two payments, the row read last is kept.
     */
    private HashMap<Integer, ExternalVoucherUse> getExternalVouchers(Connection connection, Cache cache) throws TransactException {

        HashMap<Integer, ExternalVoucherUse> externalVouchers = new HashMap<Integer, ExternalVoucherUse>();

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            sql = " select  evu.external_voucher_use_id, pp.payment_ts, evu.voucher_origin, evu.internal_voucher_origin";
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
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setString(qp++, posCd);
                ps.setTimestamp(qp++, new Timestamp(fromDate.getTime()));
                ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));
            }
            r = ps.executeQuery();

            ExternalVoucherUse evu;
            int pos = 1;

            while (r.next()) {
                // pos is reset per row, so the reads follow the select list order from 1 to 4.
                pos = 1;
                evu = new ExternalVoucherUse();
                evu.setExternalVoucherUseId(new Integer(r.getInt(pos++)));
                evu.setExternalVoucherUseTs(new Date(r.getTimestamp(pos++).getTime()));
                evu.setVoucherOrigin(r.getString(pos++));
                evu.setInternalVoucherOrigin(r.getString(pos++));

                externalVouchers.put(evu.getExternalVoucherUseId(), evu);

            }

            return externalVouchers;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * Sums the payments made at other points of sale of the tenant with vouchers whose internal
     * origin names companyNo, grouped per day, company and payment type. Each total is recorded in
     * that day's payment statistic through addVouchersUsedInOtherPos. The figures go into days;
     * the returned map is the one created at the start and receives no entries.
     */
    private HashMap<String, PosPaymentAcctStatistik> getVouchersUsedInOtherCompany(Connection connection, Cache cache) throws TransactException {

        HashMap<String, PosPaymentAcctStatistik> externalVouchers = new HashMap<String, PosPaymentAcctStatistik>();

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            // payment_direction 1 counts positive and any other direction negative. A payment of
            // 10 with direction 1 and a payment of 4 with another direction sum to 6.
            sql = " select cast(pp.payment_ts as DATE), bu.company_no,pp.payment_type, sum(case when pp.payment_direction = 1 THEN pp.payment ELSE -pp.payment END) ";
            sql += " FROM ";
            sql += " external_voucher_uses evu ";
            sql += " join pos_payments pp ";
            sql += " on evu.tenant_no = pp.tenant_no";
            sql += " AND evu.pos_cd = pp.pos_cd";
            sql += " AND evu.external_voucher_use_id = pp.external_voucher_uses_id";
            sql += " join businessunits bu ";
            sql += " on bu.tenant_no = pp.tenant_no";
            // The company number comes from the business unit whose pos_cd_hint equals the paying
            // point of sale.
            sql += " AND bu.pos_cd_hint = pp.pos_cd";
            sql += " WHERE pp.tenant_no=? ";
            sql += "   AND pp.pos_cd <> ?";
            // companyNo is concatenated into the pattern, which matches origins ending in a
            // semicolon, the number and a semicolon. For companyNo 5 the pattern is '%;5;', which
            // matches 'x;5;' but not 'x;15;'.
            sql += " and  evu.internal_voucher_origin like '%;" + companyNo + ";'";
            sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";
            sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";

            sql += " GROUP BY cast(pp.payment_ts as DATE) ,bu.company_no ,pp.payment_type";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setString(qp++, posCd);
                ps.setTimestamp(qp++, new Timestamp(fromDate.getTime()));
                ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));
            }
            r = ps.executeQuery();

            int pos = 1;
            SDay sday;
            while (r.next()) {
                pos = 1;
                // The DATE column is read as a timestamp and stripped so that it matches the keys
                // used elsewhere.
                Date day = new Date(r.getTimestamp(pos++).getTime());
                day = DateUtils.stripTime(day);
                int otherCompanyNo = r.getInt(pos++);
                int paymentType = r.getInt(pos++);
                // getDouble returns 0 for a NULL sum, and that value is then autoboxed.
                Double value = r.getDouble(pos++);

                sday = days.get(day);
                if (sday == null) {
                    sday = new SDay();
                    days.put(day, sday);
                }
                PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
                if (ppsDt == null) {
                    ppsDt = new PosPaymentDayStatistic();
                    sday.setPosPaymentStat(ppsDt);
                }
                ppsDt.addVouchersUsedInOtherPos(oPaymentSimpleAccts, otherCompanyNo, paymentType, value);
            }

            return externalVouchers;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * Reads each sales invoice position of this point of sale up to toDate, one row per position
     * with its invoice columns repeated. Positions dated on or after fromDate are fed into the
     * day's SalesInvDayStatistic. Although the join is a left join, the WHERE conditions on si
     * drop positions that have no matching invoice.
     */
    private void getSalesInvs(Connection connection, Cache cache) throws TransactException {

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            sql = " select  si.sales_inv_ts, si.sales_inv_id, si.sales_inv_type, si.total_gross_price,si.cancel_for_sales_inv_id, si.customer_no,si.customer_contract_no,si.market_no,si.cc_condition_sales_pricelist_id,si.alternate_tax_hint";
            sql += ",h.sales_inv_position_id,  h.position_gross_price, h.position_net_price, h.applied_item_rebate_price ,h.applied_pos_rebate_price  , h.applied_inv_rebate_price ,h.position_tax_price, h.item_cd, h.reporting_cd, h.stockable ";
            sql += " FROM ";
            sql += " sales_inv_positions h ";
            sql += "  left join sales_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.sales_inv_id = si.sales_inv_id ";
            sql += " WHERE si.tenant_no=? ";
            sql += "   AND si.pos_cd=? ";
            // There is no lower bound, so earlier invoices are read too; below, only their days
            // are registered.
            sql += " and cast (si.sales_inv_ts as DATE) <= cast (? as DATE) ";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setString(qp++, posCd);
                ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));
            }
            r = ps.executeQuery();

            Date fromDt = DateUtils.stripTime(fromDate);
            DateUtils.stripTime(toDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(fromDt);

            int pos = 1;
            Date dt;
            Integer salesInvId = 0;
            int salesInvType = 1;
            double totalGrossPrice = 0;
            SDay sday;
            SalesInvDayStatistic salesInvDACC;
            while (r.next()) {
                pos = 1;
                // Columns 1 to 4 are read before the range check; the remaining columns are read
                // only for rows that are counted.
                dt = DateUtils.stripTime(new Date(r.getTimestamp(pos++).getTime()));
                salesInvId = new Integer(r.getInt(pos++));
                salesInvType = r.getInt(pos++);
                totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100);

                sday = days.get(dt);
                if (sday == null) {
                    sday = new SDay();
                    days.put(dt, sday);
                }

                // days before the range are only registered, their positions are not counted
                if (dt.before(fromDt)) {
                    continue;
                }

                salesInvDACC = sday.getSalesDayInvAccts();
                if (salesInvDACC == null) {
                    salesInvDACC = new SalesInvDayStatistic();
                    sday.setSalesDayInvAccts(salesInvDACC);
                }
                // Arguments are evaluated left to right, so each pos++ reads the next column in
                // select-list order. First comes cancel_for_sales_inv_id at column 5, kept as a
                // possibly null Integer via getObject. Then follow the customer, contract, market
                // and pricelist numbers (getInt gives 0 for NULL), the tax hint, the position id,
                // the gross and net price, the three rebate prices summed into one value, the tax
                // price, the item and reporting codes, and stockable as a nonzero test. Reordering
                // the select list or the arguments shifts every later column.
                salesInvDACC.add(salesInvId, salesInvType, totalGrossPrice, (Integer) r.getObject(pos++), new Integer(r.getInt(pos++)), new Integer(r.getInt(pos++)), new Integer(r.getInt(pos++)),
                        new Integer(r.getInt(pos++)), r.getString(pos++), new Integer(r.getInt(pos++)), DoubleUtils.round(r.getDouble(pos++), 100), DoubleUtils.round(r.getDouble(pos++), 100),
                        DoubleUtils.round(r.getDouble(pos++), 100) + DoubleUtils.round(r.getDouble(pos++), 100) + DoubleUtils.round(r.getDouble(pos++), 100), DoubleUtils.round(r.getDouble(pos++), 100),
                        r.getString(pos++), r.getString(pos++), r.getInt(pos++) != 0, itemRevAcctMap, fastinputRevAcctMap, simpleAccts);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * Uses the same scheme as getSalesInvs, for purchase invoice positions up to toDate. A NULL
     * purchase_inv_type is read as 1 through coalesce. Each counted position adds its id, gross
     * and net price and simple account code to the day's PurchaseInvDayStatistic.
     */
    private void getPurchaseInv(Connection connection, Cache cache) throws TransactException {

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            sql = " select si.purchase_inv_ts, si.purchase_inv_id,coalesce(si.purchase_inv_type,1), si.total_gross_price";
            sql += ",h.purchase_inv_position_id, h.position_gross_price, h.position_net_price, h.simple_acct_cd";
            sql += " FROM ";
            sql += "purchase_inv_positions h ";
            sql += "  left join purchase_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.purchase_inv_id = si.purchase_inv_id ";
            sql += " WHERE si.tenant_no=? ";
            sql += "   AND si.pos_cd=? ";
            sql += " and cast (si.purchase_inv_ts as DATE) <= cast (? as DATE) ";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setString(qp++, posCd);
                ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));
            }
            r = ps.executeQuery();

            Date fromDt = DateUtils.stripTime(fromDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(fromDt);

            int pos = 1;
            Date dt;
            Integer purchaseInvId = 0;
            int purchaseInvType = 1;
            double totalGrossPrice = 0;
            SDay sday;
            PurchaseInvDayStatistic salesInvDACC;
            while (r.next()) {
                pos = 1;
                dt = DateUtils.stripTime(new Date(r.getTimestamp(pos++).getTime()));
                purchaseInvId = new Integer(r.getInt(pos++));
                purchaseInvType = new Integer(r.getInt(pos++));
                totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100);

                sday = days.get(dt);
                if (sday == null) {
                    sday = new SDay();
                    days.put(dt, sday);
                }

                // As with sales invoices, earlier days are registered in days but receive no
                // purchase figures.
                if (dt.before(fromDt)) {
                    continue;
                }

                salesInvDACC = sday.getPurchaseInvAccts();
                if (salesInvDACC == null) {
                    salesInvDACC = new PurchaseInvDayStatistic();
                    sday.setPurchaseInvAccts(salesInvDACC);
                }
                // The arguments read columns 5 to 8 in order: position id, gross price, net price
                // and simple account code.
                salesInvDACC.add(purchaseInvId, purchaseInvType, new Integer(r.getInt(pos++)), DoubleUtils.round(r.getDouble(pos++), 100), DoubleUtils.round(r.getDouble(pos++), 100), r.getString(pos++),
                        simpleAccts);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * Maps item code to revenue account for the tenant, company and department. The account code
     * wins. Without one, the account number is used as text, so number 4711 becomes "4711". Items
     * with neither are left out, and a repeated item code keeps the row read last.
     */
    private HashMap<String, String> getItemRevAcctMap(Connection connection, Cache cache) throws TransactException {
        CacheTable ctSItem = cache.getCacheTable(Item.class.getName());
        HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            sql = " select ";
            sql += ctSItem.getColumnList("si");
            sql += " FROM ";
            sql += ctSItem.getTableName() + " si ";
            sql += " WHERE si.tenant_no=? ";
            sql += " AND si.company_no=? ";
            sql += " AND si.department_no=? ";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                // A null companyNo or departmentNo throws NullPointerException here, which the
                // catch below turns into TransactException 14.
                ps.setInt(qp++, companyNo.intValue());
                ps.setInt(qp++, departmentNo.intValue());
            }
            r = ps.executeQuery();

            Item pp;

            while (r.next()) {
                pp = new Item();
                ctSItem.getResult(pp, r, 1);

                if (pp.getItemRevenueAcctCd() == null) {
                    if (pp.getItemRevenueAcctNo() != null) {
                        itemRevAcctMap.put(pp.getItemCd(), pp.getItemRevenueAcctNo() + "");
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
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * Maps each fast input that carries a simple account code to that code, keyed by market number
     * and fast input code. Rows without an account code are skipped.
     */
    private HashMap<String, String> getFastInputRevAcctMap(Connection connection, Cache cache) throws TransactException {
        CacheTable ctSFastInput = cache.getCacheTable(FastInput.class.getName());
        HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            sql = " select ";
            sql += ctSFastInput.getColumnList("si");
            sql += " FROM ";
            sql += ctSFastInput.getTableName() + " si ";
            sql += " WHERE si.tenant_no=? AND company_no = ? AND department_no = ? ";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setInt(qp++, companyNo.intValue());
                ps.setInt(qp++, departmentNo.intValue());
            }
            r = ps.executeQuery();

            FastInput pp;

            while (r.next()) {
                pp = new FastInput();
                ctSFastInput.getResult(pp, r, 1);
                if (pp.getSimpleAcctCd() != null) {
                    // The key is built by string concatenation: market 3 and code A1 give "3;A1",
                    // and a null market number gives "null;A1". Lookups must build the key the
                    // same way.
                    itemRevAcctMap.put(pp.getMarketNo() + ";" + pp.getFastInputCd(), pp.getSimpleAcctCd());
                }
            }

            return itemRevAcctMap;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * Loads all simple accounts of the tenant, company and department, keyed by account code; a
     * repeated code keeps the row read last. It runs on every call, so companyNo and departmentNo
     * must be set even when a drawer filter is used.
     */
    private HashMap<String, SimpleAccount> getSimpleAccts(Connection connection, Cache cache) throws TransactException {
        HashMap<String, SimpleAccount> simpleAccts = new HashMap<String, SimpleAccount>();

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;
        SimpleAccount pip;

        CacheTable ctSimpleAcct = cache.getCacheTable(SimpleAccount.class.getName());

        try {
            sql = " select ";
            sql += ctSimpleAcct.getColumnList("sa") + " ";
            sql += " from " + ctSimpleAcct.getTableName() + " sa ";
            sql += " WHERE tenant_no=? ";
            sql += "   AND company_no=? ";
            sql += "   AND department_no=? ";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setInt(qp++, companyNo.intValue());
                ps.setInt(qp++, departmentNo.intValue());
            }
            r = ps.executeQuery();
            while (r.next()) {
                pip = new SimpleAccount();
                ctSimpleAcct.getResult(pip, r, 1);
                simpleAccts.put(pip.getSimpleAcctCd(), pip);
            }
            return simpleAccts;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * Loads the drawers of this point of sale keyed by drawer number, regardless of the drawer
     * filter, so the report receives every drawer.
     */
    private HashMap<Integer, PosDrawer> getDrawers(Connection connection, Cache cache) throws TransactException {
        HashMap<Integer, PosDrawer> drawers = new HashMap<Integer, PosDrawer>();

        String sql;
        PreparedStatement ps = null;
        ResultSet r = null;
        PosDrawer pip;

        CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());

        try {
            sql = " select ";
            sql += ctPosDrawers.getColumnList("sa") + " ";
            sql += " from " + ctPosDrawers.getTableName() + " sa ";
            sql += " WHERE tenant_no=? ";
            sql += "   AND pos_cd=? ";

            ps = connection.prepareStatement(sql);
            {
                int qp = 1;
                ps.setInt(qp++, tenantNo.intValue());
                ps.setString(qp++, posCd);
            }
            r = ps.executeQuery();
            while (r.next()) {
                pip = new PosDrawer();
                ctPosDrawers.getResult(pip, r, 1);
                drawers.put(pip.getDrawerNo(), pip);
            }
            return drawers;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new TransactException(14, ex);
        } finally {
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * Null-safe close that discards SQLException, so an error from closing does not replace the
     * exception already being thrown in the finally blocks.
     */
    protected void close(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * Result set counterpart of the statement close. Callers close the result set before its
     * statement.
     */
    protected void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            } catch (SQLException ex) {
            }
        }

    }

    public Integer getTenantNo() {
        return tenantNo;
    }

    /**
     * Required; executeSQL checks it first.
     */
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getPosCd() {
        return posCd;
    }

    /**
     * Required. It also names the point of sale that getVouchersUsedInOtherCompany excludes.
     */
    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    /**
     * Used as a bind value in the account, item and fast input queries, and as text inside the
     * voucher LIKE pattern.
     */
    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public Integer getDepartmentNo() {
        return departmentNo;
    }

    /**
     * Bound in the simple account, item and fast input queries.
     */
    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public Date getToDate() {
        return toDate;
    }

    /**
     * Required; executeSQL fails with code 14 if it is null.
     */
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

    /**
     * Null means no filter: invoices, external vouchers and revenue maps are loaded as well.
     */
    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

}
