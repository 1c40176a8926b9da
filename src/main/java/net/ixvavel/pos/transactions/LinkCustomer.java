/*
 * Checks that the request carries a contact number and a master code, and that the contact can be
 * read through the Contact cache table. When the responder property "has-planet" is true, it then
 * stores the link through PosWebClient. Last, it updates or inserts the ContactMaster row through
 * its cache table. Every path ends in exactly one response.respond call. The early exits keep
 * stored FALSE and set a message code. The remote store runs before the local write, so a remote
 * failure leaves the local table as it was.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;

import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.mibetix.pos.beans.JSLinkedContact;
import net.mibetix.pos.beans.JSPlanetContactMaster;

// Links a local contact to a central (planet) contact: the contact master locally and, with a planet, on the planet too.
public class LinkCustomer extends AbstractJsonSqlTransaction {

   private static final long serialVersionUID = 1L;

   /**
    * Filled by setJsLinkedContact before executeSql runs and must carry contactNo and masterCd. On
    * success its tenantNo is replaced with the session tenant and it is sent back as the result
    * data.
    */
   private JSLinkedContact jsLinkedContact;
   private String sessionHash;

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
      PosContext posContext = PosContext.getInstance(response);
      JSStoreResult result = new JSStoreResult();
      // The result starts as not stored, so every early respond below reports a failure.
      result.setStored(Boolean.FALSE);
      if (this.jsLinkedContact == null || this.jsLinkedContact.getContactNo() == null || this.jsLinkedContact.getMasterCd() == null) {
         result.setMessageCd("-noContactNoOrMasterCd");
         response.respond(result);
         return;
      }
      // The lookup key holds only the tenant and contactNo. A TransactException from the read is
      // answered with "-doesNotExists" and nothing is written.
      Contact key = new Contact();
      key.setTenantNo(posContext.getTenantNo());
      key.setContactNo(this.jsLinkedContact.getContactNo());
      try {
         response.getCache().getCacheTable(Contact.class.getName()).read(c, key, new Contact());
      }
      catch (TransactException e) {
         result.setMessageCd("-doesNotExists");
         response.respond(result);
         return;
      }

      ContactMaster link = new ContactMaster();
      link.setTenantNo(posContext.getTenantNo());
      link.setMasterCd(this.jsLinkedContact.getMasterCd());
      link.setContactNo(this.jsLinkedContact.getContactNo());
      // Set to FALSE explicitly; LoadContactMasterByCode only finds rows whose deleted column is 0
      // or null.
      link.setDeleted(Boolean.FALSE);
      // The property defaults to FALSE, so without it only the local row is written.
      if (response.getProperty("has-planet", Boolean.FALSE)) {
         JSPlanetContactMaster planetLink = new JSPlanetContactMaster();
         planetLink.setTenantNo(posContext.getTenantNo());
         planetLink.setPosCd(posContext.getPosCd());
         planetLink.setMasterCd(link.getMasterCd());
         planetLink.setContactNo(link.getContactNo());
         JSStoreResultGeneric<JSPlanetContactMaster> planetResult = new PosWebClient(response).storeContactMaster(posContext.getTenantNo(),
               planetLink);
         // A null reply, a stored flag that is null or false, or missing data all stop the request
         // with "-planetLinkFailed" before any local write.
         if (planetResult == null || planetResult.getStored() == null || !planetResult.getStored() || planetResult.getData() == null) {
            result.setMessageCd("-planetLinkFailed");
            response.respond(result);
            return;
         }
         // The local row takes updateCnt and mainUpdateCnt from the data in the remote reply.
         link.setUpdateCnt(planetResult.getData().getUpdateCnt());
         link.setMainUpdateCnt(planetResult.getData().getMainContactUpdateCnt());
      }

      // Update or insert: the read uses link as its key. If a row comes back it is updated and
      // action 1 is reported. If the read throws TransactException, link is inserted and action 2
      // is reported.
      CacheTable ct = response.getCache().getCacheTable(ContactMaster.class.getName());
      try {
         ContactMaster old = (ContactMaster) ct.read(c, link, new ContactMaster());
         ct.update(c, link, old);
         result.setAction(Integer.valueOf(1));
      }
      catch (TransactException e) {
         ct.insert(c, link, false);
         result.setAction(Integer.valueOf(2));
      }
      this.jsLinkedContact.setTenantNo(posContext.getTenantNo());
      result.setStored(Boolean.TRUE);
      result.setData(this.jsLinkedContact);
      response.respond(result);
   }

   public void setJsLinkedContact(JSLinkedContact jsLinkedContact) {
      this.jsLinkedContact = jsLinkedContact;
   }
}
