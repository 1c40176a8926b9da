/*
 * Integration tests that start a salon service fixture, with a printer stub writing files into a
 * temporary directory and a card service stub on a free port, and seed drawers, printers, employee
 * groups, a booked note, a draft and a closed day in one bulk transaction. They then drive the
 * JSON transactions over HTTP as demo-user. The seed from start runs once and is shared by every
 * test, and each test adds its own rows on top of it. The cash tests book on drawer 4 and on
 * drawers 2 and 3, and the closure test works on the day before DAY. Results are checked through
 * the JSON answers, the files the printer stub writes and the XML backups in a second temporary
 * directory.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.service.ServiceFixture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.mibetix.planet.stub.PlanetStub;
import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.EmployeeGroupPermission;
import de.mibetix.pos.beans.EmployeeGroupPosDrawer;
import de.mibetix.pos.beans.PosDayClosure;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosDrawerPrinter;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.db.transactions.TMoveDrawerPayment;
import de.mibetix.pos.db.transactions.TStartNewPosSession;
import de.mibetix.pos.db.transactions.TStorePosPayment;
import de.mibetix.pos.printer.stub.PrinterStub;
import de.mibetix.pos.service.SalonFixture;
import net.obj.transaction.TBulk;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TUpdate;
import net.obj.transaction.Transaction;
import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.Session;

/**
 * Drawer jobs through the started service: opening the drawer and printing on the printer stand-in, the cash
 * protocol, cash in and moves between drawers in the drawer detail, and the day closures. Drawers: 0 the salon's central
 * drawer (the session's drawer, with the printers BON12 type 1 and VOUCHER12 type 2), 2 and 3 for moves, 4 for counting.
 */
class DrawerTest {

   /**
    * Shared fixture for all tests; it holds the HTTP client, the object channel URL and the
    * service settings used by every helper.
    */
   static SalonFixture salon;
   /**
    * Directory the printer stub writes into, named through PrinterStub.DIR and read back by
    * lastPrinted.
    */
   static File printed;
   /**
    * Directory given to the service as backup-dir, where the closure test polls for XML backups.
    */
   static File backups;
   /**
    * Session attached to stored cash payments; its employee id 2 matches the employee number made
    * a member of the groups in start.
    */
   static Session demo;
   /**
    * Midnight three days back, seeded as a day closure with status 3; the closure test works on
    * the day before it, so that day is still open.
    */
   static final Date DAY = DateUtils.stripTime(DateUtils.addDays(new Date(), -3));

