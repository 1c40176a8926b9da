/*
 * Searches the item master of one tenant, company and department by a free-text filter and
 * optional type, group, supplier and package flags, and returns one page of matches as JSItem
 * entries carrying the latest purchase price, currency data and, for stockable items, their
 * suppliers. Two entry points fill the shared fields first: createXml reads a parameter map and
 * renders an XML fragment, while execute reads responder properties and answers with the
 * SearchResult itself. Both then hand the object to the responder's executeAgent and expect a
 * SearchResult back. executeSQL builds one WHERE clause, runs a count query and then a data query
 * with identical parameter binding, and pages through the rows by hand.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemSupplier;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadCurrencies;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.mibetix.pos.beans.JSItem;
import net.mibetix.pos.beans.JSItemSupplier;
import net.mibetix.pos.beans.JSItemsResult;

/**
 * Every filter field is instance state set before executeSQL runs, so one instance carries one
 * search at a time.
 */
public class LoadJSItems extends TRead implements IJsonTransaction, IReportTransaction {
  private String filterValue;
  /**
   * 1 restricts to non-stockable items, 2 to stockable items and adds the supplier join; null or
   * any other value adds no stockable condition.
   */
  private Integer itemType;
  private String itemGroupCd;
  private String itemPurchaseGroupCd;

  /**
   * True selects only rows flagged unselectable; null or false selects only rows not flagged.
   */
  private Boolean unselectable;
  /**
   * Used as a filter only when itemType is 2, because only then is the supplier table joined.
   */
  private Integer supplierNo;
  private String sessionHash;
  private Boolean ignorePaging;
  private Paging paging;
  private Integer tenantNo;

  private Integer companyNo;
  private Integer departmentNo;
  /**
   * Null is treated as false, which selects only non-package items rather than all items.
   */
  private Boolean packages;
  
  /**
   * Chooses the SQL string concatenation operator in executeSQL and whether execute overwrites
   * company and department.
   */
  private boolean isPlanet;

  public Integer getTenantNo() {
    return tenantNo;
  }

  public void setTenantNo(final Integer aTenantNo) {
    this.tenantNo = aTenantNo;
  }

  public Integer getCompanyNo() {
    return companyNo;
  }

  public void setCompanyNo(final Integer aCompanyNo) {
    this.companyNo = aCompanyNo;
  }

  public Integer getDepartmentNo() {
    return departmentNo;
  }

  public void setDepartmentNo(final Integer aDepartmentNo) {
    this.departmentNo = aDepartmentNo;
  }

  public Boolean getIgnorePaging() {
    return this.ignorePaging;
  }

  public void setIgnorePaging(final Boolean aIgnorePaging) {
    this.ignorePaging = aIgnorePaging;
  }

  public Paging getPaging() {
    return this.paging;
  }

  public void setPaging(final Paging aPaging) {
    this.paging = aPaging;
  }

  private static final long serialVersionUID = 1L;

