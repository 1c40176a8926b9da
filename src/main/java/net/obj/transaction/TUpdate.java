package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

/** Updates the row whose key is in oldRow (or in row when there is no old row) to the values of row. */
public class TUpdate extends Transaction {

    private static final long serialVersionUID = 1L;

    private TRow oldRow;

    private TRow row;

    public TUpdate() {
        setNotify(true);
    }

    public void setOldRow(TRow oldRow) {
        this.oldRow = oldRow;
    }

    public void setRow(TRow row) {
        this.row = row;
    }

    public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
        return cache.getCacheTable(this.row.getClass().getName()).update(c, this.row, this.oldRow);
    }
}
