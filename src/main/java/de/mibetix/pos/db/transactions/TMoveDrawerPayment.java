/*
 * Moves a cash amount from one POS drawer to another by booking an outgoing payment on the source
 * drawer's open session and an incoming payment on the target drawer's session, all on one
 * connection. executeSQL checks the required keys. It then checks that both drawers are open for
 * the value date and that the source session is open, and compares the amount with the source
 * drawer's day cash from getDayCashValue. Only then does it write both rows through addPayment. A
 * target session that has to be started here is closed again after the booking, and any failure
 * outcome is a "-" code in returnValue, which executeCache returns too.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TUpdate;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.mibetix.pos.beans.PaymentStatisticReport;

/**
 * Transaction to move a payment (cash in / cash out) from one drawer to another.
 * 
 * The payment is registered on both drawers.
 * 
 * This Transaction will open a POS session on the target drawer if it has no open session.
 * 
 *
 */
public class TMoveDrawerPayment extends Transaction {

  private Integer tenantNo;
  private String posCd;
  private Integer drawerNo;
  private Integer employeeNo;
  private Integer companyNo;
  private Integer departmentNo;
  private String employeeNm;
  private Integer moveToDrawerNo;
  private Double payment;
  private String paymentRef;
  private String currencyCd;
  /**
   * Stays null on success; otherwise holds one of the "-" codes set in executeSQL, and
   * executeCache hands the same value out.
   */
  private Serializable returnValue = null;
  /**
   * Serves as the day for both open-drawer checks, the day-cash window and the payment timestamp;
   * executeSQL replaces null with the current time, so the field keeps that instant afterwards.
   */
  private Date paymentValueDateTs;

  private static final long serialVersionUID = 1L;

  @Override
  @SuppressWarnings("unchecked")
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // Each of these six keys throws code 14 before any database access; payment, paymentRef,
    // currencyCd and employeeNm are not checked here.
    if (tenantNo == null) {
      throw new TransactException(14, "no tenantNo given");
    }
    if (posCd == null) {
      throw new TransactException(14, "no posCd given");
    }
    if (drawerNo == null) {
      throw new TransactException(14, "no drawerNo given");
    }
    if (moveToDrawerNo == null) {
      throw new TransactException(14, "no moveToDrawerNo given");
    }
    if (departmentNo == null) {
      throw new TransactException(14, "no departmentNo given");
    }
    if (companyNo == null) {
      throw new TransactException(14, "no companyNo given");
    }

    // The drawer map, keyed by drawer number, is used only to look up the account code of each
    // drawer as the contra account of the other drawer's booking.
    TReadDrawers trDrawers = new TReadDrawers();
    trDrawers.setPosCd(posCd);
    trDrawers.setTenantNo(tenantNo);
    // Defaulted before any check so the open checks, the cash limit and both payments all use the
    // same instant.
    if (paymentValueDateTs == null) {
      paymentValueDateTs = new Date();
    }
    HashMap<Integer, PosDrawer> drawers = (HashMap<Integer, PosDrawer>) trDrawers.executeSQL(connection, cache);

