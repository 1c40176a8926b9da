/*
 * Describes database work that delivers its results to a listener one at a time instead of
 * returning them. Subclasses implement executeSQL. The notify and client flags travel with the
 * object when it is serialized.
 */
package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

/** A transaction that hands its result rows one by one to a listener. */
public abstract class AsyncTransaction implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean notify;

    private boolean client = true;

    public abstract void executeSQL(Connection c, Cache cache, IAsyncResultListener listener) throws TransactException;

    /**
     * Does nothing by default; subclasses that need it override it.
     */
    public void executeCache(Cache cache, IAsyncResultListener listener) throws TransactException {
    }

    public boolean isNotify() {
        return this.notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isClient() {
        return this.client;
    }

    public void setClient(boolean client) {
        this.client = client;
    }
}
