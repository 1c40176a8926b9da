/*
 * Holds one row of a drawer day-closure table: the tenant, point-of-sale code, drawer number and
 * day that identify it, plus a status, a free comment and an update counter. The accessors fill
 * and read the fields. isEqual compares two rows field by field, and copy moves every field from
 * one row to another. getKey builds the row identity from only the first four fields, so two rows
 * can share a key while isEqual calls them different, for example when only status or comment
 * differs.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class DrawerDayClosure extends TRow {

   private static final long serialVersionUID = 1L;

   /**
    * Status codes 1 and 2; nothing in this class checks that status holds one of them.
    */
   public static final int OPEN = 1;
   public static final int CLOSED = 2;

   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   private Date closureDay;
   private Integer status;
   private String comment;
   private Long updateCnt;

   
   public Integer getTenantNo() {
      return this.tenantNo;
   }

   
   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   
   public String getPosCd() {
      return this.posCd;
   }

   
   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   
   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   
   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   
   public Date getClosureDay() {
      return this.closureDay;
   }

   
   public void setClosureDay(Date closureDay) {
      this.closureDay = closureDay;
   }

   
   public Integer getStatus() {
      return this.status;
   }

   
   public void setStatus(Integer status) {
      this.status = status;
   }

   
   public String getComment() {
      return this.comment;
   }

   
   public void setComment(String comment) {
      this.comment = comment;
   }
   
   
   public Long getUpdateCnt() {
      return this.updateCnt;
   }
   

   
   public void setUpdateCnt(Long updateCnt) {
      this.updateCnt = updateCnt;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all seven fields in declaration order through Utils.equals and returns false at the
    * first mismatch; other must not be null, since its getters are called without a check.
    */
   public boolean isEqual(DrawerDayClosure other) {
      if (!Utils.equals(this.getTenantNo(), other.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), other.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNo(), other.getDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getClosureDay(), other.getClosureDay())) {
         return false;
      }
      if (!Utils.equals(this.getStatus(), other.getStatus())) {
         return false;
      }
      if (!Utils.equals(this.getComment(), other.getComment())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), other.getUpdateCnt())) {
         return false;
      }
      return true;
   }

   /**
    * Reads and writes only its two arguments, never this; closureDay is handed over by reference,
    * so to and from share the same Date object afterwards.
    */
   public void copy(DrawerDayClosure to, DrawerDayClosure from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setDrawerNo(from.getDrawerNo());
      to.setClosureDay(from.getClosureDay());
      to.setStatus(from.getStatus());
      to.setComment(from.getComment());
      to.setUpdateCnt(from.getUpdateCnt());
   }

   /**
    * Joins the getKeyMember results for tenantNo, posCd, drawerNo and closureDay with semicolons,
    * giving four parts and three separators; status, comment and updateCnt are left out.
    */
   public String getKey() {
      String s = "";
      s += this.getKeyMember(this.getTenantNo());
      s += ";" + this.getKeyMember(this.getPosCd());
      s += ";" + this.getKeyMember(this.getDrawerNo());
      s += ";" + this.getKeyMember(this.getClosureDay());
      return s;
   }
}