  @Override
  public boolean requiresSession() {
    return  true;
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
  public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
    // Read here because createXml can run without execute, and executeSQL needs the flag to build
    // the filter expression.
    isPlanet = response.getProperty("is-planet", new Boolean(false));
    SearchResult sr  = new SearchResult();
    tenantNo = ((Integer)parameters.get("@TENANT_NO"));
    companyNo = ((Integer)parameters.get("@COMPANY_NO"));
    departmentNo = ((Integer)parameters.get("@DEPARTMENT_NO"));
    // Forced to true so the XML lists every match rather than one page.
    ignorePaging = true;
    filterValue = (String)parameters.get("@SEARCH_STRING");
    itemType = (Integer)parameters.get("@TYPE");
    unselectable = (Boolean)parameters.get("@UNSELECTABLE");
    if (parameters.get("@ITEM_GROUP_CD") != null)
      itemGroupCd = (String)parameters.get("@ITEM_GROUP_CD");
    else itemGroupCd = null;
    if (parameters.get("@ITEM_PURCHASE_GROUP_CD") != null)
      itemPurchaseGroupCd = (String)parameters.get("@ITEM_PURCHASE_GROUP_CD");
    else itemPurchaseGroupCd = null;

    if (parameters.get("@SUPPLIER_NO") != null)
      supplierNo = new Integer(new Double(parameters.get("@SUPPLIER_NO").toString()).intValue());
    else
      supplierNo = null;
    try {
      // The cast assumes the agent returns a SearchResult; any failure is wrapped with code 14.
      sr = (SearchResult)response.executeAgent(this);
    }
    catch (Exception e) {
      throw new TransactException(14, e);
    }
    StringBuffer buf = new StringBuffer();
    buf.append("<supplierNo>" + supplierNo + "</supplierNo>\r\n");
    buf.append("<itemPurchaseGroupCd>" + itemPurchaseGroupCd + "</itemPurchaseGroupCd>\r\n");
    buf.append("<itemGroupCd>" + itemGroupCd + "</itemGroupCd>\r\n");
    //searchString
    String searchStr = filterValue.replaceAll("^%|%$", "");
    buf.append("<searchString>" + replaceHtml(searchStr) + "</searchString>\r\n");
    // The item list element is omitted entirely when the agent returns null or no data list.
    if (sr != null && sr.getData() != null) {
      buf.append("<itemList>\r\n");
      ArrayList<SearchResultEntry> sreList = sr.getData();
      for (SearchResultEntry sre : sreList) {
        buf.append("<item>\r\n");
        // Each entry's detail holds the JSItem placed there by executeSQL.
        JSItem item = (JSItem)sre.getDetail().getData();
        buf.append("<itemCd>" + item.getItemCd() + "</itemCd>\r\n");
        buf.append("<itemNm>" + replaceHtml(item.getItemNm()) + "</itemNm>\r\n");
        buf.append("<itemGroupCd>" + item.getItemGroupCd() + "</itemGroupCd>\r\n");
        buf.append("<itemPurchasePrice>" + item.getLastPurchasePriceDesc() + "</itemPurchasePrice>\r\n");
        buf.append("<portfolioCd>" + Utils.coalesce(item.getPortfolioCd(), "") + "</portfolioCd>\r\n");
        
        
        // Suppliers exist only for item type 2 rows that matched a supplier row; the element is
        // omitted when the list is null.
        if (item.getSupplierList() != null) {
          buf.append("<supplierList>\r\n");
          for (JSItemSupplier supplier : item.getSupplierList()) {
            buf.append("<supplierNo>" + supplier.getSupplierNo() + "</supplierNo>\r\n");
          }
          buf.append("</supplierList>\r\n");
        }
        buf.append("</item>\r\n");
      }
      buf.append("</itemList>\r\n");
    }
    
    return buf.toString();
  }

  /**
   * Escapes the five XML-sensitive characters and turns null into an empty string.
   */
  private String replaceHtml(String s) {
    String replaceS = s;
    if (replaceS != null) {
      // The ampersand must be replaced first, or the entities added by the later steps would be
      // escaped again; "a<b&c" becomes "a&lt;b&amp;c".
      replaceS = replaceS.replaceAll("&", "&amp;");
      replaceS = replaceS.replaceAll("<", "&lt;");
      replaceS = replaceS.replaceAll(">", "&gt;");
      replaceS = replaceS.replaceAll("'", "&#39;");
      replaceS = replaceS.replaceAll("\"", "&quot;");
      return replaceS;
    }
    return "";

  }
  
  @Override
  public void execute(Session aSession, IResponder aResponse) throws Exception {
    isPlanet = aResponse.getProperty("is-planet", new Boolean(false));
    // Tenant, company and department always come from responder properties here, defaulting to 1,
    // overriding values set on the bean.
    tenantNo = aResponse.getIntProperty("tenant-no", 1);
    // In the planet case company and department keep whatever the caller set, so they must be set
    // before execute or executeSQL will fail unboxing null.
    if (!isPlanet) {
      companyNo = aResponse.getIntProperty("company-no", 1);
      departmentNo = aResponse.getIntProperty("department-no", 1);
    }
    SearchResult sr  = new SearchResult();
    // Unlike createXml, paging is honoured unless the caller asked otherwise.
    if (ignorePaging == null)
      ignorePaging = new Boolean(false);
    try {
      sr = (SearchResult)aResponse.executeAgent(this);
    }
    catch (Exception e) {
      throw new TransactException(14, e);
    }
    aResponse.respond(sr);
  }


