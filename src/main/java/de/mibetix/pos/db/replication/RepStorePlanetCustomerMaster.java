/*
 * Upserts a batch of customer master records into the PlanetCustomerMaster cache table, after
 * converting each one to a PlanetCustomerMaster bean and stamping it with a point-of-sale code.
 * The caller sets the list and posCd before execution. executeSQL converts each item and tries to
 * read a matching row. It updates that row when the read succeeds and inserts the item when the
 * read fails. Every successful write sets the inherited notify flag, and executeCache does no
 * work.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.PlanetCustomerMaster;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStorePlanetCustomerMaster extends ReplicationTransaction {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Items to replicate, which must be set before executeSQL runs: a null list makes the loop throw
   * NullPointerException, and an empty list writes nothing and leaves notify untouched.
   */
  private Vector<CustomerMaster> CustomerMasters;

  /**
   * Point-of-sale code written onto every converted row; it stays null unless setPosCd is called
   * first.
   */
  private String posCd;

  /*
   * (non-Javadoc)
   * 
   * @see net.obj.transaction.Transaction#executeSQL(java.sql. Connection , net.obj.transaction.Cache)
   */
  public Serializable executeSQL(Connection conn, Cache cache) throws TransactException {
    // The table is looked up by the bean's fully qualified class name.
    CacheTable ct = cache.getCacheTable(PlanetCustomerMaster.class.getName());
    try {
      for (CustomerMaster keyContact : this.getCustomerMasters()) {
        PlanetCustomerMaster key = this.getPlanetCustomerMasterFromCustomerMaster(keyContact);
        PlanetCustomerMaster row = new PlanetCustomerMaster();
        // A null key means the bean copy failed, so this item is skipped without any write and the
        // loop moves on.
        if (key != null) {
          // update turns true only once read has returned. A TransactException from read leaves it
          // false, which routes the item to the insert below. One thrown by update itself finds
          // the flag true and is rethrown.
          boolean update = false;
          try {
            ct.read(conn, key, row);
            update = true;
            ct.update(conn, key, row);
            super.setNotify(true);
          } catch (TransactException e) {
            if (update) {
              throw e;
            }
          }
          if (!update) {
            ct.insert(conn, key, false);
            super.setNotify(true);
          }
        }
      }
    } catch (TransactException ex) {
      // Printed and rethrown, so the first failed write stops all remaining items.
      ex.printStackTrace();
      throw ex;
    }
    return null;
  }

  /**
   * Copies the source bean's properties into a new PlanetCustomerMaster via SimpleBeanCopier and
   * returns null on IntrospectionException, which tells the caller to skip the item.
   */
  private PlanetCustomerMaster getPlanetCustomerMasterFromCustomerMaster(CustomerMaster CustomerMaster) {
    PlanetCustomerMaster planetCustomerMaster = new PlanetCustomerMaster();
    try {
      planetCustomerMaster = (PlanetCustomerMaster) SimpleBeanCopier.copyBeanObject(
          CustomerMaster, planetCustomerMaster);
    } catch (IntrospectionException e) {
      e.printStackTrace();
      return null;
    }
    // Set after the copy, so the transaction's posCd replaces whatever the copy left in that
    // property.
    planetCustomerMaster.setPosCd(this.posCd);
    return planetCustomerMaster;
  }

  /*
   * (non-Javadoc)
   * 
   * @see net.obj.transaction.Transaction#executeCache(net.obj.transaction.Cache)
   */
  public Serializable executeCache(Cache cache) throws TransactException {
    // No cache-only work; all writing happens in executeSQL.
    return null;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Vector<CustomerMaster> getCustomerMasters() {
    return this.CustomerMasters;
  }

  public void setCustomerMasters(Vector<CustomerMaster> CustomerMasters) {
    this.CustomerMasters = CustomerMasters;
  }
}
