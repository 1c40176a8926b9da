/*
 * Stores a set of cash-count snapshots for one POS drawer at one timestamp, but only while a
 * session is open for that drawer. executeSQL first checks the keys and looks up the open session.
 * It then rejects a timestamp that already has a protocol. Otherwise it stamps each snapshot with
 * the employee, timestamp and drawer keys, gives it the next free id and inserts it through the
 * cache table. The summed cash amount goes into one audit entry against the session id, and the
 * result is always null.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosCashSnapshot;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.db.PosDayClosureWorker;
import de.mibetix.pos.db.beans.PosContext;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.tools.AuditLog;

public class TStorePosCashProtocol extends Transaction {

  private Integer tenantNo;

  private String posCd;

  private Session jsSession;

  private Date snapShotTs;

  private Integer drawerNo;

  private PosContext posContext;

  /**
   * Snapshots to store; each element is changed in place with keys and an id before it is
   * inserted.
   */
  private Vector<PosCashSnapshot> cashProtocolList;

  private static final long serialVersionUID = 1L;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

    if (this.tenantNo == null) {
      throw new TransactException(14, "no tenantNo given");
    }

    if (this.posCd == null) {
      throw new TransactException(14, "no posCd given");
    }

    // The context is created when missing and always overwritten with this tenant and POS, so
    // PosDayClosureWorker checks the same register.
    if (this.posContext == null) {
      this.posContext = new PosContext();
    }
    this.posContext.setTenantNo(this.tenantNo);
    this.posContext.setPosCd(this.posCd);

    // Every snapshot of one call gets this one timestamp, which groups them and scopes their id
    // sequence.
    if (this.snapShotTs == null) {
      this.snapShotTs = new Date();
    }

    PreparedStatement ps = null;
    ResultSet r = null;

    try {
      TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
      tCheck.setPosCd(this.posCd);
      tCheck.setTenantNo(this.tenantNo);
      tCheck.setDrawerNo(this.drawerNo);
      PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);

      PosDayClosureWorker posDayClosureWorker = new PosDayClosureWorker(this.posContext);
      // The duplicate check runs before any insert, so a rejected call writes nothing; its
      // exception is caught below and rewrapped.
      if (posDayClosureWorker.existsPosCashProtocolForTimestamp(connection, this.drawerNo, this.snapShotTs)) { throw new TransactException(14,
          "Es existiert schon ein Datensatz zu dem Zeitstempel"); }

      // With no open session or no list, nothing is stored and null is returned without an error.
      if (existingPosSession != null && this.cashProtocolList != null) {
        Double cashProtocolAmount = 0.0;
        for (PosCashSnapshot pscp : this.cashProtocolList) {

          // jsSession must be set whenever the list is non-empty, because its employee fields are
          // read here.
          pscp.setEmployeeNo(this.jsSession.getEmployeeId());
          pscp.setEmployeeNm(this.jsSession.getEmployeeNm());
          pscp.setSnapshotTs(this.snapShotTs);
          pscp.setTenantNo(this.tenantNo);
          pscp.setDrawerNo(this.drawerNo);
          pscp.setPosCd(this.posCd);
          // Each id is read after the previous insert, so a new timestamp yields ids 1, 2, 3 for
          // three snapshots.
          pscp.setPosCashSnapshotId(getNextPosCashProtocolId(connection, this.snapShotTs));

          PosCashSnapshot newsipay = (PosCashSnapshot) cache.getCacheTable(PosCashSnapshot.class.getName()).insert(connection, pscp, false);
          // Running total, used only for the text of the audit entry.
          cashProtocolAmount = DoubleUtils.add(cashProtocolAmount, pscp.getCashAmount(), 100L);
        }

        AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "pos_session_cash_protocols", existingPosSession.getPosSessionId() + "", "changed", "Amount: "
            + cashProtocolAmount);

      }
      else {
        return null;
      }

    }
    catch (Exception e) {
      // Every failure, including the duplicate-timestamp check, leaves as TransactException code
      // 14 with the original as cause.
      throw new TransactException(14, "", e);
    }
    finally {
      close(r);
      close(ps);
    }

    return null;
  }

  /**
   * Ids are unique only within one tenant, POS, snapshot timestamp and drawer.
   */
  private Integer getNextPosCashProtocolId(Connection connection, Date snapshotTs) throws SQLException {
    return this.getNextId(connection,
        "select max(pos_cash_snapshot_id) from pos_cash_snapshots where tenant_no=? and pos_cd=? AND snapshot_ts = ? AND drawer_no = ?", snapshotTs);
  }

  /**
   * MAX over no rows returns one row holding SQL NULL, for which getInt gives 0, so the first id
   * is 1; an existing maximum of 3 gives 4. drawerNo and snapshotTs must be non-null here, since
   * both are unboxed or dereferenced.
   */
  private Integer getNextId(Connection connection, String sql, Date snapshotTs) throws SQLException {
    PreparedStatement ps = null;
    ResultSet r = null;
    try {
      ps = connection.prepareStatement(sql);
      ps.setInt(1, this.tenantNo);
      ps.setString(2, this.posCd);
      ps.setTimestamp(3, new Timestamp(snapshotTs.getTime()));
      ps.setInt(4, this.drawerNo);
      r = ps.executeQuery();
      Integer nextId = new Integer(1);
      if (r.next()) {
        nextId = new Integer(r.getInt(1) + 1);
      }
      return nextId;
    }
    finally {
      close(r);
      close(ps);
    }
  }

  /**
   * Close errors are swallowed so cleanup in a finally block cannot replace the exception already
   * being thrown.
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

  public Session getJsSession() {
    return this.jsSession;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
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

  /**
   * The cache phase does nothing here.
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public Vector<PosCashSnapshot> getCashProtocolList() {
    return this.cashProtocolList;
  }

  public void setCashProtocolList(Vector<PosCashSnapshot> cashProtocolList) {
    this.cashProtocolList = cashProtocolList;
  }

  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public Date getSnapShotTs() {
    return this.snapShotTs;
  }

  public void setSnapShotTs(Date snapShotTs) {
    this.snapShotTs = snapShotTs;
  }

  public PosContext getPosContext() {
    return this.posContext;
  }

  public void setPosContext(PosContext posContext) {
    this.posContext = posContext;
  }

}