   /**
    * Runs once before all tests: it configures the stubs and service, writes all seed rows in one
    * bulk, and then starts POS sessions for drawers 2 to 4.
    */
   @BeforeAll
   static void start() throws Exception {
      printed = Files.createTempDirectory("printed").toFile();
      backups = Files.createTempDirectory("backups").toFile();
      System.setProperty(PrinterStub.NAMES, "BON12,VOUCHER12");
      System.setProperty(PrinterStub.DIR, printed.getPath());
      int planetPort;
      // Binding port 0 lets the system choose a free port, which is read and handed to the stub
      // after the socket is closed.
      try (ServerSocket s = new ServerSocket(0)) {
         planetPort = s.getLocalPort();
      }
      PlanetStub.main(new String[] { String.valueOf(planetPort) });
      salon = new SalonFixture("drawer12");
      // Points the service at the fixture's own forms, at the card stub on localhost and the
      // chosen port, and at the temporary backup directory.
      salon.fixture.service.getSettings().setProperty("forms-url", salon.fixture.base + "/forms");
      salon.fixture.service.getSettings().setProperty("planet_base_url", "http://localhost");
      salon.fixture.service.getSettings().setProperty("planet_port", String.valueOf(planetPort));
      salon.fixture.service.getSettings().setProperty("backup-dir", backups.getPath());
      demo = new Session();
      demo.setLoginNm("demo-user");
      demo.setEmployeeId(2);
      demo.setEmployeeNm("Demo");

      TBulk rows = new TBulk();
      // Drawer 0 is read by its key, and the clone keeps the unchanged row so the TUpdate carries
      // both the old row and the changed one.
      PosDrawer d1 = (PosDrawer) execute(read(drawer(0, null, null)));
      PosDrawer old = (PosDrawer) d1.clone();
      // Comma-separated byte values stored on the drawer; the drawer-open test expects exactly
      // these five bytes in the raw printer file.
      d1.setDrawerSequence("27,112,0,25,250");
      d1.setAcctCd("1360");
      TUpdate u = new TUpdate();
      u.setRow(d1);
      u.setOldRow(old);
      rows.addTransaction(u);
      // Business unit 1 is read by its full key so its note and voucher forms can be set; the
      // voucher card form is used by DrawerPrintVoucherCard.
      Businessunit bu = new Businessunit();
      bu.setTenantNo(1);
      bu.setCompanyNo(1);
      bu.setDepartmentNo(1);
      bu.setBusinessunitNo(1);
      bu = (Businessunit) execute(read(bu));
      Businessunit oldBu = (Businessunit) bu.clone();
      bu.setBuVoucherCardFormUrl("/voucher-card.xsl");
      TUpdate ub = new TUpdate();
      ub.setRow(bu);
      ub.setOldRow(oldBu);
      rows.addTransaction(ub);
      // Non-central drawers 2, 3 and 4 under drawer 0, with names such as "Kasse 3" and accounts
      // built by concatenation, e.g. "136" + 2 = "1362"; the names come back as contraAcctNm in
      // the move details.
      for (int no = 2; no <= 4; no++) {
         rows.addTransaction(SalonFixture.insert(drawer(no, "Kasse " + no, "136" + no)));
      }
      // Both printers hang on drawer 0 with types 1 and 2, and their names must match those given
      // to PrinterStub.NAMES.
      rows.addTransaction(SalonFixture.insert(printer(1, "BON12")));
      rows.addTransaction(SalonFixture.insert(printer(2, "VOUCHER12")));
      // Demo works on drawer 0 (its group from the upload) and, through the group KASSE, on 2 to 4; the unbound group CHEF gives Demo the day-closure rights
      rows.addTransaction(SalonFixture.insert(group("KASSE")));
      rows.addTransaction(SalonFixture.insert(group("CHEF")));
      // The four rights go to CHEF only; Demo gets them through its membership below.
      for (String p : new String[] { "P_OPEN_CASH_DRAWER", "P_DO_DAY_CLOSURE", "P_POS_REPORT", "P_OPEN_DAY_CLOSURE" }) {
         EmployeeGroupPermission egp = new EmployeeGroupPermission();
         egp.setEmployeeGroupCd("CHEF");
         egp.setPermissionCd(p);
         rows.addTransaction(SalonFixture.insert(egp));
      }
      EmployeeGroupPosDrawer key = new EmployeeGroupPosDrawer();
      key.setTenantNo(1);
      key.setCompanyNo(1);
      key.setPosCd("P1");
      key.setDrawerNo(0);
      // The group already bound to drawer 0 is read so Demo can be made a member of it too.
      String centralGroup = ((EmployeeGroupPosDrawer) execute(read(key))).getEmployeeGroupCd();
      for (String g : new String[] { "KASSE", "CHEF", centralGroup }) {
         EmployeeGroupMember m = new EmployeeGroupMember();
         m.setEmployeeGroupCd(g);
         m.setEmployeeNo(2);
         rows.addTransaction(SalonFixture.insert(m));
      }
      // Binds KASSE to drawers 2 to 4, giving Demo access to them.
      for (int no = 2; no <= 4; no++) {
         EmployeeGroupPosDrawer gd = new EmployeeGroupPosDrawer();
         gd.setPosCd("P1");
         gd.setDrawerNo(no);
         gd.setEmployeeGroupCd("KASSE");
         rows.addTransaction(SalonFixture.insert(gd));
      }
      // a booked note (as booking leaves it) with two positions, and a parked draft
      SalesInv si = new SalesInv();
      si.setPosCd("P1");
      si.setSalesInvId(1);
      si.setBusinessunitNo(1);
      si.setSalesInvCd("B-0001");
      si.setSalesInvTs(new Date());
      si.setSalesInvType(1);
      si.setBookingState(5);
      si.setTotalGrossPrice(22.40);
      si.setBuNoteFormUrl("/note.xsl");
      rows.addTransaction(SalonFixture.insert(si));
      rows.addTransaction(SalonFixture.insert(position(1, "P200", "Shampoo", 12.90)));
      rows.addTransaction(SalonFixture.insert(position(2, "P300", "Kur", 9.50)));
      // A draft with the same sales invoice id; the closure overview reports it as
      // existingSalesInvDrafts.
      DSalesInv draft = new DSalesInv();
      draft.setPosCd("P1");
      draft.setSalesInvId(1);
      draft.setBusinessunitNo(1);
      rows.addTransaction(SalonFixture.insert(draft));
      // The closed day with status 3 that LoadJSPosDayClosure later lists and that the overview
      // reports as dayClosed.
      PosDayClosure closed = new PosDayClosure();
      closed.setPosCd("P1");
      closed.setClosureDay(DAY);
      closed.setStatus(3);
      rows.addTransaction(SalonFixture.insert(closed));
      // All seed rows go through a single execute, and the sessions below are started only
      // afterwards, once drawers 2 to 4 exist.
      execute(rows);
      for (int no = 2; no <= 4; no++) {
         TStartNewPosSession s = new TStartNewPosSession();
         s.setTenantNo(1);
         s.setPosCd("P1");
         s.setDrawerNo(no);
         execute(s);
      }
   }

