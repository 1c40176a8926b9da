/*
 * Holds one row of an electronic-cash transaction table. It carries the identity fields (tenant,
 * point-of-sale code, terminal code, transaction id), the timestamp, state, type, code and amount
 * of the transaction, and reference ids for sales invoices, payments, drawer and session.
 * Accessors set and read each field. isEqual and copy both work over all sixteen fields, while
 * getKey uses only the first four, so state or amount changes alter equality but never the row
 * identity.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

/**
 * Ecash-transaction-table
 */
public class EcashTransaction extends TRow {


   private static final long serialVersionUID = 1L;

   /**
    * The state codes are not ordered by progress: open is 1, successful transmission 2, completed
    * 0, and the problem states take -2 to -6, with -1 unused; transactionState is a plain Integer
    * and this class never checks it against these values.
    */
   public static final int STATE_OPEN = 1;
   public static final int  STATE_TRANSMISSION_TO_SERVICE_FAILED= -2;
   public static final int  STATE_TRANSMISSION_TO_DEVICE_FAILED= -3;
   public static final int  STATE_TRANSMISSION_DEVICE_BUSY = -4;
   public static final int STATE_TRANSMISSION_SUCESSFUL = 2;
   public static final int  STATE_REJECTED = -5;
   public static final int  STATE_NO_ANSWER = -6;

   public static final int STATE_COMPLETED = 0;
   
   /**
    * Type codes 1 to 3 for transactionType; like the state codes, they are not enforced here.
    */
   public static final int TYPE_PAYMENT = 1;
   public static final int TYPE_CANCEL = 2;
   public static final int TYPE_BALANCE = 3;
   
   

   /**
    * The first four fields form the row key in getKey; every other field is data that affects
    * isEqual but not the key.
    */
   private Integer tenantNo;
   private String posCd;
   private String ecashTerminalCd;
   private Integer ecashTransactionId;
   private Date transactionTs;
   private Integer transactionState;
   private Integer transactionType;
   private String transactionCd;
   /**
    * Boxed Double, so it may be null as well as a number.
    */
   private Double transactionAmt;
   /**
    * Reference ids held next to the transaction; the class only stores, copies and compares them
    * and places no rule on which ones are set.
    */
   private Integer dSalesInvId;
   private Integer dSalesInvPaymentId;
   private Integer salesInvId;
   private Integer salesInvPaymentId;
   private Integer drawerNo;
   private Integer posSessionId;
   private Integer posPaymentId;

   

   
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

   
   public Date getTransactionTs() {
      return this.transactionTs;
   }

   
   public void setTransactionTs(Date transactionTs) {
      this.transactionTs = transactionTs;
   }

   
   public Integer getTransactionState() {
      return this.transactionState;
   }

   
   public void setTransactionState(Integer transactionState) {
      this.transactionState = transactionState;
   }

   
   public Integer getTransactionType() {
      return this.transactionType;
   }

   
   public void setTransactionType(Integer transactionType) {
      this.transactionType = transactionType;
   }

   
   public String getTransactionCd() {
      return this.transactionCd;
   }

   
   public void setTransactionCd(String transactionCd) {
      this.transactionCd = transactionCd;
   }

   
   public Double getTransactionAmt() {
      return this.transactionAmt;
   }

   
   public void setTransactionAmt(Double transactionAmt) {
      this.transactionAmt = transactionAmt;
   }

   
   public Integer getDSalesInvId() {
      return this.dSalesInvId;
   }

   
   public void setDSalesInvId(Integer dSalesInvId) {
      this.dSalesInvId = dSalesInvId;
   }

   
   public Integer getDSalesInvPaymentId() {
      return this.dSalesInvPaymentId;
   }

   
   public void setDSalesInvPaymentId(Integer dSalesInvPaymentId) {
      this.dSalesInvPaymentId = dSalesInvPaymentId;
   }

   
   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   
   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   
   public Integer getSalesInvPaymentId() {
      return this.salesInvPaymentId;
   }

   
   public void setSalesInvPaymentId(Integer salesInvPaymentId) {
      this.salesInvPaymentId = salesInvPaymentId;
   }

   
   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   
   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   
   public Integer getPosSessionId() {
      return this.posSessionId;
   }

   
   public void setPosSessionId(Integer posSessionId) {
      this.posSessionId = posSessionId;
   }


   
   public Integer getPosPaymentId() {
      return this.posPaymentId;
   }


   
   public void setPosPaymentId(Integer posPaymentId) {
      this.posPaymentId = posPaymentId;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
   
   /**
    * Checks all sixteen fields in declaration order via Utils.equals and stops at the first
    * difference, so a row whose state moved from 1 to 2 is unequal to its earlier copy even though
    * getKey is unchanged; other must not be null.
    */
   public boolean isEqual(EcashTransaction other) {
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
      if (!Utils.equals(this.getTransactionTs(), other.getTransactionTs())) {
         return false;
      }
      if (!Utils.equals(this.getTransactionState(), other.getTransactionState())) {
         return false;
      }
      if (!Utils.equals(this.getTransactionType(), other.getTransactionType())) {
         return false;
      }
      if (!Utils.equals(this.getTransactionCd(), other.getTransactionCd())) {
         return false;
      }
      if (!Utils.equals(this.getTransactionAmt(), other.getTransactionAmt())) {
         return false;
      }
      if (!Utils.equals(this.getDSalesInvId(), other.getDSalesInvId())) {
         return false;
      }
      if (!Utils.equals(this.getDSalesInvPaymentId(), other.getDSalesInvPaymentId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesInvId(), other.getSalesInvId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesInvPaymentId(), other.getSalesInvPaymentId())) {
         return false;
      }
      if (!Utils.equals(this.getDrawerNo(), other.getDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosSessionId(), other.getPosSessionId())) {
         return false;
      }
      if (!Utils.equals(this.getPosPaymentId(), other.getPosPaymentId())) {
         return false;
      }
      return true;
   }
   
   /**
    * Ignores this and writes all sixteen fields of from into to; transactionTs is passed by
    * reference, so both rows then share one Date object.
    */
   public void copy(EcashTransaction to, EcashTransaction from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setEcashTerminalCd(from.getEcashTerminalCd());
      to.setEcashTransactionId(from.getEcashTransactionId());
      to.setTransactionTs(from.getTransactionTs());
      to.setTransactionState(from.getTransactionState());
      to.setTransactionType(from.getTransactionType());
      to.setTransactionCd(from.getTransactionCd());
      to.setTransactionAmt(from.getTransactionAmt());
      to.setDSalesInvId(from.getDSalesInvId());
      to.setDSalesInvPaymentId(from.getDSalesInvPaymentId());
      to.setSalesInvId(from.getSalesInvId());
      to.setSalesInvPaymentId(from.getSalesInvPaymentId());
      to.setDrawerNo(from.getDrawerNo());
      to.setPosSessionId(from.getPosSessionId());
      to.setPosPaymentId(from.getPosPaymentId());
   }

   /**
    * Joins the getKeyMember results for tenant, point-of-sale code, terminal code and transaction
    * id with semicolons; the same transaction id under two terminal codes yields two different
    * keys.
    */
   public String getKey() {
      String s = "";
      s += this.getKeyMember(this.getTenantNo());
      s += ";" + this.getKeyMember(this.getPosCd());
      s += ";" + this.getKeyMember(this.getEcashTerminalCd());
      s += ";" + this.getKeyMember(this.getEcashTransactionId());
      return s;
   }
}
