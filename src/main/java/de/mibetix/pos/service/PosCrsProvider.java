package de.mibetix.pos.service;

import de.mibetix.pos.db.transactions.CRSSettings;
import de.mibetix.xml.client.XMLOnlineClient;
import de.mibetix.xml.client.XMLOnlineException;
import net.obj.transaction.ICrsProvider;
import net.obj.transaction.TransactException;

/** The service's CRS access: logs in to the CRS of a salon for each call and keeps no session, so a CRS that restarted is reached again. */
public class PosCrsProvider implements ICrsProvider {

   public String getCRSSessionString(Integer crsClientId, Integer crsSaloonNo, String crsUrl) throws TransactException {
      if (crsUrl == null || crsUrl.trim().isEmpty() || crsClientId == null || crsSaloonNo == null) {
         return null;
      }
      CRSSettings settings = new CRSSettings().getSettings(crsClientId, crsSaloonNo, crsUrl);
      try {
         return XMLOnlineClient.xmlLogin(crsUrl, crsClientId, crsSaloonNo, settings.getUser_id(), settings.getPassword());
      }
      catch (XMLOnlineException e) {
         throw new TransactException(15, e);
      }
   }
}
