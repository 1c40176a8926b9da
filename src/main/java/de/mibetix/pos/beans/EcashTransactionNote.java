/*
 * Holds one note row for an electronic-cash transaction: the four fields that key the transaction,
 * a note id, a note type and the note text. isEqual compares all seven fields and copy moves all
 * seven. getKey uses the first five, so edits to type or text leave the key unchanged.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class EcashTransactionNote extends TRow {


   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String posCd;
   private String ecashTerminalCd;
   private Integer ecashTransactionId;
   private Integer ecashTransactionNoteId;
   /**
    * An Integer with no constants in this class, so its allowed values are not fixed here.
    */
   private Integer noteType;
   private String noteTxt;

   

   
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

   
   public String getEcashTerminalCd() {
      return this.ecashTerminalCd;
   }

   
   public void setEcashTerminalCd(String ecashTerminalCd) {
      this.ecashTerminalCd = ecashTerminalCd;
   }

   
   public Integer getEcashTransactionId() {
      return this.ecashTransactionId;
   }

   
   public void setEcashTransactionId(Integer ecashTransactionId) {
      this.ecashTransactionId = ecashTransactionId;
   }

   
   public Integer getEcashTransactionNoteId() {
      return this.ecashTransactionNoteId;
   }

   
   public void setEcashTransactionNoteId(Integer ecashTransactionNoteId) {
      this.ecashTransactionNoteId = ecashTransactionNoteId;
   }

   
   public Integer getNoteType() {
      return this.noteType;
   }

   
   public void setNoteType(Integer noteType) {
      this.noteType = noteType;
   }

   
   public String getNoteTxt() {
      return this.noteTxt;
   }

   
   public void setNoteTxt(String noteTxt) {
      this.noteTxt = noteTxt;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
   
   
   /**
    * Compares the seven fields in declaration order through Utils.equals, returning false at the
    * first mismatch; other must not be null.
    */
   public boolean isEqual(EcashTransactionNote other) {
      if (!Utils.equals(this.getTenantNo(), other.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), other.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTerminalCd(), other.getEcashTerminalCd())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTransactionId(), other.getEcashTransactionId())) {
         return false;
      }
      if (!Utils.equals(this.getEcashTransactionNoteId(), other.getEcashTransactionNoteId())) {
         return false;
      }
      if (!Utils.equals(this.getNoteType(), other.getNoteType())) {
         return false;
      }
      if (!Utils.equals(this.getNoteTxt(), other.getNoteTxt())) {
         return false;
      }
      return true;
   }

  
   
   /**
    * Copies all seven fields from from into to; this is neither read nor changed, so any instance
    * can serve as the receiver.
    */
   public void copy(EcashTransactionNote to, EcashTransactionNote from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setEcashTerminalCd(from.getEcashTerminalCd());
      to.setEcashTransactionId(from.getEcashTransactionId());
      to.setEcashTransactionNoteId(from.getEcashTransactionNoteId());
      to.setNoteType(from.getNoteType());
      to.setNoteTxt(from.getNoteTxt());
   }

   /**
    * The first four parts are built from the same fields, in the same order, as
    * EcashTransaction.getKey, and ecashTransactionNoteId is appended as a fifth; three notes on
    * one transaction give three keys that differ only after the fourth semicolon.
    */
   public String getKey() {
      String s = "";
      s += this.getKeyMember(this.getTenantNo());
      s += ";" + this.getKeyMember(this.getPosCd());
      s += ";" + this.getKeyMember(this.getEcashTerminalCd());
      s += ";" + this.getKeyMember(this.getEcashTransactionId());
      s += ";" + this.getKeyMember(this.getEcashTransactionNoteId());
      return s;
   }
}
