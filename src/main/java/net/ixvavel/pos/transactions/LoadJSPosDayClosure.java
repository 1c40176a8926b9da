/*
 * Loads the day closures of one tenant's POS, newest first, optionally limited to a closure-day
 * range, and returns them as one page of a SearchResult. execute takes tenant, POS and company
 * from responder properties and the employee from the session, then passes this object to
 * executeAgent and responds with the SearchResult it returns. executeSQL first sets
 * hasOpenDayClosureRight from the employee's permissions, then counts matching rows to build the
 * paging, then reads only the rows of the requested page. Each row becomes an entry whose unlock
 * flag comes from that right. On the first page, a synthetic open closure for today is put on top
 * when the range reaches today and no loaded row is for today.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosDayClosure;
import de.mibetix.pos.db.transactions.TGetEmployeePermissions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.mibetix.pos.beans.JSPosDayClosure;

/**
 * Loads the day closures of the current POS.
 *
 * Workflow:
 * Checks whether the current employee may unlock day closures
 * AND adds an open day closure for today if none exists
 * Parameters
 * 1.paging
 * 2.ignorePaging => boolean
 * 3.dateFromFilter
 * 4.dateToFilter
 */

public class LoadJSPosDayClosure extends TRead implements IJsonTransaction {
    private static final long serialVersionUID = 1L;
    private Integer drawerNo;
    private Date dateFromFilter = null;
    private Date dateToFilter = null;
    private Boolean ignorePaging;
    private Paging paging;
    private String sessionHash;
    private String posCd;
    private Integer companyNo;
    private Integer employeeId;
    
    /**
     * Set only by setClosureRight and copied into every loaded entry's enableUnlock, so it must be
     * set before any rows are read.
     */
    private boolean hasOpenDayClosureRight = false;
    private Integer tenantNo;
    
    public LoadJSPosDayClosure() {
        setClient(false);
    }
    
    @Override
    public void execute(Session session, IResponder response) throws Exception {
        // Defaults apply when the property is absent: tenant 1, company 0.
        tenantNo = response.getIntProperty("tenant-no", 1);
        posCd = response.getProperty("pos-cd");
        companyNo = response.getIntProperty("company-no", 0);
        employeeId = session.getEmployeeId();

        SearchResult sr = (SearchResult) response.executeAgent(this);
        response.respond(sr);
    }
    
    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        // Must run before rows are read, because each entry built below reads
        // hasOpenDayClosureRight.
        setClosureRight(connection, cache);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        SearchResult searchResult = new SearchResult();
        int numResults = 0;
        // The count uses the same filters as the query below, so the paging totals match the rows
        // that are paged through.
        numResults = countNumResults(connection, cache);


        // A missing ignorePaging counts as false, so paging applies unless the caller asks
        // otherwise.
        if (ignorePaging == null)
            ignorePaging = new Boolean(false);


        CacheTable ct = cache.getCacheTable(PosDayClosure.class.getName());
        String sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + " dc" +
                " where dc.tenant_no=?" +
                " and dc.pos_cd=?";

        // Casting both sides to DATE compares whole days, so a filter instant anywhere in a day
        // includes every closure of that day.
        if(dateFromFilter != null) {
            sql += "  and cast(dc.closure_day AS DATE) >= cast( ? AS DATE) ";
        }
        if(dateToFilter != null) {
            sql += " and   cast(dc.closure_day AS DATE) <=  cast( ? AS DATE) ";
        }
        // The descending order puts the newest closure first, which is where the synthetic today
        // entry is inserted.
        sql += " order by dc.closure_day desc";
        
        int cnt = 0;
        Paging resultPaging = Paging.getResultPaging(numResults, paging, ignorePaging.booleanValue());
        searchResult.setPaging(resultPaging);
        int offset = resultPaging.getOffset();
        int pageSize = resultPaging.getDataPerPage();
        // Exclusive end of the page; for example, offset 20 and page size 10 give 30.
        int lastRecordOnPage = offset + pageSize;

