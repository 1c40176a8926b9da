// Stand-in for the CRS online reservation service that de.mibetix.xml.client.XMLOnlineClient calls (the business unit's CRS_Direct_Url,
// CRS_Client_Id and CRS_Saloon_No properties): an HTTP server taking form POSTs with command=login | pos-order-list |
// check-online-payment | pos-employee-work-statistics and answering in XML from its data file (salons with their orders, customers, positions and online payments,
// see crs-data.xml beside this file). login answers a session id for a salon of the file, pos-order-list the salon's orders whose
// begin-ts falls on the date asked, check-online-payment the payment whose payment-info is asked (exists="false" valid="false" when there is none),
// pos-employee-work-statistics per employee the orders, positions and minutes of the positions that begin from..to.
// Start: mvn -q test-compile exec:exec -Dexec.mainClass=de.mibetix.crs.stub.CrsStub -Dexec.classpathScope=test -Dsettings="8192 /crs stubs/de/mibetix/crs/stub/crs-data.xml"
//    or: java -cp target/test-classes de.mibetix.crs.stub.CrsStub [port] [path] [datafile]   (default: the crs-data.xml on the class path)
package de.mibetix.crs.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CrsStub {

   private final HttpServer server;
   private final Document data;
   private final Map<String, Element> sessions = new ConcurrentHashMap<String, Element>();

   public CrsStub(int port, String path, InputStream dataFile) throws Exception {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      this.data = f.newDocumentBuilder().parse(dataFile);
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

   private void handle(HttpExchange ex) throws IOException {
      Map<String, String> p = new HashMap<String, String>();
      for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
         int eq = pair.indexOf('=');
         if (eq > 0) {
            p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
         }
      }
      String command = p.getOrDefault("command", "");
      if ("login".equals(command)) {
         Element saloon = saloon(p.get("client-id"), p.get("saloon-no"));
         if (saloon == null) {
            send(ex, 403, "<error message=\"unknown salon\"/>");
            return;
         }
         String sessionId = UUID.randomUUID().toString();
         this.sessions.put(sessionId, saloon);
         send(ex, 200, "<login session-id=\"" + sessionId + "\"/>");
         return;
      }
      Element saloon = p.get("session-id") == null ? null : this.sessions.get(p.get("session-id"));
      if (saloon == null) {
         send(ex, 403, "<error message=\"no session\"/>");
         return;
      }
      if ("pos-order-list".equals(command)) {
         if (!saloon.getAttribute("saloon-no").equals(p.get("saloon-no"))) {
            send(ex, 403, "<error message=\"other salon\"/>");
            return;
         }
         String day = p.getOrDefault("date", "").replace('-', '.');
         StringBuilder sb = new StringBuilder("<orders>");
         NodeList orders = saloon.getElementsByTagName("order");
         for (int i = 0; i < orders.getLength(); i++) {
            Element order = (Element) orders.item(i);
            if (order.getAttribute("begin-ts").startsWith(day)) {
               sb.append(xml(order));
            }
         }
         send(ex, 200, sb.append("</orders>").toString());
      }
      else if ("check-online-payment".equals(command)) {
         NodeList payments = saloon.getElementsByTagName("payment");
         for (int i = 0; i < payments.getLength(); i++) {
            Element payment = (Element) payments.item(i);
            if (payment.getAttribute("payment-info").equals(p.get("payment-info"))) {
               send(ex, 200, "<payment-check>" + xml(payment) + "</payment-check>");
               return;
            }
         }
         send(ex, 200, "<payment-check><payment exists=\"false\" valid=\"false\"/></payment-check>");
      }
      else if ("pos-employee-work-statistics".equals(command)) {
         // per employee: the orders and positions (services) that begin from..to and their minutes
         String from = p.getOrDefault("from", "").replace('-', '.');
         String to = p.getOrDefault("to", "").replace('-', '.');
         java.util.TreeMap<String, long[]> stats = new java.util.TreeMap<String, long[]>();
         java.util.Map<String, java.util.Set<String>> orderIds = new HashMap<String, java.util.Set<String>>();
         NodeList positions = saloon.getElementsByTagName("position");
         for (int i = 0; i < positions.getLength(); i++) {
            Element pos = (Element) positions.item(i);
            String day = pos.getAttribute("begin-ts").length() >= 10 ? pos.getAttribute("begin-ts").substring(0, 10) : "";
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0) {
               continue;
            }
            String key = pos.getAttribute("employee-no") + "\t" + pos.getAttribute("employee-nm");
            long[] s = stats.computeIfAbsent(key, k -> new long[2]);
            s[0]++;
            s[1] += minutes(pos.getAttribute("end-ts")) - minutes(pos.getAttribute("begin-ts"));
            orderIds.computeIfAbsent(key, k -> new java.util.HashSet<String>()).add(((Element) pos.getParentNode()).getAttribute("order-id"));
         }
         StringBuilder sb = new StringBuilder("<result><employee-statistics from=\"" + from + "\" to=\"" + to + "\">");
         for (Map.Entry<String, long[]> e : stats.entrySet()) {
            String[] k = e.getKey().split("\t", 2);
            sb.append("<employee-statistic employee-no=\"").append(k[0]).append("\" employee-nm=\"").append(k[1].replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"))
                  .append("\" orders=\"").append(orderIds.get(e.getKey()).size()).append("\" services=\"").append(e.getValue()[0]).append("\" work-minutes=\"")
                  .append(e.getValue()[1]).append("\"/>");
         }
         send(ex, 200, sb.append("</employee-statistics></result>").toString());
      }
      else {
         send(ex, 400, "<error message=\"unknown command\"/>");
      }
   }

   // minutes since the epoch of a time yyyy.MM.dd HH:mm:ss.SSS (0 when it is not one)
   private static long minutes(String ts) {
      try {
         return new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS").parse(ts).getTime() / 60000;
      }
      catch (java.text.ParseException e) {
         return 0;
      }
   }

   private Element saloon(String clientId, String saloonNo) {
      NodeList saloons = this.data.getElementsByTagName("saloon");
      for (int i = 0; i < saloons.getLength(); i++) {
         Element s = (Element) saloons.item(i);
         if (s.getAttribute("client-id").equals(clientId) && s.getAttribute("saloon-no").equals(saloonNo)) {
            return s;
         }
      }
      return null;
   }

   private static String xml(Element e) {
      StringBuilder sb = new StringBuilder("<").append(e.getTagName());
      NamedNodeMap a = e.getAttributes();
      for (int i = 0; i < a.getLength(); i++) {
         sb.append(' ').append(a.item(i).getNodeName()).append("=\"")
               .append(a.item(i).getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"');
      }
      sb.append('>');
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
         if (n instanceof Element) {
            sb.append(xml((Element) n));
         }
      }
      return sb.append("</").append(e.getTagName()).append('>').toString();
   }

   private static void send(HttpExchange ex, int status, String body) throws IOException {
      byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "application/xml;charset=UTF-8");
      ex.sendResponseHeaders(status, b.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(b);
      }
   }

   public static void main(String[] args) throws Exception {
      int port = args.length > 0 ? Integer.parseInt(args[0]) : 8192;
      String path = args.length > 1 ? args[1] : "/crs";
      InputStream in = args.length > 2 ? Files.newInputStream(Paths.get(args[2])) : CrsStub.class.getResourceAsStream("crs-data.xml");
      new CrsStub(port, path, in);
      System.out.println("CRS stand-in on port " + port + path);
   }
}
