/*
 * Holds one customer-role row as a TRow subclass with eight boxed fields, all null until set.
 * isEqual and copy cover every field. getKey uses tenantNo alone, so every row of the same tenant
 * produces the same key whatever its masterCd or customerGroupNo.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PlanetMainCustomerRole extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   /**
    * Mutable Date passed through by reference in the getter, the setter and copy, so instances can
    * end up sharing one object.
    */
   private Date birthday;
   private String comment;
   private Integer customerGroupNo;
   private Boolean groupRole;
   private String imported;
   /**
    * Compared and copied like the other fields; unlike in PlanetMainContact, it does not take part
    * in getKey here.
    */
   private String masterCd;
   private Boolean unselectable;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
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

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String value) {
      this.masterCd = value;
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean value) {
      this.unselectable = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the eight fields in declaration order via Utils.equals and returns false at the
    * first difference; a null vo throws NullPointerException.
    */
   public boolean isEqual(PlanetMainCustomerRole vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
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
      if (!Utils.equals(this.getMasterCd(), vo.getMasterCd())) {
         return false;
      }
      if (!Utils.equals(this.getUnselectable(), vo.getUnselectable())) {
         return false;
      }
      return true;
   }

   /**
    * Writes from's eight values into to without reading this; Date and String references are
    * assigned, not duplicated.
    */
   public void copy(PlanetMainCustomerRole to, PlanetMainCustomerRole from) {
      to.setTenantNo(from.getTenantNo());
      to.setBirthday(from.getBirthday());
      to.setComment(from.getComment());
      to.setCustomerGroupNo(from.getCustomerGroupNo());
      to.setGroupRole(from.getGroupRole());
      to.setImported(from.getImported());
      to.setMasterCd(from.getMasterCd());
      to.setUnselectable(from.getUnselectable());
   }

   /**
    * With a single member there is no semicolon: the key is just getKeyMember(tenantNo).
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      return key;
   }

}
