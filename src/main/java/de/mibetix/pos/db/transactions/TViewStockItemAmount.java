/*
 * Computes the stock with three SUM queries, one per kind of movement, and adds their results in
 * Java before rounding. Each query takes the same five leading parameters: tenant, company,
 * department, stock and item. A sixth parameter, for the day, is present only when dateTs is set.
 * A failure in any query ends the call with a TransactException of type SQL.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;

import net.ixvavel.tools.DoubleUtils;
import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The stock on hand (Double) of an item in a stock at the end of a day: the booked stock note positions up to that
// day, direction 1 adding and 2 taking away, the purchase delivery notes (a cancelling one, purchase_dln_type 2,
// taking away) and the stockable sales delivery positions taking away (a cancel's, whose sales_invs row of type 2 points
// at it, adding), as ReadInventory counts them; all of them when no day is given. The stock is the department's, so
// posCd and businessunitNo do not narrow it.
public class TViewStockItemAmount extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private String posCd;
   private Integer stockNo;
   private String itemCd;
   /**
    * The day to count up to, compared by date only, so movements later on that same day still
    * count; null counts everything.
    */
   private java.util.Date dateTs;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      String where = " WHERE d.tenant_no = ? AND d.company_no = ? AND d.department_no = ? AND d.stock_no = ? AND p.item_cd = ?";
      // A template whose %s is filled with each query's own timestamp column. When dateTs is null
      // the template is empty and String.format leaves it empty, so the SQL has no sixth
      // placeholder.
      String day = this.dateTs != null ? " AND CAST(%s AS DATE) <= CAST(? AS DATE)" : "";
      // A stock note position without direction_type counts as incoming. A purchase note without
      // purchase_dln_type counts as a normal delivery and is dated by stock_dln_ts when set, else
      // by purchase_dln_ts.
      String[] sqls = new String[] { "SELECT SUM(CASE WHEN COALESCE(p.direction_type, 1) = 2 THEN -p.amount ELSE p.amount END)"
            + " FROM " + cache.getCacheTable(StockDln.class.getName()).getTableName() + " d JOIN "
            + cache.getCacheTable(StockDlnPosition.class.getName()).getTableName() + " p"
            + " ON p.tenant_no = d.tenant_no AND p.pos_cd = d.pos_cd AND p.stock_dln_id = d.stock_dln_id" + where + String.format(day, "d.stock_dln_ts"),
            "SELECT SUM(CASE WHEN COALESCE(d.purchase_dln_type, 1) = 2 THEN -p.amount ELSE p.amount END)"
            + " FROM " + cache.getCacheTable(PurchaseDln.class.getName()).getTableName() + " d JOIN "
            + cache.getCacheTable(PurchaseDlnPosition.class.getName()).getTableName() + " p"
            + " ON p.tenant_no = d.tenant_no AND p.pos_cd = d.pos_cd AND p.purchase_dln_id = d.purchase_dln_id" + where
            + String.format(day, "COALESCE(d.stock_dln_ts, d.purchase_dln_ts)"),
            "SELECT SUM(CASE WHEN EXISTS(SELECT 1 FROM " + cache.getCacheTable(SalesInv.class.getName()).getTableName() + " i WHERE i.tenant_no = d.tenant_no"
            + " AND i.pos_cd = d.pos_cd AND i.sales_dln_id = d.sales_dln_id AND i.sales_inv_type = 2) THEN p.amount ELSE -p.amount END)"
            + " FROM " + cache.getCacheTable(SalesDln.class.getName()).getTableName() + " d JOIN "
            + cache.getCacheTable(SalesDlnPosition.class.getName()).getTableName() + " p"
            + " ON p.tenant_no = d.tenant_no AND p.pos_cd = d.pos_cd AND p.sales_dln_id = d.sales_dln_id" + where
            + " AND COALESCE(p.stockable, 0) = 1" + String.format(day, "d.sales_dln_ts") };
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         double amount = 0.0;
         for (String sql : sqls) {
            ps = c.prepareStatement(sql);
            // The typed setObject binds a null key as an SQL NULL of type INTEGER. An equality
            // test against NULL matches no row, so the sum comes out as nothing.
            ps.setObject(1, this.tenantNo, Types.INTEGER);
            ps.setObject(2, this.companyNo, Types.INTEGER);
            ps.setObject(3, this.departmentNo, Types.INTEGER);
            ps.setObject(4, this.stockNo, Types.INTEGER);
            ps.setString(5, this.itemCd);
            if (this.dateTs != null) {
               // Bound only when the day filter is in the SQL, which keeps the parameter count
               // equal to the number of placeholders.
               ps.setTimestamp(6, new Timestamp(this.dateTs.getTime()));
            }
            r = ps.executeQuery();
            // SUM over no rows still gives one row holding NULL, which getDouble reads as 0.0, so
            // a kind with no movements adds nothing. Example: stock notes of +10 and -3, purchases
            // of 5 and sales of -4 give 8.
            if (r.next()) {
               amount += r.getDouble(1);
            }
            // Closed inside the loop because ps and r are reused by the next query.
            SqlUtils.close(r);
            SqlUtils.close(ps);
         }
         return DoubleUtils.round(Double.valueOf(amount), 100L);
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

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setStockNo(Integer stockNo) {
      this.stockNo = stockNo;
   }

   public void setItemCd(String itemCd) {
      this.itemCd = itemCd;
   }

   public void setDateTs(java.util.Date dateTs) {
      this.dateTs = dateTs;
   }
}
