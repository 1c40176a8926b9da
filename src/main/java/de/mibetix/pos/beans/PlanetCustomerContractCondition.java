/*
 * Holds one contract-condition row of fifteen values in a TRow subclass. The values are numbers,
 * card Strings, a Long counter, a Boolean deleted flag and two Date bounds. getKey builds its
 * identity from eight of them, in an order that differs from the declaration order, and includes
 * the validFrom date. isEqual compares all fifteen values and copy transfers all fifteen. Two
 * conditions for the same contact and contract that start on different validFrom dates are
 * therefore separate keys, while conditions that differ in card values, conditionCd, validTo or
 * the deleted flag share a key.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PlanetCustomerContractCondition extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   /**
    * Counter outside the key. isEqual compares it, so rows with equal keys but different counters
    * are unequal.
    */
   private Long updateCnt;
   /**
    * cardNo, cardUid, cardUsageId and conditionCd are all outside the key. Changing any of them
    * keeps the row's key.
    */
   private String cardNo;
   private String cardUid;
   private Integer cardUsageId;
   private String conditionCd;
   private Integer contactNo;
   private Integer customerContractNo;
   private Integer customerNo;
   /**
    * Boxed Boolean, so it can be null, TRUE or FALSE. Since it is not in the key, a deleted row
    * and a live row with the same key values produce the same key string.
    */
   private Boolean deleted;
   /**
    * validFrom is part of the key but validTo is not. Both are mutable Dates that the getters and
    * setters pass through without copying.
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

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public String getCardNo() {
      return this.cardNo;
   }

   public void setCardNo(String value) {
      this.cardNo = value;
   }

   public String getCardUid() {
      return this.cardUid;
   }

   public void setCardUid(String value) {
      this.cardUid = value;
   }

   public Integer getCardUsageId() {
      return this.cardUsageId;
   }

   public void setCardUsageId(Integer value) {
      this.cardUsageId = value;
   }

   public String getConditionCd() {
      return this.conditionCd;
   }

   public void setConditionCd(String value) {
      this.conditionCd = value;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Integer getCustomerContractNo() {
      return this.customerContractNo;
   }

   public void setCustomerContractNo(Integer value) {
      this.customerContractNo = value;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public Boolean getDeleted() {
      return this.deleted;
   }

   public void setDeleted(Boolean value) {
      this.deleted = value;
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
    * Delegates to the TRow superclass clone. The two Dates are not copied separately here.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all fifteen values in declaration order, returning false at the first mismatch. vo
    * must be non-null, because its getters are called without a check.
    */
   public boolean isEqual(PlanetCustomerContractCondition vo) {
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
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getCardNo(), vo.getCardNo())) {
         return false;
      }
      if (!Utils.equals(this.getCardUid(), vo.getCardUid())) {
         return false;
      }
      if (!Utils.equals(this.getCardUsageId(), vo.getCardUsageId())) {
         return false;
      }
      if (!Utils.equals(this.getConditionCd(), vo.getConditionCd())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContractNo(), vo.getCustomerContractNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getDeleted(), vo.getDeleted())) {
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
    * Transfers all fifteen values from the from argument to the to argument, leaving this instance
    * untouched. validFrom and validTo are passed by reference, so afterwards both rows hold the
    * same Date objects, and mutating one changes the other, including the validFrom that feeds the
    * key.
    */
   public void copy(PlanetCustomerContractCondition to, PlanetCustomerContractCondition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setUpdateCnt(from.getUpdateCnt());
      to.setCardNo(from.getCardNo());
      to.setCardUid(from.getCardUid());
      to.setCardUsageId(from.getCardUsageId());
      to.setConditionCd(from.getConditionCd());
      to.setContactNo(from.getContactNo());
      to.setCustomerContractNo(from.getCustomerContractNo());
      to.setCustomerNo(from.getCustomerNo());
      to.setDeleted(from.getDeleted());
      to.setValidFrom(from.getValidFrom());
      to.setValidTo(from.getValidTo());
   }

   /**
    * Eight members joined by seven semicolons. The order is not the declaration order: contactNo
    * comes before companyNo and departmentNo, customerNo comes before customerContractNo, and
    * validFrom comes last. Any reordering changes every key string.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getContactNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getCustomerNo());
      key += ";" + this.getKeyMember(getCustomerContractNo());
      key += ";" + this.getKeyMember(getValidFrom());
      return key;
   }

}
