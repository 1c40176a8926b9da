/*
 * Assigns an employee group code to a drawer number under a tenant, pos code and company, as a row
 * object. getKey uses tenant, pos code, company and drawer. employeeGroupCd is the only non-key
 * column, so each key holds a single group code.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class EmployeeGroupPosDrawer extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer drawerNo;
   /**
    * Outside the key, so pointing a drawer at another group keeps the key and only isEqual sees
    * the change.
    */
   private String employeeGroupCd;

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

   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   public void setDrawerNo(Integer value) {
      this.drawerNo = value;
   }

   public String getEmployeeGroupCd() {
      return this.employeeGroupCd;
   }

   public void setEmployeeGroupCd(String value) {
      this.employeeGroupCd = value;
   }

   /**
    * Delegates to the superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all five columns in order, stopping at the first difference. vo must be non-null.
    */
   public boolean isEqual(EmployeeGroupPosDrawer vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNo(), vo.getDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeGroupCd(), vo.getEmployeeGroupCd())) {
         return false;
      }
      return true;
   }

   /**
    * Transfers all five columns from from into to, leaving this unchanged.
    */
   public void copy(EmployeeGroupPosDrawer to, EmployeeGroupPosDrawer from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setDrawerNo(from.getDrawerNo());
      to.setEmployeeGroupCd(from.getEmployeeGroupCd());
   }

   /**
    * Four parts joined by ";": tenant, pos code, company, drawer number.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDrawerNo());
      return key;
   }

}
