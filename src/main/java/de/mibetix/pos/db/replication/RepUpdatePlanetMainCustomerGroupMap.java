/*
 * Refreshes stored PlanetMainCustomerGroupMap rows from the given entries under an update-count
 * check. For each entry with a customer group number, executeSQL reads the row with the same
 * tenant, company, POS code and customer group number. When the row's update count equals the
 * entry's, it copies the entry's main customer-group count, assigns a new update count and sets
 * notify. Entries with stale counts, missing rows or failed reads are skipped without an error.
 * setMainCustomerGroupMapsToUpdate must be called before execution.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;

public class RepUpdatePlanetMainCustomerGroupMap extends ReplicationTransaction {

  private static final long serialVersionUID = 1L;

  boolean enableLogging = false;

  private Vector<PlanetMainCustomerGroupMap> mainCustomerGroupMapsToUpdate;

  private void log(String message) {
    if (this.enableLogging) {
      System.err.println(message);
    }
  }

  private void log(Exception ex) {
    if (this.enableLogging) {
      ex.printStackTrace(System.err);
    }
  }

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

    CacheTable ctPlanetContactMaster = cache.getCacheTable(PlanetMainCustomerGroupMap.class.getName());

    System.err.println("RepUpdatePlanetMainCustomerGroupMap executing for " + this.mainCustomerGroupMapsToUpdate.size() + " contacts");

    try {

      for (PlanetMainCustomerGroupMap keyContact : this.mainCustomerGroupMapsToUpdate) {

        log("keyContact: " + keyContact.getCustomerGroupNo() + " " + keyContact.getTenantNo() + " ");
        // Entries without a customer group number are skipped and only logged.
        if (keyContact.getCustomerGroupNo() != null) {
          PlanetMainCustomerGroupMap cm = new PlanetMainCustomerGroupMap();
          cm.setTenantNo(keyContact.getTenantNo());
          cm.setCompanyNo(keyContact.getCompanyNo());
          cm.setPosCd(keyContact.getPosCd());
          cm.setCustomerGroupNo(keyContact.getCustomerGroupNo());

          PlanetMainCustomerGroupMap contactMaster = null;
          try {
            contactMaster = (PlanetMainCustomerGroupMap) ctPlanetContactMaster.read(connection, cm, new PlanetMainCustomerGroupMap());
          } catch (TransactException ex) {
            // A failed read is logged and treated as a missing row.
            log(ex);
          }
          if (contactMaster != null) {
            log("has PlanetMainCustomerGroupMap");
            // Null counts compare as 0. An entry at 3 matches a row at 3 and is applied, while a
            // row already at 4 marks the entry as stale, and it is skipped.
            if (Utils.coalesce(keyContact.getUpdateCnt(), new Long(0)).longValue() == Utils.coalesce(contactMaster.getUpdateCnt(), new Long(0)).longValue()) {
             
              PlanetMainCustomerGroupMap updateContactMaster = (PlanetMainCustomerGroupMap) contactMaster.clone();
              updateContactMaster.setMainCustomerGroupUpdateCnt(keyContact.getMainCustomerGroupUpdateCnt());
              // The new count is the table-wide maximum plus one, so with a maximum of 9 the row
              // moves to 10, and any entry still holding the old count no longer matches.
              updateContactMaster.setUpdateCnt(getNextUpdateCnt(connection, "SELECT MAX(update_cnt) FROM "
                  + ctPlanetContactMaster.getTableName()));

              ctPlanetContactMaster.update(connection, updateContactMaster, contactMaster);
              log("update PlanetMainCustomerGroupMap");
              super.setNotify(true);
            }
          }
        } else {
          log("PlanetMainCustomerGroupMap not found");
        }

      }
    } catch (Exception ex) {
      // A TransactException is rethrown as is; every other exception, including an SQLException
      // from the count query, is wrapped in a RuntimeException.
      ex.printStackTrace();
      if (ex instanceof TransactException) {
        throw (TransactException) ex;
      }
      throw new RuntimeException(ex);
    }

    return null;
  }

  /**
   * Returns the first column of the query's first row plus one. Without a row, or with a NULL that
   * getLong reads as 0, the result is 1.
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
      SqlUtils.close(r);
      SqlUtils.close(ps);
    }
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    // Both execute methods return null, so callers see only the database changes and the notify
    // flag.
    return null;
  }

  public Vector<PlanetMainCustomerGroupMap> getMainCustomerGroupMapsToUpdate() {
    return mainCustomerGroupMapsToUpdate;
  }

  public void setMainCustomerGroupMapsToUpdate(Vector<PlanetMainCustomerGroupMap> mainCustomerGroupMapsToUpdate) {
    this.mainCustomerGroupMapsToUpdate = mainCustomerGroupMapsToUpdate;
  }

}
