/*
 * Describes one table (its columns, constants, foreign keys and indices) and turns that
 * description into SQL: column lists, key WHERE and ORDER BY clauses, CREATE TABLE text, and
 * key-addressed SELECT, INSERT, UPDATE and DELETE over a JDBC Connection. Column order is the
 * insertion order of cacheTableColumns. Each statement lists the columns in that order and binds
 * or reads parameters with a running index in the same order, so placeholder positions line up.
 * All key clauses come from getPrimaryKeyColumns, which keeps the WHERE placeholders and the
 * setPrimaryKey bindings aligned. Row objects are TRow instances built by reflection from
 * beanClassName.
 */
package net.obj.transaction;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.obj.util.SqlUtils;

/** One table of the schema, bound to its row bean class; the columns stand in catalog order. */
public class CacheTable implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Option bits for the options argument of addCacheTableColumn; each constant is a single bit,
     * so PRIMARY_KEY | TENANT gives 10 and both bits can still be told apart.
     */
    public static final int NULLABLE = 1;

    public static final int PRIMARY_KEY = 2;

    public static final int TENANT = 8;

    /**
     * Fully qualified name that newRow passes to Class.forName, so it must name a class with a
     * no-argument constructor that can be cast to TRow.
     */
    private final String beanClassName;

    private final String tableName;

    /**
     * The only field that can be set after construction; this class only stores and returns it.
     */
    private String replication;

    /**
     * Insertion order here is the column order of every generated statement; putting an existing
     * name again replaces its definition but keeps its original position, as LinkedHashMap does.
     */
    private final LinkedHashMap<String, CacheTableColumn> cacheTableColumns = new LinkedHashMap<String, CacheTableColumn>();

    /**
     * Maps each constant name to a two-element array {javaType, value}; a repeated name replaces
     * the earlier pair.
     */
    private final LinkedHashMap<String, String[]> constants = new LinkedHashMap<String, String[]>();

    private final LinkedHashMap<String, CacheForeignKey> foreignKeys = new LinkedHashMap<String, CacheForeignKey>();

    /**
     * Exposed only through getIndices; nothing in this class adds to it or reads it when building
     * SQL.
     */
    private final LinkedHashMap<String, CacheTableIndex> indices = new LinkedHashMap<String, CacheTableIndex>();

    public CacheTable(String beanClassName, String tableName) {
        this.beanClassName = beanClassName;
        this.tableName = tableName;
    }

    public String getBeanClassName() {
        return this.beanClassName;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getReplication() {
        return this.replication;
    }

    public void setReplication(String replication) {
        this.replication = replication;
    }

    public void addCacheTableColumn(String columnName, int sqlType, int length, int precision, int options) {
        // The column receives this table as its owner; calling again with the same columnName
        // replaces that column in place.
        this.cacheTableColumns.put(columnName, new CacheTableColumn(this, columnName, sqlType, length, precision, options));
    }

    /** A constant of the table: javaType "int" or "String", the String value in quotes. */
    public void addConstant(String javaType, String name, String value) {
        this.constants.put(name, new String[] { javaType, value });
    }

    /**
     * Returns the map itself rather than a copy, so changes made by callers change this table.
     */
    public LinkedHashMap<String, String[]> getConstants() {
        return this.constants;
    }

    public CacheForeignKey addCacheForeignKey(String name, CacheTable referenced) {
        // The new key is registered under its name, replacing any earlier key of that name, and is
        // also returned to the caller.
        CacheForeignKey fk = new CacheForeignKey(name, this, referenced);
        this.foreignKeys.put(name, fk);
        return fk;
    }

    public LinkedHashMap<String, CacheForeignKey> getForeignKeys() {
        return this.foreignKeys;
    }

    public LinkedHashMap<String, CacheTableIndex> getIndices() {
        return this.indices;
    }

    public LinkedHashMap<String, CacheTableColumn> getCacheTableColumns() {
        return this.cacheTableColumns;
    }

    public CacheTableColumn getCacheTableColumn(String columnName) {
        return this.cacheTableColumns.get(columnName);
    }

    /**
     * Builds a new list on each call, in column order rather than any separate key order; the list
     * is empty when no column is flagged as key.
     */
    public List<CacheTableColumn> getPrimaryKeyColumns() {
        List<CacheTableColumn> keys = new ArrayList<CacheTableColumn>();
        for (CacheTableColumn ctc : this.cacheTableColumns.values()) {
            if (ctc.isPrimaryKey()) {
                keys.add(ctc);
            }
        }
        return keys;
    }

    /** " ORDER BY a.k1, a.k2" over the primary key (alias a or none), each "DESC" when sortOrder is "DESC": one order for every page of a list. */
    public String getOrderBy(String alias, String sortOrder) {
        // Example: key columns k1, k2 with alias "a" and sortOrder " desc " give " ORDER BY a.k1
        // DESC, a.k2 DESC". A null, blank or "ASC" sortOrder leaves the default ascending order,
        // and a table without key columns yields "".
        String orderBy = "";
        for (CacheTableColumn ctc : getPrimaryKeyColumns()) {
            orderBy += (orderBy.isEmpty() ? " ORDER BY " : ", ") + (alias != null ? alias + "." : "") + ctc.getColumnName();
            if (sortOrder != null && "DESC".equalsIgnoreCase(sortOrder.trim())) {
                orderBy += " DESC";
            }
        }
        return orderBy;
    }

    /** "a.c1, a.c2" for alias a, "c1, c2" for none. */
    public String getColumnList(String alias) {
        // Uses the map's keys, i.e. the names given to addCacheTableColumn, and returns "" for a
        // table with no columns.
        StringBuilder sb = new StringBuilder();
        for (String column : this.cacheTableColumns.keySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            if (alias != null) {
                sb.append(alias).append('.');
            }
            sb.append(column);
        }
        return sb.toString();
    }

    public TRow newRow() throws TransactException {
        try {
            // A ReflectiveOperationException from a missing class, an absent no-arg constructor or
            // a failing constructor is wrapped as a GENERAL TransactException; the cast to TRow is
            // outside that catch.
            return (TRow) Class.forName(this.beanClassName).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e) {
            throw new TransactException(TransactException.GENERAL, e);
        }
    }

    /** Reads every column from rs, starting at firstIndex, into row; returns the next index. */
    public int getResult(TRow row, ResultSet rs, int firstIndex)
            throws SQLException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // The index advances once per column, so several tables read from one joined result row
        // can be chained: a 5-column table starting at 1 returns 6, where the next table begins.
        int index = firstIndex;
        for (CacheTableColumn ctc : this.cacheTableColumns.values()) {
            ctc.getResult(row, rs, index++);
        }
        return index;
    }

    /** Binds the key values of row in key order from firstIndex; returns the next index. */
    public int setPrimaryKey(PreparedStatement ps, int firstIndex, TRow row) throws SQLException, TransactException {
        // Example: two key columns starting at 4 bind parameters 4 and 5 and return 6; update
        // relies on this to place the key after its SET values.
        int index = firstIndex;
        for (CacheTableColumn ctc : getPrimaryKeyColumns()) {
            ctc.setStatement(ps, index++, row);
        }
        return index;
    }

    /**
     * Example: keys k1, k2 give " WHERE k1 = ? AND k2 = ?" with placeholders in
     * getPrimaryKeyColumns order, the same order setPrimaryKey binds; with no key columns it
     * returns "".
     */
    private String getKeyWhere() {
        StringBuilder sb = new StringBuilder();
        for (CacheTableColumn ctc : getPrimaryKeyColumns()) {
            sb.append(sb.length() == 0 ? " WHERE " : " AND ").append(ctc.getColumnName()).append(" = ?");
        }
        return sb.toString();
    }

    /**
     * Fills the caller's row object instead of creating one; only the first result row is used,
     * and a missing row becomes a GENERAL TransactException with "not found:", the table name and
     * the key.
     */
    public TRow read(Connection c, TRow key, TRow row) throws TransactException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // The SELECT lists columns in the same order getResult reads them back, starting at
            // index 1.
            ps = c.prepareStatement("SELECT " + getColumnList(null) + " FROM " + this.tableName + getKeyWhere());
            setPrimaryKey(ps, 1, key);
            r = ps.executeQuery();
            if (!r.next()) {
                throw new TransactException(TransactException.GENERAL, "not found: " + this.tableName + " " + key.getKey());
            }
            getResult(row, r, 1);
            return row;
        }
        catch (SQLException | ReflectiveOperationException e) {
            // Reflection errors from CacheTableColumn.getResult are wrapped together with SQL
            // errors; the not-found TransactException is not an SQLException, so it passes through
            // unchanged.
            throw new TransactException(e);
        }
        finally {
            // The result set is closed before its statement, on success and on every exception
            // path.
            SqlUtils.close(r);
            SqlUtils.close(ps);
        }
    }

    public TRow insert(Connection c, TRow row, boolean b) throws TransactException {
        // One placeholder per column: 3 columns give "?, ?, ?", matching the getColumnList(null)
        // order used in the statement.
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < this.cacheTableColumns.size(); i++) {
            values.append(i == 0 ? "?" : ", ?");
        }
        PreparedStatement ps = null;
        try {
            ps = c.prepareStatement("INSERT INTO " + this.tableName + " (" + getColumnList(null) + ") VALUES (" + values + ")");
            int index = 1;
            // Binds from 1 in column order, so parameter n carries the value of the n-th listed
            // column.
            for (CacheTableColumn ctc : this.cacheTableColumns.values()) {
                ctc.setStatement(ps, index++, row);
            }
            ps.executeUpdate();
            // Returns the same row object it was given.
            return row;
        }
        catch (SQLException e) {
            throw new TransactException(e);
        }
        finally {
            SqlUtils.close(ps);
        }
    }

    /** Sets every column of the row with the key of oldRow (of newRow when oldRow is null) to newRow. */
    public TRow update(Connection c, TRow newRow, TRow oldRow) throws TransactException {
        // Example: columns a, b give "a = ?, b = ?"; key columns are included, so a changed key
        // value is written as well.
        StringBuilder set = new StringBuilder();
        for (String column : this.cacheTableColumns.keySet()) {
            set.append(set.length() == 0 ? "" : ", ").append(column).append(" = ?");
        }
        PreparedStatement ps = null;
        try {
            ps = c.prepareStatement("UPDATE " + this.tableName + " SET " + set + getKeyWhere());
            int index = 1;
            for (CacheTableColumn ctc : this.cacheTableColumns.values()) {
                // All SET values come from newRow; with 3 columns they occupy 1 to 3, and the key
                // placeholders start at the returned index 4.
                ctc.setStatement(ps, index++, newRow);
            }
            // The WHERE clause matches the old key when oldRow is given, so a row whose key
            // changes is found under its old values and rewritten with the new ones.
            setPrimaryKey(ps, index, oldRow != null ? oldRow : newRow);
            // Zero affected rows means no row had that key; the message reports the key of
            // whichever row was used to locate it.
            if (ps.executeUpdate() == 0) {
                throw new TransactException(TransactException.GENERAL, "not found: " + this.tableName + " "
                        + (oldRow != null ? oldRow : newRow).getKey());
            }
            return newRow;
        }
        catch (SQLException e) {
            throw new TransactException(e);
        }
        finally {
            SqlUtils.close(ps);
        }
    }

    public TRow delete(Connection c, TRow key) throws TransactException {
        PreparedStatement ps = null;
        try {
            ps = c.prepareStatement("DELETE FROM " + this.tableName + getKeyWhere());
            // Key values bind from parameter 1 because the DELETE has no other placeholders.
            setPrimaryKey(ps, 1, key);
            ps.executeUpdate();
            // Returns the key object it was given.
            return key;
        }
        catch (SQLException e) {
            throw new TransactException(e);
        }
        finally {
            SqlUtils.close(ps);
        }
    }

    /** The CREATE TABLE statement; withForeignKeys adds the foreign keys inline. */
    public String getCreateSQL(boolean withForeignKeys) throws TransactException {
        // Example: id INTEGER not nullable and key, name VARCHAR length 0 nullable gives "CREATE
        // TABLE t (id INTEGER NOT NULL, name VARCHAR(254), PRIMARY KEY (id))".
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(this.tableName).append(" (");
        String sep = "";
        for (CacheTableColumn ctc : this.cacheTableColumns.values()) {
            sb.append(sep).append(ctc.getColumnName()).append(' ').append(getTypeSQL(ctc));
            if (!ctc.isNullable()) {
                sb.append(" NOT NULL");
            }
            sep = ", ";
        }
        List<CacheTableColumn> keys = getPrimaryKeyColumns();
        // The PRIMARY KEY clause is left out entirely when no column is flagged as key.
        if (!keys.isEmpty()) {
            sb.append(", PRIMARY KEY (");
            for (int i = 0; i < keys.size(); i++) {
                sb.append(i == 0 ? "" : ", ").append(keys.get(i).getColumnName());
            }
            sb.append(')');
        }
        // When withForeignKeys is false, no constraint is emitted, whatever foreignKeys holds.
        if (withForeignKeys) {
            for (CacheForeignKey fk : this.foreignKeys.values()) {
                sb.append(", ").append(fk.getConstraintSQL());
            }
        }
        return sb.append(')').toString();
    }

    /**
     * VARCHAR and CHAR get 254 when length is 0 or less; DECIMAL and NUMERIC are both written as
     * DECIMAL with default length 15 and getPrecision as the second argument, so length 0 and
     * precision 2 give "DECIMAL(15, 2)". Any other code takes its JDBCType name, and
     * JDBCType.valueOf throws IllegalArgumentException for a code it does not know.
     */
    static String getTypeSQL(CacheTableColumn ctc) {
        switch (ctc.getSqlType()) {
        case Types.VARCHAR:
        case Types.CHAR:
            return JDBCType.valueOf(ctc.getSqlType()).getName() + "(" + (ctc.getLength() > 0 ? ctc.getLength() : 254) + ")";
        case Types.DECIMAL:
        case Types.NUMERIC:
            return "DECIMAL(" + (ctc.getLength() > 0 ? ctc.getLength() : 15) + ", " + ctc.getPrecision() + ")";
        default:
            return JDBCType.valueOf(ctc.getSqlType()).getName();
        }
    }
}
