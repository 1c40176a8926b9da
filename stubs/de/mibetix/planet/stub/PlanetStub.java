// Stand-in for the chain's central "planet" service that de.mibetix.pos.client.PosWebClient calls: an HTTP server that
// serves POST /ppweb/service (form fields command, tenant-no and the command's Gson JSON fields, dates as epoch millis),
// keeps in memory what it is sent and answers from that in the JSON shapes PosWebClient parses. Stands alone (JDK + Gson).
// Start: mvn -q test-compile exec:java -Dexec.mainClass=de.mibetix.planet.stub.PlanetStub -Dexec.classpathScope=test -Dexec.args=8190
//    or: java -cp target/test-classes:<gson-2.10.1.jar> de.mibetix.planet.stub.PlanetStub [port]   (port default 8190)
package de.mibetix.planet.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class PlanetStub {

   /** A command's handler: answers the JSON to send back (JsonNull when nothing is found). */
   private interface Command {
      JsonElement run(int tenantNo, Map<String, String> form);
   }

   /** An answer of HTTP 400 with {error: true, messageCd}. */
   private static class RequestError extends RuntimeException {
      private static final long serialVersionUID = 1L;

      RequestError(String messageCd) {
         super(messageCd);
      }
   }

   /** A card with its usages by cardUsageId; the last usage is the one with the highest id. */
   private static class CardRec {
      JsonObject card;
      TreeMap<Integer, JsonObject> usages = new TreeMap<>();

      JsonObject lastUsage() {
         return usages.isEmpty() ? null : usages.lastEntry().getValue();
      }
   }

   /** A voucher card with its extension (current state) and its uses in the order they came. */
   private static class VoucherCardRec {
      JsonObject card;
      JsonObject ext;
      List<JsonObject> uses = new ArrayList<>();
   }

   private static final int CARD_CANCELED = 2;
   private static final int VOUCHER_CARD_ACTIVE = 1;
   private static final int VOUCHER_CARD_INACTIVE = 2;
   private static final int ACTION_UPDATE = 1;
   private static final int ACTION_INSERT = 2;

   private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
   private final Map<String, Command> commands = new LinkedHashMap<>();

   // what the planet holds, by tenant: keys start with "<tenantNo>|"
   private final Map<String, JsonObject> mainContacts = new LinkedHashMap<>();   // |masterCd
   private final Map<String, JsonObject> customerRoles = new LinkedHashMap<>();  // |masterCd
   private final Map<String, JsonObject> contactMasters = new LinkedHashMap<>(); // |posCd|masterCd
   private final Map<String, CardRec> cards = new LinkedHashMap<>();             // |cardUid
   private final Map<String, VoucherCardRec> voucherCards = new LinkedHashMap<>(); // |salesVoucherCardUid

   public PlanetStub() {
      // one command per PosWebClient method that the project calls
      commands.put("store-main-customer", this::storeMainCustomer);
      commands.put("store-main-contact", this::storeMainContact);
      commands.put("store-contact-master", this::storeContactMaster);
      commands.put("get-planet-contacts", this::getPlanetContacts);
      commands.put("create-card", this::createCard);
      commands.put("insert-card-usage", this::insertCardUsage);
      commands.put("get-planet-cards-by-card-no", this::getPlanetCardsByCardNo);
      commands.put("get-planet-card", this::getPlanetCard);
      commands.put("get-cards-for-master-code", this::getCardsForMasterCode);
      commands.put("get-points-for-card", this::getPointsForCard);
      commands.put("insert-voucherCard", this::insertVoucherCard);
      commands.put("read-voucherCard-by-voucherCardCd", this::readVoucherCardByCd);
      commands.put("read-voucherCard-by-voucherCardUid", this::readVoucherCardByUid);
      commands.put("exists-voucherCardCd", this::existsVoucherCardCd);
      commands.put("get-voucher-value-and-state", this::getVoucherValueAndState);
   }

   public static void main(String[] args) throws IOException {
      HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8190);
      System.out.println("planet stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ppweb/service");
   }

   /** Starts a stand-in on port (0: a free one); stop it with stop(0). */
   public static HttpServer start(int port) throws IOException {
      PlanetStub stub = new PlanetStub();
      HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      server.createContext("/ppweb/service", stub::handle);
      server.start();
      return server;
   }

   // ---------------------------------------------------------------- HTTP

   private synchronized void handle(HttpExchange ex) throws IOException {
      int status = 200;
      JsonElement answer;
      try {
         if (!"POST".equals(ex.getRequestMethod()) || !"/ppweb/service".equals(ex.getRequestURI().getPath())) {
            throw new RequestError("-onlyPostToPpwebService");
         }
         Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
               charsetOf(ex.getRequestHeaders().getFirst("Content-Type")));
         Command command = commands.get(form.get("command"));
         if (command == null) {
            throw new RequestError("-unknownCommand " + form.get("command"));
         }
         answer = command.run(tenantNo(form), form);
      } catch (RequestError e) {
         status = 400;
         answer = error(e.getMessage());
      } catch (RuntimeException e) {
         e.printStackTrace();
         status = 500;
         answer = error("-error " + e);
      }
      // PosWebClient reads the answer in the platform charset: non-ASCII goes out as \\uXXXX, so any charset reads it right
      StringBuilder json = new StringBuilder();
      for (char ch : gson.toJson(answer).toCharArray()) {
         json.append(ch < 128 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
      }
      byte[] body = json.toString().getBytes(StandardCharsets.US_ASCII);
      ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
      ex.sendResponseHeaders(status, body.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(body);
      }
   }

   private static Charset charsetOf(String contentType) {
      if (contentType != null) {
         for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("charset=")) {
               return Charset.forName(part.substring(8).replace("\"", "").trim());
            }
         }
      }
      return StandardCharsets.ISO_8859_1; // what PosWebClient's UrlEncodedFormEntity sends, without naming it
   }

   // the body is read as ISO-8859-1 (bytes kept 1:1); URLDecoder then decodes the %xx bytes in the sender's charset
   private static Map<String, String> parseForm(String body, Charset charset) {
      Map<String, String> form = new LinkedHashMap<>();
      for (String pair : body.split("&")) {
         if (pair.isEmpty()) {
            continue;
         }
         int eq = pair.indexOf('=');
         String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
         form.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), charset));
      }
      return form;
   }

   private static int tenantNo(Map<String, String> form) {
      try {
         return Integer.parseInt(form.get("tenant-no"));
      } catch (NumberFormatException e) {
         throw new RequestError("-noTenantNo");
      }
   }

   // ---------------------------------------------------------------- customers

   /** store-main-customer (main-contact, main-customer-role, store-linked-data): JSStoreResultGeneric<JSPlanetMainContact>. */
   private JsonElement storeMainCustomer(int tenantNo, Map<String, String> form) {
      JsonObject contact = object(form, "main-contact");
      JsonObject role = optObject(form, "main-customer-role");
      if (contact == null) {
         throw new RequestError("-noMainContact");
      }
      if (str(contact, "masterCd") == null && role != null && str(role, "masterCd") != null) {
         contact.addProperty("masterCd", str(role, "masterCd"));
      }
      boolean known = str(contact, "masterCd") != null && mainContacts.containsKey(tenantNo + "|" + str(contact, "masterCd"));
      JsonObject stored = putMainContact(tenantNo, contact);
      if (role != null) {
         role.addProperty("tenantNo", tenantNo);
         role.addProperty("masterCd", str(stored, "masterCd"));
         customerRoles.put(tenantNo + "|" + str(stored, "masterCd"), role);
      }
      return storeResult(stored, known ? ACTION_UPDATE : ACTION_INSERT);
   }

   /** store-main-contact (main-contact): JSStoreResult {stored, action, storedObject and data: the main contact}. */
   private JsonElement storeMainContact(int tenantNo, Map<String, String> form) {
      JsonObject contact = object(form, "main-contact");
      boolean known = str(contact, "masterCd") != null && mainContacts.containsKey(tenantNo + "|" + str(contact, "masterCd"));
      return storeResult(putMainContact(tenantNo, contact), known ? ACTION_UPDATE : ACTION_INSERT);
   }

   /** store-contact-master (contact-master): JSStoreResultGeneric<JSPlanetContactMaster>; one link per tenant, POS and master. */
   private JsonElement storeContactMaster(int tenantNo, Map<String, String> form) {
      JsonObject link = object(form, "contact-master");
      String masterCd = str(link, "masterCd");
      String posCd = str(link, "posCd");
      if (masterCd == null || posCd == null || str(link, "contactNo") == null) {
         return failed("-missingMasterCdPosCdOrContactNo");
      }
      String key = tenantNo + "|" + posCd + "|" + masterCd;
      JsonObject old = contactMasters.get(key);
      link.addProperty("tenantNo", tenantNo);
      link.addProperty("updateCnt", old == null ? 1L : num(old, "updateCnt", 0L) + 1);
      contactMasters.put(key, link);
      return storeResult(link, old == null ? ACTION_INSERT : ACTION_UPDATE);
   }

   private JsonObject putMainContact(int tenantNo, JsonObject contact) {
      String masterCd = str(contact, "masterCd");
      if (masterCd == null) {
         masterCd = tenantNo + "_" + Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII));
      }
      JsonObject old = mainContacts.get(tenantNo + "|" + masterCd);
      contact.addProperty("tenantNo", tenantNo);
      contact.addProperty("masterCd", masterCd);
      contact.addProperty("updateCnt", old == null ? 1L : num(old, "updateCnt", 0L) + 1);
      mainContacts.put(tenantNo + "|" + masterCd, contact);
      return contact;
   }

   /** get-planet-contacts (searchCustomer: a JSLinkedContact): SearchResult of the main contacts that match it, best first. */
   private JsonElement getPlanetContacts(int tenantNo, Map<String, String> form) {
      JsonObject wanted = object(form, "searchCustomer");
      List<JsonObject> hits = new ArrayList<>();
      for (Map.Entry<String, JsonObject> e : mainContacts.entrySet()) {
         JsonObject contact = e.getValue();
         int score = e.getKey().startsWith(tenantNo + "|") ? contactScore(wanted, contact) : 0;
         if (score > 0) {
            JsonObject data = new JsonObject();
            data.addProperty("score", score);
            data.add("contact", contact);
            JsonObject hit = new JsonObject();
            hit.addProperty("id", str(contact, "masterCd"));
            hit.addProperty("uniqueId", str(contact, "masterCd"));
            hit.addProperty("displayValue", str(contact, "contactNm") + (str(contact, "firstNm") == null ? "" : ", " + str(contact, "firstNm")));
            hit.add("data", data);
            hits.add(hit);
         }
      }
      hits.sort((a, b) -> Long.compare(num(b.getAsJsonObject("data"), "score", 0), num(a.getAsJsonObject("data"), "score", 0)));
      JsonArray data = new JsonArray();
      hits.forEach(data::add);
      JsonObject paging = new JsonObject();
      paging.addProperty("page", 1);
      paging.addProperty("totalPages", 1);
      paging.addProperty("dataPerPage", hits.size());
      paging.addProperty("totalResults", hits.size());
      paging.addProperty("offset", 0);
      JsonObject result = new JsonObject();
      result.add("paging", paging);
      result.add("data", data);
      return result;
   }

   // scored as the satellite scores its own contacts (LoadContactsLocalScored): names, mail, phones, address, search words
   private static int contactScore(JsonObject wanted, JsonObject contact) {
      int score = same(wanted, "lastNm", contact, "contactNm") ? 40 : 0;
      score += same(wanted, "firstNm", contact, "firstNm") ? 20 : 0;
      score += same(wanted, "email", contact, "email") ? 30 : 0;
      score += samePhone(str(wanted, "phone"), contact) ? 20 : 0;
      score += samePhone(str(wanted, "mobile"), contact) ? 20 : 0;
      score += same(wanted, "street", contact, "street") ? 10 : 0;
      score += same(wanted, "postalCd", contact, "postalCd") ? 10 : 0;
      score += same(wanted, "city", contact, "city") ? 5 : 0;
      if (str(wanted, "searchText") != null) {
         StringBuilder text = new StringBuilder();
         for (String f : new String[] { "contactNm", "firstNm", "email", "phone", "mobile", "street", "city" }) {
            text.append(str(contact, f) == null ? "" : str(contact, f).toLowerCase(Locale.ROOT)).append(' ');
         }
         for (String word : str(wanted, "searchText").toLowerCase(Locale.ROOT).split("\\s+")) {
            score += !word.isEmpty() && text.indexOf(word) >= 0 ? 10 : 0;
         }
      }
      return score;
   }

   private static boolean same(JsonObject a, String fa, JsonObject b, String fb) {
      String x = str(a, fa);
      String y = str(b, fb);
      return x != null && y != null && !x.trim().isEmpty() && x.trim().equalsIgnoreCase(y.trim());
   }

   private static boolean samePhone(String number, JsonObject contact) {
      String digits = number == null ? "" : number.replaceAll("\\D", "");
      for (String f : new String[] { "phone", "mobile" }) {
         if (!digits.isEmpty() && str(contact, f) != null && digits.equals(str(contact, f).replaceAll("\\D", ""))) {
            return true;
         }
      }
      return false;
   }

   // ---------------------------------------------------------------- cards

   /** create-card (vrcard): JSStoreResultGeneric<VRCard>; the planet gives the card its uid and the first usage its id. */
   private JsonElement createCard(int tenantNo, Map<String, String> form) {
      JsonObject vrCard = object(form, "vrcard");
      JsonObject card = optObject(vrCard, "card");
      JsonObject usage = optObject(vrCard, "lastCardUsage");
      if (card == null || str(card, "cardCd") == null || usage == null) {
         return failed("-noCardCdOrCardUsage");
      }
      for (CardRec rec : findCards(tenantNo, c -> str(c.card, "cardCd").equalsIgnoreCase(str(card, "cardCd")))) {
         if (!isCanceled(rec)) {
            return failed("-cardNoAlreadyUsed");
         }
      }
      String uid = str(card, "cardUid") != null ? str(card, "cardUid") : str(usage, "cardUid");
      if (uid == null) {
         uid = UUID.randomUUID().toString();
      }
      if (cards.containsKey(tenantNo + "|" + uid)) {
         return failed("-cardUidExists");
      }
      CardRec rec = new CardRec();
      rec.card = card;
      card.addProperty("tenantNo", tenantNo);
      card.addProperty("cardUid", uid);
      cards.put(tenantNo + "|" + uid, rec);
      addUsage(tenantNo, rec, usage);
      return storeResult(vrCard(tenantNo, rec, null), ACTION_INSERT);
   }

   /** insert-card-usage (cardsUsage): JSStoreResultGeneric<CardsUsage>; a new usage (owner, validity, state) of a known card. */
   private JsonElement insertCardUsage(int tenantNo, Map<String, String> form) {
      JsonObject usage = object(form, "cardsUsage");
      CardRec rec = str(usage, "cardUid") == null ? null : cards.get(tenantNo + "|" + str(usage, "cardUid"));
      if (rec == null) {
         return failed("-cardNotFound");
      }
      addUsage(tenantNo, rec, usage);
      return storeResult(usage, ACTION_INSERT);
   }

   private void addUsage(int tenantNo, CardRec rec, JsonObject usage) {
      usage.addProperty("tenantNo", tenantNo);
      usage.addProperty("cardUid", str(rec.card, "cardUid"));
      usage.addProperty("cardUsageId", rec.usages.isEmpty() ? 1 : rec.usages.lastKey() + 1);
      rec.usages.put(usage.get("cardUsageId").getAsInt(), usage);
      // a card owner the planet does not know yet becomes a main contact, from the owner data of the usage
      String masterCd = str(usage, "ownerMasterCd");
      if (masterCd != null && !mainContacts.containsKey(tenantNo + "|" + masterCd)) {
         JsonObject contact = new JsonObject();
         contact.addProperty("masterCd", masterCd);
         for (String f : new String[] { "salutation", "title", "firstNm", "contactNm", "street", "postalCd", "city", "countryCd",
               "phone", "mobile", "email" }) {
            contact.add(f, usage.has(f) ? usage.get(f) : JsonNull.INSTANCE);
         }
         putMainContact(tenantNo, contact);
      }
   }

   /** get-planet-cards-by-card-no (card-no, posCd, strict): JSCardList; strict: the same number, else numbers containing it. */
   private JsonElement getPlanetCardsByCardNo(int tenantNo, Map<String, String> form) {
      return cardList(tenantNo, cardNoFilter(form), form.get("posCd"));
   }

   /** get-planet-card (card-no, strict): JSCardList, as get-planet-cards-by-card-no without the POS contact. */
   private JsonElement getPlanetCard(int tenantNo, Map<String, String> form) {
      return cardList(tenantNo, cardNoFilter(form), null);
   }

   /** get-cards-for-master-code (customer-master-code): JSCardList of the cards whose last usage belongs to that master. */
   private JsonElement getCardsForMasterCode(int tenantNo, Map<String, String> form) {
      String masterCd = form.get("customer-master-code");
      return cardList(tenantNo, c -> masterCd != null && c.lastUsage() != null && masterCd.equals(str(c.lastUsage(), "ownerMasterCd")), null);
   }

   /** get-points-for-card (cardUid): an Integer, the card's sales credit points; null for a card the planet does not know. */
   private JsonElement getPointsForCard(int tenantNo, Map<String, String> form) {
      CardRec rec = cards.get(tenantNo + "|" + form.get("cardUid"));
      // points are booked on the planet from the satellites' sales, which no PosWebClient command carries: a known card has 0
      return rec == null ? JsonNull.INSTANCE : new JsonPrimitive(0);
   }

   private static Predicate<CardRec> cardNoFilter(Map<String, String> form) {
      String cardNo = form.get("card-no") == null ? "" : form.get("card-no").trim().toLowerCase(Locale.ROOT);
      boolean strict = Boolean.parseBoolean(form.get("strict"));
      return c -> {
         String cd = str(c.card, "cardCd").toLowerCase(Locale.ROOT);
         return !cardNo.isEmpty() && (strict ? cd.equals(cardNo) : cd.contains(cardNo));
      };
   }

   private JsonObject cardList(int tenantNo, Predicate<CardRec> filter, String posCd) {
      JsonArray list = new JsonArray();
      for (CardRec rec : findCards(tenantNo, filter)) {
         list.add(vrCard(tenantNo, rec, posCd));
      }
      JsonObject jsCardList = new JsonObject();
      jsCardList.add("cardList", list);
      return jsCardList;
   }

   private List<CardRec> findCards(int tenantNo, Predicate<CardRec> filter) {
      List<CardRec> found = new ArrayList<>();
      for (Map.Entry<String, CardRec> e : cards.entrySet()) {
         if (e.getKey().startsWith(tenantNo + "|") && filter.test(e.getValue())) {
            found.add(e.getValue());
         }
      }
      return found;
   }

   // VRCard: card, lastCardUsage, cardUsageList {id: usage}, jsPlanetMainContact of the owner, planetContact (the owner's
   // contact on the asking POS, from the contact masters)
   private JsonObject vrCard(int tenantNo, CardRec rec, String posCd) {
      JsonObject vr = new JsonObject();
      vr.add("card", rec.card);
      JsonObject last = rec.lastUsage();
      vr.add("lastCardUsage", last);
      JsonObject usageList = new JsonObject();
      rec.usages.forEach((id, u) -> usageList.add(String.valueOf(id), u));
      vr.add("cardUsageList", usageList);
      vr.add("conditionCd", rec.card.get("conditionCd"));
      String masterCd = last == null ? null : str(last, "ownerMasterCd");
      JsonObject mainContact = masterCd == null ? null : mainContacts.get(tenantNo + "|" + masterCd);
      vr.add("jsPlanetMainContact", mainContact == null ? JsonNull.INSTANCE : mainContact);
      JsonObject link = masterCd == null || posCd == null ? null : contactMasters.get(tenantNo + "|" + posCd + "|" + masterCd);
      if (link != null && !(link.has("deleted") && !link.get("deleted").isJsonNull() && link.get("deleted").getAsBoolean())) {
         JsonObject planetContact = new JsonObject();
         planetContact.addProperty("tenantNo", tenantNo);
         planetContact.addProperty("posCd", posCd);
         planetContact.add("contactNo", link.get("contactNo"));
         planetContact.add("updateCnt", link.get("updateCnt"));
         vr.add("planetContact", planetContact);
      }
      return vr;
   }

   private static boolean isCanceled(CardRec rec) {
      JsonObject last = rec.lastUsage();
      return last != null && num(last, "cardState", 0L) == CARD_CANCELED;
   }

   // ---------------------------------------------------------------- voucher cards

   /** insert-voucherCard (salesVoucherCard, salesVoucherCardUses, salesVoucherCardsExt): JSStoreResultGeneric<JSVRVoucherCard>. */
   private JsonElement insertVoucherCard(int tenantNo, Map<String, String> form) {
      JsonObject card = optObject(form, "salesVoucherCard");
      JsonObject use = optObject(form, "salesVoucherCardUses");
      JsonObject ext = optObject(form, "salesVoucherCardsExt");
      if (card == null || str(card, "salesVoucherCardCd") == null) {
         return failed("-noSalesVoucherCardCd");
      }
      if (findVoucherCardByCd(tenantNo, str(card, "salesVoucherCardCd")) != null) {
         return failed("VoucherCardCdExists");
      }
      String uid = str(card, "salesVoucherCardUid") != null ? str(card, "salesVoucherCardUid")
            : ext != null && str(ext, "salesVoucherCardUid") != null ? str(ext, "salesVoucherCardUid") : UUID.randomUUID().toString();
      if (voucherCards.containsKey(tenantNo + "|" + uid)) {
         return failed("VoucherCardUidExists");
      }
      VoucherCardRec rec = new VoucherCardRec();
      rec.card = card;
      card.addProperty("tenantNo", tenantNo);
      card.addProperty("salesVoucherCardUid", uid);
      rec.ext = ext != null ? ext : new JsonObject();
      rec.ext.addProperty("tenantNo", tenantNo);
      rec.ext.addProperty("salesVoucherCardUid", uid);
      if (str(rec.ext, "currentState") == null) {
         rec.ext.addProperty("currentState", VOUCHER_CARD_ACTIVE);
      }
      if (use != null) {
         use.addProperty("tenantNo", tenantNo);
         use.addProperty("salesVoucherCardUid", uid);
         if (str(use, "salesVoucherCardUsesTs") == null) {
            use.addProperty("salesVoucherCardUsesTs", System.currentTimeMillis());
         }
         use.addProperty("voucherCardValueDesc", money(dec(use, "voucherCardValue")));
         rec.uses.add(use);
      }
      voucherCards.put(tenantNo + "|" + uid, rec);
      return storeResult(jsVRVoucherCard(rec), ACTION_INSERT);
   }

   /** read-voucherCard-by-voucherCardCd (salesVoucherCardCd): JSResultGeneric<JSVRVoucherCard>, data null when not found. */
   private JsonElement readVoucherCardByCd(int tenantNo, Map<String, String> form) {
      return voucherCardResult(findVoucherCardByCd(tenantNo, form.get("salesVoucherCardCd")));
   }

   /** read-voucherCard-by-voucherCardUid (salesVoucherCardUid): JSResultGeneric<JSVRVoucherCard>, data null when not found. */
   private JsonElement readVoucherCardByUid(int tenantNo, Map<String, String> form) {
      return voucherCardResult(voucherCards.get(tenantNo + "|" + form.get("salesVoucherCardUid")));
   }

   /** exists-voucherCardCd (salesVoucherCardCd): JSResultGeneric<Boolean>. */
   private JsonElement existsVoucherCardCd(int tenantNo, Map<String, String> form) {
      JsonObject result = new JsonObject();
      result.addProperty("data", findVoucherCardByCd(tenantNo, form.get("salesVoucherCardCd")) != null);
      return result;
   }

   /**
    * get-voucher-value-and-state (voucher-cd): JSSalesVoucherWithUse of the voucher card with that code, or null. The
    * vouchers the planet holds are the voucher cards it was sent; latestSalesVoucherUse.voucherState is 1 (usable) while the
    * card is active with value left, 3 (used up) when no value is left, 6 (disabled) when the card is inactive.
    */
   private JsonElement getVoucherValueAndState(int tenantNo, Map<String, String> form) {
      VoucherCardRec rec = findVoucherCardByCd(tenantNo, form.get("voucher-cd"));
      if (rec == null) {
         return JsonNull.INSTANCE;
      }
      BigDecimal value = currentValue(rec);
      JsonObject voucher = new JsonObject();
      for (String f : new String[] { "tenantNo", "posCd", "companyNo", "departmentNo", "businessunitNo" }) {
         voucher.add(f, rec.card.has(f) ? rec.card.get(f) : JsonNull.INSTANCE);
      }
      voucher.add("salesVoucherCd", rec.card.get("salesVoucherCardCd"));
      voucher.addProperty("voucherValue", value.doubleValue());
      voucher.addProperty("voucherValueDesc", money(value));
      JsonObject latestUse = new JsonObject();
      latestUse.addProperty("tenantNo", tenantNo);
      latestUse.add("posCd", rec.card.get("posCd"));
      latestUse.add("salesVoucherUseTs", lastChange(rec));
      latestUse.addProperty("voucherState", num(rec.ext, "currentState", VOUCHER_CARD_ACTIVE) == VOUCHER_CARD_INACTIVE ? 6
            : value.signum() > 0 ? 1 : 3);
      voucher.add("latestSalesVoucherUse", latestUse);
      return voucher;
   }

   private VoucherCardRec findVoucherCardByCd(int tenantNo, String cd) {
      for (Map.Entry<String, VoucherCardRec> e : voucherCards.entrySet()) {
         if (cd != null && e.getKey().startsWith(tenantNo + "|") && cd.equalsIgnoreCase(str(e.getValue().card, "salesVoucherCardCd"))) {
            return e.getValue();
         }
      }
      return null;
   }

   private JsonObject voucherCardResult(VoucherCardRec rec) {
      JsonObject result = new JsonObject();
      if (rec == null) {
         result.addProperty("error", true);
         result.addProperty("messageCd", "VoucherCardNotFound");
         result.add("data", JsonNull.INSTANCE);
      } else {
         result.add("data", jsVRVoucherCard(rec));
      }
      return result;
   }

   // JSVRVoucherCard: salesVoucherCard, salesVoucherCardsExt, salesVoucherCardUseList, currentValue (incoming uses, direction
   // 1, minus outgoing ones), currentValueDesc, lastChangeTimestamp (the latest use)
   private JsonObject jsVRVoucherCard(VoucherCardRec rec) {
      JsonObject vr = new JsonObject();
      vr.add("salesVoucherCard", rec.card);
      vr.add("salesVoucherCardsExt", rec.ext);
      JsonArray uses = new JsonArray();
      rec.uses.forEach(uses::add);
      vr.add("salesVoucherCardUseList", uses);
      BigDecimal value = currentValue(rec);
      vr.addProperty("currentValue", value.doubleValue());
      vr.addProperty("currentValueDesc", money(value));
      vr.add("lastChangeTimestamp", lastChange(rec));
      return vr;
   }

   private static BigDecimal currentValue(VoucherCardRec rec) {
      BigDecimal value = BigDecimal.ZERO;
      for (JsonObject use : rec.uses) {
         BigDecimal v = dec(use, "voucherCardValue");
         value = num(use, "direction", 0L) == 1 ? value.add(v) : value.subtract(v);
      }
      return value;
   }

   private static JsonElement lastChange(VoucherCardRec rec) {
      long last = -1;
      for (JsonObject use : rec.uses) {
         last = Math.max(last, num(use, "salesVoucherCardUsesTs", -1L));
      }
      return last < 0 ? JsonNull.INSTANCE : new JsonPrimitive(last);
   }

   // ---------------------------------------------------------------- JSON helpers

   private static JsonObject storeResult(JsonObject stored, int action) {
      JsonObject result = new JsonObject();
      result.addProperty("stored", true);
      result.addProperty("action", action);
      result.add("storedObject", stored);
      result.add("data", stored);
      return result;
   }

   private static JsonObject failed(String messageCd) {
      JsonObject result = error(messageCd);
      result.addProperty("stored", false);
      return result;
   }

   private static JsonObject error(String messageCd) {
      JsonObject result = new JsonObject();
      result.addProperty("error", true);
      result.addProperty("messageCd", messageCd);
      return result;
   }

   private static JsonObject object(Map<String, String> form, String field) {
      JsonObject o = optObject(form, field);
      if (o == null) {
         throw new RequestError("-no " + field);
      }
      return o;
   }

   private static JsonObject optObject(Map<String, String> form, String field) {
      String json = form.get(field);
      if (json == null || json.isBlank()) {
         return null;
      }
      JsonElement e;
      try {
         e = JsonParser.parseString(json);
      } catch (RuntimeException ex) {
         throw new RequestError("-badJson " + field);
      }
      if (e.isJsonNull()) {
         return null;
      }
      if (!e.isJsonObject()) {
         throw new RequestError("-badJson " + field);
      }
      return e.getAsJsonObject();
   }

   private static JsonObject optObject(JsonObject o, String field) {
      return o.has(field) && o.get(field).isJsonObject() ? o.getAsJsonObject(field) : null;
   }

   private static String str(JsonObject o, String field) {
      JsonElement e = o.get(field);
      return e == null || e.isJsonNull() ? null : e.getAsString();
   }

   private static long num(JsonObject o, String field, long def) {
      JsonElement e = o.get(field);
      return e == null || e.isJsonNull() ? def : e.getAsLong();
   }

   private static BigDecimal dec(JsonObject o, String field) {
      JsonElement e = o.get(field);
      return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
   }

   // the satellite's money text (DoubleUtils): German, two decimals
   private static String money(BigDecimal value) {
      return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY)).format(value);
   }

}
