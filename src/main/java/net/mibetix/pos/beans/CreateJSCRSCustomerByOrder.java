/*
 * Reads the customer-* keys of a CRS order element's attribute map to serve as the
 * IJSCrsCustomerCreator from which a JSCrsCustomer is built.
 */
package net.mibetix.pos.beans;

import java.util.LinkedHashMap;

/** The customer of a CRS order, taken from the order element's customer-* attributes. */
public class CreateJSCRSCustomerByOrder implements IJSCrsCustomerCreator {

   private final LinkedHashMap<String, String> orderAttributes;

   public CreateJSCRSCustomerByOrder(LinkedHashMap<String, String> orderAttributes) {
      this.orderAttributes = orderAttributes;
   }

   public Integer getCrsCustomerId() {
      String id = this.orderAttributes.get("customer-id");
      // Missing or blank gives null; otherwise the trimmed text is parsed, so " 42 " yields 42,
      // and non-numeric text throws NumberFormatException.
      return id == null || id.trim().isEmpty() ? null : Integer.valueOf(id.trim());
   }

   public String getCustomerMasterCode() {
      String code = this.orderAttributes.get("customer-master-code");
      // Missing or blank comes back as null, anything else trimmed; the name, phone and email
      // getters below return the raw values untrimmed.
      return code == null || code.trim().isEmpty() ? null : code.trim();
   }

   public String getLastNm() {
      return this.orderAttributes.get("customer-last-nm");
   }

   public String getFirstNm() {
      return this.orderAttributes.get("customer-first-nm");
   }

   public String getPhone() {
      return this.orderAttributes.get("customer-phone");
   }

   public String getEmail() {
      return this.orderAttributes.get("customer-email");
   }
}
