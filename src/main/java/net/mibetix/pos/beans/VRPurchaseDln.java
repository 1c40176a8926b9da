/*
 * Holds a booked purchase delivery note header and its positions in an insertion-ordered map keyed
 * by each position's own id. A position added with an id already present replaces the stored one
 * in its original slot. getPurchaseDlnPositions hands out the live map, so callers' changes reach
 * this object.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;

import java.io.Serializable;
import java.util.LinkedHashMap;

// View of a booked purchase delivery note: header and positions (keyed by position id).
public class VRPurchaseDln implements Serializable {

   private static final long serialVersionUID = 1L;
   private PurchaseDln purchaseDln;
   private LinkedHashMap<Integer, PurchaseDlnPosition> purchaseDlnPositions = new LinkedHashMap<Integer, PurchaseDlnPosition>();

   public void setPurchaseDln(PurchaseDln purchaseDln) {
      this.purchaseDln = purchaseDln;
   }

   public PurchaseDln getPurchaseDln() {
      return this.purchaseDln;
   }

   public void addPurchaseDlnPosition(PurchaseDlnPosition purchaseDlnPosition) {
      this.purchaseDlnPositions.put(purchaseDlnPosition.getPurchaseDlnPositionId(), purchaseDlnPosition);
   }

   public LinkedHashMap<Integer, PurchaseDlnPosition> getPurchaseDlnPositions() {
      return this.purchaseDlnPositions;
   }
}
