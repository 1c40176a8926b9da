/*
 * Works in two phases: three grouped queries feed one item-code-to-amount map through addAmounts,
 * and then each position of the stock note is compared with that map and marked. All three queries
 * are bound with the same tenant, company, department, stock number and cut-off time, taken from
 * this transaction's fields and the note, so these must be set before execution. The note passed
 * in is changed in place and returned as the answer.
 */
package net.ixvavel.pos.transactions;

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
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSStockNote;
import net.mibetix.pos.beans.JSStockNotePosition;
import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;

/**
 * Completes an inventory (jsStockNote, draft or booked stockDlnId): for each position the amount its stock has by the
 * booked stock, purchase (a cancelling one, purchase_dln_type 2, taking away) and sales delivery notes (a cancel's, whose
 * sales_invs row of type 2 points at it, adding) up to the inventory's time (a booked inventory's own note left out), the difference of the counted amount to it and the position status; the note's inventoryCloseStatus is the number
 * of positions not in order. Answers the JSStockNote.
 */
public class ReadInventory extends Transaction {

   private static final long serialVersionUID = 1L;

   private JSStockNote jsStockNote;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer departmentNo;

   private Integer stockDlnId;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (this.jsStockNote == null) {
         // Without a note there is nothing to complete, so the call fails instead of answering.
         throw new TransactException(14, "no stock note");
      }
      // Maps an item code to its running stock amount, summed over all three kinds of movement; an
      // item with no movement stays absent.
      HashMap<String, Double> stockAmounts = new HashMap<String, Double>();
      // Without a stock number no movement is read, so every position is compared against an empty
      // map.
      if (this.jsStockNote.getStockNo() != null) {
         // The cut-off is the note's own time, or now when it has none; movements at exactly that
         // time count too, as the queries use <=.
         Timestamp ts = new Timestamp(Utils.coalesce(this.jsStockNote.getStockDlnTs(), new Date()).getTime());
         boolean booked = Integer.valueOf(JSStockNote.BOOKED).equals(this.jsStockNote.getStockNoteType());
         // When the note is not booked or has no id, -1 is bound so that the sixth placeholder of
         // the stock-note query always gets a value.
         Integer ownStockDlnId = booked && this.stockDlnId != null ? this.stockDlnId : Integer.valueOf(-1);
         // In stock notes a position with direction_type 2 counts negative and any other or
         // missing direction counts positive, e.g. +5 and a direction-2 position of 2 for one item
         // give 3.
         addAmounts(connection, stockAmounts, "SELECT p.item_cd, sum(CASE WHEN coalesce(p.direction_type, 1) = 2 THEN -p.amount ELSE p.amount END) FROM "
               + cache.getCacheTable(StockDln.class.getName()).getTableName() + " d JOIN " + cache.getCacheTable(StockDlnPosition.class.getName()).getTableName()
               + " p ON p.tenant_no = d.tenant_no AND p.pos_cd = d.pos_cd AND p.stock_dln_id = d.stock_dln_id"
               + " WHERE d.tenant_no = ? AND d.company_no = ? AND d.department_no = ? AND d.stock_no = ? AND d.stock_dln_ts <= ? AND d.stock_dln_id <> ?"
               + " GROUP BY p.item_cd", ts, ownStockDlnId);
         // Purchase notes count at their stock time when it is set, else at their purchase time;
         // this query and the next have five placeholders, so null is passed for the note id.
         addAmounts(connection, stockAmounts, "SELECT p.item_cd, sum(CASE WHEN coalesce(d.purchase_dln_type, 1) = 2 THEN -p.amount ELSE p.amount END) FROM "
               + cache.getCacheTable(PurchaseDln.class.getName()).getTableName()
               + " d JOIN " + cache.getCacheTable(PurchaseDlnPosition.class.getName()).getTableName()
               + " p ON p.tenant_no = d.tenant_no AND p.pos_cd = d.pos_cd AND p.purchase_dln_id = d.purchase_dln_id"
               + " WHERE d.tenant_no = ? AND d.company_no = ? AND d.department_no = ? AND d.stock_no = ? AND coalesce(d.stock_dln_ts, d.purchase_dln_ts) <= ?"
               + " GROUP BY p.item_cd", ts, null);
         // Only stockable positions count, a missing flag counting as not stockable, and each sale
         // lowers the stock unless the EXISTS test finds its type-2 invoice row.
         addAmounts(connection, stockAmounts, "SELECT p.item_cd, sum(CASE WHEN EXISTS(SELECT 1 FROM " + cache.getCacheTable(SalesInv.class.getName()).getTableName()
               + " i WHERE i.tenant_no = d.tenant_no AND i.pos_cd = d.pos_cd AND i.sales_dln_id = d.sales_dln_id AND i.sales_inv_type = 2)"
               + " THEN p.amount ELSE -p.amount END) FROM " + cache.getCacheTable(SalesDln.class.getName()).getTableName()
               + " d JOIN " + cache.getCacheTable(SalesDlnPosition.class.getName()).getTableName()
               + " p ON p.tenant_no = d.tenant_no AND p.pos_cd = d.pos_cd AND p.sales_dln_id = d.sales_dln_id"
               + " WHERE d.tenant_no = ? AND d.company_no = ? AND d.department_no = ? AND d.stock_no = ? AND d.sales_dln_ts <= ? AND coalesce(p.stockable, 0) = 1"
               + " GROUP BY p.item_cd", ts, null);
      }

