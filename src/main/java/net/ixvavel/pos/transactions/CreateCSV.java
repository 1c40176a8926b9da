/*
 * Produces a CSV download for the report named in jsReportRequest, which must be set before
 * execute runs because its name drives every lookup. execute picks a base URL, parses the report
 * definition from that base, and runs the report with parameters from the responder and session.
 * renderReport then transforms the resulting XML through the report's stylesheet straight into the
 * response stream. The download filename is the report name plus a timestamp.
 */
package net.ixvavel.pos.transactions;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSReportRequest;

public class CreateCSV extends RenderReport {

	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Reports true only for http or https URLs whose stream opens; other protocols give false
	 * without any connection attempt, and errors while closing are ignored.
	 */
	private static boolean isURLAvailable(final URL url) {
		if (url.getProtocol().equalsIgnoreCase("http") || url.getProtocol().equalsIgnoreCase("https")) {
			
			InputStream inputStream = null;
			try {
				inputStream = url.openStream();
				return true;
			}
			catch (final IOException ex) {
				return false;
			}
			finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					}
					catch (final IOException ex) {
						
					}
				}
			}
		}
		
		return false;
	}
	
	@Override
    public void execute(Session session, IResponder response) throws Exception {
        
		this.isPlanet = (Boolean) response.getProperty("is-planet", false);
    	this.isPlanet = (Boolean) response.getProperty("is-planet", false);

    	String name = this.jsReportRequest.getName();
        System.err.println("CSV ReportNm: " + name);
        
        String url = (String) response.getProperty("forms-url", "http://127.0.0.1:8180") + "/customReports/" + response.getIntProperty("tenant-no", 0);

        try {
            // An unreachable or malformed custom URL falls back to the shared "reports-url" base.
            boolean found = isURLAvailable(new URL(url + "/" + name + ".xml"));
            if (!found) {
                url = null;
            }
        }catch (Exception e){
            url = null;
        }
        if (url == null) {
            url = (String) response.getProperty("reports-url", "http://127.0.0.1:8180/reports");
        }
        String xmlUrl = url + "/" + name + ".xml";
        Report report = this.parse(new URL(xmlUrl));

        // The stylesheet resolves against the same base as the XML, so a tenant-specific
        // definition also uses a tenant-specific stylesheet.
        final String xslUrl = url + "/" + report.getPdfRenderer();
        final LinkedHashMap<String, Object> params = this.getParams(response, session);
        
        // Runs after the XML lookup, so the prefix only changes the filename; "CashJournalCsvX" is
        // downloaded as "EXTF_CashJournalCsvX_<timestamp>.csv".
        if (name.startsWith("CashJournalCsv")) {
        	name = "EXTF_" + name;
        }
        
        // Including milliseconds keeps names distinct for exports made within the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy-HH_mm_ss_SSS");
        String exportFileNm = name + "_" + sdf.format(new Date()) + ".csv";
        
        final HashMap<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put("Content-Disposition", "attachment;filename=" + exportFileNm);
        response.setHeader(httpHeaders);
        
        
        this.renderReport(report.execute(response, params), xslUrl, response.getResponseStream("application/csv"));
    }
    
    /**
     * Exceptions are printed and rethrown to the caller; the output is flushed before the finally
     * block closes it.
     */
    @Override
    public void renderReport(final InputStream xmlIn, final String xslSourceUri, final OutputStream pdfOut) throws Exception {
        final Source xmlSource = new StreamSource(xmlIn);
        final Source xslSource = new StreamSource(xslSourceUri);
        
        OutputStream out = null;
        
        try {
            out = new BufferedOutputStream(pdfOut);

            // A new factory and transformer are built on every call, so the stylesheet is compiled
            // again for each export.
            final TransformerFactory factory = TransformerFactory.newInstance();
            final Transformer transformer = factory.newTransformer(xslSource);

            final Result outRes = new StreamResult(out);

            transformer.transform(xmlSource, outRes);

            out.flush();
            pdfOut.flush();
        } 
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } 
        finally {
            // Closing the BufferedOutputStream also closes the response stream beneath it, so
            // nothing can be written to the response afterwards.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {

                }
                out = null;
            }
        }
    }
    
	@Override
	public JSReportRequest getJsReportRequest() {
		return jsReportRequest;
	}

	@Override
	public void setJsReportRequest(JSReportRequest jsReportRequest) {
		this.jsReportRequest = jsReportRequest;
	}
	
}
