/*
 * Builds one SELECT on customer contract conditions, left-joined to the condition table for the
 * condition name. Date filters are added according to two flags, and parameters are bound in the
 * same order the filters were appended. Each row is mapped into a CustomerContractCondition by the
 * CacheTable, converted to a JSCustomerContractCondition and given the joined name.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Condition;
import de.mibetix.pos.beans.CustomerContractCondition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// Reads the customer contract conditions of a customer that are not deleted, with their condition names, as
// Vector<JSCustomerContractCondition>, newest first: those valid on the day of priceTs; with allActive also those
// that start later; with fetchInactive all of them, expired ones included.
public class TGetAllCustomerContractConditions extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer contactNo;
   private Integer customerNo;
   private Boolean fetchInactive;
   private Boolean allActive;
   private Date priceTs;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // contactNo takes precedence over customerNo; with both null, the contact placeholder is
      // bound as SQL null, and an equality test against null matches no row.
      Integer contact = this.contactNo != null ? this.contactNo : this.customerNo;
      // Without priceTs, the current moment is the reference day.
      Date day = this.priceTs != null ? this.priceTs : new Date();
      // Null flags count as false.
      boolean inactive = this.fetchInactive != null && this.fetchInactive.booleanValue();
      boolean active = this.allActive != null && this.allActive.booleanValue();
      CacheTable ct = cache.getCacheTable(CustomerContractCondition.class.getName());
      String sql = "SELECT " + ct.getColumnList("t") + ", c.condition_nm FROM " + ct.getTableName() + " t"
            + " LEFT JOIN " + cache.getCacheTable(Condition.class.getName()).getTableName() + " c"
            + " ON c.tenant_no = t.tenant_no AND c.condition_cd = t.condition_cd"
            + " WHERE t.tenant_no = ? AND t.company_no = ? AND t.department_no = ? AND t.contact_no = ?"
            + " AND COALESCE(t.deleted, 0) = 0";
      // With fetchInactive set, nothing is filtered by date; otherwise rows that ended before the
      // day are dropped, and unless allActive is set, rows starting after the day are dropped too.
      // For day D, a row valid from D+5 with an open end is returned with allActive but not
      // without it.
      if (!inactive) {
         sql += " AND (t.valid_to IS NULL OR CAST(t.valid_to AS DATE) >= CAST(? AS DATE))";
         if (!active) {
            sql += " AND CAST(t.valid_from AS DATE) <= CAST(? AS DATE)";
         }
      }
      sql += " ORDER BY t.valid_from DESC, t.customer_contract_no DESC";
      Vector<JSCustomerContractCondition> result = new Vector<JSCustomerContractCondition>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // Six placeholders are bound with both flags false, five with only allActive set, and
         // four with fetchInactive set; the branches below must mirror the SQL branches above.
         int qp = 1;
         ps.setObject(qp++, this.tenantNo, Types.INTEGER);
         ps.setObject(qp++, this.companyNo, Types.INTEGER);
         ps.setObject(qp++, this.departmentNo, Types.INTEGER);
         ps.setObject(qp++, contact, Types.INTEGER);
         if (!inactive) {
            ps.setTimestamp(qp++, new Timestamp(day.getTime()));
            if (!active) {
               ps.setTimestamp(qp++, new Timestamp(day.getTime()));
            }
         }
         r = ps.executeQuery();
         while (r.next()) {
            CustomerContractCondition ccc = new CustomerContractCondition();
            // getResult returns the next free column index, which is where the joined condition_nm
            // sits after the mapped columns; the name is null when the join found no condition
            // row.
            int next = ct.getResult(ccc, r, 1);
            JSCustomerContractCondition jsCcc = JSCustomerContractCondition.toJsCustomerContractCondition(ccc);
            jsCcc.setConditionNm(r.getString(next));
            result.add(jsCcc);
         }
         return result;
      }
      catch (Exception e) {
         // Any failure, including a mapping or conversion error, is reported with the SQL code.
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

   public void setFetchInactive(Boolean fetchInactive) {
      this.fetchInactive = fetchInactive;
   }

   public void setAllActive(Boolean allActive) {
      this.allActive = allActive;
   }

   public void setPriceTs(Date priceTs) {
      this.priceTs = priceTs;
   }
}
