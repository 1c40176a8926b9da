/*
 * Holds a stock delivery note and its positions, and converts them into a JSStockNote. Positions
 * are kept in a map keyed by position id in insertion order. getStockDlnPositions and
 * getJSStockNote both walk that map in this order. getJSStockNote passes whatever setStockDln
 * stored, null if it was never set, to the factory.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

public class VRStockDln implements Serializable {
    private static final long serialVersionUID = 1L;
    private SimpleDateFormat sdfD = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat sdfT = new SimpleDateFormat("HH:mm:ss");
    private DecimalFormat df = new DecimalFormat("0.00");
    
    
    private StockDln stockDln;
    
 
    

    
    private class XStockDlnPosition implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The default instance is replaced in addStockDlnPosition, the only place this class
         * creates wrappers.
         */
        private StockDlnPosition stockDlnPosition = new StockDlnPosition();
    }
    /**
     * Re-adding an existing id replaces that entry's position but keeps its original place in the
     * order.
     */
    private LinkedHashMap<Integer, XStockDlnPosition> xStockDlnPositions = new LinkedHashMap<Integer, XStockDlnPosition>();
    
    
    
    
    
    public void setStockDln(StockDln stockDln) {
        this.stockDln = stockDln;
    }

    public StockDln getStockDln() {
        return stockDln;
    }
    

    public void addStockDlnPosition(StockDlnPosition stockDlnPosition) {
        XStockDlnPosition xStockDlnPosition = new XStockDlnPosition();
        xStockDlnPosition.stockDlnPosition = stockDlnPosition;
        this.xStockDlnPositions.put(stockDlnPosition.getStockDlnPositionId(), xStockDlnPosition);
    }

    /**
     * Returns null for an id that was never added.
     */
    public StockDlnPosition getStockDlnPosition(Integer stockDlnPositionId) {
        XStockDlnPosition xStockDlnPosition = this.xStockDlnPositions.get(stockDlnPositionId);
        if (xStockDlnPosition != null) {
            return xStockDlnPosition.stockDlnPosition;
        }
        return null;
    }

    /**
     * Builds a fresh map on each call. The position objects are shared with this object.
     */
    public LinkedHashMap<Integer, StockDlnPosition> getStockDlnPositions() {
        LinkedHashMap<Integer, StockDlnPosition> positions = new LinkedHashMap<>();
        for (Integer positionId : this.xStockDlnPositions.keySet()) {
            XStockDlnPosition xPosition = this.xStockDlnPositions.get(positionId);
            positions.put(positionId, xPosition.stockDlnPosition);
        }
        return positions;
    }    
    
    public JSStockNote getJSStockNote() {

        JSStockNote jsNote = JSStockNote.stockDlnToJSStockNote(this.getStockDln());
        
        JSStockNotePosition jsNotePos;
        LinkedHashMap<Integer, StockDlnPosition> positions = this.getStockDlnPositions();
        for (Integer positionId : positions.keySet()) {
            jsNotePos = new JSStockNotePosition();
            StockDlnPosition position = positions.get(positionId);
            // Each position is converted by the static factory and appended in insertion order.
            jsNotePos = JSStockNotePosition.stockDlnPositionToJSStockNotePosition(position);
            jsNote.addPositions(jsNotePos);
        }
        return jsNote;
    }
 
}
