/*
 * Stores a VRStockDln through PurchaseNoteWorker. executeSQL sets up a worker with the tenant
 * number and POS code taken from getStockDln and returns the result of insertStockDln, while
 * executeCache does nothing and returns null. setVRStockDln must be called before execution.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.mibetix.pos.beans.VRStockDln;

public class RepStoreVRStockDln extends Transaction {

  private static final long serialVersionUID = 1L;

  private VRStockDln vr;

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A fresh worker is built on each call, so no worker state carries over.
    PurchaseNoteWorker w = new PurchaseNoteWorker();
    w.setTenantNo(vr.getStockDln().getTenantNo());
    w.setPosCd(vr.getStockDln().getPosCd());
    return w.insertStockDln(connection, cache, vr);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public VRStockDln getVrStockDln() {
    return vr;
  }

  public void setVRStockDln(VRStockDln vr) {
    this.vr = vr;
  }

}
