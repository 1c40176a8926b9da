/*
 * Runs the service's report transactions end to end over HTTP and checks what they render. start
 * seeds one salon database in a single bulk with a booked sales note, its payments, customers, a
 * purchase note, a stock note, report groups, a treatment and drawer printers. Each test then
 * posts a JSON report request to the servlet and checks the PDF text, the CSV body or the response
 * headers. The static fields are shared by every test: start must run first and stop last. Some
 * tests add their own rows or switch the is-planet setting, which is reset in a finally block.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.service.ServiceFixture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.mibetix.crs.stub.CrsStub;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerTreatment;
import de.mibetix.pos.beans.CustomerTreatmentGroupFieldsV2;
import de.mibetix.pos.beans.CustomerTreatmentGroupsV2;
import de.mibetix.pos.beans.TreatmentGroup;
import de.mibetix.pos.beans.TreatmentGroupField;
import de.mibetix.pos.beans.ItemReportCategory;
import de.mibetix.pos.beans.ItemReportGroup;
import de.mibetix.pos.beans.ItemReportGroupMember;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PosDrawerPrinter;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseInvPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;
import de.mibetix.pos.beans.UserGroupBusinessunit;
import de.mibetix.pos.beans.UserGroupMember;
import de.mibetix.pos.printer.stub.PrinterStub;
import de.mibetix.pos.reporting.CompareRevenue;
import de.mibetix.pos.reporting.LoadJSCompareRevenueReport;
import de.mibetix.pos.service.SalonFixture;
import net.ixvavel.common.beans.SearchResult;
import net.obj.transaction.TBulk;
import net.obj.transaction.TDelete;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;

/** CreateReport and CreateCSV on the started service, with the report definitions and renderers it serves at reports-url. */
class ReportsTest {

   /**
    * Fixture with the running service and its database, shared by all tests; created in start and
    * stopped in stop.
    */
   static SalonFixture salon;

   /**
    * Serves the CRS data read from crs-data.xml on its own port; that port goes into the
    * CRS_Direct_Url property in start.
    */
   static CrsStub crs;

   /**
    * Temporary directory where the printer stub writes its output;
    * customerSheetAndTreatmentArePrinted reads every file in it.
    */
   static java.nio.file.Path prints;

   /**
    * One instant, fixed when the class loads, used for every seeded timestamp and for today(), so
    * the report periods and the rows always hold the same value.
    */
   static final long TODAY = System.currentTimeMillis();

