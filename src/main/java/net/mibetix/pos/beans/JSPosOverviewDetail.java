/*
 * Groups the rows of one detail type for a drawer, time range and session, together with an amount
 * and its display text. Rows are appended through addElement. The amount is set separately and is
 * never summed from the rows here, so the caller must keep the two in agreement.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

// The notes and payments of one payment kind (detailType) of a drawer in a time range, with their sum.
public class JSPosOverviewDetail implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer detailType;
   private Double amount;
   private String amountDesc;
   /**
    * Starts empty. getElementList returns this live Vector, setElementList replaces it, and a null
    * replacement breaks addElement.
    */
   private Vector<JSPosSessionDetailElement> elementList = new Vector<JSPosSessionDetailElement>();
   private Integer drawerNo;
   /**
    * These are the bounds of the time range, and the class does not check that fromTimestamp comes
    * before toTimestamp.
    */
   private Date fromTimestamp;
   private Date toTimestamp;
   private Integer posSessionId;

   public void addElement(JSPosSessionDetailElement element) {
      this.elementList.add(element);
   }

   /**
    * Stores DoubleUtils.defaultIfNull(amount, "0,00"), overwriting any text written earlier
    * through setAmountDesc. A later setAmount is not reflected until this runs again.
    */
   public void doubleToString() {
      this.amountDesc = DoubleUtils.defaultIfNull(this.amount, "0,00");
   }

   public Integer getDetailType() {
      return this.detailType;
   }

   public void setDetailType(Integer detailType) {
      this.detailType = detailType;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double amount) {
      this.amount = amount;
   }

   public String getAmountDesc() {
      return this.amountDesc;
   }

   public void setAmountDesc(String amountDesc) {
      this.amountDesc = amountDesc;
   }

   public Vector<JSPosSessionDetailElement> getElementList() {
      return this.elementList;
   }

   public void setElementList(Vector<JSPosSessionDetailElement> elementList) {
      this.elementList = elementList;
   }

   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   public Date getFromTimestamp() {
      return this.fromTimestamp;
   }

   public void setFromTimestamp(Date fromTimestamp) {
      this.fromTimestamp = fromTimestamp;
   }

   public Date getToTimestamp() {
      return this.toTimestamp;
   }

   public void setToTimestamp(Date toTimestamp) {
      this.toTimestamp = toTimestamp;
   }

   public Integer getPosSessionId() {
      return this.posSessionId;
   }

   public void setPosSessionId(Integer posSessionId) {
      this.posSessionId = posSessionId;
   }
}
