/*
 * Loads one page of SalesInvPosition rows and sends them to the responder as a SearchResult of
 * JSON-ready entries. executeSql adds a tenant value to filterColumns and, unless the request is
 * flagged as planet, also POS, company and department values. It then runs a count query and a
 * full select that share one WHERE clause built from the table metadata. Rows outside the page
 * computed from that count are skipped while reading, and getSearchResultEntry converts each kept
 * row into an entry.
 */
package net.ixvavel.pos.transactions.load;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.ixvavel.pos.beans.GJSSalesInvPosition;

public class GLoadJSSalesInvPositionList extends net.rl.obj.json.transaction.AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;

	private java.util.HashMap<String, String> filter;		
	
	
	@Override
	public boolean requiresSession() {
		return true;
	}

	private String sessionHash;
	
	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	/**
	 * Maps bean field names to required values; only keys equal to a column's field name become
	 * "column = ?" conditions. executeSql writes into this map, so a map passed to
	 * setFilterColumns is changed and keeps those entries.
	 */
	private HashMap<String, Object> filterColumns;
	/**
	 * Raw SQL appended after the column conditions; its ? placeholders are bound only by an
	 * override of addPSParameter.
	 */
	private java.lang.String addWhere;
	private Paging paging;
	private Sorting sorting;
	private Boolean ignorePaging;	

	/**
	 * Receives the next free parameter index and must return the index after the last one it
	 * bound; here nothing is bound and i comes back unchanged.
	 */
	protected int addPSParameter(java.sql.PreparedStatement ps, int i) {
		return i;
	}

	@Override
	public void executeSql(net.rl.obj.json.transaction.Session s,
							net.rl.obj.json.transaction.IResponder r,
							java.sql.Connection con) throws Exception {
		boolean isPlanet = r.getProperty("is-planet", Boolean.FALSE);

		if (filterColumns == null) {
			filterColumns = new HashMap<>();
		}
		
		// Defaults to tenant 1 and replaces any tenantNo the caller put in the map; with is-planet
		// true only this condition is added.
		filterColumns.put("tenantNo", r.getIntProperty("tenant-no", 1));
		
		if (!isPlanet) {
			filterColumns.put("posCd", r.getProperty("pos-cd"));
			filterColumns.put("companyNo", r.getIntProperty("company-no", 1));
			filterColumns.put("departmentNo", r.getIntProperty("department-no", 1));
		}
				
		net.ixvavel.common.beans.SearchResult spl = new net.ixvavel.common.beans.SearchResult();
		java.sql.PreparedStatement st = null;
		ResultSet rs = null;
		java.sql.PreparedStatement st1 = null;
		ResultSet rs1 = null;
		try {
			if (ignorePaging == null) {
				ignorePaging = new Boolean(false);
			}
			net.obj.transaction.CacheTable ct = r.getCache().getCacheTable(de.mibetix.pos.beans.SalesInvPosition.class.getName());
			String strSql = "select count(*) from " + ct.getTableName();
			String whe = "";
			// The first matching column gets WHERE and every later one AND, e.g. matching columns
			// A and B give "  WHERE A = ?  AND B = ? ".
			String extraWhe = "  WHERE ";
			if (filterColumns != null && filterColumns.size() > 0) {
				java.util.Iterator<String> iter = ct.getCacheTableColumns().keySet().iterator();
				while (iter.hasNext()) {
					String element = iter.next();
					net.obj.transaction.CacheTableColumn ctc = (net.obj.transaction.CacheTableColumn) ct.getCacheTableColumns().get(element);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						whe += extraWhe + ctc.getColumnName() + " = ? ";
						extraWhe = " AND ";
					}
				}
			}

			

			// Uses the current connector, so addWhere opens the WHERE clause when no column
			// matched.
			if (this.addWhere != null) {
				whe += extraWhe + " " + this.addWhere;
			}
			st = con.prepareStatement(strSql + whe);
			int i = 1;

			// Walks the column map the same way as the loop that wrote the placeholders, so the
			// Nth value lands on the Nth ?; each value is set on a fresh bean and ctc binds it
			// from there.
			if (filterColumns != null && filterColumns.size() > 0) {
				de.mibetix.pos.beans.SalesInvPosition filterObject = new de.mibetix.pos.beans.SalesInvPosition();
				java.util.Iterator<String> iter = ct.getCacheTableColumns().keySet().iterator();
				while (iter.hasNext()) {
					String element = iter.next();
					net.obj.transaction.CacheTableColumn ctc = (net.obj.transaction.CacheTableColumn) ct.getCacheTableColumns().get(element);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(st, i++, filterObject);
					}
				}

			}
			
			if (addWhere != null) {
				if (addWhere.indexOf("?") > -1) {
					// Runs after the column values so addWhere's placeholders are numbered after
					// theirs, as in the SQL text.
					i = addPSParameter(st, i);
				}
			}

			
			int count = 0;

			rs = st.executeQuery();
			while (rs.next()) {
				count = rs.getInt(1);
			}

			// Closed before st and rs are reassigned, since finally only closes the second query's
			// objects.
			super.close(st);
			super.close(rs);

			strSql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName();
			
			// Reuses whe so the selected rows match the counted total; the ORDER BY uses the sort
			// order when sorting is set.
			st = con.prepareStatement(strSql + whe + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			i = 1;
			if (filterColumns != null && filterColumns.size() > 0) {
				de.mibetix.pos.beans.SalesInvPosition filterObject = new de.mibetix.pos.beans.SalesInvPosition();
				java.util.Iterator<String> iter = ct.getCacheTableColumns().keySet().iterator();
				while (iter.hasNext()) {
					String element = iter.next();
					net.obj.transaction.CacheTableColumn ctc = (net.obj.transaction.CacheTableColumn) ct.getCacheTableColumns().get(element);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(st, i++, filterObject);
					}
				}
			}
			
			if (addWhere != null) {
				if (addWhere.indexOf("?") > -1) {
					i = addPSParameter(st, i);
				}
			}

			rs = st.executeQuery();
			int cnt = 0;

			Paging p = net.ixvavel.common.beans.Paging.getResultPaging(new Integer(count), this.paging, ignorePaging.booleanValue());

			int startIdx = p.getOffset();
			int len = p.getDataPerPage();
			spl.setPaging(p);

			// With offset 20 and 10 per page, rows 0 to 19 are counted and skipped, rows 20 to 29
			// become entries, and the loop breaks on row 30.
			while (rs.next()) {
				if (cnt < startIdx) {
					cnt++;
					continue;
				} else if (cnt >= (startIdx + len)) {
					break;
				}
				cnt++;

				de.mibetix.pos.beans.SalesInvPosition data = new de.mibetix.pos.beans.SalesInvPosition();
				ct.getResult(data, rs, 1);
				
				net.ixvavel.common.beans.SearchResultEntry sre = getSearchResultEntry(data);
				
				spl.addData(sre);
			}
		} catch (SQLException e) {
			// Rethrown after printing, so r.respond is skipped while finally still closes the
			// statements.
			e.printStackTrace();
			throw e;

		} finally {
            close(rs);
            close(st);
            close(rs1);
            close(st1);
		}
		
		r.respond(spl);
	}
	
	/**
	 * Builds an entry whose id, unique id and display value all equal the converted object's key,
	 * with that object set as data on both the entry and its detail.
	 */
	protected SearchResultEntry  getSearchResultEntry(de.mibetix.pos.beans.SalesInvPosition data) {

		GJSSalesInvPosition js = GJSSalesInvPosition.toJsSalesInvPosition(data);
		SearchResultEntry e = new SearchResultEntry();
		SearchResultEntryDetail ed = new SearchResultEntryDetail();
		js.doubleToString();

		e.setId(js.getKey());
		e.setUniqueId(js.getKey());
		e.setDisplayValue(js.getKey());
		ed.setData(js);
		e.setDetail(ed);
		e.setData(js);
		
		return e;
	}
	

	
	/**
	 * @return Returns the paging.
	 */
	public Paging getPaging() {
		return paging;
	}
	
	/**
	 * @param paging The paging to set.
	 */
	public void setPaging(Paging paging) {
		this.paging = paging;
	}
	
	/**
	 * @return Returns the sorting.
	 */
	public Sorting getSorting() {
		return sorting;
	}
	
	/**
	 * @param sorting The sorting to set.
	 */
	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}
	
	/**
	 * @return Returns the filterColumns.
	 */
	public HashMap<String, Object> getFilterColumns() {
		return filterColumns;
	}

	public void setFilterColumns(HashMap<String, Object> filterColumns) {
		this.filterColumns = filterColumns;
	}


	/**
	 * @return Returns the addWhere.
	 */
	protected String getAddWhere() {
		return addWhere;
	}

	protected void setAddWhere(String addWhere) {
		this.addWhere = addWhere;
	}
	
	
	/**
	 * @return Returns the filter.
	 */
	public java.util.HashMap<String, String> getFilter() {
		return filter;
	}
	
	/**
	 * @param filter The filter to set.
	 */
	public void setFilter(java.util.HashMap<String, String> filter) {
		this.filter = filter;
	}

}
