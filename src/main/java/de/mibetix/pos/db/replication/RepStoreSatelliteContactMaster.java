/*
 * Writes a batch of PlanetContactMaster entries into the ContactMaster cache table, one row per
 * entry. Each entry is copied into a ContactMaster by bean introspection. If a row can be read for
 * it, that row is updated; otherwise the row is inserted, and both paths set the transaction's
 * notify flag. Both execute methods return null.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.PlanetContactMaster;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

public class RepStoreSatelliteContactMaster extends Transaction {
	private static final long serialVersionUID = 1;

	/**
	 * Input batch that must be set before executeSQL; it has the same element type that
	 * RepStoreSatelliteContactChanges returns.
	 */
	private Vector<PlanetContactMaster> contactMasters;

	boolean enableLogging = false;

	private void log(String msg) {
		if (this.enableLogging) {
			System.err.println(msg);
		}
	}

	private void log(Exception ex) {
		if (this.enableLogging) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * @see net.obj.transaction.Transaction#executeSQL(java.sql.Connection,
	 *      net.obj.transaction.Cache)
	 */
	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

		CacheTable ct = cache.getCacheTable(ContactMaster.class.getName());

		try {
			for (PlanetContactMaster keyContact : this.getContactMasters()) {

				ContactMaster key = this.getContactMasterFromPlanetContactMaster(keyContact);
				ContactMaster row = new ContactMaster();
				log("RepStoreSatelliteContactMaster  " + keyContact.getMasterCd());
				// Entries whose copy failed, or whose copy has no contact number, are skipped
				// without writing anything.
				if (key != null && key.getContactNo() != null) {
					log("RepStoreSatelliteContactMaster  " + key.getContactNo() + " " + key.getMasterCd());

					// Set only after read succeeds, so the catch can tell a failed read, meaning
					// no row and therefore an insert, from a failed update, which is rethrown.
					boolean update = false;
					try {
						ct.read(connection, key, row);
						update = true;
						ct.update(connection, key, row);

						log("RepStoreSatelliteContactMaster Update " + key.getContactNo() + " " + key.getMasterCd());
						super.setNotify(true);
					}
					catch (TransactException e) {
						// row not found -> inserted below
						if (update) {
							throw e;
						}
					}

					// Still false only when read threw.
					if (update == false) {
						ct.insert(connection, key, false);

						log("RepStoreSatelliteContactMaster Insert " + key.getContactNo() + " " + key.getMasterCd());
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
	 * Copies matching bean properties into a fresh ContactMaster, and returns null when
	 * introspection fails.
	 */
	private ContactMaster getContactMasterFromPlanetContactMaster(PlanetContactMaster planetContactMaster) {
		ContactMaster contactMaster = new ContactMaster();
		try {
			contactMaster = (ContactMaster) SimpleBeanCopier.copyBeanObject(planetContactMaster, contactMaster);
			return contactMaster;
		}
		catch (IntrospectionException e) {
			return null;
		}

	}

	/**
	 * @see net.obj.transaction.Transaction#executeCache(net.obj.transaction.Cache)
	 */
	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		return null;
	}

	/**
	 * 
	 * @return contactMasters
	 */
	public Vector<PlanetContactMaster> getContactMasters() {
		return this.contactMasters;
	}

	/**
	 * 
	 * @param contactMasters
	 */
	public void setContactMasters(Vector<PlanetContactMaster> contactMasters) {
		this.contactMasters = contactMasters;
	}
}
