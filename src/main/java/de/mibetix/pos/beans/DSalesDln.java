/*
 * Holds one sales DLN row of eight nullable fields, for use with the TRow machinery it extends.
 * Setters store values as given, with no checks or derived fields. isEqual compares all eight
 * fields, copy moves all eight between instances, and getKey joins the three identifying fields
 * into one string. A new field must be added by hand to isEqual, copy and, if it identifies the
 * row, getKey, because none of them finds fields on its own.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class DSalesDln extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer salesDlnId;
   private Integer businessunitNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer stockNo;
   private String stockNm;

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

   public Integer getSalesDlnId() {
      return this.salesDlnId;
   }

   public void setSalesDlnId(Integer value) {
      this.salesDlnId = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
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

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer value) {
      this.stockNo = value;
   }

   public String getStockNm() {
      return this.stockNm;
   }

   public void setStockNm(String value) {
      this.stockNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the fields in declaration order and returns false at the first mismatch. For example,
    * two rows that differ only in stockNm pass seven checks and fail the eighth. vo must not be
    * null, because its getters are called directly.
    */
   public boolean isEqual(DSalesDln vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnId(), vo.getSalesDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      if (!Utils.equals(this.getStockNm(), vo.getStockNm())) {
         return false;
      }
      return true;
   }

   /**
    * Works only on its two arguments and never reads or changes the receiver. Every field is an
    * Integer or a String, both immutable, so a later setter call on either object leaves the other
    * unchanged.
    */
   public void copy(DSalesDln to, DSalesDln from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesDlnId(from.getSalesDlnId());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setStockNo(from.getStockNo());
      to.setStockNm(from.getStockNm());
   }

   /**
    * Only tenantNo, posCd and salesDlnId go into the key, each through the inherited getKeyMember
    * and separated by ";". Two rows with tenant 1, the same posCd and salesDlnId 7 but stockNo 3
    * and 4 therefore share a key, while isEqual reports them different.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getSalesDlnId());
      return key;
   }

}
