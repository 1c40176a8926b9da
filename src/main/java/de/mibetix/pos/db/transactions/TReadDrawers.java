/*
 * Loads every drawer row of one tenant and POS through the PosDrawer cache table and answers them
 * as a HashMap keyed by drawer number. The caller sets tenantNo and posCd before execution. The
 * column list and table name come from the cache table, and getResult fills each new bean starting
 * at result column 1.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawer;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// All drawers of a POS (HashMap drawerNo -> PosDrawer).
public class TReadDrawers extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String posCd;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(PosDrawer.class.getName());
      HashMap<Integer, PosDrawer> drawers = new HashMap<Integer, PosDrawer>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?");
         // setInt unboxes the Integer, so a null tenantNo throws a NullPointerException, which the
         // catch below wraps as an SQL TransactException like any database error.
         ps.setInt(1, this.tenantNo);
         ps.setString(2, this.posCd);
         r = ps.executeQuery();
         while (r.next()) {
            PosDrawer drawer = new PosDrawer();
            ct.getResult(drawer, r, 1);
            // If two rows have the same drawer number, only the one read last is kept; with no
            // rows the map is returned empty.
            drawers.put(drawer.getDrawerNo(), drawer);
         }
         return drawers;
      }
      catch (Exception e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }
}
