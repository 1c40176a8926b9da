/*
 * Prints a voucher card on the printer assigned to the current drawer and answers the client with
 * "+ok" or an "-err ..." message. executeSql reads the tenant, company, department and
 * business-unit numbers, the online flag and the remote base URL and port from the responder
 * properties, then hands off to printVoucher. printVoucher finds the print service, loads the card
 * from the remote service (only when online), adds the department currency symbol and the business
 * unit, and takes the form stylesheet URL from that business unit. printFO turns the card XML into
 * XSL-FO through that stylesheet and lets FOP render it as a pageable print job.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.PosDrawerPrinter;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.transactions.TGetSelectedDrawerPrinter;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.sql.Connection;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResultGeneric;
import net.mibetix.pos.beans.JSVRVoucherCard;
import net.mibetix.pos.beans.VRVoucherCard;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.render.print.PageableRenderer;
import org.xml.sax.SAXException;

public class DrawerPrintVoucherCard extends AbstractJsonSqlTransaction {
	private static final long serialVersionUID = 1L;

	private String sessionHash;

	/**
	 * Card identifier sent to the remote read and echoed in the not-found message.
	 */
	private String salesVoucherCardUid;
	/**
	 * Fixed at false here, so the print-service diagnostics in getSelectedPrintService stay silent
	 * unless this is changed.
	 */
	private boolean logging = false;
	/**
	 * executeSql overwrites both the base URL and the port from the responder properties, so
	 * values set through the setters are replaced before use.
	 */
	private String planetBaseUrl;
	private Integer planetBasePortNo;
	/**
	 * A null value counts as false: the card is not read and printVoucher reports it as not found.
	 */
	private Boolean online;
	private Integer tenantNo;

	public String getSalesVoucherCardUid() {
		return this.salesVoucherCardUid;
	}

	public void setSalesVoucherCardUid(String salesVoucherCardUid) {
		this.salesVoucherCardUid = salesVoucherCardUid;
	}

	/**
	 * 
	 * benötigt eine Session
	 * 
	 * @return
	 */
	@Override
	public boolean requiresSession() {
		return true;
	}

	/**
	 * Lesen des für den Drawer geeigneten Druckers
	 * 
	 * @param response
	 * @param drawerNo
	 * @param printerType
	 * @return
	 */
	private PrintService getSelectedPrintService(IResponder response, Connection connection, Integer drawerNo, int printerType) {
		// Loads the drawer's printer record for the given type, then matches its printer name
		// against the installed services. Returns null if the lookup throws, finds no record or
		// name, or no service matches.
		TGetSelectedDrawerPrinter tr = new TGetSelectedDrawerPrinter();
		tr.setDrawerNo(drawerNo);
		tr.setPosCd(response.getProperty("pos-cd"));
		// Tenant defaults to 1 here when the property is missing, while executeSql defaults it to
		// 0.
		tr.setTenantNo(response.getIntProperty("tenant-no", 1));
		tr.setPrinterType(new Integer(printerType));
		String p = null;
		PosDrawerPrinter pdp = null;
		try {
			pdp = (PosDrawerPrinter) response.executeAgent(tr);
		} catch (TransactException ex) {
			ex.printStackTrace();
		}
		if (pdp != null) {
			p = pdp.getPrinterNm();
		}

		if (p != null) {
			// Null flavor and attributes return every print service known to the platform.
			PrintService[] aps = PrintServiceLookup.lookupPrintServices(null, null);
			if (logging)
				System.err.println("SELECTABLE PRINTERS " + aps.length);
			if (aps.length > 0) {
				for (int i = 0; i < aps.length; i++) {
					if (logging)
						System.err.println("APS " + i + " " + aps[i].getName());
					// Case-insensitive and the first match wins, so a stored name "Bon" selects a
					// service named "BON".
					if (aps[i].getName().equalsIgnoreCase(p))
						return aps[i];
				}
				return null;
			}
		}
		return null;
	}

	private VRVoucherCard getVrVoucherCard(Connection connection, Cache cache, Integer tenantNo, String salesVoucherCardUid, String planetBaseUrl, Integer planetBasePortNo,
			boolean isOnline) throws TransactException {

		VRVoucherCard vrVoucherCard = null;

		// When offline, no read happens and null is returned, which printVoucher reports as card
		// not found.
		if (isOnline) {
			if (planetBaseUrl == null || planetBasePortNo == null) {
				System.err.println("getVrVoucherCard: no planetBaseUrl or planetBasePortNo");
				// Error code 14 is raised before any network call when either connection value is
				// missing.
				throw new TransactException(14, "getVrVoucherCard: no planetBaseUrl or planetBasePortNo");
			}
			// versuche, die Guthabenkarte zu lesen
			try {
				PosWebClient posWebClient = new PosWebClient(planetBaseUrl, planetBasePortNo);
				JSResultGeneric<JSVRVoucherCard> result = posWebClient.getReadVoucherCardByCardUid(tenantNo, salesVoucherCardUid);
				// A null result or empty data leaves the card null rather than throwing.
				if (result != null && result.getData() != null) {
					vrVoucherCard = result.getData().getAsVRVoucherCard();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// URL and I/O failures are wrapped so printVoucher reports them through its single
				// catch.
				throw new TransactException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new TransactException(e);
			}
		}

		return vrVoucherCard;
	}

	private Businessunit readBusinessunit(final IResponder response, Integer companyNo, Integer departmentNo, Integer businessunitNo) {

		// The key bean holds tenant (default 0), company, department and business-unit numbers.
		// The empty row bean gives TRead the type to fill. Agent failures are logged and give
		// null.
		TRead tr = new TRead();
		Businessunit bu = new Businessunit();
		bu.setTenantNo(response.getIntProperty("tenant-no", 0));
		bu.setCompanyNo(companyNo);
		bu.setDepartmentNo(departmentNo);
		bu.setBusinessunitNo(businessunitNo);
		tr.setKey(bu);
		tr.setRow(new Businessunit());
		Object r;
		try {
			r = response.executeAgent(tr);
			if (r == null)
				return null;
			return (Businessunit) r;
		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}

	}

	/**
	 * 
	 * die eigentliche Action
	 * 
	 * @param session
	 *            die Session
	 * @param response
	 *            das Respond-Interface via dem an den Client geanwortet wird
	 * @param c
	 *            eine Datenbankverbindung
	 * @throws Exception
	 */
	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {

		/* --- prüfe ob ein Drawer gesetzte ist */
		if (session.getDrawerNo() == null) {
			response.respond("-noDrawerNo");
			return;
		}

		// Stored in the field, so it replaces any tenant number set through the setter. It
		// defaults to 0.
		tenantNo = response.getIntProperty("tenant-no", 0);
		Integer companyNo = response.getIntProperty("company-no", 0);
		Integer departmentNo = response.getIntProperty("department-no", 0);
		Integer businessunitNo = response.getIntProperty("businessunit-no", 0);

		online = Utils.coalesce(online, new Boolean(false));
		planetBaseUrl = response.getProperty("planet_base_url");
		// Port defaults to 80 when the property is absent.
		planetBasePortNo = response.getIntProperty("planet_port", 80);

		String message = this.printVoucher(response, c, session.getDrawerNo(), tenantNo, companyNo, departmentNo, businessunitNo, salesVoucherCardUid, planetBaseUrl, planetBasePortNo,
				Utils.coalesce(online, new Boolean(false)));

		// printVoucher signals success with null, so only that case is answered with "+ok".
		if (message == null)
			message = "+ok";

		response.respond(message);

	}

	/**
	 * 
	 * druckt die Guthabenkarte
	 * 
	 * @param response
	 *            das Respond-Interface via dem an den Client geanwortet wird
	 * @param c
	 *            eine Datenbankverbindung
	 * @param drawerNo
	 *            die Kasse
	 * @param tenantNo
	 *            der aktuelle Tenant
	 * @param salesVoucherCardUid
	 *            der Barcode der Guthabenkarte
	 * @param isOnline
	 *            true, wenn die Guthabenkarte online gelesen wird
	 * @return die Statusmeldung
	 */
	public String printVoucher(IResponder response, Connection c, Integer drawerNo, Integer tenantNo, Integer companyNo, Integer departmentNo, Integer businessunitNo, String salesVoucherCardUid,
			String planetBaseUrl, Integer planetBasePortNo, boolean isOnline) {

		/* --- welcher Drawer-Drucker ist gesetzt (FOP != StarLine) */
		int printerType = 2;
		// Runs before the card is read, so the printer lookup also happens for cards that are then
		// not found.
		PrintService ps = this.getSelectedPrintService(response, c, drawerNo, printerType);

		/* --- versuche, die Guthabenkarte zu lesen */
		try {
			VRVoucherCard vr = this.getVrVoucherCard(c, response.getCache(), tenantNo, salesVoucherCardUid, planetBaseUrl, planetBasePortNo, isOnline);
			if (vr == null) {
				return "-err Guthabenkarte " + salesVoucherCardUid + " nicht gefunden.";
			}

			/* ermittle das Währungssymbol */
			Currency departmentCurrency = this.readDepartmentCurrency(response);
			// A missing currency is not an error. The card is printed without a department symbol.
			if (departmentCurrency != null)
				vr.setDepartmentCurrencySymbol(departmentCurrency.getCurrencySymbol());

			/* ermittle die Properties der aktuellen Businessunit */
			Businessunit bu = this.readBusinessunit(response, companyNo, departmentNo, businessunitNo);
			String url = null;
			// Without a business unit the form URL stays null and the method returns the
			// missing-form error below.
			if (bu != null) {
				vr.setBusinessunit(bu);
				url = bu.getBuVoucherCardFormUrl();
			}

			/* drucke die Guthabenkarte */
			if (url != null) {
				// The form path is appended to the forms-url property with no separator added. For
				// example, "F/" plus "v.xsl" gives "F/v.xsl", so one of the two parts must carry
				// the slash.
				printFO(ps, vr.toXML().toString(), response.getProperty("forms-url") + url);
			} else {
				System.err.println("Kein Formular in der Businessunit (BuVoucherCardFormUrl) hinterlegt für Guthabenkarten.");
				return "-err Kein Formular in der Businessunit (BuVoucherCardFormUrl) hinterlegt für Guthabenkarten.";
			}

			return null;
		} catch (Exception e1) {
			e1.printStackTrace();
			return "-err " + e1.getMessage();
		}
	}

	/**
	 * druckt über FOP
	 * 
	 * @param ps
	 *            der PrintService
	 * @param xml
	 *            die Daten als XML
	 * @param urlStrXslSource
	 *            die URL des XSLT-Files
	 * @throws IOException
	 * @throws TransformerException
	 * @throws PrintException
	 * @throws SAXException
	 */
	public void printFO(PrintService ps, String xml, String urlStrXslSource) throws IOException, TransformerException, PrintException, SAXException {

		// The XML string is read from memory, and the stylesheet location is passed as a system ID
		// for the transformer to resolve.
		this.printFO(ps, new StreamSource(new StringReader(xml)), new StreamSource(urlStrXslSource));

	}

	/**
	 * druckt über FOP
	 * 
	 * @param ps
	 *            der PrintService
	 * @param xmlSource
	 *            die Daten als XML
	 * @param xslSource
	 *            das XSLT
	 * @throws IOException
	 * @throws TransformerException
	 * @throws PrintException
	 * @throws SAXException
	 */
	public void printFO(PrintService ps, Source xmlSource, Source xslSource) throws IOException, TransformerException, PrintException, SAXException {

		// The current working directory is the base URI for resolving relative resources
		// referenced in the FO.
		FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
		DocPrintJob printJob = ps.createPrintJob();
		FOUserAgent userAgent = fopFactory.newFOUserAgent();
		// The renderer override must be set before newFop so that FOP lays pages out into this
		// renderer rather than into an output stream. The same renderer is later handed to the
		// print job as the Pageable.
		PageableRenderer renderer = new PageableRenderer(userAgent);
		userAgent.setRendererOverride(renderer);
		Fop fop = fopFactory.newFop(userAgent);

		/*
		 * --- pipe the XML through the XSLT processor to get XSL FO;
		 * initialize the XSLT processor
		 */
		TransformerFactory factory = TransformerFactory.newInstance();
		Transformer transformer = factory.newTransformer(xslSource);

		// SAXResult is the shortcut: FOP implements DefaultHandler!
		Result res = new SAXResult(fop.getDefaultHandler());
		// The transform streams SAX events straight into FOP. Only after it returns does the
		// renderer hold the finished pages, so the document must be built afterwards.
		transformer.transform(xmlSource, res);

		// The SERVICE_FORMATTED Pageable flavor lets the print service draw the renderer's pages
		// itself.
		Doc doc = new SimpleDoc(renderer, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);

		// Null attributes leave copies, media and similar settings to the service defaults.
		printJob.print(doc, null);
	}

	private Currency readDepartmentCurrency(final IResponder response) {
		// Uses tenant default 1 and company and department default 0. Agent failures are logged
		// and give null, so currency stays optional.
		TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
		tr.setTenantNo(response.getIntProperty("tenant-no", 1));
		tr.setCompanyNo(response.getIntProperty("company-no", 0));
		tr.setDepartmentNo(response.getIntProperty("department-no", 0));
		Object r;
		try {
			r = response.executeAgent(tr);
			if (r == null)
				return null;
			return (Currency) r;
		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}
	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	public String getPlanetBaseUrl() {
		return planetBaseUrl;
	}

	public void setPlanetBaseUrl(String planetBaseUrl) {
		this.planetBaseUrl = planetBaseUrl;
	}

	public Integer getPlanetBasePortNo() {
		return planetBasePortNo;
	}

	public void setPlanetBasePortNo(Integer planetBasePortNo) {
		this.planetBasePortNo = planetBasePortNo;
	}

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	/**
	 * executeSql overwrites this with the "tenant-no" property, so a value set beforehand does not
	 * survive execution.
	 */
	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

}
