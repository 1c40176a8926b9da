/*
 * Reads one e-cash transaction row through the inherited TRead read and wraps it in a
 * VREcashTransaction together with its notes and note lines. Both child queries share one WHERE
 * clause and one parameter binder, setKey, so the optional note filter is added to the SQL and
 * bound in step. Every failure is rethrown as an SQL TransactException.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.EcashTransactionNote;
import de.mibetix.pos.beans.EcashTransactionNoteLine;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.mibetix.pos.beans.VREcashTransaction;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

// Reads an ecash transaction (key: EcashTransaction) with its receipts and their lines; with a note id, only that receipt.
public class ReadVREcashTransaction extends TRead {

   private static final long serialVersionUID = 1L;

   /**
    * When set, narrows both child queries to that single ecash_transaction_note_id; when null,
    * every note of the transaction is read.
    */
   private Integer ecashTransactionNodeId;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      EcashTransaction et = (EcashTransaction) super.executeSQL(c, cache);
      if (et == null) {
         return null;
      }
      VREcashTransaction vr = new VREcashTransaction();
      vr.setEcashTransaction(et);
      // Builds four key placeholders, plus a fifth only when a note id is set, and setKey must
      // bind the same count.
      String where = " WHERE tenant_no = ? AND pos_cd = ? AND ecash_terminal_cd = ? AND ecash_transaction_id = ?"
            + (this.ecashTransactionNodeId != null ? " AND ecash_transaction_note_id = ?" : "");
      CacheTable ctNote = cache.getCacheTable(EcashTransactionNote.class.getName());
      CacheTable ctLine = cache.getCacheTable(EcashTransactionNoteLine.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT " + ctNote.getColumnList(null) + " FROM " + ctNote.getTableName() + where
               + " ORDER BY ecash_transaction_note_id");
         setKey(ps, et);
         r = ps.executeQuery();
         while (r.next()) {
            EcashTransactionNote note = new EcashTransactionNote();
            ctNote.getResult(note, r, 1);
            vr.addNote(note);
         }
         // The first result set and statement are closed here because their variables are reused
         // for the line query; the finally block only reaches the last ones.
         SqlUtils.close(r);
         SqlUtils.close(ps);
         ps = c.prepareStatement("SELECT " + ctLine.getColumnList(null) + " FROM " + ctLine.getTableName() + where
               + " ORDER BY ecash_transaction_note_id, ecash_transaction_note_line_no");
         setKey(ps, et);
         r = ps.executeQuery();
         while (r.next()) {
            EcashTransactionNoteLine line = new EcashTransactionNoteLine();
            ctLine.getResult(line, r, 1);
            vr.addNoteLine(line);
         }
         return vr;
      }
      catch (Exception e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   /**
    * Binds the transaction row's tenant, POS, terminal and transaction id to positions one to
    * four, and the note id to position five when it is set, matching the WHERE clause built in
    * executeSQL.
    */
   private void setKey(PreparedStatement ps, EcashTransaction et) throws java.sql.SQLException {
      ps.setInt(1, et.getTenantNo());
      ps.setString(2, et.getPosCd());
      ps.setString(3, et.getEcashTerminalCd());
      ps.setInt(4, et.getEcashTransactionId());
      if (this.ecashTransactionNodeId != null) {
         ps.setInt(5, this.ecashTransactionNodeId);
      }
   }

   public void setEcashTransactionNodeId(Integer ecashTransactionNodeId) {
      this.ecashTransactionNodeId = ecashTransactionNodeId;
   }
}
