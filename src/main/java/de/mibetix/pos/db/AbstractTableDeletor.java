/*
 * Builds a single DELETE for the table of a row class, takes its WHERE clause and parameters from
 * an ITableFilter, and runs it on the caller's connection. The table is looked up once in the
 * constructor and reused by every deleteRows call.
 */
package de.mibetix.pos.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

/** Deletes the rows of a table that its filter selects. */
public abstract class AbstractTableDeletor {

   private final CacheTable cacheTable;

   private final ITableFilter filter;

   public AbstractTableDeletor(Cache cache, String rowClassName, ITableFilter filter) throws TransactException {
      this.cacheTable = cache.getCacheTable(rowClassName);
      this.filter = filter;
   }

   public int deleteRows(Connection c) throws TransactException {
      PreparedStatement ps = null;
      try {
         // Passing null as the alias gives unprefixed column names. The clause starts with a
         // space, which the "WHERE" literal relies on. With an AbstractTableFilter that has no
         // conditions, the clause is " 1 = 1" and every row of the table is deleted.
         ps = c.prepareStatement("DELETE FROM " + this.cacheTable.getTableName() + " WHERE" + this.filter.getWhereClause(null));
         // Numbering starts at 1 because the statement has no placeholders other than the
         // filter's.
         this.filter.setParameters(ps, 1);
         return ps.executeUpdate();
      }
      catch (SQLException e) {
         // SQL errors are wrapped so callers only handle TransactException, and the statement is
         // closed in either case.
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(ps);
      }
   }
}
