package de.mibetix.catalog;

import java.util.LinkedHashMap;

/** A named schema: its tables in document order, keyed by table name. */
public class Catalog {

    private final String name;

    private final LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();

    public Catalog(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public LinkedHashMap<String, Table> getTables() {
        return this.tables;
    }
}
