/*
 * Returns one page of DSalesInvTaxTotal rows, scoped to the tenant from the responder properties
 * and, unless the is-planet property is true, also to its POS code. executeSql merges these scope
 * values into filterColumns. It turns each cached table column whose field name is a key there
 * into an equality condition, appends addWhere, and runs that WHERE clause twice: as a row count
 * and as a sorted select. Both passes bind parameters by walking the same column key set, and
 * addPSParameter adds subclass parameters after them. Paging is applied in Java by skipping rows
 * before the offset, and kept rows pass through getSearchResultEntry before the result is sent.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.DSalesInvTaxTotal;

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
import net.ixvavel.pos.beans.GJSDSalesInvTaxTotal;

/**
 * Load a paged list of DSalesInvTaxTotal
 */
public class GLoadJSDSalesInvTaxTotalList extends AbstractJsonSqlTransaction {
    
    private static final long serialVersionUID = 1L;

    private HashMap<String, String> filter;
    /**
     * Keys are bean field names, compared with each cached column's field name, and values are
     * bound as query parameters. Keys with no matching column are ignored. executeSql stores the
     * scope keys in this same map, overwriting any caller values for them.
     */
    private HashMap<String, Object> filterColumns;
    /**
     * Raw SQL condition appended after the generated equality conditions; any question mark in it
     * must be bound by an addPSParameter override.
     */
    private String addWhere;
    private Paging paging;
    private Sorting sorting;
    private String sessionHash;
    /**
     * Passed to Paging.getResultPaging; executeSql turns null into false before use.
     */
    private Boolean ignorePaging;
        
    /**
     * Always true: this transaction declares that it needs a session.
     */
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
     * add Parameters for PS Statement when the addWhere has parameters included,
     * Overwrite this function when you need it.
     * @param ps
     * @param pos
     * @return int
     */
    protected int addPSParameter(PreparedStatement ps, int pos) {
        // The base version binds nothing and returns pos unchanged. An override must bind its
        // values starting at pos and return the next free index. It runs once per query, so twice
        // per execution, and only when addWhere contains a question mark.
        return pos;
    }
    
    /**
     * Execute.<br>
     * Performs the SQL request, you have to write this in Child Class if you need other intelligence.
     * Don't forget to do all close for ResultSets and Statements, even if there is an exception thrown.
     * Normally we use a finally {} block for that.<br>
     * @param session the current session
     * @param response the IResponder project the response to the Client
     * @param c Connction to the Database
     * @throws Exception if collecting data failed
     */
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        // When true only the tenant filter is added, so tax totals of every POS code of that
        // tenant are counted and loaded.
        boolean isPlanet = response.getProperty("is-planet", Boolean.FALSE);
        if (filterColumns == null) {
            filterColumns = new HashMap<>();
        }
        // A missing property falls back to 1, and put replaces any tenantNo the caller set.
        filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
        if (!isPlanet) {
            filterColumns.put("posCd", response.getProperty("pos-cd"));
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
            CacheTable ct = response.getCache().getCacheTable(DSalesInvTaxTotal.class.getName());
            String sql = "select count(*) from " + ct.getTableName();
            String where = "";
            // The first matched column takes WHERE and later ones take AND; if nothing matches,
            // addWhere itself gets WHERE. With tenantNo and posCd both matched, the clause reads
            // WHERE tenant column = ? AND pos column = ?.
            String keyWord = "  WHERE ";
            if (filterColumns != null && filterColumns.size() > 0) {            
                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc =  ct.getCacheTableColumns().get(column);                    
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
                // Each value is set on a scratch bean and setStatement reads it from there, so the
                // column decides how it is bound. qp grows once per matched column, in the order
                // the conditions were written.
                DSalesInvTaxTotal filterObject = new DSalesInvTaxTotal();
                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc =  ct.getCacheTableColumns().get(column);
                    if (filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            if (addWhere != null && addWhere.indexOf("?") > -1) {
                // qp now points past the filter parameters (for example 3 after two filter
                // columns), so addWhere placeholders follow them.
                qp = addPSParameter(ps, qp);
            }
            int numResults = 0;
            r = ps.executeQuery();
            // count(*) yields one row; numResults stays 0 if none is read.
            while (r.next()) {
                numResults = r.getInt(1);
            };
            // Closing here lets ps and r be reused for the row query; the finally block closes
            // whatever is open at the end.
            close(ps);
            close(r);
            // Reuses the same WHERE text, so count and page cover the same rows; getOrderBy gets a
            // null sort order when no sorting is set.
            sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + where;
            ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
            // The new statement needs its parameters bound again from index 1, in the same order
            // as for the count.
            qp = 1;
            if (filterColumns != null && filterColumns.size() > 0) {
                DSalesInvTaxTotal filterObject = new DSalesInvTaxTotal();
                for (String column : ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc =  ct.getCacheTableColumns().get(column);
                    if (filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            if (addWhere != null && addWhere.indexOf("?") > -1) {
                qp = addPSParameter(ps, qp);
            }
            r = ps.executeQuery();
            int cnt = 0;
            // Offset and page size are derived from the total count and the requested paging, with
            // ignorePaging passed through.
            Paging resultPaging = Paging.getResultPaging(numResults, paging, ignorePaging);
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);
            // Rows before the offset are read and dropped, and the loop stops at the first row
            // past the page. With offset 0 and page size 25 it keeps rows 0 to 24 and breaks on
            // row 25.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                }
                else if (cnt >= offset + pageSize) {
                    break;
                }
                else {
                    cnt++;
                }
                DSalesInvTaxTotal obj = new DSalesInvTaxTotal();
                // Reads columns from index 1 in the order produced by getColumnList.
                ct.getResult(obj, r, 1);
                SearchResultEntry sre = getSearchResultEntry(obj);
                sr.addData(sre);
            }
        }
        catch (SQLException ex) {
            // The SQL error is printed and rethrown, so no response is sent while the finally
            // block still closes the statements.
            ex.printStackTrace();
            throw ex;
        }
        finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
        // Reached only when no exception was thrown.
        response.respond(sr);
    }

    /**
     * Converts the bean to its JS form and calls doubleToString on it. Its key serves as id,
     * unique id and display value, and the same JS object is set as both entry data and detail
     * data. Subclasses can override this to shape entries differently.
     */
    protected SearchResultEntry getSearchResultEntry(DSalesInvTaxTotal obj) {
        GJSDSalesInvTaxTotal jsObj = GJSDSalesInvTaxTotal.toJsDSalesInvTaxTotal(obj);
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
     * @param paging the paging to set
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
     * @param sorting the sorting to set
     */
    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }

    /**
     * @return the filterColumns
     */
    public HashMap<String, Object> getFilterColumns() {
        // Returns the live map, which after executeSql also holds the scope keys written into it.
        return filterColumns;
    }

    /**
     * @param filterColumns the filterColumns to set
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
     * @param addWhere the addWhere to set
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
     * @param filter the filter to set
     */
    public void setFilter(HashMap<String, String> filter) {
        this.filter = filter;
    }

    
}
