package de.mibetix.pos.reporting.bv;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;

// Walks a report ResultSet and hands each row to the listener as a LinkedHashMap column label -> text (dates as
// yyyy.MM.dd HH:mm:ss.SSS Z, like the report parameters; null as ""), until the listener asks to stop.
public class TReportResultSetHandler {

   public TReportResultSetHandler(ResultSet rs, IAsyncResultListener listener) throws IOException, TransactException {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS Z");
      try {
         ResultSetMetaData md = rs.getMetaData();
         int n = md.getColumnCount();
         while(rs.next()) {
            LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
            for(int i = 1; i <= n; i++) {
               String value;
               int type = md.getColumnType(i);
               if(type == Types.TIMESTAMP || type == Types.DATE) {
                  Timestamp ts = rs.getTimestamp(i);
                  value = ts == null ? "" : sdf.format(ts);
               }
               else {
                  value = rs.getString(i);
               }
               row.put(md.getColumnLabel(i), value == null ? "" : value.trim());
            }
            if(listener.processResult(row)) {
               break;
            }
         }
      }
      catch(SQLException e) {
         throw new TransactException(TransactException.SQL, e);
      }
   }
}
