/*
 * Walks the cache's table definitions, creates each table the database lacks together with its
 * indices, and only after that loop adds the foreign keys of the tables it created, so a key never
 * refers to a table that is not yet made.
 */
package de.mibetix.pos.service;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheForeignKey;
import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableIndex;
import net.obj.transaction.TransactException;

/** Creates the tables of the schema that a database lacks, as PosCache prints them. */
public class PosDatabase {

    /** Creates the missing tables with their indices and foreign keys; returns how many were created. */
    public static int create(Connection c, Cache cache) throws SQLException, TransactException {
        List<CacheTable> created = new ArrayList<CacheTable>();
        try (Statement s = c.createStatement()) {
            for (CacheTable t : cache.getCacheTables().values()) {
                // An existing table is skipped whole, indices and keys included, so a rerun on a
                // complete schema creates nothing and returns 0.
                if (exists(c, t.getTableName())) {
                    continue;
                }
                s.execute(t.getCreateSQL(false));
                for (CacheTableIndex ix : t.getIndices().values()) {
                    s.execute(ix.getCreateSQL());
                }
                created.add(t);
            }
            // Second pass: a foreign key may reference a table that comes later in the map's
            // iteration, which exists only once the first loop has finished.
            for (CacheTable t : created) {
                for (CacheForeignKey f : t.getForeignKeys().values()) {
                    s.execute(f.getCreateSQL());
                }
            }
        }
        return created.size();
    }

    private static boolean exists(Connection c, String tableName) throws SQLException {
        // Upper-cased because Derby stores unquoted identifiers in upper case; a lookup in the
        // given case would miss a lower-case name and the table would be treated as missing.
        try (ResultSet r = c.getMetaData().getTables(null, null, tableName.toUpperCase(), null)) {
            return r.next();
        }
    }
}
