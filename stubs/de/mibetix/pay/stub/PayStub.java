// Stand-in for the pay service that brokers the EC and credit-card terminals (pay-service-* settings of the POS service): an HTTP
// server taking each de.mibetix.pay.beans.PayTransaction that net.obj.rest.client.RestClient posts as JSON to the transact path.
// It records every transaction (in memory, and one JSON line each in its log file) and answers it with its state: a payment (type 1)
// is approved (state 0) under a new terminal transaction code, a reversal (type 2) only of a payment it approved and did not reverse
// yet (otherwise 404, state -1), a session close (type 3) with the count and total of the terminal's payments since its last close.
// Each answered transaction (200) is then reported back to the POS as the pay service does: a TUpdateEcashTransaction over the POS's
// object channel (pos-obj-url, e.g. http://localhost:8180/pos-satellite-service/obj), logged in as POSCreatorClient logs in.
// Start: mvn -q test-compile exec:exec -Dexec.mainClass=de.mibetix.pay.stub.PayStub -Dexec.classpathScope=test -Dsettings="8191 /pay/transaction pay-stub.log http://localhost:8180/pos-satellite-service/obj"
//    or: java -cp target/classes:target/test-classes:<class path> de.mibetix.pay.stub.PayStub [port] [path] [logfile] [pos-obj-url]
package de.mibetix.pay.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.mibetix.pay.beans.PayTransaction;
import de.mibetix.pay.beans.PayTransactionNote;
import de.mibetix.pay.beans.PayTransactionNoteLine;
import de.mibetix.pos.creator.POSCreatorClient;
import de.mibetix.pos.db.transactions.TUpdateEcashTransaction;
import net.obj.transaction.TransactException;

public class PayStub {

   private final HttpServer server;
   private final Path log;
   private final Gson gson = new Gson();
   private final List<PayTransaction> received = new ArrayList<PayTransaction>();
   private final List<PayTransaction> answers = new ArrayList<PayTransaction>();
   private final List<PayTransaction> approved = new ArrayList<PayTransaction>();
   private final List<String> reversed = new ArrayList<String>();
   private final Map<String, Integer> closedUpTo = new HashMap<String, Integer>();
   private final String posObjUrl;
   private int seq;

   public PayStub(int port, String path, Path log, String posObjUrl) throws IOException {
      this.log = log;
      this.posObjUrl = posObjUrl;
      this.server = HttpServer.create(new InetSocketAddress(port), 0);
      this.server.createContext(path, this::handle);
      this.server.start();
   }

   public int getPort() {
      return this.server.getAddress().getPort();
   }

   public void stop() {
      this.server.stop(0);
   }

   /** Every transaction received, in order, as it was sent. */
   public synchronized List<PayTransaction> getReceived() {
      return new ArrayList<PayTransaction>(this.received);
   }

   /** Every answer given, in order (the transaction with its state, terminal transaction code, receipt and properties). */
   public synchronized List<PayTransaction> getAnswers() {
      return new ArrayList<PayTransaction>(this.answers);
   }

