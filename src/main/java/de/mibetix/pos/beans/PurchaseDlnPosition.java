/*
 * Holds one position row under a PurchaseDln: the header's tenantNo, posCd and purchaseDlnId plus
 * its own purchaseDlnPositionId, with amount, organisational, item, unit and stockable values.
 * getKey joins the four identifying fields. Its first three members take the same inputs as the
 * PurchaseDln key, and the fourth tells positions apart. isEqual and copy cover all eleven fields
 * in declaration order, and nothing checks or derives values.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PurchaseDlnPosition extends net.obj.transaction.TRow {

   /**
    * Fixed serialization version; it only matters when instances are serialized, and changing it
    * breaks reading streams written earlier.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   /**
    * Holds the same value as the PurchaseDln header's third key member, and fills the same
    * position in this row's key.
    */
   private Integer purchaseDlnId;
   /**
    * Fourth key member, placed after the three fields that also form the PurchaseDln key.
    */
   private Integer purchaseDlnPositionId;
   /**
    * Boxed Double: null is a separate state from 0.0, and no sign or range check is made here.
    */
   private Double amount;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemCd;
   private String itemNm;
   /**
    * Boolean wrapper, so it has three states (TRUE, FALSE and null for unset); callers who unbox
    * it must handle null.
    */
   private Boolean stockable;
   private String unitCd;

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

   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }

   public void setPurchaseDlnId(Integer value) {
      this.purchaseDlnId = value;
   }

   public Integer getPurchaseDlnPositionId() {
      return this.purchaseDlnPositionId;
   }

   public void setPurchaseDlnPositionId(Integer value) {
      this.purchaseDlnPositionId = value;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double value) {
      this.amount = value;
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

   public String getUnitCd() {
      return this.unitCd;
   }

   public void setUnitCd(String value) {
      this.unitCd = value;
   }

   /**
    * Makes clone public and returns whatever TRow's clone yields, typed as Object, so callers must
    * cast.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first differing field; amount is compared through Utils.equals like the
    * rest, so that helper decides how Double values compare.
    */
   public boolean isEqual(PurchaseDlnPosition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnId(), vo.getPurchaseDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseDlnPositionId(), vo.getPurchaseDlnPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getAmount(), vo.getAmount())) {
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
      if (!Utils.equals(this.getItemNm(), vo.getItemNm())) {
         return false;
      }
      if (!Utils.equals(this.getStockable(), vo.getStockable())) {
         return false;
      }
      if (!Utils.equals(this.getUnitCd(), vo.getUnitCd())) {
         return false;
      }
      return true;
   }

   /**
    * Writes all eleven fields into to; this is neither read nor changed unless it is passed as an
    * argument.
    */
   public void copy(PurchaseDlnPosition to, PurchaseDlnPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseDlnId(from.getPurchaseDlnId());
      to.setPurchaseDlnPositionId(from.getPurchaseDlnPositionId());
      to.setAmount(from.getAmount());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setItemCd(from.getItemCd());
      to.setItemNm(from.getItemNm());
      to.setStockable(from.getStockable());
      to.setUnitCd(from.getUnitCd());
   }

   /**
    * Four positional members separated by ';'; amount, item, unit and stock values never affect
    * the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseDlnId());
      key += ";" + this.getKeyMember(getPurchaseDlnPositionId());
      return key;
   }

}
