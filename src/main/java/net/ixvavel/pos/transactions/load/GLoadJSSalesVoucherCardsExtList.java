package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.SalesVoucherCardsExt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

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
import net.ixvavel.pos.beans.GJSSalesVoucherCardsExt;

public class GLoadJSSalesVoucherCardsExtList extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() {
		return true;
	}

	/**
	 * the hash ne needed for pulling the correct Connection
	 */
	private String sessionHash;

	/**
	 * the extracted sessionHash
	 * 
	 * @return
	 */
	@Override
	public String getSessionHash() {
		return (this.sessionHash);
	};

	/**
	 * set the sessionHash for pulling the Connection
	 */
	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	/**
	 * what to search for
	 */
	private HashMap<String, String> filter;

	/*
	 * Um die Suche auf eine Spalte zu begrenzen.
	 */
	private HashMap<String, Object> filterColumns;

	/*
	 * Zusaetzliche Where-Bedingung. Wenn sie Parameter enthaelt, muessen
	 * diese bei addPSParameter mit behandelt werden.
	 */
	private String addWhere;

	/**
	 * wenn noch Parameter fes PreparedStatments noetig sind, dann bitte in den
	 * abgeleiteten Klassen setzen
	 * 
	 * @return
	 */
	protected int addPSParameter(PreparedStatement ps, int pos) {
		return (pos);
	}

	/**
	 * holds the paging
	 */
	private Paging paging;

	/**
	 * holds soring information
	 */
	private Sorting sorting;

	private Boolean ignorePaging;

	@Override
	public void executeSql(Session session, IResponder response, Connection c)
			throws Exception {

		// Die Filter-Werte werden hier beigemengt
		response.getProperty("is-planet", new Boolean(false)).booleanValue();
		if (filterColumns == null) {
			filterColumns = new HashMap<String, Object>();
		}
		filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));

		// you should put this as to the return value
		SearchResult sr = new SearchResult();

		// finaly you've to allways close thse objects
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		try {

			if (ignorePaging == null) {
				ignorePaging = new Boolean(false);
			}
			//
			// read the cache-table for getting infos about the classes
			//
			CacheTable ct = (CacheTable) response.getCache().getCacheTable(
					SalesVoucherCardsExt.class.getName());

			//
			// prepare the where clause with the filter-data (This is _not_ the
			// same
			// as extracted form the filter-parameter!
			//
			String sql = "select count(*) from " + ct.getTableName();

			String where = "";
			String keyWord = "  WHERE ";
			if (filterColumns != null && filterColumns.size() > 0) {
				for (String column : ct.getCacheTableColumns().keySet()) {
					//
					// do now check for every column in the cache-table if it is
					// set
					// in the filterColums as filter-data
					//
					CacheTableColumn ctc = ct.getCacheTableColumns().get(
							column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						where += keyWord + ctc.getColumnName() + " = ? ";
						keyWord = " AND ";
					}
				}
			}
			if (addWhere != null) {
				where += keyWord + " " + addWhere;
			}
			//
			// get the sum of all possible entries on this filter criteria
			//
			ps = c.prepareStatement(sql + where);
			int qp = 1;
			if (filterColumns != null && filterColumns.size() > 0) {
				SalesVoucherCardsExt filterObject = new SalesVoucherCardsExt();
				for (String column : ct.getCacheTableColumns().keySet()) {
					//
					// this will put the parameters for filtering to the
					// prepared
					// statements
					//
					CacheTableColumn ctc = ct.getCacheTableColumns().get(
							column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject,
								filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}

			if (addWhere != null && addWhere.indexOf("?") > -1) {
				qp = addPSParameter(ps, qp);
			}
			int numResults = 0;
			r = ps.executeQuery();
			while (r.next()) {
				numResults = r.getInt(1);
			}
			close(ps);
			close(r);

			//
			// now read the entries themselves
			//

			sql = "SELECT " + ct.getColumnList(null) + " FROM "
					+ ct.getTableName() + where;

			ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			qp = 1;
			if (filterColumns != null && filterColumns.size() > 0) {
				SalesVoucherCardsExt filterObject = new SalesVoucherCardsExt();
				for (String column : ct.getCacheTableColumns().keySet()) {
					//
					// this will put the parameters for filtering to the
					// prepared
					// statements
					//
					CacheTableColumn ctc = ct.getCacheTableColumns().get(
							column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject,
								filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			if (addWhere != null && addWhere.indexOf("?") > -1) {
				qp = addPSParameter(ps, qp);
			}
			r = ps.executeQuery();
			int cnt = 0;

			Paging resultPaging = Paging.getResultPaging(new Integer(
					numResults), this.paging, ignorePaging);
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();

			sr.setPaging(resultPaging);

			while (r.next()) {
				// skip the rows before the requested page

				if (cnt < offset) {
					cnt++;
					continue;
				}
				if (cnt >= offset + pageSize)
					break;

				cnt++;
				SalesVoucherCardsExt obj = new SalesVoucherCardsExt();
				ct.getResult(obj, r, 1);

				SearchResultEntry sre = getSearchResultEntry(obj);
				sr.addData(sre);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		}

		response.respond(sr);
	}

	/**
	 * convert the result object into the SearchResultEntry
	 * 
	 * @param obj
	 * @return
	 */
	protected SearchResultEntry getSearchResultEntry(SalesVoucherCardsExt obj) {

		// zuerst auflösen
		GJSSalesVoucherCardsExt jsObj = GJSSalesVoucherCardsExt
				.toJsSalesVoucherCardsExt(obj);

		SearchResultEntry sre = new SearchResultEntry();

		//
		// setup your own detail section, if you want to see it informations
		//
		SearchResultEntryDetail detail = new SearchResultEntryDetail();

		// Doubles to Strings
		jsObj.doubleToString();

		sre.setId(jsObj.getKey()); // the id
		sre.setUniqueId(jsObj.getKey()); // an unique id
		sre.setDisplayValue(jsObj.getKey()); // what to be shown
		detail.setData(jsObj);
		sre.setDetail(detail);
		sre.setData(jsObj);

		return (sre);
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
	 * @return the filterColumns
	 */
	public HashMap<String, Object> getFilterColumns() {
		return filterColumns;
	}

	/**
	 * @param filterColumns
	 *            the filterColumns to set
	 */
	public void setFilterColumns(HashMap<String, Object> filterColumns) {
		this.filterColumns = filterColumns;
	}

	/**
	 * @return the addWhere
	 */
	protected String getAddWhere() {
		return addWhere;
	}

	/**
	 * @param addWhere
	 *            the addWhere to set
	 */
	protected void setAddWhere(String addWhere) {
		this.addWhere = addWhere;
	}

	/**
	 * @return the filter
	 */
	public HashMap<String, String> getFilter() {
		return filter;
	}

	/**
	 * @param filter
	 *            the filter to set
	 */
	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}
}
