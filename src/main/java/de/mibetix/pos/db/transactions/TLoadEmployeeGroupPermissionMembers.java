/*
 * Loads one page of EmployeeGroupPermission rows from the table that the cache maps to that bean,
 * and returns them as a SearchResult. executeSQL first counts the matching rows, using equality
 * filters from filterColumns plus an optional extra condition. It then runs a select with the same
 * where clause and the chosen sorting, binding the parameters again in the same order. Only the
 * rows inside the page computed from that count are kept, and each kept row becomes an entry
 * through getSearchResultEntry. Subclasses can replace that method, the extra condition and its
 * parameter binding. executeCache returns only what the last executeSQL stored.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.EmployeeGroupPermission;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableColumn;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.ixvavel.pos.beans.GJSEmployeeGroupPermission;

public class TLoadEmployeeGroupPermissionMembers extends Transaction {

    private static final long   serialVersionUID = 1L;

    /**
     * Keys are bean field names, not column names, and values are what those fields must equal. A
     * key that matches no field of the cached table adds no condition.
     */
    private HashMap<String, Object>   filterColumns;

    /**
     * Raw SQL that is joined with AND after the filters, or becomes the whole WHERE when no filter
     * is set. Any ? in it must be bound by addPSParameter.
     */
    private String              addWhere;

    private Paging              paging;
    /**
     * Passed with the row count to Paging.getResultPaging, which decides the page actually used.
     */
    private boolean             ignorePaging     = false;

    private Sorting             sorting;
    /**
     * Set only when executeSQL succeeds, so it stays null until then and keeps its old value after
     * a failure.
     */
    private SearchResult        result;

    /**
     * Gets the statement and the next free parameter index, and must return the index after its
     * own parameters. It runs only when the extra condition contains a ?.
     */
    protected int addPSParameter(PreparedStatement ps, int qp) {
        // hook for subclasses that bind the parameters of their getAddWhere() condition
        return qp;
    }

    @Override
    public Serializable executeSQL(final Connection connection, final Cache cache)
            throws TransactException {
        SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        try {
            CacheTable ct = cache.getCacheTable(EmployeeGroupPermission.class.getName());
            // The count and the select share one where clause, so the total used for paging
            // matches the rows that are read.
            String sql = "select count(*) from " + ct.getTableName() + " t ";
            String where = "";
            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                where = where + " WHERE ";
                String sep = " ";
                // Columns are visited in the map's iteration order, and both binding loops walk
                // the same map the same way, so the nth ? always gets the nth filter value. For
                // fields a and b mapped to columns A and B, the clause reads WHERE t.A = ? AND t.B
                // = ?.
                for (Iterator<String> iter = ct.getCacheTableColumns().keySet().iterator(); iter.hasNext(); ) {
                    String column = iter.next();
                    CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        where = where + sep + " t." + ctc.getColumnName() + " = ? ";
                        sep = " AND ";
                    }
                }
            }

            if (this.addWhere != null) {
                if (this.filterColumns != null && this.filterColumns.size() != 0) {
                    where += " AND ";
                } else {
                    where += " WHERE ";
                }

                where += this.addWhere;
            }

            ps = connection.prepareStatement(sql + where);
            int qp = 1;

            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                // Each filter value is put into a scratch bean, and the column object binds it to
                // the statement from there.
                EmployeeGroupPermission filterObject = new EmployeeGroupPermission();
                for (Iterator<String> iter = ct.getCacheTableColumns().keySet().iterator(); iter.hasNext(); ) {
                    String column = iter.next();
                    CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);

                    }
                }
            }

            if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
                qp = addPSParameter(ps, qp);
            }

            // count(*) yields one row, and its value is kept; if no row comes back, the count
            // stays 0.
            int numResults = 0;
            r = ps.executeQuery();
            while (r.next()) {
                numResults = r.getInt(1);
            }
            // The count statement and its result are closed here because ps and r are reused for
            // the select.
            close(ps);
            close(r);

            sql = "SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t " + where + ct.getOrderBy("t", this.sorting == null ? null : this.sorting.getSortOrder());
            ps = connection.prepareStatement(sql);

            // Numbering restarts at 1 because the new statement carries the same placeholders in
            // the same order.
            qp = 1;

            if (this.filterColumns != null && this.filterColumns.size() > 0) {
                EmployeeGroupPermission filterObject = new EmployeeGroupPermission();
                for (Iterator<String> iter = ct.getCacheTableColumns().keySet().iterator(); iter.hasNext(); ) {
                    String column = iter.next();
                    CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
                    if (this.filterColumns.containsKey(ctc.getFieldName())) {
                        ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
                        ctc.setStatement(ps, qp++, filterObject);
                    }
                }
            }

            if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
                qp = addPSParameter(ps, qp);
            }

            r = ps.executeQuery();
            int cnt = 0;
            Paging resultPaging = Paging.getResultPaging(Integer.valueOf(numResults), paging, ignorePaging);
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);

            // Every row is read in sort order, and rows before the offset are only counted. With
            // offset 10 and 10 rows per page, rows 0 to 9 are skipped, rows 10 to 19 become
            // entries, and the loop stops when cnt reaches 20.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                }

                if (cnt >= (offset + pageSize)) {
                    break;
                }
                cnt++;
                EmployeeGroupPermission obj = new EmployeeGroupPermission();
                // Values are read into the bean from result column 1 onward, following the column
                // list of the select.
                ct.getResult(obj, r, 1);

                SearchResultEntry sre = this.getSearchResultEntry(obj);
                sr.addData(sre);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new TransactException(ex);
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
        this.result = sr;

        return this.result;
    }

    /*
     * subclasses may override this method to build their own search result entries
     */
    protected SearchResultEntry getSearchResultEntry(EmployeeGroupPermission obj) {
        // The permission code serves as both id and unique id, and the permission name is the
        // display value. One object is shared as the detail data and the entry data.
        GJSEmployeeGroupPermission jsObj = new GJSEmployeeGroupPermission();
        jsObj.setEmployeeGroupPermissionValues(obj);
        SearchResultEntry sre = new SearchResultEntry();
        SearchResultEntryDetail detail = new SearchResultEntryDetail();
        jsObj.doubleToString();
        sre.setId(jsObj.getPermissionCd());
        sre.setUniqueId(jsObj.getPermissionCd());
        sre.setDisplayValue(jsObj.getPermissionNm());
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

    public HashMap<String, Object> getFilterColumns() {
        return this.filterColumns;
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

    /**
     * Returns the stored result without touching the database; it is null if executeSQL has not
     * yet succeeded.
     */
    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return this.result;
    }

    /**
     * Close errors are swallowed so one failed close does not stop the remaining cleanup in the
     * finally block.
     */
    protected void close(final PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {
            }
        }
    }

    protected void close(final ResultSet r) {
        if (r != null) {
            try {
                r.close();
            } catch (SQLException e) {
            }
        }
    }

    public boolean isIgnorePaging() {
        return ignorePaging;
    }

    public void setIgnorePaging(boolean ignorePaging) {
        this.ignorePaging = ignorePaging;
    }

}
