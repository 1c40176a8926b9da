/*
 * Fetches contacts from the planet for one linked contact and answers them as the data list of a
 * single SearchResultEntry. executeSql puts the satellite's tenant onto the linked contact, calls
 * the planet through PosWebClient and calls respond at the end, also when the planet call fails.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.util.ArrayList;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.mibetix.pos.beans.JSLinkedContact;

// Asks the planet for its central contacts scored against the contact given (planet command get-planet-contacts).
public class LoadContactsPlanetScored extends AbstractJsonSqlTransaction {

   private static final long serialVersionUID = 1L;

   private JSLinkedContact jsLinkedContact;
   private Integer tenantNo;
   private String sessionHash;

   /**
    * Runs only within a session.
    */
   public boolean requiresSession() {
      return true;
   }

   public String getSessionHash() {
      return this.sessionHash;
   }

   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   public void executeSql(Session session, IResponder response, Connection c) throws Exception {
      // the tenant is this satellite's, whatever the request says
      this.tenantNo = PosContext.getInstance(response).getTenantNo();
      SearchResultEntry result = new SearchResultEntry();
      // The data starts as an empty list, so a missing contact, a null planet answer or a failed
      // call still answers with no entries rather than null data.
      result.setData(new ArrayList<SearchResultEntry>());
      if (this.jsLinkedContact != null) {
         // The contact goes to the planet with the tenant taken from the context, replacing
         // whatever the client had set on it.
         this.jsLinkedContact.setTenantNo(this.tenantNo);
         try {
            SearchResult planetResult = new PosWebClient(response).getPlanetContacts(this.tenantNo, this.jsLinkedContact);
            if (planetResult != null) {
               result.setData(planetResult.getData());
            }
         }
         catch (Exception e) {
            e.printStackTrace();
            // The failure is only logged and shown as the display value; the empty data list stays
            // and the answer is still sent.
            result.setDisplayValue("Kein Planet Abruf möglich");
         }
      }
      response.respond(result);
   }

   public void setJsLinkedContact(JSLinkedContact jsLinkedContact) {
      this.jsLinkedContact = jsLinkedContact;
   }

   /**
    * Any value set here is replaced from PosContext when executeSql runs.
    */
   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }
}
