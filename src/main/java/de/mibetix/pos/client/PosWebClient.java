/*
 * Sends commands to a remote service as form-encoded HTTP POST requests to the path
 * "ppweb/service" and turns the JSON answers into bean objects. Each public method fills an
 * insertion-ordered parameter map with a "command" name, the tenant number and its own arguments.
 * Bean arguments are first serialised to JSON with a Gson whose Date adapter writes epoch
 * milliseconds. The map then goes to one of the protected post helpers, which differ only in how
 * they read the response body: trimmed text lines, an instance of a named class, a list, or the
 * generic store, search and result wrappers built by GsonUtils. The constructors set the base URL
 * and credentials through init, and every request reads that state while building and closing its
 * own HTTP client.
 */
package de.mibetix.pos.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.SalesVoucherCard;
import de.mibetix.pos.beans.SalesVoucherCardUse;
import de.mibetix.pos.beans.SalesVoucherCardsExt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.JSResultGeneric;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultGeneric;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSLinkedContact;
import net.mibetix.pos.beans.JSPlanetContactMaster;
import net.mibetix.pos.beans.JSPlanetMainContact;
import net.mibetix.pos.beans.JSPlanetMainCustomerRole;
import net.mibetix.pos.beans.JSSalesVoucherWithUse;
import net.mibetix.pos.beans.JSVRVoucherCard;
import net.mibetix.pos.beans.SalesCreditPointHistoryList;
import net.mibetix.pos.beans.VRCard;
import net.mibetix.tools.GsonUtils;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * The constructors, init and the request helpers are protected or public, so a subclass can supply
 * another address or credentials, or change how responses are parsed, without touching the command
 * methods.
 */
public class PosWebClient {

	/**
	 * Handed to every HTTP client the post helpers build. init registers one username/password
	 * pair under AuthScope.ANY, so those credentials are offered to whatever host or realm issues
	 * an authentication challenge.
	 */
	protected CredentialsProvider credentialsProvider;
	protected String url;
	/**
	 * Used only to write request JSON. Most command methods replace it with a fresh instance
	 * before serialising their arguments, and parse builds its own Gson with the matching
	 * deserializer for reading responses.
	 */
	private Gson gson;

	public PosWebClient() throws MalformedURLException {
		this.credentialsProvider = new BasicCredentialsProvider();

		URL u = new URL("https://pos-service.example");

		int port = u.getPort();
		if (port == -1) {
			port = 443;
		}
		this.init(u.getProtocol(), u.getHost(), port, "your-user", "your-password");
	}

	public PosWebClient(String url, int portNo) throws MalformedURLException {
		this.credentialsProvider = new BasicCredentialsProvider();

		URL u = new URL(url);

		int port = portNo;
		if (port == -1) {
			port = 443;
		}
		this.init(u.getProtocol(), u.getHost(), port, "your-user", "your-password");
	}

	/**
	 * Requires "planet_base_url" and reads "planet_port" with a default of 80, unlike the other
	 * constructors, which fall back to 443. When the base URL is missing, a message is printed and
	 * MalformedURLException is thrown, so no instance is created without an address.
	 */
	public PosWebClient(IResponder propertySource) throws MalformedURLException {
		this.credentialsProvider = new BasicCredentialsProvider();

		if (propertySource.getProperty("planet_base_url") != null) {
			URL u = new URL(propertySource.getProperty("planet_base_url"));
			int port = propertySource.getIntProperty("planet_port", 80);
			this.init(u.getProtocol(), u.getHost(), port, "your-user", "your-password");
		} else {
			System.err.println("Planet Config incomplete. Planet_base_url and Port must be set");
			throw new MalformedURLException("Url Configuration not complete");
		}
	}

