/*
 * Tests the generated list transactions against a service built anew for each test: rows are
 * written with TBulk/TInsert through executeAgent and read back as JSON through fixture.json. The
 * row helper fills every column of any cached table by reflection, so one test can cover all
 * tables at once. The other tests check paging, descending order, column filters and the display
 * names of the company and department lists.
 */
package de.mibetix.pos.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.mibetix.pos.beans.Company;
import de.mibetix.pos.beans.Department;
import de.mibetix.pos.beans.Item;
import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableColumn;
import net.obj.transaction.TBulk;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRow;

/** The list transactions of net.ixvavel.pos.transactions.load and the company and department lists. */
class ListTransactionsTest {

    ServiceFixture fixture;

    @BeforeEach
    void start(TestInfo test) throws Exception {
        // Each test gets its own fixture, named after its test method.
        this.fixture = new ServiceFixture(test.getTestMethod().get().getName());
    }

    @AfterEach
    void stop() {
        // Runs after each test, including failed ones, so every fixture's service is stopped.
        this.fixture.service.stop();
    }

    /** A row of the table in the service's context (tenant, company, department, business unit 1, POS P1). */
    static TRow row(CacheTable ct, String text, int number) throws Exception {
        TRow row = ct.newRow();
        for (CacheTableColumn ctc : ct.getCacheTableColumns().values()) {
            // The getter is found from the field name, e.g. itemCd gives getItemCd; its return
            // type chooses the value: text for String, number for Integer, number widened for
            // Long, 1.5 for Double, TRUE for Boolean, and a fixed Date for anything else.
            Class<?> type = row.getClass().getMethod("get" + Character.toUpperCase(ctc.getFieldName().charAt(0)) + ctc.getFieldName().substring(1)).getReturnType();
            Object value = type == String.class ? text : type == Integer.class ? number : type == Long.class ? (long) number
                    : type == Double.class ? 1.5 : type == Boolean.class ? Boolean.TRUE : new Date(1700000000000L);
            // Context columns are overwritten with 1 and posCd with "P1" after the type-based
            // value, so each inserted row belongs to the context the service answers for.
            if (ctc.getFieldName().matches("tenantNo|companyNo|departmentNo|businessunitNo")) {
                value = 1;
            }
            else if (ctc.getFieldName().equals("posCd")) {
                value = "P1";
            }
            ctc.setValue(row, value);
        }
        return row;
    }

    static TInsert insert(TRow row) {
        TInsert ti = new TInsert();
        ti.setRow(row);
        return ti;
    }

    @Test
    void everyListAnswersTheRowsOfItsTable() throws Exception {
        TBulk bulk = new TBulk();
        for (CacheTable ct : fixture.service.getCache().getCacheTables().values()) {
            // The users and tenants tables get no inserted row here.
            if (!ct.getTableName().equals("users") && !ct.getTableName().equals("tenants")) {
                bulk.addTransaction(insert(row(ct, "x", 7)));
            }
        }
        fixture.service.executeAgent(bulk);
        int lists = 0;
        for (CacheTable ct : fixture.service.getCache().getCacheTables().values()) {
            // The simple class name after the last dot, e.g. "x.y.Item" becomes "Item", builds the
            // name "pos.transactions.load.GLoadJSItemList".
            String bean = ct.getBeanClassName().substring(ct.getBeanClassName().lastIndexOf('.') + 1);
            JsonObject sr = fixture.json("pos.transactions.load.GLoadJS" + bean + "List", "");
            JsonArray data = sr.getAsJsonArray("data");
            assertEquals(bean.equals("PosSession") ? 2 : 1, data.size(), bean); // the login opened a session on drawer 7
            assertTrue(data.get(0).getAsJsonObject().get("id").getAsString().startsWith("1"), bean);
            assertEquals(1, data.get(0).getAsJsonObject().getAsJsonObject("data").get("tenantNo").getAsInt(), bean);
            lists++;
        }
        // The second loop covers every cached table, including the two skipped when inserting, so
        // each one must have a list transaction; 158 pins that count.
        assertEquals(158, lists);
    }

    @Test
    void listsArePagedAndFiltered() throws Exception {
        // Five items numbered 1 to 5, whose text columns hold item1 to item5.
        CacheTable ct = fixture.service.getCache().getCacheTable(Item.class.getName());
        TBulk bulk = new TBulk();
        for (int i = 1; i <= 5; i++) {
            bulk.addTransaction(insert(row(ct, "item" + i, i)));
        }
        fixture.service.executeAgent(bulk);
        String name = "pos.transactions.load.GLoadJSItemList";
        // With 5 rows and 2 per page there are 3 pages (2, 2, 1), so page 3 holds the single last
        // row.
        JsonObject page = fixture.json(name, "\"paging\":{\"page\":3,\"dataPerPage\":2}");
        assertEquals(1, page.getAsJsonArray("data").size());
        assertEquals(5, page.getAsJsonObject("paging").get("totalResults").getAsInt());
        assertEquals(3, page.getAsJsonObject("paging").get("totalPages").getAsInt());
        // ignorePaging returns all 5 rows even though the request asks for 2 per page.
        assertEquals(5, fixture.json(name, "\"paging\":{\"page\":1,\"dataPerPage\":2},\"ignorePaging\":true").getAsJsonArray("data").size());
        // pages follow the key, descending when the sorting asks for it
        JsonArray descending = fixture.json(name, "\"paging\":{\"page\":2,\"dataPerPage\":2},\"sorting\":{\"sortOrder\":\"DESC\"}").getAsJsonArray("data");
        // Descending by key, the pages are item5,item4 | item3,item2 | item1, so page 2 starts
        // with item3.
        assertEquals("item3", descending.get(0).getAsJsonObject().getAsJsonObject("data").get("itemCd").getAsString());
        assertEquals("item2", descending.get(1).getAsJsonObject().getAsJsonObject("data").get("itemCd").getAsString());
        // Only one row matches, so itemAmountRule must hold the row number i and not the 1.5 given
        // to Double columns; only the third item has 3.
        JsonObject filtered = fixture.json(name, "\"filterColumns\":{\"itemAmountRule\":3.0}");
        assertEquals(1, filtered.getAsJsonArray("data").size());
        assertEquals("item3", filtered.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("data").get("itemCd").getAsString());
    }

    @Test
    void companyAndDepartmentListsShowTheirNames() throws Exception {
        // The company and the department share tenant 1 and company 1, so the department belongs
        // to the inserted company.
        Company company = new Company();
        company.setTenantNo(1);
        company.setCompanyNo(1);
        company.setCompanyNm("Salon Muster GmbH");
        Department department = new Department();
        department.setTenantNo(1);
        department.setCompanyNo(1);
        department.setDepartmentNo(1);
        department.setDepartmentNm("Friseur");
        TBulk bulk = new TBulk();
        bulk.addTransaction(insert(company));
        bulk.addTransaction(insert(department));
        fixture.service.executeAgent(bulk);
        JsonArray companies = fixture.json("pos.transactions.LoadJSCompanyList", "").getAsJsonArray("data");
        assertEquals("Salon Muster GmbH", companies.get(0).getAsJsonObject().get("displayValue").getAsString());
        JsonArray departments = fixture.json("pos.transactions.LoadJSDepartmentList", "").getAsJsonArray("data");
        assertEquals("Friseur", departments.get(0).getAsJsonObject().get("displayValue").getAsString());
    }
}
