/*
 * Holds one row linking tenantNo, posCd and drawerNo to a printerType and printerNm as a TRow
 * subclass. All five fields feed isEqual and copy, and all five also make up getKey, so the row
 * has no data outside its key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PosDrawerPrinter extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   /**
    * Part of the key, so one drawer can hold several rows that differ only in printerType or
    * printerNm.
    */
   private Integer printerType;
   private String printerNm;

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

   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   public void setDrawerNo(Integer value) {
      this.drawerNo = value;
   }

   public Integer getPrinterType() {
      return this.printerType;
   }

   public void setPrinterType(Integer value) {
      this.printerType = value;
   }

   public String getPrinterNm() {
      return this.printerNm;
   }

   public void setPrinterNm(String value) {
      this.printerNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the same five fields that getKey uses and stops at the first mismatch; a null vo
    * throws NullPointerException.
    */
   public boolean isEqual(PosDrawerPrinter vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNo(), vo.getDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getPrinterType(), vo.getPrinterType())) {
         return false;
      }
      if (!Utils.equals(this.getPrinterNm(), vo.getPrinterNm())) {
         return false;
      }
      return true;
   }

   public void copy(PosDrawerPrinter to, PosDrawerPrinter from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setDrawerNo(from.getDrawerNo());
      to.setPrinterType(from.getPrinterType());
      to.setPrinterNm(from.getPrinterNm());
   }

   /**
    * Five members and four semicolons. Because printerNm is a key member, changing it through
    * setPrinterNm gives the row a different key rather than updating data under the same key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getDrawerNo());
      key += ";" + this.getKeyMember(getPrinterType());
      key += ";" + this.getKeyMember(getPrinterNm());
      return key;
   }

}
