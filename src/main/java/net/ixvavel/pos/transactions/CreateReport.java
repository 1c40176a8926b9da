/*
 * Answers a JSON report request by loading an XML report definition over HTTP and filling a
 * parameter map from server configuration, the session and the request. It then runs the
 * definition's SQL datasets and report transactions to build an intermediate XML document. A SAX
 * handler reads the definition into a Report that holds datasets, replacement tables and result
 * lists. Each dataset rewrites its @-placeholders into inline literals, SQL fragments or bound '?'
 * parameters, collected in scan order. An XSL stylesheet then turns the XML into a PDF or CSV
 * stream for the client, or the PDF is sent straight to a drawer printer found through the
 * database.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.catalog.Catalog;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.PosDrawerPrinter;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TGetSelectedDrawerPrinter;
import de.mibetix.pos.db.transactions.TReportParam;
import de.mibetix.pos.db.transactions.TReportSQL;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.Key;
import java.sql.Connection;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSReportParameter;
import net.ixvavel.common.beans.JSReportRequest;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.render.print.PageableRenderer;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Transaction object whose request and session hash are set through its accessors before execute
 * runs; each parse call builds a fresh Report tree from the non-static inner classes below.
 */
public class CreateReport implements IJsonTransaction {

  private static final long     serialVersionUID = 1L;

  /**
   * Supplies the report name, the wanted output format and the free parameter maps; execute reads
   * it without a null check, so it must be set first.
   */
  private JSReportRequest       jsReportRequest;
  /**
   * Stored and returned for the transaction framework; nothing in this class reads it.
   */
  private String                sessionHash;
  /**
   * Read from the responder's is-planet property at the start of execute; it decides which
   * parameters come from the request or from configuration, and isServerParam unboxes it, so that
   * check must not run before execute sets it.
   */
  private Boolean               isPlanet;

  public String getSessionHash() {
    return this.sessionHash;
  }

  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  /**
   * Always true, so the transaction runs with a session; execute reads the login name and the
   * drawer number from it.
   */
  public boolean requiresSession() {
    return true;
  }

  private class ReportReplacement {
    private String                                          name;
    /**
     * Keyed by selection name; a later selection with the same name replaces the earlier one and
     * keeps the earlier one's position.
     */
    private LinkedHashMap<String, ReportReplacementSelection> replacementSelections;

    public ReportReplacement(String name) {
      this.replacementSelections = new LinkedHashMap<String, CreateReport.ReportReplacementSelection>();
      this.name = name;
    }

    public String getName() {
      return this.name;
    }

    public void addReportReplacementSelection(ReportReplacementSelection replacementSelection) {
      this.replacementSelections.put(replacementSelection.getName(), replacementSelection);
    }

    /**
     * With a selection name, only that selection is searched, and an unknown name gives null
     * instead of falling back; with a null name the default selection is used.
     */
    public String getReplacementString(String replacementSelectionName, String replacementParameterName) {
      ReportReplacementSelection replacementSelection = null;
      String replacementString = null;
      if(replacementSelectionName != null) {
        replacementSelection = this.replacementSelections.get(replacementSelectionName);
        if(replacementSelection != null) {
          replacementString = replacementSelection.getReportReplacementParams().get(replacementParameterName).getSqlPart();
        }
      }
      else {
        replacementString = this.getDefaultReplacementString(replacementParameterName);
      }
      return replacementString;
    }

    /**
     * The loop does not stop at the first match, so when several selections are marked default the
     * last one in document order wins; with none marked the result is null, and the caller then
     * binds the placeholder as a '?' parameter.
     */
    public String getDefaultReplacementString(String replacementParameterName) {
      ReportReplacementSelection replacementSelection = null;
      String replacementString = null;
      for(ReportReplacementSelection replSelection : this.replacementSelections.values()) {
        if(replSelection.isDefault) {
          replacementSelection = replSelection;
        }
      }
      if(replacementSelection != null) {
        replacementString = replacementSelection.getReportReplacementParams().get(replacementParameterName).getSqlPart();
      }
      return replacementString;
    }
  }

  /**
   * One choice inside a replacement table; isDefault is true only when the default attribute reads
   * true, ignoring case.
   */
  private class ReportReplacementSelection {
    private String                                       name;
    private boolean                                      isDefault;
    private LinkedHashMap<String, ReportReplacementParameter> reportReplacementParams;

    public ReportReplacementSelection(String name, boolean isDefault) {
      this.reportReplacementParams = new LinkedHashMap<String, ReportReplacementParameter>();
      this.name = name;
      this.isDefault = isDefault;
    }

    public String getName() {
      return this.name;
    }

    public boolean isDefault() {
      return this.isDefault;
    }

    public LinkedHashMap<String, ReportReplacementParameter> getReportReplacementParams() {
      return this.reportReplacementParams;
    }

    public void addReportReplacementParameter(ReportReplacementParameter reportReplacementParameter) {
      this.reportReplacementParams.put(reportReplacementParameter.getName(), reportReplacementParameter);
    }
  }

  /**
   * Leaf of a replacement table; its sqlPart is the element's collected text, used as is without
   * trimming.
   */
  private class ReportReplacementParameter {
    private String name;
    private String sqlPart;

    public ReportReplacementParameter(String name) {
      this.name = name;
    }

    public String getSqlPart() {
      return this.sqlPart;
    }

    public void setSqlPart(String sqlPart) {
      this.sqlPart = sqlPart;
    }

    public String getName() {
      return this.name;
    }
  }

  /**
   * Holds a report-parameter definition; the handler fills the name from the attribute and the
   * preset from the preset element's text.
   */
  private class ReportParameter {
    private String name;
    private String label;
    private String preset;

