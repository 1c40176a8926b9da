package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesDlnPosition;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Vector;

// View of a booked sales delivery note: header, positions (keyed by position id) and their work records.
public class VRSalesDln implements Serializable {

   private static final long serialVersionUID = 1L;
   protected SalesDln salesDln;
   protected LinkedHashMap<Integer, XSalesDlnPosition> xSalesDlnPositions = new LinkedHashMap<Integer, XSalesDlnPosition>();

   // a delivery note position with the work records of its operating employees (keyed by employee no)
   protected static class XSalesDlnPosition implements Serializable {

      private static final long serialVersionUID = 1L;
      SalesDlnPosition salesDlnPosition;
      LinkedHashMap<Integer, SalesDlnPosWorkRecord> salesDlnPosWorkRecords = new LinkedHashMap<Integer, SalesDlnPosWorkRecord>();
   }

   public void setSalesDln(SalesDln salesDln) {
      this.salesDln = salesDln;
   }

   public SalesDln getSalesDln() {
      return this.salesDln;
   }

   public void addSalesDlnPosition(SalesDlnPosition salesDlnPosition) {
      XSalesDlnPosition xSalesDlnPosition = new XSalesDlnPosition();
      xSalesDlnPosition.salesDlnPosition = salesDlnPosition;
      this.xSalesDlnPositions.put(salesDlnPosition.getSalesDlnPositionId(), xSalesDlnPosition);
   }

   public SalesDlnPosition getSalesDlnPosition(Integer salesDlnPositionId) {
      XSalesDlnPosition xSalesDlnPosition = this.xSalesDlnPositions.get(salesDlnPositionId);
      return xSalesDlnPosition == null ? null : xSalesDlnPosition.salesDlnPosition;
   }

   // adds the work record to its position; records of positions not added are ignored
   public void addSalesDlnPosWorkRecord(SalesDlnPosWorkRecord salesDlnPosWorkRecord) {
      XSalesDlnPosition xSalesDlnPosition = this.xSalesDlnPositions.get(salesDlnPosWorkRecord.getSalesDlnPositionId());
      if (xSalesDlnPosition != null) {
         xSalesDlnPosition.salesDlnPosWorkRecords.put(salesDlnPosWorkRecord.getOperatingEmployeeNo(), salesDlnPosWorkRecord);
      }
   }

   public LinkedHashMap<Integer, SalesDlnPosition> getSalesDlnPositions() {
      LinkedHashMap<Integer, SalesDlnPosition> positions = new LinkedHashMap<Integer, SalesDlnPosition>();
      for (Integer positionId : this.xSalesDlnPositions.keySet()) {
         positions.put(positionId, this.xSalesDlnPositions.get(positionId).salesDlnPosition);
      }
      return positions;
   }

   // the work records of all positions, in position order
   public Vector<SalesDlnPosWorkRecord> getSalesDlnPosWorkRecords() {
      Vector<SalesDlnPosWorkRecord> records = new Vector<SalesDlnPosWorkRecord>();
      for (XSalesDlnPosition xSalesDlnPosition : this.xSalesDlnPositions.values()) {
         records.addAll(xSalesDlnPosition.salesDlnPosWorkRecords.values());
      }
      return records;
   }
}
