/*
 * Stores customer contracts for one POS as PlanetCustomerContract rows. Each contract is copied
 * with SimpleBeanCopier and stamped with posCd. It is updated when its row can be read and
 * inserted when it cannot. Each write sets the notify flag.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.PlanetCustomerContract;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStorePlanetCustomerContracts extends ReplicationTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Read through getCustomerContracts in the loop; it must be non-null when executeSQL runs.
     */
    private Vector<CustomerContract> CustomerContracts;

    private String posCd;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(PlanetCustomerContract.class.getName());

        try {
            for (CustomerContract keyContact : getCustomerContracts()) {
                PlanetCustomerContract key = getPlanetCustomerContractFromCustomerContract(keyContact);

                PlanetCustomerContract row = new PlanetCustomerContract();

                // A contract whose copy failed is skipped.
                if (key != null) {
                    boolean update = false;

                    // A failed read only leaves update false; errors from update or insert are
                    // outside this try and end the batch.
                    try {
                        ct.read(connection, key, row);
                        update = true;
                    }
                    catch (TransactException e) {

                        // do nothing
                    }
                    if (update) {
                        ct.update(connection, key, row);
                        super.setNotify(true);
                    }
                    // update does not change after the read, so exactly one of the two writes runs
                    // per entry.
                    if (!update) {
                        ct.insert(connection, key, false);
                        super.setNotify(true);
                    }
                }
            }
        }
        catch (TransactException ex) {
            ex.printStackTrace();
            throw ex;
        }

        return null;
    }

    /**
     * Returns null when introspection fails, and otherwise returns the copy with this
     * transaction's posCd.
     */
    private PlanetCustomerContract getPlanetCustomerContractFromCustomerContract(CustomerContract CustomerContract) {

        PlanetCustomerContract planetCustomerContract = new PlanetCustomerContract();

        try {
            planetCustomerContract = (PlanetCustomerContract) SimpleBeanCopier.copyBeanObject(CustomerContract, planetCustomerContract);
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }

        planetCustomerContract.setPosCd(posCd);

        return planetCustomerContract;

    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Vector<CustomerContract> getCustomerContracts() {
        return CustomerContracts;
    }

    public void setCustomerContracts(Vector<CustomerContract> CustomerContracts) {
        this.CustomerContracts = CustomerContracts;
    }

}
