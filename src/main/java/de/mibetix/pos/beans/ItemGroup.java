/*
 * Holds one item group row as a mutable TRow bean with nine fields behind plain getters and
 * setters. getKey identifies the group by tenant, company, department and itemGroupCd. isEqual and
 * copy cover all nine fields, including name, sort name, parent code, sellable flag and style.
 * Renaming a group therefore keeps its key but makes isEqual return false. parentItemGroupCd is
 * just another string field here; any tree built from it is formed elsewhere.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class ItemGroup extends net.obj.transaction.TRow {

   /**
    * Stays 1 so Java serialization accepts streams from other builds of this class, provided their
    * fields still fit.
    */
   private static final long serialVersionUID = 1L;
   /**
    * These three numbers, with itemGroupCd, are the only fields used by getKey; each may be null.
    */
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemGroupCd;
   private String itemGroupNm;
   private String itemGroupSortNm;
   /**
    * Holds another group's code as plain text; it is compared and copied like any field but is not
    * part of this row's key.
    */
   private String parentItemGroupCd;
   /**
    * Boolean wrapper, so it holds true, false or null.
    */
   private Boolean sellable;
   private String itemGroupStyle;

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

   public String getItemGroupCd() {
      return this.itemGroupCd;
   }

   public void setItemGroupCd(String value) {
      this.itemGroupCd = value;
   }

   public String getItemGroupNm() {
      return this.itemGroupNm;
   }

   public void setItemGroupNm(String value) {
      this.itemGroupNm = value;
   }

   public String getItemGroupSortNm() {
      return this.itemGroupSortNm;
   }

   public void setItemGroupSortNm(String value) {
      this.itemGroupSortNm = value;
   }

   public String getParentItemGroupCd() {
      return this.parentItemGroupCd;
   }

   public void setParentItemGroupCd(String value) {
      this.parentItemGroupCd = value;
   }

   public Boolean getSellable() {
      return this.sellable;
   }

   public void setSellable(Boolean value) {
      this.sellable = value;
   }

   public String getItemGroupStyle() {
      return this.itemGroupStyle;
   }

   public void setItemGroupStyle(String value) {
      this.itemGroupStyle = value;
   }

   /**
    * Only passes the call to the superclass; all fields are immutable objects, so a copy can share
    * them safely across rows without one changing the other.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the nine fields in declaration order and returns false at the first mismatch; a null
    * vo throws NullPointerException at its first getter call.
    */
   public boolean isEqual(ItemGroup vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemGroupCd(), vo.getItemGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemGroupNm(), vo.getItemGroupNm())) {
         return false;
      }
      if (!Utils.equals(this.getItemGroupSortNm(), vo.getItemGroupSortNm())) {
         return false;
      }
      if (!Utils.equals(this.getParentItemGroupCd(), vo.getParentItemGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getSellable(), vo.getSellable())) {
         return false;
      }
      if (!Utils.equals(this.getItemGroupStyle(), vo.getItemGroupStyle())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and writes all nine fields of from into to through the setters; the list must
    * match the field list or stale values stay in to.
    */
   public void copy(ItemGroup to, ItemGroup from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemGroupCd(from.getItemGroupCd());
      to.setItemGroupNm(from.getItemGroupNm());
      to.setItemGroupSortNm(from.getItemGroupSortNm());
      to.setParentItemGroupCd(from.getParentItemGroupCd());
      to.setSellable(from.getSellable());
      to.setItemGroupStyle(from.getItemGroupStyle());
   }

   /**
    * Joins four fields with ";" in fixed order through getKeyMember, so tenant 1, company 2,
    * department 3 and group "G" give m(1);m(2);m(3);m("G"); name, parent, sellable and style are
    * left out.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getItemGroupCd());
      return key;
   }

}
