/*
 * Runs one edit of a draft stock note inside the caller's connection, after checking that the
 * header carries a stock note id. Without a position, the header is written, and when an item list
 * is given all positions are rebuilt from that list. With a position, it takes the header's keys
 * and is inserted or updated. Both paths re-read the note through ReadVRDStockDln; the stored
 * position is added to the result only when one was given.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.beans.Item;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.mibetix.pos.beans.VRDStockDln;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;

/**
 * Stores a draft stock note: without a position its header, and when items are given its positions replaced by one per
 * item (an inventory's list); with a position, that one, new (next id of the note) or changed. Answers
 * UpdateDStockNoteResult with the note read back and the stored position.
 */
public class TUpdateDStockNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   /**
    * Input for the header-only path: null leaves the positions alone, while an empty vector
    * deletes all of them.
    */
   private Vector<Item> items;

   private VRDStockDln vrDStockDln;

   /**
    * Input: the position to store, or null to store only the header (and the items, if given).
    */
   private DStockDlnPosition dStockDlnPosition;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (this.vrDStockDln == null || this.vrDStockDln.getDStockDln() == null || this.vrDStockDln.getDStockDln().getStockDlnId() == null) {
         // Without a note id there is nothing to update, so the call fails with code 14 before any
         // SQL runs.
         throw new TransactException(14, "no draft stock note");
      }
      DStockDln dStockDln = this.vrDStockDln.getDStockDln();
      DStockDlnPosition sip = this.dStockDlnPosition;
      if (sip == null) {
         cache.getCacheTable(DStockDln.class.getName()).update(connection, dStockDln, null);
         // The items are used only on this path; when a position is given, the list is ignored.
         if (this.items != null) {
            createPositionsFromItems(connection, cache, dStockDln, this.items);
         }
      }
      else {
         // The keys are forced from the header. Company and department fall back to the header's
         // values only when the position has none.
         sip.setTenantNo(dStockDln.getTenantNo());
         sip.setPosCd(dStockDln.getPosCd());
         sip.setStockDlnId(dStockDln.getStockDlnId());
         sip.setCompanyNo(Utils.coalesce(sip.getCompanyNo(), dStockDln.getCompanyNo()));
         sip.setDepartmentNo(Utils.coalesce(sip.getDepartmentNo(), dStockDln.getDepartmentNo()));
         CacheTable ct = cache.getCacheTable(DStockDlnPosition.class.getName());
         if (sip.getStockDlnPositionId() == null) {
            // Example: maxPositionId answers 0 when no positions are stored, so the first gets 1;
            // after 3 the next is 4.
            sip.setStockDlnPositionId(Integer.valueOf(maxPositionId(connection, ct, dStockDln) + 1));
            ct.insert(connection, sip, false);
         }
         else {
            ct.update(connection, sip, null);
         }
      }

      ReadVRDStockDln tr = new ReadVRDStockDln();
      tr.setKey(dStockDln);
      VRDStockDln vr = (VRDStockDln) tr.executeSQL(connection, cache);
      UpdateDStockNoteResult result = new UpdateDStockNoteResult();
      result.setVr(vr);
      if (sip != null) {
         // Looked up in the re-read note, so the client gets the position as stored.
         result.setSip(vr.getDStockDlnPosition(sip.getStockDlnPositionId()));
      }
      return result;
   }

   /** Replaces the positions of the note by one per item: amount 0, direction 1 (in). */
   static void createPositionsFromItems(Connection connection, Cache cache, DStockDln dStockDln, Vector<Item> items) throws TransactException {
      CacheTable ct = cache.getCacheTable(DStockDlnPosition.class.getName());
      PreparedStatement ps = null;
      try {
         // All positions of the note are deleted first, so the new ones can be numbered from 1
         // without clashing with stored ids.
         ps = connection.prepareStatement("DELETE FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ? AND stock_dln_id = ?");
         ps.setObject(1, dStockDln.getTenantNo());
         ps.setString(2, dStockDln.getPosCd());
         ps.setObject(3, dStockDln.getStockDlnId());
         ps.executeUpdate();
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(ps);
      }
      int stockDlnPositionId = 0;
      for (Item item : items) {
         DStockDlnPosition position = new DStockDlnPosition();
         position.setTenantNo(dStockDln.getTenantNo());
         position.setPosCd(dStockDln.getPosCd());
         position.setStockDlnId(dStockDln.getStockDlnId());
         // Ids follow the order of the vector: the first item gets 1 and the third gets 3.
         position.setStockDlnPositionId(Integer.valueOf(++stockDlnPositionId));
         position.setCompanyNo(dStockDln.getCompanyNo());
         position.setDepartmentNo(dStockDln.getDepartmentNo());
         position.setItemCd(item.getItemCd());
         position.setItemNm(item.getItemNm());
         position.setUnitCd(item.getUnitCd());
         position.setStockable(item.getStockable());
         // An amount of 0 adds nothing to the stock until a counted amount is entered.
         position.setAmount(Double.valueOf(0));
         position.setDirectionType(Integer.valueOf(1));
         ct.insert(connection, position, false);
      }
   }

   private int maxPositionId(Connection connection, CacheTable ct, DStockDln dStockDln) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement("SELECT max(stock_dln_position_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ? AND stock_dln_id = ?");
         ps.setObject(1, dStockDln.getTenantNo());
         ps.setString(2, dStockDln.getPosCd());
         ps.setObject(3, dStockDln.getStockDlnId());
         r = ps.executeQuery();
         // max() over no rows gives NULL, which getInt reads as 0; the no-row case also answers 0.
         return r.next() ? r.getInt(1) : 0;
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public Vector<Item> getItems() {
      return this.items;
   }

   public void setItems(Vector<Item> items) {
      this.items = items;
   }

   public VRDStockDln getVRDStockDln() {
      return this.vrDStockDln;
   }

   public void setVRDStockDln(VRDStockDln vrDStockDln) {
      this.vrDStockDln = vrDStockDln;
   }

   public DStockDlnPosition getdStockDlnPosition() {
      return this.dStockDlnPosition;
   }

   public void setdStockDlnPosition(DStockDlnPosition dStockDlnPosition) {
      this.dStockDlnPosition = dStockDlnPosition;
   }
}
