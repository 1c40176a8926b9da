/*
 * Reads the fast-input rows that match tenant, company, department, market and type exactly, and
 * answers them as a Vector sorted by fast-input code, or an empty Vector when nothing matches.
 * Columns and table name come from the FastInput cache table, and getResult fills each new bean
 * starting at result column 1.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.FastInput;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// Reads the fast inputs of one type (1 invoice rebate, 2 position rebate, ...) of a market as Vector<FastInput>.
public class TReadFastInputByType extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer marketNo;
   private Integer fastInputType;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(FastInput.class.getName());
      String sql = "SELECT " + ct.getColumnList("f") + " FROM " + ct.getTableName() + " f"
            + " WHERE f.tenant_no = ? AND f.company_no = ? AND f.department_no = ? AND f.market_no = ? AND f.fast_input_type = ?"
            + " ORDER BY f.fast_input_cd";
      Vector<FastInput> fastInputs = new Vector<FastInput>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // setObject with Types.INTEGER binds a null field as SQL NULL instead of failing. Because
         // an equality test against NULL is never true in SQL, any null filter yields an empty
         // Vector.
         ps.setObject(1, this.tenantNo, Types.INTEGER);
         ps.setObject(2, this.companyNo, Types.INTEGER);
         ps.setObject(3, this.departmentNo, Types.INTEGER);
         ps.setObject(4, this.marketNo, Types.INTEGER);
         ps.setObject(5, this.fastInputType, Types.INTEGER);
         r = ps.executeQuery();
         while (r.next()) {
            FastInput fastInput = new FastInput();
            ct.getResult(fastInput, r, 1);
            fastInputs.add(fastInput);
         }
         // The Vector keeps the database order, so callers get the codes in ascending order.
         return fastInputs;
      }
      catch (Exception e) {
         // Any failure, including a reflection error while filling a bean, is reported with the
         // SQL code.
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

   public void setMarketNo(Integer marketNo) {
      this.marketNo = marketNo;
   }

   public void setFastInputType(Integer fastInputType) {
      this.fastInputType = fastInputType;
   }
}
