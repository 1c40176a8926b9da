/*
 * Pairs a column of a foreign key with the column it points to in the referenced table; XmlCatalog
 * reads both names from attributes.
 */
package de.mibetix.catalog;

public class ForeignKeyColumn {

    private final String name;

    private final String referencedName;

    public ForeignKeyColumn(String name, String referencedName) {
        this.name = name;
        this.referencedName = referencedName;
    }

    public String getName() {
        return this.name;
    }

    public String getReferencedName() {
        return this.referencedName;
    }
}
