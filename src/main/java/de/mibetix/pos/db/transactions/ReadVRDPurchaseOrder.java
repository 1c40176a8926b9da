/*
 * Reads a draft purchase order in two steps: the header through a filter on tenant, POS, company
 * and order id, then the positions through a filter with the same keys. A missing header throws
 * before the positions are read. Both readers fill the same result object.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseOrder;
import de.mibetix.pos.beans.DPurchaseOrderPosition;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.DPurchaseOrderImpl;
import de.mibetix.pos.db.DPurchaseOrderPositionImpl;
import de.mibetix.pos.db.beans.PosContext;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDPurchaseOrder;
import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;

/** Reads a draft purchase order (key: a DPurchaseOrder with tenant, POS, company and id) with its positions. */
public class ReadVRDPurchaseOrder extends TRead {

   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // A missing key fails with code 14; a key of another type fails at the cast with
      // ClassCastException.
      if (getKey() == null) {
         throw new TransactException(14, "cannot read null key");
      }
      DPurchaseOrder key = (DPurchaseOrder) getKey();
      // Only tenant, POS and company are copied from the key; department and business unit stay
      // null.
      PosContext ctx = new PosContext();
      ctx.setTenantNo(key.getTenantNo());
      ctx.setPosCd(key.getPosCd());
      ctx.setCompanyNo(key.getCompanyNo());

      // Final so the anonymous readers can fill it.
      final VRDPurchaseOrder vr = new VRDPurchaseOrder();
      new AbstractTableReader(cache, DPurchaseOrder.class.getName(), new DPurchaseOrderImpl(ctx, key.getPurchaseOrderId())) {
         public boolean processRow(TRow row) {
            vr.setDPurchaseOrder((DPurchaseOrder) row);
            return true;
         }
      }.getRows(connection);
      // Without a header the read fails with code 14, and the message includes the key's string
      // form.
      if (vr.getDPurchaseOrder() == null) {
         throw new TransactException(14, "no draft purchase order " + key.getKey());
      }
      // The positions use the order id from the key. An order with no positions returns a result
      // whose only content is the header.
      new AbstractTableReader(cache, DPurchaseOrderPosition.class.getName(), new DPurchaseOrderPositionImpl(ctx, key.getPurchaseOrderId())) {
         public boolean processRow(TRow row) {
            vr.addDPurchaseOrderPosition((DPurchaseOrderPosition) row);
            return false;
         }
      }.getRows(connection);
      return vr;
   }
}
