/*
 * Runs a SELECT of all columns of a row class's table, with the alias t, and filters it through an
 * ITableFilter. Each result row becomes a new TRow that is handed to processRow. A subclass
 * collects or acts on rows there and answers true to stop reading early. The connection belongs to
 * the caller, while the result set and statement are closed here whatever happens.
 */
package de.mibetix.pos.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

/** Reads the rows of a table that its filter selects and hands each to processRow, until that answers true. */
public abstract class AbstractTableReader {

   private final CacheTable cacheTable;

   private final ITableFilter filter;

   public AbstractTableReader(Cache cache, String rowClassName, ITableFilter filter) throws TransactException {
      this.cacheTable = cache.getCacheTable(rowClassName);
      this.filter = filter;
   }

   public abstract boolean processRow(TRow row);

   public void getRows(Connection c) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT " + this.cacheTable.getColumnList("t") + " FROM " + this.cacheTable.getTableName() + " t WHERE"
               + this.filter.getWhereClause("t"));
         this.filter.setParameters(ps, 1);
         r = ps.executeQuery();
         while (r.next()) {
            // A fresh row object is made for every result row, so processRow may keep each row it
            // receives.
            TRow row = this.cacheTable.newRow();
            this.cacheTable.getResult(row, r, 1);
            if (processRow(row)) {
               // Stopping early leaves the remaining rows unread, and the finally block still
               // closes the result set.
               break;
            }
         }
      }
      catch (SQLException | ReflectiveOperationException e) {
         // Reflection errors from the cache table calls are wrapped the same way as SQL errors.
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }
}
