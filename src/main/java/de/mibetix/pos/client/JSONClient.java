/*
 * Posts form-encoded requests to a servlet and turns the JSON reply into an object of a class
 * named at call time. authenticate and sendStandardTransactionRequest each build a three-entry
 * parameter array whose "cmd" entry selects login or a JSON transaction, then hand it to
 * sendPostRequest, which runs one POST and passes the response stream to parse. Dates travel as
 * epoch milliseconds in both directions through the two inner adapters. The static entry methods
 * log in first and copy the returned session hash into each later transaction object, so login has
 * to come before any transaction call.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import net.rl.obj.json.transaction.SessionHash;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.pos.transactions.LinkCustomer;
import net.ixvavel.pos.transactions.LoadContactsLocalScored;
import net.ixvavel.pos.transactions.LoadContactsPlanetScored;
import net.mibetix.pos.beans.JSLinkedContact;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class JSONClient {


  /**
   * Reads a date sent as a JSON number of epoch milliseconds, so 1000 becomes one second after the
   * epoch; registered only when parsing replies.
   */
  protected class JsonDateDeserializer implements JsonDeserializer<Date> {
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
      return json == null ? null : new Date(json.getAsLong());
    }
  }

  /**
   * Writes a date as its millisecond count, the counterpart of the deserializer, registered only
   * for outgoing transaction JSON.
   */
  protected class JsonDateSerializer implements JsonSerializer<Date> {
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
      return src == null ? null : new JsonPrimitive(src.getTime());
    }
  }


  /**
   * Sends the password as a lowercase hex MD5 digest, not as typed; classToReturn must be a fully
   * qualified class name that the reply can be mapped onto, such as the session hash class.
   */
  public Object authenticate(String uri, String userId, String pwd, String classToReturn) throws Exception {
    NameValuePair[] params = new NameValuePair[3];
    params[0] = new NameValuePair();
    params[0].setName("cmd");
    params[0].setValue("login");

    params[1] = new NameValuePair();
    params[1].setName("pwd");
    params[1].setValue(this.md5(pwd));

    params[2] = new NameValuePair();
    params[2].setName("uid");
    params[2].setValue(userId);

    return this.sendPostRequest(uri, params, classToReturn);
  }

  /**
   * The transaction object goes out as JSON under "json", and "name" tells the servlet which
   * transaction to run; the reply is parsed into classToReturn.
   */
  public Object sendStandardTransactionRequest(String uri, String transactionWithoutPathToExecute, Object transaction, String classToReturn) throws ClassNotFoundException  {

    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDateSerializer()).create();

    NameValuePair[] params = new NameValuePair[3];
    params[0] = new NameValuePair();
    params[0].setName("cmd");
    params[0].setValue("json");

    params[1] = new NameValuePair();
    params[1].setName("name");
    params[1].setValue(transactionWithoutPathToExecute);

    params[2] = new NameValuePair();
    params[2].setName("json");
    params[2].setValue(gson.toJson(transaction));

    return this.sendPostRequest(uri, params, classToReturn);
  }

  public Object sendPostRequest(String urlString, NameValuePair[] params, String classToReturn) throws ClassNotFoundException {
    HttpClient client = new HttpClient();

    try {
      PostMethod method = new PostMethod(urlString);
      method.getParams().setContentCharset("UTF-8");
      method.setRequestBody(params);
      // Zero retries with requestSentRetryEnabled false means the library does not resend a POST
      // that failed, so one call never runs a transaction twice through automatic retries.
      method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, false));
      client.executeMethod(method);
      return this.parse(method.getResponseBodyAsStream(), classToReturn);
    }
    catch (IOException e) {
      // I/O failures are wrapped unchecked, so callers only have to declare
      // ClassNotFoundException.
      throw new UncheckedIOException(e);
    }
  }


  private Object parse(InputStream responseBodyAsStream, String classToReturn) throws ClassNotFoundException {
    // The reader decodes with the platform default charset, independent of the UTF-8 charset set
    // on the request.
    BufferedReader in = new BufferedReader(new InputStreamReader(responseBodyAsStream));
    Object o = null;

    try {
      Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDateDeserializer()).create();
      // The class is looked up before anything is read, so an unknown name throws
      // ClassNotFoundException while the finally block still closes the stream.
      Class<?> c = Class.forName(classToReturn);

      o = gson.fromJson(in, c);
      in.close();
    }
    catch (IOException e) {
      // A read failure is only printed, leaving o null, so the caller receives null.
      e.printStackTrace();
    }
    finally {
      try {
        in.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }

      return o;
    }


  // hashes
  private static String md5(String s) throws Exception {
    // returns a 128-bit hash value (Message-Digest algorithm 5)
    MessageDigest md = MessageDigest.getInstance("MD5");

    // clear the hash logic
    md.reset();

    // getBytes uses the platform default charset, so a non-ASCII password can yield different
    // digests on differently configured machines.
    md.update(s.getBytes());

    byte[] result = md.digest();

    // The 16 digest bytes become 32 hex characters, lowercased because printHexBinary emits
    // uppercase.
    String myHash = javax.xml.bind.DatatypeConverter.printHexBinary(result).toLowerCase();

return myHash;
  }

  public static void main(String[] args) throws Exception
  {
    JSONClient client = new JSONClient();
    SessionHash sessionHash = null;
    try {
      // authenticate returns whatever class the reply parses into; the instanceof check below
      // guards the cast.
      Object x = client.authenticate("http://localhost:8180/pos-satellite-service/servlet", "demo-user", "<password>", SessionHash.class.getName());

      if (x instanceof SessionHash) {
          sessionHash = (SessionHash)x;
          System.out.println(sessionHash.getSessionHash());
      }


      LoadContactsLocalScored localScore = new LoadContactsLocalScored();
      JSLinkedContact jsLinkedContact = new JSLinkedContact();
      jsLinkedContact.setLastNm("Muster");
      jsLinkedContact.setFirstNm("Max");
      jsLinkedContact.setSearchText("Erika");
      localScore.setJsLinkedContact(jsLinkedContact);
      localScore.setSessionHash(sessionHash.getSessionHash());

      // The name argument is the transaction class path starting at "pos", and the reply is read
      // as a search result entry.
      SearchResultEntry result = (SearchResultEntry) client.sendStandardTransactionRequest("http://localhost:8180/pos-satellite-service/servlet", "pos.transactions.LoadContactsLocalScored", localScore, SearchResultEntry.class.getName());

      System.out.println(result.getData());


      // Second search on the same session, this time with a tenant number set on the transaction
      // instead of on the contact.
      LoadContactsPlanetScored remoteScore = new LoadContactsPlanetScored();
      jsLinkedContact = new JSLinkedContact();
      jsLinkedContact.setLastNm("x");
      remoteScore.setJsLinkedContact(jsLinkedContact);
      remoteScore.setSessionHash(sessionHash.getSessionHash());
      remoteScore.setTenantNo(46);
      result = (SearchResultEntry) client.sendStandardTransactionRequest("http://localhost:8180/pos-satellite-service/servlet", "pos.transactions.LoadContactsPlanetScored", remoteScore, SearchResultEntry.class.getName());

      System.out.println(result.getData());

    }
    catch (ClassNotFoundException e1) {
      e1.printStackTrace();
    }

    System.out.println(SessionHash.class.getName());
  }

  /**
   * Logs in against a different servlet path and then runs only the linkage transaction.
   */
  public static void mainblubb(String[] args) throws Exception
  {
    JSONClient client = new JSONClient();
    SessionHash sessionHash = null;
    try {
      Object x = client.authenticate("http://localhost:8180/sample-shop/servlet", "demo-user", "<password>", SessionHash.class.getName());

      if (x instanceof SessionHash) {
          sessionHash = (SessionHash)x;
          System.out.println(sessionHash.getSessionHash());
      }

      JSONClient.createMasterLinkage(sessionHash, client);
    }
    catch (ClassNotFoundException e1) {
      e1.printStackTrace();
    }

  }

  /**
   * Builds a link-customer transaction from fixed tenant, company, contact and customer numbers
   * plus crsCustomerId, sends it, and prints the store result.
   */
  private static void createMasterLinkage(SessionHash sessionHash, JSONClient client) {
    LinkCustomer linkCustomer = new LinkCustomer();
    linkCustomer.setSessionHash(sessionHash.getSessionHash());
    JSLinkedContact jsLinkedContact = new JSLinkedContact();
    jsLinkedContact.setTenantNo(250);
    jsLinkedContact.setCompanyNo(1);
    jsLinkedContact.setContactNo(108);
    jsLinkedContact.setCustomerNo(108);
    jsLinkedContact.setCrsCustomerId(10);

    linkCustomer.setJsLinkedContact(jsLinkedContact);

    try {
      JSStoreResult result = (JSStoreResult) client.sendStandardTransactionRequest("http://localhost:8180/sample-shop/servlet", "pos.transactions.LinkCustomer", linkCustomer, JSStoreResult.class.getName());
      // The store result's error, message code and stored value are printed in that order.
      System.out.println(result.getError());
      System.out.println(result.getMessageCd());
      System.out.println(result.getStored());
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

}
