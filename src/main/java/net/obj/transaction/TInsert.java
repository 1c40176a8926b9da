/*
 * Inserts one row bean into its table and is notifying from construction.
 */
package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

public class TInsert extends Transaction {

    private static final long serialVersionUID = 1L;

    private TRow row;

    public TInsert() {
        setNotify(true);
    }

    public void setRow(TRow row) {
        this.row = row;
    }

    public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
        // The table is chosen by the row's exact runtime class name, and the same row object is
        // returned.
        return cache.getCacheTable(this.row.getClass().getName()).insert(c, this.row, false);
    }
}
