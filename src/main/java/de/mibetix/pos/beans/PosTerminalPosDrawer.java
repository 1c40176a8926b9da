/*
 * Links a drawer of a POS to a terminal: tenantNo, posCd and drawerNo form the key, and terminalCd
 * is the linked value. isEqual and copy cover all four fields. getKey leaves terminalCd out, so
 * assigning the drawer to another terminal keeps the same key.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PosTerminalPosDrawer extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   private String terminalCd;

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

   public String getTerminalCd() {
      return this.terminalCd;
   }

   public void setTerminalCd(String value) {
      this.terminalCd = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * vo must be non-null; comparison stops at the first differing field in declaration order.
    */
   public boolean isEqual(PosTerminalPosDrawer vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNo(), vo.getDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getTerminalCd(), vo.getTerminalCd())) {
         return false;
      }
      return true;
   }

   /**
    * Both arguments must be non-null; this is neither read nor written.
    */
   public void copy(PosTerminalPosDrawer to, PosTerminalPosDrawer from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setDrawerNo(from.getDrawerNo());
      to.setTerminalCd(from.getTerminalCd());
   }

   /**
    * Three members always give two ';' separators, whatever getKeyMember renders for each member.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getDrawerNo());
      return key;
   }

}
