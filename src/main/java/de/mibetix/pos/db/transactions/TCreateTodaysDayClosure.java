/*
 * Makes sure a day-closure row exists for today's date on one tenant and POS. It uses the caller's
 * connection and cache and does not run as a transaction of its own. It first checks for a row
 * with today's date and inserts a new one only when none is found.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDayClosure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.SqlUtils;

/** Makes sure the POS has its day closure row for today (status 1, open) on the caller's connection. */
public class TCreateTodaysDayClosure {

   private final Connection connection;
   private final Cache cache;
   private final Integer tenantNo;
   private final String posCd;

   public TCreateTodaysDayClosure(Connection connection, Cache cache, Integer tenantNo, String posCd) {
      this.connection = connection;
      this.cache = cache;
      this.tenantNo = tenantNo;
      this.posCd = posCd;
   }

   public void createPosDayClosureIfRequired() throws TransactException {
      // The same date value serves the lookup and the new row, so a later call on the same day
      // finds the row and inserts nothing.
      Date today = DateUtils.stripTime(new Date());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = this.connection.prepareStatement("SELECT 1 FROM pos_day_closures WHERE tenant_no = ? AND pos_cd = ? AND closure_day = ?");
         ps.setInt(1, this.tenantNo.intValue());
         ps.setString(2, this.posCd);
         ps.setTimestamp(3, new Timestamp(today.getTime()));
         r = ps.executeQuery();
         // A row already there ends the method; the return inside try still closes the result set
         // and statement in finally.
         if (r.next()) {
            return;
         }
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
      PosDayClosure closure = new PosDayClosure();
      closure.setTenantNo(this.tenantNo);
      closure.setPosCd(this.posCd);
      closure.setClosureDay(today);
      // New closures start with status 1.
      closure.setStatus(Integer.valueOf(1));
      this.cache.getCacheTable(PosDayClosure.class.getName()).insert(this.connection, closure, false);
   }
}
