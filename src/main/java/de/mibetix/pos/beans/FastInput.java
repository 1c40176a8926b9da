/*
 * Holds one fast-input row as a mutable TRow bean, filled and read through plain getters and
 * setters. getKey builds an identity string from five fields: tenant, company, department, market
 * and fastInputCd. isEqual and copy both cover all eleven fields. So two rows can share a key yet
 * fail isEqual, for example when only fastInputPrice differs.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class FastInput extends net.obj.transaction.TRow {

   /**
    * Stays 1 so Java serialization accepts streams written by other builds of this class, provided
    * their fields still fit.
    */
   private static final long serialVersionUID = 1L;
   /**
    * These four boxed numbers may each be null; with fastInputCd they are the only fields getKey
    * uses.
    */
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer marketNo;
   private String fastInputCd;
   private String fastInputExternalCode;
   private String fastInputNm;
   /**
    * Percent and price are not part of the key, so changing them keeps getKey stable but makes
    * isEqual return false.
    */
   private Double fastInputPercent;
   private Double fastInputPrice;
   private Integer fastInputType;
   private String simpleAcctCd;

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

   public Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(Integer value) {
      this.marketNo = value;
   }

   public String getFastInputCd() {
      return this.fastInputCd;
   }

   public void setFastInputCd(String value) {
      this.fastInputCd = value;
   }

   public String getFastInputExternalCode() {
      return this.fastInputExternalCode;
   }

   public void setFastInputExternalCode(String value) {
      this.fastInputExternalCode = value;
   }

   public String getFastInputNm() {
      return this.fastInputNm;
   }

   public void setFastInputNm(String value) {
      this.fastInputNm = value;
   }

   public Double getFastInputPercent() {
      return this.fastInputPercent;
   }

   public void setFastInputPercent(Double value) {
      this.fastInputPercent = value;
   }

   public Double getFastInputPrice() {
      return this.fastInputPrice;
   }

   public void setFastInputPrice(Double value) {
      this.fastInputPrice = value;
   }

   public Integer getFastInputType() {
      return this.fastInputType;
   }

   public void setFastInputType(Integer value) {
      this.fastInputType = value;
   }

   public String getSimpleAcctCd() {
      return this.simpleAcctCd;
   }

   public void setSimpleAcctCd(String value) {
      this.simpleAcctCd = value;
   }

   /**
    * Only passes the call to the superclass; every field is an immutable Integer, Double or String
    * object, so a copy can share them without linking the two rows.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the eleven fields in declaration order and returns false at the first mismatch,
    * leaving later fields unread. A null vo throws NullPointerException at its first getter call.
    * A field left out of this list would be ignored when rows are compared.
    */
   public boolean isEqual(FastInput vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getMarketNo(), vo.getMarketNo())) {
         return false;
      }
      if (!Utils.equals(this.getFastInputCd(), vo.getFastInputCd())) {
         return false;
      }
      if (!Utils.equals(this.getFastInputExternalCode(), vo.getFastInputExternalCode())) {
         return false;
      }
      if (!Utils.equals(this.getFastInputNm(), vo.getFastInputNm())) {
         return false;
      }
      if (!Utils.equals(this.getFastInputPercent(), vo.getFastInputPercent())) {
         return false;
      }
      if (!Utils.equals(this.getFastInputPrice(), vo.getFastInputPrice())) {
         return false;
      }
      if (!Utils.equals(this.getFastInputType(), vo.getFastInputType())) {
         return false;
      }
      if (!Utils.equals(this.getSimpleAcctCd(), vo.getSimpleAcctCd())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and writes every field of from into to through the setters. A null argument
    * throws NullPointerException on the first call.
    */
   public void copy(FastInput to, FastInput from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setMarketNo(from.getMarketNo());
      to.setFastInputCd(from.getFastInputCd());
      to.setFastInputExternalCode(from.getFastInputExternalCode());
      to.setFastInputNm(from.getFastInputNm());
      to.setFastInputPercent(from.getFastInputPercent());
      to.setFastInputPrice(from.getFastInputPrice());
      to.setFastInputType(from.getFastInputType());
      to.setSimpleAcctCd(from.getSimpleAcctCd());
   }

   /**
    * Joins five fields with ";" in fixed order, each passed through getKeyMember. With tenant 1,
    * company 2, department 3, market 4 and code "A" the result is m(1);m(2);m(3);m(4);m("A"),
    * where m is what getKeyMember returns. Reordering these lines changes every key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getMarketNo());
      key += ";" + this.getKeyMember(getFastInputCd());
      return key;
   }

}
