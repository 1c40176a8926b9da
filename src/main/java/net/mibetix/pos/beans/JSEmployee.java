/*
 * Plain serializable holder of an employee number and a name, with getters and setters and no
 * logic; both fields start null.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// An employee in a lookup list (number and name).
public class JSEmployee implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer employeeNo;
   private String employeeNm;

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
}
