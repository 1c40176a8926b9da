/*
 * Stores a VRPurchaseInv through PurchaseNoteWorker. executeSQL sets up a worker with the tenant
 * number and POS code of the contained purchase invoice and returns the result of
 * insertPurchaseInv, while executeCache does nothing and returns null. setVRPurchaseInv must be
 * called before execution.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.mibetix.pos.beans.VRPurchaseInv;

public class RepStoreVRPurchaseInv extends Transaction {

  private static final long serialVersionUID = 1L;

  private VRPurchaseInv vr;

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A fresh worker is built on each call, so no worker state carries over between calls.
    PurchaseNoteWorker w = new PurchaseNoteWorker();
    w.setTenantNo(vr.getPurchaseInv().getTenantNo());
    w.setPosCd(vr.getPurchaseInv().getPosCd());
    return w.insertPurchaseInv(connection, cache, vr);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public VRPurchaseInv getVrPurchaseInv() {
    return vr;
  }

  public void setVRPurchaseInv(VRPurchaseInv vr) {
    this.vr = vr;
  }

}
