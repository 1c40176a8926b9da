/*
 * Saves one customer treatment with its groups and group fields, inserting rows that don't exist
 * yet and updating those that do. The entry point stores the treatment header first to settle its
 * id. It then deletes stored groups the request no longer lists, and finally stores each requested
 * group and, under it, each of that group's fields. New treatment ids and group ids are one more
 * than the current maximum in their scope, while field ids come from the request. All reads and
 * writes use the connection and cache the caller passes in.
 */
package net.ixvavel.pos.transactions.customertreatments.modify.impl;

import de.mibetix.pos.beans.CustomerTreatment;
import de.mibetix.pos.beans.CustomerTreatmentGroupFieldsV2;
import de.mibetix.pos.beans.CustomerTreatmentGroupsV2;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.worker.TableReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TInsert;
import net.obj.transaction.TUpdate;
import net.obj.transaction.TransactException;
import net.ixvavel.pos.transactions.customertreatments.beans.BeanMapper;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroupField;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.StoreCustomerTreatmentRequest;
import net.ixvavel.pos.transactions.customertreatments.modify.responsebeans.StoreCustomerTreatmentResponse;

public class StoreCustomerTreatment {

	/**
	 * Runs the whole store for the request's contact, treatment id, groups and timestamp, then
	 * returns a new response on which this method sets nothing; a failure reaches the caller as a
	 * TransactException, not through the response.
	 */
	public StoreCustomerTreatmentResponse readData(Cache cache, Connection c, PosContext posContext, StoreCustomerTreatmentRequest requestData) throws TransactException {
		StoreCustomerTreatmentResponse requestResponse = new StoreCustomerTreatmentResponse();

		storeTreatment(c, cache, posContext, requestData.getContactNo(), requestData.getTreatmentId(), requestData.getJsCustomerTreatmentGroups(), requestData.getTreatmentTs());

		return requestResponse;
	}

	private void storeTreatment(Connection connection, Cache cache, PosContext posContext, Integer contactNo, Integer requestedTreatmentId, Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups, Date treatmentTs) throws TransactException {
		// The header is stored first because every group and field row needs the final treatment
		// id, and that id differs from the requested one whenever a new treatment row is inserted.
		Integer treatmentId = storeTreatment(connection, cache, posContext, requestedTreatmentId, contactNo, treatmentTs);

		// Deletion has to run before the groups are stored. A newly inserted group keeps a null
		// group id in its request bean, so a later deletion pass would find no matching request
		// group and would remove the row just inserted.
		deleteCustomerTreatmentGroups(connection, cache, posContext, treatmentId, jsCustomerTreatmentGroups);

		for(JsCustomerTreatmentGroup jsCustomerTreatmentGroup : jsCustomerTreatmentGroups) {
			CustomerTreatmentGroupsV2 storedCustomerTreatmentGroup = storeCustomerTreatmentGroup(connection, cache, posContext, treatmentId, jsCustomerTreatmentGroup);

			for(JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField : jsCustomerTreatmentGroup.getJsCustomerTreatmentGroupFields()) {
				// Copies the stored group's id into each field, so fields under a newly inserted
				// group point at its freshly generated id rather than the null they carried in the
				// request.
				jsCustomerTreatmentGroupField.setCustomerTreatmentGroupId(storedCustomerTreatmentGroup.getCustomerTreatmentGroupId());

				storeCustomerTreatmentGroupField(connection, cache, posContext, treatmentId, jsCustomerTreatmentGroupField);
			}
		}
	}

	/**
	 * Looks the treatment up by tenant, pos code, treatment id and contact number, then either
	 * updates that row from the timestamp or inserts a new one, and returns the id actually
	 * stored. The lookup is skipped when either id is null, which always leads to an insert.
	 */
	private Integer storeTreatment(Connection connection, Cache cache, PosContext posContext, Integer treatmentId, Integer contactNo, Date treatmentTs) throws TransactException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			CustomerTreatment oldRow = null;

