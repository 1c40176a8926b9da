/*
 * Holds one row for a tenantNo, posCd and closureDay as a TRow subclass, with an Integer status
 * and an updateCnt as data. getKey uses the three identifying fields, while isEqual and copy use
 * all five.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PosDayClosure extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   /**
    * Key member held as a java.util.Date, so any time part it carries reaches getKeyMember and
    * Utils.equals unchanged; the getter hands out the same mutable object.
    */
   private Date closureDay;
   private Integer status;
   private Long updateCnt;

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

   public Date getClosureDay() {
      return this.closureDay;
   }

   public void setClosureDay(Date value) {
      this.closureDay = value;
   }

   public Integer getStatus() {
      return this.status;
   }

   public void setStatus(Integer value) {
      this.status = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first of five Utils.equals checks that fails, so differences in status
    * or updateCnt count even when the key matches; a null vo throws NullPointerException.
    */
   public boolean isEqual(PosDayClosure vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getClosureDay(), vo.getClosureDay())) {
         return false;
      }
      if (!Utils.equals(this.getStatus(), vo.getStatus())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all five fields from from into to by reference, closureDay's Date included; this is
    * not read.
    */
   public void copy(PosDayClosure to, PosDayClosure from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setClosureDay(from.getClosureDay());
      to.setStatus(from.getStatus());
      to.setUpdateCnt(from.getUpdateCnt());
   }

   /**
    * Three members and two semicolons:
    * getKeyMember(tenantNo);getKeyMember(posCd);getKeyMember(closureDay).
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getClosureDay());
      return key;
   }

}
