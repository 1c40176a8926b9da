/*
 * Runs one SELECT on the table behind the ContactMaster cache table. It filters by tenant and
 * master code and skips rows whose deleted column is non-zero, with null counting as 0. Only the
 * first result row is mapped into a ContactMaster. There is no ORDER BY, so if several live rows
 * share a code, which one comes first is not fixed.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.ContactMaster;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

/** The local contact master with a master code (not deleted), or null. */
public class LoadContactMasterByCode extends Transaction {

   private static final long serialVersionUID = 1L;
   /**
    * Both fields must be set before execution. A null tenantNo throws NullPointerException at
    * intValue().
    */
   private Integer tenantNo;
   private String masterCd;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setMasterCd(String masterCd) {
      this.masterCd = masterCd;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(ContactMaster.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName()
               + " t WHERE t.tenant_no = ? AND t.master_cd = ? AND COALESCE(t.deleted, 0) = 0");
         ps.setInt(1, this.tenantNo.intValue());
         ps.setString(2, this.masterCd);
         r = ps.executeQuery();
         if (!r.next()) {
            return null;
         }
         ContactMaster row = new ContactMaster();
         ct.getResult(row, r, 1);
         return row;
      }
      catch (SQLException | ReflectiveOperationException e) {
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }
}
