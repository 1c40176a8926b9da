/*
 * Resolves the booked stock note for a stock note id, marks an inventory closed when asked, and
 * writes an audit entry. executeSQL checks the required keys. A StockNoteWorker then copies a
 * draft into a booked note, or the id is taken as the booked one. The booked row is read through
 * its cache table and updated only when close is set and its type is 6. The resolved id is kept in
 * stockDlnId, which executeCache answers, so executeCache yields null before executeSQL has run.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.db.StockNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.tools.AuditLog;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TBulk;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.Session;

/**
 * Books a stock note: a draft (stockNoteType 0) is copied by the StockNoteWorker into a booked stock note, a booked one
 * (stockNoteType 1) is taken as it is; with close an inventory is marked closed (inventory_process_state 4). Answers the
 * booked stock_dln_id.
 */
public class TBulkStoreStockPosPayments extends TBulk {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer departmentNo;

   private Integer stockNoteId;

   private Integer stockNoteType;

   private Session jsSession;

   /**
    * Defaults to FALSE, so a caller that never calls setClose leaves the note's
    * inventory_process_state untouched.
    */
   private Boolean close = Boolean.FALSE;

   /**
    * Set by executeSQL and answered by both executeSQL and executeCache.
    */
   private Integer stockDlnId;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // tenantNo, posCd and stockNoteId are required and fail with code 11 before any database
      // work; companyNo, departmentNo and jsSession are not checked here.
      if (this.tenantNo == null) {
         throw new TransactException(11, "no tenantNo");
      }
      if (this.posCd == null) {
         throw new TransactException(11, "no posCd");
      }
      if (this.stockNoteId == null) {
         throw new TransactException(11, "no stockNoteId");
      }
      // Integer.valueOf(0).equals keeps a null stockNoteType out of this branch and the next, so
      // null ends in the unknown-type exception. For type 0 the worker copies draft stockNoteId
      // and answers the new booked id.
      if (Integer.valueOf(0).equals(this.stockNoteType)) {
         StockNoteWorker w = new StockNoteWorker();
         w.setTenantNo(this.tenantNo);
         w.setPosCd(this.posCd);
         w.setCompanyNo(this.companyNo);
         w.setDepartmentNo(this.departmentNo);
         this.stockDlnId = w.copyDStockDlnToStockDln(connection, cache, this.stockNoteId);
      }
      else if (Integer.valueOf(1).equals(this.stockNoteType)) {
         // Type 1: stockNoteId already names the booked note and is used unchanged.
         this.stockDlnId = this.stockNoteId;
      }
      else {
         throw new TransactException(11, "unknown stockNoteType " + this.stockNoteType);
      }
      // The booked row is read in both cases, keyed by tenant, POS and the resolved id, because
      // the close check needs its stockDlnType.
      CacheTable ct = cache.getCacheTable(StockDln.class.getName());
      StockDln key = new StockDln();
      key.setTenantNo(this.tenantNo);
      key.setPosCd(this.posCd);
      key.setStockDlnId(this.stockDlnId);
      StockDln stockDln = (StockDln) ct.read(connection, key, new StockDln());
      // With close set on a note whose type is not 6, the row is read but not written.
      if (this.close.booleanValue() && Integer.valueOf(6).equals(stockDln.getStockDlnType())) {
         stockDln.setInventoryProcessState(Integer.valueOf(4));
         ct.update(connection, stockDln, null);
      }
      // Skipped without a session. The key is the booked id and the detail is the given
      // stockNoteId, so for type 0 they differ and for type 1 they match.
      if (this.jsSession != null) {
         AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo.intValue(), this.posCd, 0, 0, ct.getTableName(), "" + this.stockDlnId,
               "booked", "" + this.stockNoteId);
      }
      return this.stockDlnId;
   }

   public Serializable executeCache(Cache cache) throws TransactException {
      return this.stockDlnId;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public void setStockNoteId(Integer stockNoteId) {
      this.stockNoteId = stockNoteId;
   }

   public void setStockNoteType(Integer stockNoteType) {
      this.stockNoteType = stockNoteType;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }

   public void setClose(Boolean close) {
      this.close = close;
   }
}
