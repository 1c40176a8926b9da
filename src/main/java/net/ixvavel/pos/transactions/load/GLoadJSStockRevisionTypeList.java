/*
 * Runs a paged, tenant-scoped list query over stock revision types and answers with a SearchResult
 * of JSON-ready entries. executeSql first adds tenant, company and department filters taken from
 * the responder's properties. It then runs a count query and a row query that share one WHERE
 * clause, with parameters bound in the same order both times. Rows are paged in memory, and each
 * one is passed through getSearchResultEntry. Subclasses can extend the WHERE clause through
 * setAddWhere and bind its placeholders by overriding addPSParameter.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.StockRevisionType;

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
import net.ixvavel.pos.beans.GJSStockRevisionType;

public class GLoadJSStockRevisionTypeList extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;
	private HashMap<String, String> filter;
	/**
	 * Keys are bean field names, and their values are bound as equality parameters; executeSql
	 * writes the scoping keys into this same map, so a map handed in through setFilterColumns is
	 * changed in place.
	 */
	private HashMap<String, Object> filterColumns;
	private String addWhere;
	private Paging paging;
	private Sorting sorting;
	private String sessionHash;
	/**
	 * No setter is shown; executeSql turns null into false, so paging applies unless this is set
	 * true.
	 */
	private Boolean ignorePaging;

	@Override
	public boolean requiresSession() {
		return true;
	}

	public String getSessionHash() {
		return sessionHash;
	}

	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	/**
	 * Hook that binds the placeholders in addWhere starting at pos and returns the next free
	 * position; this version binds nothing. It is called only when addWhere contains a '?'.
	 */
	protected int addPSParameter(PreparedStatement ps, int pos) {
		return pos;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		// Tenant scoping always applies, with a default of 1; company and department scoping is
		// skipped only when "is-planet" is set.
		boolean isPlanet = response.getProperty("is-planet", false);
		if(this.filterColumns == null) {
			this.filterColumns = new HashMap<String, Object>();
		}
		this.filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
		if(!isPlanet){
			this.filterColumns.put("companyNo", response.getIntProperty("company-no", 1));
			this.filterColumns.put("departmentNo", response.getIntProperty("department-no", 1));
		}

		SearchResult sr = new SearchResult();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;
		try {

			if(this.ignorePaging == null) {
				this.ignorePaging = new Boolean(false);
			}
			CacheTable ct = response.getCache().getCacheTable(StockRevisionType.class.getName());
			
			String sql = "select count(*) from " + ct.getTableName();
			String where = "";
			String keyWord = "  WHERE ";
			
			// Map keys that match no column field name are silently left out; the first match gets
			// WHERE and each later one gets AND.
			if(this.filterColumns != null && this.filterColumns.size() > 0) {
				for(String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if(this.filterColumns.containsKey(ctc.getFieldName())) {
						where += keyWord + ctc.getColumnName() + " = ? ";
						keyWord = " AND ";
					}
				}
			}
			// The extra clause follows the last keyword, so it is joined with AND when any column
			// filter matched and becomes the whole WHERE condition otherwise.
			if(this.addWhere != null) {
				where += keyWord + " ";
				where += this.addWhere;
			}
			ps = c.prepareStatement(sql + where);
			int qp = 1;
			// Iterates the columns in the same order as the loop that built the WHERE text, so the
			// values land on the matching '?' positions.
			if(this.filterColumns != null && this.filterColumns.size() > 0) {
				StockRevisionType filterObject = new StockRevisionType();
				for(String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if(this.filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
				qp = this.addPSParameter(ps, qp);
			}
			
			// Stays 0 if the count query returns no row.
			int numResults = 0;
			r = ps.executeQuery();
			while (r.next()) {
				numResults = r.getInt(1);
			}
			close(ps);
			close(r);
			
			// Reuses the exact WHERE text of the count query, so the total and the page come from
			// the same row set.
			sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + 	where;

			// With no Sorting, the order-by is built from null, and whatever ct.getOrderBy does
			// with that decides the row order.
			ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			qp = 1;
			// The parameters are bound again because this is a new statement; the order matches
			// the first pass.
			if(this.filterColumns != null && this.filterColumns.size() > 0) {
				StockRevisionType filterObject = new StockRevisionType();
				for(String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if(this.filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
				qp = this.addPSParameter(ps, qp);
			}
			r = ps.executeQuery();

			int cnt = 0;
			// The offset and page size come from the computed total, the requested paging and
			// ignorePaging.
			Paging resultPaging = Paging.getResultPaging(numResults, this.paging, this.ignorePaging.booleanValue());
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();
			sr.setPaging(resultPaging);
			
			// Paging is applied by skipping rows here, not in SQL. For example, with offset 20 and
			// page size 10, rows 0 to 19 are skipped, rows 20 to 29 are added, and the loop stops
			// at row 30.
			while (r.next()) {
				if(cnt < offset) {
					cnt++;
					continue;
				}
				if(cnt >= offset + pageSize) {
					break;
				}
				
				cnt++;
				StockRevisionType obj = new StockRevisionType();
				ct.getResult(obj, r, 1);
				SearchResultEntry sre = this.getSearchResultEntry(obj);
				sr.addData(sre);
			}

		} catch (SQLException ex) {
			// The exception is rethrown after logging, so no response is sent when a query fails.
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
	 * The converted object's key becomes the id, unique id and display value, and the same object
	 * is set as both the detail data and the entry data.
	 */
	protected SearchResultEntry getSearchResultEntry(StockRevisionType obj){
		GJSStockRevisionType jsObj = GJSStockRevisionType.toJsStockRevisionType(obj);
		SearchResultEntry sre = new SearchResultEntry();
		SearchResultEntryDetail detail = new SearchResultEntryDetail();
		// Called before the object is used as data, so the entry carries the converted form.
		jsObj.doubleToString();
		sre.setId(jsObj.getKey());
		sre.setUniqueId(jsObj.getKey());
		sre.setDisplayValue(jsObj.getKey());
		detail.setData(jsObj);
		sre.setDetail(detail);
		sre.setData(jsObj);
		return sre;
	}

	
	
	
	public GLoadJSStockRevisionTypeList() {
	}
	public Paging getPaging() {
		return this.paging;
	}
	public void setPaging(Paging paging) {
		this.paging = paging;
	}
	public Sorting getSorting() {
		return this.sorting;
	}
	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}
	public HashMap<String, Object> getFilterColumns() {
		return this.filterColumns;
	}
	public void setFilterColumns(HashMap<String, Object> filterColumns) {
		this.filterColumns = filterColumns;
	}
	protected String getAddWhere() {
		return this.addWhere;
	}
	protected void setAddWhere(String addWhere) {
		this.addWhere = addWhere;
	}
	public HashMap<String, String> getFilter() {
		return this.filter;
	}
	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}
}
