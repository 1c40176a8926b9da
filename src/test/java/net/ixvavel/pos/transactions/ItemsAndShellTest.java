/*
 * Tests a running POS service through its JSON transactions and, for a few transactions, by
 * calling their implementations directly on a database connection. One SalonFixture, started
 * before all tests, supplies the service, a login, and an object client that writes rows; the
 * static helpers build request fragments, post them and pull the "data" arrays and ids out of the
 * answers. All tests share the fixture's database, so rows and permissions that one test adds stay
 * visible to the others. Grants to group DEMO14 are withdrawn in finally blocks, so the other
 * tests see Demo without them. The assertions also rely on rows they do not insert themselves,
 * such as items P200, P300 and PK1 and employees 1 and 2.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.service.ServiceFixture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.ItemReportGroupMember;
import de.mibetix.pos.beans.ItemSupplier;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.beans.UserGroupMember;
import de.mibetix.pos.beans.UserGroupPermission;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.service.PosResponder;
import de.mibetix.pos.service.SalonFixture;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.pos.transactions.employees.impl.LoadReportEmployees;
import net.ixvavel.pos.transactions.employees.requestbeans.LoadReportEmployeesRequest;
import net.ixvavel.pos.transactions.itempackages.impl.LoadItemsForPackage;
import net.ixvavel.pos.transactions.itempackages.impl.StoreItemsForPackage;
import net.ixvavel.pos.transactions.itempackages.requestbeans.LoadItemsForPackageRequest;
import net.ixvavel.pos.transactions.itempackages.requestbeans.StoreItemsForPackageRequest;
import net.ixvavel.pos.transactions.itempackages.responsebeans.StoreItemsForPackageResponse;
import net.mibetix.pos.beans.JSEmployee;
import net.mibetix.pos.beans.JSItem;
import net.obj.transaction.TBulk;
import net.obj.transaction.TDelete;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRow;

/** Items, prices, packages, employees, permissions, dashboards and the app shell over the JSON API of a started service. */
class ItemsAndShellTest {

    static SalonFixture salon;

    /**
     * Built on the fixture's service with a null second argument; it supplies the connections and
     * the cache for the direct readData calls and for the SQL in attTimes.
     */
    static PosResponder responder;

    @BeforeAll
    static void start() throws Exception {
        salon = new SalonFixture("items14");
        responder = new PosResponder(salon.fixture.service, null);
        // Demo (employee 2, the seed login) in group DEMO14, which has no permissions yet; the empty group PERM14;
        // the login demo-user in user group UG14 with P_ITEM
        EmployeeGroup demo = group("DEMO14");
        // Putting employee 2 into DEMO14 makes permissions later stored for DEMO14 apply to Demo,
        // which the dashboard and menu checks in job6 and job7 depend on.
        EmployeeGroupMember member = new EmployeeGroupMember();
        member.setEmployeeGroupCd("DEMO14");
        member.setEmployeeNo(2);
        UserGroupMember userMember = new UserGroupMember();
        userMember.setUserGroupCd("UG14");
        userMember.setLoginNm("demo-user");
        // All five rows go in one bulk request, with both groups listed ahead of the member row
        // that names DEMO14; the user permission goes to UG14 because userPermission always uses
        // that group.
        insert(demo, group("PERM14"), member, userMember, userPermission("P_ITEM"));
    }

    @AfterAll
    static void stop() {
        salon.stop();
    }

    static EmployeeGroup group(String cd) {
        // The code doubles as the display name, so each group needs only one string.
        EmployeeGroup g = new EmployeeGroup();
        g.setEmployeeGroupCd(cd);
        g.setEmployeeGroupNm(cd);
        return g;
    }

    static UserGroupPermission userPermission(String cd) {
        // Always targets UG14, the group of the demo-user login, so every permission built here
        // widens that login's rights; job7 relies on this for the central menu.
        UserGroupPermission p = new UserGroupPermission();
        p.setUserGroupCd("UG14");
        p.setPermissionCd(cd);
        return p;
    }

    static void insert(TRow... rows) throws Exception {
        // Each row is wrapped in its own insert and all of them travel in a single request to
        // objUrl; with no rows an empty bulk is sent.
        TBulk bulk = new TBulk();
        for (TRow row : rows) {
            bulk.addTransaction(SalonFixture.insert(row));
        }
        salon.client.execute(salon.objUrl, bulk);
    }