   @BeforeAll
   static void start() throws Exception {
      // The fixture name matches the in-memory Derby URL that compareRevenueAsJson opens with a
      // second connection.
      salon = new SalonFixture("reports");
      prints = java.nio.file.Files.createTempDirectory("reports-prints");
      // the fixture's service runs on a free port: its report and form URLs point at it
      salon.fixture.service.getSettings().setProperty("reports-url", salon.fixture.base + "/reports");
      salon.fixture.service.getSettings().setProperty("forms-url", salon.fixture.base + "/forms");
      // a booked note of today: P200 for 12.90 (7 %), paid 10.00 cash and 2.90 by EC
      SalesInv si = new SalesInv();
      si.setPosCd("P1");
      si.setSalesInvId(1);
      si.setBusinessunitNo(1);
      si.setMarketNo(1);
      si.setSalesInvTs(new Date(TODAY));
      si.setSalesInvType(1);
      si.setBookingState(1);
      si.setCustomerContractNo(1);
      si.setTotalGrossPrice(12.90);
      // Net 12.06 plus the 7 % tax of 0.84 (12.06 × 0.07 ≈ 0.84) gives the gross 12.90 that the
      // journal and statistics reports are expected to show.
      si.setTotalNetPrice(12.06);
      SalesInvPosition p = new SalesInvPosition();
      p.setPosCd("P1");
      p.setSalesInvId(1);
      p.setSalesInvPositionId(1);
      p.setItemCd("P200");
      p.setItemNm("P200");
      p.setAmount(1.0);
      p.setPositionGrossPrice(12.90);
      p.setPositionNetPrice(12.06);
      p.setPositionTaxPrice(0.84);
      p.setAppliedInvRebatePrice(0.0);
      p.setAppliedItemRebatePrice(0.0);
      p.setAppliedPosRebatePrice(0.0);
      p.setStockable(true);
      p.setTaxCd("MWST7");
      p.setEmployeeNo(2); // consulted by Demo
      p.setEmployeeNm("Demo");
      // Ties the note to contact and customer 501, so the customer reports (CustomerList,
      // ContactData, the new-customer lists) find this note's revenue.
      si.setCustomerNo(501);
      // the customer Erika Berger (born this month, customer group 1), a purchase note and a booked stock note of today
      Contact c = new Contact();
      c.setContactNo(501);
      c.setContactNm("Berger");
      c.setFirstNm("Erika");
      c.setStreet("Lindenweg 3");
      c.setPostalCd("10115");
      c.setCity("Berlin");
      c.setBirthday(new Date(TODAY - 30L * 365 * 24 * 3600 * 1000));
      CustomerRole cr = new CustomerRole();
      cr.setCustomerNo(501);
      cr.setContactNo(501);
      // Group number 7 joins the role to the group row below, whose name CustomerList is expected
      // to print.
      cr.setCustomerGroupNo(7);
      cr.setGroupRole(false);
      cr.setBirthday(c.getBirthday());
      CustomerGroup cg = new CustomerGroup();
      cg.setCustomerGroupNo(7);
      cg.setCustomerGroupNm("Stammkunden");
      PurchaseInv pi = new PurchaseInv();
      pi.setPosCd("P1");
      pi.setPurchaseInvId(1);
      pi.setBusinessunitNo(1);
      pi.setPurchaseInvCd("ER-4711");
      pi.setPurchaseInvTs(new Date(TODAY));
      pi.setPurchaseInvType(1);
      pi.setBookingState(1);
      pi.setSupplierContactNm("Haarpflege Nord");
      // Gross 23.80 is the net 20.00 plus 19 % tax (3.80); PosMovementExport is expected to show
      // it as -23.80 beside the sales revenue of 12.90.
      pi.setTotalGrossPrice(23.80);
      PurchaseInvPosition pip = new PurchaseInvPosition();
      pip.setPosCd("P1");
      pip.setPurchaseInvId(1);
      pip.setPurchaseInvPositionId(1);
      pip.setItemCd("P300");
      pip.setItemNm("Shampoo Nord");
      pip.setAmount(2.0);
      // Two units at 10.0 give the position net 20.0 set below; csvHasEveryColumn expects these
      // cells in this order.
      pip.setNetItemPurchasePrice(10.0);
      pip.setPositionNetPrice(20.0);
      pip.setPositionGrossPrice(23.80);
      pip.setTaxRatePercent(19.0);
      StockDln sd = new StockDln();
      sd.setPosCd("P1");
      sd.setStockDlnId(1);
      sd.setStockDlnType(1);
      sd.setBusinessunitNo(1);
      sd.setStockNo(1);
      sd.setStockDlnTs(new Date(TODAY));
      sd.setStockDlnComment("Wareneingang Nord");
      StockDlnPosition sdp = new StockDlnPosition();
      sdp.setPosCd("P1");
      sdp.setStockDlnId(1);
      sdp.setStockDlnPositionId(1);
      sdp.setItemCd("P300");
      sdp.setItemNm("Shampoo Nord");
      // PurchaseNote and StockNote read the item name and this amount of 6.0 back from the seeded
      // rows.
      sdp.setAmount(6.0);
      sdp.setDirectionType(1);
      // Anna worked the position; P200 is in the report group "Pflege" of the category "Umsatz"
      si.setSalesDlnId(1);
      SalesDlnPosWorkRecord wr = new SalesDlnPosWorkRecord();
      wr.setPosCd("P1");
      wr.setSalesDlnId(1);
      wr.setSalesDlnPositionId(1);
      // The operating employee 1 is the one NeukundenListeAusfuehrend expects;
      // NeukundenListeBeratend expects the consulting employee set on the position instead.
      wr.setOperatingEmployeeNo(1);
      wr.setOperatingEmployeeNm("Anna");
      wr.setOperatingEmployeeFactor(1.0);
      ItemReportCategory ic = new ItemReportCategory();
      ic.setItemReportCategoryCd("UMS");
      ic.setItemReportCategoryNm("Umsatz");
      ic.setUseCustomerGroup(false);
      // Category UMS, group PFL and the member row for P200 form the chain that StatisticGroups
      // prints as category name, group name and item code.
      ItemReportGroup ig = new ItemReportGroup();
      ig.setItemReportCategoryCd("UMS");
      ig.setItemReportGroupCd("PFL");
      ig.setItemReportGroupNm("Pflege");
      ItemReportGroupMember im = new ItemReportGroupMember();
      im.setItemReportCategoryCd("UMS");
      im.setItemReportGroupCd("PFL");
      im.setItemCd("P200");
      // a treatment of Erika: colour advice with its recipe
      TreatmentGroup tg = new TreatmentGroup();
      tg.setPosCd("P1");
      tg.setTreatmentGroupId(91);
      tg.setTreatmentGroupNm("Farbberatung");
      tg.setActive(true);
      TreatmentGroupField tgf = new TreatmentGroupField();
      tgf.setPosCd("P1");
      tgf.setTreatmentGroupId(91);
      // Group 91 and field 91 are the keys the field value row below repeats, together with
      // treatment 1 and customer treatment group 1.
      tgf.setTreatmentGroupFieldId(91);
      tgf.setTreatmentGroupFieldNm("Rezeptur");
      CustomerTreatment ct = new CustomerTreatment();
      ct.setPosCd("P1");
      ct.setTreatmentId(1);
      ct.setContactNo(501);
      ct.setCustomerNo(501);
      ct.setTreatmentTs(new Date(TODAY));
      CustomerTreatmentGroupsV2 ctg = new CustomerTreatmentGroupsV2();
      ctg.setPosCd("P1");
      ctg.setTreatmentId(1);
      ctg.setTreatmentGroupId(91);
      ctg.setCustomerTreatmentGroupId(1);
      ctg.setComment("Naturton sechs");
      ctg.setEmployeeNo(1);
      ctg.setOperatingEmployeeNo(1);
      // The field value is keyed by the treatment, group, customer treatment group and field ids
      // above; CustomerTreatmentReport and the bon print look for this value.
      CustomerTreatmentGroupFieldsV2 ctf = new CustomerTreatmentGroupFieldsV2();
      ctf.setPosCd("P1");
      ctf.setTreatmentId(1);
      ctf.setTreatmentGroupId(91);
      ctf.setCustomerTreatmentGroupId(1);
      ctf.setTreatmentGroupFieldId(91);
      ctf.setTreatmentGroupFieldValue("6/0 mit 3 Prozent");
      // the salon's CRS account, served by the CRS stand-in
      crs = new CrsStub(0, "/crs", CrsStub.class.getResourceAsStream("crs-data.xml"));
      // the bon printer (type 1) and the A4 printer (type 3) of the session's drawer 0, served by the printer stand-in
      System.setProperty(PrinterStub.NAMES, System.getProperty(PrinterStub.NAMES, "") + ",R16_BON,R16_A4");
      // The printer names are appended to any names already in the system property; DIR makes the
      // printer stub write its files into prints.
      System.setProperty(PrinterStub.DIR, prints.toString());
      // All seeded rows go into one bulk, so the single execute at the end of start sends them
      // together.
      TBulk bulk = new TBulk();
      // The two payments, 10.00 and 2.90, add up to the note's gross 12.90; the journal's "Summe
      // Zahlungen: 12.90 EUR" depends on this.
      for (TRow row : new TRow[] { si, p, payment(1, 1, 10.00), payment(2, 4, 2.90), c, cr, cg, pi, pip, sd, sdp, wr, ic, ig, im, tg, tgf, ct, ctg, ctf,
            printer(1, "R16_BON"), printer(3, "R16_A4") }) {
         // SalonFixture.insert wraps each row in an insert transaction; the bulk keeps the order
         // of the array.
         bulk.addTransaction(SalonFixture.insert(row));
      }
      // The CRS properties point the service at the crs server's port and give it the client and
      // salon numbers to use with it.
      for (TRow row : new TRow[] { property("CRS_Direct_Url", "http://localhost:" + crs.getPort() + "/crs"), property("CRS_Client_Id", "31"),
            property("CRS_Saloon_No", "1") }) {
         TInsert insert = SalonFixture.insert(row); // sets the tenant, company and department
         // A delete keyed on the same row runs before the insert, so a property row that already
         // exists is replaced and does not collide with the new one.
         TDelete d = new TDelete();
         d.setKey(row);
         bulk.addTransaction(d);
         bulk.addTransaction(insert);
      }
      // Two extra customers with December birthdays, used by repeatedCellsShowEachCustomer to fill
      // more than one cell of a birthday row.
      decemberCustomer(bulk, 601, "Elif", "Demir");
      decemberCustomer(bulk, 602, "Hanna", "Vogt");
      // Sends the whole bulk once; the tests depend on every row above being stored.
      salon.client.execute(salon.objUrl, bulk);
   }

