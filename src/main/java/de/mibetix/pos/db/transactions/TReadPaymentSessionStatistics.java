/*
 * Builds a payment statistic for one POS session of one drawer. executeSQL requires tenant, POS
 * code, session id and drawer, then looks the session up and takes its start and end time as the
 * range, using the current time when the session has no end. It loads simple accounts and drawers
 * as lookup maps, then scans every payment of the drawer up to the range end. Payments of the
 * session feed one PosPaymentStatistic, and payments of other sessions dated before the session
 * start feed a second one whose cash totals become the session's opening cash. The report holds a
 * single DayStatistic keyed by the session start, plus the drawer and account maps.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.DayStatistic;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.PosPaymentStatistic;

public class TReadPaymentSessionStatistics extends TRead {

  private Integer tenantNo;
  private String posCd;
  private Integer drawerNo;
  private Integer companyNo;
  private Integer departmentNo;

  private Date fromDate;
  private Date toDate;
  private Integer posSessionId;

  private static final long serialVersionUID = 1L;

  /**
   * Filled during executeSQL and handed to the report unchanged.
   */
  HashMap<String, SimpleAccount> simpleAccts;
  HashMap<Integer, PosDrawer> drawers;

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

  public Integer getPosSessionId() {
    return this.posSessionId;
  }

  public void setPosSessionId(Integer posSessionId) {
    this.posSessionId = posSessionId;
  }

  public TReadPaymentSessionStatistics() {
    super.setClient(false);
  }

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

    if (this.tenantNo == null) {
      throw new TransactException(14, "no tenantNo given");
    }

    if (this.posCd == null) {
      throw new TransactException(14, "no posCd given");
    }

    if (this.posSessionId == null) {
      throw new TransactException(14, "no sessionId given");
    }

    if (this.drawerNo == null) {
      throw new TransactException(14, "no drawerNo given");
    }

    // If no session matches tenant, drawer and id, fromDate and toDate keep whatever they already
    // hold, and the checks below throw when either is null.
    PosSession posS = this.getPosSession(connection, cache, this.posSessionId);
    if (posS != null) {
      this.fromDate = posS.getSessionStartTs();
      this.toDate = posS.getSessionEndTs();
      if (this.toDate == null) {
        this.toDate = new Date();
      }
    }

    if (this.toDate == null) {
      throw new TransactException(14, "no toDate given");
    }
    if (this.fromDate == null) {
      throw new TransactException(14, "no fromDate given");
    }

    simpleAccts = this.getSimpleAccts(connection, cache);
    this.drawers = this.getDrawers(connection, cache);

    CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());
    PreparedStatement ps = null;
    ResultSet r = null;
    SalesPaymentCalculation scc = new SalesPaymentCalculation();

    PosPaymentStatistic beforePaymentStat = new PosPaymentStatistic();
    PosPaymentStatistic sessionPaymentStat = new PosPaymentStatistic();
    long sessionStartTime = System.currentTimeMillis();
    try {

      String sql = " select ";
      sql += ctPosPayment.getColumnList("pp") + " FROM ";
      sql += ctPosPayment.getTableName() + " pp ";
      sql += " WHERE pp.tenant_no=? ";
      sql += "   AND pp.pos_cd=? ";
      // No lower bound: the whole payment history up to toDate is needed to derive the opening
      // cash.
      sql += " and pp.payment_ts  <= ?  ";
      if (this.drawerNo != null) {
        sql += "   AND pp.drawer_no=? ";
      }
      sql += " ORDER BY payment_ts DESC ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, this.tenantNo);
      ps.setString(qp++, this.posCd);
      ps.setTimestamp(qp++, new java.sql.Timestamp(this.toDate.getTime()));
      if (this.drawerNo != null) {
        ps.setInt(qp++, this.drawerNo);
      }
      r = ps.executeQuery();

      while (r.next()) {
        PosPayment pp = new PosPayment();
        ctPosPayment.getResult(pp, r, 1);

        // Payments of another session that are not before fromDate fall in neither statistic.
        // Example: for a session starting at 09:00, another session's payment at 08:00 counts
        // toward the opening cash, while one at 10:00 is ignored.
        if (pp.getPosSessionId().intValue() == this.posSessionId.intValue()) {
          sessionPaymentStat.add(pp, null, null);
        } else if (pp.getPaymentTs().before(this.fromDate)) {
          beforePaymentStat.add(pp, null, null);
        }

      }

    } catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }

    TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date, DayStatistic>();
    // es muss min. 1 entry vorhanden sein
    PosPaymentStatistic prevPPS = beforePaymentStat;

    // Exactly one DayStatistic is produced, keyed by the session start, whatever days the session
    // spans.
    DayStatistic dayStat = new DayStatistic();
    dayStat.setPaymentDt(this.fromDate);
    dayStats.put(this.fromDate, dayStat);

    // The opening cash is prevPPS's before-cash plus its day-cash, added via DoubleUtils.add(…,
    // 100). For example, earlier payments giving a day-cash of 120.00 and a before-cash of 0.00
    // yield 120.00.
    sessionPaymentStat.setBeforeCashValue(DoubleUtils.add(prevPPS.getBeforeCashValue(), prevPPS.getDayCashValue(), 100));
    dayStat.setPosPaymentStat(sessionPaymentStat);

    PaymentStatisticReport psr = new PaymentStatisticReport();
    psr.setDrawers(this.drawers);
    psr.setSimpleAccts(this.simpleAccts);
    psr.setDayStats(dayStats);
    psr.setFromDt(this.fromDate);
    psr.setToDt(this.toDate);

    return psr;
  }

  /**
   * Returns the first matching row only, or null when none exists; the query is scoped by tenant
   * and drawer as well as the id.
   */
  private PosSession getPosSession(Connection connection, Cache cache, Integer posSessionId) throws TransactException {
    PreparedStatement ps = null;
    ResultSet r = null;
    CacheTable ctPosSession = cache.getCacheTable(PosSession.class.getName());

    try {
      String sql = " select ";
      sql += ctPosSession.getColumnList("sa") + " ";
      sql += " from " + ctPosSession.getTableName() + " sa ";
      sql += " WHERE tenant_no=? ";
      sql += "   AND drawer_no =? ";
      sql += "   AND pos_session_id = ? ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, this.tenantNo);
      ps.setInt(qp++, this.drawerNo);
      ps.setInt(qp++, posSessionId);
      r = ps.executeQuery();

      if (!r.next()) {
        return null;
      }
      PosSession pip = new PosSession();
      ctPosSession.getResult(pip, r, 1);

      return pip;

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
   * companyNo and departmentNo must be set; a null one fails while being unboxed inside the try
   * and surfaces as TransactException 14.
   */
  private HashMap<String, SimpleAccount> getSimpleAccts(Connection connection, Cache cache) throws TransactException {

    HashMap<String, SimpleAccount> simpleAccts = new HashMap();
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
      ps.setInt(qp++, this.tenantNo);
      ps.setInt(qp++, this.companyNo);
      ps.setInt(qp++, this.departmentNo);
      r = ps.executeQuery();

      while (r.next()) {
        SimpleAccount pip = new SimpleAccount();
        ctSimpleAcct.getResult(pip, r, 1);

        // Keyed by account code, so a duplicated code keeps the last row read.
        simpleAccts.put(pip.getSimpleAcctCd(), pip);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }
    return simpleAccts;
  }

  /**
   * Loads all drawers of the tenant and POS code, not just drawerNo, keyed by drawer number.
   */
  private HashMap<Integer, PosDrawer> getDrawers(Connection connection, Cache cache) throws TransactException {

    HashMap<Integer, PosDrawer> drawers = new HashMap();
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
      ps.setInt(qp++, this.tenantNo);
      ps.setString(qp++, this.posCd);
      r = ps.executeQuery();

      while (r.next()) {
        PosDrawer pip = new PosDrawer();
        ctPosDrawers.getResult(pip, r, 1);
        drawers.put(pip.getDrawerNo(), pip);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }
    return drawers;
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

  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }
}
