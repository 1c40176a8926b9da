/*
 * Lists purchase notes for one tenant and point-of-sale code: draft notes from the draft invoice
 * table, or booked invoices filtered as open or paid. They can also be filtered by supplier flag,
 * drawer, booking month, invoice date range and free-text words, and each note is enriched with
 * account names, remarks, drawer name, currency and payments. There are two entry points that fill
 * the object's fields and then hand the object to response.executeAgent: execute reads session
 * properties and a filter map, and answers with a SearchResult, while createXml reads report
 * parameters and renders the result as XML rows. executeSQL reads those fields to build and bind a
 * count query and a row query over the same joins and conditions, and pages through the rows. The
 * load helpers read tenantNo and posCd from the fields, so those must be set before any of them
 * runs.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseInvPosition;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadCurrencies;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.ixvavel.tools.Utils;
import net.mibetix.pos.beans.JSNotePayment;
import net.mibetix.pos.beans.JSPurchaseNote;

/**
 * All query inputs are instance fields, so a single instance is configured by execute or createXml
 * and then read by executeSQL and the load helpers.
 */
public class LoadJSPurchaseNoteList extends TRead implements IJsonTransaction, IReportTransaction {

    // Filter
    private HashMap<String, String> filter;
    // Paging
    private Boolean ignorePaging;
    /**
     * Requested page, passed to Paging.getResultPaging together with the total count.
     */
    private Paging paging;
    // Sorting
    private Sorting sorting;

    private String sessionHash;

    /**
     * When true, posCd must come from the responder's pos-cd property, and a missing value ends
     * the call early.
     */
    private Boolean isPlanet;

    // Parameter
    private Integer tenantNo;
    private Integer departmentNo;
    private Integer companyNo;
    private String posCd;
	/**
	 * True keeps rows whose supplier_no is set and at least 0; false keeps rows where it is null
	 * or -1, because both queries coalesce null to -1.
	 */
	private Boolean supplier;
	/**
	 * 0 reads draft notes from the DPurchaseInv table. 1 reads booked invoices whose booking_state
	 * is not 5 (null counts as -1, so it is open), and 2 reads those with booking_state 5.
	 */
	private Integer purchaseNoteType;
	/**
	 * Only the month and year are compared against booking_ts; the day and time are ignored.
	 */
	private Date bookingPeriodTs;
	/**
	 * Start and end bounds are both inclusive and compared after casting to DATE, so the time of
	 * day has no effect.
	 */
	private Date purchaseInvStartTs;
	private Date purchaseInvEndTs;
	/**
	 * Matched on the DATE of purchase_inv_create_ts, falling back to purchase_inv_ts when the
	 * create timestamp is null; only execute sets it.
	 */
	private Date purchaseInvCreateTs;
	/**
	 * Null means all drawers. Otherwise an inner join keeps only invoices with at least one
	 * pos_payments row on this drawer; the subquery uses distinct so that several payments do not
	 * duplicate an invoice.
	 */
	private Integer drawerNo;

    private static final long serialVersionUID = 1L;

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

    @Override
    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
        // A report shows the whole result set, so paging is switched off before executeSQL runs.
        this.ignorePaging = new Boolean(true);

        this.isPlanet = response.getProperty("is-planet", new Boolean(false));

        // Parameters are cast directly, so a value of another type throws ClassCastException
        // before any query runs.
        this.tenantNo = (Integer) parameters.get("@TENANT_NO");
        this.departmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
        this.companyNo = (Integer) parameters.get("@COMPANY_NO");

        this.posCd = response.getProperty("pos-cd");
        // In planet mode a missing pos code yields empty XML; otherwise the @POS_CD parameter
        // replaces whatever the property gave.
        if (this.isPlanet) {
            if (this.posCd == null) {
                return "";
            }
        } else {
            this.posCd = (String) parameters.get("@POS_CD");
        }
 		
        // Resets the filters to defaults on each call: supplier notes, drafts, no booking period,
        // no date bounds and all drawers.
        this.supplier = new Boolean(true);
 		this.purchaseNoteType = 0;
 		this.bookingPeriodTs = null;
 		this.purchaseInvStartTs = null;
 		this.purchaseInvEndTs = null;
 		this.drawerNo = null;
 		
 		// Only the exact string "0" selects non-supplier notes; absence or any other value keeps
 		// supplier notes.
 		if (parameters.get("@SUPPLIER_FL") != null && ((String)parameters.get("@SUPPLIER_FL")).equals("0")) {
 			this.supplier = false;
 		} 	
 		
 		// An unrecognised or missing note type leaves the default 0 (drafts).
 		String nt = (String)parameters.get("@NOTE_TYPE"); 
 		if ("0".equals(nt))  this.purchaseNoteType = 0;
 		else if ("1".equals(nt)) this.purchaseNoteType = 1;
 		else if ("2".equals(nt)) this.purchaseNoteType = 2;
 		
