/*
 * Finds the newest POS session row of one drawer and answers it as a PosSession, or null when the
 * drawer has none. The column list and table name come from the PosSession cache table, which also
 * maps the first result row back into the bean. tenantNo, posCd and drawerNo must be set before
 * executeSQL; they are unboxed when bound.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

/** The latest POS session of a drawer (open when its sessionEndTs is null), or null when the drawer never had one. */
public class TCheckForOpenPosSession extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(PosSession.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // Sorting by pos_session_id descending puts the highest id first, so only the first row
         // is read; for example, ids 3, 7 and 5 yield session 7. Open and closed sessions are not
         // filtered here.
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t WHERE t.tenant_no = ? AND t.pos_cd = ? AND t.drawer_no = ? ORDER BY t.pos_session_id DESC");
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);
         ps.setInt(qp++, this.drawerNo.intValue());
         r = ps.executeQuery();
         if (!r.next()) {
            return null;
         }
         PosSession row = new PosSession();
         // Column index 1 works because the select starts with the cache table's column list. A
         // ReflectiveOperationException from filling the bean is wrapped just like an SQL error.
         ct.getResult(row, r, 1);
         return row;
      }
      catch (SQLException | ReflectiveOperationException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }
}
