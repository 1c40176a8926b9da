/*
 * Looks up at most one customer contract condition for a given condition code. A single SELECT
 * filters by tenant, company, department, contact and code, drops deleted rows, and keeps only
 * rows whose date range contains the reference day; it can be narrowed further by contract number
 * and by exact start. Rows are ordered by start, newest first, and only the first is mapped, so
 * the condition with the latest start wins.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.CustomerContractCondition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// Reads the customer contract condition (condition_cd, valid_from, contract no) of a customer that is valid on the
// day of priceTs and not deleted; null when there is none or no condition is named.
public class TGetCustomerContractCondition extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer contactNo;
   private Integer customerNo;
   private Integer customerContractNo;
   private Date priceTs;
   private Date validFromTs;
   private String conditionCd;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // Without a condition code, no query runs and null is answered.
      if (this.conditionCd == null) {
         return null;
      }
      // contactNo takes precedence over customerNo, and without priceTs the current moment is the
      // reference day.
      Integer contact = this.contactNo != null ? this.contactNo : this.customerNo;
      Date day = this.priceTs != null ? this.priceTs : new Date();
      CacheTable ct = cache.getCacheTable(CustomerContractCondition.class.getName());
      String sql = "SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t"
            + " WHERE t.tenant_no = ? AND t.company_no = ? AND t.department_no = ? AND t.contact_no = ? AND t.condition_cd = ?"
            + " AND COALESCE(t.deleted, 0) = 0"
            + " AND CAST(t.valid_from AS DATE) <= CAST(? AS DATE)"
            + " AND (t.valid_to IS NULL OR CAST(t.valid_to AS DATE) >= CAST(? AS DATE))";
      // The optional filters are appended in this order, contract number then exact valid_from,
      // and are bound in the same order after the two day parameters; with neither set there are
      // seven placeholders.
      if (this.customerContractNo != null) {
         sql += " AND t.customer_contract_no = ?";
      }
      if (this.validFromTs != null) {
         // This compares valid_from with the full timestamp, not cast to a day, so the time part
         // of validFromTs must match as well.
         sql += " AND t.valid_from = ?";
      }
      sql += " ORDER BY t.valid_from DESC";
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         int qp = 1;
         ps.setObject(qp++, this.tenantNo, Types.INTEGER);
         ps.setObject(qp++, this.companyNo, Types.INTEGER);
         ps.setObject(qp++, this.departmentNo, Types.INTEGER);
         ps.setObject(qp++, contact, Types.INTEGER);
         ps.setString(qp++, this.conditionCd);
         // The same day is bound twice, once as the upper bound for valid_from and once as the
         // lower bound for valid_to.
         ps.setTimestamp(qp++, new Timestamp(day.getTime()));
         ps.setTimestamp(qp++, new Timestamp(day.getTime()));
         if (this.customerContractNo != null) {
            ps.setInt(qp++, this.customerContractNo.intValue());
         }
         if (this.validFromTs != null) {
            ps.setTimestamp(qp++, new Timestamp(this.validFromTs.getTime()));
         }
         r = ps.executeQuery();
         // No matching row answers null; when several match, for example rows starting on D-30 and
         // D-2 that both cover day D, the row starting on D-2 is returned.
         if (!r.next()) {
            return null;
         }
         CustomerContractCondition ccc = new CustomerContractCondition();
         ct.getResult(ccc, r, 1);
         return ccc;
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

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public void setContactNo(Integer contactNo) {
      this.contactNo = contactNo;
   }

   public void setCustomerNo(Integer customerNo) {
      this.customerNo = customerNo;
   }

   public void setCustomerContractNo(Integer customerContractNo) {
      this.customerContractNo = customerContractNo;
   }

   public void setPriceTs(Date priceTs) {
      this.priceTs = priceTs;
   }

   public void setValidFromTs(Date validFromTs) {
      this.validFromTs = validFromTs;
   }

   public void setConditionCd(String conditionCd) {
      this.conditionCd = conditionCd;
   }
}