   @AfterAll
   static void stop() {
      salon.stop();
   }

   /**
    * Sends a transaction over the object channel and returns its answer; the tests take a null
    * answer from a store or move transaction as success.
    */
   static Object execute(Transaction t) throws Exception {
      return salon.client.execute(salon.objUrl, t);
   }

   /**
    * Wraps a key row in a TRead; callers cast the returned row to its bean type.
    */
   static TRead read(TRow key) {
      TRead r = new TRead();
      r.setKey(key);
      return r;
   }

   /**
    * Builds a non-central drawer under central drawer 0; null name and account serve when only the
    * key is needed, as for reading drawer 0.
    */
   static PosDrawer drawer(int no, String nm, String acct) {
      PosDrawer d = new PosDrawer();
      d.setTenantNo(1);
      d.setPosCd("P1");
      d.setDrawerNo(no);
      d.setDrawerNm(nm);
      d.setAcctCd(acct);
      d.setCentral(false);
      d.setCentralDrawerNo(0);
      d.setUnselectable(false);
      return d;
   }

   /**
    * Builds a printer row for drawer 0 of P1; the type decides which printer a job goes to, 1 for
    * notes and the drawer sequence and 2 for voucher cards.
    */
   static PosDrawerPrinter printer(int type, String nm) {
      PosDrawerPrinter p = new PosDrawerPrinter();
      p.setPosCd("P1");
      p.setDrawerNo(0);
      p.setPrinterType(type);
      p.setPrinterNm(nm);
      return p;
   }

   /**
    * Builds a group whose name equals its code.
    */
   static EmployeeGroup group(String cd) {
      EmployeeGroup g = new EmployeeGroup();
      g.setEmployeeGroupCd(cd);
      g.setEmployeeGroupNm(cd);
      return g;
   }