			if(treatmentId != null && contactNo != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);
				filterValues.put("contact_no", contactNo);

				TableReader<CustomerTreatment> tableReader = new TableReader<CustomerTreatment>(connection, cache, new CustomerTreatment(), filterValues);

				TreeMap<String, CustomerTreatment> customerTreatment = tableReader.getTable();

				// The filter covers the whole key, so more than one match is reported as error 14
				// instead of one row being picked.
				if(customerTreatment.size() > 1) {
					throw new TransactException(14, "Too many results. Not filtered on key");
				}

				if(customerTreatment.size() == 1) {
					oldRow = customerTreatment.get(customerTreatment.firstKey());
				}
			}

			// Also reached when a treatment id was requested but no row matches it; the new row
			// then gets a generated id, not the requested one.
			if(oldRow == null) {
				CustomerTreatment ct = new CustomerTreatment();

				ct.setTenantNo(posContext.getTenantNo());
				ct.setPosCd(posContext.getPosCd());
				ct.setCompanyNo(posContext.getCompanyNo());
				ct.setContactNo(contactNo);
				// The customer number is filled with the same value as the contact number.
				ct.setCustomerNo(contactNo);

				// For example, with treatments 1 to 5 stored for this tenant and pos code, the new
				// treatment gets 6.
				ct.setTreatmentId(getNextId(connection, "SELECT max(treatment_id) FROM customer_treatments WHERE tenant_no = ? AND pos_cd = ? ", posContext.getTenantNo(), posContext.getPosCd()));
				ct.setTreatmentTs(treatmentTs);

				TInsert ti = new TInsert();
				ti.setRow(ct);
				ti.executeSQL(connection, cache);

				// Hands the generated id back to the caller in place of the requested one.
				treatmentId = ct.getTreatmentId();
			} else {
				// The mapper builds the new row from the old one and the given timestamp, and
				// TUpdate receives both rows.
				CustomerTreatment newCt = BeanMapper.mapCustomerTreatment(treatmentTs, oldRow);

				TUpdate tu = new TUpdate();
				tu.setRow(newCt);
				tu.setOldRow(oldRow);
				tu.executeSQL(connection, cache);
			}
		} catch(SQLException e) {
			throw new TransactException(14, "storeTreatment sql fehler", e);
		} finally {
			if(ps != null) {
				try {
					ps.close();
				} catch(Exception e) {
				}
			}

			if(rs != null) {
				try {
					rs.close();
				} catch(Exception e) {
				}
			}
		}

		return treatmentId;
	}

	/**
	 * Looks the group up only when the request bean carries a customer treatment group id, then
	 * updates that row or inserts a new one with a generated id. It returns the row that TInsert
	 * or TUpdate gives back, and the caller copies that row's group id onto the fields.
	 */
	private CustomerTreatmentGroupsV2 storeCustomerTreatmentGroup(Connection connection, Cache cache, PosContext posContext, Integer treatmentId, JsCustomerTreatmentGroup jsCustomerTreatmentGroup) throws TransactException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		CustomerTreatmentGroupsV2 storedRow = null;

		try {
			CustomerTreatmentGroupsV2 oldRow = null;

			if(treatmentId != null && jsCustomerTreatmentGroup != null && jsCustomerTreatmentGroup.getCustomerTreatmentGroupId() != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);
				filterValues.put("treatment_group_id", jsCustomerTreatmentGroup.getTreatmentGroupId());
				filterValues.put("customer_treatment_group_id", jsCustomerTreatmentGroup.getCustomerTreatmentGroupId());

				TableReader<CustomerTreatmentGroupsV2> tableReader = new TableReader<CustomerTreatmentGroupsV2>(connection, cache, new CustomerTreatmentGroupsV2(), filterValues);

				TreeMap<String, CustomerTreatmentGroupsV2> customerTreatmentGroup = tableReader.getTable();

				// No match leaves oldRow null, so the group is inserted as new.
				if(customerTreatmentGroup.isEmpty() == false) {
					if(customerTreatmentGroup.size() > 1) {
						throw new TransactException(14, "Too many results. Not filtered on key");
					}

					oldRow = customerTreatmentGroup.get(customerTreatmentGroup.firstKey());
				}
			}

			if(oldRow == null) {
				CustomerTreatmentGroupsV2 newCtg = BeanMapper.mapCustomerTreatmentGroup(jsCustomerTreatmentGroup, null);

				// Tenant, pos code, company and treatment id are set on the mapped bean from the
				// context and the stored treatment, not from the request.
				newCtg.setTenantNo(posContext.getTenantNo());
				newCtg.setPosCd(posContext.getPosCd());
				newCtg.setCompanyNo(posContext.getCompanyNo());
				newCtg.setTreatmentId(treatmentId);

				// Group ids are counted per tenant, pos code, company and treatment. If groups 1
				// and 2 already exist under this treatment, the new group gets 3, and the first
				// group of a treatment gets 1.
				newCtg.setCustomerTreatmentGroupId(
																					 getNextCustomertTreatmentGroupId(connection,
																																						"SELECT max(customer_treatment_group_id) FROM customer_treatment_groups_v2 WHERE tenant_no = ? AND pos_cd = ? AND company_no = ? AND treatment_id = ? ",
																																						posContext.getTenantNo(), posContext.getPosCd(), posContext.getCompanyNo(), treatmentId));

				TInsert ti = new TInsert();
				ti.setRow(newCtg);
				storedRow = (CustomerTreatmentGroupsV2)ti.executeSQL(connection, cache);
			} else {
				// On the update path the stored treatment id is set on the request bean before
				// mapping, so the mapped row carries it.
				jsCustomerTreatmentGroup.setTreatmentId(treatmentId);
				CustomerTreatmentGroupsV2 newCtg = BeanMapper.mapCustomerTreatmentGroup(jsCustomerTreatmentGroup, oldRow);

				TUpdate tu = new TUpdate();
				tu.setRow(newCtg);
				tu.setOldRow(oldRow);
				storedRow = (CustomerTreatmentGroupsV2)tu.executeSQL(connection, cache);
			}
		} catch(SQLException sqlEx) {
			throw new TransactException(8, sqlEx);
		} finally {
			if(ps != null) {
				try {
					ps.close();
				} catch(Exception e) {
				}
			}

			if(rs != null) {
				try {
					rs.close();
				} catch(Exception e) {
				}
			}
		}

		return storedRow;
	}

	// Removes stored groups (and their fields) that are no longer part of the request
	private void deleteCustomerTreatmentGroups(Connection c, Cache cache, PosContext posContext, Integer treatmentId, Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups) throws TransactException {
		Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
		filterValues.put("tenant_no", posContext.getTenantNo());
		filterValues.put("treatment_id ", treatmentId);

		TableReader<CustomerTreatmentGroupsV2> tableReader = new TableReader<CustomerTreatmentGroupsV2>(c, cache, new CustomerTreatmentGroupsV2(), filterValues);

		TreeMap<String, CustomerTreatmentGroupsV2> customerTreatmentGroups = tableReader.getTable();

		HashMap<String, ToDeleteCustomerTreatmentGroup> treatmentGroupsToDelete = new HashMap<String, ToDeleteCustomerTreatmentGroup>();

		// A stored group is kept only if some request group has a non-null group id and matches it
		// on both treatment group id and customer treatment group id. Request groups without an id
		// are new and never keep a stored row.
		for(String key : customerTreatmentGroups.keySet()) {
			CustomerTreatmentGroupsV2 ctg = customerTreatmentGroups.get(key);
			boolean found = false;

			for(JsCustomerTreatmentGroup jsCtg : jsCustomerTreatmentGroups) {
				if(jsCtg.getCustomerTreatmentGroupId() != null &&
					 jsCtg.getTreatmentGroupId().intValue() == ctg.getTreatmentGroupId().intValue() &&
					 jsCtg.getCustomerTreatmentGroupId().intValue() == ctg.getCustomerTreatmentGroupId().intValue()) {
					found = true;
				}
			}

			if(found == false) {
				// Keying by treatment group id and customer treatment group id joined with a
				// semicolon, for example "4;2", holds each pair once.
				treatmentGroupsToDelete.put(ctg.getTreatmentGroupId() + ";" + ctg.getCustomerTreatmentGroupId(), new ToDeleteCustomerTreatmentGroup(ctg.getTreatmentGroupId(), ctg.getCustomerTreatmentGroupId()));
			}
		}

		try {
			for(String id : treatmentGroupsToDelete.keySet()) {
				ToDeleteCustomerTreatmentGroup toDel = treatmentGroupsToDelete.get(id);

				// A group's field rows are deleted before the group row itself, so no field is
				// left under a removed group.
				doCustomerTreatmentGroupSql(c, "DELETE FROM customer_treatment_group_fields_v2 WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? AND treatment_group_id = ? AND customer_treatment_group_id = ?", posContext.getTenantNo(), posContext.getPosCd(), treatmentId, toDel.treatmentGroupId, toDel.customerTreatmentGroupId);
				doCustomerTreatmentGroupSql(c, "DELETE FROM customer_treatment_groups_v2 WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? AND treatment_group_id = ? AND customer_treatment_group_id = ?", posContext.getTenantNo(), posContext.getPosCd(), treatmentId, toDel.treatmentGroupId, toDel.customerTreatmentGroupId);
			}
		} catch(SQLException e) {
			throw new TransactException(8, e);
		}
	}

	/**
	 * Carries one pair of group ids to be deleted; the deletion loop reads its fields directly.
	 */
	private class ToDeleteCustomerTreatmentGroup {
		Integer treatmentGroupId;
		Integer customerTreatmentGroupId;

		public ToDeleteCustomerTreatmentGroup(Integer treatmentGroupId, Integer customerTreatmentGroupId) {
			super();
			this.treatmentGroupId = treatmentGroupId;
			this.customerTreatmentGroupId = customerTreatmentGroupId;
		}
	}

	/**
	 * Stores one field under its group, found by tenant, pos code, treatment, treatment group,
	 * customer treatment group and field id. All of these except tenant and pos code come from the
	 * request, and no id is generated here. With no match a new row is inserted, otherwise the
	 * found row is updated, and a second match for the full key is error 14.
	 */
	private void storeCustomerTreatmentGroupField(Connection connection, Cache cache, PosContext posContext, Integer treatmentId, JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField) throws TransactException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			CustomerTreatmentGroupFieldsV2 oldRow = null;

			if(treatmentId != null && jsCustomerTreatmentGroupField != null) {
				Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
				filterValues.put("tenant_no", posContext.getTenantNo());
				filterValues.put("pos_cd", posContext.getPosCd());
				filterValues.put("treatment_id", treatmentId);
				filterValues.put("treatment_group_id", jsCustomerTreatmentGroupField.getTreatmentGroupId());
				filterValues.put("customer_treatment_group_id", jsCustomerTreatmentGroupField.getCustomerTreatmentGroupId());
				filterValues.put("treatment_group_field_id", jsCustomerTreatmentGroupField.getTreatmentGroupFieldId());

				TableReader<CustomerTreatmentGroupFieldsV2> tableReader = new TableReader<CustomerTreatmentGroupFieldsV2>(connection, cache, new CustomerTreatmentGroupFieldsV2(), filterValues);

				TreeMap<String, CustomerTreatmentGroupFieldsV2> customerTreatmentGroup = tableReader.getTable();

				if(customerTreatmentGroup.isEmpty() == false) {
					if(customerTreatmentGroup.size() > 1) {
						throw new TransactException(14, "Too many results. Not filtered on key");
					}

					oldRow = customerTreatmentGroup.get(customerTreatmentGroup.firstKey());
				}
			}

			if(oldRow == null) {
				CustomerTreatmentGroupFieldsV2 newCtg = BeanMapper.mapCustomerTreatmentGroupField(jsCustomerTreatmentGroupField, null);

				// The mapped bean gets tenant and pos code from the context and the treatment id
				// from the stored treatment.
				newCtg.setTenantNo(posContext.getTenantNo());
				newCtg.setPosCd(posContext.getPosCd());
				newCtg.setTreatmentId(treatmentId);

				TInsert ti = new TInsert();
				ti.setRow(newCtg);
				ti.executeSQL(connection, cache);
			} else {
				// As for groups, the stored treatment id goes onto the request bean before it is
				// mapped onto the old row.
				jsCustomerTreatmentGroupField.setTreatmentId(treatmentId);
				CustomerTreatmentGroupFieldsV2 newCtg = BeanMapper.mapCustomerTreatmentGroupField(jsCustomerTreatmentGroupField, oldRow);

				TUpdate tu = new TUpdate();
				tu.setRow(newCtg);
				tu.setOldRow(oldRow);
				tu.executeSQL(connection, cache);
			}
		} finally {
			if(ps != null) {
				try {
					ps.close();
				} catch(Exception e) {
				}
			}

			if(rs != null) {
				try {
					rs.close();
				} catch(Exception e) {
				}
			}
		}
	}

	/**
	 * Returns one more than the largest treatment id for the tenant and pos code, which are bound
	 * as the two parameters of the given query. A max over no rows gives SQL NULL, which getInt
	 * reads as 0, so an empty table yields 1 and a maximum of 7 yields 8.
	 */
	private Integer getNextId(Connection connection, String sql, Integer tenantNo, String posCd) throws SQLException {
		PreparedStatement ps = null;
		ResultSet r = null;

		try {
			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);

			r = ps.executeQuery();

			// This default of 1 stays only if the query returns no row at all.
			Integer nextId = new Integer(1);

			if(r.next() == true) {
				nextId = new Integer(r.getInt(1) + 1);
			}

			return nextId;
		} finally {
			if(ps != null) {
				try {
					ps.close();
				} catch(Exception e) {
				}
			}

			if(r != null) {
				try {
					r.close();
				} catch(Exception e) {
				}
			}
		}
	}

	/**
	 * Works the same way as getNextId but binds four parameters, in the order tenant, pos code,
	 * company and treatment id, which must match the placeholders of the caller's query.
	 */
	private Integer getNextCustomertTreatmentGroupId(Connection connection, String sql, Integer tenantNo, String posCd, Integer companyNo, Integer treatmentId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet r = null;

		try {
			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			ps.setInt(3, companyNo);
			ps.setInt(4, treatmentId);

			r = ps.executeQuery();

			Integer nextId = new Integer(1);

			if(r.next() == true) {
				nextId = new Integer(r.getInt(1) + 1);
			}

			return nextId;
		} finally {
			if(ps != null) {
				try {
					ps.close();
				} catch(Exception e) {
				}
			}

			if(r != null) {
				try {
					r.close();
				} catch(Exception e) {
				}
			}
		}
	}

	/**
	 * Runs one statement whose five placeholders must be, in order, tenant, pos code, treatment
	 * id, treatment group id and customer treatment group id; the counter binds them in that
	 * order. Nothing is returned, so a delete that matches no rows passes silently.
	 */
	private void doCustomerTreatmentGroupSql(Connection connection, String sql, Integer tenantNo, String posCd, Integer treatmentId, Integer treatmentGroupId, Integer customerTreatmentGroupId) throws SQLException {
		PreparedStatement ps = null;

		try {
			ps = connection.prepareStatement(sql);

			int qp = 1;

			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			ps.setInt(qp++, treatmentId);
			ps.setInt(qp++, treatmentGroupId);
			ps.setInt(qp++, customerTreatmentGroupId);

			ps.execute();
		} finally {
			if(ps != null) {
				try {
					ps.close();
				} catch(Exception e) {
				}
			}
		}
	}
}
