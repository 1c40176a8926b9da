/*
 * Loads one page of CustomerTreatment rows for a JSON request and answers with a SearchResult.
 * executeSql first adds tenant values from the responder to filterColumns, plus POS and company
 * values outside planet mode. It then builds one WHERE clause from the cached table columns whose
 * field names are keys of that map, plus the optional addWhere fragment. That clause drives a
 * count query for the paging totals and a sorted select whose rows are skipped up to the page
 * offset and converted through getSearchResultEntry. The map given to setFilterColumns is written
 * into, not copied.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.CustomerTreatment;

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
import net.ixvavel.pos.beans.GJSCustomerTreatment;

/**
 * Subclasses can narrow the query through setAddWhere and addPSParameter and change how rows are
 * shown through getSearchResultEntry.
 */
public class GLoadJSCustomerTreatmentList extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;

	private HashMap<String, String> filter;
	/**
	 * Keys are bean field names matched against CacheTableColumn.getFieldName(), and keys without
	 * a matching column add no condition; each value is set on a scratch CustomerTreatment and
	 * bound from it by its column.
	 */
	private HashMap<String, Object> filterColumns;
	/**
	 * Raw SQL placed after the generated conditions, joined with WHERE or AND.
	 */
	private String addWhere;
	private Paging paging;
	private Sorting sorting;
	private String sessionHash;
	private Boolean ignorePaging;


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
	 * Hook for binding the '?' markers of addWhere: it gets the next free parameter index and
	 * returns the index after the last one it bound, and this version binds nothing. It runs once
	 * per statement, only when addWhere contains '?'.
	 */
	protected int addPSParameter(PreparedStatement ps, int pos) {
		return pos;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		boolean isPlanet = response.getProperty("is-planet", false);
		if (filterColumns == null) {
			filterColumns = new HashMap<String, Object>();
		}

		// These puts replace any caller value under the same keys, with 1 passed as the default
		// number; in planet mode only the tenant condition is added here.
		filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
		if (!isPlanet) {
			filterColumns.put("posCd", response.getProperty("pos-cd"));
			filterColumns.put("companyNo", response.getIntProperty("company-no", 1));
		}
		
		SearchResult sr = new SearchResult();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		try {
			// A null flag counts as false when the page bounds are computed.
			if (ignorePaging == null) {
				ignorePaging = new Boolean(false);
			}
			// Table name, column metadata, column list and ORDER BY all come from the cache entry
			// registered under the bean's class name.
			CacheTable ct = response.getCache().getCacheTable(CustomerTreatment.class.getName());

			String sql = new StringBuilder().append("select count(*) from ").append(ct.getTableName()).toString();

			String where = "";
			// The first matched condition takes WHERE and each later one AND; with tenantNo and
			// companyNo matched, where becomes '  WHERE <col> = ?  AND <col> = ? '.
			String keyWord = "  WHERE ";
			if ((filterColumns != null) && (filterColumns.size() > 0)) {
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						where = new StringBuilder().append(where).append(keyWord).append(ctc.getColumnName())
								.append(" = ? ").toString();
						keyWord = " AND ";
					}
				}
			}
			if (addWhere != null) {
				where = new StringBuilder().append(where).append(keyWord).append(" ").append(addWhere).toString();
			}

			ps = c.prepareStatement(new StringBuilder().append(sql).append(where).toString());
			int qp = 1;
			// Binding walks the same column map in the same order as the clause was built, so the
			// n-th '?' gets the n-th matched column; changing one loop alone would misalign them.
			if ((filterColumns != null) && (filterColumns.size() > 0)) {
				CustomerTreatment filterObject = new CustomerTreatment();
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			// Markers in addWhere come after all column markers, so qp is already the first index
			// left for them.
			if ((addWhere != null) && (addWhere.indexOf("?") > -1)) {
				qp = addPSParameter(ps, qp);
			}

			int numResults = 0;
			r = ps.executeQuery();
			// count(*) returns one row, and numResults stays 0 if none comes back.
			while (r.next()) {
				// lets check for paging
				numResults = r.getInt(1);
			}
			// The count statement is closed before ps is reused for the select.
			close(ps);
			close(r);

			sql = new StringBuilder().append("SELECT ").append(ct.getColumnList(null)).append(" FROM ")
					.append(ct.getTableName()).append(where).toString();

			ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			// The select is a new statement, so every parameter is bound again from index 1 in the
			// same order as for the count.
			qp = 1;
			if ((filterColumns != null) && (filterColumns.size() > 0)) {
				CustomerTreatment filterObject = new CustomerTreatment();
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			if ((addWhere != null) && (addWhere.indexOf("?") > -1)) {
				qp = addPSParameter(ps, qp);
			}

			r = ps.executeQuery();

			int cnt = 0;

			// The total count and the requested paging give the offset and page size used below,
			// and this paging goes back with the data.
			Paging resultPaging = Paging.getResultPaging(Integer.valueOf(numResults), this.paging,
					ignorePaging.booleanValue());

			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();

			sr.setPaging(resultPaging);

			// Skipping happens in Java, not in SQL: offset 20 with page size 10 skips rows 0 to
			// 19, converts rows 20 to 29 and stops once cnt reaches 30.
			while ((r.next()) && ((cnt < offset) || (cnt < offset + pageSize))) {
				if (cnt < offset) {
					cnt++;
					continue;
				}

				if (cnt >= offset + pageSize) {
					break;
				}
				cnt++;

				CustomerTreatment obj = new CustomerTreatment();
				ct.getResult(obj, r, 1);

				SearchResultEntry sre = getSearchResultEntry(obj);
				sr.addData(sre);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			// The exception is logged and rethrown, so respond is skipped while finally still
			// closes the statements.
			throw ex;
		} finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		}
		// Reached only without an exception; an empty page still sends a SearchResult that carries
		// the paging.
		response.respond(sr);
	}
	
	
	
	/**
	 * Id, unique id and display value all take the converted object's key, and the one converted
	 * object serves as both detail data and entry data.
	 */
	protected SearchResultEntry getSearchResultEntry(CustomerTreatment obj) {
		GJSCustomerTreatment jsObj = GJSCustomerTreatment.toJsCustomerTreatment(obj);
		SearchResultEntry sre = new SearchResultEntry();
		SearchResultEntryDetail detail = new SearchResultEntryDetail();

		//lets check for problematic double values
		jsObj.doubleToString();
		
		// Setting the default display values for SearchResultEntry
		sre.setId(jsObj.getKey());
		sre.setUniqueId(jsObj.getKey());
		sre.setDisplayValue(jsObj.getKey());

		//Adding all the infos available to SearchResultEntryDetail
		detail.setData(jsObj);

		// Adding the Detail to SearchResultEntry
		sre.setDetail(detail);
		sre.setData(jsObj);
		
		return sre;
	}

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

	/**
	 * Any '?' placed here needs an addPSParameter override to bind it.
	 */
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
