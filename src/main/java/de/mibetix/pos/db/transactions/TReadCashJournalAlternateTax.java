/*
 * Builds a day-by-day cash journal report for one point of sale over a date range. executeSQL
 * checks its inputs and loads simple accounts and drawers. Unless a single drawer is requested, it
 * first loads item and fast-input revenue accounts, all sales and purchase invoices up to the end
 * date, external voucher uses, and voucher payments at other points of sale. It then reads the
 * payments in the range and books each one into an SDay, which the days map keeps per calendar
 * date. The SDay entries on or after the start date become DayStatistic objects inside a
 * PaymentStatisticReport. The loaders must run before the payment loop, because addPayment books a
 * payment according to the invoice ids they registered per day.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Businessunit;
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
import net.mibetix.pos.beans.PurchaseInvDayStatistic;
import net.mibetix.pos.beans.SalesInvDayStatistic;
import net.mibetix.pos.beans.SalesInvDayStatisticAlternateTax;

/**
 * Single-use reader: executeSQL fills the instance maps ssis, spis and days without clearing them,
 * so a second run on the same instance adds its data onto the first.
 */
@Deprecated
public class TReadCashJournalAlternateTax extends TRead {

	/**
	 * Tenant filter used in every query; executeSQL throws a TransactException with code 14 when
	 * it, posCd or toDate is null.
	 */
	private Integer tenantNo;
	private String posCd;
	/**
	 * companyNo and departmentNo scope the simple accounts, items and business unit.
	 * getSimpleAccts runs on every call, so a null value here ends in a TransactException with
	 * code 14 from its catch block.
	 */
	private Integer companyNo;
	private Integer departmentNo;
	/**
	 * When set, only this drawer's payments are read and all invoice, account-map and voucher
	 * loading is skipped. No day then has registered invoices, so every sales-linked payment goes
	 * to todayPayedDeptClaim.
	 */
	private Integer drawerNo;

	/**
	 * fromDate defaults to toDate when null; the SQL compares both as dates only, so their time of
	 * day does not narrow the range.
	 */
	private Date fromDate;
	private Date toDate;

	/**
	 * Only used to build the key in readBusinessunits.
	 */
	private Integer businessUnitNo;


	private static final long serialVersionUID = 1L;

	/**
	 * constructor
	 */
	public TReadCashJournalAlternateTax() {
		super.setClient(false);
	}


	/**
	 * Per sales invoice id; the shown code checks only whether an entry is present in a map.
	 */
	private class SSI {
		private Date salesInvDt;
	}

	/**
	 * Every sales invoice id getSalesInvs has seen on any day. The query returns one row per
	 * position, so this map makes sure an invoice's header total reaches openDeptClaim only once.
	 */
	private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, SSI>();
	/**
	 * Same role as ssis, for purchase invoice ids and openDepts.
	 */
	private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();
	/**
	 * Item code to revenue account; stays empty when drawerNo is set.
	 */
	HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();
	HashMap<String, String> fastinputRevAcctMap = new HashMap<String, String>();
	/**
	 * Simple accounts keyed by account code, loaded on every call.
	 */
	HashMap<String, SimpleAccount> simpleAccts;

	/**
	 * Running totals and statistics of one calendar day. Its own ssis and spis hold only the
	 * invoices dated that day, and addPayment uses them to tell payments for same-day invoices
	 * apart from payments for invoices of other days.
	 */
	private class SDay {

		private double openDeptClaim = 0.0;
		private double openDepts = 0.0;
		private double todayPayedDepts = 0.0;
		private double todayPayedDeptClaim = 0.0;
		private SalesInvDayStatistic salesDayInvAccts;
		private PosPaymentDayStatistic posPaymentStat;
		private PurchaseInvDayStatistic purchaseInvAccts;

		private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, SSI>();
		private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();





		/**
		 * Registers an invoice as issued on this day; a repeated id leaves the map unchanged.
		 */
		private void addSalesInv(Integer salesInvId) {
			SSI ssi = this.ssis.get(salesInvId);
			if (ssi == null) {
				ssi = new SSI();
				this.ssis.put(salesInvId, ssi);
			}
		}

