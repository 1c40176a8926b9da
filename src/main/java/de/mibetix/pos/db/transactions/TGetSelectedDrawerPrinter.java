/*
 * Returns the first pos_drawer_printers row for a tenant, POS, drawer and printer type, mapped
 * into a PosDrawerPrinter bean, or null when none matches. When several printers are set up for
 * the same drawer and type, ordering by printer_nm picks the one that sorts first by name.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawerPrinter;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The printer of a drawer for a printer type (1 bon/drawer, 2 voucher card, 3 A4): its pos_drawer_printers row, or null.
public class TGetSelectedDrawerPrinter extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   private Integer printerType;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      CacheTable ct = cache.getCacheTable(PosDrawerPrinter.class.getName());
      // The select list is the cache table's column list, so getResult can map the row from index
      // 1.
      String sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName()
            + " WHERE tenant_no = ? AND pos_cd = ? AND drawer_no = ? AND printer_type = ? ORDER BY printer_nm";
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // setObject binds a null key as SQL NULL. The equality then never matches, so the result
         // is null rather than an exception.
         ps.setObject(1, this.tenantNo, Types.INTEGER);
         ps.setString(2, this.posCd);
         ps.setObject(3, this.drawerNo, Types.INTEGER);
         ps.setObject(4, this.printerType, Types.INTEGER);
         r = ps.executeQuery();
         if (!r.next()) {
            return null;
         }
         PosDrawerPrinter printer = new PosDrawerPrinter();
         ct.getResult(printer, r, 1);
         return printer;
      }
      catch (Exception e) {
         // Any failure, including a mapping error from getResult, is wrapped as a
         // TransactException of kind SQL.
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

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   public void setPrinterType(Integer printerType) {
      this.printerType = printerType;
   }
}
