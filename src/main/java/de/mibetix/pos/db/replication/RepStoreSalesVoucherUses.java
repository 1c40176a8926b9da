/*
 * Upserts a batch of sales voucher use beans into the SalesVoucherUse cache table, using each bean
 * as its own key. executeSQL first tries to read a matching row for each item. It updates the item
 * when the read returns and inserts it when the read throws. Every write sets the inherited notify
 * flag.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.SalesVoucherUse;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStoreSalesVoucherUses extends ReplicationTransaction {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * This must be set before execution, because a null list makes the loop throw
   * NullPointerException.
   */
  private Vector<SalesVoucherUse> salesVoucherUses;

  /*
   * (non-Javadoc)
   * 
   * @see net.obj.transaction.Transaction#executeSQL(java.sql. Connection , net.obj.transaction.Cache)
   */
  public Serializable executeSQL(Connection conn, Cache cache) throws TransactException {
    CacheTable ct = cache.getCacheTable(SalesVoucherUse.class.getName());
    try {
      for (SalesVoucherUse key : this.salesVoucherUses) {
        SalesVoucherUse row = new SalesVoucherUse();
        boolean update = false;
        try {
          ct.read(conn, key, row);
          // Only read is guarded here. A TransactException from read is swallowed and selects the
          // insert, while one from update or insert passes straight to the outer handler.
          update = true;
        } catch (TransactException e) {
        }
        if (update) {
          ct.update(conn, key, row);
          super.setNotify(true);
        } else {
          ct.insert(conn, key, false);
          super.setNotify(true);
        }
      }
    } catch (TransactException ex) {
      // Printed and rethrown, ending the batch at the first failed write.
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

  public Vector<SalesVoucherUse> getSalesVoucherUses() {
    return this.salesVoucherUses;
  }

  public void setSalesVoucherUsess(Vector<SalesVoucherUse> salesVoucherUses) {
    this.salesVoucherUses = salesVoucherUses;
  }
}
