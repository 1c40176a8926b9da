package de.mibetix.pos.db;

import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;

/** Inserts the rows that a subclass hands out (getRow(0 .. getRowCount() - 1)) into the table of their row class. */
public abstract class AbstractTableInserter {

   private final Cache cache;

   private final String rowClassName;

   public AbstractTableInserter(Cache cache, String rowClassName) {
      this.cache = cache;
      this.rowClassName = rowClassName;
   }

   protected abstract TRow getRow(int index);

   protected abstract int getRowCount();

   /** Inserts every row that is not null; answers whether at least one was inserted. */
   public boolean insert(Connection c) throws TransactException {
      CacheTable cacheTable = this.cache.getCacheTable(this.rowClassName);
      boolean inserted = false;
      for (int i = 0; i < getRowCount(); i++) {
         TRow row = getRow(i);
         if (row != null) {
            cacheTable.insert(c, row, false);
            inserted = true;
         }
      }
      return inserted;
   }
}
