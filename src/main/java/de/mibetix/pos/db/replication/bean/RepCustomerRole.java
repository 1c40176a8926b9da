/*
 * Serializable holder for one customer role row. It has key fields (tenant, company, POS code,
 * contact and customer numbers, master code), the role's group, birthday, comment, notes and three
 * flags, plus three update counters. It has only unchecked getters and setters, so every field can
 * be null. SimpleBeanCopier finds these properties through their get/set names.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;
import java.util.Date;

// One planet customer role change replicated to the satellite, with the update counters of the contact master, the main role and the role.
public class RepCustomerRole implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private String posCd;
   private Integer contactNo;
   private Integer customerNo;
   private String masterCd;
   /**
    * Stores only the group number; the group name comes from the separate customer group bean.
    */
   private Integer customerGroupNo;
   /**
    * The getter returns the stored Date object itself, so changes a caller makes to it show up in
    * this bean.
    */
   private Date birthday;
   private String comment;
   private String notes;
   /**
    * Boxed Boolean, so there are three states: true, false, and null when not set.
    */
   private Boolean groupRole;
   /**
    * Unlike the two flags, this is a String, so any text is stored as given.
    */
   private String imported;
   private Boolean unselectable;
   /**
    * The counters for the contact master, the main role and the role are independent Longs, each
    * null until set.
    */
   private Long planetContactMasterUpdateCnt;
   private Long planetMainCustomerRoleUpdateCnt;
   private Long planetCustomerRoleUpdateCnt;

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

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String masterCd) {
      this.masterCd = masterCd;
   }

   public Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }

   public void setCustomerGroupNo(Integer customerGroupNo) {
      this.customerGroupNo = customerGroupNo;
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

   public String getNotes() {
      return this.notes;
   }

   public void setNotes(String notes) {
      this.notes = notes;
   }

   /**
    * The getter must start with "get", not "is": bean introspection accepts "is" only for
    * primitive boolean, so with "is" this Boolean property would have no read method and would not
    * be copied.
    */
   public Boolean getGroupRole() {
      return this.groupRole;
   }

   public void setGroupRole(Boolean groupRole) {
      this.groupRole = groupRole;
   }

   public String getImported() {
      return this.imported;
   }

   public void setImported(String imported) {
      this.imported = imported;
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean unselectable) {
      this.unselectable = unselectable;
   }

   public Long getPlanetContactMasterUpdateCnt() {
      return this.planetContactMasterUpdateCnt;
   }

   public void setPlanetContactMasterUpdateCnt(Long planetContactMasterUpdateCnt) {
      this.planetContactMasterUpdateCnt = planetContactMasterUpdateCnt;
   }

   public Long getPlanetMainCustomerRoleUpdateCnt() {
      return this.planetMainCustomerRoleUpdateCnt;
   }

   public void setPlanetMainCustomerRoleUpdateCnt(Long planetMainCustomerRoleUpdateCnt) {
      this.planetMainCustomerRoleUpdateCnt = planetMainCustomerRoleUpdateCnt;
   }

   public Long getPlanetCustomerRoleUpdateCnt() {
      return this.planetCustomerRoleUpdateCnt;
   }

   public void setPlanetCustomerRoleUpdateCnt(Long planetCustomerRoleUpdateCnt) {
      this.planetCustomerRoleUpdateCnt = planetCustomerRoleUpdateCnt;
   }

}
