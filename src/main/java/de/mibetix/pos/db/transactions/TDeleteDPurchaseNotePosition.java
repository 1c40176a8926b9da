/*
 * Deletes one draft purchase invoice position together with its matching draft delivery note line,
 * tidies up the delivery note, recomputes the invoice total and writes an audit entry. The
 * position is first read through its cache table. A read failure other than an SQL error, or a
 * position under another company, ends the call with null and no change. When the position names a
 * delivery note, its line is deleted there. If that note is then empty, the note is deleted and
 * the invoice's link to it cleared. Only after that are the position and the total handled.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DPurchaseDln;
import de.mibetix.pos.beans.DPurchaseDlnPosition;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.mibetix.tools.AuditLog;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;

/**
 * Deletes a position of a draft purchase invoice with its line on the draft delivery note, and that note once it has no
 * lines left; answers the deleted position, or null when there was none.
 */
public class TDeleteDPurchaseNotePosition extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer purchaseInvId;

   private Integer purchaseInvPositionId;

   private Session jsSession;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (this.purchaseInvId == null || this.purchaseInvPositionId == null) {
         throw new TransactException(14, "no purchaseInvId or purchaseInvPositionId");
      }
      CacheTable ct = cache.getCacheTable(DPurchaseInvPosition.class.getName());
      DPurchaseInvPosition key = new DPurchaseInvPosition();
      key.setTenantNo(this.tenantNo);
      key.setPosCd(this.posCd);
      key.setPurchaseInvId(this.purchaseInvId);
      key.setPurchaseInvPositionId(this.purchaseInvPositionId);
      DPurchaseInvPosition sip;
      try {
         sip = (DPurchaseInvPosition) ct.read(connection, key, new DPurchaseInvPosition());
      }
      catch (TransactException e) {
         if (e.getCode() == TransactException.SQL) {
            throw e;
         }
         return null;
      }
      // A position stored under a different company is left alone and null is answered.
      if (!Utils.equals(sip.getCompanyNo(), this.companyNo)) {
         return null;
      }

      // A null delivery note id skips the whole delivery note step.
      Integer purchaseDlnId = sip.getPurchaseDlnId();
      if (purchaseDlnId != null) {
         DPurchaseDlnPosition dlnPosition = new DPurchaseDlnPosition();
         dlnPosition.setTenantNo(this.tenantNo);
         dlnPosition.setPosCd(this.posCd);
         dlnPosition.setPurchaseDlnId(purchaseDlnId);
         dlnPosition.setPurchaseDlnPositionId(this.purchaseInvPositionId);
         CacheTable ctDlnPos = cache.getCacheTable(DPurchaseDlnPosition.class.getName());
         ctDlnPos.delete(connection, dlnPosition);
         // Counts the lines left after the delete; count binds tenant, POS and this note id in
         // that order, and zero means the note is empty.
         if (count(connection, "SELECT count(*) FROM " + ctDlnPos.getTableName() + " WHERE tenant_no = ? AND pos_cd = ? AND purchase_dln_id = ?",
               purchaseDlnId) == 0) {
            DPurchaseDln dPurchaseDln = new DPurchaseDln();
            dPurchaseDln.setTenantNo(this.tenantNo);
            dPurchaseDln.setPosCd(this.posCd);
            dPurchaseDln.setPurchaseDlnId(purchaseDlnId);
            // After the empty note is deleted, the invoice's purchase_dln_id is set to NULL so it
            // no longer points at it.
            cache.getCacheTable(DPurchaseDln.class.getName()).delete(connection, dPurchaseDln);
            CacheTable ctInv = cache.getCacheTable(DPurchaseInv.class.getName());
            PreparedStatement ps = null;
            try {
               ps = connection.prepareStatement("UPDATE " + ctInv.getTableName()
                     + " SET purchase_dln_id = NULL WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ?");
               ps.setObject(1, this.tenantNo);
               ps.setString(2, this.posCd);
               ps.setObject(3, this.purchaseInvId);
               ps.executeUpdate();
            }
            catch (SQLException e) {
               throw new TransactException(e);
            }
            finally {
               SqlUtils.close(ps);
            }
         }
      }
      // Deletes the stored row; the in-memory sip stays intact and is what the method answers.
      ct.delete(connection, sip);
      // the note's total_gross_price is the sum of its remaining positions
      PreparedStatement psTotal = null;
      try {
         // With no positions left, the subquery's sum is NULL, so total_gross_price becomes NULL.
         // For example, positions of 10.00 and 5.50 leave 10.00 once the 5.50 one is deleted.
         psTotal = connection.prepareStatement("UPDATE " + cache.getCacheTable(DPurchaseInv.class.getName()).getTableName()
               + " SET total_gross_price = (SELECT sum(p.position_gross_price) FROM " + ct.getTableName()
               + " p WHERE p.tenant_no = ? AND p.pos_cd = ? AND p.purchase_inv_id = ?) WHERE tenant_no = ? AND pos_cd = ? AND purchase_inv_id = ?");
         // Parameters 1 to 3 bind the subquery and 4 to 6 the updated row; both name the same
         // invoice.
         psTotal.setObject(1, this.tenantNo);
         psTotal.setString(2, this.posCd);
         psTotal.setObject(3, this.purchaseInvId);
         psTotal.setObject(4, this.tenantNo);
         psTotal.setString(5, this.posCd);
         psTotal.setObject(6, this.purchaseInvId);
         psTotal.executeUpdate();
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(psTotal);
      }

      // The key is purchaseInvId.positionId and the detail holds only the item code.
      AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo.intValue(), this.posCd, 0, 0, "d_purchase_inv_position",
            this.purchaseInvId + "." + this.purchaseInvPositionId, "delete", "" + sip.getItemCd());
      return sip;
   }

   /** The count that sql selects with tenant, POS and id bound. */
   private int count(Connection connection, String sql, Integer id) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement(sql);
         ps.setObject(1, this.tenantNo);
         ps.setString(2, this.posCd);
         ps.setObject(3, id);
         r = ps.executeQuery();
         // No row answers 0.
         return r.next() ? r.getInt(1) : 0;
      }
      catch (SQLException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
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

   public Integer getPurchaseInvId() {
      return this.purchaseInvId;
   }

   public void setPurchaseInvId(Integer purchaseInvId) {
      this.purchaseInvId = purchaseInvId;
   }

   public Integer getPurchaseInvPositionId() {
      return this.purchaseInvPositionId;
   }

   public void setPurchaseInvPositionId(Integer purchaseInvPositionId) {
      this.purchaseInvPositionId = purchaseInvPositionId;
   }

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
   }
}
