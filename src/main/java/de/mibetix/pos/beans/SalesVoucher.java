/*
 * Holds one voucher row in nullable wrapper fields on top of TRow. getKey identifies it by tenant,
 * posCd, company, department, business unit and salesVoucherId. The voucher code, number, type and
 * value are payload compared only by isEqual. copy transfers all ten fields, and clone delegates
 * to the base class.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesVoucher extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private Integer salesVoucherId;
   private String salesVoucherCd;
   private Integer salesVoucherNo;
   /**
    * Stored as a plain Integer with no range check, so any value, including null, is accepted by
    * the setter.
    */
   private Integer voucherType;
   private Double voucherValue;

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

   public Integer getSalesVoucherId() {
      return this.salesVoucherId;
   }

   public void setSalesVoucherId(Integer value) {
      this.salesVoucherId = value;
   }

   public String getSalesVoucherCd() {
      return this.salesVoucherCd;
   }

   public void setSalesVoucherCd(String value) {
      this.salesVoucherCd = value;
   }

   public Integer getSalesVoucherNo() {
      return this.salesVoucherNo;
   }

   public void setSalesVoucherNo(Integer value) {
      this.salesVoucherNo = value;
   }

   public Integer getVoucherType() {
      return this.voucherType;
   }

   public void setVoucherType(Integer value) {
      this.voucherType = value;
   }

   public Double getVoucherValue() {
      return this.voucherValue;
   }

   public void setVoucherValue(Double value) {
      this.voucherValue = value;
   }

   /**
    * Only delegates to the base class. The result must be cast back to SalesVoucher, and the
    * checked exception must be handled.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks the ten fields in declaration order through Utils.equals and returns false at the first
    * difference. A null vo throws NullPointerException.
    */
   public boolean isEqual(SalesVoucher vo) {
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
      if (!Utils.equals(this.getSalesVoucherId(), vo.getSalesVoucherId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesVoucherCd(), vo.getSalesVoucherCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesVoucherNo(), vo.getSalesVoucherNo())) {
         return false;
      }
      if (!Utils.equals(this.getVoucherType(), vo.getVoucherType())) {
         return false;
      }
      if (!Utils.equals(this.getVoucherValue(), vo.getVoucherValue())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all ten fields from from into to by reference, independent of the receiver.
    */
   public void copy(SalesVoucher to, SalesVoucher from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setSalesVoucherId(from.getSalesVoucherId());
      to.setSalesVoucherCd(from.getSalesVoucherCd());
      to.setSalesVoucherNo(from.getSalesVoucherNo());
      to.setVoucherType(from.getVoucherType());
      to.setVoucherValue(from.getVoucherValue());
   }

   /**
    * Builds a six-member key with five ";" separators. salesVoucherCd and salesVoucherNo are
    * excluded, so two rows with the same salesVoucherId but different codes share one key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getSalesVoucherId());
      return key;
   }

}
