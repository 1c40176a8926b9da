package de.mibetix.catalog;

/** A column of the table's primary key; key columns stand in key order. */
public class PrimaryKeyColumn extends TableColumn {

    public PrimaryKeyColumn(String name, SqlType sqlType) {
        super(name, sqlType, false);
    }
}
