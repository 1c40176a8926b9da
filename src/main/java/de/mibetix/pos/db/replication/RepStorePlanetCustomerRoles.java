/*
 * Upserts a batch of customer roles into the PlanetCustomerRole cache table. Each role is first
 * converted to a PlanetCustomerRole bean that carries the transaction's point-of-sale code. For
 * each converted item, executeSQL attempts a read. A successful read leads to an update, and a
 * failed read leads to an insert. The inherited notify flag is set after every successful write.
 * Callers must supply the role list and posCd before execution.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetCustomerRole;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStorePlanetCustomerRoles extends ReplicationTransaction {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Roles to replicate. This must be non-null before executeSQL, because the for-each loop throws
   * NullPointerException on null. An empty list performs no writes.
   */
  private Vector<CustomerRole> CustomerRoles;

  /**
   * Copied onto every converted row, and null if setPosCd was never called.
   */
  private String posCd;

  /*
   * (non-Javadoc)
   * 
   * @see net.obj.transaction.Transaction#executeSQL(java.sql. Connection , net.obj.transaction.Cache)
   */
  public Serializable executeSQL(Connection conn, Cache cache) throws TransactException {
    CacheTable ct = cache.getCacheTable(PlanetCustomerRole.class.getName());
    try {
      for (CustomerRole keyContact : this.getCustomerRoles()) {
        PlanetCustomerRole key = this.getPlanetCustomerRoleFromCustomerRole(keyContact);
        PlanetCustomerRole row = new PlanetCustomerRole();
        // Items whose conversion returned null are skipped silently, apart from the printed stack
        // trace.
        if (key != null) {
          // Only a failure in read keeps this false and leads to an insert. A failure in update
          // occurs after the flag is set, so the catch rethrows it.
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
      // Any rethrown TransactException ends the whole batch, and earlier items keep whatever was
      // already written.
      ex.printStackTrace();
      throw ex;
    }
    return null;
  }

  /**
   * Builds the target bean with SimpleBeanCopier and returns null when introspection fails, so the
   * caller skips the item.
   */
  private PlanetCustomerRole getPlanetCustomerRoleFromCustomerRole(CustomerRole CustomerRole) {
    PlanetCustomerRole planetCustomerRole = new PlanetCustomerRole();
    try {
      planetCustomerRole = (PlanetCustomerRole) SimpleBeanCopier
          .copyBeanObject(CustomerRole, planetCustomerRole);
    } catch (IntrospectionException e) {
      e.printStackTrace();
      return null;
    }
    // Applied after copying so the transaction's code takes precedence over any copied value.
    planetCustomerRole.setPosCd(this.posCd);
    return planetCustomerRole;
  }

  /*
   * (non-Javadoc)
   * 
   * @see net.obj.transaction.Transaction#executeCache(net.obj.transaction.Cache)
   */
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Vector<CustomerRole> getCustomerRoles() {
    return this.CustomerRoles;
  }

  public void setCustomerRoles(Vector<CustomerRole> CustomerRoles) {
    this.CustomerRoles = CustomerRoles;
  }
}
