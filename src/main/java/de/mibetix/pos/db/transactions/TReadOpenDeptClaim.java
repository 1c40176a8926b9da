/*
 * Builds a per-day report of open sales-invoice amounts for one tenant and POS code over a range
 * of calendar days. getSalesInvs first loads the range's invoices into the shared days map, keyed
 * by day, with each invoice wrapped in an SSI whose open claim starts at the invoice total.
 * executeSQL then loads the payments of the same range and subtracts each payment's value from the
 * matching invoice of the payment's own day. Each day then becomes a DayNotesStatistik listing its
 * invoices and their nonzero open amounts, and these are wrapped in a PaymentStatisticReport. The
 * invoice load must come before the payment load, and days is never cleared, so a second run on
 * the same instance adds to the first.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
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
import net.mibetix.pos.beans.DayNotesStatistik;
import net.mibetix.pos.beans.PaymentStatisticReport;

public class TReadOpenDeptClaim extends TRead {

  /**
   * tenantNo and posCd are required and bound into both queries; executeSQL throws before any
   * query when either is null.
   */
  private Integer tenantNo;
  private String posCd;

  private Integer companyNo;
  private Integer departmentNo;
  private Integer drawerNo;

  /**
   * toDate is required and fromDate defaults to it; only the calendar day of each counts, because
   * both queries cast to DATE.
   */
  private Date fromDate;
  private Date toDate;

  private static final long serialVersionUID = 1L;

  public TReadOpenDeptClaim() {
    super.setClient(false);
  }

  /**
   * One invoice of one day together with the payments applied to it; openDeptClaim is the running
   * balance, which is the signed invoice total minus every applied payment value.
   */
  private class SSI {
    private SalesInv salesInv;
    /**
     * Created lazily, so it stays null until the first payment. It is keyed by payment timestamp,
     * so a second payment with the same timestamp replaces the first in the map, yet both are
     * still subtracted from the claim.
     */
    private TreeMap<Date, PosPayment> payments;

    private double openDeptClaim = 0.0; // offene forderung

    /**
     * payment is the value computed by SalesPaymentCalculation, not necessarily
     * posPayment.getPayment().
     */
    public void addPayment(PosPayment posPayment, double payment) {
      if (payments == null) {
        payments = new TreeMap();
      }
      payments.put(posPayment.getPaymentTs(), posPayment);
      this.setOpenDeptClaim(this.getOpenDeptClaim() - payment);
    }

    public void setSalesInv(SalesInv salesInv) {
      this.salesInv = salesInv;
      // Invoice type 2 enters with a negative sign. Example: a type 1 invoice of 50.00 starts at
      // +50.00, and a type 2 invoice of 50.00 starts at -50.00; a later payment of 30.00 leaves
      // +20.00 or -80.00 respectively.
      this.setOpenDeptClaim(this.getOpenDeptClaim() + (salesInv.getSalesInvType().intValue() == 2 ? -DoubleUtils.round(salesInv.getTotalGrossPrice(), 100)
          .doubleValue() : DoubleUtils.round(salesInv.getTotalGrossPrice(), 100).doubleValue()));
    }

    public SalesInv getSalesInv() {
      return salesInv;
    }

    public TreeMap<Date, PosPayment> getPayments() {
      return payments;
    }

    public double getOpenDeptClaim() {
      return openDeptClaim;
    }

    public void setOpenDeptClaim(double openDeptClaim) {
      // Every stored balance passes through DoubleUtils.round(…, 100), so the nonzero test in
      // executeSQL sees the rounded value rather than raw floating-point residue.
      this.openDeptClaim = DoubleUtils.round(openDeptClaim, 100);
    }
  }

  /**
   * Invoices of one calendar day keyed by sales invoice id, in the order the invoice query returns
   * them.
   */
  private class SDay {
    private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap();

    /**
     * Only the first invoice seen for an id is kept; a repeated id is ignored, so its total is
     * never added twice.
     */
    private void addSalesInv(Integer salesInvId, SalesInv salesInv) {
      SSI ssi = this.ssis.get(salesInvId);
      if (ssi == null) {
        ssi = new SSI();
        ssi.setSalesInv(salesInv);
        this.ssis.put(salesInvId, ssi);
      }
    }

    /**
     * A payment is dropped when its salesInvId is null or when that invoice was not loaded for
     * this same day. So a payment made on a different day than its invoice does not reduce that
     * invoice's claim.
     */
    private void addPayment(Integer salesInvId, Integer purchaseInvId, double payment, PosPayment posPayment) {
      if (salesInvId != null) {
        SSI ssi = this.ssis.get(salesInvId);
        if (ssi != null) {
          ssi.addPayment(posPayment, payment);
        }

      }
    }

  }

  /**
   * Shared by getSalesInvs and executeSQL; TreeMap keeps the days ascending, so the report's days
   * come out in date order.
   */
  TreeMap<Date, SDay> days = new TreeMap<Date, SDay>();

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
    // Writes the default back into the field, so it persists on this instance; the range then
    // covers only toDate's day.
    if (this.fromDate == null) {
      this.fromDate = this.toDate;
    }

    CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());
    PreparedStatement ps = null;
    ResultSet r = null;
    SalesPaymentCalculation scc = new SalesPaymentCalculation();
    // Must run before the payment loop, because SDay.addPayment only attaches payments to invoices
    // already in days.
    this.getSalesInvs(connection, cache);

    try {

      String sql = " select ";
      sql += ctPosPayment.getColumnList("pp") + " FROM ";
      sql += ctPosPayment.getTableName() + " pp ";
      sql += " WHERE pp.tenant_no=? ";
      sql += "   AND pp.pos_cd=? ";
      // Both ends compare whole days and are inclusive; for example, from and to on the same day
      // at any times select every payment of that day.
      sql += " and cast (pp.payment_ts as DATE) >= cast (? as DATE) ";
      sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";
      sql += " ORDER BY payment_ts DESC ";

      ps = connection.prepareStatement(sql);

      int qp = 1;
      ps.setInt(qp++, this.tenantNo);

      ps.setString(qp++, this.posCd);

      ps.setTimestamp(qp++, new Timestamp(this.fromDate.getTime()));
      ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));

      r = ps.executeQuery();

      Date fromDt = DateUtils.stripTime(this.fromDate);
      Date toDt = DateUtils.stripTime(this.toDate);
      java.util.Calendar cal = java.util.Calendar.getInstance();
      cal.setTime(fromDt);
      boolean addPayment = true;
      while (r.next()) {
        PosPayment pp = new PosPayment();
        ctPosPayment.getResult(pp, r, 1);
        Date dt = DateUtils.stripTime(pp.getPaymentTs());
        addPayment = true;
        // Type 12 payments that carry sales credit points do not reduce any claim, but they still
        // create their day entry below.
        if (pp.getPaymentType().intValue() == 12 && !Utils.isEmptyOrNull(pp.getSalesCreditPoints())) {
          addPayment = false;
        }
        // The value subtracted from the invoice is derived from direction, type, the rounded
        // payment and change, and whether credit points are absent, starting from 0.0.
        double paymentValue = scc.getTotalPayedPayment(0.0, pp.getPaymentDirection(), pp.getPaymentType(), DoubleUtils.round(pp.getPayment(), 100),
            DoubleUtils.round(pp.getPaymentChange(), 100), null, Utils.isEmptyOrNull(pp.getSalesCreditPoints()));
        // A day is created even when the payment attaches to nothing, so days that have only
        // payments appear in the report with no invoices.
        SDay sday = this.days.get(dt);
        if (sday == null) {
          sday = new SDay();
          this.days.put(dt, sday);
        }
        if (addPayment) sday.addPayment(pp.getSalesInvId(), pp.getPurchaseInvId(), paymentValue, pp);

      }

    } catch (Exception ex) {
      ex.printStackTrace();
      // Any SQL or mapping error is rethrown as TransactException 14; the finally block still
      // closes the result set and statement.
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }

    TreeMap<Date, DayNotesStatistik> dayStats = new TreeMap<Date, DayNotesStatistik>();
    Date fromDt = DateUtils.stripTime(this.fromDate);
    Date toDt = DateUtils.stripTime(this.toDate);
    boolean oneEntryfound = false; // es muss min. 1 entry vorhanden sein

    for (Date dt : this.days.keySet()) {
      oneEntryfound = true;
      SDay sday = this.days.get(dt);

      DayNotesStatistik dayStat = new DayNotesStatistik();
      dayStat.setDay(dt);

      // in sday alle salesInvs incl. zugehoerige payments
      for (Integer salesInvId : sday.ssis.keySet()) {
        SSI ssi = sday.ssis.get(salesInvId);

        // Only nonzero balances count as open. Example: an invoice of 50.00 paid with 50.00 nets
        // to 0.00 and is not listed as open, but is still added as an invoice below.
        if (ssi.getOpenDeptClaim() > 0.0 || ssi.getOpenDeptClaim() < 0.0) {

          // An invoice whose cancelled or cancelling counterpart was loaded on the same day is not
          // reported as open, even if its own balance is nonzero.
          boolean cancelSameDay = false;
          if (ssi.getSalesInv() != null) {

            Integer cancelForSiId = ssi.getSalesInv().getCancelForSalesInvId();
            if (cancelForSiId != null && sday.ssis.get(cancelForSiId) != null && sday.ssis.get(cancelForSiId).getSalesInv() != null) {
              cancelSameDay = true;
            }
            Integer cancedBySiId = ssi.getSalesInv().getCanceledBySalesInvId();
            if (cancedBySiId != null && sday.ssis.get(cancedBySiId) != null && sday.ssis.get(cancedBySiId).getSalesInv() != null) {
              cancelSameDay = true;
            }

          }
          if (!cancelSameDay) {
            dayStat.addOpenSalesInvValue(salesInvId, ssi.getOpenDeptClaim());
          }

        }
        // Every invoice of the day is listed, whether or not it is open.
        dayStat.addSalesInv(salesInvId, ssi.salesInv);
      }
      dayStats.put(dt, dayStat);
    }

    // With no invoices and no payments in the range, one empty statistic keyed by fromDt is added,
    // so the report always holds at least one day.
    if (!oneEntryfound) {
      DayNotesStatistik dayStat = new DayNotesStatistik();
      dayStat.setDay(fromDt);
      dayStats.put(fromDt, dayStat);
    }

    PaymentStatisticReport psr = new PaymentStatisticReport();
    psr.setDayNoteStats(dayStats);
    psr.setFromDt(fromDt);
    psr.setToDt(toDt);

    return psr;
  }

  /**
   * Reads from the fixed table sales_invs using the cache table's column list. With no ORDER BY,
   * the order of ssis within a day follows whatever order the database returns.
   */
  private void getSalesInvs(Connection connection, Cache cache) throws TransactException {

    CacheTable ctSalesInv = cache.getCacheTable(SalesInv.class.getName());
    PreparedStatement ps = null;
    ResultSet r = null;

    try {
      String sql = " select ";
      sql += ctSalesInv.getColumnList("si") + " FROM ";
      sql += "   sales_invs si  ";
      sql += " WHERE si.tenant_no=? ";
      sql += "   AND si.pos_cd=? ";
      sql += " and cast (si.sales_inv_ts as DATE) >= cast (? as DATE) ";
      sql += " and cast (si.sales_inv_ts as DATE) <= cast (? as DATE) ";
      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, this.tenantNo);
      ps.setString(qp++, this.posCd);
      ps.setTimestamp(qp++, new Timestamp(this.fromDate.getTime()));
      ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));
      r = ps.executeQuery();

      Integer salesInvId = 0;

      while (r.next()) {
        SalesInv si = new SalesInv();
        ctSalesInv.getResult(si, r, 1);
        Date dt = DateUtils.stripTime(si.getSalesInvTs());
        salesInvId = si.getSalesInvId();

        SDay sday = this.days.get(dt);
        if (sday == null) {
          sday = new SDay();
          this.days.put(dt, sday);
        }
        sday.addSalesInv(salesInvId, si);

      }

    } catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }
  }

  /**
   * Null-safe close that swallows SQLException, so cleanup in finally never masks the original
   * exception.
   */
  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException e) {
        // pass
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      } catch (SQLException e) {
        // pass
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
