/*
 * Loads all currency rows of one tenant, maps each into a Currency bean, and returns them in a
 * HashMap keyed by currency code. tenantNo must be set, because it is unboxed when bound.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Currency;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

/** The currencies of the tenant by currency code. */
public class TReadCurrencies extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(Currency.class.getName());
      // The map is created before the query, so a tenant without currencies yields an empty map
      // rather than null.
      HashMap<String, Currency> currencies = new HashMap<String, Currency>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t WHERE t.tenant_no = ?");
         ps.setInt(1, this.tenantNo.intValue());
         r = ps.executeQuery();
         while (r.next()) {
            Currency row = new Currency();
            ct.getResult(row, r, 1);
            // A repeated currency code replaces the earlier entry, so each code maps to exactly
            // one Currency.
            currencies.put(row.getCurrencyCd(), row);
         }
         return currencies;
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
