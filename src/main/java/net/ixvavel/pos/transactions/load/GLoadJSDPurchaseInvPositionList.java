/*
 * Answers a session-bound JSON request with one page of DPurchaseInvPosition rows whose columns
 * equal given filter values. executeSql adds the tenant and, unless is-planet is set, pos code,
 * company and department to filterColumns, then derives one WHERE clause from the columns whose
 * field names occur in that map, followed by any addWhere fragment. That clause drives a count
 * query, whose total feeds Paging, and then a sorted select. Rows outside the current page are
 * skipped, and the rest go through getSearchResultEntry into the SearchResult passed to respond.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.DPurchaseInvPosition;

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
import net.ixvavel.pos.beans.GJSDPurchaseInvPosition;

/**
 * <b>Load a list from DPurchaseInvPosition for a given filter</b>
 */
public class GLoadJSDPurchaseInvPositionList extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> filter;

    /**
     * Keys are bean field names, and only those equal to some column's field name reach the query.
     * executeSql adds its scope entries to this same map, altering any map given to
     * setFilterColumns.
     */
    private HashMap<String, Object> filterColumns; // the filter containing field names as keys and their values



    /**
     * SQL fragment appended verbatim after the generated conditions, and its ? placeholders need
     * an override of addPSParameter.
     */
    private String addWhere; // string to be added for the where-clause

    private Paging paging; // the paging of the request

    private Sorting sorting; // the sorting of the request

    private String sessionHash;  // the session hash

    /**
     * Treated as false when null, which executeSql sets before paging is computed.
     */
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
    public void setSessionHash(final String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * Subclass hook that binds the placeholders of addWhere starting at pos and returns the next
     * free position. It is invoked for both statements, and this version leaves pos unchanged.
     */
    protected int addPSParameter(PreparedStatement ps, int pos) {
        return pos;
    }

    @Override
    public void executeSql(final Session session, final IResponder response, Connection connection) throws Exception {
        boolean isPlanet = response.getProperty("is-planet", false);

        if (filterColumns == null) {
            filterColumns = new HashMap<String, Object>();
        }

        // The tenant filter is always set, default 1, replacing a caller-supplied tenantNo.
        filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));

        // Without is-planet, rows are further limited by pos code, company number and department
        // number, with no business unit condition here.
        if (!isPlanet) {
            filterColumns.put("posCd", response.getProperty("pos-cd"));
            filterColumns.put("companyNo", response.getIntProperty("company-no", 1));
            filterColumns.put("departmentNo", response.getIntProperty("department-no", 1));
        }

        final SearchResult sr = new SearchResult();

        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedStatement ps2 = null;
        ResultSet rs2 = null;
        try {
            if (this.ignorePaging == null) {
                this.ignorePaging = new Boolean(false);
            }
            // All table and column names used below come from cached metadata keyed by the bean
            // class name.
            final CacheTable ct = response.getCache().getCacheTable(DPurchaseInvPosition.class.getName());
            String sql = "select count(*) from " + ct.getTableName();
            String where = "";
            String wherePref = "  WHERE ";
            if (filterColumns != null && filterColumns.size() > 0) {
                for (String key :  ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn col = (CacheTableColumn) ct.getCacheTableColumns().get(key);
                    // A condition is added only for filter keys matching a column field name, and
                    // each value becomes a ? placeholder.
                    if (filterColumns.containsKey(col.getFieldName())) {
                        where += wherePref + col.getColumnName() + " = ? ";
                        // Later matches join with AND, so two columns A and B give "  WHERE A = ?
                        // AND B = ? ", while no match leaves WHERE for addWhere.
                        wherePref = " AND ";
                    }
                }
            }

            // append the additional where clause
            if (addWhere != null) {
                where += wherePref + " " + addWhere;
            }


            // The count statement and the later select share this where text, including addWhere.
            ps = connection.prepareStatement(sql + where);
            int psCount = 1;
            if (filterColumns != null && filterColumns.size() > 0) {
                DPurchaseInvPosition dummyObj = new DPurchaseInvPosition();
                // Walks the column map exactly as the building loop did, so placeholder n receives
                // the value of the nth matching column, and both loops have to change together.
                for (String key :  ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn col = (CacheTableColumn) ct.getCacheTableColumns().get(key);
                    if (filterColumns.containsKey(col.getFieldName())) {
                        // Setting the value on a scratch bean lets the column bind it using its
                        // own type handling.
                        col.setValue(dummyObj, filterColumns.get(col.getFieldName()));
                        col.setStatement(ps, psCount++, dummyObj);
                    }
                }
            }
            // psCount enters the hook as one past the filter values, so two matched columns hand
            // it position 3.
            if (addWhere!= null && addWhere.indexOf("?") > -1) {
                psCount = addPSParameter(ps, psCount);
            }

            int numResults = 0;
            rs = ps.executeQuery();
            // The last row read sets the total, and with no row it remains 0.
            while (rs.next()) {
                numResults = rs.getInt(1);
            }

            // Freed here because ps and rs are reassigned for the select.
            close(ps);
            close(rs);

            sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName();
            sql += where;

            // getOrderBy gets the requested sort order, or null if sorting was never set.
            ps = connection.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
            // The fresh statement starts binding again from position 1.
            psCount = 1;
            if (filterColumns != null && filterColumns.size() > 0) {
                DPurchaseInvPosition dummyObj = new DPurchaseInvPosition();
                for (String key :  ct.getCacheTableColumns().keySet()) {
                    CacheTableColumn col = (CacheTableColumn) ct.getCacheTableColumns().get(key);
                    if (filterColumns.containsKey(col.getFieldName())) {
                        col.setValue(dummyObj, filterColumns.get(col.getFieldName()));
                        col.setStatement(ps, psCount++, dummyObj);
                    }
                }
            }

            if (addWhere!= null && addWhere.indexOf("?") > -1) {
                psCount = addPSParameter(ps, psCount);
            }

            rs = ps.executeQuery();

            int cnt = 0;

            // Paging combines the row total with the request's paging to give offset and page
            // size.
            final Paging p = Paging.getResultPaging(Integer.valueOf(numResults), paging, ignorePaging.booleanValue());
            final int offset = p.getOffset();
            final int dataPerPage = p.getDataPerPage();

            sr.setPaging(p);

            // Every matching row is fetched. With offset 10 and page size 5, rows 1 to 10 are
            // counted and skipped, rows 11 to 15 become entries, and row 16 ends the loop.
            while (rs.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                }
                if (cnt >= offset + dataPerPage) {
                    break;
                }
                cnt++;
                DPurchaseInvPosition res = new DPurchaseInvPosition();
                // Copies the current row into the new bean from result column 1 onward.
                ct.getResult(res, rs, 1);
                final SearchResultEntry sre = getSearchResultEntry(res);
                sr.addData(sre);
            }


        } catch (SQLException ex) {
            // A SQLException is printed and rethrown, while other exceptions pass through
            // unprinted, and finally still closes everything.
            ex.printStackTrace();
            throw ex;
        } finally {
            close(rs);
            close(ps);
            close(rs2);
            close(ps2);
        }

        // Reached only after both queries succeed.
        response.respond(sr);

    }

    /**
     * That method creates out of the received prepared data object an JSON search result entry
     */
    protected SearchResultEntry getSearchResultEntry(DPurchaseInvPosition res) {
        // The JSON bean built from the row is shared by the entry and its detail.
        final GJSDPurchaseInvPosition lal = GJSDPurchaseInvPosition.toJsDPurchaseInvPosition(res);
        final SearchResultEntry sre = new SearchResultEntry();
        final SearchResultEntryDetail sred = new SearchResultEntryDetail();
        // Called before the key is taken and before the bean is attached.
        lal.doubleToString();
        // One key fills id, unique id and display value.
        sre.setId(lal.getKey());
        sre.setUniqueId(lal.getKey());
        sre.setDisplayValue(lal.getKey());
        sred.setData(lal);
        sre.setDetail(sred);
        sre.setData(lal);
        return sre;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging _paging) {
        this.paging = _paging;
    }

    public Sorting getSorting() {
        return sorting;
    }

    public void setSorting(Sorting _sorting) {
        this.sorting = _sorting;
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
