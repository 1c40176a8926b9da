package net.rl.obj.json.transaction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.NamingException;

import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.Cache;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

/** The service as one request sees it: its settings, database, cache and the answer. */
public interface IResponder {

    /** Answers the request with the JSON of o. */
    void respond(Object o) throws IOException;

    /** The raw answer, for a document of the content type; respond is not called then. */
    OutputStream getResponseStream(String contentType) throws IOException;

    void setHeader(HashMap<String, String> headers);

    Cache getCache();

    String getProperty(String key);

    String getProperty(String key, String def);

    Boolean getProperty(String key, Boolean def);

    int getIntProperty(String key, int def);

    /** Runs t on its own connection and commits it; a TransactException comes back as it was thrown. */
    Serializable executeAgent(Transaction t) throws TransactException;

    void executeAgentAsync(AsyncTransaction t, IAsyncResultListener listener) throws IOException, TransactException;

    /** A new connection with autocommit off. */
    Connection openConnection() throws ClassNotFoundException, SQLException, NamingException;

    void closeConnection(Connection c);

    /** A file of the service's web content, such as WEB-INF/config/page/x.json. */
    InputStream getResourceContent(String path) throws IOException;
}
