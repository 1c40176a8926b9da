/*
 * Sends one JSON POST per call to a fixed protocol, host and port, adding credentials when a user
 * is set. post serializes the object with Gson and builds the URL from the fields and the path. It
 * returns a one-entry map from the status code to the response body. A new HTTP client is built
 * and closed on each call. Any status, including an error status, is returned in the map rather
 * than thrown.
 */
package net.obj.rest.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.LinkedHashMap;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Posts an object as JSON (dates as epoch milliseconds) to a REST service; the answer is its status code mapped to its body. */
public class RestClient {

   private final String protocol;
   private final String host;
   private final int port;
   private final String user;
   private final String password;

   public RestClient(String protocol, String host, int port, String user, String password) {
      // A null or blank protocol defaults to "http"; " https " becomes "https".
      this.protocol = protocol == null || protocol.trim().isEmpty() ? "http" : protocol.trim();
      this.host = host;
      this.port = port;
      this.user = user;
      this.password = password;
   }

   public LinkedHashMap<Integer, String> post(String path, Object o) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException {
      Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDate()).create();
      HttpClientBuilder builder = HttpClientBuilder.create();
      // Credentials are set only for a non-empty user. AuthScope.ANY offers them to whatever host
      // asks, and the password may be null.
      if (this.user != null && !this.user.isEmpty()) {
         BasicCredentialsProvider credentials = new BasicCredentialsProvider();
         credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(this.user, this.password));
         builder.setDefaultCredentialsProvider(credentials);
      }
      String p = path == null ? "/" : path.startsWith("/") ? path : "/" + path;
      HttpPost method = new HttpPost(this.protocol + "://" + this.host + ":" + this.port + p);
      method.setHeader("Accept", ContentType.APPLICATION_JSON.getMimeType());
      method.setEntity(new StringEntity(gson.toJson(o), ContentType.APPLICATION_JSON.withCharset(StandardCharsets.UTF_8)));
      // Try-with-resources closes the response first and then the client, even when reading the
      // body fails.
      try (CloseableHttpClient client = builder.build(); CloseableHttpResponse response = client.execute(method)) {
         LinkedHashMap<Integer, String> answer = new LinkedHashMap<Integer, String>();
         // A response without an entity gives a null body. Otherwise the body is read as UTF-8
         // text.
         String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
         answer.put(Integer.valueOf(response.getStatusLine().getStatusCode()), body);
         return answer;
      }
   }
}
