/*
 * Serializable pair of a list of GJSSalesCreditBalance entries and a Paging object, with plain
 * accessors.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Vector;

import net.ixvavel.common.beans.Paging;
import net.ixvavel.pos.beans.GJSSalesCreditBalance;

// A page of the sales credit point history of a card, as the planet answers it.
public class SalesCreditPointHistoryList implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * Starts as an empty Vector, so a fresh instance returns no entries rather than null. The
    * setter can still replace it with null.
    */
   private Vector<GJSSalesCreditBalance> salesCreditBalances = new Vector<GJSSalesCreditBalance>();
   private Paging paging;

   public Vector<GJSSalesCreditBalance> getSalesCreditBalances() {
      return this.salesCreditBalances;
   }

   public void setSalesCreditBalances(Vector<GJSSalesCreditBalance> salesCreditBalances) {
      this.salesCreditBalances = salesCreditBalances;
   }

   public Paging getPaging() {
      return this.paging;
   }

   public void setPaging(Paging paging) {
      this.paging = paging;
   }
}
