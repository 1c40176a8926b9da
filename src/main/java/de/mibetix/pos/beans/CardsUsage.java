/*
 * Records one usage of a card at a point of sale for a tenant. Alongside it the row keeps a card
 * state, a cancel reason, a validity period and a set of contact details: name parts, address,
 * phone, mobile, email and customer number. Every field is a nullable wrapper or reference reached
 * through a plain getter and setter. getKey identifies a usage by tenant, POS code, card UID and
 * usage ID, while isEqual compares all twenty-one fields. Editing any contact detail therefore
 * changes equality but not the key, and copy shares the two Date objects rather than duplicating
 * them.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class CardsUsage extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer cardUsageId;
   private String cancelReason;
   private Integer cardState;
   private String cardUid;
   private String city;
   private String contactNm;
   private String countryCd;
   private Integer customerNo;
   private String email;
   private String firstNm;
   private String mobile;
   private String ownerMasterCd;
   private String phone;
   private String postalCd;
   private String salutation;
   private String street;
   private String title;
   /**
    * validFrom and validTo are mutable Date objects stored by reference. The setter keeps the
    * caller's instance and the getter hands the same one back, so changing that Date afterwards
    * also changes this row.
    */
   private Date validFrom;
   private Date validTo;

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

   public Integer getCardUsageId() {
      return this.cardUsageId;
   }

   public void setCardUsageId(Integer value) {
      this.cardUsageId = value;
   }

   public String getCancelReason() {
      return this.cancelReason;
   }

   public void setCancelReason(String value) {
      this.cancelReason = value;
   }

   public Integer getCardState() {
      return this.cardState;
   }

   public void setCardState(Integer value) {
      this.cardState = value;
   }

   public String getCardUid() {
      return this.cardUid;
   }

   public void setCardUid(String value) {
      this.cardUid = value;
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

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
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

   public String getOwnerMasterCd() {
      return this.ownerMasterCd;
   }

   public void setOwnerMasterCd(String value) {
      this.ownerMasterCd = value;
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

   public Date getValidFrom() {
      return this.validFrom;
   }

   public void setValidFrom(Date value) {
      this.validFrom = value;
   }

   public Date getValidTo() {
      return this.validTo;
   }

   public void setValidTo(Date value) {
      this.validTo = value;
   }

   /**
    * Returns whatever TRow's clone produces; nothing here duplicates the Date fields separately.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the fields in declaration order and returns false at the first mismatch. The two
    * Date fields are compared last, after the nineteen others. vo must not be null, since its
    * getters are called directly.
    */
   public boolean isEqual(CardsUsage vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCardUsageId(), vo.getCardUsageId())) {
         return false;
      }
      if (!Utils.equals(this.getCancelReason(), vo.getCancelReason())) {
         return false;
      }
      if (!Utils.equals(this.getCardState(), vo.getCardState())) {
         return false;
      }
      if (!Utils.equals(this.getCardUid(), vo.getCardUid())) {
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
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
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
      if (!Utils.equals(this.getOwnerMasterCd(), vo.getOwnerMasterCd())) {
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
      if (!Utils.equals(this.getValidFrom(), vo.getValidFrom())) {
         return false;
      }
      if (!Utils.equals(this.getValidTo(), vo.getValidTo())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all twenty-one fields from from into to without touching this. to receives the very
    * same Date objects for validFrom and validTo, so mutating one of those dates later is seen
    * through both rows.
    */
   public void copy(CardsUsage to, CardsUsage from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCardUsageId(from.getCardUsageId());
      to.setCancelReason(from.getCancelReason());
      to.setCardState(from.getCardState());
      to.setCardUid(from.getCardUid());
      to.setCity(from.getCity());
      to.setContactNm(from.getContactNm());
      to.setCountryCd(from.getCountryCd());
      to.setCustomerNo(from.getCustomerNo());
      to.setEmail(from.getEmail());
      to.setFirstNm(from.getFirstNm());
      to.setMobile(from.getMobile());
      to.setOwnerMasterCd(from.getOwnerMasterCd());
      to.setPhone(from.getPhone());
      to.setPostalCd(from.getPostalCd());
      to.setSalutation(from.getSalutation());
      to.setStreet(from.getStreet());
      to.setTitle(from.getTitle());
      to.setValidFrom(from.getValidFrom());
      to.setValidTo(from.getValidTo());
   }

   /**
    * Builds four segments joined by three semicolons, in the order tenant, POS code, card UID,
    * usage ID. This differs from the field declaration order, where the usage ID comes before the
    * UID, and reordering these lines changes every key string produced.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCardUid());
      key += ";" + this.getKeyMember(getCardUsageId());
      return key;
   }

}
