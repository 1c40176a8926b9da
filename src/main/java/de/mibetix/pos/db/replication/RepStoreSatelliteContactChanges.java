/*
 * Applies a batch of incoming contact records to the local contacts table inside a transaction,
 * and collects a PlanetContactMaster entry for each record it writes. For a record with a positive
 * contact number, executeSQL reads the matching ContactMaster row and then the Contact row. It
 * overwrites the contact only when both stored update counts equal the counts the record carries.
 * A record without a valid number, or whose ContactMaster matches but whose contact row is
 * missing, is inserted under a newly computed contact number. Each write stamps the row with the
 * table's highest update count plus one. setContacts must be called before executeSQL, and
 * executeCache returns the vector that executeSQL last built.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.db.replication.bean.RepContact;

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

public class RepStoreSatelliteContactChanges extends Transaction
{

  private static final long serialVersionUID = 1;

  /**
   * Off by default; when set, both log overloads write to standard error. It is package-private,
   * so classes in the same package can switch it on.
   */
  boolean enableLogging = false;

  /**
   * Input batch iterated by executeSQL; it must be non-null by then, because the for-each loop
   * dereferences it.
   */
  private Vector<RepContact> contacts;

  /**
   * Result of the last executeSQL run; it is replaced with a fresh vector at the start of each
   * run, so entries never carry over between runs.
   */
  private Vector<PlanetContactMaster> updateContacts;

  private void log(String msg)
  {
    if (enableLogging)
    {
      System.err.println(msg);
    }
  }

  private void log(Exception ex)
  {
    if (enableLogging)
    {
      ex.printStackTrace(System.err);
    }
  }

  /**
   * @see net.obj.transaction.Transaction#executeSQL(java.sql.Connection,
   *      net.obj.transaction.Cache)
   */
  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException
  {
    this.updateContacts = new Vector<PlanetContactMaster>();
    CacheTable ctContactMaster = cache.getCacheTable(ContactMaster.class.getName());
    CacheTable ctContact = cache.getCacheTable(Contact.class.getName());

    boolean doInsert = false;
    try
    {
      for (RepContact keyContact : this.contacts)
      {
log("keyContact: " + keyContact.getMasterCd()+" "+ keyContact.getTenantNo()+" "+ keyContact.getContactNo()+" "+ keyContact.getCompanyNo()+" "+ keyContact.getFirstNm()+" "+keyContact.getLastNm() );

        // Null, zero and negative contact numbers all take the insert branch below; for example, a
        // record with contact number 0 becomes a new contact.
        if (keyContact.getContactNo() != null && keyContact.getContactNo().intValue() > 0)
        {
          // Reset for every record because the flag is declared outside the loop and would
          // otherwise keep the previous record's value.
          doInsert = false;
          ContactMaster cm = new ContactMaster();
          cm.setTenantNo(keyContact.getTenantNo());
          cm.setContactNo(keyContact.getContactNo());
          cm.setMasterCd(keyContact.getMasterCd());
          ContactMaster contactMaster = null;
          // A failed read is only logged and is treated like a missing row, leaving contactMaster
          // null.
          try
          {
            contactMaster = (ContactMaster) ctContactMaster.read(connection, cm, new ContactMaster());
          }
          catch (TransactException ex)
          {
            log(ex);
          }

          if (contactMaster != null)
          {
log("has customer master");
log( Utils.coalesce(keyContact.getPlanetContactMasterUpdateCnt(), new Long(0)).longValue() + " "+Utils.coalesce(contactMaster.getUpdateCnt(), Long.valueOf(0L)).longValue());

            // Null counts on either side compare as 0, so a record without a count matches a row
            // whose count is null or 0. Any other mismatch skips the record without writing or
            // reporting it.
            if (Utils.coalesce(keyContact.getPlanetContactMasterUpdateCnt(), new Long(0)).longValue() == Utils.coalesce(contactMaster.getUpdateCnt(), Long.valueOf(0L)).longValue())
            {
log("contact_master update cnt is equal");
              Contact contact = null;
              try
              {
                Contact c = new Contact();
                c.setTenantNo(keyContact.getTenantNo());
                c.setContactNo(keyContact.getContactNo());
                contact = (Contact) ctContact.read(connection, c, new Contact());
              }
              catch (TransactException ex)
              {
                log(ex);
              }

              if (contact != null)
              {

log("updateCnts: "+keyContact.getPlanetContactUpdateCnt()+ " "+ contact.getUpdateCnt());        
                // Second check against the contact row itself: a record count of 7 against a row
                // count of 7 lets the update proceed, while 7 against 8 skips it.
                if (Utils.coalesce(keyContact.getPlanetContactUpdateCnt(), new Long(0)).longValue() == Utils.coalesce(contact.getUpdateCnt(), new Long(0)).longValue())
                {
log("satellite contact is sames as planet_contact");
                  // Editing a clone keeps the row as read unchanged, so both the new values and
                  // the original row can be handed to update.
                  Contact updateContact = (Contact) contact.clone();
                  // The record's last name is stored in the contact name column.
                  updateContact.setContactNm(keyContact.getLastNm());
                  updateContact.setFirstNm(keyContact.getFirstNm());
                  updateContact.setStreet(keyContact.getStreet());
                  updateContact.setPostalCd(keyContact.getPostalCd());
                  updateContact.setCity(keyContact.getCity());
                  updateContact.setCountryCd(keyContact.getCountryCd());

                  updateContact.setEmail(keyContact.getEmail());
                  updateContact.setMobile(keyContact.getMobile());
                  updateContact.setPhone(keyContact.getPhone());

                  updateContact.setSalutation(keyContact.getSalutation());
                  updateContact.setTitle(keyContact.getTitle());
                  updateContact.setFirstNm(keyContact.getFirstNm());
                  updateContact.setFirstNm(keyContact.getFirstNm());

                  // The new count is the maximum over the whole table plus one, read through this
                  // transaction's connection; a highest count of 120 gives 121.
                  updateContact.setUpdateCnt(getNextUpdateCnt(connection, new StringBuilder("SELECT MAX(update_cnt) FROM ").append(ctContact.getTableName()).toString()));

                  ctContact.update(connection, updateContact, contact);
log("update customer");
                  // Reached only after update returned without an exception, so the entry reports
                  // a completed write.
                  this.updateContacts.add(mapToPlanetContactMaster(keyContact));
                  super.setNotify(true);
                }
              }
              else
              {
                // contact not found -> create contact
                doInsert = true;
              }
            }
          }
          else
          {
// With no ContactMaster row, doInsert stays false, so this record is neither updated nor inserted
// and does not appear in the result.
log("ContactMaster not found");

          }
        }
        else
        {
          // no valid contact no -> create contact
          doInsert = true;
        }
        
        if ( doInsert )
        {
          // create contact
          Contact insertContact = new Contact();
          insertContact.setTenantNo(keyContact.getTenantNo());
          // The number comes from getNextContactNo for this tenant; the tenant number must be
          // non-null because it is unboxed there.
          insertContact.setContactNo(getNextContactNo(connection, keyContact.getTenantNo()));
          insertContact.setContactNm(keyContact.getLastNm());
          insertContact.setFirstNm(keyContact.getFirstNm());
          insertContact.setStreet(keyContact.getStreet());
          insertContact.setPostalCd(keyContact.getPostalCd());
          insertContact.setCity(keyContact.getCity());
          insertContact.setCountryCd(keyContact.getCountryCd());

          insertContact.setEmail(keyContact.getEmail());
          insertContact.setMobile(keyContact.getMobile());
          insertContact.setPhone(keyContact.getPhone());

          insertContact.setSalutation(keyContact.getSalutation());
          insertContact.setTitle(keyContact.getTitle());
          insertContact.setFirstNm(keyContact.getFirstNm());

          insertContact.setUpdateCnt(getNextUpdateCnt(connection, new StringBuilder("SELECT MAX(update_cnt) FROM ").append(ctContact.getTableName()).toString()));
          
          try
          {
            // Any failure of the insert is printed and swallowed, so the loop continues and this
            // record is left out of the result.
            ctContact.insert(connection, insertContact, false);
            // Written back before mapping so that the returned entry carries the newly assigned
            // contact number rather than the record's original one.
            keyContact.setContactNo(insertContact.getContactNo());
            this.updateContacts.add(mapToPlanetContactMaster(keyContact));
            log("insert contact");
          }
          catch (Exception e)
          {
            e.printStackTrace();

          }
        }
      }
    }
    catch (Exception ex)
    {
      // Failures outside the insert block end the whole batch. A TransactException is rethrown as
      // is, and any other exception, such as an SQLException from a number query, is wrapped in a
      // RuntimeException.
      ex.printStackTrace();
      if (ex instanceof TransactException)
      {
        throw (TransactException) ex;
      }
      throw new RuntimeException(ex);
    }

    return this.updateContacts;

  }

  /**
   * Builds the result entry from the record alone: tenant, contact number, POS code, master code
   * and its two update counts. Nothing is taken from the database rows.
   */
  private PlanetContactMaster mapToPlanetContactMaster(RepContact repContact)
  {
    PlanetContactMaster contactMaster = new PlanetContactMaster();
    contactMaster.setTenantNo(repContact.getTenantNo());
    contactMaster.setContactNo(repContact.getContactNo());
    contactMaster.setPosCd(repContact.getPosCd());
    contactMaster.setMasterCd(repContact.getMasterCd());
    contactMaster.setUpdateCnt(repContact.getPlanetContactMasterUpdateCnt());
    contactMaster.setMainContactUpdateCnt(repContact.getPlanetMainContactUpdateCnt());

    return contactMaster;
  }

  /**
   * Returns the tenant's highest contact_no plus one. MAX yields SQL NULL for a tenant with no
   * rows and getInt reads that as 0, so the first contact gets 1; a maximum of 41 gives 42. The
   * statement and result set are closed in finally even when the query fails.
   */
  private Integer getNextContactNo(Connection connection, Integer tenantNo) throws SQLException
  {

    PreparedStatement ps = null;
    ResultSet r = null;

    String sql = "select max( contact_no) from contacts where tenant_no= ? ";
    try
    {
      ps = connection.prepareStatement(sql);
      ps.setInt(1, tenantNo);
      r = ps.executeQuery();
      Integer nextId = new Integer(1);

      if (r.next())
      {
        nextId = new Integer(r.getInt(1) + 1);
      }
      return nextId;
    }
    finally
    {
      SqlUtils.close(r);
      SqlUtils.close(ps);
    }

  }

  /**
   * Runs the MAX query that the caller builds from the cache table name and returns the result
   * plus one. On an empty table MAX is NULL, getLong reads it as 0, and the result is 1.
   */
  private Long getNextUpdateCnt(Connection connection, String sql) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet r = null;
    try
    {
      ps = connection.prepareStatement(sql);
      r = ps.executeQuery();
      Long nextId = new Long(1l);
      if (r.next())
      {
        nextId = new Long(r.getLong(1) + 1l);
      }
      return nextId;
    }
    finally
    {
      SqlUtils.close(r);
      SqlUtils.close(ps);
    }
  }

  /**
   * Hands back the same vector executeSQL built; it is null if executeSQL has not yet run on this
   * instance.
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException
  {
    return this.updateContacts;
  }

  /**
   * 
   * @return contacts
   */
  public Vector<RepContact> getContacts()
  {
    return contacts;
  }

  /**
   * 
   * @param contacts
   */
  public void setContacts(Vector<RepContact> contacts)
  {
    this.contacts = contacts;
  }

}
