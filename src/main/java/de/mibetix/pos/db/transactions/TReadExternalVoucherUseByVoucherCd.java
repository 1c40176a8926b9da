/*
 * Looks up the most recent use of an external voucher code for a tenant and answers it as an
 * ExternalVoucherUse bean, or null when no row matches. Rows whose
 * cancel_for_external_voucher_use_id is set are excluded from the search.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.ExternalVoucherUse;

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

/** The latest use of a foreign voucher code at this POS (external_voucher_uses), or null when it was never used. */
public class TReadExternalVoucherUseByVoucherCd extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String externalVoucherCd;
   private Boolean isPlanet;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setExternalVoucherCd(String externalVoucherCd) {
      this.externalVoucherCd = externalVoucherCd;
   }

   public void setIsPlanet(Boolean isPlanet) {
      this.isPlanet = isPlanet;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(ExternalVoucherUse.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t WHERE t.tenant_no = ? AND t.external_voucher_cd = ? AND t.cancel_for_external_voucher_use_id IS NULL ORDER BY t.external_voucher_use_ts DESC");
         int qp = 1;
         // intValue on a null tenantNo throws a NullPointerException that leaves the method
         // unwrapped, because only SQL and reflection errors are turned into a TransactException.
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.externalVoucherCd);
         r = ps.executeQuery();
         // The rows are sorted by external_voucher_use_ts descending, so only the first row, which
         // is the newest, is read and all older ones are ignored.
         if (!r.next()) {
            return null;
         }
         ExternalVoucherUse row = new ExternalVoucherUse();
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
