/*
 * Holds one row of twenty-one contact values in a TRow subclass: numbers, Strings, one Date, one
 * Long counter and two Double totals, each behind a plain getter and setter. getKey identifies a
 * contact by tenantNo, posCd and contactNo alone. isEqual compares every value and copy transfers
 * every value, so any change to a non-key value keeps the key the same but makes isEqual report a
 * difference. Because copy passes references, the birthday Date object ends up shared between the
 * source and the target.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PlanetContact extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer contactNo;
   /**
    * Counter that is not part of the key. isEqual still compares it, so two copies of the same
    * contact with different counters are unequal.
    */
   private Long updateCnt;
   /**
    * Birthday is the only Date field, and Date is mutable. Getter and setter pass the same object
    * through without copying it, so a caller that modifies the returned Date also modifies this
    * row.
    */
   private Date birthday;
   private String city;
   private String contactNm;
   private String countryCd;
   private String customerGroup;
   private String email;
   private String firstNm;
   /**
    * Unlike birthday, firstVisit and lastVisit are kept as Strings, so this class does no date
    * parsing or date comparison on them.
    */
   private String firstVisit;
   private String lastVisit;
   private String mobile;
   private String phone;
   private String postalCd;
   private String salutation;
   private String street;
   private String title;
   /**
    * total and totalSelection are boxed Double values that may be null. They are only stored,
    * compared and copied here, never computed.
    */
   private Double total;
   private Double totalSelection;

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

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public Date getBirthday() {
      return this.birthday;
   }

   public void setBirthday(Date value) {
      this.birthday = value;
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

   public String getCustomerGroup() {
      return this.customerGroup;
   }

   public void setCustomerGroup(String value) {
      this.customerGroup = value;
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

   public String getFirstVisit() {
      return this.firstVisit;
   }

   public void setFirstVisit(String value) {
      this.firstVisit = value;
   }

   public String getLastVisit() {
      return this.lastVisit;
   }

   public void setLastVisit(String value) {
      this.lastVisit = value;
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

   public Double getTotal() {
      return this.total;
   }

   public void setTotal(Double value) {
      this.total = value;
   }

   public Double getTotalSelection() {
      return this.totalSelection;
   }

   public void setTotalSelection(Double value) {
      this.totalSelection = value;
   }

   /**
    * Delegates to the TRow superclass clone. Nothing here copies the birthday Date separately, so
    * whether a clone shares it depends on that superclass.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks all twenty-one values in declaration order and returns false at the first difference,
    * so the key fields are checked first and the totals last. vo must be non-null, because its
    * getters are called without a check.
    */
   public boolean isEqual(PlanetContact vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getBirthday(), vo.getBirthday())) {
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
      if (!Utils.equals(this.getCustomerGroup(), vo.getCustomerGroup())) {
         return false;
      }
      if (!Utils.equals(this.getEmail(), vo.getEmail())) {
         return false;
      }
      if (!Utils.equals(this.getFirstNm(), vo.getFirstNm())) {
         return false;
      }
      if (!Utils.equals(this.getFirstVisit(), vo.getFirstVisit())) {
         return false;
      }
      if (!Utils.equals(this.getLastVisit(), vo.getLastVisit())) {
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
      if (!Utils.equals(this.getTotal(), vo.getTotal())) {
         return false;
      }
      if (!Utils.equals(this.getTotalSelection(), vo.getTotalSelection())) {
         return false;
      }
      return true;
   }

   /**
    * Transfers all twenty-one values from the from argument to the to argument and ignores this
    * instance. The birthday Date is passed by reference, so after the copy calling setTime on
    * to.getBirthday() also changes from's birthday. The Strings are shared safely because they are
    * immutable.
    */
   public void copy(PlanetContact to, PlanetContact from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setContactNo(from.getContactNo());
      to.setUpdateCnt(from.getUpdateCnt());
      to.setBirthday(from.getBirthday());
      to.setCity(from.getCity());
      to.setContactNm(from.getContactNm());
      to.setCountryCd(from.getCountryCd());
      to.setCustomerGroup(from.getCustomerGroup());
      to.setEmail(from.getEmail());
      to.setFirstNm(from.getFirstNm());
      to.setFirstVisit(from.getFirstVisit());
      to.setLastVisit(from.getLastVisit());
      to.setMobile(from.getMobile());
      to.setPhone(from.getPhone());
      to.setPostalCd(from.getPostalCd());
      to.setSalutation(from.getSalutation());
      to.setStreet(from.getStreet());
      to.setTitle(from.getTitle());
      to.setTotal(from.getTotal());
      to.setTotalSelection(from.getTotalSelection());
   }

   /**
    * Three members joined by two semicolons, in the shape a;b;c, with posCd between the two
    * numbers. The other eighteen values, the counter included, do not affect the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getContactNo());
      return key;
   }

}
