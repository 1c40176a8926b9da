/*
 * Holds one drawer row as a TRow subclass, identified by tenantNo, posCd and drawerNo, with
 * acctCd, central, centralDrawerNo, drawerNm, drawerSequence and unselectable as data. Every field
 * is a boxed type that stays null until set, so the Boolean fields can be null as well as true or
 * false. isEqual and copy cover all nine fields, and getKey only the three identifying ones.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PosDrawer extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   private String acctCd;
   /**
    * Boxed Boolean: a caller that unboxes it to boolean gets NullPointerException while it is
    * still null.
    */
   private Boolean central;
   /**
    * Plain Integer with no check here against any other drawer's drawerNo; it is only compared,
    * copied and read back.
    */
   private Integer centralDrawerNo;
   private String drawerNm;
   private String drawerSequence;
   private Boolean unselectable;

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

   public String getAcctCd() {
      return this.acctCd;
   }

   public void setAcctCd(String value) {
      this.acctCd = value;
   }

   public Boolean getCentral() {
      return this.central;
   }

   public void setCentral(Boolean value) {
      this.central = value;
   }

   public Integer getCentralDrawerNo() {
      return this.centralDrawerNo;
   }

   public void setCentralDrawerNo(Integer value) {
      this.centralDrawerNo = value;
   }

   public String getDrawerNm() {
      return this.drawerNm;
   }

   public void setDrawerNm(String value) {
      this.drawerNm = value;
   }

   public String getDrawerSequence() {
      return this.drawerSequence;
   }

   public void setDrawerSequence(String value) {
      this.drawerSequence = value;
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean value) {
      this.unselectable = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Nine Utils.equals checks in declaration order, returning false at the first mismatch; a null
    * vo throws NullPointerException.
    */
   public boolean isEqual(PosDrawer vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNo(), vo.getDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getAcctCd(), vo.getAcctCd())) {
         return false;
      }
      if (!Utils.equals(this.getCentral(), vo.getCentral())) {
         return false;
      }
      if (!Utils.equals(this.getCentralDrawerNo(), vo.getCentralDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNm(), vo.getDrawerNm())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerSequence(), vo.getDrawerSequence())) {
         return false;
      }
      if (!Utils.equals(this.getUnselectable(), vo.getUnselectable())) {
         return false;
      }
      return true;
   }

   /**
    * Overwrites all nine fields of to with from's values, key fields included; this is not used.
    */
   public void copy(PosDrawer to, PosDrawer from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setDrawerNo(from.getDrawerNo());
      to.setAcctCd(from.getAcctCd());
      to.setCentral(from.getCentral());
      to.setCentralDrawerNo(from.getCentralDrawerNo());
      to.setDrawerNm(from.getDrawerNm());
      to.setDrawerSequence(from.getDrawerSequence());
      to.setUnselectable(from.getUnselectable());
   }

   /**
    * Key layout getKeyMember(tenantNo);getKeyMember(posCd);getKeyMember(drawerNo);
    * PosDrawerPrinter keys begin with the same three members.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getDrawerNo());
      return key;
   }

}
