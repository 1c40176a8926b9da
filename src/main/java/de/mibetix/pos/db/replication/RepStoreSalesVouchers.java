/*
 * Upserts a batch of sales voucher beans into the SalesVoucher cache table, keyed by each bean
 * itself. For each voucher, executeSQL attempts a read. A returning read is followed by an update,
 * and a thrown read is followed by an insert. The inherited notify flag is set after each write.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.SalesVoucher;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStoreSalesVouchers extends ReplicationTransaction {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * This must be non-null before executeSQL, while an empty list performs no writes.
   */
  private Vector<SalesVoucher> salesVouchers;

  /*
   * (non-Javadoc)
   * 
   * @see net.obj.transaction.Transaction#executeSQL(java.sql. Connection , net.obj.transaction.Cache)
   */
  public Serializable executeSQL(Connection conn, Cache cache) throws TransactException {
    CacheTable ct = cache.getCacheTable(SalesVoucher.class.getName());
    try {
      for (SalesVoucher key : this.salesVouchers) {
        SalesVoucher row = new SalesVoucher();
        // It stays false only when read throws, which leads to an insert. An update failure
        // happens after it turns true and is rethrown.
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
    } catch (TransactException ex) {
      // Printed and rethrown, so later vouchers are not processed after a failure.
      ex.printStackTrace();
      throw ex;
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see net.obj.transaction.Transaction#executeCache(net.obj.transaction.Cache)
   */
  public Serializable executeCache(Cache cache) throws TransactException {
    // No cache-side work.
    return null;
  }

  public Vector<SalesVoucher> getSalesVouchers() {
    return this.salesVouchers;
  }

  public void setSalesVouchers(Vector<SalesVoucher> salesVouchers) {
    this.salesVouchers = salesVouchers;
  }
}
