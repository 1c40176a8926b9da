/*
 * Exercises the POS service's sales-note transactions end to end, from drafts through payments,
 * booking, cancelling and deleting to open amounts, the ecash terminal, CRS reservations,
 * dashboard shares and vouchers. start() brings up the salon fixture, a pay stub and a CRS stub
 * once, and the numbered tests then run in order against that shared state. Drafts are made
 * directly through the rating engine with a fixed session, while payments and bookings go as JSON
 * transactions posted to the service. Results are checked with SQL through run(), which opens,
 * commits and closes one connection per call. await() polls because the pay service's callback
 * arrives after its answer.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.service.ServiceFixture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.mibetix.crs.stub.CrsStub;
import de.mibetix.pay.beans.PayTransaction;
import de.mibetix.pay.stub.PayStub;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.EmployeeGroupPermission;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingRequest;
import de.mibetix.pos.service.PosResponder;
import de.mibetix.pos.service.SalonFixture;
import net.obj.transaction.TBulk;
import net.obj.transaction.TRow;
import net.obj.transaction.TUpdate;
import net.rl.obj.json.transaction.Session;

/** Sales notes and payments, cancel and delete, open amounts, the ecash terminal and CRS reservations, over the started service's JSON API. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SalesNotesTest {

   /**
    * Shared by every test. All are set once in start() and read by the static helpers, so a test
    * may depend on rows left by earlier ones.
    */
   static SalonFixture salon;
   static PayStub pay;
   static CrsStub crs;
   static PosRatingEngine engine;
   static PosResponder responder;
   static Session session;
   /**
    * The lowest drawer number, used as the session's drawer and later to find the POS session
    * opened by the login.
    */
   static int drawerNo;

   @BeforeAll
   static void start() throws Exception {
      salon = new SalonFixture("salesnotes");
      // The responder is only passed into rating-engine calls, and its engine is the one reloaded
      // after S15 is added.
      responder = new PosResponder(salon.fixture.service, null);
      engine = responder.getRatingEngine();
      // The stub is created with port 0, and the port in use is read back through getPort() when
      // the service settings are filled in.
      pay = new PayStub(0, "/pay/transaction", Files.createTempFile("pay-stub", ".log"), salon.objUrl);
      crs = new CrsStub(0, "/crs", CrsStub.class.getResourceAsStream("crs-data.xml"));
      // These settings point the service's pay client at the stub, so they must be in place before
      // any ecash payment is made.
      salon.fixture.service.getSettings().setProperty("pay-service-host", "localhost");
      salon.fixture.service.getSettings().setProperty("pay-service-port", String.valueOf(pay.getPort()));
      salon.fixture.service.getSettings().setProperty("pay-service-transact-path", "/pay/transaction");

      // value() answers a double, so it is cast here. An empty table would yield NaN, and casting
      // NaN to int gives 0.
      drawerNo = (int) value("SELECT min(drawer_no) FROM pos_drawers");
      // Master code M-1001 with contact number 5 is what getCRSReservations expects the CRS
      // customer to resolve to.
      ContactMaster master = new ContactMaster();
      master.setMasterCd("M-1001");
      master.setContactNo(5);
      TBulk rows = new TBulk();
      rows.addTransaction(SalonFixture.insert(master));
      // the business unit's CRS properties (uploaded empty by the set-up tool) name the CRS stand-in
      for (BusinessunitProperty p : new BusinessunitProperty[] { property("CRS_Direct_Url", "http://localhost:" + crs.getPort() + "/crs"),
            property("CRS_Client_Id", "31"), property("CRS_Saloon_No", "1") }) {
         TUpdate update = new TUpdate();
         update.setRow(p);
         rows.addTransaction(update);
      }
      // The contact insert and the three property updates go to the service as one bulk.
      salon.client.execute(salon.objUrl, rows);
      // the item S15 "Schnitt" at 15.00: a copy of P200 with its own price
      copy(Item.class, "item_cd", "'S15'", "item_nm", "'Schnitt'", "ean", "NULL");
      copy(SalesItemPrice.class, "item_cd", "'S15'", "item_gross_price", "15.0");
      // The engine is reloaded after the inserts so that it can rate the new item S15 at its own
      // price.
      engine.reload();

      // This session is used only for the direct rating-engine calls in draft(). Its employee id 2
      // matches the employee number set on each position.
      session = new Session();
      session.setLoginNm("demo-user");
      session.setEmployeeId(2);
      session.setEmployeeNm("Demo");
      session.setDrawerNo(drawerNo);
   }

   @AfterAll
   static void stop() {
      // All three stubs are stopped. crs is read at this point, so the instance made on restart in
      // getCRSReservations is the one stopped.
      salon.stop();
      pay.stop();
      crs.stop();
   }

   /** Copies the P200 rows of the bean's table with the columns given as SQL values. */
   static void copy(Class<? extends TRow> bean, String... columnsAndValues) throws Exception {
      // The table's column list serves both as the INSERT target and as the template for the
      // SELECT.
      String columns = salon.fixture.service.getCache().getCacheTable(bean.getName()).getColumnList(null);
      String select = columns;
      // Arguments come in pairs of column and SQL value. Each pair replaces the first whole-word
      // match of the column in the select list. For example, "item_cd, item_nm, ean" with
      // ("item_cd", "'S15'") becomes "'S15', item_nm, ean". Because \b treats _ as a word
      // character, item_cd does not match inside a longer name such as item_cd_x.
      for (int i = 0; i < columnsAndValues.length; i += 2) {
         select = select.replaceFirst("\\b" + columnsAndValues[i] + "\\b", columnsAndValues[i + 1]);
      }
      String table = salon.fixture.service.getCache().getCacheTable(bean.getName()).getTableName();
      // Every column not overridden is copied unchanged from the P200 row, so the new row carries
      // the same values apart from the given columns.
      String sql = "INSERT INTO " + table + " (" + columns + ") SELECT " + select + " FROM " + table + " WHERE item_cd = 'P200'";
      run(c -> c.createStatement().executeUpdate(sql));
   }

   /**
    * Keyed to tenant, company, department and business unit 1 with the property name. start()
    * sends these as TUpdate rows, not inserts, so they change rows that already exist.
    */
   static BusinessunitProperty property(String name, String value) {
      BusinessunitProperty p = new BusinessunitProperty();
      p.setTenantNo(1);
      p.setCompanyNo(1);
      p.setDepartmentNo(1);
      p.setBusinessunitNo(1);
      p.setProperty(name);
      p.setPropertyValue(value);
      return p;
   }

   /** A draft made by the rating engine: for customer 1 with S15 at 15.00 worth gross (worked by employee 1 or those given), or empty when gross is 0. */
   static Integer draft(double gross, Integer... operating) throws Exception {
      JSSalesInvRatingRequest rq = new JSSalesInvRatingRequest();
      rq.setCustomerNo(1);
      rq.setSalesInvType(1);
      rq.setLevel(1);
      Integer id = run(c -> engine.getSalesInvRatingResult(session, responder, c, rq)).getSalesInv().getSalesInvId();
      if (gross > 0) {
         JSSalesInvPositionItemRatingRequest item = new JSSalesInvPositionItemRatingRequest();
         item.setLevel(1);
         item.setSalesInvId(id);
         item.setItemCd("S15");
         // The quantity is the gross divided by S15's price of 15.00, so draft(30.0) adds two
         // units and draft(20.0) adds 1.333….
         item.setAmount(gross / 15.0);
         item.setEmployeeNo(2);
         // With no employees given, employee 1 alone works the position. draft(20.0, 1, 2) splits
         // it between employees 1 and 2.
         item.setOperatingEmployees(new Vector<Integer>(operating.length == 0 ? List.of(1) : List.of(operating)));
         JSSalesInvPositionRatingRequest prq = new JSSalesInvPositionRatingRequest();
         prq.setLevel(1);
         prq.setSalesInvId(id);
         prq.setJsSalesInvPositionItemRequest(item);
         assertTrue(run(c -> engine.getRatingResult(session, responder, c, prq)).getStored());
      }
      // Also checks the empty case: draft(0) must leave a draft whose total_gross_price is 0.
      assertEquals(gross, value("SELECT total_gross_price FROM d_sales_invs WHERE sales_inv_id = " + id), 0.001);
      return id;
   }

   /**
    * Lets the lambdas given to run() use the connection and throw checked exceptions.
    */
   interface Call<T> {
      T call(Connection c) throws Exception;
   }

   /**
    * Commits only when the call returns normally. If it throws, the connection is closed in
    * finally without a commit.
    */
   static <T> T run(Call<T> call) throws Exception {
      Connection c = salon.fixture.service.openConnection();
      try {
         T result = call.call(c);
         c.commit();
         return result;
      }
      finally {
         c.close();
      }
   }

   static double value(String sql) throws Exception {
      return run(c -> {
         try (ResultSet r = c.createStatement().executeQuery(sql)) {
            // Answers the first column of the first row, or NaN when there is no row. With JDBC's
            // getDouble, an SQL NULL reads as 0.0.
            return r.next() ? r.getDouble(1) : Double.NaN;
         }
      });
   }

   /** Waits (up to 10 s) until sql answers expected, as for the pay service's callback, which comes after its answer. */
   static void await(String sql, double expected) throws Exception {
      // Polls at most 100 times, 100 ms apart. A NaN result never equals expected, so a missing
      // row keeps the loop waiting. The final assert reports the SQL when the wait runs out.
      for (int i = 0; i < 100 && value(sql) != expected; i++) {
         Thread.sleep(100);
      }
      assertEquals(expected, value(sql), sql);
   }

   static JsonObject json(String name, String fields) throws Exception {
      // Names are given without the pos.transactions. prefix, and fields is a bare JSON member
      // list that is wrapped into the request.
      return salon.fixture.json("pos.transactions." + name, fields);
   }

   /** The raw answer of a JSON transaction (for answers that are plain strings or numbers). */
   static String answer(String name, String fields) throws Exception {
      // Logs in again on every call to get a session hash. Its value is placed ahead of fields,
      // which therefore must not begin with a comma.
      String sessionHash = salon.fixture.login("demo-user", ServiceFixture.PASSWORD);
      return salon.fixture.post(Map.of("cmd", "json", "name", "pos.transactions." + name, "json", "{\"sessionHash\":\"" + sessionHash + "\"," + fields + "}"))
            .body();
   }

   /**
    * Builds a payment of type 1 in direction 1 whose paymentDesc holds the amount with a comma
    * decimal, for example "20,00".
    */
   static JsonObject payment(int noteType, int noteId, int level, String payment) throws Exception {
      return payment(noteType, noteId, level, "{\"notePaymentType\":" + noteType + ",\"noteId\":" + noteId + ",\"paymentType\":1,\"paymentDirection\":1,\"paymentDesc\":\""
            + payment + "\"}", "");
   }

   /**
    * A null jsNotePayment is left out of the request, as for booking at level 3 or reading at
    * level 0. more is appended raw, so it must begin with a comma, for example
    * ",\"confirmed\":true".
    */
   static JsonObject payment(int noteType, int noteId, int level, String jsNotePayment, String more) throws Exception {
      return json("SalesPaymentProcess", "\"noteId\":" + noteId + ",\"noteType\":" + noteType + ",\"level\":" + level
            + (jsNotePayment == null ? "" : ",\"jsNotePayment\":" + jsNotePayment) + more);
   }

   /** Books draft id after taking cash payments; answers the booked note's id. */
   static int book(int id, String more, String... cash) throws Exception {
      // Each amount is a level-2 payment that must be accepted. The level-3 call without a payment
      // then books the draft.
      for (String c : cash) {
         assertTrue(payment(0, id, 2, c).get("okayable").getAsBoolean());
      }
      JsonObject booked = payment(0, id, 3, null, more);
      assertTrue(booked.get("okayable").getAsBoolean(), booked.toString());
      // The booked note has an id of its own, not the draft's. salesPaymentProcess shows the draft
      // pointing to it through final_sales_inv_id.
      return booked.get("salesInvId").getAsInt();
   }

   @Test
   @Order(1)
   void isStartNoteCreated() throws Exception {
      assertFalse(json("IsStartNoteCreated", "").get("data").getAsBoolean()); // the salon is not in Austria
      // The country is switched to 'at' for this test only and set back to 'de' in finally, so
      // later tests see 'de' even when an assertion fails.
      run(c -> c.createStatement().executeUpdate("UPDATE businessunits SET bu_country_cd = 'at'"));
      try {
         assertFalse(json("IsStartNoteCreated", "").get("data").getAsBoolean()); // no note this month yet
         // Books an empty draft (gross 0) with no payments.
         book(draft(0), "");
         assertTrue(json("IsStartNoteCreated", "").get("data").getAsBoolean()); // the month starts with an empty note
      }
      finally {
         run(c -> c.createStatement().executeUpdate("UPDATE businessunits SET bu_country_cd = 'de'"));
      }
   }

   @Test
   @Order(2)
   void loadJSNoteList() throws Exception {
      int d1 = draft(30.0);
      int d2 = draft(30.0);
      // 20.00 is paid on a 30.00 note booked with confirmed, which leaves 10.00 open. Later in
      // this test that note is found by its id.
      int booked = book(draft(30.0), ",\"confirmed\":true", "20,00");
      String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

      // With one result per page, totalResults counts both open drafts of today while data holds
      // just one. The draft booked above no longer counts.
      JsonObject drafts = json("LoadJSNoteList", "\"filter\":{\"noteType\":\"0\",\"filterValue\":\"" + today + "\"},\"paging\":{\"page\":1,\"dataPerPage\":1}");
      assertEquals(2, drafts.getAsJsonObject("paging").get("totalResults").getAsInt());
      JsonArray page = drafts.getAsJsonArray("data");
      assertEquals(1, page.size());
      // The order of the two drafts on the page is not fixed, so either D-id is accepted.
      assertTrue(List.of("D" + d1, "D" + d2).contains(page.get(0).getAsJsonObject().get("uniqueId").getAsString()));
      assertEquals(30.0, page.get(0).getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("data").get("totalGrossPrice").getAsDouble(), 0.001);

      // A date with no notes gives an empty list.
      JsonObject none = json("LoadJSNoteList", "\"filter\":{\"noteType\":\"0\",\"filterValue\":\"01.01.1999\"}");
      assertEquals(0, none.getAsJsonArray("data").size());

      // a booked note with 10.00 open is listed as type 1; paid up and closed, as type 2
      String byId = ",\"salesInvId\":\"" + booked + "\"}";
      assertEquals("I" + booked, json("LoadJSNoteList", "\"filter\":{\"noteType\":\"1\"" + byId).getAsJsonArray("data").get(0).getAsJsonObject().get("uniqueId").getAsString());
      assertEquals(0, json("LoadJSNoteList", "\"filter\":{\"noteType\":\"2\"" + byId).getAsJsonArray("data").size());
      // Paying the remaining 10.00 on the booked note (note type 1) leaves nothing open. Level 3
      // then completes the payment step, after which the note moves from type 1 to type 2.
      assertEquals(0.0, payment(1, booked, 2, "{\"notePaymentType\":1,\"noteId\":" + booked + ",\"paymentType\":1,\"paymentDirection\":1,\"paymentDesc\":\"10,00\"}", "")
            .get("openValue").getAsDouble(), 0.001);
      assertTrue(payment(1, booked, 3, null, "").get("okayable").getAsBoolean());
      assertEquals(0, json("LoadJSNoteList", "\"filter\":{\"noteType\":\"1\"" + byId).getAsJsonArray("data").size());
      assertEquals(1, json("LoadJSNoteList", "\"filter\":{\"noteType\":\"2\"" + byId).getAsJsonArray("data").size());

      // a draft credit note (type 2) is listed as one
      int creditDraft = draft(30.0);
      // The draft's type is changed directly in the table to 2, and the list must then flag it as
      // a credit note.
      run(c -> c.createStatement().executeUpdate("UPDATE d_sales_invs SET sales_inv_type = 2 WHERE sales_inv_id = " + creditDraft));
      JsonObject credit = json("LoadJSNoteList", "\"filter\":{\"noteType\":\"0\",\"salesInvId\":\"" + creditDraft + "\"}");
      assertTrue(credit.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("data").get("isCreditNote")
            .getAsBoolean());
   }

   @Test
   @Order(3)
   void salesPaymentProcess() throws Exception {
      // the login opened its drawer's POS session: no row is made by hand
      assertEquals(1.0, value("SELECT count(*) FROM pos_sessions WHERE session_end_ts IS NULL AND drawer_no = " + drawerNo));
      // Payments in this test: 20.00 leaves 10.00 open, and 5.00 leaves 5.00 open.
      int id = draft(30.0);
      JsonObject first = payment(0, id, 2, "20,00");
      assertTrue(first.get("okayable").getAsBoolean());
      assertEquals(10.0, first.get("openValue").getAsDouble(), 0.001);

      // a second payment of 5.00, deleted again at level -1
      JsonObject five = payment(0, id, 2, "5,00");
      assertEquals(5.0, five.get("openValue").getAsDouble(), 0.001);
      int fiveId = five.getAsJsonObject("newJsNotePayment").get("notePaymentId").getAsInt();
      // Level -1 with the notePaymentId of the 5.00 payment deletes it again, which restores 10.00
      // open and leaves a single payment row.
      JsonObject deleted = payment(0, id, -1, "{\"notePaymentType\":0,\"noteId\":" + id + ",\"notePaymentId\":" + fiveId + ",\"paymentType\":1,\"paymentDirection\":1}", "");
      assertEquals(10.0, deleted.get("openValue").getAsDouble(), 0.001);
      assertEquals(1.0, value("SELECT count(*) FROM d_sales_inv_payments WHERE sales_inv_id = " + id));

      // refused: a payment without a value stores nothing
      JsonObject refused = payment(0, id, 2, "0,00");
      assertFalse(refused.get("okayable").getAsBoolean());
      assertEquals("noPaymentValue", refused.get("messageCd").getAsString());
      assertEquals(1.0, value("SELECT count(*) FROM d_sales_inv_payments WHERE sales_inv_id = " + id));

      // Paying 20.00 against 10.00 open gives 10.00 change and 0.00 open.
      JsonObject second = payment(0, id, 2, "20,00");
      assertEquals(10.0, second.get("changeValue").getAsDouble(), 0.001);
      assertEquals(0.0, second.get("openValue").getAsDouble(), 0.001);

      JsonObject booked = payment(0, id, 3, null, "");
      assertTrue(booked.get("okayable").getAsBoolean(), booked.toString());
      int salesInvId = booked.get("salesInvId").getAsInt();
      assertEquals(30.0, value("SELECT total_gross_price FROM sales_invs WHERE booking_state = 5 AND sales_inv_id = " + salesInvId), 0.001);
      // Both payments move to pos_payments, and their net is 20 + 20 − 10 change = 30, which is
      // the note's gross. None of them are kept in sales_inv_payments.
      assertEquals(2.0, value("SELECT count(*) FROM pos_payments WHERE sales_inv_id = " + salesInvId));
      assertEquals(30.0, value("SELECT sum(payment - payment_change) FROM pos_payments WHERE sales_inv_id = " + salesInvId), 0.001);
      assertEquals(0.0, value("SELECT count(*) FROM sales_inv_payments WHERE sales_inv_id = " + salesInvId));
      // The draft stays as a row flagged deleted and points to the booked note.
      assertEquals(salesInvId, value("SELECT final_sales_inv_id FROM d_sales_invs WHERE deleted = 1 AND sales_inv_id = " + id), 0.001);
      // Positions are counted in the invoice table and in the delivery-note table of the note's
      // sales_dln_id together, so the check holds whichever table holds them.
      assertEquals(2.0, value("SELECT count(*) FROM sales_inv_positions WHERE sales_inv_id = " + salesInvId)
            + value("SELECT count(*) FROM sales_dln_positions d JOIN sales_invs s ON s.sales_dln_id = d.sales_dln_id WHERE s.sales_inv_id = " + salesInvId));

      // a booked note is read as such: paid, nothing open
      JsonObject read = payment(1, salesInvId, 0, null, "");
      assertEquals("alreadyPayed", read.get("messageCd").getAsString());
      assertEquals(2, read.getAsJsonArray("payments").size());
   }

   @Test
   @Order(4)
   void cancelNoteAndDeleteDNote() throws Exception {
      int bookedDraft = draft(30.0);
      // Fully paid with 30.00, so nothing is open.
      int salesInvId = book(bookedDraft, "", "30,00");
      // the draft a note was booked from is not deleted
      assertEquals("\"-err\"", answer("DeleteDNote", "\"noteId\":" + bookedDraft + ",\"deleteReason\":\"x\""));
      assertEquals(1.0, value("SELECT count(*) FROM d_sales_invs WHERE deleted = 1 AND sales_inv_id = " + bookedDraft));
      String credit = answer("CancelNote", "\"noteId\":" + salesInvId + ",\"cancelReason\":\"Irrtum\"");
      // CancelNote answers the new credit note's id as a bare number.
      int creditId = Integer.parseInt(credit);
      // The cancelled note and its credit note (type 2) point to each other.
      assertEquals(1.0, value("SELECT canceled FROM sales_invs WHERE canceled_by_sales_inv_id = " + creditId + " AND sales_inv_id = " + salesInvId));
      assertEquals(2.0, value("SELECT sales_inv_type FROM sales_invs WHERE cancel_for_sales_inv_id = " + salesInvId + " AND sales_inv_id = " + creditId));
      // Counting direction 1 as positive and every other direction as negative, the note's POS
      // payments net to zero after the cancel.
      assertEquals(0.0, value("SELECT sum(CASE payment_direction WHEN 1 THEN payment ELSE -payment END) FROM pos_payments WHERE sales_inv_id = " + salesInvId), 0.001);
      assertEquals("\"-err\"", answer("CancelNote", "\"noteId\":" + salesInvId + ",\"cancelReason\":\"Irrtum\"")); // only once

      int id = draft(30.0);
      // Without deleteReason the draft is kept. With a reason, it is removed along with its
      // positions rather than flagged.
      assertEquals("\"-noDeleteReason\"", answer("DeleteDNote", "\"noteId\":" + id));
      assertEquals(1.0, value("SELECT count(*) FROM d_sales_invs WHERE sales_inv_id = " + id));
      assertEquals("\"+ok\"", answer("DeleteDNote", "\"noteId\":" + id + ",\"deleteReason\":\"Testbon\""));
      assertEquals(0.0, value("SELECT count(*) FROM d_sales_invs WHERE sales_inv_id = " + id));
      assertEquals(0.0, value("SELECT count(*) FROM d_sales_inv_positions WHERE sales_inv_id = " + id));
   }

   @Test
   @Order(5)
   void getOpenSalesInvForCustomer() throws Exception {
      // The customer's open amount before this test is the baseline, because earlier tests leave
      // notes of customer 1 behind.
      JsonObject before = json("GetOpenSalesInvForCustomer", "\"customerNo\":1");
      double open = before.get("open").getAsDouble();
      // A note booked with confirmed while 10.00 is still open gets booking_state 1 and raises the
      // customer's open amount by 10.00.
      int id = book(draft(30.0), ",\"confirmed\":true", "20,00");
      assertEquals(1.0, value("SELECT booking_state FROM sales_invs WHERE sales_inv_id = " + id));
      // checkForNextId also names the open note, here the one just booked.
      JsonObject after = json("GetOpenSalesInvForCustomer", "\"customerNo\":1,\"checkForNextId\":true");
      assertEquals(open + 10.0, after.get("open").getAsDouble(), 0.001);
      assertEquals(id, after.get("nextOpenSalesInvId").getAsInt());
      // Passing the note as openedSalesInvId leaves it out of the sum, which brings the amount
      // back to the baseline.
      assertEquals(open, json("GetOpenSalesInvForCustomer", "\"customerNo\":1,\"openedSalesInvId\":" + id).get("open").getAsDouble(), 0.001);
   }

   @Test
   @Order(6)
   void ecashTerminal() throws Exception {
      int id = draft(30.0);
      // Payment type 4 with terminal T1 sends the 30.00 to the pay stub.
      JsonObject ec = payment(0, id, 2, "{\"notePaymentType\":0,\"noteId\":" + id
            + ",\"paymentType\":4,\"paymentDirection\":1,\"paymentDesc\":\"30,00\",\"ecashTerminalCd\":\"T1\"}", "");
      assertTrue(ec.get("okayable").getAsBoolean());
      assertEquals(2, ec.get("ecashResultType").getAsInt());
      PayTransaction sent = pay.getReceived().get(pay.getReceived().size() - 1);
      assertEquals(1, sent.getTransactionType().intValue());
      // The amount is sent in cents: 30.00 × 100 = 3000.
      assertEquals(3000, sent.getTransactionAmt().intValue());
      assertEquals("T1", sent.getTerminalCd());
      int ecashId = sent.getTransactionId();

      // the pay service's result comes back by its callback: the terminal's state, code and receipt are stored
      PayTransaction result = pay.getAnswers().get(pay.getAnswers().size() - 1);
      // Waits until the callback has stored four receipt lines for the transaction, then checks
      // its state.
      await("SELECT count(*) FROM ecash_transaction_note_lines WHERE ecash_transaction_id = " + ecashId, 4.0);
      assertEquals(0.0, value("SELECT transaction_state FROM ecash_transactions WHERE d_sales_inv_id = " + id + " AND ecash_transaction_id = " + ecashId));

      String unknown = "\"ecashTerminalCd\":\"T1\",\"ecashTransactionId\":99,\"ecashTransactionType\":2,\"cardType\":4";
      // Reversing an unknown transaction id answers messageCd "1", and nothing is sent.
      assertEquals("1", json("TriggerEcashPaymentTransaction", unknown).get("messageCd").getAsString()); // nothing to reverse
      String reverse = "\"ecashTerminalCd\":\"T1\",\"ecashTransactionId\":" + ecashId + ",\"ecashTransactionType\":2,\"cardType\":4";
      JsonObject reversed = json("TriggerEcashPaymentTransaction", reverse);
      assertEquals("T1", reversed.get("data").getAsString());
      assertEquals("2", reversed.get("messageCd").getAsString());
      PayTransaction reversal = pay.getReceived().get(pay.getReceived().size() - 1);
      assertEquals(2, reversal.getTransactionType().intValue());
      // The reversal is sent as type 2 and reuses the original's terminal transaction code and its
      // 3000 cents.
      assertEquals(result.getTerminalTransactionCd(), reversal.getTerminalTransactionCd());
      assertEquals(3000, reversal.getTransactionAmt().intValue());

      // refused by the pay service: the same payment cannot be reversed twice
      assertEquals("3", json("TriggerEcashPaymentTransaction", reverse).get("messageCd").getAsString());
      assertEquals(-4.0, value("SELECT transaction_state FROM ecash_transactions WHERE ecash_transaction_id = (SELECT max(ecash_transaction_id) FROM ecash_transactions)"));

      // Closing the session sends type 3. Its callback is awaited on the newest transaction row.
      JsonObject closed = json("CloseEcashSession", "\"ecashTerminalCd\":\"T1\"");
      assertEquals("2", closed.get("messageCd").getAsString());
      assertEquals(3, pay.getReceived().get(pay.getReceived().size() - 1).getTransactionType().intValue());
      await("SELECT transaction_type FROM ecash_transactions WHERE transaction_state = 0 AND ecash_transaction_id = (SELECT max(ecash_transaction_id) FROM ecash_transactions)", 3.0);
   }

   @Test
   @Order(7)
   void getCRSReservations() throws Exception {
      // The day is parsed in the local time zone, and its midnight in epoch milliseconds is sent.
      long day = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-10").getTime();
      JsonObject orders = json("GetCRSReservations", "\"date\":" + day);
      JsonArray data = orders.getAsJsonArray("data");
      // The stub answers from crs-data.xml: two orders on this day, 501 and 502 in that order.
      assertEquals(2, data.size());
      JsonObject first = data.get(0).getAsJsonObject().getAsJsonObject("data");
      assertEquals(501, first.get("crsOrderId").getAsInt());
      assertEquals("M-1001", first.getAsJsonObject("crsCustomer").get("customerMasterCode").getAsString());
      assertEquals("Farbe", first.getAsJsonObject("crsOrderPositions").getAsJsonObject("2").get("itemNm").getAsString());
      assertEquals(5, first.getAsJsonObject("contactMaster").get("contactNo").getAsInt()); // the local contact of the master code
      assertEquals(502, data.get(1).getAsJsonObject().getAsJsonObject("data").get("crsOrderId").getAsInt());
      // the CRS restarts (its sessions gone): the next calls reach it again
      int port = crs.getPort();
      crs.stop();
      crs = new CrsStub(port, "/crs", CrsStub.class.getResourceAsStream("crs-data.xml"));

      // the online payment of an appointment is checked in the same data (session from the service's CRS provider)
      int id = draft(30.0);
      // Payment type 14 carries an online-payment reference that is checked against the CRS data.
      // "ONL-2" is refused as cancelled and stores nothing, "ONL-9" is unknown, and "ONL-1" is
      // accepted and leaves 15.00 of 30.00 open.
      String online = "{\"notePaymentType\":0,\"noteId\":" + id + ",\"paymentType\":14,\"paymentDirection\":1,\"paymentRef\":\"ONL-";
      JsonObject canceled = payment(0, id, 2, online + "2\"}", "");
      assertEquals("paymentIsCanceled", canceled.get("messageCd").getAsString());
      assertEquals(0.0, value("SELECT count(*) FROM d_sales_inv_payments WHERE sales_inv_id = " + id));
      assertEquals("paymentDontExists", payment(0, id, 2, online + "9\"}", "").get("messageCd").getAsString()); // not in the CRS data
      JsonObject paid = payment(0, id, 2, online + "1\"}", "");
      assertTrue(paid.get("okayable").getAsBoolean());
      assertEquals(15.0, paid.get("openValue").getAsDouble(), 0.001);

      long empty = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-12").getTime();
      // A day with no orders answers the message below instead of data.
      assertEquals("Keine Termine erhalten", json("GetCRSReservations", "\"date\":" + empty).get("message").getAsString());
   }

   @Test
   @Order(8)
   void operatingEmployeesShares() throws Exception {
      // Demo may see the dashboard
      EmployeeGroup group = new EmployeeGroup();
      group.setEmployeeGroupCd("DASH");
      group.setEmployeeGroupNm("DASH");
      EmployeeGroupMember member = new EmployeeGroupMember();
      member.setEmployeeGroupCd("DASH");
      member.setEmployeeNo(2);
      EmployeeGroupPermission permission = new EmployeeGroupPermission();
      permission.setEmployeeGroupCd("DASH");
      permission.setPermissionCd("P_REV_DASHBOARD");
      TBulk rows = new TBulk();
      for (TRow row : new TRow[] { group, member, permission }) {
         rows.addTransaction(SalonFixture.insert(row));
      }
      salon.client.execute(salon.objUrl, rows);
      // The revenues before are a baseline, because earlier tests book notes too.
      Map<String, Double> before = operatingRevenues();

      // two notes: 30.00 worked by Anna alone, 20.00 worked by Anna and Demo
      book(draft(30.0), "", "30,00");
      book(draft(20.0, 1, 2), "", "20,00");
      // Splitting the 20.00 between two employees writes two work records with factor 0.5.
      // Employee 1 gains 30 + 10 = 40 and Demo gains 10.
      assertEquals(2.0, value("SELECT count(*) FROM sales_dln_pos_work_records WHERE operating_employee_factor = 0.5"));
      Map<String, Double> after = operatingRevenues();
      assertEquals(40.0, after.get("Anna") - before.getOrDefault("Anna", 0.0), 0.001);
      assertEquals(10.0, after.get("demo-user") - before.getOrDefault("demo-user", 0.0), 0.001);
   }

   @Test
   @Order(9)
   void ecashPaymentsInARow() throws Exception {
      int id = draft(30.0);
      // Twenty payments of 1.50 (30.00 in all) alternate between terminals EC-LH1 and EC-LH2 by i
      // % 2.
      for (int i = 0; i < 20; i++) {
         assertTrue(payment(0, id, 2, "{\"notePaymentType\":0,\"noteId\":" + id + ",\"paymentType\":4,\"paymentDirection\":1,\"paymentDesc\":\"1,50\""
               + ",\"ecashTerminalCd\":\"EC-LH" + (1 + i % 2) + "\"}", "").get("okayable").getAsBoolean());
      }
      // every terminal answer is stored by its callback, and each payment is reversed once
      String payments = "FROM ecash_transactions e WHERE e.d_sales_inv_id = " + id + " AND e.transaction_type = 1";
      // LOCATE(x, y) = 1 means that y starts with x. Each of the 20 payments must reach state 0
      // with a transaction code that starts with its own terminal code, and must have a receipt
      // line that begins with 'Beleg ' plus that code. This shows that each callback was stored
      // against the right terminal and transaction.
      await("SELECT count(*) " + payments + " AND e.transaction_state = 0 AND LOCATE(e.ecash_terminal_cd, e.transaction_cd) = 1"
            + " AND EXISTS (SELECT 1 FROM ecash_transaction_note_lines l WHERE l.ecash_terminal_cd = e.ecash_terminal_cd"
            + " AND l.ecash_transaction_id = e.ecash_transaction_id AND LOCATE('Beleg ' || e.transaction_cd, l.line_txt) = 1)", 20.0);
      // The reversal request for each payment is built from its terminal and transaction id, and
      // each must answer "2".
      List<String> keys = run(c -> {
         List<String> k = new java.util.ArrayList<String>();
         try (ResultSet r = c.createStatement().executeQuery("SELECT e.ecash_terminal_cd, e.ecash_transaction_id " + payments)) {
            while (r.next()) {
               k.add("\"ecashTerminalCd\":\"" + r.getString(1) + "\",\"ecashTransactionId\":" + r.getInt(2) + ",\"ecashTransactionType\":2,\"cardType\":4");
            }
         }
         return k;
      });
      for (String reverse : keys) {
         assertEquals("2", json("TriggerEcashPaymentTransaction", reverse).get("messageCd").getAsString(), reverse);
      }
   }

   @Test
   @Order(10)
   void parallelLoginsOpenOneSession() throws Exception {
      Callable<String> login = () -> salon.fixture.login("demo-user", ServiceFixture.PASSWORD);
      for (int i = 0; i < 10; i++) {
         // Every round first ends all open POS sessions, so the six logins that follow start from
         // none.
         run(c -> c.createStatement().executeUpdate("UPDATE pos_sessions SET session_end_ts = CURRENT_TIMESTAMP WHERE session_end_ts IS NULL"));
         // invokeAll waits for all six logins, and f.get() rethrows any login's failure.
         // Afterwards exactly one session may be open.
         for (Future<String> f : Executors.newFixedThreadPool(6).invokeAll(Collections.nCopies(6, login))) {
            assertNotNull(f.get());
         }
         assertEquals(1.0, value("SELECT count(*) FROM pos_sessions WHERE session_end_ts IS NULL"));
      }
   }

   @Test
   @Order(11)
   void vouchersOfAnotherPosRedeemed() throws Exception {
      // two vouchers sold at POS Z9, each taken on a note of its own: their uses are numbered among Z9's uses
      for (int v = 1; v <= 2; v++) {
         // Values follow the column order below, giving voucher id, number and code Z9-G1 and
         // Z9-G2, each worth 30.0.
         String row = "1, 'Z9', 1, 1, 1, " + v + ", 'Z9-G" + v + "', " + v + ", 1, 30.0";
         run(c -> c.createStatement().executeUpdate("INSERT INTO sales_vouchers (tenant_no, pos_cd, company_no, department_no, businessunit_no,"
               + " sales_voucher_id, sales_voucher_cd, sales_voucher_no, voucher_type, voucher_value) VALUES (" + row + ")"));
      }
      for (int v = 1; v <= 2; v++) {
         int id = draft(30.0);
         // Payment type 2 takes the voucher by its code in paymentRef. Its 30.0 covers the 30.00
         // draft, so nothing is open and book() needs no cash.
         JsonObject taken = payment(0, id, 2, "{\"notePaymentType\":0,\"noteId\":" + id + ",\"paymentType\":2,\"paymentDirection\":1,\"paymentRef\":\"Z9-G" + v
               + "\"}", "");
         assertEquals(0.0, taken.get("openValue").getAsDouble(), 0.001);
         book(id, "");
      }
      // The uses of the two Z9 vouchers must carry use ids 1 and 2 under POS Z9.
      assertEquals(2.0, value("SELECT count(*) FROM sales_voucher_uses WHERE pos_cd = 'Z9' AND sales_voucher_use_id IN (1, 2)"));
   }

   /** Today's revenue (services and products) per operating employee on the dashboard (type 2), by nickname. */
   static Map<String, Double> operatingRevenues() throws Exception {
      Map<String, Double> revenues = new java.util.HashMap<String, Double>();
      // Asks for today's dashboard with employeeType 2. Each element's value is actual1 plus
      // actual2.
      for (var e : json("LoadDashboardData", "\"date\":" + System.currentTimeMillis() + ",\"employeeType\":2").getAsJsonArray("dashboardElements")) {
         String name = e.getAsJsonObject().get("dataDisplayNm").getAsString();
         // Any name containing demo-user is keyed as demo-user, and every other name by its first
         // word. A second name with the same first word overwrites the first.
         revenues.put(name.contains("demo-user") ? "demo-user" : name.split(" ")[0],
               e.getAsJsonObject().get("actual1").getAsDouble() + e.getAsJsonObject().get("actual2").getAsDouble());
      }
      return revenues;
   }
}
