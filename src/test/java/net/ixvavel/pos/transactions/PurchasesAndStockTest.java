/*
 * Integration tests that drive purchase invoices, stock notes, a sale and central replication
 * through the rating engine, object-channel transactions and JSON service calls, then read the
 * resulting database rows back with plain SQL. The start method seeds one supplier, a goods
 * account, a stock revision type, a POS session and several stocks once, and every test shares
 * that database with the static fixture, responder, engine and session. Drafts are built through
 * the engine with each call committed on its own connection, booked with one cash payment, and
 * then checked. The tests work on different stock numbers so that their stock amounts stay apart.
 */
package net.ixvavel.pos.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseInvPosition;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;
import de.mibetix.pos.beans.StockRevisionType;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.db.replication.RepStoreVRPurchaseDln;
import de.mibetix.pos.db.replication.RepStoreVRPurchaseInv;
import de.mibetix.pos.db.replication.RepStoreVRStockDln;
import de.mibetix.pos.db.transactions.TBulkStorePurchasePosPayments;
import de.mibetix.pos.db.transactions.TCancelPurchaseInv;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingRequest;
import de.mibetix.pos.service.PosResponder;
import de.mibetix.pos.service.SalonFixture;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingResult;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.mibetix.pos.beans.VRPurchaseDln;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.pos.beans.VRStockDln;
import net.obj.transaction.TBulk;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.Session;