 		if (parameters.get("@BOOKING_PERIOD") != null ) {
 			this.bookingPeriodTs = (Date)parameters.get("@BOOKING_PERIOD"); 		
 		}
 		
 		// -1 means all drawers and leaves drawerNo null; the parameter must be present, because
 		// intValue is called on it.
 		if (((Integer)parameters.get("@DRAWER_NO")).intValue() != -1) this.drawerNo = (Integer)parameters.get("@DRAWER_NO");
 		
		if (parameters.get("@DATE") != null ) this.purchaseInvStartTs = (Date)parameters.get("@DATE"); 		      
		if (parameters.get("@TODATE") != null ) this.purchaseInvEndTs = (Date)parameters.get("@TODATE"); 
		        
		
        // Labels keyed by "purchaseNoteType_" plus the numeric type, used for the report header.
        HashMap<String, String> purchaseNotesDict = new HashMap<String, String>();
        purchaseNotesDict.put("purchaseNoteType_0", "Einkaufsbeleg (Entwurf)");
        purchaseNotesDict.put("purchaseNoteType_1", "Offener Einkaufsbeleg");
        purchaseNotesDict.put("purchaseNoteType_2", "Bezahlter Einkaufsbeleg");

        // Create the xml
        StringBuffer buf = new StringBuffer();
        
        buf.append("<purchase_note_type>");
 		buf.append(Utils.quoteXML((String)purchaseNotesDict.get("purchaseNoteType_"+ this.purchaseNoteType)));
 		buf.append("</purchase_note_type>\r\n");
 		buf.append("<booking_period>");
 		// Calendar.MONTH is zero-based, hence the +1: a booking period whose month field is 2
 		// prints as "3/" followed by the year. Without a period the literal "alle" is written.
 		Calendar cal = Calendar.getInstance();
 		if (this.bookingPeriodTs == null) {
 			buf.append("alle");
 		} else {
 			cal.setTime(this.bookingPeriodTs);
 			buf.append((cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR));
 		}
 		buf.append("</booking_period>\r\n");
 		// The element stays empty when all drawers are selected.
 		buf.append("<drawer_no>");
 		if (this.drawerNo != null) {
 			buf.append(this.drawerNo);
 		} 				
 		buf.append("</drawer_no>\r\n");
 		
