/*
 * Lists stock delivery notes for one tenant and point of sale, filtered by request values. The
 * list is either rendered as an XML report or returned as a SearchResult. createXml and execute
 * read the tenant number and pos code from responder properties, and createXml also turns request
 * parameters into the filter map and the date fields. Both then pass this object to the
 * responder's executeAgent. executeSQL reads that shared instance state, counts the matches, runs
 * the same WHERE clause again to fetch rows newest first, and pages through them in Java. The
 * filter map, tenantNo and posCd must therefore be set before executeSQL runs.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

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
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSStockNote;

/**
 * Holds the search inputs as instance fields, so one instance carries one request's state from
 * createXml or the setters into executeSQL.
 */
public class LoadJSStockNoteList extends TRead implements IJsonTransaction, IReportTransaction {

    /**
     * Keys read by executeSQL: filterValue, stockNo, supplierNo, itemGroupCd, itemPurchaseGroupCd,
     * inventoryProcessStatus, stockRevisionTypeNo, noteType, dateTs and toDateTs. Values are
     * strings and are parsed there.
     */
    private HashMap<String, String> filter;

    /**
     * Requested page, handed to Paging.getResultPaging together with the total match count.
     */
    private Paging paging;

    private Sorting sorting;

    private String sessionHash;

    /**
     * When set, adds a stock_dln_type condition. The value 1 or 2 also adds extra LIKE columns to
     * the text search, and createXml maps it to a report name.
     */
    private Integer stockDlnType;

    /**
     * Passed to Paging.getResultPaging; executeSQL treats null as false.
     */
    private Boolean ignorePaging;

    /**
     * When true, a missing pos-cd property stops both createXml and execute before any query runs.
     */
    private Boolean isPlanet;

    /**
     * Bound as the second SQL parameter in both queries.
     */
    private String posCd;

    /**
     * Bound as the first SQL parameter; taken from the tenant-no property with a default of 1.
     */
    private Integer tenantNo;

    private Date dateFromFilter = null;

    private Date dateToFilter = null;

    public Boolean getIgnorePaging() {
        return ignorePaging;
    }

    public void setIgnorePaging(Boolean ignorePaging) {
        this.ignorePaging = ignorePaging;
    }

    public Integer getStockDlnType() {
        return stockDlnType;
    }

    public void setStockDlnType(Integer stockDlnType) {
        this.stockDlnType = stockDlnType;
    }

    private static final long serialVersionUID = 1L;

    /**
     * Returns true unconditionally, so callers always treat this transaction as needing a session.
     */
    public boolean requiresSession() {
        return true;
    }

    public String getSessionHash() {
        return this.sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * Builds the stockNoteList XML report. It copies the request parameters into the filter and
     * date fields, fetches the result through the responder, then writes the header elements and
     * one row element per returned entry. It returns an empty string when is-planet is set but no
     * pos code is configured.
     */
    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {

        // Both properties are read on every call, so the values in force during the query always
        // come from the responder and not from earlier state.
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));
        this.tenantNo = response.getIntProperty("tenant-no", 1);
        // Only the is-planet case treats a missing pos code as fatal; otherwise a null posCd is
        // kept and later bound as a null string.
        if (this.isPlanet) {
            this.posCd = response.getProperty("pos-cd");
            if (this.posCd == null) {
                return "";
            }
        }
        else {
            this.posCd = response.getProperty("pos-cd");
        }

        // Forces the paging flag to true on every report call, overriding any value set through
        // setIgnorePaging.
        ignorePaging = new Boolean(true);
        StringBuffer buf = new StringBuffer();
        buf.append("<stockNoteList>\r\n");

        // Pattern gives day.month.year, hour:minute, used for both the row timestamps and the
        // searchDate element.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm");

        // A fresh map replaces any filter set through setFilter. Because filterValue is always put
        // below, the map is never empty after this method fills it.
        filter = new HashMap<String, String>();

        // Integer.parseInt throws NumberFormatException on non-numeric text, and nothing here
        // catches it, so the exception leaves createXml.
        if (parameters.get("@STOCK_DLN_TYPE") != null) {
            this.stockDlnType = Integer.parseInt((String) parameters.get("@STOCK_DLN_TYPE"));
        }
        if (parameters.get("@SEARCH_STRING") != null) {
            filter.put("filterValue", (String) parameters.get("@SEARCH_STRING"));
            buf.append("<searchString>" + xmlText(parameters.get("@SEARCH_STRING")) + "</searchString>\r\n");
        }
        else
            filter.put("filterValue", "");

