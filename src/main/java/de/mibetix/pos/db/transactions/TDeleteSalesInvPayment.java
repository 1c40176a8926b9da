/*
 * Deletes one sales invoice payment row through the SalesInvPayment CacheTable. The key is built
 * from the configured tenant, POS and invoice id, plus the payment id taken from the supplied
 * payment object, and null is answered.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.SalesInvPayment;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

/** Deletes one booked, not yet cashed payment of a sales note (by its key: tenant, POS, note and payment id). */
public class TDeleteSalesInvPayment extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private Integer salesInvId;
   /**
    * Only its payment id is used; it must be set before executeSQL, which reads it without a null
    * check.
    */
   private SalesInvPayment salesInvPayment;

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

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public void setSalesInvPayment(SalesInvPayment salesInvPayment) {
      this.salesInvPayment = salesInvPayment;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // A new key is built instead of deleting the passed payment, so tenant, POS and invoice id
      // come from this transaction's fields, and all other values in the payment are ignored.
      SalesInvPayment key = new SalesInvPayment();
      key.setTenantNo(this.tenantNo);
      key.setPosCd(this.posCd);
      key.setSalesInvId(this.salesInvId);
      key.setSalesInvPaymentId(this.salesInvPayment.getSalesInvPaymentId());
      cache.getCacheTable(SalesInvPayment.class.getName()).delete(c, key);
      return null;
   }
}
