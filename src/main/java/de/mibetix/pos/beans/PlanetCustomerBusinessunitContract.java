package de.mibetix.pos.beans;

import net.obj.util.Utils;

/**
 * Holds one row of five values, tenantNo, posCd, companyNo, departmentNo and businessunitNo, in a
 * TRow subclass. Unlike most rows of this kind, every field is part of getKey, so the key and
 * isEqual look at the same five values. copy transfers those five values between two other
 * instances.
 */
public class PlanetCustomerBusinessunitContract extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;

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

   /**
    * Delegates to the TRow superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the same five values that make up the key, in the same order, and stops at the first
    * difference. vo must be non-null.
    */
   public boolean isEqual(PlanetCustomerBusinessunitContract vo) {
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
      return true;
   }

   /**
    * Copies all five values from the from argument to the to argument, which also makes the two
    * keys built from them the same.
    */
   public void copy(PlanetCustomerBusinessunitContract to, PlanetCustomerBusinessunitContract from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
   }

   /**
    * Every field takes part: five members joined by four semicolons, in declaration order. Adding
    * a field to the class without adding it here would leave the key and isEqual covering
    * different values.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      return key;
   }

}
