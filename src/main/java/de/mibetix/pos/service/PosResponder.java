/*
 * Wraps one HttpExchange for a JSON transaction and forwards everything else to the PosService it
 * was built with. The response is written once: respond and error go through send, which does
 * nothing once a stream exists, getResponseStream opens a streamed body instead, and finish,
 * called last, sends 204 when neither happened and then closes the exchange. Settings,
 * connections, cache, rating engine, CRS session and backups all come from the shared service, so
 * this object holds only the exchange and the stream.
 */
package de.mibetix.pos.service;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import com.sun.net.httpserver.HttpExchange;

import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.interfaces.ICRSSessionProvider;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.Cache;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.ErrorMessage;
import net.rl.obj.json.transaction.IBackupScheduler;
import net.rl.obj.json.transaction.IResponder;

/** One JSON request: the service's settings, cache and database, and the answer to the client. */
public class PosResponder implements IResponder, IRatingEngineProvider, ICRSSessionProvider, IBackupScheduler {

    private final PosService service;

    private final HttpExchange exchange;

    /**
     * Null until a body has been started; it marks that headers are already sent, and send and
     * finish test it.
     */
    private OutputStream stream;

    public PosResponder(PosService service, HttpExchange exchange) {
        this.service = service;
        this.exchange = exchange;
    }

    public void respond(Object o) throws IOException {
        send(200, this.service.getGson().toJson(o));
    }

    void error(int status, String message) throws IOException {
        ErrorMessage m = new ErrorMessage();
        m.setMessage(message);
        send(status, this.service.getGson().toJson(m));
    }

    private void send(int status, String json) throws IOException {
        // Only the first answer counts: a second respond, or an error after a success, is dropped,
        // since headers cannot be sent twice.
        if (this.stream != null) {
            return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        this.exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // The fixed length is body.length, the UTF-8 byte count, not the string length; for
        // example "ä" is 1 char but 2 bytes.
        this.exchange.sendResponseHeaders(status, body.length);
        this.stream = this.exchange.getResponseBody();
        this.stream.write(body);
    }

    public OutputStream getResponseStream(String contentType) throws IOException {
        this.exchange.getResponseHeaders().set("Content-Type", contentType);
        // Length 0 makes the body chunked, so the caller may write any amount; finish closes the
        // exchange, which ends the body.
        this.exchange.sendResponseHeaders(200, 0);
        this.stream = this.exchange.getResponseBody();
        return this.stream;
    }

    public void setHeader(HashMap<String, String> headers) {
        // Must run before the body starts, since headers changed after sendResponseHeaders are not
        // sent; set replaces any earlier header of the same name.
        headers.forEach((k, v) -> this.exchange.getResponseHeaders().set(k, v));
    }

    /** Ends the answer; a request that answered nothing gets an empty one. */
    void finish() throws IOException {
        if (this.stream == null) {
            // -1 tells HttpExchange that no body follows at all.
            this.exchange.sendResponseHeaders(204, -1);
        }
        this.exchange.close();
    }

    public PosRatingEngine getRatingEngine() {
        return this.service.getRatingEngine();
    }

    /** Writes an XML backup of the database in the background (day closures call it). */
    public void scheduleXMLBackup() {
        this.service.getBackup().schedule();
    }

    /** The CRS session of the salon named by the business unit's CRS_* properties, or null. */
    public String getCRSSession() {
        // All three properties must exist; the ids are trimmed and parsed, so a non-numeric value
        // raises NumberFormatException, which is caught below as a RuntimeException and turned
        // into null like a CRS failure.
        PosRatingEngine engine = getRatingEngine();
        BusinessunitProperty url = engine.getBusinessunitProperty("CRS_Direct_Url");
        BusinessunitProperty clientId = engine.getBusinessunitProperty("CRS_Client_Id");
        BusinessunitProperty saloonNo = engine.getBusinessunitProperty("CRS_Saloon_No");
        if (url == null || clientId == null || saloonNo == null) {
            return null;
        }
        try {
            return this.service.getCrsProvider().getCRSSessionString(Integer.valueOf(clientId.getPropertyValue().trim()),
                    Integer.valueOf(saloonNo.getPropertyValue().trim()), url.getPropertyValue());
        }
        catch (TransactException | RuntimeException e) {
            // The error is printed and swallowed, so callers only ever see null.
            e.printStackTrace();
            return null;
        }
    }

    public Cache getCache() {
        return this.service.getCache();
    }

    public String getProperty(String key) {
        return this.service.getSettings().getProperty(key);
    }

    public String getProperty(String key, String def) {
        return this.service.getSettings().getProperty(key, def);
    }

    public Boolean getProperty(String key, Boolean def) {
        String value = getProperty(key);
        // Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1" give false,
        // not the default.
        return value == null ? def : Boolean.valueOf(value.trim());
    }

    public int getIntProperty(String key, int def) {
        String value = getProperty(key);
        // Unlike the Boolean form, an unparsable value throws NumberFormatException instead of
        // falling back to def.
        return value == null ? def : Integer.parseInt(value.trim());
    }

    public Serializable executeAgent(Transaction t) throws TransactException {
        return this.service.executeAgent(t);
    }

    public void executeAgentAsync(AsyncTransaction t, IAsyncResultListener listener) throws IOException, TransactException {
        this.service.executeAgentAsync(t, listener);
    }

    public Connection openConnection() throws SQLException {
        return this.service.openConnection();
    }

    public void closeConnection(Connection c) {
        this.service.closeConnection(c);
    }

    public InputStream getResourceContent(String path) throws IOException {
        InputStream in = this.service.getResourceContent(path);
        // Turns the service's null for a missing resource into FileNotFoundException, so callers
        // of this method never get null.
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }
}
