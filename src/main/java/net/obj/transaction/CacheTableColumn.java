/*
 * Binds one database column to a bean property by reflection and converts values between JDBC and
 * the bean's types. The property name is derived once in the constructor, while getter and setter
 * are looked up on every call, the setter's parameter type taken from the getter's return type.
 * CacheTable calls setStatement to bind values and getResult to fill beans from a query. setValue
 * with convert turns loosely typed input such as strings or doubles into the property type.
 */
package net.obj.transaction;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One column of a CacheTable and the bean property it maps to (the camelCase of the column name).
 * Boolean properties are stored as 0/1, Date properties as TIMESTAMP.
 */
public class CacheTableColumn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Tried in this order by convert until one parses; a plain digit string never reaches them
     * because it is read as epoch milliseconds first.
     */
    private static final String[] DATE_FORMATS = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd.MM.yyyy" };

    private final CacheTable cacheTable;

    private final String columnName;

    private final String fieldName;

    private final int sqlType;

    private final int length;

    private final int precision;

    /**
     * Bit set of the CacheTable flags, read by isNullable and isPrimaryKey.
     */
    private final int options;

    public CacheTableColumn(CacheTable cacheTable, String columnName, int sqlType, int length, int precision, int options) {
        this.cacheTable = cacheTable;
        this.columnName = columnName;
        this.sqlType = sqlType;
        this.length = length;
        this.precision = precision;
        this.options = options;
        // Lowercases the name, drops underscores and capitalises the letter after each one:
        // ORDER_ID becomes orderId, so the getter is getOrderId.
        StringBuilder sb = new StringBuilder();
        boolean cap = false;
        for (char c : columnName.toLowerCase().toCharArray()) {
            if (c == '_') {
                cap = true;
            }
            else {
                sb.append(cap ? Character.toUpperCase(c) : c);
                cap = false;
            }
        }
        this.fieldName = sb.toString();
    }

    public String getColumnName() {
        return this.columnName;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public int getSqlType() {
        return this.sqlType;
    }

    public int getLength() {
        return this.length;
    }

    public int getPrecision() {
        return this.precision;
    }

    public boolean isNullable() {
        return (this.options & CacheTable.NULLABLE) != 0;
    }

    public boolean isPrimaryKey() {
        return (this.options & CacheTable.PRIMARY_KEY) != 0;
    }

    private String getPropertyName() {
        // Only the first character is upper-cased: orderId gives OrderId.
        return Character.toUpperCase(this.fieldName.charAt(0)) + this.fieldName.substring(1);
    }

    private Method getGetter(TRow row) throws NoSuchMethodException {
        return row.getClass().getMethod("get" + getPropertyName());
    }

    private Method getSetter(TRow row) throws NoSuchMethodException {
        // The setter must take exactly the getter's return type, so a property without a getter
        // cannot be set either.
        return row.getClass().getMethod("set" + getPropertyName(), getGetter(row).getReturnType());
    }

    public Object getValue(TRow row) throws TransactException {
        try {
            return getGetter(row).invoke(row);
        }
        catch (ReflectiveOperationException e) {
            // The message names the column as table.column, and the reflective cause is kept.
            throw new TransactException(TransactException.GENERAL, this.cacheTable.getTableName() + "." + this.columnName, e);
        }
    }

    /** Sets the property to value converted to its type (numbers, strings, booleans, epoch milliseconds). */
    public void setValue(TRow row, Object value) throws TransactException {
        try {
            Method setter = getSetter(row);
            // The conversion target is the setter's declared parameter type, not the value's own
            // type.
            setter.invoke(row, convert(value, setter.getParameterTypes()[0]));
        }
        catch (ReflectiveOperationException | ParseException | NumberFormatException e) {
            throw new TransactException(TransactException.GENERAL, this.cacheTable.getTableName() + "." + this.columnName, e);
        }
    }

    static Object convert(Object value, Class<?> type) throws ParseException {
        // Values already of the target type pass unchanged, except a Timestamp, which falls
        // through so a Date property gets a plain Date copy.
        if (value == null || type.isInstance(value) && !(value instanceof Timestamp)) {
            return value;
        }
        String s = value.toString().trim();
        // A blank string means no value for every type but String: "  " becomes null for an
        // Integer property and "" for a String one.
        if (value instanceof String && s.isEmpty() && type != String.class) {
            return null;
        }
        if (type == String.class) {
            // Whole doubles lose the fraction: 3.0 becomes "3", while 3.5 stays "3.5".
            if (value instanceof Double && ((Double) value).doubleValue() == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return s;
        }
        if (type == Integer.class) {
            // Non-numbers go through BigDecimal, so "12.7" becomes 12 (cut, not rounded), and a
            // non-numeric string throws NumberFormatException.
            return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(new java.math.BigDecimal(s).intValue());
        }
        if (type == Long.class) {
            return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : Long.valueOf(new java.math.BigDecimal(s).longValue());
        }
        if (type == Double.class) {
            return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : Double.valueOf(s);
        }
        if (type == Boolean.class) {
            if (value instanceof Number) {
                // Any non-zero number is true; strings are true only for "true" in any case or
                // "1", so "yes" gives false.
                return Boolean.valueOf(((Number) value).intValue() != 0);
            }
            return Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s));
        }
        if (type == Date.class) {
            if (value instanceof Date) {
                return new Date(((Date) value).getTime());
            }
            if (value instanceof Number) {
                return new Date(((Number) value).longValue());
            }
            // A string of digits, with an optional minus, is read as epoch milliseconds.
            if (s.matches("-?\\d+")) {
                return new Date(Long.parseLong(s));
            }
            for (String format : DATE_FORMATS) {
                try {
                    // A fresh SimpleDateFormat per attempt, parsing in the JVM default time zone.
                    return new SimpleDateFormat(format).parse(s);
                }
                catch (ParseException e) {
                    // next format
                }
            }
            // No format matched; setValue wraps this ParseException in a TransactException naming
            // the column.
            throw new ParseException(s, 0);
        }
        // Any other target type receives the value unchanged.
        return value;
    }

    /** Binds this column's value of a row, or a value given as it is. */
    public void setStatement(PreparedStatement ps, int index, Object rowOrValue) throws SQLException, TransactException {
        // A TRow is read through this column's getter; any other object is bound as it is.
        Object value = rowOrValue instanceof TRow ? getValue((TRow) rowOrValue) : rowOrValue;
        if (value == null) {
            // Typed NULL with the column's declared SQL type.
            ps.setNull(index, this.sqlType);
        }
        else if (value instanceof Boolean) {
            // Booleans are stored as 1 or 0, matching getResult, which reads non-zero as true.
            ps.setInt(index, ((Boolean) value).booleanValue() ? 1 : 0);
        }
        else if (value instanceof Date) {
            // A Date goes out as a Timestamp, keeping its milliseconds.
            ps.setTimestamp(index, new Timestamp(((Date) value).getTime()));
        }
        else {
            ps.setObject(index, value);
        }
    }

    /** Reads this column at index of rs into the row's property. */
    public void getResult(TRow row, ResultSet rs, int index)
            throws SQLException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method setter = getSetter(row);
        Class<?> type = setter.getParameterTypes()[0];
        Object value;
        // The JDBC getter is chosen by the setter's parameter type; types not listed, String
        // included, are read with getString.
        if (type == Integer.class) {
            value = Integer.valueOf(rs.getInt(index));
        }
        else if (type == Long.class) {
            value = Long.valueOf(rs.getLong(index));
        }
        else if (type == Double.class) {
            value = Double.valueOf(rs.getDouble(index));
        }
        else if (type == Boolean.class) {
            value = Boolean.valueOf(rs.getInt(index) != 0);
        }
        else if (type == Date.class) {
            Timestamp ts = rs.getTimestamp(index);
            value = ts == null ? null : new Date(ts.getTime());
        }
        else {
            value = rs.getString(index);
        }
        // wasNull must come after the read: getInt returns 0 for SQL NULL, so without this check a
        // NULL would reach an Integer property as 0.
        setter.invoke(row, rs.wasNull() ? null : value);
    }
}
