/*
 * Reads one booked stock note and its positions into a single VRStockDln. The key must be a
 * StockDln, and its tenant, POS and company become the context for both filters. The header is
 * read first; if it is missing, the read fails before any positions are read.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.StockDlnImpl;
import de.mibetix.pos.db.StockDlnPositionImpl;
import de.mibetix.pos.db.beans.PosContext;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRStockDln;
import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;

/** Reads a booked stock note (key: a StockDln with tenant, POS, company and id) with its positions. */
public class ReadVRStockDln extends TRead {

   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (getKey() == null) {
         throw new TransactException(14, "cannot read null key");
      }
      StockDln key = (StockDln) getKey();
      // The filters only use tenant, POS and company, so the department and business unit stay
      // unset.
      PosContext ctx = new PosContext();
      ctx.setTenantNo(key.getTenantNo());
      ctx.setPosCd(key.getPosCd());
      ctx.setCompanyNo(key.getCompanyNo());

      // Final so both anonymous readers can fill the same result.
      final VRStockDln vr = new VRStockDln();
      new AbstractTableReader(cache, StockDln.class.getName(), new StockDlnImpl(ctx, key.getStockDlnId())) {
         public boolean processRow(TRow row) {
            vr.setStockDln((StockDln) row);
            return true;
         }
      }.getRows(connection);
      // A missing note throws with the same code as a null key.
      if (vr.getStockDln() == null) {
         throw new TransactException(14, "no booked stock note " + key.getKey());
      }
      new AbstractTableReader(cache, StockDlnPosition.class.getName(), new StockDlnPositionImpl(ctx, key.getStockDlnId())) {
         public boolean processRow(TRow row) {
            vr.addStockDlnPosition((StockDlnPosition) row);
            return false;
         }
      }.getRows(connection);
      return vr;
   }
}