/** Purchases and stock: purchase booking, cancel and list, stock notes, stock booking, suppliers, replication. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PurchasesAndStockTest {

   /**
    * Used as both the contact number and the supplier number of the seeded supplier, and as the
    * supplier of every draft purchase built by purchaseDraft.
    */
   static final int SUPPLIER = 9001;

   /**
    * Created in start and stopped in stop; its service, client and object URL back every helper
    * below.
    */
   static SalonFixture salon;

   /**
    * Built on the fixture's service and passed, together with session, into every rating engine
    * call.
    */
   static PosResponder responder;

   static PosRatingEngine engine;

   /**
    * One login identity (employee 2 at drawer 1) used for every engine call and every transaction
    * that takes a JSON session.
    */
   static Session session;

   @BeforeAll
   static void start() throws Exception {
      salon = new SalonFixture("purchases");
      responder = new PosResponder(salon.fixture.service, null);
      engine = responder.getRatingEngine();
      session = new Session();
      session.setLoginNm("demo-user");
      session.setEmployeeId(2);
      session.setEmployeeNm("Demo");
      session.setDrawerNo(1);

      // The contact's first name and contact name together form the display value that
      // suppliersFoundBySearchWord expects, "Nord Haarwerk".
      Contact contact = new Contact();
      contact.setContactNo(SUPPLIER);
      contact.setContactNm("Haarwerk");
      contact.setFirstNm("Nord");
      // Links the contact to the supplier number, so the contact can be found as a supplier.
      SupplierRole role = new SupplierRole();
      role.setContactNo(SUPPLIER);
      role.setSupplierNo(SUPPLIER);
      // Account W1 is the default account of each position in purchaseDraft unless a position
      // names another one.
      SimpleAccount goods = new SimpleAccount();
      goods.setSimpleAcctCd("W1");
      goods.setSimpleAcctNm("Wareneingang");
      goods.setSimpleAcctType(3);
      goods.setGoodsAssets(true);
      goods.setTaxRatePercent(19.0);
      // Revision type 91 is the one stockPosition sets on every counted inventory position.
      StockRevisionType loss = new StockRevisionType();
      loss.setStockRevisionTypeNo(91);
      loss.setStockRevisionTypeNm("Schwund");
      // POS code P1 and drawer 1 match the values that book sends with each purchase payment.
      PosSession posSession = new PosSession();
      posSession.setPosCd("P1");
      posSession.setPosSessionId(1);
      posSession.setDrawerNo(1);
      posSession.setSessionStartTs(new Date());
      // All seed rows go into one bulk and are sent in a single execute; stock 56 is left out here
      // and inserted by stockNoteListAndDetail itself.
      TBulk rows = new TBulk();
      for (TRow row : new TRow[] { contact, role, goods, loss, posSession, stock(51), stock(52), stock(53), stock(54), stock(55), stock(60) }) {
         rows.addTransaction(SalonFixture.insert(row));
      }
      salon.client.execute(salon.objUrl, rows);
   }

   @AfterAll
   static void stop() {
      salon.stop();
   }

   /**
    * The name pattern "Lager n" is the one stockDraft relies on when it names stock 60 as the
    * sink.
    */
   static Stock stock(int stockNo) {
      Stock s = new Stock();
      s.setStockNo(stockNo);
      s.setStockNm("Lager " + stockNo);
      return s;
   }

   /**
    * Its own interface rather than a java.util.function type, so that lambdas may throw the
    * checked exceptions that JDBC and the engine declare.
    */
   interface EngineCall<T> {
      T call(Connection c) throws Exception;
   }

   /** One engine call on its own connection, committed afterwards, as a JSON transaction runs it. */
   static <T> T run(EngineCall<T> call) throws Exception {
      // Commit runs only after the call returns normally; if the call throws, no commit happens,
      // but the finally block still hands the connection back.
      Connection c = salon.fixture.service.openConnection();
      try {
         T result = call.call(c);
         c.commit();
         return result;
      }
      finally {
         salon.fixture.service.closeConnection(c);
      }
   }

   /** The rows sql selects, each as a list of its column values. */
   static List<List<Object>> rows(String sql) throws Exception {
      // Each query runs through run, so it gets a fresh connection and sees everything earlier
      // calls committed.
      return run(c -> {
         List<List<Object>> rows = new ArrayList<List<Object>>();
         try (ResultSet r = c.createStatement().executeQuery(sql)) {
            while (r.next()) {
               List<Object> row = new ArrayList<Object>();
               // JDBC columns are 1-based; getObject keeps the driver's Java types, so callers
               // compare against Integer, String or Double values as the driver maps them.
               for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) {
                  row.add(r.getObject(i));
               }
               rows.add(row);
            }
         }
         return rows;
      });
   }

   /**
    * Answers the first column of the first row, or null when the query selects no rows at all.
    */
   static Object value(String sql) throws Exception {
      List<List<Object>> rows = rows(sql);
      return rows.isEmpty() ? null : rows.get(0).get(0);
   }

   /**
    * A null result counts as 0.0; for example, sum over no matching rows gives one row holding
    * NULL, so number answers 0.0.
    */
   static double number(String sql) throws Exception {
      Object v = value(sql);
      return v == null ? 0.0 : ((Number) v).doubleValue();
   }

   /** A draft purchase invoice of the supplier into stockNo, made by the rating engine, with one position per item (amount, gross, net price, account if not W1). */
   static Integer purchaseDraft(Integer stockNo, String cd, Object[][] positions) throws Exception {
      // a minute ago, but today (the list below searches today's date)
      Date ts = new Date(Math.max(System.currentTimeMillis() - 60000L, java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
      JSPurchaseInvRatingRequest rq = new JSPurchaseInvRatingRequest();
      // Level 2 makes the engine store the draft header, which is why an id can be expected right
      // after the call.
      rq.setLevel(2);
      rq.setSupplierNo(SUPPLIER);
      rq.setPurchaseStockLocationNo(stockNo);
      // A null stock sets the no-supplier flag; expenseBookedWithoutDeliveryNote uses this to
      // build a draft without stock.
      rq.setNoSupplier(stockNo == null);
      rq.setPurchaseInvCd(cd);
      rq.setInvTs(ts);
      rq.setPurchaseBookingTs(ts);
      rq.setStockDlnTs(ts);
      Integer id = run(c -> engine.getPurchaseInvRatingResult(session, responder, c, rq)).getPurchaseInv().getPurchaseInvId();
      assertNotNull(id, "draft purchase invoice stored");
      // Each position is {itemCd, amount, gross price text with a decimal comma, net price,
      // optional account}; for example {"P200", 3.0, "30", 8.0} is 3 × P200, 30 gross, 8.00 net on
      // W1.
      for (Object[] p : positions) {
         JSPurchaseInvPositionRatingRequest pp = new JSPurchaseInvPositionRatingRequest();
         pp.setLevel(1);
         pp.setPurchaseInvId(id);
         pp.setItemCd((String) p[0]);
         // The casts need exact Double and String elements, so a position written with an int
         // literal such as 3 instead of 3.0 fails here with a ClassCastException.
         pp.setAmount((Double) p[1]);
         pp.setCalcGrossPriceDesc((String) p[2]);
         pp.setNetItemPurchasePrice((Double) p[3]);
         pp.setSimpleAcctCd(p.length > 4 ? (String) p[4] : "W1");
         assertTrue(run(c -> engine.getRatingResult(session, responder, c, pp)).getStored(), "position stored");
      }
      return id;
   }

   /** Books a draft purchase invoice with one cash payment over the object channel; answers the booked id. */
   static Integer book(Integer draftId, double payment) throws Exception {
      // Purchase note type 0 is the same type that the list filter noteType "0" shows as drafts,
      // and the id given here is that draft's id.
      TBulkStorePurchasePosPayments t = new TBulkStorePurchasePosPayments();
      t.setTenantNo(1);
      t.setPosCd("P1");
      t.setCompanyNo(1);
      t.setDepartmentNo(1);
      t.setDrawerNo(1);
      t.setPurchaseNoteId(draftId);
      t.setPurchaseNoteType(0);
      t.setJsSession(session);
      t.setClose(true);
      PosPayment pay = new PosPayment();
      pay.setPayment(payment);
      // Payment direction 2 here; after a cancel, the reversing payment is expected with direction
      // 1.
      pay.setPaymentType(1);
      pay.setPaymentDirection(2);
      pay.setCurrencyCd("EUR");
      t.addNewPosPayment(pay);
      // The cast assumes the transaction answers the booked invoice's Integer id.
      return (Integer) execute(t);
   }

   static Object execute(Transaction t) throws Exception {
      return salon.client.execute(salon.objUrl, t);
   }

   /**
    * Search results hold their entries as an array under "data".
    */
   static JsonArray entries(JsonObject searchResult) {
      return searchResult.getAsJsonArray("data");
   }

   @Test
   @Order(1) // first: its lists count today's invoices
   void purchaseInvoiceBookedListedAndCanceled() throws Exception {
      // The two gross prices 30 and 12 add up to 42, which the draft list shows as "42,00".
      Integer draft = purchaseDraft(51, "R-100", new Object[][] { { "P200", 3.0, "30", 8.0 }, { "P300", 2.0, "12", 5.0 } });
      JsonObject drafts = salon.fixture.json("pos.transactions.LoadJSPurchaseNoteList", "\"filter\":{\"noteType\":\"0\"}");
      // Drafts are listed with the prefix "D" and booked invoices with "I", followed by the id.
      assertEquals("D" + draft, entries(drafts).get(0).getAsJsonObject().get("uniqueId").getAsString());
      assertEquals("42,00", entries(drafts).get(0).getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("data").get("totalGrossPriceDesc").getAsString());
      Integer id = book(draft, 42.0);
      assertNotNull(id);
      String inv = " FROM purchase_invs WHERE tenant_no = 1 AND pos_cd = 'P1' AND purchase_inv_id = " + id;
      // The booked invoice keeps the supplier and invoice code that were given to the draft.
      assertEquals(List.of(5, SUPPLIER, "R-100"), rows("SELECT booking_state, supplier_no, purchase_inv_cd" + inv).get(0));
      assertEquals(42.0, number("SELECT total_gross_price" + inv));
      assertEquals(2, rows("SELECT item_cd FROM purchase_inv_positions WHERE purchase_inv_id = " + id).size());
      Object dln = value("SELECT purchase_dln_id" + inv);
      assertNotNull(dln, "delivery note");
      assertEquals(51, value("SELECT stock_no FROM purchase_dlns WHERE purchase_dln_id = " + dln));
      assertEquals(3.0, number("SELECT amount FROM purchase_dln_positions WHERE item_cd = 'P200' AND purchase_dln_id = " + dln));
      // Booking records the net purchase price per stock and item, here 8.00 for P200 in stock 51.
      assertEquals(8.0, number("SELECT item_net_price FROM purchase_item_prices WHERE stock_no = 51 AND item_cd = 'P200'"));
      assertEquals(42.0, number("SELECT payment FROM pos_payments WHERE purchase_inv_id = " + id));
      // Booking removes the draft row, so the draft id is gone from d_purchase_invs.
      assertEquals(0.0, number("SELECT count(*) FROM d_purchase_invs WHERE purchase_inv_id = " + draft));

      // a second one for paging; the list searches the invoice date and pages
      Integer id2 = book(purchaseDraft(51, "R-101", new Object[][] { { "P300", 1.0, "6", 5.0 } }), 6.0);
      String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      JsonObject page1 = salon.fixture.json("pos.transactions.LoadJSPurchaseNoteList",
            "\"filter\":{\"noteType\":\"2\",\"filterValue\":\"" + today + "\"},\"paging\":{\"page\":1,\"dataPerPage\":1}");
      assertEquals(2, page1.getAsJsonObject("paging").get("totalResults").getAsInt());
      assertEquals("I" + id2, entries(page1).get(0).getAsJsonObject().get("uniqueId").getAsString());
      JsonObject page2 = salon.fixture.json("pos.transactions.LoadJSPurchaseNoteList",
            "\"filter\":{\"noteType\":\"2\",\"filterValue\":\"" + today + "\"},\"paging\":{\"page\":2,\"dataPerPage\":1}");
      JsonObject note = entries(page2).get(0).getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("data");
      assertEquals(id.intValue(), note.get("purchaseInvId").getAsInt());
      assertEquals(SUPPLIER, note.get("supplierNo").getAsInt());
      assertEquals("42,00", note.get("totalGrossPriceDesc").getAsString());
      assertEquals(1, note.getAsJsonArray("jsNotePayments").size());
      // A date filter with no matching invoices yields an empty data array.
      assertEquals(0, entries(salon.fixture.json("pos.transactions.LoadJSPurchaseNoteList",
            "\"filter\":{\"noteType\":\"2\",\"filterValue\":\"1999-01\"}")).size());

      // cancel: a credit note with the reversed delivery note and payment; a second cancel is refused
      TCancelPurchaseInv cancel = new TCancelPurchaseInv();
      // The same cancel object is sent again at the end, and that second send must fail.
      cancel.setTenantNo(1);
      cancel.setPosCd("P1");
      cancel.setCompanyNo(1);
      cancel.setPurchaseInvId(id);
      cancel.setCancelReason("falsch erfasst");
      cancel.setJsSession(session);
      Integer credit = (Integer) execute(cancel);
      String cr = " FROM purchase_invs WHERE purchase_inv_id = " + credit;
      // The credit note is a purchase invoice of type 2 that points back at the canceled invoice
      // and carries the reason.
      assertEquals(List.of(id, 2, "falsch erfasst"), rows("SELECT cancel_for_purchase_inv_id, purchase_inv_type, cancel_reason" + cr).get(0));
      assertEquals(2, value("SELECT d.purchase_dln_type FROM purchase_dlns d JOIN purchase_invs i ON i.purchase_dln_id = d.purchase_dln_id AND i.pos_cd = d.pos_cd"
            + " WHERE i.purchase_inv_id = " + credit));
      // The reversing payment stays attached to the original invoice, refers to the payment it
      // cancels and has direction 1 instead of 2.
      assertEquals(1, value("SELECT payment_direction FROM pos_payments WHERE cancel_for_pos_payment_id IS NOT NULL AND purchase_inv_id = " + id));
      // An empty filter value lists booked invoices without a date restriction, so the loop
      // searches them all for the canceled one.
      JsonObject listed = salon.fixture.json("pos.transactions.LoadJSPurchaseNoteList", "\"filter\":{\"noteType\":\"2\",\"filterValue\":\"\"}");
      boolean seen = false;
      for (JsonElement e : entries(listed)) {
         JsonObject n = e.getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("data");
         if (n.get("purchaseInvId").getAsInt() == id.intValue()) {
            assertEquals(credit.intValue(), n.get("canceledByPurchaseInvId").getAsInt());
            seen = true;
         }
      }
      assertTrue(seen);
      assertThrows(TransactException.class, () -> execute(cancel));
   }

   /** A draft stock note of type in stockNo made by the rating engine (level 2 stores it). */
   static Integer stockDraft(int type, int stockNo) throws Exception {
      // Level 2 stores the note header; the engine's answer carries the new draft's id.
      JSStockDlnRatingRequest rq = new JSStockDlnRatingRequest();
      rq.setLevel(2);
      rq.setStockDlnType(type);
      rq.setStockNo(stockNo);
      rq.setStockDlnTs(new Date());
      rq.setInventoryProcessNm("Inventur " + stockNo);
      // The sink name is set for every type, pointing at the seeded stock 60.
      rq.setSinkStockNm("Lager 60");
      return run(c -> engine.getStockDlnRatingResult(session, responder, c, rq)).getStockDln().getStockDlnId();
   }

   /** Sets the draft inventory active and counted (state 3), as the inventory page does. */
   static void countInventory(Integer stockDlnId, int stockNo) throws Exception {
      // Passing the existing id makes the engine update that draft rather than create a new note;
      // the type is fixed at 6, the inventory type.
      JSStockDlnRatingRequest rq = new JSStockDlnRatingRequest();
      rq.setLevel(2);
      rq.setStockDlnId(stockDlnId);
      rq.setStockDlnType(6);
      rq.setStockNo(stockNo);
      rq.setStockDlnTs(new Date());
      rq.setInventoryProcessNm("Inventur " + stockNo);
      rq.setInventoryProcessState(3);
      run(c -> engine.getStockDlnRatingResult(session, responder, c, rq));
   }

   static Integer positionOf(Integer stockDlnId, String itemCd) throws Exception {
      // Reads the draft positions table; answers null when the draft has no position for the item,
      // which stockPosition then treats as a new position.
      return (Integer) value("SELECT stock_dln_position_id FROM d_stock_dln_positions WHERE stock_dln_id = " + stockDlnId + " AND item_cd = '" + itemCd + "'");
   }

   /**
    * amount is the booked correction and counted is the counted amount; a null counted means a
    * plain position, as in transfers and cabinet notes.
    */
   static JSStockDlnPositionRatingResult stockPosition(Integer stockDlnId, Integer positionId, String itemCd, double amount, Double counted) throws Exception {
      JSStockDlnPositionRatingRequest p = new JSStockDlnPositionRatingRequest();
      p.setLevel(1);
      p.setStockDlnId(stockDlnId);
      p.setStockDlnPositionId(positionId);
      p.setItemCd(itemCd);
      p.setAmount(amount);
      p.setInventoryProcessAmount(counted);
      // Only counted positions get revision type 91 as the reason for the difference.
      if (counted != null) {
         p.setStockRevisionTypeNo(91);
         p.setStockRevisionTypeNm("Schwund");
      }
      // The result also reports the engine's current stock amount for the item, which several
      // tests read.
      JSStockDlnPositionRatingResult result = run(c -> engine.getRatingResult(session, responder, c, p));
      assertTrue(result.getStored(), "stock position stored");
      return result;
   }

   /** An inventory of stockNo holding 5 × P200 bought at 8.00 net: counted 4, so booked -1. */
   static Integer countedInventory(int stockNo) throws Exception {
      // Example: buying 5 and counting 4 gives a correction of -1, which is passed as the position
      // amount.
      book(purchaseDraft(stockNo, "R-" + stockNo, new Object[][] { { "P200", 5.0, "50", 8.0 } }), 50.0);
      // The inventory draft is expected to already hold a P200 position for the stock bought,
      // which positionOf then finds.
      Integer inv = stockDraft(6, stockNo);
      stockPosition(inv, positionOf(inv, "P200"), "P200", -1.0, 4.0);
      countInventory(inv, stockNo);
      return inv;
   }

   @Test
   void stockNoteListAndDetail() throws Exception {
      // Stock 53 is used only by this test, so the list filter on stock 53 finds exactly one draft
      // inventory.
      Integer inv = countedInventory(53);
      JsonObject list = salon.fixture.json("pos.transactions.LoadJSStockNoteList",
            "\"stockDlnType\":6,\"filter\":{\"noteType\":\"0\",\"stockNo\":\"53\"}");
      assertEquals(1, entries(list).size());
      assertEquals("D" + inv, entries(list).get(0).getAsJsonObject().get("uniqueId").getAsString());

      // stockNoteType 0 loads a draft note by its id; the stock on hand is still 5 because the
      // inventory is not booked yet.
      JsonObject note = salon.fixture.json("pos.transactions.LoadJSStockNote", "\"stockNoteType\":0,\"stockNoteId\":" + inv);
      assertEquals(53, note.get("stockNo").getAsInt());
      JsonObject p200 = null;
      for (JsonElement e : note.getAsJsonArray("positions")) {
         if ("P200".equals(e.getAsJsonObject().get("itemCd").getAsString())) {
            p200 = e.getAsJsonObject();
         }
      }
      assertNotNull(p200, "P200 listed");
      assertEquals(5.0, p200.get("currentCalcAmount").getAsDouble(), "stock on hand");
      assertEquals(4.0, p200.get("inventoryProcessAmount").getAsDouble());
      assertEquals(8.0, p200.get("itemPurchasePrice").getAsDouble(), "purchase price");
      assertEquals(0, note.get("inventoryCloseStatus").getAsInt());

      // the booked purchase delivery note of the stock as a stock note (type 4)
      Object dln = value("SELECT max(purchase_dln_id) FROM purchase_dlns WHERE stock_no = 53");
      JsonObject purchaseDln = salon.fixture.json("pos.transactions.LoadJSStockNote", "\"stockNoteType\":4,\"stockNoteId\":" + dln);
      assertEquals(1, purchaseDln.getAsJsonArray("positions").size());
      JsonObject dlnPosition = purchaseDln.getAsJsonArray("positions").get(0).getAsJsonObject();
      assertEquals("P200", dlnPosition.get("itemCd").getAsString());
      assertEquals(5.0, dlnPosition.get("amount").getAsDouble());

      // counted 0.3 where 0.1 is on hand and 0.2 is entered as the correction: the position is in order
      execute(SalonFixture.insert(stock(56)));
      book(purchaseDraft(56, "R-560", new Object[][] { { "P200", 0.1, "1", 8.0 } }), 1.0);
      Integer small = stockDraft(6, 56);
      stockPosition(small, positionOf(small, "P200"), "P200", 0.2, 0.3);
      countInventory(small, 56);
      JsonObject counted = null;
      for (JsonElement e : salon.fixture.json("pos.transactions.LoadJSStockNote", "\"stockNoteType\":0,\"stockNoteId\":" + small).getAsJsonArray("positions")) {
         // Keeps the last P200 entry seen, or the earlier value when the entry is a different
         // item.
         counted = "P200".equals(e.getAsJsonObject().get("itemCd").getAsString()) ? e.getAsJsonObject() : counted;
      }
      assertEquals(0, counted.get("inventoryPositionStatus").getAsInt(), counted.toString());
   }

   static double onHand(int stockNo, String itemCd) throws Exception {
      // Positions of booked stock notes with direction type 2 count negatively and all others
      // count as stored; booked purchase delivery positions are then added. Sales are not
      // included, and each empty sum counts as 0.
      return number("SELECT sum(CASE WHEN p.direction_type = 2 THEN -p.amount ELSE p.amount END) FROM stock_dlns d JOIN stock_dln_positions p"
            + " ON p.pos_cd = d.pos_cd AND p.stock_dln_id = d.stock_dln_id WHERE d.stock_no = " + stockNo + " AND p.item_cd = '" + itemCd + "'")
            + number("SELECT sum(p.amount) FROM purchase_dlns d JOIN purchase_dln_positions p ON p.pos_cd = d.pos_cd AND p.purchase_dln_id = d.purchase_dln_id"
                  + " WHERE d.stock_no = " + stockNo + " AND p.item_cd = '" + itemCd + "'");
   }

   @Test
   void stockNotesBooked() throws Exception {
      // Stock 52 starts with 5 × P200 bought and a counted draft inventory with a correction of
      // -1.
      Integer inv = countedInventory(52);
      // a refused level stores nothing
      JsonObject refused = salon.fixture.json("pos.transactions.StockPaymentProcess", "\"stockNoteId\":" + inv + ",\"stockNoteType\":0,\"level\":2");
      assertEquals("-err", refused.get("messageCd").getAsString());
      assertEquals(0.0, number("SELECT count(*) FROM stock_dlns WHERE stock_no = 52"));
      assertEquals(1.0, number("SELECT count(*) FROM d_stock_dlns WHERE stock_dln_id = " + inv));

      // the inventory: booked -1, so the stock holds the 4 counted
      assertEquals(5.0, onHand(52, "P200"));
      // Level 1 books the inventory: on-hand goes from 5 to 4, the booked note gets state 4, and
      // the draft row is removed.
      JsonObject booked = salon.fixture.json("pos.transactions.StockPaymentProcess", "\"stockNoteId\":" + inv + ",\"stockNoteType\":0,\"level\":1");
      assertEquals(6, booked.getAsJsonObject("data").get("stockDlnType").getAsInt());
      assertEquals(4.0, onHand(52, "P200"));
      assertEquals(4, value("SELECT inventory_process_state FROM stock_dlns WHERE stock_dln_type = 6 AND stock_no = 52"));
      assertEquals(0.0, number("SELECT count(*) FROM d_stock_dlns WHERE stock_dln_id = " + inv));

      // a transfer of 2 out of stock 52
      Integer transfer = stockDraft(5, 52);
      stockPosition(transfer, null, "P200", -2.0, null);
      JsonObject ok = salon.fixture.json("pos.transactions.StockPaymentProcess", "\"stockNoteId\":" + transfer + ",\"stockNoteType\":0,\"level\":1");
      assertEquals("+ok", ok.get("messageCd").getAsString());
      assertEquals(2.0, onHand(52, "P200"));
      JsonObject list = salon.fixture.json("pos.transactions.LoadJSStockNoteList", "\"stockDlnType\":5,\"filter\":{\"noteType\":\"2\",\"stockNo\":\"52\"}");
      assertEquals(1, entries(list).size());

      // two cabinet notes (type 4) booked one after the other: numbered 1 and 2
      for (int i = 0; i < 2; i++) {
         Integer cabinet = stockDraft(4, 52);
         stockPosition(cabinet, null, "P200", -1.0, null);
         salon.fixture.json("pos.transactions.StockPaymentProcess", "\"stockNoteId\":" + cabinet + ",\"stockNoteType\":0,\"level\":1");
      }
      // The query is not limited to stock 52, so it expects these two to be the only booked type 4
      // notes and their numbers to run 1, 2.
      assertEquals(List.of(List.of(1), List.of(2)), rows("SELECT cabinet_dln_no FROM stock_dlns WHERE stock_dln_type = 4 ORDER BY cabinet_dln_no"));
   }

   @Test
   void stockAmountCountsPurchases() throws Exception {
      // what the engine shows as the current stock when a stock position is entered: the 10 bought (a purchase of 4 and its cancel add nothing)
      book(purchaseDraft(55, "R-55", new Object[][] { { "P200", 10.0, "100", 8.0 } }), 100.0);
      assertEquals(10.0, stockPosition(stockDraft(5, 55), null, "P200", -1.0, null).getCurrentStockAmount());
      TCancelPurchaseInv cancel = new TCancelPurchaseInv();
      cancel.setTenantNo(1);
      cancel.setPosCd("P1");
      cancel.setCompanyNo(1);
      // The purchase of 4 is booked and then canceled right away, so the current amount must stay
      // at 10.
      cancel.setPurchaseInvId(book(purchaseDraft(55, "R-56", new Object[][] { { "P200", 4.0, "40", 8.0 } }), 40.0));
      cancel.setCancelReason("doppelt");
      cancel.setJsSession(session);
      execute(cancel);
      assertEquals(10.0, stockPosition(stockDraft(5, 55), null, "P200", -1.0, null).getCurrentStockAmount());
   }

   /** Sells amount × itemCd to customer 1 from the rating engine's draft, paid cash in full; answers the booked sales invoice's id. */
   static int sell(String itemCd, double amount, String cash) throws Exception {
      // Level 1 on the header request makes the engine answer a sales invoice id that the position
      // request then refers to.
      JSSalesInvRatingRequest rq = new JSSalesInvRatingRequest();
      rq.setCustomerNo(1);
      rq.setSalesInvType(1);
      rq.setLevel(1);
      Integer id = run(c -> engine.getSalesInvRatingResult(session, responder, c, rq)).getSalesInv().getSalesInvId();
      JSSalesInvPositionItemRatingRequest item = new JSSalesInvPositionItemRatingRequest();
      item.setLevel(1);
      item.setSalesInvId(id);
      item.setItemCd(itemCd);
      item.setAmount(amount);
      item.setEmployeeNo(2);
      item.setOperatingEmployees(new java.util.Vector<Integer>(List.of(1)));
      JSSalesInvPositionRatingRequest prq = new JSSalesInvPositionRatingRequest();
      prq.setLevel(1);
      prq.setSalesInvId(id);
      prq.setJsSalesInvPositionItemRequest(item);
      assertTrue(run(c -> engine.getRatingResult(session, responder, c, prq)).getStored(), "sales position stored");
      String payment = "\"noteId\":" + id + ",\"noteType\":0,\"level\":";
      // Level 2 checks the cash payment, given as text with a decimal comma, and must report it as
      // okayable; level 3 then books and answers the sales invoice id.
      JsonObject paid = salon.fixture.json("pos.transactions.SalesPaymentProcess", payment + "2,\"jsNotePayment\":{\"notePaymentType\":0,\"noteId\":" + id
            + ",\"paymentType\":1,\"paymentDirection\":1,\"paymentDesc\":\"" + cash + "\"}");
      assertTrue(paid.get("okayable").getAsBoolean(), paid.toString());
      return salon.fixture.json("pos.transactions.SalesPaymentProcess", payment + "3").get("salesInvId").getAsInt();
   }

   @Test
   void salesDeliveryNoteListedAndCounted() throws Exception {
      book(purchaseDraft(54, "R-54", new Object[][] { { "P300", 10.0, "50", 5.0 } }), 50.0);
      // the business unit sells from stock 54, at the login's drawer (its POS session opened by the login)
      run(c -> c.createStatement().executeUpdate("UPDATE businessunits SET stock_no = 54, stock_nm = 'Lager 54'"));
      int sale;
      try {
         sale = sell("P300", 3.0, "28,50");
      }
      finally {
         run(c -> c.createStatement().executeUpdate("UPDATE businessunits SET stock_no = NULL, stock_nm = NULL"));
      }
      Object dln = value("SELECT sales_dln_id FROM sales_invs WHERE sales_inv_id = " + sale);
      // Today's local midnight in epoch milliseconds, sent as text in the dateTs filter.
      String today = String.valueOf(java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
      // Each of these five filters must find exactly the one sales delivery note of the sale,
      // listed with the prefix "I" and its delivery note id.
      for (String call : new String[] { "\"filter\":{\"noteType\":\"3\"}", "\"stockDlnType\":1,\"filter\":{\"noteType\":\"3\"}",
            "\"stockDlnType\":1,\"filter\":{\"noteType\":\"3\",\"stockNo\":\"54\",\"dateTs\":\"" + today + "\"}",
            "\"stockDlnType\":1,\"filter\":{\"noteType\":\"3\",\"filterValue\":\"laufkunde\"}", "\"filter\":{\"noteType\":\"3\",\"filterValue\":\"demo\"}" }) {
         JsonObject list = salon.fixture.json("pos.transactions.LoadJSStockNoteList", call);
         assertEquals(1, entries(list).size(), call);
         assertEquals("I" + dln, entries(list).get(0).getAsJsonObject().get("uniqueId").getAsString(), call);
      }
      // 86400000 ms is one day, so a toDateTs of yesterday's midnight ends before the sale and
      // finds nothing.
      assertEquals(0, entries(salon.fixture.json("pos.transactions.LoadJSStockNoteList", "\"filter\":{\"noteType\":\"3\",\"toDateTs\":\""
            + (Long.parseLong(today) - 86400000L) + "\"}")).size());
      // the 10 bought, less the 3 sold
      assertEquals(7.0, stockPosition(stockDraft(5, 54), null, "P300", -1.0, null).getCurrentStockAmount());
      // the cancel's delivery note gives the 3 back, to the engine and to an inventory (ReadInventory)
      assertTrue(salon.fixture.post(java.util.Map.of("cmd", "json", "name", "pos.transactions.CancelNote", "json", "{\"sessionHash\":\""
            + salon.fixture.login("demo-user", de.mibetix.pos.service.ServiceFixture.PASSWORD) + "\",\"noteId\":" + sale + ",\"cancelReason\":\"Kundin reklamiert\"}")).body().matches("\\d+"));
      assertEquals(10.0, stockPosition(stockDraft(5, 54), null, "P300", -1.0, null).getCurrentStockAmount());
      // A new inventory of stock 54, counted right away, shows 10 on hand for P300 after the
      // cancel.
      Integer inv = stockDraft(6, 54);
      countInventory(inv, 54);
      for (JsonElement e : salon.fixture.json("pos.transactions.LoadJSStockNote", "\"stockNoteType\":0,\"stockNoteId\":" + inv).getAsJsonArray("positions")) {
         if ("P300".equals(e.getAsJsonObject().get("itemCd").getAsString())) {
            assertEquals(10.0, e.getAsJsonObject().get("currentCalcAmount").getAsDouble());
         }
      }
   }

   @Test
   void expenseBookedWithoutDeliveryNote() throws Exception {
      // The single position has no item, amount or net price, only a gross price of "11,90" on
      // account 3400, and it is paid 11.9 in full.
      Integer id = book(purchaseDraft(null, "K-1", new Object[][] { { null, null, "11,90", null, "3400" } }), 11.9);
      // an expense has no delivery note, so the invoice points at none (a later note would take the id)
      assertNull(value("SELECT purchase_dln_id FROM purchase_invs WHERE purchase_inv_id = " + id));
      assertEquals(11.9, number("SELECT total_gross_price FROM purchase_invs WHERE purchase_inv_id = " + id));
   }

   @Test
   void suppliersFoundBySearchWord() throws Exception {
      // The lowercase word "haarw" must find the one seeded supplier, and a word that matches
      // nothing must give an empty list.
      JsonObject found = salon.fixture.json("pos.transactions.LoadSupplier", "\"filter\":{\"filterValue\":\"haarw\"}");
      assertEquals(1, entries(found).size());
      JsonObject entry = entries(found).get(0).getAsJsonObject();
      assertEquals(String.valueOf(SUPPLIER), entry.get("id").getAsString());
      assertEquals("Nord Haarwerk", entry.get("displayValue").getAsString());
      assertEquals(0, entries(salon.fixture.json("pos.transactions.LoadSupplier", "\"filter\":{\"filterValue\":\"xyzzy\"}")).size());
   }

   @Test
   void centralNotesReplicated() throws Exception {
      // Replicated rows arrive under POS code Z9 with their ids already set; each replication
      // transaction answers TRUE when it stores them.
      PurchaseInv pi = new PurchaseInv();
      pi.setTenantNo(1);
      pi.setPosCd("Z9");
      pi.setPurchaseInvId(700);
      pi.setCompanyNo(1);
      pi.setDepartmentNo(1);
      pi.setPurchaseInvCd("Z-700");
      pi.setTotalGrossPrice(24.0);
      PurchaseInvPosition pip = new PurchaseInvPosition();
      pip.setTenantNo(1);
      pip.setPosCd("Z9");
      pip.setPurchaseInvId(700);
      pip.setPurchaseInvPositionId(1);
      pip.setItemCd("P200");
      pip.setPositionGrossPrice(24.0);
      VRPurchaseInv vrInv = new VRPurchaseInv();
      vrInv.setPurchaseInv(pi);
      vrInv.addPurchaseInvPosition(pip);
      RepStoreVRPurchaseInv repInv = new RepStoreVRPurchaseInv();
      repInv.setVRPurchaseInv(vrInv);
      assertEquals(Boolean.TRUE, execute(repInv));

      PurchaseDln pd = new PurchaseDln();
      pd.setTenantNo(1);
      pd.setPosCd("Z9");
      pd.setPurchaseDlnId(701);
      pd.setCompanyNo(1);
      // The delivery note goes into the seeded stock 60.
      pd.setStockNo(60);
      PurchaseDlnPosition pdp = new PurchaseDlnPosition();
      pdp.setTenantNo(1);
      pdp.setPosCd("Z9");
      pdp.setPurchaseDlnId(701);
      pdp.setPurchaseDlnPositionId(1);
      pdp.setItemCd("P200");
      pdp.setAmount(2.0);
      VRPurchaseDln vrDln = new VRPurchaseDln();
      vrDln.setPurchaseDln(pd);
      vrDln.addPurchaseDlnPosition(pdp);
      RepStoreVRPurchaseDln repDln = new RepStoreVRPurchaseDln();
      repDln.setVRPurchaseDln(vrDln);
      assertEquals(Boolean.TRUE, execute(repDln));

      StockDln sd = new StockDln();
      sd.setTenantNo(1);
      sd.setPosCd("Z9");
      sd.setStockDlnId(702);
      sd.setStockDlnType(5);
      sd.setCompanyNo(1);
      sd.setDepartmentNo(1);
      sd.setStockNo(60);
      StockDlnPosition sdp = new StockDlnPosition();
      sdp.setTenantNo(1);
      sdp.setPosCd("Z9");
      sdp.setStockDlnId(702);
      sdp.setStockDlnPositionId(1);
      sdp.setItemCd("P300");
      sdp.setAmount(1.0);
      // A direction type of 1 counts positively in onHand, unlike direction type 2.
      sdp.setDirectionType(1);
      VRStockDln vrStock = new VRStockDln();
      vrStock.setStockDln(sd);
      vrStock.addStockDlnPosition(sdp);
      RepStoreVRStockDln repStock = new RepStoreVRStockDln();
      repStock.setVRStockDln(vrStock);
      assertEquals(Boolean.TRUE, execute(repStock));

      assertEquals(List.of("Z-700", 24.0), rows("SELECT purchase_inv_cd, total_gross_price FROM purchase_invs WHERE pos_cd = 'Z9' AND purchase_inv_id = 700").get(0));
      assertEquals("P200", value("SELECT item_cd FROM purchase_inv_positions WHERE pos_cd = 'Z9' AND purchase_inv_id = 700"));
      assertEquals(2.0, number("SELECT amount FROM purchase_dln_positions WHERE pos_cd = 'Z9' AND purchase_dln_id = 701"));
      assertEquals(1.0, number("SELECT amount FROM stock_dln_positions WHERE pos_cd = 'Z9' AND stock_dln_id = 702"));
      // Rows are keyed by POS code as well as id, so id 700 under P1 must not exist.
      assertNull(value("SELECT purchase_inv_id FROM purchase_invs WHERE pos_cd = 'P1' AND purchase_inv_id = 700"));
   }
}
