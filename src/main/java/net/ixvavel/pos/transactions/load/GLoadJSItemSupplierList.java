/*
 * Loads one page of item supplier rows for a JSON request and replies with a SearchResult.
 * executeSql first adds the tenant number to filterColumns, and also the company and department
 * numbers when the "is-planet" property is false. A WHERE clause is then assembled from the filter
 * entries whose keys match cache table field names, followed by the optional addWhere text. The
 * clause serves two queries: a count(*) that gives the total for paging, and a SELECT with the
 * column list and ORDER BY. Only the rows inside the page window are wrapped by
 * getSearchResultEntry. Subclasses provide addWhere and bind its placeholders through
 * addPSParameter.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.ItemSupplier;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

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
import net.ixvavel.pos.beans.GJSItemSupplier;

/**
 * <pre>
 * &lt;b&gt;GLoadJSItemSupplierList&lt;/b&gt;
 *     JSON Transaction for Loading ItemSupplier
 * &lt;/pre&gt;
 **/
public class GLoadJSItemSupplierList extends AbstractJsonSqlTransaction
{

    private static final long serialVersionUID = 1L;

    /**
     * Exposed through getFilter and setFilter; query conditions come from filterColumns instead.
     */
    private HashMap<String, String> filter;

    /**
     * Field name to value map for equality filters. Keys that have no matching cache table field
     * name are not used. executeSql creates the map when it is null and adds the tenant, company
     * and department entries to it.
     */
    private HashMap<String, Object> filterColumns;

    /**
     * Extra SQL text placed after the generated terms in both statements; its ? markers are bound
     * by addPSParameter.
     */
    private String addWhere;

    /**
     * Requested paging, null unless set; it is combined with the row count by
     * Paging.getResultPaging.
     */
    private Paging paging;

    /**
     * Source of the sort order for getOrderBy; null sorting passes null.
     */
    private Sorting sorting;

    private String sessionHash;

    /**
     * executeSql defaults a null value to false before using it for paging.
     */
    private Boolean ignorePaging;

    /**
     * @see net.rl.obj.json.transaction.AbstractJsonSqlTransaction#requiresSession()
     **/
    @Override
    public boolean requiresSession()
    {
        return true;
    }

    @Override
    public String getSessionHash()
    {
        return sessionHash;
    }

    /**
     * @param sessionHash the sessionHash to set
     */
    @Override
    public void setSessionHash(String sessionHash)
    {
        this.sessionHash = sessionHash;
    }

    /**
     * Hook for subclasses to bind the parameters of addWhere; returns the next parameter index.
     */
    protected int addPSParameter(PreparedStatement ps, int pos)
    {
        // The base version binds nothing and returns pos unchanged. Overrides bind each ? of
        // addWhere from pos onward and return the next free index. It is called per statement,
        // after the filter values.
        return pos;
    }

