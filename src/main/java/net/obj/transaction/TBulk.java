/*
 * Groups transactions so they run in insertion order on a single connection. The bulk counts as
 * one notifying change when any part notifies.
 */
package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

/** Runs its transactions in order on one connection; the runner commits them together. */
public class TBulk extends Transaction {

    private static final long serialVersionUID = 1L;

    private Vector<Transaction> transactions = new Vector<Transaction>();

    public void addTransaction(Transaction t) {
        this.transactions.add(t);
        // Notify only ever switches on here, so one notifying part makes the whole bulk notifying.
        if (t.isNotify()) {
            setNotify(true);
        }
    }

    public Vector<Transaction> getTransactions() {
        return this.transactions;
    }

    public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
        Vector<Serializable> results = new Vector<Serializable>();
        for (Transaction t : this.transactions) {
            // Results are collected in the order of the transactions. The first failure stops the
            // loop and propagates, leaving earlier work on c for the runner to handle.
            results.add(t.executeSQL(c, cache));
        }
        return results;
    }
}
