/*
 * Keeps one running amount for a drawer number, an account code, a direction and a contra account
 * code. The amount is changed only through its setter or through addValue and substractValue,
 * which both call DoubleUtils with the factor 100L so each step works on a rounded amount.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

import net.ixvavel.tools.DoubleUtils;

public class PosPaymentAcctStatistik implements Serializable {
   
   private static final long serialVersionUID = 1L;
   
   private Integer drawerNo;
   private String simpleAcctCd;
   private Integer direction;
   private String contraSimpleAcctCd;
   private Double value;
   
   
   public Integer getDrawerNo() {
      return this.drawerNo;
   }


   public void setDrawerNo(Integer tmp) {
      this.drawerNo = tmp;
   }


   public Double getValue() {
      return this.value;
   }


   public void setValue(Double tmp) {
      this.value = tmp;
   }


   /**
    * The incoming amount is first passed through DoubleUtils.round with 100L, then added to the
    * current value with the same factor.
    */
   public void addValue(Double value) {
      this.value = DoubleUtils.add(this.value, new Double(DoubleUtils.round(value, 100L).doubleValue()), 100L);
   }


   /**
    * Same as addValue but subtracts, passing the rounded amount straight to DoubleUtils.substract.
    */
   public void substractValue(Double value) {
      this.value = DoubleUtils.substract(this.value, DoubleUtils.round(value, 100L), 100L);
   }


   public String getContraSimpleAcctCd() {
      return this.contraSimpleAcctCd;
   }


   public void setContraSimpleAcctCd(String tmp) {
      this.contraSimpleAcctCd = tmp;
   }


   public String getSimpleAcctCd() {
      return this.simpleAcctCd;
   }


   public void setSimpleAcctCd(String tmp) {
      this.simpleAcctCd = tmp;
   }


   public Integer getDirection() {
      return this.direction;
   }


   public void setDirection(Integer tmp) {
      this.direction = tmp;
   }
   
}
