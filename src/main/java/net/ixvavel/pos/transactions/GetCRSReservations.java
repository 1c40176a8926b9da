/*
 * Fetches the order list for the configured saloon and the optional date from a remote reservation
 * system through XMLOnlineClient, and responds with one search-result entry per returned order.
 * The reservation-system session id is taken from the responder only when it implements
 * ICRSSessionProvider; without one, an error message is sent and no request is made. Orders whose
 * customer carries a master code are enriched with the matching local contact master, loaded
 * through the LoadContactMasterByCode agent. A failed request and an empty order list both end in
 * the same "no appointments received" error message.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.db.transactions.CRSSettings;
import de.mibetix.pos.interfaces.ICRSSessionProvider;
import de.mibetix.xml.client.XMLElement;
import de.mibetix.xml.client.XMLOnlineClient;
import de.mibetix.xml.client.XMLOnlineException;

import java.io.Serializable;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.ErrorMessage;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.pos.beans.GJSContactMaster;
import net.mibetix.pos.beans.JSCrsCustomer;
import net.mibetix.pos.beans.JSCrsVROrder;

public class GetCRSReservations extends TRead implements IJsonTransaction {

	private static final long serialVersionUID = 1L;
	private static SimpleDateFormat sdf = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss.SSS");
	
	private String sessionHash ;
	
	/**
	 * Optional day filter handed unchanged to the order-list request; it stays null unless setDate
	 * is called.
	 */
	private Date date = null;

	
	public GetCRSReservations() {
		super();

		setClient(false);
	}
	
	@SuppressWarnings("unchecked")
	public void execute(Session session, IResponder response) throws Exception {
		String crsSessionId = null;
		CRSSettings crsSettings = new CRSSettings ();
		
		// Settings must be loaded before getURL and getSaloonNo are read for the request below.
		crsSettings.getSettings(response);
		
		// Passing null means the id stays null unless the responder supplies one.
		crsSessionId = getCRSSessionId(response, crsSessionId);
		
		Boolean orderFound = false;
		XMLElement xmlOrderResult = null;
		if (crsSessionId != null) {
			try {
				// An XMLOnlineException is only printed, which leaves xmlOrderResult null and
				// leads to the error response below.
				xmlOrderResult = XMLOnlineClient.xmlPosOrderList(crsSettings.getURL(), crsSessionId, ""+crsSettings.getSaloonNo(), date);
			} catch (XMLOnlineException e) {
				e.printStackTrace();
			}
			
			SearchResult searchResult = new SearchResult ();
			if (xmlOrderResult != null) {
				for (Iterator<XMLElement> iterator = xmlOrderResult.getChildren().iterator(); iterator.hasNext();) {
					XMLElement xmlOrder = (XMLElement) iterator.next();
					SearchResultEntry searchResultEntry = new SearchResultEntry ();
					JSCrsVROrder jsCrsVROrder = new JSCrsVROrder (xmlOrder);
					// Orders without a customer or master code are still returned, just without a
					// contact master; a failed local lookup (null) has the same effect.
					if (jsCrsVROrder.getCrsCustomer() != null && jsCrsVROrder.getCrsCustomer().getCustomerMasterCode() != null) {
						GJSContactMaster jsContactMaster = new GJSContactMaster ();
						ContactMaster contactMaster = this.getLocalPosContactMaster (session, response, jsCrsVROrder.getCrsCustomer());
						if (contactMaster != null) {
							jsContactMaster.setContactMasterValues(contactMaster);
							jsCrsVROrder.setContactMaster(jsContactMaster);
						}
					}
					searchResultEntry.setData(jsCrsVROrder);
					searchResult.addData(searchResultEntry);
					// Set once per child, so an order list with no children falls through to the
					// error message.
					orderFound = true;
				}
			}
			if (orderFound) {
				response.respond(searchResult);
			} else {
				ErrorMessage errMsg = new ErrorMessage ();
				errMsg.setMessage("Keine Termine erhalten");
				response.respond (errMsg);
			}
		} else {
			ErrorMessage errMsg = new ErrorMessage ();
			errMsg.setMessage("Keine CRS Session");
			response.respond (errMsg);
		}
	}

	
	/**
	 * Looks up the local contact master by the customer's master code within the tenant from the
	 * responder property "tenant-no", which defaults to 0.
	 */
	private ContactMaster getLocalPosContactMaster(Session session, IResponder response, JSCrsCustomer crsCustomer) throws TransactException {
		ContactMaster contactMaster = null;
		LoadContactMasterByCode loadByMasterCode = new LoadContactMasterByCode();
		Integer companyNo = response.getIntProperty("company-no",0);

		Integer tenantNo = response.getIntProperty("tenant-no",0);
	    loadByMasterCode.setTenantNo(tenantNo);
	    loadByMasterCode.setMasterCd(crsCustomer.getCustomerMasterCode());
	    contactMaster = (ContactMaster) response.executeAgent(loadByMasterCode);				
		return contactMaster;
	}	
	
	/**
	 * Returns the incoming value unchanged when the responder is not a session provider; a
	 * provider may itself return null.
	 */
	private String getCRSSessionId(IResponder response, String sessionId) {
		if (response instanceof ICRSSessionProvider) {
			sessionId = ((ICRSSessionProvider) response).getCRSSession();
		}
		return sessionId;
	}

	public String getSessionHash() {
		return sessionHash;
	}
	
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	public boolean requiresSession() {
		return true;
	}

	/**
	 * Both SQL and cache hooks return null; all work is done in execute through the responder.
	 */
	public Serializable executeSQL(Connection connection, Cache cache) {
		return null;
	}

	public Serializable executeCache(Cache cache) throws TransactException {
		return null;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
