/*
 * Runs a report SQL asynchronously. It binds the collected TReportParam values to the ? markers in
 * the order addParam received them, then passes the result set and the listener to
 * TReportResultSetHandler. The result set and the statement are closed in the finally block as
 * soon as the handler constructor returns.
 */
package de.mibetix.pos.db.transactions;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

import de.mibetix.pos.reporting.bv.TReportResultSetHandler;
import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.Cache;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

// The SQL of a report dataset with its ? parameters in order: hands each result row as a LinkedHashMap column -> text.
public class TReportSQL extends AsyncTransaction {

   private static final long serialVersionUID = 1L;

   private String sql;
   private Vector<TReportParam> params = new Vector<TReportParam>();

   public void setSql(String sql) {
      this.sql = sql;
   }

   public void addParam(TReportParam param) {
      this.params.add(param);
   }

   @Override
   public void executeSQL(Connection c, Cache cache, IAsyncResultListener listener) throws TransactException {
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
         ps = c.prepareStatement(this.sql);
         ParameterMetaData md = null;
         int i = 1;
         for(TReportParam p : this.params) {
            Object v = p.getValue();
            // A missing value, or one typed Types.NULL, is bound with setNull. The parameter
            // metadata is fetched only for the first such case, is reused after that, and supplies
            // the type the driver reports for that position.
            if(v == null || p.getSqlType() == Types.NULL) {
               if(md == null) {
                  md = ps.getParameterMetaData();
               }
               ps.setNull(i, md.getParameterType(i));
            }
            else if(p.getSqlType() == Types.TIMESTAMP) {
               // A timestamp parameter must carry a java.util.Date; any other value type raises a
               // ClassCastException, which is not wrapped here.
               ps.setTimestamp(i, new Timestamp(((Date) v).getTime()));
            }
            else {
               ps.setObject(i, v, p.getSqlType());
            }
            i++;
         }
         rs = ps.executeQuery();
         new TReportResultSetHandler(rs, listener);
      }
      catch(SQLException e) {
         // The message includes the full SQL text, so a failing report can be traced back to its
         // statement.
         throw new TransactException(TransactException.SQL, "report SQL: " + e.getMessage() + " in " + this.sql, e);
      }
      catch(java.io.IOException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(rs);
         SqlUtils.close(ps);
      }
   }
}
