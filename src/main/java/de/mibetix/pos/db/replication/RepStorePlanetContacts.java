/*
 * Stores contacts for one POS as PlanetContact rows. Each Contact is copied into a PlanetContact
 * and stamped with posCd, then updated if a matching row can be read or inserted otherwise. Any
 * write sets the notify flag, and nothing is returned.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.PlanetContact;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TransactException;

public class RepStorePlanetContacts extends ReplicationTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set before execution; a null vector fails at the loop.
     */
    private Vector<Contact> contacts;

    /**
     * Written onto every copied contact, overriding any POS code the copy carried; it stays null
     * unless setPosCd is called.
     */
    private String posCd;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        CacheTable ct = cache.getCacheTable(PlanetContact.class.getName());

        try {
            for (Contact keyContact : contacts) {
                PlanetContact key = getPlanetContactFromContact(keyContact);

                PlanetContact row = new PlanetContact();

                // A contact whose bean copy failed is skipped, and the batch goes on.
                if (key != null) {
                    // update flips only after a successful read, so a failed update is not
                    // mistaken for a missing row and turned into an insert; it is rethrown
                    // instead.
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
                        // no existing row, insert below
                    }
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
     * Returns null when introspection fails, which the caller treats as a skip.
     */
    private PlanetContact getPlanetContactFromContact(Contact contact) {

        PlanetContact planetContact = new PlanetContact();

        try {
            planetContact = (PlanetContact) SimpleBeanCopier.copyBeanObject(contact, planetContact);
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }

        planetContact.setPosCd(posCd);

        return planetContact;

    }

    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return null;
    }

    public Vector<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(Vector<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

}
