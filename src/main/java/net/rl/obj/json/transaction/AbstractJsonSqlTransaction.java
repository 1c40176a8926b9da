/*
 * Runs a subclass's executeSql on one connection from the responder, commits when it returns and
 * rolls back and rethrows when it throws; in every case the connection goes back to the responder.
 */
package net.rl.obj.json.transaction;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import net.obj.util.SqlUtils;

/** A JSON transaction that works on one connection: committed when executeSql returns, rolled back when it throws. */
public abstract class AbstractJsonSqlTransaction implements IJsonTransaction {

    private static final long serialVersionUID = 1L;

    public void execute(Session session, IResponder response) throws Exception {
        Connection c = response.openConnection();
        try {
            executeSql(session, response, c);
            // Committing here assumes the responder's connection has autocommit off.
            c.commit();
        }
        catch (Exception e) {
            // If rollback itself throws, that exception replaces e, and the finally block still
            // closes the connection.
            c.rollback();
            throw e;
        }
        finally {
            response.closeConnection(c);
        }
    }

    public abstract void executeSql(Session session, IResponder response, Connection c) throws Exception;

    protected void close(ResultSet r) {
        SqlUtils.close(r);
    }

    protected void close(Statement s) {
        SqlUtils.close(s);
    }
}
