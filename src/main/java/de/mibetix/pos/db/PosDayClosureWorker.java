/*
 * Reads cash protocol rows from pos_cash_snapshots for one drawer of the context's tenant and POS.
 * One method checks whether a snapshot exists at an exact timestamp. The other finds the latest
 * snapshot time within a day and merges all rows with that time into one result of denomination
 * entries and counted cash. It then compares that sum with the drawer's cash value up to the same
 * moment, as computed by TGetDrawerPaymentCashValueToTimestamp.
 */
package de.mibetix.pos.db;

import de.mibetix.pos.beans.PosCashSnapshot;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.transactions.TGetDrawerPaymentCashValueToTimestamp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSSessionCashProtocolResult;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.SqlUtils;

// Cash protocols (pos_cash_snapshots) of the drawers of a POS for the day closure.
public class PosDayClosureWorker {

   private final PosContext posContext;

   public PosDayClosureWorker(PosContext posContext) {
      this.posContext = posContext;
   }

   public boolean existsPosCashProtocolForTimestamp(Connection c, Integer drawerNo, Date snapshotTs) throws SQLException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // This is an exact match on snapshot_ts, so a time that differs even by milliseconds is
         // not found.
         ps = c.prepareStatement("SELECT 1 FROM pos_cash_snapshots WHERE tenant_no = ? AND pos_cd = ? AND drawer_no = ? AND snapshot_ts = ?");
         ps.setInt(1, this.posContext.getTenantNo());
         ps.setString(2, this.posContext.getPosCd());
         // setInt unboxes drawerNo, so a null drawer number throws NullPointerException before the
         // query runs.
         ps.setInt(3, drawerNo);
         ps.setTimestamp(4, new Timestamp(snapshotTs.getTime()));
         r = ps.executeQuery();
         return r.next();
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   // the last cash protocol of the day, counted against the drawer's cash at its time; null when the day has none
   public JSSessionCashProtocolResult getLastCashProtokolOfDay(Connection c, Cache cache, Date day, Integer drawerNo) throws TransactException {
      CacheTable ct = cache.getCacheTable(PosCashSnapshot.class.getName());
      Date from = DateUtils.stripTime(day);
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // The subquery picks the greatest snapshot_ts for this drawer inside the window. The
         // outer query returns every row with exactly that time, and ordering by id gives a stable
         // row order.
         ps = c.prepareStatement("SELECT " + ct.getColumnList("s") + " FROM " + ct.getTableName() + " s WHERE s.tenant_no = ? AND s.pos_cd = ?"
               + " AND s.drawer_no = ? AND s.snapshot_ts = (SELECT MAX(t.snapshot_ts) FROM " + ct.getTableName() + " t"
               + " WHERE t.tenant_no = s.tenant_no AND t.pos_cd = s.pos_cd AND t.drawer_no = s.drawer_no AND t.snapshot_ts >= ? AND t.snapshot_ts < ?)"
               + " ORDER BY s.pos_cash_snapshot_id");
         ps.setInt(1, this.posContext.getTenantNo());
         ps.setString(2, this.posContext.getPosCd());
         ps.setInt(3, drawerNo);
         ps.setTimestamp(4, new Timestamp(from.getTime()));
         // The window runs from "from" inclusive to one day later exclusive, so a snapshot stamped
         // exactly at the upper bound is not counted for this day.
         ps.setTimestamp(5, new Timestamp(DateUtils.addDays(from, 1).getTime()));
         r = ps.executeQuery();
         JSSessionCashProtocolResult result = null;
         // The sum starts at 0, so a protocol with at least one row always gets a numeric sum.
         Double sum = 0.;
         while (r.next()) {
            PosCashSnapshot s = new PosCashSnapshot();
            ct.getResult(s, r, 1);
            // The timestamp and employee name come from the first row only; the query guarantees
            // that all rows share the timestamp.
            if (result == null) {
               result = new JSSessionCashProtocolResult();
               result.setSnapshotTs(s.getSnapshotTs());
               result.setEmployeeNm(s.getEmployeeNm());
            }
            // A row lacking a unit or an amount still adds its cash amount to the sum, but gets no
            // denomination entry.
            if (s.getCashNoteUnit() != null && s.getCashNoteAmount() != null) {
               result.addCashProtocol(key(s.getCashNoteUnit()), s.getCashNoteAmount());
            }
            sum = DoubleUtils.add(sum, s.getCashAmount(), 100L);
         }
         // No row means the day has no protocol for this drawer, and the cash value query is
         // skipped.
         if (result == null) {
            return null;
         }
         result.setSumCashProtocol(sum);
         TGetDrawerPaymentCashValueToTimestamp cash = new TGetDrawerPaymentCashValueToTimestamp();
         cash.setTenantNo(this.posContext.getTenantNo());
         cash.setPosCd(this.posContext.getPosCd());
         cash.setDrawerNo(drawerNo);
         // Payments are counted only up to the snapshot's own time, so later payments that day do
         // not change the difference.
         cash.setToTimestamp(result.getSnapshotTs());
         result.setSumCashPos((Double) cash.executeSQL(c, cache));
         // The difference is counted cash minus POS cash. For example, 150.00 counted against
         // 145.50 gives 4.50, and a shortfall gives a negative value.
         result.setCashProtocolDiff(DoubleUtils.substract(result.getSumCashProtocol(), result.getSumCashPos(), 100L));
         result.doubleToString();
         return result;
      }
      catch (TransactException e) {
         // A TransactException passes through unchanged. Any other exception, including
         // SQLException or a failed cast of the cash value, is wrapped with the SQL code.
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

   // the denomination key of RequestCashProtocol: "50_1" for 50.00, "20_100" for 0.20
   private static String key(Double unit) {
      // The comparison unboxes unit, which the caller has already checked for null. A unit below 1
      // is scaled by 100: 0.20 becomes 20, giving "20_100", and intValue drops any fraction left
      // over.
      if (unit < 1) {
         return DoubleUtils.multiply(unit, 100., 100L).intValue() + "_100";
      }
      // A unit of 1 or more is truncated to its whole part, so 50.0 gives "50_1".
      return unit.intValue() + "_1";
   }
}