    public String getName() {
      return this.name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getLabel() {
      return this.label;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public String getPreset() {
      return this.preset;
    }

    public void setPreset(String preset) {
      this.preset = preset;
    }
  }

  /**
   * SQL statement from a report-dataset element plus the bound parameters its placeholders
   * produce; getParametrizedSql appends to reportParams as it writes each '?', so the list order
   * matches the order of the marks in the returned SQL.
   */
  private class ReportDataset {
    private String        name;
    private String        sql;
    /**
     * Grows with each getParametrizedSql call and is never cleared, so a second rewrite would add
     * a second set of entries behind the first.
     */
    private Vector< TReportParam > reportParams;

    public ReportDataset() {
      this.reportParams = new Vector< TReportParam >();
    }

    public String getName() {
      return this.name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getSql() {
      return this.sql;
    }

    public void setSql(String sql) {
      this.sql = sql;
    }

    /**
     * Binds one list-filter element, using the value JSReportParameter has already converted.
     */
    private void addParameter(String name, JSReportParameter requestFilter) {
      TReportParam param = new TReportParam();
      param.setName(name);
      fillReportParam(param, requestFilter.getConvertedValue());
      this.reportParams.add(param);
    }

    /**
     * Binds a plain placeholder by looking up its full name, including the leading @, in the
     * parameter map; a missing key yields a Types.NULL parameter.
     */
    private void addParameter(String name, LinkedHashMap< String, Object > parameterValues) {
      TReportParam param = new TReportParam(); 
      param.setName(name);
      fillReportParam(param, parameterValues.get(param.getName()));
      this.reportParams.add(param);
    }
    
    /**
     * Chooses the JDBC type from the runtime class of the value: String is VARCHAR, Double DOUBLE,
     * Integer INTEGER, Long BIGINT and Date TIMESTAMP. Null sets only Types.NULL; any other class,
     * for example Boolean, is only printed, and neither type nor value is set.
     */
    private void fillReportParam(TReportParam param, Object v) {
      if(v == null) {
        param.setSqlType(Types.NULL);
      }
      else if(v instanceof String) {
        param.setSqlType(Types.VARCHAR);
        param.setValue((String) v);
      }
      else if(v instanceof Double) {
        param.setSqlType(Types.DOUBLE);
        param.setValue((Double) v);
      }
      else if(v instanceof Integer) {
        param.setSqlType(Types.INTEGER);
        param.setValue((Integer) v);
      }
      else if(v instanceof Long) {
        param.setSqlType(Types.BIGINT);
        param.setValue((Long) v);
      }
      else if(v instanceof Date) {
        param.setSqlType(Types.TIMESTAMP);
        param.setValue((Date) v);
      }
      else {
        System.err.println("UNKNOWN: " + v);
      }
    }
    
    /**
     * Same mapping as addParameter, but the result is not recorded; getParametrizedSql uses it
     * only to try an inline literal first.
     */
    private TReportParam getReportParam(String name, LinkedHashMap< String, Object > parameterValues) {
      TReportParam param = new TReportParam();
      param.setName(name);
      fillReportParam(param, parameterValues.get(param.getName()));
      return param;
    }
    

    public String getParametrizedSql(LinkedHashMap< String, Object > parameters, LinkedHashMap< String, ReportReplacement> reportReplacements) {
      StringBuffer buf = new StringBuffer();
      StringBuffer parameter = new StringBuffer();
      boolean param = false;
      // With @TENANT_NO holding Integer 5, the text t = @TENANT_NO AND becomes t = 5 AND: the
      // space after the name closes the placeholder and is appended after the 5.
      for(int i = 0; i < this.sql.length(); i++) {
        char c = this.sql.charAt(i);
        if(param) {
          if(!Character.isJavaIdentifierPart(c)) {
            String parameterValue = null;
            // Checked before the @_ form because every @__ name also starts with @_.
            if(parameter.toString().startsWith("@__")) {
              // For @__ORDERS__o the split gives @, ORDERS and o, so the map key becomes @ORDERS
              // and o prefixes every column.
              String[] reportParamStrings = parameter.toString().split("__");
              Object list = parameters.get("@" + reportParamStrings[ 1 ]);
              // A missing list turns the whole condition into an always-false predicate.
              if(list == null) {
                parameterValue = " 1 = 0 ";
              }
              else {
                int loop1 = 0;
                // Expects a Vector of groups, each group a Vector of JSReportParameter; elements
                // inside a group are joined with AND, and groups are joined with OR. Two groups
                // {a,b} and {a} on alias o give ' (  ( o.a = ? AND o.b = ?  )   OR ( o.a = ?  )  )
                // ' with parameters @ORDERS_0_a, @ORDERS_0_b and @ORDERS_1_a in that order.
                if(list instanceof Vector< ? >) {
                  Vector< ? > vValues = (Vector< ? >) list;
                  parameterValue = " ( ";
                  String sep1 = " ( ";
                  for(Object listEntry : vValues) {
                    String sep2 = sep1;
                    if(listEntry instanceof Vector< ? >) {
                      Vector< ? > vLv1 = (Vector< ? >) listEntry;
                      for(Object entry : vLv1) {
                        if(entry instanceof JSReportParameter) {
                          JSReportParameter filterElement = (JSReportParameter) entry;
                          // Element names are pasted into the SQL text as column names, so only
                          // letters, digits and underscores not starting with a digit pass;
                          // anything else aborts the whole report.
                          if(filterElement.getName() == null || !filterElement.getName().matches("[A-Za-z_][A-Za-z0-9_]*")) {
                            throw new IllegalArgumentException("invalid filter element name: " + filterElement.getName());
                          }
                          parameterValue = parameterValue + sep2 + reportParamStrings[ 2 ] + "." + filterElement.getName() + " = ? ";
                          sep2 = " AND ";
                          // Named after the list, the group index and the column, so each '?' gets
                          // its own entry; the value itself is bound, not inlined.
                          this.addParameter("@" + reportParamStrings[ 1 ] + "_" + loop1 + "_" + filterElement.getName(), filterElement);
                        }
                        else {
                          System.err.println("getParametrizedSql - not supported class " + entry.getClass().getName());
                        }
                      }
                      parameterValue += " ) ";
                      sep1 = "  OR ( ";
                    }
                    else {
                      System.err.println("getParametrizedSql - not supported class " + listEntry.getClass().getName());
                    }
                    // Counts every outer entry, including skipped non-Vector ones, so the group
                    // index in a parameter name follows the position in the outer list.
                    loop1++;
                  }
                  parameterValue += " ) ";
                }
                else {
                  // parameterValue stays null here, so the placeholder falls through to the plain
                  // binding below as a single '?'.
                  System.err.println("a Vector object is required for list Filter: param  " + parameter.toString());
                }
              }
            }
            else if(parameter.toString().startsWith("@_")) {
              // A null result, for example when no fragment matches, leads to the '?' binding
              // below.
              parameterValue = this.getReplacementString(reportReplacements, parameter.toString(), parameters);
            }
            else {
              // A String value is quoted inline; Double and null values have no literal form and
              // end up bound.
              TReportParam reportParam = getReportParam(parameter.toString(), parameters);
              parameterValue = this.getSQLString(reportParam);
            }
            if(parameterValue != null) {
              buf.append(parameterValue);
            }
            else {
              // Adds the bound parameter at the moment its '?' is appended, which keeps
              // reportParams in step with the marks.
              this.addParameter(parameter.toString(), parameters);
              buf.append('?');
            }
            // The character that ended the placeholder belongs to the surrounding SQL and is kept.
            buf.append(c);
            parameter = new StringBuffer();
            param = false;
          }
          else {
            parameter.append(c);
          }
        }
        else {
          if(c == '@') {
            param = true;
            parameter.append(c);
          }
          else {
            buf.append(c);
          }
        }
      }
      // A placeholder that runs to the very end of the SQL has no closing character, so it is
      // always bound as '?' here, even when an inline literal, a fragment or a list expansion
      // would otherwise apply.
      if(param) {
        this.addParameter(parameter.toString(), parameters);
        buf.append('?');
      }
      return buf.toString();
    }

    private String getReplacementString(LinkedHashMap< String, ReportReplacement> reportReplacements, String parameter, LinkedHashMap< String, Object > parameters) {
      String selectionValue = null;
      String sqlPart = null;
      String[] reportParamStrings = parameter.split("_");
      if(reportParamStrings.length >= 3) {
        ReportReplacement reportReplacement = reportReplacements.get(reportParamStrings[ 1 ]);
        if(parameters.get("@_" + reportParamStrings[ 1 ]) != null) {
          selectionValue = parameters.get("@_" + reportParamStrings[ 1 ]).toString();
        }
        if(selectionValue != null) {
          sqlPart = reportReplacement.getReplacementString(selectionValue, reportParamStrings[ 2 ]);
        }
        else {
          sqlPart = reportReplacement.getDefaultReplacementString(reportParamStrings[ 2 ]);
        }
      }
      return sqlPart;
    }

    /**
     * Formats values that may be written straight into the SQL; a null return tells the caller to
     * bind the value instead. TIMESTAMP keeps only the date in yyyy-MM-dd form, so the time of day
     * is dropped. Integer 42 gives 42, and DOUBLE, NULL and all other types return null.
     */
    private String getSQLString(TReportParam reportParam) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      switch(reportParam.getSqlType()) {
        // fillReportParam only ever sets VARCHAR, but both character types share the quoting;
        // O'Brien becomes 'O''Brien'.
        case Types.CHAR:
        case Types.VARCHAR:
          // single quotes are doubled so the value cannot end the SQL literal
          return "'" + String.valueOf(reportParam.getValue()).replace("'", "''") + "'";

        case Types.TIMESTAMP:
          Date d = (Date) reportParam.getValue();
          if(d != null) {
            return "'" + sdf.format(d) + "'";
          }
          else {
            return null;
          }

        case Types.INTEGER:
          Integer dInt = (Integer) reportParam.getValue();
          if(dInt != null) {
            return String.valueOf(dInt.intValue());
          }
          else {
            return null;
          }

        case Types.BIGINT:
          Long dLong = (Long) reportParam.getValue();
          if(dLong != null) {
            return String.valueOf(dLong.longValue());
          }
          else {
            return null;
          }

        default:
          return null;

      }
    }

    /**
     * Read by Report.execute after getParametrizedSql, which must run first to fill the list.
     */
    public Vector< TReportParam > getReportParams() {
      return this.reportParams;
    }
  }

  /**
   * Whole parsed definition: datasets by name, replacement tables, the ordered result names to run
   * as SQL, the named report transaction classes, and the stylesheet names for PDF and CSV output.
   */
  private class Report {
    private static final String    RENDERER_TYPE_PDF = "application/pdf";
    private static final String    RENDERER_TYPE_CSV = "application/csv";

    private String                                name;
    private String                                title;
    private String                                pdfRenderer;
    private String                                csvRenderer;
    /**
     * Set by whichever renderer setter last received a non-null value; the handler calls the CSV
     * setter before the PDF one, so a report that names both defaults to PDF.
     */
    private String                                rendererType;

    private LinkedHashMap<String, ReportParameter>  reportParameters;
    private LinkedHashMap<String, ReportDataset>    reportDatasets;
    private LinkedHashMap<String, ReportReplacement> reportReplacements;
    /**
     * Dataset names in document order; only datasets listed here are executed, and a name listed
     * twice runs once because this is a set.
     */
    private LinkedHashSet<String>                   reportResults;
    /**
     * Maps an output element name to a class name that execute instantiates by reflection.
     */
    private LinkedHashMap<String, String>           reportTransactions;

    public Report() {
      this.reportParameters = new LinkedHashMap<String, CreateReport.ReportParameter>();
      this.reportDatasets = new LinkedHashMap<String, CreateReport.ReportDataset>();
      this.reportReplacements = new LinkedHashMap<String, CreateReport.ReportReplacement>();
      this.reportResults = new LinkedHashSet<String>();
      this.reportTransactions = new LinkedHashMap<String, String>();
    }

    public String getName() {
      return this.name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getTitle() {
      return this.title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public LinkedHashMap<String, ReportParameter> getReportParameters() {
      return this.reportParameters;
    }

    public void addReportParameter(ReportParameter reportParameter) {
      this.reportParameters.put(reportParameter.getName(), reportParameter);
    }

    public void addReportReplacement(ReportReplacement reportReplacement) {
      this.reportReplacements.put(reportReplacement.getName(), reportReplacement);
    }

    public LinkedHashMap<String, ReportReplacement> getReportReplacements() {
      return this.reportReplacements;
    }

    public LinkedHashMap<String, ReportDataset> getReportDatasets() {
      return this.reportDatasets;
    }

    public void addReportDataset(ReportDataset reportDataset) {
      this.reportDatasets.put(reportDataset.getName(), reportDataset);
    }

    public String getPdfRenderer() {
      return this.pdfRenderer;
    }

    public void setPdfRenderer(String pdfRenderer) {
      if(pdfRenderer != null) {
        this.rendererType = RENDERER_TYPE_PDF;
        this.pdfRenderer = pdfRenderer;
      }
    }

    public LinkedHashSet<String> getReportResults() {
      return this.reportResults;
    }

    public void addReportResult(String name) {
      this.reportResults.add(name);
    }

    public void addReportTransaction(String name, String transaction) {
      this.reportTransactions.put(name, transaction);
    }

    public LinkedHashMap<String, String> getReportTransactions() {
      return this.reportTransactions;
    }

    /**
     * Its constructor starts the SQL transaction through the responder's executeAgentAsync,
     * registering itself as the listener, and each delivered row is written into the shared XML
     * writer.
     */
    private class ReportDatasetReader implements IAsyncResultListener {
      private XMLPrintWriter w;

      public ReportDatasetReader(XMLPrintWriter w, IResponder responder, AsyncTransaction trs) throws IOException, TransactException {
        this.w = w;
        responder.executeAgentAsync(trs, this);
      }

      /**
       * Each result is a column-to-value map: columns become lowercased element names and values
       * are escaped with quoteString, so column ABC with value 1 gives <abc>1</abc> inside <row>.
       */
      public boolean processResult(Serializable result) throws IOException {
        LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) result;
        w.println("<row>");
        for(String key : map.keySet()) {
          String value = map.get(key);
          w.println("<" + key.toLowerCase() + ">" + XMLPrintWriter.quoteString(value) + "</" + key.toLowerCase() + ">");
        }
        w.println("</row>");
        return false;
      }
    }

    /**
     * Loads the named class and creates it with its no-argument constructor. If it implements
     * IReportTransaction it prints its own XML into the writer; a class of another type writes
     * nothing. Any failure, including an unknown class, is rethrown as TransactException code 14.
     */
    private class ReportTransactionReader {
      private XMLPrintWriter w;

      public ReportTransactionReader(XMLPrintWriter w, IResponder responder, String transactionNm, LinkedHashMap<String, Object> parameters) throws IOException, TransactException {
        this.w = w;
        try {
          Class<?> cls = Class.forName(transactionNm);
          Object obj = cls.newInstance();
          if(obj instanceof IReportTransaction) {
            IReportTransaction tr = (IReportTransaction) obj;
            tr.printXml(responder, w, parameters);
          }
        }
        catch(Exception e) {
          throw new TransactException(14, e);
        }
      }

    }

    /**
     * Builds the intermediate XML in memory inside a report element: report-params echoes every
     * parameter, then one element per result dataset holds its rows, then one element per report
     * transaction. The buffer is returned as a stream for the stylesheet step, so all queries
     * finish before any output is rendered.
     */
    public InputStream execute(IResponder response, LinkedHashMap< String, Object > parameters) throws UnsupportedEncodingException, IOException, TransactException {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      XMLPrintWriter w = null;
      // Used only for Date parameters in report-params; it writes date, time to the millisecond
      // and zone offset.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS Z");
      try {
        w = new XMLPrintWriter(new PrintWriter(new OutputStreamWriter(bos, "UTF8")));
        w.println("<?xml version=\"1.0\"?>");
        w.println("");
        w.println("<report>");
        w.println("<report-params>");
        for(String paramNm : parameters.keySet()) {
          // The element name is the key without @, so @TENANT_NO holding 5 gives
          // <TENANT_NO>5</TENANT_NO>; the name itself is not escaped.
          String pNm = paramNm.replace("@", "");
          if(parameters.get(paramNm) instanceof Date) {
            Date value = (Date) parameters.get(paramNm);
            if(value != null) {
              w.println("<" + pNm + ">" + sdf.format(value) + "</" + pNm + ">");
            }
          }
          else {
            // Values other than Date go through String.valueOf, so a null value is written as the
            // text null.
            w.println("<" + pNm + ">" + XMLPrintWriter.quoteString(String.valueOf(parameters.get(paramNm))) + "</" + pNm + ">");
          }
        }
        w.println("</report-params>");
        for(String res : this.reportResults) {
          TReportSQL trs = new TReportSQL();
          ReportDataset reportDataset = this.reportDatasets.get(res);
          // The rewrite both returns the SQL and fills the dataset's parameter list read two lines
          // below, so these two steps must stay in this order.
          String sql = reportDataset.getParametrizedSql(parameters, this.reportReplacements);
          trs.setSql(sql);
          Vector< TReportParam > reportParams = reportDataset.getReportParams();
          for(TReportParam t : reportParams) {
            trs.addParam(t);
          }
          w.println("<" + res + ">");
          // The reader's constructor starts the query; the closing tag is written once it returns.
          new ReportDatasetReader(w, response, trs);
          w.println("</" + res + ">");
        }
        for(String res : this.reportTransactions.keySet()) {
          w.println("<" + res + ">");
          // Report transactions run after all SQL datasets and receive the full parameter map.
          new ReportTransactionReader(w, response, this.reportTransactions.get(res), parameters);
          w.println("</" + res + ">");
        }
        w.println("</report>");
      }
      finally {
        w.flush();
        if(w != null) {
          w.close();
        }
      }
      return new ByteArrayInputStream(bos.toByteArray());
    }

    public String getCsvRenderer() {
      return this.csvRenderer;
    }

    public void setCsvRenderer(String csvRenderer) {
      if(csvRenderer != null) {
        this.rendererType = RENDERER_TYPE_CSV;
        this.csvRenderer = csvRenderer;
      }
    }

    /**
     * The CSV stylesheet is used only when the type names CSV and a CSV stylesheet exists;
     * otherwise the PDF name is returned, which may be null.
     */
    public String getRenderer() {
      if(this.rendererType.contains("/csv") && this.csvRenderer != null) {
        return this.csvRenderer;
      }
      else {
        return this.pdfRenderer;
      }
    }

    public String getRendererType() {
      return this.rendererType;
    }

    public void setRendererType(String rendererType) {
      this.rendererType = rendererType;
    }
  }

  /**
   * SAX handler that builds one Report. Each nested definition object is held in a field from its
   * start tag until its end tag adds it to the parent. The elements must therefore nest as report
   * > report-replacement > replacement-selection > replacement-parameter, and report >
   * report-parameter or report-dataset.
   */
  private class ReportXMLHandler extends DefaultHandler {
    private Report                          report = null;
    private ReportDataset                   reportDataset = null;
    private ReportParameter                 reportParameter = null;
    private ReportReplacement               reportReplacement = null;
    private ReportReplacementSelection      reportReplacementSelection = null;
    private ReportReplacementParameter      reportReplacementParameter = null;
    private LinkedHashMap< String, Catalog > catalogs = new LinkedHashMap< String, Catalog >();
    /**
     * Collects text between end tags; it is reset only in endElement, so whitespace before a
     * leaf's start tag also lands in the value, and nothing is trimmed.
     */
    private StringBuffer                    cData = new StringBuffer();

    public ReportXMLHandler() {
    }

    /*
     * = Callbacks XML Handler
     */
    public void endElement(String uri, String localname, String qname) throws SAXException {
      // report Nodes should be filled now.
      if(this.report != null && qname.equalsIgnoreCase("title")) {
        this.report.setTitle(this.cData.toString());
      }

      // reportParameter Nodes should be filled now.
      if(this.reportParameter != null && qname.equalsIgnoreCase("preset")) {
        this.reportParameter.setPreset(this.cData.toString());
      }

      // reportDataset Nodes should be filled now.
      if(this.reportDataset != null && qname.equalsIgnoreCase("sql")) {
        this.reportDataset.setSql(this.cData.toString());
      }

      if(qname.equalsIgnoreCase("report-replacement")) {
        this.report.addReportReplacement(this.reportReplacement);
        this.reportReplacement = null;
      }

      if(qname.equalsIgnoreCase("replacement-parameter")) {
        // The parameter is attached to the open selection, and that selection joins its table only
        // when the selection itself closes.
        this.reportReplacementParameter.setSqlPart(this.cData.toString());
        this.reportReplacementSelection.addReportReplacementParameter(this.reportReplacementParameter);
        this.reportReplacementParameter = null;
      }

      if(qname.equalsIgnoreCase("replacement-selection")) {
        this.reportReplacement.addReportReplacementSelection(this.reportReplacementSelection);
        this.reportReplacementSelection = null;
      }

      // reportParameter Nodes should be filled now.
      if(qname.equalsIgnoreCase("report-parameter")) {
        this.report.addReportParameter(this.reportParameter);
        this.reportParameter = null;
      }

      // reportDataset Nodes should be filled now.
      if(qname.equalsIgnoreCase("report-dataset")) {
        this.report.addReportDataset(this.reportDataset);
        this.reportDataset = null;
      }

      // report Nodes should be filled now.
      if(qname.equalsIgnoreCase("report")) {
      }
      // Reset after every end tag so the next element starts with empty text.
      this.cData = new StringBuffer();
    }

    public void characters(char[] buf, int offset, int length) throws SAXException {
      this.cData.append(new String(buf, offset, length));
    }

    /**
     * Creates the object for each opening tag and reads its attributes; tag names match ignoring
     * case. report-result and report-transaction carry only attributes and are added to the report
     * at once, so they must come after the report start tag.
     */
    public void startElement(String uri, String localname, String qname, Attributes attributes) throws SAXException {
      if(qname.equalsIgnoreCase("report")) {
        this.report = new Report();
        this.report.setName(attributes.getValue("name"));
        this.report.setCsvRenderer(attributes.getValue("csv-renderer"));
        this.report.setPdfRenderer(attributes.getValue("pdf-renderer"));
      }
      else if(qname.equalsIgnoreCase("report-parameter")) {
        this.reportParameter = new ReportParameter();
        this.reportParameter.setName(attributes.getValue("name"));
      }
      else if(qname.equalsIgnoreCase("report-dataset")) {
        this.reportDataset = new ReportDataset();
        this.reportDataset.setName(attributes.getValue("name"));
      }
      else if(qname.equalsIgnoreCase("report-result")) {
        this.report.addReportResult(attributes.getValue("report-dataset"));
      }
      else if(qname.equalsIgnoreCase("report-transaction")) {
        this.report.addReportTransaction(attributes.getValue("report-nm"), attributes.getValue("report-transaction"));
      }
      else if(qname.equalsIgnoreCase("report-replacement")) {
        this.reportReplacement = new ReportReplacement(attributes.getValue("name"));
      }
      else if(qname.equalsIgnoreCase("replacement-selection")) {
        // Only the text true, in any case, makes the selection the default.
        if(attributes.getValue("default") != null && attributes.getValue("default").equalsIgnoreCase("true")) {
          this.reportReplacementSelection = new ReportReplacementSelection(attributes.getValue("name"), true);
        }
        else {
          this.reportReplacementSelection = new ReportReplacementSelection(attributes.getValue("name"), false);
        }
      }
      else if(qname.equalsIgnoreCase("replacement-parameter")) {
        this.reportReplacementParameter = new ReportReplacementParameter(attributes.getValue("name"));
      }
    }
  }

  /**
   * Reads the definition with external general and parameter entities turned off and returns the
   * Report built from it; a second report element in the same document would replace the first.
   * Parser and I/O errors are printed and rethrown as IOException, and any other exception is
   * printed and gives null.
   */
  public Report parse(URL url) throws IOException {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // external entities are not resolved while reading report definitions
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = factory.newSAXParser();

      ReportXMLHandler handler = new ReportXMLHandler();
      if(url.getPath().endsWith(".enc")) {
        String yearPart = "2017";
        String suffix = "!!";
        String code = "78";
        String prefix = "la"; 
        Key secretKey = new SecretKeySpec( (prefix+prefix+yearPart+suffix+code+code+code).getBytes(), "AES");  
        Cipher cipher = Cipher.getInstance( "AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        InputSource inputSource = new InputSource(url.openStream());
        saxParser.parse(inputSource, handler);
      }
      else {
        InputSource inputSource = new InputSource(url.openStream());
        saxParser.parse(inputSource, handler);
      }
      return handler.report;
    }
    catch(SAXParseException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage() + "");
    }
    catch(ParserConfigurationException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage() + "");
    }
    catch(SAXException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage() + "");
    }
    catch(IOException e) {
      e.printStackTrace();
      throw e;
    }
    catch(Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Checks whether an http or https URL can be opened.
   */
  private static boolean isURLAvailable(final URL url) {
    // Any other protocol, including file, returns false without a check; the stream is closed at
    // once, and a failure to close it is ignored.
    if(url.getProtocol().equalsIgnoreCase("http")
      || url.getProtocol().equalsIgnoreCase("https")) {
      InputStream inputStream = null;
      try {
        inputStream = url.openStream();
      }
      catch(IOException ignore) {
        return false;
      }
      finally {
        if(inputStream != null) {
          try {
            inputStream.close();
          }
          catch(IOException ignore) {
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Parameters that are set by the server and must keep their values.
   */
  private boolean isServerParam(String nm) {
    // These three keys are protected in every mode.
    if("@TENANT_NO".equals(nm) || "@SESSION_DRAWER_NO".equals(nm) || "@USER_LOGIN_NM".equals(nm)) {
      return true;
    }
    // In planet mode the company, department, business unit and POS code come from the request and
    // stay overridable; otherwise they come from configuration and are protected. For example, a
    // filter named COMPANY_NO is dropped outside planet mode but accepted in it.
    return !this.isPlanet && ("@COMPANY_NO".equals(nm) || "@DEPARTMENT_NO".equals(nm)
      || "@BUSINESSUNIT_NO".equals(nm) || "@POS_CD".equals(nm));
  }

  /**
   * Resolves the definition URL, builds the parameter map, runs the report, and then either
   * streams the rendered output or prints it. Server values are written first and request filters
   * later, so the isServerParam check is what keeps the filters from overwriting the server
   * values.
   */
  @SuppressWarnings("unchecked")
  public void execute(Session session, IResponder response) throws Exception {

    this.isPlanet = response.getProperty("is-planet", new Boolean(false));
    String name = this.jsReportRequest.getName();

    // For tenant 7 and report Umsatz, the customer copy is looked up at the forms-url property
    // plus /customReports/7/Umsatz.xml; if that answers, the stylesheet is also taken from the
    // same folder.
    String customerSpecificUrl = response.getProperty("forms-url", "http://127.0.0.1:8180") + "/customReports/" + response.getIntProperty("tenant-no", 0);
    String url = null;
    try {
      if(isURLAvailable(new URL(customerSpecificUrl + "/" + name + ".xml"))) {
        url = customerSpecificUrl;
      }
    }
    catch(Exception ignore) {
      // A malformed URL is treated like an unreachable one.
      url = null;
    }

    // Falls back to the shared reports folder, which then serves both the definition and the
    // stylesheet.
    if(url == null) {
      url = response.getProperty("reports-url", "http://127.0.0.1:8180/reports");
    }
    String xmlUrl = url + "/" + name + ".xml";
    System.err.println("create Report execute report: " + name);
    String outputFormat = this.jsReportRequest.getRendererType();
    Report report = this.parse(new URL(xmlUrl));
    String xslUrl = url + "/" + report.getRenderer();
    String rendererType = report.getRendererType();

    // Parameter
    LinkedHashMap< String, Object > params = new LinkedHashMap< String, Object >();

    params.put("@TENANT_NO", new Integer(response.getIntProperty("tenant-no", 0)));

    // An explicit pdf or csv request overrides the definition's default format, but only when the
    // definition names a stylesheet for that format; otherwise the default stays.
    if(outputFormat != null) {
      if("pdf".equalsIgnoreCase(outputFormat) && report.getPdfRenderer() != null) {
        xslUrl = url + "/" + report.getPdfRenderer();
        rendererType = Report.RENDERER_TYPE_PDF;
      }
      else if("csv".equalsIgnoreCase(outputFormat) && report.getCsvRenderer() != null) {
        xslUrl = url + "/" + report.getCsvRenderer();
        rendererType = Report.RENDERER_TYPE_CSV;
      }
    }

    // Planet mode takes company, department, business unit, POS code and drawer from the request
    // and adds the login name. Numbers arrive as JSON numbers and go through Double, so 12.0
    // becomes 12 and 12.9 becomes 12. A value that does not parse is printed and its key is left
    // out.
    if(this.isPlanet) {
      params.put("@USER_LOGIN_NM", session.getLoginNm());
      if (this.jsReportRequest.getParameters().get("companyNo") != null) {
        try {
        params.put("@COMPANY_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("companyNo").toString())).intValue()));
        } catch (Exception e) { e.printStackTrace(); }
      }
      if (this.jsReportRequest.getParameters().get("departmentNo") != null) {
        try {
          params.put("@DEPARTMENT_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("departmentNo").toString())).intValue()));
        } catch (Exception e) { e.printStackTrace(); }
      }
      if (this.jsReportRequest.getParameters().get("businessunitNo") != null) {
        try {
          params.put("@BUSINESSUNIT_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("businessunitNo").toString())).intValue()));
        } catch (Exception e) { e.printStackTrace(); }
      }
      if (this.jsReportRequest.getParameters().get("posCd") != null) {
        try {
          params.put("@POS_CD", this.jsReportRequest.getParameters().get("posCd"));
        } catch (Exception e) { e.printStackTrace(); }
      }
      if (this.jsReportRequest.getParameters().get("drawerNo") != null) {
        try {
          params.put("@DRAWER_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("drawerNo").toString())).intValue()));
        } catch (Exception e) { e.printStackTrace(); }
      }
    }
    else {
      // Outside planet mode the drawer comes from the request if given, else from the session, and
      // the organisation keys come from configuration with 0 or 999 as defaults.
      if (this.jsReportRequest.getParameters().get("drawerNo") != null) {
        try {
          params.put("@DRAWER_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("drawerNo").toString())).intValue()));
        } catch (Exception e) { e.printStackTrace(); }
      }
      else {
        params.put("@DRAWER_NO", session.getDrawerNo());
      }
      params.put("@COMPANY_NO", new Integer(response.getIntProperty("company-no", 0)));
      params.put("@DEPARTMENT_NO", new Integer(response.getIntProperty("department-no", 0)));
      params.put("@BUSINESSUNIT_NO", new Integer(response.getIntProperty("businessunit-no", 0)));
      params.put("@POS_CD", response.getProperty("pos-cd", "999"));
    }
    // @NOW always holds the current time. The date parameters below are epoch milliseconds parsed
    // through Double, so a value sent as 1.5E12 is accepted too.
    params.put("@NOW", new Date());
    if (this.jsReportRequest.getParameters().get("dateTs") != null) {
      try {
        params.put("@DATE", new Date(new Double(this.jsReportRequest.getParameters().get("dateTs").toString()).longValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("toDateTs") != null) {
      try {
        params.put("@TODATE", new Date(new Double(this.jsReportRequest.getParameters().get("toDateTs").toString()).longValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("employeeView") != null) {
      try {
        params.put("@EMPLOYEE_VIEW", Boolean.parseBoolean(this.jsReportRequest.getParameters().get("employeeView").toString()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("dateTsCompare") != null) {
      try {
        params.put("@DATE_COMPARE", new Date(new Double(this.jsReportRequest.getParameters().get("dateTsCompare").toString()).longValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("toDateTsCompare") != null) {
      try {
        params.put("@TODATE_COMPARE", new Date(new Double(this.jsReportRequest.getParameters().get("toDateTsCompare").toString()).longValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("posSessionId") != null) {
      try {
        params.put("@POS_SESSION_ID", new Integer((new Double(this.jsReportRequest.getParameters().get("posSessionId").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("detailType") != null) {
      try {
        params.put("@DETAIL_TYPE", new Integer((new Double(this.jsReportRequest.getParameters().get("detailType").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }

    if (this.jsReportRequest.getParameters().get("purchaseInvId") != null) {
      try {
        params.put("@PURCHASE_INV_ID", new Integer((new Double(this.jsReportRequest.getParameters().get("purchaseInvId").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("type") != null) {
      try {
        params.put("@TYPE", new Integer((new Double(this.jsReportRequest.getParameters().get("type").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("stockDlnId") != null) {
      try {
        params.put("@STOCK_DLN_ID", new Integer((new Double(this.jsReportRequest.getParameters().get("stockDlnId").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("salesPricelistId") != null) {
      try {
        params.put("@SALES_PRICELIST_ID", new Integer((new Double(this.jsReportRequest.getParameters().get("salesPricelistId").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("marketNo") != null) {
      try {
        params.put("@MARKET_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("marketNo").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("pricelistInstanceId") != null) {
      try {
        params.put("@PRICELIST_INSTANCE_ID", new Integer((new Double(this.jsReportRequest.getParameters().get("pricelistInstanceId").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("employeeNo") != null) {
      try {
        params.put("@EMPLOYEE_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("employeeNo").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("professionNo") != null) {
      try {
        params.put("@PROFESSION_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("professionNo").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("customerGroupNo") != null) {
      try {
        params.put("@CUSTOMER_GROUP_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("customerGroupNo").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("voucherStatus") != null) {
      try {
        params.put("@SALES_VOUCHER_STATUS", new Integer((new Double(this.jsReportRequest.getParameters().get("voucherStatus").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("fastInputCd") != null) {
      try {
        params.put("@FAST_INPUT_CD", this.jsReportRequest.getParameters().get("fastInputCd"));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("custNo") != null) {
      try {
        params.put("@CUSTOMER_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("custNo").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("contactNo") != null) {
      try {
        params.put("@CONTACT_NO", new Integer((new Double(this.jsReportRequest.getParameters().get("contactNo").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    if (this.jsReportRequest.getParameters().get("treatmentId") != null) {
      try {
        params.put("@CUSTOMER_TREATMENT_ID", new Integer((new Double(this.jsReportRequest.getParameters().get("treatmentId").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    // Keys put without a null check are always present and hold null when the request lacks them;
    // fillReportParam then binds them as Types.NULL.
    params.put("@ITEM_GROUP_CD", this.jsReportRequest.getParameters().get("itemGroupCd"));
    params.put("@ITEM_PURCHASE_GROUP_CD", this.jsReportRequest.getParameters().get("itemPurchaseGroupCd"));
    if (this.jsReportRequest.getParameters().get("custRemarkId") != null) {
      try {
        params.put("@CUSTOMER_REMARK_ID", this.jsReportRequest.getParameters().get("custRemarkId"));
      } catch (Exception e) { e.printStackTrace(); }
    }
    params.put("@STOCK_NO", this.jsReportRequest.getParameters().get("stockNo"));
    if (this.jsReportRequest.getParameters().get("searchString") != null) {
      // Lowercased, trimmed and wrapped for LIKE matching, so ' Foo ' becomes %foo%; without a
      // search string the pattern % matches everything.
      params.put("@SEARCH_STRING", "%"+((String)this.jsReportRequest.getParameters().get("searchString")).toLowerCase().trim() + "%");
    }
    else {
      params.put("@SEARCH_STRING", "%");
    }
    params.put("@NOTE_TYPE", this.jsReportRequest.getParameters().get("noteType"));
    params.put("@SUPPLIER_FL", this.jsReportRequest.getParameters().get("supplierFl"));
    if (this.jsReportRequest.getParameters().get("bookingPeriodTs") != null) {
      try {
        params.put("@BOOKING_PERIOD", new Date(new Double(this.jsReportRequest.getParameters().get("bookingPeriodTs").toString()).longValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    // Always the session's drawer, independent of the @DRAWER_NO chosen above.
    params.put("@SESSION_DRAWER_NO", session.getDrawerNo());
    params.put("@STOCK_DLN_TYPE", this.jsReportRequest.getParameters().get("stockDlnType"));
    params.put("@SUPPLIER_NO", this.jsReportRequest.getParameters().get("supplierNo"));
    params.put("@NOTE_ID", this.jsReportRequest.getParameters().get("noteId"));
    params.put("@CORRECTION_TYPE", this.jsReportRequest.getParameters().get("correctionType"));
    if (this.jsReportRequest.getParameters().get("month") != null) {
      try {
        params.put("@MONTH", new Integer((new Double(this.jsReportRequest.getParameters().get("month").toString())).intValue()));
      } catch (Exception e) { e.printStackTrace(); }
    }
    params.put("@DATE_FREQUENCY", this.jsReportRequest.getParameters().get("dateFrequency"));
    params.put("@INVENTORY_PROCESS_STATUS", this.jsReportRequest.getParameters().get("inventoryProcessStatus"));
    params.put("@SALES_VOUCHER_STATUS", this.jsReportRequest.getParameters().get("voucherStatus"));
    // coalesce falls back to false when the request lacks the flag; a value that is not a Boolean
    // makes the cast throw.
    params.put("@ALL_CONTACTS", net.obj.util.Utils.coalesce((Boolean)this.jsReportRequest.getParameters().get("allContacts"), new Boolean(false)).booleanValue());
    params.put("@ADRESS_COMPLETE", net.obj.util.Utils.coalesce((Boolean)this.jsReportRequest.getParameters().get("adressComplete"), new Boolean(false)).booleanValue());
    params.put("@NAME_COMPLETE", net.obj.util.Utils.coalesce((Boolean)this.jsReportRequest.getParameters().get("nameComplete"), new Boolean(false)).booleanValue());
    params.put("@BIRTHDAY_COMPLETE", net.obj.util.Utils.coalesce((Boolean)this.jsReportRequest.getParameters().get("birthdayComplete"), new Boolean(false)).booleanValue());
    params.put("@EMPLOYEE_MODE", (String)this.jsReportRequest.getParameters().get("employeeMode"));
    params.put("@SALON_EMPLOYEE_VIEW_MODE", (String)this.jsReportRequest.getParameters().get("salonEmployeeViewMode"));
    params.put("@UNSELECTABLE", this.jsReportRequest.getParameters().get("unselectable"));
    // Integer copy of the flag, 1 for true and 0 otherwise, for SQL that compares with numbers; if
    // the cast fails, the catch stores 0.
    if(this.jsReportRequest.getParameters().get("unselectable") != null) {
      try {
        params.put("@UNSELECTABLE_AS_INT", net.obj.util.Utils.coalesce((Boolean)this.jsReportRequest.getParameters().get("unselectable"), new Boolean(false)).booleanValue()?1:0);
      }
      catch(Exception e) {
        params.put("@UNSELECTABLE_AS_INT", new Integer(0));
        e.printStackTrace(); 
      }
    }
    else {
      params.put("@UNSELECTABLE_AS_INT", new Integer(0));
    }

    // Client-supplied filters go in under @name and override earlier values unless isServerParam
    // protects the key.
    if(this.jsReportRequest.getReportFilterParameters() != null) {
      for (String keyNm : this.jsReportRequest.getReportFilterParameters().keySet() ) {
        if(!this.isServerParam("@" + keyNm)) {
          params.put("@" + keyNm, this.jsReportRequest.getReportFilterParameters().get(keyNm));
        }
      }
    }
    // Typed report parameters already carry their full name, with @, and a converted value; they
    // come last, so they win over filters of the same name.
    if(this.jsReportRequest.getReportParameters() != null) {
      for (String paramName : this.jsReportRequest.getReportParameters().keySet()) {
        JSReportParameter jsReportParam = (JSReportParameter) this.jsReportRequest.getReportParameters().get(paramName);
        if(!this.isServerParam(jsReportParam.getName())) {
          params.put(jsReportParam.getName(), jsReportParam.getConvertedValue());
        }
      }
    }
    
    // CSV output is sent as a download named after the report and the current epoch milliseconds,
    // for example Umsatz_ followed by the millisecond count and .csv.
    if(rendererType.contains("/csv")) {
      String exportFileNm = name+"_"+(new Date()).getTime() + ".csv";
      HashMap< String, String > httpHeaders = new HashMap< String, String >();
      httpHeaders.put("Content-Disposition","attachment;filename=" + exportFileNm);
      response.setHeader(httpHeaders);
      // Report.execute runs all queries into memory before any byte is written to the response.
      renderCsvReport(report.execute(response, params), xslUrl, response.getResponseStream(rendererType));
    }
    else {
      // Three named reports print directly only when the business unit property
      // Enable_Direct_Report_Print is 1. Two other names always print, EinzelneBehandlung on the
      // type 1 printer and Kundendaten on the type 3 printer, and both answer +ok instead of a
      // document. All other PDF reports are streamed to the client.
      if(!name.equals("Zaehlprotokol") && !name.equals("TagesabschlussSchublade") && !name.equals("PurchaseNote")) {
        if(name.equals("Kundendaten") || name.equals("EinzelneBehandlung")) {
          if (name.equals("EinzelneBehandlung")) {
            this.printPdfReport(report.execute(response, params), xslUrl, response, session);
          }
          else {
            this.printPdfReportA4(report.execute(response, params), xslUrl, response, session);
          }
          response.respond("+ok");
        }
        else {
          renderPdfReport(report.execute(response, params), xslUrl, response.getResponseStream(rendererType));
        }
      }
      else {
        // The responder must also implement IRatingEngineProvider here, or the cast throws;
        // without a rating engine the report is streamed.
        PosRatingEngine ratingEngine = ((IRatingEngineProvider)response).getRatingEngine();
        if(ratingEngine != null) {
          BusinessunitProperty bp = ratingEngine.getBusinessunitProperty("Enable_Direct_Report_Print");
          if(bp != null && bp.getPropertyValue().equals("1")) {
            this.printPdfReport(report.execute(response, params), xslUrl, response, session);
            response.respond("+ok");
          }
          else {
            renderPdfReport(report.execute(response, params), xslUrl, response.getResponseStream(rendererType));
          }
        }
        else {
          renderPdfReport(report.execute(response, params), xslUrl, response.getResponseStream(rendererType));
        }
      }
    }
  }

  /**
   * Prints the report on the drawer's type 1 printer. The XSL turns the XML into XSL-FO, FOP lays
   * it out into a PageableRenderer instead of a file, and that renderer goes to the print service
   * as a pageable document. The connection is opened to be passed to the printer lookup and is
   * closed in every case. The method returns true whenever it does not throw.
   */
  public boolean printPdfReport(InputStream xmlIn, String xslSourceUri, IResponder responder, Session session) throws Exception {
    Connection c = null;
    try {
      c = responder.openConnection();
      PrintService ps = this.getSelectedPrintService(responder,c,session.getDrawerNo());
      // Relative resources in FOP resolve against the working directory.
      FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());

      DocPrintJob printJob = ps.createPrintJob();
        
      // step 1: construct a FOUserAgent and set configuration 
      FOUserAgent userAgent = fopFactory.newFOUserAgent();
      PageableRenderer renderer = new PageableRenderer(userAgent);
      // The override makes FOP lay out pages for this renderer, and the print job reads it after
      // the transform finishes.
      userAgent.setRendererOverride(renderer);
      // step 2: Setup Fop with the renderer
      Fop fop = fopFactory.newFop(userAgent);

      // step 3: Setup JAXP with the XSL stylesheet
      TransformerFactory factory = TransformerFactory.newInstance();
      Transformer transformer = factory.newTransformer(new StreamSource(xslSourceUri));
      transformer.setOutputProperty("encoding", "UTF-8");
      // step 4: Setup input and output for XSLT transformation
      Result res = new SAXResult(fop.getDefaultHandler());
        
      // step 5: Start XSLT transformation and FOP processing
      transformer.transform(new StreamSource(xmlIn), res);

      // step 6: Print the document
      Doc doc = new SimpleDoc(renderer, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
      printJob.print(doc, null);
    }
    finally {
      responder.closeConnection(c);
    }
    return true;
  }

  /**
   * Same flow as printPdfReport but for the drawer's type 3 printer, and without setting UTF-8 as
   * the transformer's output encoding.
   */
  public boolean printPdfReportA4(InputStream xmlIn, String xslSourceUri, IResponder responder, Session session) throws Exception {
    Connection c = null;
    try {
      c = responder.openConnection();
      PrintService ps = this.getSelectedPrintServiceA4(responder,c,session.getDrawerNo());
      FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());

      DocPrintJob printJob = ps.createPrintJob();
        
      // step 1: construct a FOUserAgent and set configuration 
      FOUserAgent userAgent = fopFactory.newFOUserAgent();
      PageableRenderer renderer = new PageableRenderer(userAgent);
      userAgent.setRendererOverride(renderer);
      // step 2: Setup Fop with the renderer
      Fop fop = fopFactory.newFop(userAgent);

      // step 3: Setup JAXP with the XSL stylesheet
      TransformerFactory factory = TransformerFactory.newInstance();
      Transformer transformer = factory.newTransformer(new StreamSource(xslSourceUri));
      // step 4: Setup input and output for XSLT transformation
      Result res = new SAXResult(fop.getDefaultHandler());
        
      // step 5: Start XSLT transformation and FOP processing
      transformer.transform(new StreamSource(xmlIn), res);

      // step 6: Print the document
      Doc doc = new SimpleDoc(renderer, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
      printJob.print(doc, null);
    }
    finally {
      responder.closeConnection(c);
    }
    return true;
  }

  /**
   * Asks the database agent for the drawer's printer of type 1, using pos-cd and tenant-no from
   * configuration (tenant 1 if unset). It then matches the printer name, ignoring case, against
   * the print services known to the JVM. A failed lookup is printed and treated like no printer,
   * and no match gives null.
   */
  private PrintService getSelectedPrintService(IResponder responder, Connection c, Integer drawerNo) {
    TGetSelectedDrawerPrinter tr = new TGetSelectedDrawerPrinter();
    tr.setDrawerNo(drawerNo);
    tr.setPosCd(responder.getProperty("pos-cd"));
    tr.setTenantNo(responder.getIntProperty("tenant-no", 1));
    tr.setPrinterType(new Integer(1));
    String p = null;
    PosDrawerPrinter pdp = null;
    try {
      pdp = (PosDrawerPrinter)responder.executeAgent(tr);
    }
    catch(TransactException ex) {
      ex.printStackTrace();
    }
    if(pdp != null) {
      p = pdp.getPrinterNm();
    }
    if(p != null) {
      PrintService[] aps = PrinterJob.lookupPrintServices();
      if(aps.length > 0) {
        for(int i = 0; i < aps.length; i++) {
          if(aps[ i ].getName().equalsIgnoreCase(p)) {
            return aps[ i ];
          }
        }
        return null;
      }
    }
    return null;
  }

  /**
   * Same lookup as getSelectedPrintService, but for printer type 3.
   */
  private PrintService getSelectedPrintServiceA4(IResponder responder, Connection c, Integer drawerNo) {
    TGetSelectedDrawerPrinter tr = new TGetSelectedDrawerPrinter();
    tr.setDrawerNo(drawerNo);
    tr.setPosCd(responder.getProperty("pos-cd"));
    tr.setTenantNo(responder.getIntProperty("tenant-no", 1));
    tr.setPrinterType(new Integer(3));
    String p = null;
    PosDrawerPrinter pdp = null;
    try {
      pdp = (PosDrawerPrinter)responder.executeAgent(tr);
    }
    catch(TransactException ex) {
      ex.printStackTrace();
    }
    if(pdp != null) {
      p = pdp.getPrinterNm();
    }
    if(p != null) {
      PrintService[] aps = PrinterJob.lookupPrintServices();
      if(aps.length > 0) {
        for(int i = 0; i < aps.length; i++) {
          if(aps[ i ].getName().equalsIgnoreCase(p)) {
            return aps[ i ];
          }
        }
        return null;
      }
    }
    return null;
  }

  /**
   * Transforms the XML with the stylesheet into XSL-FO and lets FOP write PDF into the given
   * stream through a buffer. The buffer is flushed and then closed, and closing a
   * BufferedOutputStream also closes the wrapped stream, so the caller cannot write to it
   * afterwards. Errors are printed and rethrown.
   */
  public void renderPdfReport(InputStream xmlIn, String xslSourceUri, OutputStream pdfOut) throws Exception {
    Source xmlSource = new StreamSource(xmlIn);
    Source xslSource = new StreamSource(xslSourceUri);
    OutputStream out = null;

    try {
      out = new BufferedOutputStream(pdfOut);

      FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());

      // step 1: construct Fop with desired output format
      Fop fop = fopFactory.newFop(Report.RENDERER_TYPE_PDF, out);

      // step 2: Setup JAXP with the XSL stylesheet
      TransformerFactory factory = TransformerFactory.newInstance();
      Transformer transformer = factory.newTransformer(xslSource);

      // step 3: Setup input and output for XSLT transformation
      Result res = new SAXResult(fop.getDefaultHandler());
        
      // step 4: Start XSLT transformation and FOP processing
      transformer.transform(xmlSource, res);
      
      out.flush();
      pdfOut.flush();
    }
    catch(Exception ex) {
      ex.printStackTrace();
      throw ex;
    }
    finally {
      if(out != null) {
        try {
          out.close();
        }
        catch(IOException ignore) {
        }
        out = null;
      }
    }
  }

  /**
   * Plain XSLT: the stylesheet's text output is written to the stream with no FOP step. The stream
   * is closed the same way as in renderPdfReport, and errors are printed and rethrown.
   */
  public void renderCsvReport(InputStream xmlIn, String xslSourceUri, OutputStream pdfOut) throws Exception {
    Source xmlSource = new StreamSource(xmlIn);
    Source xslSource = new StreamSource(xslSourceUri);
    OutputStream out = null;

    try {
      out = new BufferedOutputStream(pdfOut);

      // step 2: Setup JAXP with the XSL stylesheet
      TransformerFactory factory = TransformerFactory.newInstance();
      Transformer transformer = factory.newTransformer(xslSource);

      // step 3: Setup input and output (result) for XSLT transformation
      Result outRes = new StreamResult(out); 

      // step 4: Start XSLT transformation
      transformer.transform(xmlSource, outRes);
      out.flush();
      pdfOut.flush();
    }
    catch(Exception ex) {
      ex.printStackTrace();
      throw ex;
    }
    finally {
      if(out != null) {
        try {
          out.close();
        }
        catch(IOException ignore) {
        }
        out = null;
      }
    }
  }

  public JSReportRequest getJsReportRequest() {
    return this.jsReportRequest;
  }

  public void setJsReportRequest(JSReportRequest jsReportRequest) {
    this.jsReportRequest = jsReportRequest;
  }

}
