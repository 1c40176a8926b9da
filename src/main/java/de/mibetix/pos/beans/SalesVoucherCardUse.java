/*
 * Holds one voucher-card usage row in nullable wrapper fields on top of TRow. getKey identifies it
 * by tenant, posCd, company, department and business unit only. isEqual also compares direction
 * and voucherCardValue. copy transfers all seven fields, and clone delegates to the base class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesVoucherCardUse extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   /**
    * An Integer with no range check in the setter, so any value or null is stored as given.
    */
   private Integer direction;
   private Double voucherCardValue;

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

   public Integer getDirection() {
      return this.direction;
   }

   public void setDirection(Integer value) {
      this.direction = value;
   }

   public Double getVoucherCardValue() {
      return this.voucherCardValue;
   }

   public void setVoucherCardValue(Double value) {
      this.voucherCardValue = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the seven fields in declaration order and returns false at the first mismatch. A
    * null vo throws NullPointerException.
    */
   public boolean isEqual(SalesVoucherCardUse vo) {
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
      if (!Utils.equals(this.getDirection(), vo.getDirection())) {
         return false;
      }
      if (!Utils.equals(this.getVoucherCardValue(), vo.getVoucherCardValue())) {
         return false;
      }
      return true;
   }

   /**
    * Copies the seven fields from from into to and does not read this.
    */
   public void copy(SalesVoucherCardUse to, SalesVoucherCardUse from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setDirection(from.getDirection());
      to.setVoucherCardValue(from.getVoucherCardValue());
   }

   /**
    * Joins the five organisational members with four ";" separators. direction and
    * voucherCardValue are not in the key, so two rows at the same business unit that differ only
    * in direction or value produce identical keys.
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