    /** Sets a property of business unit 1, replacing the set-up tool's value. */
    static void setProperty(String property, String value) throws Exception {
        BusinessunitProperty p = new BusinessunitProperty();
        p.setBusinessunitNo(1);
        p.setProperty(property);
        p.setPropertyValue(value);
        TBulk bulk = new TBulk();
        TInsert insert = SalonFixture.insert(p);
        TDelete delete = new TDelete();
        // The delete is queued ahead of the insert in the same bulk, so a row with this key is
        // removed before the new value is written.
        delete.setKey(p);
        bulk.addTransaction(delete);
        bulk.addTransaction(insert);
        salon.client.execute(salon.objUrl, bulk);
    }

    static JsonObject json(String name, String json) throws Exception {
        // Callers pass only the inner fields of the request, without braces, as the fragments
        // throughout this class show; the prefix turns a short name such as "LoadJSItems" into the
        // full transaction name.
        return salon.fixture.json("pos.transactions." + name, json);
    }

    /** The plain answer (such as "+ok") of a transaction in a session of the seed user. */
    static String answer(String name, String json) throws Exception {
        // Logs in again on every call and places the session hash first in the body. The fragment
        // follows after a comma, so an empty fragment would leave a trailing comma; callers
        // therefore always pass at least one field, as GetBackupStatus does with "x":0. The raw
        // body is returned, so a plain answer arrives quoted, for example "\"+ok\"".
        String session = salon.fixture.login("demo-user", ServiceFixture.PASSWORD);
        return salon.fixture.post(Map.of("cmd", "json", "name", "pos.transactions." + name, "json",
                "{\"sessionHash\":\"" + session + "\"," + json + "}")).body();
    }