        if (parameters.get("@STOCK_NO") != null) {
            filter.put("stockNo", (String) parameters.get("@STOCK_NO"));
            buf.append("<stockNo>" + xmlText(parameters.get("@STOCK_NO")) + "</stockNo>\r\n");
        }
        if (parameters.get("@SUPPLIER_NO") != null) {
            filter.put("supplierNo", (String) parameters.get("@SUPPLIER_NO"));
            buf.append("<supplierNo>" + xmlText(parameters.get("@SUPPLIER_NO")) + "</supplierNo>\r\n");
        }
        // The parameter must already be a java.util.Date, or the cast throws ClassCastException.
        // It goes straight into the field, not into the filter as dateTs.
        if (parameters.get("@DATE") != null) {
            this.dateFromFilter = (Date) (parameters.get("@DATE"));
        }

        if (parameters.get("@TODATE") != null) {
            this.dateToFilter = (Date) (parameters.get("@TODATE"));
        }


        if (parameters.get("@CORRECTION_TYPE") != null) {
            filter.put("stockRevisionTypeNo", (String) parameters.get("@CORRECTION_TYPE"));
            buf.append("<correctionType>" + xmlText(parameters.get("@CORRECTION_TYPE")) + "</correctionType>\r\n");
        }

        String inventoryProcessStatus = "0";
        if (parameters.get("@INVENTORY_PROCESS_STATUS") != null) {
            filter.put("inventoryProcessStatus", (String) parameters.get("@INVENTORY_PROCESS_STATUS"));
            inventoryProcessStatus = (String) parameters.get("@INVENTORY_PROCESS_STATUS");
        }
        // The noteType label depends on the delivery note type: for type 6, "0" reads Offen, while
        // elsewhere it reads Entwurf. "2" is Abgeschlossen in both cases. Other codes such as "3"
        // or "4" still enter the filter but produce no element.
        if (parameters.get("@NOTE_TYPE") != null) {
            filter.put("noteType", (String) parameters.get("@NOTE_TYPE"));
            if (this.stockDlnType != null && this.stockDlnType == 6) {
                if (parameters.get("@NOTE_TYPE").equals("0"))
                    buf.append("<noteType>Offen</noteType>\r\n");
                else if (parameters.get("@NOTE_TYPE").equals("2"))
                    buf.append("<noteType>Abgeschlossen</noteType>\r\n");
            }
            else {
                if (parameters.get("@NOTE_TYPE").equals("0"))
                    buf.append("<noteType>Entwurf</noteType>\r\n");
                else if (parameters.get("@NOTE_TYPE").equals("2"))
                    buf.append("<noteType>Abgeschlossen</noteType>\r\n");
            }

        }
        if (parameters.get("@ITEM_GROUP_CD") != null) {
            filter.put("itemGroupCd", (String) parameters.get("@ITEM_GROUP_CD"));
            buf.append("<itemGroupCd>" + xmlText(parameters.get("@ITEM_GROUP_CD")) + "</itemGroupCd>\r\n");
        }
        if (parameters.get("@ITEM_PURCHASE_GROUP_CD") != null) {
            filter.put("itemPurchaseGroupCd", (String) parameters.get("@ITEM_PURCHASE_GROUP_CD"));
            buf.append(
                         "<itemPurchaseGroupCd>" + xmlText(parameters.get("@ITEM_PURCHASE_GROUP_CD")) + "</itemPurchaseGroupCd>\r\n");
        }

        // Every field filled above is state that executeSQL reads; the returned object is cast to
        // SearchResult and its data list supplies the rows.
        SearchResult sr = (SearchResult) response.executeAgent(this);

        ArrayList<SearchResultEntry> sreList = sr.getData();

        JSStockNote note = null;

        // Counts only the entries actually returned, i.e. after paging, not the total found by the
        // count query.
        buf.append("<count>" + sreList.size() + "</count>\r\n");
        // String concatenation prints the text null here when no delivery note type was given.
        buf.append("<stockDlnType>" + stockDlnType + "</stockDlnType>\r\n");

