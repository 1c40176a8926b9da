/*
 * Holds one work record for a sales DLN position, with eight nullable fields, as a TRow. Getters
 * and setters only store and return values. isEqual and copy each cover all eight fields. getKey
 * builds the identifying string from four of them. Any new field has to be added to isEqual and
 * copy, and to getKey if it belongs to the key, or comparisons and copies will silently ignore it.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class DSalesDlnPosWorkRecord extends net.obj.transaction.TRow {

   /**
    * The serial version is pinned to 1, so it is not computed from the field list. If instances
    * are serialized, adding a field keeps older streams readable, and the new field comes back
    * null.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer salesDlnPosRecId;
   private String operatingEmployeeNm;
   private Integer operatingEmployeeNo;
   private Integer salesDlnPositionId;
   private Integer salesDlnId;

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

   public Integer getSalesDlnPosRecId() {
      return this.salesDlnPosRecId;
   }

   public void setSalesDlnPosRecId(Integer value) {
      this.salesDlnPosRecId = value;
   }

   public String getOperatingEmployeeNm() {
      return this.operatingEmployeeNm;
   }

   public void setOperatingEmployeeNm(String value) {
      this.operatingEmployeeNm = value;
   }

   public Integer getOperatingEmployeeNo() {
      return this.operatingEmployeeNo;
   }

   public void setOperatingEmployeeNo(Integer value) {
      this.operatingEmployeeNo = value;
   }

   public Integer getSalesDlnPositionId() {
      return this.salesDlnPositionId;
   }

   public void setSalesDlnPositionId(Integer value) {
      this.salesDlnPositionId = value;
   }

   public Integer getSalesDlnId() {
      return this.salesDlnId;
   }

   public void setSalesDlnId(Integer value) {
      this.salesDlnId = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Stops at the first differing field, in declaration order. Both names and numbers of the
    * operating employee are compared, so a row whose number matches but whose name differs counts
    * as unequal. vo must be non-null.
    */
   public boolean isEqual(DSalesDlnPosWorkRecord vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnPosRecId(), vo.getSalesDlnPosRecId())) {
         return false;
      }
      if (!Utils.equals(this.getOperatingEmployeeNm(), vo.getOperatingEmployeeNm())) {
         return false;
      }
      if (!Utils.equals(this.getOperatingEmployeeNo(), vo.getOperatingEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnPositionId(), vo.getSalesDlnPositionId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnId(), vo.getSalesDlnId())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all eight fields from `from` into `to` and ignores the receiver. Any fields declared
    * in TRow are not touched.
    */
   public void copy(DSalesDlnPosWorkRecord to, DSalesDlnPosWorkRecord from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setSalesDlnPosRecId(from.getSalesDlnPosRecId());
      to.setOperatingEmployeeNm(from.getOperatingEmployeeNm());
      to.setOperatingEmployeeNo(from.getOperatingEmployeeNo());
      to.setSalesDlnPositionId(from.getSalesDlnPositionId());
      to.setSalesDlnId(from.getSalesDlnId());
   }

   /**
    * The key is tenantNo, posCd, companyNo and salesDlnPosRecId, each passed through getKeyMember
    * and joined with ";", giving four parts and three separators. salesDlnId and
    * salesDlnPositionId are not part of it. Records that differ only in those two fields therefore
    * share a key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getSalesDlnPosRecId());
      return key;
   }

}
