/*
 * Returns one page of sales notes as a JSON search result. Notes are read from the DSalesInv table
 * when noteType is 0 and from the SalesInv table when it is 1 or 2. executeSql reads the filter
 * map and sets the company, department and business unit scope, taken from the filter in planet
 * mode and from responder properties otherwise. It then builds a single WHERE clause that both a
 * count query and a row query use, and walks the rows in Java to cut out the requested page. Each
 * row on the page becomes a JSNote carrying employee names, which come from extra queries in the
 * load methods, and currency details. Filter, paging and sorting must be set before executeSql
 * runs.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.DSalesDlnPosWorkRecord;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;
import de.mibetix.pos.db.transactions.TReadCurrencies;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.JSNotePayment;
import net.mibetix.pos.beans.VRSalesInv;

/**
 * Request properties arrive through the getters and setters. The four scope fields below are
 * working state that each executeSql run fills in.
 */
public class LoadJSNoteList extends AbstractJsonSqlTransaction {

    /**
     * Keys read are filterValue, noteType, dateValue, customerNo and salesInvId, plus companyNo,
     * departmentNo and businessunitNo in planet mode. The map must not be null, because executeSql
     * calls size() on it.
     */
    private HashMap<String, String> filter;
    private Paging paging;
    private Sorting sorting;
    private String sessionHash;

    /**
     * readDepartmentCurrency reads companyNo and departmentNo from these fields, so it only sees
     * correct values after executeSql has resolved the scope.
     */
    private Integer companyNo;
    private Integer departmentNo;
    private Integer businessunitNo;
    private Boolean isPlanet;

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

