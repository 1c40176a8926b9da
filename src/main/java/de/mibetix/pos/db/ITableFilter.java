package de.mibetix.pos.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** The WHERE clause of a table reader, deletor or copier: " a.col = ? AND ..." and the values of its parameters. */
public interface ITableFilter {

   String getWhereClause(String alias);

   int setParameters(PreparedStatement ps, int qp) throws SQLException;
}
