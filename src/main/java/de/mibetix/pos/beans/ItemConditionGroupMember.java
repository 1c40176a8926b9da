/*
 * Holds one row that pairs an itemConditionGroupCd with an itemCd under tenant, company,
 * department and market numbers, as a mutable TRow bean. Unlike the item and fast-input beans, all
 * six fields are part of getKey, and the same six are compared by isEqual and transferred by copy.
 * There is no non-key data, so changing any field yields a different key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class ItemConditionGroupMember extends net.obj.transaction.TRow {

   /**
    * Stays 1 so Java serialization accepts streams from other builds of this class, provided their
    * fields still fit.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer marketNo;
   private String itemConditionGroupCd;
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

   public Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(Integer value) {
      this.marketNo = value;
   }

   public String getItemConditionGroupCd() {
      return this.itemConditionGroupCd;
   }

   public void setItemConditionGroupCd(String value) {
      this.itemConditionGroupCd = value;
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
   public boolean isEqual(ItemConditionGroupMember vo) {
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
      if (!Utils.equals(this.getItemConditionGroupCd(), vo.getItemConditionGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and copies all six fields from from into to; because they are all key fields, to
    * then yields the same getKey as from.
    */
   public void copy(ItemConditionGroupMember to, ItemConditionGroupMember from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setMarketNo(from.getMarketNo());
      to.setItemConditionGroupCd(from.getItemConditionGroupCd());
      to.setItemCd(from.getItemCd());
   }

   /**
    * Joins all six fields with ";" in declaration order, each through getKeyMember, so tenant 1,
    * company 2, department 3, market 4, group "G", item "X" give
    * m(1);m(2);m(3);m(4);m("G");m("X").
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getMarketNo());
      key += ";" + this.getKeyMember(getItemConditionGroupCd());
      key += ";" + this.getKeyMember(getItemCd());
      return key;
   }

}
