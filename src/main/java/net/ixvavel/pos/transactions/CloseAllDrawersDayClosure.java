/*
 * Closes the day for every selectable drawer at the point of sale named by the responder's
 * properties. doExecute loads the drawers and builds one closure record per drawer for the closure
 * day, with time stripped. For each drawer it asks a payment-statistics agent for the day's cash
 * end; if no drawer failed that check, it inserts or updates one closure row per drawer. It then
 * asks for an XML backup when the responder supports it. closureDay must be set through its setter
 * before executeSql runs.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DrawerDayClosure;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.db.transactions.TGetEmployeePermissions;
import de.mibetix.pos.db.transactions.TReadDrawerPosPaymentStatistics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IBackupScheduler;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.pos.beans.GJSDrawerDayClosure;
import net.mibetix.pos.beans.JSDrawerDayClosure;
import net.mibetix.pos.beans.PaymentStatisticReport;

public class CloseAllDrawersDayClosure extends AbstractJsonSqlTransaction {

  private static final long serialVersionUID = 1L;

  private GJSDrawerDayClosure jsDrawerDayClosure;
  /**
   * Set from outside; doExecute strips it to midnight and reuses that value both for the cash
   * check and for the stored rows.
   */
  private Date closureDay;
  private Integer /* Integer(32) */status;

  private String sessionHash;

  @Override
  public boolean requiresSession() {
    return true;
  }

  @Override
  public String getSessionHash() {
    return sessionHash;
  }

  @Override
  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  public GJSDrawerDayClosure getJsDrawerDayClosure() {
    return jsDrawerDayClosure;
  }

  public void setJsDrawerDayClosure(final GJSDrawerDayClosure jsDrawerDayClosure) {
    this.jsDrawerDayClosure = jsDrawerDayClosure;
  }

  @Override
  public void executeSql(final Session session, final IResponder response, final Connection c) throws Exception {
    // All work happens in doExecute, so a thrown exception means no response is sent from here.
    JSStoreResult result = doExecute(session, response, c);
    response.respond(result);
  }

  public JSStoreResult doExecute(final Session session, final IResponder response, final Connection c) throws Exception {

    response.getProperty("is-planet", Boolean.valueOf(false)).booleanValue();

    // Status is assigned 2 before the checks, so the missing-value check below can only be
    // triggered by closureDay, and the drawer loop runs.
    status = 2;

    Integer tenantNo = response.getIntProperty("tenant-no", 1);
    Integer companyNo = response.getIntProperty("company-no", 1);
    Integer departmentNo = response.getIntProperty("department-no", 1);
    String posCd = response.getProperty("pos-cd");
    session.getEmployeeId();
    JSStoreResult result = new JSStoreResult();

    PreparedStatement ps = null;
    ResultSet r = null;

    // Starts as okay; any failed check turns it off, which skips the whole store step. Later
    // failures overwrite the message of earlier ones.
    result.setOkayable(new Boolean(true));

    if (status == null || closureDay == null) {
      result.setOkayable(new Boolean(false));
      result.setMessageCd("-status or closureDay missing");
    }

    // Filled only with drawers that pass the unselectable filter; stays empty when the point of
    // sale has no drawers, in which case nothing is stored but the result is still marked stored.
    Vector<DrawerDayClosure> drawerDayClosures = new Vector<DrawerDayClosure>();

    if (status != null && status.intValue() == 2) {
      /*
       * Prepare a drawer day closure for each selectable drawer at the pos
       */
      closureDay = DateUtils.stripTime(closureDay);
      // get list of drawers at pos
      Hashtable<String, PosDrawer> posDrawers = getDrawers(c, response.getCache(), tenantNo, posCd);

      // loop through drawers and skip unselectable ones
      for (String drawerKey : posDrawers.keySet()) {
        PosDrawer posDrawer = posDrawers.get(drawerKey);

        // A null unselectable flag counts as selectable. This repeats the filter already applied
        // in the drawer query.
        if (!Utils.coalesce(posDrawer.getUnselectable(), new Boolean(false))) {
          DrawerDayClosure drawerDayClosure = new DrawerDayClosure();

          drawerDayClosure.setDrawerNo(posDrawer.getDrawerNo());
          drawerDayClosure.setClosureDay(closureDay);
          drawerDayClosure.setPosCd(posCd);
          drawerDayClosure.setTenantNo(tenantNo);
          drawerDayClosure.setStatus(status);
          // a negative cash end at the end of the day blocks the closure
          double cashEnd = getDayCashValue(response, tenantNo, posCd, posDrawer.getDrawerNo(), companyNo, departmentNo, closureDay);
          if (cashEnd < 0) {
            result.setOkayable(new Boolean(false));
            result.setMessageCd("-cashValueToLow");
          }
          // The record is collected even when blocked; it is simply never written, because
          // okayable is now false.
          drawerDayClosures.add(drawerDayClosure);
        }
      }
    }

    Vector<JSDrawerDayClosure> storedDrawerDayClosures = new Vector<JSDrawerDayClosure>();

    if (result.getOkayable()) {



      try {
        // The statement is prepared once and re-executed for each drawer with new key values.
        CacheTable ct = response.getCache().getCacheTable(DrawerDayClosure.class.getName());
        String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
        String where = "";
        where += "  where  tenant_no = ? ";
        where += "  AND  pos_cd = ? ";
        where += "  AND  drawer_no = ? ";
        where += "  AND  closure_day = ? ";

        // The where clause lists tenant, pos, drawer and closure day, so the key binding relies on
        // filling the placeholders in that order from index 1.
        ps = c.prepareStatement(sql + where);

        int qp;

        for (DrawerDayClosure drawerDayClosure : drawerDayClosures) {

          // Works on a clone so that setting the update count does not change the record kept in
          // the list.
          DrawerDayClosure requestObj = (DrawerDayClosure) drawerDayClosure.clone();
          qp = 1;

          ct.setPrimaryKey(ps, qp, requestObj);
          r = ps.executeQuery();
          DrawerDayClosure oldObj = null;

          if (r.next()) {
            oldObj = new DrawerDayClosure();
            ct.getResult(oldObj, r, 1);
          }
          // The update count is one past the highest in the whole table, not per drawer. For
          // example, a maximum of 41 gives 42, and an empty table gives 1.
          requestObj.setUpdateCnt(getNextUpdateCnt(c, "SELECT MAX(update_cnt) FROM " + ct.getTableName()));
          DrawerDayClosure newObj;

          // An existing row for the same key is updated from the old values; otherwise a new row
          // is inserted.
          if (oldObj != null) { // this is an update
            newObj = (DrawerDayClosure) ct.update(c, requestObj, oldObj);
          } else { // this is a new one
            newObj = (DrawerDayClosure) ct.insert(c, requestObj, true);
          }

          JSDrawerDayClosure jsDrawerDayClosure = new JSDrawerDayClosure();

          // The stored object returned by update or insert, not the request, is what goes back to
          // the caller.
          jsDrawerDayClosure.setDrawerDayClosureValues(newObj);
          storedDrawerDayClosures.add(jsDrawerDayClosure);
        }
        close(ps);
        close(r);




        result.setData(storedDrawerDayClosures);
        result.setStored(new Boolean(true));
      } catch (SQLException ex) {
        ex.printStackTrace();
        throw ex;
      } finally {
        close(r);
        close(ps);
      }

      // Defaults to the negative code; it only turns positive when scheduling the backup succeeds.
      // It replaces any earlier message.
      result.setMessageCd("-DrawerDayClosureNotBackupScheduled");
      if (response instanceof IBackupScheduler) {
        IBackupScheduler backupScheduler = (IBackupScheduler) response;

        try {
          backupScheduler.scheduleXMLBackup();
          result.setMessageCd("+DrawerDayClosureBackupScheduled");
        } catch (TransactException ex) {
          result.setMessageCd("-DrawerDayClosureNotBackupScheduled");
        }
      }
    }
    return result;
  }

  /**
   * Builds a payment-statistics request for one drawer covering the whole closure day, and returns
   * that day's cash end from the report. A null day means today.
   */
  private double getDayCashValue(final IResponder response, final Integer tenantNo, final String posCd, final Integer drawerNo, final Integer companyNo, final Integer departmentNo, final Date paymentValueTs) throws TransactException {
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
    // The range ends one second before the next midnight. For example, a day starting at 00:00:00
    // gives an end of 23:59:59.
    Date toTs = DateUtils.addDays(fromTs, 1);
    toTs = DateUtils.addMillis(toTs, -1000L);
    trSessionData.setFromDate(fromTs);
    trSessionData.setToDate(toTs);

    PaymentStatisticReport psr = (PaymentStatisticReport) response.executeAgent(trSessionData);

    return psr.getDayCashEnd(fromTs);
  }

  /**
   * Returns MAX + 1 from the given query. A null MAX is read as 0, so an empty table also gives 1.
   */
  private Long getNextUpdateCnt(Connection connection, String sql) throws SQLException {
    PreparedStatement ps = null;
    ResultSet r = null;

    try {
      ps = connection.prepareStatement(sql);
      r = ps.executeQuery();
      Long nextId = new Long(1);

      if (r.next()) {
        nextId = new Long(r.getLong(1) + 1);
      }
      return nextId;
    } finally {
      close(r);
      close(ps);
    }
  }

  /**
   * Null or empty maps mean no permission. Otherwise only the presence of the key counts, and its
   * Integer value is ignored.
   */
  private Boolean hasPermission(LinkedHashMap<String, Integer> availablePermissions, String permissionKey) {
    if (availablePermissions == null || availablePermissions.size() <= 0) {
      return new Boolean(false);
    }

    if (availablePermissions.containsKey(permissionKey)) {
      return new Boolean(true);
    }
    return new Boolean(false);
  }

  private LinkedHashMap<String, Integer> loadEmployeeRights(Connection connection, Cache cache, Integer tenantNo, Integer companyNo, String posCd, Integer employeeNo) throws TransactException {
    TGetEmployeePermissions permissions = new TGetEmployeePermissions();

    permissions.setEmployeeNo(employeeNo);
    permissions.setCompanyNo(companyNo);
    permissions.setPosCd(posCd);
    permissions.setTenantNo(tenantNo);

    permissions.executeSQL(connection, cache);

    // The map returned by the permission transaction holds permission keys, as read by
    // hasPermission.
    LinkedHashMap<String, Integer> availablePermissions = (LinkedHashMap<String, Integer>) permissions.executeSQL(connection, cache);

    return availablePermissions;
  }

  /**
   * A null drawer number is never shown. isPlanet grants every drawer. Otherwise the drawer must
   * match, by number, an entry in the permitted list, and an employee number must be present.
   */
  private boolean showDrawer(Vector<PosDrawer> drawersWithPermission, Integer drawerNo, Boolean isPlanet, Integer employeeNo) {
    if (drawerNo == null) {
      return false;
    }
    if (isPlanet) {
      return true;
    }

    if (employeeNo != null && drawersWithPermission != null) {
      Iterator<PosDrawer> iterator = drawersWithPermission.iterator();
      while (iterator.hasNext()) {
        PosDrawer posDrawer = iterator.next();
        if (posDrawer.getDrawerNo().intValue() == drawerNo.intValue()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Loads all closures of one point of sale for a day, with time stripped from the day, keyed
   * "tenant;pos;drawer", such as "1;P1;3". A later row with the same key replaces an earlier one.
   */
  private Hashtable<String, DrawerDayClosure> getDrawerDayClosuresByDay(Connection connection, Cache cache, Integer tenantNo, String posCd, Date day) throws TransactException {
    Hashtable<String, DrawerDayClosure> posDrawerDayClosures = new Hashtable<String, DrawerDayClosure>();
    PreparedStatement ps = null;
    ResultSet r = null;
    DrawerDayClosure pD = null;

    try {
      CacheTable ctPosDrawerDayClosures = cache.getCacheTable(DrawerDayClosure.class.getName());
      String sql = " select " + ctPosDrawerDayClosures.getColumnList("t");
      sql += " from " + ctPosDrawerDayClosures.getTableName() + " t";
      sql += " where tenant_no = ? ";
      sql += " and pos_cd = ? ";
      sql += " and closure_day = ? ";

      ps = connection.prepareStatement(sql);
      int qp = 1;

      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, posCd);
      ps.setTimestamp(qp++, new Timestamp(DateUtils.stripTime(day).getTime()));

      r = ps.executeQuery();

      String key = "";

      while (r.next()) {
        pD = new DrawerDayClosure();
        ctPosDrawerDayClosures.getResult(pD, r, 1);
        key = pD.getTenantNo() + ";" + pD.getPosCd() + ";" + pD.getDrawerNo();
        posDrawerDayClosures.put(key, pD);
      }

      return posDrawerDayClosures;
    } catch (Exception e) {
      throw new TransactException(14, "error in getDrawers", e);
    } finally {
      close(r);
      close(ps);
    }
  }

  /**
   * Reads the drawers of one point of sale into a map keyed "tenant;pos;drawer", the same format
   * as the closure lookup, so both maps can be matched by key.
   */
  private Hashtable<String, PosDrawer> getDrawers(Connection connection, Cache cache, Integer tenantNo, String posCd) throws TransactException {
    Hashtable<String, PosDrawer> posDrawers = new Hashtable<String, PosDrawer>();
    PreparedStatement ps = null;
    ResultSet r = null;
    PosDrawer pD = null;

    try {
      CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());
      String sql = " select " + ctPosDrawers.getColumnList("t");
      sql += " from " + ctPosDrawers.getTableName() + " t";
      sql += " where tenant_no = ? ";
      sql += " and pos_cd = ? ";
      // A null unselectable column counts as 0, so such drawers are included.
      sql += " and coalesce(unselectable,0) = 0 ";

      ps = connection.prepareStatement(sql);
      int qp = 1;

      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, posCd);

      r = ps.executeQuery();

      String key = "";

      while (r.next()) {
        pD = new PosDrawer();
        ctPosDrawers.getResult(pD, r, 1);
        key = pD.getTenantNo() + ";" + pD.getPosCd() + ";" + pD.getDrawerNo();
        posDrawers.put(key, pD);
      }

      return posDrawers;
    } catch (Exception e) {
      throw new TransactException(14, "error in getDrawers", e);
    } finally {
      close(r);
      close(ps);
    }
  }

  // attribute access methods
  public Date getClosureDay() {
    return closureDay;
  }

  public void setClosureDay(Date closureDay) {
    this.closureDay = closureDay;
  }

  public Integer /* Integer(32) */getStatus() {
    return status;
  }

  public void setStatus(Integer /* Integer(32) */status) {
    this.status = status;
  }

}
