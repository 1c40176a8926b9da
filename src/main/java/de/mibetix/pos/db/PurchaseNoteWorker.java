/*
 * Keeps purchase invoices, purchase orders, delivery notes and stock delivery notes in two sets of
 * tables: the d_-prefixed tables (d_purchase_invs, d_purchase_dlns, d_purchase_orders and their
 * positions) and the plain tables. Private reader, deletor and inserter subclasses do their
 * database work inside their constructors or insert() calls, and fill or drain VR* holder objects
 * that the public readNote, createNote, updateNote and position methods pass around. Finalizing
 * copies d_ rows into the plain tables under fresh max+1 ids and then deletes the d_ rows.
 * Cancelling copies a plain invoice into a new plain invoice that points back through
 * cancel_for_purchase_inv_id, and reverses its POS payments. Every SQL string written in this
 * class binds the tenantNo and posCd fields first, so both must be set before any database method
 * runs.
 */
package de.mibetix.pos.db;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.DPurchaseDln;
import de.mibetix.pos.beans.DPurchaseDlnPosition;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.beans.DPurchaseOrder;
import de.mibetix.pos.beans.DPurchaseOrderPosition;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseInvPosition;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.beans.PurchaseOrder;
import de.mibetix.pos.beans.PurchaseOrderPosition;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;
import de.mibetix.pos.db.transactions.TIsDrawerOpen;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.mibetix.pos.beans.VRDPurchaseInv;
import net.mibetix.pos.beans.VRDPurchaseOrder;
import net.mibetix.pos.beans.VRPurchaseDln;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.pos.beans.VRPurchaseOrder;
import net.mibetix.pos.beans.VRStockDln;

/**
 * Acts as its own IPosContextProvider: every reader and deletor is handed this, so the tenant, POS
 * code, company and department set through the setters scope the rows they touch.
 */
public class PurchaseNoteWorker implements IPosContextProvider {

	/**
	 * Bound as the first parameter of every SQL string built here through setInt, so a null value
	 * throws NullPointerException on unboxing before the statement runs.
	 */
	private Integer tenantNo;

	/**
	 * Bound as the second parameter next to tenantNo in every SQL string built here; a null binds
	 * as SQL NULL, and the equality tests then match no rows.
	 */
	private String posCd;

	/**
	 * Read by readDepartmentCurrency and exposed through the IPosContextProvider contract.
	 */
	private Integer companyNo;

	/**
	 * Read by readDepartmentCurrency to choose whose currency is written onto new purchase item
	 * prices.
	 */
	private Integer departmentNo;

	public Integer getCompanyNo() {
		return companyNo;
	}

	public Integer getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	/**
	 * Always returns null, so any filter built from this provider gets no business unit number.
	 */
	public Integer getBusinessunitNo() {

		return null;

	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public String getPosCd() {
		return posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	/**
	 * Loads the single d_purchase_invs header for one id into VRDPurchaseInv; constructing it runs
	 * the query.
	 */
	private class DPurchaseInvReader extends AbstractTableReader {

		private VRDPurchaseInv vr;

		public DPurchaseInvReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseInvId, VRDPurchaseInv vr)
				throws TransactException {

			super(cache, DPurchaseInv.class.getName(), new DPurchaseInvImpl(posContextProvider, purchaseInvId));

			// vr has to be assigned before getRows runs, because getRows calls back into
			// processRow, which writes to vr; this is why the read happens here and not in the
			// super constructor.
			this.vr = vr;

			// The rows are fetched inside the constructor, so callers write `new
			// DPurchaseInvReader(...)` only for this side effect and throw the object away.
			super.getRows(c);

		}

		/**
		 * Called by AbstractTableReader once per fetched row; a second matching row would
		 * overwrite the first header in vr. It returns false for every row, and
		 * AbstractTableReader decides what that flag means.
		 */
		@Override
		public boolean processRow(TRow row) {
			vr.setDPurchaseInv((DPurchaseInv) row);
			return false;
		}

	}

	/**
	 * Loads the d_purchase_dlns header for one delivery-note id into the same VRDPurchaseInv
	 * holder, so an invoice and its delivery note travel together.
	 */
	private class DPurchaseDlnReader extends AbstractTableReader {

		private VRDPurchaseInv vr;

		public DPurchaseDlnReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseDlnId, VRDPurchaseInv vr)
				throws TransactException {

			super(cache, DPurchaseDln.class.getName(), new DPurchaseDlnImpl(posContextProvider, purchaseDlnId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.setDPurchaseDln((DPurchaseDln) row);
			return false;
		}

	}

	/**
	 * Adds each d_ delivery-note position for one delivery-note id to the VRDPurchaseInv holder;
	 * like the other readers, it queries in its constructor.
	 */
	private class DPurchaseDlnPositionReader extends AbstractTableReader {

		private VRDPurchaseInv vr;

		public DPurchaseDlnPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseDlnId, VRDPurchaseInv vr)
				throws TransactException {

			super(cache, DPurchaseDlnPosition.class.getName(), new DPurchaseDlnPositionImpl(posContextProvider, purchaseDlnId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			// Uses add rather than set, so positions build up in vr, in the order the reader hands
			// them over.
			vr.addDPurchaseDlnPosition((DPurchaseDlnPosition) row);
			return false;
		}

	}

	/**
	 * Collects the d_purchase_inv positions of one invoice id into VRDPurchaseInv; storeTotals and
	 * readNote depend on this to see the current positions.
	 */
	private class DPurchaseInvPositionReader extends AbstractTableReader {

		private VRDPurchaseInv vr;

		public DPurchaseInvPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseInvId, VRDPurchaseInv vr)
				throws TransactException {

			super(cache, DPurchaseInvPosition.class.getName(), new DPurchaseInvPositionImpl(posContextProvider, purchaseInvId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.addDPurchaseInvPosition((DPurchaseInvPosition) row);
			return false;
		}

	}

	/**
	 * Deletes the d_purchase_invs header selected by DPurchaseInvImpl for one invoice id; the
	 * delete runs as soon as the object is built.
	 */
	private class DPurchaseInvDeletor extends AbstractTableDeletor {

		public DPurchaseInvDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseInvId) throws TransactException {

			super(cache, DPurchaseInv.class.getName(), new DPurchaseInvImpl(posContextProvider, purchaseInvId));

			super.deleteRows(c);

		}

	}

	/**
	 * Deletes the d_ purchase order header for one id at construction;
	 * copyDPurchaseOrderToPurchaseOrder calls it only after that header has been copied.
	 */
	private class DPurchaseOrderDeletor extends AbstractTableDeletor {

		public DPurchaseOrderDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseOrderId) throws TransactException {

			super(cache, DPurchaseOrder.class.getName(), new DPurchaseOrderImpl(posContextProvider, purchaseOrderId));

			super.deleteRows(c);

		}

	}

	/**
	 * Deletes every d_ purchase order position matched by DPurchaseOrderPositionImpl for one order
	 * id, at construction time.
	 */
	private class DPurchaseOrderPositionDeletor extends AbstractTableDeletor {

		public DPurchaseOrderPositionDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseOrderId)
				throws TransactException {

			super(cache, DPurchaseOrderPosition.class.getName(), new DPurchaseOrderPositionImpl(posContextProvider, purchaseOrderId));

			super.deleteRows(c);

		}

	}

	/**
	 * Deletes the d_ delivery-note header for one id at construction; deleteNote and
	 * copyDPurchaseInvToPurchaseInv run it after the positions deletor for the same id.
	 */
	private class DPurchaseDlnDeletor extends AbstractTableDeletor {

		public DPurchaseDlnDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseDlnId) throws TransactException {

			super(cache, DPurchaseDln.class.getName(), new DPurchaseDlnImpl(posContextProvider, purchaseDlnId));

			super.deleteRows(c);

		}

	}

	/**
	 * Deletes all d_ delivery-note positions matched for one delivery-note id, at construction
	 * time.
	 */
	private class DPurchaseDlnPositionDeletor extends AbstractTableDeletor {

		public DPurchaseDlnPositionDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseDlnId) throws TransactException {

			super(cache, DPurchaseDlnPosition.class.getName(), new DPurchaseDlnPositionImpl(posContextProvider, purchaseDlnId));

			super.deleteRows(c);

		}

	}

	/**
	 * Deletes one d_ delivery-note position, keyed by delivery-note id and position id. Because
	 * updatePurchaseDln gives each delivery-note position the id of its invoice position, callers
	 * pass an invoice position id here.
	 */
	private class DPurchaseDlnPositionDeletor2 extends AbstractTableDeletor {

		public DPurchaseDlnPositionDeletor2(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseDlnId,
				Integer purchaseDlnPositionId) throws TransactException {

			super(cache, DPurchaseDlnPosition.class.getName(), new DPurchaseDlnPositionImpl2(posContextProvider, purchaseDlnId, purchaseDlnPositionId));

			super.deleteRows(c);

		}

	}

	/**
	 * Deletes all positions of one d_ invoice at construction; callers run it before
	 * DPurchaseInvDeletor for the same id.
	 */
	private class DPurchaseInvPositionDeletor extends AbstractTableDeletor {

		public DPurchaseInvPositionDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseInvId)
				throws TransactException {

			super(cache, DPurchaseInvPosition.class.getName(), new DPurchaseInvPositionImpl(posContextProvider, purchaseInvId));

			super.deleteRows(c);

		}

	}

	/**
	 * Loads the plain purchase_invs header for one id into VRPurchaseInv; readNote and
	 * cancelPurchaseInvToPurchaseInv construct it only for that effect.
	 */
	private class PurchaseInvReader extends AbstractTableReader {

		private VRPurchaseInv vr;

		public PurchaseInvReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseInvId, VRPurchaseInv vr)
				throws TransactException {

			super(cache, PurchaseInv.class.getName(), new PurchaseInvImpl(posContextProvider, purchaseInvId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.setPurchaseInv((PurchaseInv) row);
			return false;
		}

	}

	/**
	 * Loads one plain purchase order header into VRPurchaseOrder during construction.
	 */
	private class PurchaseOrderReader extends AbstractTableReader {

		private VRPurchaseOrder vr;

		public PurchaseOrderReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseOrderId, VRPurchaseOrder vr)
				throws TransactException {

			super(cache, PurchaseOrder.class.getName(), new PurchaseOrderImpl(posContextProvider, purchaseOrderId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.setPurchaseOrder((PurchaseOrder) row);
			return false;
		}

	}

	/**
	 * Loads one d_ purchase order header into VRDPurchaseOrder during construction.
	 */
	private class DPurchaseOrderReader extends AbstractTableReader {

		private VRDPurchaseOrder vr;

		public DPurchaseOrderReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseOrderId, VRDPurchaseOrder vr)
				throws TransactException {

			super(cache, DPurchaseOrder.class.getName(), new DPurchaseOrderImpl(posContextProvider, purchaseOrderId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.setDPurchaseOrder((DPurchaseOrder) row);
			return false;
		}

	}

	/**
	 * Loads the plain delivery-note header into the VRPurchaseInv holder, so the invoice read and
	 * the delivery-note read share one object.
	 */
	private class PurchaseDlnReader extends AbstractTableReader {

		private VRPurchaseInv vr;

		public PurchaseDlnReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseDlnId, VRPurchaseInv vr)
				throws TransactException {

			super(cache, PurchaseDln.class.getName(), new PurchaseDlnImpl(posContextProvider, purchaseDlnId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.setPurchaseDln((PurchaseDln) row);
			return false;
		}

	}

	/**
	 * Adds the plain delivery-note positions for one delivery-note id to VRPurchaseInv.
	 */
	private class PurchaseDlnPositionReader extends AbstractTableReader {

		private VRPurchaseInv vr;

		public PurchaseDlnPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseDlnId, VRPurchaseInv vr)
				throws TransactException {

			super(cache, PurchaseDlnPosition.class.getName(), new PurchaseDlnPositionImpl(posContextProvider, purchaseDlnId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.addPurchaseDlnPosition((PurchaseDlnPosition) row);
			return false;
		}

	}

	/**
	 * Adds the plain invoice positions for one invoice id to VRPurchaseInv.
	 */
	private class PurchaseInvPositionReader extends AbstractTableReader {

		private VRPurchaseInv vr;

		public PurchaseInvPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseInvId, VRPurchaseInv vr)
				throws TransactException {

			super(cache, PurchaseInvPosition.class.getName(), new PurchaseInvPositionImpl(posContextProvider, purchaseInvId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.addPurchaseInvPosition((PurchaseInvPosition) row);
			return false;
		}

	}

	/**
	 * Reads PosPayment rows through the PurchaseInvPosPaymentImpl filter for one invoice id;
	 * cancelPurchaseInvPosPayments walks the payments it collects.
	 */
	private class PurchaseInvPosPaymentReader extends AbstractTableReader {

		private VRPurchaseInv vr;

		public PurchaseInvPosPaymentReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseInvId, VRPurchaseInv vr)
				throws TransactException {

			super(cache, PosPayment.class.getName(), new PurchaseInvPosPaymentImpl(posContextProvider, purchaseInvId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.addPosPayment((PosPayment) row);
			return false;
		}

	}

	/**
	 * Adds the plain purchase order positions for one order id to VRPurchaseOrder.
	 */
	private class PurchaseOrderPositionReader extends AbstractTableReader {

		private VRPurchaseOrder vr;

		public PurchaseOrderPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseOrderId, VRPurchaseOrder vr)
				throws TransactException {

			super(cache, PurchaseOrderPosition.class.getName(), new PurchaseOrderPositionImpl(posContextProvider, purchaseOrderId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.addPurchaseOrderPosition((PurchaseOrderPosition) row);
			return false;
		}

	}

	/**
	 * Adds the d_ purchase order positions for one order id to VRDPurchaseOrder.
	 */
	private class DPurchaseOrderPositionReader extends AbstractTableReader {

		private VRDPurchaseOrder vr;

		public DPurchaseOrderPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer purchaseOrderId, VRDPurchaseOrder vr)
				throws TransactException {

			super(cache, DPurchaseOrderPosition.class.getName(), new DPurchaseOrderPositionImpl(posContextProvider, purchaseOrderId));

			this.vr = vr;

			super.getRows(c);

		}

		@Override
		public boolean processRow(TRow row) {
			vr.addDPurchaseOrderPosition((DPurchaseOrderPosition) row);
			return false;
		}

	}

	/**
	 * Feeds the single purchase_invs header of a VRPurchaseInv to AbstractTableInserter; nothing
	 * is written until insert() is called.
	 */
	private class PurchaseInvInserter extends AbstractTableInserter {

		private VRPurchaseInv vr;

		public PurchaseInvInserter(Cache cache, VRPurchaseInv vr) {

			super(cache, PurchaseInv.class.getName());

			this.vr = vr;

		}

		@Override
		protected TRow getRow(int index) {

			// Only index 0 is valid, since getRowCount reports one row; any other index yields
			// null.
			if (index == 0) {
				return vr.getPurchaseInv();
			}
			else {
				return null;
			}

		}

		@Override
		protected int getRowCount() {
			// A fixed count of one ties the insert to the header held in vr, whether or not vr
			// holds one.
			return 1;
		}

	}

	/**
	 * Feeds the invoice positions of a VRPurchaseInv to AbstractTableInserter by index.
	 */
	private class PurchaseInvPositionInserter extends AbstractTableInserter {

		private VRPurchaseInv vr;

		private Vector<PurchaseInvPosition> v = new Vector<PurchaseInvPosition>();

		public PurchaseInvPositionInserter(Cache cache, VRPurchaseInv vr) {

			super(cache, PurchaseInvPosition.class.getName());

			this.vr = vr;

			// The map is copied once, at construction, so positions added to vr afterwards are not
			// inserted by this object.
			LinkedHashMap<Integer, PurchaseInvPosition> lm = vr.getPurchaseInvPositions();

			// LinkedHashMap keeps insertion order, so the Vector, and with it the insert order,
			// follows the order in which the positions were put into vr.
			for (Integer key : lm.keySet()) {
				v.add(lm.get(key));
			}

		}

		@Override
		protected TRow getRow(int index) {
			// Indexes go from 0 to getRowCount()-1; an index outside that range makes Vector throw
			// ArrayIndexOutOfBoundsException.
			return v.elementAt(index);
		}

		@Override
		protected int getRowCount() {
			return v.size();
		}

	}

	/**
	 * Feeds the one purchase_dlns header of a VRPurchaseDln to AbstractTableInserter.
	 */
	private class PurchaseDlnInserter extends AbstractTableInserter {

		private VRPurchaseDln vr;

		public PurchaseDlnInserter(Cache cache, VRPurchaseDln vr) {

			super(cache, PurchaseDln.class.getName());

			this.vr = vr;

		}

		@Override
		protected TRow getRow(int index) {

			if (index == 0) {
				return vr.getPurchaseDln();
			}
			else {
				return null;
			}

		}

		@Override
		protected int getRowCount() {
			return 1;
		}

	}

	/**
	 * Snapshots the delivery-note positions of a VRPurchaseDln into a Vector at construction, in
	 * map order, for indexed access during insert().
	 */
	private class PurchaseDlnPositionInserter extends AbstractTableInserter {

		private VRPurchaseDln vr;

		private Vector<PurchaseDlnPosition> v = new Vector<PurchaseDlnPosition>();

		public PurchaseDlnPositionInserter(Cache cache, VRPurchaseDln vr) {

			super(cache, PurchaseDlnPosition.class.getName());

			this.vr = vr;

			LinkedHashMap<Integer, PurchaseDlnPosition> lm = vr.getPurchaseDlnPositions();

			for (Integer key : lm.keySet()) {
				v.add(lm.get(key));
			}

		}

		@Override
		protected TRow getRow(int index) {
			return v.elementAt(index);
		}

		@Override
		protected int getRowCount() {
			return v.size();
		}

	}

	/**
	 * Feeds the one stock delivery-note header of a VRStockDln to AbstractTableInserter.
	 */
	private class StockDlnInserter extends AbstractTableInserter {

		private VRStockDln vr;

		public StockDlnInserter(Cache cache, VRStockDln vr) {

			super(cache, StockDln.class.getName());

			this.vr = vr;

		}

		@Override
		protected TRow getRow(int index) {

			if (index == 0) {
				return vr.getStockDln();
			}
			else {
				return null;
			}

		}

		@Override
		protected int getRowCount() {
			return 1;
		}

	}

	/**
	 * Snapshots the stock delivery-note positions of a VRStockDln in map order for indexed
	 * insertion.
	 */
	private class StockDlnPositionInserter extends AbstractTableInserter {

		private VRStockDln vr;

		private Vector<StockDlnPosition> v = new Vector<StockDlnPosition>();

		public StockDlnPositionInserter(Cache cache, VRStockDln vr) {

			super(cache, StockDlnPosition.class.getName());

			this.vr = vr;

			LinkedHashMap<Integer, StockDlnPosition> lm = vr.getStockDlnPositions();

			for (Integer key : lm.keySet()) {
				v.add(lm.get(key));
			}

		}

		@Override
		protected TRow getRow(int index) {
			return v.elementAt(index);
		}

		@Override
		protected int getRowCount() {
			return v.size();
		}

	}

	/**
	 * Inserts the header before the positions, which the position inserter expects because it
	 * reads vr only after the header has gone in; the returned flag reflects the header insert
	 * alone.
	 */
	public boolean insertPurchaseDln(Connection connection, Cache cache, VRPurchaseDln vr) throws TransactException {

		PurchaseDlnInserter i1 = new PurchaseDlnInserter(cache, vr);
		boolean b = i1.insert(connection);

		PurchaseDlnPositionInserter i2 = new PurchaseDlnPositionInserter(cache, vr);
		// Runs even when the header insert returned false, and its own result is not passed back
		// to the caller.
		i2.insert(connection);

		return b;

	}

	/**
	 * Same two-step pattern as insertPurchaseDln: header through PurchaseInvInserter, then
	 * positions; only the header's flag is returned.
	 */
	public boolean insertPurchaseInv(Connection connection, Cache cache, VRPurchaseInv vr) throws TransactException {

		PurchaseInvInserter i1 = new PurchaseInvInserter(cache, vr);
		boolean b = i1.insert(connection);

		PurchaseInvPositionInserter i2 = new PurchaseInvPositionInserter(cache, vr);
		i2.insert(connection);

		return b;

	}

	/**
	 * Header-then-positions insert for a stock delivery note; the boolean comes from the header
	 * insert alone.
	 */
	public boolean insertStockDln(Connection connection, Cache cache, VRStockDln vr) throws TransactException {

		StockDlnInserter i1 = new StockDlnInserter(cache, vr);
		boolean b = i1.insert(connection);

		StockDlnPositionInserter i2 = new StockDlnPositionInserter(cache, vr);
		i2.insert(connection);

		return b;

	}

	/**
	 * Removes a d_ invoice and its linked d_ delivery note, deleting positions before their header
	 * in each case. vr.getDPurchaseInv() must already be loaded, because the ids come from it and
	 * not from the database.
	 */
	public void deleteNote(Connection connection, Cache cache, VRDPurchaseInv vr) throws TransactException {

		Integer purchaseDlnId = vr.getDPurchaseInv().getPurchaseDlnId();

		// A null delivery-note id means the invoice never got a d_ delivery note, so only the
		// invoice rows are deleted.
		if (purchaseDlnId != null) {
			new DPurchaseDlnPositionDeletor(connection, cache, this, purchaseDlnId);
			new DPurchaseDlnDeletor(connection, cache, this, purchaseDlnId);
		}

		new DPurchaseInvPositionDeletor(connection, cache, this, vr.getDPurchaseInv().getPurchaseInvId());
		new DPurchaseInvDeletor(connection, cache, this, vr.getDPurchaseInv().getPurchaseInvId());

	}

	/**
	 * Fills vr with a d_ invoice, its positions and, when linked, its d_ delivery note and
	 * positions. The header has to be read first, because the delivery-note id is taken from vr
	 * right after the two reads.
	 */
	public void readNote(Connection connection, Cache cache, VRDPurchaseInv vr, Integer purchaseInvId) throws TransactException {

		new DPurchaseInvReader(connection, cache, this, purchaseInvId, vr);

		new DPurchaseInvPositionReader(connection, cache, this, purchaseInvId, vr);

		Integer purchaseDlnId = vr.getDPurchaseInv().getPurchaseDlnId();

		// With no linked delivery note, vr's delivery-note fields are left as they were before the
		// call.
		if (purchaseDlnId != null) {
			new DPurchaseDlnReader(connection, cache, this, purchaseDlnId, vr);
			new DPurchaseDlnPositionReader(connection, cache, this, purchaseDlnId, vr);
		}

	}

	/**
	 * Reads a plain invoice with its positions, optional delivery note, POS payments, and the id
	 * of any invoice that cancels it. The header has to be read first, because the delivery-note
	 * id comes from vr.getPurchaseInv().
	 */
	public void readNote(Connection connection, Cache cache, VRPurchaseInv vr, Integer purchaseInvId) throws TransactException {

		new PurchaseInvReader(connection, cache, this, purchaseInvId, vr);

		new PurchaseInvPositionReader(connection, cache, this, purchaseInvId, vr);

		Integer purchaseDlnId = vr.getPurchaseInv().getPurchaseDlnId();

		if (purchaseDlnId != null) {
			new PurchaseDlnReader(connection, cache, this, purchaseDlnId, vr);
			new PurchaseDlnPositionReader(connection, cache, this, purchaseDlnId, vr);
		}

		// The payments are read for the invoice id whether or not a delivery note exists.
		new PurchaseInvPosPaymentReader(connection, cache, this, purchaseInvId, vr);

		// Sets the cancelling invoice id, which stays null unless another purchase_invs row names
		// purchaseInvId in cancel_for_purchase_inv_id; an SQLException is rethrown as
		// TransactException.
		try {
			vr.setCanceledByPurchaseInvId(getCancelByPuchaseInvId(connection, purchaseInvId));
		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

	}

	/**
	 * Fills a VRDPurchaseOrder with its d_ header and positions; the order of the two reads does
	 * not matter, since neither uses the other's result.
	 */
	public void readNote(Connection connection, Cache cache, VRDPurchaseOrder vr, Integer purchaseOrderId) throws TransactException {

		new DPurchaseOrderReader(connection, cache, this, purchaseOrderId, vr);

		new DPurchaseOrderPositionReader(connection, cache, this, purchaseOrderId, vr);

	}

	/**
	 * Fills a VRPurchaseOrder with its plain header and positions.
	 */
	public void readNote(Connection connection, Cache cache, VRPurchaseOrder vr, Integer purchaseOrderId) throws TransactException {

		new PurchaseOrderReader(connection, cache, this, purchaseOrderId, vr);

		new PurchaseOrderPositionReader(connection, cache, this, purchaseOrderId, vr);

	}

	/**
	 * Reads only a plain delivery note and its positions into VRPurchaseInv, using a delivery-note
	 * id the caller already holds.
	 */
	public void readDlnNote(Connection connection, Cache cache, VRPurchaseInv vr, Integer purchaseDlnId) throws TransactException {

		new PurchaseDlnReader(connection, cache, this, purchaseDlnId, vr);

		new PurchaseDlnPositionReader(connection, cache, this, purchaseDlnId, vr);

	}

	/**
	 * Reads only the POS payments of a plain invoice into vr; the invoice header is not loaded.
	 */
	public void readPurchaseInvPosPayments(Connection connection, Cache cache, VRPurchaseInv vr, Integer purchaseInvId) throws TransactException {

		new PurchaseInvPosPaymentReader(connection, cache, this, purchaseInvId, vr);

	}

	/**
	 * Runs an update whose SQL has exactly three placeholders, in this order: tenant, POS code,
	 * id. Any other value has to be put into the SQL text before the call, as
	 * updateDPurchaseInv_DlnId does.
	 */
	private void exec(Connection connection, String sql, Integer id) throws SQLException {

		PreparedStatement ps = null;

		try {

			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);

			// id is unboxed by setInt, so a null id throws NullPointerException before the
			// statement executes.
			ps.setInt(3, id);

			ps.executeUpdate();

		}
		finally {

			// The statement is closed whether executeUpdate succeeded or threw; the close helper
			// swallows its own SQLException so the original error comes through.
			close(ps);

		}

	}

	/**
	 * Computes the next id as the max of a column plus one. Example: if the max for this tenant
	 * and POS is 41, the result is 42; with no matching rows max is SQL NULL, getInt returns 0,
	 * and the result is 1.
	 */
	private Integer getNextId(Connection connection, String sql) throws SQLException {

		PreparedStatement ps = null;
		ResultSet r = null;

		try {

			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);

			r = ps.executeQuery();

			// 1 is also the result if the query returns no row at all, which a plain aggregate
			// select does not do but another query passed in could.
			Integer nextId = new Integer(1);

			if (r.next()) {
				// getInt maps SQL NULL to 0, which is how an empty table yields 1 here.
				nextId = new Integer(r.getInt(1) + 1);
			}

			return nextId;

		}
		finally {

			close(r);
			close(ps);

		}

	}

	/**
	 * Same max-plus-one rule with a third parameter that narrows the scope, as
	 * getNextDPurchaseInvPositionId does, numbering positions per invoice.
	 */
	private Integer getNextId(Connection connection, String sql, Integer id) throws SQLException {

		PreparedStatement ps = null;
		ResultSet r = null;

		try {

			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);

			ps.setInt(3, id);

			r = ps.executeQuery();

			Integer nextId = new Integer(1);

			if (r.next()) {
				nextId = new Integer(r.getInt(1) + 1);
			}

			return nextId;

		}
		finally {

			close(r);
			close(ps);

		}

	}

	/**
	 * Max-plus-one with two extra scoping parameters; getNextPosPaymentId uses it to number
	 * payments per session and drawer.
	 */
	private Integer getNextId(Connection connection, String sql, Integer id, Integer id2) throws SQLException {

		PreparedStatement ps = null;
		ResultSet r = null;

		try {

			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);

			ps.setInt(3, id);
			ps.setInt(4, id2);

			r = ps.executeQuery();

			Integer nextId = new Integer(1);

			if (r.next()) {
				nextId = new Integer(r.getInt(1) + 1);
			}

			return nextId;

		}
		finally {

			close(r);
			close(ps);

		}

	}

	/**
	 * Returns the first column of the first row as an Integer, or null when there is no row or the
	 * value is SQL NULL. The getObject check is needed because getInt alone would turn NULL into
	 * 0.
	 */
	private Integer getInt(Connection connection, String sql, Integer id) throws SQLException {

		PreparedStatement ps = null;
		ResultSet r = null;

		try {

			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);

			ps.setInt(3, id);

			r = ps.executeQuery();

			Integer nextId = null;

			if (r.next() && r.getObject(1) != null) {
				nextId = new Integer(r.getInt(1));
			}

			return nextId;

		}
		finally {

			close(r);
			close(ps);

		}

	}

	/**
	 * Finds the invoice that cancels purchase_inv_id by searching for a row whose
	 * cancel_for_purchase_inv_id equals it; returns null when there is none, or the first id when
	 * several match.
	 */
	private Integer getCancelByPuchaseInvId(Connection connection, Integer purchase_inv_id) throws SQLException {

		// Der aktuelle Beleg wurde schon mal storniert

		String sql = "select purchase_inv_id from purchase_invs where tenant_no=? and pos_cd=? AND cancel_for_purchase_inv_id = ? ";

		Integer purchaseInvId = null;

		PreparedStatement ps = null;
		ResultSet r = null;

		try {

			ps = connection.prepareStatement(sql);

			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			ps.setInt(3, purchase_inv_id);

			r = ps.executeQuery();

			if (r.next()) {
				// No getObject null check is needed, because the selected purchase_inv_id comes
				// from a row found by the query.
				purchaseInvId = new Integer(r.getInt(1));
			}

		}
		finally {

			close(r);
			close(ps);
		}

		return purchaseInvId;

	}

	/**
	 * Next d_ invoice id, numbered per tenant and POS over d_purchase_invs only.
	 */
	private Integer getNextDPurchaseInvId(Connection connection) throws SQLException {
		return getNextId(connection, "select max(purchase_inv_id) from d_purchase_invs where tenant_no=? and pos_cd=?");
	}

	private Integer getNextDPurchaseDlnId(Connection connection) throws SQLException {
		return getNextId(connection, "select max(purchase_dln_id) from d_purchase_dlns where tenant_no=? and pos_cd=?");
	}

	/**
	 * Reads the delivery-note link of a d_ invoice; null when the invoice is missing or has no
	 * delivery note.
	 */
	private Integer getDPurchaseDlnId(Connection connection, Integer dPurchaseInvId) throws SQLException {
		return getInt(connection, "select purchase_dln_id from d_purchase_invs where tenant_no=? and pos_cd=? and purchase_inv_id=?", dPurchaseInvId);
	}

	/**
	 * Reads the delivery-note link of a plain invoice; cancel and copy-back both branch on whether
	 * this is null.
	 */
	private Integer getPurchaseDlnId(Connection connection, Integer purchaseInvId) throws SQLException {
		return getInt(connection, "select purchase_dln_id from purchase_invs where tenant_no=? and pos_cd=? and purchase_inv_id=?", purchaseInvId);
	}

	/**
	 * Returns the id itself when the d_ delivery note exists, and null otherwise.
	 */
	private Integer existsDPurchaseDln(Connection connection, Integer dPurchaseDlnId) throws SQLException {
		return getInt(connection, "select purchase_dln_id from d_purchase_dlns where tenant_no=? and pos_cd=? and purchase_dln_id=?", dPurchaseDlnId);
	}

	/**
	 * Next payment id for one session and drawer. Example: if session 4, drawer 1 already has ids
	 * up to 9, the reversal gets 10.
	 */
	private Integer getNextPosPaymentId(Connection connection, Integer posSessionId, Integer drawerNo) throws SQLException {

		return getNextId(connection, "select max(pos_payment_id) from pos_payments where tenant_no=? and pos_cd=? AND pos_session_id = ? AND drawer_no = ?",
				posSessionId, drawerNo);

	}

	/**
	 * Sets or clears the delivery-note link on a d_ invoice row.
	 */
	private void updateDPurchaseInv_DlnId(Connection connection, Integer dPurchaseInvId, Integer dPurchaseDlnId) throws SQLException {

		// The delivery-note id goes into the SQL text because exec binds only three parameters.
		// Example: 7 gives "set purchase_dln_id=7", and null gives "set purchase_dln_id=null",
		// which clears the column.
		exec(connection, new StringBuilder("update d_purchase_invs set purchase_dln_id=").append(dPurchaseDlnId == null ? "null" : dPurchaseDlnId)
				.append(" where tenant_no=? and pos_cd=? and purchase_inv_id=?").toString(), dPurchaseInvId);

	}

	private Integer getNextDPurchaseOrderId(Connection connection) throws SQLException {
		return getNextId(connection, "select max(purchase_order_id) from d_purchase_orders where tenant_no=? and pos_cd=?");
	}

	/**
	 * Next plain delivery-note id, taken from purchase_dlns, independent of the d_ delivery-note
	 * numbering.
	 */
	private Integer getNextPurchaseDlnId(Connection connection) throws SQLException {
		return getNextId(connection, "select max(purchase_dln_id) from purchase_dlns where tenant_no=? and pos_cd=?");
	}

	/**
	 * Position ids start at 1 again for each d_ invoice, because the max is scoped by
	 * purchase_inv_id.
	 */
	private Integer getNextDPurchaseInvPositionId(Connection connection, Integer purchaseInvId) throws SQLException {
		return getNextId(connection, "select max(purchase_inv_position_id) from d_purchase_inv_positions where tenant_no=? and pos_cd=? and purchase_inv_id=?",
				purchaseInvId);
	}

	/**
	 * Position ids restart at 1 for each d_ purchase order.
	 */
	private Integer getNextDPurchaseOrderPositionId(Connection connection, Integer purchaseOrderId) throws SQLException {
		return getNextId(connection, "select max(purchase_order_position_id) from d_purchase_order_positions where tenant_no=? and pos_cd=? and purchase_order_id=?",
				purchaseOrderId);
	}

	private Integer getNextPurchaseInvId(Connection connection) throws SQLException {
		return getNextId(connection, "select max(purchase_inv_id) from purchase_invs where tenant_no=? and pos_cd=?");
	}

	private Integer getNextPurchaseOrderId(Connection connection) throws SQLException {
		return getNextId(connection, "select max(purchase_order_id) from purchase_orders where tenant_no=? and pos_cd=?");
	}

	/**
	 * The order number is computed separately from the order id, by the same max-plus-one rule on
	 * its own column.
	 */
	private Integer getNextPurchaseOrderNo(Connection connection) throws SQLException {
		return getNextId(connection, "select max(purchase_order_no) from purchase_orders where tenant_no=? and pos_cd=?");
	}

	/**
	 * Loads the current d_ header and positions into a fresh VRDPurchaseInv and hands the caller's
	 * dPurchaseInv to buildTotals; this method itself issues no update.
	 */
	public void storeTotals(Connection connection, Cache cache, Integer purchaseInvId, DPurchaseInv dPurchaseInv) throws TransactException {

		VRDPurchaseInv vr = new VRDPurchaseInv();
		new DPurchaseInvReader(connection, cache, this, purchaseInvId, vr);
		new DPurchaseInvPositionReader(connection, cache, this, purchaseInvId, vr);

		vr.buildTotals(dPurchaseInv);

	}

	/**
	 * Gives the d_ invoice in vr the next free id and inserts it through the cache table; vr's
	 * header then carries the new id for later calls.
	 */
	public void createNote(Connection connection, Cache cache, VRDPurchaseInv vr) throws TransactException {

		try {
			// The id must be set before the insert, because the row is written with whatever id it
			// holds at that moment.
			vr.getDPurchaseInv().setPurchaseInvId(getNextDPurchaseInvId(connection));
			cache.getCacheTable(DPurchaseInv.class.getName()).insert(connection, vr.getDPurchaseInv(), false);
		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

	}

	/**
	 * Gives the d_ purchase order in vr the next free id, then inserts it through the cache table.
	 */
	public void createNote(Connection connection, Cache cache, VRDPurchaseOrder vr) throws TransactException {

		try {
			vr.getDPurchaseOrder().setPurchaseOrderId(getNextDPurchaseOrderId(connection));
			cache.getCacheTable(DPurchaseOrder.class.getName()).insert(connection, vr.getDPurchaseOrder(), false);

		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

	}

	/**
	 * Writes vr's d_ header through the cache table, passing null as the previous row.
	 */
	public void updateNote(Connection connection, Cache cache, VRDPurchaseInv vr) throws TransactException {

		cache.getCacheTable(DPurchaseInv.class.getName()).update(connection, vr.getDPurchaseInv(), null);

	}

	public void updateNote(Connection connection, Cache cache, VRDPurchaseOrder vr) throws TransactException {

		cache.getCacheTable(DPurchaseOrder.class.getName()).update(connection, vr.getDPurchaseOrder(), null);

	}

	/**
	 * Numbers a new d_ invoice position within its invoice, inserts it, and then mirrors it into
	 * the d_ delivery note through updatePurchaseDln. The position must already carry its invoice
	 * id, which scopes the numbering.
	 */
	public DPurchaseInvPosition createNotePosition(Connection connection, Cache cache, VRDPurchaseInv vr, DPurchaseInvPosition dPurchaseInvPosition)
			throws TransactException {

		try {
			dPurchaseInvPosition.setPurchaseInvPositionId(getNextDPurchaseInvPositionId(connection, dPurchaseInvPosition.getPurchaseInvId()));
			// The cache table returns the row it inserted, and that returned object, not the
			// argument, is passed on and returned.
			dPurchaseInvPosition = (DPurchaseInvPosition) cache.getCacheTable(DPurchaseInvPosition.class.getName()).insert(connection, dPurchaseInvPosition,
					false);
			// Runs after the insert because the delivery-note position copies the position id just
			// assigned; it may also create the delivery note and set purchase_dln_id on the
			// position object.
			updatePurchaseDln(connection, cache, vr, dPurchaseInvPosition);
			return dPurchaseInvPosition;
		}
		catch (SQLException e) {
			throw new TransactException(e);
		}
		catch (TransactException e) {
			throw e;
		}

	}

	/**
	 * Numbers a new d_ purchase order position within its order and inserts it; orders get no
	 * delivery-note mirroring.
	 */
	public DPurchaseOrderPosition createOrderNotePosition(Connection connection, Cache cache, VRDPurchaseOrder vr, DPurchaseOrderPosition dPurchaseOrderPosition)
			throws TransactException {

		try {
			dPurchaseOrderPosition.setPurchaseOrderPositionId(getNextDPurchaseOrderPositionId(connection, dPurchaseOrderPosition.getPurchaseOrderId()));
			dPurchaseOrderPosition = (DPurchaseOrderPosition) cache.getCacheTable(DPurchaseOrderPosition.class.getName()).insert(connection, dPurchaseOrderPosition,
					false);
			return dPurchaseOrderPosition;
		}
		catch (SQLException e) {
			throw new TransactException(e);
		}
		catch (TransactException e) {
			throw e;
		}

	}

	/**
	 * Replaces the mirrored delivery-note position, then updates the d_ invoice position, passing
	 * the copy held in vr as the previous row.
	 */
	public void updateNotePosition(Connection connection, Cache cache, VRDPurchaseInv vr, DPurchaseInvPosition dPurchaseInvPosition) throws TransactException {

		// The old row must be fetched from vr before anything changes, because the cache update
		// compares it with the new one; vr has to have been filled by readNote.
		DPurchaseInvPosition old_dPurchaseInvPosition = vr.getDPurchaseInvPosition(dPurchaseInvPosition.getPurchaseInvPositionId());
		updatePurchaseDln(connection, cache, vr, dPurchaseInvPosition);
		// wird update ueberhaupt benoetigt ??
		cache.getCacheTable(DPurchaseInvPosition.class.getName()).update(connection, dPurchaseInvPosition, old_dPurchaseInvPosition);

	}

	/**
	 * Updates a d_ order position, passing the copy held in vr under the same position id as the
	 * previous row.
	 */
	public void updateNotePosition(Connection connection, Cache cache, VRDPurchaseOrder vr, DPurchaseOrderPosition dPurchaseOrderPosition)
			throws TransactException {

		DPurchaseOrderPosition old_dPurchaseOrderPosition = vr.getDPurchaseOrderPosition(dPurchaseOrderPosition.getPurchaseOrderPositionId());
		cache.getCacheTable(DPurchaseOrderPosition.class.getName()).update(connection, dPurchaseOrderPosition, old_dPurchaseOrderPosition);

	}

	/**
	 * Deletes a d_ invoice position along with its mirrored delivery-note position, then returns
	 * whatever the cache table's delete returns.
	 */
	public DPurchaseInvPosition deleteNotePosition(Connection connection, Cache cache, DPurchaseInvPosition dPurchaseInvPosition) throws TransactException {

		if (dPurchaseInvPosition.getPurchaseDlnId() != null) {

			// Works because updatePurchaseDln gives each delivery-note position the same id as its
			// invoice position.
			new DPurchaseDlnPositionDeletor2(connection, cache, this, dPurchaseInvPosition.getPurchaseDlnId(), dPurchaseInvPosition.getPurchaseInvPositionId());

			// Tries to delete the whole d_ delivery-note header; a TransactException from this
			// attempt is caught and dropped, so the position removal goes on.
			try {
				new DPurchaseDlnDeletor(connection, cache, this, dPurchaseInvPosition.getPurchaseDlnId());
			}
			catch (TransactException ex) {
			}

		}

		try {
			// Reads the invoice's purchase_dln_id back from d_purchase_invs and writes that value
			// to the same row; a null value is written as SQL null.
			Integer dPurchaseDlnId = getDPurchaseDlnId(connection, dPurchaseInvPosition.getPurchaseInvId());
			updateDPurchaseInv_DlnId(connection, dPurchaseInvPosition.getPurchaseInvId(), dPurchaseDlnId);
		}
		catch (SQLException ex) {
			throw new TransactException(ex);
		}

		// The invoice position itself is deleted last, after the delivery-note rows and the
		// invoice link have been handled.
		return (DPurchaseInvPosition) cache.getCacheTable(DPurchaseInvPosition.class.getName()).delete(connection, dPurchaseInvPosition);

	}

	/**
	 * Deletes one d_ order position through the cache table; there are no delivery-note rows to
	 * clean up.
	 */
	public DPurchaseOrderPosition deleteOrderNotePosition(Connection connection, Cache cache, DPurchaseOrderPosition dPurchaseOrderPosition)
			throws TransactException {

		return (DPurchaseOrderPosition) cache.getCacheTable(DPurchaseOrderPosition.class.getName()).delete(connection, dPurchaseOrderPosition);

	}

	/**
	 * Keeps the d_ delivery note in step with one invoice position: it creates the delivery note
	 * on first use, replaces the position's mirror row, and sets the link on both the invoice and
	 * the position.
	 */
	private void updatePurchaseDln(Connection connection, Cache cache, VRDPurchaseInv vr, DPurchaseInvPosition dPurchaseInvPosition) throws TransactException {

		try {

			DPurchaseDln dPurchaseDln = vr.getDPurchaseDln();

			// vr carries no delivery note yet, so one is created with the invoice's tenant, POS,
			// company, department and business unit.
			if (dPurchaseDln == null) {

				dPurchaseDln = new DPurchaseDln();

				dPurchaseDln.setTenantNo(vr.getDPurchaseInv().getTenantNo());
				dPurchaseDln.setPosCd(vr.getDPurchaseInv().getPosCd());
				dPurchaseDln.setCompanyNo(vr.getDPurchaseInv().getCompanyNo());
				dPurchaseDln.setDepartmentNo(vr.getDPurchaseInv().getDepartmentNo());
				dPurchaseDln.setBusinessunitNo(vr.getDPurchaseInv().getBusinessunitNo());

				// New delivery notes are numbered over d_purchase_dlns per tenant and POS.
				dPurchaseDln.setPurchaseDlnId(getNextDPurchaseDlnId(connection));

				dPurchaseDln = (DPurchaseDln) cache.getCacheTable(DPurchaseDln.class.getName()).insert(connection, dPurchaseDln, false);

				// Both the in-memory header and the position receive the new link, so later calls
				// in the same session see an existing delivery note. vr's own delivery-note field
				// is not set here, though.
				vr.getDPurchaseInv().setPurchaseDlnId(dPurchaseDln.getPurchaseDlnId());
				dPurchaseInvPosition.setPurchaseDlnId((dPurchaseDln.getPurchaseDlnId()));

				updateDPurchaseInv_DlnId(connection, dPurchaseInvPosition.getPurchaseInvId(), dPurchaseDln.getPurchaseDlnId());

			}
			else {

				// An existing delivery note may already hold a mirror for this position; it is
				// deleted first so the insert below does not collide with the same key.
				new DPurchaseDlnPositionDeletor2(connection, cache, this, dPurchaseDln.getPurchaseDlnId(), dPurchaseInvPosition.getPurchaseInvPositionId());

			}

			// Only tenant, POS, company, department, ids, item code and name, amount, stockable
			// flag and unit are carried over from the invoice position.
			DPurchaseDlnPosition dPurchaseDlnPosition = new DPurchaseDlnPosition();

			dPurchaseDlnPosition.setTenantNo(vr.getDPurchaseInv().getTenantNo());
			dPurchaseDlnPosition.setPosCd(vr.getDPurchaseInv().getPosCd());
			dPurchaseDlnPosition.setCompanyNo(vr.getDPurchaseInv().getCompanyNo());
			dPurchaseDlnPosition.setDepartmentNo(vr.getDPurchaseInv().getDepartmentNo());
			dPurchaseDlnPosition.setPurchaseDlnId(dPurchaseDln.getPurchaseDlnId());
			// The mirror takes the invoice position's id, which is how
			// DPurchaseDlnPositionDeletor2 finds it again from an invoice position.
			dPurchaseDlnPosition.setPurchaseDlnPositionId(dPurchaseInvPosition.getPurchaseInvPositionId());
			dPurchaseDlnPosition.setItemCd(dPurchaseInvPosition.getItemCd());
			dPurchaseDlnPosition.setItemNm(dPurchaseInvPosition.getItemNm());
			dPurchaseDlnPosition.setAmount(dPurchaseInvPosition.getAmount());

			dPurchaseDlnPosition.setStockable(dPurchaseInvPosition.getStockable());
			dPurchaseDlnPosition.setUnitCd(dPurchaseInvPosition.getUnitCd());

			dPurchaseDlnPosition = (DPurchaseDlnPosition) cache.getCacheTable(DPurchaseDlnPosition.class.getName()).insert(connection, dPurchaseDlnPosition,
					false);

			// Sets the link a second time in both branches, so the position and the d_ invoice row
			// end up pointing to the delivery note whichever branch ran.
			dPurchaseInvPosition.setPurchaseDlnId(dPurchaseDln.getPurchaseDlnId());
			updateDPurchaseInv_DlnId(connection, dPurchaseInvPosition.getPurchaseInvId(), dPurchaseDln.getPurchaseDlnId());

		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

	}

	/* Beleg abschließen, durch Kopieren */

	private class DPurchaseInvCopiier extends AbstractTableCopiier {

		/**
		 * Copies one d_purchase_invs row into purchase_invs, given by dPurchaseInvId, and
		 * overrides the id, the delivery-note link, booking_ts and purchase_inv_create_ts.
		 */
		private Integer dPurchaseInvId;
		private Integer purchaseInvId;
		private Date bookingTs;
		private Date creationTs;
		private Integer purchaseDlnId;

		public DPurchaseInvCopiier(Cache cache, Integer dPurchaseInvId, Integer purchaseInvId, Date bookingTs, Date creationTs, Integer purchaseDlnId) {
			super(cache, DPurchaseInv.class.getName(), PurchaseInv.class.getName());
			this.dPurchaseInvId = dPurchaseInvId;
			this.purchaseInvId = purchaseInvId;
			this.bookingTs = bookingTs;
			this.purchaseDlnId = purchaseDlnId;
			this.creationTs = creationTs;
		}

		/**
		 * Returning "?" for a column makes AbstractTableCopiier use a bound value, filled in by
		 * setValue, in place of the source column; null keeps the source column.
		 */
		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_inv_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			else if (columnName.equals("booking_ts")) {
				return "?";
			}
			else if (columnName.equals("purchase_inv_create_ts")) {
				return "?";
			}

			return null;
		}

		/**
		 * Selects the source row; its three placeholders are filled by setParameters.
		 */
		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_inv_id=?";
		}

		/**
		 * Binds one override and returns the next parameter index. Example: purchase_inv_id at qp
		 * 5 is bound at 5 and 6 is returned; a column without an override returns 5, so later
		 * indices stay aligned.
		 */
		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_inv_id")) {
				ps.setInt(qp++, purchaseInvId);
			}
			else if (columnName.equals("purchase_dln_id")) {
				if (purchaseDlnId == null) {
					// setString with null binds SQL NULL for a missing delivery-note link; setInt
					// could not, because it unboxes.
					ps.setString(qp++, null);
				}
				else {
					ps.setInt(qp++, purchaseDlnId);
				}
			}
			else if (columnName.equals("booking_ts")) {
				// bookingTs must be non-null, since getTime() is called on it directly.
				ps.setTimestamp(qp++, new Timestamp(bookingTs.getTime()));
			}
			else if (columnName.equals("purchase_inv_create_ts")) {
				ps.setTimestamp(qp++, new Timestamp(creationTs.getTime()));
			}
			return qp;
		}

		/**
		 * Binds the where clause after the column overrides, starting at the index setValue has
		 * reached.
		 */
		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, dPurchaseInvId);

			return qp;
		}

	}

	/**
	 * Copies one d_ delivery note into purchase_dlns under a new id, overriding its code,
	 * timestamp and stock number, name and timestamp.
	 */
	private class DPurchaseDlnCopiier extends AbstractTableCopiier {

		private Integer dPurchaseDlnId;
		private Integer purchaseDlnId;
		private String purchaseDlnCd;
		private Date purchaseDlnDt;
		private Date stockDlnTs;
		private Integer stockNo;
		private String stockNm;

		public DPurchaseDlnCopiier(Cache cache, Integer dPurchaseDlnId, Integer purchaseDlnId, String purchaseDlnCd, Date purchaseDlnDt, Integer stockNo,
				String stockNm, Date stockDlnTs) {
			super(cache, DPurchaseDln.class.getName(), PurchaseDln.class.getName());
			this.dPurchaseDlnId = dPurchaseDlnId;
			this.purchaseDlnId = purchaseDlnId;
			this.purchaseDlnCd = purchaseDlnCd;
			this.purchaseDlnDt = purchaseDlnDt;
			this.stockDlnTs = stockDlnTs;
			this.stockNo = stockNo;
			this.stockNm = stockNm;
		}

		/**
		 * Six columns get bound values; all others come from the d_ row.
		 */
		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_cd")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_ts")) {
				return "?";
			}
			else if (columnName.equals("stock_no")) {
				return "?";
			}
			else if (columnName.equals("stock_nm")) {
				return "?";
			}
			else if (columnName.equals("stock_dln_ts")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_dln_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_dln_id")) {
				ps.setInt(qp++, purchaseDlnId);
			}

			else if (columnName.equals("purchase_dln_cd")) {
				ps.setString(qp++, purchaseDlnCd);
			}

			else if (columnName.equals("purchase_dln_ts")) {
				// purchaseDlnDt must be non-null here; copyDPurchaseInvToPurchaseInv passes the d_
				// invoice's purchase invoice timestamp.
				ps.setTimestamp(qp++, new Timestamp(purchaseDlnDt.getTime()));
			}

			else if (columnName.equals("stock_no")) {
				// setObject binds a null Integer as SQL NULL, which setInt would not allow.
				ps.setObject(qp++, stockNo);
			}
			else if (columnName.equals("stock_nm")) {
				ps.setString(qp++, stockNm);
			}
			else if (columnName.equals("stock_dln_ts")) {
				// A missing stock delivery timestamp is written as NULL rather than dereferenced.
				if (stockDlnTs != null) {
					ps.setTimestamp(qp++, new Timestamp(stockDlnTs.getTime()));
				}
				else {
					ps.setObject(qp++, null);
				}

			}

			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, dPurchaseDlnId);

			return qp;
		}

	}

	/**
	 * Copies every d_ delivery-note position of one delivery note into purchase_dln_positions and
	 * points them at the new delivery-note id; the other columns are kept.
	 */
	private class DPurchaseDlnPositionCopiier extends AbstractTableCopiier {

		private Integer dPurchaseDlnId;
		private Integer purchaseDlnId;

		public DPurchaseDlnPositionCopiier(Cache cache, Integer dPurchaseDlnId, Integer purchaseDlnId) {
			super(cache, DPurchaseDlnPosition.class.getName(), PurchaseDlnPosition.class.getName());
			this.dPurchaseDlnId = dPurchaseDlnId;
			this.purchaseDlnId = purchaseDlnId;
		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_dln_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_dln_id")) {
				ps.setInt(qp++, purchaseDlnId);
			}
			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, dPurchaseDlnId);

			return qp;
		}

	}

	/**
	 * Copies one d_ purchase order into purchase_orders and overrides the id, the number and the
	 * timestamp.
	 */
	private class DPurchaseOrderCopiier extends AbstractTableCopiier {

		private Integer dPurchaseOrderId;
		private Integer purchaseOrderId;
		private Integer purchaseOrderNo;
		private Date purchaseOrderDt;

		public DPurchaseOrderCopiier(Cache cache, Integer dPurchaseOrderId, Integer purchaseOrderId, Integer purchaseOrderNo, Date purchaseOrderDt) {
			super(cache, DPurchaseOrder.class.getName(), PurchaseOrder.class.getName());
			this.dPurchaseOrderId = dPurchaseOrderId;
			this.purchaseOrderId = purchaseOrderId;
			this.purchaseOrderNo = purchaseOrderNo;
			this.purchaseOrderDt = purchaseOrderDt;
		}

		protected String getAlternateName(String columnName) {

			if (columnName.equals("purchase_order_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_order_no")) {
				return "?";
			}
			else if (columnName.equals("purchase_order_ts")) {
				return "?";
			}

			return null;

		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_order_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {

			if (columnName.equals("purchase_order_id")) {
				ps.setInt(qp++, purchaseOrderId);
			}
			else if (columnName.equals("purchase_order_no")) {
				ps.setInt(qp++, purchaseOrderNo);
			}
			else if (columnName.equals("purchase_order_ts")) {
				// purchaseOrderDt must be non-null, because its getTime() is called directly.
				ps.setTimestamp(qp++, new Timestamp(purchaseOrderDt.getTime()));
			}

			return qp;

		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {

			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, dPurchaseOrderId);

			return qp;

		}

	}

	/**
	 * Copies the positions of one d_ purchase order into purchase_order_positions under the new
	 * order id.
	 */
	private class DPurchaseOrderPositionCopiier extends AbstractTableCopiier {

		private Integer dPurchaseOrderId;
		private Integer purchaseOrderId;

		public DPurchaseOrderPositionCopiier(Cache cache, Integer dPurchaseOrderId, Integer purchaseOrderId) {
			super(cache, DPurchaseOrderPosition.class.getName(), PurchaseOrderPosition.class.getName());
			this.dPurchaseOrderId = dPurchaseOrderId;
			this.purchaseOrderId = purchaseOrderId;
		}

		protected String getAlternateName(String columnName) {

			if (columnName.equals("purchase_order_id")) {
				return "?";
			}
			return null;

		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_order_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {

			if (columnName.equals("purchase_order_id")) {
				ps.setInt(qp++, purchaseOrderId);
			}
			return qp;

		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {

			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, dPurchaseOrderId);

			return qp;

		}

	}

	/**
	 * Copies the d_ positions of one invoice into purchase_inv_positions, setting the new invoice
	 * id and the new delivery-note link.
	 */
	private class DPurchaseInvPositionCopiier extends AbstractTableCopiier {

		private Integer dPurchaseInvId;
		private Integer purchaseInvId;
		private Integer purchaseDlnId;

		public DPurchaseInvPositionCopiier(Cache cache, Integer dPurchaseInvId, Integer purchaseInvId, Integer purchaseDlnId) {
			super(cache, DPurchaseInvPosition.class.getName(), PurchaseInvPosition.class.getName());
			this.dPurchaseInvId = dPurchaseInvId;
			this.purchaseInvId = purchaseInvId;
			this.purchaseDlnId = purchaseDlnId;
		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_inv_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_inv_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_inv_id")) {
				ps.setInt(qp++, purchaseInvId);
			}
			else if (columnName.equals("purchase_dln_id")) {
				// A null link is bound as SQL NULL, used when the invoice has no delivery note.
				if (purchaseDlnId == null) {
					ps.setString(qp++, null);
				}
				else {
					ps.setInt(qp++, purchaseDlnId);
				}
			}

			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, dPurchaseInvId);

			return qp;
		}

	}

	/**
	 * Looks up the currency of the department given by tenantNo, companyNo and departmentNo;
	 * returns null when nothing is found or the lookup throws, after printing the stack trace.
	 */
	private Currency readDepartmentCurrency(Connection c, Cache cache) {

		TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
		tr.setTenantNo(tenantNo);
		tr.setCompanyNo(companyNo);
		tr.setDepartmentNo(departmentNo);

		try {
			// The result is cast to Currency, so executeSQL is expected to return a Currency or
			// null.
			Object r = tr.executeSQL(c, cache);
			if (r == null) {
				return null;
			}

			return (Currency) r;
		}
		catch (TransactException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies the draft purchase order with its positions into a final purchase
	 * order and removes the draft.
	 */
	public Integer copyDPurchaseOrderToPurchaseOrder(Connection connection, Cache cache, Integer dPurchaseOrderId, Date purchaseOrderDt)
			throws TransactException {

		// Both stay null until assigned; the order id is returned to the caller, and the order
		// number only goes into the copied row.
		Integer purchaseOrderId = null;
		Integer purchaseOrderNo = null;

		try {

			VRDPurchaseOrder vrd = new VRDPurchaseOrder();
			readNote(connection, cache, vrd, dPurchaseOrderId);

			// Both values are computed before any copy, so the id and number taken here are the
			// ones written into the new row.
			purchaseOrderId = getNextPurchaseOrderId(connection);
			purchaseOrderNo = getNextPurchaseOrderNo(connection);

			DPurchaseOrderCopiier dPurchaseOrderCopiier = new DPurchaseOrderCopiier(cache, dPurchaseOrderId, purchaseOrderId, purchaseOrderNo, purchaseOrderDt);

			// The header is copied before the positions, and both copies happen before the d_ rows
			// are deleted.
			dPurchaseOrderCopiier.copy(connection);

			DPurchaseOrderPositionCopiier dPurchaseOrderPositionCopiier = new DPurchaseOrderPositionCopiier(cache, dPurchaseOrderId, purchaseOrderId);

			dPurchaseOrderPositionCopiier.copy(connection);

			// Positions are deleted before their header, the same order used everywhere else in
			// this class.
			new DPurchaseOrderPositionDeletor(connection, cache, this, dPurchaseOrderId);
			new DPurchaseOrderDeletor(connection, cache, this, dPurchaseOrderId);

		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

		return purchaseOrderId;

	}

	public Integer copyDPurchaseInvToPurchaseInv(Connection connection, Cache cache, Integer dPurchaseInvId) throws TransactException {

		// Moves a d_ invoice, with its optional d_ delivery note, into the plain tables under new
		// ids. It records purchase prices for qualifying positions and deletes the d_ rows; the
		// new invoice id is returned.
		Integer purchaseInvId = null;

		try {

			VRDPurchaseInv vrd = new VRDPurchaseInv();
			// vrd supplies the booking timestamp, the supplier, stock data and the positions used
			// for the price records below.
			readNote(connection, cache, vrd, dPurchaseInvId);

			purchaseInvId = getNextPurchaseInvId(connection);

			// The link is read from the database rather than from vrd, and it decides whether
			// delivery-note rows are copied.
			Integer dPurchaseDlnId = getDPurchaseDlnId(connection, dPurchaseInvId);

			Integer purchaseDlnId = null;
			String purchaseDlnCd = null;

			// A new delivery-note id is reserved only when there is a d_ delivery note to copy;
			// otherwise purchaseDlnId stays null and is written as NULL.
			if (dPurchaseDlnId != null) {
				purchaseDlnId = getNextPurchaseDlnId(connection);
			}

			// PurchaseInv

			DPurchaseInvCopiier dPurchaseInvCopiier = new DPurchaseInvCopiier(cache, dPurchaseInvId, purchaseInvId, vrd.getDPurchaseInv().getBookingTs(),
					new Date(), purchaseDlnId);

			// The new header gets the d_ booking timestamp and the current time as its creation
			// timestamp.
			dPurchaseInvCopiier.copy(connection);

			DPurchaseInvPositionCopiier dPurchaseInvPositionCopiier = new DPurchaseInvPositionCopiier(cache, dPurchaseInvId, purchaseInvId, purchaseDlnId);

			dPurchaseInvPositionCopiier.copy(connection);

			if (dPurchaseDlnId != null) {

				// PurchaseDln

				DPurchaseDlnCopiier dPurchaseDlnCopiier = new DPurchaseDlnCopiier(cache, dPurchaseDlnId, purchaseDlnId, purchaseDlnCd, vrd.getDPurchaseInv()
						.getPurchaseInvTs(), vrd.getDPurchaseInv().getStockNo(), vrd.getDPurchaseInv().getStockNm(), vrd.getDPurchaseInv().getStockDlnTs());

				// The delivery note's timestamp and stock fields come from the d_ invoice header,
				// not from the d_ delivery-note row.
				dPurchaseDlnCopiier.copy(connection);

				// PurchaseDlnPosition

				DPurchaseDlnPositionCopiier dPurchaseDlnPositionCopiier = new DPurchaseDlnPositionCopiier(cache, dPurchaseDlnId, purchaseDlnId);

				dPurchaseDlnPositionCopiier.copy(connection);

			}

			// Walks the positions gathered in vrd; each qualifying position can add one purchase
			// price row.
			for (Integer ip : vrd.getxDPurchaseInvPositions().keySet()) {
				VRDPurchaseInv.XDPurchaseInvPosition xdsip = vrd.getxDPurchaseInvPositions().get(ip);
				DPurchaseInvPosition dsip = xdsip.getdPurchaseInvPosition();

				// Positions without an item code or net price, or with a null or non-positive
				// amount, are skipped. Example: amount 0 or -2 creates no price; amount 3 with a
				// net price does.
				if (dsip.getItemCd() != null && dsip.getNetItemPurchasePrice() != null && dsip.getAmount() != null && dsip.getAmount() > 0) {

					PurchaseItemPrice pip = new PurchaseItemPrice();

					pip.setCompanyNo(dsip.getCompanyNo());
					// The supplier number is used for both the contact and the supplier field.
					pip.setContactNo(vrd.getDPurchaseInv().getSupplierNo());
					pip.setSupplierNo(vrd.getDPurchaseInv().getSupplierNo());
					pip.setTenantNo(dsip.getTenantNo());

					// The currency is looked up once per qualifying position; if the lookup finds
					// nothing, currencyCd is left as it was.
					Currency departmentCurrency = readDepartmentCurrency(connection, cache);
					if (departmentCurrency != null) {
						pip.setCurrencyCd(departmentCurrency.getCurrencyCd());
					}

					pip.setDepartmentNo(dsip.getDepartmentNo());
					pip.setGrossPrice(false);

					pip.setItemNetPrice(dsip.getNetItemPurchasePrice());

					pip.setPriceTs(vrd.getDPurchaseInv().getStockDlnTs());

					pip.setStockNo(vrd.getDPurchaseInv().getStockNo());

					pip.setItemCd(dsip.getItemCd());

					PurchaseItemPrice oldPiP = null;

					// pip serves as the key for a read of any existing PurchaseItemPrice. A
					// TransactException from the read is treated the same as "not found" and leads
					// to an insert.
					try {
						TRead tr = new TRead();
						tr.setKey(pip);
						oldPiP = new PurchaseItemPrice();
						tr.setRow(oldPiP);
						oldPiP = (PurchaseItemPrice) tr.executeSQL(connection, cache);
					}
					catch (TransactException esx) {
						oldPiP = null;
					}

					// only store a purchase price if none exists yet for this key
					if (oldPiP == null) {
						cache.getCacheTable(PurchaseItemPrice.class.getName()).insert(connection, pip, false);
					}

				}

			}

			// The d_ rows are deleted only after every copy and price insert has gone through; an
			// exception earlier leaves them in place.
			if (dPurchaseDlnId != null) {
				new DPurchaseDlnPositionDeletor(connection, cache, this, dPurchaseDlnId);
				new DPurchaseDlnDeletor(connection, cache, this, dPurchaseDlnId);
			}

			new DPurchaseInvPositionDeletor(connection, cache, this, dPurchaseInvId);
			new DPurchaseInvDeletor(connection, cache, this, dPurchaseInvId);

		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

		return purchaseInvId;

	}

	/**
	 * Marks a d_ delivery note as deleted and records the final delivery-note id; the final id is
	 * put into the SQL text, so null is written as NULL.
	 */
	private void updateDeleteDPurchaseDln(Connection connection, Integer dSalesDlnId, Integer finalSalesDlnId) throws SQLException {

		exec(connection, new StringBuilder("update d_purchase_dlns set deleted=1, ").append("final_purchase_dln_id = ").append(finalSalesDlnId)
				.append(" where tenant_no=? and pos_cd=? and purchase_dln_id=?").toString(), dSalesDlnId);

	}

	/**
	 * Marks a d_ invoice as deleted and stores the final invoice id and the cancel reason, both
	 * placed in the SQL text.
	 */
	private void updateDeleteDPurchaseInv(Connection connection, Integer dSalesInvId, Integer finalSalesInvId, String deleteReason) throws SQLException {

		// Single quotes in the reason are doubled so the text stays inside one SQL literal.
		// Example: it's late becomes 'it''s late'.
		exec(connection, new StringBuilder("update d_purchase_invs set deleted=1, ").append("final_purchase_inv_id = ").append(finalSalesInvId)
				.append(", cancel_reason= '").append(deleteReason == null ? null : deleteReason.replace("'", "''"))
				.append("' where tenant_no=? and pos_cd=? and purchase_inv_id=?").toString(), dSalesInvId);

	}

	// Beleg storniren

	// PurchaseInv
	private class PurchaseInvCopiier extends AbstractTableCopiier {

		/**
		 * Copies one purchase_invs row into a new purchase_invs row, overriding its id,
		 * timestamps, booking state, type, delivery-note link and cancel reason, and pointing
		 * cancel_for_purchase_inv_id back to the source.
		 */
		private Integer cPurchaseInvId;
		private Integer purchaseInvId;
		private Date purchaseInvTs;
		private Date purchaseInvBookingTs;
		private Date purchaseInvCreationTs;
		private String purchaseInvBookingState;
		private Integer purchaseDlnId;

		private String cancelReason;
		private Integer purchaseInvType;

		public PurchaseInvCopiier(Cache cache, Integer cPurchaseInvId, Integer purchaseInvId, Date purchaseInvTs, Date creationTs, Date purchaseInvBookingTs,
				String purchaseInvBookingState, Integer purchaseInvType, Integer purchaseDlnId, String cancelReason) {
			super(cache, PurchaseInv.class.getName(), PurchaseInv.class.getName());
			this.cPurchaseInvId = cPurchaseInvId;
			this.purchaseInvId = purchaseInvId;
			this.purchaseInvTs = purchaseInvTs;
			this.purchaseInvBookingTs = purchaseInvBookingTs;

			this.purchaseInvType = purchaseInvType;

			this.purchaseInvBookingState = purchaseInvBookingState;
			this.purchaseDlnId = purchaseDlnId;
			this.cancelReason = cancelReason;
			this.purchaseInvCreationTs = creationTs;

		}

		/**
		 * Nine columns take bound values; every other column of the source invoice is carried
		 * over.
		 */
		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_inv_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_inv_ts")) {
				return "?";
			}
			else if (columnName.equals("booking_ts")) {
				return "?";
			}
			else if (columnName.equals("purchase_inv_create_ts")) {
				return "?";
			}
			else if (columnName.equals("booking_state")) {
				return "?";
			}
			else if (columnName.equals("purchase_inv_type")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			else if (columnName.equals("cancel_reason")) {
				return "?";
			}
			else if (columnName.equals("cancel_for_purchase_inv_id")) {
				return "?";
			}

			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_inv_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_inv_id")) {
				ps.setInt(qp++, purchaseInvId);
			}
			else if (columnName.equals("purchase_inv_ts")) {
				// purchaseInvTs, purchaseInvBookingTs and purchaseInvCreationTs must all be
				// non-null, since each is dereferenced with getTime().
				ps.setTimestamp(qp++, new Timestamp(purchaseInvTs.getTime()));
			}

			else if (columnName.equals("booking_state")) {
				ps.setString(qp++, purchaseInvBookingState);
			}
			else if (columnName.equals("booking_ts")) {
				ps.setTimestamp(qp++, new Timestamp(purchaseInvBookingTs.getTime()));
			}
			else if (columnName.equals("purchase_inv_create_ts")) {
				ps.setTimestamp(qp++, new Timestamp(purchaseInvCreationTs.getTime()));
			}

			else if (columnName.equals("purchase_inv_type")) {
				ps.setInt(qp++, purchaseInvType);
			}

			else if (columnName.equals("purchase_dln_id")) {
				if (purchaseDlnId == null) {
					ps.setString(qp++, null);
				}
				else {
					ps.setInt(qp++, purchaseDlnId);
				}
			}

			else if (columnName.equals("cancel_reason")) {
				ps.setString(qp++, this.cancelReason);
			}

			else if (columnName.equals("cancel_for_purchase_inv_id")) {
				// The source invoice id is written into the new row; this is the column
				// getCancelByPuchaseInvId searches to detect a cancellation.
				if (cPurchaseInvId == null) {
					ps.setString(qp++, null);
				}
				else {
					ps.setInt(qp++, cPurchaseInvId);
				}
			}

			return qp;
		}

		/**
		 * The source row is selected by cPurchaseInvId, the same id written into
		 * cancel_for_purchase_inv_id.
		 */
		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseInvId);

			return qp;
		}

	}

	// PurchaseDln
	private class PurchaseDlnCopiier extends AbstractTableCopiier {

		/**
		 * Copies one purchase_dlns row into a new purchase_dlns row, overriding its id, code,
		 * type, delivery-note timestamp and stock delivery timestamp.
		 */
		private Integer cPurchaseDlnId;
		private Integer purchaseDlnId;
		private String purchaseDlnCd;
		private Date purchaseDlnDt;
		private Date stockDlnTs;
		private Integer purchaseDlnType;

		public PurchaseDlnCopiier(Cache cache, Integer cPurchaseDlnId, Integer purchaseDlnId, String purchaseDlnCd, Date stockDlnTs, Date purchaseDlnDt,
				Integer purchaseDlnType) {
			super(cache, PurchaseDln.class.getName(), PurchaseDln.class.getName());
			this.cPurchaseDlnId = cPurchaseDlnId;
			this.purchaseDlnId = purchaseDlnId;
			this.purchaseDlnCd = purchaseDlnCd;
			this.purchaseDlnDt = purchaseDlnDt;
			this.purchaseDlnType = purchaseDlnType; // 2: storno
			this.stockDlnTs = stockDlnTs;
		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_cd")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_type")) {
				return "?";
			}

			else if (columnName.equals("purchase_dln_ts")) {
				return "?";
			}

			else if (columnName.equals("stock_dln_ts")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_dln_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_dln_id")) {
				ps.setInt(qp++, purchaseDlnId);
			}

			else if (columnName.equals("purchase_dln_type")) {
				ps.setInt(qp++, purchaseDlnType);
			}

			else if (columnName.equals("purchase_dln_cd")) {
				ps.setString(qp++, purchaseDlnCd);
			}

			else if (columnName.equals("purchase_dln_ts")) {
				ps.setTimestamp(qp++, new Timestamp(purchaseDlnDt.getTime()));
			}

			else if (columnName.equals("stock_dln_ts")) {
				// Unlike DPurchaseDlnCopiier, this one has no null branch, so stockDlnTs has to be
				// non-null.
				ps.setTimestamp(qp++, new Timestamp(stockDlnTs.getTime()));
			}

			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseDlnId);

			return qp;
		}

	}

	// PurchaseDlnPosition

	private class PurchaseDlnPositionCopiier extends AbstractTableCopiier {

		/**
		 * Copies every position of one plain delivery note onto a new delivery-note id within
		 * purchase_dln_positions.
		 */
		private Integer cPurchaseDlnId;
		private Integer purchaseDlnId;

		public PurchaseDlnPositionCopiier(Cache cache, Integer cPurchaseDlnId, Integer purchaseDlnId) {
			super(cache, PurchaseDlnPosition.class.getName(), PurchaseDlnPosition.class.getName());
			this.cPurchaseDlnId = cPurchaseDlnId;
			this.purchaseDlnId = purchaseDlnId;
		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_dln_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_dln_id")) {
				ps.setInt(qp++, purchaseDlnId);
			}
			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseDlnId);

			return qp;
		}

	}

	// PurchaseInvPosition

	private class PurchaseInvPositionCopiier extends AbstractTableCopiier {

		/**
		 * Copies the positions of one plain invoice onto a new invoice id, setting the new
		 * delivery-note link or NULL.
		 */
		private Integer cPurchaseInvId;
		private Integer purchaseInvId;
		private Integer purchaseDlnId;

		public PurchaseInvPositionCopiier(Cache cache, Integer cPurchaseInvId, Integer purchaseInvId, Integer purchaseDlnId) {
			super(cache, PurchaseInvPosition.class.getName(), PurchaseInvPosition.class.getName());
			this.cPurchaseInvId = cPurchaseInvId;
			this.purchaseInvId = purchaseInvId;
			this.purchaseDlnId = purchaseDlnId;
		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_inv_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_inv_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_inv_id")) {
				ps.setInt(qp++, purchaseInvId);
			}
			else if (columnName.equals("purchase_dln_id")) {
				if (purchaseDlnId == null) {
					ps.setString(qp++, null);
				}
				else {
					ps.setInt(qp++, purchaseDlnId);
				}
			}

			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseInvId);

			return qp;
		}

	}

	// PurchaseInv

	private class PurchaseInvDPurchaseInvCopiier extends AbstractTableCopiier {

		/**
		 * Copies a plain invoice back into d_purchase_invs under a new d_ id, clearing the number,
		 * the timestamps and the booking state, and setting the new d_ delivery-note link.
		 */
		private Integer cPurchaseInvId;
		private Integer purchaseInvId;
		private Integer purchaseDlnId;
		private Date priceTs;

		public PurchaseInvDPurchaseInvCopiier(Cache cache, Integer cPurchaseInvId, Integer purchaseInvId, Date priceTs, Integer purchaseDlnId) {
			super(cache, PurchaseInv.class.getName(), DPurchaseInv.class.getName());
			this.cPurchaseInvId = cPurchaseInvId;
			this.purchaseInvId = purchaseInvId;
			this.purchaseDlnId = purchaseDlnId;
			this.priceTs = priceTs;

		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_inv_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_inv_no")) {
				return "?";

			}
			else if (columnName.equals("purchase_inv_ts")) {
				return "?";

			}
			else if (columnName.equals("booking_ts")) {
				return "?";

			}
			else if (columnName.equals("booking_state")) {
				return "?";

			}
			else if (columnName.equals("purchase_inv_type")) {
				return "?";

			}

			else if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			else if (columnName.equals("canceled")) {
				return "?";
			}
			else if (columnName.equals("canceled_reason")) {
				return "?";
			}

			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_inv_id=?";
		}

		/**
		 * Apart from the ids and the link, the overrides bind NULL or a fixed value, so the d_
		 * copy starts without those columns set.
		 */
		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_inv_id")) {
				ps.setInt(qp++, purchaseInvId);
			}
			else if (columnName.equals("price_ts")) {
				ps.setTimestamp(qp++, new Timestamp(priceTs.getTime()));
			}

			else if (columnName.equals("purchase_inv_no")) {
				ps.setObject(qp++, null);
			}

			else if (columnName.equals("purchase_inv_ts")) {
				ps.setTimestamp(qp++, null);
			}

			else if (columnName.equals("booking_state")) {
				ps.setString(qp++, null);
			}

			else if (columnName.equals("booking_ts")) {
				ps.setTimestamp(qp++, null);
			}

			else if (columnName.equals("purchase_inv_type")) {
				// The copy gets type 1, whatever type the source invoice had.
				ps.setInt(qp++, 1);
			}

			else if (columnName.equals("canceled")) {
				ps.setObject(qp++, null);
			}

			else if (columnName.equals("canceled_reason")) {
				ps.setObject(qp++, null);
			}

			else if (columnName.equals("purchase_dln_id")) {
				if (purchaseDlnId == null) {
					ps.setString(qp++, null);
				}
				else {
					ps.setInt(qp++, purchaseDlnId);
				}
			}

			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseInvId);

			return qp;
		}

	}

	// PurchaseDln
	private class PurchaseDlnDPurchaseDlnCopiier extends AbstractTableCopiier {

		/**
		 * Copies a plain delivery note into d_purchase_dlns under a new d_ id, clearing its code
		 * and using purchaseDlnDt as its timestamp.
		 */
		private Integer cPurchaseDlnId;
		private Integer purchaseDlnId;
		private Date purchaseDlnDt;

		public PurchaseDlnDPurchaseDlnCopiier(Cache cache, Integer cPurchaseDlnId, Integer purchaseDlnId, Date purchaseDlnDt) {

			super(cache, PurchaseDln.class.getName(), DPurchaseDln.class.getName());
			this.cPurchaseDlnId = cPurchaseDlnId;
			this.purchaseDlnId = purchaseDlnId;
			this.purchaseDlnDt = purchaseDlnDt;

		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_cd")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_ts")) {
				return "?";
			}
			else if (columnName.equals("canceled")) {
				return "?";
			}
			else if (columnName.equals("cancel_reason")) {
				return "?";
			}

			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_dln_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_dln_id")) {
				ps.setInt(qp++, purchaseDlnId);
			}

			else if (columnName.equals("purchase_dln_cd")) {
				// Binding NULL clears the delivery-note code in the d_ copy.
				ps.setString(qp++, null);
			}

			else if (columnName.equals("purchase_dln_ts")) {
				ps.setTimestamp(qp++, new Timestamp(purchaseDlnDt.getTime()));
			}

			else if (columnName.equals("canceled")) {
				ps.setObject(qp++, null);
			}

			else if (columnName.equals("cancel_reason")) {
				ps.setObject(qp++, null);
			}

			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {

			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseDlnId);

			return qp;

		}

	}

	// PurchaseDlnPosition

	private class PurchaseDlnPositionDPurchaseDlnPositionCopiier extends AbstractTableCopiier {

		/**
		 * Copies the positions of a plain delivery note into d_purchase_dln_positions under the
		 * new d_ delivery-note id.
		 */
		private Integer cPurchaseDlnId;
		private Integer purchaseDlnId;

		public PurchaseDlnPositionDPurchaseDlnPositionCopiier(Cache cache, Integer cPurchaseDlnId, Integer purchaseDlnId) {
			super(cache, PurchaseDlnPosition.class.getName(), DPurchaseDlnPosition.class.getName());
			this.cPurchaseDlnId = cPurchaseDlnId;
			this.purchaseDlnId = purchaseDlnId;
		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_dln_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_dln_id")) {
				ps.setInt(qp++, purchaseDlnId);
			}
			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseDlnId);

			return qp;
		}

	}

	// PurchaseInvPosition

	private class PurchaseInvPositionDPurchaseInvPositionCopiier extends AbstractTableCopiier {

		/**
		 * Copies the positions of a plain invoice into d_purchase_inv_positions under the new d_
		 * invoice id, with the new d_ delivery-note link.
		 */
		private Integer cPurchaseInvId;
		private Integer purchaseInvId;
		private Integer purchaseDlnId;

		public PurchaseInvPositionDPurchaseInvPositionCopiier(Cache cache, Integer cPurchaseInvId, Integer purchaseInvId, Integer purchaseDlnId) {
			super(cache, PurchaseInvPosition.class.getName(), DPurchaseInvPosition.class.getName());
			this.cPurchaseInvId = cPurchaseInvId;
			this.purchaseInvId = purchaseInvId;
			this.purchaseDlnId = purchaseDlnId;
		}

		protected String getAlternateName(String columnName) {
			if (columnName.equals("purchase_inv_id")) {
				return "?";
			}
			else if (columnName.equals("purchase_dln_id")) {
				return "?";
			}
			return null;
		}

		protected String getWhereClause() {
			return "tenant_no=? and pos_cd=? and purchase_inv_id=?";
		}

		protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException {
			if (columnName.equals("purchase_inv_id")) {
				ps.setInt(qp++, purchaseInvId);
			}
			else if (columnName.equals("purchase_dln_id")) {
				if (purchaseDlnId == null) {
					ps.setString(qp++, null);
				}
				else {
					ps.setInt(qp++, purchaseDlnId);
				}
			}

			return qp;
		}

		protected int setParameters(PreparedStatement ps, int qp) throws SQLException {
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setInt(qp++, cPurchaseInvId);

			return qp;
		}

	}

	/**
	 * Copies a final purchase invoice (and its delivery note, if any) back into
	 * new draft records and returns the new draft invoice id.
	 */
	public Integer copyPurchaseInvToDPurchaseInv(Connection connection, Cache cache, Integer cPurchaseInvId, Date purchaseInvTs) throws TransactException {

		// Stays null unless the id lookup succeeds; the plain invoice and its rows are left in
		// place.
		Integer dPurchaseInvId = null;

		try {

			// The id is taken from d_purchase_invs, so it cannot collide with an existing d_
			// invoice for this tenant and POS.
			dPurchaseInvId = getNextDPurchaseInvId(connection);

			// A null link means no delivery note exists, so only the invoice rows are copied back.
			Integer purchaseDlnId = getPurchaseDlnId(connection, cPurchaseInvId);

			Integer dPurchaseDlnId = null;

			if (purchaseDlnId != null) {
				dPurchaseDlnId = getNextDPurchaseDlnId(connection);
			}

			// PurchaseInv

			PurchaseInvDPurchaseInvCopiier purchaseInvCopiier = new PurchaseInvDPurchaseInvCopiier(cache, cPurchaseInvId, dPurchaseInvId, purchaseInvTs,
					dPurchaseDlnId);

			// The header is copied before the positions, and the invoice before the delivery note.
			purchaseInvCopiier.copy(connection);

			PurchaseInvPositionDPurchaseInvPositionCopiier purchaseInvPositionCopiier = new PurchaseInvPositionDPurchaseInvPositionCopiier(cache, cPurchaseInvId,
					dPurchaseInvId, dPurchaseDlnId);

			purchaseInvPositionCopiier.copy(connection);

			if (purchaseDlnId != null) {

				// PurchaseDln

				PurchaseDlnDPurchaseDlnCopiier purchaseDlnCopiier = new PurchaseDlnDPurchaseDlnCopiier(cache, purchaseDlnId, dPurchaseDlnId, purchaseInvTs);

				// purchaseInvTs is used as the d_ delivery-note timestamp as well.
				purchaseDlnCopiier.copy(connection);

				// PurchaseDlnPosition

				PurchaseDlnPositionDPurchaseDlnPositionCopiier purchaseDlnPositionCopiier = new PurchaseDlnPositionDPurchaseDlnPositionCopiier(cache,
						purchaseDlnId, dPurchaseDlnId);

				purchaseDlnPositionCopiier.copy(connection);

			}

		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

		return dPurchaseInvId;

	}

	/**
	 * Creates a cancellation invoice for the given purchase invoice, including
	 * its delivery note and reversed payments.
	 */
	public Integer cancelPurchaseInvToPurchaseInv(Connection connection, Cache cache, Integer cPurchaseInvId, Date stockDlnTs, Date purchaseInvTs,
			Date bookingTs, String reason, Integer employeeNo, String employeeNm, Integer posSessionId) throws TransactException {

		// Creates a cancelling invoice for cPurchaseInvId: after checking that none exists yet, it
		// copies the header, positions and optional delivery note under new ids and reverses the
		// POS payments. Returns the new invoice id.
		Integer purchaseInvId = null;

		try {

			// has already been canceled ?
			if (getCancelByPuchaseInvId(connection, cPurchaseInvId) != null) {
				// Stops before any id is reserved or row written, so a second cancel of the same
				// invoice changes nothing.
				throw new TransactException(14, cPurchaseInvId + " wurde schon storniert");
			}

			// The new id comes from purchase_invs itself, because the cancelling invoice lives in
			// the same table as the source.
			purchaseInvId = getNextPurchaseInvId(connection);

			// The source invoice's delivery-note link decides whether a cancelling delivery note
			// is also created.
			Integer cPurchaseDlnId = getPurchaseDlnId(connection, cPurchaseInvId);

			Integer purchaseDlnId = null;
			String purchaseDlnCd = null;

			if (cPurchaseDlnId != null) {
				purchaseDlnId = getNextPurchaseDlnId(connection);
			}

			VRPurchaseInv vr = new VRPurchaseInv();

			new PurchaseInvReader(connection, cache, this, cPurchaseInvId, vr);

			// PurchaseInv

			PurchaseInvCopiier purchaseInvCopiier = new PurchaseInvCopiier(cache, cPurchaseInvId, purchaseInvId, new Date(), purchaseInvTs, bookingTs, "5",
					new Integer(2), purchaseDlnId, reason);

			// The copy takes the current time as purchase_inv_ts, the caller's purchaseInvTs as
			// purchase_inv_create_ts, booking state "5", type 2 and the reason, and
			// cancel_for_purchase_inv_id points to the source.
			purchaseInvCopiier.copy(connection);

			PurchaseInvPositionCopiier purchaseInvPositionCopiier = new PurchaseInvPositionCopiier(cache, cPurchaseInvId, purchaseInvId, purchaseDlnId);

			// Positions are copied with their values unchanged; only the invoice id and the
			// delivery-note link are replaced.
			purchaseInvPositionCopiier.copy(connection);

			if (cPurchaseDlnId != null) {

				// PurchaseDln

				PurchaseDlnCopiier purchaseDlnCopiier = new PurchaseDlnCopiier(cache, cPurchaseDlnId, purchaseDlnId, purchaseDlnCd, stockDlnTs, purchaseInvTs, new Integer(2));

				// The cancelling delivery note takes stockDlnTs as its stock delivery timestamp
				// and purchaseInvTs as its own timestamp, with type 2.
				purchaseDlnCopiier.copy(connection);

				// PurchaseDlnPosition

				PurchaseDlnPositionCopiier purchaseDlnPositionCopiier = new PurchaseDlnPositionCopiier(cache, cPurchaseDlnId, purchaseDlnId);

				purchaseDlnPositionCopiier.copy(connection);

			}

			// Payments are reversed last, after every row copy; a closed drawer throws here, after
			// the rows have already been written on this connection.
			cancelPurchaseInvPosPayments(connection, cache, cPurchaseInvId, purchaseInvId, bookingTs, reason, posSessionId);

		}
		catch (SQLException e) {
			throw new TransactException(e);
		}

		return purchaseInvId;

	}

	/**
	 * Reverses every POS payment read for cPurchaseInvId, checking first that the payment's drawer
	 * is open for the day of that payment.
	 */
	private void cancelPurchaseInvPosPayments(Connection connection, Cache cache, Integer cPurchaseInvId, Integer purchaseInvId, Date purchaseInvTs,
			String reason, Integer posSessionId) throws TransactException {

		VRPurchaseInv vr = new VRPurchaseInv();

		new PurchaseInvPosPaymentReader(connection, cache, this, cPurchaseInvId, vr);

		// getPosPayments is keyed by String, and each entry is one payment of the source invoice.
		for (String key : vr.getPosPayments().keySet()) {

			PosPayment posPay = vr.getPosPayments().get(key);

			TIsDrawerOpen trIsDrawerOpen = new TIsDrawerOpen();
			trIsDrawerOpen.setPosCd(posPay.getPosCd());
			trIsDrawerOpen.setTenantNo(posPay.getTenantNo());
			trIsDrawerOpen.setDrawerNo(posPay.getDrawerNo());
			// DateUtils.stripTime reduces the payment timestamp to its day before the drawer
			// check.
			trIsDrawerOpen.setDay(DateUtils.stripTime(posPay.getPaymentTs()));
			// A null result from the drawer query counts as a closed drawer.
			Boolean isDrawerOpen = Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(connection, cache), new Boolean(false));

			// Throws with code -1 on the first payment whose drawer is closed; payments reversed
			// earlier in the loop stay inserted on this connection.
			if (!isDrawerOpen) {
				throw new TransactException(-1, "Schublade ist nicht geöffnet");
			}

			// Each reversal keeps the original payment's own timestamp as its base time.
			cancelPosPayment(connection, cache, posPay, posPay.getPaymentTs(), reason, posSessionId);

		}

	}

	/**
	 * Inserts a reversing PosPayment for posPay in the caller's session and drawer, and returns
	 * the row the cache table inserted.
	 */
	public PosPayment cancelPosPayment(Connection connection, Cache cache, PosPayment posPay, Date paymentTs, String reason, Integer posSessionId)
			throws TransactException {

		PosPayment addedPosPayment = null;

		try {
			CacheTable ct = cache.getCacheTable(PosPayment.class.getName());

			PosPayment cancelPosPay = new PosPayment();
			// The fields set below override whatever posPay.copy puts into cancelPosPay; whatever
			// it leaves alone stays as set by that call.
			posPay.copy(cancelPosPay, (PosPayment) posPay.clone());

			// Numbered within posSessionId and the original payment's drawer, so the numbering
			// continues in the current session.
			Integer nextPosId = getNextPosPaymentId(connection, posSessionId, posPay.getDrawerNo());

			// reverse the payment direction
			if (posPay.getPaymentDirection().intValue() == 2) {
				// Example: direction 2 becomes 1, and 1 or any other value becomes 2. A null
				// direction throws NullPointerException at intValue().
				cancelPosPay.setPaymentDirection(1);
			}
			else {
				cancelPosPay.setPaymentDirection(2);
			}

			cancelPosPay.setPosPaymentId(nextPosId);
			cancelPosPay.setDrawerNo(posPay.getDrawerNo());
			cancelPosPay.setPosSessionId(posSessionId);

			// The three cancel_for fields together identify the original payment by drawer, id and
			// session.
			cancelPosPay.setCancelForDrawerNo(posPay.getDrawerNo());
			cancelPosPay.setCancelForPosPaymentId(posPay.getPosPaymentId());
			cancelPosPay.setCancelForPosSessionId(posPay.getPosSessionId());
			// The reversal is timestamped from paymentTs through DateUtils.addMillis with 1000,
			// while its booking timestamp is the current time.
			cancelPosPay.setPaymentTs(DateUtils.addMillis(paymentTs, 1000));
			cancelPosPay.setPaymentBookingTs(new Date());
			cancelPosPay.setCancelReason(reason);

			addedPosPayment = (PosPayment) ct.insert(connection, cancelPosPay, true);

		}
		catch (CloneNotSupportedException e) {
			// Clone and SQL failures are both wrapped with code 14, so callers see a single
			// exception type.
			throw new TransactException(14, e);
		}
		catch (SQLException e) {
			throw new TransactException(14, e);
		}

		return addedPosPayment;

	}

	/**
	 * Tolerates null, so finally blocks can call it when prepareStatement failed. Any SQLException
	 * from close is dropped so it cannot replace an exception thrown in the try block.
	 */
	protected void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			}
			catch (SQLException e) {
			}
		}

	}

	/**
	 * Same contract as close(PreparedStatement): null is ignored, and a failure on close is
	 * dropped. Callers close the ResultSet before its statement.
	 */
	protected void close(ResultSet r) {
		if (r != null) {
			try {
				r.close();
			}
			catch (SQLException e) {
			}
		}

	}

}
