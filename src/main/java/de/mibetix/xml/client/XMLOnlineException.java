package de.mibetix.xml.client;

/** A CRS request that failed (no connection, a non-200 answer or unreadable XML). */
public class XMLOnlineException extends Exception {

   private static final long serialVersionUID = 1L;

   public XMLOnlineException(String message, Throwable cause) {
      super(message, cause);
   }
}
