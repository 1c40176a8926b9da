/*
 * Upserts a batch of external voucher uses: each entry is updated when it can be read and inserted
 * when it cannot, and every write asks for notification.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ExternalVoucherUse;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStoreExternalVoucherUses extends ReplicationTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Set through setExternalVoucherUses before execution; a null vector fails at the loop.
     */
    private Vector<ExternalVoucherUse> externalVoucherUse;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        CacheTable ct = cache.getCacheTable(ExternalVoucherUse.class.getName());

        try {
            for (ExternalVoucherUse key : externalVoucherUse) {

                ExternalVoucherUse row = new ExternalVoucherUse();

                // Set only once the read has succeeded, which separates a missing row (insert
                // below) from a failing update (rethrown).
                boolean update = false;
                try {
                    ct.read(connection, key, row);
                    update = true;
                    ct.update(connection, key, row);
                    super.setNotify(true);
                }
                catch (TransactException e) {
                    if (update) {
                        throw e;
                    }
                    // do nothing
                }
                if (!update) {
                    ct.insert(connection, key, false);
                    super.setNotify(true);
                }


            }
        }
        catch (TransactException ex) {
            ex.printStackTrace();
            throw ex;
        }

        // No result is produced, either here or in the cache path.
        return null;
    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public Vector<ExternalVoucherUse> getExternalVoucherUses() {
        return this.externalVoucherUse;
    }

    public void setExternalVoucherUses(Vector<ExternalVoucherUse> externalVoucherUse) {
        this.externalVoucherUse = externalVoucherUse;
    }

}
