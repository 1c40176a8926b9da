/*
 * Pairs six identifying numbers (tenant, company, department, contact, customer and contract) with
 * a business unit number. All seven are nullable Integers with plain accessors. getKey is built
 * from the first six but not from businessunitNo, so two rows that differ only in business unit
 * share one key. isEqual compares all seven and tells such rows apart.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CustomerBusinessunitContract extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer contactNo;
   private Integer customerNo;
   private Integer customerContractNo;
   private Integer businessunitNo;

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

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public Integer getCustomerContractNo() {
      return this.customerContractNo;
   }

   public void setCustomerContractNo(Integer value) {
      this.customerContractNo = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the seven numbers in declaration order, ending with businessunitNo, and returns false
    * at the first mismatch. vo must not be null.
    */
   public boolean isEqual(CustomerBusinessunitContract vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContractNo(), vo.getCustomerContractNo())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all seven numbers, including businessunitNo, from from into to; this is not read or
    * written.
    */
   public void copy(CustomerBusinessunitContract to, CustomerBusinessunitContract from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setContactNo(from.getContactNo());
      to.setCustomerNo(from.getCustomerNo());
      to.setCustomerContractNo(from.getCustomerContractNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
   }

   /**
    * Builds six segments joined by five semicolons, in the order tenant, company, department,
    * contact, customer, contract. businessunitNo is not appended, so, for example, rows for
    * business units 1 and 2 that agree on the other six numbers give identical keys.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getContactNo());
      key += ";" + this.getKeyMember(getCustomerNo());
      key += ";" + this.getKeyMember(getCustomerContractNo());
      return key;
   }

}
