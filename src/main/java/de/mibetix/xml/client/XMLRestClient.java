/*
 * Sends form-encoded POST requests to one fixed endpoint and returns the reply as a parsed map, an
 * element tree or raw text. The init methods store settings in one shared HttpClientBuilder, and
 * each post method builds a fresh client from it, executes one request, then closes both the
 * response and the client. Init calls therefore affect only requests made after them. Every
 * failure, including any status other than 200, reaches the caller as an IOException whose cause
 * holds the original error.
 */
package de.mibetix.xml.client;

import java.io.EOFException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicHeader;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.ssl.TrustStrategy;
import org.apache.http.util.EntityUtils;

public class XMLRestClient {

  /**
   * Shared by all init and post methods; each build call in a post method picks up whatever
   * settings the init methods have stored by then.
   */
  private final HttpClientBuilder builder;

  private String urlString;

  /**
   * Constructor
   * 
   * @param urlString
   *          Der Rest Service Endpoint
   */
  public XMLRestClient(String urlString) {
    this.builder = HttpClientBuilder.create();
    this.urlString = urlString;
  }

  /**
   * passes a BasicCredentialsProvider to the builder<br>
   * if credentials is not null, they are registered for any auth scope
   * 
   * @param credentials
   *          the credentials, may be null
   */
  public void initDefaultCredentialsProvider(Credentials credentials) throws IOException {
    // A new provider is set even when credentials is null, so calling this with null replaces any
    // credentials registered by an earlier call.
    CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
    if (credentials != null) {
      credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(credentials.getUsername(), credentials.getPassword()));
    }
    this.builder.setDefaultCredentialsProvider(credentialsProvider);
  }

  /**
   * inits the trust-strategy
   * 
   * @param trustStrategy
   *          the strategy used to load the trust material
   */
  public void initSSLSocketFactory(TrustStrategy trustStrategy) throws IOException {
    try {
      // Builds an SSL context whose certificate trust decisions consult the given strategy; host
      // names are still checked by the library's default verifier below, independent of that
      // strategy.
      SSLContext sslcontext = SSLContexts.custom().loadTrustMaterial(null, trustStrategy).build();
      // Use the protocols enabled by the platform's default configuration
      SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, null, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
      this.builder.setSSLSocketFactory(sslsf);
    } catch (KeyManagementException mgtex) {
      // Each of the three checked setup exceptions is rethrown as an IOException with the original
      // as its cause.
      throw new IOException(mgtex);
    } catch (NoSuchAlgorithmException algex) {
      throw new IOException(algex);
    } catch (KeyStoreException ksex) {
      throw new IOException(ksex);
    }
  }

  /**
   * inits the default request config, with the given timeouts if present
   * 
   * @param timeout
   *          may be null
   */
  public void initDefaultRequestConfig(Timeout timeout) throws IOException {
    // With a null timeout the built config keeps the library defaults, yet it still replaces any
    // config set by an earlier call.
    RequestConfig.Builder b = RequestConfig.custom();
    if (timeout != null) {
      // RequestConfig reads all three values as milliseconds, treating 0 as no timeout and a
      // negative value as the system default.
      b.setConnectTimeout(timeout.getConnectTimeout());
      b.setConnectionRequestTimeout(timeout.getConnectionRequestTimeout());
      b.setSocketTimeout(timeout.getSocketTimeout());
    }
    this.builder.setDefaultRequestConfig(b.build());
  }

  /**
   * Methode zum lesen einer Map von XML.
   */
  public LinkedHashMap<String, Object> post(List<NameValuePair> parameters) throws IOException {
    // Encodes the parameters as a UTF-8 application/x-www-form-urlencoded body, so a=1 and b="x y"
    // become a=1&b=x+y. The request asks for application/xml with no caching, and the returned map
    // comes from XMLUtils.parse applied to the body.
    try {
      Header[] headers = new Header[2];
      headers[0] = new BasicHeader("Cache-Control", "no-cache");
      headers[1] = new BasicHeader("Accept", ContentType.APPLICATION_XML.getMimeType());

      HttpPost method = new HttpPost(this.urlString);
      method.setHeaders(headers);
      method.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));

      CloseableHttpClient client = null;
      CloseableHttpResponse response = null;
      try {
        // A client is built and closed per call, so no connection is reused from one request to
        // the next.
        client = this.builder.build();
        response = client.execute(method);
        // Only 200 counts as success: a 201 or 204, for example, throws EOFException, which the
        // outer catch wraps, so the caller sees an IOException with an EOFException cause.
        if (response.getStatusLine().getStatusCode() != 200) {
          throw new EOFException();
        }
        // The body is parsed here, before the finally block closes the response, so the content
        // stream is still open while it is read.
        return XMLUtils.parse(response.getEntity().getContent());
      } finally {
        // Either variable is still null here if build or execute threw.
        XMLUtils.close(response);
        XMLUtils.close(client);
      }
    } catch (Exception cause) {
      // Catches everything, including IOExceptions from execute, and wraps it again, so callers
      // must look at getCause for the original error.
      throw new IOException(cause);
    }
  }

  /**
   * Methode zum Lesen einer Listenrückgabe von XML, es wird ein Listelementtag anstelle des ListenTags mit dem Resultat erwartet.
   */
  public XMLElement postList(List<NameValuePair> parameters) throws IOException {
    // Sends the same request as post; only the body handling differs, going through
    // XMLUtils.parseList to produce an XMLElement.
    try {
      Header[] headers = new Header[2];
      headers[0] = new BasicHeader("Cache-Control", "no-cache");
      headers[1] = new BasicHeader("Accept", ContentType.APPLICATION_XML.getMimeType());

      HttpPost method = new HttpPost(this.urlString);
      method.setHeaders(headers);
      method.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));

      CloseableHttpClient client = null;
      CloseableHttpResponse response = null;
      try {
        client = this.builder.build();
        response = client.execute(method);
        // Same 200-only rule as in post, with the same wrapping.
        if (response.getStatusLine().getStatusCode() != 200) {
          throw new EOFException();
        }
        return XMLUtils.parseList(response.getEntity().getContent());
      } finally {
        XMLUtils.close(response);
        XMLUtils.close(client);
      }
    } catch (Exception cause) {
      throw new IOException(cause);
    }
  }

  /**
   * Methode zum Lesen eines Strings von XML.
   */
  public String postString(List<NameValuePair> parameters) throws IOException {
    // Sends the same request as post, but returns the body as unparsed text.
    try {
      Header[] headers = new Header[2];
      headers[0] = new BasicHeader("Cache-Control", "no-cache");
      headers[1] = new BasicHeader("Accept", ContentType.APPLICATION_XML.getMimeType());

      HttpPost method = new HttpPost(this.urlString);
      method.setHeaders(headers);
      method.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));

      CloseableHttpClient client = null;
      CloseableHttpResponse response = null;
      try {
        client = this.builder.build();
        response = client.execute(method);
        if (response.getStatusLine().getStatusCode() != 200) {
          throw new EOFException();
        }
        // EntityUtils reads the whole body into memory and decodes it with the charset named in
        // the response Content-Type, falling back to ISO-8859-1 when none is given.
        return EntityUtils.toString(response.getEntity());
      } finally {
        XMLUtils.close(response);
        XMLUtils.close(client);
      }
    } catch (Exception cause) {
      throw new IOException(cause);
    }
  }

}
