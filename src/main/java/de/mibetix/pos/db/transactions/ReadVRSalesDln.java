/*
 * Reads a booked sales delivery note, its positions and the positions' work records into a
 * VRSalesDln through three calls to one generic query helper. The helper builds its SQL from the
 * CacheTable registered for the given row class, so each of the three tables must carry tenant_no,
 * pos_cd and sales_dln_id columns. The header must exist before the positions and work records are
 * read.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesDlnPosition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.mibetix.pos.beans.VRSalesDln;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;

/** Reads a booked sales delivery note (key: a SalesDln with tenant, POS and id) with its positions and their work records. */
public class ReadVRSalesDln extends TRead {

   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (getKey() == null) {
         throw new TransactException(14, "cannot read null key");
      }
      SalesDln key = (SalesDln) getKey();
      VRSalesDln vr = new VRSalesDln();
      // Every matching header row is passed to setSalesDln, so if there are several rows, the last
      // one in sales_dln_id order is kept.
      for (TRow row : read(connection, cache, SalesDln.class.getName(), key, "sales_dln_id")) {
         vr.setSalesDln((SalesDln) row);
      }
      if (vr.getSalesDln() == null) {
         throw new TransactException(14, "no sales delivery note " + key.getKey());
      }
      for (TRow row : read(connection, cache, SalesDlnPosition.class.getName(), key, "sales_dln_position_id")) {
         vr.addSalesDlnPosition((SalesDlnPosition) row);
      }
      // Sorting by position id, then by employee, makes each position's work records arrive
      // together.
      for (TRow row : read(connection, cache, SalesDlnPosWorkRecord.class.getName(), key, "sales_dln_position_id, operating_employee_no")) {
         vr.addSalesDlnPosWorkRecord((SalesDlnPosWorkRecord) row);
      }
      return vr;
   }

   /**
    * Returns every row of one table for the note, filtered by tenant, POS and note id only, as
    * newly created and filled rows in the given ORDER BY; if nothing matches, it returns an empty
    * vector. SQL errors and reflective errors from row creation or filling are both wrapped in a
    * TransactException.
    */
   private Vector<TRow> read(Connection connection, Cache cache, String rowClassName, SalesDln key, String orderBy) throws TransactException {
      CacheTable ct = cache.getCacheTable(rowClassName);
      Vector<TRow> rows = new Vector<TRow>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement("SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName()
               + " WHERE tenant_no = ? AND pos_cd = ? AND sales_dln_id = ? ORDER BY " + orderBy);
         ps.setObject(1, key.getTenantNo());
         ps.setString(2, key.getPosCd());
         ps.setObject(3, key.getSalesDlnId());
         r = ps.executeQuery();
         while (r.next()) {
            TRow row = ct.newRow();
            ct.getResult(row, r, 1);
            rows.add(row);
         }
         return rows;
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
