/*
 * Builds a revenue comparison between two date ranges for one point of sale and renders it as XML
 * fragments or as a raw SearchResult. createXml and execute copy request parameters or responder
 * properties into the instance fields, then pass the object to response.executeAgent. executeSQL
 * runs the statement from getSql twice with the same tenant and pos code, first for
 * fromDate..toDate and then for fromDateCompare..toDateCompare, and tags the rows "base" and
 * "compare". createXml reads those tags back, pads employees missing from one period with zeroed
 * values, and writes one element per metric. The fields are shared state between these steps, so
 * they must be set before executeSQL or getSql run, and getSql's shape depends on viewMode,
 * employeeMode and the database check in executeSQL.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.reporting.bv.BetriebsvergleichSqls;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;

/**
 * Request-scoped transaction whose fields are the query inputs. Each createXml or execute call
 * overwrites them, so the object holds the settings of one request at a time.
 */
public class LoadJSCompareRevenueReport extends TRead implements IJsonTransaction, IReportTransaction {

    /**
     * Salon view aggregates each period into one row per tenant, company and pos code.
     */
    public static final int VIEW_MODE_SALON = 1;
    /**
     * Employee view yields one row per employee and period, joined to the employees table for the
     * name.
     */
    public static final int VIEW_MODE_EMPLOYEE = 2;
    /**
     * Chooses the string concatenation operator through getDBConcatenator, and in execute decides
     * whether a missing pos code is answered directly. getSql unboxes it, so it must be set before
     * getSql runs.
     */
    private Boolean isPlanet;
    private String posCd;
    private Integer companyNo;
    private Integer departmentNo;
    private Integer businessunitNo;
    private Integer tenantNo;
    private String sessionHash;
    /**
     * Start of the base period. executeSQL formats it as yyyy-MM-dd and the SQL casts it back to
     * DATE, inclusive at both ends. A null value makes SimpleDateFormat.format throw.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Bounds of the comparison period. They are bound in the second query in the same positions as
     * fromDate and toDate in the first.
     */
    private Date fromDateCompare;
    private Date toDateCompare;
    /**
     * getSql and executeSQL branch only on "operatingEmployee" and "consultingEmployee". In
     * employee view it must be non-null, because equals is called on it directly.
     */
    private String employeeMode;
    /**
     * Optional employee filter. When set in employee view, a fifth bind parameter follows the four
     * fixed ones.
     */
    private Integer employeeNo;
    /**
     * Set by createXml from the request. It decides row granularity, the outer GROUP BY and
     * whether employee columns are selected.
     */
    private int viewMode;

    /**
     * @see net.rl.obj.json.transaction.IJsonTransaction#requiresSession()
     */
    @Override
    public boolean requiresSession() {
        // Tells the JSON transaction layer that this report needs a logged-in session.
        return true;
    }

    /**
     * @see net.rl.obj.json.transaction.IJsonTransaction#getSessionHash()
     */
    @Override
    public String getSessionHash() {
        return this.sessionHash;
    }

