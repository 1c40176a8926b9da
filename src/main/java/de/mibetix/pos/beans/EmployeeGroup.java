/*
 * Holds one employee group, identified by tenant, company and a group code and carrying a group
 * name, as a row object. getKey uses the first three columns; isEqual and copy cover all four.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class EmployeeGroup extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private String employeeGroupCd;
   /**
    * The only non-key column, so renaming a group keeps its key.
    */
   private String employeeGroupNm;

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

   public String getEmployeeGroupNm() {
      return this.employeeGroupNm;
   }

   public void setEmployeeGroupNm(String value) {
      this.employeeGroupNm = value;
   }

   /**
    * Delegates to the superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all four columns in order, the name last. A null vo throws NullPointerException.
    */
   public boolean isEqual(EmployeeGroup vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeGroupCd(), vo.getEmployeeGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeGroupNm(), vo.getEmployeeGroupNm())) {
         return false;
      }
      return true;
   }

   /**
    * Overwrites to with every column of from and does not touch this.
    */
   public void copy(EmployeeGroup to, EmployeeGroup from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setEmployeeGroupCd(from.getEmployeeGroupCd());
      to.setEmployeeGroupNm(from.getEmployeeGroupNm());
   }

   /**
    * Three parts joined by ";": tenant, company, group code.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getEmployeeGroupCd());
      return key;
   }

}