		/**
		 * For a sales invoice issued on this day, the amount reduces openDeptClaim; for any other
		 * sales invoice it is added to todayPayedDeptClaim. Purchase invoices follow the same
		 * split: a same-day invoice adds the amount to openDepts, and any other one adds its
		 * negation to todayPayedDepts. Example: 50.0 paid on a sales invoice issued that day
		 * lowers openDeptClaim by 50.0. A payment with neither id changes nothing here; with both
		 * ids, both branches apply.
		 */
		private void addPayment(Integer salesInvId, Integer purchaseInvId, double payment, boolean reduceOpen) {

			if (salesInvId != null) {
				if (this.ssis.get(salesInvId) == null) {
					this.todayPayedDeptClaim += payment;
				}
				else {
					this.openDeptClaim -= payment;
				}
			}

			if (purchaseInvId != null) {
				if (this.spis.get(purchaseInvId) == null) {
					this.todayPayedDepts += -payment;
				}
				else {
					this.openDepts += payment;
				}
			}

		}

		private void addPurchaseInv(Integer purchaseInvId) {
			Integer ssi = this.spis.get(purchaseInvId);
			if (ssi == null) {
				ssi = purchaseInvId;
				this.spis.put(purchaseInvId, ssi);
			}
		}

		/**
		 * Adds a signed invoice total; getSalesInvs passes type 2 invoices negated.
		 */
		private void addDeptClaim(double value) {
			this.openDeptClaim += value;
		}

		private void addDept(double value) {
			this.openDepts += value;
		}



		/**
		 * Merges another day into this one, creating empty statistics first so that add has a
		 * target. Only the two open amounts are summed; the todayPayed values of sday are not
		 * carried over.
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
		 * Copies each of the three statistics only when it is present, and always sets the four
		 * running amounts.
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
				dayStat.setDayNotStockableAcctRevenueStat(this.getSalesDayInvAccts()
						.getDayNotStockableAcctRevenueStat());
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

			dayStat.setDayOpenPurchaseDepts(Utils.coalesce(this.getOpenDepts(), new Double(0.0)));
			dayStat.setPaymentForPrevDaysPiValue(Utils.coalesce(this.getTodayPayedDepts(), new Double(0.0)));
			dayStat.setPaymentForPrevDaysSi(Utils.coalesce(this.getTodayPayedDeptClaim(), new Double(0.0)));
			dayStat.setDayNotPayedOpenNotesValue(Utils.coalesce(this.getOpenDeptClaim(), new Double(0.0)));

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
			return this.salesDayInvAccts;
		}

		public void setSalesDayInvAccts(SalesInvDayStatistic salesDayInvAccts) {
			this.salesDayInvAccts = salesDayInvAccts;
		}

		public PosPaymentDayStatistic getPosPaymentStat() {
			return this.posPaymentStat;
		}

		public void setPosPaymentStat(PosPaymentDayStatistic posPaymentStat) {
			this.posPaymentStat = posPaymentStat;
		}

		public PurchaseInvDayStatistic getPurchaseInvAccts() {
			return this.purchaseInvAccts;
		}

		public void setPurchaseInvAccts(PurchaseInvDayStatistic purchaseInvAccts) {
			this.purchaseInvAccts = purchaseInvAccts;
		}

	}

	/**
	 * Built from simpleAccts only when drawerNo is null; otherwise it stays null and is passed to
	 * PosPaymentDayStatistic.add as null.
	 */
	OrganisedPaymentSimpleAccounts oPaymentSimpleAccts = null;
	HashMap<Integer, PosDrawer> drawers;
	/**
	 * Per-day state keyed by the date with its time stripped; as a TreeMap it iterates days in
	 * ascending order. The invoice loaders also create entries for days before fromDate, and those
	 * entries are skipped when the report is built.
	 */
	TreeMap<Date, SDay> days = new TreeMap<Date, SDay>();

	TreeMap<Date, Double> dayOpen = new TreeMap<Date, Double>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.obj.transaction.TRead#executeSQL(java.sql.Connection, net.obj.transaction.Cache)
	 */
	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

		if (this.tenantNo == null) {
			throw new TransactException(14, "no tenantNo given");
		}

