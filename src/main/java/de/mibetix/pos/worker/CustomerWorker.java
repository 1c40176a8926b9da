/*
 * Reads, for the tenant in the PosContext, the contact-master link of a customer and the local
 * contacts behind a list of cards. extendPosCustomerByContactNo finds each card's contact number,
 * either straight from its planet contact or through getContactNoByMasterCd. It then builds a
 * JSContact with getJSContact, which reads the Contact and adds the company's CustomerRole when
 * one exists. All reads go through the Cache's CacheTables on the caller's Connection. Failed
 * lookups end as null or as a contact without role data, while getCurrentContactMaster wraps SQL
 * errors in a TransactException.
 */
package de.mibetix.pos.worker;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.IResponder;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSContact;
import net.mibetix.pos.beans.VRCard;

// Customer helpers of the satellite: the link of a contact to its central master and the local contacts of planet cards.
public class CustomerWorker {

   /**
    * Supplies the tenant number for every key and query, and the company number for the customer
    * role and the JSContact.
    */
   private final PosContext posContext;

   public CustomerWorker(PosContext posContext) {
      this.posContext = posContext;
   }

   // the contact master (link to the planet's main contact) of a local customer: a live one first, the newest first
   public ContactMaster getCurrentContactMaster(Integer customerNo, Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(ContactMaster.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // coalesce turns a null deleted into 0, so rows with deleted null or 0 sort before rows
         // with a higher value, and within each group the highest update_cnt comes first; e.g.
         // rows (deleted 1, update_cnt 9) and (deleted null, update_cnt 2) yield the second.
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName()
               + " t WHERE t.tenant_no = ? AND t.contact_no = ? ORDER BY coalesce(t.deleted, 0), t.update_cnt DESC");
         ps.setInt(1, this.posContext.getTenantNo());
         ps.setInt(2, customerNo);
         r = ps.executeQuery();
         // Only the first row of that ordering is used; with no row at all the caller gets null
         // and must handle it.
         if (!r.next()) {
            return null;
         }
         ContactMaster contactMaster = new ContactMaster();
         // Reading from column 1 matches the select list, which starts with ct.getColumnList("t").
         ct.getResult(contactMaster, r, 1);
         return contactMaster;
      }
      catch (SQLException | ReflectiveOperationException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         // Runs on every exit, including the early null return, closing the result set before its
         // statement.
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   // attaches to each planet card the local customer that owns it: the POS contact the planet names, else the one linked
   // locally to the owner's master code
   public JSCardList extendPosCustomerByContactNo(IResponder response, Connection c, JSCardList jsCardList) throws TransactException {
      // A null list or a list without cards comes back unchanged.
      if (jsCardList == null || jsCardList.getCardList() == null) {
         return jsCardList;
      }
      Cache cache = response.getCache();
      for (VRCard vrCard : jsCardList.getCardList()) {
         Integer contactNo = null;
         if (vrCard.getPlanetContact() != null) {
            contactNo = vrCard.getPlanetContact().getContactNo();
         }
         // The master-code lookup is only a fallback, used when the card has no planet contact or
         // that contact has no number.
         if (contactNo == null && vrCard.getLastCardUsage() != null && vrCard.getLastCardUsage().getOwnerMasterCd() != null) {
            contactNo = getContactNoByMasterCd(c, cache, vrCard.getLastCardUsage().getOwnerMasterCd());
         }
         JSContact jsContact = contactNo == null ? null : getJSContact(c, cache, contactNo);
         // Cards whose contact cannot be resolved are left as they were; nothing is cleared on
         // them.
         if (jsContact != null) {
            // Each card gets its own map holding just this one contact, keyed by its contact
            // number.
            HashMap<Integer, JSContact> posContacts = new HashMap<Integer, JSContact>();
            posContacts.put(jsContact.getContactNo(), jsContact);
            vrCard.setJsPosContacts(posContacts);
            vrCard.setJsPosContact(jsContact);
         }
      }
      return jsCardList;
   }

   private Integer getContactNoByMasterCd(Connection c, Cache cache, String masterCd) throws TransactException {
      ContactMaster key = new ContactMaster();
      key.setTenantNo(this.posContext.getTenantNo());
      key.setMasterCd(masterCd);
      try {
         // Keyed by tenant and master code; a TransactException from the read is treated as no
         // match and gives null.
         ContactMaster contactMaster = (ContactMaster) cache.getCacheTable(ContactMaster.class.getName()).read(c, key, new ContactMaster());
         // The null check comes first so that an unset deleted flag counts as live; a deleted
         // master gives null.
         if (contactMaster.getDeleted() != null && contactMaster.getDeleted()) {
            return null;
         }
         return contactMaster.getContactNo();
      }
      catch (TransactException e) {
         // no local contact for this master
         return null;
      }
   }

   // the local contact with its customer role in this company; null when the contact is unknown here
   private JSContact getJSContact(Connection c, Cache cache, Integer contactNo) throws TransactException {
      Contact key = new Contact();
      key.setTenantNo(this.posContext.getTenantNo());
      key.setContactNo(contactNo);
      Contact contact;
      try {
         contact = (Contact) cache.getCacheTable(Contact.class.getName()).read(c, key, new Contact());
      }
      catch (TransactException e) {
         // An unreadable contact gives null, so the card gets no POS contact.
         return null;
      }
      JSContact jsContact = new JSContact();
      jsContact.setJSContact(contact);
      jsContact.setCompanyNo(this.posContext.getCompanyNo());
      CustomerRole roleKey = new CustomerRole();
      roleKey.setTenantNo(this.posContext.getTenantNo());
      roleKey.setCompanyNo(this.posContext.getCompanyNo());
      // The contact number serves as both the customer number and the contact number of the role
      // key.
      roleKey.setCustomerNo(contactNo);
      roleKey.setContactNo(contactNo);
      try {
         CustomerRole role = (CustomerRole) cache.getCacheTable(CustomerRole.class.getName()).read(c, roleKey, new CustomerRole());
         // These fields are filled only if the role read succeeds; otherwise the contact is
         // returned with just its contact data and company number.
         jsContact.setCustomerNo(role.getCustomerNo());
         jsContact.setCustomerGroupNo(role.getCustomerGroupNo());
         jsContact.setCustomerGroupRole(role.getGroupRole());
         jsContact.setUnselectable(role.getUnselectable());
         jsContact.setBirthday(role.getBirthday());
         jsContact.setComment(role.getComment());
         jsContact.setCustomerNotes(role.getNotes());
      }
      catch (TransactException e) {
         // a contact without a customer role in this company
      }
      return jsContact;
   }
}
