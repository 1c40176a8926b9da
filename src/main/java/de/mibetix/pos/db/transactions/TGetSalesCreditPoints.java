/*
 * Computes a customer's credit point balance with two queries on the same filter. The first is the
 * signed sum of sales_credit_points over sales_invs. The second is the signed sum of points on
 * pos_payments rows of types 10 and 12 joined to those notes, and it is subtracted from the first.
 * The filter always uses tenant, POS and customer, and adds contract, condition code and condition
 * valid-from only when they are set. bind fills the placeholders in that same order, so the two
 * must change together.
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
import net.obj.util.SqlUtils;

/** The credit points balance of a customer card: points earned by booked notes (credit notes count negative) minus points paid out (payment types 10 and 12). */
public class TGetSalesCreditPoints extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Date ccConditionValidFrom;
   private Integer customerContractNo;
   private Integer customerNo;
   private String conditionCd;
   private String salesCreditCd;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setCcConditionValidFrom(Date ccConditionValidFrom) {
      this.ccConditionValidFrom = ccConditionValidFrom;
   }

   public void setCustomerContractNo(Integer customerContractNo) {
      this.customerContractNo = customerContractNo;
   }

   public void setCustomerNo(Integer customerNo) {
      this.customerNo = customerNo;
   }

   public void setConditionCd(String conditionCd) {
      this.conditionCd = conditionCd;
   }

   public void setSalesCreditCd(String salesCreditCd) {
      this.salesCreditCd = salesCreditCd;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // Without a customer there is nothing to filter on, so the balance is 0 and no query runs.
      if (this.customerNo == null) {
         return Integer.valueOf(0);
      }
      // The filter text starts with a space and has no leading AND, so it can follow both the bare
      // WHERE of the first query and the trailing AND of the second.
      String where = " si.tenant_no = ? AND si.pos_cd = ? AND si.customer_no = ?";
      if (this.customerContractNo != null) {
         where += " AND si.customer_contract_no = ?";
      }
      if (this.conditionCd != null) {
         where += " AND si.cc_condition_cd = ?";
      }
      if (this.ccConditionValidFrom != null) {
         where += " AND si.cc_condition_valid_from = ?";
      }
      // points collects both sums. A SUM over no rows reads as NULL, which getInt returns as 0, so
      // an empty side adds nothing.
      int points = 0;
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT SUM(CASE WHEN si.sales_inv_type = 2 THEN -si.sales_credit_points ELSE si.sales_credit_points END) FROM sales_invs si WHERE"
               + where);
         bind(ps);
         r = ps.executeQuery();
         if (r.next()) {
            points += r.getInt(1);
         }
         // The first result set and statement are closed before ps and r are reused, because the
         // finally block only closes the last ones.
         SqlUtils.close(r);
         SqlUtils.close(ps);
         // Each payment's points are signed: type 10 with direction 1 and type 12 with direction 2
         // count positive, and every other direction of these types counts negative. Example:
         // notes worth 100 points, one type 10/direction 1 payment of 30 and one type 10/direction
         // 2 payment of 5 give 30 - 5 = 25, so the balance is 100 - 25 = 75.
         ps = c.prepareStatement("SELECT SUM(CASE WHEN (p.payment_type = 10 AND p.payment_direction = 1) OR (p.payment_type = 12 AND p.payment_direction = 2)"
               + " THEN p.sales_credit_points ELSE -p.sales_credit_points END) FROM pos_payments p JOIN sales_invs si ON si.tenant_no = p.tenant_no"
               + " AND si.pos_cd = p.pos_cd AND si.sales_inv_id = p.sales_inv_id WHERE p.payment_type IN (10, 12) AND p.sales_credit_points IS NOT NULL AND" + where);
         bind(ps);
         r = ps.executeQuery();
         if (r.next()) {
            points -= r.getInt(1);
         }
         return Integer.valueOf(points);
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   /**
    * qp numbers the placeholders so the optional filters take consecutive positions. For example,
    * with a contract and a valid-from date but no condition code, they land at 4 and 5. bind is
    * called for each statement because both share the same filter text.
    */
   private void bind(PreparedStatement ps) throws SQLException {
      int qp = 1;
      ps.setInt(qp++, this.tenantNo.intValue());
      ps.setString(qp++, this.posCd);
      ps.setInt(qp++, this.customerNo.intValue());
      if (this.customerContractNo != null) {
         ps.setInt(qp++, this.customerContractNo.intValue());
      }
      if (this.conditionCd != null) {
         ps.setString(qp++, this.conditionCd);
      }
      if (this.ccConditionValidFrom != null) {
         ps.setTimestamp(qp++, new Timestamp(this.ccConditionValidFrom.getTime()));
      }
   }
}
