/*
 * Parses a catalog XML stream into Catalog objects with the JDK DOM parser. It walks catalog,
 * table, column, constant and foreign-key elements in document order and fills the LinkedHashMaps
 * of the catalog classes. Only direct child elements with exactly matching tag names are read, so
 * other elements and text nodes are skipped. A stream that cannot be parsed, or an unknown column
 * type, ends the parse with an IOException.
 */
package de.mibetix.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.Types;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads catalogs from XML:
 * {@code <catalogs><catalog name=".."><table name=".." replication=".."><column name=".." type="VARCHAR"
 * length=".." precision=".." pk="true" nullable="false"/><constant name=".." value=".."/>
 * <foreign-key name=".." references="table" replication=".."><column name=".." references=".."/>
 * </foreign-key></table></catalog></catalogs>}. The type is the name of a java.sql.Types constant.
 */
public class XmlCatalog {

    /**
     * Returns catalogs keyed by name; a later catalog, table, column, constant or foreign key with
     * the same name replaces the earlier one in its map.
     */
    public LinkedHashMap<String, Catalog> parse(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no catalog");
        }
        Element root;
        try {
            // The whole document is parsed before any catalog is built, so a malformed stream
            // yields no partial result.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        catch (Exception e) {
            // Wraps any parser or configuration failure and keeps it as the cause.
            throw new IOException("catalog not readable: " + e.getMessage(), e);
        }
        LinkedHashMap<String, Catalog> catalogs = new LinkedHashMap<String, Catalog>();
        for (Element c : children(root, "catalog")) {
            Catalog catalog = new Catalog(c.getAttribute("name"));
            catalogs.put(catalog.getName(), catalog);
            for (Element t : children(c, "table")) {
                Table table = new Table(t.getAttribute("name"), attribute(t, "replication"));
                catalog.getTables().put(table.getName(), table);
                for (Element col : children(t, "column")) {
                    // An unknown type name aborts the whole parse with an IOException, while a
                    // non-numeric length or precision throws an unwrapped NumberFormatException.
                    SqlType type = new SqlType(sqlType(col.getAttribute("type")), number(col, "length"), number(col, "precision"));
                    String name = col.getAttribute("name");
                    // pk="true" makes a not-null primary key column and ignores nullable;
                    // otherwise the column is nullable unless nullable is exactly "false", so a
                    // missing attribute means nullable.
                    TableColumn column = "true".equals(col.getAttribute("pk")) ? new PrimaryKeyColumn(name, type)
                            : new TableColumn(name, type, !"false".equals(col.getAttribute("nullable")));
                    table.getTableColumns().put(name, column);
                }
                for (Element k : children(t, "constant")) {
                    table.getConstants().put(k.getAttribute("name"), k.getAttribute("value"));
                }
                for (Element f : children(t, "foreign-key")) {
                    ForeignKey fk = new ForeignKey(f.getAttribute("references"), attribute(f, "replication"));
                    // The foreign key is keyed by its own name attribute, and its references
                    // attribute names the target table.
                    table.getForeignKeys().put(f.getAttribute("name"), fk);
                    for (Element fc : children(f, "column")) {
                        fk.getForeignKeyColumns().put(fc.getAttribute("name"),
                                new ForeignKeyColumn(fc.getAttribute("name"), fc.getAttribute("references")));
                    }
                }
            }
        }
        return catalogs;
    }

    /**
     * Looks up a public field of java.sql.Types by the upper-cased name; for example "varchar"
     * becomes VARCHAR and yields Types.VARCHAR, which is 12. Any failure, including a name that
     * matches no field, becomes an IOException without the cause.
     */
    private static int sqlType(String name) throws IOException {
        try {
            Field f = Types.class.getField(name.toUpperCase());
            return f.getInt(null);
        }
        catch (Exception e) {
            throw new IOException("unknown column type " + name);
        }
    }

    /**
     * Reads an optional integer attribute: absent or empty gives 0, and length="40" gives 40.
     */
    private static int number(Element e, String attribute) {
        String v = e.getAttribute(attribute);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /**
     * Unlike getAttribute, this tells an absent attribute (null) apart from a present one, which
     * may be empty.
     */
    private static String attribute(Element e, String attribute) {
        return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
    }

    /**
     * Collects only direct child elements with the given tag name, in document order;
     * getElementsByTagName would also return nested ones, such as a foreign key's column elements
     * when a table's columns are read.
     */
    private static java.util.List<Element> children(Element parent, String name) {
        java.util.List<Element> list = new java.util.ArrayList<Element>();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element && name.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
