/*
 * Opens a POS session. It reads the highest session id of the tenant and POS, adds one, and
 * inserts a PosSession with that id, the drawer and the current time through the PosSession cache
 * table, answering whatever insert returns.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// Opens a new POS session on a drawer (id = max+1 of the POS, started now) and answers it.
public class TStartNewPosSession extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(PosSession.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT MAX(pos_session_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?");
         ps.setInt(1, this.tenantNo);
         ps.setString(2, this.posCd);
         r = ps.executeQuery();
         // MAX over no rows gives SQL NULL, which getInt reads as 0, so the first session of a POS
         // gets id 1; if sessions exist up to 41, the new id is 42.
         int id = r.next() ? r.getInt(1) + 1 : 1;
         PosSession session = new PosSession();
         session.setTenantNo(this.tenantNo);
         session.setPosCd(this.posCd);
         session.setPosSessionId(id);
         session.setDrawerNo(this.drawerNo);
         session.setSessionStartTs(new Date());
         return ct.insert(c, session, false);
      }
      catch (TransactException e) {
         throw e;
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

   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }
}
