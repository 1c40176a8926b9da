/*
 * Holds one department row with five nullable fields as a TRow. The accessors only store and
 * return values. isEqual and copy cover all five fields. getKey identifies the row by tenant,
 * company and department number, so currencyCd and departmentNm take no part in identity.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Department extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String currencyCd;
   private String departmentNm;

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

   public String getCurrencyCd() {
      return this.currencyCd;
   }

   public void setCurrencyCd(String value) {
      this.currencyCd = value;
   }

   public String getDepartmentNm() {
      return this.departmentNm;
   }

   public void setDepartmentNm(String value) {
      this.departmentNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first differing field, so any difference in currency code or name makes
    * two departments unequal even when their keys match. vo must be non-null.
    */
   public boolean isEqual(Department vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getCurrencyCd(), vo.getCurrencyCd())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNm(), vo.getDepartmentNm())) {
         return false;
      }
      return true;
   }

   public void copy(Department to, Department from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setCurrencyCd(from.getCurrencyCd());
      to.setDepartmentNm(from.getDepartmentNm());
   }

   /**
    * The key is three ";"-separated parts: tenantNo, companyNo and departmentNo. Renaming a
    * department or changing its currency therefore leaves its key unchanged.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      return key;
   }

}
