/*
 * Loads one page of UserGroupBusinessunit rows for a request that needs a session, and responds
 * with a SearchResult. executeSql adds the tenant number to filterColumns. Unless the response
 * reports is-planet, it also adds the company, department and business unit numbers, each
 * defaulting to 1. It joins an equality test for every cached column named by a filter key, plus
 * optional addWhere text, into one WHERE clause. That clause is used once to count the matches for
 * Paging.getResultPaging and once for the ordered select, whose rows inside the page are converted
 * by getSearchResultEntry.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.UserGroupBusinessunit;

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
import net.ixvavel.pos.beans.GJSUserGroupBusinessunit;

/**
 * load a ResultListObject<br>
 */
public class GLoadJSUserGroupBusinessunitList extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    private HashMap<String,String> filter;

    private HashMap<String,Object> filterColumns;

    private String addWhere;

    private Paging paging;

    private Sorting sorting;

    private String sessionHash;

    /**
     * Read as the ignore flag of Paging.getResultPaging; a null value becomes false at the start
     * of the query.
     */
    private Boolean ignorePaging;

    public boolean requiresSession() {
        // Always true, so a session is needed to run this load.
        return true;
    }


    public String getSessionHash() {
        return sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * extend me ....
     *
     * @param ps statement
     * @param pos pos
     *
     * @return pos
     */
    protected int addPSParameter(PreparedStatement ps, int pos) {
        // Binds nothing by default. Overrides receive the first free 1-based position after the
        // column placeholders and must return the position after their last binding. executeSql
        // only calls this when addWhere contains a '?'.
        return pos;
    }

    public void executeSql(Session session, IResponder response, Connection c)
            throws Exception {
        // false when the response has no is-planet value, which adds the three organisation
        // filters below.
        boolean isPlanet = response
                    .getProperty("is-planet", Boolean.valueOf(false));
        // A map set by the caller is extended in place and keeps the added tenant and organisation
        // entries afterwards.
        if ( filterColumns == null ) {
            filterColumns = new HashMap<String,Object>();
        }
        // tenantNo is always put, defaulting to 1, so filterColumns is non-empty whenever the size
        // checks below run.
        filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
        if ( !isPlanet ) {
            // Each organisation number falls back to 1 when its property is missing, so the rows
            // are still limited to unit 1 rather than left unfiltered.
            filterColumns.put("companyNo", response.getIntProperty("company-no", 1));
            filterColumns.put("departmentNo", response.getIntProperty("department-no", 1));
            filterColumns.put("businessunitNo", response.getIntProperty("businessunit-no", 1));
        }


	 SearchResult sr = new SearchResult();
	 PreparedStatement ps = null;
	 ResultSet r = null;
	 PreparedStatement ps2 = null;
	 ResultSet r2 = null;
	 try {
        if ( ignorePaging == null) {
            ignorePaging = new Boolean(false);
        }
	    // The CacheTable for this bean class provides the table name, column mapping, select list
	    // and order-by clause used below.
	    CacheTable ct = response.getCache().getCacheTable(de.mibetix.pos.beans.UserGroupBusinessunit.class.getName());

		String sql = "select count(*) from " + ct.getTableName();
		String where = "";
		// Switches from WHERE to AND after the first condition, so three matched columns read
		// "WHERE a = ? AND b = ? AND c = ?".
		String keyWord = "  WHERE ";

        if ( filterColumns != null && filterColumns.size() > 0 ) {
            for (String column : ct.getCacheTableColumns().keySet()) {
                CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                // A filter key adds a condition only if some cached column has that field name;
                // other keys are ignored.
                if ( filterColumns.containsKey(ctc.getFieldName())) {
                    where += keyWord + ctc.getColumnName() + " = ? ";
                    keyWord = " AND ";
                }
            }
		}

        if ( this.addWhere != null ) {
            where += keyWord + " " + this.addWhere;
        }

        ps = c.prepareStatement(sql + where);
		int qp = 1;
        if ( filterColumns != null && filterColumns.size() > 0 ) {
            de.mibetix.pos.beans.UserGroupBusinessunit filterObject = new de.mibetix.pos.beans.UserGroupBusinessunit();

            // Placeholders are numbered in the order the column map is walked; this loop must
            // visit columns in the same order as the one that built the clause, or values bind to
            // the wrong columns.
            for (String column : ct.getCacheTableColumns().keySet()) {
                CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                if ( filterColumns.containsKey(ctc.getFieldName())) {
                    // Setting the value on a blank bean lets setStatement read and bind it using
                    // the column's mapping.
                    ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                    ctc.setStatement(ps, qp++, filterObject);
                }
            }
		}
        if ( this.addWhere != null && this.addWhere.indexOf("?") > -1) {
            qp = addPSParameter(ps, qp);
        }

        int numResults =0;
        r = ps.executeQuery();
		// count(*) returns a single row; numResults stays 0 if the query yields none.
		while (r.next()) {
			numResults = r.getInt(1);
		}
		// Closed before ps and r are assigned the second query.
		close(ps); ps = null;
		close(r); r = null;


        sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName();
        // The same where text is prepared again with the select list and order by, so binding
        // restarts at position 1; without sorting, getOrderBy gets a null sort order.
        ps = c.prepareStatement(sql + where + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
        qp = 1;


        if ( filterColumns != null && filterColumns.size() > 0 ) {
            de.mibetix.pos.beans.UserGroupBusinessunit filterObject = new de.mibetix.pos.beans.UserGroupBusinessunit();

            for (String column : ct.getCacheTableColumns().keySet()) {
                CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                if ( filterColumns.containsKey(ctc.getFieldName())) {
                    ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                    ctc.setStatement(ps, qp++, filterObject);
                }
            }
		}

		if ( this.addWhere != null && this.addWhere.indexOf("?") > -1) {
            qp = addPSParameter(ps, qp);
        }

		r = ps.executeQuery();
		int cnt = 0;

        // The page is computed from the counted total, not from the rows read below.
        Paging resultPaging = Paging.getResultPaging(
                                      Integer.valueOf(numResults),
                                      paging,
                                      ignorePaging.booleanValue());

		int offset = resultPaging.getOffset();
        int pageSize = resultPaging.getDataPerPage();
		sr.setPaging(resultPaging);

		// The page is applied while reading. With offset 0 and page size 25, rows 0 to 24 are
		// added and the loop breaks on row 25. Leading rows below a non-zero offset are counted
		// and skipped.
		while (r.next()) {
            if ( cnt < offset ) {
                cnt++;
                continue;
            }

            if ( cnt >= offset + pageSize ) {
                break;
            }

    		cnt++;
            de.mibetix.pos.beans.UserGroupBusinessunit obj = new de.mibetix.pos.beans.UserGroupBusinessunit();
            ct.getResult(obj, r, 1);

            SearchResultEntry sre = getSearchResultEntry(obj);
			sr.addData(sre);
        }

	} catch (SQLException ex) {
	  // SQL failures are printed and rethrown, leaving respond unreached; the finally block closes
	  // both statements and both result sets.
	  ex.printStackTrace();
	  throw ex;
	} finally {
	  close(r); r = null;
	  close(ps); ps = null;
	  close(r2); r2 = null;
	  close(ps2); ps2 = null;
	}
	// Only reached after both queries succeed; no matching rows give an empty entry list with
	// paging for a count of 0.
	response.respond(sr);
    }

    /**
     * generate the search result object
     */
    protected SearchResultEntry getSearchResultEntry(de.mibetix.pos.beans.UserGroupBusinessunit obj) {
        GJSUserGroupBusinessunit jsObj = net.ixvavel.pos.beans.GJSUserGroupBusinessunit.toJsUserGroupBusinessunit(obj);
        SearchResultEntry sre = new SearchResultEntry();
        SearchResultEntryDetail detail = new SearchResultEntryDetail();

        jsObj.doubleToString();

        // The converted key serves as id, unique id and display value, and the same object is
        // placed in both the detail and the entry data.
        sre.setId(jsObj.getKey());
        sre.setUniqueId(jsObj.getKey());
        sre.setDisplayValue(jsObj.getKey());
        detail.setData(jsObj);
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

    public HashMap<String,Object> getFilterColumns() {
        return filterColumns;
    }

    public void setFilterColumns(HashMap<String,Object> filterColumns) {
        this.filterColumns = filterColumns;
    }

    /**
     * @return Returns the addWhere.
     */
    protected String getAddWhere() {
        return addWhere;
    }

    /**
     * @param addWhere The addWhere to set.
     */
    protected void setAddWhere(String addWhere) {
        // Inserted verbatim after WHERE or AND in both queries; placeholders in it must be bound
        // by overriding addPSParameter.
        this.addWhere = addWhere;
    }

    /**
     * @return Returns the filter.
     */
    public HashMap<String,String> getFilter() {
        return filter;
    }

    /**
     * @param filter The filter to set.
     */
    public void setFilter(HashMap<String,String> filter) {
        this.filter = filter;
    }
}