    static List<JsonObject> data(JsonObject searchResult) {
        // Keeps the server's order; an answer with no "data" array fails here with an exception
        // instead of yielding an empty list.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : searchResult.getAsJsonArray("data")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static Set<String> ids(JsonObject searchResult) {
        // A LinkedHashSet keeps the server's order, which the descending-sort checks read back
        // through List.copyOf; any repeated id is kept only once.
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject e : data(searchResult)) {
            ids.add(e.get("id").getAsString());
        }
        return ids;
    }

    static JsonObject itemsFound(int itemType, String filter) throws Exception {
        // The filter is pasted into the JSON text unescaped, so it must not contain quotes;
        // itemType 1 lists services and 2 lists products, as job1 shows.
        return json("LoadJSItems", "\"itemType\":" + itemType + ",\"filterValue\":\"" + filter + "\"");
    }

    static JsonObject item(JsonObject searchResult, int i) {
        // Follows data[i].detail.data; it throws when the result has i or fewer rows.
        return data(searchResult).get(i).getAsJsonObject("detail").getAsJsonObject("data");
    }

    static JsonObject storeItem(String itemCd, String itemNm, boolean edit) throws Exception {
        // Every item stored here is sellable, not stockable and taxed with MWST19, which is why
        // job1 finds it under itemType 1 and not 2. With edit false a new item is created, with
        // edit true an existing one is changed.
        return json("StoreJSItem", "\"editItem\":" + edit + ",\"jsItem\":{\"itemCd\":\"" + itemCd + "\",\"itemNm\":\"" + itemNm
                + "\",\"stockable\":false,\"sellable\":true,\"taxCd\":\"MWST19\"}");
    }

    static JsonObject setPermissions(String groupCd, int action, String... cds) throws Exception {
        // Action 2 adds and -1 removes, as the tests show; the codes become a JSON string array,
        // so ("P_CASH", "P_STATISTICS") gives ["P_CASH","P_STATISTICS"], while no codes at all
        // gives [""].
        return json("StoreJSEmployeeGroupPermissions", "\"employeeGroupCd\":\"" + groupCd + "\",\"action\":" + action
                + ",\"employeeGroupPermissionCds\":[\"" + String.join("\",\"", cds) + "\"]");
    }

    static Set<String> menu(String name) throws Exception {
        // The navigation call takes no fields; ids from the first list come before those of the
        // second, and an id found in both lists is kept once.
        JsonObject nav = json(name, "");
        Set<String> ids = new LinkedHashSet<>();
        for (String list : new String[] { "firstMenuList", "secondMenuList" }) {
            for (JsonElement e : nav.getAsJsonArray(list)) {
                ids.add(e.getAsJsonObject().get("menuEntryId").getAsString());
            }
        }
        return ids;
    }

    @Test
    void job1_itemsListedSearchedPagedAndStored() throws Exception {
        // products: both of the supplier, one a page
        JsonObject page2 = json("LoadJSItems", "\"itemType\":2,\"paging\":{\"page\":2,\"dataPerPage\":1}");
        // With two products and one per page, totalPages is 2/1 = 2, and page 2 holds the single
        // remaining row.
        assertEquals(2, page2.getAsJsonObject("paging").get("totalResults").getAsInt());
        assertEquals(2, page2.getAsJsonObject("paging").get("totalPages").getAsInt());
        assertEquals(1, data(page2).size());
        JsonObject shampoo = itemsFound(2, "shampoo");
        assertEquals(1, data(shampoo).size());
        JsonObject p200 = item(shampoo, 0);
        assertEquals("P200", p200.get("itemCd").getAsString());
        // Prices come back as descriptions with a decimal comma and as a separate currency code.
        assertEquals("4,50", p200.get("lastPurchasePriceDesc").getAsString());
        assertEquals("EUR", p200.get("currencyCd").getAsString());
        assertEquals(1, p200.getAsJsonArray("supplierList").size());
        // a product with a second supplier is listed once
        ItemSupplier second = new ItemSupplier();
        second.setSupplierNo(5);
        second.setItemCd("P300");
        // P300 now has two supplier rows, yet the search below still returns one row, so the
        // listing does not repeat an item per supplier.
        insert(second);
        assertEquals(1, data(itemsFound(2, "haarspray")).size());

        // a new service, found among the services only; then renamed
        assertTrue(storeItem("S141", "Waschen", false).get("stored").getAsBoolean());
        // The service search matches "s141" against S141 regardless of case, while the product
        // listing does not include it at all.
        assertEquals(0, data(itemsFound(2, "s141")).size());
        assertEquals("Waschen", item(itemsFound(1, "s141"), 0).get("itemNm").getAsString());
        assertTrue(storeItem("S141", "Waschen und Legen", true).get("stored").getAsBoolean());
        assertEquals("Waschen und Legen", item(itemsFound(1, "s141"), 0).get("itemNm").getAsString());

        // refused: a second new item with the same code, changing an item that does not exist, an empty code
        JsonObject twice = storeItem("S141", "Doppelt", false);
        assertFalse(twice.get("stored").getAsBoolean());
        assertEquals("itemExists", twice.get("messageCd").getAsString());
        assertFalse(storeItem("S149", "Fehlt", true).get("stored").getAsBoolean());
        assertFalse(storeItem(" ", "Leer", false).get("stored").getAsBoolean());
        // Re-reading after the three refusals shows that none of them touched the stored name.
        assertEquals("Waschen und Legen", item(itemsFound(1, "s141"), 0).get("itemNm").getAsString());
    }

    @Test
    void job2_itemGroupTreeAndReportGroupNonMembers() throws Exception {
        JsonObject tree = json("LoadJSItemGroups", "\"removeEmptyFolder\":false");
        Map<String, String> paths = new LinkedHashMap<>();
        for (JsonObject e : data(tree)) {
            paths.put(e.get("id").getAsString(), e.get("displayValue").getAsString());
        }
        // Each displayValue is the group's path joined with "/", from the root group down.
        assertTrue(paths.containsValue("Produkte/Pflege"), paths.toString());
        assertTrue(paths.containsValue("Produkte/Styling"), paths.toString());
        // without a session: the same groups and paths from the table
        String available = salon.fixture.post(Map.of("cmd", "json", "name", "pos.transactions.LoadJSAvailableItemGroups", "json", "{}")).body();
        JsonObject availableGroups = com.google.gson.JsonParser.parseString(available).getAsJsonObject();
        Map<String, String> availablePaths = new LinkedHashMap<>();
        for (JsonObject e : data(availableGroups)) {
            availablePaths.put(e.get("id").getAsString(), e.get("displayValue").getAsString());
        }
        // Map.equals ignores order, so this checks only that both transactions yield the same ids
        // with the same paths.
        assertEquals(paths, availablePaths);

        // service items in no report group: S142 yes, S143 (a member) and the products and the package not
        storeItem("S142", "Schneiden", false);
        storeItem("S143", "Färben", false);
        ItemReportGroupMember m = new ItemReportGroupMember();
        m.setItemReportCategoryCd("K1");
        m.setItemReportGroupCd("G1");
        m.setItemCd("S143");
        // This membership alone is what should drop S143 from the non-member list below, while
        // S142 stays in it.
        insert(m);
        Set<String> nonMembers = ids(json("LoadJSItemReportGroupNonMemberList", "\"filter\":{\"archived\":\"false\"}"));
        // Ids have four semicolon-separated parts ending in the item code.
        assertTrue(nonMembers.contains("1;1;1;S142"), nonMembers.toString());
        assertFalse(nonMembers.contains("1;1;1;S143"), nonMembers.toString());
        assertFalse(nonMembers.contains("1;1;1;P200"), nonMembers.toString());
        assertFalse(nonMembers.contains("1;1;1;PK1"), nonMembers.toString());
        // the name filter ignores case
        Set<String> named = ids(json("LoadJSItemReportGroupNonMemberList", "\"filter\":{\"archived\":\"false\",\"filterValue\":\"Schneiden\"}"));
        assertTrue(named.contains("1;1;1;S142"), named.toString());
        // descending by key when the sorting asks for it
        List<String> descending = List.copyOf(ids(json("LoadJSItemReportGroupNonMemberList", "\"filter\":{\"archived\":\"false\"},\"sorting\":{\"sortOrder\":\"DESC\"}")));
        List<String> sorted = new ArrayList<>(descending);
        sorted.sort(Comparator.reverseOrder());
        // Requiring more than one entry keeps the order check from passing on a single element.
        assertTrue(descending.size() > 1 && sorted.equals(descending), descending.toString());
    }

    @Test
    void job3_priceListInstancesAndPrices() throws Exception {
        JsonObject r = json("LoadJSSalesItemPriceListIntances", "\"salesPricelistId\":1");
        assertEquals(1, r.get("currentPricelistInstanceId").getAsInt());
        assertEquals(1, r.getAsJsonArray("headers").size());
        JsonObject rows = r.getAsJsonObject("instance").getAsJsonObject("1").getAsJsonObject("columnRows");
        // Prices are keyed by item code under the instance's columnRows, one array per item; the
        // first entry carries the gross price.
        assertEquals(12.9, rows.getAsJsonArray("P200").get(0).getAsJsonObject().get("itemGrossPrice").getAsDouble());
        assertEquals(9.5, rows.getAsJsonArray("P300").get(0).getAsJsonObject().get("itemGrossPrice").getAsDouble());
        Set<String> items = new LinkedHashSet<>();
        for (JsonElement e : r.getAsJsonArray("items")) {
            items.add(e.getAsJsonObject().get("itemCd").getAsString());
        }
        assertTrue(items.containsAll(List.of("P200", "P300")), items.toString());
        // The package PK1 is not among the priced items, while both products are.
        assertFalse(items.contains("PK1"));
        JsonArray purchase = r.getAsJsonArray("purchaseItemPrices");
        assertEquals(2, purchase.size());
        // The first purchase price matches the 4,50 that job1 reads as P200's last purchase price.
        assertEquals("4,50", purchase.get(0).getAsJsonObject().get("itemNetPriceDesc").getAsString());
        // the filter ignores case
        JsonArray filtered = json("LoadJSSalesItemPriceListIntances", "\"salesPricelistId\":1,\"filter\":{\"filterValue\":\"P2\"}")
                .getAsJsonArray("items");
        assertEquals(1, filtered.size());
        assertEquals("P200", filtered.get(0).getAsJsonObject().get("itemCd").getAsString());

        // without salesPricelistId: the items, but no instance and no prices
        JsonObject refused = json("LoadJSSalesItemPriceListIntances", "");
        // The call still answers without a salesPricelistId, but with empty headers and an empty
        // instance map.
        assertEquals(0, refused.getAsJsonArray("headers").size());
        assertEquals(0, refused.getAsJsonObject("instance").size());
    }

    @Test
    void job4_packageItemsStoredAndReadBack() throws Exception {
        // This test calls the transaction classes directly and not through JSON; the connection is
        // handed back in finally even when an assertion fails.
        Connection c = responder.openConnection();
        try {
            StoreItemsForPackageRequest store = new StoreItemsForPackageRequest();
            store.setPackageItemCd("PK1");
            JSItem p300 = new JSItem();
            p300.setItemCd("P300");
            // The setter takes a Vector, so the single-item list is copied into one.
            store.setJsItemList(new Vector<>(List.of(p300)));
            StoreItemsForPackageResponse stored = new StoreItemsForPackage().readData(responder.getCache(), c,
                    PosContext.getInstance(responder), store, false);
            // Commits the package rows written through c before they are loaded again and before
            // the connection is handed back.
            c.commit();
            assertFalse(stored.getError());
            LoadItemsForPackageRequest load = new LoadItemsForPackageRequest();
            load.setPackageItemCd("PK1");
            Vector<JSItem> items = new LoadItemsForPackage().readData(responder.getCache(), c, PosContext.getInstance(responder), load, false)
                    .getJsItemList();
            assertEquals(1, items.size());
            assertEquals("P300", items.get(0).getItemCd());
            // The name comes back filled in even though the stored request carried only the code.
            assertEquals("Haarspray", items.get(0).getItemNm());
        }
        finally {
            responder.closeConnection(c);
        }
    }

    static List<String> attTimes() throws Exception {
        Connection c = responder.openConnection();
        try (PreparedStatement ps = c.prepareStatement(
                "SELECT from_ts, comment_txt FROM employee_contract_att_times WHERE employee_no = 2 ORDER BY from_ts")) {
            List<String> rows = new ArrayList<>();
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                // Each row becomes "millis comment", matching how the test builds its expected
                // strings from t1 and t2.
                rows.add(r.getTimestamp(1).getTime() + " " + r.getString(2));
            }
            return rows;
        }
        finally {
            responder.closeConnection(c);
        }
    }

    static String attTime(long from, String comment) {
        // Every entry spans one hour: a fromTs of 0 gives a toTs of 3600000.
        return "{\"employeeNo\":2,\"fromTs\":" + from + ",\"toTs\":" + (from + 3600000) + ",\"commentTxt\":\"" + comment + "\"}";
    }

    @Test
    void job5_attendanceTimesReportEmployeesAndPermissions() throws Exception {
        long t1 = 1765350000000L;
        // t2 starts two hours after t1, after t1's one-hour entry has ended.
        long t2 = t1 + 7200000;
        // actionType 1 inserts the entry, 0 replaces oldEntry with entry, and -1 deletes oldEntry,
        // as the table contents after each call show.
        assertEquals("\"+ok\"", answer("ChangeEmployeeContractAttTime", "\"actionType\":1,\"entry\":" + attTime(t1, "früh")));
        assertEquals(List.of(t1 + " früh"), attTimes());
        assertEquals("\"+ok\"", answer("ChangeEmployeeContractAttTime",
                "\"actionType\":0,\"oldEntry\":" + attTime(t1, "früh") + ",\"entry\":" + attTime(t2, "spät")));
        assertEquals(List.of(t2 + " spät"), attTimes());
        assertEquals("\"+ok\"", answer("ChangeEmployeeContractAttTime", "\"actionType\":-1,\"oldEntry\":" + attTime(t2, "spät")));
        assertEquals(List.of(), attTimes());
        // refused: an employee without a contract, no action
        assertEquals("\"-err\"", answer("ChangeEmployeeContractAttTime",
                "\"actionType\":1,\"entry\":" + attTime(t1, "x").replace("\"employeeNo\":2", "\"employeeNo\":99")));
        // Without actionType the call is refused, and the next line shows nothing was written.
        assertEquals("\"-err\"", answer("ChangeEmployeeContractAttTime", "\"entry\":" + attTime(t1, "x")));
        assertEquals(List.of(), attTimes());

        // employees with a contract in a date range: Anna and Demo today, nobody before the contracts begin
        LoadReportEmployeesRequest req = new LoadReportEmployeesRequest();
        // From and to are both now, so only employees whose contract covers today are returned.
        req.setFromDate(new Date());
        req.setToDate(new Date());
        Connection c = responder.openConnection();
        try {
            Map<String, String> names = new LinkedHashMap<>();
            for (LookupData d : new LoadReportEmployees().readData(responder.getCache(), c, PosContext.getInstance(responder), req, false)
                    .getResultList()) {
                names.put(d.getId(), ((JSEmployee) d.getData()).getEmployeeNm());
            }
            assertEquals("Demo", names.get("2"));
            assertTrue(names.containsKey("1"), names.toString());
            req.setFromDate(new Date(1672531200000L));
            req.setToDate(new Date(1675209600000L));
            assertEquals(0, new LoadReportEmployees().readData(responder.getCache(), c, PosContext.getInstance(responder), req, false)
                    .getResultList().size());
        }
        finally {
            responder.closeConnection(c);
        }

        // permissions of a group: added, shown, removed
        String group = "\"employeeGroupCd\":\"PERM14\"";
        // Returns stored true once both codes have been added to PERM14.
        assertTrue(setPermissions("PERM14", 2, "P_CASH", "P_STATISTICS").get("stored").getAsBoolean());
        assertEquals(Set.of("P_CASH", "P_STATISTICS"), ids(json("LoadJSEmployeeGroupPermissionMembers", group)));
        // DESC reverses the order of the codes, so P_STATISTICS comes before P_CASH.
        assertEquals(List.of("P_STATISTICS", "P_CASH"), List.copyOf(ids(json("LoadJSEmployeeGroupPermissionMembers", group + ",\"sorting\":{\"sortOrder\":\"DESC\"}"))));
        Set<String> available = ids(json("LoadAvailableJSEmployeeGroupPermissions", group));
        // The available list shows only codes the group does not yet hold, so P_CASH returns to it
        // after the removal below.
        assertFalse(available.contains("P_CASH"));
        assertTrue(available.contains("P_MASTERDATA"));
        assertTrue(setPermissions("PERM14", -1, "P_CASH").get("stored").getAsBoolean());
        assertEquals(Set.of("P_STATISTICS"), ids(json("LoadJSEmployeeGroupPermissionMembers", group)));
        assertTrue(ids(json("LoadAvailableJSEmployeeGroupPermissions", group)).contains("P_CASH"));
        // Without an action field the store is refused with messageCd noAction, and the members
        // stay as they were.
        JsonObject noAction = json("StoreJSEmployeeGroupPermissions", group + ",\"employeeGroupPermissionCds\":[\"P_CASH\"]");
        assertFalse(noAction.get("stored").getAsBoolean());
        assertEquals("noAction", noAction.get("messageCd").getAsString());
        assertEquals(Set.of("P_STATISTICS"), ids(json("LoadJSEmployeeGroupPermissionMembers", group)));
        // on the planet the tenant is the service's, not one the request names
        Set<String> stillAvailable = ids(json("LoadAvailableJSEmployeeGroupPermissions", group));
        // Planet mode is switched on in the shared service settings and switched off in finally,
        // so other tests never run in it. The tenantNo 2 sent in the request does not change the
        // results, which match those of the service's own tenant.
        salon.fixture.service.getSettings().setProperty("is-planet", "true");
        try {
            assertEquals(Set.of("P_STATISTICS"), ids(json("LoadJSEmployeeGroupPermissionMembers", group + ",\"tenantNo\":2,\"companyNo\":1")));
            assertEquals(stillAvailable, ids(json("LoadAvailableJSEmployeeGroupPermissions", group + ",\"tenantNo\":2,\"companyNo\":1")));
        }
        finally {
            salon.fixture.service.getSettings().setProperty("is-planet", "false");
        }
    }

    @Test
    void job6_dashboardsSumTodaysNotes() throws Exception {
        // a note booked today: a service at 30.00 and a product at 12.90 sold by Demo, worked by Anna (product half)
        SalesInv inv = new SalesInv();
        inv.setPosCd("P1");
        inv.setSalesInvId(9001);
        inv.setSalesInvTs(new Date());
        inv.setSalesInvType(1);
        inv.setBusinessunitNo(1);
        inv.setSalesDlnId(9001);
        List<TRow> rows = new ArrayList<>(List.of(inv));
        // Each row holds the position id, a stockable flag as 1 or 0, the gross price, and Anna's
        // work factor: position 1 is a service at 30.0 worked fully, position 2 a product at 12.9
        // worked half.
        double[][] positions = { { 1, 0, 30.0, 1.0 }, { 2, 1, 12.9, 0.5 } };
        for (double[] p : positions) {
            SalesInvPosition sip = new SalesInvPosition();
            sip.setPosCd("P1");
            sip.setSalesInvId(9001);
            sip.setSalesInvPositionId((int) p[0]);
            // Demo, employee 2, sells both positions, while the work record credits employee 1,
            // Anna, with the factor from the row.
            sip.setEmployeeNo(2);
            sip.setStockable(p[1] == 1);
            sip.setPositionGrossPrice(p[2]);
            SalesDlnPosition sdp = new SalesDlnPosition();
            sdp.setPosCd("P1");
            sdp.setSalesDlnId(9001);
            sdp.setSalesDlnPositionId((int) p[0]);
            SalesDlnPosWorkRecord rec = new SalesDlnPosWorkRecord();
            rec.setPosCd("P1");
            rec.setSalesDlnId(9001);
            rec.setSalesDlnPositionId((int) p[0]);
            rec.setOperatingEmployeeNo(1);
            rec.setOperatingEmployeeFactor(p[3]);
            rows.addAll(List.of(sip, sdp, rec));
        }
        // The invoice and its six position rows go in one bulk.
        insert(rows.toArray(new TRow[0]));
        String today = "\"date\":" + System.currentTimeMillis();

        // refused while Demo lacks P_REV_DASHBOARD
        assertEquals(0, json("LoadDashboardData", today + ",\"employeeType\":1").getAsJsonArray("dashboardElements").size());
        setPermissions("DEMO14", 2, "P_REV_DASHBOARD");
        try {
            JsonObject consulting = json("LoadDashboardData", today + ",\"employeeType\":1");
            assertEquals("EUR", consulting.get("currencyCd").getAsString());
            JsonArray elements = consulting.getAsJsonArray("dashboardElements");
            assertEquals(1, elements.size());
            JsonObject demo = elements.get(0).getAsJsonObject();
            assertEquals("demo-user", demo.get("dataDisplayNm").getAsString());
            // actual1 holds the service revenue and actual2 the product revenue, split by the
            // stockable flag.
            assertEquals(30.0, demo.get("actual1").getAsDouble());
            assertEquals(12.9, demo.get("actual2").getAsDouble());
            assertEquals(100.0, demo.get("maximumScaledValue").getAsDouble());
            JsonObject anna = json("LoadDashboardData", today + ",\"employeeType\":2").getAsJsonArray("dashboardElements").get(0)
                    .getAsJsonObject();
            assertTrue(anna.get("dataDisplayNm").getAsString().contains("Anna"), anna.toString());
            assertEquals(30.0, anna.get("actual1").getAsDouble());
            // Anna's share is price times factor: 30.0 × 1.0 = 30.0 and 12.9 × 0.5 = 6.45,
            // compared with a small tolerance for floating point.
            assertEquals(6.45, anna.get("actual2").getAsDouble(), 0.001);
            // yesterday's dashboard does not show today's note
            JsonArray yesterday = json("LoadDashboardData", "\"date\":" + (System.currentTimeMillis() - 86400000L) + ",\"employeeType\":1")
                    .getAsJsonArray("dashboardElements");
            assertEquals(0, yesterday.size(), yesterday.toString());
        }
        finally {
            // Withdrawn in finally so later tests see Demo without this permission.
            setPermissions("DEMO14", -1, "P_REV_DASHBOARD");
        }
        // Read after the grant is withdrawn, so the barometer answers without P_REV_DASHBOARD.
        JsonObject bu = json("LoadDashboardBarometer", today).getAsJsonArray("dashboardElements").get(0).getAsJsonObject();
        assertEquals(1, bu.get("dataKey").getAsInt());
        assertEquals(30.0, bu.get("actual1").getAsDouble());
        assertEquals(12.9, bu.get("actual2").getAsDouble());
        assertEquals(1, bu.get("status").getAsInt());
        // a business unit of another company under the same number shows none of this revenue
        Businessunit other = new Businessunit();
        other.setBusinessunitNo(1);
        other.setBusinessunitNm("Filiale 2");
        TInsert insertOther = SalonFixture.insert(other);
        // The second unit shares number 1 with the first but belongs to company 2.
        other.setCompanyNo(2);
        salon.client.execute(salon.objUrl, insertOther);
        try {
            JsonArray units = json("LoadDashboardBarometer", today).getAsJsonArray("dashboardElements");
            assertEquals(2, units.size());
            for (JsonElement unit : units) {
                boolean isOther = "Filiale 2".equals(unit.getAsJsonObject().get("dataDisplayNm").getAsString());
                // A unit with revenue carries actual1; the other company's unit has no actual1
                // field at all.
                assertEquals(!isOther, unit.getAsJsonObject().has("actual1"), unit.toString());
            }
        }
        finally {
            // Deleted by key in finally, so the extra unit does not stay behind for other tests.
            TDelete delete = new TDelete();
            delete.setKey(other);
            salon.client.execute(salon.objUrl, delete);
        }
    }

    @Test
    void job7_settingsNavigationPagesAndBackup() throws Exception {
        // Both properties are written through setProperty and read back as the boolean flags
        // checked below; neither is reset afterwards.
        setProperty("Uses_Voucher_Cards", "1");
        setProperty("Search_Items", "STRICT");
        JsonObject settings = json("GetApplicationSetting", "").getAsJsonObject("data");
        assertTrue(settings.get("usesVoucherCards").getAsBoolean());
        assertTrue(settings.get("strictSearch").getAsBoolean());
        assertFalse(settings.get("bookOnCreditDeactivated").getAsBoolean());

        // the POS menu follows Demo's permissions: no cash entries without P_CASH
        Set<String> plain = menu("LoadPosNavigation");
        assertTrue(plain.containsAll(List.of("dashboard", "notesNew", "contacts", "employeeLog")), plain.toString());
        assertFalse(plain.contains("cashierOverview") || plain.contains("stockNavigation") || plain.contains("businessunit"), plain.toString());
        // DEMO14 gets the four permissions only for the next check; finally takes them away again.
        setPermissions("DEMO14", 2, "P_CASH", "P_MASTERDATA", "P_CENTRAL_CARDS", "P_STATISTICS");
        Set<String> pages = new LinkedHashSet<>();
        try {
            Set<String> full = menu("LoadPosNavigation");
            assertTrue(full.containsAll(List.of("cashierOverview", "stockNavigation", "salesVoucherCardsPage", "businessunit", "reports")),
                    full.toString());
            // Pages are collected from the full POS menu and the full central menu for the config
            // check below.
            pages.addAll(full);
        }
        finally {
            setPermissions("DEMO14", -1, "P_CASH", "P_MASTERDATA", "P_CENTRAL_CARDS", "P_STATISTICS");
        }
        assertFalse(menu("LoadPosNavigation").contains("cashierOverview"));

        // the central menu follows the login's user groups
        Set<String> planet = menu("LoadPosPlanetNavigation");
        assertTrue(planet.contains("itemNavigation"), planet.toString());
        assertFalse(planet.contains("users") || planet.contains("businessunit"), planet.toString());
        List<TRow> all = new ArrayList<>();
        // These eight permissions go to UG14 and, unlike the DEMO14 grants, are not removed
        // afterwards.
        for (String p : new String[] { "P_BUSINESSUNIT", "P_EMPLOYEELIST", "P_EMPLOYEEGROUP", "P_SALESPRICELIST", "P_REPORT", "P_USERGROUP",
                "P_USER", "P_EXPORT" }) {
            all.add(userPermission(p));
        }
        insert(all.toArray(new TRow[0]));
        Set<String> fullPlanet = menu("LoadPosPlanetNavigation");
        assertTrue(fullPlanet.containsAll(List.of("users", "userGroups", "businessunit")), fullPlanet.toString());
        pages.addAll(fullPlanet);

        // with the check-in switched off, no check-in entry
        setProperty("Disable_CheckIn_CheckOut", "1");
        assertFalse(menu("LoadPosNavigation").contains("employeeLog"));

        // every page that a menu names has its config
        assertEquals(25, pages.size(), pages.toString());
        for (String page : pages) {
            // LoadPage is a common transaction, not a pos one, so the helper's prefix is bypassed;
            // each page name maps to a file of the same name with ".html".
            JsonObject config = salon.fixture.json("common.transactions.LoadPage", "\"pageName\":\"" + page + "\"");
            assertEquals(page + ".html", config.get("page").getAsString(), page);
        }
        // An unknown page name falls back to errorPage.html.
        assertEquals("errorPage.html", salon.fixture.json("common.transactions.LoadPage", "\"pageName\":\"nosuchpage\"").get("page").getAsString());

        // GetBackupStatus needs no input, but answer() requires at least one field, so a dummy "x"
        // is sent.
        assertEquals("{}", answer("GetBackupStatus", "\"x\":0"));
    }
}
