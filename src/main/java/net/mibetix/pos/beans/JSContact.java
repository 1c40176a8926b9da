/*
 * Holds one contact for the front end and converts it to and from the planet's main contact form
 * and from a local Contact. mapPlanetMainContact builds a new bean from a planet contact, and
 * setJSContact overwrites fields of an existing bean from a local Contact.
 * getAsJSPlanetMainContact and getAsJSPlanetMainCustomerRole split the bean back into the planet's
 * contact and customer-role objects. The last name travels as contactNm in both other forms.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.Contact;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

// A contact as the front end sees it: name and address, its customer or supplier role, its planet master code and conditions.
public class JSContact implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer contactNo;
   /**
    * customerNo and supplierNo are set by none of the mappers here; callers fill them.
    */
   private Integer customerNo;
   private Integer supplierNo;
   /**
    * Copied by mapPlanetMainContact and by both getAs methods; setJSContact leaves it as it was.
    */
   private String masterCd;
   private String salutation;
   private String title;
   private String firstNm;
   private String lastNm;
   private String street;
   private String countryCd;
   private String postalCd;
   private String city;
   private String email;
   private String phone;
   private String mobile;
   private Date birthday;
   private String comment;
   private String customerNotes;
   private Integer customerGroupNo;
   private String customerGroupNm;
   /**
    * Boolean objects, null when unset; getAsJSPlanetMainCustomerRole passes customerGroupRole and
    * unselectable on as they are.
    */
   private Boolean customerGroupRole;
   private Boolean unselectable;
   /**
    * Set only through its setter and independent of supplierNo, which nothing here keeps in step.
    */
   private Boolean isSupplier;
   private Integer contactOrigin;
   private String searchedCardCd;
   /**
    * Created empty so that addCustomerContractCondition works on a new bean; after
    * setCustomerContractConditions(null), later adds throw NullPointerException.
    */
   private Vector<JSCustomerContractCondition> customerContractConditions = new Vector<JSCustomerContractCondition>();

   // a contact known only on the planet: its name and address under the master code
   public static JSContact mapPlanetMainContact(JSPlanetMainContact mainContact) {
      // Only the fields below are set; company, customer and supplier numbers, birthday, group
      // data and conditions stay null or empty.
      JSContact js = new JSContact();
      js.setTenantNo(mainContact.getTenantNo());
      js.setMasterCd(mainContact.getMasterCd());
      // The planet's copy of the local contact number; null there leaves contactNo null.
      js.setContactNo(mainContact.getPosContactNoFromContactMaster());
      js.setSalutation(mainContact.getSalutation());
      js.setTitle(mainContact.getTitle());
      js.setFirstNm(mainContact.getFirstNm());
      // The planet's contactNm fills lastNm, the same mapping the other converters use in reverse.
      js.setLastNm(mainContact.getContactNm());
      js.setStreet(mainContact.getStreet());
      js.setCountryCd(mainContact.getCountryCd());
      js.setPostalCd(mainContact.getPostalCd());
      js.setCity(mainContact.getCity());
      js.setEmail(mainContact.getEmail());
      js.setPhone(mainContact.getPhone());
      js.setMobile(mainContact.getMobile());
      return js;
   }

   // takes over the key, name and address of a local contact
   public void setJSContact(Contact contact) {
      // Unlike mapPlanetMainContact this also copies birthday, but it leaves masterCd and
      // companyNo untouched, so a master code set earlier survives.
      this.setTenantNo(contact.getTenantNo());
      this.setContactNo(contact.getContactNo());
      this.setSalutation(contact.getSalutation());
      this.setTitle(contact.getTitle());
      this.setFirstNm(contact.getFirstNm());
      this.setLastNm(contact.getContactNm());
      this.setStreet(contact.getStreet());
      this.setCountryCd(contact.getCountryCd());
      this.setPostalCd(contact.getPostalCd());
      this.setCity(contact.getCity());
      this.setEmail(contact.getEmail());
      this.setPhone(contact.getPhone());
      this.setMobile(contact.getMobile());
      // Birthday goes to the contact here, but on the way back it goes only to the customer role.
      this.setBirthday(contact.getBirthday());
   }

   /**
    * Reverses mapPlanetMainContact field by field; birthday, comment and group data go to the
    * customer role instead.
    */
   public JSPlanetMainContact getAsJSPlanetMainContact() {
      JSPlanetMainContact mainContact = new JSPlanetMainContact();
      mainContact.setTenantNo(this.tenantNo);
      mainContact.setMasterCd(this.masterCd);
      mainContact.setSalutation(this.salutation);
      mainContact.setTitle(this.title);
      mainContact.setFirstNm(this.firstNm);
      mainContact.setContactNm(this.lastNm);
      mainContact.setStreet(this.street);
      mainContact.setCountryCd(this.countryCd);
      mainContact.setPostalCd(this.postalCd);
      mainContact.setCity(this.city);
      mainContact.setEmail(this.email);
      mainContact.setPhone(this.phone);
      mainContact.setMobile(this.mobile);
      // Sent back under the same name mapPlanetMainContact reads it from, so a round trip keeps
      // contactNo.
      mainContact.setPosContactNoFromContactMaster(this.contactNo);
      return mainContact;
   }

   /**
    * Carries the role fields the contact form lacks, with customerGroupRole becoming groupRole;
    * customerNotes, customerGroupNm, isSupplier, contactOrigin and searchedCardCd reach neither
    * planet object.
    */
   public JSPlanetMainCustomerRole getAsJSPlanetMainCustomerRole() {
      JSPlanetMainCustomerRole role = new JSPlanetMainCustomerRole();
      role.setTenantNo(this.tenantNo);
      role.setMasterCd(this.masterCd);
      role.setBirthday(this.birthday);
      role.setComment(this.comment);
      role.setCustomerGroupNo(this.customerGroupNo);
      role.setGroupRole(this.customerGroupRole);
      role.setUnselectable(this.unselectable);
      return role;
   }

   /**
    * Appends, so adding the same condition twice keeps both.
    */
   public void addCustomerContractCondition(JSCustomerContractCondition customerContractCondition) {
      this.customerContractConditions.add(customerContractCondition);
   }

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

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer supplierNo) {
      this.supplierNo = supplierNo;
   }

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String masterCd) {
      this.masterCd = masterCd;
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

   public Date getBirthday() {
      return this.birthday;
   }

   public void setBirthday(Date birthday) {
      this.birthday = birthday;
   }

   public String getComment() {
      return this.comment;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   public String getCustomerNotes() {
      return this.customerNotes;
   }

   public void setCustomerNotes(String customerNotes) {
      this.customerNotes = customerNotes;
   }

   public Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }

   public void setCustomerGroupNo(Integer customerGroupNo) {
      this.customerGroupNo = customerGroupNo;
   }

   public String getCustomerGroupNm() {
      return this.customerGroupNm;
   }

   public void setCustomerGroupNm(String customerGroupNm) {
      this.customerGroupNm = customerGroupNm;
   }

   public Boolean getCustomerGroupRole() {
      return this.customerGroupRole;
   }

   public void setCustomerGroupRole(Boolean customerGroupRole) {
      this.customerGroupRole = customerGroupRole;
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean unselectable) {
      this.unselectable = unselectable;
   }

   public Boolean getIsSupplier() {
      return this.isSupplier;
   }

   public void setIsSupplier(Boolean isSupplier) {
      this.isSupplier = isSupplier;
   }

   public Integer getContactOrigin() {
      return this.contactOrigin;
   }

   public void setContactOrigin(Integer contactOrigin) {
      this.contactOrigin = contactOrigin;
   }

   public String getSearchedCardCd() {
      return this.searchedCardCd;
   }

   public void setSearchedCardCd(String searchedCardCd) {
      this.searchedCardCd = searchedCardCd;
   }

   public Vector<JSCustomerContractCondition> getCustomerContractConditions() {
      // Returns the live vector, so changes by the caller change this bean.
      return this.customerContractConditions;
   }

   public void setCustomerContractConditions(Vector<JSCustomerContractCondition> customerContractConditions) {
      this.customerContractConditions = customerContractConditions;
   }
}
