/*
 * Loads one sales price list for display: a paged, filtered list of sellable items, their latest
 * purchase prices, the headers of the list's instances, and per-item sales prices arranged into a
 * column for the selected instance and one for the instance just before it. execute reads the
 * tenant, company, department and business unit numbers from the responder unless the "is-planet"
 * property is true, then passes this object to the responder's agent and sends back the result.
 * executeSQL builds that result through a chain of prepared queries that share one item filter
 * (item group, free-text filter, unselectable flag, sellable). Each query binds its parameters in
 * exactly the order its placeholders were appended.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesPricelistInstance;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.BusinessunitImpl;
import de.mibetix.pos.db.IPosContextProvider;
import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.pos.beans.GJSSalesItemPrice;
import net.ixvavel.pos.beans.GJSSalesPricelistInstance;
import net.mibetix.pos.beans.JSItem;
import net.mibetix.pos.beans.JSPricelistResult;
import net.mibetix.pos.beans.JSPurchaseItemPrice;
import net.mibetix.pos.beans.JSTableColumn;

/**
 * Lädt einen Pricelist mit allen Preisen
 */
public class LoadJSSalesItemPriceListIntances extends TRead implements IJsonTransaction, IReportTransaction,
      IPosContextProvider {

   private static final long         serialVersionUID = 1L;
   /**
    * Only the "filterValue" key is read; its value is matched case-insensitively against item
    * code, name and EAN.
    */
   private HashMap<String, String>   filter;
   private HashMap<String, Object>   filterColumns;
   /**
    * Selected instance; when null, executeSQL sets it to the highest instance id found, provided
    * that id is above zero.
    */
   private Integer                   pricelistInstanceId;
   /**
    * Required by the instance and price queries, where it is unboxed into setInt.
    */
   private Integer                   salesPricelistId;
   private Integer                   tenantNo;
   private Integer                   companyNo;
   private Integer                   departmentNo;
   private Integer                   businessunitNo;
   /**
    * In non-planet mode executeSQL overwrites this with the business unit's market number.
    */
   private Integer                   marketNo;
   private Paging                    paging;
   private Boolean                   ignorePaging;
   /**
    * Null counts as false; items must then have unselectable equal to 0, while true selects only
    * items with unselectable equal to 1.
    */
   private Boolean                   unselectable;
   private String                    itemGroupCd;
   /**
    * When true, no business unit is read, the context numbers must come from the setters, and
    * purchase prices are left out.
    */
   private boolean                   isPlanet;
   private String                    sessionHash;

   public LoadJSSalesItemPriceListIntances() {
   }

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
    * Binds nothing and returns pos unchanged, so the next free parameter position is the one
    * passed in.
    */
   protected int addPSParameter(PreparedStatement ps, int pos) {
      return pos;
   }

   public HashMap<String, String> getFilter() {
      return this.filter;
   }

   public void setFilter(HashMap<String, String> filter) {
      this.filter = filter;
   }

   public HashMap<String, Object> getFilterColumns() {
      return this.filterColumns;

   }

   public void setFilterColumns(HashMap<String, Object> filterColumns) {
      this.filterColumns = filterColumns;
   }

   public Paging getPaging() {
      return this.paging;
   }

   public void setPaging(Paging paging) {
      this.paging = paging;
   }

   public Boolean getIgnorePaging() {
      return this.ignorePaging;
   }

   public void setIgnorePaging(Boolean ignorePaging) {
      this.ignorePaging = ignorePaging;
   }

   @Override
   public String createXml(IResponder r, LinkedHashMap<String, Object> chm) throws TransactException {
      // Fills the context the same way execute does but forces ignorePaging to true. It returns an
      // empty string, so printXml writes nothing. The "is-planet" property must hold a Boolean, or
      // the cast fails.
      this.isPlanet = (Boolean) r.getProperty("is-planet", new Boolean(false));
      if (!this.isPlanet) {
         this.tenantNo = (Integer) r.getIntProperty("tenant-no", 1);
         this.companyNo = (Integer) r.getIntProperty("company-no", 1);
         this.departmentNo = (Integer) r.getIntProperty("department-no", 1);
         this.businessunitNo = (Integer) r.getIntProperty("businessunit-no", 1);
      }
      this.ignorePaging = new Boolean(true);
      StringBuffer buf = new StringBuffer();
      return buf.toString();
   }

   @Override
   public void execute(Session session, IResponder r) throws Exception {
      this.isPlanet = (Boolean) r.getProperty("is-planet", Boolean.valueOf(false));
      if (!this.isPlanet) {
         this.tenantNo = r.getIntProperty("tenant-no", 1);
         this.companyNo = r.getIntProperty("company-no", 1);
         this.departmentNo = r.getIntProperty("department-no", 1);
         this.businessunitNo = r.getIntProperty("businessunit-no", 1);
      }

      // Keeps a value set earlier, for example by createXml, and only defaults a missing one to
      // false.
      if (this.ignorePaging == null) {
         this.ignorePaging = new Boolean(false);
      }

      // The agent's result is cast to JSPricelistResult, the type executeSQL returns on every
      // path.
      JSPricelistResult jsResult = (JSPricelistResult) r.executeAgent(this);
      r.respond(jsResult);
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {

      // An empty item group means "no group condition"; every isEmpty check in the queries below
      // depends on this default.
      if (this.itemGroupCd == null) {
         this.itemGroupCd = "";
      }
      if (this.ignorePaging == null) {
         this.ignorePaging = new Boolean(false);
      }

      // Lowercased so it compares with the LOWER(...) columns; a missing map or key leaves "",
      // which drops the LIKE clause.
      String filterValue = "";
      if (this.filter != null && this.filter.size() > 0) {
         filterValue = this.filter.get("filterValue");
         if (filterValue == null) {
            filterValue = "";
         }
         filterValue = filterValue.toLowerCase();
      }

      PreparedStatement ps = null;
      ResultSet r = null;
      PreparedStatement ps2 = null;
      ResultSet r2 = null;

      JSPricelistResult jsResult = new JSPricelistResult();

      Businessunit bu = null;
      Integer businessunitNo = null;
      Integer stockNo = null;
      if (!this.isPlanet) {
         // The reader gets this object as its context provider, so tenant, company, department and
         // business unit numbers must already be set when it runs.
         BusinessunitReader rbu = new BusinessunitReader(c, cache, this);
         bu = rbu.bu;
         if (bu != null) {
            businessunitNo = bu.getBusinessunitNo();
            this.marketNo = bu.getMarketNo();
            stockNo = bu.getStockNo();
         }
      }

      // Outside planet mode an unknown business unit yields an empty result with no paging set.
      if (!this.isPlanet && bu == null) {
         return jsResult;
      }

      try {

         // Items Getten
         CacheTable ctItem = cache.getCacheTable(Item.class.getName());
         // The count of matching items feeds Paging.getResultPaging; the same where string is
         // reused for the row query, so both agree.
         String sql = "SELECT count(*) FROM " + ctItem.getTableName();
         String where = " where ";
         where += " tenant_no = ? ";
         where += "  AND company_no = ? ";
         where += "  AND department_no = ? ";
         if (!this.itemGroupCd.isEmpty()) {
            where += " AND coalesce(item_group_cd,'') = ? ";
         }
         where += " AND coalesce(sellable,0) = 1 ";
         where += " AND coalesce(unselectable,0) = ? ";
         where += " AND coalesce(is_package,0) = 0 ";
         if (!filterValue.equals("")) {
            where += " AND (LOWER(item_cd) LIKE ?  OR LOWER(item_nm) LIKE ?  OR LOWER(item_ean) LIKE ? )";
         }
         // Order of the bound values: tenant, company, department, optional item group,
         // unselectable flag, then the filter pattern three times.
         ps = c.prepareStatement(sql + where);
         int qp = 1;
         ps.setInt(qp++, this.tenantNo);
         ps.setInt(qp++, this.companyNo);
         ps.setInt(qp++, this.departmentNo);
         if (!this.itemGroupCd.isEmpty()) {
            ps.setString(qp++, this.itemGroupCd);
         }
         ps.setInt(qp++, (Utils.coalesce(this.unselectable, new Boolean(false)) ? 1 : 0));
         if (!filterValue.equals("")) {
            ps.setString(qp++, "%" + filterValue + "%");
            ps.setString(qp++, "%" + filterValue + "%");
            ps.setString(qp++, "%" + filterValue + "%");
         }

         int numResults = 0;
         r = ps.executeQuery();
         // A count query returns one row; the loop keeps its value, or 0 when no row comes back.
         while (r.next()) {
            numResults = r.getInt(1);
         }
         this.close(ps);
         this.close(r);

         // Rows are ordered by item_cd so the page boundaries are stable between calls.
         sql = "SELECT " + ctItem.getColumnList(null) + " FROM " + ctItem.getTableName();

         String orderBy = " ORDER BY item_cd ";
         ps = c.prepareStatement(sql + where + orderBy);
         qp = 1;
         ps.setInt(qp++, this.tenantNo);
         ps.setInt(qp++, this.companyNo);
         ps.setInt(qp++, this.departmentNo);
         if (!this.itemGroupCd.isEmpty()) {
            ps.setString(qp++, this.itemGroupCd);
         }
         ps.setInt(qp++, (Utils.coalesce(this.unselectable, new Boolean(false)) ? 1 : 0));
         if (!filterValue.equals("")) {
            ps.setString(qp++, "%" + filterValue + "%");
            ps.setString(qp++, "%" + filterValue + "%");
            ps.setString(qp++, "%" + filterValue + "%");
         }

         r = ps.executeQuery();
         int cnt = 0;

         // With ignorePaging true, the result paging is expected to cover all rows; either way,
         // offset and page size decide which rows become items.
         Paging resultPaging = Paging.getResultPaging(numResults, this.paging, this.ignorePaging.booleanValue());

         int offset = resultPaging.getOffset();
         int pageSize = resultPaging.getDataPerPage();
         jsResult.setPaging(resultPaging);

         // Rows before the offset are skipped and the loop stops after pageSize items. For
         // example, offset 20 and pageSize 10 emit the rows counted 20 to 29.
         while (r.next()) {
            if (cnt < offset) {
               cnt++;
               continue;
            }
            if (cnt >= offset + pageSize) {
               break;
            }
            cnt++;
            int p = 1;
            Item item = new Item();
            p = ctItem.getResult(item, r, p);

            jsResult.addItem(JSItem.toJsItem(item));
         }
         this.close(r);
         this.close(ps);

         // Einkaufspreise getten
         if (bu != null && stockNo != null) {
            // Runs only when a business unit with a stock number was read, so never in planet
            // mode.
            CacheTable ctItemPurchasePrice = cache.getCacheTable(PurchaseItemPrice.class.getName());
            // The correlated subquery keeps, per item and stock, only the row with the newest
            // price_ts; rows that tie on it all come back. The item subset is not limited to the
            // current page and carries no is_package condition.
            sql = "SELECT " + ctItemPurchasePrice.getColumnList("t") + " FROM " + ctItemPurchasePrice.getTableName();
            where = " t where ";
            where += " tenant_no = ? ";
            where += " AND company_no = ? ";
            where += " AND department_no = ? ";
            where += " AND stock_no = ? ";
            where += " AND price_ts = ";
            where += " (SELECT MAX(price_ts ) FROM " + ctItemPurchasePrice.getTableName() + " WHERE ";
            where += " tenant_no = t.tenant_no ";
            where += " AND company_no = t.company_no ";
            where += " AND department_no = t.department_no ";
            where += " AND stock_no = t.stock_no ";
            where += " AND item_cd =  t.item_cd";
            where += " ) ";
            where += " AND item_cd IN (SELECT DISTINCT item_cd FROM " + ctItem.getTableName() + " WHERE ";
            where += " tenant_no = ? ";
            where += "  AND company_no = ? ";
            where += "  AND department_no = ? ";
            if (!this.itemGroupCd.isEmpty()) {
               where += " AND coalesce(item_group_cd,'') = ? ";
            }
            where += " AND coalesce(unselectable,0) = ? ";
            if (!filterValue.equals("")) {
               where += " AND (LOWER(item_cd) LIKE ?  OR LOWER(item_nm) LIKE ?  OR LOWER(item_ean) LIKE ? )";
            }
            where += " AND coalesce(sellable,0) = 1 ";
            where += " ) ";

            // Outer values first (tenant, company, department, stock), then the item subquery's
            // tenant, company, department, optional group, unselectable flag and the filter three
            // times.
            ps = c.prepareStatement(sql + where + orderBy);
            qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setInt(qp++, this.companyNo);
            ps.setInt(qp++, this.departmentNo);
            ps.setInt(qp++, stockNo);
            ps.setInt(qp++, this.tenantNo);
            ps.setInt(qp++, this.companyNo);
            ps.setInt(qp++, this.departmentNo);
            if (!this.itemGroupCd.isEmpty()) {
               ps.setString(qp++, this.itemGroupCd);
            }
            ps.setInt(qp++, (Utils.coalesce(this.unselectable, new Boolean(false)) ? 1 : 0));
            if (!filterValue.equals("")) {
               ps.setString(qp++, "%" + filterValue + "%");
               ps.setString(qp++, "%" + filterValue + "%");
               ps.setString(qp++, "%" + filterValue + "%");
            }

            r = ps.executeQuery();
            while (r.next()) {
               int p = 1;
               PurchaseItemPrice item = new PurchaseItemPrice();
               p = ctItemPurchasePrice.getResult(item, r, p);
               jsResult.addPurchaseItemPrices(JSPurchaseItemPrice.toJSPurchaseItemPrice(item));
            }
            this.close(r);
            this.close(ps);
         }

         // Preislisten Columns getten
         CacheTable ctSalesPricelistInstance = cache.getCacheTable(SalesPricelistInstance.class.getName());
         // marketNo and salesPricelistId are unboxed into setInt, so both must be set; in planet
         // mode marketNo comes only from its setter.
         sql = "SELECT " + ctSalesPricelistInstance.getColumnList(null) + " FROM "
               + ctSalesPricelistInstance.getTableName();
         where = " where ";
         where += " tenant_no = ? ";
         where += "  AND company_no = ? ";
         where += "  AND department_no = ? ";
         where += "  AND market_no = ? ";
         where += "  AND sales_pricelist_id = ? ";

         ps = c.prepareStatement(sql + where);
         qp = 1;
         ps.setInt(qp++, this.tenantNo);
         ps.setInt(qp++, this.companyNo);
         ps.setInt(qp++, this.departmentNo);
         ps.setInt(qp++, this.marketNo);
         ps.setInt(qp++, this.salesPricelistId);
         r = ps.executeQuery();

         HashMap<Integer, SalesPricelistInstance> pricelistInstanceMap = new HashMap<Integer, SalesPricelistInstance>();
         // Sentinel -100 stays in place when the list has no instances, and the default-selection
         // step below then leaves pricelistInstanceId null.
         int maxInstanceId = -100;
         while (r.next()) {
            int p = 1;
            SalesPricelistInstance salesPricelistInstance = new SalesPricelistInstance();
            p = ctSalesPricelistInstance.getResult(salesPricelistInstance, r, p);
            pricelistInstanceMap.put(salesPricelistInstance.getSalesPricelistInstanceId(), salesPricelistInstance);
            if (maxInstanceId < salesPricelistInstance.getSalesPricelistInstanceId()) {
               maxInstanceId = salesPricelistInstance.getSalesPricelistInstanceId();
            }
         }
         this.close(r);
         this.close(ps);

         if (this.pricelistInstanceId == null && maxInstanceId > 0) {
            this.pricelistInstanceId = (Integer) new Integer(maxInstanceId);
         }
         // Reports -100 when no instance was found; current and editable ids may be null.
         jsResult.setLastPricelistInstanceId(maxInstanceId);
         jsResult.setCurrentPricelistInstanceId(this.pricelistInstanceId);

         jsResult.setEditableInstanceId(this.pricelistInstanceId);
         if (this.pricelistInstanceId != null) {
            // The previous column is the id one below the selection; for example, a selected id of
            // 5 gives 4.
            int oldPricelistInstanceId =   this.pricelistInstanceId - 1;

            // The previous instance's header is added first, and only if that instance exists; the
            // current header follows it unconditionally.
            if(pricelistInstanceMap.containsKey(oldPricelistInstanceId)){
               jsResult.addHeader(GJSSalesPricelistInstance.toJsSalesPricelistInstance(pricelistInstanceMap
                     .get((Integer) oldPricelistInstanceId)));
            }
            jsResult.addHeader(GJSSalesPricelistInstance.toJsSalesPricelistInstance(pricelistInstanceMap
                  .get(this.pricelistInstanceId)));

            // einzelne Preise holen
            CacheTable ctSalesItemPrice = cache.getCacheTable(SalesItemPrice.class.getName());
            // Reads prices of every instance up to and including the selected one, for sellable
            // items matching the group and text filter, with no unselectable condition. The
            // descending instance order is what the column fallback below relies on.
            sql = "SELECT " + ctSalesItemPrice.getColumnList(null) + " FROM " + ctSalesItemPrice.getTableName();
            where = " where ";
            where += " tenant_no = ? ";
            where += "  AND company_no = ? ";
            where += "  AND department_no = ? ";
            where += "  AND market_no = ? ";
            where += "  AND sales_pricelist_id = ? ";
            where += " AND sales_pricelist_instance_id <= ? ";
            where += " AND item_cd IN (SELECT DISTINCT item_cd FROM " + ctItem.getTableName() + " WHERE ";
            where += " tenant_no = ? ";
            where += "  AND company_no = ? ";
            where += "  AND department_no = ? ";
            if (!this.itemGroupCd.isEmpty()) {
               where += " AND coalesce(item_group_cd,'') = ? ";
            }
            if (!filterValue.equals("")) {
               where += " AND (LOWER(item_cd) LIKE ?  OR LOWER(item_nm) LIKE ?  OR LOWER(item_ean) LIKE ? )";
            }
            where += " AND coalesce(sellable,0) = 1 ";
            where += " ) ";
            where += "   ORDER BY sales_pricelist_instance_id DESC, item_profession_no ASC";

            // Bound order: tenant, company, department, market, price list, selected instance,
            // then the item subquery's tenant, company, department, optional group and the filter
            // three times.
            ps = c.prepareStatement(sql + where);
            qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setInt(qp++, this.companyNo);
            ps.setInt(qp++, this.departmentNo);
            ps.setInt(qp++, this.marketNo);
            ps.setInt(qp++, this.salesPricelistId);
            ps.setInt(qp++, this.pricelistInstanceId);
            ps.setInt(qp++, this.tenantNo);
            ps.setInt(qp++, this.companyNo);
            ps.setInt(qp++, this.departmentNo);
            if (!this.itemGroupCd.isEmpty()) {
               ps.setString(qp++, this.itemGroupCd);
            }
            if (!filterValue.equals("")) {
               ps.setString(qp++, "%" + filterValue + "%");
               ps.setString(qp++, "%" + filterValue + "%");
               ps.setString(qp++, "%" + filterValue + "%");
            }
            r = ps.executeQuery();
            while (r.next()) {
               int p = 1;
               SalesItemPrice salesItemPrice = new SalesItemPrice();
               p = ctSalesItemPrice.getResult(salesItemPrice, r, p);

               // Each price goes to the selected column when it belongs to that instance.
               // Otherwise it serves as a fallback, but only for an item with no row from a newer
               // instance. Because rows arrive newest instance first, an item priced in instances
               // 3 and 2 but not in the selected 5 gets only its instance-3 rows in column "5".
               GJSSalesItemPrice jsSalesItemPrice = GJSSalesItemPrice.toJsSalesItemPrice(salesItemPrice);
               jsSalesItemPrice.doubleToString();

               // Aktuelle Spalte: Preise der gewählten Instanz, sonst die jüngsten älteren Preise
               if(jsSalesItemPrice.getSalesPricelistInstanceId().intValue() == this.pricelistInstanceId.intValue() ){
                  jsResult.addPriceToColumn(jsSalesItemPrice.getSalesPricelistInstanceId() + "", jsSalesItemPrice);
               
               } else if(jsResult.getInstance() != null 
                     && jsResult.getInstance().get(this.pricelistInstanceId + "") != null
                     && ((JSTableColumn) jsResult.getInstance().get(this.pricelistInstanceId + "")).getColumnRows() != null
                     && ((JSTableColumn) jsResult.getInstance().get(this.pricelistInstanceId + "")).getColumnRows().containsKey(jsSalesItemPrice.getItemCd())){
                  
                  // The item already has rows in this column; a further row is added only if it
                  // comes from the same instance as the first one, so several rows of one older
                  // instance stay together while still older ones are dropped.
                  Vector<Object> salesItemPrices = (Vector<Object>) ((JSTableColumn) jsResult.getInstance().get(this.pricelistInstanceId + "")).getColumnRows().get(jsSalesItemPrice.getItemCd());
                  GJSSalesItemPrice jssip = (GJSSalesItemPrice)salesItemPrices.get(0);
                  
                  if(jssip.getSalesPricelistInstanceId().equals(jsSalesItemPrice.getSalesPricelistInstanceId() )){
                     jsResult.addPriceToColumn(this.pricelistInstanceId.toString(), jsSalesItemPrice);
                  }
                  
               }else{
                  // First row seen for this item code, from the newest instance at or below the
                  // selection.
                  jsResult.addPriceToColumn(this.pricelistInstanceId.toString(), jsSalesItemPrice);
               }

               // Vorjahresspalte: Preise der Vorjahresinstanz, sonst die jüngsten älteren Preise
               if (oldPricelistInstanceId > 0 && oldPricelistInstanceId >= jsSalesItemPrice.getSalesPricelistInstanceId()) {

                  // The previous column takes only prices at or below the old id, so rows of the
                  // selected instance never land there. The same newest-first fallback applies,
                  // keyed by the old id; it is filled even when that instance has no header.
                  if(jsSalesItemPrice.getSalesPricelistInstanceId() ==  oldPricelistInstanceId){
                     jsResult.addPriceToColumn(jsSalesItemPrice.getSalesPricelistInstanceId() + "", jsSalesItemPrice);
                  
                  }else  if(jsResult.getInstance() != null 
                        && jsResult.getInstance().get(oldPricelistInstanceId + "") != null
                        && ((JSTableColumn) jsResult.getInstance().get(oldPricelistInstanceId + "")).getColumnRows() != null
                        && ((JSTableColumn) jsResult.getInstance().get(oldPricelistInstanceId + "")).getColumnRows().containsKey(jsSalesItemPrice.getItemCd())){
                     
                     Vector<Object> salesItemPrices = (Vector<Object>) ((JSTableColumn) jsResult.getInstance().get(oldPricelistInstanceId + "")).getColumnRows().get(jsSalesItemPrice.getItemCd());
                     GJSSalesItemPrice jssip = (GJSSalesItemPrice)salesItemPrices.get(0);
                     
                     if(jssip.getSalesPricelistInstanceId().equals(jsSalesItemPrice.getSalesPricelistInstanceId() )){
                        jsResult.addPriceToColumn(oldPricelistInstanceId + "", jsSalesItemPrice);
                     }
                     
                  }else{
                     jsResult.addPriceToColumn(oldPricelistInstanceId + "", jsSalesItemPrice);
                  }
               }
            }
            this.close(r);
            this.close(ps);
         }
         // Normal path. On any exception the trace is printed and the result built so far is
         // returned below, possibly with only items or headers filled.
         return jsResult;

      }
      catch (SQLException ex) {
         ex.printStackTrace();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      finally {
         // The close helpers ignore null, so this is harmless after the try block has already
         // closed everything.
         this.close(r);
         this.close(ps);
         this.close(r2);
         this.close(ps2);
      }

      return jsResult;
   }

   /**
    * Reads the business unit for the context of the outer transaction, which BusinessunitImpl
    * receives as its provider; the last row processed is kept in bu.
    */
   private class BusinessunitReader extends AbstractTableReader {

      private Businessunit bu;

      public BusinessunitReader(Connection c, Cache cache, IPosContextProvider p) throws TransactException {
         // getRows runs the read in the constructor, so bu is filled as soon as the object exists.
         super(cache, Businessunit.class.getName(), new BusinessunitImpl(p));
         super.getRows(c);
      }

      @Override
      public boolean processRow(TRow rs) {

         try {
            // A row that is not a Businessunit prints the exception and leaves bu unchanged, null
            // unless an earlier row was stored.
            this.bu = (Businessunit) rs;
         }
         catch (Exception e) {
            e.printStackTrace();
         }
         // Returns false for every row.
         return false;
      }
   }

   @Override
   public Integer getTenantNo() {
      return this.tenantNo;
   }

   @Override
   public Integer getCompanyNo() {
      return this.companyNo;
   }

   @Override
   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   @Override
   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   @Override
   public String getPosCd() {
      return null;
   }

   public Integer getPricelistInstanceId() {
      return this.pricelistInstanceId;
   }

   public void setPricelistInstanceId(Integer pricelistInstanceId) {
      this.pricelistInstanceId = pricelistInstanceId;
   }

   public Integer getSalesPricelistId() {
      return this.salesPricelistId;
   }

   public void setSalesPricelistId(Integer salesPricelistId) {
      this.salesPricelistId = salesPricelistId;
   }

   public String getItemGroupCd() {
      return this.itemGroupCd;
   }

   public void setItemGroupCd(String itemGroupCd) {
      this.itemGroupCd = itemGroupCd;
   }

   public Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(Integer marketNo) {
      this.marketNo = marketNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }

   /**
    * Null-safe close that discards any SQLException, so cleanup never hides the result.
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
   public void printXml(IResponder r, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> chm)
         throws TransactException, IOException {
      xmlPrintWriter.print(this.createXml(r, chm));
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean unselectable) {
      this.unselectable = unselectable;
   }

}
