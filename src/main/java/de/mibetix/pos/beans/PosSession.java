/*
 * Holds one POS session row (tenant, posCd, session id, drawer and start and end timestamps) with
 * plain accessors and whole-row helpers on TRow. getKey identifies the row by tenantNo, posCd and
 * posSessionId only. isEqual and copy cover all six fields, so a change of drawer or timestamp
 * alters equality but not identity.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PosSession extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer posSessionId;
   private Integer drawerNo;
   /**
    * Setters and getters store and hand out the Date reference itself, so a caller who mutates a
    * returned Date changes this row.
    */
   private Date sessionEndTs;
   private Date sessionStartTs;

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

   public Integer getPosSessionId() {
      return this.posSessionId;
   }

   public void setPosSessionId(Integer value) {
      this.posSessionId = value;
   }

   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   public void setDrawerNo(Integer value) {
      this.drawerNo = value;
   }

   public Date getSessionEndTs() {
      return this.sessionEndTs;
   }

   public void setSessionEndTs(Date value) {
      this.sessionEndTs = value;
   }

   public Date getSessionStartTs() {
      return this.sessionStartTs;
   }

   public void setSessionStartTs(Date value) {
      this.sessionStartTs = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the fields in declaration order and returns false at the first mismatch; both
    * timestamps take part, so sessions that differ only in end time are unequal.
    */
   public boolean isEqual(PosSession vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getPosSessionId(), vo.getPosSessionId())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNo(), vo.getDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getSessionEndTs(), vo.getSessionEndTs())) {
         return false;
      }
      if (!Utils.equals(this.getSessionStartTs(), vo.getSessionStartTs())) {
         return false;
      }
      return true;
   }

   /**
    * Copies the Date references rather than their values, so afterwards to and from share both
    * mutable Date objects.
    */
   public void copy(PosSession to, PosSession from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setPosSessionId(from.getPosSessionId());
      to.setDrawerNo(from.getDrawerNo());
      to.setSessionEndTs(from.getSessionEndTs());
      to.setSessionStartTs(from.getSessionStartTs());
   }

   /**
    * Three positional members joined by ';'; drawerNo and the timestamps never affect the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getPosSessionId());
      return key;
   }

}
