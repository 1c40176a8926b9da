/*
 * Reads the purchase prices of one department and reduces them to the newest price per item. Rows
 * arrive sorted by price_ts ascending and are put into a HashMap under a key built from tenant,
 * company, department and item code, so each later row overwrites the earlier one for the same
 * item. A non-null priceTs adds an upper time bound as a fourth parameter; a null priceTs leaves
 * all prices in.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PurchaseItemPrice;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

/**
 * The newest purchase price of each item of a department valid at priceTs (all prices when priceTs is null), as a
 * HashMap keyed "tenantNo;companyNo;departmentNo;itemCd".
 */
public class TReadItemPurchasePricesByDate extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;

   private Integer companyNo;

   private Integer departmentNo;

   private Date priceTs;

   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(PurchaseItemPrice.class.getName());
      // The optional condition here and the binding under the priceTs check below must stay in
      // step, because together they decide whether parameter 4 exists.
      String sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + " WHERE tenant_no = ? AND company_no = ? AND department_no = ?"
            + (this.priceTs != null ? " AND price_ts <= ?" : "") + " ORDER BY price_ts";
      HashMap<String, PurchaseItemPrice> prices = new HashMap<String, PurchaseItemPrice>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         ps.setObject(1, this.tenantNo, Types.INTEGER);
         ps.setObject(2, this.companyNo, Types.INTEGER);
         ps.setObject(3, this.departmentNo, Types.INTEGER);
         if (this.priceTs != null) {
            // The java.util.Date is converted to a java.sql.Timestamp with the same milliseconds;
            // a price stamped exactly at priceTs is included, because the test is <=.
            ps.setTimestamp(4, new Timestamp(this.priceTs.getTime()));
         }
         r = ps.executeQuery();
         while (r.next()) {
            PurchaseItemPrice pip = new PurchaseItemPrice();
            ct.getResult(pip, r, 1);
            // ordered by time: a newer price replaces an older one
            prices.put(pip.getTenantNo() + ";" + pip.getCompanyNo() + ";" + pip.getDepartmentNo() + ";" + pip.getItemCd(), pip);
         }
         // Example: for tenant 1, company 2, department 3 and item A100 the key is "1;2;3;A100".
         // With an older and a newer row for that item, the map holds only the newer one. Rows
         // with equal price_ts come in whatever order the database chooses.
         return prices;
      }
      catch (SQLException | ReflectiveOperationException e) {
         throw new TransactException(e);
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

   public void setPriceTs(Date priceTs) {
      this.priceTs = priceTs;
   }
}
