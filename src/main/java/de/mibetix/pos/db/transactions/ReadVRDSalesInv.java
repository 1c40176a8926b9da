/*
 * Builds a VRDSalesInv for a draft sales invoice by giving a DNoteWorker the key's tenant, POS,
 * company, department and business unit and letting it fill the result. The e-cash transactions
 * are loaded by a second worker call, made only when the flag is set.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.mibetix.pos.beans.VRDSalesInv;

/** Reads a draft sales invoice (key: a DSalesInv) with positions, payments, tax totals and delivery note, optionally its e-cash transactions. */
public class ReadVRDSalesInv extends TRead {

   private static final long serialVersionUID = 1L;

   /**
    * A three-state flag: null and FALSE both skip the e-cash read, because only Boolean.TRUE
    * passes the check in executeSQL.
    */
   private Boolean withEcashTransactions;

   public Boolean getWithEcashTransactions() {
      return this.withEcashTransactions;
   }

   public void setWithEcashTransactions(Boolean withEcashTransactions) {
      this.withEcashTransactions = withEcashTransactions;
   }

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (getKey() == null) {
         throw new TransactException(TransactException.GENERAL, "cannot read null key");
      }
      DSalesInv key = (DSalesInv) getKey();

      DNoteWorker w = new DNoteWorker();
      w.setTenantNo(key.getTenantNo());
      w.setPosCd(key.getPosCd());
      w.setCompanyNo(key.getCompanyNo());
      w.setDepartmentNo(key.getDepartmentNo());
      w.setBusinessunitNo(key.getBusinessunitNo());

      VRDSalesInv vr = new VRDSalesInv();
      w.readNote(connection, cache, vr, key.getSalesInvId());
      // No not-found check is made here, so whatever readNote left in vr is returned.
      if (Boolean.TRUE.equals(this.withEcashTransactions)) {
         w.readEcashTransactions(connection, cache, vr, key.getSalesInvId());
      }
      return vr;
   }
}
