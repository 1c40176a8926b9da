/*
 * Holds one item row as a mutable TRow bean with thirty-one fields, each reached through a plain
 * getter and setter. getKey identifies the row by tenant, company, department and itemCd only.
 * isEqual compares all thirty-one fields and copy transfers all of them. So an update that touches
 * only a name, price list, flag or code keeps the key while making isEqual report a change. Every
 * field starts as null in a new instance, since none is initialised.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Item extends net.obj.transaction.TRow {

   /**
    * Stays 1 so Java serialization accepts streams from other builds of this class, provided their
    * fields still fit.
    */
   private static final long serialVersionUID = 1L;
   /**
    * These three numbers, with itemCd, form the key built by getKey; each is boxed and may be
    * null.
    */
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemCd;
   /**
    * None of the fields from here on takes part in the key. They are still compared by isEqual and
    * copied by copy, so two items differing only in, say, itemEan share a key but are not equal.
    */
   private String ccItemConditionCd;
   private String ccSalesCreditCd;
   private Integer ccSalesPricelistId;
   private String conditionCd;
   /**
    * Boolean wrapper flags such as this one hold true, false or null rather than just two states.
    */
   private Boolean customerContract;
   private Integer customerContractDurationDays;
   private Boolean employee;
   private Boolean isPackage;
   private Integer itemAmountRule;
   private String itemEan;
   private String itemEan2;
   private String itemGroupCd;
   private String itemNm;
   private String itemNm2;
   private String itemNm3;
   private Integer itemProfessionNo;
   private String itemPurchaseGroupCd;
   private String itemRevenueAcctCd;
   private Integer itemRevenueAcctNo;
   private Boolean operatingEmployee;
   private String portfolioCd;
   private Integer salesPricelistInstanceId;
   private Boolean sellable;
   private Boolean stockable;
   private String taxCd;
   private String unitCd;
   private Boolean unselectable;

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

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   public String getCcItemConditionCd() {
      return this.ccItemConditionCd;
   }

   public void setCcItemConditionCd(String value) {
      this.ccItemConditionCd = value;
   }

   public String getCcSalesCreditCd() {
      return this.ccSalesCreditCd;
   }

   public void setCcSalesCreditCd(String value) {
      this.ccSalesCreditCd = value;
   }

   public Integer getCcSalesPricelistId() {
      return this.ccSalesPricelistId;
   }

   public void setCcSalesPricelistId(Integer value) {
      this.ccSalesPricelistId = value;
   }

   public String getConditionCd() {
      return this.conditionCd;
   }

   public void setConditionCd(String value) {
      this.conditionCd = value;
   }

   public Boolean getCustomerContract() {
      return this.customerContract;
   }

   public void setCustomerContract(Boolean value) {
      this.customerContract = value;
   }

   public Integer getCustomerContractDurationDays() {
      return this.customerContractDurationDays;
   }

   public void setCustomerContractDurationDays(Integer value) {
      this.customerContractDurationDays = value;
   }

   public Boolean getEmployee() {
      return this.employee;
   }

   public void setEmployee(Boolean value) {
      this.employee = value;
   }

   /**
    * Named getIsPackage rather than isIsPackage, so JavaBeans introspection sees it, with
    * setIsPackage, as a property named isPackage. Callers that look up properties by name must use
    * that spelling.
    */
   public Boolean getIsPackage() {
      return this.isPackage;
   }

   public void setIsPackage(Boolean value) {
      this.isPackage = value;
   }

   public Integer getItemAmountRule() {
      return this.itemAmountRule;
   }

   public void setItemAmountRule(Integer value) {
      this.itemAmountRule = value;
   }

   public String getItemEan() {
      return this.itemEan;
   }

   public void setItemEan(String value) {
      this.itemEan = value;
   }

   public String getItemEan2() {
      return this.itemEan2;
   }

   public void setItemEan2(String value) {
      this.itemEan2 = value;
   }

   public String getItemGroupCd() {
      return this.itemGroupCd;
   }

   public void setItemGroupCd(String value) {
      this.itemGroupCd = value;
   }

   public String getItemNm() {
      return this.itemNm;
   }

   public void setItemNm(String value) {
      this.itemNm = value;
   }

   public String getItemNm2() {
      return this.itemNm2;
   }

   public void setItemNm2(String value) {
      this.itemNm2 = value;
   }

   public String getItemNm3() {
      return this.itemNm3;
   }

   public void setItemNm3(String value) {
      this.itemNm3 = value;
   }

   public Integer getItemProfessionNo() {
      return this.itemProfessionNo;
   }

   public void setItemProfessionNo(Integer value) {
      this.itemProfessionNo = value;
   }

   public String getItemPurchaseGroupCd() {
      return this.itemPurchaseGroupCd;
   }

   public void setItemPurchaseGroupCd(String value) {
      this.itemPurchaseGroupCd = value;
   }

   public String getItemRevenueAcctCd() {
      return this.itemRevenueAcctCd;
   }

   public void setItemRevenueAcctCd(String value) {
      this.itemRevenueAcctCd = value;
   }

   public Integer getItemRevenueAcctNo() {
      return this.itemRevenueAcctNo;
   }

   public void setItemRevenueAcctNo(Integer value) {
      this.itemRevenueAcctNo = value;
   }

   public Boolean getOperatingEmployee() {
      return this.operatingEmployee;
   }

   public void setOperatingEmployee(Boolean value) {
      this.operatingEmployee = value;
   }

   public String getPortfolioCd() {
      return this.portfolioCd;
   }

   public void setPortfolioCd(String value) {
      this.portfolioCd = value;
   }

   public Integer getSalesPricelistInstanceId() {
      return this.salesPricelistInstanceId;
   }

   public void setSalesPricelistInstanceId(Integer value) {
      this.salesPricelistInstanceId = value;
   }

   public Boolean getSellable() {
      return this.sellable;
   }

   public void setSellable(Boolean value) {
      this.sellable = value;
   }

   public Boolean getStockable() {
      return this.stockable;
   }

   public void setStockable(Boolean value) {
      this.stockable = value;
   }

   public String getTaxCd() {
      return this.taxCd;
   }

   public void setTaxCd(String value) {
      this.taxCd = value;
   }

   public String getUnitCd() {
      return this.unitCd;
   }

   public void setUnitCd(String value) {
      this.unitCd = value;
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean value) {
      this.unselectable = value;
   }

   /**
    * Only passes the call to the superclass; all fields are immutable Integer, Boolean or String
    * objects, so a copy may share them without one row affecting the other.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the thirty-one fields in declaration order and stops with false at the first
    * mismatch. For instance, a different companyNo ends the check before itemCd is read. A null vo
    * throws NullPointerException at its first getter call. Any field added to the class must also
    * be added here, or differences in it go unnoticed.
    */
   public boolean isEqual(Item vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getCcItemConditionCd(), vo.getCcItemConditionCd())) {
         return false;
      }
      if (!Utils.equals(this.getCcSalesCreditCd(), vo.getCcSalesCreditCd())) {
         return false;
      }
      if (!Utils.equals(this.getCcSalesPricelistId(), vo.getCcSalesPricelistId())) {
         return false;
      }
      if (!Utils.equals(this.getConditionCd(), vo.getConditionCd())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContract(), vo.getCustomerContract())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContractDurationDays(), vo.getCustomerContractDurationDays())) {
         return false;
      }
      if (!Utils.equals(this.getEmployee(), vo.getEmployee())) {
         return false;
      }
      if (!Utils.equals(this.getIsPackage(), vo.getIsPackage())) {
         return false;
      }
      if (!Utils.equals(this.getItemAmountRule(), vo.getItemAmountRule())) {
         return false;
      }
      if (!Utils.equals(this.getItemEan(), vo.getItemEan())) {
         return false;
      }
      if (!Utils.equals(this.getItemEan2(), vo.getItemEan2())) {
         return false;
      }
      if (!Utils.equals(this.getItemGroupCd(), vo.getItemGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemNm(), vo.getItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getItemNm2(), vo.getItemNm2())) {
         return false;
      }
      if (!Utils.equals(this.getItemNm3(), vo.getItemNm3())) {
         return false;
      }
      if (!Utils.equals(this.getItemProfessionNo(), vo.getItemProfessionNo())) {
         return false;
      }
      if (!Utils.equals(this.getItemPurchaseGroupCd(), vo.getItemPurchaseGroupCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemRevenueAcctCd(), vo.getItemRevenueAcctCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemRevenueAcctNo(), vo.getItemRevenueAcctNo())) {
         return false;
      }
      if (!Utils.equals(this.getOperatingEmployee(), vo.getOperatingEmployee())) {
         return false;
      }
      if (!Utils.equals(this.getPortfolioCd(), vo.getPortfolioCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistInstanceId(), vo.getSalesPricelistInstanceId())) {
         return false;
      }
      if (!Utils.equals(this.getSellable(), vo.getSellable())) {
         return false;
      }
      if (!Utils.equals(this.getStockable(), vo.getStockable())) {
         return false;
      }
      if (!Utils.equals(this.getTaxCd(), vo.getTaxCd())) {
         return false;
      }
      if (!Utils.equals(this.getUnitCd(), vo.getUnitCd())) {
         return false;
      }
      if (!Utils.equals(this.getUnselectable(), vo.getUnselectable())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this and writes each of the thirty-one fields of from into to through the setters.
    * Fields missing from this list would keep the old value in to, so the list must track the
    * field list.
    */
   public void copy(Item to, Item from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemCd(from.getItemCd());
      to.setCcItemConditionCd(from.getCcItemConditionCd());
      to.setCcSalesCreditCd(from.getCcSalesCreditCd());
      to.setCcSalesPricelistId(from.getCcSalesPricelistId());
      to.setConditionCd(from.getConditionCd());
      to.setCustomerContract(from.getCustomerContract());
      to.setCustomerContractDurationDays(from.getCustomerContractDurationDays());
      to.setEmployee(from.getEmployee());
      to.setIsPackage(from.getIsPackage());
      to.setItemAmountRule(from.getItemAmountRule());
      to.setItemEan(from.getItemEan());
      to.setItemEan2(from.getItemEan2());
      to.setItemGroupCd(from.getItemGroupCd());
      to.setItemNm(from.getItemNm());
      to.setItemNm2(from.getItemNm2());
      to.setItemNm3(from.getItemNm3());
      to.setItemProfessionNo(from.getItemProfessionNo());
      to.setItemPurchaseGroupCd(from.getItemPurchaseGroupCd());
      to.setItemRevenueAcctCd(from.getItemRevenueAcctCd());
      to.setItemRevenueAcctNo(from.getItemRevenueAcctNo());
      to.setOperatingEmployee(from.getOperatingEmployee());
      to.setPortfolioCd(from.getPortfolioCd());
      to.setSalesPricelistInstanceId(from.getSalesPricelistInstanceId());
      to.setSellable(from.getSellable());
      to.setStockable(from.getStockable());
      to.setTaxCd(from.getTaxCd());
      to.setUnitCd(from.getUnitCd());
      to.setUnselectable(from.getUnselectable());
   }

   /**
    * Joins four fields with ";" in fixed order, each passed through getKeyMember. Tenant 1,
    * company 2, department 3 and item "X" give m(1);m(2);m(3);m("X"), where m is what getKeyMember
    * returns. All other fields are left out, so rows that differ elsewhere collide on this key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getItemCd());
      return key;
   }

}
