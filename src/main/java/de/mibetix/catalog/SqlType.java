package de.mibetix.catalog;

/** A column type: a java.sql.Types code with its length and precision (0 when not given). */
public class SqlType {

    private final int type;

    private final int length;

    private final int precision;

    public SqlType(int type, int length, int precision) {
        this.type = type;
        this.length = length;
        this.precision = precision;
    }

    public int getType() {
        return this.type;
    }

    public int getLength() {
        return this.length;
    }

    public int getPrecision() {
        return this.precision;
    }
}
