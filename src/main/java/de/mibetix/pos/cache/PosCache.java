/*
 * Builds the cache schema from an XML catalog resource. Each table of the catalog named "pos"
 * becomes a cache table bound to a bean class whose name is derived from the table name, together
 * with its columns, option flags and constants. A second pass adds the foreign keys once every
 * table is registered. create and main use that schema to print SQL that creates the tables, then
 * their indices, then their foreign keys.
 */
package de.mibetix.pos.cache;

import de.mibetix.catalog.Catalog;
import de.mibetix.catalog.ForeignKey;
import de.mibetix.catalog.ForeignKeyColumn;
import de.mibetix.catalog.PrimaryKeyColumn;
import de.mibetix.catalog.SqlType;
import de.mibetix.catalog.Table;
import de.mibetix.catalog.TableColumn;
import de.mibetix.catalog.XmlCatalog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheForeignKey;
import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableIndex;
import net.obj.transaction.TransactException;

public class PosCache extends Cache {

  private static final long serialVersionUID = 1L;

  private Catalog           catalog;

  public PosCache() throws TransactException {
    InputStream in = null;
    XmlCatalog xmlCatalog = new XmlCatalog();
    in = this.getClass().getResourceAsStream("pos.xml");

    LinkedHashMap<String, Catalog> catalogs;
    try {
      // The resource is loaded relative to this class's package. An IOException while parsing is
      // rethrown as TransactException, so construction either yields a full schema or fails.
      catalogs = xmlCatalog.parse(in);
    }
    catch (IOException e) {
      throw new TransactException(e);
    }
    // The resource must define a catalog named "pos", because every later step reads its tables.
    this.catalog = catalogs.get("pos");

    String packageName = "de.mibetix.pos.beans";
    // Maps each catalog table key to its cache table, so the foreign-key pass can resolve
    // referenced tables by key.
    Hashtable<String, CacheTable> map = new Hashtable<String, CacheTable>();
    for (String tn : this.catalog.getTables().keySet()) {
      Table t = this.catalog.getTables().get(tn);
      // derive the bean class name: singular table name, snake_case to CamelCase
      String name = t.getName().toLowerCase();
      String className = "";
      // The "ies" and "xes" checks come before the plain "s" check so that those endings are
      // singularised correctly: "categories" becomes "category", "tax_boxes" becomes "tax_box",
      // and "supplier_roles" becomes "supplier_role".
      if (name.endsWith("ies")) {
        name = name.substring(0, name.length() - 3);
        name = name + "y";
      }
      else if (name.endsWith("xes")) {
        name = name.substring(0, name.length() - 3);
        name = name + "x";
      }
      else if (name.endsWith("s")) {
        name = name.substring(0, name.length() - 1);
      }
      // Each underscore is dropped and turns on capitalisation for the next character, and the
      // first character is capitalised as well, so "supplier_role" becomes "SupplierRole".
      boolean cap = true;
      for (int i = 0; i < name.length(); i++) {
        char c = name.charAt(i);
        if (c == '_') {
          cap = true;
        }
        else if (cap) {
          className += Character.toUpperCase(c);
          cap = false;
        }
        else {
          className += c;
        }
      }

      CacheTable ct = this.addCacheTable(packageName + "." + className, t.getName(), false);
      ct.setReplication(t.getReplication());
      map.put(tn, ct);

      for (String cn : t.getTableColumns().keySet()) {
        TableColumn tc = t.getTableColumn(cn);
        SqlType sqlType = tc.getSqlType();
        // Option bits combine: a non-nullable primary-key column named tenant_no gets 2 | 8 = 10,
        // and a nullable plain column gets 1.
        int options = 0;
        if (tc.isNullable()) {
          // nullable
          options = options | 1;

        }
        if (tc instanceof PrimaryKeyColumn) {
          // primary key
          options = options | 2;
            }
        if (tc.getName().equals("tenant_no")) {
          // tenant context column
          options = options | 8;
        }
        ct.addCacheTableColumn(cn, sqlType.getType(), sqlType.getLength(), sqlType.getPrecision(), options);
      }
      for (String cn : t.getConstants().keySet()) {
        String value = t.getConstants().get(cn);
        // A constant whose text starts with a double quote is registered as a String, and any
        // other value as an int.
        if (value.startsWith("\"")) {
          ct.addConstant("String", cn, value);
        }
        else {
          ct.addConstant("int", cn, value);
        }

      }
    }
    // Runs only after the first loop has put every table into map, so a foreign key can point at a
    // table that appears later in the catalog.
    for (String tn : this.catalog.getTables().keySet()) {
      Table t = this.catalog.getTables().get(tn);
      CacheTable ct = map.get(tn);
      for (String fn : t.getForeignKeys().keySet()) {
        ForeignKey fk = t.getForeignKeys().get(fn);
        CacheForeignKey cacheFk = ct.addCacheForeignKey(fn, map.get(fk.getRefName()));
        cacheFk.setReplication(fk.getReplication());
        for (String fcn : fk.getForeignKeyColumns().keySet()) {
          ForeignKeyColumn fc = fk.getForeignKeyColumns().get(fcn);
          cacheFk.addForeignKeyColumn(fc.getName(), fc.getReferencedName());
        }
      }

    }

  }

  /**
   * Prints each statement wrapped in double quotes: all table statements first, then all index
   * statements, then all foreign-key statements. A statement whose generation throws is skipped
   * silently, and the rest still print.
   */
  public static void create() throws TransactException {
    PosCache cache = new PosCache();

    for (Iterator iter = cache.getCacheTables().keySet().iterator(); iter.hasNext();) {
      CacheTable table = (CacheTable) cache.getCacheTables().get(iter.next());
    }

    for (Iterator iter = cache.getCacheTables().keySet().iterator(); iter.hasNext();) {
      CacheTable t = (CacheTable) cache.getCacheTables().get(iter.next());
      try {
        System.out.println("\"" + t.getCreateSQL(false) + "\"");
      }
      catch (Exception e) {
      }
    }
    for (Iterator iter = cache.getCacheTables().keySet().iterator(); iter.hasNext();) {
      CacheTable t = (CacheTable) cache.getCacheTables().get(iter.next());
      for (Iterator iter2 = t.getIndices().keySet().iterator(); iter2.hasNext();) {
        try {
          CacheTableIndex ix = (CacheTableIndex) t.getIndices().get(iter2.next());
          System.out.println("\"" + ix.getCreateSQL() + "\"");
        }
        catch (Exception e) {
        }
      }
    }

    for (Iterator iter = cache.getCacheTables().keySet().iterator(); iter.hasNext();) {
      CacheTable t = (CacheTable) cache.getCacheTables().get(iter.next());
      for (Iterator iter2 = t.getForeignKeys().keySet().iterator(); iter2.hasNext();) {
        try {
          CacheForeignKey f = (CacheForeignKey) t.getForeignKeys().get(iter2.next());
          System.out.println("\"" + f.getCreateSQL() + "\"");
        }
        catch (Exception e) {
        }
      }
    }

  }

  /**
   * A TransactException from building the schema is printed as a stack trace instead of ending
   * main with an exception.
   */
  public static void main(String[] args) {
    try {
      PosCache.create();
    }
    catch (TransactException e) {
      e.printStackTrace();
    }
  }

	public Catalog getCatalog() {
		return catalog;
	}

}
