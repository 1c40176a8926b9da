/*
 * Builds a sales hitlist report per salon (pos_cd) and writes it as XML. printXml checks the
 * request parameters and stores the employee mode, login name and view mode in fields, then opens
 * a connection and calls getData. getData builds one SQL query through getSql and getFilterSql,
 * runs it for the main date range and, if both compare dates are given, again for the compare
 * range. Both runs are merged by pos_cd in handleResult, and writeResultListToOutput then prints
 * one salonData element per salon. The fields set in printXml must be in place before getSql runs,
 * since the SQL text depends on them.
 */
package de.mibetix.pos.reporting.bv;

import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.JSReportParameter;

/**
 * Report transaction whose instance fields hold per-request state: printXml writes them and getSql
 * and getData read them later in the same call.
 */
public class HitlistBvSalon implements IReportTransaction {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd"); //$NON-NLS-1$;
    public final static int VIEW_MODE_SALON = 1;
    public final static int VIEW_MODE_EMPLOYEE = 2;

    public String createXml( IResponder response, LinkedHashMap<String, Object> parameters ) throws TransactException {
        return null;
    }

    boolean isPlanet;

    private String employeeMode;
    private int viewMode;
    private Integer companyNo;
    private Integer departmentNo;
    private Integer businessunitNo;
    private String userLoginNm;

