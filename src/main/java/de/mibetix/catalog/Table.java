/*
 * Holds one table of a catalog: its columns, named constants and foreign keys. Each map keeps the
 * order in which XmlCatalog meets the elements and is keyed by name, so a repeated name overwrites
 * the earlier value but keeps the earlier position.
 */
package de.mibetix.catalog;

import java.util.LinkedHashMap;

public class Table {

    private final String name;

    /**
     * Null when the table element has no replication attribute.
     */
    private final String replication;

    private final LinkedHashMap<String, TableColumn> tableColumns = new LinkedHashMap<String, TableColumn>();

    private final LinkedHashMap<String, String> constants = new LinkedHashMap<String, String>();

    private final LinkedHashMap<String, ForeignKey> foreignKeys = new LinkedHashMap<String, ForeignKey>();

    public Table(String name, String replication) {
        this.name = name;
        this.replication = replication;
    }

    public String getName() {
        return this.name;
    }

    public String getReplication() {
        return this.replication;
    }

    public LinkedHashMap<String, TableColumn> getTableColumns() {
        return this.tableColumns;
    }

    /**
     * Returns null for a name that is not a column of this table.
     */
    public TableColumn getTableColumn(String name) {
        return this.tableColumns.get(name);
    }

    /** Constant name to value; a value that starts with a quote is a String constant. */
    public LinkedHashMap<String, String> getConstants() {
        return this.constants;
    }

    public LinkedHashMap<String, ForeignKey> getForeignKeys() {
        return this.foreignKeys;
    }
}
