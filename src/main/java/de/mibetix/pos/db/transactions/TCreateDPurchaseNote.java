/*
 * Inserts a draft purchase invoice header under a freshly numbered id, then reads it back as a
 * VRDPurchaseInv. nextId computes the highest purchase_inv_id of the same tenant and POS plus one
 * on the same connection before the insert. The read-back runs a ReadVRDPurchaseInv directly on
 * that connection and cache, so it sees the row just inserted.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInv;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.mibetix.pos.beans.VRDPurchaseInv;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.Session;

/** Stores the header of a new draft purchase invoice under the next id of its tenant and POS; answers the VRDPurchaseInv read back. */
public class TCreateDPurchaseNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private VRDPurchaseInv vrDPurchaseInv;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (this.vrDPurchaseInv == null || this.vrDPurchaseInv.getDPurchaseInv() == null) {
         // Code 14 for a missing wrapper or header; nothing is written then.
         throw new TransactException(14, "no draft purchase invoice");
      }
      DPurchaseInv dPurchaseInv = this.vrDPurchaseInv.getDPurchaseInv();
      CacheTable ct = cache.getCacheTable(DPurchaseInv.class.getName());
      // For example, existing ids 1, 2 and 4 give 5. With no rows, max is NULL, which getInt reads
      // as 0, so the first id is 1.
      dPurchaseInv.setPurchaseInvId(nextId(connection, "SELECT max(purchase_inv_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?",
            dPurchaseInv.getTenantNo(), dPurchaseInv.getPosCd()));
      // The header's key is complete only once the id is set, so numbering has to come first.
      ct.insert(connection, dPurchaseInv, false);

      ReadVRDPurchaseInv tr = new ReadVRDPurchaseInv();
      // The inserted header is the key for reading the full view back.
      tr.setKey(dPurchaseInv);
      return tr.executeSQL(connection, cache);
   }

   /**
    * Binds params by position from index 1 and answers the first column plus one, or 1 when no row
    * comes back.
    */
   private Integer nextId(Connection connection, String sql, Object... params) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement(sql);
         for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
         }
         r = ps.executeQuery();
         return Integer.valueOf(r.next() ? r.getInt(1) + 1 : 1);
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public VRDPurchaseInv getVRDPurchaseInv() {
      return this.vrDPurchaseInv;
   }

   public void setVRDPurchaseInv(VRDPurchaseInv vrDPurchaseInv) {
      this.vrDPurchaseInv = vrDPurchaseInv;
   }
}
