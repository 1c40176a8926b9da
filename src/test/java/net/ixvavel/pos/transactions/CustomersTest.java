/*
 * Runs customer, card, treatment and replication transactions end to end against one salon service
 * shared by all tests. start() builds that service once and points its planet settings at a
 * PlanetStub HTTP server. The tests run in @Order sequence and depend on it: order 2 stores a
 * planet customer and keeps its number and master code in static fields, order 3 gives that
 * customer a card and keeps cardUid, and orders 4 and 8 reuse these, so reordering or running one
 * test alone breaks them. Rows are written through TBulk over salon.client and checked with TRead
 * or JSON transactions.
 */
package net.ixvavel.pos.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.mibetix.planet.stub.PlanetStub;
import de.mibetix.pos.beans.BusinessunitCondition;
import de.mibetix.pos.beans.Condition;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.TreatmentGroup;
import de.mibetix.pos.beans.TreatmentGroupField;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.service.PosResponder;
import de.mibetix.pos.service.SalonFixture;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroupField;
import net.ixvavel.pos.transactions.customertreatments.modify.impl.DeleteCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.modify.impl.StoreCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.DeleteCustomerTreatmentRequest;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.StoreCustomerTreatmentRequest;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Function;
import de.mibetix.pos.beans.Card;
import de.mibetix.pos.beans.CardsQueue;
import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.beans.DrawerDayClosure;
import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.PlanetContact;
import de.mibetix.pos.beans.PlanetContactMaster;
import de.mibetix.pos.beans.PlanetCustomerContract;
import de.mibetix.pos.beans.PlanetCustomerContractCondition;
import de.mibetix.pos.beans.PlanetCustomerGroup;
import de.mibetix.pos.beans.PlanetCustomerMaster;
import de.mibetix.pos.beans.PlanetCustomerRole;
import de.mibetix.pos.beans.PlanetMainContact;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PosDayClosure;
import de.mibetix.pos.beans.SalesCreditBalance;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.beans.SalesVoucherUse;
import de.mibetix.pos.db.replication.*;
import de.mibetix.pos.db.replication.bean.RepCards;
import de.mibetix.pos.db.replication.bean.RepContact;
import de.mibetix.pos.db.replication.bean.RepCustomerGroup;
import de.mibetix.pos.db.replication.bean.RepCustomerRole;
import net.obj.transaction.CacheTableColumn;
import net.obj.transaction.Transaction;
import de.mibetix.pos.beans.User;
import de.mibetix.pos.client.JSONClient;
import de.mibetix.pos.service.PosService;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.mibetix.pos.beans.JSLinkedContact;
import net.obj.transaction.TUpdate;
import net.rl.obj.json.transaction.SessionHash;
import net.obj.transaction.TBulk;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;

