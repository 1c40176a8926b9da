package net.obj.transaction;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of every row bean: one row of the table that the Cache maps to the bean class.
 */
public abstract class TRow implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The primary key values joined by ";" in key order; each bean overrides it. */
    public String getKey() {
        return null;
    }

    protected String getKeyMember(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return value.toString();
    }
}