    // find out if 'from' drawer is open
    TIsDrawerOpen trIsDrawerOpen = new TIsDrawerOpen();
    trIsDrawerOpen.setPosCd(posCd);
    trIsDrawerOpen.setTenantNo(tenantNo);
    trIsDrawerOpen.setDrawerNo(drawerNo);
    trIsDrawerOpen.setDay(paymentValueDateTs); 
    // A null answer counts as closed.
    Boolean isDrawerOpen = Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(connection, cache), new Boolean(false));

    // get open session
    TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
    tCheck.setPosCd(posCd);
    tCheck.setTenantNo(tenantNo);
    tCheck.setDrawerNo(drawerNo);
    PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);
    // A session that already has an end timestamp is treated the same as no session.
    if (existingPosSession != null && existingPosSession.getSessionEndTs() != null) {
      existingPosSession = null; // only open sessions, just for security
    }

    // only move the money if the drawer and its session are open
    if (existingPosSession != null && isDrawerOpen) {

      // find out if 'to' drawer is open
      TIsDrawerOpen trIsOtherDrawerOpen = new TIsDrawerOpen();
      trIsOtherDrawerOpen.setPosCd(posCd);
      trIsOtherDrawerOpen.setTenantNo(tenantNo);
      trIsOtherDrawerOpen.setDrawerNo(moveToDrawerNo);
      trIsOtherDrawerOpen.setDay(paymentValueDateTs);
      // As for the source drawer, a null answer counts as closed.
      Boolean isOtherDrawerOpen = Utils.coalesce((Boolean) trIsOtherDrawerOpen.executeSQL(connection, cache), new Boolean(false));

      // only move the money if the other drawer is open
      if (isOtherDrawerOpen) {

        // amount of cash available
        double dayCashValue = getDayCashValue(connection, cache, tenantNo, posCd, drawerNo, companyNo, departmentNo, paymentValueDateTs);

        // drawer does not have enough money
        if (Utils.coalesce(new Double(payment), new Double(0)) > dayCashValue) {
          returnValue = "-cashOutToHigh";
          return returnValue;
        }

        PosPayment posPayment = new PosPayment();
        // Direction 2 marks the outgoing booking on the source drawer; the target gets direction 1
        // with the source drawer's account as contra account.
        posPayment.setPaymentDirection(2);
        posPayment.setPayment(payment);
        posPayment.setPaymentRef(paymentRef);
        posPayment.setContraAcctCd(drawers.get(moveToDrawerNo).getAcctCd());
        posPayment.setCurrencyCd(currencyCd);
        // The source payment is written before the target session is looked up, so the later
        // "-unableToOpenPosSession" path is reached after this row already exists.
        addPayment(connection, cache, tenantNo, posCd, drawerNo, existingPosSession, posPayment, employeeNm, paymentValueDateTs);

        // True only when the target session is started by this call, so it is closed again
        // afterwards.
        boolean closeSession = false;

        // get the session of the 'to' drawer and if not found or closed open a new session
        TCheckForOpenPosSession tNewDrawerCheck = new TCheckForOpenPosSession();
        tNewDrawerCheck.setPosCd(posCd);
        tNewDrawerCheck.setTenantNo(tenantNo);
        tNewDrawerCheck.setDrawerNo(moveToDrawerNo);
        PosSession newDrawerPosSession = (PosSession) tNewDrawerCheck.executeSQL(connection, cache);
        if (newDrawerPosSession != null && newDrawerPosSession.getSessionEndTs() != null) {
          newDrawerPosSession = null; // only open sessions, just for security
        }
        if (newDrawerPosSession == null) {
          // there is no open session of the drawer, start one
          TStartNewPosSession tStartNewPosSession = new TStartNewPosSession();
          tStartNewPosSession.setDrawerNo(moveToDrawerNo);
          tStartNewPosSession.setPosCd(posCd);
          tStartNewPosSession.setTenantNo(tenantNo);
          Serializable result = tStartNewPosSession.executeSQL(connection, cache);
          // A null or non-PosSession result leaves the session null and leads to
          // "-unableToOpenPosSession".
          if (result != null && result instanceof PosSession)
            newDrawerPosSession = (PosSession) result;
          closeSession = true;
        }

        if (newDrawerPosSession != null) {
          // within an open session add the payment also to the other drawer
          if (newDrawerPosSession.getSessionEndTs() == null) {
            PosPayment posPaymentOtherDrawer = new PosPayment();
            posPaymentOtherDrawer.setPaymentDirection(1);
            posPaymentOtherDrawer.setPayment(payment);
            posPaymentOtherDrawer.setPaymentRef(paymentRef);
            posPaymentOtherDrawer.setContraAcctCd(drawers.get(drawerNo).getAcctCd());
            posPaymentOtherDrawer.setCurrencyCd(currencyCd);
            addPayment(connection, cache, tenantNo, posCd, moveToDrawerNo, newDrawerPosSession, posPaymentOtherDrawer, employeeNm, paymentValueDateTs);
            
            // close the session again if it was started just for this payment
            try {
              // The clone gives TUpdate both the old and the new row; when closeSession is false
              // the two are equal and the update is still executed.
              PosSession newPosSession = (PosSession) newDrawerPosSession.clone();
              TUpdate tu = new TUpdate();
              if (closeSession) {
                newPosSession.setSessionEndTs(new Date());
              }
              tu.setRow(newPosSession);
              tu.setOldRow(newDrawerPosSession);
              tu.executeSQL(connection, cache);
            } catch (CloneNotSupportedException e) {
              throw new TransactException(14, e);
            }
            
          }
        } else {
          returnValue = "-unableToOpenPosSession";
        }

      } else if (!isOtherDrawerOpen) {
        returnValue = "-DrawerIsClosed";
      }

    } else {
      // When the drawer is closed, "-DrawerIsClosed" overrides "-noPosSession", whether or not a
      // session exists.
      returnValue = "-noPosSession";
      if (!isDrawerOpen) {
        returnValue = "-DrawerIsClosed";
      }
    }

    return returnValue;
  }

  /**
   * Reads the drawer's payment statistics for the whole value day and returns the report's
   * end-of-day cash for that day. The window runs from midnight to one second before the next
   * midnight, for example 00:00:00 to 23:59:59.
   */
  private double getDayCashValue(Connection connection, Cache cache, Integer tenantNo, String posCd, Integer drawerNo, Integer companyNo, Integer departmentNo,
      Date paymentValueTs) throws TransactException {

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
   * Derives the new pos_payment_id as the highest id in the same tenant, POS, drawer and session
   * plus one, for example 4 when ids 1 to 3 exist. It fills the key and timestamp fields and
   * inserts the row through the PosPayment cache table; an SQLException becomes TransactException
   * code 14.
   */
  private void addPayment(Connection connection, Cache cache, Integer tenantNo, String posCd, Integer drawerNo, PosSession posSession, PosPayment posPayment,
      String employeeNm, Date paymentTs) throws TransactException {

    PreparedStatement ps = null;
    ResultSet r = null;
    try {

      /*
       * get new PosPaymentId
       */
      CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
      String sql = new StringBuilder("select max(pos_payment_id) from ").append(ct.getTableName()).append(
          " where tenant_no = ? AND pos_cd = ? AND drawer_no = ? AND pos_session_id = ? ").toString();
      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, posCd);
      ps.setInt(qp++, drawerNo);
      ps.setInt(qp++, posSession.getPosSessionId().intValue());
      r = ps.executeQuery();
      Integer newPosPaymentId = new Integer(1);
      // The aggregate query always returns one row; with no payments yet, max is SQL NULL, getInt
      // gives 0 and the id becomes 1.
      if (r.next()) {
        newPosPaymentId = new Integer(r.getInt(1) + 1);
      }

      // Released before the insert; the finally block closes them again, which JDBC treats as a
      // no-op on closed objects.
      close(r);
      close(ps);

      // set the obligatory fields
      posPayment.setPaymentType(1);
      posPayment.setTenantNo(tenantNo);
      posPayment.setPosCd(posCd);
      posPayment.setDrawerNo(drawerNo);
      Date now = new Date();
      // set it to user setting or the current date
      if (paymentTs != null) {
        posPayment.setPaymentTs(paymentTs);
      } else {
        posPayment.setPaymentTs(now);
      }
      posPayment.setPaymentBookingTs(now);
      posPayment.setPosSessionId(posSession.getPosSessionId());
      posPayment.setPosPaymentId(newPosPaymentId);
      posPayment.setEmployeeNm(employeeNm);

      PosPayment payment = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).insert(connection, posPayment, false);

    } catch (SQLException e) {
      throw new TransactException(14, e);
    } finally {
      close(r);
      close(ps);
    }
  }

  /**
   * Exceptions from closing are swallowed so cleanup cannot replace an exception already thrown.
   */
  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException ex) {
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      } catch (SQLException ex) {
      }
    }
  }

  /**
   * Die Methode muss überladen werden, wenn das Ergebnis auch im Cache gespiegelt werden soll.
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    // Holds only what executeSQL stored, so it is meaningful only after executeSQL has run.
    return returnValue;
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

  public Integer getDrawerNo() {
    return drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public Integer getEmployeeNo() {
    return employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public String getEmployeeNm() {
    return employeeNm;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public Integer getMoveToDrawerNo() {
    return moveToDrawerNo;
  }

  public void setMoveToDrawerNo(Integer moveToDrawerNo) {
    this.moveToDrawerNo = moveToDrawerNo;
  }

  public Double getPayment() {
    return payment;
  }

  public void setPayment(Double payment) {
    this.payment = payment;
  }

  public String getPaymentRef() {
    return paymentRef;
  }

  public void setPaymentRef(String paymentRef) {
    this.paymentRef = paymentRef;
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

  public String getCurrencyCd() {
    return currencyCd;
  }

  public void setCurrencyCd(String currencyCd) {
    this.currencyCd = currencyCd;
  }

  public Date getPaymentValueDateTs() {
    return paymentValueDateTs;
  }

  public void setPaymentValueDateTs(Date paymentValueDateTs) {
    this.paymentValueDateTs = paymentValueDateTs;
  }
}
