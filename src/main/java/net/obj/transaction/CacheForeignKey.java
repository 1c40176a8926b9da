/*
 * Holds one foreign key between two CacheTables and renders it as SQL. The result is either a
 * clause that CacheTable.getCreateSQL places inside CREATE TABLE or a standalone ALTER TABLE
 * statement on the referencing table.
 */
package net.obj.transaction;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CacheForeignKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final CacheTable cacheTable;

    private final CacheTable referencedTable;

    private String replication;

    /**
     * Maps each local column to the column it references. Insertion order pairs keySet with values
     * in the generated clause, and re-adding a column replaces its target in place.
     */
    private final LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();

    public CacheForeignKey(String name, CacheTable cacheTable, CacheTable referencedTable) {
        this.name = name;
        this.cacheTable = cacheTable;
        this.referencedTable = referencedTable;
    }

    public void setReplication(String replication) {
        this.replication = replication;
    }

    public String getReplication() {
        return this.replication;
    }

    public void addForeignKeyColumn(String column, String referencedColumn) {
        this.columns.put(column, referencedColumn);
    }

    String getConstraintSQL() {
        // For name FK_A and column B_ID referencing B.ID this yields CONSTRAINT FK_A FOREIGN KEY
        // (B_ID) REFERENCES B (ID).
        return "CONSTRAINT " + this.name + " FOREIGN KEY (" + String.join(", ", this.columns.keySet()) + ") REFERENCES "
                + this.referencedTable.getTableName() + " (" + String.join(", ", this.columns.values()) + ")";
    }

    public String getCreateSQL() {
        return "ALTER TABLE " + this.cacheTable.getTableName() + " ADD " + getConstraintSQL();
    }
}
