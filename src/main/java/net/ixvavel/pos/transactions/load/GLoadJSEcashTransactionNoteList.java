/*
 * Loads one page of e-cash transaction note rows for a request that needs a session, and hands
 * them to response.respond as a SearchResult. executeSql adds the tenant and, unless planet mode
 * is on, the POS code to filterColumns. It then builds one WHERE string used by both a count query
 * and an ordered select, binding parameters in the same key-set order each time.
 * Paging.getResultPaging turns the count and the requested paging into an offset and page size,
 * and getSearchResultEntry wraps each row inside that window. Paging, sorting, filter columns and
 * the protected extra WHERE fragment are set before executeSql is called.
 */
package net.ixvavel.pos.transactions.load;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableColumn;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.ixvavel.pos.beans.GJSEcashTransactionNote;

public class GLoadJSEcashTransactionNoteList extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;

	private java.util.HashMap<String, String> filter;

	public boolean requiresSession() {
		return true;
	}

	/**
	 * Keys are bean field names. A key becomes a "column = ?" condition only when some cache table
	 * column has that field name, and unmatched keys are ignored. executeSql adds tenantNo and
	 * possibly posCd to this map itself, so the caller's map is changed.
	 */
	private java.util.HashMap<String, Object> filterColumns;
	/**
	 * SQL text added after the generated conditions, preceded by WHERE or AND; its '?'
	 * placeholders are bound by addPSParameter.
	 */
	private String addWhere;

	private Paging paging;
	private Sorting sorting;

	private String sessionHash;

	/**
	 * Given to Paging.getResultPaging; a null value is set to false in executeSql.
	 */
	private Boolean ignorePaging;

	public String getSessionHash() {
		return sessionHash;
	}

	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	/**
	 * Override point for binding '?' in addWhere: it receives the next free JDBC index and returns
	 * the next index after its bindings; here nothing is bound and pos is returned as is.
	 */
	protected int addPSParameter(PreparedStatement ps, int pos) {
		// dummy funktion
		return pos;
	}

	public void executeSql(Session session, IResponder response, Connection c)
			throws Exception {

		// Without planet mode the rows are also restricted by posCd. The tenant number defaults to
		// 1 if the property is missing.
		boolean isPlanet = response.getProperty("is-planet", false);
		if (filterColumns == null)
			filterColumns = new java.util.HashMap<String, Object>();
		// Overwrites any tenantNo the caller put in filterColumns with the value from the response
		// properties.
		filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
		if (!isPlanet)
			filterColumns.put("posCd", response.getProperty("pos-cd"));
		// Create result object
		SearchResult sr = new SearchResult();

		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;
		try {
			// A null ignorePaging becomes false before it reaches Paging.getResultPaging.
			if (ignorePaging == null)
				ignorePaging = new Boolean(false);
			// Get generic description about table
			CacheTable ct = response.getCache().getCacheTable(
					de.mibetix.pos.beans.EcashTransactionNote.class.getName());

			// ***************************
			// COUNT
			// ***************************
			String sql = "select count(*) from " + ct.getTableName();
			// add parameter
			String where = "";
			// The first matched condition gets WHERE and later ones AND, e.g. "  WHERE <tenant
			// column> = ?  AND <pos column> = ? ", in the cache table's key-set order.
			String keyWord = "  WHERE ";
			if (filterColumns != null && filterColumns.size() > 0) {
				// all columns in cache table
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(
							column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						where += keyWord + ctc.getColumnName() + " = ? ";
						keyWord = " AND ";
					}
				}
			}
			// When no filter key matched, keyWord is still WHERE and addWhere becomes the whole
			// clause.
			if (addWhere != null)
				where += keyWord + " " + addWhere;
			ps = c.prepareStatement(sql + where);
			// qp is the 1-based JDBC parameter index, increased once per bound filter.
			int qp = 1;
			if (filterColumns != null && filterColumns.size() > 0) {
				// The scratch bean holds each filter value so setStatement can bind it at qp. It
				// walks the same key set as the WHERE builder, which keeps each value paired with
				// its '?'.
				de.mibetix.pos.beans.EcashTransactionNote filterObject = new de.mibetix.pos.beans.EcashTransactionNote();
				// all columns in cache table
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(
							column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, filterColumns.get(ctc
								.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			// Filter values take the first indexes, and addPSParameter continues from qp.
			if (addWhere != null && addWhere.indexOf("?") > -1)
				qp = addPSParameter(ps, qp);
			int numResults = 0;
			r = ps.executeQuery();
			// count(*) gives a single row, and numResults stays 0 when no row comes back.
			while (r.next()) {
				numResults = r.getInt(1);
			}
			// ps and r are closed before being reassigned to the select.
			this.close(ps);
			this.close(r);

			// ***************************
			// SELECT
			// ***************************
			sql = "SELECT " + ct.getColumnList(null);
			// The select appends the same where string as the count, so the reported total matches
			// the filtered rows.
			sql += " FROM " + ct.getTableName();
			sql += where;
			// getOrderBy receives null as sort order when no sorting was set.
			ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			// Parameters must be bound again on the new statement, starting at index 1 in the same
			// order.
			qp = 1;
			if (filterColumns != null && filterColumns.size() > 0) {
				de.mibetix.pos.beans.EcashTransactionNote filterObject = new de.mibetix.pos.beans.EcashTransactionNote();
				// all columns in cache table
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(
							column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, filterColumns.get(ctc
								.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			if (addWhere != null && addWhere.indexOf("?") > -1)
				qp = addPSParameter(ps, qp);
			r = ps.executeQuery();
			int cnt = 0;
			// Create response paging object
			Paging resultPaging = Paging.getResultPaging(new Integer(
					numResults), paging, ignorePaging);
			// The window comes from the Paging that getResultPaging built from numResults, paging
			// and ignorePaging.
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();
			sr.setPaging(resultPaging);
			// Rows are skipped in Java up to offset, and the loop breaks once cnt reaches offset +
			// pageSize. For example, offset 0 and pageSize 25 convert rows 0–24 and stop at row
			// 25.
			while (r.next()) {
				if (cnt < offset) {
					cnt++;
					continue;
				}
				if (cnt >= offset + pageSize)
					break;
				cnt++;
				// A fresh bean per row is filled from the result set by getResult, starting at
				// column 1.
				de.mibetix.pos.beans.EcashTransactionNote obj = new de.mibetix.pos.beans.EcashTransactionNote();
				// Fill dynamic object with values from result
				ct.getResult(obj, r, 1);
				SearchResultEntry sre = getSearchResultEntry(obj);
				sr.addData(sre);
			}
		} catch (SQLException ex) {
			// The exception is printed and thrown on; finally closes every statement and result
			// set either way.
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		}
		// respond runs only after both queries succeed.
		response.respond(sr);

	}

	/**
	 * Builds the JS form of the bean and calls doubleToString before reading its key. The key is
	 * used for id, unique id and display value, and the same jsObj is set as both detail and entry
	 * data.
	 */
	protected SearchResultEntry getSearchResultEntry(
			de.mibetix.pos.beans.EcashTransactionNote obj) {
		GJSEcashTransactionNote jsObj = GJSEcashTransactionNote
				.toJsEcashTransactionNote(obj);

		SearchResultEntry sre = new SearchResultEntry();
		SearchResultEntryDetail detail = new SearchResultEntryDetail();
		jsObj.doubleToString();
		sre.setId(jsObj.getKey());
		sre.setUniqueId(jsObj.getKey());
		sre.setDisplayValue(jsObj.getKey());
		detail.setData(jsObj);
		sre.setDetail(detail);
		sre.setData(jsObj);
		return sre;
	}

	/**
	 * @return the paging
	 */
	public Paging getPaging() {
		return paging;
	}

	/**
	 * @param paging
	 *            the paging to set
	 */
	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	/**
	 * @return the sorting
	 */
	public Sorting getSorting() {
		return sorting;
	}

	/**
	 * @param sorting
	 *            the sorting to set
	 */
	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}

	/**
	 * Gives back the same map instance, including tenantNo and posCd once executeSql has run.
	 */
	public java.util.HashMap<String, Object> getFilterColumns() {
		return filterColumns;
	}

	public void setFilterColumns(java.util.HashMap<String, Object> filterColumns) {
		this.filterColumns = filterColumns;
	}

	/**
	 * Protected accessors used by subclasses that add conditions and bind them in addPSParameter.
	 */
	protected String getAddWhere() {
		return addWhere;
	}

	protected void setAddWhere(String addWhere) {
		this.addWhere = addWhere;
	}

	public java.util.HashMap<String, String> getFilter() {
		return filter;
	}

	public void setFilter(java.util.HashMap<String, String> filter) {
		this.filter = filter;
	}
}
