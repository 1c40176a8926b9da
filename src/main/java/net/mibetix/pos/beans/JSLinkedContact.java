/*
 * Holds one contact: the identifiers tenantNo, companyNo, contactNo, customerNo, masterCd and
 * crsCustomerId, then the salutation, title, names, address, e-mail, phone, mobile and a
 * searchText string. Every field is an Integer or a String and starts null. The class only stores
 * and returns values, so which identifiers are filled depends entirely on the code that builds the
 * object.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// A contact as the customer search and linking see it: its local, planet and CRS keys, its name and address, and a search text.
public class JSLinkedContact implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * No identifier here is checked against another. Any subset of them may be null at once, so
    * code that matches contacts must decide which of these fields it compares.
    */
   private Integer tenantNo;
   private Integer companyNo;
   private Integer contactNo;
   private Integer customerNo;
   /**
    * masterCd is a String while every other identifier is an Integer, so it can hold codes that
    * are not numbers.
    */
   private String masterCd;
   private Integer crsCustomerId;
   private String salutation;
   private String title;
   private String firstNm;
   private String lastNm;
   private String street;
   /**
    * countryCd and postalCd are kept as Strings, so a postal code with leading zeros keeps them.
    */
   private String countryCd;
   private String postalCd;
   private String city;
   private String email;
   private String phone;
   private String mobile;
   /**
    * Stored as given; nothing here builds it from the name or address fields, so it can disagree
    * with them after they change.
    */
   private String searchText;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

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

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String masterCd) {
      this.masterCd = masterCd;
   }

   public Integer getCrsCustomerId() {
      return this.crsCustomerId;
   }

   public void setCrsCustomerId(Integer crsCustomerId) {
      this.crsCustomerId = crsCustomerId;
   }

   public String getSalutation() {
      return this.salutation;
   }

   public void setSalutation(String salutation) {
      this.salutation = salutation;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getFirstNm() {
      return this.firstNm;
   }

   public void setFirstNm(String firstNm) {
      this.firstNm = firstNm;
   }

   public String getLastNm() {
      return this.lastNm;
   }

   public void setLastNm(String lastNm) {
      this.lastNm = lastNm;
   }

   public String getStreet() {
      return this.street;
   }

   public void setStreet(String street) {
      this.street = street;
   }

   public String getCountryCd() {
      return this.countryCd;
   }

   public void setCountryCd(String countryCd) {
      this.countryCd = countryCd;
   }

   public String getPostalCd() {
      return this.postalCd;
   }

   public void setPostalCd(String postalCd) {
      this.postalCd = postalCd;
   }

   public String getCity() {
      return this.city;
   }

   public void setCity(String city) {
      this.city = city;
   }

   public String getEmail() {
      return this.email;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public String getPhone() {
      return this.phone;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public String getMobile() {
      return this.mobile;
   }

   public void setMobile(String mobile) {
      this.mobile = mobile;
   }

   public String getSearchText() {
      return this.searchText;
   }

   public void setSearchText(String searchText) {
      this.searchText = searchText;
   }
}
