/*
 * Applies the customer-role records in customerRoles to the local CustomerRole table, guarded by
 * update counts. For each record with a positive contact number, executeSQL reads the
 * ContactMaster row and goes on only when the record's planet contact-master count equals that
 * row's count. It then updates the matching CustomerRole row if that row's count also matches, and
 * otherwise inserts a new row. Every updated or inserted record is mapped to a PlanetContactMaster
 * and collected in updateCustomerRoles, which executeSQL returns and executeCache returns again
 * afterwards. setCustomerRoles and setCompanyNo must be called before execution.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.db.replication.bean.RepCustomerRole;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;

public class RepStoreSatelliteCustomerRoleChanges extends Transaction {

  private static final long serialVersionUID = 1L;

  /**
   * When false, as by default, both log helpers print nothing.
   */
  boolean enableLogging = false;

  private Vector<RepCustomerRole> customerRoles;

  /**
   * Company number given to inserted rows only; updates keep the row's own company.
   */
  private Integer companyNo;
  
  /**
   * Rebuilt at the start of every executeSQL call and null until then, so executeCache returns
   * null if it runs first.
   */
  private Vector<PlanetContactMaster> updateCustomerRoles;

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

    this.updateCustomerRoles = new Vector<PlanetContactMaster>();

    CacheTable ctContactMaster = cache.getCacheTable(ContactMaster.class.getName());
    CacheTable ctCustomerRole = cache.getCacheTable(CustomerRole.class.getName());

    try {

      for (RepCustomerRole keyContact : this.customerRoles) {

        log("keyContact: " + keyContact.getMasterCd() + " " + keyContact.getTenantNo() + " " + keyContact.getContactNo() + " "
            + keyContact.getCompanyNo() + " ");
        // Records with a null, zero or negative contact number are skipped with no log entry and
        // no result entry.
        if (keyContact.getContactNo() != null && keyContact.getContactNo() > 0) {
          ContactMaster cm = new ContactMaster();
          cm.setTenantNo(keyContact.getTenantNo());
          cm.setContactNo(keyContact.getContactNo());
          cm.setMasterCd(keyContact.getMasterCd());

          ContactMaster contactMaster = null;
          try {
            // A failed read is logged and handled like a missing row, so the record is skipped.
            contactMaster = (ContactMaster) ctContactMaster.read(connection, cm, new ContactMaster());
          } catch (TransactException ex) {
            log(ex);
          }
          if (contactMaster != null) {
            log("has customer master");
            log(Utils.coalesce(keyContact.getPlanetContactMasterUpdateCnt(), Long.valueOf(0)) + " "
                + Utils.coalesce(contactMaster.getUpdateCnt(), Long.valueOf(0)));
            // Null counts compare as 0: key 5 against row 5 proceeds, but key 5 against a null row
            // count compares 5 with 0, and the whole record is skipped with no update, insert or
            // result entry.
            if (Utils.coalesce(keyContact.getPlanetContactMasterUpdateCnt(), Long.valueOf(0)).longValue() == Utils.coalesce(
                contactMaster.getUpdateCnt(), Long.valueOf(0)).longValue()) {
              log("contact_master update cnt is equal");
              CustomerRole contact = null;
              try {
                CustomerRole c = new CustomerRole();
                c.setTenantNo(keyContact.getTenantNo());
                c.setCompanyNo(keyContact.getCompanyNo());
                c.setContactNo(keyContact.getContactNo());
                // The customer number in the lookup key is the contact number itself.
                c.setCustomerNo(keyContact.getContactNo());
                contact = (CustomerRole) ctCustomerRole.read(connection, c, new CustomerRole());
              } catch (TransactException ex) {
                log(ex);
              }
              // A missing role row and a differing count both lead to the insert branch below.
              if (contact != null
                  && Utils.coalesce(keyContact.getPlanetCustomerRoleUpdateCnt(), Long.valueOf(0)).longValue() == Utils.coalesce(
                      contact.getUpdateCnt(), Long.valueOf(0)).longValue()) {
                log("satellite customer role is sames as planet customer role");
                CustomerRole updateContact = (CustomerRole) contact.clone();
                updateContact.setBirthday(keyContact.getBirthday());
                updateContact.setComment(keyContact.getComment());
                updateContact.setCustomerGroupNo(keyContact.getCustomerGroupNo());
                updateContact.setGroupRole(keyContact.getGroupRole());
                updateContact.setImported(keyContact.getImported());
                updateContact.setNotes(keyContact.getNotes());
                updateContact.setUnselectable(keyContact.getUnselectable());
                // The new count is the table-wide maximum plus one, not the row's own count plus
                // one: with a maximum of 41 the row gets 42.
                updateContact.setUpdateCnt(getNextUpdateCnt(connection, "SELECT MAX(update_cnt) FROM "
                    + ctCustomerRole.getTableName()));
                ctCustomerRole.update(connection, updateContact, contact);
                log("update customer");
                // The result entry carries the planet counts from the record, not the new local
                // count.
                this.updateCustomerRoles.add(mapToPlanetContactMaster(keyContact));
                // Notify is set only on this update path; inserts leave it unchanged.
                super.setNotify(true);
              } else {
                //create customer
                CustomerRole insertContact = new CustomerRole();
                insertContact.setTenantNo(keyContact.getTenantNo());
                insertContact.setContactNo(keyContact.getContactNo());
                // The company comes from this transaction, not from the record.
                insertContact.setCompanyNo(this.companyNo);
                insertContact.setCustomerNo(keyContact.getContactNo());
                insertContact.setBirthday(keyContact.getBirthday());
                insertContact.setComment(keyContact.getComment());
                insertContact.setCustomerGroupNo(keyContact.getCustomerGroupNo());
                insertContact.setGroupRole(keyContact.getGroupRole());
                insertContact.setImported(keyContact.getImported());
                insertContact.setNotes(keyContact.getNotes());
                insertContact.setUnselectable(keyContact.getUnselectable());
                insertContact.setUpdateCnt(getNextUpdateCnt(connection, "SELECT MAX(update_cnt) FROM "
                    + ctCustomerRole.getTableName()));
                try {
                  ctCustomerRole.insert(connection, insertContact, false);
                  // After a successful insert the record takes the row's numbers before it is
                  // mapped. If the insert throws, the exception is printed, the record is left out
                  // of the result and the loop goes on.
                  keyContact.setContactNo(insertContact.getContactNo());
                  keyContact.setCustomerNo(insertContact.getCustomerNo());
                  keyContact.setCompanyNo(insertContact.getCompanyNo());
                  this.updateCustomerRoles.add(mapToPlanetContactMaster(keyContact));
                } catch (Exception e) {
                  e.printStackTrace();
                }

              }
            }

          } else {
            log("ContactMaster not found");
          }

        }

      }
    } catch (Exception ex) {
      // A TransactException passes through unchanged; any other exception, such as an SQLException
      // from getNextUpdateCnt, is wrapped in a RuntimeException and ends the loop.
      ex.printStackTrace();
      if (ex instanceof TransactException) {
        throw (TransactException) ex;
      }
      throw new RuntimeException(ex);
    }

    return this.updateCustomerRoles;
  }

  /**
   * Builds the result entry from the record's key fields plus its planet contact-master and main
   * customer-role counts.
   */
  private PlanetContactMaster mapToPlanetContactMaster(RepCustomerRole repCustomerRole) {
    PlanetContactMaster contactMaster = new PlanetContactMaster();
    contactMaster.setTenantNo(repCustomerRole.getTenantNo());
    contactMaster.setContactNo(repCustomerRole.getContactNo());
    contactMaster.setPosCd(repCustomerRole.getPosCd());
    contactMaster.setMasterCd(repCustomerRole.getMasterCd());
    contactMaster.setUpdateCnt(repCustomerRole.getPlanetContactMasterUpdateCnt());
    contactMaster.setMainCustomerRoleUpdateCnt(repCustomerRole.getPlanetMainCustomerRoleUpdateCnt());
    return contactMaster;
  }
  
  /**
   * Runs the given MAX query and returns its first column plus one. With no row the result is 1,
   * and a SQL NULL, as on an empty table, reads as 0 through getLong and also yields 1.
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
    return this.updateCustomerRoles;
  }

  public Vector<RepCustomerRole> getCustomerRoles() {
    return customerRoles;
  }

  public void setCustomerRoles(Vector<RepCustomerRole> contacts) {
    this.customerRoles = contacts;
  }

  public Integer getCompanyNo() {
    return companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

}
