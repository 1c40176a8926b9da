/*
 * Serializable holder for one contact row. It has key fields (tenant, company, master code, POS
 * code, contact and customer numbers), name and address fields, e-mail and phone numbers, and
 * three separate update counters. All members are plain getter and setter pairs, and each value
 * may be null. Java bean introspection finds these pairs by their get/set names, so
 * SimpleBeanCopier copies only properties whose names and types match a counterpart, and renaming
 * an accessor drops that value from such a copy.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;

// One planet contact change replicated to the satellite: the main contact's name and address with the update counters of both sides.
public class RepContact implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private String masterCd;
   private String posCd;
   private Integer contactNo;
   private Integer customerNo;
   /**
    * The name and address fields are independent strings. Nothing checks them for format or
    * length, or that they appear together.
    */
   private String lastNm;
   private String firstNm;
   private String salutation;
   private String title;
   private String street;
   private String countryCd;
   private String postalCd;
   private String city;
   private String email;
   private String phone;
   private String mobile;
   /**
    * There are three counters, for the main contact, the contact master and the contact. They are
    * set one by one, so setting one never changes the others, and a counter that was not set stays
    * null rather than 0.
    */
   private Long planetMainContactUpdateCnt;
   private Long planetContactMasterUpdateCnt;
   private Long planetContactUpdateCnt;

   /**
    * No setter checks or converts its argument, so null and empty strings are stored as given.
    */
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

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String masterCd) {
      this.masterCd = masterCd;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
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

   public String getLastNm() {
      return this.lastNm;
   }

   public void setLastNm(String lastNm) {
      this.lastNm = lastNm;
   }

   public String getFirstNm() {
      return this.firstNm;
   }

   public void setFirstNm(String firstNm) {
      this.firstNm = firstNm;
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

   public String getStreet() {
      return this.street;
   }

   public void setStreet(String street) {
      this.street = street;
   }

   public String getCountryCd() {
      return this.countryCd;
   }

   /**
    * The country code is stored exactly as passed, with no change of case or format.
    */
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

   public Long getPlanetMainContactUpdateCnt() {
      return this.planetMainContactUpdateCnt;
   }

   public void setPlanetMainContactUpdateCnt(Long planetMainContactUpdateCnt) {
      this.planetMainContactUpdateCnt = planetMainContactUpdateCnt;
   }

   public Long getPlanetContactMasterUpdateCnt() {
      return this.planetContactMasterUpdateCnt;
   }

   public void setPlanetContactMasterUpdateCnt(Long planetContactMasterUpdateCnt) {
      this.planetContactMasterUpdateCnt = planetContactMasterUpdateCnt;
   }

   public Long getPlanetContactUpdateCnt() {
      return this.planetContactUpdateCnt;
   }

   public void setPlanetContactUpdateCnt(Long planetContactUpdateCnt) {
      this.planetContactUpdateCnt = planetContactUpdateCnt;
   }

}
