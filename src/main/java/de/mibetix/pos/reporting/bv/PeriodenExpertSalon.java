/*
 * Builds a sales report as XML for a date range and an optional comparison range, both per
 * point-of-sale code and as one tenant-wide total. printXml checks the request parameters, stores
 * the employee mode and login name in instance fields and opens a connection; getData then runs
 * four queries built by getSql: per pos_cd for the main range and the compare range, then without
 * pos_cd for both ranges. getFilterSql turns the business-unit filter into an OR-of-AND SQL
 * fragment whose placeholders setFilterParameter binds in the same order. handleResult merges
 * every result set into one insertion-ordered map keyed by pos_cd, and writeResultListToOutput
 * prints that map in table blocks of four entries. getSql reads fields that printXml sets, so it
 * only works after printXml has assigned them.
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
import java.util.regex.Pattern;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.JSReportParameter;

/**
 * Request values live in instance fields that printXml overwrites on each call and that getData
 * and getSql read later in the same call.
 */
public class PeriodenExpertSalon implements IReportTransaction {


  SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

  /**
   * Only identifier-like names pass, because filter column names are pasted into the SQL text
   * rather than bound; for example "company_no" passes, while "h.company_no" or "a b" fail.
   */
  private static final Pattern COLUMN_NAME_PATTERN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");


  public static final int VIEW_MODE_SALON    = 1;
  public static final int VIEW_MODE_EMPLOYEE = 2;

  boolean isPlanet;


  /**
   * getSql compares this against "operatingEmployee", which adds the work-record join and factor,
   * and "consultingEmployee", which keeps only positions with an employee number; any other
   * non-null value gets neither.
   */
  private String employeeMode;

  private int viewMode;

  private Integer companyNo;

  private Integer departmentNo;

  private Integer businessunitNo;

  /**
   * Bound as login_nm in the user-group subquery, so only business units of that login's groups
   * are reported; "-" when the request gives none.
   */
  private String userLoginNm;


