/*
 * Answers TRUE when a voucher code is already the payment_ref of a payment of type 2 or 12 in
 * direction 1. It searches live draft invoices, booked invoices and drawer payments. The three
 * searches form one UNION ALL query, and the first row from any branch decides the result.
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

/** Whether a voucher code was already taken as an incoming voucher payment (of an open draft, a booked note or a drawer, not cancelled). */
public class TCheckVoucherFromPayment extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String paymentRef;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setPaymentRef(String paymentRef) {
      this.paymentRef = paymentRef;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // A pos_payments row counts only if it is not itself a cancellation
         // (cancel_for_pos_payment_id is null) and no row of the same tenant and POS cancels it by
         // naming its drawer, session and payment id. For example, payment 5 of drawer 1, session
         // 9 is ignored once a row carries cancel_for values 1, 9 and 5.
         ps = c.prepareStatement("SELECT 1 FROM d_sales_inv_payments p JOIN d_sales_invs d ON d.tenant_no = p.tenant_no AND d.pos_cd = p.pos_cd AND d.sales_inv_id = p.sales_inv_id"
               + " WHERE COALESCE(d.deleted, 0) = 0 AND p.tenant_no = ? AND p.pos_cd = ? AND p.payment_ref = ? AND p.payment_type IN (2, 12) AND p.payment_direction = 1"
               + " UNION ALL SELECT 1 FROM sales_inv_payments WHERE tenant_no = ? AND pos_cd = ? AND payment_ref = ? AND payment_type IN (2, 12) AND payment_direction = 1"
               + " UNION ALL SELECT 1 FROM pos_payments p WHERE p.tenant_no = ? AND p.pos_cd = ? AND p.payment_ref = ? AND p.payment_type IN (2, 12) AND p.payment_direction = 1 AND p.cancel_for_pos_payment_id IS NULL"
               + " AND NOT EXISTS (SELECT 1 FROM pos_payments x WHERE x.tenant_no = p.tenant_no AND x.pos_cd = p.pos_cd AND x.cancel_for_drawer_no = p.drawer_no"
               + " AND x.cancel_for_pos_session_id = p.pos_session_id AND x.cancel_for_pos_payment_id = p.pos_payment_id)");
         // Nine parameters, bound as tenant, POS and code once per union branch in query order;
         // the NOT EXISTS subquery has none of its own.
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);
         ps.setString(qp++, this.paymentRef);
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);
         ps.setString(qp++, this.paymentRef);
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);
         ps.setString(qp++, this.paymentRef);
         r = ps.executeQuery();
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
