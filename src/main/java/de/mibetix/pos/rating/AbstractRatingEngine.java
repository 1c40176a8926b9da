package de.mibetix.pos.rating;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.ITableFilter;
import net.obj.transaction.Cache;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

/**
 * A rater over the data of the database of its servlet: created and populated at the first use, dropped by
 * reload (and so by each committed transaction that changed data) and populated again at the next use.
 */
public abstract class AbstractRatingEngine {

   protected final IServletProvider servlet;

   Cache cache;

   private AbstractRater rater;

   private final AbstractStats stats;

   public AbstractRatingEngine(IServletProvider servlet) {
      this.servlet = servlet;
      this.cache = servlet.getCache();
      this.stats = createStats();
   }

   protected abstract AbstractRater createRater();

   protected abstract AbstractStats createStats();

   public AbstractStats getStats() {
      return this.stats;
   }

   public synchronized AbstractRater getRater() {
      if (this.rater == null) {
         AbstractRater r = createRater();
         Connection c = null;
         try {
            c = this.servlet.openConnection();
            r.populate(c);
            c.commit();
         }
         catch (Exception e) {
            throw new IllegalStateException("rater not populated: " + e.getMessage(), e);
         }
         finally {
            if (c != null) {
               this.servlet.closeConnection(c);
            }
         }
         this.rater = r;
      }
      return this.rater;
   }

   /** Drops the rater: the next use populates a new one from the database. */
   public synchronized void reload() {
      this.rater = null;
   }

   /** Hands a committed transaction that changed data to the rater, when there is one. */
   public void processTransaction(Serializable o) {
      AbstractRater r;
      synchronized (this) {
         r = this.rater;
      }
      if (r != null) {
         r.processTransaction(o);
      }
   }

   public Vector<TRow> getRows(Connection c, String className, ITableFilter filter) throws TransactException {
      final Vector<TRow> rows = new Vector<TRow>();
      new AbstractTableReader(this.cache, className, filter) {
         public boolean processRow(TRow row) {
            rows.add(row);
            return false;
         }
      }.getRows(c);
      return rows;
   }

   public void close(ResultSet r) {
      SqlUtils.close(r);
   }

   public void close(PreparedStatement ps) {
      SqlUtils.close(ps);
   }
}
