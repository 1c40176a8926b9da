/*
 * A table row bean, built on TRow, that links a business unit to a stock. The four business unit
 * key numbers plus the stock number form getKey, so one unit can list several stocks, while the
 * stock name is data only. isEqual and copy cover all six fields.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class BusinessunitStock extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   /**
    * Last key part; it extends the unit's own key, so each stock number appears once per unit in a
    * map keyed by getKey.
    */
   private Integer stockNo;
   /**
    * Not in the key, so renaming a stock keeps getKey but makes isEqual false against the old row.
    */
   private String stockNm;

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

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer value) {
      // Changing the stock number changes getKey, so a map entry stored under the old key stays
      // there.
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
    * Compares the fields with Utils.equals in declaration order and returns false at the first
    * difference.
    */
   public boolean isEqual(BusinessunitStock vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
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
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      if (!Utils.equals(this.getStockNm(), vo.getStockNm())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all six fields through the setters; this instance is not used.
    */
   public void copy(BusinessunitStock to, BusinessunitStock from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setStockNo(from.getStockNo());
      to.setStockNm(from.getStockNm());
   }

   /**
    * Builds <tenant>;<company>;<department>;<unit>;<stock> from getKeyMember of each part; its
    * first four parts are built the same way as Businessunit.getKey.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      key += ";" + this.getKeyMember(getStockNo());
      return key;
   }

}
