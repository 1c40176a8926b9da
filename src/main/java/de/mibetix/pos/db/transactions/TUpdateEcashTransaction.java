/*
 * Records the outcome of a terminal payment transaction held in payTransaction. executeSQL updates
 * the state and transaction code of the matching ecash_transactions row, keyed by tenant, POS,
 * terminal and transaction id. It then inserts one note row per note with its lines, and one row
 * per property. Finally it reads the row back to expose its invoice ids through the getters. When
 * the stored state is set and non-zero, it also deletes the linked sales-invoice payment entry
 * before setting the notify flag and returning null.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pay.beans.PayTransaction;
import de.mibetix.pay.beans.PayTransactionNote;
import de.mibetix.pay.beans.PayTransactionNoteLine;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.EcashTransactionNote;
import de.mibetix.pos.beans.EcashTransactionNoteLine;
import de.mibetix.pos.beans.EcashTransactionProperty;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

public class TUpdateEcashTransaction extends Transaction {

  private static final long serialVersionUID = 1L;

  /**
   * Source of every key, the new state, the notes and the properties; it must be set before
   * executeSQL.
   */
  private PayTransaction payTransaction;
  /**
   * Filled from the stored row during executeSQL; stays null when that row is not found.
   */
  private Integer dSalesInvId;
  private Integer salesInvId;

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

    PreparedStatement ps = null;
    ResultSet r = null;

    try {
      CacheTable ctt = cache.getCacheTable(EcashTransaction.class.getName());

      String sql = "UPDATE ecash_transactions set transaction_state = ? , transaction_cd = ? ";

      sql += " WHERE tenant_no=? and pos_cd=? and ecash_terminal_cd=? and ecash_transaction_id=?";

      ps = connection.prepareStatement(sql);
      int qp = 1;

      // Values are bound through the cache table's column objects rather than fixed setXxx calls,
      // in the same order as the placeholders.
      ctt.getCacheTableColumn("transaction_state").setStatement(ps, qp++, this.payTransaction.getTransactionState());
      ctt.getCacheTableColumn("transaction_cd").setStatement(ps, qp++, this.payTransaction.getTerminalTransactionCd());

      ctt.getCacheTableColumn("tenant_no").setStatement(ps, qp++, this.payTransaction.getTenantNo());
      ctt.getCacheTableColumn("pos_cd").setStatement(ps, qp++, this.payTransaction.getPosCd());
      ctt.getCacheTableColumn("ecash_terminal_cd").setStatement(ps, qp++, this.payTransaction.getTerminalCd());
      ctt.getCacheTableColumn("ecash_transaction_id").setStatement(ps, qp++, this.payTransaction.getTransactionId());

      // The update count is not checked, so notes and properties are inserted even when no row
      // matched.
      ps.executeUpdate();

      CacheTable cttn = cache.getCacheTable(EcashTransactionNote.class.getName());
      CacheTable cttnl = cache.getCacheTable(EcashTransactionNoteLine.class.getName());
      // Note ids restart at 1 on every call and follow the iteration order of the notes' key set.
      // For example, two notes get ids 1 and 2, and each note's lines reuse that id to point at
      // their note.
      int p = 1;
      for (Integer t : this.payTransaction.getNotes().keySet()) {
        PayTransactionNote note = this.payTransaction.getNotes().get(t);

        EcashTransactionNote ect = new EcashTransactionNote();
        ect.setTenantNo(this.payTransaction.getTenantNo());
        ect.setPosCd(this.payTransaction.getPosCd());
        ect.setEcashTerminalCd(this.payTransaction.getTerminalCd());
        ect.setEcashTransactionId(this.payTransaction.getTransactionId());
        // The map key of the note becomes its note type.
        ect.setNoteType(t);
        ect.setEcashTransactionNoteId(new Integer(p));
        cttn.insert(connection, ect, false);

        for (PayTransactionNoteLine l : note.getNoteLines()) {
          EcashTransactionNoteLine ectl = new EcashTransactionNoteLine();
          ectl.setTenantNo(this.payTransaction.getTenantNo());
          ectl.setPosCd(this.payTransaction.getPosCd());
          ectl.setEcashTerminalCd(this.payTransaction.getTerminalCd());
          ectl.setEcashTransactionId(this.payTransaction.getTransactionId());
          ectl.setEcashTransactionNoteId(new Integer(p));
          // Line numbers are copied from the source lines, not renumbered.
          ectl.setEcashTransactionNoteLineNo(l.getPayTransactionNoteLineNo());

          ectl.setLineDecoration(l.getLineDecoration());
          ectl.setLineTxt(l.getLineTxt());

          cttnl.insert(connection, ectl, false);
        }
        p++;
      }

      CacheTable cttp = cache.getCacheTable(EcashTransactionProperty.class.getName());
      // One property row is inserted per map entry, keyed by the property name.
      for (String name : this.payTransaction.getProperties().keySet()) {
        String value = this.payTransaction.getProperties().get(name);

        EcashTransactionProperty ectp = new EcashTransactionProperty();
        ectp.setTenantNo(this.payTransaction.getTenantNo());
        ectp.setPosCd(this.payTransaction.getPosCd());
        ectp.setEcashTerminalCd(this.payTransaction.getTerminalCd());
        ectp.setEcashTransactionId(this.payTransaction.getTransactionId());

        ectp.setPropertyName(name);
        ectp.setPropertyValue(value);

        cttp.insert(connection, ectp, false);
      }

      // The row is read after the update on the same connection, so the state tested below is the
      // one just written.
      try {
        TRead trRead = new TRead();
        EcashTransaction key = new EcashTransaction();
        key.setTenantNo(this.payTransaction.getTenantNo());
        key.setPosCd(this.payTransaction.getPosCd());
        key.setEcashTerminalCd(this.payTransaction.getTerminalCd());
        key.setEcashTransactionId(this.payTransaction.getTransactionId());
        trRead.setKey(key);
        trRead.setRow(new EcashTransaction());
        EcashTransaction ecashTransaction = (EcashTransaction) trRead.executeSQL(connection, cache);
        if (ecashTransaction != null) {
          this.dSalesInvId = ecashTransaction.getDSalesInvId();
          this.salesInvId = ecashTransaction.getSalesInvId();
          // A null or 0 state keeps the payment entry. Any other state removes it, but only when
          // both the invoice id and the payment id are stored on the row.
          if (ecashTransaction.getTransactionState() != null && ecashTransaction.getTransactionState() != 0) {
            // Zahlungseinträge im Kassenabschluss löschen
            CacheTable ctdsip = cache.getCacheTable(DSalesInvPayment.class.getName());
            if (ecashTransaction.getDSalesInvId() != null && ecashTransaction.getDSalesInvPaymentId() != null) {
              DSalesInvPayment dSip = new DSalesInvPayment();
              dSip.setTenantNo(ecashTransaction.getTenantNo());
              dSip.setPosCd(ecashTransaction.getPosCd());
              // The row's dSalesInvId is used as the payment's salesInvId, so dSalesInvId 7 with
              // payment id 2 deletes entry 7/2.
              dSip.setSalesInvId(ecashTransaction.getDSalesInvId());
              dSip.setSalesInvPaymentId(ecashTransaction.getDSalesInvPaymentId());
              ctdsip.delete(connection, dSip);
            }
          }
        }
      }
      catch (TransactException e) {
        throw e;
      }
      catch (Exception e) {
        throw new TransactException(e);
      }

      // The flag is set only after every write has succeeded, since each failure path throws
      // before reaching it.
      super.setNotify(true);

      return null;
    }
    catch (SecurityException e) {
      throw new TransactException(e);
    }
    catch (IllegalArgumentException e) {
      throw new TransactException(e);
    }
    catch (SQLException e) {
      throw new TransactException(e);
    }
    finally {
      close(r);
      close(ps);
    }

  }

  /**
   * The cache phase does nothing; results are read through the getters after executeSQL.
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  /**
   * Close errors are swallowed so cleanup in finally cannot hide the exception already being
   * thrown.
   */
  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      }
      catch (SQLException e) {
        // eat
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      }
      catch (SQLException e) {
        // eat
      }
    }
  }

  public PayTransaction getPayTransaction() {
    return this.payTransaction;
  }

  public void setPayTransaction(PayTransaction payTransaction) {
    this.payTransaction = payTransaction;
  }

  public Integer getDSalesInvId() {
    return this.dSalesInvId;
  }

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

}
