package net.obj.transaction;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** The tables of the schema, one per row bean class, keyed by the bean's class name. */
public class Cache implements Serializable {

    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, CacheTable> cacheTables = new LinkedHashMap<String, CacheTable>();

    public LinkedHashMap<String, CacheTable> getCacheTables() {
        return this.cacheTables;
    }

    public CacheTable getCacheTable(String beanClassName) throws TransactException {
        CacheTable ct = this.cacheTables.get(beanClassName);
        if (ct == null) {
            throw new TransactException(TransactException.GENERAL, "no table for " + beanClassName);
        }
        return ct;
    }

    /** Adds the table of a bean class; cached tells whether its rows are kept in memory (none are here). */
    public CacheTable addCacheTable(String beanClassName, String tableName, boolean cached) throws TransactException {
        CacheTable ct = new CacheTable(beanClassName, tableName);
        this.cacheTables.put(beanClassName, ct);
        return ct;
    }
}
