/*
 * Removes a single position of a draft stock note. It reads the position by tenant, POS, note id
 * and position id, compares its company with the configured one, deletes the row through its
 * CacheTable and then writes an audit log entry on the same connection. Nothing is deleted and
 * null is answered when the position cannot be read or belongs to another company.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.tools.AuditLog;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;

/** Deletes a position of a draft stock note; answers the deleted position, or null when there was none. */
public class TDeleteDStockNotePosition extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer stockDlnId;

   private Integer stockDlnPositionId;

   private Session jsSession;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Only the note id and the position id are required; tenant, POS and company are used as
      // they were set.
      if (this.stockDlnId == null || this.stockDlnPositionId == null) {
         throw new TransactException(14, "no stockDlnId or stockDlnPositionId");
      }
      CacheTable ct = cache.getCacheTable(DStockDlnPosition.class.getName());
      DStockDlnPosition key = new DStockDlnPosition();
      key.setTenantNo(this.tenantNo);
      key.setPosCd(this.posCd);
      key.setStockDlnId(this.stockDlnId);
      key.setStockDlnPositionId(this.stockDlnPositionId);
      DStockDlnPosition sip;
      try {
         // Only a TransactException carrying the SQL code leaves this method; a read failure with
         // any other code is answered with null.
         sip = (DStockDlnPosition) ct.read(connection, key, new DStockDlnPosition());
      }
      catch (TransactException e) {
         if (e.getCode() == TransactException.SQL) {
            throw e;
         }
         return null;
      }
      // The company is checked after the read because the key does not contain it; a mismatch
      // leaves the row untouched.
      if (!Utils.equals(sip.getCompanyNo(), this.companyNo)) {
         return null;
      }
      ct.delete(connection, sip);

      // The audit record id is note id and position id joined by a dot, for example 7 and 2 give
      // "7.2"; the item code is turned into text with string concatenation.
      AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo.intValue(), this.posCd, 0, 0, "d_stock_dln_position",
            this.stockDlnId + "." + this.stockDlnPositionId, "delete", "" + sip.getItemCd());
      return sip;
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

   public Integer getStockDlnId() {
      return this.stockDlnId;
   }

   public void setStockDlnId(Integer stockDlnId) {
      this.stockDlnId = stockDlnId;
   }

   public Integer getStockDlnPositionId() {
      return this.stockDlnPositionId;
   }

   public void setStockDlnPositionId(Integer stockDlnPositionId) {
      this.stockDlnPositionId = stockDlnPositionId;
   }

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }
}
