package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PosDrawerPrinter extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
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

   public String getPrinterNm() {
      return this.printerNm;
   }

   public void setPrinterNm(String value) {
      this.printerNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(PosDrawerPrinter vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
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
      to.setPrinterNm(from.getPrinterNm());
   }

   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPrinterNm());
      return key;
   }

}
