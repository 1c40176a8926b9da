/*
 * Holds one position of a sales DLN as a TRow of ten nullable fields, including an amount, item
 * code and name, and a stockable flag. Nothing is derived or validated. isEqual compares all ten
 * fields, copy transfers all ten, and getKey uses four of them to identify the position. When a
 * field is added, the accessors, isEqual and copy must all be extended together, and getKey too if
 * it identifies the row.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class DSalesDlnPosition extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer salesDlnId;
   private Integer salesDlnPositionId;
   private Integer companyNo;
   private Integer departmentNo;
   private Double amount;
   private String itemCd;
   private String itemNm;
   private Boolean stockable;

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

   public Integer getSalesDlnPositionId() {
      return this.salesDlnPositionId;
   }

   public void setSalesDlnPositionId(Integer value) {
      this.salesDlnPositionId = value;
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

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double value) {
      this.amount = value;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public void setItemCd(String value) {
      this.itemCd = value;
   }

   public String getItemNm() {
      return this.itemNm;
   }

   public void setItemNm(String value) {
      this.itemNm = value;
   }

   public Boolean getStockable() {
      return this.stockable;
   }

   public void setStockable(Boolean value) {
      this.stockable = value;
   }

   /**
    * Makes clone public and leaves the copying to the parent class. The fields hold Integer,
    * String, Double and Boolean values, all immutable, so a clone sharing those references is not
    * affected by setter calls on the original.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares fields in declaration order and returns false at the first difference. amount is a
    * boxed Double and goes through Utils.equals like every other field. vo must not be null.
    */
   public boolean isEqual(DSalesDlnPosition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnId(), vo.getSalesDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnPositionId(), vo.getSalesDlnPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getAmount(), vo.getAmount())) {
         return false;
      }
      if (!Utils.equals(this.getItemCd(), vo.getItemCd())) {
         return false;
      }
      if (!Utils.equals(this.getItemNm(), vo.getItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getStockable(), vo.getStockable())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all ten fields from `from` into `to` without using the receiver. A null in any source
    * field becomes a null in the target.
    */
   public void copy(DSalesDlnPosition to, DSalesDlnPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesDlnId(from.getSalesDlnId());
      to.setSalesDlnPositionId(from.getSalesDlnPositionId());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setAmount(from.getAmount());
      to.setItemCd(from.getItemCd());
      to.setItemNm(from.getItemNm());
      to.setStockable(from.getStockable());
   }

   /**
    * The key has four ";"-separated parts: tenantNo, posCd, salesDlnId and salesDlnPositionId,
    * each rendered by getKeyMember. Positions of the same DLN therefore differ only in the last
    * part. For example, positions 1 and 2 of DLN 7 differ only after the third ";".
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getSalesDlnId());
      key += ";" + this.getKeyMember(getSalesDlnPositionId());
      return key;
   }

}
