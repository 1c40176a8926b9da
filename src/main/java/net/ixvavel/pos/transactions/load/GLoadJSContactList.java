/*
 * Returns one page of Contact rows for a session-bound JSON request, using the cached table
 * mapping of the Contact bean for table, columns and order. executeSql puts the tenant number into
 * the column filters and builds a single WHERE clause from the matching columns plus the optional
 * addWhere fragment. With that clause it first counts the rows and then runs a sorted select. It
 * keeps the rows that fall on the requested page and wraps each one as a search result entry
 * through getSearchResultEntry. Both queries bind parameters in the same order; addPSParameter
 * binds any placeholders in addWhere. Paging, sorting and filters are set through the setters
 * before executeSql runs.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.Contact;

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
import net.ixvavel.pos.beans.GJSContact;

public class GLoadJSContactList extends AbstractJsonSqlTransaction {



  private static final long serialVersionUID = 1L;

  private HashMap<String, String> filter;

  /**
   * Keys are bean field names and values are the values to match. Only keys equal to the field
   * name of a cached column become conditions; others are ignored. executeSql adds tenantNo to
   * this map.
   */
  private HashMap<String, Object> filterColumns;

  /**
   * SQL fragment placed after the column conditions as is; its '?' placeholders have to be bound
   * by addPSParameter.
   */
  private String addWhere;

  private Paging paging;

  private Sorting sorting;

  private String sessionHash;

  /**
   * Given to Paging.getResultPaging; null is replaced by false in executeSql, so paging is applied
   * unless this is set true.
   */
  private Boolean ignorePaging;



  /**
   * Gets the attribute requiresSession
   * 
   * @return Returns a boolean
   */
  @Override
  public boolean requiresSession() {
    return true;
  }



  /**
   * Gets the attribute sessionHash
   * 
   * @return Returns a String
   */
  @Override
  public String getSessionHash() {
    return this.sessionHash;
  }



  /**
   * Sets the attribute sessionHash
   * 
   * @param sessionHash
   *          The sessionHash to set.
   */
  @Override
  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }



  /**
   * add Parameter to prepared Statement
   * 
   * @param ps
   * @param pos
   * @return
   */
  protected int addPSParameter(PreparedStatement ps, int pos) {
    // Hook that runs after the filter values are bound, and only if addWhere contains '?'. It
    // receives the next free parameter index and must return the index following the last one it
    // set. This implementation binds nothing and returns pos, so placeholders in addWhere need an
    // override.
    return pos;
  }



  /**
   * execute the sql statement
   * 
   * @param session
   * @param response
   * @param connection
   * @throws Exception
   * @throws SQLException
   */
  @Override
  public void executeSql(Session session, IResponder response, Connection connection)
      throws Exception {
    (response.getProperty("is-planet", new Boolean(false))).booleanValue();

    // A missing map is created so the tenant filter can be added. A map passed in through
    // setFilterColumns is modified in place, and an existing tenantNo value in it is replaced.
    if (this.filterColumns == null) {
      this.filterColumns = new HashMap<String, Object>();
    }
    // The tenant filter is matched against columns like any other filter, so it restricts rows
    // only when the cached table has a column whose field name is tenantNo.
    this.filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));


    SearchResult sr = new SearchResult();
    PreparedStatement ps = null;
    ResultSet r = null;
    PreparedStatement ps2 = null;
    ResultSet r2 = null;
    try {

      if (this.ignorePaging == null) {
        this.ignorePaging = new Boolean(false);
      }

      // The cached mapping for the Contact bean supplies the table name, the column metadata, the
      // select column list and the ORDER BY.
      CacheTable ct = response.getCache().getCacheTable(Contact.class.getName());

      String sql = "select count(*) from " + ct.getTableName();
      String where = "";

      // create the where condition
      String keyWord = "  WHERE ";

      // Walks the cached column map in its key order and appends one "column = ?" per matching
      // column, WHERE for the first and AND after that. Example: filters on two mapped fields
      // yield WHERE a = ? AND b = ?. The binding loops repeat this walk and test so that parameter
      // positions match.
      if (this.filterColumns != null && this.filterColumns.size() > 0) {
        Iterator i = ct.getCacheTableColumns().keySet().iterator();
        while (i.hasNext()) {
          String column = (String) i.next();
          CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
          if (this.filterColumns.containsKey(ctc.getFieldName())) {
            where += keyWord + ctc.getColumnName() + " = ? ";
            keyWord = " AND ";
          }
        }
      }

      // With no matching column, keyWord is still WHERE and addWhere becomes the whole clause;
      // otherwise it is added with AND.
      if (this.addWhere != null) {
        where += keyWord + " " + this.addWhere;
      }

      // The count runs over exactly the clause the select uses below.
      ps = connection.prepareStatement(sql + where);

      // JDBC parameter indexes are 1-based.
      int qp = 1;
      if (this.filterColumns != null && this.filterColumns.size() > 0) {
        // Each filter value is first set on a scratch bean by ctc.setValue and then bound from it
        // by ctc.setStatement, so the column mapping decides the parameter type.
        Contact filterObject = new Contact();
        Iterator i = ct.getCacheTableColumns().keySet().iterator();
        while (i.hasNext()) {
          String column = (String) i.next();
          CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
          if (this.filterColumns.containsKey(ctc.getFieldName())) {
            ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
            ctc.setStatement(ps, qp++, filterObject);
          }
        }
      }

      // hook
      if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
        // qp is past the last column placeholder, so the addWhere placeholders are numbered after
        // them, matching their position in the SQL text.
        qp = addPSParameter(ps, qp);
      }

      // Remains 0 when the count query yields no row.
      int numResults = 0;
      r = ps.executeQuery();
      while (r.next()) {
        numResults = r.getInt(1);
      }

      // Closed before ps and r are reused; the finally block only closes whatever they hold at the
      // end.
      close(ps);
      close(r);

      // Uses the same where string as the count, so the total and the page refer to the same rows;
      // a null sort order is passed when no sorting is set.
      sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + where;

      ps = connection.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));

      // A fresh statement needs all parameters bound again from index 1.
      qp = 1;
      if (this.filterColumns != null && this.filterColumns.size() > 0) {
        Contact filterObject = new Contact();
        Iterator i = ct.getCacheTableColumns().keySet().iterator();
        while (i.hasNext()) {
          String column = (String) i.next();
          CacheTableColumn ctc = (CacheTableColumn) ct.getCacheTableColumns().get(column);
          if (this.filterColumns.containsKey(ctc.getFieldName())) {
            ctc.setValue(filterObject, this.filterColumns.get(ctc.getFieldName()));
            ctc.setStatement(ps, qp++, filterObject);
          }
        }
      }

      // hook
      if (this.addWhere != null && this.addWhere.indexOf("?") > -1) {
        qp = addPSParameter(ps, qp);
      }

      r = ps.executeQuery();

      int cnt = 0;

      // Computes the effective offset and page size from the row total and the requested paging;
      // this object is also stored in the result.
      Paging resultPaging =
          Paging.getResultPaging(new Integer(numResults), this.paging,
              this.ignorePaging.booleanValue());
      int offset = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();
      sr.setPaging(resultPaging);

      // Skips leading rows by reading them and stops after pageSize rows. Example: offset 40 and
      // pageSize 20 read past rows 0 to 39, build entries for rows 40 to 59, and break when cnt
      // reaches 60.
      while (r.next()) {
        if (cnt < offset) {
          cnt++;
          continue;
        }
        if (cnt >= offset + pageSize) {
          break;
        }
        cnt++;
        Contact obj = new Contact();
        // Reads the row into the bean starting at column 1, matching the column list used in the
        // select.
        ct.getResult(obj, r, 1);

        SearchResultEntry sre = getSearchResultEntry(obj);
        sr.addData(sre);

      }

    } catch (SQLException ex) {
      // The SQL error is printed and rethrown, so respond is skipped and no partial result goes
      // out; other exception types propagate without printing.
      ex.printStackTrace();
      throw ex;
    } finally {
      // Closes what the select left open; the count query's objects were closed earlier.
      close(r);
      close(ps);
      close(r2);
      close(ps2);
    }
    // Only reached when both queries finished without an exception.
    response.respond(sr);
  }



  /**
   * @param obj
   * @return
   */
  protected SearchResultEntry getSearchResultEntry(Contact obj) {
    // Builds the JSON form of the bean and uses its key for id, unique id and display value. The
    // same object serves as both the entry data and the detail data. The method is protected, so a
    // subclass can build entries differently.
    GJSContact jsObj = GJSContact.toJsContact(obj);
    SearchResultEntry sre = new SearchResultEntry();
    SearchResultEntryDetail detail = new SearchResultEntryDetail();

    // Called before the key is read and before the object is attached anywhere.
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
   * Gets the attribute paging
   * 
   * @return Returns a Paging
   */
  public Paging getPaging() {
    return this.paging;
  }



  /**
   * Sets the attribute paging
   * 
   * @param paging
   *          The paging to set.
   */
  public void setPaging(Paging paging) {
    this.paging = paging;
  }



  /**
   * Gets the attribute sorting
   * 
   * @return Returns a Sorting
   */
  public Sorting getSorting() {
    return this.sorting;
  }



  /**
   * Sets the attribute sorting
   * 
   * @param sorting
   *          The sorting to set.
   */
  public void setSorting(Sorting sorting) {
    this.sorting = sorting;
  }



  /**
   * Gets the attribute filterColumns
   * 
   * @return Returns a HashMap<String,Object>
   */
  public HashMap<String, Object> getFilterColumns() {
    return this.filterColumns;
  }



  /**
   * Sets the attribute filterColumns
   * 
   * @param filterColumns
   *          The filterColumns to set.
   */
  public void setFilterColumns(HashMap<String, Object> filterColumns) {
    // The map is kept by reference, and executeSql later puts the tenantNo entry into it.
    this.filterColumns = filterColumns;
  }



  /**
   * Gets the attribute addWhere
   * 
   * @return Returns a String
   */
  protected String getAddWhere() {
    return this.addWhere;
  }



  /**
   * Sets the attribute addWhere
   * 
   * @param addWhere
   *          The addWhere to set.
   */
  protected void setAddWhere(String addWhere) {
    // The fragment is copied into the SQL text without change; its placeholders are bound only
    // through addPSParameter.
    this.addWhere = addWhere;
  }



  /**
   * Gets the attribute filter
   * 
   * @return Returns a HashMap&lt;String,String&gt;
   */
  public HashMap<String, String> getFilter() {
    return this.filter;
  }



  /**
   * Sets the attribute filter
   * 
   * @param filter
   *          The filter to set.
   */
  public void setFilter(HashMap<String, String> filter) {
    this.filter = filter;
  }

}
