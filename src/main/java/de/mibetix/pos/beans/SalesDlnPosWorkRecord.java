/*
 * Holds one row linking a salesDlnId and salesDlnPositionId to an operating employee number, a
 * factor and a name, as a TRow subclass. Unlike the other rows here, its key takes six members,
 * including companyNo and operatingEmployeeNo. Records that agree on every other key member still
 * get distinct keys when operatingEmployeeNo differs. isEqual and copy cover all eight fields in
 * declaration order.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SalesDlnPosWorkRecord extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer salesDlnId;
   private Integer salesDlnPositionId;
   /**
    * Last key member, so records for the same position ids but different employee numbers get
    * distinct keys.
    */
   private Integer operatingEmployeeNo;
   /**
    * Stored as a nullable Double with no range check. It is compared in isEqual but does not enter
    * the key, so changing it leaves the key unchanged.
    */
   private Double operatingEmployeeFactor;
   /**
    * Kept alongside operatingEmployeeNo with no link between the two, and outside the key.
    */
   private String operatingEmployeeNm;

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

   public Integer getOperatingEmployeeNo() {
      return this.operatingEmployeeNo;
   }

   public void setOperatingEmployeeNo(Integer value) {
      this.operatingEmployeeNo = value;
   }

   public Double getOperatingEmployeeFactor() {
      return this.operatingEmployeeFactor;
   }

   public void setOperatingEmployeeFactor(Double value) {
      this.operatingEmployeeFactor = value;
   }

   public String getOperatingEmployeeNm() {
      return this.operatingEmployeeNm;
   }

   public void setOperatingEmployeeNm(String value) {
      this.operatingEmployeeNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all eight fields in declaration order and stops at the first mismatch. Two records
    * with the same key but a different factor or name are unequal.
    */
   public boolean isEqual(SalesDlnPosWorkRecord vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnId(), vo.getSalesDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnPositionId(), vo.getSalesDlnPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getOperatingEmployeeNo(), vo.getOperatingEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getOperatingEmployeeFactor(), vo.getOperatingEmployeeFactor())) {
         return false;
      }
      if (!Utils.equals(this.getOperatingEmployeeNm(), vo.getOperatingEmployeeNm())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all eight fields from from into to, ignoring this, so to then has the same key as
    * from.
    */
   public void copy(SalesDlnPosWorkRecord to, SalesDlnPosWorkRecord from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setSalesDlnId(from.getSalesDlnId());
      to.setSalesDlnPositionId(from.getSalesDlnPositionId());
      to.setOperatingEmployeeNo(from.getOperatingEmployeeNo());
      to.setOperatingEmployeeFactor(from.getOperatingEmployeeFactor());
      to.setOperatingEmployeeNm(from.getOperatingEmployeeNm());
   }

   /**
    * Six members joined by five ';' separators. For example, 1, A, 3, 42, 2 and 9 give
    * "1;A;3;42;2;9" when rendered as plain text. companyNo sits third, between posCd and
    * salesDlnId.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getSalesDlnId());
      key += ";" + this.getKeyMember(getSalesDlnPositionId());
      key += ";" + this.getKeyMember(getOperatingEmployeeNo());
      return key;
   }

}
