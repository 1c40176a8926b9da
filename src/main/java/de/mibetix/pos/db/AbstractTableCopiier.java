package de.mibetix.pos.db;

import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableColumn;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

/**
 * Copies rows with INSERT INTO dst (cols) SELECT ... FROM src WHERE getWhereClause(): each destination column takes the
 * source column of the same name, or getAlternateName(column) when that is not null; "?" there is a parameter that
 * setValue binds (in column order), then setParameters binds the WHERE clause. Destination columns that the source lacks
 * and that have no alternate stay null.
 */
public abstract class AbstractTableCopiier {

   private final Cache cache;

   private final String srcClassName;

   private final String dstClassName;

   public AbstractTableCopiier(Cache cache, String srcClassName, String dstClassName) {
      this.cache = cache;
      this.srcClassName = srcClassName;
      this.dstClassName = dstClassName;
   }

   protected abstract String getAlternateName(String columnName);

   protected abstract String getWhereClause();

   protected abstract int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException;

   protected abstract int setParameters(PreparedStatement ps, int qp) throws SQLException;

   /** Answers the number of rows copied. */
   public int copy(Connection c) throws SQLException, TransactException {
      CacheTable src = this.cache.getCacheTable(this.srcClassName);
      CacheTable dst = this.cache.getCacheTable(this.dstClassName);
      StringBuilder columns = new StringBuilder();
      StringBuilder values = new StringBuilder();
      List<String> bound = new ArrayList<String>();
      for (CacheTableColumn ctc : dst.getCacheTableColumns().values()) {
         String column = ctc.getColumnName();
         String value = getAlternateName(column);
         if (value == null) {
            if (src.getCacheTableColumn(column) == null) {
               continue;
            }
            value = column;
         }
         else if (value.equals("?")) {
            // Derby needs the type of a parameter in a select list
            value = "CAST(? AS " + getTypeSQL(ctc) + ")";
            bound.add(column);
         }
         columns.append(columns.length() == 0 ? "" : ", ").append(column);
         values.append(values.length() == 0 ? "" : ", ").append(value);
      }
      PreparedStatement ps = null;
      try {
         ps = c.prepareStatement("INSERT INTO " + dst.getTableName() + " (" + columns + ") SELECT " + values + " FROM " + src.getTableName()
               + " WHERE " + getWhereClause());
         int qp = 1;
         for (String column : bound) {
            qp = setValue(ps, qp, column);
         }
         setParameters(ps, qp);
         return ps.executeUpdate();
      }
      finally {
         SqlUtils.close(ps);
      }
   }

   private static String getTypeSQL(CacheTableColumn ctc) {
      switch (ctc.getSqlType()) {
      case Types.VARCHAR:
      case Types.CHAR:
         return JDBCType.valueOf(ctc.getSqlType()).getName() + "(" + (ctc.getLength() > 0 ? ctc.getLength() : 254) + ")";
      case Types.DECIMAL:
      case Types.NUMERIC:
         return "DECIMAL(" + (ctc.getLength() > 0 ? ctc.getLength() : 15) + ", " + ctc.getPrecision() + ")";
      default:
         return JDBCType.valueOf(ctc.getSqlType()).getName();
      }
   }
}
