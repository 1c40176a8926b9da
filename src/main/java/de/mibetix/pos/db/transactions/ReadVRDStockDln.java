/*
 * Loads a draft stock note and its positions into one VRDStockDln through two AbstractTableReader
 * passes. Both passes share a PosContext built from the key's tenant, POS and company. The header
 * is read first and must exist before the positions are read, and both reader callbacks write into
 * the same final result object.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.DStockDlnImpl;
import de.mibetix.pos.db.DStockDlnPositionImpl;
import de.mibetix.pos.db.beans.PosContext;

import java.io.Serializable;
import java.sql.Connection;

import net.mibetix.pos.beans.VRDStockDln;
import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;

/** Reads a draft stock note (key: a DStockDln with tenant, POS, company and id) with its positions. */
public class ReadVRDStockDln extends TRead {

   private static final long serialVersionUID = 1L;

   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      if (getKey() == null) {
         throw new TransactException(14, "cannot read null key");
      }
      DStockDln key = (DStockDln) getKey();
      // Only tenant, POS and company go into the context that both readers receive.
      PosContext ctx = new PosContext();
      ctx.setTenantNo(key.getTenantNo());
      ctx.setPosCd(key.getPosCd());
      ctx.setCompanyNo(key.getCompanyNo());

      final VRDStockDln vr = new VRDStockDln();
      new AbstractTableReader(cache, DStockDln.class.getName(), new DStockDlnImpl(ctx, key.getStockDlnId())) {
         public boolean processRow(TRow row) {
            vr.setDStockDln((DStockDln) row);
            return true;
         }
      }.getRows(connection);
      // A missing header ends the read with an exception, so a caller never receives positions
      // without their note.
      if (vr.getDStockDln() == null) {
         throw new TransactException(14, "no draft stock note " + key.getKey());
      }
      // Each position row is appended in the order the reader hands it over; unlike the header
      // callback, this callback returns false.
      new AbstractTableReader(cache, DStockDlnPosition.class.getName(), new DStockDlnPositionImpl(ctx, key.getStockDlnId())) {
         public boolean processRow(TRow row) {
            vr.addDStockDlnPosition((DStockDlnPosition) row);
            return false;
         }
      }.getRows(connection);
      return vr;
   }
}
