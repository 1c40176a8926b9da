/*
 * Answers TRUE when a voucher card code appears as payment_ref of a payment of type 13 in the
 * wanted direction, either on a draft invoice not marked deleted or on a booked invoice. Both
 * lookups run as one UNION ALL query whose parameters are bound twice in the same order, and the
 * first row found decides the result.
 */
package de.mibetix.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

/** Whether a voucher card code is already the reference of a draft or booked payment of the given direction. */
public class TCheckVoucherCardFromPayment extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String paymentRef;
   private Integer direction;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setPaymentRef(String paymentRef) {
      this.paymentRef = paymentRef;
   }

   public void setDirection(Integer direction) {
      this.direction = direction;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // A null direction counts as 1, so callers that never set it check direction 1.
      int direction = this.direction == null ? 1 : this.direction.intValue();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // COALESCE treats a null deleted flag as 0, so drafts without the flag count. The booked
         // half has no such filter, and pos_payments is not searched.
         ps = c.prepareStatement("SELECT 1 FROM d_sales_inv_payments p JOIN d_sales_invs d ON d.tenant_no = p.tenant_no AND d.pos_cd = p.pos_cd AND d.sales_inv_id = p.sales_inv_id"
               + " WHERE COALESCE(d.deleted, 0) = 0 AND p.tenant_no = ? AND p.pos_cd = ? AND p.payment_ref = ? AND p.payment_type = 13 AND p.payment_direction = ?"
               + " UNION ALL SELECT 1 FROM sales_inv_payments WHERE tenant_no = ? AND pos_cd = ? AND payment_ref = ? AND payment_type = 13 AND payment_direction = ?");
         // Parameters 1 to 4 bind the draft half and 5 to 8 the booked half; a condition added to
         // one half shifts every later index.
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);
         ps.setString(qp++, this.paymentRef);
         ps.setInt(qp++, direction);
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);
         ps.setString(qp++, this.paymentRef);
         ps.setInt(qp++, direction);
         r = ps.executeQuery();
         // One row from either half is enough; duplicates from UNION ALL do not change the answer.
         return Boolean.valueOf(r.next());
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
