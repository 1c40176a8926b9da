/*
 * Holds one row that places an itemCd in an itemReportGroupCd within an itemReportCategoryCd,
 * under tenant, company and department numbers, as a mutable TRow bean. All six fields are part of
 * getKey, and the same six are compared by isEqual and transferred by copy. Moving an item to
 * another report group therefore produces a different key rather than a changed row with the same
 * key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class ItemReportGroupMember extends net.obj.transaction.TRow {

   /**
    * Stays 1 so Java serialization accepts streams from other builds of this class, provided their
    * fields still fit.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemReportCategoryCd;
   private String itemReportGroupCd;
   private String itemCd;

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

   public String getItemReportCategoryCd() {
      return this.itemReportCategoryCd;
   }

   public void setItemReportCategoryCd(String value) {
      this.itemReportCategoryCd = value;
   }

   public String getItemReportGroupCd() {
      return this.itemReportGroupCd;
   }

   public void setItemReportGroupCd(String value) {
      this.itemReportGroupCd = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   /**
    * Only passes the call to the superclass; the six fields are immutable Integer and String
    * objects, so sharing them links nothing between rows.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks the six fields in declaration order and returns false at the first mismatch; a null vo
    * throws NullPointerException at its first getter call.
    */
   public boolean isEqual(ItemReportGroupMember vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemReportCategoryCd(), vo.getItemReportCategoryCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemReportGroupCd(), vo.getItemReportGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and copies all six fields from from into to, so to then yields the same getKey
    * as from.
    */
   public void copy(ItemReportGroupMember to, ItemReportGroupMember from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemReportCategoryCd(from.getItemReportCategoryCd());
      to.setItemReportGroupCd(from.getItemReportGroupCd());
      to.setItemCd(from.getItemCd());
   }

   /**
    * Joins all six fields with ";" in declaration order, with the category before the group, so
    * tenant 1, company 2, department 3, category "C", group "G", item "X" give
    * m(1);m(2);m(3);m("C");m("G");m("X").
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getItemReportCategoryCd());
      key += ";" + this.getKeyMember(getItemReportGroupCd());
      key += ";" + this.getKeyMember(getItemCd());
      return key;
   }

}
