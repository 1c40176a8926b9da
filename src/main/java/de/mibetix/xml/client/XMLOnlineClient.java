package de.mibetix.xml.client;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The CRS reservation service: form POSTs to its URL with a command parameter (login, pos-order-list,
 * check-online-payment), answered in XML.
 */
public class XMLOnlineClient {

   private static final Timeout TIMEOUT = new Timeout(10000, 10000, 30000);

   private static XMLRestClient client(String url, Credentials credentials) throws IOException {
      XMLRestClient client = new XMLRestClient(url);
      client.initDefaultCredentialsProvider(credentials);
      client.initDefaultRequestConfig(TIMEOUT);
      return client;
   }

   private static List<NameValuePair> params(String command, String... namesAndValues) {
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new BasicNameValuePair("command", command));
      for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
         if (namesAndValues[i + 1] != null) {
            params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
         }
      }
      return params;
   }

   /** Logs in for the salon; answers the session id (attribute session-id of the answer's root) or null. */
   public static String xmlLogin(String url, Integer clientId, Integer saloonNo, String user, String password) throws XMLOnlineException {
      try {
         LinkedHashMap<String, Object> answer = client(url, new Credentials(user, password)).post(params("login", "client-id", String.valueOf(clientId), "saloon-no",
               String.valueOf(saloonNo), "user", user, "password", password));
         Object sessionId = answer.get("session-id");
         return sessionId == null ? null : sessionId.toString();
      }
      catch (IOException e) {
         throw new XMLOnlineException("CRS login failed: " + url, e);
      }
   }

   /** The orders of the salon on the day: a root whose children are order elements. */
   public static XMLElement xmlPosOrderList(String url, String sessionId, String saloonNo, Date date) throws XMLOnlineException {
      try {
         String day = new SimpleDateFormat("yyyy-MM-dd").format(date == null ? new Date() : date);
         return client(url, null).postList(params("pos-order-list", "session-id", sessionId, "saloon-no", saloonNo, "date", day));
      }
      catch (IOException e) {
         throw new XMLOnlineException("CRS order list failed: " + url, e);
      }
   }

   /** The work statistics of the salon's employees from..to (days): a root result whose children hold the employee statistics. */
   public static XMLElement xmlPosEmployeeWorkStatistics(String url, String sessionId, String saloonNo, Date from, Date to) throws XMLOnlineException {
      try {
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         return client(url, null).postList(params("pos-employee-work-statistics", "session-id", sessionId, "saloon-no", saloonNo, "from", sdf.format(from), "to",
               sdf.format(to)));
      }
      catch (IOException e) {
         throw new XMLOnlineException("CRS employee work statistics failed: " + url, e);
      }
   }

   /** The state of an online payment: a root whose first child carries exists, valid, paid, canceled, redeemed and paid-amount. */
   public static XMLElement xmlCheckOnlinePayment(String url, String sessionId, String paymentInfo) throws XMLOnlineException {
      try {
         return client(url, null).postList(params("check-online-payment", "session-id", sessionId, "payment-info", paymentInfo));
      }
      catch (IOException e) {
         throw new XMLOnlineException("CRS payment check failed: " + url, e);
      }
   }
}