  @Override
  public Serializable executeSQL(final Connection pConn, final Cache pCache) throws TransactException {
    SearchResult sr  = new SearchResult();
    PreparedStatement ps = null;
    ResultSet r = null;
    PreparedStatement ps2 = null;
    ResultSet r2 = null;
    // Null packages is read as false.
    boolean filterOnPackages = Utils.coalesce(packages, new Boolean(false));
    
    if (this.ignorePaging == null)
      this.ignorePaging = new Boolean(false);
    JSItemsResult result = new JSItemsResult();
    result.setItemType(itemType);
    result.setSearchString(filterValue);
    try {
      CacheTable ct = pCache.getCacheTable(Item.class.getName());
      CacheTable ctItemSupplier = pCache.getCacheTable(ItemSupplier.class.getName());
      String sql = "select " + ct.getColumnList("i");
      // Supplier columns are appended after the item columns; getResult at the row loop relies on
      // this order to read them at the right offset.
      if (itemType != null && itemType.intValue() == 2)
        sql += ", " + ctItemSupplier.getColumnList("it");
      sql +=  " from " + ct.getTableName() + " i ";
      if (itemType != null && itemType.intValue() == 2)
        sql += " left join " + ctItemSupplier.getTableName() + " it  on  i.tenant_no = it.tenant_no "
            + " AND i.company_no = it.company_no "
            + " AND i.department_no = it.department_no "
            + " AND i.item_cd = it.item_cd ";
      // The first three placeholders are always tenant, company and department, bound in that
      // order below.
      String where = " WHERE i.tenant_no = ? AND i.company_no = ? AND i.department_no = ? ";
      
      if (filterValue != null) {
        // The search text is matched against EAN, second EAN, name and code joined with spaces and
        // lowercased; planet databases use + instead of ||.
        String add = "||";
        if (isPlanet)
          add = "+";        
        where += " AND lower(coalesce(i.item_ean," + "'') " +
                 add + " ' ' " +  
                 add + " coalesce(i.item_ean2, '') " + 
                 " " + add + " ' ' " + 
                 add + " coalesce(i.item_nm, '') " + 
                 add + " ' ' " + 
                 add + " coalesce(i.item_cd, '') ) like ? ";
      }
      // Stockable null is treated as 0, so type 1 also catches items with no stockable value.
      if (this.itemType != null) {
        if (this.itemType.intValue() == 1)
          where += " AND coalesce(i.stockable,0) = 0 ";
        else if (this.itemType.intValue() == 2)
          where += " AND coalesce(i.stockable,0) = 1 ";
      }
      if (this.itemGroupCd != null)
        where += " AND coalesce(i.item_group_cd,'') = ? ";
      // Unselectable and package conditions are always added, so each query sees exactly one side
      // of each flag.
      if (this.unselectable != null && unselectable)
        where += " AND coalesce(i.unselectable,0) = 1 ";
      else
        where += " AND coalesce(i.unselectable,0) = 0 ";
      
      if (filterOnPackages)
        where += " AND coalesce(i.is_package,0) = 1 ";
      else 
        where += " AND coalesce(i.is_package,0) = 0 ";
      // Both conditions reference the joined supplier context, so they are only valid for type 2.
      if (itemType != null && itemType.intValue() == 2) {
        if (supplierNo != null)
          where += " AND coalesce(it.supplier_no,-1) = ? ";
        if (itemPurchaseGroupCd != null)
          where += " AND coalesce(i.item_purchase_group_cd,'') = ? ";
      }
      // The same join is repeated so the shared WHERE clause can reference it and the count equals
      // the number of data rows, which can exceed the number of items when an item has several
      // suppliers.
      String sql2 = "select count(*) from " + ct.getTableName() + " i ";
      if (itemType != null && itemType.intValue() == 2)
        sql2 += " left join " + ctItemSupplier.getTableName() + " it  on  i.tenant_no = it.tenant_no "
            + " AND i.company_no = it.company_no "
            + " AND i.department_no = it.department_no "
            + " AND i.item_cd = it.item_cd ";

      ps2 = pConn.prepareStatement(sql2 + where);
 
      // Binding order must mirror the order in which placeholders were appended to the WHERE
      // clause: base keys, filter, group, supplier, purchase group.
      int qp = 1;
      ps2.setInt(qp++, this.tenantNo);
      ps2.setInt(qp++, this.companyNo);
      ps2.setInt(qp++, this.departmentNo);

      if (filterValue != null)
        ps2.setString(qp++, "%" + filterValue.toLowerCase() + "%");
      if (this.itemGroupCd != null)
        ps2.setString(qp++, this.itemGroupCd);
      if (itemType != null && itemType.intValue() == 2) {
        if (supplierNo != null)
          ps2.setInt(qp++, supplierNo);
        if (itemPurchaseGroupCd != null)
          ps2.setString(qp++, itemPurchaseGroupCd);
      }
      int numResults = 0;
      r2 = ps2.executeQuery();
      // count(*) yields a single row; the loop just keeps its value.
      while (r2.next()) {
        numResults = r2.getInt(1);
      }
      // The data query reuses the WHERE text, so its parameters are bound again from 1 in the same
      // order.
      ps = pConn.prepareStatement(sql + where);
      qp = 1;
      ps.setInt(qp++, this.tenantNo);
      ps.setInt(qp++, this.companyNo);
      ps.setInt(qp++, this.departmentNo);
      if (filterValue != null)
        ps.setString(qp++, "%" + filterValue.toLowerCase() + "%");
      if (this.itemGroupCd != null)
        ps.setString(qp++, this.itemGroupCd);
      if (itemType != null && itemType.intValue() == 2) {
        if (supplierNo != null)
          ps.setInt(qp++, supplierNo);
        if (itemPurchaseGroupCd != null)
          ps.setString(qp++, itemPurchaseGroupCd);
      }
      
      r = ps.executeQuery();
      // Offset and page size come from the paging object built from the row count, the requested
      // paging and ignorePaging, and that same object is returned to the caller.
      Paging resultPaging = Paging.getResultPaging(new Integer(numResults), this.paging, this.ignorePaging.booleanValue());
      int offset = resultPaging.getOffset();
      int pageSize = resultPaging.getDataPerPage();
      sr.setPaging(resultPaging);
      // currencies --------------------------------------------
      TReadCurrencies trCur = new TReadCurrencies();
      trCur.setTenantNo(this.tenantNo);
      HashMap<String, Currency> currencies = (HashMap<String, Currency>)trCur.executeSQL(pConn, pCache);
      // Last item purchase price per item
      HashMap<String, PurchaseItemPrice> lastItemPurchasePrices = loadLastItemPurchasePrices(pConn, pCache);
      SearchResultEntry sre = null;
      String id = "";
      int count = 0;
      // Paging counts rows, not items: with offset 20 and page size 10, rows 0 to 19 are skipped,
      // rows 20 to 29 are read, and the loop stops at the next row.
      while (r.next()) {
        if (count < offset) {
          ++count;
          continue;
        }
        if (count >= (offset + pageSize))
          break;
        ++count;
        Item item = new Item();
        ItemSupplier is = null;
        // getResult returns the next column index, where the supplier columns begin.
        int cnt = ct.getResult(item, r, 1);
        if (itemType != null && itemType.intValue() == 2) {
          is = new ItemSupplier();
          ctItemSupplier.getResult(is, r, cnt);
        }
        JSItem jsItem = JSItem.toJsItem(item);
        boolean knownItem = false;
        // A repeated item code means another supplier row for an item already seen; the existing
        // JSItem is reused so the supplier is added to it and no duplicate entry is created.
        if (result.getItemMap() != null && result.getItemMap().containsKey(jsItem.getItemCd())) {
          jsItem = (JSItem)result.getItemMap().get(jsItem.getItemCd());
          knownItem = true;
        } else 
          result.addItemMap(jsItem.getItemCd(), jsItem);
        // The key format must match the one built in loadLastItemPurchasePrices, or no price is
        // found.
        String key = item.getTenantNo() + ";" + item.getCompanyNo() + ";" + item.getDepartmentNo() + ";" + item.getItemCd();
        PurchaseItemPrice lastPurchaseItemPrice = lastItemPurchasePrices.get(key);
        if (lastPurchaseItemPrice != null) {
          // The code from the price is kept even when the currency map has no matching entry; name
          // and symbol are then left unset.
          jsItem.setCurrencyCd(lastPurchaseItemPrice.getCurrencyCd());
          if (currencies != null) {
            Currency currency = currencies.get(jsItem.getCurrencyCd());
            if (currency != null) {
              jsItem.setCurrencyCd(currency.getCurrencyCd());
              jsItem.setCurrencyNm(currency.getCurrencyNm());
              jsItem.setCurrencySymbol(currency.getCurrencySymbol());
            }
          }
          jsItem.setLastPurchasePrice(lastPurchaseItemPrice.getItemNetPrice());
        }
        // A left join without a matching supplier leaves the supplier columns null, so no supplier
        // is added.
        if (is != null && is.getItemCd() != null) {
          JSItemSupplier jsIs = JSItemSupplier.toJsItemSupplier(is);
          jsItem.addSupplier(jsIs);
        }
        id = jsItem.getItemCd();
        sre = new SearchResultEntry();
        sre.setComplete(new Boolean(false));
        SearchResultEntryDetail detail = new SearchResultEntryDetail();
        sre.setUniqueId(id);
        jsItem.allDoubleToString();
        detail.setData(jsItem); 
        sre.setDetail(detail);
        // Known items are already in the list, and since the same JSItem object is shared, the
        // supplier just added shows up there.
        if (!knownItem)
          sr.getData().add(sre);
      }
      close(ps);
      close(r);
      close(ps2);
      close(r2);
      return sr;
    }
    catch (Exception e) {
      // Any failure, including SQL errors, is printed and rethrown wrapped with code 14; the
      // finally block closes the statements in every case.
      e.printStackTrace();
      throw new TransactException(14, e);
    }
    finally {
      close(r);
      close(ps);
      close(r2);
      close(ps2);
    }
  }