		if (this.posCd == null) {
			throw new TransactException(14, "no posCd given");
		}

		if (this.toDate == null) {
			throw new TransactException(14, "no toDate given");
		}

		// A missing start date yields a one-day report for toDate.
		if (this.fromDate == null) {
			this.fromDate = this.toDate;
		}

		CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());

		PreparedStatement ps = null;
		ResultSet r = null;

		SalesPaymentCalculation scc = new SalesPaymentCalculation();
		HashMap<Integer, ExternalVoucherUse> externalVouchers = new HashMap<Integer, ExternalVoucherUse>();

		// simpleAccts must exist before the organiser and the alternate tax lookup in getSalesInvs
		// use it.
		this.simpleAccts = this.getSimpleAccts(connection, cache);
		this.drawers = this.getDrawers(connection, cache);

		// Order matters: the invoice loaders register invoices per day before the payment loop
		// calls addPayment, and getVouchersUsedInOtherCompany needs oPaymentSimpleAccts to be
		// built first.
		if (this.drawerNo == null) {
			this.itemRevAcctMap = this.getItemRevAcctMap(connection, cache);
			this.fastinputRevAcctMap = this.getFastInputRevAcctMap(connection, cache);
			this.oPaymentSimpleAccts = new OrganisedPaymentSimpleAccounts(this.simpleAccts);
			this.getSalesInvs(connection, cache);
			this.getPurchaseInv(connection, cache);
			externalVouchers = this.getExternalVouchers(connection, cache);
			this.getVouchersUsedInOtherCompany(connection, cache);
		}

