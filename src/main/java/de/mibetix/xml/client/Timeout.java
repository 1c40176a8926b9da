/*
 * Holds three millisecond timeouts for a CRS request: one for connecting, one for getting a
 * connection from the client and one for reading from the socket. They are set once in the
 * constructor and cannot change afterwards.
 */
package de.mibetix.xml.client;

/** Timeouts of a CRS request in milliseconds. */
public class Timeout {

   private final int connectTimeout;
   private final int connectionRequestTimeout;
   private final int socketTimeout;

   public Timeout(int connectTimeout, int connectionRequestTimeout, int socketTimeout) {
      this.connectTimeout = connectTimeout;
      this.connectionRequestTimeout = connectionRequestTimeout;
      this.socketTimeout = socketTimeout;
   }

   public int getConnectTimeout() {
      return this.connectTimeout;
   }

   public int getConnectionRequestTimeout() {
      return this.connectionRequestTimeout;
   }

   public int getSocketTimeout() {
      return this.socketTimeout;
   }
}
