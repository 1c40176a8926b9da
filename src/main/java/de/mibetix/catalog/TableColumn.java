/*
 * Describes one column by name, SQL type and nullability; XmlCatalog makes a column nullable
 * unless its nullable attribute is exactly false, and a primary key column is never nullable.
 */
package de.mibetix.catalog;

public class TableColumn {

    private final String name;

    private final SqlType sqlType;

    private final boolean nullable;

    public TableColumn(String name, SqlType sqlType, boolean nullable) {
        this.name = name;
        this.sqlType = sqlType;
        this.nullable = nullable;
    }

    public String getName() {
        return this.name;
    }

    public SqlType getSqlType() {
        return this.sqlType;
    }

    public boolean isNullable() {
        return this.nullable;
    }
}
