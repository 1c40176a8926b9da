/*
 * Collects a draft purchase invoice's header and positions, plus a draft delivery note and its
 * positions, and converts the invoice part into a JSPurchaseNote. Positions go into
 * insertion-ordered maps keyed by their position ids, so adding a second position with the same id
 * replaces the first but keeps its place. buildTotals sums the invoice positions' net and gross
 * prices into the total fields, which stay null until it runs; getJSPurchaseNote calls it itself
 * before copying the totals. The delivery note and its positions are stored but not used by the
 * totals or the conversion.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseDln;
import de.mibetix.pos.beans.DPurchaseDlnPosition;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.util.LinkedHashMap;

import net.ixvavel.tools.DoubleUtils;

// View of a draft purchase invoice: header, positions (keyed by position id), its draft delivery note and the totals.
public class VRDPurchaseInv implements Serializable {

   private static final long serialVersionUID = 1L;
   private DPurchaseInv dPurchaseInv;
   private LinkedHashMap<Integer, XDPurchaseInvPosition> xDPurchaseInvPositions = new LinkedHashMap<Integer, XDPurchaseInvPosition>();
   private DPurchaseDln dPurchaseDln;
   private LinkedHashMap<Integer, DPurchaseDlnPosition> dPurchaseDlnPositions = new LinkedHashMap<Integer, DPurchaseDlnPosition>();
   private Double totalNetPrice;
   private Double totalGrossPrice;

   /**
    * A non-static inner class, so each instance holds a reference to its enclosing VRDPurchaseInv,
    * and serializing a wrapper serializes that outer object too.
    */
   public class XDPurchaseInvPosition implements Serializable {

      private static final long serialVersionUID = 1L;
      private DPurchaseInvPosition dPurchaseInvPosition;

      public DPurchaseInvPosition getdPurchaseInvPosition() {
         return this.dPurchaseInvPosition;
      }

      public void setdPurchaseInvPosition(DPurchaseInvPosition dPurchaseInvPosition) {
         this.dPurchaseInvPosition = dPurchaseInvPosition;
      }
   }

   public void setDPurchaseInv(DPurchaseInv dPurchaseInv) {
      this.dPurchaseInv = dPurchaseInv;
   }

   public DPurchaseInv getDPurchaseInv() {
      return this.dPurchaseInv;
   }

   public void setDPurchaseDln(DPurchaseDln dPurchaseDln) {
      this.dPurchaseDln = dPurchaseDln;
   }

   public DPurchaseDln getDPurchaseDln() {
      return this.dPurchaseDln;
   }

   public void addDPurchaseDlnPosition(DPurchaseDlnPosition dPurchaseDlnPosition) {
      // The position's own id is the map key, so a null position throws here; a null id is
      // accepted by LinkedHashMap as a single shared key.
      this.dPurchaseDlnPositions.put(dPurchaseDlnPosition.getPurchaseDlnPositionId(), dPurchaseDlnPosition);
   }

   public void addDPurchaseInvPosition(DPurchaseInvPosition dPurchaseInvPosition) {
      XDPurchaseInvPosition xDPurchaseInvPosition = new XDPurchaseInvPosition();
      xDPurchaseInvPosition.setdPurchaseInvPosition(dPurchaseInvPosition);
      this.xDPurchaseInvPositions.put(dPurchaseInvPosition.getPurchaseInvPositionId(), xDPurchaseInvPosition);
   }

   public DPurchaseInvPosition getDPurchaseInvPosition(Integer purchaseInvPositionId) {
      // Returns null both for an unknown id and for a wrapper that holds no position.
      XDPurchaseInvPosition xDPurchaseInvPosition = this.xDPurchaseInvPositions.get(purchaseInvPositionId);
      return xDPurchaseInvPosition == null ? null : xDPurchaseInvPosition.getdPurchaseInvPosition();
   }

   public LinkedHashMap<Integer, XDPurchaseInvPosition> getxDPurchaseInvPositions() {
      return this.xDPurchaseInvPositions;
   }

   // sums the positions into the note totals; edPurchaseInv (the edited header) becomes the note's header
   public void buildTotals(DPurchaseInv edPurchaseInv) {
      // A null argument keeps the current header, which is how getJSPurchaseNote calls this
      // method.
      if (edPurchaseInv != null) {
         this.dPurchaseInv = edPurchaseInv;
      }
      Double net = Double.valueOf(0.0);
      Double gross = Double.valueOf(0.0);
      for (XDPurchaseInvPosition xdpip : this.xDPurchaseInvPositions.values()) {
         // Running sums through DoubleUtils.add with 100L per position: positions with net prices
         // 10.00 and 5.50 give a totalNetPrice of 15.5. With no positions, both totals are 0.0.
         net = DoubleUtils.add(net, xdpip.getdPurchaseInvPosition().getPositionNetPrice(), 100L);
         gross = DoubleUtils.add(gross, xdpip.getdPurchaseInvPosition().getPositionGrossPrice(), 100L);
      }
      this.totalNetPrice = net;
      this.totalGrossPrice = gross;
   }

   public Double getTotalNetPrice() {
      return this.totalNetPrice;
   }

   public Double getTotalGrossPrice() {
      return this.totalGrossPrice;
   }

   // the draft as a purchase note with its positions; a draft has no payments, so all of it is open
   public JSPurchaseNote getJSPurchaseNote() {
      // The header conversion uses the current dPurchaseInv.
      JSPurchaseNote jsNote = JSPurchaseNote.dPurchaseInvToJSPurchaseNote(this.dPurchaseInv);
      // Recomputes the totals here so they reflect every position added so far, even if
      // buildTotals was never called before.
      this.buildTotals(null);
      for (XDPurchaseInvPosition xdpip : this.xDPurchaseInvPositions.values()) {
         jsNote.addPositions(JSPurchaseNotePosition.purchaseInvPositionToJSPurchaseNotePosition(xdpip.getdPurchaseInvPosition()));
      }
      jsNote.setTotalNetPrice(this.totalNetPrice);
      jsNote.setTotalGrossPrice(this.totalGrossPrice);
      jsNote.setOpen(this.totalGrossPrice);
      return jsNote;
   }
}
