/*
 * Builds one query for the drawers of a POS that an employee may use and answers them as a Vector
 * in drawer-number order. A drawer qualifies when one of the employee's groups in the given
 * company is bound to it. When withCentral is true, a drawer also qualifies when it is the central
 * drawer of another drawer that qualifies that way. Both the SQL text and the parameter binding
 * branch on withCentral, so an override gets a matching statement and parameter list.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawer;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The drawers (Vector<PosDrawer>) an employee may use: those bound (employee_group_pos_drawers) to one of his employee
// groups, plus the central drawers these belong to.
public class TReadEmployeeDrawers extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private String posCd;
   private Integer employeeNo;

   // whether the central drawers of the employee's drawers are added
   protected boolean withCentral() {
      return true;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(PosDrawer.class.getName());
      // Each %1$s takes a table alias, so the same test is applied to d here and to e in the
      // central subquery; each use adds two ? parameters, company first and then employee.
      String permitted = " EXISTS (SELECT 1 FROM employee_group_pos_drawers g, employee_group_members m"
            + " WHERE g.tenant_no = %1$s.tenant_no AND g.pos_cd = %1$s.pos_cd AND g.drawer_no = %1$s.drawer_no AND g.company_no = ?"
            + " AND m.tenant_no = g.tenant_no AND m.company_no = g.company_no AND m.employee_group_cd = g.employee_group_cd"
            + " AND m.employee_no = ?)";
      String sql = "SELECT " + ct.getColumnList("d") + " FROM " + ct.getTableName() + " d WHERE d.tenant_no = ? AND d.pos_cd = ? AND ("
            + String.format(permitted, "d");
      if (withCentral()) {
         // Example: drawer 3 has central_drawer_no 1 and the employee's group is bound to drawer
         // 3, so drawer 1 is returned as well; a drawer matched by both branches is still one row
         // of d and appears once.
         sql += " OR d.drawer_no IN (SELECT e.central_drawer_no FROM " + ct.getTableName() + " e WHERE e.tenant_no = d.tenant_no"
               + " AND e.pos_cd = d.pos_cd AND e.central_drawer_no IS NOT NULL AND " + String.format(permitted, "e") + ")";
      }
      sql += ") ORDER BY d.drawer_no";
      Vector<PosDrawer> drawers = new Vector<PosDrawer>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // Parameters are bound in the order they appear in the SQL text: tenant, POS, then
         // company and employee for each EXISTS test, giving four or six in all.
         int qp = 1;
         ps.setInt(qp++, this.tenantNo);
         ps.setString(qp++, this.posCd);
         ps.setInt(qp++, this.companyNo);
         ps.setInt(qp++, this.employeeNo);
         if (withCentral()) {
            ps.setInt(qp++, this.companyNo);
            ps.setInt(qp++, this.employeeNo);
         }
         r = ps.executeQuery();
         while (r.next()) {
            PosDrawer drawer = new PosDrawer();
            ct.getResult(drawer, r, 1);
            drawers.add(drawer);
         }
         return drawers;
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
}