      // Counts the positions whose computed status is not 0 after the comparison.
      int positionsNotInOrder = 0;
      if (this.jsStockNote.getPositions() != null) {
         for (JSStockNotePosition position : this.jsStockNote.getPositions()) {
            // For an item that no query returned, the map lookup yields null, which is passed on
            // to the rounding as it is.
            Double currentCalcAmount = DoubleUtils.round(stockAmounts.get(position.getItemCd()), 1000L);
            position.setCurrentCalcAmount(currentCalcAmount);
            // The difference is computed only when a counted amount was entered; otherwise it is
            // set to null.
            position.setDiffAmount(position.getInventoryProcessAmount() == null ? null
                  : DoubleUtils.substract(position.getInventoryProcessAmount(), currentCalcAmount, 1000L));
            // The position derives its status from the amounts just set, so this call must come
            // after both setters.
            position.calcInventoryPositionStatus();
            if (position.getInventoryPositionStatus().intValue() != 0) {
               positionsNotInOrder++;
            }
         }
      }
      // For example, with one position out of three having a non-zero status, the close status is
      // 1.
      this.jsStockNote.setInventoryCloseStatus(positionsNotInOrder);
      return this.jsStockNote;
   }

   /** Adds the per-item sums that sql selects (tenant, company, department, stock, time and, if given, a note id bound). */
   private void addAmounts(Connection connection, HashMap<String, Double> stockAmounts, String sql, Timestamp ts, Integer ownStockDlnId)
         throws TransactException {
      // Binds tenant, company, department, stock number and cut-off at positions 1 to 5, so every
      // query passed in must place its placeholders in that order.
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement(sql);
         ps.setObject(1, this.tenantNo);
         ps.setObject(2, this.companyNo);
         ps.setObject(3, this.departmentNo);
         ps.setObject(4, this.jsStockNote.getStockNo());
         ps.setTimestamp(5, ts);
         // Only the stock-note query has a sixth placeholder; the other queries pass null and
         // leave it unbound.
         if (ownStockDlnId != null) {
            ps.setObject(6, ownStockDlnId);
         }
         r = ps.executeQuery();
         while (r.next()) {
            String itemCd = r.getString(1);
            // Rows with a null item code are dropped, and each sum is added to what earlier
            // queries stored, e.g. 5 from stock notes and then 8 from purchases leave 13; a NULL
            // sum reads as 0 through getDouble.
            if (itemCd != null) {
               stockAmounts.put(itemCd, Double.valueOf(Utils.coalesce(stockAmounts.get(itemCd), Double.valueOf(0)).doubleValue() + r.getDouble(2)));
            }
         }
      }
      catch (SQLException e) {
         // SQL errors become TransactExceptions, and the finally block still closes the result set
         // and the statement.
         throw new TransactException(e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   /**
    * After executeSQL this is the same note object, with its positions completed.
    */
   public JSStockNote getJsStockNote() {
      return this.jsStockNote;
   }

   public void setJsStockNote(JSStockNote jsStockNote) {
      this.jsStockNote = jsStockNote;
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

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public Integer getStockDlnId() {
      return this.stockDlnId;
   }

   /**
    * Used only when the note is booked, to keep that note out of the stock-note sum.
    */
   public void setStockDlnId(Integer stockDlnId) {
      this.stockDlnId = stockDlnId;
   }
}
