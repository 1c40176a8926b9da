/*
 * Holds one audit-log row as a TRow subclass. It records the tenantNo and posCd it belongs to, an
 * auditLogId, a Date auditTs, loginNm and employeeNm, and the strings tableNm, keyText, action and
 * info. All ten fields are boxed and null until set. getKey identifies a row by tenantNo, posCd
 * and auditLogId, while isEqual and copy cover all ten fields.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class PosAuditLog extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   /**
    * Third and last key member; rows with the same tenantNo and posCd are told apart only by this
    * value.
    */
   private Integer auditLogId;
   /**
    * Mutable Date passed through by reference in the getter, the setter and copy.
    */
   private Date auditTs;
   private String loginNm;
   private String employeeNm;
   private String tableNm;
   /**
    * A plain data field with no link to getKey: it is compared and copied but never used to build
    * the key.
    */
   private String keyText;
   private String action;
   private String info;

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

   public Integer getAuditLogId() {
      return this.auditLogId;
   }

   public void setAuditLogId(Integer value) {
      this.auditLogId = value;
   }

   public Date getAuditTs() {
      return this.auditTs;
   }

   public void setAuditTs(Date value) {
      this.auditTs = value;
   }

   public String getLoginNm() {
      return this.loginNm;
   }

   public void setLoginNm(String value) {
      this.loginNm = value;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String value) {
      this.employeeNm = value;
   }

   public String getTableNm() {
      return this.tableNm;
   }

   public void setTableNm(String value) {
      this.tableNm = value;
   }

   public String getKeyText() {
      return this.keyText;
   }

   public void setKeyText(String value) {
      this.keyText = value;
   }

   public String getAction() {
      return this.action;
   }

   public void setAction(String value) {
      this.action = value;
   }

   public String getInfo() {
      return this.info;
   }

   public void setInfo(String value) {
      this.info = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Checks all ten fields in declaration order via Utils.equals and stops at the first mismatch;
    * a null vo throws NullPointerException.
    */
   public boolean isEqual(PosAuditLog vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getAuditLogId(), vo.getAuditLogId())) {
         return false;
      }
      if (!Utils.equals(this.getAuditTs(), vo.getAuditTs())) {
         return false;
      }
      if (!Utils.equals(this.getLoginNm(), vo.getLoginNm())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNm(), vo.getEmployeeNm())) {
         return false;
      }
      if (!Utils.equals(this.getTableNm(), vo.getTableNm())) {
         return false;
      }
      if (!Utils.equals(this.getKeyText(), vo.getKeyText())) {
         return false;
      }
      if (!Utils.equals(this.getAction(), vo.getAction())) {
         return false;
      }
      if (!Utils.equals(this.getInfo(), vo.getInfo())) {
         return false;
      }
      return true;
   }

   /**
    * Sets every field on to from from, key fields included, so to takes over from's identity; this
    * is never read.
    */
   public void copy(PosAuditLog to, PosAuditLog from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setAuditLogId(from.getAuditLogId());
      to.setAuditTs(from.getAuditTs());
      to.setLoginNm(from.getLoginNm());
      to.setEmployeeNm(from.getEmployeeNm());
      to.setTableNm(from.getTableNm());
      to.setKeyText(from.getKeyText());
      to.setAction(from.getAction());
      to.setInfo(from.getInfo());
   }

   /**
    * Layout getKeyMember(tenantNo);getKeyMember(posCd);getKeyMember(auditLogId): three members and
    * two semicolons.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getAuditLogId());
      return key;
   }

}
