/*
 * Stores a VRPurchaseDln through PurchaseNoteWorker. executeSQL sets up a worker with the tenant
 * number and POS code of the contained purchase note and returns the result of insertPurchaseDln,
 * while executeCache does nothing and returns null. setVRPurchaseDln must be called before
 * execution.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.mibetix.pos.beans.VRPurchaseDln;

public class RepStoreVRPurchaseDln extends Transaction {

  private static final long serialVersionUID = 1L;

  private VRPurchaseDln vr;

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A fresh worker is built on each call, so no worker state carries over between calls.
    PurchaseNoteWorker w = new PurchaseNoteWorker();
    w.setTenantNo(vr.getPurchaseDln().getTenantNo());
    w.setPosCd(vr.getPurchaseDln().getPosCd());
    return w.insertPurchaseDln(connection, cache, vr);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public VRPurchaseDln getVrPurchaseDln() {
    return vr;
  }

  public void setVRPurchaseDln(VRPurchaseDln vr) {
    this.vr = vr;
  }

}
