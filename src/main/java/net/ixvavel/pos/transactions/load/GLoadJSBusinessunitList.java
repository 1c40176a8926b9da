/*
 * Answers a list request for Businessunit rows with one page of SearchResult entries. executeSql
 * scopes filterColumns to the tenant and, unless is-planet is true, to the company, department and
 * businessunit. It then turns matching cache-table fields and any addWhere fragment into a shared
 * WHERE clause. A count query over that clause sizes the Paging result. A second, ordered select
 * reads only the rows inside its offset and page size and maps each one through
 * getSearchResultEntry before respond.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.Businessunit;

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
import net.ixvavel.pos.beans.GJSBusinessunit;

public class GLoadJSBusinessunitList extends AbstractJsonSqlTransaction {
	private static final long serialVersionUID = 1L;
	private HashMap<String, String> filter;
	/**
	 * Maps field names to filter values; keys not found among the cache-table fields add no
	 * condition and bind nothing.
	 */
	private HashMap<String, Object> filterColumns;
	/**
	 * Extra SQL condition placed after the generated ones with WHERE or AND; subclasses bind its
	 * "?" marks in addPSParameter.
	 */
	private String addWhere;
	private Paging paging;
	private Sorting sorting;
	private String sessionHash;
	/**
	 * Null means false; executeSql sets it before calling Paging.getResultPaging.
	 */
	private Boolean ignorePaging;

	@Override
	public boolean requiresSession() {

		return true;
	}

    @Override
    public String getSessionHash() {
        return sessionHash;
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * Must return the next unused index; the default leaves the statement as is and returns pos.
     */
    protected int addPSParameter(PreparedStatement ps, int pos) {
        return pos;
    }

    @Override
	public void executeSql(Session session, IResponder response, Connection c)
			throws Exception {
		boolean isPlanet = (Boolean) response.getProperty("is-planet", false);
		if (filterColumns == null) {
			filterColumns = new HashMap<String, Object>();
		}
		// Each call overwrites tenantNo in the field's map with the tenant-no property, or 1; the
		// forced keys below follow the same rule.
		filterColumns.put("tenantNo", (Integer) response.getIntProperty(
				"tenant-no", 1));
		// When is-planet is true, company, department and businessunit are not forced, but such
		// keys already in the map still filter.
		if (!isPlanet) {
			filterColumns.put("companyNo", (Integer) response.getIntProperty(
					"company-no", 1));
			filterColumns.put("departmentNo", (Integer) response
					.getIntProperty("department-no", 1));
			filterColumns.put("businessunitNo", (Integer) response
					.getIntProperty("businessunit-no", 1));
		}

		// Searchresult
		SearchResult sr = new SearchResult();

		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;
		try {
			if (ignorePaging == null) {
				ignorePaging = new Boolean(false);
			}

			CacheTable ct = response.getCache().getCacheTable(
					Businessunit.class.getName());
			// count stmt
			String sql = "select count(*) from " + ct.getTableName();
			// filter
			String where = "";
			// Starts with two spaces and WHERE, then uses AND; if tenant, company, department and
			// businessunit all match fields, four "= ?" conditions take indexes 1 to 4.
			String keyWord = "  WHERE ";
			if (filterColumns != null && filterColumns.size() > 0) {
				// Clause order is the key order of getCacheTableColumns, and both binding loops
				// must follow it.
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = (CacheTableColumn) ct
							.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						where += (keyWord + ctc.getColumnName() + " = ? ");
						keyWord = " AND ";
					}
				}
			}
			if (addWhere != null) {
				where += (keyWord + " " + addWhere);
			}
			ps = c.prepareStatement(sql + where);
			int qp = 1;
			if (filterColumns != null && filterColumns.size() > 0) {
				Businessunit filterObject = new Businessunit();
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = (CacheTableColumn) ct
							.getCacheTableColumns().get(column);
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
			// Reads the single count value; numResults stays 0 if the query returns no row.
			while (r.next()) {
				numResults = r.getInt(1);
			}///  while

			// ps and r are reused below, so the count pair must be closed here.
			close(ps);
			close(r);
			// execute searchstmt
			sql = "SELECT " + ct.getColumnList(null) + " FROM "
					+ ct.getTableName();
			// Uses the count's WHERE so both queries see the same rows; ORDER BY comes from
			// getOrderBy with the sort order, or null when sorting is null.
			ps = c.prepareStatement(sql + where + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			qp = 1;

			if (filterColumns != null && filterColumns.size() > 0) {
				Businessunit filterObject = new Businessunit();
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = (CacheTableColumn) ct
							.getCacheTableColumns().get(column);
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
			Paging resultPaging = Paging.getResultPaging(
					new Integer(numResults), paging, ignorePaging.booleanValue());
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();
			sr.setPaging(resultPaging);
			// Rows before the offset are skipped in Java; offset 10 with page size 5 reads rows
			// 11-15 and breaks on row 16.
			while (r.next()) {
				if (cnt < offset) {
					cnt++;
					continue;
				}
				if (cnt >= offset + pageSize) {
					break;
				}
				cnt++;

				Businessunit obj = new Businessunit();
				// Read Data
				ct.getResult(obj, r, 1);
				SearchResultEntry sre = getSearchResultEntry(obj);
				sr.addData(sre);
			}// /// while
		}// ///try
		catch (SQLException ex) {
			// SQL errors are printed and rethrown; on any failure, respond below is not reached.
			ex.printStackTrace();
			throw ex;
		}// ////catch
		finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		} // ////finally

		response.respond(sr);
	} // //// executeSQL

	/**
	 * Protected so subclasses can shape entries; the converted object is shared by the entry and
	 * its detail, and its key fills the id, unique id and display value.
	 */
	protected SearchResultEntry getSearchResultEntry(Businessunit obj) {
		GJSBusinessunit jsObj = GJSBusinessunit.toJsBusinessunit(obj);
		SearchResultEntry sre = new SearchResultEntry();
		SearchResultEntryDetail detail = new SearchResultEntryDetail();

		// Called before the key is read and the object is attached.
		jsObj.doubleToString();
	    sre.setId(jsObj.getKey());
		sre.setUniqueId(jsObj.getKey());
		sre.setDisplayValue(jsObj.getKey());
		detail.setData(jsObj);

		sre.setDetail(detail);
		sre.setData(jsObj);
		return sre;
	} // / getSearchResultEntry

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public Sorting getSorting() {
		return sorting;
	}

	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}

	public HashMap<String, Object> getFilterColumns() {
		return filterColumns;
	}

	public void setFilterColumns(HashMap<String, Object> filterColumns) {
		this.filterColumns = filterColumns;
	}

	protected String getAddWhere() {
		return addWhere;
	}

	protected void setAddWhere(String addWhere) {
		this.addWhere = addWhere;
	}

	public HashMap<String, String> getFilter() {
		return filter;
	}

	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}

}
