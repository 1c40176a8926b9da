/*
 * Reads one sales invoice, with its positions, into a VRSalesInv through a JSON transaction that
 * needs a session. execute stamps the responder's company number onto the key, passes this
 * transaction to the responder's executeAgent and responds with whatever that returns. executeSQL
 * copies the key's tenant, POS, company, business unit and department into a DNoteWorker, reads
 * the note by invoice id and, only if requested, adds the ecash transactions.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.VRSalesInv;
import net.mibetix.tools.AuditLog;

public class ReadVRSalesInv extends TRead implements IJsonTransaction {

  private static final long serialVersionUID = 1L;

  private String sessionHash;

  private Boolean withEcashTransactions;

  public String getSessionHash() {
    return this.sessionHash;
  }

  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  /**
   * Returning true marks this transaction as needing a session before it can run.
   */
  public boolean requiresSession() {
    return true;
  }

  /**
   * @param session
   * @param response
   * @throws Exception
   */
  public void execute(Session session, IResponder response) throws Exception {
    // Here the key must be a DSalesInv; its company number is overwritten from "company-no", or 0
    // when that property is absent.
    DSalesInv dSalesInv = (DSalesInv) getKey();
    dSalesInv.setCompanyNo(response.getIntProperty("company-no", 0));
    Object result = response.executeAgent(this);

    response.respond(result);
  }

  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A missing key stops with code 14 before anything is read.
    if (super.getKey() == null) {
      throw new TransactException(14, "cannot read null key");
    }
    // A null flag is stored as false, so getWithEcashTransactions returns false rather than null
    // after a run.
    if (this.withEcashTransactions == null) {
      this.withEcashTransactions = new Boolean(false);
    }

    DNoteWorker rdr = new DNoteWorker();

    // In this method the key is cast to SalesInv, and its invoice id selects the note.
    SalesInv salesInv = (SalesInv) super.getKey();
    rdr.setTenantNo(salesInv.getTenantNo());
    rdr.setPosCd(salesInv.getPosCd());
    rdr.setCompanyNo(salesInv.getCompanyNo());
    rdr.setCompanyNo(salesInv.getCompanyNo());
    rdr.setBusinessunitNo(salesInv.getBusinessunitNo());
    rdr.setDepartmentNo(salesInv.getDepartmentNo());

    AuditLog.dumpBean(salesInv);
    VRSalesInv vr = new VRSalesInv();
    rdr.readNote(connection, cache, vr, salesInv.getSalesInvId());
    // Ecash transactions are added to the same VRSalesInv only when the flag is true, after the
    // note itself has been read.
    if (this.withEcashTransactions.booleanValue()) {
      rdr.readEcashTransactions(connection, cache, vr, salesInv.getSalesInvId());
    }

    return vr;

  }

  /**
   * @return the withEcashTransactions
   */
  public Boolean getWithEcashTransactions() {
    return this.withEcashTransactions;
  }

  /**
   * @param withEcashTransactions
   *          the withEcashTransactions to set
   */
  public void setWithEcashTransactions(Boolean withEcashTransactions) {
    this.withEcashTransactions = withEcashTransactions;
  }

}
