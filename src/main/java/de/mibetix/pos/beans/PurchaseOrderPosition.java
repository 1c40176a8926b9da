/*
 * Holds one purchase order position row as a TRow subclass that carries only identifiers and
 * organisational numbers, each nullable. Its key repeats the member order of PurchaseOrder's key
 * (tenantNo, posCd, purchaseOrderId) and appends purchaseOrderPositionId. Positions that share
 * those three values therefore share the key prefix and differ only in the last member.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PurchaseOrderPosition extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseOrderId;
   /**
    * Tells apart positions that share tenantNo, posCd and purchaseOrderId; it is the last key
    * member.
    */
   private Integer purchaseOrderPositionId;
   private Integer companyNo;
   private Integer departmentNo;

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

   public Integer getPurchaseOrderId() {
      return this.purchaseOrderId;
   }

   public void setPurchaseOrderId(Integer value) {
      this.purchaseOrderId = value;
   }

   public Integer getPurchaseOrderPositionId() {
      return this.purchaseOrderPositionId;
   }

   public void setPurchaseOrderPositionId(Integer value) {
      this.purchaseOrderPositionId = value;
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

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all six fields in order and returns false at the first difference. companyNo and
    * departmentNo count here even though getKey leaves them out.
    */
   public boolean isEqual(PurchaseOrderPosition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderId(), vo.getPurchaseOrderId())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseOrderPositionId(), vo.getPurchaseOrderPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all six fields from from to to without reading this. The key members are copied too,
    * so to ends up with the same key as from.
    */
   public void copy(PurchaseOrderPosition to, PurchaseOrderPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseOrderId(from.getPurchaseOrderId());
      to.setPurchaseOrderPositionId(from.getPurchaseOrderPositionId());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
   }

   /**
    * Four members joined by three ';' separators. For example, 1, A, 7 and 2 give "1;A;7;2" when
    * rendered as plain text.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseOrderId());
      key += ";" + this.getKeyMember(getPurchaseOrderPositionId());
      return key;
   }

}
