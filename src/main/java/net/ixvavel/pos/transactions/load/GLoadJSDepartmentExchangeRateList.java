/*
 * Answers a session-bound request with one page of rows from the table the cache maps to
 * DepartmentExchangeRate. executeSql puts tenant filters taken from responder properties into
 * filterColumns and joins them with the optional addWhere fragment into one WHERE clause. That
 * clause serves both a count query and an ordered select. The count is passed to
 * Paging.getResultPaging, whose offset and page size select the rows that getSearchResultEntry
 * converts into entries. The SearchResult is handed to response.respond only when no exception
 * occurred.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.DepartmentExchangeRate;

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
import net.ixvavel.pos.beans.GJSDepartmentExchangeRate;

public class GLoadJSDepartmentExchangeRateList extends AbstractJsonSqlTransaction {
  private static final long serialVersionUID = 1L;

  private   HashMap<String, String> filter;

  /**
   * Keys are bean field names, and a key that matches no cached column's field name adds no
   * condition. executeSql puts its tenant entries into this same map, so a map given to
   * setFilterColumns receives them as well.
   */
  private   HashMap<String, Object> filterColumns;
  
  /**
   * Appended verbatim after the generated conditions in both queries, and any ? it contains must
   * be bound by an override of addPSParameter.
   */
  private String addWhere;
  
  private Paging paging;
  
  private Sorting sorting;
  
  
  
  private String    sessionHash                = null;
  private Boolean ignorePaging;
  
  /**
   * does this transaction reqire a session to be executed ?
   * 
   * @return does this transaction reqire a session to be executed ?
   */
  public boolean requiresSession() {
    return true;
  }

  /**
   * getSessionHash
   * 
   * @return String
   */
  public String getSessionHash() {
    return sessionHash;
  }

  /**
   * setSessionHash
   * 
   * @param sessionHash String
   */
  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }
  
  
  
  /**
   * Binds the ? placeholders of addWhere from the first index after the filter parameters and
   * returns the next free index; here nothing is bound. It is called once per statement, and only
   * if addWhere contains a ?.
   */
  protected int addPSParameter(PreparedStatement ps, int pos){
    return pos;
  }
  
  public void executeSql(Session session, IResponder response, Connection c)
      throws Exception {

    // When is-planet is true, only tenantNo is filtered, so rows of any companyNo and departmentNo
    // match.
    boolean isPlanet = response.getProperty("is-planet", Boolean.FALSE);
    
    // handle filter
    
    if(filterColumns == null)
      filterColumns = new HashMap<String, Object>();
      
    filterColumns.put("tenantNo",  (response.getIntProperty("tenant-no", 1))); 
    if(!isPlanet){
      filterColumns.put("companyNo", (response.getIntProperty("company-no", 1))); 
      filterColumns.put("departmentNo", (response.getIntProperty("department-no", 1))); 
    }
    
    
    SearchResult sr = new SearchResult();
    PreparedStatement ps = null;
    ResultSet r = null;
    PreparedStatement ps2 = null;
    ResultSet r2 = null;
    
    try {
      if(this.ignorePaging == null)
        this.ignorePaging = new Boolean(false);
      
      CacheTable ct = response.getCache().getCacheTable(DepartmentExchangeRate.class.getName());
      // count the matching entries
      String sql = "select count(*) from " + ct.getTableName();
      String where = "";
      
      String keyWord = "  WHERE ";
   
      // Conditions are emitted in the key order of getCacheTableColumns, and both binding loops
      // walk the same keys in that order, which keeps the nth ? paired with the nth matched field.
      // Two matches give WHERE a = ? AND b = ?, where a and b are their column names.
      if(filterColumns != null && filterColumns.size() > 0)
        for (String column : ct.getCacheTableColumns().keySet()) {
          
          CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
          if(filterColumns.containsKey(ctc.getFieldName())){
            where += keyWord +  ctc.getColumnName() + " = ? ";
            keyWord = " AND ";
          }
        }
      // If no filter entry matched a column, keyWord is still WHERE, and addWhere alone forms the
      // condition.
      if(this.addWhere != null)
        where += keyWord + " " + this.addWhere;
      
      
      ps = c.prepareStatement(sql + where);
      
      int qp = 1;
      if(filterColumns != null && filterColumns.size() > 0){
        
        DepartmentExchangeRate filterObject = new DepartmentExchangeRate();
        for (String column : ct.getCacheTableColumns().keySet()) {
          
          CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
          if(filterColumns.containsKey(ctc.getFieldName())){
            // The value goes onto a throwaway bean first, and the column object binds it from that
            // bean at index qp before qp advances.
            ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
            ctc.setStatement(ps, qp++, filterObject);
          }
        }
      }
      if(this.addWhere != null && this.addWhere.indexOf("?") > -1)
       qp =  this.addPSParameter(ps, qp);
      
      
      int numResults = 0;
      
      
      r = ps.executeQuery();
      // count(*) returns a single row, and numResults is 0 if no row is returned.
      while (r.next()) {
        numResults = r.getInt(1);
      }
      
      // Closed now since ps and r are reassigned below, and the finally block closes only their
      // final values.
      this.close(ps);
      this.close(r);
      
      
      // retrieve the results
      sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + where;
      // The same where text keeps the select filtered like the count, so the parameters below are
      // bound again from index 1 on this new statement.
      ps = c.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
      qp = 1;
      
      if(filterColumns != null && filterColumns.size() > 0){
        
        DepartmentExchangeRate filterObject = new DepartmentExchangeRate();
        for (String column : ct.getCacheTableColumns().keySet()) {
          
          CacheTableColumn ctc = ct.getCacheTableColumns().get(column);
          if(filterColumns.containsKey(ctc.getFieldName())){
            ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
            ctc.setStatement(ps, qp++, filterObject);
          }
        }
      }
      
      if(this.addWhere != null && this.addWhere.indexOf("?") > -1)
        qp =  this.addPSParameter(ps, qp);

      r = ps.executeQuery();
      int cnt = 0;

      Paging resultPaging;
      // The select carries no row limit, so the page is taken from the fetched rows in the loop
      // below.
      resultPaging = Paging.getResultPaging(numResults, this.paging, this.ignorePaging);
      
      int offset   = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();
      
      
      sr.setPaging(resultPaging);
      
      while (r.next()) {

        // Example: offset 20 and page size 10 skip rows 0 to 19, add rows 20 to 29, and break once
        // cnt is 30. An offset beyond the last row yields an empty page that still has its paging
        // set.
        if (cnt < offset) {
          cnt++;
          continue;
        }

        // if we have enough results, break out of the loop
        if (cnt >= offset + pageSize) {
          break;
        }
        cnt++;
        DepartmentExchangeRate obj = new DepartmentExchangeRate();
        // Reads the current row into the bean, starting at result column 1.
        ct.getResult(obj, r, 1);
        SearchResultEntry sre = getSearchResultEntry(obj);
        sr.addData(sre);
      }
      
     
      
    } catch (SQLException ex) {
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
   * Konvertiert das uebergebene DepartmentExchangeRate Objekt in einen SearchResultEntry, 
   * der verwendet werden kann um die Objekte an das JS-Framework zu senden.
   * 
   * @param obj DepartmentExchangeRate
   * @return SearchResultEntry
   */
  protected SearchResultEntry getSearchResultEntry(DepartmentExchangeRate obj){
    GJSDepartmentExchangeRate   jsObj = GJSDepartmentExchangeRate.toJsDepartmentExchangeRate(obj);

    SearchResultEntry sre = new SearchResultEntry();
    SearchResultEntryDetail detail = new SearchResultEntryDetail();
    
    // doubleToString is called before the object is stored, so detail and data both hold it as
    // that call leaves it.
    jsObj.doubleToString();
    // The key is used for id, unique id and display value alike, and one object is stored as both
    // the detail's data and the entry's data.
    sre.setId(jsObj.getKey());
    sre.setUniqueId(jsObj.getKey());
    sre.setDisplayValue(jsObj.getKey());
    detail.setData(jsObj);
    sre.setDetail(detail);
    sre.setData(jsObj);
    
    
    return sre;
    
  }
  /**
   * getPaging
   *
   * @return Paging
   */
  public Paging getPaging() {
    return paging;
  }

  /**
   * setPaging
   *
   * @param paging Paging
   */
  public void setPaging(Paging paging) {
    this.paging = paging;
  }


  /**
   * getSorting
   * 
   * @return Sorting
   */
  public Sorting getSorting() {
    return sorting;
  }

  /**
   * setSorting
   * 
   * @param sorting Sorting
   */
  public void setSorting(Sorting sorting) {
    this.sorting = sorting;
  }

  /**
   * getFilterColumns
   * 
   * @return HashMap
   */
  public HashMap<String, Object> getFilterColumns() {
    return filterColumns;
  }

  /**
   * setFilterColumns
   * 
   * @param filterColumns HashMap
   */
  public void setFilterColumns(HashMap<String, Object> filterColumns) {
    this.filterColumns = filterColumns;
  }

  /**
   * getAddWhere
   * 
   * @return String
   */
  protected String getAddWhere() {
    return addWhere;
  }

  /**
   * setAddWhere
   * 
   * @param addWhere String
   */
  protected void setAddWhere(String addWhere) {
    this.addWhere = addWhere;
  }

  /**
   * getFilter
   * 
   * @return HashMap
   */
  public HashMap<String, String> getFilter() {
    return filter;
  }

  /**
   * setFilter
   * 
   * @param filter HashMap
   */
  public void setFilter(HashMap<String, String> filter) {
    this.filter = filter;
  }

}
