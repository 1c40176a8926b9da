/*
 * Books one payment into the open session of a POS drawer. executeSQL validates the keys and asks
 * TIsDrawerOpen whether the drawer is open on the value date. It asks TCheckForOpenPosSession for
 * a session without an end time and makes sure today's day closure exists. Only when both checks
 * pass does it cap certain payouts at the day's cash balance, number the payment within the
 * session, fill it in, insert it and write an audit entry. Refusals come back as strings starting
 * with "-" rather than exceptions, and executeCache returns the same value.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.tools.AuditLog;

public class TStorePosPayment extends Transaction {

  private Integer tenantNo;

  private String posCd;

  private Integer drawerNo;

  private Session jsSession;

  private Integer companyNo;

  private Integer departmentNo;

  private PosPayment posPayment;

  /**
   * Result of the last executeSQL: one of the "-" status strings, or null after a successful
   * insert on a fresh instance.
   */
  private Serializable returnValue = null;

  /**
   * Value date of the payment; it also selects the day whose drawer state and cash balance are
   * checked.
   */
  private Date paymentValueDateTs;

  private static final long serialVersionUID = 1L;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

    if (this.tenantNo == null) {
      throw new TransactException(14, "no tenantNo given");
    }

    if (this.posCd == null) {
      throw new TransactException(14, "no posCd given");
    }

    if (this.departmentNo == null) {
      throw new TransactException(14, "no departmentNo given");
    }

    if (this.companyNo == null) {
      throw new TransactException(14, "no companyNo given");
    }

    if (this.posPayment == null) {
      throw new TransactException(14, "no posPayment given");
    }

    if (this.drawerNo == null) {
      throw new TransactException(14, "no drawerNo given");
    }

    // Defaulting here makes the drawer check, the cash balance and paymentTs all use the same
    // date.
    if (this.paymentValueDateTs == null) {
      this.paymentValueDateTs = new Date();
    }

    TIsDrawerOpen trIsDrawerOpen = new TIsDrawerOpen();
    trIsDrawerOpen.setPosCd(this.posCd);
    trIsDrawerOpen.setTenantNo(this.tenantNo);
    trIsDrawerOpen.setDrawerNo(this.drawerNo);
    trIsDrawerOpen.setDay(this.paymentValueDateTs);
    // A null answer from TIsDrawerOpen counts as a closed drawer.
    Boolean isDrawerOpen = Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(connection, cache), new Boolean(false));

    TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
    tCheck.setPosCd(this.posCd);
    tCheck.setTenantNo(this.tenantNo);
    tCheck.setDrawerNo(this.drawerNo);
    PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);
    // A session that already has an end time is treated as no session.
    if (existingPosSession != null && existingPosSession.getSessionEndTs() != null) {
      existingPosSession = null;
    }

    // This runs before the session and drawer test, so the day closure is created even when the
    // payment is refused.
    this.addTodaysDayClosureIfRequired(connection, cache, this.tenantNo, this.posCd);

    if (existingPosSession != null && isDrawerOpen) {
      PreparedStatement ps = null;

      // The day's cash balance is only read once the payment can be booked.
      double dayCashValue = getDayCashValue(connection, cache, this.tenantNo, this.posCd, this.drawerNo, this.companyNo, this.departmentNo, this.paymentValueDateTs);

      // Only type 1 payments with direction 2 and neither a sales nor a purchase invoice are
      // capped; a null amount counts as 0. Example: day cash 50.0 and amount 80.0 gives
      // "-cashOutToHigh", while exactly 50.0 passes because the test is strictly greater.
      if ((this.posPayment.getPaymentType() == 1 && this.posPayment.getSalesInvId() == null && this.posPayment.getPurchaseInvId() == null)
          && (this.posPayment.getPaymentDirection() == 2 && Utils.coalesce(this.posPayment.getPayment(), new Double(0.0)) > dayCashValue)) {
        this.returnValue = "-cashOutToHigh";
        return this.returnValue;
      }

      ResultSet r = null;
      try {
        CacheTable ct = cache.getCacheTable(PosPayment.class.getName());

        // Payment ids are numbered per tenant, POS, drawer and session; MAX over no rows gives SQL
        // NULL, which getInt reads as 0, so a session's first payment gets id 1.
        String sql = "select max(pos_payment_id) from " + ct.getTableName()
            + " where tenant_no = ? AND pos_cd = ? AND drawer_no = ? AND pos_session_id = ? ";

        ps = connection.prepareStatement(sql);
        int qp = 1;
        ps.setInt(qp++, this.tenantNo);
        ps.setString(qp++, this.posCd);
        ps.setInt(qp++, this.drawerNo);
        ps.setInt(qp++, existingPosSession.getPosSessionId());
        r = ps.executeQuery();
        Integer newPosPaymentId = new Integer(1);
        if (r.next()) {
          newPosPaymentId = new Integer(r.getInt(1) + 1);
        }

        this.posPayment.setTenantNo(this.tenantNo);
        this.posPayment.setPosCd(this.posCd);
        this.posPayment.setDrawerNo(this.drawerNo);
        Date now = new Date();
        // paymentTs carries the value date, while paymentBookingTs below records the moment of
        // booking.
        if (this.paymentValueDateTs != null) {
          this.posPayment.setPaymentTs(this.paymentValueDateTs);
        }
        else {
          this.posPayment.setPaymentTs(now);
        }
        this.posPayment.setPaymentBookingTs(now);
        this.posPayment.setPosSessionId(existingPosSession.getPosSessionId());
        this.posPayment.setPosPaymentId(newPosPaymentId);
        // jsSession must be set here, since its employee name is copied onto the payment.
        this.posPayment.setEmployeeNm(this.jsSession.getEmployeeNm());
        PosPayment newsipay = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).insert(connection, this.posPayment, false);

        // The audit key is the session id and payment id of the inserted row joined by a dot, e.g.
        // "12.3" for payment 3 of session 12.
        AuditLog.writeAuditLog(this.jsSession, cache, connection, newsipay.getTenantNo(), newsipay.getPosCd(), 0, 0, ct.getTableName(), newsipay.getPosSessionId() + "."
            + newsipay.getPosPaymentId(), "add", "");

      }
      catch (SQLException e) {
        // SQL errors from the id query and insert become TransactException code 14.
        throw new TransactException(14, e);
      }
      finally {
        close(r);
        close(ps);
      }
    }
    else {
      // The drawer is tested after the session, so a closed drawer is reported as
      // "-DrawerIsClosed" even when there is also no session.
      this.returnValue = "-noPosSession";
      if (!isDrawerOpen) {
        this.returnValue = "-DrawerIsClosed";
      }
    }

    return this.returnValue;
  }

  /**
   * The window runs from the day start given by DateUtils.stripTime to one day later minus 1000
   * ms, so it ends one second before the next day begins. The drawer statistics for that window
   * then give the day's ending cash.
   */
  private double getDayCashValue(Connection connection, Cache cache, Integer tenantNo, String posCd, Integer drawerNo, Integer companyNo, Integer departmentNo, Date paymentValueTs)
      throws TransactException {

    // Daten Kassenabschluss-Tag laden
    TReadDrawerPosPaymentStatistics trSessionData = new TReadDrawerPosPaymentStatistics();

    trSessionData.setPosCd(posCd);
    trSessionData.setDrawerNo(drawerNo);
    trSessionData.setCompanyNo(companyNo);
    trSessionData.setDepartmentNo(departmentNo);
    trSessionData.setTenantNo(tenantNo);
    Date fromTs = paymentValueTs;
    if (fromTs == null) {
      fromTs = new Date();
    }
    fromTs = DateUtils.stripTime(fromTs);
    Date toTs = DateUtils.addDays(fromTs, 1);
    toTs = DateUtils.addMillis(toTs, -1000L);
    trSessionData.setFromDate(fromTs);
    trSessionData.setToDate(toTs);
    PaymentStatisticReport psr = (PaymentStatisticReport) trSessionData.executeSQL(connection, cache);

    return psr.getDayCashEnd(fromTs);
  }

  /**
   * Close errors are swallowed so cleanup in finally cannot hide the exception already in flight.
   */
  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      }
      catch (SQLException e) {
        // eat
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      }
      catch (SQLException e) {
        // eat
      }
    }
  }

  /**
   * Delegates to TCreateTodaysDayClosure with the same connection and cache as the payment
   * booking.
   */
  public void addTodaysDayClosureIfRequired(Connection connection, Cache cache, Integer tenantNo, String posCd) throws TransactException {
    TCreateTodaysDayClosure createTodaysDayClosure = new TCreateTodaysDayClosure(connection, cache, tenantNo, posCd);
    createTodaysDayClosure.createPosDayClosureIfRequired();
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

  public Session getJsSession() {
    return this.jsSession;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public PosPayment getPosPayment() {
    return this.posPayment;
  }

  public void setPosPayment(PosPayment posPayment) {
    this.posPayment = posPayment;
  }

  /**
   * Returns the status stored by executeSQL, so the cache phase yields the same "-" code or null.
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return this.returnValue;
  }

  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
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

  public Date getPaymentValueDateTs() {
    return this.paymentValueDateTs;
  }

  public void setPaymentValueDateTs(Date paymentValueDateTs) {
    this.paymentValueDateTs = paymentValueDateTs;
  }

}
