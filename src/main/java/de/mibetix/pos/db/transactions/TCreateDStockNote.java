/*
 * Numbers and inserts a draft stock note header, optionally fills it with positions, and answers
 * the view read back by ReadVRDStockDln. The id is computed inline as the highest stock_dln_id for
 * the tenant and POS plus one. TUpdateDStockNote.createPositionsFromItems adds the positions only
 * after the header exists, so they can refer to its new id. All steps share the given connection
 * and cache.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.Item;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.mibetix.pos.beans.VRDStockDln;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.Session;

/**
 * Stores the header of a new draft stock note under the next id of its tenant and POS, and when items are given (an
 * inventory) one position per item; answers the VRDStockDln read back.
 */
public class TCreateDStockNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   /**
    * Optional; null means a header without positions.
    */
   private Vector<Item> items;

   private VRDStockDln vrDStockDln;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (this.vrDStockDln == null || this.vrDStockDln.getDStockDln() == null) {
         throw new TransactException(14, "no draft stock note");
      }
      DStockDln dStockDln = this.vrDStockDln.getDStockDln();
      CacheTable ct = cache.getCacheTable(DStockDln.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // If the POS has no stock notes, max is NULL and reads as 0, so the id is 1; with ids up
         // to 8 the new one is 9.
         ps = connection.prepareStatement("SELECT max(stock_dln_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?");
         ps.setObject(1, dStockDln.getTenantNo());
         ps.setString(2, dStockDln.getPosCd());
         r = ps.executeQuery();
         dStockDln.setStockDlnId(Integer.valueOf(r.next() ? r.getInt(1) + 1 : 1));
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
      // The header has to be stored before positions are added for it.
      ct.insert(connection, dStockDln, false);
      // Only null skips this step; an empty vector is still handed to createPositionsFromItems.
      if (this.items != null) {
         TUpdateDStockNote.createPositionsFromItems(connection, cache, dStockDln, this.items);
      }

      ReadVRDStockDln tr = new ReadVRDStockDln();
      // The key is the inserted header, so the result includes any positions just created.
      tr.setKey(dStockDln);
      return tr.executeSQL(connection, cache);
   }

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public Vector<Item> getItems() {
      return this.items;
   }

   public void setItems(Vector<Item> items) {
      this.items = items;
   }

   public VRDStockDln getVRDStockDln() {
      return this.vrDStockDln;
   }

   public void setVRDStockDln(VRDStockDln vrDStockDln) {
      this.vrDStockDln = vrDStockDln;
   }
}