   /**
    * Builds a position of note 1 with amount 1.0, so item, list and gross price are all equal; it
    * prints as "1.00 x P200 Shampoo" followed by the price.
    */
   static SalesInvPosition position(int id, String itemCd, String itemNm, double price) {
      SalesInvPosition p = new SalesInvPosition();
      p.setPosCd("P1");
      p.setSalesInvId(1);
      p.setSalesInvPositionId(id);
      p.setItemCd(itemCd);
      p.setItemNm(itemNm);
      p.setAmount(1.0);
      p.setItemPrice(price);
      p.setListPrice(price);
      p.setPositionGrossPrice(price);
      p.setTaxCd("MWST19");
      return p;
   }

   // a cash payment (type 1) without a note, stored by TStorePosPayment over the object channel
   static Object cash(int drawerNo, int direction, double value, Date ts) throws Exception {
      PosPayment pp = new PosPayment();
      pp.setPaymentType(1);
      pp.setPaymentDirection(direction);
      pp.setPayment(value);
      pp.setPaymentRef("Wechselgeld");
      pp.setContraAcctCd("1000");
      pp.setCurrencyCd("EUR");
      TStorePosPayment t = new TStorePosPayment();
      t.setTenantNo(1);
      t.setPosCd("P1");
      t.setCompanyNo(1);
      t.setDepartmentNo(1);
      t.setDrawerNo(drawerNo);
      t.setPosPayment(pp);
      t.setJsSession(demo);
      t.setPaymentValueDateTs(ts);
      return execute(t);
   }

   /** Calls a JSON transaction in a session of demo-user and answers its JSON (a string, object or null). */
   static JsonElement call(String name, String fields) throws Exception {
      String json = "{\"sessionHash\":\"" + salon.fixture.login("demo-user", ServiceFixture.PASSWORD) + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
      HttpResponse<String> r = salon.fixture.post(Map.of("cmd", "json", "name", "pos.transactions." + name, "json", json));
      assertEquals(200, r.statusCode(), name + ": " + r.body());
      return JsonParser.parseString(r.body());
   }

