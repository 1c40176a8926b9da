/*
 * Starts one salon fixture for the whole class, takes the rating engine from a PosResponder on its
 * service, and drives that engine with rating requests for sales invoices, purchase invoices,
 * purchase orders and stock notes. Every engine call goes through run, which opens a connection,
 * commits after the call and closes it, so each step sees the previous step's committed rows. Data
 * the engine must pick up (a new item, a changed price, conditions) is written through the
 * fixture's object client at salon.objUrl, not through run. The static fields are shared by every
 * test, so each test creates its own invoices and filters its SQL checks by their ids.
 */
package de.mibetix.pos.rating;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.mibetix.pos.beans.Condition;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingRequest;
import de.mibetix.pos.service.PosResponder;
import de.mibetix.pos.service.SalonFixture;
import net.mibetix.pos.beans.JSItemEntries;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.JSNoteTaxTotal;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.obj.transaction.TDelete;
import net.obj.transaction.TRead;
import net.obj.transaction.TUpdate;
import net.rl.obj.json.transaction.Session;

/** The started service's own rating engine (its responder's getRatingEngine) on a salon set up as POSCreator uploads it. */
class RatingEngineTest {

    /**
     * Started once in start and stopped in stop; supplies the service, the object client and its
     * URL.
     */
    static SalonFixture salon;

    /**
     * The responder's own engine, so the test rates with the instance the responder itself uses.
     */
    static PosRatingEngine engine;

    static PosResponder responder;

    /**
     * The login passed to every engine call: employee 2 at drawer 1.
     */
    static Session session;

    /**
     * Like a Callable that receives the connection and may throw checked exceptions, so engine
     * calls can be written as lambdas for run.
     */
    interface EngineCall<T> {
        T call(Connection c) throws Exception;
    }

    @BeforeAll
    static void start() throws Exception {
        salon = new SalonFixture("rating");
        responder = new PosResponder(salon.fixture.service, null);
        engine = responder.getRatingEngine();
        session = new Session();
        session.setLoginNm("demo-user");
        session.setEmployeeId(2);
        session.setEmployeeNm("Demo");
        session.setDrawerNo(1);
    }

    @AfterAll
    static void stop() {
        salon.stop();
    }

    /** One engine call on its own connection, committed afterwards, as a JSON transaction runs it. */
    static <T> T run(EngineCall<T> call) throws Exception {
        // A fresh connection per call, so one failed call leaves no open connection for the next.
        Connection c = salon.fixture.service.openConnection();
        try {
            T result = call.call(c);
            // Commit is reached only when the call returns; an exception skips it and propagates
            // to the test.
            c.commit();
            return result;
        }
        finally {
            // Runs on success and on failure alike, handing the connection back to the service.
            salon.fixture.service.closeConnection(c);
        }
    }

    static Double value(String sql) throws Exception {
        return run(c -> {
            try (ResultSet r = c.createStatement().executeQuery(sql)) {
                // The first column of the first row as a Double, or null when there is no row or
                // the value is SQL NULL; a count of two therefore comes back as 2.0.
                return r.next() && r.getObject(1) != null ? r.getDouble(1) : null;
            }
        });
    }

    /**
     * Level 1 with employee 2 as seller; passing null leaves the operating employees unset, which
     * the refusal case below needs.
     */
    static JSSalesInvPositionItemRatingRequest item(Integer salesInvId, String itemCd, double amount, Integer operatingEmployee) {
        JSSalesInvPositionItemRatingRequest item = new JSSalesInvPositionItemRatingRequest();
        item.setLevel(1);
        item.setSalesInvId(salesInvId);
        item.setItemCd(itemCd);
        item.setAmount(amount);
        item.setEmployeeNo(2);
        if (operatingEmployee != null) {
            item.setOperatingEmployees(new Vector<Integer>(List.of(operatingEmployee)));
        }
        return item;
    }

