/*
 * Serves one page of SalesPricelist rows to a request that needs a session, as a SearchResult.
 * executeSql adds the tenant number, and unless is-planet is set the company and department
 * numbers, to filterColumns. It turns the keys that match cache table field names into equality
 * conditions, then appends any addWhere text. That clause runs first in a count query whose total
 * feeds Paging.getResultPaging, then in an ordered select. The select is read row by row up to the
 * page window, and each kept row is converted by getSearchResultEntry.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.SalesPricelist;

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
import net.ixvavel.pos.beans.GJSSalesPricelist;

public class GLoadJSSalesPricelistList extends AbstractJsonSqlTransaction {
    private static final long serialVersionUID = 1L;
    private HashMap<String, String> filter;
    private HashMap<String, Object> filterColumns;
    /**
     * SQL text appended after the generated conditions. Any '?' in it must be bound by an
     * addPSParameter override.
     */
    private String addWhere;
    private Paging paging;
    private Sorting sorting;
    private String sessionHash;
    private Boolean ignorePaging;

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }

    @Override
    public void setSessionHash(String hash) {
        this.sessionHash = hash;
    }

    /**
     * Binds addWhere's markers from index pos and returns the next unused index; this version
     * binds nothing. Each of the two statements calls it, so it must bind the same values both
     * times.
     */
    protected int addPSParameter(PreparedStatement ps, int pos) {
        return pos;
    }

    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        // A planet request filters by tenant only. Every other request also filters by company and
        // department, with missing properties defaulting to 1.
        boolean isPlanet = response.getProperty("is-planet", false);
        if (filterColumns == null) {
            filterColumns = new HashMap<String, Object>();
        }
        filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
        if (!isPlanet) {
            filterColumns.put("companyNo", response.getIntProperty("company-no", 1));
            filterColumns.put("departmentNo", response.getIntProperty("department-no", 1));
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

            CacheTable ct = response.getCache().getCacheTable(SalesPricelist.class.getName());
            String sql = "select count(*) from " + ct.getTableName();

            // Somebody wants me to filter
            String where = "";
            // Only the first matching column gets WHERE, and later ones get AND. Example: matching
            // columns A, B and C give WHERE A = ? AND B = ? AND C = ? with positions 1 to 3. Map
            // keys with no matching column add nothing.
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

            // Here you can add something in addWhere
            if (this.addWhere != null) {
                where += keyWord + " " + this.addWhere;
            }

            ps = c.prepareStatement(sql + where);
            int qp = 1;
            // The same iteration as the clause builder fixes which value lands on which marker.
            // Any change to the condition loop has to be mirrored here and in the select's binding
            // loop.
            if (filterColumns != null && filterColumns.size() > 0) {
                SalesPricelist filterObject = new SalesPricelist();
                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }

            // Continues numbering after the filter markers.
            if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
                qp = this.addPSParameter(ps, qp);
            }

            int numResults = 0;
            r = ps.executeQuery();
            // Keeps the single count value; an empty result leaves 0.
            while (r.next()) {
                numResults = r.getInt(1);
            }
            this.close(ps);
            this.close(r);

            // First get the Number of all rows
            // then make the query without limit
            sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + where;
            // Built on the count's where text so the total matches the rows paged below. A null
            // sorting means getOrderBy receives a null sort order.
            ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));

            // you can removed addPSParameter if you'd like to, just check
            // if you really don't have to add a parameter to your PS
            qp = 1;
            if (filterColumns != null && filterColumns.size() > 0) {
                SalesPricelist filterObject = new SalesPricelist();
                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
                qp = this.addPSParameter(ps, qp);
            }

            r = ps.executeQuery();

            // Check how many results you would like to get
            // This depends on the paging object
            // you send us
            int cnt = 0;
            // Derives the effective offset and page size from the row total, the requested paging
            // and ignorePaging. The result is also sent back with the data.
            Paging resultPaging = Paging.getResultPaging(Integer.valueOf(numResults), this.paging, ignorePaging
                    .booleanValue());
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);
            // The window is cut in Java. For offset 10 and page size 5, rows 0 to 9 only advance
            // cnt, rows 10 to 14 are added, and the loop breaks at cnt 15.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                }

                if (cnt >= (offset + pageSize)) {
                    break;
                }

                cnt++;

                SalesPricelist obj = new SalesPricelist();
                // Reads the row into the bean from result column 1 onward.
                ct.getResult(obj, r, 1);
                SearchResultEntry sre = this.getSearchResultEntry(obj);
                sr.addData(sre);
            }

        } catch (SQLException ex) {
            // Rethrowing skips respond, so the caller sees the exception and no result.
            ex.printStackTrace();
            throw ex;
        } finally {
            this.close(r);
            this.close(ps);
            this.close(r2);
            this.close(ps2);
        }

        response.respond(sr);
    }

    /**
     * Converts the bean for the reply and uses its key as id, unique id and display value. The one
     * converted object serves as both detail and entry data.
     */
    protected SearchResultEntry getSearchResultEntry(SalesPricelist obj) {
        GJSSalesPricelist jsObj = GJSSalesPricelist.toJsSalesPricelist(obj);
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

    /**
     * Subclass-only. When the text contains '?', pair it with an addPSParameter override.
     */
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