        // A null type gets no name element; codes 1 to 6 each map to a fixed German label, and
        // other codes also get none.
        if (stockDlnType == null) {
        }
        else if (stockDlnType == 1)
            buf.append("<name>Verkauf</name>\r\n");
        else if (stockDlnType == 2)
            buf.append("<name>Einkauf</name>\r\n");
        else if (stockDlnType == 3)
            buf.append("<name>Korrektur</name>\r\n");
        else if (stockDlnType == 4)
            buf.append("<name>Eigenverbrauch</name>\r\n");
        else if (stockDlnType == 5)
            buf.append("<name>Umbuchen</name>\r\n");
        else if (stockDlnType == 6)
            buf.append("<name>Liste der Inventuren</name>\r\n");

        // The searchDate element appears only when the filter holds a non-empty dateTs, parsed as
        // milliseconds through Double, so "1500.0" becomes 1500 ms.
        if (filter.size() > 0) {
            Set<String> filterList = filter.keySet();

            buf.append("<searchString>" + xmlText(filter.get("filterValue")) + "</searchString>\r\n");

            String dateValueTxt = "";
            if (filterList.contains("dateTs")) {
                dateValueTxt = filter.get("dateTs");
            }

            if (!dateValueTxt.equals(""))
                buf.append("<searchDate>"
                        + sdf.format(new Date(new Double(dateValueTxt).longValue())) + "</searchDate>\r\n");
        }

        buf.append("<stockNotes>\r\n");

        for (SearchResultEntry sre : sreList) {
            // Each detail's data is cast to JSStockNote; an entry carrying another type would
            // throw ClassCastException here.
            note = (JSStockNote) sre.getDetail().getData();

            buf.append("<row>\r\n");

            buf.append("<datetime>" + sdf.format(note.getStockDlnTs()) + "</datetime>\r\n");
            buf.append("<stockNm>" + xmlText(note.getStockNm()) + "</stockNm>\r\n");
            buf.append("<stockDlnId>" + xmlText(note.getStockDlnId()) + "</stockDlnId>\r\n");
            buf.append("<employeeNm>" + xmlText(note.getEmployeeNm()) + "</employeeNm>\r\n");
            buf.append("<custNm>" + xmlText(note.getCustomerNm()) + "</custNm>\r\n");
            // Inventory notes (type 6) show the inventory process state, with null treated as 1.
            // State 4 shows Abgeschlossen, 2 or 3 shows Aktiv, and 1 shows Erstellt; any other
            // value writes no status. All other notes use stockNoteType, where 0 is Entwurf and 2
            // is Abgeschlossen.
            if (note.getStockDlnType() == 6) {
                int inventoryStatus = Utils.coalesce(note.getInventoryProcessState(), new Integer(1));
                if (inventoryStatus == 4)
                    buf.append("<status>Abgeschlossen</status>\r\n");
                else if (inventoryStatus == 3 || inventoryStatus == 2)
                    buf.append("<status>Aktiv</status>\r\n");
                else if (inventoryStatus == 1)
                    buf.append("<status>Erstellt</status>\r\n");
            }
            else {
                if (note.getStockNoteType() == 0)
                    buf.append("<status>Entwurf</status>\r\n");
                else if (note.getStockNoteType() == 2)
                    buf.append("<status>Abgeschlossen</status>\r\n");
            }
            // These optional names are coalesced to "" because xmlText would otherwise write the
            // text null.
            buf.append("<supplierNm>" + xmlText(Utils.coalesce(note.getSupplierNm(), "")) + "</supplierNm>\r\n");
            buf.append("<itemPurchaseGroupCd>" + xmlText(Utils.coalesce(note.getItemPurchaseGroupCd(), ""))
                    + "</itemPurchaseGroupCd>\r\n");
            buf.append("<itemGroupCd>" + xmlText(Utils.coalesce(note.getItemGroupCd(), "")) + "</itemGroupCd>\r\n");
            buf.append("<inventoryProcessNm>" + xmlText(note.getInventoryProcessNm()) + "</inventoryProcessNm>\r\n");
            // The sink stock element is written only when a sink stock name exists.
            if (note.getSinkStockNm() != null)
                buf.append("<sinkStockNm>" + xmlText(note.getSinkStockNm()) + "</sinkStockNm>\r\n");
            buf.append("<stockDlnType>" + note.getStockDlnType() + "</stockDlnType>\r\n");
            // The revision element is likewise omitted when the note has no revision type.
            if (note.getStockRevisionTypeNo() != null)
                buf.append("<stockRevision>" + xmlText(note.getStockRevisionTypeNo()) + "</stockRevision>\r\n");
            buf.append("</row>\r\n");

        }
        buf.append("</stockNotes>\r\n");