        try {
            // Placeholders are bound in the order their clauses were appended: tenant, POS, then
            // from and to only when set.
            int qp = 1;
            preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setInt(qp++, tenantNo);
            preparedStatement.setString(qp++, posCd);
            if(dateFromFilter != null) {
                preparedStatement.setTimestamp(qp++, new Timestamp(dateFromFilter.getTime()));
            }
            if(dateToFilter != null) {
                preparedStatement.setTimestamp(qp++, new Timestamp(dateToFilter.getTime()));
            }
            resultSet = preparedStatement.executeQuery();

            // Paging is done by walking the result set: with offset 20 and end 30, rows 0 to 19
            // are counted and skipped, rows 20 to 29 are added, and the loop stops on the row
            // where cnt reaches 30.
            while (resultSet.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                } else if (cnt >= lastRecordOnPage) {
                    break;
                } else {
                    cnt++;
                }

                SearchResultEntry searchResultEntry = null;
                searchResultEntry = getSearchResultEntry(connection, ct, resultSet);
                searchResult.addData(searchResultEntry);
            }
            // The today entry is only considered on the first page, so later pages are not shifted
            // by it.
            if (offset == 0) {
                addCurrentDatesSearchResult(searchResult);
            }
            return searchResult;
        } catch (SecurityException e) {
            throw new TransactException(14, e);
        } catch (IllegalArgumentException e) {
            throw new TransactException(14,e);
        } catch (SQLException e) {
            throw new TransactException(14,e);
        } catch (Exception e) {
            throw new TransactException(14,e);
        } finally {
            close(resultSet);
            close(preparedStatement);
        }
    }

    private void setClosureRight(Connection connection, Cache cache) throws TransactException{
        TGetEmployeePermissions permissions = new TGetEmployeePermissions();


        permissions.setEmployeeNo(employeeId);
        permissions.setCompanyNo(companyNo);
        permissions.setPosCd(posCd);
        permissions.setTenantNo(tenantNo);
        permissions.executeSQL(connection,cache);
        LinkedHashMap<String, Integer> availablePermissions = (LinkedHashMap<String, Integer>) permissions.executeSQL(connection,cache);
        if(availablePermissions != null && availablePermissions.size() > 0) {
            // Only the presence of this key matters; its Integer value is not read.
            if(availablePermissions.containsKey("P_OPEN_DAY_CLOSURE")) {
                hasOpenDayClosureRight = true;
            }
        }
    }

    // Puts an open closure for today at the top if the filter reaches today and none was loaded
    private SearchResult addCurrentDatesSearchResult(SearchResult searchResult) {
        Date date = new Date();
        Boolean currentDateFound = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Runs only when a to-date is set and is today or later. Days are compared as yyyyMMdd
        // strings, so time of day is ignored. With no to-date, nothing is added.
        if(dateToFilter!=null && (sdf.format(dateToFilter).equals(sdf.format(date)) || dateToFilter.getTime() > date.getTime())) {
            for(SearchResultEntry searchResultEntry: searchResult.getData()) {
                // The cast holds for entries built by getSearchResultEntry, which always stores a
                // JSPosDayClosure as the entry's data.
                JSPosDayClosure posDayClosure = (JSPosDayClosure) searchResultEntry.getData();
                if(sdf.format(posDayClosure.getClosureDay()).equals(sdf.format(date))) {
                    currentDateFound = true;
                    break;
                }
            }
            if(! currentDateFound) {
                PosDayClosure currentDateClosure = new PosDayClosure();
                currentDateClosure.setClosureDay(date);
                currentDateClosure.setPosCd(posCd);
                currentDateClosure.setTenantNo(tenantNo);
                // The synthetic entry has status 1 and is built with unlock enabled whatever the
                // employee's permissions are.
                currentDateClosure.setStatus(1);
                SearchResultEntry currentDateSearchResultEntry = getSearchResultEntry(currentDateClosure,true);
                // Index 0 keeps it at the top, in line with the newest-first order.
                searchResult.getData().add(0,currentDateSearchResultEntry);
            }
            return searchResult;
        }
        return searchResult;
    }

    /**
     * Fills a new PosDayClosure from the current row, starting at column 1 in the column order
     * that getColumnList gave the query, then wraps it with the employee's unlock right.
     */
    private SearchResultEntry getSearchResultEntry(Connection connection, CacheTable cacheTable, ResultSet resultSet) throws Exception {
        try {
            PosDayClosure obj = new PosDayClosure();
            cacheTable.getResult(obj,resultSet,1);
            SearchResultEntry sre = getSearchResultEntry(obj,hasOpenDayClosureRight);
            return sre;
        } catch (SQLException e) {
            e.printStackTrace();
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Wraps a closure for the result list. Its key serves as the id, the unique id and the display
     * value, and the same JSPosDayClosure is set both as the detail's data and as the entry's
     * data.
     */
    protected SearchResultEntry getSearchResultEntry(PosDayClosure obj,boolean permission) {
        JSPosDayClosure jsObj = new JSPosDayClosure();
        jsObj.setPosDayClosureValues(obj);
        jsObj.setEnableUnlock(permission);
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
     * Returns the number of closures matching the tenant, POS and date filters, or 0 if the query
     * yields no row.
     */
    private Integer countNumResults(Connection connection, Cache cache) throws TransactException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try {
            CacheTable ct = cache.getCacheTable(PosDayClosure.class.getName());
            String sql = "SELECT count(*) FROM " + ct.getTableName() + " dc" +
                    " where dc.tenant_no=?" +
                    " and dc.pos_cd=?";

            if(dateFromFilter != null) {
                sql += "  and cast(dc.closure_day AS DATE) >= cast( ? AS DATE) ";
            }
            if(dateToFilter != null) {
                sql += " and   cast(dc.closure_day AS DATE) <=  cast( ? AS DATE) ";
            }

            int qp = 1;
            preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setInt(qp++, tenantNo);
            preparedStatement.setString(qp++, posCd);
            if(dateFromFilter != null) {
                preparedStatement.setTimestamp(qp++, new Timestamp(dateFromFilter.getTime()));
            }
            if(dateToFilter != null) {
                preparedStatement.setTimestamp(qp++, new Timestamp(dateToFilter.getTime()));
            }
            int numResults = 0;
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                numResults = resultSet.getInt(1);
            }
            close(preparedStatement);
            close(resultSet);
            return numResults;
        } catch (SQLException ex) {
            throw new TransactException(14, ex);
        } catch (SecurityException e) {
            throw new TransactException(14, e);
        } finally {
            close(resultSet);
            close(preparedStatement);
        }
    }
    
    @Override
    public Serializable executeCache(Cache cache) {
        return null;
    }
    
    /**
     * Null-tolerant and swallows SQLException, so cleanup in a finally block cannot replace an
     * exception already being thrown.
     */
    protected void close(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {}
        }
    }
    
    /**
     * Same behaviour as the statement variant: null is ignored and close errors are swallowed.
     */
    protected void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            } catch (SQLException e) {}
        }
    }
    
    public Date getDateFromFilter() {
        return dateFromFilter;
    }
    
    public void setDateFromFilter(Date dateFromFilter) {
        this.dateFromFilter = dateFromFilter;
    }
    
    public Date getDateToFilter() {
        return dateToFilter;
    }
    
    public void setDateToFilter(Date dateToFilter) {
        this.dateToFilter = dateToFilter;
    }
    
    public Integer getDrawerNo() {
        return drawerNo;
    }
    
    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }
    
    public Paging getPaging() {
        return paging;
    }
    
    public void setPaging(Paging paging) {
        this.paging = paging;
    }
    
    public Boolean getIgnorePaging() {
        return ignorePaging;
    }
    
    public void setIgnorePaging(Boolean ignorePaging) {
        this.ignorePaging = ignorePaging;
    }

    @Override
    public String getSessionHash() {
        return sessionHash;
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }
}
