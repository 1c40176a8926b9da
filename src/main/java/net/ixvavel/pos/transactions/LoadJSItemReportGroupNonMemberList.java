/*
 * Lists items that have no row in the report-group member table and are neither stockable nor
 * packages, as a paged search result. executeSql builds one WHERE clause from the filter columns
 * (matched by field name against the item cache table), the fixed membership condition and
 * optional name, item-group and archived filters. It runs that clause first as a count query and
 * then as the full select, binding parameters in the same order both times. It then skips rows up
 * to the page offset and turns each row on the page into an entry through getSearchResultEntry.
 * Paging, sorting and filters are set before executeSql runs.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemReportGroupMember;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import net.ixvavel.pos.beans.GJSItem;

public class LoadJSItemReportGroupNonMemberList extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * sessionHash
     */
    private String sessionHash;

    /**
     * ignorePaging
     */
    private Boolean ignorePaging;

    /**
     * filter
     */
    private HashMap<String, String> filter;

    /**
     * filterColumns
     */
    private HashMap<String, Object> filterColumns;

    /**
     * addWhere
     */
    private String addWhere;

    /**
     * paging
     */
    private Paging paging;

    /**
     * sorting
     */
    private Sorting sorting;

    /**
     * companyNo
     */
    private Integer companyNo;

    /**
     * Department Nr
     */
    private Integer departmentNo;

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * addPSParameter
     * @param ps PreparedStatement
     * @param pos position
     * @return next parameter position
     */
    protected int addPSParameter(java.sql.PreparedStatement ps, int pos) {
        // Binds nothing and returns pos unchanged. executeSql calls it after the filter-value
        // parameters whenever addWhere contains a placeholder, so an override gets the next free
        // index and must return the index after its own parameters.
        return pos;
    }

    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {

        // A missing property counts as not planet.
        boolean isPlanet = response.getProperty("is-planet", Boolean.FALSE);
        if (this.filterColumns == null) {
            this.filterColumns = new HashMap<String, Object>();
        }

        // The request's own companyNo and departmentNo are used only in planet mode. A null value
        // still becomes a key here, so it still adds a predicate below.
        this.filterColumns.put("companyNo", companyNo);
        this.filterColumns.put("departmentNo", departmentNo);
        // Tenant number comes from the responder and defaults to 1.
        this.filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));

        // Outside planet mode the responder's company and department (default 1) replace the
        // values from the request.
        if (!isPlanet) {
            this.filterColumns.put("companyNo", response.getIntProperty("company-no", 1));
            this.filterColumns.put("departmentNo", response.getIntProperty("department-no", 1));
        }


        SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;

        PreparedStatement ps2 = null;
        ResultSet r2 = null;

        try {
            if (this.ignorePaging == null) {
                this.ignorePaging = new Boolean(false);
            }

            // The cache tables supply the table names, the column lists and the mappings used to
            // read and bind values.
            CacheTable ct = response.getCache().getCacheTable(ItemReportGroupMember.class.getName());
            CacheTable ctItem = response.getCache().getCacheTable(Item.class.getName());

            String sql = new StringBuilder("select count(*) from ").append(ctItem.getTableName()).append(" i").toString();
            // Because the join is a left join, an item with no member row gets a null ir.item_cd,
            // which the fixed condition below tests.
            String join = new StringBuilder(" left join ").append(ct.getTableName()).append(" ir on ir.item_cd = i.item_cd").toString();
            String where = "";

            // Switches to AND after the first predicate, so the filter-value conditions that
            // follow join on correctly whether or not a filter column matched.
            String keyWord = "  WHERE ";

            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                // The binding loops later walk the same column map in the same order. The
                // placeholders here and the values bound there must stay aligned one to one.
                for (String column : ctItem.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ctItem.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        where = new StringBuilder(where).append(keyWord).append("i.").append(ctc.getColumnName()).append(" = ? ").toString();
                        keyWord = " AND ";
                    }
                }
            }

            List<String> addWhereParams = new ArrayList<String>();
            // Reassigned on every call, so any value given through setAddWhere is discarded.
            // coalesce treats a null stockable or is_package as 0.
            this.addWhere = " ir.item_cd is NULL AND coalesce(i.stockable,0) = 0 and coalesce(i.is_package,0) = 0";
            if (this.filter != null && this.filter.size() > 0) {
                if (this.filter.get("filterValue") != null) {
                    this.addWhere = new StringBuilder(this.addWhere).append(" AND lower(i.item_nm) LIKE ?")
                        .toString();
                    // Example: filterValue "Cola" binds "%cola%", matched against the lowercased
                    // item name.
                    addWhereParams.add("%" + this.filter.get("filterValue").toLowerCase() + "%");
                }

                if (this.filter.get("itemGroupCd") != null) {
                    this.addWhere = new StringBuilder(this.addWhere).append(" AND i.item_group_cd = ?")
                        .toString();
                    addWhereParams.add(this.filter.get("itemGroupCd"));
                }

                // If archived is absent or is anything other than "true" (any letter case),
                // unselectable items are hidden. This check sits inside the filter block, so with
                // a null or empty filter map unselectable items are listed.
                if (this.filter.get("archived") == null || !Boolean.parseBoolean(this.filter.get("archived"))) {
                    this.addWhere = new StringBuilder(this.addWhere).append(" AND coalesce(i.unselectable,0) = 0").toString();
                }
            }
            if (this.addWhere != null) {
                where = new StringBuilder(where).append(keyWord).append(" ").append(this.addWhere).toString();
            }


            // Binding order follows the text order of the SQL: filter columns first, then the
            // filter-value strings, then any override of addPSParameter.
            ps = c.prepareStatement(new StringBuilder(sql).append(join).append(where).toString());
            int qp = 1;
            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                ItemReportGroupMember filterObject = new ItemReportGroupMember();
                for (String column : ctItem.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ctItem.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        // Each value is set on a fresh object and then bound from it through the
                        // column mapping, advancing qp by one per matched column.
                        ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            for (String param : addWhereParams) {
                ps.setString(qp++, param);
            }
            if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
                qp = addPSParameter(ps, qp);
            }

            int numResults = 0;
            r = ps.executeQuery();
            // The count query yields one row. numResults stays 0 if none comes back.
            while (r.next()) {
                numResults = r.getInt(1);
            }
            // Closed here because ps and r are reused for the select. The finally block closes
            // them again.
            this.close(ps);
            this.close(r);

            sql = new StringBuilder("SELECT ").append(ctItem.getColumnList("i")).append(" FROM ").append(ctItem.getTableName()).append(" i").toString();
            // The sort order is taken from sorting when present; otherwise null is passed to the
            // cache table's getOrderBy.
            ps = c.prepareStatement(sql + join + where + ctItem.getOrderBy("i", this.sorting == null ? null : this.sorting.getSortOrder()));
            qp = 1;
            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                ItemReportGroupMember filterObject = new ItemReportGroupMember();
                for (String column : ctItem.getCacheTableColumns().keySet()) {
                    CacheTableColumn ctc = ctItem.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            for (String param : addWhereParams) {
                ps.setString(qp++, param);
            }
            if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
                qp = addPSParameter(ps, qp);
            }
            r = ps.executeQuery();
            int cnt = 0;

            // The page is computed from the total found by the count query, so the count and the
            // select must share the same WHERE clause and parameters.
            Paging resultPaging = Paging.getResultPaging(numResults, this.paging, this.ignorePaging);
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);

            // Paging is done while reading rows. Example: with offset 20 and pageSize 10, rows
            // 1–20 only raise cnt, rows 21–30 are converted, and the 31st row ends the loop.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                } else {
                    if (cnt < (offset + pageSize)) {
                        cnt++;
                    } else {
                        break;
                    }
                }
                Item obj = new Item();
                // Reads the item's columns starting at index 1, in the order given by
                // getColumnList.
                ctItem.getResult(obj, r, 1);


                SearchResultEntry sre = getSearchResultEntry(obj);

                // add to search result
                sr.addData(sre);
            }
        } catch (SQLException ex) {
            // Only SQL errors are printed. All exceptions propagate after the finally block closes
            // the resources, so respond is reached only on success.
            ex.printStackTrace();
            throw ex;
        } finally {
            this.close(r);
            this.close(ps);
            this.close(r2);
            this.close(ps2);
        }
        // The search result is sent after all statements and result sets are closed.
        response.respond(sr);
    }

    protected SearchResultEntry getSearchResultEntry(Item obj) {

        GJSItem jsObj = GJSItem.toJsItem(obj);
        SearchResultEntry sre = new SearchResultEntry();

        SearchResultEntryDetail detail = new SearchResultEntryDetail();

        // Called on the converted item before its key is read and before it is attached as data.
        jsObj.doubleToString();
        // The item key serves as id, unique id and display value. The same object is stored both
        // as the entry's data and as its detail data.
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
        return this.paging;
    }

    /**
     * @param paging the paging to set
     */
    public void setPaging(Paging paging) {
        // Passed, together with the counted total, to Paging.getResultPaging. A null value is
        // passed through as it is.
        this.paging = paging;
    }

    /**
     * @return the sorting
     */
    public Sorting getSorting() {
        return this.sorting;
    }

    /**
     * @param sorting the sorting to set
     */
    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }

    /**
     * @return filterColumns
     */
    public HashMap<String, Object> getFilterColumns() {
        return this.filterColumns;
    }

    /**
     * @param filterColumns filterColumns
     */
    public void setFilterColumns(HashMap<String, Object> filterColumns) {
        // The map is kept as given, and executeSql adds companyNo, departmentNo and tenantNo to
        // it, so the caller's map is changed.
        this.filterColumns = filterColumns;
    }

    /**
     * @return addWhere
     */
    protected String getAddWhere() {
        return this.addWhere;
    }

    /**
     * @param addWhere addWhere
     */
    protected void setAddWhere(String addWhere) {
        // Has no effect on a query, because executeSql overwrites addWhere before using it.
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
        // executeSql reads only the keys filterValue, itemGroupCd and archived.
        this.filter = filter;
    }


}
