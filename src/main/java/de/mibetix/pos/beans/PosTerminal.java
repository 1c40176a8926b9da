/*
 * Holds one terminal row keyed by tenantNo, posCd and terminalCd, with terminalNm as its only
 * non-key value. isEqual and copy handle all four fields, and getKey joins the three key fields
 * with ';' through the inherited getKeyMember.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PosTerminal extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String terminalCd;
   private String terminalNm;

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

   public String getTerminalCd() {
      return this.terminalCd;
   }

   public void setTerminalCd(String value) {
      this.terminalCd = value;
   }

   public String getTerminalNm() {
      return this.terminalNm;
   }

   public void setTerminalNm(String value) {
      this.terminalNm = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first field Utils.equals rejects, so a different terminalNm alone makes
    * two rows with equal keys unequal.
    */
   public boolean isEqual(PosTerminal vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getTerminalCd(), vo.getTerminalCd())) {
         return false;
      }
      if (!Utils.equals(this.getTerminalNm(), vo.getTerminalNm())) {
         return false;
      }
      return true;
   }

   /**
    * Copies every field from from into to; this is neither read nor changed.
    */
   public void copy(PosTerminal to, PosTerminal from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setTerminalCd(from.getTerminalCd());
      to.setTerminalNm(from.getTerminalNm());
   }

   /**
    * Renaming a terminal through setTerminalNm leaves this key unchanged.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getTerminalCd());
      return key;
   }

}
