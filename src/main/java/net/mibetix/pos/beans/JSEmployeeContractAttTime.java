/*
 * Carries one attendance span: an employee number, fromTs and toTs as java.util.Date values, and a
 * comment. Nothing here checks that fromTs lies before toTs or that either is set. The Date
 * objects are stored and returned by reference, so changing one afterwards changes this bean.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;

// An attendance time of an employee (employee_contract_att_times) as the JSON web API sends it.
public class JSEmployeeContractAttTime implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer employeeNo;
   private Date fromTs;
   private Date toTs;
   private String commentTxt;

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer employeeNo) {
      this.employeeNo = employeeNo;
   }

   public Date getFromTs() {
      return this.fromTs;
   }

   public void setFromTs(Date fromTs) {
      this.fromTs = fromTs;
   }

   public Date getToTs() {
      return this.toTs;
   }

   public void setToTs(Date toTs) {
      this.toTs = toTs;
   }

   public String getCommentTxt() {
      return this.commentTxt;
   }

   public void setCommentTxt(String commentTxt) {
      this.commentTxt = commentTxt;
   }
}
