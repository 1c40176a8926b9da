/*
 * Runs one edit of a draft purchase order inside the caller's connection. After checking that the
 * order has an id, it takes one of two paths. It either updates the header and answers the order
 * read back, or it fills the given position's keys from the header, inserts or updates the
 * position, and answers the re-read order with that position. A new position's id is the order's
 * highest stored position id plus one.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseOrder;
import de.mibetix.pos.beans.DPurchaseOrderPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.mibetix.pos.beans.VRDPurchaseOrder;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;

/**
 * Stores a draft purchase order: without a position its header (answers the VRDPurchaseOrder read back); with one, that
 * position, new (next id of the order) or changed (answers UpdateDPurchaseOrderNoteResult).
 */
public class TUpdateDPurchaseOrderNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   /**
    * Input: the draft order; its header must carry purchaseOrderId.
    */
   private VRDPurchaseOrder vrDPurchaseOrder;

   /**
    * Input: the position to store, or null to store only the header.
    */
   private DPurchaseOrderPosition dPurchaseOrderPosition;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Without an order id there is nothing to update, so the call fails with code 14 before any
      // SQL runs.
      if (this.vrDPurchaseOrder == null || this.vrDPurchaseOrder.getDPurchaseOrder() == null
            || this.vrDPurchaseOrder.getDPurchaseOrder().getPurchaseOrderId() == null) {
         throw new TransactException(14, "no draft purchase order");
      }
      DPurchaseOrder dPurchaseOrder = this.vrDPurchaseOrder.getDPurchaseOrder();
      ReadVRDPurchaseOrder tr = new ReadVRDPurchaseOrder();
      tr.setKey(dPurchaseOrder);
      if (this.dPurchaseOrderPosition == null) {
         cache.getCacheTable(DPurchaseOrder.class.getName()).update(connection, dPurchaseOrder, null);
         return tr.executeSQL(connection, cache);
      }

      DPurchaseOrderPosition sip = this.dPurchaseOrderPosition;
      // The keys are forced from the header. Company and department stay as given unless null, in
      // which case the header's values apply.
      sip.setTenantNo(dPurchaseOrder.getTenantNo());
      sip.setPosCd(dPurchaseOrder.getPosCd());
      sip.setPurchaseOrderId(dPurchaseOrder.getPurchaseOrderId());
      sip.setCompanyNo(Utils.coalesce(sip.getCompanyNo(), dPurchaseOrder.getCompanyNo()));
      sip.setDepartmentNo(Utils.coalesce(sip.getDepartmentNo(), dPurchaseOrder.getDepartmentNo()));
      CacheTable ct = cache.getCacheTable(DPurchaseOrderPosition.class.getName());
      // A null position id marks a new row, which is numbered and inserted; an existing id is
      // updated in place.
      if (sip.getPurchaseOrderPositionId() == null) {
         sip.setPurchaseOrderPositionId(nextId(connection, "SELECT max(purchase_order_position_id) FROM " + ct.getTableName()
               + " WHERE tenant_no = ? AND pos_cd = ? AND purchase_order_id = ?", sip.getTenantNo(), sip.getPosCd(), sip.getPurchaseOrderId()));
         ct.insert(connection, sip, false);
      }
      else {
         ct.update(connection, sip, null);
      }

      VRDPurchaseOrder vr = (VRDPurchaseOrder) tr.executeSQL(connection, cache);
      UpdateDPurchaseOrderNoteResult result = new UpdateDPurchaseOrderNoteResult();
      result.setVr(vr);
      // Looked up in the re-read order, so the client gets the position as stored.
      result.setSip(vr.getDPurchaseOrderPosition(sip.getPurchaseOrderPositionId()));
      return result;
   }

   private Integer nextId(Connection connection, String sql, Object... params) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement(sql);
         for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
         }
         r = ps.executeQuery();
         // max() over no rows returns one row holding NULL, which getInt reads as 0, so the first
         // position gets 1. With a max of 4, the next id is 5.
         return Integer.valueOf(r.next() ? r.getInt(1) + 1 : 1);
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

   public VRDPurchaseOrder getVRDPurchaseOrder() {
      return this.vrDPurchaseOrder;
   }

   public void setVRDPurchaseOrder(VRDPurchaseOrder vrDPurchaseOrder) {
      this.vrDPurchaseOrder = vrDPurchaseOrder;
   }

   public DPurchaseOrderPosition getdPurchaseOrderPosition() {
      return this.dPurchaseOrderPosition;
   }

   public void setdPurchaseOrderPosition(DPurchaseOrderPosition dPurchaseOrderPosition) {
      this.dPurchaseOrderPosition = dPurchaseOrderPosition;
   }
}
