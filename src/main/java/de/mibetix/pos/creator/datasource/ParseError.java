package de.mibetix.pos.creator.datasource;

/**
 * One error found while parsing a row of an import file.
 */
public class ParseError {

    private int rowId;
    private String description;

    public ParseError(int rowId, String description) {
        this.rowId = rowId;
        this.description = description;
    }

    public int getRowId() {
        return rowId;
    }

    public String getDescription() {
        return description;
    }
}
