/*
 * Reads in four steps: the invoice header, its positions, then, only if the header points to one,
 * the draft delivery note and its positions. The header must come first, because the delivery note
 * id is taken from the stored header and not from the key. Each step uses its own table filter
 * built from one context that holds tenant, POS and company. Every step fills the same result
 * object.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseDln;
import de.mibetix.pos.beans.DPurchaseDlnPosition;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.DPurchaseDlnImpl;
import de.mibetix.pos.db.DPurchaseDlnPositionImpl;
import de.mibetix.pos.db.DPurchaseInvImpl;
import de.mibetix.pos.db.DPurchaseInvPositionImpl;
import de.mibetix.pos.db.beans.PosContext;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDPurchaseInv;
import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;

/** Reads a draft purchase invoice (key: a DPurchaseInv with tenant, POS, company and id) with its positions and draft delivery note. */
public class ReadVRDPurchaseInv extends TRead {

   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // A missing key fails with code 14 before the cast below.
      if (getKey() == null) {
         throw new TransactException(14, "cannot read null key");
      }
      // A key of any other type fails here with ClassCastException, not TransactException.
      DPurchaseInv key = (DPurchaseInv) getKey();
      // Only tenant, POS and company are set; department and business unit stay null in this
      // context.
      PosContext ctx = new PosContext();
      ctx.setTenantNo(key.getTenantNo());
      ctx.setPosCd(key.getPosCd());
      ctx.setCompanyNo(key.getCompanyNo());

      // Declared final so that the anonymous readers below can capture it and fill it.
      final VRDPurchaseInv vr = new VRDPurchaseInv();
      new AbstractTableReader(cache, DPurchaseInv.class.getName(), new DPurchaseInvImpl(ctx, key.getPurchaseInvId())) {
         public boolean processRow(TRow row) {
            vr.setDPurchaseInv((DPurchaseInv) row);
            return true;
         }
      }.getRows(connection);
      // Checked before the positions are read, so the caller never gets positions without their
      // header.
      if (vr.getDPurchaseInv() == null) {
         throw new TransactException(14, "no draft purchase invoice " + key.getKey());
      }
      new AbstractTableReader(cache, DPurchaseInvPosition.class.getName(), new DPurchaseInvPositionImpl(ctx, key.getPurchaseInvId())) {
         public boolean processRow(TRow row) {
            vr.addDPurchaseInvPosition((DPurchaseInvPosition) row);
            return false;
         }
      }.getRows(connection);
      // Taken from the stored header row, not from the key.
      Integer purchaseDlnId = vr.getDPurchaseInv().getPurchaseDlnId();
      // Null means the invoice has no delivery note, and both delivery note reads are skipped. A
      // delivery note id with no matching row throws nothing and leaves that part empty.
      if (purchaseDlnId != null) {
         new AbstractTableReader(cache, DPurchaseDln.class.getName(), new DPurchaseDlnImpl(ctx, purchaseDlnId)) {
            public boolean processRow(TRow row) {
               vr.setDPurchaseDln((DPurchaseDln) row);
               return true;
            }
         }.getRows(connection);
         new AbstractTableReader(cache, DPurchaseDlnPosition.class.getName(), new DPurchaseDlnPositionImpl(ctx, purchaseDlnId)) {
            public boolean processRow(TRow row) {
               vr.addDPurchaseDlnPosition((DPurchaseDlnPosition) row);
               return false;
            }
         }.getRows(connection);
      }
      // The result can hold zero positions, because only the header is required.
      return vr;
   }
}