    /**
     * @see net.rl.obj.json.transaction.IJsonTransaction#setSessionHash(java.lang.String)
     */
    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    @Override
    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
        // Trace output to stderr only. It does not change the result.
        System.err.println("|| INFO " + new Date().toString() + " || CALL " + "LoadJsCompareRevenueReport");
        // Missing property falls back to false, so isPlanet is never left null on this path.
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));
        this.tenantNo = (Integer) parameters.get("@TENANT_NO");
        this.posCd = (String) parameters.get("@POS_CD");
        // Without a pos code nothing is queried and the caller gets an empty fragment. The
        // remaining fields then keep whatever an earlier call left in them.
        if (this.posCd == null)
            return "";
        // These casts assume the caller put Integer values under these keys. Another type raises
        // ClassCastException here.
        this.companyNo = (Integer) parameters.get("@COMPANY_NO");
        this.departmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
        this.businessunitNo = (Integer) parameters.get("@BUSINESSUNIT_NO");
        // Dates are expected as java.util.Date objects. Formatting to strings happens later, in
        // executeSQL.
        this.fromDate = (Date) parameters.get("@DATE");
        this.toDate = (Date) parameters.get("@TODATE");
        this.fromDateCompare = (Date) parameters.get("@DATE_COMPARE");
        this.toDateCompare = (Date) parameters.get("@TODATE_COMPARE");
        // The explicit null in the else branch clears a mode left over from an earlier call on the
        // same object.
        if (parameters.containsKey("@EMPLOYEE_MODE")) {
            this.employeeMode = (String) parameters.get("@EMPLOYEE_MODE");
        } else {
            this.employeeMode = null;
        }
        // Salon view is the default. Only the value "employee", in any letter case, switches to
        // employee view; a missing key also stays salon because equalsIgnoreCase(null) is false.
        this.viewMode = VIEW_MODE_SALON;
        if ("employee".equalsIgnoreCase((String) parameters.get("@SALON_EMPLOYEE_VIEW_MODE"))) {
            this.viewMode = VIEW_MODE_EMPLOYEE;
            
        }
        // As with employeeMode, absence resets the filter to null, so no fifth bind parameter is
        // added.
        if (parameters.containsKey("@EMPLOYEE_NO")) {
            this.employeeNo = (Integer) parameters.get("@EMPLOYEE_NO");
        } else {
            this.employeeNo = null;
        }

        SearchResult sr = null;

        System.err.println("|| INFO " + new Date().toString() + " || CREATE SQL DATA");
        // Runs the query through the responder's agent. The returned object is cast to
        // SearchResult, so anything else fails here with ClassCastException.
        sr = (SearchResult) response.executeAgent(this);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        StringBuffer buf = new StringBuffer();
        StringBuffer geschenk = new StringBuffer();
        StringBuffer eintritte = new StringBuffer();
        // Entries arrive in query order: all "base" rows, then all "compare" rows.
        ArrayList<SearchResultEntry> sreList = sr.getData();

        TreeMap<String, TreeMap<String, Double>> rCategories = null;
        String itemReportGroupNm = "";
        // With no rows in either period, buf stays empty and the method returns "" without a
        // reportMode element.
        if (sreList.size() > 0) {
            // Outer key is the employee number, in order of first appearance. Inner key is the
            // period tag "base" or "compare", in insertion order. Because the SQL orders by
            // employee_no and base rows come first, employees from the base period come first,
            // followed by those found only in the comparison period.
            LinkedHashMap<Integer, LinkedHashMap<String, CompareRevenue>> employeeMap = new LinkedHashMap<Integer, LinkedHashMap<String, CompareRevenue>>();
            String cntEmployeeNm = "";
            if (this.viewMode == VIEW_MODE_EMPLOYEE) {
                // Echoes the raw mode string, for example "operatingEmployee", so the client knows
                // which employee attribution was used.
                buf.append("<reportMode>" + employeeMode + "</reportMode>\r\n");
                for (SearchResultEntry sre : sreList) {
                    CompareRevenue rev = null;
                    // createXml reads the revenue from the entry detail, one of the two places
                    // executeSQL stores it.
                    rev = (CompareRevenue) sre.getDetail().getData();
                       cntEmployeeNm = rev.getEmployeeNm(); 
                        Integer employeeNo = new Integer(rev.getEmployeeNo());
                        // Each period returns at most one row per employee because the SQL groups
                        // by employee. Employee 7 in both periods therefore ends up as {7: {base:
                        // …, compare: …}}.
                        if (employeeMap.containsKey(employeeNo)) {
                            employeeMap.get(employeeNo).put(sre.getUniqueId(), rev);
                        } else{
                            LinkedHashMap<String, CompareRevenue> list = new LinkedHashMap<String, CompareRevenue>();
                            list.put(sre.getUniqueId(), rev);
                            employeeMap.put(employeeNo, list);
                        }
                }

                // an employee found in only one period gets an all-zero entry for the other period
                for (Integer eNo : employeeMap.keySet()) {
                  // A size below 2 means the employee appeared in only one of the two queries.
                  int size = employeeMap.get(eNo).size();
                  if(size < 2) {
                      // Only the base period is present, so a zero "compare" entry is added after
                      // it. The order stays base, compare.
                      if(employeeMap.get(eNo).containsKey("base")){
                          // The placeholder copies the name and number so the output still
                          // identifies the employee. Every metric is set to zero rather than left
                          // at the object's defaults.
                          CompareRevenue rev = new CompareRevenue();
                          rev.setEmployeeNm(employeeMap.get(eNo).get("base").getEmployeeNm());
                          rev.setEmployeeNo(employeeMap.get(eNo).get("base").getEmployeeNo());
                          rev.setAmountCustomer(0);
                          rev.setAmountCustomer1(0);
                          rev.setAmountCustomer2(0);
                          rev.setAmountCustomer3(0);
                          rev.setTotalG1Services(0.0);
                          rev.setTotalG2Services(0.0);
                          rev.setTotalG3Services(0.0);
                          rev.setTotalG1(0.0);
                          rev.setTotalG2(0.0);
                          rev.setTotalG3(0.0);
                          rev.setTotal(0.0);
                          rev.setTotalServices(0.0);
                          rev.setTotalProducts(0.0);
                          rev.setTotalPerDay(0.0);
                          rev.setCountServices(0);
                          rev.setServicePerCustomer(0.0);
                          rev.setServicePerG1(0.0);
                          rev.setServicePerG2(0.0);
                          rev.setServicePerG3(0.0);
                          rev.setTotalPerG1(0.0);
                          rev.setTotalPerG2(0.0);
                          rev.setTotalPerG3(0.0);
                          rev.setWorkingDays(0);
                          employeeMap.get(eNo).put("compare", rev);
                      }else{
                          // Only the compare period is present. The zero "base" entry is inserted
                          // after "compare", so for employee 12 seen only in the comparison period
                          // the XML lists compareRevenue before baseRevenue.
                          CompareRevenue rev = new CompareRevenue();
                          rev.setEmployeeNm(employeeMap.get(eNo).get("compare").getEmployeeNm());
                          rev.setEmployeeNo(employeeMap.get(eNo).get("compare").getEmployeeNo());
                          rev.setAmountCustomer(0);
                          rev.setAmountCustomer1(0);
                          rev.setAmountCustomer2(0);
                          rev.setAmountCustomer3(0);
                          rev.setTotalG1Services(0.0);
                          rev.setTotalG2Services(0.0);
                          rev.setTotalG3Services(0.0);
                          rev.setTotalG1(0.0);
                          rev.setTotalG2(0.0);
                          rev.setTotalG3(0.0);
                          rev.setTotal(0.0);
                          rev.setTotalServices(0.0);
                          rev.setTotalProducts(0.0);
                          rev.setTotalPerDay(0.0);
                          rev.setCountServices(0);
                          rev.setServicePerCustomer(0.0);
                          rev.setServicePerG1(0.0);
                          rev.setServicePerG2(0.0);
                          rev.setServicePerG3(0.0);
                          rev.setTotalPerG1(0.0);
                          rev.setTotalPerG2(0.0);
                          rev.setTotalPerG3(0.0);
                          rev.setWorkingDays(0);
                          employeeMap.get(eNo).put("base", rev);
                      }
                  }
                }

                // At this point every employee has both a "base" and a "compare" entry, so the
                // get("base") below cannot return null.
                for (Integer eNo : employeeMap.keySet()) {
                    buf.append("<employee>\r\n\r\n");
                    buf.append("<employeeNm>");
                    // The name comes from the base entry. For padded employees this is the copy
                    // taken from the compare row.
                    buf.append(employeeMap.get(eNo).get("base").getEmployeeNm());
                    buf.append("</employeeNm>\r\n");
                    // Walks the inner map in insertion order, so the element order per employee
                    // follows the padding rules above.
                    for (String id : employeeMap.get(eNo).keySet()) {
                        CompareRevenue rev = employeeMap.get(eNo).get(id);
                        // The wrapper element is chosen by the period tag. Both branches write the
                        // same metric elements in the same order, which the client parses by name.
                        if (id.equals("base")) {
                            buf.append("<baseRevenue>\r\n");
                        } else if (id.equals("compare")) {
                            buf.append("<compareRevenue>\r\n\r\n");}
                            // amountCustomer is net invoices: type-1 invoices minus type-2
                            // invoices, as computed in getSql.
                            buf.append("<amountCustomer>");
                            buf.append(rev.getAmountCustomer());
                            buf.append("</amountCustomer>\r\n");

                            buf.append("<amountGroup1>");
                            buf.append(rev.getAmountCustomer1());
                            buf.append("</amountGroup1>\r\n");

                            buf.append("<amountGroup2>");
                            buf.append(rev.getAmountCustomer2());
                            buf.append("</amountGroup2>\r\n");

                            buf.append("<amountGroup3>");
                            buf.append(rev.getAmountCustomer3());
                            buf.append("</amountGroup3>\r\n");

                            buf.append("<totalGroup1Services>");
                            buf.append(rev.getTotalG1Services());
                            buf.append("</totalGroup1Services>\r\n");

                            buf.append("<totalGroup2Services>");
                            buf.append(rev.getTotalG2Services());
                            buf.append("</totalGroup2Services>\r\n");

                            buf.append("<totalGroup3Services>");
                            buf.append(rev.getTotalG3Services());
                            buf.append("</totalGroup3Services>\r\n");

                            buf.append("<totalG1>");
                            buf.append(rev.getTotalG1());
                            buf.append("</totalG1>\r\n");

                            buf.append("<totalG2>");
                            buf.append(rev.getTotalG2());
                            buf.append("</totalG2>\r\n");

                            buf.append("<totalG3>");
                            buf.append(rev.getTotalG3());
                            buf.append("</totalG3>\r\n");

                            buf.append("<total>");
                            buf.append(rev.getTotal());
                            buf.append("</total>\r\n");

                            buf.append("<totalServices>");
                            buf.append(rev.getTotalServices());
                            buf.append("</totalServices>\r\n");

                            buf.append("<totalProducts>");
                            buf.append(rev.getTotalProducts());
                            buf.append("</totalProducts>\r\n");

                            // totalPerDay is the period total divided by the number of distinct
                            // sales dates with invoices.
                            buf.append("<totalPerDay>");
                            buf.append(rev.getTotalPerDay());
                            buf.append("</totalPerDay>\r\n");

                            buf.append("<countServices>");
                            buf.append(rev.getCountServices());
                            buf.append("</countServices\r\n>");
                            buf.append("<servicePerCustomer>");
                            buf.append(rev.getServicePerCustomer());
                            buf.append("</servicePerCustomer>\r\n");

                            // The servicePer and totalPer values are the ratios from getSql. They
                            // are 0 whenever the group's net customer count is 0.
                            buf.append("<servicePerG1>");
                            buf.append(rev.getServicePerG1());
                            buf.append("</servicePerG1>\r\n");

                            buf.append("<servicePerG2>");
                            buf.append(rev.getServicePerG2());
                            buf.append("</servicePerG2>\r\n");

                            buf.append("<servicePerG3>");
                            buf.append(rev.getServicePerG3());
                            buf.append("</servicePerG3>\r\n");

                            buf.append("<totalPerG1>");
                            buf.append(rev.getTotalPerG1());
                            buf.append("</totalPerG1>\r\n");

                            buf.append("<totalPerG2>");
                            buf.append(rev.getTotalPerG2());
                            buf.append("</totalPerG2>\r\n");

                            buf.append("<totalPerG3>");
                            buf.append(rev.getTotalPerG3());
                            buf.append("</totalPerG3>\r\n");

                            // dayCnt carries r_cnt_dt, the count of distinct calendar dates that
                            // had at least one matching invoice.
                            buf.append("<dayCnt>");
                            buf.append(rev.getWorkingDays());
                            buf.append("</dayCnt>\r\n");
                            if (id.equals("base")) {
                                buf.append("</baseRevenue>\r\n");
                            } else if (id.equals("compare")) {
                                buf.append("</compareRevenue>\r\n\r\n");}
                        }
                    // Closes one employee block. Employees are written in the outer map's
                    // insertion order.
                    buf.append("</employee>\r\n\r\n");
                    }

            } else {
                // Salon view has at most one row per period, so the loop writes the base block and
                // then the compare block in result order.
                buf.append("<reportMode>salon</reportMode>\r\n");
                CompareRevenue rev = null;
                for (SearchResultEntry sre : sreList) {               
                        // rev is reassigned for every entry. Only the current entry's values are
                        // written in this iteration.
                        rev = (CompareRevenue) sre.getDetail().getData();
                        if (sre.getUniqueId() == "base") {
                            buf.append("<baseRevenue>\r\n");
                        } else if (sre.getUniqueId() == "compare") {
                            buf.append("<compareRevenue>\r\n\r\n");}
                            buf.append("<amountCustomer>");
                            buf.append(rev.getAmountCustomer());
                            buf.append("</amountCustomer>\r\n");

                            buf.append("<amountGroup1>");
                            buf.append(rev.getAmountCustomer1());
                            buf.append("</amountGroup1>\r\n");

                            buf.append("<amountGroup2>");
                            buf.append(rev.getAmountCustomer2());
                            buf.append("</amountGroup2>\r\n");

                            buf.append("<amountGroup3>");
                            buf.append(rev.getAmountCustomer3());
                            buf.append("</amountGroup3>\r\n");

                            buf.append("<totalGroup1Services>");
                            buf.append(rev.getTotalG1Services());
                            buf.append("</totalGroup1Services>\r\n");

                            buf.append("<totalGroup2Services>");
                            buf.append(rev.getTotalG2Services());
                            buf.append("</totalGroup2Services>\r\n");

                            buf.append("<totalGroup3Services>");
                            buf.append(rev.getTotalG3Services());
                            buf.append("</totalGroup3Services>\r\n");

                            buf.append("<totalG1>");
                            buf.append(rev.getTotalG1());
                            buf.append("</totalG1>\r\n");

                            buf.append("<totalG2>");
                            buf.append(rev.getTotalG2());
                            buf.append("</totalG2>\r\n");

                            buf.append("<totalG3>");
                            buf.append(rev.getTotalG3());
                            buf.append("</totalG3>\r\n");

                            buf.append("<total>");
                            buf.append(rev.getTotal());
                            buf.append("</total>\r\n");

                            buf.append("<totalServices>");
                            buf.append(rev.getTotalServices());
                            buf.append("</totalServices>\r\n");

                            buf.append("<totalProducts>");
                            buf.append(rev.getTotalProducts());
                            buf.append("</totalProducts>\r\n");

                            buf.append("<totalPerDay>");
                            buf.append(rev.getTotalPerDay());
                            buf.append("</totalPerDay>\r\n");

                            buf.append("<countServices>");
                            buf.append(rev.getCountServices());
                            buf.append("</countServices\r\n>");
                            buf.append("<servicePerCustomer>");
                            buf.append(rev.getServicePerCustomer());
                            buf.append("</servicePerCustomer>\r\n");

                            buf.append("<servicePerG1>");
                            buf.append(rev.getServicePerG1());
                            buf.append("</servicePerG1>\r\n");

                            buf.append("<servicePerG2>");
                            buf.append(rev.getServicePerG2());
                            buf.append("</servicePerG2>\r\n");

                            buf.append("<servicePerG3>");
                            buf.append(rev.getServicePerG3());
                            buf.append("</servicePerG3>\r\n");

                            buf.append("<totalPerG1>");
                            buf.append(rev.getTotalPerG1());
                            buf.append("</totalPerG1>\r\n");

                            buf.append("<totalPerG2>");
                            buf.append(rev.getTotalPerG2());
                            buf.append("</totalPerG2>\r\n");

                            buf.append("<totalPerG3>");
                            buf.append(rev.getTotalPerG3());
                            buf.append("</totalPerG3>\r\n");

                            buf.append("<dayCnt>");
                            buf.append(rev.getWorkingDays());
                            buf.append("</dayCnt>\r\n");
                            if (sre.getUniqueId() == "base") {
                                buf.append("</baseRevenue>\r\n");
                            } else if (sre.getUniqueId() == "compare") {
                                buf.append("</compareRevenue>\r\n\r\n");}
                        }
                    }
                
            }
        
        // The fragment has no root element. printXml writes it straight into the surrounding
        // document.
        return buf.toString();
    }

    /**
     * JSON entry point. It reads tenant, company, department and business unit from responder
     * properties, defaulting each to 1, and sends the raw SearchResult back without building XML.
     * Dates, viewMode and the employee fields are not set here and keep the values already on the
     * object.
     */
    @Override
    public void execute(Session session, IResponder response) throws Exception {
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));
        this.tenantNo = response.getIntProperty("tenant-no", 1);
        this.posCd = response.getProperty("pos-cd");
        this.companyNo = response.getIntProperty("company-no", 1);
        this.departmentNo = response.getIntProperty("department-no", 1);
        this.businessunitNo = response.getIntProperty("businessunit-no", 1);
        // In planet mode a missing pos code is answered with the marker "-noPosCd" and no query
        // runs.
        if (this.isPlanet) {
            if (this.posCd == null) {
                response.respond("-noPosCd");
                return;
            }
        } else {
            // Outside planet mode the pos code is read again. A null value goes on to executeSQL,
            // which rejects it with TransactException code 14.
            this.posCd = response.getProperty("pos-cd");
        }

        SearchResult sr = null;
        {
            sr = (SearchResult) response.executeAgent(this);
        }

        response.respond(sr);

    }
    
    /**
     * Maps the isPlanet flag to one of two concatenation operators supplied by SqlUtils. getSql
     * uses it to build the report-group item key.
     */
    public String getDBConcatenator(boolean isPlanet) {
        return (isPlanet)
                ? SqlUtils.getDBStringConcatenator(1)
                : SqlUtils.getDBStringConcatenator(2);
    }

    /**
     * @see net.obj.transaction.TRead#executeSQL(java.sql.Connection, net.obj.transaction.Cache)
     */
    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        // Mandatory inputs are checked before any SQL is built. All four failures use error code
        // 14. businessunitNo is not checked here, but it is passed to the database check below.
        if (this.tenantNo == null) {
            throw new TransactException(14, "no tenantNo given");
        }
        if (this.posCd == null) {
            throw new TransactException(14, "no posCd given");
        }
        if (this.departmentNo == null) {
            throw new TransactException(14, "no departmentNo given");
        }
        if (this.companyNo == null) {
            throw new TransactException(14, "no companyNo given");
        }

        SearchResult sr = new SearchResult();
        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            // The answer selects between the two SQL shapes in getSql: direct position rows, or
            // rows pre-aggregated per invoice and item.
            boolean bio = BetriebsvergleichSqls.isBiosthethique(connection, this.tenantNo, this.companyNo, this.departmentNo, this.businessunitNo);
            // Built once and reused for both periods. Only the bound date values differ between
            // the two executions.
            String sql = getSql(bio);

            System.err.println("SQL: " + sql);

            ps = connection.prepareStatement(sql);
            // Bind order must match the placeholders getSql emits: tenant, pos code, from date, to
            // date, then the optional employee number. The employee condition here must stay in
            // step with the one in getSql.
            int qp = 1;
                
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            // The date strings are cast to DATE in SQL and compared against the invoice date
            // without time, so both bounds are inclusive.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            ps.setString(qp++, sdf.format(this.fromDate));
            ps.setString(qp++, sdf.format(this.toDate));
            if (viewMode == VIEW_MODE_EMPLOYEE && this.employeeNo != null) {
                ps.setInt(qp++, this.employeeNo);
            }

            r = ps.executeQuery();
            // An empty base period only logs. The compare query still runs, and createXml pads the
            // missing side in employee view.
            if (!r.next()) {
                System.err.println("NO BASE RESULT");
            } else {
                do {
                    CompareRevenue rev = new CompareRevenue();

                    // Employee mode 0 stands for operating and 1 for consulting. The name and
                    // number columns exist only when getSql selected them for these two modes.
                    if (viewMode == VIEW_MODE_EMPLOYEE) {
                        if(employeeMode.equals("operatingEmployee")) {rev.setEmployeeMode(0);} 
                        if(employeeMode.equals("consultingEmployee")) {rev.setEmployeeMode(1);} 
                        if(employeeMode.equals("operatingEmployee") || employeeMode.equals("consultingEmployee")) {
                         rev.setEmployeeNm(r.getString("employee_nm")); 
                         rev.setEmployeeNo(r.getInt("employee_no"));
                        }
                    }

                    // The labels are lowercase while the SQL aliases are mixed case. JDBC looks up
                    // column labels case-insensitively, so they still match.
                    rev.setAmountCustomer(r.getInt("r_amountcustomer"));
                    rev.setAmountCustomer1(r.getInt("r_amountgoup1"));
                    rev.setAmountCustomer2(r.getInt("r_amountgoup2"));
                    rev.setAmountCustomer3(r.getInt("r_amountgoup3"));
                    rev.setTotalG1Services(r.getDouble("r_total_g1_services"));
                    rev.setTotalG2Services(r.getDouble("r_total_g2_services"));
                    rev.setTotalG3Services(r.getDouble("r_total_g3_services"));
                    rev.setTotalG1(r.getDouble("r_total_g1"));
                    rev.setTotalG2(r.getDouble("r_total_g2"));
                    rev.setTotalG3(r.getDouble("r_total_g3"));
                    rev.setTotal(r.getDouble("r_total"));
                    rev.setTotalServices(r.getDouble("r_total_services"));
                    rev.setTotalProducts(r.getDouble("r_total_products"));
                    rev.setTotalPerDay(r.getDouble("r_total_per_day"));
                    rev.setCountServices(r.getInt("r_count_services")); 
                    rev.setServicePerCustomer(r.getDouble("r_services_per_cus"));
                    rev.setServicePerG1(r.getDouble("r_services_per_g1"));
                    rev.setServicePerG2(r.getDouble("r_services_per_g2"));
                    rev.setServicePerG3(r.getDouble("r_services_per_g3"));
                    rev.setTotalPerG1(r.getDouble("r_total_per_g1"));
                    rev.setTotalPerG2(r.getDouble("r_total_per_g2"));
                    rev.setTotalPerG3(r.getDouble("r_total_per_g3"));
                    // r_cnt_dt becomes workingDays, shown as dayCnt in the XML.
                    rev.setWorkingDays(r.getInt("r_cnt_dt"));
                    // Each row becomes an entry tagged "base". The revenue object is stored both
                    // on the detail, which createXml reads, and on the entry itself.
                    SearchResultEntry sre = new SearchResultEntry();
                    sre.setComplete(new Boolean(false));
                    SearchResultEntryDetail detail = new SearchResultEntryDetail();
                    sre.setUniqueId("base");
                    detail.setData(rev);
                    sre.setDetail(detail);
                    sre.setData(rev);
                    sr.getData().add(sre);
                } while (r.next());
            }
            // The first statement is closed before the same variables are reused. The finally
            // block later closes the second pair, and closing an already closed JDBC object has no
            // effect.
            ps.close();
            r.close();
            
            System.err.println("SQL: " + sql);

            ps = connection.prepareStatement(sql);
            qp = 1;
                
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            // The same four leading placeholders, now filled with the comparison period's dates.
            ps.setString(qp++, sdf.format(this.fromDateCompare));
            ps.setString(qp++, sdf.format(this.toDateCompare));
            if (viewMode == VIEW_MODE_EMPLOYEE && this.employeeNo != null) {
                ps.setInt(qp++, this.employeeNo);
            }

            r = ps.executeQuery();
            if (!r.next()) {
                System.err.println("NO COMPARTE RESULT");
            } else {
                do {
                    // Mapping is identical to the base loop. Only the "compare" tag below differs,
                    // and createXml relies on that tag to pair the rows.
                    CompareRevenue rev = new CompareRevenue();

                    if (viewMode == VIEW_MODE_EMPLOYEE) {
                        if(employeeMode.equals("operatingEmployee")) {rev.setEmployeeMode(0);} 
                        if(employeeMode.equals("consultingEmployee")) {rev.setEmployeeMode(1);} 
                        if(employeeMode.equals("operatingEmployee") || employeeMode.equals("consultingEmployee")) {
                         rev.setEmployeeNm(r.getString("employee_nm")); 
                         rev.setEmployeeNo(r.getInt("employee_no"));
                        }
                    }

                    rev.setAmountCustomer(r.getInt("r_amountcustomer"));
                    rev.setAmountCustomer1(r.getInt("r_amountgoup1"));
                    rev.setAmountCustomer2(r.getInt("r_amountgoup2"));
                    rev.setAmountCustomer3(r.getInt("r_amountgoup3"));
                    rev.setTotalG1Services(r.getDouble("r_total_g1_services"));
                    rev.setTotalG2Services(r.getDouble("r_total_g2_services"));
                    rev.setTotalG3Services(r.getDouble("r_total_g3_services"));
                    rev.setTotalG1(r.getDouble("r_total_g1"));
                    rev.setTotalG2(r.getDouble("r_total_g2"));
                    rev.setTotalG3(r.getDouble("r_total_g3"));
                    rev.setTotal(r.getDouble("r_total"));
                    rev.setTotalServices(r.getDouble("r_total_services"));
                    rev.setTotalProducts(r.getDouble("r_total_products"));
                    rev.setTotalPerDay(r.getDouble("r_total_per_day"));
                    rev.setCountServices(r.getInt("r_count_services")); 
                    rev.setServicePerCustomer(r.getDouble("r_services_per_cus"));
                    rev.setServicePerG1(r.getDouble("r_services_per_g1"));
                    rev.setServicePerG2(r.getDouble("r_services_per_g2"));
                    rev.setServicePerG3(r.getDouble("r_services_per_g3"));
                    rev.setTotalPerG1(r.getDouble("r_total_per_g1"));
                    rev.setTotalPerG2(r.getDouble("r_total_per_g2"));
                    rev.setTotalPerG3(r.getDouble("r_total_per_g3"));
                    rev.setWorkingDays(r.getInt("r_cnt_dt"));
                    SearchResultEntry sre = new SearchResultEntry();
                    sre.setComplete(new Boolean(false));
                    SearchResultEntryDetail detail = new SearchResultEntryDetail();
                    sre.setUniqueId("compare");
                    detail.setData(rev);
                    sre.setDetail(detail);
                    sre.setData(rev);
                    sr.getData().add(sre);
                } while (r.next());
            }
        } catch (TransactException ex) {
            throw ex;
        } catch (SQLException ex) {
            throw new TransactException(14, "SQL error", ex);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(r);
            close(ps);
        }
        return sr;
    }

    /**
     * @see net.obj.transaction.TRead#executeCache(net.obj.transaction.Cache)
     */
    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        // No cached variant exists, so null is returned and the result always comes from
        // executeSQL.
        return null;
    }

    /**
     * Builds a two-level query. The inner select aggregates signed counts and sums per tenant,
     * company and pos code, plus employee in employee view. The outer select subtracts type-2
     * counts from type-1 counts and derives per-day and per-customer ratios.
     */
    private String getSql(boolean bio) {
        String operatingFactor = "";
        // In operating mode each summed amount is weighted by the work record's
        // operating_employee_factor. For example, a position of 40 with factor 0.5 contributes 20.
        if(this.employeeMode != null && this.employeeMode.equals("operatingEmployee")){ operatingFactor = "* wr.operating_employee_factor";}
        String posTableNm = "p";

        // The bio shape names its derived table h, and its inner sums already apply the factor.
        // Clearing operatingFactor keeps the factor from being applied a second time.
        if (bio) {
            posTableNm = "h";
          
            operatingFactor = "";
        }
        String sql = "SELECT ";
        // Employee name and number are selected only when the employees join at the end is also
        // emitted. Both use the same condition.
        if (this.viewMode == VIEW_MODE_EMPLOYEE && (this.employeeMode.equals("operatingEmployee") || this.employeeMode.equals("consultingEmployee"))) {
            sql += "e.employee_nm,e.employee_no,";
        }
      // Net customer count: type-1 invoices minus type-2 invoices. 120 and 5 give 115.
      sql += "\t(r_table.type1AmountCustomer - r_table.type2AmountCustomer) r_amountCustomer,\r\n";
      sql += "\t(r_table.type1AmountGoup1 - r_table.type2AmountGoup1) r_amountGoup1,\r\n";
      sql += "\t(r_table.type1AmountGoup2 - r_table.type2AmountGoup2) r_amountGoup2,\r\n";
      sql += "\t(r_table.type1AmountGoup3 - r_table.type2AmountGoup3) r_amountGoup3,\r\n";
      sql += "\tr_table.r_total_g1_services r_total_g1_services,\r\n"; 
      sql += "\tr_table.r_total_g2_services r_total_g2_services,\r\n"; 
      sql += "\tr_table.r_total_g3_services r_total_g3_services,\r\n";
      sql += "\tr_table.r_total_g1 r_total_g1,\r\n"; 
      sql += "\tr_table.r_total_g2 r_total_g2,\r\n"; 
      sql += "\tr_table.r_total_g3 r_total_g3,\r\n";     
      sql += "\tr_table.r_total r_total,\r\n"; 
      sql += "\tr_table.r_total_services r_total_services,\r\n";
      sql += "\tr_table.r_total_products r_total_products,\r\n";
      // r_cnt_dt is at least 1 for any row the aggregate produces, because every grouped row has a
      // sales date.
      sql += "\t(r_table.r_total/r_table.r_cnt_dt) r_total_per_day,\r\n";
      sql += "\tr_table.r_posCntDL as r_count_services,\r\n";
      // The cast to float prevents integer division, so 300 service positions over 115 customers
      // gives about 2.61 instead of 2. When both the net customer count and the service count are
      // negative, the numerator is negated: -4 and -2 give -(-4)/-2.0 = -2.0.
      sql += "\t(case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) = 0 then 0 else case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) < 0 and r_table.r_posCntDL < 0 then -r_table.r_posCntDL/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) else  r_table.r_posCntDL/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) end end) r_services_per_cus,\r\n";// darf nicht durch 0
      sql += "\t(case when (r_table.type1AmountGoup1 - r_table.type2AmountGoup1) = 0 then 0 else case when (r_table.type1AmountGoup1 - r_table.type2AmountGoup1) < 0 and r_table.r_posCntDL_G1 < 0 then -r_table.r_posCntDL_G1/cast((r_table.type1AmountGoup1 - r_table.type2AmountGoup1) as float) else  r_table.r_posCntDL_G1/cast((r_table.type1AmountGoup1 - r_table.type2AmountGoup1) as float) end end) r_services_per_g1,\r\n";// darf nicht durch 0
      sql += "\t(case when (r_table.type1AmountGoup2 - r_table.type2AmountGoup2) = 0 then 0 else case when (r_table.type1AmountGoup2 - r_table.type2AmountGoup2) < 0 and r_table.r_posCntDL_G2 < 0 then -r_table.r_posCntDL_G2/cast((r_table.type1AmountGoup2 - r_table.type2AmountGoup2) as float) else  r_table.r_posCntDL_G2/cast((r_table.type1AmountGoup2 - r_table.type2AmountGoup2) as float) end end) r_services_per_g2,\r\n";// darf nicht durch 0
      sql += "\t(case when (r_table.type1AmountGoup3 - r_table.type2AmountGoup3) = 0 then 0 else case when (r_table.type1AmountGoup3 - r_table.type2AmountGoup3) < 0 and r_table.r_posCntDL_G3 < 0 then -r_table.r_posCntDL_G3/cast((r_table.type1AmountGoup3 - r_table.type2AmountGoup3) as float) else  r_table.r_posCntDL_G3/cast((r_table.type1AmountGoup3 - r_table.type2AmountGoup3) as float) end end) r_services_per_g3,\r\n";// darf nicht durch 0
      // Revenue per customer of a group follows the same zero guard and sign rule as the service
      // ratios above.
      sql += "\t(case when (r_table.type1AmountGoup1 - r_table.type2AmountGoup1) = 0 then 0 else case when (r_table.type1AmountGoup1 - r_table.type2AmountGoup1) < 0 and r_table.r_total_g1 < 0 then -r_table.r_total_g1/cast((r_table.type1AmountGoup1 - r_table.type2AmountGoup1) as float) else  r_table.r_total_g1/cast((r_table.type1AmountGoup1 - r_table.type2AmountGoup1) as float) end end) r_total_per_g1,\r\n";// darf nicht durch 0
      sql += "\t(case when (r_table.type1AmountGoup2 - r_table.type2AmountGoup2) = 0 then 0 else case when (r_table.type1AmountGoup2 - r_table.type2AmountGoup2) < 0 and r_table.r_total_g2 < 0 then -r_table.r_total_g2/cast((r_table.type1AmountGoup2 - r_table.type2AmountGoup2) as float) else  r_table.r_total_g2/cast((r_table.type1AmountGoup2 - r_table.type2AmountGoup2) as float) end end) r_total_per_g2,\r\n";// darf nicht durch 0
      sql += "\t(case when (r_table.type1AmountGoup3 - r_table.type2AmountGoup3) = 0 then 0 else case when (r_table.type1AmountGoup3 - r_table.type2AmountGoup3) < 0 and r_table.r_total_g3 < 0 then -r_table.r_total_g3/cast((r_table.type1AmountGoup3 - r_table.type2AmountGoup3) as float) else  r_table.r_total_g3/cast((r_table.type1AmountGoup3 - r_table.type2AmountGoup3) as float) end end) r_total_per_g3,\r\n";// darf nicht durch 0
      // Last select item, so it carries no trailing comma before FROM.
      sql += "\tr_table.r_cnt_dt r_cnt_dt\r\n";
 
      
        sql += "FROM(";
        sql += "\t\tSELECT  \r\n";
        
        // posTableNm is "p" for the plain shape and "h" for the bio derived table, so these
        // columns resolve in either shape.
        sql += posTableNm + ".tenant_no ," + posTableNm + ".company_no company_no ," + posTableNm + ".pos_cd,\r\n";
        if (this.viewMode == VIEW_MODE_EMPLOYEE) {
            if(this.employeeMode.equals("operatingEmployee")) {
                if (bio) {
                    sql += posTableNm + ".employee_no employee_no, \r\n";
                } else {
                    sql +=  " wr.operating_employee_no employee_no, \r\n";
                }                
            } else if(this.employeeMode.equals("consultingEmployee")) {
                sql += posTableNm + ".employee_no employee_no,";
            }
        }
        // Counts distinct calendar dates, ignoring the time of day, on which matching invoices
        // were issued.
        sql += "\tCOUNT (  DISTINCT (cast(sales_inv_ts AS DATE))) r_cnt_dt,\r\n";
        // COUNT DISTINCT on the invoice id counts each invoice once, however many positions it
        // has. A missing invoice type or customer group is treated as 1.
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type1AmountCustomer,\r\n";
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type2AmountCustomer,\r\n";
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type1AmountGoup1,\r\n";
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type1AmountGoup2,\r\n";
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 3 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END)) type1AmountGoup3,\r\n";
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type2AmountGoup1,\r\n";
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type2AmountGoup2,\r\n";
        sql += "\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 3 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END)) type2AmountGoup3,\r\n";
        // Type-2 invoices enter with negated prices: a position of 50 on a type-2 invoice
        // contributes -50. A null invoice type falls into the else branch and counts as positive.
        sql += "\tsum(case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end " + operatingFactor + ") r_total,\r\n";
        // A stockable value of 0 or null is treated as a service and 1 as a product. The two sums
        // split r_total when every row carries one of those values.
        sql += "\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_services,\r\n";
        sql += "\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_products,\r\n";
        sql += "\tsum(case when coalesce(h.customer_group_no, 1) = 1 and coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_g1_services,\r\n";
        sql += "\tsum(case when coalesce(h.customer_group_no, 1) = 2 and coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_g2_services,\r\n";
        sql += "\tsum(case when coalesce(h.customer_group_no, 1) = 3 and coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_g3_services,\r\n";
        sql += "\tsum(case when coalesce(h.customer_group_no, 1) = 1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_g1,\r\n";
        sql += "\tsum(case when coalesce(h.customer_group_no, 1) = 2 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_g2,\r\n";
        sql += "\tsum(case when coalesce(h.customer_group_no, 1) = 3 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_g3,\r\n";
        // Each service position adds +1, or -1 on type-2 invoices, times the operating factor when
        // set. In the bio shape each grouped item per invoice counts once.
        sql += "\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -1 else 1 end else 0 end " + operatingFactor + ") r_posCntDL,\r\n";
        sql += "\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when coalesce(h.customer_group_no, 1) = 1 then case when h.sales_inv_type=2 then -1 else 1 end else 0 end else 0 end " + operatingFactor + ") r_posCntDL_G1,\r\n";
        sql += "\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when coalesce(h.customer_group_no, 1) = 2 then case when h.sales_inv_type=2 then -1 else 1 end else 0 end else 0 end " + operatingFactor + ") r_posCntDL_G2,\r\n";
        sql += "\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when coalesce(h.customer_group_no, 1) = 3 then case when h.sales_inv_type=2 then -1 else 1 end else 0 end else 0 end " + operatingFactor + ") r_posCntDL_G3\r\n";
        if (!bio) {
                // Plain shape: one row per invoice position, joined to its invoice header on
                // tenant, pos code and invoice id.
                sql += "\tfrom sales_inv_positions p\r\n";
                sql += "\tjoin sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id\r\n";
                if("operatingEmployee".equals(this.employeeMode)) {
                    // The inner join keeps only positions with a work record. A position with
                    // several work records appears once per record, each weighted by its own
                    // factor.
                    sql += "\tjoin sales_dln_pos_work_records wr on h.tenant_no = wr.tenant_no and h.pos_cd = wr.pos_cd and h.sales_dln_id = wr.sales_dln_id and  p.sales_inv_position_id = wr.sales_dln_position_id \r\n";
                }
                // The four fixed placeholders, in the order executeSQL binds them.
                sql += "\twhere h.tenant_no=? and h.pos_cd=? and cast (sales_inv_ts as DATE) >= cast (? as DATE) AND cast (sales_inv_ts as DATE) <= cast (? as DATE) \r\n";
                if (this.viewMode == VIEW_MODE_EMPLOYEE) {
                    if(this.employeeMode.equals("operatingEmployee")) {
                        // The employee filter is added only with a number and one of the two known
                        // modes. executeSQL binds the fifth parameter under the same guard.
                        if (this.employeeNo != null) {
                            sql += "AND wr.operating_employee_no = ?\r\n";
                        }
                    } else if(this.employeeMode.equals("consultingEmployee")) {
                        if (this.employeeNo != null){
                            sql += "AND p.employee_no = ?\r\n";
                        }
                    }
                }
              // In consulting mode, positions without an assigned employee are excluded even when
              // no single employee is requested.
              if("consultingEmployee".equals(this.employeeMode)) {
                sql += "\t\tAND p.employee_no is NOT NULL \r\n";
              }
              
            } 
            else {
            // bio: positions are first aggregated per invoice and item (report groups count as one item)
            String bioOperatingFactor = "";
            if("operatingEmployee".equals(this.employeeMode)) { bioOperatingFactor = "* wr.operating_employee_factor"; }
            // Derived table with one row per invoice, item key, stockable flag and invoice type.
            // Its price column is the factor-weighted sum of the matching positions.
            sql += "\tFROM ( \tSELECT \t\r\n";
            sql +=  "\t\t\t\t\t\th.tenant_no tenant_no \r\n";
            sql +=  "\t\t\t\t\t\t,h.company_no company_no \r\n";
            sql +=  "\t\t\t\t\t\t,h.pos_cd pos_cd \r\n";
            if (this.viewMode == VIEW_MODE_EMPLOYEE) {
                if(this.employeeMode.equals("operatingEmployee")) {
                    sql +=  "\t\t\t\t\t,wr.operating_employee_no employee_no \r\n";
                } else if(this.employeeMode.equals("consultingEmployee")) {
                    sql +=  "\t\t\t\t\t,p.employee_no employee_no \r\n";
                }                
            }
            sql +=  "\t\t\t\t\t\t,h.Sales_inv_id sales_inv_id";
            sql +=  "\t\t\t\t\t\t,cast (h.sales_inv_ts as DATE) sales_inv_ts \r\n";
            sql +=  "\t\t\t\t\t\t,h.customer_group_no customer_group_no \r\n";
            // Items belonging to a report group get the literal prefix joined to the group code,
            // so all members of a group on one invoice collapse into a single row. Ungrouped items
            // keep their own item code.
            sql +=  "\t\t\t\t\t\t,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.item_cd ELSE 'GOUPCD' "
                    + getDBConcatenator(isPlanet.booleanValue()) + " irgm.item_report_group_cd END itemCnt_cd \r\n";
            // Grouped items are forced to stockable 0, so they always count as services in the
            // outer sums.
            sql +=  "\t\t\t\t\t\t,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.stockable ELSE 0 END stockable \r\n";
            sql +=  "\t\t\t\t\t\t,coalesce(h.sales_inv_type, 1) sales_inv_type \r\n";
            sql +=  "\t\t\t\t\t\t,sum(p.position_gross_price  " + bioOperatingFactor + ") position_gross_price\r\n";
            sql += "\t\t\tfrom \t\tsales_inv_positions p  \r\n";
            sql += "\t\t\tjoin \t\tsales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";
            if("operatingEmployee".equals(this.employeeMode)) {
            sql += "\t\tjoin \t\tsales_dln_pos_work_records wr  \r\n";
            sql += "\t\t\ton \t\th.tenant_no = wr.tenant_no  \r\n";
            sql += "\t\t\t\tand h.pos_cd = wr.pos_cd  \r\n";
            sql += "\t\t\t\tand h.sales_dln_id = wr.sales_dln_id  \r\n";
            sql += "\t\t\t\tand p.sales_inv_position_id = wr.sales_dln_position_id  \r\n";
            }
            // Left joins keep items that belong to no report group; their group code is null,
            // which drives the CASE expressions above.
            sql += "\t\t\tleft join \titem_report_group_members irgm  \r\n";
            sql += "\t\t\t\ton \t\tp.tenant_no = irgm.tenant_no  \r\n";
            sql += "\t\t\t\t\tAND irgm.company_no = p.company_no  \r\n";
            sql += "\t\t\t\t\tAND irgm.department_no = p.department_no  \r\n";
            sql += "\t\t\t\t\tAND p.item_cd = irgm.item_cd \r\n";
            sql += "\t\t\tleft join \titem_report_groups irg  \r\n";
            sql += "\t\t\t\ton \t\tirg.tenant_no = irgm.tenant_no  \r\n";
            sql += "\t\t\t\t\tAND irgm.company_no = irg.company_no  \r\n";
            sql += "\t\t\t\t\tAND irgm.department_no = irg.department_no  \r\n";
            sql += "\t\t\t\t\tAND irg.item_report_category_cd = irgm.item_report_category_cd  \r\n";
            sql += "\t\t\t\t\tAND irg.item_report_group_cd = irgm.item_report_group_cd \r\n";
            // Same four placeholders as the plain shape, so executeSQL's binding works unchanged
            // for both shapes.
            sql +=  "\t\t\twhere \t\th.tenant_no = ?  \r\n";
            sql +=  "\t\t\t\tand \th.pos_cd = ?   \r\n";
            sql +=  "\t\t\t\tAND \tcast (h.sales_inv_ts as DATE) >= cast (? as DATE)  \r\n";
            sql +=  "\t\t\t\tAND  \tcast (h.sales_inv_ts as DATE) <= cast (? as DATE)  \r\n";
            if (this.viewMode == VIEW_MODE_EMPLOYEE) {
                if(this.employeeMode.equals("operatingEmployee")) {
                    if (this.employeeNo != null) {
                        sql += "AND wr.operating_employee_no = ?\r\n";
                    }
                } else if(this.employeeMode.equals("consultingEmployee")) {
                    if (this.employeeNo != null){
                        sql += "AND p.employee_no = ?\r\n";
                    }
                }
            }
            if("consultingEmployee".equals(this.employeeMode)) {
              sql += "\t\t\tAND \tp.employee_no IS NOT NULL   \r\n";
            }
            // Every non-aggregated select item of the derived table must reappear here, with the
            // same expressions, or the database rejects the query.
            sql +=  "\t\t\tGROUP BY\th.tenant_no \r\n";
            sql +=  "\t\t\t\t\t\t,h.company_no \r\n";
            sql +=  "\t\t\t\t\t\t,h.pos_cd \r\n";
            if (this.viewMode == VIEW_MODE_EMPLOYEE) {
                if(this.employeeMode.equals("operatingEmployee")) {
                    sql +=  ",wr.operating_employee_no \r\n";
                } else if(this.employeeMode.equals("consultingEmployee")) {
                    sql +=  ",p.employee_no \r\n";
                }
            }
            sql +=  "\t\t\t\t\t\t,h.sales_inv_id \r\n";
            sql +=  "\t\t\t\t\t\t,cast (h.sales_inv_ts as DATE) \r\n";
            sql +=  "\t\t\t\t\t\t,h.customer_group_no \r\n";
            sql +=  "\t\t\t\t\t\t,(CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.item_cd ELSE 'GOUPCD' "
                    + getDBConcatenator(isPlanet.booleanValue()) + " irgm.item_report_group_cd END) \r\n";
            sql +=  "\t\t\t\t\t\t,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.stockable ELSE 0 END  \r\n";
            sql +=  "\t\t\t\t\t\t,coalesce(h.sales_inv_type, 1) \r\n";
            // Aliasing the derived table h lets the outer expressions written for the header
            // table, such as h.sales_inv_type and h.customer_group_no, resolve against it.
            sql += "\t\t) h \r\n";
        }
        // The outer grouping decides the number of rows per period: one in salon view, one per
        // employee in employee view.
        if (this.viewMode == VIEW_MODE_SALON) {
            sql += "\t\tGROUP BY " + posTableNm + ".tenant_no , " + posTableNm + ".company_no ," + posTableNm + ".pos_cd";
        } else if (this.viewMode == VIEW_MODE_EMPLOYEE && this.employeeMode.equals("operatingEmployee")) {
            if (bio) {
                // In the bio shape the employee is read from the derived table's employee_no
                // alias. The plain shape groups on the work record's operating employee directly.
                sql += "\t\tGROUP BY " + posTableNm + ".tenant_no , " + posTableNm + ".company_no ," + posTableNm + ".pos_cd," + posTableNm + ".employee_no\r\n";
            } else {
                sql += "\t\tGROUP BY " + posTableNm + ".tenant_no , " + posTableNm + ".company_no ," + posTableNm + ".pos_cd,wr.operating_employee_no\r\n";
            }
        } else if (this.viewMode == VIEW_MODE_EMPLOYEE && this.employeeMode.equals("consultingEmployee")) {
            sql += "\t\tGROUP BY " + posTableNm + ".tenant_no , " + posTableNm + ".company_no ," + posTableNm + ".pos_cd," + posTableNm + ".employee_no \r\n";
        }
        // Outer expressions refer to the aggregated row through the alias r_table.
        sql += " \t) r_table\r\n";
       
        if (this.viewMode == VIEW_MODE_EMPLOYEE && (this.employeeMode.equals("operatingEmployee") || this.employeeMode.equals("consultingEmployee"))) {
        // The inner join drops aggregated rows whose employee number has no employees row for that
        // tenant and company. Ordering by employee_no fixes the order in which createXml first
        // sees each employee.
        sql += "JOIN employees e on r_table.tenant_no = e.tenant_no and r_table.company_no = e.company_no and r_table.employee_no = e.employee_no \r\n";
        sql += "ORDER BY e.employee_no, e.employee_nm";
        }

        return sql;
    }

    public Integer getTenantNo() {
        return this.tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    /**
     * Null-tolerant close that ignores SQLException, so the finally block can call it after an
     * earlier close or a failed prepare.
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

    public Integer getDepartmentNo() {
        return this.departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    @Override
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters) throws TransactException, IOException {
        // Writes the fragment as it stands. An empty string is printed when the pos code is
        // missing or neither period returned rows.
        xmlPrintWriter.print(createXml(response, parameters));
    }

}
