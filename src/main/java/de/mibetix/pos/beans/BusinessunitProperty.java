/*
 * A table row bean, built on TRow, for one named property value of a business unit. The four
 * business unit key numbers plus the property name form getKey, so a map keyed that way holds at
 * most one value per unit and property name. isEqual also compares the value, and copy moves all
 * six fields.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class BusinessunitProperty extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   /**
    * Property name; a key part, unlike propertyValue.
    */
   private String property;
   /**
    * Stored as text and not part of the key, so changing it leaves getKey unchanged.
    */
   private String propertyValue;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public String getProperty() {
      return this.property;
   }

   public void setProperty(String value) {
      // Changing the name changes getKey, so a map entry stored under the old key stays there.
      this.property = value;
   }

   public String getPropertyValue() {
      return this.propertyValue;
   }

   public void setPropertyValue(String value) {
      this.propertyValue = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all six fields with Utils.equals and returns false at the first difference; two rows
    * for the same property with different values share a key but are not equal.
    */
   public boolean isEqual(BusinessunitProperty vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getProperty(), vo.getProperty())) {
         return false;
      }
      if (!Utils.equals(this.getPropertyValue(), vo.getPropertyValue())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all six fields through the setters; this instance is not used.
    */
   public void copy(BusinessunitProperty to, BusinessunitProperty from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setProperty(from.getProperty());
      to.setPropertyValue(from.getPropertyValue());
   }

   /**
    * Builds <tenant>;<company>;<department>;<unit>;<property> from getKeyMember of each part,
    * extending the Businessunit key by the property name.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getProperty());
      return key;
   }

}