/** Customers, cards and customer treatments over the JSON API of the started service, with the planet stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CustomersTest {

    /**
     * Built once in start() and shared by every test, so rows written by one test are visible to
     * the later ones.
     */
    static SalonFixture salon;

    /**
     * Stopped in stop() together with the salon service.
     */
    static HttpServer planet;

    /**
     * Every validFrom sent or read uses this timestamp; ccc puts it into the condition key, so the
     * stored conditions are found only under this exact value.
     */
    static final long FROM = 1780000000000L;

    // set by the planet customer job, used by the card jobs
    static int ninaNo;

    static String ninaMasterCd;

    /**
     * The uid the planet gave the card in order 3; order 4 compares the card lookup against it and
     * sends it in StoreCard.
     */
    static String cardUid;

    @BeforeAll
    static void start() throws Exception {
        salon = new SalonFixture("customers");
        planet = PlanetStub.start(0);
        // The server's actual port is read back so the planet_port setting points where it really
        // listens.
        int planetPort = planet.getAddress().getPort();
        // The planet settings go in after the fixture is built and before any test calls a planet
        // transaction.
        salon.fixture.service.getSettings().setProperty("has-planet", "true");
        salon.fixture.service.getSettings().setProperty("planet_base_url", "http://localhost");
        salon.fixture.service.getSettings().setProperty("planet_port", String.valueOf(planetPort));

        List<TRow> rows = new ArrayList<>();
        // Contact 10 is an ordinary customer of group 1; contact 12 gets an unselectable role,
        // which order 1 expects to find only in the archive.
        rows.add(contact(10, "Muster", "Erika", "erika@example.org"));
        rows.add(role(10, 1, false, false));
        rows.add(contact(12, "Alt", "Archiv", null));
        rows.add(role(12, 1, false, true));
        // Condition KK uses cards with serial numbers; its business-unit row ties it to price list
        // 1, and the card and condition tests all use KK.
        Condition kk = new Condition();
        kk.setConditionCd("KK");
        kk.setConditionNm("Kundenkarte");
        kk.setCardWithSerialNumber(true);
        rows.add(kk);
        BusinessunitCondition bkk = new BusinessunitCondition();
        bkk.setBusinessunitNo(1);
        bkk.setConditionCd("KK");
        bkk.setSalesPricelistId(1);
        rows.add(bkk);
        // Treatment group 90 on POS P1, with fields 901 and 902 below, is the group the treatment
        // requests of order 5 refer to.
        TreatmentGroup tg = new TreatmentGroup();
        tg.setPosCd("P1");
        tg.setTreatmentGroupId(90);
        tg.setTreatmentGroupNm("Farbe");
        tg.setActive(true);
        rows.add(tg);
        rows.add(field(901, "Rezeptur"));
        rows.add(field(902, "Einwirkzeit"));
        TBulk bulk = new TBulk();
        for (TRow row : rows) {
            bulk.addTransaction(SalonFixture.insert(row));
        }
        // All seed rows go to the service in one bulk request.
        salon.client.execute(salon.objUrl, bulk);
    }

    @AfterAll
    static void stop() {
        // The planet server is stopped before the salon service.
        planet.stop(0);
        salon.stop();
    }

    private static Contact contact(int no, String lastNm, String firstNm, String email) {
        Contact c = new Contact();
        c.setContactNo(no);
        c.setContactNm(lastNm);
        c.setFirstNm(firstNm);
        c.setEmail(email);
        return c;
    }

    private static CustomerRole role(int no, int groupNo, boolean groupRole, boolean unselectable) {
        // The contact number doubles as the customer number, the same convention ccc follows when
        // it builds condition keys.
        CustomerRole r = new CustomerRole();
        r.setContactNo(no);
        r.setCustomerNo(no);
        r.setCustomerGroupNo(groupNo);
        r.setGroupRole(groupRole);
        r.setUnselectable(unselectable);
        return r;
    }

    private static TreatmentGroupField field(int id, String nm) {
        // Each field belongs to group 90 on P1, matching the seeded TreatmentGroup.
        TreatmentGroupField f = new TreatmentGroupField();
        f.setPosCd("P1");
        f.setTreatmentGroupId(90);
        f.setTreatmentGroupFieldId(id);
        f.setTreatmentGroupFieldNm(nm);
        return f;
    }

    private static JsonObject json(String name, String fields) throws Exception {
        // fields is a list of JSON members without the enclosing braces, such as
        // "\"cardNo\":\"K-100\"" or "", as every caller passes it; the name gets the
        // "pos.transactions." prefix.
        return salon.fixture.json("pos.transactions." + name, fields);
    }

    private static List<String> hitIds(JsonObject searchResult) {
        // Collects each hit's uniqueId in the order the answer lists them.
        List<String> ids = new ArrayList<>();
        searchResult.getAsJsonArray("data").forEach(e -> ids.add(e.getAsJsonObject().get("uniqueId").getAsString()));
        return ids;
    }

    private static Object read(TRow key) throws Exception {
        // Reads one row by key over the object URL and returns the service's answer as it is;
        // order 6 expects null for a row that does not exist.
        TRead t = new TRead();
        t.setKey(key);
        return salon.client.execute(salon.objUrl, t);
    }

    private static CustomerContractCondition ccc(int customerNo) throws Exception {
        // Tenant, company and department 1, contact and customer both customerNo, contract 2 and
        // validFrom FROM: the contract number must match the customerContractNo sent when a
        // condition is changed or deleted.
        CustomerContractCondition key = new CustomerContractCondition();
        key.setTenantNo(1);
        key.setContactNo(customerNo);
        key.setCompanyNo(1);
        key.setDepartmentNo(1);
        key.setCustomerNo(customerNo);
        key.setCustomerContractNo(2);
        key.setValidFrom(new Date(FROM));
        return (CustomerContractCondition) read(key);
    }

    @Test
    @Order(1)
    void searchesCustomersWalkInCustomersAndGroups() throws Exception {
        // The lower-case search text finds contact 10, whose group 1 shows up as "Damen".
        JsonObject erika = json("LoadContactsSingle", "\"filter\":{\"filterValue\":\"erika\"}");
        assertEquals(List.of("10"), hitIds(erika));
        JsonObject contact = erika.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("contact");
        assertEquals("Muster", contact.get("lastNm").getAsString());
        assertEquals("Damen", contact.get("customerGroupNm").getAsString());
        assertEquals(1, erika.getAsJsonObject("paging").get("totalResults").getAsInt());
        // walk-in customers (group role) and archived ones are not listed; the archive lists the archived
        assertEquals(List.of("10"), hitIds(json("LoadContactsSingle", "\"filter\":{\"filterValue\":\"\"}")));
        assertEquals(List.of("12"), hitIds(json("LoadContactsSingle", "\"filter\":{\"customerArchived\":\"true\"}")));
        // all the company's contacts: the archived ones too
        List<String> all = hitIds(json("LoadContactsSingle", "\"filter\":{\"allCompanyContacts\":\"true\"}"));
        assertTrue(all.containsAll(List.of("10", "12")), all.toString());
        // A group name as search text finds no contact here.
        assertEquals(List.of(), hitIds(json("LoadContactsSingle", "\"filter\":{\"filterValue\":\"herren\"}")));

        // the salon's walk-in customers, one per customer group
        JsonArray casual = json("GetCasualCustomers", "").getAsJsonArray("data");
        List<String> casualNames = new ArrayList<>();
        casual.forEach(e -> casualNames.add(e.getAsJsonObject().get("contactNm").getAsString() + "/"
                + e.getAsJsonObject().get("customerGroupNo").getAsInt()));
        // Sorted so the check does not depend on the order of the answer.
        casualNames.sort(null);
        assertEquals(List.of("Laufkunde Damen/1", "Laufkunde Herren/2", "Laufkunde Kinder/3"), casualNames);

        // customer groups need no session
        String body = salon.fixture.post(Map.of("cmd", "json", "name", "pos.transactions.LoadCustomerGroups", "json", "{}")).body();
        JsonArray groups = JsonParser.parseString(body).getAsJsonArray();
        assertEquals(3, groups.size());
        assertEquals("Damen", groups.get(0).getAsJsonObject().get("displayValue").getAsString());
        assertEquals(2, groups.get(1).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt());
        assertEquals("Herren", groups.get(1).getAsJsonObject().getAsJsonObject("data").get("groupNm").getAsString());
    }

    @Test
    @Order(2)
    void storesANewCustomerOnThePlanetAndLocally() throws Exception {
        JsonObject r = json("StorePlanetCustomer",
                "\"jsContact\":{\"lastNm\":\"Neumann\",\"firstNm\":\"Nina\",\"email\":\"nina@example.org\",\"customerGroupNo\":1}");
        // The store answer carries the master code the planet assigned; later tests use it as
        // ninaMasterCd.
        assertTrue(r.get("stored").getAsBoolean(), r.toString());
        ninaMasterCd = r.getAsJsonObject("data").get("masterCd").getAsString();

        JsonObject found = json("LoadContactsSingle", "\"filter\":{\"filterValue\":\"neumann\"}");
        assertEquals(1, found.getAsJsonArray("data").size());
        JsonObject contact = found.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("contact");
        ninaNo = contact.get("contactNo").getAsInt();
        // The new contact is expected to be number 13 and to use the same number as its customer
        // number.
        assertEquals(13, ninaNo);
        assertEquals(ninaNo, contact.get("customerNo").getAsInt());
        assertEquals("Damen", contact.get("customerGroupNm").getAsString());
        ContactMaster key = new ContactMaster();
        key.setTenantNo(1);
        key.setMasterCd(ninaMasterCd);
        // A ContactMaster row under the planet's master code now points at the new local contact.
        assertEquals(ninaNo, ((ContactMaster) read(key)).getContactNo().intValue());

        // A contact without a last name is refused with messageCd noLastNm.
        JsonObject refused = json("StorePlanetCustomer", "\"jsContact\":{\"firstNm\":\"Ohne\",\"customerGroupNo\":1}");
        assertFalse(refused.get("stored").getAsBoolean());
        assertEquals("noLastNm", refused.get("messageCd").getAsString());
    }

    private static JsonObject storeCondition(int action, int customerNo, String cardNo, String more) throws Exception {
        // The tests pass 2 to insert, 1 to change and -1 to delete; more is appended inside the
        // condition object and starts with a comma. Example: storeCondition(-1, 13, "K-100",
        // ",\"customerContractNo\":2") sends
        // "\"action\":-1,\"jsCustomerContractCondition\":{\"customerNo\":13,\"conditionCd\":\"KK\",\"cardNo\":\"K-100\",\"validFrom\":"
        // followed by FROM and ",\"customerContractNo\":2}".
        return json("StoreJSCustomerContractCondition", "\"action\":" + action + ",\"jsCustomerContractCondition\":{\"customerNo\":" + customerNo
                + ",\"conditionCd\":\"KK\",\"cardNo\":\"" + cardNo + "\",\"validFrom\":" + FROM + more + "}");
    }

    @Test
    @Order(3)
    void storesChangesAndDeletesAContractConditionWithItsPlanetCard() throws Exception {
        // The insert sends no contract number, yet ccc finds the stored condition under contract
        // number 2.
        JsonObject inserted = storeCondition(2, ninaNo, "K-100", "");
        assertTrue(inserted.get("stored").getAsBoolean(), inserted.toString());
        CustomerContractCondition stored = ccc(ninaNo);
        assertEquals("K-100", stored.getCardNo());
        assertEquals("KK", stored.getConditionCd());
        cardUid = stored.getCardUid();
        assertNotNull(cardUid, "the planet gave the card its uid");

        // One year later: 365 days of 86400000 milliseconds each, added to FROM.
        long validTo = FROM + 86400000L * 365;
        JsonObject changed = storeCondition(1, ninaNo, "K-100", ",\"customerContractNo\":2,\"validTo\":" + validTo);
        assertTrue(changed.get("stored").getAsBoolean(), changed.toString());
        assertEquals(validTo, ccc(ninaNo).getValidTo().getTime());

        JsonObject deleted = storeCondition(-1, ninaNo, "K-100", ",\"customerContractNo\":2");
        assertTrue(deleted.get("stored").getAsBoolean(), deleted.toString());
        // After the delete, ccc still reads the row and finds its deleted flag set.
        assertTrue(ccc(ninaNo).getDeleted());

        // the planet card is still in use: another customer cannot get the same number
        JsonObject refused = storeCondition(2, 10, "K-100", "");
        assertFalse(refused.get("stored").getAsBoolean());
        // The refusal reuses the K-100 number from above for contact 10 and is answered with
        // messageCd "-cardNoAlreadyUsed".
        assertEquals("-cardNoAlreadyUsed", refused.get("messageCd").getAsString());
    }

    @Test
    @Order(4)
    void findsTheCardAndItsCustomerAndStoresACardUsage() throws Exception {
        // Finds the K-100 card from order 3: one card, with the uid from order 3, the name of
        // seeded condition KK, and jsPosContacts keyed by ninaNo as a string.
        JsonArray cards = json("LoadCardsByCardNo", "\"cardNo\":\"K-100\"").getAsJsonObject("data").getAsJsonArray("cardList");
        assertEquals(1, cards.size());
        JsonObject card = cards.get(0).getAsJsonObject();
        assertEquals(cardUid, card.getAsJsonObject("card").get("cardUid").getAsString());
        assertEquals("Kundenkarte", card.get("conditionNm").getAsString());
        assertTrue(card.getAsJsonObject("jsPosContacts").has(String.valueOf(ninaNo)));

        // The same card number leads to the one customer who holds it.
        JsonArray customers = json("LoadContactsByCardNo", "\"cardNo\":\"K-100\"").getAsJsonArray("data");
        assertEquals(1, customers.size());
        JsonObject customer = customers.get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals(ninaNo, customer.get("contactNo").getAsInt());
        assertEquals("Neumann", customer.get("lastNm").getAsString());
        assertEquals(1, customer.get("contactOrigin").getAsInt());

        JsonObject usage = json("StoreCard", "\"vrCard\":{\"card\":{\"cardCd\":\"K-100\",\"cardUid\":\"" + cardUid + "\"},\"lastCardUsage\":{"
                + "\"cardUid\":\"" + cardUid + "\",\"cardState\":2,\"ownerMasterCd\":\"" + ninaMasterCd + "\",\"validFrom\":" + FROM + "}}");
        assertTrue(usage.get("stored").getAsBoolean(), usage.toString());
        assertEquals(2, usage.getAsJsonObject("data").getAsJsonObject("lastCardUsage").get("cardUsageId").getAsInt());
        JsonObject again = json("LoadCardsByCardNo", "\"cardNo\":\"K-100\"").getAsJsonObject("data").getAsJsonArray("cardList").get(0)
                .getAsJsonObject();
        // The next lookup shows the new usage state 2 as the card's last usage.
        assertEquals(2, again.getAsJsonObject("lastCardUsage").get("cardState").getAsInt());

        // After the steps above, matching ninaNo's conditions answers "+ok".
        assertEquals("+ok", json("MatchCustomerConditions", "\"customerNo\":" + ninaNo).get("messageCd").getAsString());
    }

    // every empty field of the row: numbers n, texts "X", dates FROM, flags false
    private static <T extends TRow> T filled(T row, int n) throws Exception {
        // Covers only the fields declared by the row's own class; static fields and fields already
        // set are skipped. Example: filled(new Contact(), 50) puts 50 into an empty contactNo.
        for (Field f : row.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            if (f.get(row) != null) {
                continue;
            }
            Class<?> t = f.getType();
            // A type outside this list gets null, which leaves the field as it was.
            f.set(row, t == Integer.class ? Integer.valueOf(n) : t == Long.class ? Long.valueOf(n) : t == Double.class ? Double.valueOf(n)
                    : t == String.class ? "X" : t == Boolean.class ? Boolean.FALSE : t == Date.class ? new Date(FROM) : null);
        }
        return row;
    }

    private static Object field(Object row, String name) throws Exception {
        // getDeclaredField sees only fields of the exact class, so an inherited field name throws
        // NoSuchFieldException.
        Field f = row.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(row);
    }

    private static void setField(Object row, String name, Object value) throws Exception {
        Field f = row.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(row, value);
    }

    // a column outside the key that the source row has too: a text one if there is one
    private static String changeable(Class<?> target, Class<?> source) throws Exception {
        // Walks the target table's columns in column order, skips key columns and those the source
        // class does not declare, returns the first String column at once, and otherwise returns
        // the first shared column; it returns null when no column qualifies.
        String found = null;
        for (CacheTableColumn ctc : salon.fixture.service.getCache().getCacheTable(target.getName()).getCacheTableColumns().values()) {
            String name = ctc.getFieldName();
            if (ctc.isPrimaryKey() || Arrays.stream(source.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
                continue;
            }
            // The type is taken from the source row's field, because that is the field
            // storesAndUpdates writes.
            if (source.getDeclaredField(name).getType() == String.class) {
                return name;
            }
            found = found == null ? name : found;
        }
        return found;
    }

    private static Object value(Class<?> type, int i) {
        // Example: i = 1 gives "wert1", 1L, 1, 1.0 or FALSE, and i = 2 gives "wert2", 2L, 2, 2.0
        // or TRUE, so the two rounds always differ; any other type gets a Boolean.
        return type == String.class ? "wert" + i : type == Long.class ? Long.valueOf(i) : type == Integer.class ? Integer.valueOf(i)
                : type == Double.class ? Double.valueOf(i) : Boolean.valueOf(i % 2 == 0);
    }

    // runs rep on row, reads the stored row (target null: the row's own table, else its planet copy with pos P1), changes
    // one column, runs rep again and reads the change back
    private static <T extends TRow> void storesAndUpdates(Function<Vector<T>, Transaction> rep, T row, TRow target) throws Exception {
        // For a planet copy, the key is built from row with SimpleBeanCopier.copyBeanObject into
        // target, and its posCd is then set to P1.
        TRow key = target == null ? row : (TRow) SimpleBeanCopier.copyBeanObject(row, target);
        if (target != null) {
            setField(key, "posCd", "P1");
        }
        // The column is chosen from the table actually read, the key's class, among the fields the
        // sent row declares.
        String column = changeable(key.getClass(), row.getClass());
        if (column == null) {
            // a table of key columns only: stored, and stored again without harm
            salon.client.execute(salon.objUrl, rep.apply(new Vector<>(List.of(row))));
            salon.client.execute(salon.objUrl, rep.apply(new Vector<>(List.of(row))));
            assertNotNull(read(key));
            return;
        }
        Class<?> type = row.getClass().getDeclaredField(column).getType();
        // Two rounds with different values, so the second read proves that an existing row was
        // updated and not just inserted the first time.
        for (int i = 1; i <= 2; i++) {
            setField(row, column, value(type, i));
            salon.client.execute(salon.objUrl, rep.apply(new Vector<>(List.of(row))));
            // A failure message names the table class and the column.
            assertEquals(value(type, i), field(read(key), column), key.getClass().getSimpleName() + "." + column);
        }
    }

    @Test
    @Order(6)
    void replicationStoresAndUpdatesRows() throws Exception {
        // satellite rows mirrored into the planet's tables
        storesAndUpdates(v -> { RepStorePlanetContacts t = new RepStorePlanetContacts(); t.setPosCd("P1"); t.setContacts(v); return t; },
                filled(new Contact(), 50), new PlanetContact());
        storesAndUpdates(v -> { RepStorePlanetCustomerGroups t = new RepStorePlanetCustomerGroups(); t.setPosCd("P1"); t.setCustomerGroups(v);
                return t; }, filled(new CustomerGroup(), 50), new PlanetCustomerGroup());
        storesAndUpdates(v -> { RepStorePlanetCustomerRoles t = new RepStorePlanetCustomerRoles(); t.setPosCd("P1"); t.setCustomerRoles(v);
                return t; }, filled(new CustomerRole(), 50), new PlanetCustomerRole());
        storesAndUpdates(v -> { RepStorePlanetCustomerContracts t = new RepStorePlanetCustomerContracts(); t.setPosCd("P1");
                t.setCustomerContracts(v); return t; }, filled(new CustomerContract(), 50), new PlanetCustomerContract());
        storesAndUpdates(v -> { RepStorePlanetCustomerContractConditions t = new RepStorePlanetCustomerContractConditions(); t.setPosCd("P1");
                t.setCustomerContractConditions(v); return t; }, filled(new CustomerContractCondition(), 50), new PlanetCustomerContractCondition());
        storesAndUpdates(v -> { RepStorePlanetCustomerMaster t = new RepStorePlanetCustomerMaster(); t.setPosCd("P1"); t.setCustomerMasters(v);
                return t; }, filled(new CustomerMaster(), 50), new PlanetCustomerMaster());
        // transactional rows of the satellites
        storesAndUpdates(v -> { RepStoreSalesVouchers t = new RepStoreSalesVouchers(); t.setSalesVouchers(v); return t; },
                filled(new SalesVoucher(), 50), null);
        storesAndUpdates(v -> { RepStoreSalesVoucherUses t = new RepStoreSalesVoucherUses(); t.setSalesVoucherUsess(v); return t; },
                filled(new SalesVoucherUse(), 50), null);
        storesAndUpdates(v -> { RepStoreSalesCreditBalances t = new RepStoreSalesCreditBalances(); t.setSalesCreditBalances(v); return t; },
                filled(new SalesCreditBalance(), 50), null);
        storesAndUpdates(v -> { RepStorePosDayClosures t = new RepStorePosDayClosures(); t.setPosDayClosures(v); return t; },
                filled(new PosDayClosure(), 50), null);
        // a bad row (no day) fails its whole batch: the good days around it are not stored
        PosDayClosure dayA = new PosDayClosure();
        dayA.setTenantNo(1);
        dayA.setPosCd("R7");
        dayA.setClosureDay(new Date(FROM));
        dayA.setStatus(1);
        // The clones share tenant 1, POS R7 and status 1; noDay has no closureDay and dayB falls
        // one day after dayA.
        PosDayClosure noDay = (PosDayClosure) dayA.clone();
        noDay.setClosureDay(null);
        PosDayClosure dayB = (PosDayClosure) dayA.clone();
        dayB.setClosureDay(new Date(FROM + 86400000L));
        RepStorePosDayClosures batch = new RepStorePosDayClosures();
        batch.setPosDayClosures(new Vector<>(List.of(dayA, noDay, dayB)));
        // The whole batch must fail, and the reads below show that neither dated day was kept.
        assertThrows(Exception.class, () -> salon.client.execute(salon.objUrl, batch));
        assertNull(read(dayA));
        assertNull(read(dayB));
        storesAndUpdates(v -> { RepStoreDrawerDayClosures t = new RepStoreDrawerDayClosures(); t.setDrawerDayClosures(v); return t; },
                filled(new DrawerDayClosure(), 50), null);
        storesAndUpdates(v -> { RepStoreExternalVoucherUses t = new RepStoreExternalVoucherUses(); t.setExternalVoucherUses(v); return t; },
                filled(new ExternalVoucherUse(), 50), null);

        // a card from the planet's queue: the card, its usage and the queue entry
        CardsQueue queued = new CardsQueue();
        queued.setTenantNo(1);
        queued.setPosCd("P1");
        queued.setQueueId(1L);
        queued.setCardCd("K-300");
        queued.setCardUid("U-300");
        queued.setConditionCd("KK");
        queued.setOwnerMasterCd("M-REP");
        queued.setValidFrom(new Date(FROM));
        RepStoreCardsQueue storeQueue = new RepStoreCardsQueue();
        storeQueue.setCardsQueue(queued);
        // The queue store answers TRUE; the three reads check the card with its uid, usage 1 with
        // its owner, and the queue entry itself.
        assertEquals(Boolean.TRUE, salon.client.execute(salon.objUrl, storeQueue));
        Card card = new Card();
        card.setTenantNo(1);
        card.setCardCd("K-300");
        assertEquals("U-300", ((Card) read(card)).getCardUid());
        CardsUsage usage = new CardsUsage();
        usage.setTenantNo(1);
        usage.setPosCd("P1");
        usage.setCardUid("U-300");
        usage.setCardUsageId(1);
        assertEquals("M-REP", ((CardsUsage) read(usage)).getOwnerMasterCd());
        assertEquals("K-300", ((CardsQueue) read(queued)).getCardCd());
    }

    @Test
    @Order(7)
    @SuppressWarnings("unchecked")
    void replicatesPlanetContactChangesToTheSatellite() throws Exception {
        // the planet streams the contacts whose main contact changed since the POS last took it
        PlanetMainContact main = new PlanetMainContact();
        main.setTenantNo(1);
        main.setMasterCd("M-PL");
        main.setContactNm("Planet");
        main.setFirstNm("Paula");
        // The main contact is at update count 3, while link M-PL has taken only count 1 and link
        // M-OK has taken count 3, so only M-PL should come back as changed.
        main.setUpdateCnt(3L);
        PlanetContactMaster link = new PlanetContactMaster();
        link.setTenantNo(1);
        link.setPosCd("P1");
        link.setMasterCd("M-PL");
        link.setContactNo(10);
        link.setMainContactUpdateCnt(1L);
        link.setUpdateCnt(2L);
        PlanetContactMaster current = (PlanetContactMaster) link.clone();
        current.setMasterCd("M-OK");
        current.setMainContactUpdateCnt(3L);
        PlanetMainContact currentMain = (PlanetMainContact) main.clone();
        currentMain.setMasterCd("M-OK");
        TBulk bulk = new TBulk();
        for (TRow row : new TRow[] { main, link, current, currentMain }) {
            bulk.addTransaction(SalonFixture.insert(row));
        }
        salon.client.execute(salon.objUrl, bulk);
        RepReadPlanetContactChanges readChanges = new RepReadPlanetContactChanges();
        readChanges.setTenantNo(1);
        readChanges.setPosCd("P1");
        List<RepContact> changes = new ArrayList<>();
        // The callback adds each streamed row to changes and always returns false.
        salon.client.execute(salon.objUrl, readChanges, row -> changes.add((RepContact) row) && false);
        assertEquals(1, changes.size());
        assertEquals("M-PL", changes.get(0).getMasterCd());
        assertEquals("Planet", changes.get(0).getLastNm());
        // The returned change carries the main contact's count 3 and the link's own updateCnt 2.
        assertEquals(3L, changes.get(0).getPlanetMainContactUpdateCnt().longValue());
        assertEquals(2L, changes.get(0).getPlanetContactMasterUpdateCnt().longValue());

        // the planet acknowledges what the satellite took
        link.setMainContactUpdateCnt(3L);
        RepUpdatePlanetContactMaster ack = new RepUpdatePlanetContactMaster();
        ack.setUpdateType(1);
        ack.setContactMastersToUpdate(new Vector<>(List.of(link)));
        salon.client.execute(salon.objUrl, ack);
        assertEquals(3L, ((PlanetContactMaster) read(link)).getMainContactUpdateCnt().longValue());
        changes.clear();
        salon.client.execute(salon.objUrl, readChanges, row -> changes.add((RepContact) row) && false);
        assertEquals(0, changes.size());

        // the satellite takes a new planet contact: a new local contact, then its link
        RepContact repContact = new RepContact();
        repContact.setTenantNo(1);
        repContact.setPosCd("P1");
        repContact.setMasterCd("M-REP");
        repContact.setLastNm("Replik");
        repContact.setFirstNm("Rita");
        repContact.setPlanetMainContactUpdateCnt(1L);
        repContact.setPlanetContactMasterUpdateCnt(1L);
        RepStoreSatelliteContactChanges contactChanges = new RepStoreSatelliteContactChanges();
        contactChanges.setContacts(new Vector<>(List.of(repContact)));
        // The answer holds one PlanetContactMaster per contact taken, carrying the new local
        // contact number; the same vector is then sent to RepStoreSatelliteContactMaster, which
        // creates the local ContactMaster asserted below.
        Vector<PlanetContactMaster> taken = (Vector<PlanetContactMaster>) salon.client.execute(salon.objUrl, contactChanges);
        assertEquals(1, taken.size());
        int ritaNo = taken.get(0).getContactNo();
        Contact rita = new Contact();
        rita.setTenantNo(1);
        rita.setContactNo(ritaNo);
        assertEquals("Replik", ((Contact) read(rita)).getContactNm());
        RepStoreSatelliteContactMaster masters = new RepStoreSatelliteContactMaster();
        masters.setContactMasters(taken);
        salon.client.execute(salon.objUrl, masters);
        ContactMaster ritaMaster = new ContactMaster();
        ritaMaster.setTenantNo(1);
        ritaMaster.setMasterCd("M-REP");
        assertEquals(ritaNo, ((ContactMaster) read(ritaMaster)).getContactNo().intValue());

        // a later change of that contact, on the same counters, changes it
        repContact.setContactNo(ritaNo);
        repContact.setLastNm("Replik-Neu");
        // The stored contact's current updateCnt is sent back, and with it the renamed contact is
        // accepted.
        repContact.setPlanetContactUpdateCnt(((Contact) read(rita)).getUpdateCnt());
        salon.client.execute(salon.objUrl, contactChanges);
        assertEquals("Replik-Neu", ((Contact) read(rita)).getContactNm());

        // its customer role: inserted, then changed
        RepCustomerRole repRole = new RepCustomerRole();
        repRole.setTenantNo(1);
        repRole.setCompanyNo(1);
        repRole.setPosCd("P1");
        repRole.setContactNo(ritaNo);
        repRole.setMasterCd("M-REP");
        repRole.setCustomerGroupNo(2);
        repRole.setPlanetContactMasterUpdateCnt(1L);
        RepStoreSatelliteCustomerRoleChanges roleChanges = new RepStoreSatelliteCustomerRoleChanges();
        roleChanges.setCompanyNo(1);
        roleChanges.setCustomerRoles(new Vector<>(List.of(repRole)));
        assertEquals(1, ((Vector<?>) salon.client.execute(salon.objUrl, roleChanges)).size());
        // Used only as a key: group 0 is irrelevant, and read returns the stored group, 2 and then
        // 3.
        CustomerRole ritaRole = role(ritaNo, 0, false, false);
        ritaRole.setTenantNo(1);
        ritaRole.setCompanyNo(1);
        assertEquals(2, ((CustomerRole) read(ritaRole)).getCustomerGroupNo().intValue());
        repRole.setCustomerGroupNo(3);
        // Same pattern as for the contact: the stored role's updateCnt goes with the change to
        // group 3.
        repRole.setPlanetCustomerRoleUpdateCnt(((CustomerRole) read(ritaRole)).getUpdateCnt());
        salon.client.execute(salon.objUrl, roleChanges);
        assertEquals(3, ((CustomerRole) read(ritaRole)).getCustomerGroupNo().intValue());

        // a customer group: inserted, then renamed
        RepCustomerGroup repGroup = new RepCustomerGroup();
        repGroup.setTenantNo(1);
        repGroup.setCompanyNo(1);
        repGroup.setPosCd("P1");
        repGroup.setCustomerGroupNo(4);
        repGroup.setCustomerGroupNm("Senioren");
        RepStoreSatelliteCustomerGroupChanges groupChanges = new RepStoreSatelliteCustomerGroupChanges();
        groupChanges.setCustomerGroups(new Vector<>(List.of(repGroup)));
        salon.client.execute(salon.objUrl, groupChanges);
        repGroup.setCustomerGroupNm("Senioren 60+");
        // The second send, with the new name, answers a vector of one element, and the group is
        // renamed.
        assertEquals(1, ((Vector<?>) salon.client.execute(salon.objUrl, groupChanges)).size());
        CustomerGroup group = new CustomerGroup();
        group.setTenantNo(1);
        group.setCompanyNo(1);
        group.setCustomerGroupNo(4);
        assertEquals("Senioren 60+", ((CustomerGroup) read(group)).getCustomerGroupNm());
        // the planet takes the satellite's acknowledgement of the group map
        PlanetMainCustomerGroupMap map = new PlanetMainCustomerGroupMap();
        map.setTenantNo(1);
        map.setCompanyNo(1);
        map.setPosCd("P1");
        map.setCustomerGroupNo(1);
        // Reads the existing map row for group 1 and sends it back with main counter 9, which the
        // read afterwards must show.
        PlanetMainCustomerGroupMap storedMap = (PlanetMainCustomerGroupMap) read(map);
        storedMap.setMainCustomerGroupUpdateCnt(9L);
        RepUpdatePlanetMainCustomerGroupMap mapAck = new RepUpdatePlanetMainCustomerGroupMap();
        mapAck.setMainCustomerGroupMapsToUpdate(new Vector<>(List.of(storedMap)));
        salon.client.execute(salon.objUrl, mapAck);
        assertEquals(9L, ((PlanetMainCustomerGroupMap) read(map)).getMainCustomerGroupUpdateCnt().longValue());

        // a planet card of that contact becomes its contract condition
        RepCards repCard = new RepCards();
        repCard.setTenantNo(1);
        repCard.setContactNo(ritaNo);
        repCard.setMasterCd("M-REP");
        repCard.setCardCd("K-200");
        repCard.setCardUid("U-200");
        repCard.setCardUsageId(1);
        repCard.setConditionCd("KK");
        repCard.setValidFrom(new Date(FROM));
        repCard.setPlanetContactMasterUpdateCnt(1L);
        RepStoreSatelliteCardChanges cardChanges = new RepStoreSatelliteCardChanges();
        cardChanges.setTenantNo(1);
        cardChanges.setCompanyNo(1);
        cardChanges.setDepartmentNo(1);
        cardChanges.setBusinessunitNo(1);
        cardChanges.setRepCards(new Vector<>(List.of(repCard)));
        salon.client.execute(salon.objUrl, cardChanges);
        // The card's validFrom is FROM, so the resulting condition sits under the contract-2 key
        // that ccc reads.
        CustomerContractCondition fromCard = ccc(ritaNo);
        assertEquals("K-200", fromCard.getCardNo());
        assertEquals("U-200", fromCard.getCardUid());
    }

    private static StoreCustomerTreatmentRequest treatment(Integer treatmentId, Integer customerTreatmentGroupId, String recipe) {
        // A request for contact 10 with one group 90 row by employee 1 and two fields, 901 holding
        // recipe and 902 holding "30 min"; null ids create new rows, given ids change the existing
        // ones.
        JsCustomerTreatmentGroup g = new JsCustomerTreatmentGroup();
        g.setTreatmentGroupId(90);
        g.setCustomerTreatmentGroupId(customerTreatmentGroupId);
        g.setEmployeeNo(1);
        g.setComment("gut vertragen");
        String[] values = { recipe, "30 min" };
        for (int i = 0; i < 2; i++) {
            JsCustomerTreatmentGroupField f = new JsCustomerTreatmentGroupField();
            f.setTreatmentGroupId(90);
            f.setTreatmentGroupFieldId(901 + i);
            f.setTreatmentGroupFieldValue(values[i]);
            g.addJsCustomerTreatmentGroupField(f);
        }
        StoreCustomerTreatmentRequest request = new StoreCustomerTreatmentRequest();
        request.setContactNo(10);
        request.setTreatmentId(treatmentId);
        request.setTreatmentTs(new Date(FROM));
        request.setJsCustomerTreatmentGroups(new Vector<>(List.of(g)));
        return request;
    }

    /**
     * Lets the lambdas below throw checked exceptions while using a connection and its PosContext.
     */
    private interface Work {
        void run(Connection c, PosContext posContext) throws Exception;
    }

    // the public calls, with the service's cache, a connection of it and its PosContext
    private static void inService(Work work) throws Exception {
        // The work runs with auto-commit off and is committed only when it returns normally; the
        // connection goes back through closeConnection either way.
        PosResponder responder = new PosResponder(salon.fixture.service, null);
        Connection c = salon.fixture.service.openConnection();
        try {
            c.setAutoCommit(false);
            work.run(c, PosContext.getInstance(responder));
            c.commit();
        }
        finally {
            salon.fixture.service.closeConnection(c);
        }
    }

    private static JsonArray treatments() throws Exception {
        // Reads all treatments of contact 10.
        JsonObject r = salon.fixture.json("pos.transactions.customertreatments.read.ReadCustomerTreatmentsTransaction",
                "\"requestData\":{\"contactNo\":10}");
        return r.getAsJsonArray("jsCustomerTreatments");
    }

    @Test
    @Order(5)
    void storesReadsShowsAndDeletesACustomerTreatment() throws Exception {
        // Stores a new treatment directly through StoreCustomerTreatment, not over JSON.
        inService((c, pc) -> new StoreCustomerTreatment().readData(salon.fixture.service.getCache(), c, pc, treatment(null, null, "7/1 + 6 %")));
        JsonArray read = treatments();
        assertEquals(1, read.size());
        JsonObject group = read.get(0).getAsJsonObject().getAsJsonArray("jsCustomerTreatmentGroups").get(0).getAsJsonObject();
        assertEquals("Farbe", group.get("treatmentGroupNm").getAsString());
        assertEquals("Anna", group.get("employeeNm").getAsString());
        JsonArray fields = group.getAsJsonArray("jsCustomerTreatmentGroupFields");
        assertEquals(2, fields.size());
        assertEquals("Rezeptur", fields.get(0).getAsJsonObject().get("treatmentGroupFieldNm").getAsString());
        assertEquals("30 min", fields.get(1).getAsJsonObject().get("treatmentGroupFieldValue").getAsString());
        int treatmentId = read.get(0).getAsJsonObject().get("treatmentId").getAsInt();

        // stored again with its ids: the same treatment, group and fields, changed
        inService((c, pc) -> new StoreCustomerTreatment().readData(salon.fixture.service.getCache(), c, pc,
                treatment(treatmentId, group.get("customerTreatmentGroupId").getAsInt(), "8/0")));
        read = treatments();
        assertEquals(1, read.size());
        fields = read.get(0).getAsJsonObject().getAsJsonArray("jsCustomerTreatmentGroups").get(0).getAsJsonObject()
                .getAsJsonArray("jsCustomerTreatmentGroupFields");
        assertEquals(2, fields.size());
        assertEquals("8/0", fields.get(0).getAsJsonObject().get("treatmentGroupFieldValue").getAsString());

        // The customer sheet of contact 10 lists the stored treatment.
        JsonObject sheet = json("LoadCustomerSheetData", "\"customerNo\":10");
        assertEquals(treatmentId, sheet.getAsJsonArray("treatments").get(0).getAsJsonObject().get("treatmentId").getAsInt());

        DeleteCustomerTreatmentRequest delete = new DeleteCustomerTreatmentRequest();
        delete.setTreatmentId(treatmentId);
        // Deleted by treatment id, after which contact 10 has no treatments.
        inService((c, pc) -> new DeleteCustomerTreatment().deleteData(salon.fixture.service.getCache(), c, pc, delete));
        assertEquals(0, treatments().size());

        // one treatment with two groups of 90, read by that group: each group has its two fields once
        StoreCustomerTreatmentRequest twoGroups = treatment(null, null, "7/1");
        // The second group is taken from a second request and also uses group 90 with no
        // customerTreatmentGroupId.
        twoGroups.getJsCustomerTreatmentGroups().add(treatment(null, null, "8/0").getJsCustomerTreatmentGroups().get(0));
        inService((c, pc) -> new StoreCustomerTreatment().readData(salon.fixture.service.getCache(), c, pc, twoGroups));
        JsonObject byGroup = salon.fixture.json("pos.transactions.customertreatments.read.ReadCustomerTreatmentsTransaction",
                "\"requestData\":{\"contactNo\":10,\"treatmentGroupId\":90}").getAsJsonArray("jsCustomerTreatments").get(0).getAsJsonObject();
        JsonArray groups = byGroup.getAsJsonArray("jsCustomerTreatmentGroups");
        assertEquals(2, groups.size());
        // Both groups share group id 90, and each must still list its own two fields once, not
        // four.
        groups.forEach(g -> assertEquals(2, g.getAsJsonObject().getAsJsonArray("jsCustomerTreatmentGroupFields").size()));
        delete.setTreatmentId(byGroup.get("treatmentId").getAsInt());
        inService((c, pc) -> new DeleteCustomerTreatment().deleteData(salon.fixture.service.getCache(), c, pc, delete));
        assertEquals(0, treatments().size());
    }
    @Test
    @Order(8)
    @SuppressWarnings("unchecked")
    void jsonClientLogsInAndGetsScoredContacts() throws Exception {
        // JSONClient logs in as demo-user with the password it names, the seed user's
        String url = salon.fixture.base + "/servlet";
        JSONClient client = new JSONClient();
        // The session hash from this login goes into every request below.
        SessionHash sessionHash = (SessionHash) client.authenticate(url, "demo-user", "<password>", SessionHash.class.getName());
        assertNotNull(sessionHash.getSessionHash());

        // as its main: the local contacts scored against Max Muster / "Erika", best first
        LoadContactsLocalScored localScore = new LoadContactsLocalScored();
        JSLinkedContact jsLinkedContact = new JSLinkedContact();
        jsLinkedContact.setLastNm("Muster");
        jsLinkedContact.setFirstNm("Max");
        jsLinkedContact.setSearchText("Erika");
        localScore.setJsLinkedContact(jsLinkedContact);
        localScore.setSessionHash(sessionHash.getSessionHash());
        SearchResultEntry result = (SearchResultEntry) client.sendStandardTransactionRequest(url, "pos.transactions.LoadContactsLocalScored",
                localScore, SearchResultEntry.class.getName());
        List<Map<String, Object>> hits = (List<Map<String, Object>>) result.getData();
        assertEquals(1, hits.size());
        // Numbers come back as Double in the untyped map, hence 50.0 and 10.0.
        assertEquals(50.0, hits.get(0).get("score"));
        assertEquals(10.0, ((Map<String, Object>) hits.get(0).get("contact")).get("contactNo"));

        // and the planet's main contacts scored the same way
        LoadContactsPlanetScored remoteScore = new LoadContactsPlanetScored();
        jsLinkedContact = new JSLinkedContact();
        jsLinkedContact.setLastNm("Neumann");
        jsLinkedContact.setEmail("nina@example.org");
        remoteScore.setJsLinkedContact(jsLinkedContact);
        remoteScore.setSessionHash(sessionHash.getSessionHash());
        remoteScore.setTenantNo(46);
        result = (SearchResultEntry) client.sendStandardTransactionRequest(url, "pos.transactions.LoadContactsPlanetScored", remoteScore,
                SearchResultEntry.class.getName());
        hits = (List<Map<String, Object>>) result.getData();
        assertEquals(1, hits.size());
        // The planet's hit is the customer stored in order 2.
        assertEquals(ninaMasterCd, hits.get(0).get("id"));

        // its master linkage: a local contact linked to a central one, here and on the planet
        LinkCustomer linkCustomer = new LinkCustomer();
        linkCustomer.setSessionHash(sessionHash.getSessionHash());
        jsLinkedContact = new JSLinkedContact();
        jsLinkedContact.setContactNo(10);
        // A master code built from order 2's code with "-E" appended, linked to local contact 10.
        jsLinkedContact.setMasterCd(ninaMasterCd + "-E");
        linkCustomer.setJsLinkedContact(jsLinkedContact);
        JSStoreResult linked = (JSStoreResult) client.sendStandardTransactionRequest(url, "pos.transactions.LinkCustomer", linkCustomer,
                JSStoreResult.class.getName());
        assertTrue(linked.getStored());
        ContactMaster link = new ContactMaster();
        link.setTenantNo(1);
        link.setMasterCd(ninaMasterCd + "-E");
        assertEquals(10, ((ContactMaster) read(link)).getContactNo().intValue());
        // The same request sent again with contact 99 is refused with "-doesNotExists".
        jsLinkedContact.setContactNo(99);
        linked = (JSStoreResult) client.sendStandardTransactionRequest(url, "pos.transactions.LinkCustomer", linkCustomer,
                JSStoreResult.class.getName());
        assertFalse(linked.getStored());
        assertEquals("-doesNotExists", linked.getMessageCd());

        // a service that can't be reached is an error, not an answer of null
        int closedPort;
        // The port comes from a ServerSocket that is closed right away, so nothing listens there
        // when authenticate connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertThrows(UncheckedIOException.class, () -> client.authenticate("http://localhost:" + closedPort + "/servlet", "demo-user",
                "<password>", SessionHash.class.getName()));
    }
}