    /**
     * Ends in one of three ways. In planet mode it can respond with an error string and return
     * early. Otherwise it responds with a SearchResult, or prints and rethrows an SQLException
     * after closing its statements.
     */
    @Override
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        // The is-planet property, false by default, decides two things: whether the scope comes
        // from the filter, and whether rows are limited to the responder's pos-cd.
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));
        // The scope is reset so values from an earlier run on the same object cannot leak into
        // this one.
        this.companyNo = null;
        this.departmentNo = null;
        this.businessunitNo = null;
        SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        PreparedStatement ps2 = null;
        ResultSet r2 = null;

        String filterValue = "";
        String dateValueTxt = null;
        // Any noteType other than "1" or "2", including a missing key or an unknown value, leaves
        // the default of 0.
        int noteType = 0;
        Integer customerNo = null;
        Integer salesInvId = null;

        // An empty filter map keeps every default: no search words, noteType 0, no date, and no
        // customer or invoice id. In planet mode that then ends with -noCompanyNo.
        if (this.filter.size() > 0) {
            filterValue = this.filter.get("filterValue");
            if (filterValue == null) {
                filterValue = "";
            }
            String nt = this.filter.get("noteType");
            if ("0".equals(nt)) {
                noteType = 0;
            } else if ("1".equals(nt)) {
                noteType = 1;
            } else if ("2".equals(nt)) {
                noteType = 2;
            }

            dateValueTxt = this.filter.get("dateValue");

            String sCustomerNo = this.filter.get("customerNo");
            // A non-numeric customerNo does not match nothing; it removes the customer_no
            // condition altogether.
            if (sCustomerNo != null) {
                try {
                    customerNo = new Integer(sCustomerNo);
                } catch (NumberFormatException e) {
                    // ignore it and go on with customerNo = null
                }
            }

            String sSalesInvId = this.filter.get("salesInvId");
            if (sSalesInvId != null) {
                try {
                    salesInvId = new Integer(sSalesInvId);
                } catch (NumberFormatException e) {
                    // ignore it and go on with salesInvId = null
                }
            }

            // Scope keys in the filter only count in planet mode; otherwise the responder
            // properties below override them.
            if (isPlanet) {
                if (this.filter.containsKey("companyNo")) {
                    try {
                        companyNo = new Integer(this.filter.get("companyNo"));
                    } catch (NumberFormatException e) {
                        // ignore it and go on with companyNo = null
                    }
                }
                if (this.filter.containsKey("departmentNo")) {
                    try {
                        departmentNo = new Integer(this.filter.get("departmentNo"));
                    } catch (NumberFormatException e) {
                        // ignore it and go on with departmentNo = null
                    }
                }
                if (this.filter.containsKey("businessunitNo")) {
                    try {
                        businessunitNo = new Integer(this.filter.get("businessunitNo"));
                    } catch (NumberFormatException e) {
                        // ignore it and go on with businessunitNo = null
                    }
                }

            }

        }
        // The checks run in the order company, department, business unit. Only the first missing
        // value is reported, and nothing is queried.
        if (isPlanet) {
            if (companyNo == null) {
                response.respond("-noCompanyNo");
                return;
            }
            if (departmentNo == null) {
                response.respond("-noDepartmentNo");
                return;
            }
            if (businessunitNo == null) {
                response.respond("-noBusinessunitNo");
                return;
            }
        } else {
            // Outside planet mode the scope comes from the session's responder, and each missing
            // property defaults to 0.
            companyNo = response.getIntProperty("company-no", 0);
            departmentNo = response.getIntProperty("department-no", 0);
            businessunitNo = response.getIntProperty("businessunit-no", 0);
        }

        Date dateValue = null;
        // A value containing a dot is parsed as day.month.year. Any other value is read as epoch
        // milliseconds. Either way the time of day is stripped. A value that fails to parse is
        // printed and leaves dateValue null, so no date condition is added.
        if (dateValueTxt != null) {
            try {
                if (dateValueTxt.contains(".")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    dateValue = sdf.parse(dateValueTxt);
                    dateValue = DateUtils.stripTime(dateValue);
                } else {
                    dateValue = new Date((new Long(dateValueTxt)).longValue());
                    dateValue = DateUtils.stripTime(dateValue);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // This also means noteType 0 never gets the date condition or its two bound parameters.
        if (noteType != 2 && noteType != 1) {
            dateValue = null; // the date filter only applies to note types 1 and 2
        }

        try {
            // A failed lookup gives null, in which case the notes keep whatever currency fields
            // the conversion gave them.
            Currency departmentCurrency = readDepartmentCurrency(response);

            // Removing % stops the user's text from adding its own LIKE wildcards. Lowercasing
            // matches the lower(...) expression in the query. Splitting on single spaces leaves
            // empty parts where spaces repeat, and the loop skips those.
            String aq[] = filterValue.replace("%", "").toLowerCase().split(" ");
            Vector<String> w = new Vector<String>();
            for (int i = 0; i < aq.length; i++) {
                String a = aq[i].trim();
                if (a.isEmpty())
                    continue;
                // A word shaped like dd.mm.yyyy is rewritten as yyyy-mm-dd so it can match the
                // text form of sales_inv_ts. The unescaped dots in the pattern match any
                // character, so a word using slashes also matches the pattern, but it splits into
                // one part and is kept unchanged.
                if (a.matches("[0-3]{1}[0-9]{1}.[0-1]{1}[0-9]{1}.[1-2]{1}[0-9]{3}")) {
                    String aDate[] = a.split("\\.");
                    if (aDate.length == 3) {
                        a = new StringBuilder(aDate[2]).append("-").append(aDate[1]).append("-").append(aDate[0]).toString();
                    }
                }
                w.add(a);
            }

            // The CacheTable supplies the table name, the column list and the mapping from a
            // result row onto a bean for the chosen note type.
            CacheTable ct = response.getCache().getCacheTable(SalesInv.class.getName());
            if (noteType == 0) {
                ct = response.getCache().getCacheTable(DSalesInv.class.getName());
            }

            // The count query and the row query share the same WHERE text, so the total always
            // agrees with the rows paged through below.
            String sql = new StringBuilder("select count(*) from ").append(ct.getTableName()).toString();

            String where = " WHERE tenant_no = ? ";
            where += " AND company_no = ? ";
            where += " AND department_no = ? ";
            where += " AND businessunit_no = ? ";
            // In planet mode notes from every POS code within the business unit are listed.
            if (!isPlanet) {
                where += " AND pos_cd = ? ";
            }

            // coalesce to -1 makes a null booking_state count as not 5, so such rows fall under
            // noteType 1.
            if (noteType == 2) {
                where += " AND  coalesce(booking_state,-1) = 5 ";
            } else if (noteType == 1) {
                where += " AND  coalesce(booking_state,-1) <> 5 ";
            }
            // coalesce makes a null deleted flag count as not deleted.
            if (noteType == 0) {
                where += " AND  coalesce(deleted,0) = 0 ";
            }

            // Each word adds its own ANDed LIKE, so every word must appear somewhere in the joined
            // text. For example, the filter "Ab cd" adds two conditions, bound as %ab% and %cd%.
            // For noteType 0 the joined text has no sales_inv_cd.
            for (String q : w) {
                if (noteType == 0) {
                    where += " AND lower(coalesce(customer_contact_nm,'') || ' ' || coalesce(customer_first_nm, '') || ' ' || coalesce(cast(sales_inv_ts AS VARCHAR(50)),'')) like ? ";
                } else {
                    where += " AND lower(coalesce(customer_contact_nm,'') || ' ' || coalesce(sales_inv_cd, '')  || ' ' || coalesce(customer_first_nm, '') || ' ' || coalesce(cast(sales_inv_ts AS VARCHAR(50)),'')) like ? ";
                }
            }

            if (customerNo != null) {
                where += " AND customer_no = ? ";
            }

            if (salesInvId != null) {
                where += " AND sales_inv_id = ? ";
            }

            // When sales_inv_ts is null, the first parameter is compared with itself, so rows
            // without a timestamp match any date. This is why the same date is bound twice.
            if (dateValue != null) {
                where += " AND cast(coalesce(sales_inv_ts,?) as date) = cast(? as date) ";
            }

            // the sort order is put into the SQL text, so only ASC or DESC is accepted
            String sortOrder = "ASC";
            // Only the order of the Sorting is read. Anything but DESC, ignoring case and
            // surrounding spaces, including a null Sorting, gives ASC.
            if (this.sorting != null && this.sorting.getSortOrder() != null
                    && "DESC".equalsIgnoreCase(this.sorting.getSortOrder().trim())) {
                sortOrder = "DESC";
            }

            // Only the SQL text goes to standard error; the bound parameter values are not
            // printed.
            System.err.println(new Date() + ">> SQL " + sql + where);
            ps = c.prepareStatement(new StringBuilder(sql).append(where).toString());

            // Parameters must be bound in exactly the order and under exactly the conditions that
            // built the WHERE clause: tenant (default 1), company, department, business unit,
            // pos-cd outside planet mode, one per word, customer, invoice id, then both dates.
            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setInt(qp++, companyNo);
            ps.setInt(qp++, departmentNo);
            ps.setInt(qp++, businessunitNo);
            if (!isPlanet) {
                ps.setString(qp++, response.getProperty("pos-cd"));
            }
            for (String q : w) {
                ps.setString(qp++, new StringBuilder("%").append(q).append("%").toString());
            }
            if (customerNo != null) {
                ps.setInt(qp++, customerNo);
            }
            if (salesInvId != null) {
                ps.setInt(qp++, salesInvId);
            }
            if (dateValue != null) {
                ps.setDate(qp++, new java.sql.Date(dateValue.getTime()));
                ps.setDate(qp++, new java.sql.Date(dateValue.getTime()));
            }
            int numResults = 0;
            r = ps.executeQuery();
            // count(*) returns a single row; the loop just reads it.
            while (r.next()) {
                numResults = r.getInt(1);
            }

            // Both are closed here because the variables are reused for the row query. The finally
            // block closes whatever they hold at the end.
            this.close(ps);
            this.close(r);

            // A new statement is prepared with the same WHERE clause, so every parameter has to be
            // bound again.
            sql = new StringBuilder("SELECT ").append(ct.getColumnList(null)).append(" FROM ").append(ct.getTableName()).append(where).toString();
            if (noteType == 0) {
                // Drafts sort by contact name, then first name. Invoices always put the newest
                // sales_inv_ts first, whatever sortOrder says, and the names only break ties.
                sql += " ORDER BY  coalesce(customer_contact_nm,'') " + sortOrder + ", coalesce(customer_first_nm,'') " + sortOrder;
            } else {
                sql += " ORDER BY  sales_inv_ts DESC, coalesce(customer_contact_nm,'') " + sortOrder + ", coalesce(customer_first_nm,'') " + sortOrder;
            }
            ps = c.prepareStatement(sql);
            // This binding mirrors the count binding above step for step; a change to one must be
            // made to the other.
            qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setInt(qp++, companyNo);
            ps.setInt(qp++, departmentNo);
            ps.setInt(qp++, businessunitNo);
            if (!isPlanet) {
                ps.setString(qp++, response.getProperty("pos-cd"));
            }
            for (String q : w) {
                ps.setString(qp++, new StringBuilder("%").append(q).append("%").toString());
            }
            if (customerNo != null) {
                ps.setInt(qp++, customerNo);
            }
            if (salesInvId != null) {
                ps.setInt(qp++, salesInvId);
            }
            if (dateValue != null) {
                ps.setDate(qp++, new java.sql.Date(dateValue.getTime()));
                ps.setDate(qp++, new java.sql.Date(dateValue.getTime()));
            }

            r = ps.executeQuery();

            int cnt = 0;
            // The total count and the requested paging give the offset and page size used to cut
            // the rows below. The same Paging is returned to the client.
            Paging resultPaging = Paging.getResultPaging(new Integer(numResults), this.paging);
            int offset = resultPaging.getOffset();
            int pageSize = resultPaging.getDataPerPage();
            sr.setPaging(resultPaging);

            // Loads the tenant's currencies into a map that is looked up by each payment's
            // currency code.
            TReadCurrencies trCur = new TReadCurrencies();
            trCur.setTenantNo(response.getIntProperty("tenant-no", 1));
            HashMap<String, Currency> currencies = (HashMap<String, Currency>) trCur.executeSQL(c, response.getCache());

            // Paging is done in Java. With offset 20 and pageSize 10, rows 0 to 19 are skipped,
            // rows 20 to 29 are converted, and the loop breaks when cnt reaches 30.
            while (r.next()) {
                if (cnt < offset) {
                    cnt++;
                    continue;
                } else if (cnt >= offset + pageSize) {
                    break;
                }
                cnt++;

                String id = "";
                JSNote jsNote = new JSNote();
                String employeeNms = null;
                String operatingEmployeeNms = null;
                jsNote.setNoteType(new Integer(noteType));

                if (noteType == 0) {
                    DSalesInv si = new DSalesInv();
                    ct.getResult(si, r, 1);
                    jsNote = JSNote.dSalesInvToJSNote(si);
                    id = new StringBuilder("D").append(si.getSalesInvId()).toString();
                    // Each note on the page costs two more queries, one for invoice position
                    // employees and one for operating employees of the linked sales_dln_id.
                    employeeNms = this.loadDEmployeeNames(response, c, si.getSalesInvId());
                    operatingEmployeeNms = this.loadDOperatingEmployeeNames(response, c, si.getSalesDlnId());
                } else {
                    SalesInv si = new SalesInv();
                    ct.getResult(si, r, 1);
                    id = new StringBuilder("I").append(si.getSalesInvId()).toString();
                    jsNote = JSNote.salesInvToJSNote(si);
                    employeeNms = this.loadEmployeeNames(response, c, si.getSalesInvId());
                    operatingEmployeeNms = this.loadOperatingEmployeeNames(response, c, si.getSalesDlnId());
                }

                // Invoice employee names come first, and operating employee names follow after a
                // slash only when the first part exists. For example, "A, B" and "C" give "A,
                // B/C", and "C" alone gives "C". If neither exists, the result is an empty string.
                String names = "";
                String namesSep = "";
                if (employeeNms != null) {
                    names += employeeNms;
                    namesSep = "/";
                }
                if (operatingEmployeeNms != null) {
                    names += namesSep + operatingEmployeeNms;
                }
                jsNote.setEmployeeNms(names);

                // The department currency is set on the note itself; payments get theirs from the
                // tenant map below.
                if (departmentCurrency != null) {
                    jsNote.setCurrencyCd(departmentCurrency.getCurrencyCd());
                    jsNote.setCurrencyNm(departmentCurrency.getCurrencyNm());
                    jsNote.setCurrencySymbol(departmentCurrency.getCurrencySymbol());
                }

                if (currencies != null) {
                    // Each payment whose currency code is in the map gets that currency's code,
                    // name and symbol. Payments with unknown codes keep their values.
                    for (JSNotePayment jsNotePayment : jsNote.getJsNotePayments()) {
                        Currency currency = currencies.get(jsNotePayment.getCurrencyCd());
                        if (currency != null) {
                            jsNotePayment.setCurrencyCd(currency.getCurrencyCd());
                            jsNotePayment.setCurrencyNm(currency.getCurrencyNm());
                            jsNotePayment.setCurrencySymbol(currency.getCurrencySymbol());
                        }
                    }
                }

                SearchResultEntry sre = new SearchResultEntry();
                // Each entry is marked incomplete, and its detail carries the converted note.
                sre.setComplete(new Boolean(false));
                SearchResultEntryDetail detail = new SearchResultEntryDetail();
                sre.setUniqueId(id);
                // Double fields are converted to strings before the note goes into the response.
                jsNote.convertAllDoubleToString();
                detail.setData(jsNote);
                sre.setDetail(detail);

                sr.getData().add(sre);
            }

        } catch (SQLException ex) {
            // Only SQLException is printed before being rethrown. Other exceptions propagate
            // unprinted, but the finally block still closes the statements.
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
            close(r2);
            close(ps2);
        }

        // A response is only sent when no exception escaped the block above.
        response.respond(sr);

    }

    /**
     * Looks up the currency through the responder's agent using tenant, company and department;
     * the business unit is not passed. A TransactException is printed and treated as having no
     * currency.
     */
    private Currency readDepartmentCurrency(IResponder response) {
        TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
        tr.setTenantNo(response.getIntProperty("tenant-no", 1));
        tr.setCompanyNo(this.companyNo);
        tr.setDepartmentNo(this.departmentNo);
        try {
            Object r = response.executeAgent(tr);
            if (r == null) {
                return null;
            }
            return (Currency) r;
        } catch (TransactException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the distinct employee names from the positions of one draft invoice, joined with ",
     * ", or null when no position has both an employee number and a name. Rows are limited to the
     * responder's pos-cd, even in planet mode.
     */
    public String loadDEmployeeNames(IResponder response, Connection c, Integer salesInvId) throws Exception {

        HashMap<Integer, String> employees = new HashMap<Integer, String>();
        String employeeNms = null;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            CacheTable ct = response.getCache().getCacheTable(DSalesInvPosition.class.getName());
            String sql = new StringBuilder("select ").append(ct.getColumnList(null)).append(" from ").append(ct.getTableName()).toString();

            String where = " WHERE tenant_no = ? AND pos_cd = ? AND sales_inv_id = ? ";
            ps = c.prepareStatement(new StringBuilder(sql).append(where).toString());

            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setString(qp++, response.getProperty("pos-cd"));
            ps.setInt(qp++, salesInvId);

            r = ps.executeQuery();

            while (r.next()) {
                DSalesInvPosition sip = new DSalesInvPosition();
                ct.getResult(sip, r, 1);
                // Positions without a number or a name are skipped. For an employee number seen
                // more than once, the first name read is kept.
                if (sip.getEmployeeNo() != null && sip.getEmployeeNm() != null && employees.get(sip.getEmployeeNo()) == null) {
                    employees.put(sip.getEmployeeNo(), sip.getEmployeeNm());
                }
            }

            this.close(ps);
            this.close(r);

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }

        if (employees.size() > 0) {
            employeeNms = "";
            String sep = "";
            // Names follow the HashMap's key order, not the order of the positions.
            for (Integer employeeNo : employees.keySet()) {
                employeeNms += sep + employees.get(employeeNo);
                sep = ", ";
            }
            return employeeNms;
        }

        return employeeNms;

    }

    /**
     * Same approach as loadDEmployeeNames, but for operating employees on the draft work records
     * of one sales_dln_id. A null id returns null without querying.
     */
    public String loadDOperatingEmployeeNames(IResponder response, Connection c, Integer salesDlnId) throws Exception {

        HashMap<Integer, String> employees = new HashMap<Integer, String>();
        String employeeNms = null;

        if (salesDlnId != null) {
            PreparedStatement ps = null;
            ResultSet r = null;

            try {
                CacheTable ct = response.getCache().getCacheTable(DSalesDlnPosWorkRecord.class.getName());
                String sql = new StringBuilder("select ").append(ct.getColumnList(null)).append(" from ").append(ct.getTableName()).toString();

                String where = " WHERE tenant_no = ? AND pos_cd = ? AND sales_dln_id = ? ";
                ps = c.prepareStatement(new StringBuilder(sql).append(where).toString());

                int qp = 1;
                ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
                ps.setString(qp++, response.getProperty("pos-cd"));
                ps.setInt(qp++, salesDlnId);

                r = ps.executeQuery();

                while (r.next()) {
                    DSalesDlnPosWorkRecord sip = new DSalesDlnPosWorkRecord();
                    ct.getResult(sip, r, 1);
                    // Only the first operating employee name per employee number is kept.
                    if (sip.getOperatingEmployeeNo() != null && sip.getOperatingEmployeeNm() != null && employees.get(sip.getOperatingEmployeeNo()) == null) {
                        employees.put(sip.getOperatingEmployeeNo(), sip.getOperatingEmployeeNm());
                    }
                }

                this.close(ps);
                this.close(r);

            } catch (SQLException ex) {
                ex.printStackTrace();
                throw ex;
            } finally {
                close(r);
                close(ps);
            }

            String sep = "";
            if (employees.size() > 0) {
                employeeNms = "";
                for (Integer employeeNo : employees.keySet()) {
                    employeeNms += sep + employees.get(employeeNo);
                    sep = ", ";
                }
                return employeeNms;
            }
        }

        return employeeNms;

    }

    /**
     * Invoice counterpart of loadDEmployeeNames, reading SalesInvPosition rows. It also returns
     * null when no names are found.
     */
    public String loadEmployeeNames(IResponder response, Connection c, Integer salesInvId) throws Exception {

        HashMap<Integer, String> employees = new HashMap<Integer, String>();
        String employeeNms = null;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            CacheTable ct = response.getCache().getCacheTable(SalesInvPosition.class.getName());
            String sql = new StringBuilder("select ").append(ct.getColumnList(null)).append(" from ").append(ct.getTableName()).toString();

            String where = " WHERE tenant_no = ? AND pos_cd = ? AND sales_inv_id = ? ";
            ps = c.prepareStatement(new StringBuilder(sql).append(where).toString());

            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setString(qp++, response.getProperty("pos-cd"));
            ps.setInt(qp++, salesInvId);

            r = ps.executeQuery();

            while (r.next()) {
                SalesInvPosition sip = new SalesInvPosition();
                ct.getResult(sip, r, 1);
                if (sip.getEmployeeNo() != null && sip.getEmployeeNm() != null && employees.get(sip.getEmployeeNo()) == null) {
                    employees.put(sip.getEmployeeNo(), sip.getEmployeeNm());
                }
            }

            this.close(ps);
            this.close(r);

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }

        if (employees.size() > 0) {
            employeeNms = "";
            String sep = "";
            for (Integer employeeNo : employees.keySet()) {
                employeeNms += sep + employees.get(employeeNo);
                sep = ", ";
            }
            return employeeNms;
        }

        return employeeNms;

    }

    /**
     * Invoice counterpart of loadDOperatingEmployeeNames, except that a null salesDlnId returns an
     * empty string, not null, and nothing is queried.
     */
    public String loadOperatingEmployeeNames(IResponder response, Connection c, Integer salesDlnId) throws Exception {

        if (salesDlnId == null)
            return "";

        HashMap<Integer, String> employees = new HashMap<Integer, String>();
        String employeeNms = null;
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            CacheTable ct = response.getCache().getCacheTable(SalesDlnPosWorkRecord.class.getName());
            String sql = new StringBuilder("select ").append(ct.getColumnList(null)).append(" from ").append(ct.getTableName()).toString();

            String where = " WHERE tenant_no = ? AND pos_cd = ? AND sales_dln_id = ? ";
            ps = c.prepareStatement(new StringBuilder(sql).append(where).toString());

            int qp = 1;
            ps.setInt(qp++, response.getIntProperty("tenant-no", 1));
            ps.setString(qp++, response.getProperty("pos-cd"));
            // Past the early return salesDlnId is never null, so all three parameters are always
            // bound.
            if (salesDlnId != null) {
                ps.setInt(qp++, salesDlnId);
            }

            r = ps.executeQuery();

            while (r.next()) {
                SalesDlnPosWorkRecord sip = new SalesDlnPosWorkRecord();
                ct.getResult(sip, r, 1);
                if (sip.getOperatingEmployeeNo() != null && sip.getOperatingEmployeeNm() != null && employees.get(sip.getOperatingEmployeeNo()) == null) {
                    employees.put(sip.getOperatingEmployeeNo(), sip.getOperatingEmployeeNm());
                }
            }

            this.close(ps);
            this.close(r);

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(r);
            close(ps);
        }

        String sep = "";
        if (employees.size() > 0) {
            employeeNms = "";
            // As in the other load methods, the joined order follows HashMap key iteration.
            for (Integer employeeNo : employees.keySet()) {
                employeeNms += sep + employees.get(employeeNo);
                sep = ", ";
            }
            return employeeNms;
        }

        return employeeNms;

    }

    /**
     * Reads a single VRSalesInv through the responder's agent, keyed by tenant (default 0 here),
     * pos-cd and invoice id. It returns null when nothing is found or when a TransactException is
     * printed.
     */
    private VRSalesInv readSalesInv(IResponder response, Integer salesInvId) {

        ReadVRSalesInv tr = new ReadVRSalesInv();
        SalesInv si = new SalesInv();
        si.setTenantNo(response.getIntProperty("tenant-no", 0));
        si.setPosCd(response.getProperty("pos-cd"));
        si.setSalesInvId(salesInvId);
        tr.setKey(si);
        tr.setRow(new SalesInv());
        try {
            Object r = response.executeAgent(tr);
            if (r == null) {
                return null;
            }
            return (VRSalesInv) r;
        } catch (TransactException e1) {
            e1.printStackTrace();
            return null;
        }

    }

    public HashMap<String, String> getFilter() {
        return filter;
    }

    /**
     * The map is stored as passed in, and executeSql reads from it directly.
     */
    public void setFilter(HashMap<String, String> filter) {
        this.filter = filter;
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

}
