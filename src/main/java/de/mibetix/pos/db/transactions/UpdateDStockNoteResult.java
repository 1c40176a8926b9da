package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDStockDln;

// What storing a draft stock delivery note (or one of its positions) gives back: the re-read note and the stored position.
public class UpdateDStockNoteResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private VRDStockDln vr;
   private DStockDlnPosition sip;

   public VRDStockDln getVr() {
      return this.vr;
   }

   public void setVr(VRDStockDln vr) {
      this.vr = vr;
   }

   public DStockDlnPosition getSip() {
      return this.sip;
   }

   public void setSip(DStockDlnPosition sip) {
      this.sip = sip;
   }
}