   private void handle(HttpExchange ex) throws IOException {
      try {
         if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{}");
            return;
         }
         String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
         synchronized (this) {
            this.received.add(this.gson.fromJson(body, PayTransaction.class));
            PayTransaction t = this.gson.fromJson(body, PayTransaction.class);
            this.answers.add(t);
            if (this.log != null) {
               Files.write(this.log, (body + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            int type = t.getTransactionType() == null ? 0 : t.getTransactionType().intValue();
            if (type == 1) {
               t.setTerminalTransactionCd(t.getTerminalCd() + "-" + (++this.seq));
               t.setTransactionState(0);
               t.getNotes().put(1, receipt("Zahlung", t));
               this.approved.add(t);
               send(ex, 200, this.gson.toJson(t));
               report(t);
            }
            else if (type == 2) {
               PayTransaction original = null;
               for (PayTransaction a : this.approved) {
                  if (a.getTerminalTransactionCd().equals(t.getTerminalTransactionCd()) && a.getTerminalCd().equals(t.getTerminalCd())) {
                     original = a;
                  }
               }
               if (original == null || this.reversed.contains(original.getTerminalTransactionCd())) {
                  t.setTransactionState(-1);
                  send(ex, 404, this.gson.toJson(t));
                  return;
               }
               this.reversed.add(original.getTerminalTransactionCd());
               t.setTerminalTransactionCd(t.getTerminalCd() + "-" + (++this.seq));
               t.setTransactionState(0);
               t.getNotes().put(1, receipt("Storno " + original.getTerminalTransactionCd(), t));
               send(ex, 200, this.gson.toJson(t));
               report(t);
            }
            else if (type == 3) {
               int count = 0;
               long total = 0;
               for (int i = this.closedUpTo.getOrDefault(t.getTerminalCd(), 0); i < this.approved.size(); i++) {
                  PayTransaction a = this.approved.get(i);
                  if (a.getTerminalCd().equals(t.getTerminalCd()) && !this.reversed.contains(a.getTerminalTransactionCd())) {
                     count++;
                     total += a.getTransactionAmt() == null ? 0 : a.getTransactionAmt().intValue();
                  }
               }
               this.closedUpTo.put(t.getTerminalCd(), this.approved.size());
               t.setTransactionState(0);
               t.getProperties().put("count", String.valueOf(count));
               t.getProperties().put("total", String.valueOf(total));
               send(ex, 200, this.gson.toJson(t));
               report(t);
            }
            else {
               t.setTransactionState(-1);
               send(ex, 400, this.gson.toJson(t));
            }
         }
      }
      catch (RuntimeException e) {
         send(ex, 400, "{\"error\":\"" + e + "\"}");
      }
   }

   /** Reports the terminal's result to the POS after the answer, as the pay service's callback: TUpdateEcashTransaction. */
   private void report(PayTransaction t) {
      if (this.posObjUrl == null) {
         return;
      }
      new Thread(() -> {
         try {
            POSCreatorClient client = new POSCreatorClient();
            client.login(this.posObjUrl);
            TUpdateEcashTransaction update = new TUpdateEcashTransaction();
            update.setPayTransaction(t);
            client.execute(this.posObjUrl, update);
            client.logout(this.posObjUrl);
         }
         catch (TransactException e) {
            e.printStackTrace();
         }
      }).start();
   }

   private static PayTransactionNote receipt(String title, PayTransaction t) {
      PayTransactionNote note = new PayTransactionNote();
      String[] lines = { title, "Terminal " + t.getTerminalCd(), String.format("%d,%02d EUR", t.getTransactionAmt() / 100, Math.abs(t.getTransactionAmt() % 100)),
            "Beleg " + t.getTerminalTransactionCd() };
      for (int i = 0; i < lines.length; i++) {
         PayTransactionNoteLine l = new PayTransactionNoteLine();
         l.setPayTransactionNoteLineNo(i + 1);
         l.setLineTxt(lines[i]);
         note.getNoteLines().add(l);
      }
      return note;
   }

   private static void send(HttpExchange ex, int status, String body) throws IOException {
      byte[] b = body.getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
      ex.sendResponseHeaders(status, b.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(b);
      }
   }

   public static void main(String[] args) throws IOException {
      int port = args.length > 0 ? Integer.parseInt(args[0]) : 8191;
      String path = args.length > 1 ? args[1] : "/pay/transaction";
      Path log = Paths.get(args.length > 2 ? args[2] : "pay-stub.log");
      String posObjUrl = args.length > 3 ? args[3] : null;
      new PayStub(port, path, log, posObjUrl);
      System.out.println("pay stand-in on port " + port + path + ", log " + log.toAbsolutePath() + ", reporting to " + posObjUrl);
   }
}
