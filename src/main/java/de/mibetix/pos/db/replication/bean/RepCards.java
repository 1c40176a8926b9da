/*
 * Serializable holder for one card row: tenant, contact and customer numbers, master code, card
 * code and UID, usage id, state, condition, validity window and a contact-master update counter.
 * It has only getters and setters, without checks, so every field can be null. Its property names
 * and types decide which values SimpleBeanCopier can copy to or from another bean.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;
import java.util.Date;

// One planet card change replicated to the satellite: the card, its usage and the contact master it belongs to.
public class RepCards implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   /**
    * The contact and customer numbers are separate fields, and setting one does not fill the
    * other.
    */
   private Integer contactNo;
   private Integer customerNo;
   private String masterCd;
   private String cardCd;
   private String cardUid;
   private Integer cardUsageId;
   private Integer cardState;
   private String conditionCd;
   /**
    * The getters return the stored Date objects themselves, so a caller that changes a returned
    * date changes this bean too.
    */
   private Date validFrom;
   private Date validTo;
   /**
    * The counter is a boxed Long, so null means it was not set, which is different from 0.
    */
   private Long planetContactMasterUpdateCnt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer contactNo) {
      this.contactNo = contactNo;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer customerNo) {
      this.customerNo = customerNo;
   }

   public String getMasterCd() {
      return this.masterCd;
   }

   public void setMasterCd(String masterCd) {
      this.masterCd = masterCd;
   }

   public String getCardCd() {
      return this.cardCd;
   }

   public void setCardCd(String cardCd) {
      this.cardCd = cardCd;
   }

   public String getCardUid() {
      return this.cardUid;
   }

   public void setCardUid(String cardUid) {
      this.cardUid = cardUid;
   }

   public Integer getCardUsageId() {
      return this.cardUsageId;
   }

   public void setCardUsageId(Integer cardUsageId) {
      this.cardUsageId = cardUsageId;
   }

   public Integer getCardState() {
      return this.cardState;
   }

   /**
    * Only stores the value; nothing here limits the range of the card state.
    */
   public void setCardState(Integer cardState) {
      this.cardState = cardState;
   }

   public String getConditionCd() {
      return this.conditionCd;
   }

   public void setConditionCd(String conditionCd) {
      this.conditionCd = conditionCd;
   }

   public Date getValidFrom() {
      return this.validFrom;
   }

   public void setValidFrom(Date validFrom) {
      this.validFrom = validFrom;
   }

   public Date getValidTo() {
      return this.validTo;
   }

   public void setValidTo(Date validTo) {
      this.validTo = validTo;
   }

   public Long getPlanetContactMasterUpdateCnt() {
      return this.planetContactMasterUpdateCnt;
   }

   public void setPlanetContactMasterUpdateCnt(Long planetContactMasterUpdateCnt) {
      this.planetContactMasterUpdateCnt = planetContactMasterUpdateCnt;
   }
}
