/*
 * Holds one permission row of an employee group, scoped by tenant and company, with the
 * permission's code and name. The string constants are the permission codes known to this class,
 * grouped into cash and session handling, customer and master data, points and corrections, and
 * reports, day closure, statistics, cards and vouchers. isEqual compares all five fields and copy
 * transfers them. getKey identifies the row by tenant, company, group and code, leaving the name
 * out.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class EmployeeGroupPermission extends TRow {

   private static final long serialVersionUID = 1L;

   /**
    * permissionCd is a free String, and nothing here limits it to these constants.
    */
   public static final String PERMISSION_CASH = "P_CASH";
   public static final String PERMISSION_START_SESSION = "P_S_SESSION";
   public static final String PERMISSION_FINISH_SESSION = "P_F_SESSION";
   public static final String PERMISSION_SESSION_PAYMENT_WITHDRAWAL = "P_PW_SESSION";

   public static final String PERMISSION_CUSTOMER = "P_CUS";
   public static final String PERMISSION_MASTERDATA = "P_MASTERDATA";

   public static final String PERMISSION_MODIFY_POINTS = "P_MOD_CCC_POINTS";
   public static final String PERMISSION_CANCEL_SALESINV = "P_CANCEL_SALESINV";
   public static final String PERMISSION_CREATE_CREDITNOTE = "P_CREATE_CN";

   public static final String PERMISSION_POS_REPORT = "P_POS_REPORT";
   public static final String PERMISSION_DO_DAY_CLOSURE = "P_DO_DAY_CLOSURE";
   public static final String PERMISSION_OPEN_DAY_CLOSURE = "P_OPEN_DAY_CLOSURE";
   public static final String PERMISSION_STATISTICS = "P_STATISTICS";
   public static final String PERMISSION_REVENUE_DASHBOARD = "P_REV_DASHBOARD";
   public static final String PERMISSION_CENTRAL_CARDS = "P_CENTRAL_CARDS";
   public static final String PERMISSION_DEACTIVATE_VOUCHER = "P_DEACTIVATE_VOUCHER";


   private Integer tenantNo;
   private Integer companyNo;
   private String employeeGroupCd;
   /**
    * Part of the key, unlike permissionNm, so renaming a permission keeps its key while changing
    * the code yields a new row identity.
    */
   private String permissionCd;
   private String permissionNm;

   
   public Integer getTenantNo() {
      return this.tenantNo;
   }

   
   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   
   public Integer getCompanyNo() {
      return this.companyNo;
   }

   
   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   
   public String getEmployeeGroupCd() {
      return this.employeeGroupCd;
   }

   
   public void setEmployeeGroupCd(String employeeGroupCd) {
      this.employeeGroupCd = employeeGroupCd;
   }

   
   public String getPermissionCd() {
      return this.permissionCd;
   }

   
   public void setPermissionCd(String permissionCd) {
      this.permissionCd = permissionCd;
   }

   
   public String getPermissionNm() {
      return this.permissionNm;
   }

   
   public void setPermissionNm(String permissionNm) {
      this.permissionNm = permissionNm;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the five fields in declaration order via Utils.equals and stops at the first
    * difference, so a changed permissionNm makes two rows with one key unequal; other must not be
    * null.
    */
   public boolean isEqual(EmployeeGroupPermission other) {
      if (!Utils.equals(this.getTenantNo(), other.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), other.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeGroupCd(), other.getEmployeeGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getPermissionCd(), other.getPermissionCd())) {
         return false;
      }
      if (!Utils.equals(this.getPermissionNm(), other.getPermissionNm())) {
         return false;
      }
      return true;
   }

   /**
    * Writes the five fields of from into to and leaves this alone.
    */
   public void copy(EmployeeGroupPermission to, EmployeeGroupPermission from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setEmployeeGroupCd(from.getEmployeeGroupCd());
      to.setPermissionCd(from.getPermissionCd());
      to.setPermissionNm(from.getPermissionNm());
   }

   /**
    * Builds four semicolon-separated parts from getKeyMember for tenant, company, group and
    * permission code.
    */
   public String getKey() {
      String s = "";
      s += this.getKeyMember(this.getTenantNo());
      s += ";" + this.getKeyMember(this.getCompanyNo());
      s += ";" + this.getKeyMember(this.getEmployeeGroupCd());
      s += ";" + this.getKeyMember(this.getPermissionCd());
      return s;
   }
}
