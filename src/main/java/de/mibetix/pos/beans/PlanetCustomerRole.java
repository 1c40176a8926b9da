/*
 * Carries one customer-role row as a TRow subclass, with thirteen boxed fields that start as null
 * and are read and written through plain getter/setter pairs. isEqual compares all thirteen fields
 * and copy moves all thirteen from one instance to another. getKey joins only five of them
 * (tenantNo, posCd, companyNo, customerNo, contactNo) into a semicolon-separated string, so those
 * five identify a row. The remaining fields, updateCnt among them, affect isEqual and copy but
 * never the key.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PlanetCustomerRole extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   /**
    * Left out of getKey but compared by isEqual, so two rows with the same key and data but
    * different updateCnt values are reported as unequal.
    */
   private Long updateCnt;
   private Integer customerNo;
   private Integer contactNo;
   /**
    * Date is mutable and the getter and setter hand the same object through, so changing a
    * returned Date changes this row too.
    */
   private Date birthday;
   private String comment;
   private Integer customerGroupNo;
   private Boolean groupRole;
   private String imported;
   private String notes;
   private Boolean unselectable;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String value) {
      this.posCd = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Date getBirthday() {
      return this.birthday;
   }

   public void setBirthday(Date value) {
      this.birthday = value;
   }

   public String getComment() {
      return this.comment;
   }

   public void setComment(String value) {
      this.comment = value;
   }

   public Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }

   public void setCustomerGroupNo(Integer value) {
      this.customerGroupNo = value;
   }

   public Boolean getGroupRole() {
      return this.groupRole;
   }

   public void setGroupRole(Boolean value) {
      this.groupRole = value;
   }

   public String getImported() {
      return this.imported;
   }

   public void setImported(String value) {
      this.imported = value;
   }

   public String getNotes() {
      return this.notes;
   }

   public void setNotes(String value) {
      this.notes = value;
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean value) {
      this.unselectable = value;
   }

   /**
    * Delegates to TRow's clone and returns Object, so callers must cast the result back to
    * PlanetCustomerRole.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the fields in declaration order with Utils.equals and returns false at the first
    * difference, true only when all thirteen match; a null vo throws NullPointerException at the
    * first vo getter call.
    */
   public boolean isEqual(PlanetCustomerRole vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getBirthday(), vo.getBirthday())) {
         return false;
      }
      if (!Utils.equals(this.getComment(), vo.getComment())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerGroupNo(), vo.getCustomerGroupNo())) {
         return false;
      }
      if (!Utils.equals(this.getGroupRole(), vo.getGroupRole())) {
         return false;
      }
      if (!Utils.equals(this.getImported(), vo.getImported())) {
         return false;
      }
      if (!Utils.equals(this.getNotes(), vo.getNotes())) {
         return false;
      }
      if (!Utils.equals(this.getUnselectable(), vo.getUnselectable())) {
         return false;
      }
      return true;
   }

   /**
    * Never reads this: every field of from is written into to, key fields included, and references
    * are assigned directly, so both instances then share the same birthday Date object.
    */
   public void copy(PlanetCustomerRole to, PlanetCustomerRole from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setUpdateCnt(from.getUpdateCnt());
      to.setCustomerNo(from.getCustomerNo());
      to.setContactNo(from.getContactNo());
      to.setBirthday(from.getBirthday());
      to.setComment(from.getComment());
      to.setCustomerGroupNo(from.getCustomerGroupNo());
      to.setGroupRole(from.getGroupRole());
      to.setImported(from.getImported());
      to.setNotes(from.getNotes());
      to.setUnselectable(from.getUnselectable());
   }

   /**
    * Builds
    * getKeyMember(tenantNo);getKeyMember(posCd);getKeyMember(companyNo);getKeyMember(customerNo);getKeyMember(contactNo)
    * with no trailing separator, so five members give four semicolons; reordering these lines
    * changes every key produced.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getCustomerNo());
      key += ";" + this.getKeyMember(getContactNo());
      return key;
   }

}