   /** A customer born in December with an address the birthday list takes. */
   static void decemberCustomer(TBulk bulk, int no, String first, String last) {
      // The contact holds the name and address the list prints; only the role carries the
      // birthday, and it is always December 5 at noon.
      Contact c = new Contact();
      c.setContactNo(no);
      c.setFirstNm(first);
      c.setContactNm(last);
      // Putting the customer number in the street keeps each customer's address distinct.
      c.setStreet("Ringstr. " + no);
      c.setPostalCd("10115");
      c.setCity("Berlin");
      CustomerRole cr = new CustomerRole();
      cr.setCustomerNo(no);
      cr.setContactNo(no);
      cr.setGroupRole(false);
      cr.setBirthday(new Date(day("1990-12-05")));
      bulk.addTransaction(SalonFixture.insert(c));
      bulk.addTransaction(SalonFixture.insert(cr));
   }

   /**
    * Builds a printer row for drawer 0 of P1; the name matches a name registered through
    * PrinterStub.NAMES, and the print test sorts the output files by that name.
    */
   static PosDrawerPrinter printer(int type, String name) {
      PosDrawerPrinter p = new PosDrawerPrinter();
      p.setPosCd("P1");
      p.setDrawerNo(0);
      p.setPrinterType(type);
      p.setPrinterNm(name);
      return p;
   }

   /**
    * Builds a property row for business unit 1; tenant, company and department are added by
    * SalonFixture.insert.
    */
   static BusinessunitProperty property(String name, String value) {
      BusinessunitProperty bp = new BusinessunitProperty();
      bp.setBusinessunitNo(1);
      bp.setProperty(name);
      bp.setPropertyValue(value);
      return bp;
   }

   /**
    * Builds a payment row for sales note 1 in session 1 of drawer 1, with no change given back;
    * the type decides which statistics column the amount falls in.
    */
   static PosPayment payment(int id, int type, double amount) {
      PosPayment pp = new PosPayment();
      pp.setPosCd("P1");
      pp.setDrawerNo(1);
      pp.setPosSessionId(1);
      pp.setPosPaymentId(id);
      pp.setPaymentTs(new Date(TODAY));
      pp.setSalesInvId(1);
      pp.setPayment(amount);
      pp.setPaymentChange(0.0);
      pp.setPaymentType(type);
      pp.setPaymentDirection(1);
      pp.setCurrencyCd("EUR");
      pp.setEmployeeNm("Demo");
      return pp;
   }

   @AfterAll
   static void stop() {
      // Stops the CRS server before the salon fixture.
      crs.stop();
      salon.stop();
   }

