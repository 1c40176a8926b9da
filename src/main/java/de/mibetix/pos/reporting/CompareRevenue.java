/*
 * Holds one report row as independent boxed fields with plain accessors and no logic: none of the
 * totals, counts or ratios is computed here. Sums such as total and the per-group totals, and
 * ratios such as totalPerDay or servicePerCustomer, are only what the filler set, so nothing keeps
 * them consistent with one another; a filler that changes one figure must recompute the figures
 * that depend on it. Every field starts null, so a row with no data reads as nulls, not zeros.
 */
package de.mibetix.pos.reporting;

import java.io.Serializable;

// One row of the revenue comparison (a salon or an employee in the base or the compare period): customers, revenue per
// group, services and working days.
public class CompareRevenue implements Serializable {

   /**
    * Fixed at 1 so serialized rows stay readable by another build of this class.
    */
   private static final long serialVersionUID = 1L;
   /**
    * Nothing in the class requires employeeNo or employeeNm to be set; a row that is not per
    * employee can leave both null.
    */
   private Integer employeeNo;
   private String employeeNm;
   /**
    * An Integer code to which this class attaches no meaning; compare it only with the codes used
    * by the code that fills the row.
    */
   private Integer employeeMode;
   /**
    * Integer counts, unlike the Double money fields; amountCustomer1 to amountCustomer3 match the
    * G1 to G3 groups only by suffix, and the class neither links nor sums them, so amountCustomer
    * need not equal their sum.
    */
   private Integer amountCustomer;
   private Integer amountCustomer1;
   private Integer amountCustomer2;
   private Integer amountCustomer3;
   /**
    * Per-group service revenue, kept apart from totalG1 to totalG3; both sets are set separately,
    * and a filler must fill both for the row to be complete.
    */
   private Double totalG1Services;
   private Double totalG2Services;
   private Double totalG3Services;
   private Double totalG1;
   private Double totalG2;
   private Double totalG3;
   /**
    * total, totalServices and totalProducts are stored as set; nothing here checks that services
    * plus products equals total.
    */
   private Double total;
   private Double totalServices;
   private Double totalProducts;
   /**
    * A ratio stored as set; since this class divides nothing, whoever fills the row decides what a
    * workingDays of 0 or null yields here.
    */
   private Double totalPerDay;
   /**
    * Integer count of services, the divisor a filler would use for per-service figures; the class
    * does not use it.
    */
   private Integer countServices;
   /**
    * The servicePer and totalPer fields are ratios stored as given; the class does not derive them
    * from the counts and totals above.
    */
   private Double servicePerCustomer;
   private Double servicePerG1;
   private Double servicePerG2;
   private Double servicePerG3;
   private Double totalPerG1;
   private Double totalPerG2;
   private Double totalPerG3;
   /**
    * Integer day count; null when unset, so a reader dividing by it must check null and zero
    * first.
    */
   private Integer workingDays;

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

   public Integer getEmployeeMode() {
      return this.employeeMode;
   }

   public void setEmployeeMode(Integer employeeMode) {
      this.employeeMode = employeeMode;
   }

   public Integer getAmountCustomer() {
      return this.amountCustomer;
   }

   public void setAmountCustomer(Integer amountCustomer) {
      this.amountCustomer = amountCustomer;
   }

   public Integer getAmountCustomer1() {
      return this.amountCustomer1;
   }

   public void setAmountCustomer1(Integer amountCustomer1) {
      this.amountCustomer1 = amountCustomer1;
   }

   public Integer getAmountCustomer2() {
      return this.amountCustomer2;
   }

   public void setAmountCustomer2(Integer amountCustomer2) {
      this.amountCustomer2 = amountCustomer2;
   }

   public Integer getAmountCustomer3() {
      return this.amountCustomer3;
   }

   public void setAmountCustomer3(Integer amountCustomer3) {
      this.amountCustomer3 = amountCustomer3;
   }

   public Double getTotalG1Services() {
      return this.totalG1Services;
   }

   public void setTotalG1Services(Double totalG1Services) {
      this.totalG1Services = totalG1Services;
   }

   public Double getTotalG2Services() {
      return this.totalG2Services;
   }

   public void setTotalG2Services(Double totalG2Services) {
      this.totalG2Services = totalG2Services;
   }

   public Double getTotalG3Services() {
      return this.totalG3Services;
   }

   public void setTotalG3Services(Double totalG3Services) {
      this.totalG3Services = totalG3Services;
   }

   public Double getTotalG1() {
      return this.totalG1;
   }

   public void setTotalG1(Double totalG1) {
      this.totalG1 = totalG1;
   }

   public Double getTotalG2() {
      return this.totalG2;
   }

   public void setTotalG2(Double totalG2) {
      this.totalG2 = totalG2;
   }

   public Double getTotalG3() {
      return this.totalG3;
   }

   public void setTotalG3(Double totalG3) {
      this.totalG3 = totalG3;
   }

   public Double getTotal() {
      return this.total;
   }

   public void setTotal(Double total) {
      this.total = total;
   }

   public Double getTotalServices() {
      return this.totalServices;
   }

   public void setTotalServices(Double totalServices) {
      this.totalServices = totalServices;
   }

   public Double getTotalProducts() {
      return this.totalProducts;
   }

   public void setTotalProducts(Double totalProducts) {
      this.totalProducts = totalProducts;
   }

   public Double getTotalPerDay() {
      return this.totalPerDay;
   }

   public void setTotalPerDay(Double totalPerDay) {
      this.totalPerDay = totalPerDay;
   }

   public Integer getCountServices() {
      return this.countServices;
   }

   public void setCountServices(Integer countServices) {
      this.countServices = countServices;
   }

   public Double getServicePerCustomer() {
      return this.servicePerCustomer;
   }

   public void setServicePerCustomer(Double servicePerCustomer) {
      this.servicePerCustomer = servicePerCustomer;
   }

   public Double getServicePerG1() {
      return this.servicePerG1;
   }

   public void setServicePerG1(Double servicePerG1) {
      this.servicePerG1 = servicePerG1;
   }

   public Double getServicePerG2() {
      return this.servicePerG2;
   }

   public void setServicePerG2(Double servicePerG2) {
      this.servicePerG2 = servicePerG2;
   }

   public Double getServicePerG3() {
      return this.servicePerG3;
   }

   public void setServicePerG3(Double servicePerG3) {
      this.servicePerG3 = servicePerG3;
   }

   public Double getTotalPerG1() {
      return this.totalPerG1;
   }

   public void setTotalPerG1(Double totalPerG1) {
      this.totalPerG1 = totalPerG1;
   }

   public Double getTotalPerG2() {
      return this.totalPerG2;
   }

   public void setTotalPerG2(Double totalPerG2) {
      this.totalPerG2 = totalPerG2;
   }

   public Double getTotalPerG3() {
      return this.totalPerG3;
   }

   public void setTotalPerG3(Double totalPerG3) {
      this.totalPerG3 = totalPerG3;
   }

   public Integer getWorkingDays() {
      return this.workingDays;
   }

   public void setWorkingDays(Integer workingDays) {
      this.workingDays = workingDays;
   }
}
