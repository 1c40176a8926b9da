package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDSalesInv;

// What storing or deleting a draft sales invoice position gives back: the re-read invoice and the stored position.
public class UpdateDNoteResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private VRDSalesInv vr;
   private DSalesInvPosition sip;

   public VRDSalesInv getVr() {
      return this.vr;
   }

   public void setVr(VRDSalesInv vr) {
      this.vr = vr;
   }

   public DSalesInvPosition getSip() {
      return this.sip;
   }

   public void setSip(DSalesInvPosition sip) {
      this.sip = sip;
   }
}
