/*
 * Holds a country code and name for a tenant. getKey identifies the row by tenant and code,
 * isEqual also compares the name, and copy transfers all three fields between two given instances.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Country extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String countryCd;
   private String countryNm;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getCountryCd() {
      return this.countryCd;
   }

   public void setCountryCd(String value) {
      this.countryCd = value;
   }

   public String getCountryNm() {
      return this.countryNm;
   }

   public void setCountryNm(String value) {
      this.countryNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first of the three fields that differs; vo must not be null.
    */
   public boolean isEqual(Country vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCountryCd(), vo.getCountryCd())) {
         return false;
      }
      if (!Utils.equals(this.getCountryNm(), vo.getCountryNm())) {
         return false;
      }
      return true;
   }

   public void copy(Country to, Country from) {
      to.setTenantNo(from.getTenantNo());
      to.setCountryCd(from.getCountryCd());
      to.setCountryNm(from.getCountryNm());
   }

   /**
    * Joins tenant and country code with one semicolon, so renaming a country leaves the key
    * unchanged.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCountryCd());
      return key;
   }

}
