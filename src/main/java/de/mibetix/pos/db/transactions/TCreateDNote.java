/*
 * Creates a draft sales invoice through a DNoteWorker set up from the header's tenant, POS,
 * company, department and business unit, then writes a create audit entry. The worker gets the
 * whole VRDSalesInv, and the method answers that same object, so whatever the worker sets on its
 * header reaches both the caller and the audit entry.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;
import net.mibetix.pos.beans.VRDSalesInv;

/** Stores the header of a new draft sales invoice under the next id of its POS; answers the VRDSalesInv with that id. */
public class TCreateDNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private VRDSalesInv vrdSalesInv;

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public VRDSalesInv getVRDSalesInv() {
      return this.vrdSalesInv;
   }

   public void setVRDSalesInv(VRDSalesInv vrdSalesInv) {
      this.vrdSalesInv = vrdSalesInv;
   }

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // A missing wrapper or header fails with GENERAL before the worker is built.
      if (this.vrdSalesInv == null || this.vrdSalesInv.getDSalesInv() == null) {
         throw new TransactException(TransactException.GENERAL, "no draft sales invoice");
      }
      DSalesInv dSalesInv = this.vrdSalesInv.getDSalesInv();

      DNoteWorker w = new DNoteWorker();
      w.setTenantNo(dSalesInv.getTenantNo());
      w.setPosCd(dSalesInv.getPosCd());
      w.setCompanyNo(dSalesInv.getCompanyNo());
      w.setDepartmentNo(dSalesInv.getDepartmentNo());
      w.setBusinessunitNo(dSalesInv.getBusinessunitNo());
      w.createNote(connection, cache, this.vrdSalesInv);

      // Runs after createNote, so the logged key is the header's sales invoice id as it stands
      // once the note is stored.
      AuditLog.writeAuditLog(this.jsSession, cache, connection, dSalesInv.getTenantNo().intValue(), dSalesInv.getPosCd(), 0, 0, "d_sales_inv", ""
            + dSalesInv.getSalesInvId(), "create", "");

      return this.vrdSalesInv;
   }
}
