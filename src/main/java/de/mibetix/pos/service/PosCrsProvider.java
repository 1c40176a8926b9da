package de.mibetix.pos.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.mibetix.pos.db.transactions.CRSSettings;
import de.mibetix.xml.client.XMLOnlineClient;
import de.mibetix.xml.client.XMLOnlineException;
import net.obj.transaction.ICrsProvider;
import net.obj.transaction.TransactException;

/** The service's CRS access: logs in to the CRS of a salon once and keeps the session id. */
public class PosCrsProvider implements ICrsProvider {

   private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

   public String getCRSSessionString(Integer crsClientId, Integer crsSaloonNo, String crsUrl) throws TransactException {
      if (crsUrl == null || crsUrl.trim().isEmpty() || crsClientId == null || crsSaloonNo == null) {
         return null;
      }
      String key = crsUrl + ";" + crsClientId + ";" + crsSaloonNo;
      String sessionId = this.sessions.get(key);
      if (sessionId == null) {
         CRSSettings settings = new CRSSettings().getSettings(crsClientId, crsSaloonNo, crsUrl);
         try {
            sessionId = XMLOnlineClient.xmlLogin(crsUrl, crsClientId, crsSaloonNo, settings.getUser_id(), settings.getPassword());
         }
         catch (XMLOnlineException e) {
            throw new TransactException(15, e);
         }
         if (sessionId != null) {
            this.sessions.put(key, sessionId);
         }
      }
      return sessionId;
   }
}
