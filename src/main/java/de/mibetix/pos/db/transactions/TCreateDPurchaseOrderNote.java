/*
 * Inserts a draft purchase order header under the next free purchase_order_id of its tenant and
 * POS and answers the VRDPurchaseOrder read back by ReadVRDPurchaseOrder. Numbering, insert and
 * read-back all use the connection and cache handed to executeSQL, in that order.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseOrder;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.mibetix.pos.beans.VRDPurchaseOrder;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.Session;

/** Stores the header of a new draft purchase order under the next id of its tenant and POS; answers the VRDPurchaseOrder read back. */
public class TCreateDPurchaseOrderNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private VRDPurchaseOrder vrDPurchaseOrder;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (this.vrDPurchaseOrder == null || this.vrDPurchaseOrder.getDPurchaseOrder() == null) {
         // With no wrapper or no header, code 14 is thrown and no row is written.
         throw new TransactException(14, "no draft purchase order");
      }
      DPurchaseOrder dPurchaseOrder = this.vrDPurchaseOrder.getDPurchaseOrder();
      CacheTable ct = cache.getCacheTable(DPurchaseOrder.class.getName());
      // SQL max over no rows is NULL and getInt turns NULL into 0, so a POS's first order gets id
      // 1; otherwise, for example, max 12 gives 13.
      dPurchaseOrder.setPurchaseOrderId(nextId(connection, "SELECT max(purchase_order_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?",
            dPurchaseOrder.getTenantNo(), dPurchaseOrder.getPosCd()));
      // The insert comes after numbering because the id completes the key.
      ct.insert(connection, dPurchaseOrder, false);

      ReadVRDPurchaseOrder tr = new ReadVRDPurchaseOrder();
      // The stored header serves as the read-back key, and the read-back answers the complete view
      // the caller receives.
      tr.setKey(dPurchaseOrder);
      return tr.executeSQL(connection, cache);
   }

   /**
    * Binds each parameter with setObject by position from 1; answers 1 when no row comes back,
    * otherwise the first column plus one.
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

   public VRDPurchaseOrder getVRDPurchaseOrder() {
      return this.vrDPurchaseOrder;
   }

   public void setVRDPurchaseOrder(VRDPurchaseOrder vrDPurchaseOrder) {
      this.vrDPurchaseOrder = vrDPurchaseOrder;
   }
}
