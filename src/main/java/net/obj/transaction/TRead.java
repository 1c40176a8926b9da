package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

/** Reads the row whose primary key is set in key; answers null when there is none. */
public class TRead extends Transaction {

    private static final long serialVersionUID = 1L;

    private TRow key;

    private TRow row;

    public TRow getKey() {
        return this.key;
    }

    public void setKey(TRow key) {
        this.key = key;
    }

    public void setRow(TRow row) {
        this.row = row;
    }

    public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(this.key.getClass().getName());
        try {
            return ct.read(c, this.key, this.row != null ? this.row : ct.newRow());
        }
        catch (TransactException e) {
            if (e.getCause() != null) {
                throw e;
            }
            return null; // not found
        }
    }
}
