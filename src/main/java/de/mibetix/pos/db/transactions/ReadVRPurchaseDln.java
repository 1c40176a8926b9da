/*
 * Hands the read of a booked purchase delivery note to a PurchaseNoteWorker scoped to the key's
 * tenant, POS and company, and the worker fills a VRPurchaseInv. The result is returned only if
 * the delivery note header was found; otherwise the call fails with a TransactException that names
 * the key.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRPurchaseInv;
import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/** Reads a booked purchase delivery note (key: a PurchaseDln with tenant, POS, company and id) with its positions, as a VRPurchaseInv. */
public class ReadVRPurchaseDln extends TRead {

   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (getKey() == null) {
         throw new TransactException(14, "cannot read null key");
      }
      PurchaseDln key = (PurchaseDln) getKey();
      PurchaseNoteWorker w = new PurchaseNoteWorker();
      w.setTenantNo(key.getTenantNo());
      w.setPosCd(key.getPosCd());
      w.setCompanyNo(key.getCompanyNo());
      VRPurchaseInv vr = new VRPurchaseInv();
      // readDlnNote fills vr in place, and its outcome is judged only by whether getPurchaseDln is
      // set afterwards.
      w.readDlnNote(connection, cache, vr, key.getPurchaseDlnId());
      if (vr.getPurchaseDln() == null) {
         throw new TransactException(14, "no purchase delivery note " + key.getKey());
      }
      return vr;
   }
}
