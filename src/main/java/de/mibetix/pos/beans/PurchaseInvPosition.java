package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PurchaseInvPosition extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseInvId;
   private Integer purchaseInvPositionId;
   private Integer companyNo;
   private Integer departmentNo;
   private Double positionGrossPrice;
   private Double positionNetPrice;
   private String remarks;
   private String simpleAcctCd;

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

   public Integer getPurchaseInvId() {
      return this.purchaseInvId;
   }

   public void setPurchaseInvId(Integer value) {
      this.purchaseInvId = value;
   }

   public Integer getPurchaseInvPositionId() {
      return this.purchaseInvPositionId;
   }

   public void setPurchaseInvPositionId(Integer value) {
      this.purchaseInvPositionId = value;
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

   public Double getPositionGrossPrice() {
      return this.positionGrossPrice;
   }

   public void setPositionGrossPrice(Double value) {
      this.positionGrossPrice = value;
   }

   public Double getPositionNetPrice() {
      return this.positionNetPrice;
   }

   public void setPositionNetPrice(Double value) {
      this.positionNetPrice = value;
   }

   public String getRemarks() {
      return this.remarks;
   }

   public void setRemarks(String value) {
      this.remarks = value;
   }

   public String getSimpleAcctCd() {
      return this.simpleAcctCd;
   }

   public void setSimpleAcctCd(String value) {
      this.simpleAcctCd = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(PurchaseInvPosition vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvId(), vo.getPurchaseInvId())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInvPositionId(), vo.getPurchaseInvPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getPositionGrossPrice(), vo.getPositionGrossPrice())) {
         return false;
      }
      if (!Utils.equals(this.getPositionNetPrice(), vo.getPositionNetPrice())) {
         return false;
      }
      if (!Utils.equals(this.getRemarks(), vo.getRemarks())) {
         return false;
      }
      if (!Utils.equals(this.getSimpleAcctCd(), vo.getSimpleAcctCd())) {
         return false;
      }
      return true;
   }

   public void copy(PurchaseInvPosition to, PurchaseInvPosition from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPurchaseInvId(from.getPurchaseInvId());
      to.setPurchaseInvPositionId(from.getPurchaseInvPositionId());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setPositionGrossPrice(from.getPositionGrossPrice());
      to.setPositionNetPrice(from.getPositionNetPrice());
      to.setRemarks(from.getRemarks());
      to.setSimpleAcctCd(from.getSimpleAcctCd());
   }

   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPurchaseInvId());
      key += ";" + this.getKeyMember(getPurchaseInvPositionId());
      return key;
   }

}
