/*
 * Loads one page of planet customer contract rows and answers a request that needs a session with
 * them as a search result. executeSql adds tenant, and for non-planet calls POS and company,
 * values from the responder to the caller's column filters. From these it builds one WHERE clause
 * out of the cached table's column metadata. That clause first drives a count query and then a
 * full column select with ordering. The count and the stored paging give an offset and page size
 * that pick the rows getSearchResultEntry converts. Subclasses may extend the clause with
 * setAddWhere and bind its placeholders in addPSParameter.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.PlanetCustomerContract;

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
import net.ixvavel.pos.beans.GJSPlanetCustomerContract;

/**
 * This transactions load all defined planetCustomerContract objects
 */
public class GLoadJSPlanetCustomerContractList extends
		AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;

	private HashMap<String, String> filter;

	/**
	 * Maps a field name to a value. Only keys that equal a cached column's field name become
	 * conditions, and the rest are silently skipped. executeSql writes tenant, POS and company
	 * keys into this same map, so a map passed to setFilterColumns is changed in place.
	 */
	private HashMap<String, Object> filterColumns;

	/**
	 * Extra SQL condition placed after the generated conditions. Any '?' in it is left for
	 * addPSParameter to bind.
	 */
	private String addWhere;

	private Paging paging;

	private Sorting sorting;
	
	private String sessionHash;
	
	/**
	 * A null value is read as false when computing the result paging.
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
	 * Called only when addWhere contains '?', with the first position not used by the filter
	 * columns. An override binds its values there and returns the next free position; this version
	 * binds nothing.
	 */
	protected int addPSParameter(PreparedStatement ps, int pos) {
		return pos;
	}

	@Override
	public void executeSql(Session session,
			IResponder response, Connection c) throws Exception {

		// Without the is-planet flag the call counts as a POS call, and its results are limited to
		// that POS and company as well as the tenant.
		boolean isPlanet = response.getProperty("is-planet", Boolean.valueOf(
                false)).booleanValue();
		
		if (filterColumns == null) {
			filterColumns = new HashMap<String, Object>();
		}
		// Always overwrites a caller-given tenantNo. When the property is absent the tenant number
		// is 1, and the company number below defaults the same way.
		filterColumns.put("tenantNo", (Object) response.getIntProperty("tenant-no", 1));

        if (!isPlanet) {
            // normal case, if call is from POS
            filterColumns.put("posCd", (Object) response.getProperty("pos-cd"));
            filterColumns.put("companyNo", (Object) response.getIntProperty("company-no", 1));
        }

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
					PlanetCustomerContract.class.getName());

            // The clause is built once and shared by both queries. Two matching filters give "
            // WHERE <first column> = ?  AND <second column> = ? ", in the order the column map is
            // iterated.
            String sql = "select count(*) from " + ct.getTableName();
			String where = "";
			String keyWord = "  WHERE ";
			if (filterColumns != null && filterColumns.size() > 0) {
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						where += keyWord + ctc.getColumnName() + " = ? ";
						keyWord = " AND ";
					}
				}
			}
			// When no filter matched, keyWord still holds WHERE, so addWhere then opens the
			// clause.
			if (addWhere != null) {
				where += keyWord + " " + addWhere;
			}
			ps = c.prepareStatement(sql + where);
			int qp = 1;
			// Iterates the column map again in the same order as the clause loop, so each qp value
			// hits its own placeholder. Values go through a scratch bean that setStatement binds
			// from.
			if (filterColumns != null && filterColumns.size() > 0) {
				PlanetCustomerContract filterObject = new PlanetCustomerContract();
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject,
								(Object) filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			if (addWhere != null && addWhere.indexOf("?") > -1) {
				qp = addPSParameter(ps, qp);
			}

			// Defaults to 0 when the count yields no row; otherwise the last row read wins.
			int numResults = 0;
			r = ps.executeQuery();
			while (r.next()) {
				numResults = r.getInt(1);
			}
			close(ps);ps=null;
			close(r); r= null;

            sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName();

			// Same WHERE as the count, followed by getOrderBy's clause; a null sorting passes a
			// null order.
			ps = c.prepareStatement(sql + where + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			// A fresh statement needs all of its parameters bound again, starting at 1.
			qp = 1;
			if (filterColumns != null && filterColumns.size() > 0) {
				PlanetCustomerContract filterObject = new PlanetCustomerContract();
				for (String column : ct.getCacheTableColumns().keySet()) {
					CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject,
								(Object) filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(ps, qp++, filterObject);
					}
				}
			}
			if (addWhere != null && addWhere.indexOf("?") > -1) {
				qp = addPSParameter(ps, qp);
			}
			r = ps.executeQuery();

			int cnt = 0;

            Paging resultPaging = Paging.getResultPaging(new Integer(numResults), paging, ignorePaging.booleanValue());
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();

			sr.setPaging(resultPaging);

			// Rows before the offset are read and discarded, and reading stops once a page is
			// full. For example, offset 0 and page size 25 take cnt 0 to 24 and break at 25.
			while (r.next()) {
				if (cnt < offset) {
					cnt++;
					continue;
				}
				if (cnt >= (offset + pageSize)) {
					break;
				}
				cnt++;

				PlanetCustomerContract obj = new PlanetCustomerContract();
				ct.getResult(obj, r, 1);

				SearchResultEntry sre = this.getSearchResultEntry(obj);

				sr.addData(sre);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
		    close(r);r=null;
		    close(ps);ps=null;
		    close(r2);r2= null;
		    close(ps2);ps2= null;
		}
		response.respond(sr);
	}

	/**
	 * The converted object's key becomes the id, unique id and display value. That object is
	 * stored both as the detail data and as the entry data, and doubleToString is called on it
	 * first.
	 */
	protected SearchResultEntry getSearchResultEntry(
			PlanetCustomerContract obj) {
		GJSPlanetCustomerContract jsObj = GJSPlanetCustomerContract.toJsPlanetCustomerContract(obj);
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
