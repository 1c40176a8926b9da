/*
 * Copies one update counter from each given PlanetContactMaster onto the stored row with the same
 * tenant, POS code and master code. updateType picks the counter: UPDATE_CONTACT_MAIN_UPDATE_CNT
 * copies the main contact count, and UPDATE_CUSTOMER_ROLE_MAIN_UPDATE_CNT copies the main
 * customer-role count. A row is changed only when its contact number, or the key's number if the
 * row has none, matches the key's number, and each change sets notify. setUpdateType and
 * setContactMastersToUpdate must be called before execution; executeSQL and executeCache both
 * return null.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.PlanetContactMaster;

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

public class RepUpdatePlanetContactMaster extends ReplicationTransaction {

  private static final long serialVersionUID = 1L;

  boolean enableLogging = false;

  private Vector<PlanetContactMaster> contactMastersToUpdate;

  private Integer updateType;

  public static final int UPDATE_CONTACT_MAIN_UPDATE_CNT = 1;

  public static final int UPDATE_CUSTOMER_ROLE_MAIN_UPDATE_CNT = 2;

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

    // Checked before any reading, so a null type fails with code 14 and changes nothing.
    if (this.updateType == null) {
      throw new TransactException(14, "updateType is null");
    }

    CacheTable ctPlanetContactMaster = cache.getCacheTable(PlanetContactMaster.class.getName());

    // Printed whether or not logging is enabled.
    System.err.println("RepUpdatePlanetContactMaster executing for " + this.contactMastersToUpdate.size() + " contacts");

    try {

      for (PlanetContactMaster keyContact : this.contactMastersToUpdate) {

        log("keyContact: " + keyContact.getMasterCd() + " " + keyContact.getTenantNo() + " " + keyContact.getContactNo() + " "
            + keyContact.getPosCd());
        // Entries without a contact number are skipped and only logged.
        if (keyContact.getContactNo() != null) {
          PlanetContactMaster cm = new PlanetContactMaster();
          cm.setTenantNo(keyContact.getTenantNo());
          cm.setPosCd(keyContact.getPosCd());
          // The contact number is not part of the lookup key; it is checked after the read.
          cm.setMasterCd(keyContact.getMasterCd());

          PlanetContactMaster contactMaster = null;
          try {
            contactMaster = (PlanetContactMaster) ctPlanetContactMaster.read(connection, cm, new PlanetContactMaster());
          } catch (TransactException ex) {
            // A failed read is logged and the entry is skipped.
            log(ex);
          }
          if (contactMaster != null) {
            log("has contactMaster");
            PlanetContactMaster updateContactMaster = (PlanetContactMaster) contactMaster.clone();
            // A row without a contact number takes the key's number, so the check below passes and
            // the row is written with that number.
            if (updateContactMaster.getContactNo() == null) {
              updateContactMaster.setContactNo(keyContact.getContactNo());
            }
            // A row holding another contact is left alone: row contact 12 against key 15 skips the
            // entry.
            if (updateContactMaster.getContactNo().intValue() == keyContact.getContactNo().intValue()) {
              // updateType is unboxed for these comparisons. With a value other than the two
              // constants the copy stays as read, but update and notify still run.
              if (this.updateType == UPDATE_CONTACT_MAIN_UPDATE_CNT) {
                updateContactMaster.setMainContactUpdateCnt(keyContact.getMainContactUpdateCnt());
              }
              if (this.updateType == UPDATE_CUSTOMER_ROLE_MAIN_UPDATE_CNT) {
                updateContactMaster.setMainCustomerRoleUpdateCnt(keyContact.getMainCustomerRoleUpdateCnt());
              }
              // The row's update count is not changed here, unlike in the other update steps.
              ctPlanetContactMaster.update(connection, updateContactMaster, contactMaster);
              log("update PlanetContactMaster");
              super.setNotify(true);
            }
          }
        } else {
          log("ContactMaster not found");
        }

      }
    } catch (Exception ex) {
      // TransactException and RuntimeException are rethrown unchanged; checked exceptions are
      // wrapped in a RuntimeException.
      ex.printStackTrace();
      if (ex instanceof TransactException) {
        throw (TransactException) ex;
      }
      if (ex instanceof RuntimeException) {
        throw (RuntimeException) ex;
      }
      throw new RuntimeException(ex);
    }

    return null;
  }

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
    // All effects happen in executeSQL; nothing is kept for the cache step.
    return null;
  }

  public Integer getUpdateType() {
    return updateType;
  }

  public void setUpdateType(Integer updateType) {
    this.updateType = updateType;
  }

  public Vector<PlanetContactMaster> getContactMastersToUpdate() {
    return contactMastersToUpdate;
  }

  public void setContactMastersToUpdate(Vector<PlanetContactMaster> contactMastersToUpdate) {
    this.contactMastersToUpdate = contactMastersToUpdate;
  }

}
