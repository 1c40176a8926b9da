/*
 * Writes a batch of drawer day closures, updating each one that already exists and inserting the
 * rest, and flags the transaction for notification whenever a row is written.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.DrawerDayClosure;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStoreDrawerDayClosures extends ReplicationTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set before executeSQL; the loop does not check for null.
     */
    private Vector<DrawerDayClosure> drawerDayClosures;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        CacheTable ct = cache.getCacheTable(DrawerDayClosure.class.getName());

        try {
            for (DrawerDayClosure key : drawerDayClosures) {

                DrawerDayClosure row = new DrawerDayClosure();

                // The flag turns true only after a successful read, so a read failure means
                // insert, while an update failure is rethrown and ends the batch.
                boolean update = false;
                try {
                    ct.read(connection, key, row);
                    update = true;
                    ct.update(connection, key, row);
                    super.setNotify(true);
                }
                catch (TransactException e) {

                    // a missing row leads to an insert below
                    if (update) {
                        throw e;
                    }
                }
                if (!update) {
                    ct.insert(connection, key, false);
                    super.setNotify(true);
                }


            }
            // Nothing is returned, and the cache path likewise returns null.
            return null;
        }
        catch (TransactException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public Vector<DrawerDayClosure> getDrawerDayClosures() {
        return this.drawerDayClosures;
    }

    public void setDrawerDayClosures(Vector<DrawerDayClosure> drawerDayClosures) {
        this.drawerDayClosures = drawerDayClosures;
    }

}
