/*
 * Prints a sales receipt for the drawer bound to the caller's session. executeSql reads the sales
 * invoice named by noteId, then printNote does the rest. It finds the drawer's configured printer
 * and the receipt form's XSL location, adds responder properties, the department currency symbol,
 * on-receipt vouchers and, optionally, an e-cash terminal note to the invoice view. It then
 * renders that view's XML through XSLT and Apache FOP to the printer. The outcome goes back
 * through the responder as "+ok", "-noDrawerNo" or "-err " followed by the exception message.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.PosDrawerPrinter;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.db.beans.GetBusinessUnitProperty;
import de.mibetix.pos.db.transactions.ReadVREcashTransaction;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;
import de.mibetix.pos.db.transactions.TGetSelectedDrawerPrinter;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.Hashtable;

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
import net.mibetix.pos.beans.VREcashTransaction;
import net.mibetix.pos.beans.VREcashTransactionNote;
import net.mibetix.pos.beans.VRSalesInv;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.render.print.PageableRenderer;
import org.apache.fop.render.print.PrintRenderer;
import org.xml.sax.SAXException;

public class DrawerPrintNote extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;
	private String sessionHash;
	/**
	 * Invoice id as text; executeSql parses it into the sales invoice key.
	 */
	private String noteId;
	/**
	 * The e-cash note is attached only when this field and the next two are all non-null.
	 */
	private String ecashTerminalCd;
	private Integer ecashTransactionId;
	private Integer ecashTransactionNoteId;
	private Boolean online;

	public Boolean getOnline() {
		return this.online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	/**
	 * Looks up the drawer's printer row (printer type 1, tenant defaulting to 1) and matches its
	 * printer name case-insensitively against the installed print services. It returns null if the
	 * lookup throws (the trace is printed), no row or name is found, or no service has that name.
	 */
	private PrintService getSelectedPrintService(IResponder responder, Connection c, Integer drawerNo) {
		TGetSelectedDrawerPrinter tr = new TGetSelectedDrawerPrinter();
		tr.setDrawerNo(drawerNo);
		tr.setPosCd((String) responder.getProperty("pos-cd"));
		tr.setTenantNo(responder.getIntProperty("tenant-no", 1));
		tr.setPrinterType(new Integer(1));

		String p = null;
		PosDrawerPrinter pdp = null;
		// try to read the drawer printer from the database
		try {
			pdp = (PosDrawerPrinter) responder.executeAgent(tr);
		} catch (TransactException ex) {
			ex.printStackTrace();
		}
		if (pdp != null) {
			p = pdp.getPrinterNm();
		}
		// list available print services
		if (p != null) {
			// Null flavor and attributes ask for every print service known to the Java print
			// system.
			PrintService[] aps = PrintServiceLookup.lookupPrintServices(null, null);
			if (aps.length > 0) {
				for (int i = 0; i < aps.length; i++) {
					if (aps[i].getName().equalsIgnoreCase(p)) {
						return aps[i];
					}
				}
				return null;
			}
		}
		return null;

	}

	/**
	 * Read a Sales Inv for printing
	 * 
	 * @param salesInvId
	 * @return
	 */
	private VRSalesInv readSalesInv(IResponder response, Integer salesInvId) {
		// The key is tenant (default 0), pos-cd and the invoice id; a TransactException is printed
		// and reported as null, the same pattern every reader here uses.
		ReadVRSalesInv tr = new ReadVRSalesInv();
		SalesInv si = new SalesInv();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd((String) response.getProperty("pos-cd"));
		si.setSalesInvId(salesInvId);
		tr.setKey(si);
		tr.setRow(new SalesInv());

		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				return (VRSalesInv) r;
			}

		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * reads the given businessunit
	 * 
	 * @return
	 */
	private Businessunit readBusinessunit(IResponder response, Integer companyNo, Integer departmentNo,
			Integer businessunitNo) {
		// Generic read keyed by tenant plus the three business unit numbers.
		TRead tr = new TRead();
		Businessunit bu = new Businessunit();
		bu.setTenantNo(response.getIntProperty("tenant-no", 0));
		bu.setCompanyNo(companyNo);
		bu.setDepartmentNo(departmentNo);
		bu.setBusinessunitNo(businessunitNo);
		tr.setKey(bu);
		tr.setRow(new Businessunit());
		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				return (Businessunit) r;
			}

		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {

		// new Integer throws NumberFormatException for a null or non-numeric noteId, and this
		// happens before the drawer check and outside any catch. A null invoice is not caught
		// here; printNote dereferences it and turns the failure into an -err response.
		VRSalesInv vr = this.readSalesInv(response, new Integer(this.noteId));
		if (session.getDrawerNo() == null) {
			response.respond("-noDrawerNo");
		} else {

			// printNote signals success with null, which becomes "+ok".
			String message = this.printNote(response, c, vr, session.getDrawerNo());
			if (message == null) {
				message = "+ok";
			}
			response.respond(message);
		}

	}

	/**
	 * prints directly from FOP
	 * 
	 * @param ps
	 * @param xmlSource
	 * @param xslSource
	 * @throws IOException
	 * @throws TransformerException
	 * @throws PrintException
	 * @throws SAXException
	 * @throws PrinterException
	 */
	public void printFO1(PrintService ps, Source xmlSource, Source xslSource) throws IOException,
			TransformerException, PrintException, SAXException, PrinterException {
		// One copy of a job named "Bon", bound to the resolved service; that service may be null
		// when no printer matched.
		PrinterJob pj = java.awt.print.PrinterJob.getPrinterJob();
		pj.setJobName("Bon");
		pj.setCopies(1);
		pj.setPrintService(ps);

		// step 1:
		FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
		ps.createPrintJob();

		// step 2:
		FOUserAgent userAgent = fopFactory.newFOUserAgent();
		// FOP's print renderer takes the PrinterJob from the renderer options under the key
		// "printerjob".
		userAgent.getRendererOptions().put("printerjob", pj);

		PrintRenderer renderer = new PrintRenderer(userAgent);
		// The renderer becomes the job's Pageable source of pages.
		pj.setPageable(renderer);

		Fop fop = fopFactory.newFop(userAgent);

		// step 4:
		TransformerFactory factory = TransformerFactory.newInstance();
		Transformer transformer = factory.newTransformer(xslSource);

		// step 5:
		Result res = new SAXResult(fop.getDefaultHandler());
		// The XSLT output streams as SAX events straight into FOP's handler, so no FO document is
		// written out in between.
		transformer.transform(xmlSource, res);
	}

	/**
	 * Builds the print data and prints it. It returns null on success or "-err " plus the
	 * exception message. Every exception, including those from voucher loading and printing,
	 * aborts the whole print.
	 */
	public String printNote(IResponder response, Connection c, VRSalesInv vr, Integer drawerNo) {
		PrintService ps = this.getSelectedPrintService(response, c, drawerNo);

		try {

			// The invoice's own form URL wins; only when it is null is the business unit's form
			// URL read as a fallback.
			String url = vr.getSalesInv().getBuNoteFormUrl();
			if (url == null) {
				Businessunit bu = this.readBusinessunit(response, vr.getSalesInv().getCompanyNo(), vr.getSalesInv()
						.getDepartmentNo(), vr.getSalesInv().getBusinessunitNo());
				if (bu != null) {
					url = bu.getBuNoteFormUrl();
				}
			}
			
			// These values are copied onto the view so they appear in its XML; at-bmf-rules
			// defaults to 0, the other two to null.
			vr.setAtBmfRules(response.getIntProperty("at-bmf-rules", 0));
			vr.setAesKey((String) response.getProperty("aes-key", (String) null));
			vr.setQrUrl((String) response.getProperty("qr-url", (String) null));
			// TODO: replace with property...
			Currency departmentCurrency = this.readDepartmentCurrency(response);
			if (departmentCurrency != null) {
				vr.setDepartmentCurrencySymbol(departmentCurrency.getCurrencySymbol());
			}
			
			
			//------------------ on bon payment vouchers
			Hashtable<String, Integer> canceledPosPayments = new Hashtable<String, Integer>();
			for (String key : vr.getPosPayments().keySet()) {
				PosPayment dsip = vr.getPosPayments().get(key);
				// check if cancelled foreach posPayment
				if (dsip.getCancelForPosPaymentId() != null){
					String cancelKey = dsip.getCancelForDrawerNo() + ";" + dsip.getCancelForPosSessionId() + ";" + dsip.getCancelForPosPaymentId();
					canceledPosPayments.put(cancelKey, new Integer(1));
				} 				
			}
						
			// Read once before the loop because it depends only on the invoice's business unit.
			boolean printDirectlyOnBon = getPrintDirectlyOnBonBuProperty(c, response.getCache(),
					vr.getSalesInv().getTenantNo(), vr.getSalesInv().getCompanyNo(), vr
							.getSalesInv().getDepartmentNo(), vr.getSalesInv().getBusinessunitNo());

			// A payment is skipped when a reversal cancels it or when it is itself a reversal.
			// Otherwise it needs direction 2 and type 12, 2, 11 or 7, the property ON_BON, and a
			// type other than 2, 11 or 7. Only type 12 passes all of these: type 11 passes the
			// outer test but fails the inner one.
			for(String pKey  : vr.getPosPayments().keySet()){
				PosPayment posPayment = vr.getPosPayments().get(pKey);
				String cancelKey = posPayment.getDrawerNo() + ";" + posPayment.getPosSessionId() + ";" + posPayment.getPosPaymentId();
				if (!canceledPosPayments.containsKey(cancelKey)){
					if (posPayment.getCancelForPosPaymentId() == null){
						if(posPayment.getPaymentDirection().intValue() == 2 
								&& (posPayment.getPaymentType().intValue() == 12 
								|| posPayment.getPaymentType().intValue() == 2
								|| posPayment.getPaymentType().intValue() == 11
								|| posPayment.getPaymentType().intValue() == 7)){
							// FIXME: rewrite condition!
							if (printDirectlyOnBon){
								if (posPayment.getPaymentType().intValue() != 2
										&& posPayment.getPaymentType().intValue() != 11
										&& posPayment.getPaymentType().intValue() != 7) {
				          // A TransactException from the voucher read reaches the outer catch and
				          // cancels the print.
				          vr.addVoucherForBonPrint(loadSalesVoucherForPayment(c, response.getCache(), posPayment));
								}
							}	
						}
					}
				}
			} // -----------


			// Among the transaction's notes, each one of type 1 replaces the previous one on the
			// view, so with several such notes the last in map order is printed.
			if (ecashTerminalCd != null && ecashTransactionId != null && ecashTransactionNoteId != null) {
				// A null result here makes the loop below throw, which ends as an -err response.
				VREcashTransaction vre = this.readEcashTransaction(response, ecashTransactionId, ecashTransactionNoteId,
						ecashTerminalCd);
				for (Integer noteId : vre.getVrEcashTransactionNotes().keySet()) {
					VREcashTransactionNote vrnote = vre.getVrEcashTransactionNotes().get(noteId);
					if (vrnote.getEcashTransactionNote().getNoteType().intValue() == 1) {
						vr.setECashTransactionNote(vrnote);
					}

				}
			}

			// The XSL location is the forms-url property followed by the form URL; the invoice
			// view's XML is the source document.
			this.printFO(ps, vr.toXML().toString(), response.getProperty("forms-url") + url);

			return null;
		} catch (Exception e1) {
			e1.printStackTrace();
			return "-err " + e1.getMessage();
		}

	}

	/**
	 * Keyed by tenant, pos-cd, e-cash transaction id and terminal code; the note id is passed
	 * separately on the read transaction.
	 */
	private VREcashTransaction readEcashTransaction(IResponder response, Integer ecashTransactionId, Integer ecashTransactionNoteId,
			String ecashTerminalCd) {
		ReadVREcashTransaction tr = new ReadVREcashTransaction();
		EcashTransaction si = new EcashTransaction();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd((String) response.getProperty("pos-cd"));
		si.setEcashTransactionId(ecashTransactionId);
		si.setEcashTerminalCd(ecashTerminalCd);
		tr.setEcashTransactionNodeId(ecashTransactionNoteId);
		tr.setKey(si);
		tr.setRow(new EcashTransaction());

		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				return (VREcashTransaction) r;
			}

		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Reads the voucher linked to the payment through the cache table registered under the
	 * SalesVoucher class name, keyed by the payment's tenant, pos-cd and voucher id. A read
	 * failure propagates to the caller.
	 */
	private SalesVoucher loadSalesVoucherForPayment(Connection c, Cache cache, PosPayment posPayment) throws TransactException {
		SalesVoucher sv = null;
		SalesVoucher salesVoucherKey = new SalesVoucher();
		
		salesVoucherKey.setTenantNo(posPayment.getTenantNo());
		salesVoucherKey.setPosCd(posPayment.getPosCd());
		salesVoucherKey.setSalesVoucherId(posPayment.getSalesVoucherId());
		
		sv = (SalesVoucher) cache.getCacheTable(SalesVoucher.class.getName()).read(c,
				salesVoucherKey, new SalesVoucher());
		
		return sv;
	}
	
	/**
	 * True only when the business unit property BON_VOUCHER_PRINT equals exactly "ON_BON". A
	 * missing value, any other value or a failed lookup (trace printed) gives false.
	 */
	private boolean getPrintDirectlyOnBonBuProperty(Connection c, Cache cache 
			, Integer tenantNo, Integer companyNo, Integer departmentNo, Integer businessunitNo) {
		boolean printDirectlyOnBon = false;
		
		try {
			GetBusinessUnitProperty getBuProperties = new GetBusinessUnitProperty();
			getBuProperties.setTenantNo(tenantNo);
			getBuProperties.setCompanyNo(companyNo);
			getBuProperties.setDepartmentNo(departmentNo);
			getBuProperties.setBusinessUnitNo(businessunitNo);
			getBuProperties.setCache(cache);
			getBuProperties.setConnection(c);
			String bonVoucherPrintValue = getBuProperties.getPropertyValue("BON_VOUCHER_PRINT");
			
			if (!Utils.isEmptyOrNull(bonVoucherPrintValue) && "ON_BON".equals(bonVoucherPrintValue)) {
					printDirectlyOnBon = true;
			}
		
		} catch (TransactException e) {
			e.printStackTrace();
		}
	
		return printDirectlyOnBon;
	}

	/**
	 * Company and department come from responder properties defaulting to 0, the tenant defaulting
	 * to 1; the read itself is keyed only by these properties.
	 */
	private Currency readDepartmentCurrency(IResponder response) {
		TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
		tr.setTenantNo(response.getIntProperty("tenant-no", 1));
		tr.setCompanyNo(response.getIntProperty("company-no", 0));
		tr.setDepartmentNo(response.getIntProperty("department-no", 0));

		try {
			Object r = response.executeAgent(tr);
			if (r == null) {
				return null;
			} else {
				return (Currency) r;
			}

		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * prints the XML transformed by the XSL stylesheet at the given URL
	 * 
	 * @param ps
	 * @param xml
	 * @param urlStrXslSource
	 * @throws IOException
	 * @throws TransformerException
	 * @throws PrintException
	 * @throws SAXException
	 * @throws PrinterException
	 */
	public void printFO(PrintService ps, String xml, String urlStrXslSource) throws IOException, TransformerException, PrintException, SAXException,
			PrinterException {
		// Wraps the XML text in a reader and uses the URL string as the stylesheet's system id. It
		// delegates to printFO1, the PrinterJob path, not to the Source overload below.
		this.printFO1(ps, new StreamSource(new StringReader(xml)), new StreamSource(urlStrXslSource));
	}

	/**
	 * prints FO optimized without intermediate FO
	 * 
	 * @param ps
	 * @param xmlSource
	 * @param xslSource
	 * @throws IOException
	 * @throws TransformerException
	 * @throws PrintException
	 * @throws SAXException
	 */
	public void printFO(PrintService ps, Source xmlSource, Source xslSource) throws IOException, TransformerException, PrintException, SAXException {

		// step 1:
		FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
		// The print job is created before rendering; the pages are submitted only at the end.
		DocPrintJob printJob = ps.createPrintJob();

		// step 2:
		FOUserAgent userAgent = fopFactory.newFOUserAgent();
		// step 3: (PageableRenderer is an extended PrintRenderer)
		PageableRenderer renderer = new PageableRenderer(userAgent);
		// Overriding the renderer makes FOP lay out pages into this PageableRenderer instead of
		// producing an output stream.
		userAgent.setRendererOverride(renderer);
		Fop fop = fopFactory.newFop(userAgent);

		// step 4:
		TransformerFactory factory = TransformerFactory.newInstance();
		Transformer transformer = factory.newTransformer(xslSource);

		// step 5:
		Result res = new SAXResult(fop.getDefaultHandler());
		transformer.transform(xmlSource, res);
		// step 6:
		Doc doc = new SimpleDoc(renderer, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
		printJob.print(doc, null);

	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	

}
