package net.mibetix.pos.beans;

import net.ixvavel.common.beans.SearchResultEntryDetail;

// The detail of a customer search hit: the contact with its customer role.
public class JSCustomerContactDetail extends SearchResultEntryDetail {

   private static final long serialVersionUID = 1L;
   private JSContact contact;

   public JSContact getContact() {
      return this.contact;
   }

   public void setContact(JSContact contact) {
      this.contact = contact;
   }

}
