/*
 * Extends the GJSDrawerDayClosure row with the drawer name, two display flags, the drawer's day
 * cash amount and its timestamp, and three protocol cash amounts with a snapshot time. Each of the
 * four Double amounts has a String Desc partner. doubleToString, which overrides the base method,
 * rewrites all four Desc texts from the current amounts. Callers set the amounts first and call
 * doubleToString afterwards; a setter alone never updates a Desc text.
 */
package net.mibetix.pos.beans;

import java.util.Date;

import net.ixvavel.tools.DoubleUtils;
import net.ixvavel.pos.beans.GJSDrawerDayClosure;

// A drawer's day closure as the overview shows it: the closure row plus the drawer's cash and its last cash count.
public class JSDrawerDayClosure extends GJSDrawerDayClosure {

   private static final long serialVersionUID = 1L;
   private Boolean generated;
   private String drawerNm;
   /**
    * Starts as FALSE rather than null, so a closure that was never marked central reads as not
    * central.
    */
   private Boolean isCentral = Boolean.FALSE;
   /**
    * Starts as TRUE, so drawer details count as visible unless a caller turns them off.
    */
   private Boolean isDrawerDetailsVisible = Boolean.TRUE;
   /**
    * Each Double amount below pairs with the Desc String after it. A Desc is derived only inside
    * doubleToString, so it goes stale once a setter changes its amount.
    */
   private Double drawerDayCashAmount;
   private String drawerDayCashAmountDesc;
   private Date drawerDayCashTs;
   private Double protocolCashAmount;
   private String protocolCashAmountDesc;
   private Double protocolTsDrawerCashAmount;
   private String protocolTsDrawerCashAmountDesc;
   private Double protocolCashDiffAmount;
   private String protocolCashDiffAmountDesc;
   private Date protocolSnapshotTs;
   /**
    * Left null until set and, unlike isCentral, given no default, so readers must handle null
    * apart from FALSE.
    */
   private Boolean isDayClosurePossible;

   /**
    * Does not call super.doubleToString(), so this call refreshes only the four Desc fields
    * declared in this class.
    */
   @Override
   public void doubleToString() {
      // Each amount is passed with the literal "0,00" to DoubleUtils.defaultIfNull. The result
      // overwrites the Desc field, including any text a caller stored earlier through the Desc
      // setter.
      this.drawerDayCashAmountDesc = DoubleUtils.defaultIfNull(this.drawerDayCashAmount, "0,00");
      this.protocolCashAmountDesc = DoubleUtils.defaultIfNull(this.protocolCashAmount, "0,00");
      this.protocolTsDrawerCashAmountDesc = DoubleUtils.defaultIfNull(this.protocolTsDrawerCashAmount, "0,00");
      // protocolCashDiffAmount is read exactly as stored; nothing here computes it from the other
      // amounts, so the caller must set it.
      this.protocolCashDiffAmountDesc = DoubleUtils.defaultIfNull(this.protocolCashDiffAmount, "0,00");
   }

   public Boolean getGenerated() {
      return this.generated;
   }

   public void setGenerated(Boolean generated) {
      this.generated = generated;
   }

   public String getDrawerNm() {
      return this.drawerNm;
   }

   public void setDrawerNm(String drawerNm) {
      this.drawerNm = drawerNm;
   }

   public Boolean getIsCentral() {
      return this.isCentral;
   }

   public void setIsCentral(Boolean isCentral) {
      this.isCentral = isCentral;
   }

   public Boolean getIsDrawerDetailsVisible() {
      return this.isDrawerDetailsVisible;
   }

   public void setIsDrawerDetailsVisible(Boolean isDrawerDetailsVisible) {
      this.isDrawerDetailsVisible = isDrawerDetailsVisible;
   }

   public Double getDrawerDayCashAmount() {
      return this.drawerDayCashAmount;
   }

   public void setDrawerDayCashAmount(Double drawerDayCashAmount) {
      this.drawerDayCashAmount = drawerDayCashAmount;
   }

   public String getDrawerDayCashAmountDesc() {
      return this.drawerDayCashAmountDesc;
   }

   public void setDrawerDayCashAmountDesc(String drawerDayCashAmountDesc) {
      this.drawerDayCashAmountDesc = drawerDayCashAmountDesc;
   }

   public Date getDrawerDayCashTs() {
      return this.drawerDayCashTs;
   }

   public void setDrawerDayCashTs(Date drawerDayCashTs) {
      this.drawerDayCashTs = drawerDayCashTs;
   }

   public Double getProtocolCashAmount() {
      return this.protocolCashAmount;
   }

   public void setProtocolCashAmount(Double protocolCashAmount) {
      this.protocolCashAmount = protocolCashAmount;
   }

   public String getProtocolCashAmountDesc() {
      return this.protocolCashAmountDesc;
   }

   public void setProtocolCashAmountDesc(String protocolCashAmountDesc) {
      this.protocolCashAmountDesc = protocolCashAmountDesc;
   }

   public Double getProtocolTsDrawerCashAmount() {
      return this.protocolTsDrawerCashAmount;
   }

   public void setProtocolTsDrawerCashAmount(Double protocolTsDrawerCashAmount) {
      this.protocolTsDrawerCashAmount = protocolTsDrawerCashAmount;
   }

   public String getProtocolTsDrawerCashAmountDesc() {
      return this.protocolTsDrawerCashAmountDesc;
   }

   public void setProtocolTsDrawerCashAmountDesc(String protocolTsDrawerCashAmountDesc) {
      this.protocolTsDrawerCashAmountDesc = protocolTsDrawerCashAmountDesc;
   }

   public Double getProtocolCashDiffAmount() {
      return this.protocolCashDiffAmount;
   }

   public void setProtocolCashDiffAmount(Double protocolCashDiffAmount) {
      this.protocolCashDiffAmount = protocolCashDiffAmount;
   }

   public String getProtocolCashDiffAmountDesc() {
      return this.protocolCashDiffAmountDesc;
   }

   public void setProtocolCashDiffAmountDesc(String protocolCashDiffAmountDesc) {
      this.protocolCashDiffAmountDesc = protocolCashDiffAmountDesc;
   }

   public Date getProtocolSnapshotTs() {
      return this.protocolSnapshotTs;
   }

   public void setProtocolSnapshotTs(Date protocolSnapshotTs) {
      this.protocolSnapshotTs = protocolSnapshotTs;
   }

   public Boolean getIsDayClosurePossible() {
      return this.isDayClosurePossible;
   }

   public void setIsDayClosurePossible(Boolean isDayClosurePossible) {
      this.isDayClosurePossible = isDayClosurePossible;
   }
}
