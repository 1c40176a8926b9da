/*
 * Carries one contact row as a TRow subclass: name parts, address fields, phone, mobile and email,
 * plus tenantNo, masterCd and updateCnt. Each of the fourteen boxed fields starts as null and is
 * exposed through a getter/setter pair. isEqual and copy cover all fourteen fields, while getKey
 * uses only tenantNo and masterCd, so those two alone identify the row. A new column has to be
 * added to isEqual and copy by hand, and to getKey only if it belongs to the identity.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PlanetMainContact extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   /**
    * Second and last member of getKey; together with tenantNo it forms the identity, so changing
    * it on a row makes getKey return a different string.
    */
   private String masterCd;
   private String city;
   private String contactNm;
   private String countryCd;
   private String email;
   private String firstNm;
   private String mobile;
   private String phone;
   private String postalCd;
   private String salutation;
   private String street;
   private String title;
   /**
    * Compared by isEqual and carried over by copy, yet not part of getKey.
    */
   private Long updateCnt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String value) {
      this.masterCd = value;
   }

   public String getCity() {
      return this.city;
   }

   public void setCity(String value) {
      this.city = value;
   }

   public String getContactNm() {
      return this.contactNm;
   }

   public void setContactNm(String value) {
      this.contactNm = value;
   }

   public String getCountryCd() {
      return this.countryCd;
   }

   public void setCountryCd(String value) {
      this.countryCd = value;
   }

   public String getEmail() {
      return this.email;
   }

   public void setEmail(String value) {
      this.email = value;
   }

   public String getFirstNm() {
      return this.firstNm;
   }

   public void setFirstNm(String value) {
      this.firstNm = value;
   }

   public String getMobile() {
      return this.mobile;
   }

   public void setMobile(String value) {
      this.mobile = value;
   }

   public String getPhone() {
      return this.phone;
   }

   public void setPhone(String value) {
      this.phone = value;
   }

   public String getPostalCd() {
      return this.postalCd;
   }

   public void setPostalCd(String value) {
      this.postalCd = value;
   }

   public String getSalutation() {
      return this.salutation;
   }

   public void setSalutation(String value) {
      this.salutation = value;
   }

   public String getStreet() {
      return this.street;
   }

   public void setStreet(String value) {
      this.street = value;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String value) {
      this.title = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   /**
    * Delegates to TRow's clone; the Object result has to be cast back to PlanetMainContact.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks the fields in declaration order and stops at the first mismatch reported by
    * Utils.equals; updateCnt is checked last, so rows that differ only in updateCnt still return
    * false. A null vo throws NullPointerException.
    */
   public boolean isEqual(PlanetMainContact vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getMasterCd(), vo.getMasterCd())) {
         return false;
      }
      if (!Utils.equals(this.getCity(), vo.getCity())) {
         return false;
      }
      if (!Utils.equals(this.getContactNm(), vo.getContactNm())) {
         return false;
      }
      if (!Utils.equals(this.getCountryCd(), vo.getCountryCd())) {
         return false;
      }
      if (!Utils.equals(this.getEmail(), vo.getEmail())) {
         return false;
      }
      if (!Utils.equals(this.getFirstNm(), vo.getFirstNm())) {
         return false;
      }
      if (!Utils.equals(this.getMobile(), vo.getMobile())) {
         return false;
      }
      if (!Utils.equals(this.getPhone(), vo.getPhone())) {
         return false;
      }
      if (!Utils.equals(this.getPostalCd(), vo.getPostalCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalutation(), vo.getSalutation())) {
         return false;
      }
      if (!Utils.equals(this.getStreet(), vo.getStreet())) {
         return false;
      }
      if (!Utils.equals(this.getTitle(), vo.getTitle())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      return true;
   }

   /**
    * Works like a static helper and never reads this: all fourteen setters on to receive from's
    * values, including the key fields tenantNo and masterCd, and String references are shared
    * rather than duplicated.
    */
   public void copy(PlanetMainContact to, PlanetMainContact from) {
      to.setTenantNo(from.getTenantNo());
      to.setMasterCd(from.getMasterCd());
      to.setCity(from.getCity());
      to.setContactNm(from.getContactNm());
      to.setCountryCd(from.getCountryCd());
      to.setEmail(from.getEmail());
      to.setFirstNm(from.getFirstNm());
      to.setMobile(from.getMobile());
      to.setPhone(from.getPhone());
      to.setPostalCd(from.getPostalCd());
      to.setSalutation(from.getSalutation());
      to.setStreet(from.getStreet());
      to.setTitle(from.getTitle());
      to.setUpdateCnt(from.getUpdateCnt());
   }

   /**
    * Returns getKeyMember(tenantNo) + ";" + getKeyMember(masterCd); two members yield exactly one
    * semicolon.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getMasterCd());
      return key;
   }

}
