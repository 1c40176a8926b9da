/*
 * Saves one position of the draft sales invoice held in vrdSalesInv, then its delivery position,
 * then the invoice header. A DNoteWorker carries the invoice's own tenant, POS, company,
 * department and business unit. Its calls run in a fixed order: the position first, the delivery
 * position with operating employees and stock second, and the header last, so the header totals
 * are computed after the position is stored. The answer wraps the same invoice and position
 * objects that were passed in, in whatever state the worker left them.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.db.DNoteWorker;
import de.mibetix.pos.db.beans.OperatingEmployee;

import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.VRDSalesInv;

/**
 * Stores one rated position of a draft sales invoice (a new one when it has no id yet) with its delivery position and
 * operating employees, then the header with the totals recomputed from the positions; answers UpdateDNoteResult.
 */
public class TUpdateDNote extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private VRDSalesInv vrdSalesInv;

   private DSalesInvPosition dSalesInvPosition;

   private LinkedHashMap<Integer, OperatingEmployee> operatingEmployees;

   private Integer stockNo;

   private String stockNm;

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

   public DSalesInvPosition getdSalesInvPosition() {
      return this.dSalesInvPosition;
   }

   public void setdSalesInvPosition(DSalesInvPosition dSalesInvPosition) {
      this.dSalesInvPosition = dSalesInvPosition;
   }

   public LinkedHashMap<Integer, OperatingEmployee> getOperatingEmployees() {
      return this.operatingEmployees;
   }

   public void setOperatingEmployees(LinkedHashMap<Integer, OperatingEmployee> operatingEmployees) {
      this.operatingEmployees = operatingEmployees;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer stockNo) {
      this.stockNo = stockNo;
   }

   public String getStockNm() {
      return this.stockNm;
   }

   public void setStockNm(String stockNm) {
      this.stockNm = stockNm;
   }

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Both checks fail with a GENERAL TransactException before any database work, so a missing
      // invoice or position changes nothing.
      if (this.vrdSalesInv == null || this.vrdSalesInv.getDSalesInv() == null) {
         throw new TransactException(TransactException.GENERAL, "no draft sales invoice");
      }
      if (this.dSalesInvPosition == null) {
         throw new TransactException(TransactException.GENERAL, "no position");
      }
      DSalesInv dSalesInv = this.vrdSalesInv.getDSalesInv();

      // The worker's keys are taken from the invoice header rather than from separate fields, so
      // every call addresses the invoice being saved.
      DNoteWorker w = new DNoteWorker();
      w.setTenantNo(dSalesInv.getTenantNo());
      w.setPosCd(dSalesInv.getPosCd());
      w.setCompanyNo(dSalesInv.getCompanyNo());
      w.setDepartmentNo(dSalesInv.getDepartmentNo());
      w.setBusinessunitNo(dSalesInv.getBusinessunitNo());

      // A position without an id is new and goes through createNotePosition; a position with an id
      // is updated in place.
      if (this.dSalesInvPosition.getSalesInvPositionId() == null) {
         w.createNotePosition(connection, cache, this.vrdSalesInv, this.dSalesInvPosition);
      }
      else {
         w.updateNotePosition(connection, cache, this.vrdSalesInv, this.dSalesInvPosition);
      }
      w.storeNoteDlnPosition(connection, cache, this.vrdSalesInv, this.dSalesInvPosition, this.operatingEmployees, this.stockNo, this.stockNm);
      // This runs after both position writes so that the header reflects them.
      w.updateNote(connection, cache, this.vrdSalesInv);

      UpdateDNoteResult result = new UpdateDNoteResult();
      result.setVr(this.vrdSalesInv);
      result.setSip(this.dSalesInvPosition);
      return result;
   }
}
