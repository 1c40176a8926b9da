/*
 * Applies a batch of incoming customer-group records to the CustomerGroup table and returns a
 * PlanetMainCustomerGroupMap entry for each record written. A record whose group number finds an
 * existing row has its name overwritten, with no comparison of update counts. Any other record is
 * inserted under the number it carries. Both paths stamp the row with the table's highest update
 * count plus one and set the notify flag. executeCache returns the vector that executeSQL last
 * built.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.db.replication.bean.RepCustomerGroup;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

public class RepStoreSatelliteCustomerGroupChanges extends Transaction {

	private static final long serialVersionUID = 1;

	boolean enableLogging = false;

	private Vector<RepCustomerGroup> customerGroups;

	/**
	 * Rebuilt at the start of every executeSQL run, so results never mix between runs.
	 */
	private Vector<PlanetMainCustomerGroupMap> updateCustomerGroups;

	private void log(final String msg) {
		if (this.enableLogging) {
			System.err.println(msg);
		}
	}

	private void log(final Exception ex) {
		if (this.enableLogging) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * @see net.obj.transaction.Transaction#executeSQL(java.sql.Connection,
	 *      net.obj.transaction.Cache)
	 */
	@Override
	public Serializable executeSQL(final Connection connection, final Cache cache) throws TransactException {
		this.updateCustomerGroups = new Vector<PlanetMainCustomerGroupMap>();

		final CacheTable ctCustomerGroup = cache.getCacheTable(CustomerGroup.class.getName());

		try {
			for (final RepCustomerGroup keyContact : this.customerGroups) {
				// Stays true for a null group number, a failed read or a missing row; each of
				// these leads to an insert.
				boolean createNewGroup = true;
				if (keyContact.getCustomerGroupNo() != null) {
					CustomerGroup customerGroup = null;
					try {
						final CustomerGroup c = new CustomerGroup();
						c.setTenantNo(keyContact.getTenantNo());
						c.setCompanyNo(keyContact.getCompanyNo());
						c.setCustomerGroupNo(keyContact.getCustomerGroupNo());
						// Looked up by tenant, company and group number. A read failure is logged
						// and treated as a missing row.
						customerGroup = (CustomerGroup) ctCustomerGroup.read(connection, c, new CustomerGroup());
					}
					catch (final TransactException ex) {
						log(ex);
					}

					if (customerGroup != null) {
						createNewGroup = false;

						log("satellite customerGroup is sames as planet_customer_group");

						// Only the name and update count change on the clone; all other columns
						// keep their stored values, and the original row is passed to update
						// alongside it.
						final CustomerGroup updateCustomerGroup = (CustomerGroup) customerGroup.clone();

						updateCustomerGroup.setCustomerGroupNm(keyContact.getCustomerGroupNm());

						// For example, a highest update_cnt of 57 in the table gives 58.
						updateCustomerGroup.setUpdateCnt(getNextUpdateCnt(connection, new StringBuilder("SELECT MAX(update_cnt) FROM ").append(
								ctCustomerGroup.getTableName()).toString()));

						ctCustomerGroup.update(connection, updateCustomerGroup, customerGroup);
						log("update customer");
						this.updateCustomerGroups.add(mapToPlanetMainCustomerGroupMap(keyContact));
						super.setNotify(true);
					}
				}
				if (createNewGroup) {
					final CustomerGroup insertCustomerGroup = new CustomerGroup();
					insertCustomerGroup.setTenantNo(keyContact.getTenantNo());
					insertCustomerGroup.setCompanyNo(keyContact.getCompanyNo());
					// The record's own number is used as is; no new number is computed here, so a
					// null number is passed through unchanged.
					insertCustomerGroup.setCustomerGroupNo(keyContact.getCustomerGroupNo());
					insertCustomerGroup.setCustomerGroupNm(keyContact.getCustomerGroupNm());
					insertCustomerGroup.setUpdateCnt(getNextUpdateCnt(connection, new StringBuilder("SELECT MAX(update_cnt) FROM ").append(
							ctCustomerGroup.getTableName()).toString()));
					try {
						// Insert failures are printed and swallowed; the record is then left out
						// of the result and the loop continues.
						ctCustomerGroup.insert(connection, insertCustomerGroup, false);
						// Copies the number from the inserted row back into the record before
						// mapping, so the entry reflects the row as inserted.
						keyContact.setCustomerGroupNo(insertCustomerGroup.getCustomerGroupNo());
						this.updateCustomerGroups.add(mapToPlanetMainCustomerGroupMap(keyContact));
						super.setNotify(true);
					}
					catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (final Exception ex) {
			// Failures outside the insert block abort the batch. A TransactException is rethrown
			// unchanged, and any other exception, such as an SQLException from the count query, is
			// wrapped in a RuntimeException.
			ex.printStackTrace();
			if (ex instanceof TransactException) {
				throw (TransactException) ex;
			}
			throw new RuntimeException(ex);
		}

		return this.updateCustomerGroups;
	}

	/**
	 * Builds the result entry purely from the record's keys, POS code and its two update counts,
	 * without reading the database.
	 */
	private PlanetMainCustomerGroupMap mapToPlanetMainCustomerGroupMap(final RepCustomerGroup repCustomerGroup) {
		final PlanetMainCustomerGroupMap mainCustomerGroupMap = new PlanetMainCustomerGroupMap();
		mainCustomerGroupMap.setTenantNo(repCustomerGroup.getTenantNo());
		mainCustomerGroupMap.setCompanyNo(repCustomerGroup.getCompanyNo());
		mainCustomerGroupMap.setPosCd(repCustomerGroup.getPosCd());
		mainCustomerGroupMap.setCustomerGroupNo(repCustomerGroup.getCustomerGroupNo());
		mainCustomerGroupMap.setUpdateCnt(repCustomerGroup.getPlanetCustomerGroupMapUpdateCnt());
		mainCustomerGroupMap.setMainCustomerGroupUpdateCnt(repCustomerGroup.getPlanetMainCustomerGroupUpdateCnt());

		return mainCustomerGroupMap;
	}

	/**
	 * Runs the caller-built MAX query and adds one. An empty table gives NULL, which getLong reads
	 * as 0, so the result is 1. The statement and result set are closed in finally.
	 */
	private Long getNextUpdateCnt(final Connection connection, final String sql) throws SQLException {
		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			ps = connection.prepareStatement(sql);
			r = ps.executeQuery();
			Long nextId = new Long(1l);
			if (r.next()) {
				nextId = new Long(r.getLong(1) + 1l);
			}
			return nextId;
		}
		finally {
			SqlUtils.close(r);
			SqlUtils.close(ps);
		}
	}

	@Override
	public Serializable executeCache(final Cache cache) throws TransactException {
		return this.updateCustomerGroups;
	}

	/**
	 * 
	 * @return customerGroups
	 */
	public Vector<RepCustomerGroup> getCustomerGroups() {
		return this.customerGroups;
	}

	/**
	 * 
	 * @param customerGroups
	 */
	public void setCustomerGroups(Vector<RepCustomerGroup> customerGroups) {
		this.customerGroups = customerGroups;
	}

}
