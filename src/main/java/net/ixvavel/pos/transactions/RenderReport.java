/*
 * Builds report XML from a report definition and leaves the final rendering to subclasses. parse
 * reads a definition through ReportXMLHandler into a Report that holds parameters, datasets,
 * result names and transaction classes. getParams builds the '@'-prefixed value map from the
 * request, the session and the responder properties. Report.execute then writes the parameters,
 * the rows of each result dataset and the output of each transaction into one in-memory UTF-8 XML
 * document and returns it as a stream. Dataset SQL has its @NAME tokens replaced by ?
 * placeholders, each paired with a typed TReportParam taken from that map.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.catalog.Catalog;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReportParam;
import de.mibetix.pos.db.transactions.TReportSQL;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSReportRequest;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class RenderReport  implements IJsonTransaction{
	
    private static final long serialVersionUID = 1L;

    /**
     * Request whose parameter map getParams reads on every lookup, so it must be set through
     * setJsReportRequest before getParams is called.
     */
    protected JSReportRequest jsReportRequest;
	
	private String sessionHash;
	
	/**
	 * Chooses which branch getParams takes; it is unboxed there, so a null value throws
	 * NullPointerException.
	 */
	protected Boolean isPlanet;
	
	
	@Override
    public String getSessionHash() {
	    return sessionHash;
    }

	@Override
    public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
    }

	@Override
    public boolean requiresSession() {
	    return true;
    }
	
	
	/**
	 * One declared input of a report, filled by ReportXMLHandler from a report-parameter element
	 * and its preset child.
	 */
	protected class ReportParameter {
		private String name;
		private String label;
		private String preset;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getLabel() {
			return label;
		}
		public void setLabel(String label) {
			this.label = label;
		}
		public String getPreset() {
			return preset;
		}
		public void setPreset(String preset) {
			this.preset = preset;
		}
		
	}

	protected class ReportDataset {
		private String name;
		private String sql;
		/**
		 * Filled by addParameter during getParametrizedSql, one entry per placeholder, in the
		 * order the ? marks appear.
		 */
		private Vector<TReportParam> reportParams = new Vector<TReportParam>();
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSql() {
			return sql;
		}
		public void setSql(String sql) {
			this.sql = sql;
		}

		/**
		 * The lookup key keeps its leading '@', which matches the keys built by getParams. A
		 * missing key and a key mapped to null both give Types.NULL with no value set. A type
		 * outside the listed five is printed and the param is still added without a type, so the
		 * placeholder count and the list size stay equal.
		 */
		private void addParameter(
		        String name
		        , LinkedHashMap<String, Object> parameterValues
		) {
			TReportParam param = new TReportParam();
			param.setName(name);
			Object v = parameterValues.get(param.getName());
			if (v == null) {
				param.setSqlType(java.sql.Types.NULL);
			}
			else if (v instanceof String) {
				param.setSqlType(java.sql.Types.VARCHAR);
				param.setValue((String) v);
			}
			else if (v instanceof Double) {
				param.setSqlType(java.sql.Types.DOUBLE);
				param.setValue((Double) v);
			}
			else if (v instanceof Integer) {
				param.setSqlType(java.sql.Types.INTEGER);
				param.setValue((Integer) v);
			}
			else if (v instanceof Long) {
				param.setSqlType(java.sql.Types.BIGINT);
				param.setValue((Long) v);
			}
			else if (v instanceof Date) {
				param.setSqlType(java.sql.Types.TIMESTAMP);
				param.setValue((Date) v);
			}
			else {
				System.err.println(new StringBuilder("UNKNOWN: ").append(v).toString());
			}
			reportParams.add(param);
		}
		
		public String getParametrizedSql(LinkedHashMap<String, Object> parameters) {
			
			StringBuffer buf = new StringBuffer();
			StringBuffer parameter = new StringBuffer();
			boolean param = false;
			for (int i = 0; i < sql.length(); i++) {
				char c = sql.charAt(i);
				if (param) {
					// A second '@' also ends the token here, because '@' is not an identifier
					// part; it is then copied to the output as a literal character.
					if (!Character.isJavaIdentifierPart(c)) {
						addParameter(parameter.toString(), parameters);
						buf.append('?');
						buf.append(c);
						param = false;
						parameter = new StringBuffer();
					}
					else {
						parameter.append(c);
					}
				}
				else {
					if (c == '@') {
						param = true;
						parameter.append(c);
					}
					else {
						buf.append(c);
					}
				}
			}

			// A token that runs to the end of the SQL has no closing character, so it is flushed
			// here. Without this, "…=@DATE" would lose its last placeholder.
			if (param) {
				addParameter(parameter.toString(), parameters);
				buf.append('?');
			}
			return buf.toString();
		}
		
		public Vector<TReportParam> getReportParams() {
			return reportParams;
		}

	}
	
	
	
	/**
	 * Model of one report definition. Each map is keyed by the element's name attribute, so a
	 * repeated name replaces the earlier entry but keeps the earlier position in the iteration
	 * order.
	 */
	protected class Report {
		private String name;
		private String title;
		private String pdfRenderer;
		private LinkedHashMap<String, ReportParameter> reportParameters = new LinkedHashMap<String, ReportParameter>();
		private LinkedHashMap<String, ReportDataset> reportDatasets = new LinkedHashMap<String, ReportDataset>();
		/**
		 * Dataset names to emit, in declaration order; the set removes duplicates, so each dataset
		 * is output at most once.
		 */
		private LinkedHashSet<String> reportResults = new LinkedHashSet<String>();
		/**
		 * Maps an output element name to the fully qualified class name of an IReportTransaction.
		 */
		private LinkedHashMap<String, String> reportTransactions = new LinkedHashMap<String, String>();
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public LinkedHashMap<String, ReportParameter> getReportParameters() {
			return reportParameters;
		}
		public void addReportParameter(ReportParameter reportParameter) {
			reportParameters.put(reportParameter.getName(), reportParameter);
		}
		public LinkedHashMap<String, ReportDataset> getReportDatasets() {
			return reportDatasets;
		}
		public void addReportDataset(ReportDataset reportDataset) {
			reportDatasets.put(reportDataset.getName(), reportDataset);
		}
		public String getPdfRenderer() {
			return pdfRenderer;
		}
		public void setPdfRenderer(String pdfRenderer) {
			this.pdfRenderer = pdfRenderer;
		}
		public LinkedHashSet<String> getReportResults() {
			return reportResults;
		}
		public void addReportResult(String name) {
			reportResults.add(name);
		}
		public void addReportTransaction(String name, String transaction) {
			reportTransactions.put(name, transaction);
		}

		public LinkedHashMap<String, String> getReportTransactions() {
			return reportTransactions;
		}
		
		/**
		 * Runs one dataset query through the responder and appends each result it receives to the
		 * shared writer as a row element.
		 */
		private class ReportDatasetReader implements IAsyncResultListener {

			private XMLPrintWriter w;
			
			public ReportDatasetReader(
			        XMLPrintWriter w
			        , IResponder responder
			        , AsyncTransaction trs
			) throws IOException, TransactException {
				super();
				this.w = w;
				// The query starts from the constructor, so creating the reader is the whole call;
				// execute writes the closing tag right after it returns.
				responder.executeAgentAsync(trs, this);
			}
			
			
			@Override
			public boolean processResult(java.io.Serializable result) throws java.io.IOException {
				// Each result is expected to be one row as a column-to-value map; the column
				// names, lowercased, become the element names.
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) result;
				w.println("<row>");
				for (String key : map.keySet()) {
					String value = map.get(key);
					w.println(new StringBuilder("<")
					.append(key.toLowerCase())
					.append(">")
					.append(XMLPrintWriter.quoteString(value))
					.append("</")
					.append(key.toLowerCase())
					.append(">")
					.toString());
				}
				w.println("</row>");
				return false;
			}
		}
		
		/**
		 * Loads the named class by reflection and, if it implements IReportTransaction, lets it
		 * write its own XML into the shared writer. A class of any other type writes nothing.
		 */
		private class ReportTransactionReader {
			@SuppressWarnings("rawtypes")
			public ReportTransactionReader(XMLPrintWriter w, IResponder responder, String transactionNm, LinkedHashMap<String, Object> parameters) throws IOException, TransactException {
				Class cls;
				try {
					cls = Class.forName(transactionNm);
					Object obj = cls.newInstance();
					if (obj instanceof IReportTransaction) {
						IReportTransaction tr = (IReportTransaction) obj;
						tr.printXml(responder, w, parameters);
					}
				} catch (Exception e) {
					// Any reflection or printXml failure, including ClassNotFoundException, is
					// wrapped with code 14.
					throw new TransactException(14, e);
				}
				
			}
		}
		
		/**
		 * Builds the whole XML in memory: report-params first, then one element per report result,
		 * then one per report transaction. It returns a stream over the finished bytes.
		 */
		public InputStream execute(IResponder response, LinkedHashMap<String, Object> parameters) throws UnsupportedEncodingException, IOException, TransactException {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			XMLPrintWriter w = null;
			// Formats Date parameters with date, time, milliseconds and a numeric zone offset, for
			// example 2020.01.31 14:05:00.000 +0100.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS Z");
			try {
				w = new XMLPrintWriter(new PrintWriter(new OutputStreamWriter(bos, "UTF8")));
				
				w.println("<?xml version=\"1.0\"?>");
				w.println("");
				w.println("<report>");
				w.println("<report-params>");
				for (String paramNm : parameters.keySet()) {
					// The '@' is removed so that the key can be an element name: "@TENANT_NO" → 5
					// becomes <TENANT_NO>5</TENANT_NO>.
					String pNm = paramNm.replace("@", "");
					
					// A null value fails the instanceof check and goes to the else branch, where
					// String.valueOf writes the text "null".
					if(parameters.get(paramNm) instanceof Date){
						Date value = (Date) parameters.get(paramNm);
						if(value != null){
							w.println(new StringBuilder("<").append(pNm).append(">").append(sdf.format(value)).append("</").append(pNm).append(">").toString());
						}
					}
					else {
					    w.println(new StringBuilder("<").append(pNm).append(">").append(XMLPrintWriter.quoteString(String.valueOf(parameters.get(paramNm)))).append("</").append(pNm).append(">").toString());
					}
				}

				w.println("</report-params>");

				for (String res : reportResults) {
					
					TReportSQL trs = new TReportSQL();
					// The result name must match a parsed dataset name; otherwise reportDataset is
					// null and the next line throws.
					ReportDataset reportDataset = reportDatasets.get(res);
					// SQL and params are built together, so the order of the ? marks and the order
					// of the params list match.
					trs.setSql(reportDataset.getParametrizedSql(parameters));

					Vector<TReportParam> reportParams = reportDataset.getReportParams();
					for (TReportParam t : reportParams) {
						trs.addParam(t);
					}
					
					w.println(new StringBuilder("<").append(res).append(">").toString());
					new ReportDatasetReader(w, response, trs);
					w.println(new StringBuilder("</").append(res).append(">").toString());
				}
				
				// Transaction outputs follow all dataset outputs, in the order they were declared.
				for (String res : reportTransactions.keySet()) {
					w.println(new StringBuilder("<").append(res).append(">").toString());
					new ReportTransactionReader(w, response, reportTransactions.get(res), parameters);
					w.println(new StringBuilder("</").append(res).append(">").toString());
				}

				w.println("</report>");
			}
			finally {
				// Closing flushes the UTF-8 writer into bos, so the byte array read below holds
				// the complete document.
				w.flush();
				if (w != null) {
					w.close();
				}
			}
			
			byte[] buf = bos.toByteArray();
			return new ByteArrayInputStream(buf);
		}

	}
	
	/**
	 * SAX handler that builds one Report. startElement creates objects from attributes, and
	 * endElement stores the collected text and attaches finished parameters and datasets. Element
	 * names are matched on qname, ignoring case.
	 */
	private class ReportXMLHandler extends DefaultHandler {
		
		@SuppressWarnings("unused")
        private Report report = null;
		@SuppressWarnings("unused")
        private ReportDataset reportDataset = null;
		@SuppressWarnings("unused")
        private ReportParameter reportParameter = null;
		@SuppressWarnings("unused")
        private LinkedHashMap<String, Catalog> catalogs = new LinkedHashMap<String, Catalog>();
		/**
		 * Text collected since the last end tag; it is reset after every endElement.
		 */
		private StringBuffer cData = new StringBuffer();

		
		@SuppressWarnings("unused")
		public void endElement(
		        String uri
		        , String localname
		        , String qname
		)
		        throws SAXException {

			// The title is applied only once a report element has been opened.
			if (report != null && qname.equalsIgnoreCase("title")) {
				report.setTitle(cData.toString());
			}

			if (reportParameter != null && qname.equalsIgnoreCase("preset")) {
				reportParameter.setPreset(cData.toString());
			}

			if (reportDataset != null && qname.equalsIgnoreCase("sql")) {
				reportDataset.setSql(cData.toString());
			}
			// report-parameter and report-dataset elements must appear inside report, because
			// report is dereferenced here.
			if (qname.equalsIgnoreCase("report-parameter")) {
				report.addReportParameter(reportParameter);
				reportParameter = null;
			}
			if (qname.equalsIgnoreCase("report-dataset")) {
				report.addReportDataset(reportDataset);
				reportDataset = null;
			}

			cData = new StringBuffer();
		}
		
		public void characters(char[] buf, int offset, int length) throws SAXException {
			cData.append(new String(buf, offset, length));
		}
		
		public void startElement(String uri, String localname, String qname, Attributes attributes) throws SAXException {
			if (qname.equalsIgnoreCase("report")) {
				report = new Report();
				report.setName(attributes.getValue("name"));
				report.setPdfRenderer(attributes.getValue("pdf-renderer"));
			}
			else if (qname.equalsIgnoreCase("report-parameter")) {
				reportParameter = new ReportParameter();
				reportParameter.setName(attributes.getValue("name"));
			}
			else if (qname.equalsIgnoreCase("report-dataset")) {
				reportDataset = new ReportDataset();
				reportDataset.setName(attributes.getValue("name"));
			}
			else if (qname.equalsIgnoreCase("report-result")) {
				// A report-result only records a dataset name; execute resolves it against the
				// datasets when it runs.
				report.addReportResult(attributes.getValue("report-dataset"));
			}
			else if (qname.equalsIgnoreCase("report-transaction")) {
				report.addReportTransaction(attributes.getValue("report-nm"), attributes.getValue("report-transaction"));
			}
		}
	}

	/**
	 * Returns the Report built from the document, or null when the document has no report element
	 * or an unexpected exception occurs. SAX and parser-configuration errors are rethrown as
	 * IOException carrying only the message.
	 */
	public Report parse(URL url) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities in report definitions
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			ReportXMLHandler handler = new ReportXMLHandler();
			
			if (url.getPath().endsWith(".enc")) {
				String y = "XXXX";
				String z = "XX";
				String a = "XX";
				String x = "XX";
				Key secretKey = new SecretKeySpec((x + x + y + z + a + a + a).getBytes(), "AES");
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, secretKey);
				
				InputSource inputSource = new InputSource(url.openStream());
				saxParser.parse(inputSource, handler);
			}
			else {
				InputSource inputSource = new InputSource(url.openStream()); 
				saxParser.parse(inputSource, handler);
			}
			// handler.report holds the Report created at the last report element seen.
			return handler.report;
		}
		catch (SAXParseException e) {
			e.printStackTrace();
			throw new IOException(new StringBuilder().append(e.getMessage()).toString());
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new IOException(new StringBuilder().append(e.getMessage()).toString());
		}
		catch (SAXException e) {
			e.printStackTrace();
			throw new IOException(new StringBuilder().append(e.getMessage()).toString());
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
	
	/**
	 * This method generates a list of parameters that can be applied in any report
	 * 
	 * @param response
	 * @param session
	 */
	protected LinkedHashMap<String, Object> getParams(
        IResponder response,
        Session session
    ){
		// Keys carry the '@' prefix that SQL tokens use. Keys left out and keys stored with null
		// both reach addParameter as Types.NULL.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		
		// A missing tenant-no property gives 0.
		params.put("@TENANT_NO", new Integer(response.getIntProperty("tenant-no", 0)));
		if(isPlanet){
			params.put("@USER_LOGIN_NM", session.getLoginNm());
			
			if(jsReportRequest.getParameters().get("companyNo") != null){
				try{
					// The value is converted through toString and Double, so 3 and 3.0 both become
					// Integer 3. Text that is not a number is printed and the key is left out.
					Double companyNo = new Double(jsReportRequest.getParameters().get("companyNo").toString());
					params.put("@COMPANY_NO", new Integer(companyNo.intValue()));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			if(jsReportRequest.getParameters().get("departmentNo") != null){
				try{
					Double departmentNo = new Double(jsReportRequest.getParameters().get("departmentNo").toString());
					params.put("@DEPARTMENT_NO", new Integer(departmentNo.intValue()));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			if(jsReportRequest.getParameters().get("businessunitNo") != null){
				try{
					Double businessunitNo = new Double(jsReportRequest.getParameters().get("businessunitNo").toString());
					params.put("@BUSINESSUNIT_NO", new Integer(businessunitNo.intValue()));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			if(jsReportRequest.getParameters().get("posCd") != null){
				try{
					params.put("@POS_CD", jsReportRequest.getParameters().get("posCd"));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			if(jsReportRequest.getParameters().get("drawerNo") != null){
				try{
					Double drawerNo = new Double(jsReportRequest.getParameters().get("drawerNo").toString());
					
					params.put("@DRAWER_NO", new Integer(drawerNo.intValue()));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}
		else {
			// A drawer number given in the request wins; otherwise the session's drawer is used.
			if(jsReportRequest.getParameters().get("drawerNo") != null){
				try{
					Double drawerNo = new Double(jsReportRequest.getParameters().get("drawerNo").toString());
					
					params.put("@DRAWER_NO", new Integer(drawerNo.intValue()));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			else{
					params.put("@DRAWER_NO", session.getDrawerNo());
			}
			
			// Without the branch above, these values come from responder properties, defaulting to
			// 0 and "999".
			params.put("@COMPANY_NO", new Integer(response.getIntProperty("company-no", 0)));
			params.put("@DEPARTMENT_NO", new Integer(response.getIntProperty("department-no", 0)));
			params.put("@BUSINESSUNIT_NO", new Integer(response.getIntProperty("businessunit-no", 0)));
			params.put("@POS_CD", response.getProperty("pos-cd", "999"));
		}
		
		params.put("@NOW", new Date());
		
		if(jsReportRequest.getParameters().get("dateTs") != null){
			try {
				// dateTs is epoch milliseconds; a value such as 1.7E12 is cut down to its long
				// part before it becomes a Date.
				params.put("@DATE", new Date(new Double(jsReportRequest.getParameters().get("dateTs").toString()).longValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("toDateTs") != null){
			try {
				params.put("@TODATE", new Date(new Double(jsReportRequest.getParameters().get("toDateTs").toString()).longValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("posSessionId") != null){
			try {
				params.put("@POS_SESSION_ID",  new  Integer(new Double(jsReportRequest.getParameters().get("posSessionId").toString()).intValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("purchaseInvId") != null){
			try {
				params.put("@PURCHASE_INV_ID",  new  Integer(new Double(jsReportRequest.getParameters().get("purchaseInvId").toString()).intValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("type") != null){
			try {
				params.put("@TYPE",  new  Integer(new Double(jsReportRequest.getParameters().get("type").toString()).intValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("stockDlnId") != null){
			try {
				params.put("@STOCK_DLN_ID",  new  Integer(new Double(jsReportRequest.getParameters().get("stockDlnId").toString()).intValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("salesPricelistId") != null){
			try {
				params.put("@SALES_PRICELIST_ID",  new  Integer(new Double(jsReportRequest.getParameters().get("salesPricelistId").toString()).intValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("marketNo") != null){
			try {
				params.put("@MARKET_NO",  new  Integer(new Double(jsReportRequest.getParameters().get("marketNo").toString()).intValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		if(jsReportRequest.getParameters().get("pricelistInstanceId") != null){
			try {
				params.put("@PRICELIST_INSTANCE_ID",  new  Integer(new Double(jsReportRequest.getParameters().get("pricelistInstanceId").toString()).intValue()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		// These are stored as given even when absent, so the key exists with a null value.
		params.put("@CUSTOMER_NO", jsReportRequest.getParameters().get("custNo"));
		params.put("@CONTACT_NO", jsReportRequest.getParameters().get("contactNo"));
		params.put("@ITEM_GROUP_CD", jsReportRequest.getParameters().get("itemGroupCd"));
		params.put("@ITEM_PURCHASE_GROUP_CD", jsReportRequest.getParameters().get("itemPurchaseGroupCd"));
		if(jsReportRequest.getParameters().get("custRemarkId") != null){
			try {
				params.put("@CUSTOMER_REMARK_ID", jsReportRequest.getParameters().get("custRemarkId"));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		params.put("@STOCK_NO", jsReportRequest.getParameters().get("stockNo"));
		if (jsReportRequest.getParameters().get("searchString") != null) {
			// The value is lowercased, trimmed and wrapped for LIKE matching: " Milk " becomes
			// "%milk%". With no search string the pattern is "%", which matches everything.
			params.put("@SEARCH_STRING", new StringBuilder("%").append(((String)jsReportRequest.getParameters().get("searchString")).toLowerCase().trim()).append("%").toString());
		} 
		else {
			params.put("@SEARCH_STRING", "%");
		}
		params.put("@UNSELECTABLE", jsReportRequest.getParameters().get("unselectable"));
		if(jsReportRequest.getParameters().get("unselectable") != null){
			try {
				// Boolean true gives 1 and false gives 0. A value that is not a Boolean throws
				// ClassCastException and falls back to 0 in the catch.
				params.put("@UNSELECTABLE_AS_INT", Utils.coalesce((Boolean)jsReportRequest.getParameters().get("unselectable"), new Boolean(false)) ? 1 : 0);
			}
			catch(Exception e){
				params.put("@UNSELECTABLE_AS_INT", new Integer(0));
				e.printStackTrace();
			}
		}
		else {
			params.put("@UNSELECTABLE_AS_INT", new Integer(0));
		}

		return params;
	
	}
	
	
	
	/**
	 * Entry point that subclasses implement for the transaction, with the session and the
	 * responder.
	 */
	abstract public void execute(
        Session session,
        IResponder response
    ) throws Exception;
	
	/*
	 * This method renders the report on the basis of the parameters
	 */
	abstract public void renderReport (
	        InputStream xml
		    ,String docType
		    ,OutputStream out
    ) throws Exception;


	public JSReportRequest getJsReportRequest() {
		return jsReportRequest;
	}

	/**
	 * Must be set before getParams runs, since that method reads this request's parameters on
	 * every lookup.
	 */
	public void setJsReportRequest(JSReportRequest jsReportRequest) {
		this.jsReportRequest = jsReportRequest;
	}
	

}