   /** Calls a report transaction (CreateReport, CreateCSV) for the report name, renderer type and request parameters. */
   static HttpResponse<byte[]> report(String transaction, String name, String rendererType, String parameters) throws Exception {
      // name, rendererType and parameters are pasted into the JSON as they are, so parameters must
      // be zero or more comma-separated JSON members without braces. A fresh login on each call
      // supplies the session hash.
      String json = "{\"sessionHash\":\"" + salon.fixture.login("demo-user", ServiceFixture.PASSWORD) + "\",\"jsReportRequest\":{\"name\":\"" + name + "\",\"rendererType\":\""
            + rendererType + "\",\"parameters\":{" + parameters + "}}}";
      // The transaction name gets the pos.transactions. prefix; both query values are URL-encoded,
      // and the POST sends no body because everything travels in the query string.
      String q = "cmd=json&name=" + URLEncoder.encode("pos.transactions." + transaction, StandardCharsets.UTF_8) + "&json="
            + URLEncoder.encode(json, StandardCharsets.UTF_8);
      HttpRequest req = HttpRequest.newBuilder(URI.create(salon.fixture.base + "/servlet?" + q)).POST(HttpRequest.BodyPublishers.noBody()).build();
      // The body is read as bytes because PDFs are binary and the CSV and error bodies are decoded
      // by the caller. Each call builds a new client.
      return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofByteArray());
   }

   /** A PDF report's text: the strings of the text operators of its (deflated) content streams. */
   static String pdfText(HttpResponse<byte[]> r) throws Exception {
      // On a failed status, the assertion message shows the body, which holds the service's error.
      assertEquals(200, r.statusCode(), new String(r.body(), StandardCharsets.UTF_8));
      assertEquals("application/pdf", r.headers().firstValue("Content-Type").orElse(""));
      // ISO-8859-1 maps each byte to exactly one char and back, so string offsets equal byte
      // offsets and getBytes below restores the compressed stream bytes exactly.
      String pdf = new String(r.body(), StandardCharsets.ISO_8859_1);
      assertTrue(pdf.startsWith("%PDF"));
      StringBuilder text = new StringBuilder();
      // The lookbehind keeps "endstream" from matching; each match ends at the end-of-line after a
      // "stream" keyword, where a stream's data begins.
      Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(pdf);
      while (m.find()) {
         // The data runs up to the next endstream and may include a trailing end-of-line; the
         // inflater stops at the end of the zlib data and ignores the rest.
         int end = pdf.indexOf("endstream", m.end());
         Inflater inf = new Inflater();
         inf.setInput(pdf.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1));
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[8192];
         try {
            // Inflates until the stream ends. If no bytes come out and the inflater wants more
            // input or a dictionary, the loop stops and keeps what it has.
            while (!inf.finished()) {
               int n = inf.inflate(buf);
               if (n == 0 && (inf.needsInput() || inf.needsDictionary())) {
                  break;
               }
               out.write(buf, 0, n);
            }
         }
         catch (java.util.zip.DataFormatException notDeflated) {
            // Streams that are not zlib data (images, fonts, uncompressed streams) throw here and
            // add no text.
            continue;
         }
         // Matches both text operators: a TJ array in brackets or a single Tj string in
         // parentheses. The lazy groups end each match at the first closing bracket or
         // parenthesis.
         Matcher t = Pattern.compile("\\[(.*?)\\]\\s*TJ|\\((.*?)\\)\\s*Tj").matcher(out.toString(StandardCharsets.ISO_8859_1));
         while (t.find()) {
            // The Tj string is wrapped in parentheses again, so the same part pattern reads both
            // forms.
            String s = t.group(1) != null ? t.group(1) : "(" + t.group(2) + ")";
            // Takes each literal string in the operand: backslash escapes or any char other than a
            // backslash or ")". The kerning numbers between strings are dropped, so [(Sum)-20(me)]
            // TJ yields "Summe".
            Matcher part = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(s);
            while (part.find()) {
               // Drops the backslash of each escape, so "\(" becomes "(" and "\\" becomes one
               // backslash.
               text.append(part.group(1).replaceAll("\\\\(.)", "$1"));
            }
            // Each text operator ends its own line; cashJournalOverAllBusinessUnits depends on
            // this when it expects "Summe", "12.90" and "26.70" on consecutive lines.
            text.append('\n');
         }
      }
      return text.toString();
   }

   /**
    * Period members with both ends at TODAY. Callers append further members after a leading comma,
    * as report expects.
    */
   static String today() {
      return "\"dateTs\":" + TODAY + ",\"toDateTs\":" + TODAY;
   }

   @Test
   void cashJournalAsPdfAndCsv() throws Exception {
      String text = pdfText(report("CreateReport", "CashJournal", "pdf", today()));
      assertTrue(text.contains("Kassenbuch"), text);
      assertTrue(text.contains("12.90"), text); // the day's revenue in the journal
      assertTrue(text.contains("Summe Zahlungen: 12.90 EUR"), text); // the day's payments and their total
      assertTrue(text.contains("2.90"), text);
      // a report parameter with "&" is escaped in the report XML
      String amp = pdfText(report("CreateReport", "CashJournal", "pdf", today() + ",\"searchString\":\"A & B\""));
      assertTrue(amp.contains("Kassenbuch"), amp);

      // a day without notes and payments: an empty journal
      String empty = pdfText(report("CreateReport", "CashJournal", "pdf", "\"dateTs\":" + day("2020-01-02")));
      assertTrue(empty.contains("Saldo: 0.00 EUR") && empty.contains("Summe Zahlungen: 0.00 EUR"), empty);

      // The same journal through the CSV renderer of CreateReport: the file name is the report
      // name, an underscore and digits.
      HttpResponse<byte[]> csv = report("CreateReport", "CashJournal", "csv", today());
      assertEquals(200, csv.statusCode());
      assertEquals("application/csv", csv.headers().firstValue("Content-Type").orElse(""));
      assertTrue(csv.headers().firstValue("Content-Disposition").orElse("").matches("attachment;filename=CashJournal_\\d+\\.csv"));
      String body = new String(csv.body(), StandardCharsets.UTF_8);
      // The CSV starts with the "EXTF" header field and writes amounts with a decimal comma, so
      // 12.90 appears as "12,90".
      assertTrue(body.startsWith("\"EXTF\""), body);
      assertTrue(body.contains("12,90;S;EUR"), body);
   }

   /** Each report class through CreateReport: its report's PDF holds what the class read. */
   @Test
   void reportClassesGiveThePdfsOfTheirData() throws Exception {
      // Base and compare periods are both today, so both comparison halves cover the seeded note;
      // the view and employee modes are added to every compare case.
      String compare = today() + ",\"dateTsCompare\":" + TODAY + ",\"toDateTsCompare\":" + TODAY + ",\"salonEmployeeViewMode\":\"salon\",\"employeeMode\":\"operatingEmployee\"";
      // Each case is the report name, its parameter members and the substrings its PDF text must
      // contain. Example: the 10.00 payment gives "daySalesCashInValue: 10.0", and the 2.90
      // payment gives "ecValue: 2.9".
      Object[][] cases = {
            { "PosPaymentStatistics", today(), new String[] { "daySalesCashInValue: 10.0", "ecValue: 2.9", "cntCustomers: 1" } },
            { "PosPaymentCumulateStatistics", today(), new String[] { "Zahlungsstatistik kumuliert", "daySalesCashInValue: 10.0", "revenueGrossPrice: 12.9" } },
            { "PosMovementExport", today(), new String[] { "Bewegungen", "12.90", "-23.80" } },
            { "CustomerList", today(), new String[] { "Stammkunden", "Berger", "Erika", "12.9" } },
            { "ContactListBirthdayAdresses", "\"month\":" + (java.time.LocalDate.now().getMonthValue()), new String[] { "Erika Berger", "Lindenweg 3" } },
            { "ContactData", "\"custNo\":501", new String[] { "salesInvoiceTs", "P200", "12,90", "Farbberatung" } },
            { "CustomerTreatmentReport", "\"custNo\":501,\"treatmentId\":1", new String[] { "Farbberatung", "Naturton sechs", "Rezeptur", "6/0 mit 3 Prozent" } },
            { "StatisticGroups", "", new String[] { "Umsatz", "Pflege", "P200" } },
            { "CompareRevenueReport", compare, new String[] { "reportMode: salon", "amountCustomer: 1", "total: 12.9" } },
            { "BetriebsvergleichFrequenz", today(), new String[] { "categoryData", "12.9", "customerVisits" } },
            // the salon comparisons read the business units of the planet user's groups: a satellite has none, they give their frame
            { "HitlistBvSalon", compare, new String[] { "Hitliste" } },
            { "PeriodenExpertSalon", compare, new String[] { "Perioden" } },
            // the compare dates are optional
            { "HitlistBvSalon", today() + ",\"salonEmployeeViewMode\":\"salon\",\"employeeMode\":\"operatingEmployee\"", new String[] { "Hitliste" } },
            { "PeriodenExpertSalon", today() + ",\"salonEmployeeViewMode\":\"salon\",\"employeeMode\":\"operatingEmployee\"", new String[] { "Perioden" } },
            // the item list without a search string; the stock note list of booked notes of all types
            { "Items", "", new String[] { "Artikel", "P200" } },
            { "StockNoteList", "\"noteType\":\"2\"", new String[] { "Lagerbelege" } },
            { "NeukundenListeAusfuehrend", today(), new String[] { "Berger", "Erika", "Anna" } },
            { "NeukundenListeBeratend", today(), new String[] { "Berger", "Erika", "Demo" } },
            { "Zaehlprotokol", today(), new String[] { "Zaehlprotokoll", "sumCashPosDesc" } },
            { "PurchaseNote", "\"purchaseInvId\":1", new String[] { "ER-4711", "Haarpflege Nord", "Shampoo Nord", "23.8" } },
            { "StockNote", "\"noteId\":\"1\",\"noteType\":\"2\"", new String[] { "Lagerbeleg", "Shampoo Nord", "6.0" } },
            { "GetCRSWorkStatistics", "\"dateTs\":" + day("2026-12-10") + ",\"toDateTs\":" + day("2026-12-11"),
                  new String[] { "employee-no=1", "employee-nm=Anna", "orders=2", "services=3", "work-minutes=120", "employee-nm=Demo" } }, };
      // The loop stops at the first missing substring; the message names the report, the missing
      // text and the whole extracted text.
      for (Object[] c : cases) {
         String text = pdfText(report("CreateReport", (String) c[0], "pdf", (String) c[1]));
         for (String expected : (String[]) c[2]) {
            assertTrue(text.contains(expected), c[0] + " lacks " + expected + ": " + text);
         }
      }
   }

   /** The revenue comparison's JSON answer: the agent its execute runs on the started service, bound from JSON as the servlet binds it. */
   @Test
   void compareRevenueAsJson() throws Exception {
      // The agent is bound by the service's own Gson and run through executeAgent, without HTTP.
      // The JSON therefore carries the tenant, company, department, business unit and POS code
      // that a session would otherwise supply. The compare period holds no notes.
      LoadJSCompareRevenueReport t = salon.fixture.service.getGson().fromJson("{\"fromDate\":" + TODAY + ",\"toDate\":" + TODAY + ",\"fromDateCompare\":"
            + day("2020-01-01") + ",\"toDateCompare\":" + day("2020-01-31") + ",\"viewMode\":1,\"employeeMode\":\"operatingEmployee\",\"tenantNo\":1,\"companyNo\":1,\"departmentNo\":1,\"businessunitNo\":1,\"posCd\":\"P1\"}", LoadJSCompareRevenueReport.class);
      SearchResult sr = (SearchResult) salon.fixture.service.executeAgent(t);
      // Only the base period yields an entry, so index 0 is the base comparison, with total 12.9
      // from the single note and one customer.
      assertEquals(1, sr.getData().size()); // the base period; the compare period has no notes
      CompareRevenue base = (CompareRevenue) sr.getData().get(0).getDetail().getData();
      assertEquals("base", sr.getData().get(0).getUniqueId());
      assertEquals(12.9, base.getTotal(), 0.001);
      assertEquals(1, base.getAmountCustomer().intValue());
      // The serialized result files the revenue of the stockable item P200 under totalProducts.
      assertTrue(salon.fixture.service.getGson().toJson(sr).contains("\"totalProducts\":12.9"));

      // without an employee mode: the positions' revenue without the work records
      t = salon.fixture.service.getGson().fromJson("{\"fromDate\":" + TODAY + ",\"toDate\":" + TODAY + ",\"fromDateCompare\":" + day("2020-01-01") + ",\"toDateCompare\":"
            + day("2020-01-31") + ",\"viewMode\":1,\"tenantNo\":1,\"companyNo\":1,\"departmentNo\":1,\"businessunitNo\":1,\"posCd\":\"P1\"}", LoadJSCompareRevenueReport.class);
      sr = (SearchResult) salon.fixture.service.executeAgent(t);
      assertEquals(1, sr.getData().size());
      assertEquals(12.9, ((CompareRevenue) sr.getData().get(0).getDetail().getData()).getTotal(), 0.001);

      // a database error (the notes locked by another transaction past the lock timeout) is the report's error, not an empty comparison
      LoadJSCompareRevenueReport locked = t;
      // A second connection to the same in-memory Derby database, separate from the service's
      // connection.
      try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:derby:memory:reports")) {
         // A lock wait timeout of one second makes the agent's read of the locked table fail
         // quickly instead of blocking.
         c.createStatement().execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.locks.waitTimeout', '1')");
         // With autocommit off, the exclusive table lock is held until the rollback below.
         c.setAutoCommit(false);
         c.createStatement().execute("LOCK TABLE sales_invs IN EXCLUSIVE MODE");
         assertThrows(TransactException.class, () -> salon.fixture.service.executeAgent(locked));
         // The rollback releases the lock, and setting the property to NULL restores Derby's
         // default timeout for the tests that follow.
         c.rollback();
         c.setAutoCommit(true);
         c.createStatement().execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.locks.waitTimeout', NULL)");
      }
   }

   /** Kundendaten and EinzelneBehandlung are printed on the drawer's A4 and bon printers and answered "+ok". */
   @Test
   void customerSheetAndTreatmentArePrinted() throws Exception {
      // A successful print answers with the JSON string "+ok", quotes included, instead of a PDF.
      HttpResponse<byte[]> r = report("CreateReport", "Kundendaten", "pdf", "\"custNo\":501");
      assertEquals("\"+ok\"", new String(r.body(), StandardCharsets.UTF_8));
      r = report("CreateReport", "EinzelneBehandlung", "pdf", "\"custNo\":501,\"treatmentId\":1");
      assertEquals("\"+ok\"", new String(r.body(), StandardCharsets.UTF_8));
      StringBuilder a4 = new StringBuilder();
      StringBuilder bon = new StringBuilder();
      // Every file in prints is read: files whose name contains the A4 printer's name go to a4,
      // all others to bon, so the output of both calls is combined.
      try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(prints)) {
         for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
            (f.getFileName().toString().contains("R16_A4") ? a4 : bon).append(java.nio.file.Files.readString(f, StandardCharsets.ISO_8859_1));
         }
      }
      // The A4 output holds the customer sheet's treatment group and item code; the bon output
      // holds the treatment's field value.
      assertTrue(a4.toString().contains("Farbberatung") && a4.toString().contains("P200"), a4.toString());
      assertTrue(bon.toString().contains("6/0 mit 3 Prozent"), bon.toString());
   }

   /** Names with "&" are escaped in the report XML: an item name in the customer data, a treatment group name in the treatment sheet. */
   @Test
   void namesWithAmpersandReachTheReports() throws Exception {
      // The note is dated years before TODAY, so it falls outside the periods the other tests
      // query.
      SalesInv si = new SalesInv(); // customer 701's note of 2019, outside the other tests' periods
      si.setPosCd("P1");
      si.setSalesInvId(2);
      // day gives noon local time, so the note stays on the intended calendar day in the system
      // zone.
      si.setSalesInvTs(new Date(day("2019-06-15")));
      si.setSalesInvType(1);
      si.setCustomerNo(701);
      SalesInvPosition p = new SalesInvPosition();
      p.setPosCd("P1");
      p.setSalesInvId(2);
      p.setSalesInvPositionId(1);
      p.setItemCd("P300");
      // The "&" in this item name must reach the ContactData CSV unchanged.
      p.setItemNm("Shampoo & Co");
      p.setStockable(true);
      TreatmentGroup tg = new TreatmentGroup(); // contact 702's treatment in the group "Farbe & Schnitt"
      tg.setPosCd("P1");
      tg.setTreatmentGroupId(92);
      // The "&" in this group name must reach the treatment sheet's PDF text.
      tg.setTreatmentGroupNm("Farbe & Schnitt");
      TreatmentGroupField tgf = new TreatmentGroupField();
      tgf.setPosCd("P1");
      tgf.setTreatmentGroupId(92);
      tgf.setTreatmentGroupFieldId(92);
      CustomerTreatment ct = new CustomerTreatment();
      ct.setPosCd("P1");
      ct.setTreatmentId(2);
      ct.setContactNo(702);
      ct.setTreatmentTs(new Date(day("2019-06-15")));
      CustomerTreatmentGroupsV2 ctg = new CustomerTreatmentGroupsV2();
      ctg.setPosCd("P1");
      ctg.setTreatmentId(2);
      ctg.setTreatmentGroupId(92);
      ctg.setCustomerTreatmentGroupId(1);
      CustomerTreatmentGroupFieldsV2 ctf = new CustomerTreatmentGroupFieldsV2();
      ctf.setPosCd("P1");
      ctf.setTreatmentId(2);
      ctf.setTreatmentGroupId(92);
      ctf.setCustomerTreatmentGroupId(1);
      ctf.setTreatmentGroupFieldId(92);
      ctf.setTreatmentGroupFieldValue("7/1");
      // These rows go in their own bulk, stored before the two report calls below.
      TBulk bulk = new TBulk();
      for (TRow row : new TRow[] { si, p, tg, tgf, ct, ctg, ctf }) {
         bulk.addTransaction(SalonFixture.insert(row));
      }
      salon.client.execute(salon.objUrl, bulk);
      // ContactData for customer 701 as CSV; the raw "&" must appear in the output.
      String data = new String(report("CreateReport", "ContactData", "csv", "\"custNo\":701").body(), StandardCharsets.UTF_8);
      assertTrue(data.contains("Shampoo & Co"), data);
      String sheet = pdfText(report("CreateReport", "CustomerTreatmentReport", "pdf", "\"custNo\":702,\"treatmentId\":2"));
      assertTrue(sheet.contains("Farbe & Schnitt"), sheet);
   }

   /**
    * Parses an ISO day and returns that day at 12:00 in the system zone, as epoch milliseconds.
    * Taking noon rather than midnight keeps the instant on the same calendar day across
    * daylight-saving shifts.
    */
   static long day(String isoDay) {
      return java.time.LocalDate.parse(isoDay).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
   }

   @Test
   void createCsvNamesTheFileAsTheCodeDoes() throws Exception {
      // CreateCSV instead of CreateReport; on a failed status, the assertion message shows the
      // body.
      HttpResponse<byte[]> csv = report("CreateCSV", "CashJournalCsv", "csv", today());
      assertEquals(200, csv.statusCode(), new String(csv.body(), StandardCharsets.UTF_8));
      // The file name is "EXTF_", the report name and a fixed run of digit groups, with two-,
      // four- and three-digit fields in this exact layout.
      assertTrue(csv.headers().firstValue("Content-Disposition").orElse("")
            .matches("attachment;filename=EXTF_CashJournalCsv_\\d\\d_\\d\\d_\\d{4}-\\d\\d_\\d\\d_\\d\\d_\\d{3}\\.csv"));
      assertTrue(new String(csv.body(), StandardCharsets.UTF_8).contains("12,90;S;EUR"));
      // a parameter with "&" is escaped in CreateCSV's report XML too
      HttpResponse<byte[]> amp = report("CreateCSV", "CashJournalCsv", "csv", today() + ",\"searchString\":\"Müller & Söhne\"");
      // A search string with "&" and non-ASCII letters must still produce a CSV that starts with
      // the EXTF header.
      assertTrue(new String(amp.body(), StandardCharsets.UTF_8).startsWith("\"EXTF\""), new String(amp.body(), StandardCharsets.UTF_8));

      // Another CreateCSV report, whose file name starts with the report name and no "EXTF_"
      // prefix.
      HttpResponse<byte[]> other = report("CreateCSV", "PosMovementExportCsv", "csv", today());
      assertEquals(200, other.statusCode());
      assertTrue(other.headers().firstValue("Content-Disposition").orElse("").startsWith("attachment;filename=PosMovementExportCsv_"));
   }

   /** The birthday list's rows hold up to four cells: each column shows its own customer, in the CSV and the PDF. */
   @Test
   void repeatedCellsShowEachCustomer() throws Exception {
      // Month 12 selects the two December customers inserted in start; each name must appear in
      // both the CSV and the PDF.
      String csv = new String(report("CreateReport", "ContactListBirthdayAdresses", "csv", "\"month\":12").body(), StandardCharsets.UTF_8);
      String pdf = pdfText(report("CreateReport", "ContactListBirthdayAdresses", "pdf", "\"month\":12"));
      for (String name : new String[] { "Elif Demir", "Hanna Vogt" }) {
         assertTrue(csv.contains(name) && pdf.contains(name), name + ": " + csv + pdf);
      }
      // without a month: an empty list
      String none = pdfText(report("CreateReport", "ContactListBirthdayAdresses", "pdf", ""));
      assertTrue(!none.contains("Berger") && !none.contains("Demir"), none);
   }

   /** report-csv.xsl writes every column of every row: a report class's and an SQL dataset's report as CSV; a report without rows a line per value and attribute. */
   @Test
   void csvHasEveryColumn() throws Exception {
      // The CSV cells are quoted, separated by semicolons and ended by CRLF. The header row is
      // followed by its value row: account 0, gross 12.9, net 12.06, rebate 0.0.
      String stats = new String(report("CreateReport", "PosPaymentStatistics", "csv", today()).body(), StandardCharsets.UTF_8);
      assertTrue(stats.contains("\"itemRevenueAcctNo\";\"grossPrice\";\"netPrice\";\"rebate\"\r\n\"0\";\"12.9\";\"12.06\";\"0.0\"\r\n"), stats);
      assertTrue(stats.contains(";\"daySalesCashInValue\";") && stats.contains(";\"2.9\";"), stats); // the day's cash and EC payments
      String note = new String(report("CreateReport", "PurchaseNote", "csv", "\"purchaseInvId\":1").body(), StandardCharsets.UTF_8);
      // The purchase position's row in column order: position 1, item, amount 2.0, an empty cell,
      // price 10.0, net 20.0, gross 23.8, tax 19.0 and a trailing empty cell.
      assertTrue(note.contains("\"1\";\"P300\";\"Shampoo Nord\";\"2.0\";\"\";\"10.0\";\"20.0\";\"23.8\";\"19.0\";\"\"\r\n"), note);
      String data = new String(report("CreateReport", "ContactData", "csv", "\"custNo\":501").body(), StandardCharsets.UTF_8);
      // When a report has no rows, each field is written as a name/value line pair, here the
      // treatment field's name and its value.
      assertTrue(data.contains("\"fieldName\";\"Rezeptur\"\r\n\"fieldValue\";\"6/0 mit 3 Prozent\"\r\n"), data);
      String work = new String(report("CreateReport", "GetCRSWorkStatistics", "csv", "\"dateTs\":" + day("2026-12-10") + ",\"toDateTs\":" + day("2026-12-11")).body(), StandardCharsets.UTF_8);
      // The period start is written with dots, and the employee names come from the CRS data, not
      // from the seeded rows.
      assertTrue(work.contains("\"from\";\"2026.12.10\"\r\n") && work.contains("\"employee-nm\";\"Anna\"\r\n"), work);
   }

   /** With is-planet and a user group of the login for business unit 1, the journal over all business units sums its rows. */
   @Test
   void cashJournalOverAllBusinessUnits() throws Exception {
      // User group UG22 ties the demo-user login to business unit 1, which the journal over all
      // business units reads.
      UserGroupMember member = new UserGroupMember();
      member.setUserGroupCd("UG22");
      member.setLoginNm("demo-user");
      UserGroupBusinessunit unit = new UserGroupBusinessunit();
      unit.setUserGroupCd("UG22");
      unit.setBusinessunitNo(1);
      TBulk bulk = new TBulk();
      bulk.addTransaction(SalonFixture.insert(member));
      bulk.addTransaction(SalonFixture.insert(unit));
      salon.client.execute(salon.objUrl, bulk);
      String all = today() + ",\"companyNo\":1,\"departmentNo\":1,\"posCd\":\"P1\"";
      // is-planet is set on the settings shared by all tests, so the finally block resets it to
      // false even when an assertion fails.
      salon.fixture.service.getSettings().setProperty("is-planet", "true");
      try {
         String text = pdfText(report("CreateReport", "CashJournalOverAllBUs", "pdf", all));
         // Consecutive lines of the extracted text: "Summe", unit 1's revenue 12.90, then 26.70,
         // which is the 23.80 purchase plus the 2.90 EC payment.
         assertTrue(text.contains("Summe\n12.90\n26.70"), text); // unit 1's revenue; its purchase and EC payment
         String csv = new String(report("CreateReport", "CashJournalCsvOverAllBUs", "csv", all).body(), StandardCharsets.UTF_8);
         assertTrue(csv.contains("12,90;S;EUR"), csv);
      }
      finally {
         salon.fixture.service.getSettings().setProperty("is-planet", "false");
      }
   }

   @Test
   void unknownReportName() throws Exception {
      // An unknown report name gives status 500, and the body names the definition path the
      // service tried under reports-url.
      HttpResponse<byte[]> r = report("CreateReport", "NoSuchReport", "pdf", today());
      assertEquals(500, r.statusCode());
      assertTrue(new String(r.body(), StandardCharsets.UTF_8).contains("/reports/NoSuchReport.xml"));
   }
}
