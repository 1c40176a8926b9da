/*
 * Deletes the row identified by the primary key values in key, and is notifying from construction.
 */
package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

public class TDelete extends Transaction {

    private static final long serialVersionUID = 1L;

    private TRow key;

    public TDelete() {
        setNotify(true);
    }

    public void setKey(TRow key) {
        this.key = key;
    }

    public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
        // The table is found by the exact runtime class of key; key is returned even when no row
        // matched.
        return cache.getCacheTable(this.key.getClass().getName()).delete(c, this.key);
    }
}
