/*
 * Works on the sales notes of one tenant and POS code, in the draft tables (d_sales_*) and the
 * booked tables, through a Cache's CacheTables and plain SQL on a caller-supplied Connection.
 * Reads gather rows through AbstractTableReader with the local Filter into VR aggregates. Writes
 * assign new ids as max plus one from getNextId. A draft is created and filled with positions, a
 * delivery note and payments; copyDSalesInvToSalesInv then books it,
 * moveSalesInvPaymentsToPosPayments turns the open payments into drawer payments, and the cancel
 * methods write reversing rows. Every SQL helper binds tenantNo and posCd first, so both must be
 * set before any call.
 */
package de.mibetix.pos.db;

import de.mibetix.pos.beans.DSalesDln;
import de.mibetix.pos.beans.DSalesDlnPosWorkRecord;
import de.mibetix.pos.beans.DSalesDlnPosition;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.DSalesInvTaxTotal;
import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.EcashTransactionNote;
import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesCredit;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.beans.SalesInvTaxTotal;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.beans.SalesVoucherUse;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.db.beans.OperatingEmployee;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.beans.SalesPaymentCalculationResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableColumn;
import net.obj.transaction.ICrsProvider;
import net.obj.transaction.ITrustProvider;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesDln;
import net.mibetix.pos.beans.VRSalesInv;

/** Reads draft (d_sales_*) and booked sales notes into their VR aggregates, stores draft notes, positions, delivery notes and payments, books, cancels and deletes notes. */
public class DNoteWorker implements IPosContextProvider {

