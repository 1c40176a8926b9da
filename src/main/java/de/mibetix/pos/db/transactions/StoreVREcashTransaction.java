/*
 * Inserts or updates one EcashTransaction row, which must be set before executeSQL runs. It first
 * tries to read a row with the same key. If none is found, it assigns the next id, taken as the
 * highest id for the tenant and POS plus one, and inserts a clone through the cache table.
 * Otherwise it updates the row. The stored row is kept in newRow, so executeCache returns it only
 * after executeSQL has run.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.EcashTransaction;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

public class StoreVREcashTransaction extends Transaction {

  private static final long serialVersionUID = 1L;

  private EcashTransaction ecashTransaction;

  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    TRead tRead = new TRead();
    tRead.setKey(this.ecashTransaction);
    tRead.setRow(new EcashTransaction());
    EcashTransaction existingEcashtransaction = null;
    // Any TransactException from the read counts as "row not found", so any read failure leads to
    // the insert path.
    try {
      existingEcashtransaction = (EcashTransaction) tRead.executeSQL(connection, cache);
    } catch (TransactException sx) {
      // not existing
    }
    if (existingEcashtransaction == null) {
      try { 
        // The new id is max plus one for this tenant and POS: a max of 7 gives 8, and no rows
        // gives 1, because a NULL max reads as 0.
        ecashTransaction.setEcashTransactionId(getNextId(connection, "select max(ecash_transaction_id) from ecash_transactions where tenant_no=? and pos_cd=? ", ecashTransaction.getTenantNo(), ecashTransaction.getPosCd()));
      } catch (SQLException ses) {
        ses.printStackTrace();
        throw new TransactException(14, ses);
      }
      try {
        // The id is set on the caller's object before cloning, so both the caller's object and the
        // inserted clone carry it.
        this.newRow = (EcashTransaction) cache.getCacheTable(EcashTransaction.class.getName()).insert(connection, (TRow) ecashTransaction.clone(), false);
        

      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
        throw new TransactException(17, e);
      }
        

    } else {
      this.newRow = (EcashTransaction) cache.getCacheTable(EcashTransaction.class.getName()).update(connection, ecashTransaction, null);
      
    }
    return (EcashTransaction) this.newRow;
  }
  /**
   * Holds the row returned by insert or update; it stays null until executeSQL has run.
   */
  private EcashTransaction newRow;

  public Serializable executeCache(Cache cache) throws TransactException {
    return this.newRow;
  }

  /**
   * Binds tenant and POS as parameters 1 and 2 and returns the first column plus one, or 1 when
   * the query yields no row; a null tenant number fails on unboxing.
   */
  private Integer getNextId(Connection connection, String sql, Integer tenandNo, String posCd) throws SQLException {
    PreparedStatement ps = null;
    ResultSet r = null;

    try {
      ps = connection.prepareStatement(sql);
      ps.setInt(1, tenandNo);
      ps.setString(2, posCd);
      r = ps.executeQuery();
      Integer nextId = new Integer(1);
      if (r.next()) {
        nextId = new Integer(r.getInt(1) + 1);
      }
      
      return nextId;
    } finally {
      // The result set is closed before its statement; close errors are ignored by the helpers
      // below.
      close(r);
      close(ps);
    }
  }
  
  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException nope) {
      }
    }
  }
  
  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      } catch (SQLException nope) {
      }
    }
  }
  /**
   * @return the ecashTransaction
   */
  public EcashTransaction getEcashTransaction() {
    return this.ecashTransaction;
  }

  /**
   * @param ecashTransaction the ecashTransaction to set
   */
  public void setEcashTransaction(EcashTransaction ecashTransaction) {
    this.ecashTransaction = ecashTransaction;
  }
  

}
