/*
 * Holds one stock revision type as a mutable row on top of TRow, with getters and setters for five
 * fields. getKey joins tenantNo, companyNo, departmentNo and stockRevisionTypeNo with semicolons
 * and leaves out stockRevisionTypeNm. isEqual and copy cover all five fields, so renaming a type
 * keeps its key but makes it unequal to the old row.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class StockRevisionType extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer stockRevisionTypeNo;
   private String stockRevisionTypeNm;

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

   public Integer getStockRevisionTypeNo() {
      return this.stockRevisionTypeNo;
   }

   public void setStockRevisionTypeNo(Integer value) {
      this.stockRevisionTypeNo = value;
   }

   public String getStockRevisionTypeNm() {
      return this.stockRevisionTypeNm;
   }

   public void setStockRevisionTypeNm(String value) {
      this.stockRevisionTypeNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the fields in declaration order and returns false at the first one that Utils.equals
    * reports as different. A null argument throws NullPointerException.
    */
   public boolean isEqual(StockRevisionType vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getStockRevisionTypeNo(), vo.getStockRevisionTypeNo())) {
         return false;
      }
      if (!Utils.equals(this.getStockRevisionTypeNm(), vo.getStockRevisionTypeNm())) {
         return false;
      }
      return true;
   }

   public void copy(StockRevisionType to, StockRevisionType from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setStockRevisionTypeNo(from.getStockRevisionTypeNo());
      to.setStockRevisionTypeNm(from.getStockRevisionTypeNm());
   }

   /**
    * Four-part key in the order tenant, company, department, type number; parts rendered as 1, 2,
    * 3 and 4 give 1;2;3;4.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getStockRevisionTypeNo());
      return key;
   }

}