   // the text of the newest file of the printer with the extension
   static String lastPrinted(String printer, String ext) throws Exception {
      File[] files = printed.listFiles((dir, n) -> n.endsWith("-" + printer + ext));
      Arrays.sort(files);
      return files.length == 0 ? null
            : new String(Files.readAllBytes(files[files.length - 1].toPath()), ext.equals(".raw") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
   }

   @Test
   void drawerOpenSendsTheSequenceToTheBonPrinter() throws Exception {
      assertEquals("+ok", call("DrawerOpen", "\"needRight\":true").getAsString());
      // The cast (byte) 250 gives -6, which ISO-8859-1 maps back to char 250, so the expected
      // string has one char per configured byte.
      assertEquals(new String(new byte[] { 27, 112, 0, 25, (byte) 250 }, StandardCharsets.ISO_8859_1), lastPrinted("BON12", ".raw"));
   }

   @Test
   void drawerPrintNotePrintsPositionsAndTotalThroughTheNoteForm() throws Exception {
      assertEquals("+ok", call("DrawerPrintNote", "\"noteId\":\"1\"").getAsString());
      String text = lastPrinted("BON12", ".txt");
      assertTrue(text.contains("Bon B-0001"), text);
      assertTrue(text.contains("1.00 x P200 Shampoo\n12.90 \u20ac"), text);
      assertTrue(text.contains("1.00 x P300 Kur\n9.50 \u20ac"), text);
      assertTrue(text.contains("Summe 22.4 \u20ac"), text);

      // a voucher of 10.00 sold on the note and cancelled again: the sum stays the note's
      PosPayment sold = new PosPayment();
      sold.setPosCd("P1");
      sold.setDrawerNo(0);
      sold.setPosSessionId(900);
      sold.setPosPaymentId(1);
      sold.setSalesInvId(1);
      sold.setPaymentTs(new Date());
      sold.setPaymentType(2);
      sold.setPaymentDirection(2);
      sold.setPayment(10.0);
      PosPayment cancel = (PosPayment) sold.clone();
      cancel.setPosPaymentId(2);
      cancel.setPaymentDirection(1);
      cancel.setCancelForDrawerNo(0);
      cancel.setCancelForPosSessionId(900);
      cancel.setCancelForPosPaymentId(1);
      TBulk payments = new TBulk();
      payments.addTransaction(SalonFixture.insert(sold));
      payments.addTransaction(SalonFixture.insert(cancel));
      execute(payments);
      assertEquals("+ok", call("DrawerPrintNote", "\"noteId\":\"1\"").getAsString());
      String again = lastPrinted("BON12", ".txt");
      assertTrue(again.contains("Summe 22.4 \u20ac"), again);

      // An unknown note id yields an answer beginning with -err inside a 200 response, not an HTTP
      // error.
      String refused = call("DrawerPrintNote", "\"noteId\":\"999\"").getAsString();
      assertTrue(refused.startsWith("-err"), refused);
   }

   @Test
   void drawerPrintVoucherCardPrintsThePlanetCardOnTheVoucherPrinter() throws Exception {
      // Creates card VC-77 with uid UID77 on the card stub, with one use of value 50.0 and
      // direction 1, so the online print below can read it.
      String form = "command=insert-voucherCard&tenant-no=1&salesVoucherCard="
            + URLEncoder.encode("{\"salesVoucherCardCd\":\"VC-77\",\"salesVoucherCardUid\":\"UID77\"}", StandardCharsets.UTF_8)
            + "&salesVoucherCardUses=" + URLEncoder.encode("{\"voucherCardValue\":50.0,\"direction\":1}", StandardCharsets.UTF_8);
      HttpRequest req = HttpRequest.newBuilder(URI.create("http://localhost:" + salon.fixture.service.getSettings().getProperty("planet_port")
            + "/ppweb/service")).header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
      assertEquals(200, HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).statusCode());

      assertEquals("+ok", call("DrawerPrintVoucherCard", "\"salesVoucherCardUid\":\"UID77\",\"online\":true").getAsString());
      String text = lastPrinted("VOUCHER12", ".txt");
      assertTrue(text.contains("Gutscheinkarte VC-77"), text);
      assertTrue(text.contains("Guthaben 50.00"), text);
      // offline the card is not read: the answer names it instead of a NullPointerException
      assertEquals("-err Guthabenkarte UID77 nicht gefunden.", call("DrawerPrintVoucherCard", "\"salesVoucherCardUid\":\"UID77\"").getAsString());
   }

   @Test
   void cashProtocolPreviewsStoresAndReadsACount() throws Exception {
      Date before = new Date(System.currentTimeMillis() - 60000L);
      assertNull(cash(4, 1, 100.0, before));
      long ts = System.currentTimeMillis();
      // The count keys weigh each count by their leading number: 2 × 50 + 3 × 1 = 103, against 100
      // booked, which gives the difference of 3 asserted below.
      String count = "\"drawerNo\":4,\"snapShotTs\":" + ts + ",\"amountList\":{\"50_1\":2,\"1_1\":3}";

      // Level 1 answers the sums without storing, and level 2 stores the same count and flags it
      // as stored.
      JsonObject preview = call("RequestCashProtocol", "\"level\":1," + count).getAsJsonObject();
      assertEquals(103.0, preview.get("sumCashProtocol").getAsDouble());
      assertEquals(100.0, preview.get("sumCashPos").getAsDouble());
      assertEquals(3.0, preview.get("cashProtocolDiff").getAsDouble());
      assertFalse(preview.has("stored"));

      JsonObject stored = call("RequestCashProtocol", "\"level\":2," + count).getAsJsonObject();
      assertTrue(stored.get("stored").getAsBoolean());

      // Level 0 reads the stored count back by drawer and snapshot time; the employee name comes
      // back as id and name, "2 Demo".
      JsonObject back = call("RequestCashProtocol", "\"level\":0,\"drawerNo\":4,\"snapShotTs\":" + ts).getAsJsonObject();
      assertEquals(2, back.getAsJsonObject("cashProtocolList").get("50_1").getAsInt());
      assertEquals(3, back.getAsJsonObject("cashProtocolList").get("1_1").getAsInt());
      assertEquals(103.0, back.get("sumCashProtocol").getAsDouble());
      assertEquals("2 Demo", back.get("employeeNm").getAsString());
   }

