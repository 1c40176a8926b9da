/*
 * Builds one SQL query that joins the employee's group memberships to the permissions of those
 * groups and returns each distinct permission code as a key mapped to 1, in ascending code order.
 * The tenant, company, employee and, optionally, POS and drawer are set through the setters before
 * executeSQL runs with a connection and the cache that maps bean classes to table names. The
 * drawer filter is appended only when a drawer number is set, and this also changes how many
 * parameters are bound.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.EmployeeGroupPermission;
import de.mibetix.pos.beans.EmployeeGroupPosDrawer;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The permission codes (LinkedHashMap code -> 1) of an employee through his employee groups; with a drawer, a group bound
// to drawers of the POS (employee_group_pos_drawers) counts only when it is bound to that drawer.
public class TGetEmployeePermissions extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private String posCd;
   private Integer employeeNo;
   private Integer drawerNo;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // Table names come from the cache by bean class name, so the SQL follows whatever table each
      // bean is mapped to.
      String sql = "SELECT DISTINCT p.permission_cd FROM "
            + cache.getCacheTable(EmployeeGroupMember.class.getName()).getTableName() + " m, "
            + cache.getCacheTable(EmployeeGroupPermission.class.getName()).getTableName() + " p"
            + " WHERE m.tenant_no = ? AND m.company_no = ? AND m.employee_no = ?"
            + " AND p.tenant_no = m.tenant_no AND p.company_no = m.company_no AND p.employee_group_cd = m.employee_group_cd";
      if (this.drawerNo != null) {
         String bound = "SELECT 1 FROM " + cache.getCacheTable(EmployeeGroupPosDrawer.class.getName()).getTableName()
               + " d WHERE d.tenant_no = m.tenant_no AND d.company_no = m.company_no AND d.pos_cd = ? AND d.employee_group_cd = m.employee_group_cd";
         // The bound subquery appears twice. A group with no drawer rows for this POS passes. A
         // group that has drawer rows passes only when one of them is the requested drawer.
         // Example: a group bound to drawers 1 and 2, with drawer 3 requested, matches neither
         // branch, so that group's permissions are left out.
         sql += " AND (NOT EXISTS (" + bound + ") OR EXISTS (" + bound + " AND d.drawer_no = ?))";
      }
      sql += " ORDER BY p.permission_cd";
      LinkedHashMap<String, Integer> permissions = new LinkedHashMap<String, Integer>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // setObject with Types.INTEGER binds a null field as SQL NULL, which matches no row in an
         // equality test and gives an empty map.
         ps.setObject(1, this.tenantNo, Types.INTEGER);
         ps.setObject(2, this.companyNo, Types.INTEGER);
         ps.setObject(3, this.employeeNo, Types.INTEGER);
         // Parameters 4 and 5 are the pos_cd values of the two subqueries, in their order in the
         // SQL. Without a drawer, posCd is not bound at all.
         if (this.drawerNo != null) {
            ps.setString(4, this.posCd);
            ps.setString(5, this.posCd);
            ps.setInt(6, this.drawerNo);
         }
         r = ps.executeQuery();
         while (r.next()) {
            // The value is always 1, so only the keys carry information. The LinkedHashMap keeps
            // the ascending order from the query's ORDER BY.
            permissions.put(r.getString(1), 1);
         }
         return permissions;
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

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setEmployeeNo(Integer employeeNo) {
      this.employeeNo = employeeNo;
   }

   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }
}
