/*
 * Holds one customer-group row as a TRow subclass with four boxed fields. tenantNo and
 * customerGroupNo form the key returned by getKey, and customerGroupNm and updateCnt are plain
 * data. isEqual and copy both cover all four fields in the same order.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PlanetMainCustomerGroup extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer customerGroupNo;
   private String customerGroupNm;
   private Long updateCnt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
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

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false as soon as one of the four Utils.equals checks fails, so a renamed group or a
    * changed updateCnt makes two rows with the same key unequal; a null vo throws
    * NullPointerException.
    */
   public boolean isEqual(PlanetMainCustomerGroup vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerGroupNo(), vo.getCustomerGroupNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerGroupNm(), vo.getCustomerGroupNm())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      return true;
   }

   public void copy(PlanetMainCustomerGroup to, PlanetMainCustomerGroup from) {
      to.setTenantNo(from.getTenantNo());
      to.setCustomerGroupNo(from.getCustomerGroupNo());
      to.setCustomerGroupNm(from.getCustomerGroupNm());
      to.setUpdateCnt(from.getUpdateCnt());
   }

   /**
    * Yields getKeyMember(tenantNo);getKeyMember(customerGroupNo), so customerGroupNm never takes
    * part in the identity.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCustomerGroupNo());
      return key;
   }

}
