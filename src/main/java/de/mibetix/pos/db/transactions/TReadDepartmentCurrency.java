/*
 * Joins one department to the currency named by its currency_cd in the same tenant and maps the
 * currency columns into a Currency bean. Because the join is an inner join, null is returned when
 * the department has no currency_cd, when its code has no currency row, or when the department
 * does not exist.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.Department;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// Reads the Currency of a department (its currency_cd); null when the department has none.
public class TReadDepartmentCurrency extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ctDepartment = cache.getCacheTable(Department.class.getName());
      CacheTable ctCurrency = cache.getCacheTable(Currency.class.getName());
      // Only the currency's columns, under alias c, are selected, so getResult on ctCurrency maps
      // the row from index 1 just as TReadCurrencies does.
      String sql = "SELECT " + ctCurrency.getColumnList("c") + " FROM " + ctDepartment.getTableName() + " d JOIN "
            + ctCurrency.getTableName() + " c ON c.tenant_no = d.tenant_no AND c.currency_cd = d.currency_cd"
            + " WHERE d.tenant_no = ? AND d.company_no = ? AND d.department_no = ?";
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // setObject binds a null key as SQL NULL, which matches no department and leads to a null
         // result.
         ps.setObject(1, this.tenantNo, java.sql.Types.INTEGER);
         ps.setObject(2, this.companyNo, java.sql.Types.INTEGER);
         ps.setObject(3, this.departmentNo, java.sql.Types.INTEGER);
         r = ps.executeQuery();
         // Only the first row is read. No match means there is no currency to return.
         if (!r.next()) {
            return null;
         }
         Currency currency = new Currency();
         ctCurrency.getResult(currency, r, 1);
         return currency;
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
}
