/*
 * Holds one text line of an ecash transaction note as a TRow of eight nullable fields. Six of
 * those fields identify the line. lineDecoration and lineTxt carry its content, and both are
 * stored as given without checks. isEqual compares all eight fields, copy transfers all eight, and
 * getKey joins the six identifying fields. When a field is added, isEqual and copy must be
 * extended by hand, and getKey too if the field identifies the line.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class EcashTransactionNoteLine extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String ecashTerminalCd;
   private Integer ecashTransactionId;
   private Integer ecashTransactionNoteId;
   /**
    * The line number is the last part of the key. Two lines of the same note are told apart only
    * by this number.
    */
   private Integer ecashTransactionNoteLineNo;
   private String lineDecoration;
   private String lineTxt;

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

   public String getEcashTerminalCd() {
      return this.ecashTerminalCd;
   }

   public void setEcashTerminalCd(String value) {
      this.ecashTerminalCd = value;
   }

   public Integer getEcashTransactionId() {
      return this.ecashTransactionId;
   }

   public void setEcashTransactionId(Integer value) {
      this.ecashTransactionId = value;
   }

   public Integer getEcashTransactionNoteId() {
      return this.ecashTransactionNoteId;
   }

   public void setEcashTransactionNoteId(Integer value) {
      this.ecashTransactionNoteId = value;
   }

   public Integer getEcashTransactionNoteLineNo() {
      return this.ecashTransactionNoteLineNo;
   }

   public void setEcashTransactionNoteLineNo(Integer value) {
      this.ecashTransactionNoteLineNo = value;
   }

   public String getLineDecoration() {
      return this.lineDecoration;
   }

   public void setLineDecoration(String value) {
      this.lineDecoration = value;
   }

   public String getLineTxt() {
      return this.lineTxt;
   }

   public void setLineTxt(String value) {
      this.lineTxt = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Walks the eight fields in declaration order and stops at the first difference. Lines that
    * share every key field but differ in lineTxt or lineDecoration are reported as unequal. vo
    * must not be null.
    */
   public boolean isEqual(EcashTransactionNoteLine vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTerminalCd(), vo.getEcashTerminalCd())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTransactionId(), vo.getEcashTransactionId())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTransactionNoteId(), vo.getEcashTransactionNoteId())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTransactionNoteLineNo(), vo.getEcashTransactionNoteLineNo())) {
         return false;
      }
      if (!Utils.equals(this.getLineDecoration(), vo.getLineDecoration())) {
         return false;
      }
      if (!Utils.equals(this.getLineTxt(), vo.getLineTxt())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all eight fields, key fields included, from `from` into `to`. The receiver is not
    * used.
    */
   public void copy(EcashTransactionNoteLine to, EcashTransactionNoteLine from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setEcashTerminalCd(from.getEcashTerminalCd());
      to.setEcashTransactionId(from.getEcashTransactionId());
      to.setEcashTransactionNoteId(from.getEcashTransactionNoteId());
      to.setEcashTransactionNoteLineNo(from.getEcashTransactionNoteLineNo());
      to.setLineDecoration(from.getLineDecoration());
      to.setLineTxt(from.getLineTxt());
   }

   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getEcashTerminalCd());
      key += ";" + this.getKeyMember(getEcashTransactionId());
      key += ";" + this.getKeyMember(getEcashTransactionNoteId());
      key += ";" + this.getKeyMember(getEcashTransactionNoteLineNo());
      return key;
   }

}
