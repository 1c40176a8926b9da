/*
 * Records one contract period of an employee within a tenant, company, department and business
 * unit, as a row object. Beside the key columns it carries names, a profession number, two Double
 * revenue targets and an end date. getKey ends with validFrom, so periods of the same employee in
 * the same unit are told apart by their start date. isEqual and copy cover all twelve columns.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class EmployeeContract extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private Integer employeeNo;
   /**
    * Part of the key. Two contracts for the same employee and unit need different validFrom values
    * to get different keys.
    */
   private Date validFrom;
   /**
    * Stored next to businessunitNo but not part of the key, so a changed name does not change the
    * key; isEqual does detect it.
    */
   private String businessunitNm;
   private String professionNm;
   private Integer professionNo;
   /**
    * Double objects, so either target may be null. isEqual compares them through Utils.equals like
    * every other column.
    */
   private Double targetRevenueProduct;
   private Double targetRevenueService;
   /**
    * Not part of the key. Moving the end date keeps the row's key and makes isEqual report a
    * difference.
    */
   private Date validTo;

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

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer value) {
      this.employeeNo = value;
   }

   public Date getValidFrom() {
      return this.validFrom;
   }

   public void setValidFrom(Date value) {
      this.validFrom = value;
   }

   public String getBusinessunitNm() {
      return this.businessunitNm;
   }

   public void setBusinessunitNm(String value) {
      this.businessunitNm = value;
   }

   public String getProfessionNm() {
      return this.professionNm;
   }

   public void setProfessionNm(String value) {
      this.professionNm = value;
   }

   public Integer getProfessionNo() {
      return this.professionNo;
   }

   public void setProfessionNo(Integer value) {
      this.professionNo = value;
   }

   public Double getTargetRevenueProduct() {
      return this.targetRevenueProduct;
   }

   public void setTargetRevenueProduct(Double value) {
      this.targetRevenueProduct = value;
   }

   public Double getTargetRevenueService() {
      return this.targetRevenueService;
   }

   public void setTargetRevenueService(Double value) {
      this.targetRevenueService = value;
   }

   public Date getValidTo() {
      return this.validTo;
   }

   public void setValidTo(Date value) {
      this.validTo = value;
   }

   /**
    * Delegates to the superclass; both Date columns are handled however that implementation treats
    * object references.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks the six key columns, then the six descriptive ones, and stops at the first mismatch. vo
    * must be non-null.
    */
   public boolean isEqual(EmployeeContract vo) {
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
      if (!Utils.equals(this.getEmployeeNo(), vo.getEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getValidFrom(), vo.getValidFrom())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNm(), vo.getBusinessunitNm())) {
         return false;
      }
      if (!Utils.equals(this.getProfessionNm(), vo.getProfessionNm())) {
         return false;
      }
      if (!Utils.equals(this.getProfessionNo(), vo.getProfessionNo())) {
         return false;
      }
      if (!Utils.equals(this.getTargetRevenueProduct(), vo.getTargetRevenueProduct())) {
         return false;
      }
      if (!Utils.equals(this.getTargetRevenueService(), vo.getTargetRevenueService())) {
         return false;
      }
      if (!Utils.equals(this.getValidTo(), vo.getValidTo())) {
         return false;
      }
      return true;
   }

   /**
    * After the call, to and from refer to the same validFrom and validTo Date objects, so mutating
    * one row's dates also affects the other.
    */
   public void copy(EmployeeContract to, EmployeeContract from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setEmployeeNo(from.getEmployeeNo());
      to.setValidFrom(from.getValidFrom());
      to.setBusinessunitNm(from.getBusinessunitNm());
      to.setProfessionNm(from.getProfessionNm());
      to.setProfessionNo(from.getProfessionNo());
      to.setTargetRevenueProduct(from.getTargetRevenueProduct());
      to.setTargetRevenueService(from.getTargetRevenueService());
      to.setValidTo(from.getValidTo());
   }

   /**
    * Six parts in order: tenant, company, department, business unit, employee, validFrom. For one
    * employee in one unit, two contracts starting on different dates yield keys that differ only
    * in the last part.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getEmployeeNo());
      key += ";" + this.getKeyMember(getValidFrom());
      return key;
   }

}