   /**
    * Bound as the first parameter of every helper statement. A null here throws
    * NullPointerException at intValue.
    */
   private Integer tenantNo;
   /**
    * Bound as the second parameter of every helper statement and used as the prefix of note,
    * voucher and invoice codes.
    */
   private String posCd;
   /**
    * Only returned through getCompanyNo here. The methods take company, department and business
    * unit from the note rows instead.
    */
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private ITrustProvider trustProvider;
   private ICrsProvider crsProvider;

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

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }

   /** Column = value conditions, optionally followed by an ORDER BY (AbstractTableReader appends the clause last). */
   private static class Filter extends AbstractTableFilter {

      /**
       * Columns of the ORDER BY separated by ", ", or null for no ordering.
       */
      private String orderBy;

      /**
       * Adds a column = ? condition and returns this, so conditions can be chained. Each call adds
       * one more parameter in call order.
       */
      Filter eq(String column, Object value) {
         add(column, value);
         return this;
      }

      /**
       * Replaces any earlier ordering rather than adding to it.
       */
      Filter orderBy(String columns) {
         this.orderBy = columns;
         return this;
      }

      /**
       * Appends the ordering after the AND-joined conditions and puts the alias in front of every
       * column. The alias is added at the start and after each ", ", so a list written as "a,b"
       * would get it only before a. For example, alias t with "pos_session_id, drawer_no" gives "
       * ORDER BY t.pos_session_id, t.drawer_no".
       */
      @Override
      public String getWhereClause(String alias) {
         String where = super.getWhereClause(alias);
         if (this.orderBy == null) {
            return where;
         }
         String prefix = alias == null || alias.isEmpty() ? "" : alias + ".";
         return where + " ORDER BY " + prefix + this.orderBy.replace(", ", ", " + prefix);
      }
   }

   /**
    * A fresh Filter on every call, because eq adds to the filter's lists. Sharing one instance
    * would pile up conditions from earlier reads.
    */
   private Filter posFilter() {
      return new Filter().eq("tenant_no", this.tenantNo).eq("pos_cd", this.posCd);
   }

   /**
    * Collects every row that AbstractTableReader passes to processRow, in the order it delivers
    * them. rows is final so the anonymous subclass can add to it.
    */
   private Vector<TRow> read(Connection c, Cache cache, Class<? extends TRow> rowClass, ITableFilter filter) throws TransactException {
      final Vector<TRow> rows = new Vector<TRow>();
      new AbstractTableReader(cache, rowClass.getName(), filter) {
         @Override
         public boolean processRow(TRow row) {
            rows.add(row);
            return false;
         }
      }.getRows(c);
      return rows;
   }

   /* reading */

   public void readNote(Connection c, Cache cache, VRDSalesInv vr, Integer salesInvId) throws TransactException {
      // Looks the header up under the worker's tenant and POS code, not under values taken from
      // vr.
      Vector<TRow> headers = read(c, cache, DSalesInv.class, posFilter().eq("sales_inv_id", salesInvId));
      if (headers.isEmpty()) {
         throw new TransactException(TransactException.GENERAL, "no draft sales invoice " + this.tenantNo + ";" + this.posCd + ";" + salesInvId);
      }
      // The first row is taken, since the filter names the whole key.
      DSalesInv dSalesInv = (DSalesInv) headers.get(0);
      vr.setDSalesInv(dSalesInv);

      // Taxes are loaded by the draft's own tenant. When the draft has no company, every tax of
      // the tenant is loaded.
      Filter taxFilter = new Filter().eq("tenant_no", dSalesInv.getTenantNo());
      if (dSalesInv.getCompanyNo() != null) {
         taxFilter.eq("company_no", dSalesInv.getCompanyNo());
      }
      for (TRow row : read(c, cache, Tax.class, taxFilter)) {
         Tax tax = (Tax) row;
         // A tax without a start date gets the epoch start (0 ms), so later comparisons on
         // validFrom have a value to work with.
         if (tax.getValidFrom() == null) {
            tax.setValidFrom(new Date(0L));
         }
         vr.addTax(tax);
      }
      for (TRow row : read(c, cache, DSalesInvPosition.class, posFilter().eq("sales_inv_id", salesInvId).orderBy("sales_inv_position_id"))) {
         vr.addDSalesInvPosition((DSalesInvPosition) row);
      }
      for (TRow row : read(c, cache, DSalesInvTaxTotal.class, posFilter().eq("sales_inv_id", salesInvId).orderBy("tax_cd"))) {
         vr.addDSalesInvTaxTotal((DSalesInvTaxTotal) row);
      }
      for (TRow row : read(c, cache, DSalesInvPayment.class, posFilter().eq("sales_inv_id", salesInvId).orderBy("sales_inv_payment_id"))) {
         vr.addDSalesInvPayment((DSalesInvPayment) row);
      }

      // The delivery-note part is loaded only when the header links one. A link to a missing row
      // leaves vr without a delivery note and throws nothing.
      Integer salesDlnId = dSalesInv.getSalesDlnId();
      if (salesDlnId != null) {
         Vector<TRow> dlns = read(c, cache, DSalesDln.class, posFilter().eq("sales_dln_id", salesDlnId));
         if (!dlns.isEmpty()) {
            vr.setDSalesDln((DSalesDln) dlns.get(0));
            for (TRow row : read(c, cache, DSalesDlnPosition.class, posFilter().eq("sales_dln_id", salesDlnId).orderBy("sales_dln_position_id"))) {
               vr.addDSalesDlnPosition((DSalesDlnPosition) row);
            }
            // Draft work records are ordered by their own record id, while booked ones (below) are
            // ordered by position and employee.
            for (TRow row : read(c, cache, DSalesDlnPosWorkRecord.class, posFilter().eq("sales_dln_id", salesDlnId).orderBy("sales_dln_pos_rec_id"))) {
               vr.addDSalesDlnPosWorkRecord((DSalesDlnPosWorkRecord) row);
            }
         }
      }
   }

   /**
    * Reads the booked note: header, positions, tax totals, open payments, the drawer payments
    * already made for it, and its delivery note. Unlike the draft reader it loads no tax rows. It
    * throws when no header matches.
    */
   public void readNote(Connection c, Cache cache, VRSalesInv vr, Integer salesInvId) throws TransactException {
      Vector<TRow> headers = read(c, cache, SalesInv.class, posFilter().eq("sales_inv_id", salesInvId));
      if (headers.isEmpty()) {
         throw new TransactException(TransactException.GENERAL, "no sales invoice " + this.tenantNo + ";" + this.posCd + ";" + salesInvId);
      }
      SalesInv salesInv = (SalesInv) headers.get(0);
      vr.setSalesInv(salesInv);

      for (TRow row : read(c, cache, SalesInvPosition.class, posFilter().eq("sales_inv_id", salesInvId).orderBy("sales_inv_position_id"))) {
         vr.addSalesInvPosition((SalesInvPosition) row);
      }
      for (TRow row : read(c, cache, SalesInvTaxTotal.class, posFilter().eq("sales_inv_id", salesInvId).orderBy("tax_cd"))) {
         vr.addSalesInvTaxTotal((SalesInvTaxTotal) row);
      }
      for (TRow row : read(c, cache, SalesInvPayment.class, posFilter().eq("sales_inv_id", salesInvId).orderBy("sales_inv_payment_id"))) {
         vr.addSalesInvPayment((SalesInvPayment) row);
      }
      // Drawer payments of this note, ordered by session, drawer and payment id. Filter puts the
      // alias before each of the three columns.
      for (TRow row : read(c, cache, PosPayment.class, posFilter().eq("sales_inv_id", salesInvId).orderBy("pos_session_id, drawer_no, pos_payment_id"))) {
         vr.addPosPayment((PosPayment) row);
      }

      Integer salesDlnId = salesInv.getSalesDlnId();
      if (salesDlnId != null) {
         Vector<TRow> dlns = read(c, cache, SalesDln.class, posFilter().eq("sales_dln_id", salesDlnId));
         if (!dlns.isEmpty()) {
            vr.setSalesDln((SalesDln) dlns.get(0));
            for (TRow row : read(c, cache, SalesDlnPosition.class, posFilter().eq("sales_dln_id", salesDlnId).orderBy("sales_dln_position_id"))) {
               vr.addSalesDlnPosition((SalesDlnPosition) row);
            }
            // Ordered by position and then employee number.
            for (TRow row : read(c, cache, SalesDlnPosWorkRecord.class, posFilter().eq("sales_dln_id", salesDlnId).orderBy("sales_dln_position_id, operating_employee_no"))) {
               vr.addSalesDlnPosWorkRecord((SalesDlnPosWorkRecord) row);
            }
         }
      }
   }

   /**
    * Draft notes link their terminal transactions through d_sales_inv_id. Each transaction's notes
    * are added right after the transaction itself.
    */
   public void readEcashTransactions(Connection c, Cache cache, VRDSalesInv vr, Integer salesInvId) throws TransactException {
      for (EcashTransaction et : readEcashTransactions(c, cache, "d_sales_inv_id", salesInvId)) {
         vr.addEcashTransaction(et);
         for (TRow row : readEcashTransactionNotes(c, cache, et)) {
            vr.addEcashTransactionNote((EcashTransactionNote) row);
         }
      }
   }

   /**
    * Booked notes link through sales_inv_id. Otherwise this works as the draft variant does.
    */
   public void readEcashTransactions(Connection c, Cache cache, VRSalesInv vr, Integer salesInvId) throws TransactException {
      for (EcashTransaction et : readEcashTransactions(c, cache, "sales_inv_id", salesInvId)) {
         vr.addEcashTransaction(et);
         for (TRow row : readEcashTransactionNotes(c, cache, et)) {
            vr.addEcashTransactionNote((EcashTransactionNote) row);
         }
      }
   }

   /**
    * noteColumn picks the draft or the booked link column. Transactions come in time order, with
    * the id breaking ties.
    */
   private Vector<EcashTransaction> readEcashTransactions(Connection c, Cache cache, String noteColumn, Integer salesInvId) throws TransactException {
      Vector<EcashTransaction> transactions = new Vector<EcashTransaction>();
      for (TRow row : read(c, cache, EcashTransaction.class, posFilter().eq(noteColumn, salesInvId).orderBy("transaction_ts, ecash_transaction_id"))) {
         transactions.add((EcashTransaction) row);
      }
      return transactions;
   }

   /**
    * A transaction's notes are found by terminal code and transaction id within the tenant and POS
    * code.
    */
   private Vector<TRow> readEcashTransactionNotes(Connection c, Cache cache, EcashTransaction et) throws TransactException {
      return read(c, cache, EcashTransactionNote.class, posFilter().eq("ecash_terminal_cd", et.getEcashTerminalCd())
            .eq("ecash_transaction_id", et.getEcashTransactionId()).orderBy("ecash_transaction_note_id"));
   }

   /* draft header */

   /** Inserts the header of vr under the next free id (and now as sales_inv_ts when none is set), with zero totals. */
   public void createNote(Connection c, Cache cache, VRDSalesInv vr) throws TransactException {
      // The header in vr is changed in place, so the caller sees the new id and time after the
      // call.
      DSalesInv dSalesInv = vr.getDSalesInv();
      // Max plus one over all drafts of this tenant and POS code. With max 41 the draft gets 42,
      // and with no drafts yet it gets 1.
      dSalesInv.setSalesInvId(getNextId(c, "select max(sales_inv_id) from d_sales_invs where tenant_no=? and pos_cd=?"));
      if (dSalesInv.getSalesInvTs() == null) {
         dSalesInv.setSalesInvTs(new Date());
      }
      // Runs before the insert, so whatever it sets on the header is written with it.
      vr.buildTaxTotals(dSalesInv);
      cache.getCacheTable(DSalesInv.class.getName()).insert(c, dSalesInv, false);
   }

   /** Recomputes the totals from the positions and stores the header and its tax totals. */
   public void updateNote(Connection c, Cache cache, VRDSalesInv vr) throws TransactException {
      // Recomputes from the positions currently in vr, so vr must hold every position of the note.
      DSalesInv dSalesInv = vr.getDSalesInv();
      vr.buildTaxTotals(dSalesInv);
      CacheTable ct = cache.getCacheTable(DSalesInvTaxTotal.class.getName());
      // Deletes all stored tax totals of the note first, so a tax code that vr no longer has
      // disappears from the table too.
      exec(c, "delete from " + ct.getTableName() + " where tenant_no=? and pos_cd=? and sales_inv_id=?", dSalesInv.getSalesInvId());
      for (DSalesInvTaxTotal dsitt : vr.getDSalesInvTaxTotals().values()) {
         ct.insert(c, dsitt, false);
      }
      // The header goes last, after its totals are in place.
      cache.getCacheTable(DSalesInv.class.getName()).update(c, dSalesInv, null);
   }

   /* draft positions */

   /** Inserts sip as the next position of the note and adds it to vr. */
   public DSalesInvPosition createNotePosition(Connection c, Cache cache, VRDSalesInv vr, DSalesInvPosition sip) throws TransactException {
      // Tenant, POS code and note id come from the header and overwrite whatever sip held. Callers
      // only need to fill the item data.
      DSalesInv dSalesInv = vr.getDSalesInv();
      sip.setTenantNo(dSalesInv.getTenantNo());
      sip.setPosCd(dSalesInv.getPosCd());
      sip.setSalesInvId(dSalesInv.getSalesInvId());
      // Position ids count per note: max plus one within this sales_inv_id, starting at 1.
      sip.setSalesInvPositionId(getNextId(c, "select max(sales_inv_position_id) from d_sales_inv_positions where tenant_no=? and pos_cd=? and sales_inv_id=?",
            dSalesInv.getSalesInvId()));
      cache.getCacheTable(DSalesInvPosition.class.getName()).insert(c, sip, false);
      // Added to vr so that a following storeNoteDlnPosition or updateNote sees the new position.
      vr.addDSalesInvPosition(sip);
      return sip;
   }

   /**
    * Writes sip over its stored row and puts it into vr again, so vr reflects the new values.
    */
   public void updateNotePosition(Connection c, Cache cache, VRDSalesInv vr, DSalesInvPosition sip) throws TransactException {
      cache.getCacheTable(DSalesInvPosition.class.getName()).update(c, sip, null);
      vr.addDSalesInvPosition(sip);
   }

   /**
    * Keeps the draft delivery note of the invoice in step with position sip: creates the delivery note when there is none
    * (with one delivery position per invoice position, same id), sets its stock (stockNo 0 or null: none), replaces the
    * delivery position of sip and its work records, one per operating employee (the map key is the employee no).
    */
   public void storeNoteDlnPosition(Connection c, Cache cache, VRDSalesInv vr, DSalesInvPosition sip, LinkedHashMap<Integer, OperatingEmployee> operatingEmployees,
         Integer stockNo, String stockNm) throws TransactException {
      // Works only on positions whose id is set, since the delivery position takes the invoice
      // position's id.
      DSalesInv dSalesInv = vr.getDSalesInv();
      // Stock number 0 counts as no stock. The name is kept only together with a real number.
      Integer dlnStockNo = stockNo == null || stockNo.intValue() == 0 ? null : stockNo;
      String dlnStockNm = dlnStockNo == null ? null : stockNm;
      DSalesDln dln = vr.getDSalesDln();
      // First stored position of a note without a delivery note: the note is created and linked
      // from the header, both in memory and in the table.
      if (dln == null) {
         dln = new DSalesDln();
         dln.setTenantNo(dSalesInv.getTenantNo());
         dln.setPosCd(dSalesInv.getPosCd());
         dln.setCompanyNo(dSalesInv.getCompanyNo());
         dln.setDepartmentNo(dSalesInv.getDepartmentNo());
         dln.setBusinessunitNo(dSalesInv.getBusinessunitNo());
         dln.setStockNo(dlnStockNo);
         dln.setStockNm(dlnStockNm);
         dln.setSalesDlnId(getNextId(c, "select max(sales_dln_id) from d_sales_dlns where tenant_no=? and pos_cd=?"));
         cache.getCacheTable(DSalesDln.class.getName()).insert(c, dln, false);
         vr.setDSalesDln(dln);
         dSalesInv.setSalesDlnId(dln.getSalesDlnId());
         // The new id is written into the SQL text because exec binds tenant, POS code and then
         // the ids in that fixed order, and this value comes before them.
         exec(c, "update d_sales_invs set sales_dln_id=" + dln.getSalesDlnId() + " where tenant_no=? and pos_cd=? and sales_inv_id=?", dSalesInv.getSalesInvId());
         // Every other invoice position gets its delivery position here. sip is skipped because
         // the delete and insert below handle it.
         for (VRDSalesInv.XDSalesInvPosition x : vr.getxDSalesInvPositions().values()) {
            if (!x.getdSalesInvPosition().getSalesInvPositionId().equals(sip.getSalesInvPositionId())) {
               insertDlnPosition(c, cache, vr, dln, x.getdSalesInvPosition());
            }
         }
      }
      else if (dlnStockNo != null && !dlnStockNo.equals(dln.getStockNo())) {
         dln.setStockNo(dlnStockNo);
         dln.setStockNm(dlnStockNm);
         cache.getCacheTable(DSalesDln.class.getName()).update(c, dln, null);
      }

      // Delete then insert makes the call repeatable: storing the same position twice replaces its
      // delivery position and drops its old work records instead of duplicating them.
      deleteDlnPosition(c, dln.getSalesDlnId(), sip.getSalesInvPositionId());
      insertDlnPosition(c, cache, vr, dln, sip);
      // With no map the position ends up with no work records, since the old ones were already
      // deleted above.
      if (operatingEmployees != null) {
         CacheTable ct = cache.getCacheTable(DSalesDlnPosWorkRecord.class.getName());
         for (Map.Entry<Integer, OperatingEmployee> e : operatingEmployees.entrySet()) {
            DSalesDlnPosWorkRecord wr = new DSalesDlnPosWorkRecord();
            wr.setTenantNo(dln.getTenantNo());
            wr.setPosCd(dln.getPosCd());
            wr.setCompanyNo(dln.getCompanyNo());
            wr.setSalesDlnId(dln.getSalesDlnId());
            wr.setSalesDlnPositionId(sip.getSalesInvPositionId());
            wr.setOperatingEmployeeNo(e.getKey());
            wr.setOperatingEmployeeNm(e.getValue() == null ? null : e.getValue().getEmployeeNm());
            // Record ids count over all work records of the tenant and POS code, not per delivery
            // note. They are queried after each insert, so with max 7 two employees get 8 and 9.
            wr.setSalesDlnPosRecId(getNextId(c, "select max(sales_dln_pos_rec_id) from " + ct.getTableName() + " where tenant_no=? and pos_cd=?"));
            ct.insert(c, wr, false);
            vr.addDSalesDlnPosWorkRecord(wr);
         }
      }
   }

   /**
    * The delivery position mirrors the invoice position: same id, item, amount and stockable flag.
    * Company and department come from the delivery note.
    */
   private void insertDlnPosition(Connection c, Cache cache, VRDSalesInv vr, DSalesDln dln, DSalesInvPosition sip) throws TransactException {
      DSalesDlnPosition dp = new DSalesDlnPosition();
      dp.setTenantNo(dln.getTenantNo());
      dp.setPosCd(dln.getPosCd());
      dp.setSalesDlnId(dln.getSalesDlnId());
      dp.setSalesDlnPositionId(sip.getSalesInvPositionId());
      dp.setCompanyNo(dln.getCompanyNo());
      dp.setDepartmentNo(dln.getDepartmentNo());
      dp.setItemCd(sip.getItemCd());
      dp.setItemNm(sip.getItemNm());
      dp.setAmount(sip.getAmount());
      dp.setStockable(sip.getStockable());
      cache.getCacheTable(DSalesDlnPosition.class.getName()).insert(c, dp, false);
      vr.addDSalesDlnPosition(dp);
   }

   /**
    * Work records go first, then the position, both selected by delivery note and position id.
    */
   private void deleteDlnPosition(Connection c, Integer salesDlnId, Integer salesDlnPositionId) throws TransactException {
      exec(c, "delete from d_sales_dln_pos_work_records where tenant_no=? and pos_cd=? and sales_dln_id=? and sales_dln_position_id=?", salesDlnId,
            salesDlnPositionId);
      exec(c, "delete from d_sales_dln_positions where tenant_no=? and pos_cd=? and sales_dln_id=? and sales_dln_position_id=?", salesDlnId,
            salesDlnPositionId);
   }

   /** Deletes position sip, its delivery position and work records (the delivery note with the last position) and drops them from vr. */
   public DSalesInvPosition deleteNotePosition(Connection c, Cache cache, VRDSalesInv vr, DSalesInvPosition sip) throws TransactException {
      // Removes the table rows and the entries in vr's maps, keyed by position id.
      DSalesInv dSalesInv = vr.getDSalesInv();
      DSalesDln dln = vr.getDSalesDln();
      if (dln != null) {
         deleteDlnPosition(c, dln.getSalesDlnId(), sip.getSalesInvPositionId());
         vr.getxDSalesDlnPositions().remove(sip.getSalesInvPositionId());
      }
      cache.getCacheTable(DSalesInvPosition.class.getName()).delete(c, sip);
      vr.getxDSalesInvPositions().remove(sip.getSalesInvPositionId());

      // When the last invoice position is gone, the delivery note's remaining rows, the header
      // link and the delivery note itself go too. The header is unlinked before the delivery row
      // is deleted.
      if (dln != null && vr.getxDSalesInvPositions().isEmpty()) {
         exec(c, "delete from d_sales_dln_pos_work_records where tenant_no=? and pos_cd=? and sales_dln_id=?", dln.getSalesDlnId());
         exec(c, "delete from d_sales_dln_positions where tenant_no=? and pos_cd=? and sales_dln_id=?", dln.getSalesDlnId());
         exec(c, "update d_sales_invs set sales_dln_id=null where tenant_no=? and pos_cd=? and sales_inv_id=?", dSalesInv.getSalesInvId());
         cache.getCacheTable(DSalesDln.class.getName()).delete(c, dln);
         dSalesInv.setSalesDlnId(null);
         vr.setDSalesDln(null);
         vr.getxDSalesDlnPositions().clear();
      }
      return sip;
   }

   /* booking, payments, cancelling and deleting (sales notes) */

   public void setTrustProvider(ITrustProvider trustProvider) {
      this.trustProvider = trustProvider;
   }

   public void setCrsProvider(ICrsProvider crsProvider) {
      this.crsProvider = crsProvider;
   }

   /** Adds payment p to draft note salesInvId under the next free payment id (now as its time when none is set). */
   public DSalesInvPayment addDSalesInvPayment(Connection c, Cache cache, Integer salesInvId, DSalesInvPayment p) throws TransactException {
      // Tenant and POS code come from the worker, not from the note.
      p.setTenantNo(this.tenantNo);
      p.setPosCd(this.posCd);
      p.setSalesInvId(salesInvId);
      // Payment ids count per draft note: max plus one within its sales_inv_id.
      p.setSalesInvPaymentId(getNextId(c, "select max(sales_inv_payment_id) from d_sales_inv_payments where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId));
      // A time the caller already set is kept.
      if (p.getPaymentTs() == null) {
         p.setPaymentTs(new Date());
      }
      cache.getCacheTable(DSalesInvPayment.class.getName()).insert(c, p, false);
      return p;
   }

   /** Adds payment p to booked note salesInvId under the next free payment id, dated paymentValueDateTs (now when null). */
   public SalesInvPayment addSalesInvPayment(Connection c, Cache cache, Integer salesInvId, SalesInvPayment p, Date paymentValueDateTs) throws TransactException {
      // Same numbering as the draft variant, but in the booked payment table.
      p.setTenantNo(this.tenantNo);
      p.setPosCd(this.posCd);
      p.setSalesInvId(salesInvId);
      p.setSalesInvPaymentId(getNextId(c, "select max(sales_inv_payment_id) from sales_inv_payments where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId));
      // Unlike the draft variant, any paymentTs already on p is overwritten.
      p.setPaymentTs(paymentValueDateTs != null ? paymentValueDateTs : new Date());
      cache.getCacheTable(SalesInvPayment.class.getName()).insert(c, p, false);
      return p;
   }

   /** Gives each voucher sold on the draft (outgoing payment type 2 or 12) without a code its voucher code. */
   public void checkDVoucherPayments(Connection c, Cache cache, Integer salesInvId) throws SQLException, TransactException {
      // Prefix posCd-D<id>-. With POS K1, draft 5 and payment 3 the code becomes K1-D5-3.
      setVoucherCodes(c, "d_sales_inv_payments", salesInvId, this.posCd + "-D" + salesInvId + "-");
   }

   /** Gives each voucher sold on the booked note (outgoing payment type 2 or 12) without a code its voucher code. */
   public void checkVoucherPayments(Connection c, Cache cache, Integer salesInvId) throws SQLException, TransactException {
      // Prefix posCd-<id>-. With POS K1, note 5 and payment 3 the code becomes K1-5-3, the same
      // pattern moveSalesInvPaymentsToPosPayments builds when no reference is set.
      setVoucherCodes(c, "sales_inv_payments", salesInvId, this.posCd + "-" + salesInvId + "-");
   }

   /**
    * Builds the code in SQL as prefix || trimmed payment id, only for outgoing (direction 2)
    * voucher payments of type 2 or 12 whose reference is null or empty. Existing references stay.
    * The prefix is parameter 1, ahead of tenant and POS code, so this cannot use prepare, which
    * binds those first.
    */
   private void setVoucherCodes(Connection c, String table, Integer salesInvId, String prefix) throws SQLException {
      PreparedStatement ps = c.prepareStatement("update " + table + " set payment_ref = ? || trim(char(sales_inv_payment_id)) where tenant_no=? and pos_cd=? and sales_inv_id=?"
            + " and payment_direction = 2 and payment_type in (2, 12) and (payment_ref is null or payment_ref = '')");
      try {
         ps.setString(1, prefix);
         ps.setInt(2, this.tenantNo.intValue());
         ps.setString(3, this.posCd);
         ps.setInt(4, salesInvId.intValue());
         ps.executeUpdate();
      }
      finally {
         SqlUtils.close(ps);
      }
   }

   /** Unlinks the terminal transactions of draft note salesInvId from payments that no longer exist. */
   public void removeDSalesInvPaymnetIdOnEcashTransactions(Connection c, Integer salesInvId) throws TransactException {
      // The subquery needs tenant, POS code and note id a second time, which execTwice binds. Only
      // links to payment ids missing from the note's draft payments are cleared.
      execTwice(c, "update ecash_transactions set d_sales_inv_payment_id = null where tenant_no=? and pos_cd=? and d_sales_inv_id=? and d_sales_inv_payment_id is not null"
            + " and d_sales_inv_payment_id not in (select sales_inv_payment_id from d_sales_inv_payments where tenant_no=? and pos_cd=? and sales_inv_id=?)", salesInvId);
   }

   /** Unlinks the terminal transactions of booked note salesInvId from payments that no longer exist. */
   public void removeSalesInvPaymnetIdOnEcashTransactions(Connection c, Integer salesInvId) throws TransactException {
      // Like the draft variant, but transactions already tied to a drawer payment are left alone.
      execTwice(c, "update ecash_transactions set sales_inv_payment_id = null where tenant_no=? and pos_cd=? and sales_inv_id=? and sales_inv_payment_id is not null"
            + " and pos_payment_id is null and sales_inv_payment_id not in (select sales_inv_payment_id from sales_inv_payments where tenant_no=? and pos_cd=? and sales_inv_id=?)",
            salesInvId);
   }

   /** Deletes the draft note of vr with its positions, tax totals, payments and delivery note; its terminal transactions lose the link. */
   public void deleteNote(Connection c, Cache cache, VRDSalesInv vr, String reason) throws TransactException {
      // Works from the header in vr but deletes by id, so rows missing from vr are removed too.
      DSalesInv dSalesInv = vr.getDSalesInv();
      Integer salesInvId = dSalesInv.getSalesInvId();
      // The flag is the one copyDSalesInvToSalesInv sets after booking. A booked or deleted draft
      // is refused with code 14.
      if (Boolean.TRUE.equals(dSalesInv.getDeleted())) {
         throw new TransactException(14, "draft " + salesInvId + " is already booked or deleted");
      }
      // The delivery note goes first: work records, then positions, then the delivery note row.
      if (dSalesInv.getSalesDlnId() != null) {
         exec(c, "delete from d_sales_dln_pos_work_records where tenant_no=? and pos_cd=? and sales_dln_id=?", dSalesInv.getSalesDlnId());
         exec(c, "delete from d_sales_dln_positions where tenant_no=? and pos_cd=? and sales_dln_id=?", dSalesInv.getSalesDlnId());
         exec(c, "delete from d_sales_dlns where tenant_no=? and pos_cd=? and sales_dln_id=?", dSalesInv.getSalesDlnId());
      }
      // Terminal transactions are kept and only lose their link to the draft and its payments.
      exec(c, "update ecash_transactions set d_sales_inv_id = null, d_sales_inv_payment_id = null where tenant_no=? and pos_cd=? and d_sales_inv_id=?", salesInvId);
      exec(c, "delete from d_sales_inv_payments where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId);
      exec(c, "delete from d_sales_inv_tax_totals where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId);
      exec(c, "delete from d_sales_inv_positions where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId);
      exec(c, "delete from d_sales_invs where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId);
   }

   /**
    * Books draft note dSalesInvId: copies header, positions, tax totals, payments and delivery note (with its work records) to the
    * booked tables under new ids and numbers, moves its terminal transactions to the booked payments and marks the draft deleted with
    * its final id. Answers the booked note's id.
    */
   public Integer copyDSalesInvToSalesInv(Connection c, Cache cache, Integer dSalesInvId, Date salesInvTs, Date bookingTs, Integer employeeNo, String employeeNm,
         Integer drawerNo, SalesCredit salesCredit, Integer soldCreditPoints, Integer creditPoints, boolean printed, String planetUrl, Integer planetPort,
         boolean online) throws TransactException {
      // Reads the draft fresh from the tables instead of taking a caller's aggregate, so what is
      // booked is what is stored.
      VRDSalesInv vr = new VRDSalesInv();
      readNote(c, cache, vr, dSalesInvId);
      DSalesInv d = vr.getDSalesInv();
      // Refuses a second booking of the same draft. The flag is set at the end of this method.
      if (Boolean.TRUE.equals(d.getDeleted())) {
         throw new TransactException(14, "draft " + dSalesInvId + " is already booked or deleted");
      }
      // Booked ids and numbers are two separate max-plus-one counters over the booked notes of
      // this tenant and POS code.
      Integer salesInvId = getNextId(c, "select max(sales_inv_id) from sales_invs where tenant_no=? and pos_cd=?");
      Integer salesInvNo = getNextId(c, "select max(sales_inv_no) from sales_invs where tenant_no=? and pos_cd=?");

      Integer salesDlnId = null;
      // A delivery note is booked only when the draft links one, under a new id and number.
      if (d.getSalesDlnId() != null) {
         salesDlnId = getNextId(c, "select max(sales_dln_id) from sales_dlns where tenant_no=? and pos_cd=?");
         // convert copies the columns both tables share. Id, number, times, type 1, employee name
         // and customer data are then set from the booking.
         SalesDln dln = (SalesDln) convert(cache, vr.getDSalesDln(), SalesDln.class);
         dln.setSalesDlnId(salesDlnId);
         dln.setSalesDlnNo(getNextId(c, "select max(sales_dln_no) from sales_dlns where tenant_no=? and pos_cd=?"));
         dln.setSalesDlnTs(salesInvTs);
         dln.setStockDlnTs(salesInvTs);
         dln.setStockDlnType(1);
         dln.setEmployeeNm(employeeNm);
         dln.setCustomerNo(d.getCustomerNo());
         dln.setCustomerNm(VRDSalesInv.getCustomerNm(d));
         dln.setCustomerContractNo(d.getCustomerContractNo());
         dln.setCustomerContractNm(d.getCustomerContractNm());
         cache.getCacheTable(SalesDln.class.getName()).insert(c, dln, false);
         // Positions are read again from the draft table and keep their ids. Only the
         // delivery-note id changes.
         for (TRow row : read(c, cache, DSalesDlnPosition.class, posFilter().eq("sales_dln_id", d.getSalesDlnId()))) {
            SalesDlnPosition p = (SalesDlnPosition) convert(cache, row, SalesDlnPosition.class);
            p.setSalesDlnId(salesDlnId);
            cache.getCacheTable(SalesDlnPosition.class.getName()).insert(c, p, false);
         }
         // Kept in a variable because each record's factor counts the records of its own position
         // in this list.
         Vector<TRow> workRecords = read(c, cache, DSalesDlnPosWorkRecord.class, posFilter().eq("sales_dln_id", d.getSalesDlnId()));
         for (TRow row : workRecords) {
            SalesDlnPosWorkRecord w = (SalesDlnPosWorkRecord) convert(cache, row, SalesDlnPosWorkRecord.class);
            // The count always includes the source row of w itself, so n is at least 1. For
            // example, three records on position 2 give 1/3 each, and a lone record gives 1.0.
            w.setSalesDlnId(salesDlnId);
            // each operating employee's share of the position: 1/n where n employees worked it
            w.setOperatingEmployeeFactor(1.0 / workRecords.stream()
                  .filter(o -> w.getSalesDlnPositionId().equals(((DSalesDlnPosWorkRecord) o).getSalesDlnPositionId())).count());
            cache.getCacheTable(SalesDlnPosWorkRecord.class.getName()).insert(c, w, false);
         }
      }

      // The booked header starts from the draft's shared columns.
      SalesInv si = (SalesInv) convert(cache, d, SalesInv.class);
      si.setSalesInvId(salesInvId);
      si.setSalesInvNo(salesInvNo);
      // The code is the POS code, a dash and the new number, for example K1-17.
      si.setSalesInvCd(this.posCd + "-" + salesInvNo);
      // A draft without a type is booked as type 1.
      si.setSalesInvType(Utils.coalesce(d.getSalesInvType(), Integer.valueOf(1)));
      si.setSalesInvTs(salesInvTs);
      si.setBookingTs(bookingTs);
      si.setBookingState(Integer.valueOf(1));
      si.setEmployeeNo(employeeNo);
      si.setEmployeeNm(employeeNm);
      si.setSalesDlnId(salesDlnId);
      // Without a sales credit the draft's points are kept. With one, soldCreditPoints is used
      // instead.
      si.setSalesCreditPoints(salesCredit == null ? d.getSalesCreditPoints() : soldCreditPoints);
      si.setPrinted(Boolean.valueOf(printed));
      si.setCanceled(Boolean.FALSE);
      cache.getCacheTable(SalesInv.class.getName()).insert(c, si, false);

      // Positions keep their ids and point at the new note and delivery note.
      for (VRDSalesInv.XDSalesInvPosition x : vr.getxDSalesInvPositions().values()) {
         SalesInvPosition p = (SalesInvPosition) convert(cache, x.getdSalesInvPosition(), SalesInvPosition.class);
         p.setSalesInvId(salesInvId);
         p.setSalesDlnId(salesDlnId);
         cache.getCacheTable(SalesInvPosition.class.getName()).insert(c, p, false);
      }
      for (DSalesInvTaxTotal t : vr.getDSalesInvTaxTotals().values()) {
         SalesInvTaxTotal tt = (SalesInvTaxTotal) convert(cache, t, SalesInvTaxTotal.class);
         tt.setSalesInvId(salesInvId);
         cache.getCacheTable(SalesInvTaxTotal.class.getName()).insert(c, tt, false);
      }
      // Payments keep the payment ids convert copied and change only their note id. That is what
      // lets the next statement reuse d_sales_inv_payment_id.
      for (DSalesInvPayment p : vr.getDSalesInvPayments().values()) {
         SalesInvPayment sp = (SalesInvPayment) convert(cache, p, SalesInvPayment.class);
         sp.setSalesInvId(salesInvId);
         cache.getCacheTable(SalesInvPayment.class.getName()).insert(c, sp, false);
      }
      // Terminal transactions follow the draft to the booked note and its payments. The new id is
      // written into the SQL text because it precedes the bound parameters.
      exec(c, "update ecash_transactions set sales_inv_id=" + salesInvId + ", sales_inv_payment_id=d_sales_inv_payment_id where tenant_no=? and pos_cd=? and d_sales_inv_id=?",
            dSalesInvId);
      // The draft is not deleted but flagged and pointed at its booked note. deleteNote and a
      // second booking both check this flag.
      exec(c, "update d_sales_invs set deleted=1, final_sales_inv_id=" + salesInvId + " where tenant_no=? and pos_cd=? and sales_inv_id=?", dSalesInvId);
      return salesInvId;
   }

   /**
    * Cashes the payments of booked note salesInvId: each becomes a payment of the drawer's session (sold vouchers become sales vouchers,
    * taken vouchers a use of the voucher), its terminal transactions follow it, and the note's open payments are removed.
    */
   public void moveSalesInvPaymentsToPosPayments(Connection c, Cache cache, Integer salesInvId, Integer posSessionId, Integer drawerNo, String employeeNm,
         Integer employeeNo, boolean online, String planetUrl, Integer planetPort, String crsUrl, Integer crsClientId, Integer crsSaloonNo) throws TransactException {
      // Reads the note again so that it works on the open payments currently stored.
      VRSalesInv vr = new VRSalesInv();
      readNote(c, cache, vr, salesInvId);
      SalesInv si = vr.getSalesInv();
      CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
      for (SalesInvPayment sip : vr.getSalesInvPayments().values()) {
         PosPayment pp = (PosPayment) convert(cache, sip, PosPayment.class);
         pp.setDrawerNo(drawerNo);
         pp.setPosSessionId(posSessionId);
         // Drawer payment ids count per tenant, POS code, drawer and session. prepare binds
         // drawerNo and posSessionId after tenant and POS code.
         pp.setPosPaymentId(getNextId(c, "select max(pos_payment_id) from pos_payments where tenant_no=? and pos_cd=? and drawer_no=? and pos_session_id=?", drawerNo,
               posSessionId));
         // The payment keeps its own time, or gets the current time when it has none. The booking
         // time is always the current time.
         pp.setPaymentTs(sip.getPaymentTs() != null ? sip.getPaymentTs() : new Date());
         pp.setPaymentBookingTs(new Date());
         pp.setEmployeeNm(employeeNm);
         // A missing type counts as 0 and a missing direction as 1, so such payments create no
         // voucher rows.
         int type = Utils.coalesce(sip.getPaymentType(), Integer.valueOf(0)).intValue();
         int direction = Utils.coalesce(sip.getPaymentDirection(), Integer.valueOf(1)).intValue();
         // An outgoing voucher payment sells a voucher: a new sales voucher whose number equals
         // its id. Its code is the payment reference, or posCd-note-payment when the reference is
         // empty. Type 12 gives voucher type 2, type 2 gives 1.
         if ((type == 2 || type == 12) && direction == 2) {
            SalesVoucher sv = new SalesVoucher();
            sv.setTenantNo(this.tenantNo);
            sv.setPosCd(this.posCd);
            sv.setCompanyNo(si.getCompanyNo());
            sv.setDepartmentNo(si.getDepartmentNo());
            sv.setBusinessunitNo(si.getBusinessunitNo());
            sv.setSalesVoucherId(getNextId(c, "select max(sales_voucher_id) from sales_vouchers where tenant_no=? and pos_cd=?"));
            sv.setSalesVoucherNo(sv.getSalesVoucherId());
            sv.setSalesVoucherCd(Utils.isEmptyOrNull(sip.getPaymentRef()) ? this.posCd + "-" + salesInvId + "-" + sip.getSalesInvPaymentId() : sip.getPaymentRef());
            sv.setVoucherType(Integer.valueOf(type == 12 ? 2 : 1));
            sv.setVoucherValue(sip.getPayment());
            cache.getCacheTable(SalesVoucher.class.getName()).insert(c, sv, false);
            pp.setPaymentRef(sv.getSalesVoucherCd());
            pp.setSalesVoucherId(sv.getSalesVoucherId());
            pp.setSalesVoucherPosCd(this.posCd);
         }
         // Inserted before the voucher use, which records this payment's drawer, session and id.
         ct.insert(c, pp, false);
         // An incoming voucher payment uses a voucher and is recorded with state 4.
         if ((type == 2 || type == 12) && direction == 1) {
            addVoucherUse(c, cache, si, pp, Integer.valueOf(4), employeeNo, null);
         }
         // Terminal transactions of this payment move to the new drawer payment. The values are
         // written into the SQL text because they precede the bound parameters.
         exec(c, "update ecash_transactions set drawer_no=" + drawerNo + ", pos_session_id=" + posSessionId + ", pos_payment_id=" + pp.getPosPaymentId()
               + " where tenant_no=? and pos_cd=? and sales_inv_id=? and sales_inv_payment_id=?", salesInvId, sip.getSalesInvPaymentId());
      }
      // All open payments of the note are removed after the loop. A failure earlier leaves them in
      // place.
      exec(c, "delete from sales_inv_payments where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId);
   }

   /** Records a use of the voucher a payment took or sold (state 4 used, 5 given back, 6 disabled); a voucher of another POS gets an external use. */
   private void addVoucherUse(Connection c, Cache cache, SalesInv si, PosPayment pp, Integer state, Integer employeeNo, String reason) throws TransactException {
      // A voucher of this system is recorded under the POS that issued it, falling back to this
      // POS. Its use id is counted within that POS.
      if (pp.getSalesVoucherId() != null) {
         SalesVoucherUse use = new SalesVoucherUse();
         use.setTenantNo(this.tenantNo);
         use.setPosCd(pp.getSalesVoucherPosCd() != null ? pp.getSalesVoucherPosCd() : this.posCd);
         use.setSalesVoucherUseId(getNextIdForPos(c, "select max(sales_voucher_use_id) from sales_voucher_uses where tenant_no=? and pos_cd=?", use.getPosCd()));
         use.setSalesVoucherId(pp.getSalesVoucherId());
         use.setSalesVoucherUseTs(new Date());
         use.setVoucherState(state);
         use.setCancelReason(reason);
         use.setCustomerNo(si.getCustomerNo());
         use.setCustomerContactNm(si.getCustomerContactNm());
         use.setCustomerFirstNm(si.getCustomerFirstNm());
         use.setEmployeeNo(employeeNo);
         use.setEmployeeNm(pp.getEmployeeNm());
         use.setUsedPosCd(this.posCd);
         use.setUsedDrawerNo(pp.getDrawerNo());
         use.setUsedPosSessionId(pp.getPosSessionId());
         use.setUsedPosPaymentId(pp.getPosPaymentId());
         use.setUsedSalesInvId(pp.getSalesInvId());
         cache.getCacheTable(SalesVoucherUse.class.getName()).insert(c, use, false);
      }
      else if (!Utils.isEmptyOrNull(pp.getPaymentRef()) && state.intValue() == 4) {
         ExternalVoucherUse use = new ExternalVoucherUse();
         use.setTenantNo(this.tenantNo);
         use.setPosCd(this.posCd);
         use.setCompanyNo(si.getCompanyNo());
         use.setDepartmentNo(si.getDepartmentNo());
         use.setBusinessunitNo(si.getBusinessunitNo());
         use.setExternalVoucherUseId(getNextId(c, "select max(external_voucher_use_id) from external_voucher_uses where tenant_no=? and pos_cd=?"));
         use.setExternalVoucherCd(pp.getPaymentRef());
         use.setExternalVoucherUseTs(new Date());
         use.setExternalVoucherValue(pp.getPayment());
         // The reference is stored both as the voucher code and as its origin.
         use.setVoucherOrigin(pp.getPaymentRef());
         use.setVoucherState(state);
         use.setCustomerNo(si.getCustomerNo());
         use.setEmployeeNo(employeeNo);
         use.setEmployeeNm(pp.getEmployeeNm());
         use.setUsedPosCd(this.posCd);
         use.setUsedDrawerNo(pp.getDrawerNo());
         use.setUsedPosSessionId(pp.getPosSessionId());
         use.setUsedPosPaymentId(pp.getPosPaymentId());
         use.setUsedSalesInvId(pp.getSalesInvId());
         use.setUsedSalesInvCd(si.getSalesInvCd());
         cache.getCacheTable(ExternalVoucherUse.class.getName()).insert(c, use, false);
      }
   }

   /** After a payment was cancelled: a booked note marked fully paid (booking state 5) that is open again goes back to state 1. */
   public void checkReopenSalesInv(Connection c, Cache cache, Integer salesInvId, boolean force) throws TransactException {
      // Reads the note again so the calculation sees the current payments.
      VRSalesInv vr = new VRSalesInv();
      readNote(c, cache, vr, salesInvId);
      SalesInv si = vr.getSalesInv();
      // Only a note in booking state 5 that is not canceled can be reopened. Any other note is
      // left as it is.
      if (Utils.coalesce(si.getBookingState(), Integer.valueOf(0)).intValue() != 5 || Boolean.TRUE.equals(si.getCanceled())) {
         return;
      }
      SalesPaymentCalculationResult calc = new SalesPaymentCalculation().calculateSalesInvPayments(vr);
      double open = Utils.coalesce(calc.getOpenValue(), Double.valueOf(0d)).doubleValue();
      // Any nonzero open value reopens: 12.5 or -3 do, 0 does not. A NaN fails both tests, so only
      // force reopens then.
      if (force || open > 0 || open < 0) {
         exec(c, "update sales_invs set booking_state=1 where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId);
      }
   }

   /**
    * Cancels booked note salesInvId: writes the credit note (type 2, booking state 5) with the note's positions, tax totals and delivery note,
    * linked both ways with the note, which is marked canceled. Answers the credit note's id.
    */
   public Integer cancelSalesInvToSalesInv(Connection c, Cache cache, Integer salesInvId, Date salesInvTs, Date bookingTs, String reason, Integer employeeNo,
         String employeeNm, Integer posSessionId, Integer drawerNo) throws TransactException {
      // Reads the note again and refuses one already canceled, checking either the link or the
      // flag, with code 14.
      VRSalesInv vr = new VRSalesInv();
      readNote(c, cache, vr, salesInvId);
      SalesInv old = vr.getSalesInv();
      if (old.getCanceledBySalesInvId() != null || Boolean.TRUE.equals(old.getCanceled())) {
         throw new TransactException(14, salesInvId + " is already canceled");
      }
      // The credit note draws its id and number from the same counters as booked notes.
      Integer creditId = getNextId(c, "select max(sales_inv_id) from sales_invs where tenant_no=? and pos_cd=?");
      Integer creditNo = getNextId(c, "select max(sales_inv_no) from sales_invs where tenant_no=? and pos_cd=?");

      Integer creditDlnId = null;
      // The delivery note is copied under a new id and number with the credit note's time. Its
      // positions and work records are copied with only the delivery-note id changed.
      if (vr.getSalesDln() != null) {
         creditDlnId = getNextId(c, "select max(sales_dln_id) from sales_dlns where tenant_no=? and pos_cd=?");
         SalesDln dln = (SalesDln) convert(cache, vr.getSalesDln(), SalesDln.class);
         dln.setSalesDlnId(creditDlnId);
         dln.setSalesDlnNo(getNextId(c, "select max(sales_dln_no) from sales_dlns where tenant_no=? and pos_cd=?"));
         dln.setSalesDlnTs(salesInvTs);
         dln.setStockDlnTs(salesInvTs);
         cache.getCacheTable(SalesDln.class.getName()).insert(c, dln, false);
         for (SalesDlnPosition p : vr.getSalesDlnPositions().values()) {
            SalesDlnPosition cp = (SalesDlnPosition) convert(cache, p, SalesDlnPosition.class);
            cp.setSalesDlnId(creditDlnId);
            cache.getCacheTable(SalesDlnPosition.class.getName()).insert(c, cp, false);
         }
         for (SalesDlnPosWorkRecord w : vr.getSalesDlnPosWorkRecords()) {
            SalesDlnPosWorkRecord cw = (SalesDlnPosWorkRecord) convert(cache, w, SalesDlnPosWorkRecord.class);
            cw.setSalesDlnId(creditDlnId);
            cache.getCacheTable(SalesDlnPosWorkRecord.class.getName()).insert(c, cw, false);
         }
      }

      // The credit note starts as a copy of the cancelled header. Type 2, state 5, the new time
      // and employee, and links back to the cancelled note are then set.
      SalesInv credit = (SalesInv) convert(cache, old, SalesInv.class);
      credit.setSalesInvId(creditId);
      credit.setSalesInvNo(creditNo);
      credit.setSalesInvCd(this.posCd + "-" + creditNo);
      credit.setSalesInvType(Integer.valueOf(2));
      credit.setSalesInvTs(salesInvTs);
      credit.setBookingTs(bookingTs);
      credit.setBookingState(Integer.valueOf(5));
      credit.setCancelReason(reason);
      credit.setEmployeeNo(employeeNo);
      credit.setEmployeeNm(employeeNm);
      credit.setSalesDlnId(creditDlnId);
      credit.setPrinted(Boolean.FALSE);
      credit.setCancelForSalesInvId(old.getSalesInvId());
      credit.setCancelForSalesInvNo(old.getSalesInvNo());
      credit.setCancelForSalesInvCd(old.getSalesInvCd());
      credit.setCancelForSalesInvTs(old.getSalesInvTs());
      cache.getCacheTable(SalesInv.class.getName()).insert(c, credit, false);
      // Positions and tax totals are copied with convert. Only the note and delivery-note ids
      // change, and the values stay as they are.
      for (SalesInvPosition p : vr.getSalesInvPositions().values()) {
         SalesInvPosition cp = (SalesInvPosition) convert(cache, p, SalesInvPosition.class);
         cp.setSalesInvId(creditId);
         cp.setSalesDlnId(creditDlnId);
         cache.getCacheTable(SalesInvPosition.class.getName()).insert(c, cp, false);
      }
      for (SalesInvTaxTotal t : vr.getSalesInvTaxTotals().values()) {
         SalesInvTaxTotal ct = (SalesInvTaxTotal) convert(cache, t, SalesInvTaxTotal.class);
         ct.setSalesInvId(creditId);
         cache.getCacheTable(SalesInvTaxTotal.class.getName()).insert(c, ct, false);
      }
      // The cancelled note's open payments are removed. The credit note gets none.
      exec(c, "delete from sales_inv_payments where tenant_no=? and pos_cd=? and sales_inv_id=?", salesInvId);

      // The cancelled note points at its credit note and also moves to state 5.
      old.setCanceled(Boolean.TRUE);
      old.setCancelReason(reason);
      old.setCanceledBySalesInvId(creditId);
      old.setCanceledBySalesInvNo(creditNo);
      old.setCanceledBySalesInvTs(salesInvTs);
      old.setBookingState(Integer.valueOf(5));
      cache.getCacheTable(SalesInv.class.getName()).update(c, old, null);
      return creditId;
   }

   /**
    * Cancels a drawer payment: books its reverse (other direction) in session posSessionId of the same drawer, linked to it by the
    * cancel_for_* columns; a sold voucher is disabled, a taken voucher given back. Answers the new payment.
    */
   public PosPayment cancelPosPayment(Connection c, Cache cache, PosPayment old, Date paymentTs, String reason, Integer posSessionId, Integer newNotePaymentType,
         Boolean online, String planetUrl, Integer planetPort, Integer employeeNo, String employeeNm, String crsUrl, Integer crsClientId, Integer crsSaloonNo)
         throws TransactException {
      // The reverse starts as a clone of the old payment, so it keeps its amount, type, drawer,
      // note and voucher data unless set below.
      PosPayment cancel;
      try {
         cancel = (PosPayment) old.clone();
      }
      catch (CloneNotSupportedException e) {
         // A failed clone is wrapped with code 14.
         throw new TransactException(14, e);
      }
      // Direction 2 becomes 1. Anything else, including a missing direction, becomes 2.
      cancel.setPaymentDirection(Integer.valueOf(Utils.coalesce(old.getPaymentDirection(), Integer.valueOf(1)).intValue() == 2 ? 1 : 2));
      if (newNotePaymentType != null) {
         cancel.setPaymentType(newNotePaymentType);
      }
      cancel.setPosSessionId(posSessionId);
      // The new id is counted in the old payment's drawer and the new session.
      cancel.setPosPaymentId(getNextId(c, "select max(pos_payment_id) from pos_payments where tenant_no=? and pos_cd=? and drawer_no=? and pos_session_id=?",
            old.getDrawerNo(), posSessionId));
      cancel.setCancelForDrawerNo(old.getDrawerNo());
      cancel.setCancelForPosSessionId(old.getPosSessionId());
      cancel.setCancelForPosPaymentId(old.getPosPaymentId());
      // The reverse is dated 1000 ms after paymentTs, or after the current time: t becomes t + 1
      // s.
      cancel.setPaymentTs(DateUtils.addMillis(paymentTs != null ? paymentTs : new Date(), 1000L));
      cancel.setPaymentBookingTs(new Date());
      cancel.setCancelReason(reason);
      // The old payment's employee name stays unless a new one is given.
      if (employeeNm != null) {
         cancel.setEmployeeNm(employeeNm);
      }
      cache.getCacheTable(PosPayment.class.getName()).insert(c, cancel, false);
      // Voucher handling follows the old payment's type and direction, not the override type.
      int type = Utils.coalesce(old.getPaymentType(), Integer.valueOf(0)).intValue();
      if ((type == 2 || type == 12) && old.getSalesVoucherId() != null) {
         // Customer data for the use comes from the old payment's note when it can be read.
         // Otherwise an empty SalesInv leaves those fields null.
         SalesInv si = new SalesInv();
         if (old.getSalesInvId() != null) {
            Vector<TRow> notes = read(c, cache, SalesInv.class, posFilter().eq("sales_inv_id", old.getSalesInvId()));
            if (!notes.isEmpty()) {
               si = (SalesInv) notes.get(0);
            }
         }
         // Cancelling a sold voucher (old direction 2) disables it (6). Cancelling a taken one
         // gives it back (5).
         boolean sold = Utils.coalesce(old.getPaymentDirection(), Integer.valueOf(1)).intValue() == 2;
         addVoucherUse(c, cache, si, cancel, Integer.valueOf(sold ? 6 : 5), employeeNo, reason);
      }
      return cancel;
   }

   /** Replication: stores a booked note (header, positions, tax totals, payments) unless it exists; answers whether it was stored. */
   public boolean insertSalesInv(Connection c, Cache cache, VRSalesInv vr) throws TransactException {
      // Rows are stored as given, with their own ids. Existence is checked by note id under the
      // worker's tenant and POS code.
      SalesInv si = vr.getSalesInv();
      if (!read(c, cache, SalesInv.class, posFilter().eq("sales_inv_id", si.getSalesInvId())).isEmpty()) {
         return false;
      }
      cache.getCacheTable(SalesInv.class.getName()).insert(c, si, false);
      for (SalesInvPosition p : vr.getSalesInvPositions().values()) {
         cache.getCacheTable(SalesInvPosition.class.getName()).insert(c, p, false);
      }
      for (SalesInvTaxTotal t : vr.getSalesInvTaxTotals().values()) {
         cache.getCacheTable(SalesInvTaxTotal.class.getName()).insert(c, t, false);
      }
      for (SalesInvPayment p : vr.getSalesInvPayments().values()) {
         cache.getCacheTable(SalesInvPayment.class.getName()).insert(c, p, false);
      }
      for (PosPayment p : vr.getPosPayments().values()) {
         cache.getCacheTable(PosPayment.class.getName()).insert(c, p, false);
      }
      return true;
   }

   /** Replication: stores a delivery note with its positions and work records unless it exists; answers whether it was stored. */
   public boolean insertSalesDln(Connection c, Cache cache, VRSalesDln vr) throws TransactException {
      // Stored as given when no delivery note with this id exists under the worker's tenant and
      // POS code.
      SalesDln dln = vr.getSalesDln();
      if (!read(c, cache, SalesDln.class, posFilter().eq("sales_dln_id", dln.getSalesDlnId())).isEmpty()) {
         return false;
      }
      cache.getCacheTable(SalesDln.class.getName()).insert(c, dln, false);
      for (SalesDlnPosition p : vr.getSalesDlnPositions().values()) {
         cache.getCacheTable(SalesDlnPosition.class.getName()).insert(c, p, false);
      }
      for (SalesDlnPosWorkRecord w : vr.getSalesDlnPosWorkRecords()) {
         cache.getCacheTable(SalesDlnPosWorkRecord.class.getName()).insert(c, w, false);
      }
      return true;
   }

   /** A row of dstClass with every column that the source row's table has too copied from src. */
   private TRow convert(Cache cache, TRow src, Class<? extends TRow> dstClass) throws TransactException {
      // Columns are matched by name through the two tables' metadata. Columns the source table
      // lacks keep whatever newRow gives them.
      CacheTable srcTable = cache.getCacheTable(src.getClass().getName());
      CacheTable dstTable = cache.getCacheTable(dstClass.getName());
      TRow dst = dstTable.newRow();
      for (CacheTableColumn column : dstTable.getCacheTableColumns().values()) {
         CacheTableColumn from = srcTable.getCacheTableColumn(column.getColumnName());
         if (from != null) {
            column.setValue(dst, from.getValue(src));
         }
      }
      return dst;
   }

   /** Runs sql whose parameters are tenant_no, pos_cd, the ids, then tenant_no, pos_cd and the ids again. */
   private void execTwice(Connection c, String sql, Integer... ids) throws TransactException {
      // Binds tenant, POS code and the ids, then the same again, in one statement.
      PreparedStatement ps = null;
      try {
         ps = c.prepareStatement(sql);
         int qp = 1;
         // With ids [5] the parameters are 1 tenant, 2 POS, 3 five, 4 tenant, 5 POS, 6 five.
         for (int n = 0; n < 2; n++) {
            ps.setInt(qp++, this.tenantNo.intValue());
            ps.setString(qp++, this.posCd);
            for (Integer id : ids) {
               ps.setInt(qp++, id.intValue());
            }
         }
         ps.executeUpdate();
      }
      catch (SQLException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(ps);
      }
   }

   /* SQL helpers: the first two parameters are always tenant_no and pos_cd */

   private Integer getNextId(Connection c, String sql, Integer... ids) throws TransactException {
      // sql must be a max query whose first two placeholders are tenant and POS code.
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = prepare(c, sql, ids);
         r = ps.executeQuery();
         // A max without GROUP BY returns one row. Over no rows its value is SQL NULL, which
         // getInt reads as 0, so the first id is 1. With max 9 the result is 10.
         return Integer.valueOf(r.next() ? r.getInt(1) + 1 : 1);
      }
      catch (SQLException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   /**
    * Like getNextId, but for a POS code other than the worker's and with no further ids.
    */
   private Integer getNextIdForPos(Connection c, String sql, String posCd) throws TransactException {
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         ps.setInt(1, this.tenantNo.intValue());
         ps.setString(2, posCd);
         r = ps.executeQuery();
         return Integer.valueOf(r.next() ? r.getInt(1) + 1 : 1);
      }
      catch (SQLException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   /**
    * Runs an update or delete. SQL errors are rethrown as TransactException.SQL.
    */
   private void exec(Connection c, String sql, Integer... ids) throws TransactException {
      PreparedStatement ps = null;
      try {
         ps = prepare(c, sql, ids);
         ps.executeUpdate();
      }
      catch (SQLException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(ps);
      }
   }

   /**
    * Binds tenant, POS code and then each id in order. The SQL must list its placeholders in that
    * order, which is why values that come earlier in a statement are written into its text. A null
    * id throws NullPointerException.
    */
   private PreparedStatement prepare(Connection c, String sql, Integer... ids) throws SQLException {
      PreparedStatement ps = c.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, this.tenantNo.intValue());
      ps.setString(qp++, this.posCd);
      for (Integer id : ids) {
         ps.setInt(qp++, id.intValue());
      }
      return ps;
   }
}
