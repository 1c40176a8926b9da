/*
 * Stores customer contract conditions for one POS as PlanetCustomerContractCondition rows. Each
 * input condition is copied via SimpleBeanCopier and given the POS code set through setPosCd. It
 * is then updated when its row can be read, or inserted when it cannot. Every write sets the
 * notify flag, and both execute methods return null.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.PlanetCustomerContractCondition;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStorePlanetCustomerContractConditions extends ReplicationTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Read through its getter in executeSQL; it must be set before execution, as a null vector
     * fails at the loop.
     */
    private Vector<CustomerContractCondition> CustomerContractConditions;

    /**
     * Stamped onto each copy after the bean copy; null unless setPosCd was called.
     */
    private String posCd;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(PlanetCustomerContractCondition.class.getName());

        try {
            for (CustomerContractCondition keyContact : getCustomerContractConditions()) {
                PlanetCustomerContractCondition key = getPlanetCustomerContractContractFromCustomerContractContract(keyContact);

                PlanetCustomerContractCondition row = new PlanetCustomerContractCondition();

                // Entries whose copy failed are skipped.
                if (key != null) {
                    boolean update = false;

                    // Only the read sits in this try, so any read failure leads to an insert,
                    // while a failing update or insert propagates out of the loop and stops the
                    // remaining entries.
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
                    else {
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
     * Returns null on IntrospectionException; the posCd set afterwards replaces whatever value the
     * copy carried over.
     */
    private PlanetCustomerContractCondition getPlanetCustomerContractContractFromCustomerContractContract(CustomerContractCondition customerContractCondition) {
        PlanetCustomerContractCondition planetCustomerContractCondition = new PlanetCustomerContractCondition();

        try {
            planetCustomerContractCondition = (PlanetCustomerContractCondition) SimpleBeanCopier.copyBeanObject(
                            customerContractCondition,
                            planetCustomerContractCondition);
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }

        planetCustomerContractCondition.setPosCd(posCd);

        return planetCustomerContractCondition;

    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Vector<CustomerContractCondition> getCustomerContractConditions() {
        return CustomerContractConditions;
    }

    public void setCustomerContractConditions(Vector<CustomerContractCondition> customerContractConditions) {
        CustomerContractConditions = customerContractConditions;
    }

}
