/*
 * A serializable bean for one terminal transaction: tenant, POS and terminal codes, type, id, card
 * type, amount, terminal reference and state, plus receipts keyed by number and free-form string
 * properties. All state lives in plain fields with getters and setters and no validation. Both
 * maps start empty and keep insertion order, but the setters can replace them with any map,
 * including null.
 */
package de.mibetix.pay.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** A terminal transaction (payment 1, reversal 2, session close 3) as the POS posts it to the pay service and gets it back. */
public class PayTransaction implements Serializable {

   /**
    * A fixed version id, so the serialization UID check alone does not reject stored instances
    * after a field change.
    */
   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String terminalCd;
   /**
    * Not checked against the listed type codes; any Integer, including null, is accepted.
    */
   private Integer transactionType;
   private Integer transactionId;
   private Integer cardType;
   private Integer transactionAmt;
   private String terminalTransactionCd;
   private Integer transactionState;
   /**
    * Receipts keyed by an Integer number, kept in the order they are put in.
    */
   private Map<Integer, PayTransactionNote> notes = new LinkedHashMap<Integer, PayTransactionNote>();
   /**
    * Extra values as string pairs, kept in insertion order until a setter replaces the map.
    */
   private Map<String, String> properties = new LinkedHashMap<String, String>();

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

   public String getTerminalCd() {
      return this.terminalCd;
   }

   public void setTerminalCd(String terminalCd) {
      this.terminalCd = terminalCd;
   }

   public Integer getTransactionType() {
      return this.transactionType;
   }

   public void setTransactionType(Integer transactionType) {
      this.transactionType = transactionType;
   }

   public Integer getTransactionId() {
      return this.transactionId;
   }

   public void setTransactionId(Integer transactionId) {
      this.transactionId = transactionId;
   }

   public Integer getCardType() {
      return this.cardType;
   }

   public void setCardType(Integer cardType) {
      this.cardType = cardType;
   }

   public Integer getTransactionAmt() {
      return this.transactionAmt;
   }

   public void setTransactionAmt(Integer transactionAmt) {
      this.transactionAmt = transactionAmt;
   }

   public String getTerminalTransactionCd() {
      return this.terminalTransactionCd;
   }

   public void setTerminalTransactionCd(String terminalTransactionCd) {
      this.terminalTransactionCd = terminalTransactionCd;
   }

   public Integer getTransactionState() {
      return this.transactionState;
   }

   public void setTransactionState(Integer transactionState) {
      this.transactionState = transactionState;
   }

   public Map<Integer, PayTransactionNote> getNotes() {
      return this.notes;
   }

   /**
    * Stores the given map itself rather than copying its entries, so later changes by the caller
    * show up in this bean.
    */
   public void setNotes(Map<Integer, PayTransactionNote> notes) {
      this.notes = notes;
   }

   public Map<String, String> getProperties() {
      return this.properties;
   }

   /**
    * Shares the caller's map just as setNotes does.
    */
   public void setProperties(Map<String, String> properties) {
      this.properties = properties;
   }

   @Override
   public String toString() {
      // Builds a one-line summary from the identifying fields; a null prints as "null", and
      // amount, card type, notes and properties are left out, e.g. PayTransaction 1;P1;T1;42 type
      // 1 state 0 cd null.
      return "PayTransaction " + this.tenantNo + ";" + this.posCd + ";" + this.terminalCd + ";" + this.transactionId + " type " + this.transactionType
            + " state " + this.transactionState + " cd " + this.terminalTransactionCd;
   }
}
