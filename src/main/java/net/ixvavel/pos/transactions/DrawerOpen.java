/*
 * Opens a cash drawer by sending a stored byte sequence to the printer tied to the session's
 * drawer. executeSql first loads the employee's permission map when the session has an employee.
 * When needRight is true it also requires the "P_OPEN_CASH_DRAWER" key; otherwise it opens without
 * checking. The printer comes from TGetSelectedDrawerPrinter, and the sequence comes from reading
 * the PosDrawer row. A missing printer or a blank sequence still answers "+ok".
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosDrawerPrinter;
import de.mibetix.pos.db.transactions.TGetEmployeePermissions;
import de.mibetix.pos.db.transactions.TGetSelectedDrawerPrinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.LinkedHashMap;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.xml.transform.TransformerException;

import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

import org.xml.sax.SAXException;

public class DrawerOpen extends AbstractJsonSqlTransaction {

	private static final long	serialVersionUID	= 1L;
	private String				sessionHash;
	private Boolean				needRight;
	
	@Override
	public boolean requiresSession() {
		return true;
	}

	/**
	 * Returns null when the agent throws (the trace is printed), when no printer row or name
	 * exists, or when no local print service matches; otherwise the first service whose name
	 * equals the stored name, ignoring case.
	 */
	private PrintService getSelectedPrintService(final IResponder responder, Connection c, Integer drawerNo) {
		final TGetSelectedDrawerPrinter tr = new TGetSelectedDrawerPrinter();
		tr.setDrawerNo(drawerNo);
		tr.setPosCd((String) responder.getProperty("pos-cd"));
		tr.setTenantNo(responder.getIntProperty("tenant-no", 1));
		tr.setPrinterType(new Integer(1));
		String p = null;
		PosDrawerPrinter pdp = null;
		try {
			pdp = (PosDrawerPrinter) responder.executeAgent(tr);
		}catch (TransactException ex){
			ex.printStackTrace();
		}
		if (pdp != null) {
			p = pdp.getPrinterNm();
		}
		if (p != null) {
			// Null flavor and attributes make the lookup list every installed print service.
			final PrintService[] aps = PrintServiceLookup.lookupPrintServices(null, null);
			if (aps.length > 0) {
				for (int i = 0; i < aps.length; i++) {
					if (aps[i].getName().equalsIgnoreCase(p)) {
						return aps[i];
					}
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
		return null;
	}
	
	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {

		// Starts empty, so with no employee in the session a required permission check finds
		// nothing and answers "-noExecutionRight".
		LinkedHashMap<String, Integer> availablePermissions = new LinkedHashMap<>();
		
		if(session.getEmployeeId() != null){
			
			try{
				final TGetEmployeePermissions tr = new TGetEmployeePermissions();
				tr.setPosCd((String) response.getProperty("pos-cd"));
				tr.setTenantNo(response.getIntProperty("tenant-no", 0));
				tr.setCompanyNo(response.getIntProperty("company-no", 0));
				tr.setEmployeeNo(session.getEmployeeId());
				tr.setDrawerNo(session.getDrawerNo());
				
				// A failure here answers "-error" and returns before the drawer number is even
				// checked.
				availablePermissions = (LinkedHashMap<String, Integer>) response.executeAgent(tr);
			}catch (Exception e){
				e.printStackTrace();
				response.respond("-error");
				return;
			}
		}
		
		// The drawer number keys both the printer lookup and the PosDrawer read, so nothing can
		// proceed without it.
		if(session.getDrawerNo() == null){
			
			response.respond("-noDrawerNo");
			
		}else{
			if(this.needRight == null || !this.needRight){
				final PrintService ps = this.getSelectedPrintService(response, c, session.getDrawerNo());
				if (ps != null) {
					// The key bean carries POS code, tenant and drawer number; the fresh row
					// object receives the stored drawer data.
					final TRead tr = new TRead();
					final PosDrawer pd = new PosDrawer();
					pd.setPosCd((String) response.getProperty("pos-cd"));
					pd.setTenantNo(response.getIntProperty("tenant-no", 0));
					pd.setDrawerNo(session.getDrawerNo());
					tr.setKey(pd);
					tr.setRow(new PosDrawer());
					PosDrawer posDrawer = (PosDrawer) response.executeAgent(tr);
					String seq = null;
					if (posDrawer != null && posDrawer.getDrawerSequence() != null) {
						seq = posDrawer.getDrawerSequence();
					}
					// A null or blank sequence skips printing, yet the response below is still
					// "+ok".
					if (seq != null && !seq.trim().isEmpty()) {
						this.openDrawer(ps, seq);
					}
					
					
				}
				response.respond("+ok");
			}else{
				// Only the presence of the key counts; its mapped value is never read.
				if(availablePermissions == null || !availablePermissions.containsKey("P_OPEN_CASH_DRAWER")){

					response.respond("-noExecutionRight");
					
				}else{
					final PrintService ps = this.getSelectedPrintService(response, c, session.getDrawerNo());
					if (ps != null) {
						final TRead tr = new TRead();
						final PosDrawer pd = new PosDrawer();
						pd.setPosCd((String) response.getProperty("pos-cd"));
						pd.setTenantNo(response.getIntProperty("tenant-no", 0));
						pd.setDrawerNo(session.getDrawerNo());
						tr.setKey(pd);
						tr.setRow(new PosDrawer());
						PosDrawer posDrawer = (PosDrawer) response.executeAgent(tr);
						String seq = null;
						if (posDrawer != null && posDrawer.getDrawerSequence() != null) {
							seq = posDrawer.getDrawerSequence();
						}
						if (seq != null && !seq.trim().isEmpty()) {
							this.openDrawer(ps, seq);
						}
					}
					response.respond("+ok");
				}
			}
			
		}	
	}

	/**
	 * The print job is created before the null check, and a null sequence throws TransactException
	 * code 14.
	 */
	public void openDrawer(PrintService ps, String seq) throws IOException, TransformerException, PrintException, SAXException, TransactException {
		final DocPrintJob printJob = ps.createPrintJob();
		if (seq == null) {
			throw new TransactException(14, "Druckersequenz ist null");
		}
		// comma-separated list of byte values sent raw to the printer
		final String[] seqList = seq.split(",");
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		for (final String seqElem : seqList) {
			// Each element must be a plain integer, so "1, 2" throws NumberFormatException on "
			// 2"; write keeps only the low 8 bits, so 256 is sent as 0 and "1,2,3" becomes three
			// bytes.
			bout.write((new Integer(seqElem)).intValue());
		}
		bout.flush();
		final InputStream is = new ByteArrayInputStream(bout.toByteArray());
		// AUTOSENSE leaves it to the print service to interpret the bytes.
		final DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
		final Doc doc = new SimpleDoc(is, flavor, null);
		printJob.print(doc, null);
		is.close();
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
	 * True makes executeSql require the "P_OPEN_CASH_DRAWER" permission; null or false opens
	 * without it.
	 */
	public Boolean getNeedRight() {
		return needRight;
	}

	public void setNeedRight(Boolean needRight) {
		this.needRight = needRight;
	}

}