    /**
     * packageItems is null for a plain item, or the children taken from a level 0 check of a
     * package.
     */
    static JSSalesInvPositionRatingResult position(Integer salesInvId, int level, JSSalesInvPositionItemRatingRequest item,
            Vector<JSSalesInvPositionItemRatingRequest> packageItems) throws Exception {
        JSSalesInvPositionRatingRequest rq = new JSSalesInvPositionRatingRequest();
        rq.setLevel(level);
        rq.setSalesInvId(salesInvId);
        rq.setJsSalesInvPositionItemRequest(item);
        rq.setJsSalesInvPositionPackageItemRequests(packageItems);
        return run(c -> engine.getRatingResult(session, responder, c, rq));
    }

    /**
     * Level 1 without an id creates a draft for customer 1 of type 1; the returned note carries
     * its new id.
     */
    static Integer newSalesInv() throws Exception {
        JSSalesInvRatingRequest rq = new JSSalesInvRatingRequest();
        rq.setCustomerNo(1);
        rq.setSalesInvType(1);
        rq.setLevel(1);
        return run(c -> engine.getSalesInvRatingResult(session, responder, c, rq)).getSalesInv().getSalesInvId();
    }

    /** The draft as the engine reads it back (level 0 of the header rating). */
    static JSNote note(Integer id) throws Exception {
        JSSalesInvRatingRequest rq = new JSSalesInvRatingRequest();
        rq.setSalesInvId(id);
        rq.setLevel(0);
        return run(c -> engine.getSalesInvRatingResult(session, responder, c, rq)).getSalesInv();
    }

