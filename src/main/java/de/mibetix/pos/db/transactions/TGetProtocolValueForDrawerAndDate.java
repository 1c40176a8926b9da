/*
 * Finds the latest pos_cash_snapshots time of one tenant, POS and drawer at or before toTimestamp.
 * It then adds up cash_amount over every row of that drawer stamped with exactly that time. The
 * sum is returned as a Double, or null when no snapshot exists up to that time.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosCashSnapshot;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The counted cash (Double) of a drawer's last cash protocol (pos_cash_snapshots) up to a time, null when none exists.
public class TGetProtocolValueForDrawerAndDate extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   private Date toTimestamp;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      String table = cache.getCacheTable(PosCashSnapshot.class.getName()).getTableName();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // The correlated subquery picks MAX(snapshot_ts) for the same drawer. Rows sharing that
         // timestamp are summed: for example, rows of 50.0 and 20.5 at the same time give 70.5.
         // The bound is inclusive, so a snapshot taken exactly at toTimestamp counts.
         ps = c.prepareStatement("SELECT SUM(s.cash_amount) FROM " + table + " s WHERE s.tenant_no = ? AND s.pos_cd = ? AND s.drawer_no = ?"
               + " AND s.snapshot_ts = (SELECT MAX(t.snapshot_ts) FROM " + table + " t WHERE t.tenant_no = s.tenant_no"
               + " AND t.pos_cd = s.pos_cd AND t.drawer_no = s.drawer_no AND t.snapshot_ts <= ?)");
         ps.setInt(1, this.tenantNo);
         ps.setString(2, this.posCd);
         ps.setInt(3, this.drawerNo);
         // toTimestamp, tenantNo and drawerNo must be set. A null here raises a
         // NullPointerException, which the catch wraps as a TransactException.
         ps.setTimestamp(4, new Timestamp(this.toTimestamp.getTime()));
         r = ps.executeQuery();
         // SUM over no rows still returns one row holding NULL. That is why wasNull, not next,
         // tells that no snapshot exists.
         if (r.next()) {
            double sum = r.getDouble(1);
            return r.wasNull() ? null : Double.valueOf(sum);
         }
         return null;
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

   public void setToTimestamp(Date toTimestamp) {
      this.toTimestamp = toTimestamp;
   }
}
