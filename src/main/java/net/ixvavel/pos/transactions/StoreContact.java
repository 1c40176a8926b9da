/*
 * Turns a JSContact into Contact and CustomerRole rows. addNewContact inserts both under a freshly
 * derived contact number, while updateContact reads the existing rows and writes changed copies of
 * them. New numbers and update counters come from nextNo as the current maximum plus one, read on
 * the same connection, and every write to either table sets a new update counter. addNewContact
 * works from the jsContact field set beforehand, whereas updateContact takes its contact as a
 * parameter; both keep the customer number equal to the contact number.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.mibetix.pos.beans.JSContact;

// Stores a customer locally: the contact (contacts) and its customer role in this company (customer_roles).
public class StoreContact {

   /**
    * Reported as the store result's action, the same value the action field uses for a changed
    * contact.
    */
   private static final int ACTION_UPDATE = 2;

   private JSContact jsContact;
   // 1 new contact, 2 changed contact, as the caller sets it
   private Integer action;

   // inserts the contact of jsContact under the next contact number, with its customer role (customer no = contact no)
   public Contact addNewContact(Session session, Connection c, IResponder response, Cache cache, PosContext posContext)
         throws TransactException {
      CacheTable ctContact = cache.getCacheTable(Contact.class.getName());
      try {
         Contact contact = new Contact();
         contact.setTenantNo(posContext.getTenantNo());
         // The maximum is taken per tenant, e.g. with contacts 1 to 17 in this tenant the new
         // contact gets 18.
         contact.setContactNo(nextNo(c, "SELECT MAX(contact_no) FROM " + ctContact.getTableName() + " WHERE tenant_no = ?",
               posContext.getTenantNo()).intValue());
         toContact(this.jsContact, contact);
         // The update counter is the maximum over the whole table, across all tenants, plus one.
         contact.setUpdateCnt(nextNo(c, "SELECT MAX(update_cnt) FROM " + ctContact.getTableName(), null));
         ctContact.insert(c, contact, false);

         CustomerRole role = new CustomerRole();
         role.setTenantNo(posContext.getTenantNo());
         role.setCompanyNo(posContext.getCompanyNo());
         role.setCustomerNo(contact.getContactNo());
         role.setContactNo(contact.getContactNo());
         // No old role is passed, so storeCustomerRole inserts the role.
         storeCustomerRole(c, cache, this.jsContact, role, null);
         return contact;
      }
      catch (SQLException e) {
         // SQL errors from the number queries and the inserts surface as an SQL TransactException.
         throw new TransactException(TransactException.SQL, e);
      }
   }

   // changes the contact and the customer role of jsContact; a walk-in customer only when changeCasualCustomer
   public JSStoreResult updateContact(Session session, Connection c, IResponder response, Cache cache, PosContext posContext,
         JSContact jsContact, JSStoreResult storeResult, boolean changeCasualCustomer) throws TransactException {
      // The result starts as not stored, so each early return below reports a failure carrying
      // only a message code.
      storeResult.setStored(Boolean.FALSE);
      storeResult.setAction(ACTION_UPDATE);
      CacheTable ctContact = cache.getCacheTable(Contact.class.getName());
      CacheTable ctRole = cache.getCacheTable(CustomerRole.class.getName());
      Contact key = new Contact();
      key.setTenantNo(posContext.getTenantNo());
      key.setContactNo(jsContact.getContactNo());
      Contact oldContact;
      try {
         // A failed read is taken as a missing contact and answered rather than thrown.
         oldContact = (Contact) ctContact.read(c, key, new Contact());
      }
      catch (TransactException e) {
         storeResult.setMessageCd("-doesNotExists");
         return storeResult;
      }
      CustomerRole roleKey = new CustomerRole();
      roleKey.setTenantNo(posContext.getTenantNo());
      roleKey.setCompanyNo(posContext.getCompanyNo());
      roleKey.setCustomerNo(jsContact.getContactNo());
      roleKey.setContactNo(jsContact.getContactNo());
      CustomerRole oldRole = null;
      try {
         // A failed read leaves oldRole null, which later makes storeCustomerRole insert a new
         // role built from roleKey.
         oldRole = (CustomerRole) ctRole.read(c, roleKey, new CustomerRole());
      }
      catch (TransactException e) {
         // the contact has no customer role here yet
      }
      // A role marked as a group role is refused unless the caller allows changing walk-in
      // customers; a missing role or flag never blocks.
      if (!changeCasualCustomer && oldRole != null && oldRole.getGroupRole() != null && oldRole.getGroupRole()) {
         storeResult.setMessageCd("-casualCustomer");
         return storeResult;
      }
      try {
         Contact contact = new Contact();
         // Starting from a copy of the stored row keeps the fields that toContact does not set,
         // and the old row serves as the comparison for the update.
         contact.copy(contact, oldContact);
         toContact(jsContact, contact);
         contact.setUpdateCnt(nextNo(c, "SELECT MAX(update_cnt) FROM " + ctContact.getTableName(), null));
         ctContact.update(c, contact, oldContact);
         // With no stored role, roleKey is the base and gets inserted; otherwise the stored role
         // is the base and gets updated.
         storeCustomerRole(c, cache, jsContact, oldRole != null ? oldRole : roleKey, oldRole);
      }
      catch (SQLException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      // The answer carries the contact with tenant, company and customer number as they were
      // stored.
      jsContact.setTenantNo(posContext.getTenantNo());
      jsContact.setCompanyNo(posContext.getCompanyNo());
      jsContact.setCustomerNo(jsContact.getContactNo());
      storeResult.setStored(Boolean.TRUE);
      storeResult.setData(jsContact);
      return storeResult;
   }

   private void storeCustomerRole(Connection c, Cache cache, JSContact js, CustomerRole base, CustomerRole oldRole)
         throws TransactException, SQLException {
      CacheTable ct = cache.getCacheTable(CustomerRole.class.getName());
      CustomerRole role = new CustomerRole();
      // Keys and all other columns come from base; the fields below are then overwritten from the
      // JSON contact.
      role.copy(role, base);
      role.setBirthday(js.getBirthday());
      role.setComment(js.getComment());
      role.setNotes(js.getCustomerNotes());
      role.setCustomerGroupNo(js.getCustomerGroupNo());
      // Missing flags are stored as false, not null.
      role.setGroupRole(js.getCustomerGroupRole() != null ? js.getCustomerGroupRole() : Boolean.FALSE);
      role.setUnselectable(js.getUnselectable() != null ? js.getUnselectable() : Boolean.FALSE);
      // As for contacts, the counter is the table-wide maximum plus one.
      role.setUpdateCnt(nextNo(c, "SELECT MAX(update_cnt) FROM " + ct.getTableName(), null));
      if (oldRole == null) {
         ct.insert(c, role, false);
      }
      else {
         ct.update(c, role, oldRole);
      }
   }

   /**
    * Copies only the person and address fields; keys, tenant and the update counter are left to
    * the caller.
    */
   private static void toContact(JSContact js, Contact contact) {
      contact.setContactNm(js.getLastNm());
      contact.setFirstNm(js.getFirstNm());
      contact.setSalutation(js.getSalutation());
      contact.setTitle(js.getTitle());
      contact.setStreet(js.getStreet());
      contact.setCountryCd(js.getCountryCd());
      contact.setPostalCd(js.getPostalCd());
      contact.setCity(js.getCity());
      contact.setEmail(js.getEmail());
      contact.setPhone(js.getPhone());
      contact.setMobile(js.getMobile());
      contact.setBirthday(js.getBirthday());
   }

   // max + 1 of the query's single column (1 for an empty table)
   private static Long nextNo(Connection c, String sql, Integer tenantNo) throws SQLException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // Only the contact number query has a placeholder; the counter queries pass null and bind
         // nothing.
         if (tenantNo != null) {
            ps.setInt(1, tenantNo);
         }
         r = ps.executeQuery();
         // MAX always returns one row; on an empty table its value is NULL, which getLong reads as
         // 0, so the result is 1.
         return Long.valueOf(r.next() ? r.getLong(1) + 1 : 1);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   public void setJsContact(JSContact jsContact) {
      this.jsContact = jsContact;
   }

   public void setAction(Integer action) {
      this.action = action;
   }
}
