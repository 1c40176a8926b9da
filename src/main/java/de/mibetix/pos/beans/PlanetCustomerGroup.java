package de.mibetix.pos.beans;

import net.obj.util.Utils;

/**
 * Holds one customer-group row in a TRow subclass: tenantNo, posCd, companyNo, a Long counter, the
 * group number and the group name. getKey identifies the group by tenantNo, posCd, companyNo and
 * customerGroupNo. isEqual compares all six values and copy transfers all six. A renamed group or
 * an incremented counter therefore keeps its key but compares unequal.
 */
public class PlanetCustomerGroup extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   /**
    * Counter outside the key. It is compared by isEqual and transferred by copy.
    */
   private Long updateCnt;
   private Integer customerGroupNo;
   /**
    * Not part of the key: two rows with the same group number and different names share a key.
    */
   private String customerGroupNm;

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

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }

   public void setCustomerGroupNo(Integer value) {
      this.customerGroupNo = value;
   }

   public String getCustomerGroupNm() {
      return this.customerGroupNm;
   }

   public void setCustomerGroupNm(String value) {
      this.customerGroupNm = value;
   }

   /**
    * Delegates to the TRow superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks all six values in declaration order, with the counter in fourth place, and returns
    * false at the first difference. vo must be non-null.
    */
   public boolean isEqual(PlanetCustomerGroup vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerGroupNo(), vo.getCustomerGroupNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerGroupNm(), vo.getCustomerGroupNm())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all six values, including the counter and the name, from the from argument to the to
    * argument. This instance is not used.
    */
   public void copy(PlanetCustomerGroup to, PlanetCustomerGroup from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setUpdateCnt(from.getUpdateCnt());
      to.setCustomerGroupNo(from.getCustomerGroupNo());
      to.setCustomerGroupNm(from.getCustomerGroupNm());
   }

   /**
    * Four members joined by three semicolons, in the shape a;b;c;d. updateCnt, which is declared
    * before customerGroupNo, is skipped here.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getCustomerGroupNo());
      return key;
   }

}