		try {
			String sql = " select ";
			// Column list and table name come from the cache metadata; getResult below fills
			// PosPayment starting at column 1.
			sql += ctPosPayment.getColumnList("pp") + " FROM ";
			sql += ctPosPayment.getTableName() + " pp ";
			sql += " WHERE pp.tenant_no=? ";
			sql += "   AND pp.pos_cd=? ";
			// Casting both sides to DATE includes whole days; a fromDate of 14:30 still matches a
			// payment made at 08:00 that day.
			sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";
			sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";
			// The drawer condition is appended after the dates, so its parameter index follows the
			// two timestamps.
			if (this.drawerNo != null) {
				sql += "   AND pp.drawer_no=? ";
			}
			sql += " ORDER BY payment_ts DESC ";

			ps = connection.prepareStatement(sql);
			int qp = 1;
			ps.setInt(qp++, this.tenantNo.intValue());
			ps.setString(qp++, this.posCd);

			ps.setTimestamp(qp++, new java.sql.Timestamp(this.fromDate.getTime()));
			ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));

			if (this.drawerNo != null) {
				ps.setInt(qp++, this.drawerNo.intValue());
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

				// Net payment amount from direction, type, amount and change, with both amounts
				// rounded by DoubleUtils.round(...,100). The last flag is true when the payment
				// has no sales credit points. addPayment books this value, while the statistic
				// receives the raw PosPayment.
				double paymentValue = scc.getTotalPayedPayment(0.0, pp.getPaymentDirection(), pp.getPaymentType(),
						DoubleUtils.round(pp.getPayment(), 100), DoubleUtils.round(pp.getPaymentChange(), 100), null,
						Utils.isEmptyOrNull(pp.getSalesCreditPoints()));

				// A payment creates the day entry when no invoice has done so.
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

				// When drawerNo is set, the voucher map is empty and the organiser is null.
				ppsDt.add(pp, externalVouchers, this.oPaymentSimpleAccts);

				sday.addPayment(pp.getSalesInvId(), pp.getPurchaseInvId(), paymentValue, true);

			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}

		TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date, DayStatistic>();

		Date fromDt = DateUtils.stripTime(this.fromDate);
		Date toDt = DateUtils.stripTime(this.toDate);
		boolean oneEntryfound = false;

		for (Iterator iterator = this.days.keySet().iterator(); iterator.hasNext();) {
			Date dt = (Date) iterator.next();
			// Only days on or after fromDt go into the report. Earlier days exist only because the
			// invoice queries have no lower date bound, and their totals are left out.
			if (!dt.before(fromDt)) {

				oneEntryfound = true;

				SDay sday = this.days.get(dt);
				PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
				// Missing statistics are filled with empty ones, so toDayStatistic sets the
				// payment, sales and purchase sections of every reported day.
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
		}
		// With no day in range, the report still holds one empty DayStatistic for fromDt, carrying
		// the payment map of a fresh PosPaymentDayStatistic.
		if (!oneEntryfound) {
			DayStatistic dayStat = new DayStatistic();
			dayStat.setPaymentDt(fromDt);
			dayStats.put(fromDt, dayStat);
			PosPaymentDayStatistic ppsDt = new PosPaymentDayStatistic();
			dayStat.setPosPaymentStat(ppsDt.getPosPaymentStat());
		}

		// Drawers and simple accounts go into the report as loaded, even when drawerNo restricts
		// the payments.
		PaymentStatisticReport psr = new PaymentStatisticReport();
		psr.setDrawers(this.drawers);
		psr.setSimpleAccts(this.simpleAccts);
		psr.setDayStats(dayStats);
		psr.setFromDt(fromDt);
		psr.setToDt(toDt);
		return psr;
	}

	/**
	 * Maps each external voucher use id tied to a payment at this point of sale in the range to
	 * its payment time and the two origin strings. If several payments share one use id, the last
	 * row read wins.
	 */
	private HashMap<Integer, ExternalVoucherUse> getExternalVouchers(Connection connection, Cache cache)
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

			ps.setTimestamp(qp++, new java.sql.Timestamp(this.fromDate.getTime()));
			ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));

			r = ps.executeQuery();
			int pos = 1;

			while (r.next()) {
				pos = 1;
				ExternalVoucherUse evu = new ExternalVoucherUse();
				evu.setExternalVoucherUseId(new Integer(r.getInt(pos++)));
				evu.setExternalVoucherUseTs(new Date(r.getTimestamp(pos++).getTime()));
				evu.setVoucherOrigin(r.getString(pos++));
				evu.setInternalVoucherOrigin(r.getString(pos++));
				externalVouchers.put(evu.getExternalVoucherUseId(), evu);

			}

			return externalVouchers;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}

	}

	/**
	 * Sums, per day, other company and payment type, the payments made at other points of sale of
	 * the tenant with an external voucher whose internal origin ends in a semicolon, companyNo and
	 * a semicolon. Direction 1 counts as positive and every other direction as negative, so 30.0
	 * in and 10.0 back give 20.0. Each sum is added to this point of sale's day entry through
	 * addVouchersUsedInOtherPos.
	 */
	private HashMap<String, PosPaymentAcctStatistik> getVouchersUsedInOtherCompany(Connection connection, Cache cache)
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
			// The other company comes from a business unit whose pos_cd_hint names that point of
			// sale; each matching business unit joins its own copy of the payment rows.
			sql += " AND bu.pos_cd_hint = pp.pos_cd";

			sql += " WHERE pp.tenant_no=? ";
			sql += "   AND pp.pos_cd != ?";
			// For companyNo 7 the pattern matches an origin ending in ';7;' but not one ending in
			// ';17;'.
			sql += " and  evu.internal_voucher_origin like '%;" + this.companyNo + ";'";
			sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";
			sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";
			sql += " GROUP BY cast(pp.payment_ts as DATE) ,bu.company_no ,pp.payment_type";

			ps = connection.prepareStatement(sql);
			int qp = 1;
			ps.setInt(qp++, this.tenantNo.intValue());
			ps.setString(qp++, this.posCd);

			ps.setTimestamp(qp++, new java.sql.Timestamp(this.fromDate.getTime()));
			ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));

			r = ps.executeQuery();
			int pos = 1;

			while (r.next()) {
				pos = 1;

				Date day = new Date(r.getTimestamp(pos++).getTime());
				day = DateUtils.stripTime(day);
				int otherCompanyNo = r.getInt(pos++);
				int paymentType = r.getInt(pos++);
				Double value = new Double(r.getDouble(pos++));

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

				ppsDt.addVouchersUsedInOtherPos(this.oPaymentSimpleAccts, otherCompanyNo, paymentType, value);

			}

			return externalVouchers;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}

	}

	/**
	 * Reads every sales invoice position of this point of sale up to toDate, with no lower bound,
	 * so that each invoice's header total is registered on its own day. Positions dated on or
	 * after fromDate also feed that day's SalesInvDayStatisticAlternateTax, together with the
	 * business unit's alternate tax code and the matching account.
	 */
	private void getSalesInvs(Connection connection, Cache cache) throws TransactException {

		PreparedStatement ps = null;
		ResultSet r = null;
		try {

			// The business unit supplies the alternate tax hint and code used below.
			Businessunit businessUnit = this.readBusinessunits(connection, cache);

			String sql = " select  si.sales_inv_ts, si.sales_inv_id, si.sales_inv_type, si.total_gross_price,"
							+ "si.cancel_for_sales_inv_id, si.customer_no, "
							+ "h.position_gross_price, h.position_net_price, h.applied_item_rebate_price "
							+ "," + "h.applied_pos_rebate_price " + " , " + "h.applied_inv_rebate_price" + " , "
							+ "h.item_cd, h.reporting_cd, h.stockable,h.tax_cd ";
			sql += " FROM ";
			sql += " sales_inv_positions h ";
			// One row per position; the invoice columns repeat on every row of the same invoice.
			sql += "  left join sales_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.sales_inv_id = si.sales_inv_id ";
			sql += " WHERE si.tenant_no=? ";
			sql += "   AND si.pos_cd=? ";
			sql += " and cast (si.sales_inv_ts as DATE) <= cast (? as DATE) ";

			ps = connection.prepareStatement(sql);
			int qp = 1;
			ps.setInt(qp++, this.tenantNo.intValue());
			ps.setString(qp++, this.posCd);

			ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));

			r = ps.executeQuery();

			Date fromDt = DateUtils.stripTime(this.fromDate);
			Date toDt = DateUtils.stripTime(this.toDate);

			Calendar cal = Calendar.getInstance();
			cal.setTime(fromDt);

			String alternateTaxSimpleAccount = this.getAlternateTaxSimpleAcct(this.simpleAccts,
					businessUnit.getAlternateTaxHint());

			Date dt;
			int pos = 1;
			Integer salesInvId = 0;
			int salesInvType = 1;
			double totalGrossPrice = 0.0;

			while (r.next()) {

				pos = 1;

				// stripTime gives all positions of one day the same key in days.
				dt = DateUtils.stripTime(new Date(r.getTimestamp(pos++).getTime()));
				salesInvId = new Integer(r.getInt(pos++));
				salesInvType = r.getInt(pos++);
				totalGrossPrice = r.getDouble(pos++);

				totalGrossPrice = DoubleUtils.round(totalGrossPrice, 100);

				SSI ssi = this.ssis.get(salesInvId);
				SDay sday = this.days.get(dt);
				if (sday == null) {
					sday = new SDay();
					this.days.put(dt, sday);
				}

				if (!dt.before(fromDt)) {

					SalesInvDayStatisticAlternateTax salesInvDACC = null;
					// If the day already holds a SalesInvDayStatistic of another type, it is
					// replaced by a fresh alternate-tax one instead of being reused.
					if (sday.getSalesDayInvAccts() instanceof SalesInvDayStatisticAlternateTax) {
						salesInvDACC = (SalesInvDayStatisticAlternateTax) sday.getSalesDayInvAccts();
					}

					if (salesInvDACC == null) {
						salesInvDACC = new SalesInvDayStatisticAlternateTax();
						sday.setSalesDayInvAccts(salesInvDACC);
					}

					// Java evaluates arguments left to right, so pos++ reads columns 5 to 15 in
					// SELECT order: cancelled invoice id (nullable, hence getObject), customer
					// number, rounded gross and net price, the three rebates rounded and summed
					// into one value (0.5 + 1.25 + 0.0 gives 1.75), item code, reporting code,
					// stockable flag and tax code. Rows before fromDt never read these columns.
					salesInvDACC.add(salesInvId, salesInvType, totalGrossPrice, (Integer) r.getObject(pos++),
							new Integer(r.getInt(pos++)),
							DoubleUtils.round(r.getDouble(pos++), 100),
							DoubleUtils.round(r.getDouble(pos++), 100),
							DoubleUtils.round(r.getDouble(pos++), 100) + DoubleUtils.round(r.getDouble(pos++), 100)
									+ DoubleUtils.round(r.getDouble(pos++), 100),
							r.getString(pos++), r.getString(pos++), r.getInt(pos++) != 0, this.itemRevAcctMap,
							this.fastinputRevAcctMap, r.getString(pos++), businessUnit.getAlternateTaxCd(),
							alternateTaxSimpleAccount);
				}

				// ssi was looked up before this row was handled, so only an invoice's first
				// position row registers it and adds its total. Type 2 is added negated: a type 2
				// invoice with total 19.99 lowers openDeptClaim by 19.99.
				if (ssi == null) {
					ssi = new SSI();
					this.ssis.put(salesInvId, ssi);
					sday.addSalesInv(salesInvId);
					sday.addDeptClaim(Utils.coalesce(salesInvType, new Integer(1)) == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0.0)) : Utils.coalesce(
							totalGrossPrice, new Double(0.0)));
				}

			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}
	}

	/**
	 * Same pattern as getSalesInvs, for purchase invoices. Positions dated up to toDate are read;
	 * those in range feed PurchaseInvDayStatistic with position id, rounded gross and net price
	 * and simple account code. Each header total is added to openDepts once, negated for type 2,
	 * and SQL turns a missing type into 1.
	 */
	private void getPurchaseInv(Connection connection, Cache cache) throws TransactException {

		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			String sql = " select "
					+ "si.purchase_inv_ts, si.purchase_inv_id,coalesce(si.purchase_inv_type,1), si.total_gross_price,"
					+ "h.purchase_inv_position_id, h.position_gross_price, h.position_net_price, h.simple_acct_cd";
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

			ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));

			r = ps.executeQuery();

			Date fromDt = DateUtils.stripTime(this.fromDate);

			Calendar cal = Calendar.getInstance();
			cal.setTime(fromDt);

			Date dt;
			int pos = 1;
			Integer purchaseInvId = 0;
			int purchaseInvType = 1;
			double totalGrossPrice = 0.0;

			while (r.next()) {

				pos = 1;

				dt = DateUtils.stripTime(new Date(r.getTimestamp(pos++).getTime()));
				purchaseInvId = new Integer(r.getInt(pos++));
				purchaseInvType = r.getInt(pos++);
				totalGrossPrice = r.getDouble(pos++);

				totalGrossPrice = DoubleUtils.round(totalGrossPrice, 100);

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

					salesInvDACC.add(purchaseInvId, purchaseInvType, new Integer(r.getInt(pos++)),
							DoubleUtils.round(r.getDouble(pos++), 100), DoubleUtils.round(r.getDouble(pos++), 100),
							r.getString(pos++), this.simpleAccts);
				}

				if (ssi == null) {
					ssi = purchaseInvId;
					this.spis.put(purchaseInvId, ssi);
					sday.addPurchaseInv(purchaseInvId);
					sday.addDept(Utils.coalesce(purchaseInvType, new Integer(1)) == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0.0))
							: Utils.coalesce(totalGrossPrice, new Double(0.0)));
				}

			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}

	}

	/**
	 * Reads one Businessunit by tenant, company, department and businessUnitNo through a plain
	 * TRead given a key and a row template. It returns null when nothing is found or when a
	 * TransactException occurs, after printing the stack trace.
	 */
	private Businessunit readBusinessunits(Connection connection, Cache cache) {

		TRead tr = new TRead();

		Businessunit si = new Businessunit();
		si.setTenantNo(this.tenantNo);
		si.setCompanyNo(this.companyNo);
		si.setDepartmentNo(this.departmentNo);
		si.setBusinessunitNo(this.businessUnitNo);

		tr.setKey(si);
		tr.setRow(new Businessunit());
		try {
			Object r = tr.executeSQL(connection, cache);

			if (r == null) {
				return null;
			}
			else {
				return (Businessunit) r;
			}
		}
		catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}

	}

	/**
	 * Maps item code to revenue account for this company and department: the account code when
	 * set, otherwise the account number as a string. Items with neither are left out, so lookups
	 * for them find nothing.
	 */
	private HashMap<String, String> getItemRevAcctMap(Connection connection, Cache cache) throws TransactException {

		CacheTable ctSItem = cache.getCacheTable(Item.class.getName());
		HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();

		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			String sql = " select ";
			sql += ctSItem.getColumnList("si") + " FROM ";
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
				}
				else {
					itemRevAcctMap.put(pp.getItemCd(), pp.getItemRevenueAcctCd());
				}
			}
			return itemRevAcctMap;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}
	}

	/**
	 * Maps fast input code to simple account code for the whole tenant, skipping entries that have
	 * no account.
	 */
	private HashMap<String, String> getFastInputRevAcctMap(Connection connection, Cache cache) throws TransactException {

		CacheTable ctSFastInput = cache.getCacheTable(FastInput.class.getName());
		HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();

		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			String sql = " select ";
			sql += ctSFastInput.getColumnList("si") + " FROM ";
			sql += ctSFastInput.getTableName() + " si ";
			sql += " WHERE si.tenant_no=? ";
			ps = connection.prepareStatement(sql);
			int qp = 1;
			ps.setInt(qp++, this.tenantNo.intValue());

			r = ps.executeQuery();

			while (r.next()) {

				FastInput pp = new FastInput();
				ctSFastInput.getResult(pp, r, 1);
				if (pp.getSimpleAcctCd() != null) {
					itemRevAcctMap.put(pp.getFastInputCd(), pp.getSimpleAcctCd());
				}
			}
			return itemRevAcctMap;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}
	}

	/**
	 * Returns the code of a simple account whose tax hint equals alternateTaxHint, or null when
	 * either argument is null or no account matches. If several accounts match, HashMap iteration
	 * order decides which code is returned.
	 */
	private String getAlternateTaxSimpleAcct(HashMap<String, SimpleAccount> simpleAccts, String alternateTaxHint) {

		if (simpleAccts == null || alternateTaxHint == null) {
			return null;
		}

		Iterator it = simpleAccts.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			SimpleAccount sa = simpleAccts.get(key);
			if (alternateTaxHint.equals(sa.getTaxHint())) {
				return sa.getSimpleAcctCd();
			}
		}

		// nicht gefunden

		return null;
	}

	/**
	 * Loads the simple accounts of this tenant, company and department keyed by account code; for
	 * a repeated code, the last row read wins.
	 */
	private HashMap<String, SimpleAccount> getSimpleAccts(Connection connection, Cache cache) throws TransactException {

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
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {
			this.close(r);
			this.close(ps);
		}
	}

	/**
	 * Loads all drawers of this point of sale keyed by drawer number, whatever drawerNo is set to.
	 */
	private HashMap<Integer, PosDrawer> getDrawers(Connection connection, Cache cache) throws TransactException {

		HashMap<Integer, PosDrawer> drawers = new HashMap<Integer, PosDrawer>();

		PreparedStatement ps = null;
		ResultSet r = null;
		CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());
		try {
			String sql = " select ";
			sql += ctPosDrawers.getColumnList("sa") + " ";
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
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(14, ex);
		}
		finally {

			this.close(r);
			this.close(ps);
		}

	}

	/**
	 * Swallows the SQLException so the finally blocks can go on closing after one close fails.
	 */
	protected void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			}
			catch (SQLException ex) {
			}
		}
	}

	protected void close(ResultSet r) {
		if (r != null) {
			try {
				r.close();
			}
			catch (SQLException ex) {
			}
		}
	}

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPosCd() {
		return this.posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Date getToDate() {
		return this.toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Date getFromDate() {
		return this.fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	/**
	 * @return businessUnitNo
	 */
	public Integer getBusinessUnitNo() {
		return this.businessUnitNo;
	}

	/**
	 * @param businessUnitNo businessUnitNo to set
	 */
	public void setBusinessUnitNo(Integer businessUnitNo) {
		this.businessUnitNo = businessUnitNo;
	}

}
