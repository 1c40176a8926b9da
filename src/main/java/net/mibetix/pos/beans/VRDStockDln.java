/*
 * Wraps a stock delivery note header together with its positions, kept in insertion order and
 * keyed by each position's stock position id. addDStockDlnPosition wraps a position and files it,
 * and getDStockDlnPosition looks one up by that id. getJSStockNote converts the header and then
 * each position, in insertion order, into a JSStockNote.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class VRDStockDln implements Serializable {
  private static final long serialVersionUID = 1L;

  private DStockDln dStockDln;
  private LinkedHashMap<Integer, XDStockDlnPosition> xDStockDlnPositions = new LinkedHashMap<Integer, XDStockDlnPosition>();

  /**
   * A non-static inner class, so each wrapper holds an implicit reference to its enclosing
   * VRDStockDln, which serialization writes out as well.
   */
  public class XDStockDlnPosition implements Serializable {
    private static final long serialVersionUID = 1L;
    private DStockDlnPosition dStockDlnPosition = new DStockDlnPosition();

    public XDStockDlnPosition() {
      super();
    }

    public DStockDlnPosition getdStockDlnPosition() {
      return dStockDlnPosition;
    }

    public void setdStockDlnPosition(DStockDlnPosition dStockDlnPosition) {
      this.dStockDlnPosition = dStockDlnPosition;
    }

  }

  public void setDStockDln(DStockDln dStockDln) {
    this.dStockDln = dStockDln;
  }

  public DStockDln getDStockDln() {
    return dStockDln;
  }

  public void addDStockDlnPosition(DStockDlnPosition dStockDlnPosition) {
    XDStockDlnPosition xDStockDlnPosition = new XDStockDlnPosition();
    xDStockDlnPosition.setdStockDlnPosition(dStockDlnPosition);
    // A position whose id is already present replaces the earlier wrapper but keeps that entry's
    // original place in the order.
    xDStockDlnPositions.put(dStockDlnPosition.getStockDlnPositionId(), xDStockDlnPosition);
  }

  public DStockDlnPosition getDStockDlnPosition(Integer purchaseDlnPositionId) {
    // Returns null when no position was added under that id.
    XDStockDlnPosition xDStockDlnPosition = xDStockDlnPositions.get(purchaseDlnPositionId);
    if (xDStockDlnPosition != null) {
      return xDStockDlnPosition.getdStockDlnPosition();
    } else {
      return null;
    }
  }

  public LinkedHashMap<Integer, XDStockDlnPosition> getxDStockDlnPositions() {
    return xDStockDlnPositions;
  }

  public JSStockNote getJSStockNote() {
    JSStockNote jsNote = new JSStockNote();

    jsNote = JSStockNote.dStockDlnToJSStockNote(dStockDln);

    // Positions are appended after the header conversion, in the order they were added.
    for (Integer ip : xDStockDlnPositions.keySet()) {
      XDStockDlnPosition dsip = xDStockDlnPositions.get(ip);
      JSStockNotePosition jsNotePosition = JSStockNotePosition.stockDlnPositionToJSStockNotePosition(dsip.getdStockDlnPosition());
      jsNote.addPositions(jsNotePosition);
    }

    return jsNote;

  }

  private double nonull(Double d) {
    return d == null ? 0 : d.doubleValue();
  }

}
