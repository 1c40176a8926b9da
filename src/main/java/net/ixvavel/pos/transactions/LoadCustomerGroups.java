/*
 * Lists the customer groups of the tenant and company given by the responder's properties as
 * lookup entries, each with the group number as a string id, the group name as display value and a
 * group bean as data. The call needs no session. Two other methods respond with fixed three-entry
 * lists built in code without touching the database.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.CustomerGroup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import net.obj.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.common.beans.SearchParameter;
import net.mibetix.pos.beans.JSContactGroup;

public class LoadCustomerGroups extends AbstractJsonSqlTransaction {

	private Integer tenantNo;

	private SearchParameter searchParams;

	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() {
		return false;
	}

	@Override
	public String getSessionHash() {
		return null;
	}

	@Override
	public void setSessionHash(String sessionHash) {
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection connection) throws Exception {

		ArrayList<LookupData> list = new ArrayList<LookupData>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			CacheTable ct = (CacheTable) response.getCache().getCacheTable(CustomerGroup.class.getName());

			// The column list and table name come from the cache's metadata for CustomerGroup, so
			// the bean mapping below matches the selected columns.
			String sql = "SELECT " + ct.getColumnList("op") + " FROM " + ct.getTableName() + " op "
					+ "WHERE op.tenant_no=? AND  company_no = ? ";
			ps = connection.prepareStatement(sql);

			// Tenant and company are read from the responder, not from the tenantNo field.
			ps.setInt(1, response.getIntProperty("tenant-no",0));
			ps.setInt(2, response.getIntProperty("company-no",0));

			rs = ps.executeQuery();

			while (rs.next()) {

				CustomerGroup cg = new CustomerGroup();
				ct.getResult(cg, rs, 1);

				LookupData ld = new LookupData();
				JSContactGroup jscg = new JSContactGroup();
				jscg.setId(cg.getCustomerGroupNo());
				jscg.setGroupNm(cg.getCustomerGroupNm());
				ld.setId(jscg.getId() + "");
				ld.setDisplayValue(jscg.getGroupNm());
				ld.setData(jscg);
				list.add(ld);

			}

		} catch (SQLException ex) {
			// The exception is only printed, so the response below still goes out with the groups
			// read before the failure.
			ex.printStackTrace();
		} finally {
			close(rs);
			close(ps);
		}

		response.respond(list);
	}

	/**
	 * Builds lookup entries with id and display value but no data bean, unlike executeSql.
	 */
	public void Xexecute(Session session, IResponder response) throws Exception {

		ArrayList<LookupData> list = new ArrayList<LookupData>();
		LookupData ld = new LookupData();
		JSContactGroup cg = new JSContactGroup();
		cg.setId(1);
		cg.setGroupNm("Damen");
		ld.setId(cg.getId() + "");
		ld.setDisplayValue(cg.getGroupNm());
		list.add(ld);

		cg = new JSContactGroup();
		cg.setId(2);
		cg.setGroupNm("Herren");
		ld = new LookupData();
		ld.setId(cg.getId() + "");
		ld.setDisplayValue(cg.getGroupNm());
		list.add(ld);

		cg = new JSContactGroup();
		cg.setId(3);
		cg.setGroupNm("Kinder");
		ld = new LookupData();
		ld.setId(cg.getId() + "");
		ld.setDisplayValue(cg.getGroupNm());
		list.add(ld);

		response.respond(list);
	}

	/**
	 * Responds with the group beans themselves rather than wrapping them in lookup entries.
	 */
	public void execute2(Session session, IResponder response) throws Exception {

		ArrayList<JSContactGroup> list = new ArrayList<JSContactGroup>();
		JSContactGroup cg = new JSContactGroup();
		cg.setId(1);
		cg.setGroupNm("Damen");
		list.add(cg);

		cg = new JSContactGroup();
		cg.setId(2);
		cg.setGroupNm("Herren");
		list.add(cg);

		cg = new JSContactGroup();
		cg.setId(3);
		cg.setGroupNm("Kinder");
		list.add(cg);

		response.respond(list);
	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

}
