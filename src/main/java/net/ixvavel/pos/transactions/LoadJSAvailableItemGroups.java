/*
 * Answers a search request with the item groups of one tenant, company and department. executeSql
 * reads those keys from the responder, loads the matching groups into a map keyed by group code,
 * then turns each group into a search-result entry whose id is the code and whose display value is
 * its name prefixed by its ancestors' names. The map is held in a field so the name builder can
 * look up parents.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.ItemGroup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.obj.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.mibetix.pos.beans.JSItemGroup;

/**
 * Creates the search result for available item groups
 */
public class LoadJSAvailableItemGroups extends AbstractJsonSqlTransaction {

	private Integer tenantNo;

	private Integer companyNo;

	private Integer departmentNo;

	private boolean isPlanet;

	/**
	 * Filled afresh on each call and keyed by group code, so a later row with the same code
	 * replaces the earlier one; parent lookups find only groups from this same load.
	 */
	private HashMap<String, ItemGroup> availabelGroups;

	private static final long serialVersionUID = 1L;

	/**
	 * No session is needed, so the session hash is neither stored nor returned.
	 */
	public boolean requiresSession() {
		return false;
	}

	public String getSessionHash() {
		return null;
	}

	public void setSessionHash(String hash) {
	}

	public void executeSql(Session session, IResponder response, Connection c) throws Exception {

		this.isPlanet = response.getProperty("is-planet", new Boolean(false));
		// Tenant defaults to 1 while company and department default to 0; on planet requests
		// company and department are not read from the responder.
		this.tenantNo = response.getIntProperty("tenant-no", 1);
		if (!this.isPlanet) {
			this.companyNo = response.getIntProperty("company-no", 0);
			this.departmentNo = response.getIntProperty("department-no", 0);
		}

		SearchResult sr = new SearchResult();

		PreparedStatement ps = null;
		ResultSet r = null;
		this.availabelGroups = new HashMap<String, ItemGroup>();

		try {
			CacheTable ct = response.getCache().getCacheTable(ItemGroup.class.getName());
			String sql = new StringBuilder("SELECT ").append(ct.getColumnList("op")).append(" FROM ").append(ct.getTableName()).append(" op WHERE op.tenant_no=? AND  company_no = ?").append(" AND  department_no = ? ").toString();
			ps = c.prepareStatement(sql);
			ps.setInt(1, this.tenantNo);
			ps.setInt(2, this.companyNo);
			ps.setInt(3, this.departmentNo);
			r = ps.executeQuery();

			while (r.next()) {
				ItemGroup cg = new ItemGroup();
				ct.getResult(cg, r, 1);
				this.availabelGroups.put(cg.getItemGroupCd(), cg);

			}
		} catch (SQLException ex) {
			// A SQL failure is printed and the groups read so far are still returned.
			ex.printStackTrace();
		} finally {
			close(r);
			close(ps);
		}

		// Entries follow the HashMap's iteration order, not the query order.
		for (String key : this.availabelGroups.keySet()) {
			ItemGroup itemGroup = this.availabelGroups.get(key);
			SearchResultEntry ld = new SearchResultEntry();

			JSItemGroup jscg = JSItemGroup.toJsItemGroup(itemGroup);
			ld.setId(jscg.getItemGroupCd() + "");
			ld.setDisplayValue(getItemGroupName(itemGroup));

			ld.setData(jscg);
			sr.addData(ld);

		}

		response.respond(sr);

	}

	// builds the full path name, e.g. "parent/child"
	private String getItemGroupName(ItemGroup ig) {
		String name = "";

		// Example: a group named Shampoo whose parent Hair has no parent yields "Hair/Shampoo".
		if (ig.getParentItemGroupCd() != null) {
			ItemGroup parent = this.availabelGroups.get(ig.getParentItemGroupCd());
			name += getItemGroupName(parent) + "/";
		}

		name += ig.getItemGroupNm();

		return name;
	}

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

}
