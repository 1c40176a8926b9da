/*
 * Stores one timed entry of an employee contract, with start and end timestamps and a comment
 * text, bound to a pos code, company, department, business unit and employee, as a row object.
 * getKey ends with fromTs, so entries under the same pos code and employee are distinguished by
 * their start time. isEqual and copy cover all ten columns.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class EmployeeContractAttTime extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private Integer employeeNo;
   /**
    * The last key column. Changing it gives the row a different key.
    */
   private Date fromTs;
   private String commentTxt;
   /**
    * Not part of the key, so a row's end time can be set or changed without affecting its key.
    */
   private Date toTs;
   /**
    * Held here but outside the key, unlike in EmployeeContract, where validFrom is a key column.
    */
   private Date validFrom;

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

   public Date getFromTs() {
      return this.fromTs;
   }

   public void setFromTs(Date value) {
      this.fromTs = value;
   }

   public String getCommentTxt() {
      return this.commentTxt;
   }

   public void setCommentTxt(String value) {
      this.commentTxt = value;
   }

   public Date getToTs() {
      return this.toTs;
   }

   public void setToTs(Date value) {
      this.toTs = value;
   }

   public Date getValidFrom() {
      return this.validFrom;
   }

   public void setValidFrom(Date value) {
      this.validFrom = value;
   }

   /**
    * Delegates to the superclass clone without adding any handling of its own.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first column that differs, testing fromTs before commentTxt, toTs and
    * validFrom. A null vo throws NullPointerException.
    */
   public boolean isEqual(EmployeeContractAttTime vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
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
      if (!Utils.equals(this.getFromTs(), vo.getFromTs())) {
         return false;
      }
      if (!Utils.equals(this.getCommentTxt(), vo.getCommentTxt())) {
         return false;
      }
      if (!Utils.equals(this.getToTs(), vo.getToTs())) {
         return false;
      }
      if (!Utils.equals(this.getValidFrom(), vo.getValidFrom())) {
         return false;
      }
      return true;
   }

   /**
    * Assigns each column of from to to. The three Date references are shared after the call rather
    * than duplicated by this code.
    */
   public void copy(EmployeeContractAttTime to, EmployeeContractAttTime from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setEmployeeNo(from.getEmployeeNo());
      to.setFromTs(from.getFromTs());
      to.setCommentTxt(from.getCommentTxt());
      to.setToTs(from.getToTs());
      to.setValidFrom(from.getValidFrom());
   }

   /**
    * Seven parts joined by ";": tenant, pos code, company, department, business unit, employee,
    * fromTs. toTs, commentTxt and validFrom stay out of the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getEmployeeNo());
      key += ";" + this.getKeyMember(getFromTs());
      return key;
   }

}
