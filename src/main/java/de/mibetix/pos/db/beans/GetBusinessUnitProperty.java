/*
 * Six setters supply the connection, the cache and the four-part business unit key, and
 * getPropertyValue then runs one parameterized SELECT for a single property name. The setters must
 * all run first: the cache is used to resolve the table name while building the SQL, and the key
 * fields are bound as parameters. Each call opens and closes its own statement but leaves the
 * caller's connection open.
 */
package de.mibetix.pos.db.beans;

import de.mibetix.pos.beans.BusinessunitProperty;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

// Reads the value of one businessunit_properties row of a business unit on the caller's connection (null if unset).
public class GetBusinessUnitProperty {

   /**
    * Values for the property column; getPropertyValue accepts any string, not only these.
    */
   public static final String NO_CHECK_IN_REQUIRED = "Disable_CheckIn_CheckOut";
   public static final String IS_PROTOCOL_FOR_DAY_CLOSURE_REQUIRED = "Protocol_For_DayClosure_Required";
   public static final String REQUIRES_NO_PARKED_SALESINVS_ON_DAYCLOSURE = "Requires_No_Parked_SalesInvs_On_DayClosure";

   private Connection connection;
   private Cache cache;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessUnitNo;

   public String getPropertyValue(String property) throws TransactException {
      // The table name is looked up in the cache on every call, so the cache must be set before
      // the first lookup; only the name is concatenated, and all filter values go through
      // placeholders.
      String sql = "SELECT property_value FROM " + this.cache.getCacheTable(BusinessunitProperty.class.getName()).getTableName()
            + " WHERE tenant_no = ? AND company_no = ? AND department_no = ? AND businessunit_no = ? AND property = ?";
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = this.connection.prepareStatement(sql);
         // Binding with Types.INTEGER turns a key field that was never set into SQL NULL, and NULL
         // never satisfies "=", so the query then finds no row and the method returns null.
         ps.setObject(1, this.tenantNo, Types.INTEGER);
         ps.setObject(2, this.companyNo, Types.INTEGER);
         ps.setObject(3, this.departmentNo, Types.INTEGER);
         ps.setObject(4, this.businessUnitNo, Types.INTEGER);
         ps.setString(5, property);
         r = ps.executeQuery();
         // Only the first matching row is read, and any others are ignored; no row gives null, the
         // same result as a stored NULL value.
         return r.next() ? r.getString(1) : null;
      }
      catch (Exception e) {
         // Every failure inside the block, including one from a connection that was never set,
         // reaches the caller as an SQL-kind TransactException.
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         // Closing in finally releases the result set and the statement on success and on failure.
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   /**
    * The connection belongs to the caller; nothing here commits or closes it.
    */
   public void setConnection(Connection connection) {
      this.connection = connection;
   }

   public void setCache(Cache cache) {
      this.cache = cache;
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

   public void setBusinessUnitNo(Integer businessUnitNo) {
      this.businessUnitNo = businessUnitNo;
   }
}
