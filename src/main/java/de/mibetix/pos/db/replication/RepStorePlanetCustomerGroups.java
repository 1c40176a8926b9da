/*
 * Stores customer groups for one POS as PlanetCustomerGroup rows. Each group is copied via
 * SimpleBeanCopier and stamped with posCd, then updated if its row can be read or inserted if not.
 * Any write sets the notify flag, and both execute methods return null.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.PlanetCustomerGroup;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStorePlanetCustomerGroups extends ReplicationTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set through setCustomerGroups before execution; a null vector fails at the loop.
     */
    private Vector<CustomerGroup> customerGroups;

    private String posCd;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(PlanetCustomerGroup.class.getName());

        try {
            for (CustomerGroup keyContact : getCustomerGroups()) {
                PlanetCustomerGroup key = getPlanetCustomerGroupFromCustomerGroup(keyContact);

                PlanetCustomerGroup row = new PlanetCustomerGroup();

                // A group whose copy failed is skipped, and the loop continues.
                if (key != null) {
                    boolean update = false;

                    // Any read failure counts as a missing row and leads to an insert; write
                    // failures are not caught here and abort the batch through the outer handler.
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
     * Returns null on IntrospectionException; otherwise the copy carries this transaction's posCd,
     * replacing any copied value.
     */
    private PlanetCustomerGroup getPlanetCustomerGroupFromCustomerGroup(CustomerGroup CustomerGroup) {

        PlanetCustomerGroup planetCustomerGroup = new PlanetCustomerGroup();

        try {
            planetCustomerGroup = (PlanetCustomerGroup) SimpleBeanCopier.copyBeanObject(CustomerGroup, planetCustomerGroup);
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }

        planetCustomerGroup.setPosCd(posCd);

        return planetCustomerGroup;

    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Vector<CustomerGroup> getCustomerGroups() {
        return customerGroups;
    }

    public void setCustomerGroups(Vector<CustomerGroup> customerGroups) {
        this.customerGroups = customerGroups;
    }

}
