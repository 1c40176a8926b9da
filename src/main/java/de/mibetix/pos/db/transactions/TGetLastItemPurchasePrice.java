/*
 * Looks up the newest net purchase price of one item in one tenant, company and department. It
 * sorts by price_ts descending, takes the first row and returns it as a Double, or null when no
 * row matches. All four keys are set through the setters before execution.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PurchaseItemPrice;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The last net purchase price (Double) of an item: the newest purchase_item_prices row, which booking a purchase
// invoice or purchase stock note writes; null when the item was never bought.
public class TGetLastItemPurchasePrice extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemCd;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // Rows with a NULL item_net_price are filtered out in SQL, so a newer row without a price
      // never hides an older priced one. FETCH FIRST 1 ROWS ONLY is the standard SQL row limit.
      // Rows tied on price_ts have no defined order, so either one can be returned.
      String sql = "SELECT item_net_price FROM " + cache.getCacheTable(PurchaseItemPrice.class.getName()).getTableName()
            + " WHERE tenant_no = ? AND company_no = ? AND department_no = ? AND item_cd = ? AND item_net_price IS NOT NULL"
            + " ORDER BY price_ts DESC FETCH FIRST 1 ROWS ONLY";
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // A null key bound through setObject becomes SQL NULL and matches nothing, so the method
         // returns null instead of failing.
         ps.setObject(1, this.tenantNo, Types.INTEGER);
         ps.setObject(2, this.companyNo, Types.INTEGER);
         ps.setObject(3, this.departmentNo, Types.INTEGER);
         ps.setString(4, this.itemCd);
         r = ps.executeQuery();
         if (!r.next()) {
            return null;
         }
         // getDouble cannot meet SQL NULL here, because the WHERE clause already excludes NULL
         // prices.
         return Double.valueOf(r.getDouble(1));
      }
      catch (Exception e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public void setItemCd(String itemCd) {
      this.itemCd = itemCd;
   }
}
