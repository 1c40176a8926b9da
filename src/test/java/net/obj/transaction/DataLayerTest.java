/*
 * Runs the net.obj.transaction data layer against an in-memory Derby database whose schema is
 * built once from the PosCache table metadata. Each test gets its own connection with auto-commit
 * off, and that connection is rolled back and closed after the test. Inserts go through the Runner
 * helper, which commits on success and rolls back on TransactException, so those rows are
 * committed. Reads, updates and deletes run directly on the test's connection and are undone by
 * the rollback after the test. The tests cover a row round trip, column-list result mapping with a
 * long value, all-or-nothing bulk inserts, value conversion in setValue, and primary-key column
 * order.
 */
package net.obj.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.mibetix.pos.beans.Condition;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.cache.PosCache;
import de.mibetix.pos.service.PosDatabase;

class DataLayerTest {

    /**
     * Built once in schema and shared by every test: it is passed to each executeSQL call and is
     * used to look up table metadata by bean class name.
     */
    private static Cache cache;

    private Connection c;

    @BeforeAll
    static void schema() throws Exception {
        cache = new PosCache();
        // create=true makes Derby create the in-memory database. An in-memory Derby database lasts
        // until it is dropped or the JVM ends, so the later connections without create=true reach
        // this same schema.
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:datalayer;create=true")) {
            PosDatabase.create(c, cache);
        }
    }

    @BeforeEach
    void connect() throws Exception {
        this.c = DriverManager.getConnection("jdbc:derby:memory:datalayer");
        // With auto-commit off, everything a test does stays in one transaction until Runner
        // commits it or rollback undoes it.
        this.c.setAutoCommit(false);
    }

    @org.junit.jupiter.api.AfterEach
    void rollback() throws Exception {
        // Rolls back before closing, which undoes whatever the test did not commit; rows that
        // Runner committed stay.
        this.c.rollback();
        this.c.close();
    }

    /**
     * Only the id varies between calls, so two rows built here differ only in their key.
     */
    private static SalesInv salesInv(int id) {
        SalesInv si = new SalesInv();
        si.setTenantNo(1);
        si.setPosCd("P1");
        si.setSalesInvId(id);
        si.setSalesInvType(SalesInv.INVOICE);
        si.setSalesInvTs(new Date(1700000000123L));
        si.setTotalGrossPrice(119.99);
        si.setCanceled(Boolean.TRUE);
        si.setEmployeeNm("Muster");
        return si;
    }

    /**
     * Holds just the tenant, POS code and id, the fields the tests use to address one row.
     */
    private static SalesInv key(int id) {
        SalesInv key = new SalesInv();
        key.setTenantNo(1);
        key.setPosCd("P1");
        key.setSalesInvId(id);
        return key;
    }

    @Test
    void insertReadUpdateDeleteRoundTrip() throws Exception {
        SalesInv si = salesInv(1);
        // Committed here, so this row outlives the rollback after the test.
        new Runner(this.c).run(insert(si));

        TRead read = new TRead();
        read.setKey(key(1));
        read.setRow(new SalesInv());
        SalesInv back = (SalesInv) read.executeSQL(this.c, cache);
        assertTrue(back.isEqual(si));
        // canceledBySalesInvId is never set in salesInv, so the test expects it to come back null.
        assertNull(back.getCanceledBySalesInvId());

        // A clone keeps si unchanged, so it can serve as the old row passed to setOldRow.
        SalesInv changed = (SalesInv) si.clone();
        changed.setCanceled(Boolean.FALSE);
        changed.setTotalGrossPrice(5.5);
        TUpdate update = new TUpdate();
        update.setOldRow(si);
        update.setRow(changed);
        update.executeSQL(this.c, cache);
        // Reruns the same TRead with the same key and expects it to return the updated values.
        assertTrue(((SalesInv) read.executeSQL(this.c, cache)).isEqual(changed));

        TDelete delete = new TDelete();
        delete.setKey(key(1));
        delete.executeSQL(this.c, cache);
        assertNull(read.executeSQL(this.c, cache)); // a missing row reads as null
    }

    @Test
    void longValuesAndGetResultAfterColumnList() throws Exception {
        Contact contact = new Contact();
        contact.setTenantNo(1);
        contact.setContactNo(7);
        contact.setContactNm("Meier");
        // 12345678901 is above Integer.MAX_VALUE (2147483647), so it only survives the round trip
        // through a long-typed column.
        contact.setUpdateCnt(12345678901L);
        new Runner(this.c).run(insert(contact));

        CacheTable ct = cache.getCacheTable(Contact.class.getName());
        // The alias given to getColumnList is the same alias that the FROM clause gives the table.
        PreparedStatement ps = this.c.prepareStatement("SELECT " + ct.getColumnList("a") + " FROM " + ct.getTableName() + " a");
        ResultSet r = ps.executeQuery();
        assertTrue(r.next());
        Contact back = new Contact();
        // getResult starts at column 1, and the test expects it to return the index after the last
        // column it read; with 5 columns, for example, that is 6.
        assertEquals(ct.getCacheTableColumns().size() + 1, ct.getResult(back, r, 1));
        assertTrue(back.isEqual(contact));
    }

    @Test
    void bulkInsertsAllOrNothing() throws Exception {
        TBulk bulk = new TBulk();
        bulk.addTransaction(insert(salesInv(10)));
        bulk.addTransaction(insert(salesInv(11)));
        new Runner(this.c).run(bulk);
        // count() runs on this connection, so it also sees rows that are not committed.
        assertEquals(2, count());

        TBulk failing = new TBulk();
        failing.addTransaction(insert(salesInv(12)));
        // Id 10 was committed above, so this second insert fails; the test expects id 12 to be
        // undone with it, which leaves the count at 2.
        failing.addTransaction(insert(salesInv(10)));
        // Runner rolls back and rethrows the TransactException, so assertThrows sees it.
        assertThrows(TransactException.class, () -> new Runner(this.c).run(failing));
        assertEquals(2, count());
    }

    @Test
    void setValueConvertsToTheFieldType() throws Exception {
        CacheTable ct = cache.getCacheTable(SalesInv.class.getName());
        SalesInv si = new SalesInv();
        // The test passes Doubles and strings, and expects each one converted to the field's type:
        // 3.0 to the Integer 3, 42.0 to the string "42", 1.0 to TRUE, epoch millis to a Date, and
        // "12.5" to a Double.
        ct.getCacheTableColumn("tenant_no").setValue(si, Double.valueOf(3.0));
        ct.getCacheTableColumn("pos_cd").setValue(si, Double.valueOf(42.0));
        ct.getCacheTableColumn("canceled").setValue(si, Double.valueOf(1.0));
        ct.getCacheTableColumn("sales_inv_ts").setValue(si, Double.valueOf(1700000000000.0));
        ct.getCacheTableColumn("total_gross_price").setValue(si, "12.5");
        assertEquals(Integer.valueOf(3), si.getTenantNo());
        assertEquals("42", si.getPosCd());
        assertEquals(Boolean.TRUE, si.getCanceled());
        assertEquals(new Date(1700000000000L), si.getSalesInvTs());
        assertEquals(Double.valueOf(12.5), si.getTotalGrossPrice());
        // "x" cannot be read as a number, so the test expects a TransactException here.
        assertThrows(TransactException.class, () -> ct.getCacheTableColumn("tenant_no").setValue(si, "x"));
    }

    @Test
    void keyColumnsComeFirstInKeyOrder() throws Exception {
        CacheTable ct = cache.getCacheTable(Condition.class.getName());
        List<String> keys = new ArrayList<String>();
        for (CacheTableColumn ctc : ct.getPrimaryKeyColumns()) {
            keys.add(ctc.getFieldName());
        }
        // The expected order is the key order, not the order in which the fields happen to appear.
        assertEquals(List.of("tenantNo", "conditionCd"), keys);
        // A null alias is expected to give the bare column names, with the key columns at the
        // front.
        assertTrue(ct.getColumnList(null).startsWith("tenant_no, condition_cd"));
        // An unknown class name is expected to throw, not to return null.
        assertThrows(TransactException.class, () -> cache.getCacheTable("no.such.Bean"));
    }

    private int count() throws Exception {
        ResultSet r = this.c.createStatement().executeQuery("select count(*) from sales_invs");
        r.next();
        return r.getInt(1);
    }

    private static TInsert insert(TRow row) {
        TInsert ti = new TInsert();
        ti.setRow(row);
        return ti;
    }

    /** Runs a transaction as the service does: on one connection, committed or rolled back whole. */
    private static class Runner {
        private final Connection c;

        Runner(Connection c) {
            this.c = c;
        }

        void run(Transaction t) throws Exception {
            try {
                t.executeSQL(this.c, cache);
                // Commits only after executeSQL has returned normally.
                this.c.commit();
            }
            catch (TransactException e) {
                // Only TransactException is rolled back here; any other exception passes through
                // as it is and is undone by the rollback after the test.
                this.c.rollback();
                throw e;
            }
        }
    }
}
