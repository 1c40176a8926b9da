/*
 * Pairs an employee's number and name with two revenue targets, one for products and one for
 * services, kept as separate Double values. Every field is boxed and starts null, so a target that
 * was never set reads as null rather than 0, and a reader who adds the two targets must handle
 * that case. The class has no logic beyond its getters and setters.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// An employee on the dashboard with the revenue targets of his contract valid at the day shown.
public class JSEmployeeDashboardData implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer employeeNo;
   private String employeeNm;
   private Double targetRevenueProduct;
   private Double targetRevenueService;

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

   public Double getTargetRevenueProduct() {
      return this.targetRevenueProduct;
   }

   public void setTargetRevenueProduct(Double targetRevenueProduct) {
      this.targetRevenueProduct = targetRevenueProduct;
   }

   public Double getTargetRevenueService() {
      return this.targetRevenueService;
   }

   public void setTargetRevenueService(Double targetRevenueService) {
      this.targetRevenueService = targetRevenueService;
   }
}
