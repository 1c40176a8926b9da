/*
 * Removes one position from a draft sales invoice and stores the invoice again, using a
 * DNoteWorker set up for tenant, POS and company. The invoice either comes from vr, which must be
 * the same invoice, or is read fresh by the worker. The position is looked up in it before
 * anything is deleted. The delete runs before updateNote, so the stored header reflects the
 * remaining positions. An audit entry is written under a Session built from the login and employee
 * names, and the result bundles the invoice and the removed position.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;
import net.mibetix.pos.beans.VRDSalesInv;

/**
 * Deletes one position of a draft sales invoice with its delivery position and work records, then stores the header of vr
 * with the totals recomputed from the remaining positions; answers UpdateDNoteResult (sip: the deleted position).
 */
public class TDeleteDNotePosition extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer salesInvId;

   private Integer salesInvPositionId;

   private String sessionLoginNm;

   private String sessionEmployeeNm;

   /**
    * Optional in-memory copy of the invoice; when set, it is used and changed in place instead of
    * reading the note again.
    */
   private VRDSalesInv vr;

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

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public Integer getSalesInvPositionId() {
      return this.salesInvPositionId;
   }

   public void setSalesInvPositionId(Integer salesInvPositionId) {
      this.salesInvPositionId = salesInvPositionId;
   }

   public String getSessionLoginNm() {
      return this.sessionLoginNm;
   }

   public void setSessionLoginNm(String sessionLoginNm) {
      this.sessionLoginNm = sessionLoginNm;
   }

   public String getSessionEmployeeNm() {
      return this.sessionEmployeeNm;
   }

   public void setSessionEmployeeNm(String sessionEmployeeNm) {
      this.sessionEmployeeNm = sessionEmployeeNm;
   }

   public VRDSalesInv getVr() {
      return this.vr;
   }

   public void setVr(VRDSalesInv vr) {
      this.vr = vr;
   }

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Both ids are required; tenantNo is unboxed later for the audit entry.
      if (this.salesInvId == null || this.salesInvPositionId == null) {
         throw new TransactException(TransactException.GENERAL, "no salesInvId or salesInvPositionId");
      }
      DNoteWorker w = new DNoteWorker();
      w.setTenantNo(this.tenantNo);
      w.setPosCd(this.posCd);
      w.setCompanyNo(this.companyNo);

      VRDSalesInv vrd = this.vr;
      // Without vr, a new VRDSalesInv is filled by the worker for salesInvId.
      if (vrd == null) {
         vrd = new VRDSalesInv();
         w.readNote(connection, cache, vrd, this.salesInvId);
      }
      else if (!this.salesInvId.equals(vrd.getDSalesInv().getSalesInvId())) {
         throw new TransactException(TransactException.GENERAL, "vr is not draft sales invoice " + this.salesInvId);
      }
      DSalesInvPosition sip = vrd.getDSalesInvPosition(this.salesInvPositionId);
      // A position id missing from the invoice also fails with GENERAL before any write.
      if (sip == null) {
         throw new TransactException(TransactException.GENERAL, "no position " + this.salesInvId + "." + this.salesInvPositionId);
      }

      // updateNote must follow deleteNotePosition so the header is stored from the positions that
      // remain.
      w.deleteNotePosition(connection, cache, vrd, sip);
      w.updateNote(connection, cache, vrd);

      // The audit call takes a Session, so one is built from the two name fields.
      Session session = new Session();
      session.setLoginNm(this.sessionLoginNm);
      session.setEmployeeNm(this.sessionEmployeeNm);
      // The key is salesInvId.positionId, for example 12.3; the detail is the removed position's
      // item code and name.
      AuditLog.writeAuditLog(session, cache, connection, this.tenantNo.intValue(), this.posCd, 0, 0, "d_sales_inv_position", this.salesInvId + "."
            + this.salesInvPositionId, "delete", sip.getItemCd() + " " + sip.getItemNm());

      // sip is the position as it was read, kept after deletion so the caller can see what was
      // removed.
      UpdateDNoteResult result = new UpdateDNoteResult();
      result.setVr(vrd);
      result.setSip(sip);
      return result;
   }
}
