/*
 * Reads every property row of one tenant, company, department and business unit, maps each into a
 * BusinessunitProperty bean, and returns them in a HashMap keyed by the bean's property name. All
 * four keys must be set, because they are unboxed when bound. No matching rows give an empty map.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.BusinessunitProperty;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

/** The properties of a business unit by property name. */
public class TReadBusinessUnitProperties extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessUnitNo;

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

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(BusinessunitProperty.class.getName());
      HashMap<String, BusinessunitProperty> properties = new HashMap<String, BusinessunitProperty>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // The select list is the cache table's column list for alias t, and that is what
         // getResult maps from index 1.
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName()
               + " t WHERE t.tenant_no = ? AND t.company_no = ? AND t.department_no = ? AND t.businessunit_no = ?");
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setInt(qp++, this.companyNo.intValue());
         ps.setInt(qp++, this.departmentNo.intValue());
         ps.setInt(qp++, this.businessUnitNo.intValue());
         r = ps.executeQuery();
         while (r.next()) {
            BusinessunitProperty row = new BusinessunitProperty();
            ct.getResult(row, r, 1);
            // Rows with the same property name overwrite each other, so the last one read wins.
            // The query has no ORDER BY, so the database decides which row comes last.
            properties.put(row.getProperty(), row);
         }
         // The HashMap keeps no row order, only the mapping from name to row.
         return properties;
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
