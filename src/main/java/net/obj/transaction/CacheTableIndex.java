/*
 * Describes one index and renders its CREATE INDEX statement. The columns field keeps the caller's
 * list and its order, so index CIX on T with columns A, B gives CREATE INDEX CIX ON T (A, B).
 */
package net.obj.transaction;

import java.io.Serializable;
import java.util.List;

public class CacheTableIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final String tableName;

    private final List<String> columns;

    public CacheTableIndex(String name, String tableName, List<String> columns) {
        this.name = name;
        this.tableName = tableName;
        this.columns = columns;
    }

    public String getCreateSQL() {
        return "CREATE INDEX " + this.name + " ON " + this.tableName + " (" + String.join(", ", this.columns) + ")";
    }
}
