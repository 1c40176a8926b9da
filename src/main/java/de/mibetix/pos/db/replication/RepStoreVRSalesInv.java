/*
 * Stores a VRSalesInv through DNoteWorker. executeSQL sets up a worker with the tenant number and
 * POS code taken from getSalesInv, runs insertSalesInv, then sets notify and returns the boolean
 * result. executeCache does nothing and returns null. setVRSalesInv must be called first.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.mibetix.pos.beans.VRSalesInv;

public class RepStoreVRSalesInv extends Transaction {

  private static final long serialVersionUID = 1L;

  private VRSalesInv vr;

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    DNoteWorker w = new DNoteWorker();
    w.setTenantNo(vr.getSalesInv().getTenantNo());
    w.setPosCd(vr.getSalesInv().getPosCd());
    boolean b = w.insertSalesInv(connection, cache, vr);
    // Notify is set whether the insert returned true or false; an exception from the insert skips
    // it.
    setNotify(true);
    return b;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    return null;
  }

  public VRSalesInv getVrSalesInv() {
    return vr;
  }

  public void setVRSalesInv(VRSalesInv vr) {
    this.vr = vr;
  }

}
