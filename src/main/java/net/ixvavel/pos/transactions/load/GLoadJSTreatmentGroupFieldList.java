/*
 * Fetches one page of treatment group field records for a JSON request that needs a session, and
 * responds with a SearchResult. Before querying, executeSql forces tenantNo into filterColumns
 * and, unless the request is a planet request, posCd too. It turns every key that matches a cached
 * column into a placeholder condition. It then runs a count and a sorted select over that shared
 * WHERE clause, binding the same values in the same order each time. The count sets the result
 * paging, and getSearchResultEntry converts each row that falls inside the page window.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.TreatmentGroupField;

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
import net.ixvavel.pos.beans.GJSTreatmentGroupField;

public class GLoadJSTreatmentGroupFieldList extends AbstractJsonSqlTransaction {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** filter */
    private HashMap < String , String > filter;

    /** filter columns */
    private HashMap < String , Object > filterColumns;

    /** add where */
    private String addWhere;

    /** paging */
    private Paging paging;

    /** sorting */
    private Sorting sorting;

    /** session hash */
    private String sessionHash;

    /** ignore paging */
    private Boolean ignorePaging;

    /**
     * @see net.rl.obj.json.transaction.AbstractJsonSqlTransaction#requiresSession()
     */
    @Override
    public boolean requiresSession() {
        return true;
    }

    /**
     * @see net.rl.obj.json.transaction.AbstractJsonSqlTransaction#getSessionHash()
     */
    @Override
    public String getSessionHash() {
        return sessionHash;
    }

    /**
     * @see net.rl.obj.json.transaction.AbstractJsonSqlTransaction#setSessionHash(java.lang.String)
     */
    @Override
    public void setSessionHash( String sessionHash ) {
        this.sessionHash = sessionHash;
    }

    /**
     * add ps parameter - may be getting overwritten by subclass
     * @param ps
     * @param pos
     * @return the position of the prepared statement to get the next parameter
     */
    protected int addPSParameter( PreparedStatement ps , int pos ) {
        // The base version binds no extra values and returns the position it was given. It is
        // called for each statement, but only when addWhere contains a "?", so an override must
        // bind the same values both times and return the next free index.
        return pos;
    }

    /**
     * execute
     * @see net.rl.obj.json.transaction.AbstractJsonSqlTransaction#executeSql(net.rl.obj.json.transaction.Session,
     *      net.rl.obj.json.transaction.IResponder, java.sql.Connection)
     */
    @Override
    public void executeSql(
        Session session, IResponder response, Connection c )
        throws Exception {
        // When is-planet is missing it defaults to false, so posCd is added below.
        boolean isPlanet = response.getProperty( "is-planet", Boolean.valueOf( false ) ).booleanValue();
        if ( filterColumns == null ) {
            filterColumns = new HashMap < String, Object >();
        }
        // Any tenantNo already in the map is overwritten, and a missing tenant-no property gives
        // 1.
        filterColumns.put( "tenantNo", Integer.valueOf( response.getIntProperty( "tenant-no", 1 ) ) );
        if ( isPlanet == false ) {
            // The POS code is copied as it stands from the pos-cd property. Unlike the tenant
            // number, it has no fallback value.
            filterColumns.put( "posCd", response.getProperty( "pos-cd" ) );
        }

        SearchResult sr = new SearchResult();

        // internals

        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;

        try {

            // The paging window is applied unless the flag is true; null counts as false.
            if ( ignorePaging == null ) {
                ignorePaging = new Boolean( false );
            }

            // get cache table and check which columns (from cache) should used
            // for data restriction
            CacheTable ct = response.getCache().getCacheTable(
                TreatmentGroupField.class.getName() );

            String sql = "select count(*) from " + ct.getTableName();
            CacheTableColumn ctc;

            String where = "";
            String keyWord = "  WHERE ";
            // Each cache column whose field name is a key in filterColumns adds "column = ?". The
            // first uses WHERE and the rest AND, so tenantNo and posCd give two conditions in
            // key-set order. Keys that match no column add nothing.
            if ( ( filterColumns != null ) && ( filterColumns.size() > 0 ) ) {
                for ( String column : ct.getCacheTableColumns().keySet() ) {
                    ctc = ct.getCacheTableColumns().get( column );
                    if ( filterColumns.containsKey( ctc.getFieldName() ) ) {
                        where += ( keyWord + ctc.getColumnName() + " = ? " );
                        keyWord = " AND ";
                    }
                }
            }
            // The extra clause is joined with AND after the filter conditions, or starts with
            // WHERE when none matched.
            if ( addWhere != null ) {
                where += ( keyWord + " " + addWhere );
            }
            ps = c.prepareStatement( sql + where );
            int qp = 1;
            // This repeats the clause-building walk, so placeholder n gets the n-th matching
            // value. Each value is set on a temporary bean, and the column binds it from that
            // bean.
            if ( ( filterColumns != null ) && ( filterColumns.size() > 0 ) ) {
                TreatmentGroupField filterObject = new TreatmentGroupField();
                for ( String column : ct.getCacheTableColumns().keySet() ) {
                    ctc = ct.getCacheTableColumns().get( column );
                    if ( filterColumns.containsKey( ctc.getFieldName() ) ) {
                        ctc.setValue( filterObject, filterColumns.get( ctc.getFieldName() ) );
                        ctc.setStatement( ps, qp++, filterObject );
                    }
                }
            }
            if ( ( addWhere != null ) && ( addWhere.indexOf( "?" ) > -1 ) ) {
                qp = addPSParameter( ps, qp );
            }
            int numResults = 0;

            // count(*) yields a single row, so numResults ends as the match total, or 0 when
            // nothing matches.
            r = ps.executeQuery();
            while ( r.next() ) {
                numResults = r.getInt( 1 );
            }
            close( ps );
            close( r );
            // The where string is reused so that the select sees exactly the rows that were
            // counted.
            sql = "SELECT " + ct.getColumnList( null ) + " FROM " + ct.getTableName() + where;
            // The ORDER BY is added only here. The sort order is null if no Sorting was set.
            ps = c.prepareStatement( sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()) );
            qp = 1;
            if ( ( filterColumns != null ) && ( filterColumns.size() > 0 ) ) {
                TreatmentGroupField filterObject = new TreatmentGroupField();
                for ( String column : ct.getCacheTableColumns().keySet() ) {
                    ctc = ct.getCacheTableColumns().get( column );
                    if ( filterColumns.containsKey( ctc.getFieldName() ) ) {
                        ctc.setValue( filterObject, filterColumns.get( ctc.getFieldName() ) );
                        ctc.setStatement( ps, qp++, filterObject );
                    }
                }
            }

            if ( ( addWhere != null ) && ( addWhere.indexOf( "?" ) > -1 ) ) {
                qp = addPSParameter( ps, qp );
            }

            r = ps.executeQuery();
            int cnt = 0;
            // life is 0 - based!
            Paging resultPaging = Paging.getResultPaging( Integer.valueOf( numResults ), paging,
                ignorePaging.booleanValue() );
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging( resultPaging );
            // Rows are read from the start and skipped until the offset is reached. With offset 10
            // and page size 5, rows 0 to 9 are skipped, rows 10 to 14 are added, and the loop
            // stops at row 15.
            while ( r.next() ) {
                if ( cnt < offset ) {
                    cnt++;
                    continue;
                }
                if ( cnt >= ( offset + pageSize ) ) {
                    break;
                }
                cnt++;
                TreatmentGroupField obj = new TreatmentGroupField();
                ct.getResult( obj, r, 1 );
                SearchResultEntry sre = getSearchResultEntry( obj );
                sr.addData( sre );
            }

        } catch ( SQLException ex ) {
            // Only an SQLException is printed before it is rethrown. In any failure, respond is
            // not called.
            ex.printStackTrace();
            throw ex;
        } finally {

            close( r );
            close( ps );
            close( r2 );
            close( ps2 );

        }

        response.respond( sr );
    }

    /**
     * convert to a searchresult entry
     * @param obj
     * @return a searchresult entry
     */
    protected SearchResultEntry getSearchResultEntry( TreatmentGroupField obj ) {
        // After doubleToString, the object's key becomes the entry's id, unique id and display
        // value. The same object is used as both the detail data and the entry data.
        GJSTreatmentGroupField jsObj = GJSTreatmentGroupField.toJsTreatmentGroupField( obj );
        SearchResultEntry sre = new SearchResultEntry();
        SearchResultEntryDetail detail = new SearchResultEntryDetail();
        jsObj.doubleToString();

        sre.setId( jsObj.getKey() );
        sre.setUniqueId( jsObj.getKey() );
        sre.setDisplayValue( jsObj.getKey() );
        detail.setData( jsObj );
        sre.setDetail( detail );
        sre.setData( jsObj );

        return sre;
    }

    /**
     * @return Returns the paging.
     */
    public Paging getPaging() {
        return paging;
    }

    /**
     * @param paging The paging to set.
     */
    public void setPaging( Paging paging ) {
        this.paging = paging;
    }

    /**
     * @return Returns the sorting.
     */
    public Sorting getSorting() {
        return sorting;
    }

    /**
     * @param sorting The sorting to set.
     */
    public void setSorting( Sorting sorting ) {
        this.sorting = sorting;
    }

    /**
     * @return Returns the filterColumns.
     */
    public HashMap < String , Object > getFilterColumns() {
        return filterColumns;
    }

    /**
     * @param filterColumns The filterColumns to set.
     */
    public void setFilterColumns( HashMap < String , Object > filterColumns ) {
        this.filterColumns = filterColumns;
    }

    /**
     * @return Returns the additional where clause.
     */
    protected String getAddWhere() {
        return addWhere;
    }

    /**
     * @param addWhere The additional where clause to set.
     */
    protected void setAddWhere( String addWhere ) {
        // The clause is added word for word after the filter conditions. Any "?" in it must be
        // bound by an override of addPSParameter.
        this.addWhere = addWhere;
    }

    /**
     * @return Returns the filter.
     */
    public HashMap < String , String > getFilter() {
        return filter;
    }

    /**
     * @param filter The filter to set.
     */
    public void setFilter( HashMap < String , String > filter ) {
        this.filter = filter;
    }

}
