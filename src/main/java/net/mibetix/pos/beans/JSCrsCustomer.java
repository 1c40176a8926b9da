/*
 * Copies the six customer values from an IJSCrsCustomerCreator once, in the constructor, and
 * offers no setters, so later changes to the source do not reach this object.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

/** The customer of a CRS appointment. */
public class JSCrsCustomer implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer crsCustomerId;
   private String customerMasterCode;
   private String lastNm;
   private String firstNm;
   private String phone;
   private String email;

   /**
    * A null creator throws NullPointerException at the first call; null values from the creator
    * are kept as null.
    */
   public JSCrsCustomer(IJSCrsCustomerCreator creator) {
      this.crsCustomerId = creator.getCrsCustomerId();
      this.customerMasterCode = creator.getCustomerMasterCode();
      this.lastNm = creator.getLastNm();
      this.firstNm = creator.getFirstNm();
      this.phone = creator.getPhone();
      this.email = creator.getEmail();
   }

   public Integer getCrsCustomerId() {
      return this.crsCustomerId;
   }

   public String getCustomerMasterCode() {
      return this.customerMasterCode;
   }

   public String getLastNm() {
      return this.lastNm;
   }

   public String getFirstNm() {
      return this.firstNm;
   }

   public String getPhone() {
      return this.phone;
   }

   public String getEmail() {
      return this.email;
   }
}
