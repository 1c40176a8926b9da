/*
 * Finds the most recent use row of one sales voucher in a given voucher state and maps it into a
 * SalesVoucherUse bean. The voucher is identified by the POS code and id read from the
 * SalesVoucher bean passed in, so that bean, the tenant and the state must be set before
 * execution. The newest row by use timestamp, then by use id, is returned, or null when none
 * matches.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.beans.SalesVoucherUse;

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

/** The latest use of a sales voucher in a state (4 used, 6 disabled), or null. */
public class TGetSalesVoucherUse extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private SalesVoucher salesVoucher;
   private Integer salesVoucherState;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setSalesVoucher(SalesVoucher salesVoucher) {
      this.salesVoucher = salesVoucher;
   }

   public void setSalesVoucherState(Integer salesVoucherState) {
      this.salesVoucherState = salesVoucherState;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(SalesVoucherUse.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // The secondary sort on sales_voucher_use_id breaks ties between uses with the same
         // timestamp, so the higher id is taken.
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t WHERE t.tenant_no = ? AND t.pos_cd = ? AND t.sales_voucher_id = ? AND t.voucher_state = ? ORDER BY t.sales_voucher_use_ts DESC, t.sales_voucher_use_id DESC");
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         // The POS code comes from the voucher bean, so the lookup stays on the POS the voucher
         // belongs to.
         ps.setString(qp++, this.salesVoucher.getPosCd());
         ps.setInt(qp++, this.salesVoucher.getSalesVoucherId().intValue());
         // intValue unboxes the state and the voucher id. A NullPointerException from an unset
         // value is not covered by this catch.
         ps.setInt(qp++, this.salesVoucherState.intValue());
         r = ps.executeQuery();
         if (!r.next()) {
            return null;
         }
         SalesVoucherUse row = new SalesVoucherUse();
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
