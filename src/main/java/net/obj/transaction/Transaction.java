package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * A unit of database work. executeSQL runs it on the caller's connection and never commits;
 * whoever runs it commits, and tells the listeners that data changed when it is notifying.
 */
public abstract class Transaction implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean notify;

    private boolean client = true;

    public abstract Serializable executeSQL(Connection c, Cache cache) throws TransactException;

    /** Applies the transaction to an in-memory image of the cache; none is kept here. */
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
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