    public void printXml( IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters )
            throws TransactException, IOException {

        // load params
        this.isPlanet = response.getProperty("is-planet", new Boolean(false));

        // @DATE is required and must be a java.util.Date; either failure raises TransactException
        // with code 14.
        if (parameters.get("@DATE") == null) {
            throw new TransactException(14, "no DATE"); //$NON-NLS-1$
        }
        if (!(parameters.get("@DATE") instanceof Date)) {
            throw new TransactException(14, "DATE not of Type Date"); //$NON-NLS-1$
        }
        // The time part is stripped, so the range starts at the beginning of the day.
        Date fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));

        Date toDate;
        // Without @TODATE the range covers a single day, because the SQL compares both bounds
        // inclusively on DATE.
        if (parameters.get("@TODATE") == null) {
            toDate = fromDate;
        } else if (!(parameters.get("@TODATE") instanceof Date)) {
            throw new TransactException(14, "TODATE not of Type Date"); //$NON-NLS-1$
        } else {
            toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
        }

        Date fromDatecompare = null;
        Date toDateCompare = null;
        // Both compare dates are optional, and getData runs the comparison query only when both
        // are set.
        if (parameters.get("@DATE_COMPARE") != null) {
            fromDatecompare = DateUtils.stripTime((Date) parameters.get("@DATE_COMPARE"));
        }
        if (parameters.get("@TODATE_COMPARE") != null) {
            toDateCompare = DateUtils.stripTime((Date) parameters.get("@TODATE_COMPARE"));
        }

        String posCd = (String) parameters.get("@POS_CD");

        // employee mode
        if (parameters.containsKey("@EMPLOYEE_MODE")) {
            this.employeeMode = (String) parameters.get("@EMPLOYEE_MODE"); //$NON-NLS-1$
        } else {
            this.employeeMode = null;
        }
        // The mode is required because getSql calls equals on it without a null check.
        if (this.employeeMode == null) {
            throw new TransactException(14, "no employeeMode"); //$NON-NLS-1$
        }

        // Business unit filter

        this.userLoginNm = "-";
        // Defaults to "-" when absent; the value feeds the login_nm placeholder, so only business
        // units of the login's user groups join in.
        if (parameters.containsKey("@USER_LOGIN_NM")) {
            this.userLoginNm = (String) parameters.get("@USER_LOGIN_NM"); //$NON-NLS-1$
        }

        // Passed on unchecked; getFilterSql decides what a null, a Vector or any other object
        // means.
        Object cdbuFilter = parameters.get("@BUSINESSUNIT_FILTER");

        // view mode
        this.viewMode = VIEW_MODE_SALON;
        // The comparison ignores case, so "Employee" also selects VIEW_MODE_EMPLOYEE; a missing or
        // other value keeps salon mode.
        if ("employee".equalsIgnoreCase((String) parameters.get("@SALON_EMPLOYEE_VIEW_MODE"))) {
            this.viewMode = VIEW_MODE_EMPLOYEE;
        }

        Connection c = null;
    	try {
    		// get new connection
            c = response.openConnection();

            // Falls back to tenant 1 when the property is absent.
            Integer tenantNo = response.getIntProperty("tenant-no", 1); //$NON-NLS-1$

            getData(xmlPrintWriter, c, tenantNo, posCd, fromDate, toDate, fromDatecompare, toDateCompare, isPlanet, cdbuFilter);
		} catch (ClassNotFoundException e) {
			// The checked failures of opening and querying are each wrapped as TransactException
			// code 14.
			throw new TransactException(14, e);
		} catch (SQLException e) {
			throw new TransactException(14, e);
		} catch (NamingException e) {
			throw new TransactException(14, e);
		} finally {
			// The connection is closed here even on failure; a failing close is only printed, so
			// it never hides the original exception.
			if (c != null) {
				try {
					c.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
    }

    /**
     * Pairs a SQL fragment with the parameters that fill its "?" placeholders, in placeholder
     * order.
     */
    private class FilterSqlObject {
        String sql;
        Vector<JSReportParameter> parameter = new Vector<JSReportParameter>();
    }

    /**
     * Turns a nested Vector filter into an AND clause: the outer Vector ORs groups, and each inner
     * Vector ANDs equality tests on columns of the given table alias. For [[A=1, B=2], [C=3]] with
     * alias "h" the result is " AND ( ( h.A = ? AND h.B = ? ) OR ( h.C = ? ) ) ", with parameters
     * A, B, C added in that order.
     */
    private FilterSqlObject getFilterSql( String tblPräfix, Object cdbuFilter ) {
        String sql = "";
        FilterSqlObject filterSql = new FilterSqlObject();
        // A null filter adds "1 = 0", so the query returns no rows at all.
        if (cdbuFilter == null) {
            sql = " AND  1 = 0 ";
        } else if (cdbuFilter instanceof Vector) {
            sql = " AND ( ";
            // sep1 opens the first group with "(" and every later group with "OR (", while sep2
            // joins terms inside a group with AND.
            String sep1 = " ( ";
            for (Object listEntry : (Vector) cdbuFilter) {
                String sep2 = sep1;
                if (listEntry instanceof Vector) {
                    for (Object entry : (Vector) listEntry) {

                        if (entry instanceof JSReportParameter) {
                            JSReportParameter filterElement = (JSReportParameter) entry;
                            // Only names matching the identifier pattern are placed into the SQL
                            // text; any other name becomes "1 = 0" and gets no parameter, which
                            // makes its group false.
                            if (isColumnName(filterElement.getName())) {
                                sql += sep2 + tblPräfix + "." + filterElement.getName() + " = ? ";
                                filterSql.parameter.add(filterElement);
                            } else {
                                System.err.println("getFilterSql - not supported column name " + filterElement.getName());
                                sql += sep2 + " 1 = 0 ";
                            }
                            // sep2 changes only after a JSReportParameter entry, so a skipped
                            // entry of another class does not shift the separators.
                            sep2 = " AND ";
                        } else {
                            System.err.println("getFilterSql - not supported class " + entry.getClass().getName());
                        }
                    }
                    sql += " ) ";
                    sep1 = "  OR ( ";
                } else {
                    System.err.println("getFilterSql - not supported class " + listEntry.getClass().getName());
                }
            }

            sql += " ) ";
        } else {
            // A non-Vector filter leaves the fragment empty, so no business unit condition is
            // added.
            System.err.println("getFilterSql a Vector object is required for list Filter: param  ");
        }
        filterSql.sql = sql;
        return filterSql;
    }

    /**
     * Accepts a letter or underscore followed by letters, digits or underscores: "company_no"
     * passes, while "h.company_no" or "a b" fails.
     */
    private static boolean isColumnName( String name ) {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    /**
     * @param xmlPrintWriter
     * @param c
     * @throws TransactException
     */
    private void getData( XMLPrintWriter xmlPrintWriter, Connection c, Integer tenantNo, String posCd, Date fromDt, Date toDt, Date compareFrom, Date compareTo, boolean isPlanet, Object cdbuFilter ) throws TransactException {

        // LinkedHashMap keeps salons in the order rows arrive, which is the query's descending
        // r_total order.
        LinkedHashMap<String, ResultRowData> resultList = new LinkedHashMap<String, ResultRowData>();
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            FilterSqlObject filterSql = getFilterSql("h", cdbuFilter);

            // Salon-level SQL, so each row carries pos_cd and handleResult keys by it.
            String sql = getSql(true, filterSql);
            ps = c.prepareStatement(sql);

            // The bind order follows the placeholders in getSql: tenant and tenant and login name
            // inside the buFilter subquery, tenant in the WHERE clause, then the filter values,
            // then the two dates.
            int qp = 1;
            ps.setInt(qp++, tenantNo); //  WITH buFilter 1
            ps.setInt(qp++, tenantNo); //  WITH buFilter 2
            ps.setString(qp++, this.userLoginNm); // WITH buFilter 3
            ps.setInt(qp++, tenantNo);
            // Returns the next free index, so the date placeholders follow right after any filter
            // values.
            qp = setFilterParameter(ps, qp, filterSql);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Both bounds are converted to java.sql.Date and compared as DATE in the SQL, making
            // the range inclusive on both days.
            ps.setDate(qp++, new java.sql.Date(fromDt.getTime()));
            ps.setDate(qp++, new java.sql.Date(toDt.getTime()));

            r = ps.executeQuery();
            // handle result;
            resultList = handleResult(r, resultList, false, true);
            // The first result set is closed before the same statement runs again.
            r.close();

            // The same prepared statement is reused for the compare range, so every placeholder is
            // cleared and bound again in the same order.
            ps.clearParameters();
            // The comparison runs only when both compare dates are present; otherwise every
            // dataCompare block keeps its zero values.
            if (compareFrom != null && compareTo != null) {
                qp = 1;
                ps.setInt(qp++, tenantNo); //  WITH buFilter 1
                ps.setInt(qp++, tenantNo); //  WITH buFilter 2
                ps.setString(qp++, this.userLoginNm); // WITH buFilter 3
                ps.setInt(qp++, tenantNo);
                qp = setFilterParameter(ps, qp, filterSql);
                ps.setTimestamp(qp++, new java.sql.Timestamp(compareFrom.getTime()));
                ps.setTimestamp(qp++, new java.sql.Timestamp(compareTo.getTime()));

                r = ps.executeQuery();
                // handle result;
                resultList = handleResult(r, resultList, true, true);
            }

            // Output is written only after both queries, because a salon's main and compare
            // figures are printed together.
            writeResultListToOutput(xmlPrintWriter, resultList);

        } catch (SQLException e) {
            throw new TransactException(14, e);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            SqlUtils.close(r);
            SqlUtils.close(ps);
        }
    }

    /**
     * @param ps
     * @param qp
     * @return
     * @throws SQLException
     */
    private int setFilterParameter( PreparedStatement ps, int qp, FilterSqlObject filterObject ) throws SQLException {
        // Binds each filter value in the order getFilterSql collected it, picking setString,
        // setDouble or setInt by the converted value's runtime type and setObject for anything
        // else.
        for (JSReportParameter jsReportParam : filterObject.parameter) {
            Object v = jsReportParam.getConvertedValue();
            if (v instanceof String) {
                ps.setString(qp++, (String) v);
            } else {
                if (v instanceof Double) {
                    ps.setDouble(qp++, (Double) v);
                } else {
                    if (v instanceof Integer) {
                        ps.setInt(qp++, (Integer) v);
                    } else {
                        ps.setObject(qp++, v);
                    }
                }
            }
        }
        return qp;
    }

    /**
     * @param xmlPrintWriter
     * @param resultList
     * @throws IOException
     */
    private void writeResultListToOutput( XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, ResultRowData> resultList ) throws IOException {
        int cnt = 0;
        // Iterates in insertion order: salons from the main query by descending total first, then
        // salons found only in the compare query.
        for (String key : resultList.keySet()) {

            ResultRowData row = resultList.get(key);
            printDataRow(xmlPrintWriter, row);
            cnt = 0;
        }

    }

    /**
     * @param xmlPrintWriter
     * @param row
     */
    private void printDataRow( XMLPrintWriter xmlPrintWriter, ResultRowData row ) throws IOException {
        // Writes one salonData element with the key fields, then the main period under data and
        // the compare period under dataCompare.
        xmlPrintWriter.println("<salonData>");
        xmlPrintWriter.println("<pos_cd>" + row.posCd + "</pos_cd>");
        xmlPrintWriter.println("<tenant_no>" + row.tenantNo + "</tenant_no>");
        xmlPrintWriter.println("<company_no>" + row.companyNo + "</company_no>");
        xmlPrintWriter.println("<department_no>" + row.departmentNo + "</department_no>");
        xmlPrintWriter.println("<data>");
        // Java picks the RowData overload here, which prints the figures of one period.
        printDataRow(xmlPrintWriter, row.rowData);
        xmlPrintWriter.println("</data>");
        xmlPrintWriter.println("<dataCompare>");
        printDataRow(xmlPrintWriter, row.rowDataCompare);
        xmlPrintWriter.println("</dataCompare>");
        xmlPrintWriter.println("</salonData>");
    }

    /**
     * 
     * @param xmlPrintWriter
     * @param rowData
     * @throws IOException
     */
    private void printDataRow( XMLPrintWriter xmlPrintWriter, RowData rowData ) throws IOException {

        // Writes every figure of one period as its own element; fields not filled by handleResult
        // print their default 0.
        xmlPrintWriter.println("<amount_customer>" + rowData.amountCustomer + "</amount_customer>");
        xmlPrintWriter.println("<total>" + rowData.total + "</total>");
        xmlPrintWriter.println("<total_services>" + rowData.totalServices + "</total_services>");
        xmlPrintWriter.println("<total_products>" + rowData.totalProducts + "</total_products>");
        xmlPrintWriter.println("<total_per_day>" + rowData.totalPerDay + "</total_per_day>");
        xmlPrintWriter.println("<total_services_per_day>" + rowData.totalServicesPerDay + "</total_services_per_day>");
        xmlPrintWriter.println("<total_products_per_day>" + rowData.totalProductsPerDay + "</total_products_per_day>");
        xmlPrintWriter.println("<amount_customer_per_day>" + rowData.amountCustomerPerDay + "</amount_customer_per_day>");
        xmlPrintWriter.println("<total_per_customer>" + rowData.totalPerCustomer + "</total_per_customer>");
        xmlPrintWriter.println("<cnt_employee>" + rowData.cntEmployee + "</cnt_employee>");
        xmlPrintWriter.println("<total_per_ma_per_day>" + rowData.totalPerMaPerDay + "</total_per_ma_per_day>");
        xmlPrintWriter.println("<cnt_days>" + rowData.cntDays + "</cnt_days>");
    }

    /**
     * 
     * @param r
     * @throws SQLException
     */
    private LinkedHashMap<String, ResultRowData> handleResult( ResultSet r, LinkedHashMap<String, ResultRowData> resultList, boolean isCompare, boolean onSalonLevel ) throws SQLException {
        // Copies each row's result columns into the RowData of its salon and returns the same map
        // it was given, now extended.
        while (r.next()) {

            // Without salon level every row shares the key "-100", so all rows fall into a single
            // entry.
            String posCd = "-100";
            if (onSalonLevel) {
                posCd = r.getString("pos_cd");
            }

            // The first row seen for a key creates the entry with both RowData objects, so
            // printDataRow always finds both periods.
            ResultRowData resultRowData = resultList.get(posCd);
            if (resultRowData == null) {
                resultRowData = new ResultRowData();
                resultList.put(posCd, resultRowData);
                // tenant_no is taken only from the row that created the entry.
                resultRowData.tenantNo = r.getInt("tenant_no");
                resultRowData.posCd = posCd;
                resultRowData.rowData = new RowData();
                resultRowData.rowDataCompare = new RowData();
            }

            RowData rowData = resultRowData.rowData;

            // The flag picks which period is filled; the other period of the entry stays as it
            // was.
            if (isCompare) {
                rowData = resultRowData.rowDataCompare;
            }

            // Each field is assigned, not added, so for a repeated key the last row read wins.
            rowData.amountCustomer = r.getInt("r_amount_customer");
            rowData.total = r.getDouble("r_total");
            rowData.totalServices = r.getDouble("r_total_services");
            rowData.totalProducts = r.getDouble("r_total_products");

            rowData.totalPerDay = r.getDouble("r_total_per_day");
            rowData.cntEmployee = r.getDouble("r_cnt_employee");
            rowData.amountCustomerPerDay = r.getDouble("r_amount_customer_per_day");

            rowData.totalPerCustomer = r.getDouble("r_total_per_customer");
            rowData.totalPerMaPerDay = r.getDouble("r_total_per_ma_per_day");
            rowData.cntDays = r.getDouble("r_cnt_dt");
        }
        return resultList;
    }

    // result object

    private class ResultRowData {
        /**
         * Key fields of one salon entry; posCd equals the map key used in handleResult.
         */
        private Integer tenantNo;
        private Integer companyNo;
        private Integer departmentNo;
        private String posCd;

        /**
         * Main and compare figures for the same salon, both created together in handleResult.
         */
        private RowData rowData;
        private RowData rowDataCompare;
    }

    /**
     * Figures of one period for one salon, all starting at 0 so a period without rows prints
     * zeros.
     */
    private class RowData {

        int amountCustomer = 0;

        double total = 0;
        double totalServices = 0;
        double totalProducts = 0;

        double totalPerDay = 0;
        double totalServicesPerDay = 0;
        double totalProductsPerDay = 0;

        double amountCustomerPerDay = 0;

        double totalPerCustomer = 0;

        double cntEmployee = 0;
        double cntDays = 0;

        double totalPerMaPerDay = 0;

    }

    /**
     * Builds a two-level query: the inner select aggregates invoice positions per tenant, and per
     * salon when onSaloonLevel is true; the outer select derives averages from those sums and
     * orders by total.
     */
    private String getSql( boolean onSaloonLevel, FilterSqlObject filterSql ) {

        String operatingFactor = "";

        // calc sales per employee  
        if (this.employeeMode != null && this.employeeMode.equals("operatingEmployee")) {
            operatingFactor = "* wr.operating_employee_factor";
        }

        // set table-alias
        String posTableNm = "p";
        String sql = "SELECT ";
        sql = sql + "	r_table.tenant_no tenant_no,";
        // pos_cd appears in both selects and in the GROUP BY only at salon level, and handleResult
        // reads the column only in that case.
        if (onSaloonLevel) {
            sql = sql + "	r_table.pos_cd pos_cd,";
        }
        // Customer count is distinct type-1 invoices minus distinct type-2 invoices; a null
        // sales_inv_type counts as type 1.
        sql = sql + "	(r_table.type1AmountCustomer - r_table.type2AmountCustomer) r_amount_customer,\r\n";
        sql = sql + "	r_table.r_total r_total,\r\n";
        sql = sql + "	r_table.r_total_services r_total_services,\r\n";
        sql = sql + "	r_table.r_total_products r_total_products,\r\n";
        // Per-day values divide by the number of distinct invoice dates, not by the calendar
        // length of the range: 900 over 3 selling days gives 300.
        sql = sql + "	(r_table.r_total/r_table.r_cnt_dt) r_total_per_day,\r\n";
        // Total per employee per day: 1200 with 2 employees over 3 days gives 200.
        sql = sql + "	(r_table.r_total/cast(r_table.r_cnt_employee as float)/cast(r_table.r_cnt_dt as float)) r_total_per_ma_per_day,\r\n";
        sql = sql + "	((r_table.type1AmountCustomer - r_table.type2AmountCustomer)/cast(r_table.r_cnt_dt as float)) r_amount_customer_per_day,\r\n";
        // Zero customers yield 0 instead of a division. When both count and total are negative the
        // total is negated first, so -50 over -2 customers gives -25 rather than 25; 300 over 4
        // customers gives 75.
        sql = sql + " 	(case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) = 0 then 0 else case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) < 0 and r_table.r_total < 0 then -r_table.r_total/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) else  r_table.r_total/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) end end) r_total_per_customer, \r\n";

        sql = sql + "	r_table.r_cnt_dt r_cnt_dt, \r\n";
        sql = sql + "	r_table.r_cnt_employee r_cnt_employee\r\n";
        sql = sql + "FROM(";
        sql = sql + "		SELECT  \r\n";
        sql = sql + posTableNm + ".tenant_no ,\r\n";
        if (onSaloonLevel) {
            sql = sql + posTableNm + ".pos_cd pos_cd, \r\n";
        }

        // r_cnt_dt counts distinct calendar days with at least one invoice in the range.
        sql = sql + "	COUNT (  DISTINCT (cast(sales_inv_ts AS DATE))) r_cnt_dt,\r\n";
        // Employees are counted from the work records in operatingEmployee mode and from the
        // position's employee_no otherwise.
        if (this.employeeMode.equals("operatingEmployee")) {
            sql = sql + "	COUNT (  DISTINCT (	wr.operating_employee_no)) r_cnt_employee, ";
        } else {
            sql = sql + "		COUNT (  DISTINCT (p.employee_no)) r_cnt_employee, ";
        }

        // COUNT DISTINCT over a CASE counts each invoice once per type, however many positions it
        // has, since NULLs are not counted.
        sql = sql + "	COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type1AmountCustomer,\r\n";
        sql = sql + "	COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type2AmountCustomer,\r\n";
        // Type-2 invoices enter with a negative sign, so they reduce the total.
        sql = sql + "	sum(case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end " + operatingFactor + ") r_total,\r\n";
        // Positions with stockable 0 or null count as services, those with stockable 1 as
        // products; other values fall into neither sum but still count in r_total.
        sql = sql + "	sum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm
                + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_services,\r\n";
        sql = sql + "	sum(case when coalesce(" + posTableNm + ".stockable, 0)=1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm
                + ".position_gross_price end else 0 end " + operatingFactor + ") r_total_products\r\n";
        sql = sql + "	from sales_inv_positions p\r\n";

        // Joins each position to its invoice header on tenant, salon and invoice id.
        sql = sql + "	join sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";

        // The inner join keeps only positions that have a work record, so in operatingEmployee
        // mode positions without one drop out of every sum.
        if (this.employeeMode.equals("operatingEmployee")) {
            sql = sql + "	join sales_dln_pos_work_records wr on h.tenant_no = wr.tenant_no and h.pos_cd = wr.pos_cd and h.sales_dln_id = wr.sales_dln_id and  p.sales_inv_position_id = wr.sales_dln_position_id \r\n";
        }

        // businessunit filter
        sql = sql + "	join (SELECT b.tenant_no \r\n";
        // The subquery lists the business units assigned to any user group the login name belongs
        // to, restricted to the tenant.
        sql = sql + "	         ,b.company_no \r\n";
        sql = sql + "	       ,b.department_no \r\n";
        sql = sql + "	       ,b.businessunit_no  \r\n";
        sql = sql + "	        ,b.pos_cd_hint  \r\n";
        sql = sql + "	       FROM user_group_businessunit ugb  \r\n";
        sql = sql + "	       join businessunits b  \r\n";
        sql = sql + "	         on ugb.tenant_no = b.tenant_no  \r\n";
        sql = sql + "	        AND ugb.company_no = b.company_no \r\n";
        sql = sql + "	        AND ugb.department_no = b.department_no \r\n";
        sql = sql + "	         AND ugb.businessunit_no = b.businessunit_no \r\n";
        // The first three placeholders of the statement sit in this subquery, which is why getData
        // binds tenant, tenant and login name first.
        sql = sql + "	        WHERE b.tenant_no=? \r\n";
        sql = sql + "	            AND ugb.user_group_cd IN ( SELECT user_group_cd  \r\n";
        sql = sql + "	                                         FROM user_group_members \r\n";
        sql = sql + "	                                          WHERE tenant_no = ? \r\n";
        sql = sql + "	                                           AND login_nm = ? ) \r\n";
        sql = sql + "	   ) buFilter   \r\n";
        // Invoices join only when their company, department and salon match a permitted business
        // unit through pos_cd_hint.
        sql = sql + "	    on buFilter.tenant_no=h.tenant_no and buFilter.company_no=h.company_no and buFilter.department_no=h.department_no and buFilter.pos_cd_hint=h.pos_cd \r\n";

        // Where part
        sql = sql + "	where h.tenant_no=?  ";
        // The business unit fragment is inserted after the tenant condition, and its parameters
        // are bound right after that tenant.
        sql = sql + filterSql.sql;
        // The two date placeholders come last; casting both sides to DATE ignores the time of
        // sales_inv_ts.
        sql = sql + " and cast (sales_inv_ts as DATE) >= cast (? as DATE) AND cast (sales_inv_ts as DATE) <= cast (? as DATE) \r\n";

        // consultingEmployee mode drops positions without an employee_no; other modes keep them.
        if (this.employeeMode.equals("consultingEmployee")) {
            sql = sql + "		AND p.employee_no is NOT NULL \r\n";
        }
        sql = sql + "		GROUP BY " + posTableNm + ".tenant_no \r\n";
        if (onSaloonLevel) {
            sql = sql + "," + posTableNm + ".pos_cd \r\n";
        }

        sql = sql + " 	) r_table  \r\n";

        // This ordering sets the order of the result map and thus of the XML output.
        sql = sql + "  ORDER BY  r_table.r_total DESC \r\n";
        System.err.println("SQL : " + sql);

        return sql;
    }

    /**
     * Builds a query whose innermost level groups by tenant, by salon when onSaloonLevel is true,
     * and by employee; it uses the same placeholders in the same order as getSql.
     */
    private String getSqlPerMa( boolean onSaloonLevel, FilterSqlObject filterSql ) {

        String operatingFactor = "";

        // calc sales per employee  
        if (this.employeeMode != null && this.employeeMode.equals("operatingEmployee")) {
            // The same operating-employee factor as in getSql is applied to the summed prices.
            operatingFactor = "* wr.operating_employee_factor";
        }

        // set table-alias
        String posTableNm = "p";
        String sql = "SELECT ";
        sql = sql + "	r_table.tenant_no tenant_no,";
        if (onSaloonLevel) {
            sql = sql + "	r_table.pos_cd pos_cd,";
        }
        sql = sql + "	COUNT (DISTINCT r_table.r_employee_no ) r_cnt_employee,";
        sql = sql + "	r_table.r_total r_total / r_cnt_employee \r\n";
        sql = sql + "SELECT FROM(";
        sql = sql + "	t_table.tenant_no tenant_no,";
        if (onSaloonLevel) {
            sql = sql + "	t_table.pos_cd pos_cd,";
        }
        sql = sql + "	COUNT (DISTINCT t_table.r_employee_no ) r_cnt_employee,";
        sql = sql + "	SUM(t_table.r_total r_total) r_total\r\n";
        sql = sql + " 	SUM ((t_table.r_total/t_table.r_cnt_dt)) r_total_per_day,";
        sql = sql + "	FROM(";
        sql = sql + "		SELECT  \r\n";
        sql = sql + posTableNm + ".tenant_no ,\r\n";
        if (onSaloonLevel) {
            sql = sql + posTableNm + ".pos_cd pos_cd, \r\n";
        }
        if (this.employeeMode.equals("operatingEmployee")) {
            sql = sql + "		wr.operating_employee_no r_employee_no, ";
        } else {
            sql = sql + "		p.employee_no r_employee_no, ";
        }
        sql = sql + "		COUNT (  DISTINCT (cast(sales_inv_ts AS DATE))) r_cnt_dt,\r\n";
        sql = sql + "		sum(case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm
                + ".position_gross_price end " + operatingFactor + ") r_total \r\n";
        sql = sql + "		from sales_inv_positions p\r\n";

        sql = sql + "		join sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";

        if (this.employeeMode.equals("operatingEmployee")) {
            sql = sql + "		join sales_dln_pos_work_records wr on h.tenant_no = wr.tenant_no and h.pos_cd = wr.pos_cd and h.sales_dln_id = wr.sales_dln_id and  p.sales_inv_position_id = wr.sales_dln_position_id \r\n";
        }

        // businessunit filter
        sql = sql + "		join (SELECT b.tenant_no \r\n";
        sql = sql + "		         ,b.company_no \r\n";
        sql = sql + "		       ,b.department_no \r\n";
        sql = sql + "		       ,b.businessunit_no  \r\n";
        sql = sql + "		        ,b.pos_cd_hint  \r\n";
        sql = sql + "		       FROM user_group_businessunit ugb  \r\n";
        sql = sql + "		       join businessunits b  \r\n";
        sql = sql + "		         on ugb.tenant_no = b.tenant_no  \r\n";
        sql = sql + "\t \t       AND ugb.company_no = b.company_no \r\n";
        sql = sql + "\t    \t    AND ugb.department_no = b.department_no \r\n";
        sql = sql + "		        AND ugb.businessunit_no = b.businessunit_no \r\n";
        sql = sql + "	   	     WHERE b.tenant_no=? \r\n";
        sql = sql + "\t \t           AND ugb.user_group_cd IN ( SELECT user_group_cd  \r\n";
        sql = sql + "	                                         FROM user_group_members \r\n";
        sql = sql + "	                                          WHERE tenant_no = ? \r\n";
        sql = sql + "	                                           AND login_nm = ? ) \r\n";
        sql = sql + "		   ) buFilter   \r\n";
        sql = sql + "		    on buFilter.tenant_no=h.tenant_no and buFilter.company_no=h.company_no and buFilter.department_no=h.department_no and buFilter.pos_cd_hint=h.pos_cd \r\n";

        // Where part
        sql = sql + "		where h.tenant_no=?  ";
        sql = sql + filterSql.sql;
        sql = sql + " 	and cast (sales_inv_ts as DATE) >= cast (? as DATE) AND cast (sales_inv_ts as DATE) <= cast (? as DATE) \r\n";

        if (this.employeeMode.equals("consultingEmployee")) {
            sql = sql + "		AND p.employee_no is NOT NULL \r\n";
        }
        sql = sql + "		GROUP BY " + posTableNm + ".tenant_no \r\n";
        if (onSaloonLevel) {
            sql = sql + "," + posTableNm + ".pos_cd \r\n";
        }
        // Grouping also by the employee column gives one inner row per employee, matching the
        // r_employee_no selected above.
        if (this.employeeMode.equals("operatingEmployee")) {
            sql = sql + "		,wr.operating_employee_no  ";
        } else {
            sql = sql + "		,p.employee_no  ";
        }
        sql = sql + " 		) t_table  \r\n";
        sql = sql + " ) r_table  \r\n";
        System.err.println("SQL : " + sql);

        return sql;
    }

}
