/*
 * Answers a session-bound JSON request with one page of SalesCredit rows wrapped as search
 * results. executeSql first adds the tenant number, and, unless the is-planet property is set,
 * company and department numbers, to the column filters. It then builds one WHERE clause from the
 * filters that match table columns plus any extra SQL fragment. That clause runs twice on the same
 * connection: a count query feeds the paging calculation, and an ordered select fetches rows. Only
 * the rows in the page window are mapped through getSearchResultEntry and sent with
 * response.respond.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.SalesCredit;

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
import net.ixvavel.pos.beans.GJSSalesCredit;

public class GLoadJSSalesCreditList extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> filter;
    /**
     * Maps bean field names to the values they must equal; executeSql puts its own scope keys into
     * this same map, so a map passed in through setFilterColumns is changed and keeps those keys
     * after the call.
     */
    private HashMap<String, Object> filterColumns;
    /**
     * Raw SQL condition appended after the generated equality tests, joined by WHERE or AND; any ?
     * in it must be bound by addPSParameter.
     */
    private String addWhere;
    private Paging paging;
    private Sorting sorting;

    @Override
    public boolean requiresSession() {
        return true;
    }

    private String sessionHash;
    /**
     * Null until executeSql first runs and sets it to false; it is passed on to
     * Paging.getResultPaging.
     */
    private Boolean ignorePaging;

    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }

    @Override
    public void setSessionHash(final String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * Hook for binding the ? placeholders of addWhere: it receives the next free parameter index
     * and must return the index after the last one it bound. This version binds nothing and
     * returns pos as given.
     */
    protected int addPSParameter(final PreparedStatement ps, final int pos) {
        return pos;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeSql(Session session, final IResponder response, final Connection c)
            throws Exception {
        // When true, only the tenant number is enforced; otherwise company and department numbers
        // are added as filters too.
        final boolean isPlanet = response.getProperty("is-planet", new Boolean(false));
        if (this.filterColumns == null) {
            this.filterColumns = new HashMap<String, Object>();
        }

        // Put after any caller-supplied filters, so it replaces a tenantNo already in the map; a
        // missing tenant-no property gives 1.
        this.filterColumns.put("tenantNo", new Integer(response.getIntProperty("tenant-no", 1)));
        if (!isPlanet) {
            this.filterColumns.put("companyNo", new Integer(response.getIntProperty("company-no", 1)));
            this.filterColumns.put("departmentNo", new Integer(response.getIntProperty("department-no", 1)));
        }

        final SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        try {
            if (this.ignorePaging == null) {
                this.ignorePaging = new Boolean(false);
            }

            // Table name, column-to-field mapping, column list and ORDER BY all come from this
            // cached description of SalesCredit.
            final CacheTable ct = response.getCache().getCacheTable(SalesCredit.class.getName());
            String sql = "select count(*) from " + ct.getTableName();

            String where = "";
            String keyWord = "  WHERE ";
            // The map always holds tenantNo here, so this test passes; only keys equal to a
            // column's field name produce a condition, others are ignored. With matching columns a
            // and b the clause is "  WHERE a = ?  AND b = ? ".
            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                for (final String column : ct.getCacheTableColumns().keySet()) {
                    final CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        where += keyWord + ctc.getColumnName() + " = ? ";
                        keyWord = " AND ";
                    }
                }
            }
            // keyWord is still WHERE if no filter matched and AND otherwise, which decides how the
            // fragment is joined.
            if (this.addWhere != null) {
                where += keyWord + " " + this.addWhere;
            }

            ps = c.prepareStatement(sql + where);
            int qp = 1;
            // Walks the columns in the same order as the loop that wrote the placeholders, so
            // index qp lines up with the qp-th condition; the value is set on a throwaway bean
            // because setStatement reads it from a bean.
            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                final SalesCredit filterObject = new SalesCredit();
                for (final String column : ct.getCacheTableColumns().keySet()) {
                    final CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
                qp = this.addPSParameter(ps, qp);
            }

            // count(*) yields one row; the loop keeps its value, and 0 remains if nothing comes
            // back.
            int numResults = 0;
            r = ps.executeQuery();
            while (r.next()) {
                numResults = r.getInt(1);
            }

            close(ps);
            close(r);

            // Reuses the same WHERE text on a new statement, so every parameter is bound again
            // from index 1.
            sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName();
            sql += where;
            ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
            qp = 1;

            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                final SalesCredit filterObject = new SalesCredit();
                for (final String column : ct.getCacheTableColumns().keySet()) {
                    final CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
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

            // Paging is computed from the total before any row is read; its offset and page size
            // bound the loop below.
            final Paging resultPaging = Paging.getResultPaging(new Integer(numResults), this.paging,
                    this.ignorePaging.booleanValue());
            final int offset = resultPaging.getOffset();
            final int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);

            // Every matching row is fetched and walked in order; rows before offset are skipped,
            // and the loop stops after offset + pageSize. With offset 20 and page size 10, rows
            // 0–19 are skipped, 20–29 are mapped, and it breaks on the 31st.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                }
                if (cnt >= offset + pageSize) {
                    break;
                }
                cnt++;

                final SalesCredit obj = new SalesCredit();
                // Fills the bean from the row starting at column 1, in the order of the column
                // list selected above.
                ct.getResult(obj, r, 1);
                final SearchResultEntry sre = this.getSearchResultEntry(obj);
                sr.addData(sre);

            }
        }
        catch (final SQLException ex) {
            // Logs and rethrows, so response.respond is skipped and the caller sees the failure;
            // the finally block still closes the statements.
            ex.printStackTrace();
            throw ex;
        }
        finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }

        response.respond(sr);

    }

    /**
     * Converts the row bean to its JSON-side bean and calls doubleToString before anything is read
     * from it. Its key becomes the id, the unique id and the display value. The same converted
     * bean is attached both as the entry data and as the detail data.
     */
    protected SearchResultEntry getSearchResultEntry(final SalesCredit obj) {
        final GJSSalesCredit jsObj = GJSSalesCredit.toJsSalesCredit(obj);
        final SearchResultEntry sre = new SearchResultEntry();
        final SearchResultEntryDetail detail = new SearchResultEntryDetail();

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

    public void setPaging(final Paging paging) {
        this.paging = paging;
    }

    public Sorting getSorting() {
        return this.sorting;
    }

    public void setSorting(final Sorting sorting) {
        this.sorting = sorting;
    }

    public HashMap<String, Object> getFilterColumns() {
        return this.filterColumns;
    }

    public void setFilterColumns(final HashMap<String, Object> filterColumns) {
        this.filterColumns = filterColumns;
    }

    protected String getAddWhere() {
        return this.addWhere;
    }

    protected void setAddWhere(final String addWhere) {
        this.addWhere = addWhere;
    }

    public HashMap<String, String> getFilter() {
        return this.filter;
    }

    public void setFilter(final HashMap<String, String> filter) {
        this.filter = filter;
    }

}
