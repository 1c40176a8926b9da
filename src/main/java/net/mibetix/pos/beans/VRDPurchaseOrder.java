/*
 * Holds a draft purchase order header and its positions, and turns both into a note object.
 * Positions sit in an insertion-ordered map keyed by their own position id. getJSPurchaseOrderNote
 * therefore emits them in the order they were first added. The header set through
 * setDPurchaseOrder is the base the note is built from, and each position is converted and
 * appended to it.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseOrder;
import de.mibetix.pos.beans.DPurchaseOrderPosition;

import java.io.Serializable;
import java.util.LinkedHashMap;

// View of a draft purchase order: header and positions (keyed by position id).
public class VRDPurchaseOrder implements Serializable {

   private static final long serialVersionUID = 1L;
   private DPurchaseOrder dPurchaseOrder;
   /**
    * LinkedHashMap keeps insertion order. Adding a position whose id is already present replaces
    * the stored position but keeps its original slot.
    */
   private LinkedHashMap<Integer, DPurchaseOrderPosition> dPurchaseOrderPositions = new LinkedHashMap<Integer, DPurchaseOrderPosition>();

   public void setDPurchaseOrder(DPurchaseOrder dPurchaseOrder) {
      this.dPurchaseOrder = dPurchaseOrder;
   }

   public DPurchaseOrder getDPurchaseOrder() {
      return this.dPurchaseOrder;
   }

   public void addDPurchaseOrderPosition(DPurchaseOrderPosition dPurchaseOrderPosition) {
      // The key is read from the position itself, so its id has to be filled in before it is
      // added.
      this.dPurchaseOrderPositions.put(dPurchaseOrderPosition.getPurchaseOrderPositionId(), dPurchaseOrderPosition);
   }

   public DPurchaseOrderPosition getDPurchaseOrderPosition(Integer purchaseOrderPositionId) {
      // Returns null for an id that was never added.
      return this.dPurchaseOrderPositions.get(purchaseOrderPositionId);
   }

   // the draft order as a purchase order note with its positions, texts filled in
   public JSPurchaseOrderNote getJSPurchaseOrderNote() {
      JSPurchaseOrderNote jsNote = JSPurchaseOrderNote.dPurchaseOrderToJSPurchaseOrderNote(this.dPurchaseOrder);
      // Values come out in insertion order, so the note's positions follow the order of the add
      // calls.
      for (DPurchaseOrderPosition position : this.dPurchaseOrderPositions.values()) {
         JSPurchaseOrderPositionNote jsPosition = JSPurchaseOrderPositionNote.dPurchaseOrderPositionToJSPurchaseOrderPosition(position);
         jsPosition.doubleValuesToString();
         jsNote.addPositions(jsPosition);
      }
      return jsNote;
   }
}