        // Transaction call
        SearchResult sr = (SearchResult) response.executeAgent(this);
        buf.append("<purchase_notes>\r\n");
        ArrayList<SearchResultEntry> entries = sr.getData();
        JSPurchaseNote purchaseNote = null;
        // Invoice timestamps are printed as year.month.day with dots; booking timestamps below are
        // printed as month/year like the header.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        for (int i = 0; i < entries.size(); i++) {
            buf.append("<row>\r\n");
            purchaseNote = (JSPurchaseNote) entries.get(i).getDetail().getData();
            buf.append("<purchaseInvId>");
            buf.append(purchaseNote.getPurchaseInvId());
            buf.append("</purchaseInvId>\r\n");
            buf.append("<bookingTs>");
 			cal.setTime(purchaseNote.getBookingTs());
 			buf.append((cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR));
 			buf.append("</bookingTs>\r\n");
 			buf.append("<purchaseInvTs>");
 			buf.append(sdf.format(purchaseNote.getPurchaseInvTs()));
 			buf.append("</purchaseInvTs>\r\n");
 			buf.append("<purchaseInvCd>");
 			buf.append(Utils.quoteXML(purchaseNote.getPurchaseInvCd()));
 			buf.append("</purchaseInvCd>\r\n");
 			buf.append("<accountNms>");
 			buf.append(Utils.quoteXML(purchaseNote.getAccountNms()));
 			buf.append("</accountNms>\r\n");
 			buf.append("<totalGrossPriceDesc>");
 			buf.append((purchaseNote.getTotalGrossPriceDesc()));
 			buf.append("</totalGrossPriceDesc>\r\n");
 			buf.append("<currencyCd>");
 			buf.append((purchaseNote.getCurrencySymbol()));
 			buf.append("</currencyCd>\r\n");
 			buf.append("<drawerNm>");
 			buf.append(Utils.quoteXML(purchaseNote.getDrawerNm()));
 			buf.append("</drawerNm>\r\n");
 			buf.append("<remarks>");
 			buf.append(Utils.quoteXML(purchaseNote.getRemarks()));
 			buf.append("</remarks>\r\n");
 			buf.append("<noteHint>");
 			// Hint starts as AG, or GS for a credit note, and then gets cancellation links added;
 			// a credit note cancelled by invoice 42 gives "GS storniert durch 42", and both links
 			// can appear at once.
 			String hint = "AG";
 			if (purchaseNote.getIsCreditNote()) hint = "GS";
 			String sep = " ";
 			if (purchaseNote.getCanceledByPurchaseInvId() != null ) hint += sep + "storniert durch "+ purchaseNote.getCanceledByPurchaseInvId() ;
 			if (purchaseNote.getCancelForPurchaseInvId() != null ) hint += sep + "Storno f\u00fcr "+ purchaseNote.getCancelForPurchaseInvId() ;
 			buf.append(Utils.quoteXML(hint)); 
 			buf.append("</noteHint>\r\n");
            buf.append("</row>\r\n");
        }
        buf.append("</purchase_notes>\r\n");
        return buf.toString();
    }

    @Override
    public void execute(Session session, IResponder response) throws Exception {
        // Session path: tenant, department and company come from responder properties and fall
        // back to 1 when absent.
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));

        this.tenantNo = response.getIntProperty("tenant-no", 1);
        this.departmentNo = response.getIntProperty("department-no", 1);
        this.companyNo = response.getIntProperty("company-no", 1);

        // Either way posCd ends up as the pos-cd property; only planet mode rejects a missing one,
        // with the reply "-noPosCd".
        this.posCd = response.getProperty("pos-cd");
        if (this.isPlanet) {
            if (this.posCd == null) {
                response.respond("-noPosCd");
                return;
            }
        } else {
            this.posCd = (String) response.getProperty("pos-cd");
        }
 		// Resets the filters to defaults before applying any filter entries; the defaults also
 		// apply when the filter map is empty.
 		this.supplier = new Boolean(true);
 		this.purchaseNoteType = 0;
 		this.bookingPeriodTs = null;
 		this.purchaseInvStartTs = null;
 		this.purchaseInvEndTs = null;
 		this.purchaseInvCreateTs = null; 		
 		
        if (this.filter.size() > 0) {
        	
     		String nt = (String)this.filter.get("noteType");
     		if ("0".equals(nt))  this.purchaseNoteType = 0;
     		else if ("1".equals(nt)) this.purchaseNoteType = 1;
     		else if ("2".equals(nt)) this.purchaseNoteType = 2;          

     		// "all" clears the drawer. Otherwise the value is parsed through Double, so "3" and
     		// "3.0" both give 3; a missing or unparsable value throws, the exception is swallowed,
     		// and drawerNo stays as it was.
     		try {
	 			if ("all".equals(this.filter.get("drawerNo"))){
	 				this.drawerNo = null;
	 			}else{
	 				Double result = new Double(this.filter.get("drawerNo").toString());
	 				this.drawerNo = new Integer(result.intValue());
	 			}
     		} catch (Exception e) {}     		
 			
     		// Expects epoch milliseconds as a numeric string, or "all" for no period. A bad value
     		// is ignored and leaves the reset null.
     		try {
	 			if ("all".equals(this.filter.get("bookingPeriod"))){
	 				this.bookingPeriodTs = null; 
	 			}else{
	 				Double result = new Double(this.filter.get("bookingPeriod").toString());	 				
	 				this.bookingPeriodTs = new Date(result.longValue());
	 			}
     		} catch (Exception e) {}     		

     		
            // new Boolean(String) is true only for "true" in any letter case, so any other present
            // value selects non-supplier notes.
            try {
	     		String sup = this.filter.get("supplier");
	     		if (sup != null) {
	     			this.supplier = new Boolean(sup);  
	     		}
            } catch (Exception e) {}
            
            // Both bounds are epoch milliseconds and share one try, so an unparsable start also
            // skips the end bound.
            try {
        		if (this.filter.get("purchaseDateStart") != null) {
        			Double result = new Double(this.filter.get("purchaseDateStart").toString());
        			this.purchaseInvStartTs = new Date(result.longValue());
        		} 		
        		if (this.filter.get("purchaseDateEnd") != null) {
        			Double result = new Double(this.filter.get("purchaseDateEnd").toString());
        			this.purchaseInvEndTs = new Date(result.longValue());
        		} 	
            } catch (Exception e) {}
        		
            try {
        		if (this.filter.get("purchase_inv_create_ts") != null) {
        			Double result = new Double(this.filter.get("purchase_inv_create_ts").toString());
        			this.purchaseInvCreateTs = new Date(result.longValue());
        		} 		
            } catch (Exception e) {}        			
        }
        
        SearchResult sr = null;
        // The SearchResult is sent back as is, including its paging data.
        sr = (SearchResult) response.executeAgent(this);
        response.respond(sr);
    }

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        // Created before the try, so a failure still returns an object; it holds whatever entries
        // were added before the exception.
        SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;

        
        if (this.ignorePaging == null) {
            this.ignorePaging = new Boolean(false);
        }

        // Free-text search value, which defaults to empty when the filter or the key is absent.
        String filterValue = "";
        if (this.filter != null && this.filter.size() > 0) {
            filterValue = (String) this.filter.get("filterValue");
        }

        if (filterValue == null) {
            filterValue = "";
        }
        

        try {
        	Currency departmentCurrency = readDepartmentCurrency(connection, cache);
            // Strips %, lowercases and splits on single spaces, then drops empty pieces. For
            // example "Ab %CD" gives the words ab and cd, and each word adds a LIKE condition on
            // the text form of purchase_inv_ts.
            String[] aq = filterValue.replace("%", "").toLowerCase().split(" ");
            Vector<String> words = new Vector<String>();
            for (int i = 0; i < aq.length; i++) {
                String word = aq[i].trim();
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
            
            CacheTable ctPosPayments = cache.getCacheTable(PosPayment.class.getName());
            
            // Drafts (type 0) read the draft table and get no cancellation join. Booked notes
            // left-join the same table as cTb to find a row whose cancel_for_purchase_inv_id
            // points at t1, and that row's id is selected as an extra column.
            CacheTable ct = cache.getCacheTable(PurchaseInv.class.getName());
            String joinCanceledInvs = "";
            String selectCanceledInvs = null;
            if (purchaseNoteType == 0) {
            	ct = cache.getCacheTable(DPurchaseInv.class.getName());
            } else {
	            joinCanceledInvs = "left join " + ct.getTableName() + " cTb on t1.tenant_no = cTb.tenant_no AND t1.pos_cd = cTb.pos_cd "
	            		+ "AND t1.purchase_inv_id = cTb.cancel_for_purchase_inv_id ";
	            selectCanceledInvs = " cTb.purchase_inv_id ";
            }
            
            // The count query uses the same joins and where clause as the row query, so numResults
            // matches the rows that are paged later.
            String sql = "SELECT count(*) FROM " + ct.getTableName() + " t1 ";
            String joinSql = "";
            if (this.drawerNo != null) {
	            // The drawer subquery has three placeholders that come before the where clause's,
	            // which is why they are bound first.
	            joinSql = " inner join (SELECT distinct tenant_no,pos_cd, purchase_inv_id FROM pos_payments where "+
	                      " tenant_no = ? AND pos_cd = ? AND drawer_no = ? "+
	                      " AND purchase_inv_id IS NOT NULL) t2 on t1.tenant_no = t2.tenant_no and t1.pos_cd = t2.pos_cd and t1.purchase_inv_id = t2.purchase_inv_id ";
            }
            joinSql += joinCanceledInvs;
            sql += joinSql;
            String where = " WHERE t1.tenant_no = ? AND t1.pos_cd = ? ";
            
            if (purchaseNoteType==2) {
            	where += " AND  coalesce(t1.booking_state,-1) = 5 ";            	
            } else if (purchaseNoteType==1) {
            	where += " AND  coalesce(t1.booking_state,-1) <> 5 ";            	
            }            
            
            // One placeholder per search word, bound later as %word%.
            for (String q : words) {
                where += " AND lower( cast(t1.purchase_inv_ts AS VARCHAR(50))) like ?";
            }
           
            if (supplier) {
            	where += " AND coalesce(t1.supplier_no , -1) > -1 ";
            } else {
            	where += " AND coalesce(t1.supplier_no , -1) = -1";
            }
                        
            
            // Two placeholders, both bound with the same booking period timestamp.
            if (bookingPeriodTs != null ) {
            	where += " AND month(cast (t1.booking_ts as DATE)) = month(cast (? as DATE)) " +
            	         "AND year(cast (t1.booking_ts as DATE)) = year(cast (? as DATE)) ";
            }            
            
            if (purchaseInvStartTs != null ) {
            	where += " AND cast(t1.purchase_inv_ts as DATE) >= cast(? as DATE) ";
            } 
            
            if (purchaseInvEndTs != null ) {
            	where += " AND cast(t1.purchase_inv_ts as DATE) <= cast(? as DATE) ";
            }
            
            if (purchaseInvCreateTs != null ) {
            	where += " AND cast(coalesce(t1.purchase_inv_create_ts, t1.purchase_inv_ts) as DATE) = cast(? as DATE) ";
            }   
            System.err.println(new Date() + ">> SQL " + sql + where);
            // Binding order must follow placeholder order: drawer join (3), tenant and pos (2),
            // words, booking period (2), start, end, create date. With a drawer, two words and
            // only a start date, indices 1 to 3 are the drawer, 4 and 5 tenant and pos, 6 and 7
            // the words, and 8 the start.
            ps = connection.prepareStatement(sql + where);
            int qp = 1;
            if (this.drawerNo != null) {
                ps.setInt(qp++, this.tenantNo);
                ps.setString(qp++, this.posCd);
                ps.setInt(qp++, this.drawerNo);               
            }
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            for (String q : words) {
                ps.setString(qp++, "%" + q + "%");
            }
            
            if (bookingPeriodTs != null ) {
            	ps.setTimestamp(qp++, new Timestamp(bookingPeriodTs.getTime()));
            	ps.setTimestamp(qp++, new Timestamp(bookingPeriodTs.getTime()));
            } 
            
            if (purchaseInvStartTs != null ) {
            	ps.setTimestamp(qp++, new Timestamp(purchaseInvStartTs.getTime()));
            }
            
            if (purchaseInvEndTs != null) {
            	ps.setTimestamp(qp++, new Timestamp(purchaseInvEndTs.getTime()));
            }
            
            if (purchaseInvCreateTs != null) {
            	ps.setTimestamp(qp++, new Timestamp(purchaseInvCreateTs.getTime()));
            }
            
            int numResults = 0;
            long psStart = System.currentTimeMillis();
            r = ps.executeQuery();
            long psEnd = System.currentTimeMillis();
            System.err.println("CntTime: " + (psEnd-psStart) );
            if (r.next()) {
                numResults = r.getInt(1);
            }
            System.err.println(new Date() + ">> After rSQL: " + numResults);
            close(r);
            close(ps);
            System.err.println( new Date() + ">> SQL: " + numResults);
            
            
            // Selects the table's own columns and, for booked notes, the cancelling invoice id as
            // the column after them.
            sql = "SELECT "+ct.getColumnList("t1");
            if (selectCanceledInvs != null) {
            	sql += ", " + selectCanceledInvs;
            }
            
            
            sql += " FROM " + ct.getTableName() + " t1 ";
            sql += joinSql;
            sql += where;
            // Highest invoice id comes first.
            sql += " ORDER BY   t1.purchase_inv_id DESC ";
            ps = connection.prepareStatement(sql);
            // Repeats the count query's bindings exactly; a condition added to where must be bound
            // in both places.
            qp = 1;
            if (this.drawerNo != null) {
 	            ps.setInt(qp++, this.tenantNo);
            	ps.setString(qp++, this.posCd);
            	ps.setInt(qp++, this.drawerNo);             
             }
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            for (String q : words) {
                ps.setString(qp++, "%" + q + "%");
            }
            
            if (bookingPeriodTs != null ) {
            	ps.setTimestamp(qp++, new Timestamp(bookingPeriodTs.getTime()));
            	ps.setTimestamp(qp++, new Timestamp(bookingPeriodTs.getTime()));
            }
            
            if (purchaseInvStartTs != null ) {
            	ps.setTimestamp(qp++, new Timestamp(purchaseInvStartTs.getTime()));
            }
            
            if (purchaseInvEndTs != null) {
            	ps.setTimestamp(qp++, new Timestamp(purchaseInvEndTs.getTime()));
            }
            
            if (purchaseInvCreateTs != null) {
            	ps.setTimestamp(qp++, new Timestamp(purchaseInvCreateTs.getTime()));
            }
            
            System.err.println( new Date() + ">> SQL: " + sql);
            psStart = System.currentTimeMillis();
            r = ps.executeQuery();
            psEnd = System.currentTimeMillis();
            System.err.println("SelectTime: " + (psEnd-psStart) );
            System.err.println( new Date() + ">> SQL: execd.");
            int cnt = 0;
            // Paging is applied while reading rows rather than in SQL. With offset 20 and page
            // size 10, the rows counted 0 to 19 are skipped, rows 20 to 29 are kept, and the loop
            // stops at the next row.
            Paging resultPaging = Paging.getResultPaging(numResults, this.paging, this.ignorePaging.booleanValue());
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);
            
            // Accounts and currencies are loaded once and reused for every row instead of being
            // queried per note.
            HashMap<String, SimpleAccount> accounts = loadSimpleAccounts(cache, connection);
            TReadCurrencies trCur = new TReadCurrencies();
            trCur.setTenantNo(tenantNo);
            HashMap<String, Currency > currencies = (HashMap<String, Currency >) trCur.executeSQL(connection, cache);
            
            HashMap<String, String> accts = null;
            while (r.next()) {
            	if (cnt < offset) {
                    cnt++;
                    continue;
                } else if (cnt >= offset + pageSize) {
                    break;
                }
            	cnt++;
            	String id = "";
            	
            	JSPurchaseNote jsPurchaseNote = new JSPurchaseNote();
            	jsPurchaseNote.setPurchaseNoteType(new Integer(purchaseNoteType));
                int colP = 1;
            	if (purchaseNoteType == 0) {
	                DPurchaseInv si = new DPurchaseInv();
	                // The JSPurchaseNote created above is replaced by the converted one; the note
	                // type set on it before is not carried over.
	                ct.getResult(si, r, 1);
	                jsPurchaseNote = JSPurchaseNote.dPurchaseInvToJSPurchaseNote(si);
	                id = "D" + si.getPurchaseInvId();
	                
	                
                    accts = loadDAccountNm(cache, connection, si.getPurchaseInvId(), accounts);
            		jsPurchaseNote.setAccountNos((String)accts.get("nos"));
            		jsPurchaseNote.setAccountNms((String)accts.get("nms"));
            		jsPurchaseNote.setRemarks(loadDRemarks(cache, connection, si.getPurchaseInvId()));
            	} else {
	                PurchaseInv si = new PurchaseInv();
	                // getResult returns the column index after the invoice columns, and the
	                // cancelling id is read from that index.
	                colP = ct.getResult(si, r, 1);
	                id = "I" + si.getPurchaseInvId();
	                jsPurchaseNote = JSPurchaseNote.purchaseInvToJSPurchaseNote(si);
	                // column after the invoice columns holds the id of the cancelling invoice, if any
	                if (selectCanceledInvs != null && r.getObject(colP) != null) {
	                	jsPurchaseNote.setCanceledByPurchaseInvId(r.getInt(colP));
	                }
	                accts = loadAccountNm(cache, connection, si.getPurchaseInvId(), accounts);
            		jsPurchaseNote.setAccountNos((String)accts.get("nos"));
            		jsPurchaseNote.setAccountNms((String)accts.get("nms"));            		
            		jsPurchaseNote.setDrawerNm(loadDrawerNm(cache, connection, si.getPurchaseInvId()));
            		jsPurchaseNote.setRemarks(loadRemarks(cache, connection, si.getPurchaseInvId()));
            	}
            	// Currency fields stay unset when the department currency could not be read.
            	if (departmentCurrency != null) {
					jsPurchaseNote.setCurrencyCd(departmentCurrency.getCurrencyCd());
					jsPurchaseNote.setCurrencyNm(departmentCurrency.getCurrencyNm());
					jsPurchaseNote.setCurrencySymbol(departmentCurrency.getCurrencySymbol());
	            }
            	
				// Payments are loaded only for booked notes. The previous row's payment statement
				// and result set are closed before reuse, and the last pair is closed in finally.
				if (purchaseNoteType != 0) {
					 String sql2 = " select "+ctPosPayments.getColumnList("h");
					 		sql2 += " from "+ctPosPayments.getTableName()+" h ";
					 		sql2 += " where  tenant_no= ? and pos_cd= ?  AND purchase_inv_id = ?  ";
					 		
					 close(r2);
					 close(ps2);
					 ps2 = connection.prepareStatement(sql2);
					 int qp2 = 1;
					 ps2.setInt(qp2++, tenantNo);
					 ps2.setString(qp2++, posCd);
					 ps2.setInt(qp2++, jsPurchaseNote.getPurchaseInvId());
					 r2 = ps2.executeQuery();
					 while (r2.next()) {
							 PosPayment posPayment = new PosPayment();
							 ctPosPayments.getResult(posPayment, r2, 1);
							 JSNotePayment notePayment = JSNotePayment.posPaymentToJSNotePayment(posPayment);
							 notePayment.doubleValuesToString();
							 jsPurchaseNote.addJsNotePayment(notePayment);			                		                		 
					 }            		
				}
				
				// Payments whose currency code is not in the map keep their own currency values.
				if (currencies != null) {
					for (JSNotePayment jsNotePayment : jsPurchaseNote.getJsNotePayments()) {
						Currency currency = currencies.get(jsNotePayment.getCurrencyCd());
						if (currency != null) {
							jsNotePayment.setCurrencyCd(currency.getCurrencyCd());
							jsNotePayment.setCurrencyNm(currency.getCurrencyNm());
							jsNotePayment.setCurrencySymbol(currency.getCurrencySymbol());

						}
					}
				}
	            
                SearchResultEntry sre = new SearchResultEntry();
                sre.setComplete(new Boolean(false));
                SearchResultEntryDetail detail = new SearchResultEntryDetail();
                sre.setUniqueId(id);
                // Numeric fields are turned into strings before the note is stored as entry
                // detail.
                jsPurchaseNote.convertAllDoubleToString();
                detail.setData(jsPurchaseNote);
                sre.setDetail(detail);
                sr.getData().add(sre);
            }
            
            System.err.println( new Date() + ">> SQL: DONE.");
            return sr;
        } catch (Exception ex) {
            ex.printStackTrace();
            return sr;
        } finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }
    }

    /**
     * Returns null when the lookup fails or finds nothing, and the caller then skips setting
     * currency fields.
     */
    private Currency readDepartmentCurrency(Connection c, Cache cache) {
    	TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
    	tr.setTenantNo(tenantNo);
    	tr.setCompanyNo(companyNo);
    	tr.setDepartmentNo(departmentNo);
    	try {
    		Object result = tr.executeSQL(c, cache);
    		if (result == null) return null;
    		else  return (Currency)result;
    	} catch (TransactException e1) {
    		e1.printStackTrace();
    		return null;
    	}
	}

	@Override
    public Serializable executeCache(Cache cache) throws TransactException {
        // There is no cache-only path; all data comes from executeSQL.
        return null;
    }

	
    /**
     * Returns the name of the drawer on the first payment row for the invoice. It returns "" when
     * there is no payment, when the left join finds no drawer, or when the name is null.
     */
    public String loadDrawerNm(Cache cache, Connection c, Integer purchaseInvId) throws Exception {
        PreparedStatement ps = null;
        ResultSet r = null;
        String res = "";
        try {
            CacheTable ct = cache.getCacheTable(PosDrawer.class.getName());
            String sql = "select " + ct.getColumnList("t2") + " from pos_payments t1 "
            			+ "left join " + ct.getTableName() + " t2 on t1.drawer_no = t2.drawer_no "
            			+ " and t1.tenant_no = t2.tenant_no and t1.pos_cd = t2.pos_cd ";
            String where = " WHERE t1.tenant_no = ? AND t1.pos_cd = ? AND t1.purchase_inv_id = ? ";
            
        	ps = c.prepareStatement(sql + where);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, purchaseInvId);
        	 r = ps.executeQuery();
            if (r.next()) {
				PosDrawer d = new PosDrawer();
                ct.getResult(d, r, 1);
                if (d.getDrawerNm() != null )res = d.getDrawerNm();
            }
            
            // close runs here and again in finally; JDBC close on an already closed object has no
            // effect.
            close(ps);
            close(r);
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }
        return res;
    }
    
    
    /**
     * Collects the distinct simple account codes on the draft invoice's positions and looks each
     * up in the preloaded accounts. Codes without an account are skipped when joining, and "nos"
     * and "nms" are filled in the same HashMap order so their entries line up. For example codes
     * A, A, B with B unknown give only A's account code and name.
     */
    public HashMap<String, String> loadDAccountNm(Cache cache, Connection c, Integer purchaseInvId, HashMap<String, SimpleAccount> accounts) throws Exception {
    	HashMap<String, String> result = new HashMap<String, String>();
    	HashMap<String, SimpleAccount> employees = new HashMap<String, SimpleAccount>();
        String employeeNos = "";
        String employeeNms = "";
    	PreparedStatement ps = null;
        ResultSet r = null;
        try {
            CacheTable ct = cache.getCacheTable(DPurchaseInvPosition.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
            String where = " WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ? ";
            
        	ps = c.prepareStatement(sql + where);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, purchaseInvId);
        	r = ps.executeQuery();
            while (r.next()) {
                DPurchaseInvPosition sip = new DPurchaseInvPosition();
                ct.getResult(sip, r, 1);
                if (sip.getSimpleAcctCd() != null && employees.get(sip.getSimpleAcctCd()) == null) {
                	SimpleAccount acct = accounts.get(sip.getSimpleAcctCd());
                	employees.put(sip.getSimpleAcctCd(), acct);
                }
            }
            
            close(ps);
            close(r);
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }
        
        String sep = "";
        for (String simpleAcctCd : employees.keySet()) {
        	if (employees.get(simpleAcctCd) != null) {
	            employeeNos += sep + employees.get(simpleAcctCd).getAcctCd();
	            employeeNms += sep + employees.get(simpleAcctCd).getSimpleAcctNm();
	            sep = ", ";
        	}
        }
        result.put("nos", employeeNos);
        result.put("nms", employeeNms);
        return result;
    }
    
    /**
     * Same as loadDAccountNm but reads the booked invoice position table.
     */
    public HashMap<String, String> loadAccountNm(Cache cache, Connection c, Integer purchaseInvId, HashMap<String, SimpleAccount> accounts) throws Exception {
    	HashMap<String, String> result = new HashMap<String, String>();
    	HashMap<String, SimpleAccount> employees = new HashMap<String, SimpleAccount>();
        String employeeNos = "";
        String employeeNms = "";
    	PreparedStatement ps = null;
        ResultSet r = null;
        try {
            CacheTable ct = cache.getCacheTable(PurchaseInvPosition.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
            String where = " WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ? ";
            
        	ps = c.prepareStatement(sql + where);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, purchaseInvId);
        	r = ps.executeQuery();
            while (r.next()) {
                PurchaseInvPosition sip = new PurchaseInvPosition();
                ct.getResult(sip, r, 1);
                if (sip.getSimpleAcctCd() != null && employees.get(sip.getSimpleAcctCd()) == null) {
                	SimpleAccount acct = accounts.get(sip.getSimpleAcctCd());
                	employees.put(sip.getSimpleAcctCd(), acct);
                }
            }
            
            close(ps);
            close(r);
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }
        
        String sep = "";
        for (String simpleAcctCd : employees.keySet()) {
        	if (employees.get(simpleAcctCd) != null) {
	            employeeNos += sep + employees.get(simpleAcctCd).getAcctCd();
	            employeeNms += sep + employees.get(simpleAcctCd).getSimpleAcctNm();
	            sep = ", ";
        	}
        }
        result.put("nos", employeeNos);
        result.put("nms", employeeNms);
        return result;
    }
    
    /**
     * Joins the non-empty remarks of the draft invoice's positions with ", " in query result
     * order, or returns "" when there are none.
     */
    public String loadDRemarks(Cache cache, Connection c, Integer purchaseInvId) throws Exception {
    	String result = "";
    	PreparedStatement ps = null;
        ResultSet r = null;
        try {
            CacheTable ct = cache.getCacheTable(DPurchaseInvPosition.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
            String where = " WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ? ";
            
        	ps = c.prepareStatement(sql + where);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, purchaseInvId);
        	r = ps.executeQuery();
            String sep = "";
            while (r.next()) {
                PurchaseInvPosition sip = new PurchaseInvPosition();
                ct.getResult(sip, r, 1);
                if (sip.getRemarks() != null && !sip.getRemarks().equals("")) {
                    result += sep + sip.getRemarks();
                    sep = ", ";
                }
            }
            
            close(ps);
            close(r); 
            return result;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }
    }
        
    
    /**
     * Same as loadDRemarks but reads the booked invoice position table.
     */
    public String loadRemarks(Cache cache, Connection c, Integer purchaseInvId) throws Exception {
    	String result = "";
    	PreparedStatement ps = null;
        ResultSet r = null;
        try {
            CacheTable ct = cache.getCacheTable(PurchaseInvPosition.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
            String where = " WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ? ";
            
        	ps = c.prepareStatement(sql + where);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, purchaseInvId);
        	r = ps.executeQuery();
            String sep = "";
            while (r.next()) {
                PurchaseInvPosition sip = new PurchaseInvPosition();
                ct.getResult(sip, r, 1);
                if (sip.getRemarks() != null && !sip.getRemarks().equals("")) {
                    result += sep + sip.getRemarks();
                    sep = ", ";
                }
            }
            
            close(ps);
            close(r); 
            return result;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }
    }
        
    /**
     * Loads every simple account for the tenant, company and department, keyed by simple account
     * code; if a code repeats, the last row read wins.
     */
    public HashMap<String, SimpleAccount> loadSimpleAccounts(Cache cache, Connection c) throws Exception {
    	HashMap<String, SimpleAccount> accounts = new HashMap<String, SimpleAccount>();
    	PreparedStatement ps = null;
        ResultSet r = null;
        try {
            CacheTable ct = cache.getCacheTable(SimpleAccount.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
            String where = " WHERE tenant_no = ? AND company_no = ? AND department_no = ? ";
            
        	ps = c.prepareStatement(sql + where);
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setInt(qp++, this.companyNo);
            ps.setInt(qp++, this.departmentNo);
        	r = ps.executeQuery();
          
            while (r.next()) {
            	SimpleAccount sip = new SimpleAccount();
                ct.getResult(sip, r, 1);
                accounts.put(sip.getSimpleAcctCd(), sip);
            }
            
            close(ps);
            close(r); 
            return accounts;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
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

    public Boolean getIgnorePaging() {
        return this.ignorePaging;
    }

    public void setIgnorePaging(Boolean ignorePaging) {
        this.ignorePaging = ignorePaging;
    }

    public Boolean getIsPlanet() {
        return this.isPlanet;
    }

    public void setIsPlanet(Boolean isPlanet) {
        this.isPlanet = isPlanet;
    }

    public Integer getTenantNo() {
        return this.tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getPosCd() {
        return this.posCd;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }
    
    /**
     * Null-safe; a failure on close is ignored so that cleanup in finally cannot throw.
     */
    protected void close(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {
            }
        }
    }

    protected void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            } catch (SQLException e) {
            }
        }
    }

	@Override
	public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter,
			LinkedHashMap<String, Object> parameters)
			throws TransactException, IOException {
		// Writes the same XML that createXml returns, so it has the same parameter handling and
		// runs the same query.
		xmlPrintWriter.print(this.createXml(response, parameters));
	}

}
