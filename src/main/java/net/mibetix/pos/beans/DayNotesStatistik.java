/*
 * Collects one day's sales notes by id and the open amount left on each, while keeping a running
 * total of every open amount added. The TreeMaps iterate their ids in ascending order.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SalesInv;

import java.io.Serializable;
import java.util.Date;
import java.util.TreeMap;

// The sales notes of one day with the open claim that is left on each of them (TReadOpenDeptClaim).
public class DayNotesStatistik implements Serializable {

   private static final long serialVersionUID = 1L;
   private Date day;
   private TreeMap<Integer, SalesInv> salesInvs = new TreeMap<Integer, SalesInv>();
   private TreeMap<Integer, Double> openSalesInvValues = new TreeMap<Integer, Double>();
   /**
    * Starts at 0 so that the running sum in addOpenSalesInvValue never unboxes null.
    */
   private Double openValue = 0D;

   public void addSalesInv(Integer salesInvId, SalesInv salesInv) {
      this.salesInvs.put(salesInvId, salesInv);
   }

   public void addOpenSalesInvValue(Integer salesInvId, double open) {
      Double before = this.openSalesInvValues.get(salesInvId);
      // Adds to any amount already stored for the id instead of replacing it: adding 10 and then 5
      // for note 7 stores 15 for it and raises openValue by 15 in all.
      this.openSalesInvValues.put(salesInvId, (before == null ? 0 : before) + open);
      this.openValue = this.openValue + open;
   }

   public Date getDay() {
      return this.day;
   }

   public void setDay(Date day) {
      this.day = day;
   }

   public TreeMap<Integer, SalesInv> getSalesInvs() {
      return this.salesInvs;
   }

   public TreeMap<Integer, Double> getOpenSalesInvValues() {
      return this.openSalesInvValues;
   }

   public Double getOpenValue() {
      return this.openValue;
   }
}
