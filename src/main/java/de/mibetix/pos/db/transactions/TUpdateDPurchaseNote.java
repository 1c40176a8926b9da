/*
 * Runs one edit of a draft purchase invoice inside the caller's connection. It first checks the
 * header. It then either writes the header as it is, or uses it to fill the tenant, POS and
 * invoice keys of the given position before storing that position. A position with an item code
 * also writes a matching line on a draft delivery note, whose id is kept on the invoice row. Both
 * branches end by recomputing the invoice total from its positions and reading the invoice back
 * through ReadVRDPurchaseInv. New ids are the highest stored id plus one, read through readInt.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseDln;
import de.mibetix.pos.beans.DPurchaseDlnPosition;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.VRDPurchaseInv;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;

/**
 * Stores a draft purchase invoice: without a position its header (answers the VRDPurchaseInv read back); with one, that
 * position, new (next id of the note) or changed, with its net price from the gross price and tax rate, and for an item
 * its line on the note's draft delivery note (created with the first one); answers UpdateDPurchaseNoteResult.
 */
public class TUpdateDPurchaseNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   /**
    * Input: the draft invoice as the client holds it. Only its header DPurchaseInv is used here,
    * and that header must carry purchaseInvId.
    */
   private VRDPurchaseInv vrDPurchaseInv;

   /**
    * Input: the position to store, or null to store only the header. Its key fields are
    * overwritten from the header before it is stored.
    */
   private DPurchaseInvPosition dPurchaseInvPosition;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Without an invoice id there is no row to update or to attach positions to, so the call
      // fails with code 14 before any SQL runs.
      if (this.vrDPurchaseInv == null || this.vrDPurchaseInv.getDPurchaseInv() == null
            || this.vrDPurchaseInv.getDPurchaseInv().getPurchaseInvId() == null) {
         throw new TransactException(14, "no draft purchase invoice");
      }
      DPurchaseInv dPurchaseInv = this.vrDPurchaseInv.getDPurchaseInv();
      ReadVRDPurchaseInv tr = new ReadVRDPurchaseInv();
      tr.setKey(dPurchaseInv);
      if (this.dPurchaseInvPosition == null) {
         // storeTotal runs after this update, so the stored total_gross_price is the sum of the
         // positions whatever total the header carried.
         cache.getCacheTable(DPurchaseInv.class.getName()).update(connection, dPurchaseInv, null);
         storeTotal(connection, cache, dPurchaseInv);
         return tr.executeSQL(connection, cache);
      }

      DPurchaseInvPosition sip = this.dPurchaseInvPosition;
      // The keys always come from the header, so a position cannot move to another invoice.
      // Company and department keep the position's own values and take the header's only when they
      // are null.
      sip.setTenantNo(dPurchaseInv.getTenantNo());
      sip.setPosCd(dPurchaseInv.getPosCd());
      sip.setPurchaseInvId(dPurchaseInv.getPurchaseInvId());
      sip.setCompanyNo(Utils.coalesce(sip.getCompanyNo(), dPurchaseInv.getCompanyNo()));
      sip.setDepartmentNo(Utils.coalesce(sip.getDepartmentNo(), dPurchaseInv.getDepartmentNo()));
      if (sip.getPositionGrossPrice() != null) {
         // A missing tax rate counts as 0, which makes the net price equal the gross price.
         // Example: a gross price of 119 at 19 percent gives 11900 / 119 = 100.
         double taxRatePercent = Utils.coalesce(sip.getTaxRatePercent(), Double.valueOf(0)).doubleValue();
         sip.setPositionNetPrice(DoubleUtils.divide(Double.valueOf(sip.getPositionGrossPrice().doubleValue() * 100.0),
               Double.valueOf(100.0 + taxRatePercent), 100L));
      }
      else {
         // Without a gross price the net price is cleared, so no value from an earlier save is
         // left behind.
         sip.setPositionNetPrice(null);
      }

      CacheTable ct = cache.getCacheTable(DPurchaseInvPosition.class.getName());
      // The flag is taken before the id is assigned, so the later choice between insert and update
      // still knows the position is new.
      boolean isNew = sip.getPurchaseInvPositionId() == null;
      if (isNew) {
         // The id must be set before storeDlnPosition runs, because the delivery note line reuses
         // it as its own id. Example: with positions 1, 2 and 5 stored the new one gets 6; with
         // none it gets 1.
         sip.setPurchaseInvPositionId(nextId(connection, "SELECT max(purchase_inv_position_id) FROM " + ct.getTableName()
               + " WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ?", sip.getTenantNo(), sip.getPosCd(), sip.getPurchaseInvId()));
      }
      // Set before the insert or update so the position row records which delivery note holds its
      // line. A position without an item code gets null here, and no delivery note line is written
      // for it.
      sip.setPurchaseDlnId(sip.getItemCd() == null ? null : storeDlnPosition(connection, cache, dPurchaseInv, sip));
      if (isNew) {
         ct.insert(connection, sip, false);
      }
      else {
         ct.update(connection, sip, null);
      }
      // Recomputed after the position is stored, so the new or changed gross price is part of the
      // sum.
      storeTotal(connection, cache, dPurchaseInv);

      VRDPurchaseInv vr = (VRDPurchaseInv) tr.executeSQL(connection, cache);
      UpdateDPurchaseNoteResult result = new UpdateDPurchaseNoteResult();
      result.setVr(vr);
      // The position is taken from the re-read invoice, so the client gets it as stored; a new
      // position is found by the id assigned above.
      result.setSip(vr.getDPurchaseInvPosition(sip.getPurchaseInvPositionId()));
      return result;
   }

   /** Stores the sum of the positions' gross prices as the note's total_gross_price (booking copies it to purchase_invs). */
   private void storeTotal(Connection connection, Cache cache, DPurchaseInv dPurchaseInv) throws TransactException {
      // One statement with a correlated subselect. The three keys are bound twice: first for the
      // subselect, then for the outer WHERE. With no positions, SUM yields NULL, so the total
      // becomes NULL rather than 0.
      execute(connection, "UPDATE " + cache.getCacheTable(DPurchaseInv.class.getName()).getTableName() + " SET total_gross_price = (SELECT sum(p.position_gross_price) FROM "
            + cache.getCacheTable(DPurchaseInvPosition.class.getName()).getTableName() + " p WHERE p.tenant_no = ? AND p.pos_cd = ? AND p.purchase_inv_id = ?)"
            + " WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ?", dPurchaseInv.getTenantNo(), dPurchaseInv.getPosCd(), dPurchaseInv.getPurchaseInvId(),
            dPurchaseInv.getTenantNo(), dPurchaseInv.getPosCd(), dPurchaseInv.getPurchaseInvId());
   }

   /** Writes the position's line (same id) on the note's draft delivery note, creating that first; answers its id. */
   private Integer storeDlnPosition(Connection connection, Cache cache, DPurchaseInv dPurchaseInv, DPurchaseInvPosition sip) throws TransactException {
      CacheTable ctInv = cache.getCacheTable(DPurchaseInv.class.getName());
      // Read from the stored invoice row, so a delivery note created by an earlier call is found
      // even when the header passed in does not carry its id.
      Integer purchaseDlnId = readInt(connection, "SELECT purchase_dln_id FROM " + ctInv.getTableName()
            + " WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ?", dPurchaseInv.getTenantNo(), dPurchaseInv.getPosCd(), dPurchaseInv.getPurchaseInvId());
      // This is the first item line for the invoice. A draft delivery note is created with the
      // invoice's tenant, POS, company, department and business unit, numbered per tenant and POS,
      // and linked to the invoice row.
      if (purchaseDlnId == null) {
         CacheTable ctDln = cache.getCacheTable(DPurchaseDln.class.getName());
         DPurchaseDln dPurchaseDln = new DPurchaseDln();
         dPurchaseDln.setTenantNo(dPurchaseInv.getTenantNo());
         dPurchaseDln.setPosCd(dPurchaseInv.getPosCd());
         dPurchaseDln.setCompanyNo(dPurchaseInv.getCompanyNo());
         dPurchaseDln.setDepartmentNo(dPurchaseInv.getDepartmentNo());
         dPurchaseDln.setBusinessunitNo(dPurchaseInv.getBusinessunitNo());
         purchaseDlnId = nextId(connection, "SELECT max(purchase_dln_id) FROM " + ctDln.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?",
               dPurchaseInv.getTenantNo(), dPurchaseInv.getPosCd());
         dPurchaseDln.setPurchaseDlnId(purchaseDlnId);
         ctDln.insert(connection, dPurchaseDln, false);
         execute(connection, "UPDATE " + ctInv.getTableName() + " SET purchase_dln_id = ? WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ?",
               purchaseDlnId, dPurchaseInv.getTenantNo(), dPurchaseInv.getPosCd(), dPurchaseInv.getPurchaseInvId());
         // Also set on the header object, so later code in this transaction sees the link.
         dPurchaseInv.setPurchaseDlnId(purchaseDlnId);
      }
      DPurchaseDlnPosition dlnPosition = new DPurchaseDlnPosition();
      dlnPosition.setTenantNo(sip.getTenantNo());
      dlnPosition.setPosCd(sip.getPosCd());
      dlnPosition.setPurchaseDlnId(purchaseDlnId);
      dlnPosition.setPurchaseDlnPositionId(sip.getPurchaseInvPositionId());
      dlnPosition.setCompanyNo(sip.getCompanyNo());
      dlnPosition.setDepartmentNo(sip.getDepartmentNo());
      dlnPosition.setItemCd(sip.getItemCd());
      dlnPosition.setItemNm(sip.getItemNm());
      dlnPosition.setAmount(sip.getAmount());
      dlnPosition.setStockable(sip.getStockable());
      dlnPosition.setUnitCd(sip.getUnitCd());
      CacheTable ctDlnPos = cache.getCacheTable(DPurchaseDlnPosition.class.getName());
      // Deleting first lets one path serve both new and changed positions: any old line with this
      // key is dropped, then the line is inserted with the current values.
      ctDlnPos.delete(connection, dlnPosition);
      ctDlnPos.insert(connection, dlnPosition, false);
      return purchaseDlnId;
   }

   private Integer nextId(Connection connection, String sql, Object... params) throws TransactException {
      Integer max = readInt(connection, sql, params);
      // A NULL max means there are no rows, so numbering starts at 1; otherwise the result is max
      // + 1.
      return Integer.valueOf(max == null ? 1 : max.intValue() + 1);
   }

   /**
    * Answers the first column of the first row, or null when there is no row or the value is SQL
    * NULL. The wasNull check is needed because getInt reports NULL as 0.
    */
   private Integer readInt(Connection connection, String sql, Object... params) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement(sql);
         // Parameters bind in order to placeholders 1 to n, so the varargs must match the ? marks
         // in the SQL one for one.
         for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
         }
         r = ps.executeQuery();
         if (r.next()) {
            int value = r.getInt(1);
            return r.wasNull() ? null : Integer.valueOf(value);
         }
         return null;
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   private void execute(Connection connection, String sql, Object... params) throws TransactException {
      PreparedStatement ps = null;
      try {
         ps = connection.prepareStatement(sql);
         for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
         }
         ps.executeUpdate();
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(ps);
      }
   }

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public VRDPurchaseInv getVRDPurchaseInv() {
      return this.vrDPurchaseInv;
   }

   public void setVRDPurchaseInv(VRDPurchaseInv vrDPurchaseInv) {
      this.vrDPurchaseInv = vrDPurchaseInv;
   }

   public DPurchaseInvPosition getdPurchaseInvPosition() {
      return this.dPurchaseInvPosition;
   }

   public void setdPurchaseInvPosition(DPurchaseInvPosition dPurchaseInvPosition) {
      this.dPurchaseInvPosition = dPurchaseInvPosition;
   }
}
