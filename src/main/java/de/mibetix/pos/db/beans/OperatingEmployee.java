/*
 * Serializable holder that pairs an employee's number and name with a profession number and name.
 * It has no logic: each of the four values is set on its own and may be null. Nothing ties the
 * name to the number or the profession to the employee, so whoever fills it must keep them
 * consistent.
 */
package de.mibetix.pos.db.beans;

import java.io.Serializable;

// An employee who carried out a sales position, with the profession he worked in.
public class OperatingEmployee implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer employeeNo;
   private String employeeNm;
   private Integer professionNo;
   private String professionNm;

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer employeeNo) {
      this.employeeNo = employeeNo;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String employeeNm) {
      this.employeeNm = employeeNm;
   }

   public Integer getProfessionNo() {
      return this.professionNo;
   }

   public void setProfessionNo(Integer professionNo) {
      this.professionNo = professionNo;
   }

   public String getProfessionNm() {
      return this.professionNm;
   }

   public void setProfessionNm(String professionNm) {
      this.professionNm = professionNm;
   }
}
