/*
 * Checks that vr holds the draft sales invoice named by dSalesInvId, then has a DNoteWorker store
 * its header through updateNote and answers vr. The worker's tenant, POS, company and department
 * come from this object's own fields rather than from the invoice, and no business unit is set.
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
import net.mibetix.pos.beans.VRDSalesInv;

/** Stores the header of draft sales invoice dSalesInvId from vr (customer, contract, invalid flag) with totals recomputed from its positions. */
public class TUpdateDNoteHeader extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer departmentNo;

   private Integer dSalesInvId;

   private VRDSalesInv vr;

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public Integer getdSalesInvId() {
      return this.dSalesInvId;
   }

   public void setdSalesInvId(Integer dSalesInvId) {
      this.dSalesInvId = dSalesInvId;
   }

   public VRDSalesInv getVr() {
      return this.vr;
   }

   public void setVr(VRDSalesInv vr) {
      this.vr = vr;
   }

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (this.vr == null || this.vr.getDSalesInv() == null) {
         throw new TransactException(TransactException.GENERAL, "no draft sales invoice");
      }
      DSalesInv dSalesInv = this.vr.getDSalesInv();
      // A null dSalesInvId also fails this check. Example: with dSalesInvId 12 and an invoice
      // whose id is 13, the call stops with "vr is not draft sales invoice 12" and nothing is
      // written.
      if (this.dSalesInvId == null || !this.dSalesInvId.equals(dSalesInv.getSalesInvId())) {
         throw new TransactException(TransactException.GENERAL, "vr is not draft sales invoice " + this.dSalesInvId);
      }

      DNoteWorker w = new DNoteWorker();
      w.setTenantNo(this.tenantNo);
      w.setPosCd(this.posCd);
      w.setCompanyNo(this.companyNo);
      w.setDepartmentNo(this.departmentNo);
      w.updateNote(connection, cache, this.vr);
      // The same vr instance is returned, carrying whatever updateNote set on it.
      return this.vr;
   }
}
