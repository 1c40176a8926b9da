package de.mibetix.pos.rating;

import java.sql.Connection;
import java.sql.SQLException;

import net.obj.transaction.Cache;

/** The service that a rating engine gets its connections and its Cache from. */
public interface IServletProvider {

   Connection openConnection() throws SQLException;

   void closeConnection(Connection c);

   Cache getCache();
}
