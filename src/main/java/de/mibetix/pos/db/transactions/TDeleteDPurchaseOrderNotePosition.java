/*
 * Removes a single position of a draft purchase order. It first reads the position by tenant, POS,
 * order id and position id, then checks that it belongs to the configured company. The row is
 * deleted through its CacheTable, and afterwards an audit log entry with the order and position
 * ids and the item code is written on the same connection. Callers fill the fields through the
 * setters before executeSQL runs.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseOrderPosition;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.tools.AuditLog;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;

/** Deletes a position of a draft purchase order; answers the deleted position, or null when there was none. */
public class TDeleteDPurchaseOrderNotePosition extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer purchaseOrderId;

   private Integer purchaseOrderPositionId;

   private Session jsSession;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Only the two ids are checked here; tenant, POS and company go into the key or the
      // comparison as they were set.
      if (this.purchaseOrderId == null || this.purchaseOrderPositionId == null) {
         throw new TransactException(14, "no purchaseOrderId or purchaseOrderPositionId");
      }
      CacheTable ct = cache.getCacheTable(DPurchaseOrderPosition.class.getName());
      DPurchaseOrderPosition key = new DPurchaseOrderPosition();
      key.setTenantNo(this.tenantNo);
      key.setPosCd(this.posCd);
      key.setPurchaseOrderId(this.purchaseOrderId);
      key.setPurchaseOrderPositionId(this.purchaseOrderPositionId);
      DPurchaseOrderPosition sip;
      try {
         // A TransactException with the SQL code is rethrown; any other code from the read ends
         // the call with null, and nothing is deleted.
         sip = (DPurchaseOrderPosition) ct.read(connection, key, new DPurchaseOrderPosition());
      }
      catch (TransactException e) {
         if (e.getCode() == TransactException.SQL) {
            throw e;
         }
         return null;
      }
      // The company is not part of the read key, so a position found under another company is left
      // in place and null is answered.
      if (!Utils.equals(sip.getCompanyNo(), this.companyNo)) {
         return null;
      }
      ct.delete(connection, sip);

      // The record id joins both ids with a dot, so order 12 with position 3 gives "12.3"; a null
      // item code is written as the text "null".
      AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo.intValue(), this.posCd, 0, 0, "d_purchase_order_position",
            this.purchaseOrderId + "." + this.purchaseOrderPositionId, "delete", "" + sip.getItemCd());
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

   public Integer getPurchaseOrderId() {
      return this.purchaseOrderId;
   }

   public void setPurchaseOrderId(Integer purchaseOrderId) {
      this.purchaseOrderId = purchaseOrderId;
   }

   public Integer getPurchaseOrderPositionId() {
      return this.purchaseOrderPositionId;
   }

   public void setPurchaseOrderPositionId(Integer purchaseOrderPositionId) {
      this.purchaseOrderPositionId = purchaseOrderPositionId;
   }

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }
}
