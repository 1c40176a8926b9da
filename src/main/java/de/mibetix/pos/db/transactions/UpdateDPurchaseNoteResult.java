package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDPurchaseInv;

// What storing a draft purchase invoice position gives back: the re-read invoice and the stored position.
public class UpdateDPurchaseNoteResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private VRDPurchaseInv vr;
   private DPurchaseInvPosition sip;

   public VRDPurchaseInv getVr() {
      return this.vr;
   }

   public void setVr(VRDPurchaseInv vr) {
      this.vr = vr;
   }

   public DPurchaseInvPosition getSip() {
      return this.sip;
   }

   public void setSip(DPurchaseInvPosition sip) {
      this.sip = sip;
   }
}