  /**
   * Returns null; output for this report is produced only through printXml.
   */
  public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
    return null;
  }


  /**
   * Checks the request, opens a connection, runs getData with it and closes it again; every
   * parameter or database failure is raised as a TransactException with code 14.
   */
  public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters) throws TransactException, IOException {


    // Read with a default of false and handed on to getData.
    this.isPlanet = response.getProperty("is-planet", Boolean.valueOf(false)).booleanValue();

    // Pflicht
    if (parameters.get("@DATE") == null) {
      // @DATE is mandatory and must be a Date; a missing value and a wrong type are both rejected.
      throw new TransactException(14, "no DATE");
    } else if (parameters.get("@DATE") instanceof Date) {
    } else {
      throw new TransactException(14, "DATE not of Type Date");
    }

    Date fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));

    Date toDate;
    // Without @TODATE the range collapses to the single day of @DATE, since both ends are then the
    // same date.
    if (parameters.get("@TODATE") == null) {
      toDate = fromDate;
    } else if (parameters.get("@TODATE") instanceof Date) {
      toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
    } else {
      throw new TransactException(14, "TODATE not of Type Date");
    }

    // Optional für Vergleichsumsätze
    Date fromDatecompare = null;
    Date toDateCompare = null;
    // A missing compare date stays null; getData then binds SQL NULL, the date comparison is never
    // true, and the compare figures stay at their zero defaults.
    if (parameters.get("@DATE_COMPARE") != null) {
      fromDatecompare = DateUtils.stripTime((Date) parameters.get("@DATE_COMPARE"));
    }
    if (parameters.get("@TODATE_COMPARE") != null) {
      toDateCompare = DateUtils.stripTime((Date) parameters.get("@TODATE_COMPARE"));
    }

    String posCd = (String) parameters.get("@POS_CD");

    // A missing key and an explicit null value both end in the exception below, so employeeMode is
    // never null after this point.
    if (parameters.containsKey("@EMPLOYEE_MODE")) {
      this.employeeMode = (String) parameters.get("@EMPLOYEE_MODE");
    } else {
      this.employeeMode = null;
    }
    if (this.employeeMode == null) {
      throw new TransactException(14, "no employeeMode");
    }

    // optional
    this.userLoginNm = "-";
    if (parameters.containsKey("@USER_LOGIN_NM")) {
      this.userLoginNm = (String) parameters.get("@USER_LOGIN_NM");
    }

    // Passed through unchanged; getFilterSql turns null into a condition that matches no row, so a
    // request without this filter returns an empty report.
    Object cdbuFilter = parameters.get("@BUSINESSUNIT_FILTER");

    this.viewMode = VIEW_MODE_SALON;
    // A null or non-String-matching value leaves the salon mode in place.
    if ("employee".equalsIgnoreCase((String) parameters.get("@SALON_EMPLOYEE_VIEW_MODE"))) {
      this.viewMode = VIEW_MODE_EMPLOYEE;
    }

    Connection c = null;
    try {
      // The connection is closed in the finally block; a failure while closing is only printed and
      // does not replace an earlier exception.
      c = response.openConnection();


      // Tenant number comes from the responder's properties with 1 as default and is bound four
      // times per query.
      Integer tenantNo = response.getIntProperty("tenant-no", 1);

      getData(xmlPrintWriter, c, tenantNo, posCd, fromDate, toDate, fromDatecompare, toDateCompare, this.isPlanet, cdbuFilter);

    } catch (ClassNotFoundException e) {
      throw new TransactException(14, e);
    } catch (SQLException e) {
      throw new TransactException(14, e);
    } catch (NamingException e) {
      throw new TransactException(14, e);
    } finally {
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
   * Pairs the SQL fragment with the parameters for its placeholders, kept in the order the
   * placeholders appear.
   */
  private class FilterSqlObject {
    String                    sql;
    Vector<JSReportParameter> parameter = new Vector<JSReportParameter>();
  }


  /**
   * Builds an OR of AND groups on columns of the given table alias. For example, a Vector holding
   * [company_no=1, department_no=2] and [company_no=3] with prefix "h" gives " AND ( (
   * h.company_no = ? AND h.department_no = ? ) OR ( h.company_no = ? ) ) " with parameters in that
   * order.
   */
  private FilterSqlObject getFilterSql(String tblPräfix, Object cdbuFilter) {

    String sql = "";
    FilterSqlObject filterSql = new FilterSqlObject();

    // A null filter yields a condition that is always false, so every query returns no rows.
    if (cdbuFilter == null) {
      sql = " AND  1 = 0 ";
    } else if (cdbuFilter instanceof Vector) {
      String sep1 = " ( ";
      sql = " AND ( ";
      for (Object listEntry : (Vector) cdbuFilter) {
        String sep2 = sep1;
        if (listEntry instanceof Vector) {
          for (Object entry : (Vector) listEntry) {
            if (entry instanceof JSReportParameter) {
              JSReportParameter filterElement = (JSReportParameter) entry;
              String columnName = filterElement.getName();
              // An invalid name becomes "1 = 0" inside its group and adds no parameter, so the
              // placeholder count still matches the parameter list.
              if (isValidColumnName(columnName)) {
                sql += sep2 + tblPräfix + "." + columnName + " = ? ";
                filterSql.parameter.add(filterElement);
              } else {
                System.err.println("getFilterSql - invalid column name " + columnName);
                sql += sep2 + " 1 = 0 ";
              }
              // From the second element on, conditions in the same group are joined with AND.
              sep2 = " AND ";
            } else {
              // Entries of other types are skipped and leave the separator unchanged.
              System.err.println("getFilterSql - not supported class " + entry.getClass().getName());
            }
          }
          sql += " ) ";
          // Every group after the first is joined with OR.
          sep1 = "  OR ( ";
        } else {
          System.err.println("getFilterSql - not supported class " + listEntry.getClass().getName());
        }
      }
      sql += " ) ";
    } else {
      // A filter that is not a Vector leaves the fragment empty, so no business-unit restriction
      // is added beyond the other where conditions.
      System.err.println("getFilterSql a Vector object is required for list Filter: param  ");
    }
    filterSql.sql = sql;
    return filterSql;
  }


  /**
   * Null names are rejected before matching.
   */
  private static boolean isValidColumnName(String columnName) {
    return (columnName != null) && COLUMN_NAME_PATTERN.matcher(columnName).matches();
  }


  /**
   * Runs the four report queries on one connection and writes the merged result. The salon-level
   * statement runs for the main and then the compare range, then the tenant-level statement does
   * the same, all filling one map that is written at the end.
   */
  private void getData(XMLPrintWriter xmlPrintWriter, Connection c, Integer tenantNo, String posCd, Date fromDt, Date toDt,
                       Date compareFrom, Date compareTo, boolean isPlanet, Object cdbuFilter) throws TransactException {

    LinkedHashMap<String, ResultRowData> resultList = new LinkedHashMap<String, ResultRowData>();


    PreparedStatement ps = null;
    ResultSet r = null;


    // Daten holen
    try {

      // "h" is the alias getSql gives the sales_invs table, so filter columns refer to invoice
      // header columns.
      FilterSqlObject filterSql = getFilterSql("h", cdbuFilter);

      String sql = getSql(true, filterSql);

      ps = c.prepareStatement(sql);
      // Placeholder order follows the SQL text: b.tenant_no, user_group_members tenant_no,
      // login_nm, h.tenant_no, then the filter values, then from and to. With three filter values
      // that is indexes 1-4, 5-7, 8 and 9.
      int qp = 1;
      ps.setInt(qp++, tenantNo.intValue());
      ps.setInt(qp++, tenantNo.intValue());
      ps.setString(qp++, this.userLoginNm);
      ps.setInt(qp++, tenantNo.intValue());
      qp = setFilterParameter(ps, qp, filterSql);

      SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
      java.sql.Date from = new java.sql.Date(fromDt.getTime());
      ps.setDate(qp++, from);
      java.sql.Date to = new java.sql.Date(toDt.getTime());
      ps.setDate(qp++, to);

      r = ps.executeQuery();
      // Main figures at salon level, keyed by pos_cd.
      resultList = handleResult(r, resultList, false, true);
      r.close();

      // Compare Werte holen
      ps.clearParameters();
      qp = 1;
      ps.setInt(qp++, tenantNo.intValue());
      ps.setInt(qp++, tenantNo.intValue());
      ps.setString(qp++, this.userLoginNm);
      ps.setInt(qp++, tenantNo.intValue());
      qp = setFilterParameter(ps, qp, filterSql);

      // Null compare dates are bound as SQL NULL; the query then matches nothing and the compare
      // figures stay zero.
      ps.setTimestamp(qp++, compareFrom == null ? null : new Timestamp(compareFrom.getTime()));
      ps.setTimestamp(qp++, compareTo == null ? null : new Timestamp(compareTo.getTime()));
      r = ps.executeQuery();
      resultList = handleResult(r, resultList, true, true);
      r.close();
      ps.close();

      // Second statement without pos_cd in select and GROUP BY, giving one tenant-wide row per
      // range.
      sql = getSql(false, filterSql);

      ps = c.prepareStatement(sql);
      qp = 1;
      ps.setInt(qp++, tenantNo.intValue());
      ps.setInt(qp++, tenantNo.intValue());
      ps.setString(qp++, this.userLoginNm);
      ps.setInt(qp++, tenantNo.intValue());
      qp = setFilterParameter(ps, qp, filterSql);

      ps.setDate(qp++, new java.sql.Date(fromDt.getTime()));
      ps.setDate(qp++, new java.sql.Date(toDt.getTime()));

      r = ps.executeQuery();
      // Without pos_cd, handleResult files these rows under the key "-100", which is inserted
      // after all salon keys and so is printed last.
      resultList = handleResult(r, resultList, false, false);
      r.close();


      // Compare Werte holen
      ps.clearParameters();
      qp = 1;
      ps.setInt(qp++, tenantNo.intValue());
      ps.setInt(qp++, tenantNo.intValue());
      ps.setString(qp++, this.userLoginNm);
      ps.setInt(qp++, tenantNo.intValue());
      qp = setFilterParameter(ps, qp, filterSql);

      ps.setTimestamp(qp++, compareFrom == null ? null : new Timestamp(compareFrom.getTime()));
      ps.setTimestamp(qp++, compareTo == null ? null : new Timestamp(compareTo.getTime()));
      r = ps.executeQuery();

      resultList = handleResult(r, resultList, true, false);

      //  Auswertungen schreiben
      writeResultListToOutput(xmlPrintWriter, resultList);
    } catch (SQLException e) {
      throw new TransactException(14, e);
    } catch (IOException e) {
      // Write failures are only printed; the method then returns normally.
      e.printStackTrace();
    } finally {
      SqlUtils.close(r);
      SqlUtils.close(ps);
    }
  }


  /**
   * Binds each filter value at the next index with a setter chosen by its runtime type and returns
   * the next free index; starting at 5 with three values binds 5, 6 and 7 and returns 8.
   */
  private int setFilterParameter(PreparedStatement ps, int qp, FilterSqlObject filterObject) throws SQLException {
    for (JSReportParameter jsReportParam : filterObject.parameter) {
      Object v = jsReportParam.getConvertedValue();
      if (v instanceof String) {
        ps.setString(qp++, (String) v);
      } else if (v instanceof Double) {
        ps.setDouble(qp++, ((Double) v).doubleValue());
      } else if (v instanceof Integer) {
        ps.setInt(qp++, ((Integer) v).intValue());
      } else {
        ps.setObject(qp++, v);
      }
    }
    return qp;
  }


  /**
   * Prints every map entry in insertion order, wrapping them in table elements of at most four
   * entries; six entries give one table of four and one of two, and an empty map prints nothing.
   */
  private void writeResultListToOutput(XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, ResultRowData> resultList) throws IOException {

    int cnt = 0;
    for (String key : resultList.keySet()) {
      cnt++;
      if (cnt == 1) {
        xmlPrintWriter.println("<table>");
      }
      ResultRowData row = resultList.get(key);
      printDataRow(xmlPrintWriter, row);
      // The counter resets after the fourth row, so exactly four entries close their table here
      // and need no close after the loop.
      if (cnt == 4) {
        xmlPrintWriter.println("</table>");
        cnt = 0;
      }
    }
    // Closes the last table when it holds fewer than four entries.
    if ((cnt != 0) && (resultList.size() > 0)) {
      xmlPrintWriter.println("</table>");
    }
  }


  /**
   * Prints one entry with its key fields and both figure blocks, main under data and compare under
   * dataCompare.
   */
  private void printDataRow(XMLPrintWriter xmlPrintWriter, ResultRowData row) throws IOException {

    xmlPrintWriter.println("<employeeData>");
    xmlPrintWriter.println("<pos_cd>" + row.posCd + "</pos_cd>");
    xmlPrintWriter.println("<tenant_no>" + row.tenantNo + "</tenant_no>");
    xmlPrintWriter.println("<company_no>" + row.companyNo + "</company_no>");
    xmlPrintWriter.println("<department_no>" + row.departmentNo + "</department_no>");
    xmlPrintWriter.println("<data>");
    printDataRow(xmlPrintWriter, row.rowData);
    xmlPrintWriter.println("</data>");

    xmlPrintWriter.println("<dataCompare>");
    printDataRow(xmlPrintWriter, row.rowDataCompare);
    xmlPrintWriter.println("</dataCompare>");
    xmlPrintWriter.println("</employeeData>");
  }


  /**
   * Prints the figures as plain string concatenation, so doubles appear in Java's default form
   * such as "0.0".
   */
  private void printDataRow(XMLPrintWriter xmlPrintWriter, RowData rowData) throws IOException {

    xmlPrintWriter.println("<amount_customer>" + rowData.amountCustomer + "</amount_customer>");
    xmlPrintWriter.println("<amount_customer_product>" + rowData.amountCustomerProduct + "</amount_customer_product>");
    xmlPrintWriter.println("<amount_customer_service>" + rowData.amountCustomerService + "</amount_customer_service>");
    xmlPrintWriter.println("<amount_customer_g1>" + rowData.amountCustomerG1 + "</amount_customer_g1>");
    xmlPrintWriter.println("<amount_customer_g2>" + rowData.amountCustomerG2 + "</amount_customer_g2>");
    xmlPrintWriter.println("<amount_customer_g3>" + rowData.amountCustomerG3 + "</amount_customer_g3>");

    xmlPrintWriter.println("<total_g1_services>" + rowData.totalG1Services + "</total_g1_services>");
    xmlPrintWriter.println("<total_g2_services>" + rowData.totalG2Services + "</total_g2_services>");
    xmlPrintWriter.println("<total_g3_services>" + rowData.totalG3Services + "</total_g3_services>");

    xmlPrintWriter.println("<total_g1_products>" + rowData.totalG1Products + "</total_g1_products>");
    xmlPrintWriter.println("<total_g2_products>" + rowData.totalG2Products + "</total_g2_products>");
    xmlPrintWriter.println("<total_g3_products>" + rowData.totalG3Products + "</total_g3_products>");

    xmlPrintWriter.println("<total_g1>" + rowData.totalG1 + "</total_g1>");
    xmlPrintWriter.println("<total_g2>" + rowData.totalG2 + "</total_g2>");
    xmlPrintWriter.println("<total_g3>" + rowData.totalG3 + "</total_g3>");
    xmlPrintWriter.println("<total>" + rowData.total + "</total>");
    xmlPrintWriter.println("<total_services>" + rowData.totalServices + "</total_services>");
    xmlPrintWriter.println("<total_products>" + rowData.totalProducts + "</total_products>");

    xmlPrintWriter.println("<total_per_day>" + rowData.totalPerDay + "</total_per_day>");
    xmlPrintWriter.println("<total_services_per_day>" + rowData.totalServicesPerDay + "</total_services_per_day>");
    xmlPrintWriter.println("<total_products_per_day>" + rowData.totalProductsPerDay + "</total_products_per_day>");
    xmlPrintWriter.println("<amount_customer_per_day>" + rowData.amountCustomerPerDay + "</amount_customer_per_day>");
    xmlPrintWriter.println("<total_per_customer>" + rowData.totalPerCustomer + "</total_per_customer>");
    xmlPrintWriter.println("<total_services_per_customer>" + rowData.totalServicesPerCustomer + "</total_services_per_customer>");
    xmlPrintWriter.println("<total_products_per_customer>" + rowData.totalProductsPerCustomer + "</total_products_per_customer>");

    xmlPrintWriter.println("<cnt_days>" + rowData.cntDays + "</cnt_days>");
  }


  /**
   * Merges one result set into the map and returns the same map. A row's figures are assigned, not
   * added, because each statement yields at most one row per key.
   */
  private LinkedHashMap<String, ResultRowData> handleResult(ResultSet r, LinkedHashMap<String, ResultRowData> resultList, boolean isCompare, boolean onSalonLevel) throws SQLException {
    while (r.next()) {

      // Tenant-level rows have no pos_cd column, so all of them share this fixed key, kept apart
      // from the salon keys.
      String posCd = "-100";
      if (onSalonLevel) {
        posCd = r.getString("pos_cd");
      }

      // A key first seen in a compare query is created there too, so salons with only compare
      // sales still get an entry.
      ResultRowData resultRowData = resultList.get(posCd);
      if (resultRowData == null) {
        resultRowData = new ResultRowData();
        resultList.put(posCd, resultRowData);
        resultRowData.tenantNo = r.getInt("tenant_no");
        resultRowData.posCd = posCd;

        // Both figure blocks are created together, so printing never meets a null block and the
        // unfilled one prints zeros.
        resultRowData.rowData = new RowData();
        resultRowData.rowDataCompare = new RowData();
      }
      RowData rowData = resultRowData.rowData;
      // The compare flag only chooses which block receives the figures.
      if (isCompare) {
        rowData = resultRowData.rowDataCompare;
      }

      rowData.amountCustomer = r.getInt("r_amount_customer");
      rowData.amountCustomerService = r.getInt("r_amount_customer_service");
      rowData.amountCustomerProduct = r.getInt("r_amount_customer_product");
      rowData.amountCustomerG1 = r.getInt("r_amount_group1");
      rowData.amountCustomerG2 = r.getInt("r_amount_group2");
      rowData.amountCustomerG3 = r.getInt("r_amount_group3");

      rowData.totalG1Services = r.getDouble("r_total_g1_services");
      rowData.totalG2Services = r.getDouble("r_total_g2_services");
      rowData.totalG3Services = r.getDouble("r_total_g3_services");
      rowData.totalG1Products = r.getDouble("r_total_g1_products");
      rowData.totalG2Products = r.getDouble("r_total_g2_products");
      rowData.totalG3Products = r.getDouble("r_total_g3_products");
      rowData.totalG1 = r.getDouble("r_total_g1");
      rowData.totalG2 = r.getDouble("r_total_g2");
      rowData.totalG3 = r.getDouble("r_total_g3");
      rowData.total = r.getDouble("r_total");


      rowData.totalServices = r.getDouble("r_total_services");
      rowData.totalProducts = r.getDouble("r_total_products");

      rowData.totalPerDay = r.getDouble("r_total_per_day");
      rowData.totalServicesPerDay = r.getDouble("r_total_services_per_day");
      rowData.totalProductsPerDay = r.getDouble("r_total_product_per_day");
      rowData.amountCustomerPerDay = r.getDouble("r_amount_customer_per_day");
      rowData.totalPerCustomer = r.getDouble("r_total_per_customer");
      rowData.totalServicesPerCustomer = r.getDouble("r_total_services_per_customer");
      rowData.totalProductsPerCustomer = r.getDouble("r_total_product_per_customer");


      // Number of distinct invoice dates, the divisor of the per-day columns.
      rowData.cntDays = r.getDouble("r_cnt_dt");
    }
    return resultList;
  }


  /**
   * One output entry: the pos_cd key or "-100" for the tenant total, plus main and compare
   * figures.
   */
  private class ResultRowData {
    private Integer tenantNo;
    private Integer companyNo;
    private Integer departmentNo;
    private String  posCd;
    private RowData rowData;
    private RowData rowDataCompare;
  }


  /**
   * Zero defaults give the printed value for any range that returned no row.
   */
  private class RowData {
    int    amountCustomer          = 0;
    int    amountCustomerService   = 0;
    int    amountCustomerProduct   = 0;
    int    amountCustomerG1        = 0;
    int    amountCustomerG2        = 0;
    int    amountCustomerG3        = 0;
    double totalG1Services         = 0;
    double totalG2Services         = 0;
    double totalG3Services         = 0;
    double totalG1Products         = 0;
    double totalG2Products         = 0;
    double totalG3Products         = 0;
    double totalG1                 = 0;
    double totalG2                 = 0;
    double totalG3                 = 0;
    double total                   = 0;
    double totalServices           = 0;
    double totalProducts           = 0;

    double totalPerDay             = 0;
    double totalServicesPerDay     = 0;
    double totalProductsPerDay     = 0;
    double amountCustomerPerDay    = 0;
    double totalPerCustomer        = 0;
    double totalServicesPerCustomer= 0;
    double totalProductsPerCustomer= 0;

    double cntDays                 = 0;
  }


  /**
   * Builds the report query: an inner aggregate over invoice positions and an outer select that
   * nets returns and derives per-day and per-customer values. With the flag set, pos_cd is
   * selected and grouped on; otherwise one row per tenant comes back.
   */
  private String getSql(boolean onSaloonLevel, FilterSqlObject filterSql) {
	  
	// nur für Mitarbeiter:
	// Factor aus salesdln_pos_work_records joinen!
	String operatingFactor = "";
    // Appended to every sum term, so each position's gross price is scaled by its work-record
    // factor in operating-employee mode.
    if ((this.employeeMode != null) && (this.employeeMode.equals("operatingEmployee"))) {
    	operatingFactor = "* wr.operating_employee_factor";
    }

    StringBuilder result = new StringBuilder();
    String posTableNm = "p";

    result.append("SELECT ");
    result.append("\tr_table.tenant_no tenant_no,");

    if (onSaloonLevel) {
      result.append("\tr_table.pos_cd pos_cd,");
    }
    // Counts of type-2 invoices are subtracted from type-1 counts; for example 10 sales and 2 of
    // type 2 give 8 customers.
    result.append("\t(r_table.type1AmountCustomer - r_table.type2AmountCustomer) r_amount_customer,\r\n");
    result.append("\t(r_table.type1AmountCustomerService - r_table.type2AmountCustomerService) r_amount_customer_service,\r\n");
    result.append("\t(r_table.type1AmountCustomerProduct - r_table.type2AmountCustomerProduct) r_amount_customer_product,\r\n");
    result.append("\t(r_table.type1AmountGoup1 - r_table.type2AmountGoup1) r_amount_group1,\r\n");
    result.append("\t(r_table.type1AmountGoup2 - r_table.type2AmountGoup2) r_amount_group2,\r\n");
    result.append("\t(r_table.type1AmountGoup3 - r_table.type2AmountGoup3) r_amount_group3,\r\n");
    
    result.append("\tr_table.r_total_g1_services r_total_g1_services,\r\n");
    result.append("\tr_table.r_total_g2_services r_total_g2_services,\r\n");
    result.append("\tr_table.r_total_g3_services r_total_g3_services,\r\n");
    result.append("\tr_table.r_total_g1_products r_total_g1_products,\r\n");
    result.append("\tr_table.r_total_g2_products r_total_g2_products,\r\n");
    result.append("\tr_table.r_total_g3_products r_total_g3_products,\r\n");
    result.append("\tr_table.r_total_g1 r_total_g1,\r\n");
    result.append("\tr_table.r_total_g2 r_total_g2,\r\n");
    result.append("\tr_table.r_total_g3 r_total_g3,\r\n");
    result.append("\tr_table.r_total r_total,\r\n");
    result.append("\tr_table.r_total_services r_total_services,\r\n");
    result.append("\tr_table.r_total_products r_total_products,\r\n");

    // Per-day values divide the net sums by the count of distinct invoice dates; 300 over 3 dates
    // gives 100.
    result.append("\t(r_table.r_total/r_table.r_cnt_dt) r_total_per_day,\r\n");
    result.append("\t(r_table.r_total_services/r_table.r_cnt_dt) r_total_services_per_day,\r\n");
    result.append("\t(r_table.r_total_products/r_table.r_cnt_dt) r_total_product_per_day,\r\n");
    result.append("\t((r_table.type1AmountCustomer - r_table.type2AmountCustomer)/r_table.r_cnt_dt) r_amount_customer_per_day,\r\n");

    // A net customer count of zero gives 0 instead of dividing. When count and total are both
    // negative, the total is negated first, so the result stays negative: count -2 and total -50
    // give -25 rather than 25.
    result.append("\t(case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) = 0 then 0 else " +
    		"case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) < 0 and r_table.r_total < 0 " +
    		"then -r_table.r_total/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) " +
    		"else  r_table.r_total/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) end end) r_total_per_customer,\r\n");
    result.append("\t(case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) = 0 then 0 else " +
    		"case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) < 0 and r_table.r_total_services < 0 " +
    		"then -r_table.r_total_services/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) " +
    		"else  r_table.r_total_services/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) end end) r_total_services_per_customer,\r\n");
    result.append("\t(case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) = 0 then 0 else " +
    		"case when (r_table.type1AmountCustomer - r_table.type2AmountCustomer) < 0 and r_table.r_total_products < 0 " +
    		"then -r_table.r_total_products/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) " +
    		"else  r_table.r_total_products/cast((r_table.type1AmountCustomer - r_table.type2AmountCustomer) as float) end end) r_total_product_per_customer,\r\n");

    result.append("\tr_table.r_cnt_dt r_cnt_dt\r\n");
    result.append("FROM(");

    result.append("\t\tSELECT  \r\n");
    result.append(posTableNm + ".tenant_no ,\r\n");
    if (onSaloonLevel) {
      result.append(posTableNm + ".pos_cd pos_cd, \r\n");
    }
    // Counts calendar days that have at least one matching position.
    result.append("\tCOUNT (  DISTINCT (cast(sales_inv_ts AS DATE))) r_cnt_dt,\r\n");

    // Distinct invoice ids, so several positions on one invoice count once; a null invoice type
    // counts as type 1.
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type1AmountCustomer,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type2AmountCustomer,\r\n");
    // stockable 0 or null counts as service, 1 as product.
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(" + posTableNm + ".stockable, 0)=0 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type1AmountCustomerService,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(" + posTableNm + ".stockable, 0)=0 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type2AmountCustomerService,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(" + posTableNm + ".stockable, 0)=1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type1AmountCustomerProduct,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(" + posTableNm + ".stockable, 0)=1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END ) ) type2AmountCustomerProduct,\r\n");

    // A null customer group counts as group 1; only groups 1 to 3 are reported.
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type1AmountGoup1,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type1AmountGoup2,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 3 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END)) type1AmountGoup3,\r\n");

    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type2AmountGoup1,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type2AmountGoup2,\r\n");
    result.append("\tCOUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 3 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END)) type2AmountGoup3,\r\n");

    // Type-2 invoices enter every sum with negated gross price; a null type falls to the else
    // branch and counts positive.
    result.append("\tsum(case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end " +
    	 operatingFactor + ") r_total,\r\n");

    result.append("\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_services,\r\n");
    
    result.append("\tsum(case when coalesce(" + posTableNm + ".stockable, 0)=1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_products,\r\n");


    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 1 and coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g1_services,\r\n");

    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 2 and coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g2_services,\r\n");
    
    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 3 and coalesce(" + posTableNm + ".stockable, 0)=0 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g3_services,\r\n");


    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 1 and coalesce(" + posTableNm + ".stockable, 0)=1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g1_products,\r\n");

    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 2 and coalesce(" + posTableNm + ".stockable, 0)=1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g2_products,\r\n");
    
    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 3 and coalesce(" + posTableNm + ".stockable, 0)=1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g3_products,\r\n");

    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 1 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g1,\r\n");
    
    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 2 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g2,\r\n");
    
    result.append("\tsum(case when coalesce(h.customer_group_no, 1) = 3 then case when h.sales_inv_type=2 then -" + posTableNm + ".position_gross_price else " + posTableNm + ".position_gross_price end else 0 end " +
    	 operatingFactor + ") r_total_g3\r\n");

    result.append("\tfrom sales_inv_positions p\r\n");

    // Positions are joined to their invoice header by tenant, pos_cd and invoice id; header
    // columns use alias h.
    result.append("\tjoin sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n");
    
    // Relies on employeeMode being non-null, which printXml enforces.
    if (this.employeeMode.equals("operatingEmployee")) {
        // Matches each position to its work records; a position with several records is summed
        // once per record, each scaled by its factor.
        result.append("\tjoin sales_dln_pos_work_records wr on h.tenant_no = wr.tenant_no and h.pos_cd = wr.pos_cd and h.sales_dln_id = wr.sales_dln_id and  p.sales_inv_position_id = wr.sales_dln_position_id \r\n");
    }

    // Keeps only invoices whose company, department and pos_cd_hint belong to a business unit of a
    // user group the login is a member of.
    result.append("\tjoin (SELECT b.tenant_no \r\n");
    result.append("\t         ,b.company_no \r\n");
    result.append("\t       ,b.department_no \r\n");
    result.append("\t       ,b.businessunit_no  \r\n");
    result.append("\t        ,b.pos_cd_hint  \r\n");
    result.append("\t       FROM user_group_businessunit ugb  \r\n");
    result.append("\t       join businessunits b  \r\n");
    result.append("\t         on ugb.tenant_no = b.tenant_no  \r\n");
    result.append("\t        AND ugb.company_no = b.company_no \r\n");
    result.append("\t        AND ugb.department_no = b.department_no \r\n");
    result.append("\t         AND ugb.businessunit_no = b.businessunit_no \r\n");

    // These three placeholders come before the where clause and are bound first: tenant, tenant,
    // login.
    result.append("\t        WHERE b.tenant_no=? \r\n");
    result.append("\t            AND ugb.user_group_cd IN ( SELECT user_group_cd  \r\n");
    result.append("\t                                         FROM user_group_members \r\n");
    result.append("\t                                          WHERE tenant_no = ? \r\n");
    result.append("\t                                           AND login_nm = ? ) \r\n");
    result.append("\t   ) buFilter   \r\n");
    result.append("\t    on buFilter.tenant_no=h.tenant_no and buFilter.company_no=h.company_no and buFilter.department_no=h.department_no and buFilter.pos_cd_hint=h.pos_cd \r\n");
    
    // The filter fragment sits between the tenant condition and the date range, matching where
    // setFilterParameter binds its values.
    result.append("\twhere h.tenant_no=?  ");
    result.append(filterSql.sql);
    // Both ends are inclusive and compared on the date part only, so a single-day range covers the
    // whole day.
    result.append(" and cast (sales_inv_ts as DATE) >= cast (? as DATE) AND cast (sales_inv_ts as DATE) <= cast (? as DATE) \r\n");

    // Consulting mode drops positions without an employee number.
    if (this.employeeMode.equals("consultingEmployee")) {
      result.append("\t\tAND p.employee_no is NOT NULL \r\n");
    }
    result.append("\t\tGROUP BY " + posTableNm + ".tenant_no \r\n");
    if (onSaloonLevel) {
      result.append("," + posTableNm + ".pos_cd \r\n");
    }
    result.append(" \t) r_table\r\n");

    return result.toString();
  }

}
