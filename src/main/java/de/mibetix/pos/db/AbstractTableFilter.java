package de.mibetix.pos.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** A filter of conditions joined by AND, most of them a column equal to a value. */
public abstract class AbstractTableFilter implements ITableFilter {

   private final List<String> conditions = new ArrayList<String>();

   private final List<Object> values = new ArrayList<Object>();

   protected void add(String column, Object value) {
      this.conditions.add("{a}" + column + " = ?");
      this.values.add(value);
   }

   /** A condition without parameters; {a} stands for the alias and its dot. */
   protected void addCondition(String condition) {
      this.conditions.add(condition);
   }

   /** tenant_no, company_no and department_no of the context. */
   protected void addCompanyDepartment(IPosContextProvider ctx) {
      add("tenant_no", ctx.getTenantNo());
      add("company_no", ctx.getCompanyNo());
      add("department_no", ctx.getDepartmentNo());
   }

   public String getWhereClause(String alias) {
      StringBuilder sb = new StringBuilder();
      for (String condition : this.conditions) {
         sb.append(sb.length() == 0 ? " " : " AND ");
         sb.append(condition.replace("{a}", alias == null || alias.isEmpty() ? "" : alias + "."));
      }
      return sb.length() == 0 ? " 1 = 1" : sb.toString();
   }

   public int setParameters(PreparedStatement ps, int qp) throws SQLException {
      for (Object value : this.values) {
         ps.setObject(qp++, value);
      }
      return qp;
   }
}
