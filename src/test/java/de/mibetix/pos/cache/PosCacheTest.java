/*
 * Checks that PosCache.main prints one quoted CREATE TABLE statement per cache table, and that
 * each statement, with its quotes stripped, runs on an in-memory Derby database created for the
 * test.
 */
package de.mibetix.pos.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class PosCacheTest {

    @Test
    void mainPrintsCreateStatementsThatRunOnDerby() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            PosCache.main(new String[0]);
        }
        finally {
            // Restored in finally so that a main that throws does not leave later tests printing
            // into the buffer.
            System.setOut(out);
        }
        String[] lines = buf.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(new PosCache().getCacheTables().size(), lines.length);
        try (Connection c = DriverManager.getConnection("jdbc:derby:memory:poscache;create=true");
                Statement s = c.createStatement()) {
            for (String line : lines) {
                assertTrue(line.startsWith("\"CREATE TABLE "), line);
                // substring(1, length - 1) drops the leading and trailing double quote, which
                // leaves the bare statement for Derby.
                s.execute(line.substring(1, line.length() - 1));
            }
        }
    }
}