        buf.append("</stockNoteList>\r\n");

        return buf.toString();

    }

    /**
     * JSON entry point with the same pos-cd check as createXml. It answers "-noPosCd" when
     * is-planet is set without a pos code, and otherwise answers with the SearchResult. It does
     * not build the filter itself, so executeSQL needs one supplied through setFilter, since it
     * calls filter.size().
     */
    public void execute(Session session, IResponder response) throws Exception {

        this.isPlanet = response.getProperty("is-planet", new Boolean(false));
        this.tenantNo = response.getIntProperty("tenant-no", 1);
        if (this.isPlanet) {
            this.posCd = response.getProperty("pos-cd");
            if (this.posCd == null) {
                response.respond("-noPosCd");
                return;
            }
        }
        else {
            this.posCd = response.getProperty("pos-cd");
        }
        SearchResult sr = (SearchResult) response.executeAgent(this);
        response.respond(sr);
    }

    /**
     * Counts the matching rows, then selects them ordered by stock_dln_ts descending and keeps
     * only the requested page. Both statements use the same WHERE text and bind the same values in
     * the same order. Any exception is printed and the SearchResult built so far is returned,
     * possibly with no entries.
     */
    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;
        String filterValue = "";

        // Selects the source table and row type: 0 reads DStockDln, 2 reads StockDln, 3 reads
        // SalesDln and 4 reads PurchaseDln. An absent or unknown noteType leaves it at 0.
        int stockNoteType = 0;// 0-Entwurf, 2-Abgeschlossen, 3 - SalesDln , 4 - PurchaseDln
        String stockNo = "";
        String supplierNo = "";
        String itemPurchaseGroupCd = null;
        String itemGroupCd = null;
        Integer inventoryProcessStatus = null;
        String dateFromValueTxt = "";
        String dateToValueTxt = "";
        Integer stockRevisionTypeNo = null;



        // A null flag becomes false, so the unboxing in the getResultPaging call cannot throw.
        if (this.ignorePaging == null)
            this.ignorePaging = new Boolean(false);

        if (filter.size() > 0) {
            Set<String> filterList = filter.keySet();

            if (filterList.contains("stockNo")) {
                stockNo = filter.get("stockNo");
            }

            if (filterList.contains("itemGroupCd")) {
                itemGroupCd = filter.get("itemGroupCd");
            }
            if (filterList.contains("inventoryProcessStatus")) {
                try {
                    // A non-numeric status is ignored, and no inventory_process_state condition is
                    // added.
                    inventoryProcessStatus = new Integer(filter.get("inventoryProcessStatus"));
                }
                catch (NumberFormatException e) {
                    // Do nothing here!
                }
            }

            if (filterList.contains("itemPurchaseGroupCd")) {
                itemPurchaseGroupCd = filter.get("itemPurchaseGroupCd");
            }

            if (filterList.contains("supplierNo")) {
                supplierNo = filter.get("supplierNo");
            }
            filterValue = filter.get("filterValue");

            // Guards against a map set through setFilter that has no filterValue key.
            if (filterValue == null)
                filterValue = "";

            // the LIKE conditions compare against lower-cased columns
            filterValue = filterValue.toLowerCase();

            // Dates arrive as millisecond text; an empty string means no bound.
            if (filterList.contains("dateTs")) {
                dateFromValueTxt = filter.get("dateTs");
            }

            if (filterList.contains("toDateTs")) {
                dateToValueTxt = filter.get("toDateTs");
            }

            if (filterList.contains("stockRevisionTypeNo")) {
                String sstockRevisionTypeNo = filter.get("stockRevisionTypeNo");

                // Any parse failure leaves stockRevisionTypeNo null, so no revision condition is
                // added.
                try {
                    stockRevisionTypeNo = new Integer(sstockRevisionTypeNo);
                }
                catch (Exception e) {
                }
            }

            // String comparison keeps a null noteType from throwing; only "0", "2", "3" and "4"
            // are recognised.
            String nt = filter.get("noteType");

            if ("0".equals(nt)) {
                stockNoteType = 0;
            }
            else if ("2".equals(nt)) {
                stockNoteType = 2;
            }
            else if ("3".equals(nt)) {
                stockNoteType = 3;
            }
            else if ("4".equals(nt)) {
                stockNoteType = 4;
            }
        }



        if (!dateFromValueTxt.equals("")) {
            // Parsing through Double accepts decimal or exponent forms, so "1.5E3" becomes 1500
            // ms. A parsed value overwrites any Date set by createXml.
            this.dateFromFilter = new Date(new Double(dateFromValueTxt).longValue());
        }


        if (!dateToValueTxt.equals("")) {
            this.dateToFilter = new Date(new Double(dateToValueTxt).longValue());
        }



        try {

            String join = "";
            // StockDln is the default table, used when stockNoteType is 2. The SalesDlnPosition
            // table is needed only for the stockable subquery of type 3.
            CacheTable ct = cache.getCacheTable(StockDln.class.getName());
            CacheTable ctSalesDlnPos = cache.getCacheTable(SalesDlnPosition.class.getName());

            if (stockNoteType == 0)
                ct = cache.getCacheTable(DStockDln.class.getName());
            else if (stockNoteType == 3)
                ct = cache.getCacheTable(SalesDln.class.getName());
            else if (stockNoteType == 4)
                ct = cache.getCacheTable(PurchaseDln.class.getName());

            // The count query and the later SELECT share the same where string. Every placeholder
            // appended to it must be bound below in exactly the same order, or the parameter
            // indexes shift.
            String sql = "select count(*) " + " from " + ct.getTableName() + " t ";

            String where = " WHERE t.tenant_no = ? AND t.pos_cd = ? ";

            String dateColumn = "stock_inv_ts";

            // Sales notes are limited to those with at least one position whose stockable flag is
            // 1, with null counting as 0. The subquery has no placeholders, so the bind indexes
            // are unchanged.
            if (stockNoteType == 3) {
                dateColumn = "sales_dln_ts";
                where = where + "  AND t.sales_dln_id IN (SELECT distinct sales_dln_id FROM " +
                        ctSalesDlnPos.getTableName()
                        + " jt WHERE t.tenant_no = jt.tenant_no AND t.pos_cd = jt.pos_cd AND t.sales_dln_id = jt.sales_dln_id AND coalesce(jt.stockable,0) =1 )";
            }
            // Rows with a null stock_no become -111 and fail the comparison, as does any stock_no
            // of -110 or lower. For example, 5 passes, while null and -120 do not.
            if (stockNoteType == 4) {
                dateColumn = "purchase_dln_ts";
                where = where + "  AND coalesce (t.stock_no,-111) > -110  ";

            }


            if (this.stockDlnType != null) {
                where = where + "  AND t.stock_dln_type = ?";
            }

            if (!stockNo.equals("")) {
                where = where + "  AND t.stock_no = ?";
            }
            if (!supplierNo.equals("")) {
                where = where + "  AND t.supplier_no = ?";
            }

            if (itemGroupCd != null && !itemGroupCd.trim().isEmpty()) {
                where = where + "  AND t.item_group_cd = ?";
            }
            if (itemPurchaseGroupCd != null && !itemPurchaseGroupCd.trim().isEmpty()) {
                where = where + "  AND t.item_purchase_group_cd = ?";
            }
            if (inventoryProcessStatus != null) {
                where = where + "  AND t.inventory_process_state = ?";
            }
            // Casting both sides to DATE compares whole days, so a bound that falls on the same
            // day as the note includes it whatever the time of day.
            if (this.dateFromFilter != null) {
                where = where + " AND CAST(t.stock_dln_ts AS DATE) >= CAST( ? AS DATE)";
            }

            if (this.dateToFilter != null) {
                where = where + " AND CAST(t.stock_dln_ts AS DATE) <= CAST( ? AS DATE)";
            }

            // A null revision type is treated as -100, so it matches only when -100 is the
            // requested value.
            if (stockRevisionTypeNo != null) {
                where = where + "  AND coalesce(t.stock_revision_type_no,-100) = ?";
            }

            // The text search is OR-ed inside one parenthesised group. employee_nm is always
            // searched, type 1 also searches customer_nm, and type 2 also searches supplier_nm and
            // purchase_dln_cd cast to text.
            if (!filterValue.equals("")) {
                where = where + " AND (";

                where = where + " LOWER(t.employee_nm) LIKE ? ";
                if (this.stockDlnType != null) {
                    if (this.stockDlnType == 1) {
                        where = where + " OR LOWER(t.customer_nm) LIKE ? ";
                    }
                    if (this.stockDlnType == 2) {
                        where = where + " OR LOWER(t.supplier_nm) LIKE ? ";
                        where = where + " OR LOWER( CAST(t.purchase_dln_cd AS VARCHAR(50) ) ) LIKE ? ";
                    }
                }
                where = where + ")";
            }



            ps = connection.prepareStatement(sql + join + where);


            int qp = 1;


            // Binding starts at index 1. tenantNo and posCd always occupy indexes 1 and 2, and
            // every optional value takes the next index only when its condition was appended.
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);

            if (this.stockDlnType != null)
                ps.setInt(qp++, this.stockDlnType);

            if (!stockNo.equals("")) {
                ps.setString(qp++, stockNo);
            }

            if (!supplierNo.equals("")) {
                ps.setString(qp++, supplierNo);
            }
            if (itemGroupCd != null && !itemGroupCd.trim().isEmpty()) {
                ps.setString(qp++, itemGroupCd);
            }
            if (itemPurchaseGroupCd != null && !itemPurchaseGroupCd.trim().isEmpty()) {
                ps.setString(qp++, itemPurchaseGroupCd);
            }
            if (inventoryProcessStatus != null) {
                ps.setInt(qp++, inventoryProcessStatus);
            }

            if (this.dateFromFilter != null)
                ps.setTimestamp(qp++, new Timestamp(this.dateFromFilter.getTime()));


            if (this.dateToFilter != null) {
                ps.setTimestamp(qp++, new Timestamp(this.dateToFilter.getTime()));
            }

            if (stockRevisionTypeNo != null) {
                ps.setInt(qp++, stockRevisionTypeNo);
            }

            // The lowered text is wrapped as a contains pattern, so "abc" is bound as "%abc%". It
            // is bound once, or twice for type 1, or three times for type 2, matching the LIKE
            // count above.
            if (!filterValue.equals("")) {
                ps.setString(qp++, "%" + filterValue + "%");

                if (this.stockDlnType != null) {
                    if (this.stockDlnType == 1) {
                        ps.setString(qp++, "%" + filterValue + "%");
                    }
                    if (this.stockDlnType == 2) {
                        ps.setString(qp++, "%" + filterValue + "%");
                        ps.setString(qp++, "%" + filterValue + "%");
                    }
                }
            }

            int numResults = 0;
            r = ps.executeQuery();
            // count(*) yields a single row; numResults stays 0 if no row comes back.
            while (r.next()) {
                numResults = r.getInt(1);
            }

            // The count statement is closed here because ps and r are reused for the data query,
            // and the finally block closes only the last objects they hold.
            this.close(ps);
            this.close(r);

            // ct.getColumnList("t") supplies the column order that ct.getResult reads back from
            // column 1.
            sql = "SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t " + join + where;

            sql += " ORDER BY t.stock_dln_ts DESC ";
            ps = connection.prepareStatement(sql);

            // The bind sequence is repeated from the start for the new statement, in the same
            // order as for the count query.
            qp = 1;


            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);

            if (stockDlnType != null)
                ps.setInt(qp++, stockDlnType);

            if (!stockNo.equals("")) {
                ps.setString(qp++, stockNo);
            }
            if (!supplierNo.equals("")) {
                ps.setString(qp++, supplierNo);
            }

            if (itemGroupCd != null && !itemGroupCd.trim().isEmpty()) {
                ps.setString(qp++, itemGroupCd);
            }
            if (itemPurchaseGroupCd != null && !itemPurchaseGroupCd.trim().isEmpty()) {
                ps.setString(qp++, itemPurchaseGroupCd);
            }

            if (inventoryProcessStatus != null) {
                ps.setInt(qp++, inventoryProcessStatus);
            }

            if (this.dateFromFilter != null)
                ps.setTimestamp(qp++, new Timestamp(this.dateFromFilter.getTime()));

            if (this.dateToFilter != null) {
                ps.setTimestamp(qp++, new Timestamp(this.dateToFilter.getTime()));
            }

            if (stockRevisionTypeNo != null) {
                ps.setInt(qp++, stockRevisionTypeNo);
            }

            if (!filterValue.equals("")) {
                ps.setString(qp++, "%" + filterValue + "%");

                if (this.stockDlnType != null) {
                    if (this.stockDlnType == 1) {
                        ps.setString(qp++, "%" + filterValue + "%");
                    }
                    if (this.stockDlnType == 2) {
                        ps.setString(qp++, "%" + filterValue + "%");
                        ps.setString(qp++, "%" + filterValue + "%");
                    }
                }
            }

            r = ps.executeQuery();
            int cnt = 0;

            // The total count and the requested page produce the effective offset and page size,
            // and that paging is stored in the result before any rows are read.
            Paging resultPaging = Paging.getResultPaging(Integer.valueOf(numResults), paging, this.ignorePaging.booleanValue());

            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();

            sr.setPaging(resultPaging);

            // Rows before the offset are skipped, and reading stops once offset plus page size
            // rows have been seen. With offset 20 and page size 10, rows 0 to 19 are skipped, rows
            // 20 to 29 are added, and the method returns when row 30 arrives.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                }
                if (cnt >= offset + pageSize) {
                    return sr;
                }
                cnt++;


                String id = "";
                JSStockNote jsStockNote = new JSStockNote();
                jsStockNote.setStockNoteType(new Integer(stockNoteType));

                // Each branch maps the row into the bean class of the chosen table and converts it
                // to a JSStockNote, replacing the object created above. Draft ids are prefixed
                // with D and all others with I.
                if (stockNoteType == 0) {
                    DStockDln si = new DStockDln();
                    ct.getResult(si, r, 1);
                    jsStockNote = JSStockNote.dStockDlnToJSStockNote(si);

                    id = "D" + si.getStockDlnId();

                }
                else if (stockNoteType == 2) {
                    StockDln si = new StockDln();
                    ct.getResult(si, r, 1);
                    id = "I" + si.getStockDlnId();
                    jsStockNote = JSStockNote.stockDlnToJSStockNote(si);
                }
                else if (stockNoteType == 3) {
                    SalesDln si = new SalesDln();
                    ct.getResult(si, r, 1);
                    id = "I" + si.getSalesDlnId();
                    jsStockNote = JSStockNote.stockDlnToJSStockNote(si);
                }

                else if (stockNoteType == 4) {
                    PurchaseDln si = new PurchaseDln();
                    ct.getResult(si, r, 1);
                    id = "I" + si.getPurchaseDlnId();
                    jsStockNote = JSStockNote.stockDlnToJSStockNote(si);
                }


                SearchResultEntry sre = new SearchResultEntry();
                sre.setComplete(new Boolean(false));
                SearchResultEntryDetail detail = new SearchResultEntryDetail();

                sre.setUniqueId(id);

                // The same note object is set both as the detail data, which createXml reads, and
                // as the entry's own data.
                jsStockNote.convertAllDoubleToString();
                detail.setData(jsStockNote);
                sre.setDetail(detail);
                sre.setData(jsStockNote);



                sr.getData().add(sre);
            }
            return sr;
        }
        catch (java.sql.SQLException ex) {
            ex.printStackTrace();
            return sr;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return sr;
        }
        finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
    }

    public HashMap<String, String> getFilter() {
        return this.filter;
    }

    public void setFilter(HashMap<String, String> filter) {
        this.filter = filter;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public Sorting getSorting() {
        return this.sorting;
    }

    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }



    /**
     * Escapes the five XML special characters, so "a<b & c" becomes "a&lt;b &amp; c".
     * String.valueOf turns null into the four-character text null, which is then written
     * unchanged.
     */
    private static String xmlText(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Null-safe close that swallows SQLException, so cleanup in finally cannot replace the
     * method's return value.
     */
    protected void close(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            }
            catch (SQLException e) {
                // Do nothing here!
            }
        }
    }

    /**
     * Same null-safe, exception-swallowing close, for result sets.
     */
    protected void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            }
            catch (SQLException e) {
                // Do nothing here!
            }
        }
    }

    /**
     * Writes the whole createXml string in one print call, which is empty when is-planet is set
     * without a pos code.
     */
    @Override
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter,
                                                                            LinkedHashMap<String, Object> parameters)
                                                                                                                     throws TransactException,
                                                                                                                     IOException {
        xmlPrintWriter.print(this.createXml(response, parameters));

    }

}