    @Override
    public void executeSql(final Session session, final IResponder response, final Connection c) throws Exception
    {
        // If "is-planet" is true, no company or department entries are added here, so unless the
        // caller supplied them, only the tenant filter applies.
        final boolean isPlanet = response.getProperty("is-planet", false);
        if (filterColumns == null)
        {
            filterColumns = new HashMap<String, Object>();
        }
        // These puts replace any caller values under the same keys, with 1 as the fallback
        // argument of each lookup. tenantNo being present makes the non-empty checks below always
        // true.
        filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
        if (!isPlanet)
        {
            filterColumns.put("companyNo", response.getIntProperty("company-no", 1));
            filterColumns.put("departmentNo", response.getIntProperty("department-no", 1));
        }

        final SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        try
        {
            // Ensures booleanValue can be called later without a null check.
            if (ignorePaging == null)
            {
                ignorePaging = new Boolean(false);
            }
            // The cache table, looked up by the bean class name, gives the table name, the column
            // map, the column list, the ORDER BY text and the row mapping.
            final CacheTable ct = response.getCache().getCacheTable(ItemSupplier.class.getName());
            String sql = "select count(*) from " + ct.getTableName();
            String where = "";
            // The first term starts with WHERE, later ones with AND; one matched field gives "
            // WHERE a = ? " with a being the mapped column name.
            String keyWord = "  WHERE ";
            if ((filterColumns != null) && (filterColumns.size() > 0))
            {
                // Terms come in the column map's iteration order, and the binding loops use the
                // same order, keeping each value at its ? position.
                for (final Iterator it = ct.getCacheTableColumns().keySet().iterator(); it.hasNext();)
                {
                    final Object column = it.next();
                    final CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
                    if (filterColumns.containsKey(ctc.getFieldName()))
                    {
                        where += keyWord + ctc.getColumnName() + " = ? ";
                        keyWord = " AND ";
                    }
                }
            }
            // Attached with WHERE when no filter term exists, otherwise with AND. The resulting
            // where string serves both queries.
            if (addWhere != null)
            {
                where += keyWord + " " + addWhere;
            }
            // The count runs first so the total row number is known before paging is computed.
            ps = c.prepareStatement(sql + where);
            int qp = 1;
            if ((filterColumns != null) && (filterColumns.size() > 0))
            {
                // Each filter value goes through a scratch bean: setValue stores it and
                // setStatement binds it at qp, which starts at 1 and rises by one per match.
                final ItemSupplier filterObject = new ItemSupplier();
                for (final Iterator it = ct.getCacheTableColumns().keySet().iterator(); it.hasNext();)
                {
                    final Object column = it.next();
                    final CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
                    if (filterColumns.containsKey(ctc.getFieldName()))
                    {
                        ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            // Skipped unless addWhere contains a ?. With three filter terms, qp is 4 when passed
            // in.
            if ((addWhere != null) && (addWhere.indexOf("?") > -1))
            {
                qp = addPSParameter(ps, qp);
            }
            // Remains 0 if no count row is returned; with more than one row, the last value is
            // kept.
            int numResults = 0;
            r = ps.executeQuery();
            while (r.next())
            {
                numResults = r.getInt(1);
            }
            this.close(ps);
            this.close(r);
            // Same where text with the full column list and ORDER BY. A fresh statement, so
            // binding restarts at index 1.
            sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName();
            ps = c.prepareStatement(sql + where + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
            qp = 1;
            if ((filterColumns != null) && (filterColumns.size() > 0))
            {
                final ItemSupplier filterObject = new ItemSupplier();
                for (final Iterator it = ct.getCacheTableColumns().keySet().iterator(); it.hasNext();)
                {
                    final Object column = it.next();
                    final CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
                    if (filterColumns.containsKey(ctc.getFieldName()))
                    {
                        ctc.setValue(filterObject, filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }
            if ((addWhere != null) && (addWhere.indexOf("?") > -1))
            {
                qp = addPSParameter(ps, qp);
            }
            r = ps.executeQuery();

            int cnt = 0;
            // Combines the total with the requested paging to get the offset and page size for the
            // loop. The computed paging is placed in the response.
            final Paging resultPaging = Paging.getResultPaging(numResults, paging, ignorePaging.booleanValue());
            final int offset = resultPaging.getOffset();
            final int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);
            // skip rows before the page offset and stop after one page
            while (r.next())
            {
                // Rows before the offset are read and discarded. With offset 10 and page size 5,
                // rows 0 to 9 are skipped, rows 10 to 14 are kept, and the loop breaks when cnt is
                // 15.
                if (cnt < offset)
                {
                    cnt++;
                    continue;
                }
                if (cnt >= (offset + pageSize))
                {
                    break;
                }
                cnt++;

                final ItemSupplier obj = new ItemSupplier();
                // Reads the current row into the bean from column index 1 onward.
                ct.getResult(obj, r, 1);

                final SearchResultEntry sre = getSearchResultEntry(obj);
                sr.addData(sre);
            }
        }
        catch (final SQLException ex)
        {
            // Printing and rethrowing lets finally close the resources, and respond is skipped.
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            // Runs whether the queries succeed or fail, closing any open result set or statement.
            this.close(r);
            this.close(ps);
            this.close(r2);
            this.close(ps2);
        }
        // Sends the page's entries and the computed paging only after a successful search.
        response.respond(sr);
    }

    protected SearchResultEntry getSearchResultEntry(final ItemSupplier obj)
    {
        // Produces the JSON form of the supplier bean. The key becomes id, unique id and display
        // value, and one JSON object is used as both the entry data and the detail data.
        final GJSItemSupplier jsObj = GJSItemSupplier.toJsItemSupplier(obj);
        final SearchResultEntry sre = new SearchResultEntry();
        final SearchResultEntryDetail detail = new SearchResultEntryDetail();
        // Done before attaching, so both references observe the change.
        jsObj.doubleToString();
        sre.setId(jsObj.getKey());
        sre.setUniqueId(jsObj.getKey());
        sre.setDisplayValue(jsObj.getKey());
        detail.setData(jsObj);
        sre.setDetail(detail);
        sre.setData(jsObj);
        return sre;
    }

    public Paging getPaging()
    {
        return paging;
    }

    public void setPaging(final Paging paging)
    {
        this.paging = paging;
    }

    /**
     * @return Returns the sorting.
     */
    public Sorting getSorting()
    {
        return sorting;
    }

    /**
     * @param sorting The sorting to set.
     */
    public void setSorting(final Sorting sorting)
    {
        this.sorting = sorting;
    }

    /**
     * @return Returns the filterColumns.
     */
    public HashMap<String, Object> getFilterColumns()
    {
        return filterColumns;
    }

    /**
     * @param filterColumns The filterColumns to set.
     */
    public void setFilterColumns(final HashMap<String, Object> filterColumns)
    {
        // The given map is kept as is, so executeSql's added entries show up in the caller's map.
        this.filterColumns = filterColumns;
    }

    /**
     * @return Returns the addWhere.
     */
    protected String getAddWhere()
    {
        return addWhere;
    }

    /**
     * @param addWhere The addWhere to set.
     */
    protected void setAddWhere(final String addWhere)
    {
        // Protected, so only subclasses and classes in this package can set the extra condition.
        this.addWhere = addWhere;
    }

    public HashMap<String, String> getFilter()
    {
        return filter;
    }

    public void setFilter(final HashMap<String, String> filter)
    {
        this.filter = filter;
    }
}