   @Test
   void cashInAndMoveShowInTheDrawerDetail() throws Exception {
      Date from = DateUtils.stripTime(new Date());
      // For example, 30 seconds after midnight this gives midnight itself, so the payment is never
      // dated yesterday.
      Date ts = new Date(Math.max(System.currentTimeMillis() - 60000L, from.getTime())); // a minute ago, but today
      assertNull(cash(2, 1, 80.0, ts));
      TMoveDrawerPayment move = new TMoveDrawerPayment();
      move.setTenantNo(1);
      move.setPosCd("P1");
      move.setCompanyNo(1);
      move.setDepartmentNo(1);
      move.setDrawerNo(2);
      move.setMoveToDrawerNo(3);
      move.setPayment(30.0);
      move.setPaymentRef("Umbuchung");
      move.setCurrencyCd("EUR");
      move.setEmployeeNm("Demo");
      move.setPaymentValueDateTs(ts);
      assertNull(execute(move));
      // The range runs from midnight to one second before the next midnight.
      String range = ",\"fromTimestamp\":" + from.getTime() + ",\"toTimestamp\":" + (DateUtils.addDays(from, 1).getTime() - 1000);

      // Detail type 6 on drawer 2 lists only the 80.00 cash in, and not the move out.
      JsonObject cashIn = call("LoadJSPosOverviewDetail", "\"detailType\":6,\"drawerNo\":2" + range).getAsJsonObject();
      assertEquals(80.0, cashIn.get("amount").getAsDouble());
      JsonArray in = cashIn.getAsJsonArray("elementList");
      assertEquals(1, in.size());
      assertEquals("Wechselgeld", in.get(0).getAsJsonObject().get("paymentRef").getAsString());

      // Detail type 14 on drawer 2 shows the 30.00 going out, with drawer 3's name as the contra
      // account; type 13 on drawer 3 shows the same amount coming in from "Kasse 2".
      JsonObject out = call("LoadJSPosOverviewDetail", "\"detailType\":14,\"drawerNo\":2" + range).getAsJsonObject();
      assertEquals(30.0, out.get("amount").getAsDouble());
      assertEquals("Kasse 3", out.getAsJsonArray("elementList").get(0).getAsJsonObject().get("contraAcctNm").getAsString());

      JsonObject inOther = call("LoadJSPosOverviewDetail", "\"detailType\":13,\"drawerNo\":3" + range).getAsJsonObject();
      assertEquals(30.0, inOther.get("amount").getAsDouble());
      assertEquals("Kasse 2", inOther.getAsJsonArray("elementList").get(0).getAsJsonObject().get("contraAcctNm").getAsString());
   }

   /**
    * Keys each day-closure entry by its drawer number, and a later entry with the same number
    * replaces an earlier one.
    */
   static Map<Integer, JsonObject> closures(JsonObject overview) {
      Map<Integer, JsonObject> byDrawer = new HashMap<Integer, JsonObject>();
      for (JsonElement e : overview.getAsJsonArray("drawerDayClosures")) {
         byDrawer.put(e.getAsJsonObject().get("drawerNo").getAsInt(), e.getAsJsonObject());
      }
      return byDrawer;
   }