  /**
   * Loads every purchase price of the department, not only those of the searched items, and keeps
   * one per item key.
   */
  public HashMap<String, PurchaseItemPrice> loadLastItemPurchasePrices(final Connection pConn, final Cache pCache) throws Exception {
    HashMap<String, PurchaseItemPrice> lastItemPurchasePrices = new HashMap<String, PurchaseItemPrice>();
    PreparedStatement ps = null;
    ResultSet r = null;
    try {
      CacheTable ct = pCache.getCacheTable(PurchaseItemPrice.class.getName());
      String sql =  "select " + ct.getColumnList(null) + " from " + ct.getTableName();
      // Sorting newest first within each item lets the loop keep the first row it sees per key as
      // the latest price.
      String where = " WHERE tenant_no = ? AND company_no = ? AND department_no = ? ORDER BY item_cd ASC, price_ts DESC ";
      ps = pConn.prepareStatement(sql + where);
      int qp = 1;
      ps.setInt(qp++, this.tenantNo);
      ps.setInt(qp++, this.companyNo);
      ps.setInt(qp++, this.departmentNo);
      r = ps.executeQuery();
      while (r.next()) {
        PurchaseItemPrice purchaseItemPrice = new PurchaseItemPrice();
        ct.getResult(purchaseItemPrice, r, 1);
        String key = purchaseItemPrice.getTenantNo() + ";" + purchaseItemPrice.getCompanyNo() + ";" + 
                     purchaseItemPrice.getDepartmentNo() + ";" + purchaseItemPrice.getItemCd();
        // Later rows for the same key are older prices and are ignored.
        if (lastItemPurchasePrices.get(key) == null) {
          lastItemPurchasePrices.put(key, purchaseItemPrice);
        }
      }
      close(ps);
      close(r);
      return lastItemPurchasePrices;
    }
    catch (SQLException ex) {
      ex.printStackTrace();
      // SQLExceptions are rethrown unchanged, and other exceptions pass out through the throws
      // clause; resources are still closed in the finally block.
      throw ex;
    }
    finally {
      close(r);
      close(ps);
    }
  }


