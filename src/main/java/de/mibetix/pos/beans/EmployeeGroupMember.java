/*
 * Links an employee number to a group code within a tenant and company, as a row object. All four
 * columns are key columns, so the row carries no data beyond its identity. isEqual and copy cover
 * the same four columns that getKey uses.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class EmployeeGroupMember extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private String employeeGroupCd;
   /**
    * Together with employeeGroupCd this makes up the link, so one employee in two groups gives two
    * rows with different keys.
    */
   private Integer employeeNo;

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

   public String getEmployeeGroupCd() {
      return this.employeeGroupCd;
   }

   public void setEmployeeGroupCd(String value) {
      this.employeeGroupCd = value;
   }

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer value) {
      this.employeeNo = value;
   }

   /**
    * Delegates to the superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares exactly the four key columns. A null vo throws NullPointerException.
    */
   public boolean isEqual(EmployeeGroupMember vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeGroupCd(), vo.getEmployeeGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNo(), vo.getEmployeeNo())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all four columns from from into to and ignores this.
    */
   public void copy(EmployeeGroupMember to, EmployeeGroupMember from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setEmployeeGroupCd(from.getEmployeeGroupCd());
      to.setEmployeeNo(from.getEmployeeNo());
   }

   /**
    * Four parts joined by ";". Changing the group code or the employee number gives the row a
    * different key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getEmployeeGroupCd());
      key += ";" + this.getKeyMember(getEmployeeNo());
      return key;
   }

}
