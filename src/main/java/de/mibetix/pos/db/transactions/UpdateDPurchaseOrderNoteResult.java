package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseOrderPosition;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDPurchaseOrder;

// What storing a draft purchase order position gives back: the re-read order and the stored position.
public class UpdateDPurchaseOrderNoteResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private VRDPurchaseOrder vr;
   private DPurchaseOrderPosition sip;

   public VRDPurchaseOrder getVr() {
      return this.vr;
   }

   public void setVr(VRDPurchaseOrder vr) {
      this.vr = vr;
   }

   public DPurchaseOrderPosition getSip() {
      return this.sip;
   }

   public void setSip(DPurchaseOrderPosition sip) {
      this.sip = sip;
   }
}
