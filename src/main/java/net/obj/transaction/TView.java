/*
 * Streams all rows of one table to a listener. It selects every column, builds a fresh bean per
 * row, fills it with CacheTable.getResult and stops early when the listener returns true. Notify
 * stays at its default off, since the transaction only reads.
 */
package net.obj.transaction;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.util.SqlUtils;

/** Hands every row of the table of a row class to the listener, until it asks to stop. */
public class TView extends AsyncTransaction {

    private static final long serialVersionUID = 1L;

    private final String rowClassName;

    public TView(String rowClassName) {
        this.rowClassName = rowClassName;
    }

    public void executeSQL(Connection c, Cache cache, IAsyncResultListener listener) throws TransactException {
        CacheTable ct = cache.getCacheTable(this.rowClassName);
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // No WHERE or ORDER BY, so every row arrives, in whatever order the database returns
            // them.
            ps = c.prepareStatement("SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName());
            r = ps.executeQuery();
            while (r.next()) {
                // A new bean per row, so a listener that keeps a row does not see it overwritten
                // by the next one.
                TRow row = ct.newRow();
                ct.getResult(row, r, 1);
                if (listener.processResult(row)) {
                    break;
                }
            }
        }
        catch (SQLException | IOException | ReflectiveOperationException e) {
            // Listener IOExceptions and reflection failures get code GENERAL, SQL errors code SQL.
            throw new TransactException(e);
        }
        finally {
            // The result set is closed before its statement, also after an early stop or a
            // failure.
            SqlUtils.close(r);
            SqlUtils.close(ps);
        }
    }
}
