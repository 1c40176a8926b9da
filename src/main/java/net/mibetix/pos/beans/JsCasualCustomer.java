/*
 * Plain serializable bean of four Integer numbers and two name Strings. They are set and read
 * through getters and setters with no checks or derived values, so any of them may be null.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// A walk-in ("casual") customer: the group-role contact a note can be booked on without a real customer.
public class JsCasualCustomer implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * The four numbers are independent fields. Nothing here ties contactNo, customerNo or
    * customerGroupNo to companyNo, so keeping them consistent is up to whoever fills the bean.
    */
   private Integer companyNo;
   private Integer contactNo;
   private Integer customerNo;
   private Integer customerGroupNo;
   private String contactNm;
   private String contactFirstNm;

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer contactNo) {
      this.contactNo = contactNo;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer customerNo) {
      this.customerNo = customerNo;
   }

   public Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }

   public void setCustomerGroupNo(Integer customerGroupNo) {
      this.customerGroupNo = customerGroupNo;
   }

   public String getContactNm() {
      return this.contactNm;
   }

   public void setContactNm(String contactNm) {
      this.contactNm = contactNm;
   }

   public String getContactFirstNm() {
      return this.contactFirstNm;
   }

   public void setContactFirstNm(String contactFirstNm) {
      this.contactFirstNm = contactFirstNm;
   }

}