  public String getFilterValue() {
    return this.filterValue;
  }

  public void setFilterValue(String filterValue) {
    this.filterValue = filterValue;
  }

  public Integer getItemType() {
    return this.itemType;
  }

  public void setItemType(Integer itemType) {
    this.itemType = itemType;
  }
  public String getItemGroupCd() {
    return this.itemGroupCd;
  }

  public void setItemGroupCd(String itemGroupCd) {
    this.itemGroupCd = itemGroupCd;
  }

  public Boolean getUnselectable() {
    return this.unselectable;
  }

  public void setUnselectable(Boolean unselectable) {
    this.unselectable = unselectable;
  }
  public Integer getSupplierNo() {
    return this.supplierNo;
  }

  public void setSupplierNo(Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

  public String getItemPurchaseGroupCd() {
    return this.itemPurchaseGroupCd;
  }

  public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
    this.itemPurchaseGroupCd = itemPurchaseGroupCd;
  }

  /**
   * Close failures are swallowed so cleanup cannot mask the result or an earlier exception; null
   * is ignored, which makes the repeated closes in finally harmless.
   */
  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      }
      catch (SQLException e) {
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      }
      catch (SQLException e) {
      }
    }
  }
  

  @Override
  public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameter) throws TransactException, IOException {
    // Writes the fragment built by createXml, so the XML path always runs with paging ignored.
    xmlPrintWriter.print( createXml(response, parameter));
  }

  public Boolean getPackages() {
    return this.packages;
  }

  public void setPackages(Boolean packages) {
    this.packages = packages;
  }
}
