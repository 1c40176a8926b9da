/*
 * Loads the sales voucher of a tenant with a given code and maps the first row into a SalesVoucher
 * bean, using the cache table's column list and result mapping. Only tenantNo and voucherCd are
 * bound into the query.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.SalesVoucher;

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

/** The sales voucher with a code (sales_voucher_cd), or null. */
public class TGetSalesVoucher extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private String voucherCd;

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setVoucherCd(String voucherCd) {
      this.voucherCd = voucherCd;
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(SalesVoucher.class.getName());
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         // Sorting by sales_voucher_id descending means that when several vouchers share a code,
         // the one with the highest id is the row read.
         ps = c.prepareStatement("SELECT " + ct.getColumnList("t") + " FROM " + ct.getTableName() + " t WHERE t.tenant_no = ? AND t.sales_voucher_cd = ? ORDER BY t.sales_voucher_id DESC");
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.voucherCd);
         r = ps.executeQuery();
         if (!r.next()) {
            return null;
         }
         SalesVoucher row = new SalesVoucher();
         // getResult fills the bean starting at column index 1. This works because the select list
         // is exactly the cache table's column list.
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
