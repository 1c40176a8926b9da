/*
 * Stores a VRSalesDln through DNoteWorker. executeSQL sets up a worker with the tenant number and
 * POS code taken from getSalesDln and returns the result of insertSalesDln, while executeCache
 * does nothing and returns null. setVRSalesDln must be called before execution.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.mibetix.pos.beans.VRSalesDln;

public class RepStoreVRSalesDln extends Transaction {

  private static final long serialVersionUID = 1L;

  private VRSalesDln vr;

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A fresh worker is built on each call, so no worker state carries over.
    DNoteWorker w = new DNoteWorker();
    w.setTenantNo(vr.getSalesDln().getTenantNo());
    w.setPosCd(vr.getSalesDln().getPosCd());
    return w.insertSalesDln(connection, cache, vr);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public VRSalesDln getVrSalesDln() {
    return vr;
  }

  public void setVRSalesDln(VRSalesDln vr) {
    this.vr = vr;
  }

}
