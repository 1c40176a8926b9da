/*
 * Builds a SELECT over the CacheTable of the given row's class, with one "t.column = ?" condition
 * per filter entry joined by AND. It binds the values and loads every matching row into a TreeMap
 * sorted by each row's getKey(). The whole read happens inside the constructor, and getTable then
 * hands out that same map.
 */
package de.mibetix.pos.worker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

// Reads the rows of the table of a row bean that match column = value filters, by their key.
public class TableReader<T extends TRow> {

   /**
    * Rows sharing a key overwrite one another, so the last row read wins.
    */
   private final TreeMap<String, T> table = new TreeMap<String, T>();

   /**
    * Filters on tenant_no alone; a null tenantNo makes Hashtable.put throw a NullPointerException.
    */
   public TableReader(Connection connection, Cache cache, T row, Integer tenantNo) throws TransactException {
      Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
      filterValues.put("tenant_no", tenantNo);
      read(connection, cache, row, filterValues);
   }

   public TableReader(Connection connection, Cache cache, T row, Hashtable<String, Object> filterValues) throws TransactException {
      read(connection, cache, row, filterValues);
   }

   @SuppressWarnings("unchecked")
   private void read(Connection connection, Cache cache, T row, Hashtable<String, Object> filterValues) throws TransactException {
      CacheTable ct = cache.getCacheTable(row.getClass().getName());
      StringBuilder sql = new StringBuilder("SELECT ").append(ct.getColumnList("t")).append(" FROM ").append(ct.getTableName()).append(" t");
      // Copying the entries once makes the SQL text and the parameter binding walk the filters in
      // the same order, so each ? gets its own value.
      ArrayList<Map.Entry<String, Object>> filters = new ArrayList<Map.Entry<String, Object>>(filterValues.entrySet());
      // An empty filter map adds no WHERE clause and reads the whole table.
      String sep = " WHERE ";
      for (Map.Entry<String, Object> filter : filters) {
         // Column names are trimmed and written into the SQL text; only the values are bound as
         // parameters.
         sql.append(sep).append("t.").append(filter.getKey().trim()).append(" = ?");
         sep = " AND ";
      }
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
         ps = connection.prepareStatement(sql.toString());
         int qp = 1;
         for (Map.Entry<String, Object> filter : filters) {
            Object value = filter.getValue();
            // A Date is bound as a Timestamp, keeping its time of day, and a Boolean as 1 or 0,
            // e.g. true becomes 1.
            if (value instanceof Date) {
               value = new Timestamp(((Date) value).getTime());
            }
            else if (value instanceof Boolean) {
               value = Integer.valueOf(((Boolean) value) ? 1 : 0);
            }
            ps.setObject(qp++, value);
         }
         rs = ps.executeQuery();
         while (rs.next()) {
            // Rows come from ct.newRow(); the row passed in only chooses the table.
            T found = (T) ct.newRow();
            ct.getResult(found, rs, 1);
            this.table.put(found.getKey(), found);
         }
      }
      catch (SQLException | ReflectiveOperationException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(rs);
         SqlUtils.close(ps);
      }
   }

   public TreeMap<String, T> getTable() {
      return this.table;
   }
}