   @Test
   void dayClosuresOfOneAndOfAllDrawers() throws Exception {
      // The day before the seeded closed day; it has no stored closures, so every drawer entry
      // starts out generated.
      Date day = DateUtils.addDays(DAY, -1);
      String dayField = "\"day\":" + day.getTime();
      // The open day has four drawer entries; drawer 2 is generated with status 1, the seeded
      // draft counts as existing, and Demo may close the day.
      JsonObject overview = call("LoadJSPosDrawerDayClosureOverview", dayField).getAsJsonObject();
      assertEquals(4, closures(overview).size());
      assertTrue(closures(overview).get(2).get("generated").getAsBoolean());
      assertEquals(1, closures(overview).get(2).get("status").getAsInt());
      assertTrue(overview.get("existingSalesInvDrafts").getAsBoolean());
      assertTrue(overview.get("enableDayClosure").getAsBoolean());
      assertFalse(overview.get("allDrawersClosed").getAsBoolean());
      assertFalse(overview.get("dayClosed").getAsBoolean());

      String closure = "\"jsDrawerDayClosure\":{\"drawerNo\":2,\"closureDay\":" + day.getTime() + ",\"status\":2}";
      // Action 2 stores drawer 2 with status 2 and schedules a backup; the entry then stops being
      // generated, and action -1 turns it back into a generated one.
      JsonObject stored = call("StoreJSDrawerDayClosure", "\"action\":2," + closure).getAsJsonObject();
      assertTrue(stored.get("stored").getAsBoolean());
      assertEquals("+DrawerDayClosureBackupScheduled", stored.get("messageCd").getAsString());
      JsonObject drawer2 = closures(call("LoadJSPosDrawerDayClosureOverview", dayField).getAsJsonObject()).get(2);
      assertFalse(drawer2.get("generated").getAsBoolean());
      assertEquals(2, drawer2.get("status").getAsInt());
      assertTrue(call("StoreJSDrawerDayClosure", "\"action\":-1," + closure).getAsJsonObject().get("stored").getAsBoolean());
      assertTrue(closures(call("LoadJSPosDrawerDayClosureOverview", dayField).getAsJsonObject()).get(2).get("generated").getAsBoolean());

      // Closing all drawers answers one stored row per drawer, four in all, after which the
      // overview reports every drawer with status 2.
      JsonObject all = call("CloseAllDrawersDayClosure", "\"closureDay\":" + day.getTime()).getAsJsonObject();
      assertTrue(all.get("stored").getAsBoolean());
      assertEquals(4, all.getAsJsonArray("data").size());
      JsonObject closedDay = call("LoadJSPosDrawerDayClosureOverview", dayField).getAsJsonObject();
      assertTrue(closedDay.get("allDrawersClosed").getAsBoolean());
      closures(closedDay).values().forEach(c -> assertEquals(2, c.get("status").getAsInt()));

      AtomicReference<String[]> files = new AtomicReference<String[]>();
      // Polls for at most 50 rounds of 100 ms, about five seconds, since the scheduled backup file
      // can appear only after the answer.
      for (int i = 0; i < 50 && (files.get() == null || files.get().length == 0); i++) {
         files.set(backups.list((dir, n) -> n.endsWith(".xml")));
         Thread.sleep(100);
      }
      assertTrue(files.get().length > 0);
      String backup = new String(Files.readAllBytes(new File(backups, files.get()[0]).toPath()), StandardCharsets.UTF_8);
      assertTrue(backup.contains("<table name=\"drawer_day_closures\">"), backup);

      // Lists the closures from the day before DAY up to now without paging; the last entry is the
      // seeded DAY with status 3, which can be unlocked.
      JsonObject list = call("LoadJSPosDayClosure", "\"dateFromFilter\":" + DateUtils.addDays(DAY, -1).getTime() + ",\"dateToFilter\":"
            + System.currentTimeMillis() + ",\"ignorePaging\":true").getAsJsonObject();
      JsonArray data = list.getAsJsonArray("data");
      JsonObject last = data.get(data.size() - 1).getAsJsonObject().getAsJsonObject("data");
      assertEquals(DAY.getTime(), last.get("closureDay").getAsLong());
      assertEquals(3, last.get("status").getAsInt());
      assertTrue(last.get("enableUnlock").getAsBoolean());
      assertTrue(call("LoadJSPosDrawerDayClosureOverview", "\"day\":" + DAY.getTime()).getAsJsonObject().get("dayClosed").getAsBoolean());
   }
}
