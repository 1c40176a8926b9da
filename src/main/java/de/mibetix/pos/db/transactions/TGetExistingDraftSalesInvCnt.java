/*
 * Counts the draft sales notes of one tenant and POS that are not marked deleted and have no final
 * sales invoice id, and returns the count as an Integer. tenantNo and posCd must be set before
 * execution.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The number (Integer) of open draft ("parked") sales notes of a POS: d_sales_invs rows neither deleted nor booked.
public class TGetExistingDraftSalesInvCnt extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String posCd;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // COALESCE treats a NULL deleted flag as 0, so rows whose flag was never set count as not
         // deleted.
         ps = c.prepareStatement("SELECT COUNT(*) FROM " + cache.getCacheTable(DSalesInv.class.getName()).getTableName()
               + " WHERE tenant_no = ? AND pos_cd = ? AND COALESCE(deleted, 0) = 0 AND final_sales_inv_id IS NULL");
         // setInt unboxes tenantNo. If it is unset, the NullPointerException is caught below and
         // wrapped as a TransactException.
         ps.setInt(1, this.tenantNo);
         ps.setString(2, this.posCd);
         r = ps.executeQuery();
         // COUNT(*) yields one row even when nothing matches. The 0 fallback only covers an empty
         // result set.
         return Integer.valueOf(r.next() ? r.getInt(1) : 0);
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
