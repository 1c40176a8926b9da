/*
 * Assembles a VRPurchaseInv for a booked purchase invoice from several AbstractTableReader passes
 * that share one PosContext and one result object, then finishes with a plain JDBC lookup of the
 * cancelling invoice. The invoice header is read first and must exist, because the delivery note
 * id used later comes from that header and not from the key. Positions, the optional delivery note
 * with its positions, and the POS payments follow, each read with the same context and an id.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseInvPosition;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.PurchaseDlnImpl;
import de.mibetix.pos.db.PurchaseDlnPositionImpl;
import de.mibetix.pos.db.PurchaseInvImpl;
import de.mibetix.pos.db.PurchaseInvPosPaymentImpl;
import de.mibetix.pos.db.PurchaseInvPositionImpl;
import de.mibetix.pos.db.beans.PosContext;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.mibetix.pos.beans.VRPurchaseInv;
import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

/**
 * Reads a booked purchase invoice (key: a PurchaseInv with tenant, POS, company and id) with its positions, its delivery
 * note, its POS payments and the id of the invoice that cancelled it.
 */
public class ReadVRPurchaseInv extends TRead {

   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (getKey() == null) {
         throw new TransactException(14, "cannot read null key");
      }
      PurchaseInv key = (PurchaseInv) getKey();
      PosContext ctx = new PosContext();
      ctx.setTenantNo(key.getTenantNo());
      ctx.setPosCd(key.getPosCd());
      ctx.setCompanyNo(key.getCompanyNo());

      final VRPurchaseInv vr = new VRPurchaseInv();
      new AbstractTableReader(cache, PurchaseInv.class.getName(), new PurchaseInvImpl(ctx, key.getPurchaseInvId())) {
         public boolean processRow(TRow row) {
            vr.setPurchaseInv((PurchaseInv) row);
            return true;
         }
      }.getRows(connection);
      // Stops before any further read when the invoice is missing, so the later readers and
      // getPurchaseDlnId never run against a null header.
      if (vr.getPurchaseInv() == null) {
         throw new TransactException(14, "no purchase invoice " + key.getKey());
      }
      new AbstractTableReader(cache, PurchaseInvPosition.class.getName(), new PurchaseInvPositionImpl(ctx, key.getPurchaseInvId())) {
         public boolean processRow(TRow row) {
            vr.addPurchaseInvPosition((PurchaseInvPosition) row);
            return false;
         }
      }.getRows(connection);
      // The delivery note id comes from the stored invoice; when it is null, both delivery note
      // readers are skipped and vr holds no delivery note.
      Integer purchaseDlnId = vr.getPurchaseInv().getPurchaseDlnId();
      if (purchaseDlnId != null) {
         new AbstractTableReader(cache, PurchaseDln.class.getName(), new PurchaseDlnImpl(ctx, purchaseDlnId)) {
            public boolean processRow(TRow row) {
               vr.setPurchaseDln((PurchaseDln) row);
               return true;
            }
         }.getRows(connection);
         new AbstractTableReader(cache, PurchaseDlnPosition.class.getName(), new PurchaseDlnPositionImpl(ctx, purchaseDlnId)) {
            public boolean processRow(TRow row) {
               vr.addPurchaseDlnPosition((PurchaseDlnPosition) row);
               return false;
            }
         }.getRows(connection);
      }
      // Payments are looked up by the invoice id through PurchaseInvPosPaymentImpl, not by the
      // delivery note id.
      new AbstractTableReader(cache, PosPayment.class.getName(), new PurchaseInvPosPaymentImpl(ctx, key.getPurchaseInvId())) {
         public boolean processRow(TRow row) {
            vr.addPosPayment((PosPayment) row);
            return false;
         }
      }.getRows(connection);
      vr.setCanceledByPurchaseInvId(getCanceledByPurchaseInvId(connection, key));
      return vr;
   }

   /**
    * Finds the invoice whose cancel_for_purchase_inv_id points at this one, within the key's
    * tenant and POS; only the first row is used, and no row yields null. For example, if invoice
    * 40 cancels invoice 17, reading 17 gives 40, while reading 40 gives null unless some invoice
    * cancels 40.
    */
   private Integer getCanceledByPurchaseInvId(Connection connection, PurchaseInv key) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement("SELECT purchase_inv_id FROM purchase_invs WHERE tenant_no = ? AND pos_cd = ? AND cancel_for_purchase_inv_id = ?");
         ps.setObject(1, key.getTenantNo());
         ps.setString(2, key.getPosCd());
         ps.setObject(3, key.getPurchaseInvId());
         r = ps.executeQuery();
         return r.next() ? Integer.valueOf(r.getInt(1)) : null;
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }
}
