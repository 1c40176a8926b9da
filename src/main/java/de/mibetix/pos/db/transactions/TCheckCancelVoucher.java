/*
 * Answers a Boolean telling whether a voucher payment may be cancelled, and queries the voucher's
 * uses only when the payment carries direction 2 and a sales voucher id. posPayment must be set
 * before executeSQL runs.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

/** Whether a voucher payment may be cancelled: an incoming one always, a sold voucher only while it has not been used (no use in state 4). */
public class TCheckCancelVoucher extends Transaction {

   private static final long serialVersionUID = 1L;
   private PosPayment posPayment;

   public void setPosPayment(PosPayment posPayment) {
      this.posPayment = posPayment;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // Any other payment answers TRUE without a query; for example, direction 1, a null direction
      // or a missing voucher id returns at once.
      if (this.posPayment.getPaymentDirection() == null || this.posPayment.getPaymentDirection().intValue() != 2 || this.posPayment.getSalesVoucherId() == null) {
         return Boolean.TRUE;
      }
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT 1 FROM sales_voucher_uses WHERE tenant_no = ? AND pos_cd = ? AND sales_voucher_id = ? AND voucher_state = 4");
         ps.setInt(1, this.posPayment.getTenantNo().intValue());
         // The voucher's own POS code is used when present; otherwise the voucher is looked up
         // under the payment's POS.
         ps.setString(2, this.posPayment.getSalesVoucherPosCd() != null ? this.posPayment.getSalesVoucherPosCd() : this.posPayment.getPosCd());
         ps.setInt(3, this.posPayment.getSalesVoucherId().intValue());
         r = ps.executeQuery();
         // TRUE only when no use row in state 4 exists; one matching row is enough to answer
         // FALSE.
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
