/*
 * Collects the result of counting the cash in a drawer: a map from denomination key to count, the
 * counted total, the total the drawer should hold, their difference, and a text form of each of
 * the three amounts. addCashProtocol fills the map one denomination at a time and creates the map
 * on first use. doubleToString fills the three texts from the Doubles. Nothing here computes the
 * totals or the difference from the map; the caller sets them and calls doubleToString after the
 * last change, because the setters do not refresh the texts.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import net.ixvavel.tools.DoubleUtils;

// A cash count of a drawer (denominations and counts) against the cash the drawer should hold.
public class JSSessionCashProtocolResult implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer level;
   private String mode;
   /**
    * Null until the first addCashProtocol or setCashProtocolList call, so readers must allow for a
    * null map.
    */
   private Hashtable<String, Integer> cashProtocolList;
   private Double sumCashProtocol;
   private String sumCashProtocolDesc;
   private Double sumCashPos;
   private String sumCashPosDesc;
   private Double cashProtocolDiff;
   private String cashProtocolDiffDesc;
   private String employeeNm;
   private Date snapshotTs;
   private Boolean stored;

   // count of one denomination, keyed like "50_1" (units) or "20_100" (hundredths)
   public void addCashProtocol(String key, Integer count) {
      if (this.cashProtocolList == null) {
         this.cashProtocolList = new Hashtable<String, Integer>();
      }
      // Hashtable keeps one count per key, so a second call for the same key replaces the earlier
      // count rather than adding to it. A null key or a null count throws a NullPointerException.
      this.cashProtocolList.put(key, count);
   }

   /**
    * Passes each of the three amounts to DoubleUtils.defaultIfNull with the fallback text "0,00"
    * and stores each result in the matching *Desc field; calling it again overwrites the texts.
    */
   public void doubleToString() {
      this.sumCashProtocolDesc = DoubleUtils.defaultIfNull(this.sumCashProtocol, "0,00");
      this.sumCashPosDesc = DoubleUtils.defaultIfNull(this.sumCashPos, "0,00");
      this.cashProtocolDiffDesc = DoubleUtils.defaultIfNull(this.cashProtocolDiff, "0,00");
   }

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public String getMode() {
      return this.mode;
   }

   public void setMode(String mode) {
      this.mode = mode;
   }

   public Hashtable<String, Integer> getCashProtocolList() {
      return this.cashProtocolList;
   }

   public void setCashProtocolList(Hashtable<String, Integer> cashProtocolList) {
      this.cashProtocolList = cashProtocolList;
   }

   public Double getSumCashProtocol() {
      return this.sumCashProtocol;
   }

   public void setSumCashProtocol(Double sumCashProtocol) {
      this.sumCashProtocol = sumCashProtocol;
   }

   public String getSumCashProtocolDesc() {
      return this.sumCashProtocolDesc;
   }

   public void setSumCashProtocolDesc(String sumCashProtocolDesc) {
      this.sumCashProtocolDesc = sumCashProtocolDesc;
   }

   public Double getSumCashPos() {
      return this.sumCashPos;
   }

   public void setSumCashPos(Double sumCashPos) {
      this.sumCashPos = sumCashPos;
   }

   public String getSumCashPosDesc() {
      return this.sumCashPosDesc;
   }

   public void setSumCashPosDesc(String sumCashPosDesc) {
      this.sumCashPosDesc = sumCashPosDesc;
   }

   public Double getCashProtocolDiff() {
      return this.cashProtocolDiff;
   }

   public void setCashProtocolDiff(Double cashProtocolDiff) {
      this.cashProtocolDiff = cashProtocolDiff;
   }

   public String getCashProtocolDiffDesc() {
      return this.cashProtocolDiffDesc;
   }

   public void setCashProtocolDiffDesc(String cashProtocolDiffDesc) {
      this.cashProtocolDiffDesc = cashProtocolDiffDesc;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String employeeNm) {
      this.employeeNm = employeeNm;
   }

   public Date getSnapshotTs() {
      return this.snapshotTs;
   }

   public void setSnapshotTs(Date snapshotTs) {
      this.snapshotTs = snapshotTs;
   }

   public Boolean getStored() {
      return this.stored;
   }

   public void setStored(Boolean stored) {
      this.stored = stored;
   }
}