    @Test
    void itemBrowserAndLookups() throws Exception {
        // Null arguments ask for the root of the item browser; its first entry's code is then used
        // to list one level down.
        JSItemEntries root = engine.getItemEntries(null, null, 0, null, null);
        assertEquals("Produkte", root.getElements().get(0).getEntryNm());
        JSItemEntries products = engine.getItemEntries(root.getElements().get(0).getEntryCd(), null, 0, null, null);
        assertEquals(List.of("Pflege", "Styling"), products.getElements().stream().map(e -> e.getEntryNm()).toList());
        JSItemEntries found = engine.getItemEntries(null, "Shampoo", 0, null, null);
        assertEquals("P200", found.getElements().get(0).getEntryCd());
        // 12.90 is P200's unit gross price; the rating below doubles it for an amount of 2.
        assertEquals("12.90 €", found.getElements().get(0).getEntryInfo());
        // A barcode search names the single matching item as the perfect match.
        assertEquals("P200", engine.getItemEntries(null, "4006381333932", 0, null, null).getPerfectMatchItemCd());
        // Keys are group paths joined with "/", and the assertion also fixes their order: each
        // parent before its children.
        assertEquals(List.of("Produkte", "Produkte/Pflege", "Produkte/Styling"), List.copyOf(engine.getFlatItemGroupList(false).keySet()));
        assertEquals("Haarspray", engine.getItem("P300").getItemNm());
        assertEquals("0", engine.getBusinessunitProperty("Disable_CheckIn_CheckOut").getPropertyValue());
        // An unknown conditions code yields null, not an exception.
        assertNull(engine.getConditionSettings("NOPE"));

        // an item group whose parent is missing is left out of the tree: the engine still answers
        ItemGroup orphan = new ItemGroup();
        orphan.setItemGroupCd("Waisen");
        orphan.setItemGroupNm("Waisen");
        orphan.setParentItemGroupCd("Fehlt");
        salon.client.execute(salon.objUrl, SalonFixture.insert(orphan));
        // Fails the test if the tree is not built within 20 seconds, rather than blocking the
        // whole run.
        assertEquals("Produkte", assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> engine.getItemEntries(null, null, 0, null, null)).getElements().get(0).getEntryNm());
        // Removing the orphan again leaves the shared salon's group tree as the other tests expect
        // it.
        TDelete delete = new TDelete();
        delete.setKey(orphan);
        salon.client.execute(salon.objUrl, delete);
    }

    @Test
    void rateSalesInvoice() throws Exception {
        Integer id = newSalesInv();
        // Creating the draft already stored its header row.
        assertEquals(1.0, value("SELECT count(*) FROM d_sales_invs WHERE sales_inv_id = " + id));

        JSSalesInvPositionRatingResult p200 = position(id, 1, item(id, "P200", 2, 1), null);
        assertTrue(p200.getStored());
        // 2 × 12.90 = 25.80.
        assertEquals(25.8, p200.getItemResult().getNotePosition().getPositionGrossPrice());

        // a package: level 0 splits it into its items, level 1 stores them at the package prices
        JSSalesInvPositionRatingResult check = position(id, 0, item(id, "PK1", 1, 1), null);
        Vector<JSSalesInvPositionItemRatingRequest> children = new Vector<>();
        for (JSSalesInvPositionItemRatingResult r : check.getItemList()) {
            JSSalesInvPositionItemRatingRequest child = item(id, r.getNotePosition().getItemCd(), 1, 1);
            child.setPackageCd(r.getNotePosition().getPackageCd());
            child.setPackageItemCd("PK1");
            children.add(child);
        }
        assertTrue(position(id, 1, item(id, "PK1", 1, 1), children).getStored());

        JSNote note = note(id);
        assertEquals(2, note.getPositions().size()); // the package is one position of the note
        // 45.80 = 25.80 for P200 plus 20.00 for the package; the tax totals must add up to the
        // same sum.
        assertEquals(45.8, note.getTotalGrossPrice(), 0.001);
        assertEquals(45.8, note.getJsNoteTaxTotals().stream().mapToDouble(JSNoteTaxTotal::getTotalGrossPrice).sum(), 0.001);

        // the type-1 fast input "10 % auf Bon"
        JSSalesInvRebateRatingRequest rebate = new JSSalesInvRebateRatingRequest();
        rebate.setLevel(1);
        rebate.setSalesInvId(id);
        // Rating the rebate returns the whole note: 45.80 less 10 % is 41.22.
        rebate.setReportingCd("0");
        assertEquals(41.22, run(c -> engine.getRatingResult(session, responder, c, rebate)).getNote().getTotalGrossPrice(), 0.001);

        // level -1 deletes the P200 position: 20.00 less 10 %
        JSSalesInvPositionItemRatingRequest delete = item(id, "P200", 2, 1);
        delete.setLevel(-1);
        // The position id comes from the first rating's stored result, so the delete hits that
        // exact row.
        delete.setSalesInvPositionId(p200.getItemResult().getNotePosition().getSalesInvPositionId());
        position(id, -1, delete, null);
        assertEquals(18.0, note(id).getTotalGrossPrice(), 0.001);

        // refusals store nothing: an item the engine doesn't know, a product without its required operating employee
        assertThrows(NullPointerException.class, () -> position(id, 1, item(id, "NOPE", 1, 1), null));
        Integer fresh = newSalesInv(); // on a note with positions, their operating employee is taken
        // The fresh note has no positions to take an operating employee from, and this request
        // names none.
        JSSalesInvPositionItemRatingRequest withoutOperating = item(fresh, "P200", 1, null);
        withoutOperating.setEmployeeNo(1);
        JSSalesInvPositionItemRatingResult missing = position(fresh, 1, withoutOperating, null).getItemResult();
        // The refusal comes back as a message code on the item result, not as an exception.
        assertEquals("-sipRatingOperatingEmployeeMissing", missing.getMessageCd());
        assertFalse(Boolean.TRUE.equals(missing.getStored()));
        // The first invoice keeps its two rows after the deletion and the refused NOPE call, and
        // the fresh one has none.
        assertEquals(2.0, value("SELECT count(*) FROM d_sales_inv_positions WHERE sales_inv_id = " + id));
        assertEquals(0.0, value("SELECT count(*) FROM d_sales_inv_positions WHERE sales_inv_id = " + fresh));

        // an item that sells a customer contract of 30 days: the new invoice's contract ends 30 days after its price date
        Item contract = new Item();
        contract.setItemCd("V30");
        contract.setItemNm("Vertrag 30 Tage");
        // Placed in P200's group so it sits in a group the engine already knows.
        contract.setItemGroupCd(engine.getItem("P200").getItemGroupCd());
        contract.setSellable(true);
        contract.setTaxCd("MWST19");
        contract.setCustomerContract(true);
        contract.setCustomerContractDurationDays(30);
        salon.client.execute(salon.objUrl, SalonFixture.insert(contract));
        Integer sold = newSalesInv();
        assertTrue(position(sold, 1, item(sold, "V30", 1, 1), null).getStored());
        // Casting price_ts to DATE and back drops its time of day, so the difference counts whole
        // days from midnight of the price date to v_valid_to.
        assertEquals(30.0, value("SELECT {fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(CAST(price_ts AS DATE) AS TIMESTAMP), v_valid_to)} FROM d_sales_invs"
                + " WHERE sales_inv_id = " + sold));
    }

    @Test
    void purchaseInvoiceOrderAndStockNote() throws Exception {
        Date now = new Date();
        JSPurchaseInvRatingRequest pi = new JSPurchaseInvRatingRequest();
        // Level 2 without an id creates the purchase invoice header; its id keys the positions
        // below.
        pi.setLevel(2);
        pi.setSupplierNo(4);
        pi.setPurchaseStockLocationNo(1);
        pi.setPurchaseInvCd("R-1");
        pi.setInvTs(now);
        pi.setStockDlnTs(now);
        pi.setPurchaseBookingTs(now);
        Integer pid = run(c -> engine.getPurchaseInvRatingResult(session, responder, c, pi)).getPurchaseInv().getPurchaseInvId();
        Integer first = null;
        for (String itemCd : new String[] { "P200", "P300" }) {
            JSPurchaseInvPositionRatingRequest pp = new JSPurchaseInvPositionRatingRequest();
            pp.setLevel(1);
            pp.setPurchaseInvId(pid);
            pp.setItemCd(itemCd);
            pp.setAmount(3.0);
            // The gross price is text with a decimal comma; two positions summing to 23.80 show it
            // is the position total of 11.90, not a unit price (3 × 11.90 would be 35.70).
            pp.setCalcGrossPriceDesc("11,90");
            pp.setSimpleAcctCd("3400");
            var r = run(c -> engine.getRatingResult(session, responder, c, pp));
            assertTrue(r.getStored());
            // Keeps the P200 position id for the delete below.
            first = first == null ? r.getPurchaseNotePosition().getPurchaseInvPositionId() : first;
        }
        String sum = "SELECT sum(position_gross_price) FROM d_purchase_inv_positions WHERE purchase_inv_id = " + pid;
        assertEquals(23.8, value(sum), 0.001);
        JSPurchaseInvRatingRequest read = new JSPurchaseInvRatingRequest();
        read.setPurchaseInvId(pid);
        // The header read without a level reports the same total as the SQL sum of its positions.
        assertEquals(23.8, run(c -> engine.getPurchaseInvRatingResult(session, responder, c, read)).getPurchaseInv().getTotalGrossPrice(), 0.001);
        JSPurchaseInvPositionRatingRequest del = new JSPurchaseInvPositionRatingRequest();
        del.setLevel(-1);
        del.setPurchaseInvId(pid);
        del.setPurchaseInvPositionId(first);
        run(c -> engine.getRatingResult(session, responder, c, del));
        // With P200's position removed, only P300's 11.90 is left.
        assertEquals(11.9, run(c -> engine.getPurchaseInvRatingResult(session, responder, c, read)).getPurchaseInv().getTotalGrossPrice(), 0.001);

        JSPurchaseOrderRatingRequest po = new JSPurchaseOrderRatingRequest();
        po.setLevel(2);
        po.setSupplierNo(4);
        po.setStockNo(1);
        // Created like the purchase invoice, at level 2 without an id.
        Integer oid = run(c -> engine.getPurchaseOrderRatingResult(session, responder, c, po)).getPurchaseOrderNote().getPurchaseOrderId();
        for (String itemCd : new String[] { "P200", "P300" }) {
            JSPurchaseOrderPositionRatingRequest op = new JSPurchaseOrderPositionRatingRequest();
            op.setLevel(1);
            op.setPurchaseOrderId(oid);
            op.setItemCd(itemCd);
            op.setPackageSize(6.0);
            op.setPackageAmount(2.0);
            assertTrue(run(c -> engine.getRatingResult(session, responder, c, op)).getStored());
        }
        // 6 per package × 2 packages = 12 for each of the two positions, 24 in all.
        assertEquals(24.0, value("SELECT sum(amount) FROM d_purchase_order_positions WHERE purchase_order_id = " + oid));

        JSStockDlnRatingRequest sd = new JSStockDlnRatingRequest();
        sd.setLevel(2);
        sd.setStockNo(1);
        sd.setStockDlnType(4);
        sd.setStockDlnTs(now);
        Integer sid = run(c -> engine.getStockDlnRatingResult(session, responder, c, sd)).getStockDln().getStockDlnId();
        for (String itemCd : new String[] { "P200", "P300" }) {
            JSStockDlnPositionRatingRequest sp = new JSStockDlnPositionRatingRequest();
            sp.setLevel(1);
            sp.setStockDlnId(sid);
            sp.setItemCd(itemCd);
            sp.setAmount(2.0);
            assertTrue(run(c -> engine.getRatingResult(session, responder, c, sp)).getStored());
        }
        // Two positions of 2 each.
        assertEquals(4.0, value("SELECT sum(amount) FROM d_stock_dln_positions WHERE stock_dln_id = " + sid));
    }

    @Test
    void priceChangedOverTheObjectChannelIsUsedByTheNextRating() throws Exception {
        Integer id = newSalesInv();
        // A level 0 rating reports the price from the current price list.
        assertEquals(9.5, position(id, 0, item(id, "P300", 1, 1), null).getItemResult().getNotePosition().getItemPrice());
        // The full key of P300's regular price for profession 0 in price list 1, instance 1.
        SalesItemPrice key = new SalesItemPrice();
        key.setTenantNo(1);
        key.setCompanyNo(1);
        key.setDepartmentNo(1);
        key.setItemCd("P300");
        key.setSalesPricelistId(1);
        key.setSalesPricelistInstanceId(1);
        key.setItemProfessionNo(0);
        key.setSpecialPrice(false);
        TRead tr = new TRead();
        tr.setKey(key);
        SalesItemPrice old = (SalesItemPrice) salon.client.execute(salon.objUrl, tr);
        // The update carries both the row as read and the changed clone.
        SalesItemPrice changed = (SalesItemPrice) old.clone();
        changed.setItemGrossPrice(11.0);
        TUpdate tu = new TUpdate();
        tu.setOldRow(old);
        tu.setRow(changed);
        salon.client.execute(salon.objUrl, tu);
        // The next rating already sees 11.00 without a restart of the service.
        assertEquals(11.0, position(id, 0, item(id, "P300", 1, 1), null).getItemResult().getNotePosition().getItemPrice());
    }

    @Test
    void employeesAndCustomerConditions() throws Exception {
        assertEquals(2, ((List<?>) engine.getEmployeeLookup()).size());
        assertEquals(2, ((java.util.Map<?, ?>) engine.getDashoardEmployees(new Date())).size());
        Condition card = new Condition();
        card.setTenantNo(1);
        card.setConditionCd("STAMM");
        card.setConditionNm("Stammkunde");
        net.obj.transaction.TBulk rows = new net.obj.transaction.TBulk();
        rows.addTransaction(SalonFixture.insert(card));
        // Both insert as one bulk together with the condition itself, through the object channel.
        for (int i = 0; i < 2; i++) { // one valid today, one that ended yesterday
            CustomerContractCondition ccc = new CustomerContractCondition();
            ccc.setContactNo(1);
            ccc.setCustomerNo(1);
            ccc.setCustomerContractNo(1 + i);
            ccc.setConditionCd("STAMM");
            // 86400000 ms is one day, so both rows start ten days ago.
            ccc.setValidFrom(new Date(System.currentTimeMillis() - 10 * 86400000L));
            ccc.setValidTo(i == 0 ? null : new Date(System.currentTimeMillis() - 86400000L));
            rows.addTransaction(SalonFixture.insert(ccc));
        }
        salon.client.execute(salon.objUrl, rows);
        var conditions = engine.getAllCustomerContractConditions(responder, 1, new Date());
        // Only the open-ended row is valid today; its name is taken from the STAMM condition.
        assertEquals(1, conditions.size());
        assertEquals("Stammkunde", conditions.get(0).getConditionNm());
    }
}
