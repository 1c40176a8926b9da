package net.obj.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SqlUtils {

    public static final int DB_PLANET = 1;

    public static final int DB_SATELLITE = 2;

    public static void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            }
            catch (SQLException e) {
                // already closed
            }
        }
    }

    public static void close(Statement s) {
        if (s != null) {
            try {
                s.close();
            }
            catch (SQLException e) {
                // already closed
            }
        }
    }

    /** The string concatenation operator of the database kind: "+" on the planet, "||" on a satellite. */
    public static String getDBStringConcatenator(int dbKind) {
        return dbKind == DB_PLANET ? "+" : "||";
    }
}