	protected void init(String protocol, String host, int port, String user, String pwd) {
		this.url = protocol + "://" + host + ":" + port;

		credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, pwd));
	}

	/**
	 * Sends only the command and tenant number and reads the body as raw lines through post rather
	 * than parsing JSON. A null tenantNo is sent as the text "null".
	 */
	public String getContacts(Integer tenantNo) throws IOException {

		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-contacts");
		parameters.put("tenant-no", "" + tenantNo);
		List<String> postResult = this.post("ppweb/service", parameters);

		// The loop returns on its first pass, so the result is the first trimmed line of the body.
		// An empty body falls through to null.
		for (String pr : postResult) {
			return pr;
		}

		return null;
	}
	
	/**
	 * The linked contact travels as JSON under "searchCustomer", with any Date fields written as
	 * milliseconds. The body is parsed as SearchResult. Null is returned when parsing produced
	 * nothing, for example on an empty body or an unresolvable class name.
	 */
	public SearchResult getPlanetContacts(Integer tenantNo, JSLinkedContact linkedContact) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-planet-contacts");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("searchCustomer", this.gson.toJson(linkedContact));
        
		Object result = this.postJSonRequest("ppweb/service", parameters, SearchResult.class.getName());
		// instanceof is false for null, so one test covers both a missing result and a result of
		// an unexpected type.
		if(result != null && result instanceof SearchResult){
			return (SearchResult) result;
		}
		
		return null;
	}
	
	/**
	 * Same request shape and parsing as getPlanetContacts; only the command name differs.
	 */
	public SearchResult getPlanetContactsForPosCRS(Integer tenantNo, JSLinkedContact linkedContact) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-planet-contacts-for-pos-crs");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("searchCustomer", this.gson.toJson(linkedContact));
        
		Object result = this.postJSonRequest("ppweb/service", parameters, SearchResult.class.getName());
		if(result != null && result instanceof SearchResult){
			return (SearchResult) result;
		}
		
		return null;
	}
	
	
	/**
	 * searchString is sent as plain text, not JSON. The response must be a JSON array, which
	 * GsonUtils.parseToList reads with JSPlanetMainContact as the entry class.
	 */
	@SuppressWarnings("unchecked")
	public List<JSPlanetMainContact> getPlanetMainContacts(Integer tenantNo, String searchString) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-planet-main-contacts");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("searchString", searchString);
		
		// The new JSPlanetMainContact is never sent. postJSonRequestResponseToList only takes its
		// runtime class to type the list entries.
		List<JSPlanetMainContact> result = (List<JSPlanetMainContact>) this.postJSonRequestResponseToList("ppweb/service", parameters, new JSPlanetMainContact());
		if(result != null && result instanceof List<?>){
			return (List<JSPlanetMainContact>) result;
		}
		
		return null;
	}
	
	
	/**
	 * filter and paging are sent as JSON, while posCd and companyNo are concatenated with "" + …
	 * so a null becomes the text "null" rather than being left out. The answer is parsed into a
	 * typed SearchResultGeneric carrying JSPlanetMainContact entries.
	 */
	@SuppressWarnings("unchecked")
	public SearchResultGeneric<JSPlanetMainContact> getPlanetMainContactExtendeds(Integer tenantNo, Integer companyNo, String posCd, HashMap<String, String> filter,
			Paging paging) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-planet-main-customers");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("posCd", "" + posCd);
		parameters.put("companyNo", "" + companyNo);
		parameters.put("filter", this.gson.toJson(filter));
		parameters.put("paging", this.gson.toJson(paging));
		
		SearchResultGeneric<JSPlanetMainContact> result = (SearchResultGeneric<JSPlanetMainContact>) this.postJSonRequestSearchResult("ppweb/service", parameters,
				JSPlanetMainContact.class);
		return result;
	}
	
	
	/**
	 * Same pattern as getPlanetMainContactExtendeds without a company number. The filter map and
	 * paging are JSON-encoded, and entries are typed as JSSalesVoucherWithUse.
	 */
	@SuppressWarnings("unchecked")
	public SearchResultGeneric<JSSalesVoucherWithUse> getVouchersUsedInOtherPos(Integer tenantNo, String posCd, Paging paging,
			HashMap<String, String> filter) throws IOException {

		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();

		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-vouchers-used-in-other-pos");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("posCd", "" + posCd);

		parameters.put("filter", this.gson.toJson(filter));
		parameters.put("paging", this.gson.toJson(paging));

		SearchResultGeneric<JSSalesVoucherWithUse> result = (SearchResultGeneric<JSSalesVoucherWithUse>) this.postJSonRequestSearchResult("ppweb/service",
				parameters, JSSalesVoucherWithUse.class);
		return result;
	}
	
	
	/**
	 * The body is parsed with Class.forName("java.lang.Integer"), so a plain JSON number such as
	 * 42 yields 42. A body that Gson reads as null makes this return null.
	 */
	public Integer getPlanetSumPointsOfCard(Integer tenantNo, String cardUid) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-points-for-card");
		parameters.put("tenant-no", "" + tenantNo);
        parameters.put("cardUid", cardUid);
        
		// Integer.class.getName() gives the fully qualified name that parse resolves back to a
		// Class.
		Object result = this.postJSonRequest("ppweb/service", parameters, Integer.class.getName());
		if(result != null && result instanceof Integer){
			return (Integer) result;
		}
		
		return null;
	}
	
	/**
	 * The strict flag is sent as the text "true" or "false". Unlike getPlanetCardByCardNo, no
	 * point-of-sale code is passed.
	 */
	@Deprecated
	public JSCardList getPlanetCard(Integer tenantNo, String cardNo, boolean strict) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-planet-card");
		parameters.put("tenant-no", "" + tenantNo);
        parameters.put("card-no", cardNo);
        parameters.put("strict", "" + strict);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSCardList.class.getName());
		if(result != null && result instanceof JSCardList){
			return (JSCardList) result;
		}
		
		return null;
	}
	
	
	/**
	 * Adds "posCd" to the card lookup. cardNo and posCd are put in as given, so the server
	 * receives them exactly as the caller supplied them.
	 */
	public JSCardList getPlanetCardByCardNo(Integer tenantNo, String posCd, String cardNo, boolean strict) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-planet-cards-by-card-no");
		parameters.put("tenant-no", "" + tenantNo);
        parameters.put("card-no", cardNo);
        parameters.put("posCd", posCd);
        parameters.put("strict", "" + strict);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSCardList.class.getName());
		if(result != null && result instanceof JSCardList){
			return (JSCardList) result;
		}
		
		return null;
	}
	
	/**
	 * @deprecated Use {@link #getCardsByMasterCd(Integer, String)}
	 */
	@Deprecated
	public JSCardList getPlanetCardByMasterCd(Integer tenantNo, String customerMasterCode) throws IOException {
		
		// Sends no JSON arguments, so the shared Gson is not rebuilt here. The command
		// "get-cards-for-master" differs from the one used by getCardsByMasterCd, so the two
		// methods may reach different server handlers.
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-cards-for-master");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("customer-master-code", customerMasterCode);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSCardList.class.getName());
		if(result != null && result instanceof JSCardList){
			return (JSCardList) result;
		}
		
		return null;
	}
	
	
	/**
	 * Same parameter names as the deprecated variant; only the command value
	 * "get-cards-for-master-code" differs. The body must parse as JSCardList, or null is returned.
	 */
	public JSCardList getCardsByMasterCd(Integer tenantNo, String customerMasterCode) throws IOException {
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-cards-for-master-code");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("customer-master-code", customerMasterCode);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSCardList.class.getName());
		if(result != null && result instanceof JSCardList){
			return (JSCardList) result;
		}
		
		return null;
	}
	
	
	/**
	 * Paging is sent as JSON, and the command name is camel case rather than hyphenated like the
	 * others, so it must be matched exactly on the server side.
	 */
	public SalesCreditPointHistoryList loadSalesCreditBalanceListForUid(Integer tenantNo, String posCd, String cardUid, Paging paging) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "loadSalesCreditBalanceListForUid");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("posCd", posCd);
		parameters.put("cardUid", cardUid);
		parameters.put("paging", this.gson.toJson(paging));
        
		Object result = this.postJSonRequest("ppweb/service", parameters, SalesCreditPointHistoryList.class.getName());
		if(result != null && result instanceof SalesCreditPointHistoryList){
			return (SalesCreditPointHistoryList) result;
		}
		
		return null;
	}
	

	/**
	 * Parsed as the plain JSStoreResult class, whereas storeMainCustomer uses the generic wrapper
	 * with a typed content class.
	 */
	public JSStoreResult storeMainContact(Integer tenantNo, JSPlanetMainContact jsPlanetMainContact) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "store-main-contact");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("main-contact", this.gson.toJson(jsPlanetMainContact));
		
		Object result = this.postJSonRequest("ppweb/service", parameters, JSStoreResult.class.getName());
		if(result != null && result instanceof JSStoreResult){
			return (JSStoreResult) result;
		}
		
		return null;
	}
	
	
	/**
	 * Sends the contact and its customer role as two separate JSON parameters, plus the
	 * storeLinkedData flag as "true" or "false". The answer is read by GsonUtils into a
	 * JSStoreResultGeneric whose content is typed as JSPlanetMainContact.
	 */
	public JSStoreResultGeneric<JSPlanetMainContact> storeMainCustomer(Integer tenantNo, JSPlanetMainContact jsPlanetMainContact, JSPlanetMainCustomerRole jsPlanetMainCustomerRole,boolean storeLinkedData) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "store-main-customer");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("store-linked-data", "" + storeLinkedData);
        
		parameters.put("main-contact", this.gson.toJson(jsPlanetMainContact));
		parameters.put("main-customer-role", this.gson.toJson(jsPlanetMainCustomerRole));
		
		JSStoreResultGeneric<JSPlanetMainContact> result = this.postJSonRequestJSStoreResult("ppweb/service", parameters, JSPlanetMainContact.class);
		return (JSStoreResultGeneric<JSPlanetMainContact>) result;
	}
	
	/**
	 * The contact master bean is sent whole as JSON under "contact-master". main exercises this
	 * method.
	 */
	public JSStoreResultGeneric<JSPlanetContactMaster> storeContactMaster(Integer tenantNo, JSPlanetContactMaster jsPlanetContactMaster) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "store-contact-master");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("contact-master", this.gson.toJson(jsPlanetContactMaster));
		
		JSStoreResultGeneric<JSPlanetContactMaster> result = this.postJSonRequestJSStoreResult("ppweb/service", parameters, JSPlanetContactMaster.class);
		return (JSStoreResultGeneric<JSPlanetContactMaster>) result;
	}
	/**
	 * The card bean is sent as JSON under "vrcard", and the store result is typed with VRCard
	 * content.
	 */
	public JSStoreResultGeneric<VRCard> createCard(Integer tenantNo, VRCard vrCard) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "create-card");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("vrcard", this.gson.toJson(vrCard));
		
		JSStoreResultGeneric<VRCard> result = this.postJSonRequestJSStoreResult("ppweb/service", parameters, VRCard.class);
		return (JSStoreResultGeneric<VRCard>) result;
	}
	
	/**
	 * The command is "insert-card-usage" while the parameter key is "cardsUsage". Both must match
	 * what the server expects.
	 */
	public JSStoreResultGeneric<CardsUsage> insertCardsUsage(Integer tenantNo, CardsUsage cardsUsage) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "insert-card-usage");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("cardsUsage", this.gson.toJson(cardsUsage));
		
		JSStoreResultGeneric<CardsUsage> result = this.postJSonRequestJSStoreResult("ppweb/service", parameters, CardsUsage.class);
		return (JSStoreResultGeneric<CardsUsage>) result;
	}

	/**
	 * Sends no bean, so this.gson is left untouched. The body is parsed as a single
	 * JSPlanetMainContact, with null returned otherwise.
	 */
	public JSPlanetMainContact getMainContact(Integer tenantNo, String customerMasterCode) throws IOException {
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-main-contact");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("customer-master-code", customerMasterCode);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSPlanetMainContact.class.getName());
		if(result != null && result instanceof JSPlanetMainContact){
			return (JSPlanetMainContact) result;
		}
		
		return null;
	}
	
	
	/**
	 * Uses the keys "master-code" and "pos-cd" rather than the "customer-master-code" and "posCd"
	 * spelling used elsewhere in this class.
	 */
	public JSPlanetMainContact getMainCustomerByMasterCode(Integer tenantNo, String customerMasterCode, String posCd) throws IOException {
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-main-customer-by-master-cd");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("master-code", customerMasterCode);
		parameters.put("pos-cd", posCd);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSPlanetMainContact.class.getName());
		if(result != null && result instanceof JSPlanetMainContact){
			return (JSPlanetMainContact) result;
		}
		
		return null;
	}
	
	/**
	 * Reads one JSSalesVoucherWithUse for the voucher code, with null when nothing is parsed.
	 */
	public JSSalesVoucherWithUse getVoucherValueAndState(Integer tenantNo, String voucherCd) throws IOException {
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-voucher-value-and-state");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("voucher-cd", voucherCd);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSSalesVoucherWithUse.class.getName());
		if(result != null && result instanceof JSSalesVoucherWithUse){
			return (JSSalesVoucherWithUse) result;
		}
		
		return null;
	}
	
	/**
	 * Sends a different command but parses a single JSSalesVoucherWithUse, then wraps it in a
	 * one-element Vector. When nothing parses, the result is null, never an empty Vector.
	 */
	public Vector<JSSalesVoucherWithUse> getVoucherValueAndStateWithUses(Integer tenantNo, String voucherCd) throws IOException {
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "get-voucher-value-and-state-with-uses");
		parameters.put("tenant-no", "" + tenantNo);
		parameters.put("voucher-cd", voucherCd);
        
		Object result = this.postJSonRequest("ppweb/service", parameters, JSSalesVoucherWithUse.class.getName());
		if(result != null && result instanceof JSSalesVoucherWithUse){
			Vector<JSSalesVoucherWithUse> v = new Vector<JSSalesVoucherWithUse>();
			v.add((JSSalesVoucherWithUse) result);
			return v;
		}
		
		return null;
	}

	/**
	 * Sends three beans as separate JSON parameters. Gson's toJson(null) yields the text "null",
	 * so a missing bean still produces its parameter.
	 */
	public JSStoreResultGeneric<JSVRVoucherCard> getStoreVoucherCard(Integer tenantNo, SalesVoucherCard salesVoucherCard,
			SalesVoucherCardUse salesVoucherCardUses, SalesVoucherCardsExt salesVoucherCardsExt) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "insert-voucherCard");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("salesVoucherCard", this.gson.toJson(salesVoucherCard));
		parameters.put("salesVoucherCardUses", this.gson.toJson(salesVoucherCardUses));
		parameters.put("salesVoucherCardsExt", this.gson.toJson(salesVoucherCardsExt));
		
		JSStoreResultGeneric<JSVRVoucherCard> result = this.postJSonRequestJSStoreResult("ppweb/service", parameters, JSVRVoucherCard.class);
		return (JSStoreResultGeneric<JSVRVoucherCard>) result;
	}
	
	/**
	 * Sends the card code as plain text. The answer is read into a JSResultGeneric with
	 * JSVRVoucherCard content.
	 */
	public JSResultGeneric<JSVRVoucherCard> getReadVoucherCardByCardCd(Integer tenantNo, String voucherCardCd) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "read-voucherCard-by-voucherCardCd");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("salesVoucherCardCd", voucherCardCd);
		
		JSResultGeneric<JSVRVoucherCard> result = this.postJSonRequestJSResult("ppweb/service", parameters, JSVRVoucherCard.class);
		return (JSResultGeneric<JSVRVoucherCard>) result;
	}
	
	/**
	 * voucherCardCd and customerFilter go as plain text and paging as JSON. Entries of the search
	 * result are typed as JSVRVoucherCard.
	 */
	public SearchResultGeneric<JSVRVoucherCard> searchVoucherCards(Integer tenantNo, String voucherCardCd, String customerFilter,
			Paging paging) throws IOException {

		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();

		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "search-salesVoucherCards");
		parameters.put("tenant-no", "" + tenantNo);

		parameters.put("salesVoucherCardCd", voucherCardCd);
		parameters.put("customerFilter", customerFilter);
		parameters.put("paging", this.gson.toJson(paging));

		SearchResultGeneric<JSVRVoucherCard> result = this.postJSonRequestSearchResult("ppweb/service", parameters, JSVRVoucherCard.class);
		return (SearchResultGeneric<JSVRVoucherCard>) result;
	}
	
	/**
	 * Same as getReadVoucherCardByCardCd but looks the card up by its UID under
	 * "salesVoucherCardUid".
	 */
	public JSResultGeneric<JSVRVoucherCard> getReadVoucherCardByCardUid(Integer tenantNo, String voucherCardUid) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "read-voucherCard-by-voucherCardUid");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("salesVoucherCardUid", voucherCardUid);
		
		JSResultGeneric<JSVRVoucherCard> result = this.postJSonRequestJSResult("ppweb/service", parameters, JSVRVoucherCard.class);
		return (JSResultGeneric<JSVRVoucherCard>) result;
	}
	
	/**
	 * The content class is Boolean, so the wrapped value is the server's true or false answer
	 * about whether the code exists.
	 */
	public JSResultGeneric<Boolean> existsVoucherCardCd(Integer tenantNo, String voucherCardCd) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "exists-voucherCardCd");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("salesVoucherCardCd", voucherCardCd);
		
		JSResultGeneric<Boolean> result = this.postJSonRequestJSResult("ppweb/service", parameters, Boolean.class);
		return (JSResultGeneric<Boolean>) result;
	}
	
	/**
	 * A single use bean is sent as JSON under "salesVoucherCardUses". The store result is typed
	 * with SalesVoucherCardUse content.
	 */
	public JSStoreResultGeneric<SalesVoucherCardUse> getAddVoucherCardUses(Integer tenantNo, SalesVoucherCardUse salesVoucherCardUses) throws IOException {
		this.gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateSerializer()).create();
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("command", "add-voucherCardUses");
		parameters.put("tenant-no", "" + tenantNo);
        
		parameters.put("salesVoucherCardUses", this.gson.toJson(salesVoucherCardUses));
		
		JSStoreResultGeneric<SalesVoucherCardUse> result = this.postJSonRequestJSStoreResult("ppweb/service", parameters, SalesVoucherCardUse.class);
		return (JSStoreResultGeneric<SalesVoucherCardUse>) result;
	}
	
	
	/**
	 * Returns the whole response body as a list of trimmed lines, whatever the HTTP status. Any
	 * exception is printed to stderr and rethrown, and the response and client are closed in every
	 * case.
	 */
	protected List<String> post(String path, LinkedHashMap<String, String> parameters) throws IOException {
		CloseableHttpClient httpclient = null;
		CloseableHttpResponse response = null;

		try {
			// A new client is built for each call from the shared credentials provider, and the
			// finally block closes it, so no connection state survives between requests.
			httpclient = HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();

			HttpPost method = new HttpPost(this.url + "/" + path);

			// Iterating a LinkedHashMap keeps insertion order, so "command" and "tenant-no" come
			// first in the encoded body.
			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			for (String key : parameters.keySet()) {
				urlParameters.add(new BasicNameValuePair(key, parameters.get(key)));
			}
			// UTF-8 form encoding keeps non-ASCII search strings and JSON values intact on the
			// wire.
			method.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

			response = httpclient.execute(method);

			// InputStreamReader without a charset decodes the body with the platform default
			// charset.
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			ArrayList<String> result = new ArrayList<String>();
			String line = "";
			// Each line is trimmed but kept even when empty. A body of "  x \n\n" gives ["x", ""].
			while ((line = rd.readLine()) != null) {
				result.add(line.trim());
			}
			return result;
		} catch (Exception e) {
			System.err.println(e.getMessage());
			throw e;
		} finally {
			// The response is closed before the client that produced it. close tolerates null,
			// which covers a failure before either was assigned.
			this.close(response);
			this.close(httpclient);
		}
	}
	
	
	/**
	 * Performs the same POST as post, but hands the body reader to GsonUtils to build a
	 * JSStoreResultGeneric with the given content class. ClassNotFoundException is printed and
	 * leaves the result null. IOException propagates after cleanup, without the stderr logging
	 * that post does.
	 */
	protected <T> JSStoreResultGeneric<T> postJSonRequestJSStoreResult(String path, LinkedHashMap<String, String> parameters, Class<T> containerContent) throws IOException {

		CloseableHttpClient httpclient = null;
		CloseableHttpResponse response = null;
		
		JSStoreResultGeneric<T> result = null;

		try {
			httpclient = HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();

			HttpPost method = new HttpPost(this.url + "/" + path);

			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			for (String key : parameters.keySet()) {
				urlParameters.add(new BasicNameValuePair(key, parameters.get(key)));
			}
			method.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

			response = httpclient.execute(method);
			
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			try {
				// If parsing throws ClassNotFoundException, result stays null, which callers
				// receive as the return value.
				result = GsonUtils.parseToJSStoreResultGeneric(rd, containerContent);
				} catch( ClassNotFoundException e ) {
					e.printStackTrace();
				}

		} finally {
			this.close(response);
			this.close(httpclient);
		}

		return result;

	}
	
	
	/**
	 * Same request flow as postJSonRequestJSStoreResult. The body is read by
	 * GsonUtils.parseToSearchResultGeneric, and ClassNotFoundException again results in null.
	 */
	protected <T> SearchResultGeneric<T> postJSonRequestSearchResult(String path, LinkedHashMap<String, String> parameters, Class<T> containerContent) throws IOException {

		CloseableHttpClient httpclient = null;
		CloseableHttpResponse response = null;
				
		SearchResultGeneric<T> result = null;

		try {
			httpclient = HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();

			HttpPost method = new HttpPost(this.url + "/" + path);

			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			for (String key : parameters.keySet()) {
				urlParameters.add(new BasicNameValuePair(key, parameters.get(key)));
			}
			method.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

			response = httpclient.execute(method);
			
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			try{
				result = GsonUtils.parseToSearchResultGeneric(rd, containerContent);
			} catch( ClassNotFoundException e ) {
				e.printStackTrace();
			}

		} finally {
			this.close(response);
			this.close(httpclient);
		}

		return result;

	}
	
	/**
	 * Same request flow as the other JSON helpers, but the body is read into a JSResultGeneric
	 * typed by containerContent.
	 */
	protected <T> JSResultGeneric<T> postJSonRequestJSResult(String path, LinkedHashMap<String, String> parameters, Class<T> containerContent) throws IOException {

		CloseableHttpClient httpclient = null;
		CloseableHttpResponse response = null;
		
		JSResultGeneric<T> result = null;

		try {
			httpclient = HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();

			HttpPost method = new HttpPost(this.url + "/" + path);

			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			for (String key : parameters.keySet()) {
				urlParameters.add(new BasicNameValuePair(key, parameters.get(key)));
			}
			method.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

			response = httpclient.execute(method);
			
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			try {
				result = GsonUtils.parseToJSResultGeneric(rd, containerContent);
				} catch( ClassNotFoundException e ) {
					e.printStackTrace();
				}

		} finally {
			this.close(response);
			this.close(httpclient);
		}

		return result;
	}
	
	
	/**
	 * The result should be a javascript object an return type may be an Map, a List or custom object
	 */
	protected Object postJSonRequest(String path, LinkedHashMap<String, String> parameters, String classToReturn) throws IOException {

		// classToReturn must be a fully qualified class name, which callers obtain with
		// X.class.getName(). parse resolves it with Class.forName. Because the return type is
		// Object, every caller checks the result with instanceof before casting.
		CloseableHttpClient httpclient = null;
		CloseableHttpResponse response = null;
		
		Object result = null;

		try {
			httpclient = HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();

			HttpPost method = new HttpPost(this.url + "/" + path);

			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			for (String key : parameters.keySet()) {
				urlParameters.add(new BasicNameValuePair(key, parameters.get(key)));
			}
			method.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

			response = httpclient.execute(method);
			
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			try {
				// parse closes the reader itself. ClassNotFoundException from an unknown name is
				// printed here and leaves result null.
				result = this.parse(rd, classToReturn);
				} catch( ClassNotFoundException e ) {
					e.printStackTrace();
				}

		} finally {
			this.close(response);
			this.close(httpclient);
		}

		return result;

	}
	
	
	
	/**
	 * The raw List type means entries are typed only by the runtime class of classOfListEntries.
	 * Callers must cast the list and suppress the unchecked warning, as getPlanetMainContacts
	 * does.
	 */
	protected List postJSonRequestResponseToList(String path, LinkedHashMap<String, String> parameters, Object classOfListEntries) throws IOException {

		CloseableHttpClient httpclient = null;
		CloseableHttpResponse response = null;
				
		List result = null;

		try {
			httpclient = HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();

			HttpPost method = new HttpPost(this.url + "/" + path);

			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			for (String key : parameters.keySet()) {
				urlParameters.add(new BasicNameValuePair(key, parameters.get(key)));
			}
			method.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

			response = httpclient.execute(method);
			
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			try {
				// Only getClass() of the sample object matters; its field values are never read.
				result = GsonUtils.parseToList(rd, classOfListEntries.getClass());
				} catch( ClassNotFoundException e ) {
					e.printStackTrace();
				}

		} finally {
			this.close(response);
			this.close(httpclient);
		}

		return result;

	}
	
	
	/**
	 * Builds its own Gson carrying the Date deserializer, so epoch-millisecond numbers in the
	 * response become Date objects. Malformed JSON raises Gson's unchecked exceptions, which pass
	 * through here and through the calling helper after its finally block has closed the streams.
	 * IOExceptions are printed, not thrown.
	 */
	private Object parse(BufferedReader in, String classToReturn) throws ClassNotFoundException {
		
		Object result = null;
		try {
			Gson gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new JsonDateDeserializer()).create();
			
			// Resolving the name comes before any reading, so an unknown class throws
			// ClassNotFoundException to the caller with the body unread; the finally block still
			// closes the reader.
			Class c = Class.forName(classToReturn);
			
			result = gson.fromJson(in, c);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs on every path, including the case where fromJson fails before the close
				// above. Closing an already closed BufferedReader has no effect.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	

	/**
	 * Writes a Date as its epoch milliseconds. new Date(0) becomes 0, and one day later becomes
	 * 86400000. It is an inner, non-static class, so instances are created through an enclosing
	 * PosWebClient, as every command method does with new JsonDateSerializer().
	 */
	protected class JsonDateSerializer implements JsonSerializer<Date> {
		public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
			return src == null ? null : new JsonPrimitive(src.getTime());
		}
	}


	/**
	 * Mirrors JsonDateSerializer by reading a JSON number, or a numeric string, as milliseconds:
	 * 86400000 becomes one day after the epoch. Any other JSON value makes getAsLong throw, which
	 * aborts the whole parse.
	 */
	protected class JsonDateDeserializer implements JsonDeserializer<Date> {
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			Date res = json == null ? null : new Date(json.getAsLong());
			return res;
		}
	}


	/**
	 * Accepts null, so callers can pass references that were never assigned. An IOException on
	 * close is dropped, so cleanup never replaces the method's own result or exception.
	 */
	protected void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// we tried the best
			}
		}
	}

	
	/**
	 * Manual driver that targets a service on localhost port 8180. It builds a contact master for
	 * tenant 1, stores it through storeContactMaster and prints the returned store result to
	 * stderr.
	 */
	public static void main(String[] args) throws Exception {
		PosWebClient client = new PosWebClient("http://localhost", 8180);
		String searchTerm = "a";
		
 		JSPlanetContactMaster data = new JSPlanetContactMaster();
 		data.setTenantNo(1);
 		data.setContactNo(20037);
 		data.setPosCd("0");
 		data.setMasterCd("null_ODk4MTY4ZWMtM2Q0Mi00NWRmLWI5NTMtZjAxMzE1MWQ5MWY2");
 		data.setMainContactUpdateCnt(new Long(1));
 		// A null here means the response could not be parsed into the generic store result.
 		JSStoreResultGeneric<JSPlanetContactMaster> jsresult = client.storeContactMaster(1, data);
 		System.err.println(jsresult);
	}

	
}
