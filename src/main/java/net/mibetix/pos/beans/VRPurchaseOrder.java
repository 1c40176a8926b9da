/*
 * Holds a booked purchase order header and its positions in an insertion-ordered map keyed by each
 * position's own id. Adding a position with an id already present replaces the stored one in its
 * original slot. getPurchaseOrderPositions returns the live map rather than a copy, so callers'
 * changes act on this object.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PurchaseOrder;
import de.mibetix.pos.beans.PurchaseOrderPosition;

import java.io.Serializable;
import java.util.LinkedHashMap;

// View of a booked purchase order: header and positions (keyed by position id).
public class VRPurchaseOrder implements Serializable {

   private static final long serialVersionUID = 1L;
   private PurchaseOrder purchaseOrder;
   private LinkedHashMap<Integer, PurchaseOrderPosition> purchaseOrderPositions = new LinkedHashMap<Integer, PurchaseOrderPosition>();

   public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
      this.purchaseOrder = purchaseOrder;
   }

   public PurchaseOrder getPurchaseOrder() {
      return this.purchaseOrder;
   }

   public void addPurchaseOrderPosition(PurchaseOrderPosition purchaseOrderPosition) {
      this.purchaseOrderPositions.put(purchaseOrderPosition.getPurchaseOrderPositionId(), purchaseOrderPosition);
   }

   public LinkedHashMap<Integer, PurchaseOrderPosition> getPurchaseOrderPositions() {
      return this.purchaseOrderPositions;
   }
}
