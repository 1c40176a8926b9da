/*
 * Checks drawer_day_closures for a closed row of one tenant, POS and drawer within one day and
 * returns Boolean true when none exists. When no day is set, the current date is used.
 */
package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.DateUtils;
import net.obj.util.SqlUtils;

/** Whether a drawer is open on a day: true unless its drawer day closure of that day is closed (status 2). */
public class TIsDrawerOpen extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   private Date day;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   public void setDay(Date day) {
      this.day = day;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // The day is normalised by DateUtils.stripTime and then serves as the lower bound of a
      // one-day window.
      Date day = DateUtils.stripTime(this.day == null ? new Date() : this.day);
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // The half-open range runs from day up to, but not including, day plus one. Any
         // closure_day time within that span matches, so a stored time of day does not hide a
         // closure.
         ps = c.prepareStatement("SELECT 1 FROM drawer_day_closures WHERE tenant_no = ? AND pos_cd = ? AND drawer_no = ? AND closure_day >= ? AND closure_day < ? AND status = 2");
         int qp = 1;
         // tenantNo and drawerNo are unboxed here and must be set.
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);
         ps.setInt(qp++, this.drawerNo.intValue());
         ps.setTimestamp(qp++, new Timestamp(day.getTime()));
         ps.setTimestamp(qp++, new Timestamp(DateUtils.addDays(day, 1).getTime()));
         r = ps.executeQuery();
         // Any matching row means the drawer is not open. A day with no closure row, or only rows
         // in another status, yields true.
         return Boolean.valueOf(!r.next());
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }
}
