/*
 * Holds one foreign key of a table as XmlCatalog builds it: the referenced table's name, an
 * optional replication value, and the key's column pairs.
 */
package de.mibetix.catalog;

import java.util.LinkedHashMap;

public class ForeignKey {

    private final String refName;

    private final String replication;

    /**
     * Column pairs in document order, keyed by the referencing column's name, so a repeated name
     * replaces the earlier pair.
     */
    private final LinkedHashMap<String, ForeignKeyColumn> foreignKeyColumns = new LinkedHashMap<String, ForeignKeyColumn>();

    public ForeignKey(String refName, String replication) {
        this.refName = refName;
        this.replication = replication;
    }

    /** The name of the referenced table. */
    public String getRefName() {
        return this.refName;
    }

    public String getReplication() {
        return this.replication;
    }

    public LinkedHashMap<String, ForeignKeyColumn> getForeignKeyColumns() {
        return this.foreignKeyColumns;
    }
}
