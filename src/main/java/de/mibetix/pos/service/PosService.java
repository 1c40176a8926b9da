/*
 * Runs a POS backend on the JDK HttpServer over an embedded Derby database. The constructor opens
 * or creates the database, lets PosDatabase create missing tables, loads seed data only when some
 * were created, then builds the rating engine from the settings; start must follow to bind the
 * port. JSON clients log in for a random session key kept in memory, then run IJsonTransaction
 * classes through a PosResponder; the object channel has its own in-memory session set and runs
 * Transaction objects directly. Both reach executeAgent or executeAgentAsync, which give each
 * transaction its own connection without autocommit and commit or roll it back.
 */
package de.mibetix.pos.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.cache.PosCache;
import de.mibetix.pos.db.transactions.TCheckForOpenPosSession;
import de.mibetix.pos.db.transactions.TStartNewPosSession;
import de.mibetix.pos.rating.IServletProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import net.obj.client.HttpObjClient;
import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.Cache;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.ICrsConsumer;
import net.obj.transaction.ITrustConsumer;
import net.obj.transaction.ITrustProvider;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.Session;
import net.rl.obj.json.transaction.SessionHash;

/**
 * The POS service: the JSON web API ({@code POST /pos-satellite-service/servlet}, cmd=login and cmd=json),
 * the object channel of HttpObjClient ({@code /pos-satellite-service/obj}) and the web content
 * (forms, reports) on one HTTP port, over an embedded Derby database created from PosCache at the first start.
 * Start: {@code PosService [settings.properties]}.
 */
public class PosService implements IServletProvider, ITrustProvider {

    /**
     * Prefix of all three handler contexts; handleContent strips it plus the following slash to
     * get the resource path.
     */
    public static final String CONTEXT = "/pos-satellite-service";

    private final Properties settings;

    private final Cache cache;

    private final String dbUrl;

    private final Gson gson;

    /**
     * Login sessions by random UUID, kept only in memory, so a restart drops them; concurrent
     * because the cached thread pool runs handlers in parallel.
     */
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    /**
     * Object channel session keys, separate from the JSON sessions; objLogin adds a key and LOGOUT
     * removes it.
     */
    private final Set<String> objSessions = ConcurrentHashMap.newKeySet();

    private HttpServer server;

    private final PosRatingEngine ratingEngine;

    private final PosCrsProvider crsProvider = new PosCrsProvider();

    private final XmlBackup backup = new XmlBackup(this);

    public PosService(Properties settings) throws TransactException, SQLException, IOException {
        this.settings = settings;
        this.cache = new PosCache();
        // The db setting names the Derby database, default pos-db; the JDBC URL is built once and
        // reused by every connection.
        this.dbUrl = "jdbc:derby:" + settings.getProperty("db", "pos-db");
        // A Date is written as its getTime() millisecond count, for example 1000 ms after the
        // epoch becomes 1000, and read back with new Date(long), so both sides exchange plain
        // numbers.
        JsonSerializer<Date> dateOut = (src, type, ctx) -> new JsonPrimitive(src.getTime());
        JsonDeserializer<Date> dateIn = (json, type, ctx) -> new Date(json.getAsLong());
        this.gson = new GsonBuilder().registerTypeAdapter(Date.class, dateOut).registerTypeAdapter(Date.class, dateIn).create();
        // create=true makes Derby create the database when it does not exist; this connection
        // serves only schema and seed and is closed before the rating engine is built.
        try (Connection c = DriverManager.getConnection(this.dbUrl + ";create=true")) {
            // The seed runs only when at least one table was created, so a restart on a complete
            // database does not insert the tenant and first user again, while a database that
            // lacked some tables gets the seed too.
            if (PosDatabase.create(c, this.cache) > 0) {
                loadSeed(c);
            }
        }
        // Needs tenant-no, company-no, department-no and businessunit-no in the settings; without
        // one of them intSetting throws and the service does not start.
        this.ratingEngine = new PosRatingEngine(this, intSetting("tenant-no"), settings.getProperty("pos-cd"), intSetting("company-no"),
                intSetting("department-no"), intSetting("businessunit-no"));
    }

    private Integer intSetting(String key) {
        // No default: a missing key fails at trim() with NullPointerException, a non-number with
        // NumberFormatException.
        return Integer.valueOf(this.settings.getProperty(key).trim());
    }

    public PosRatingEngine getRatingEngine() {
        return this.ratingEngine;
    }

    /** The XML backup that the day closures schedule (IBackupScheduler of the responder). */
    public XmlBackup getBackup() {
        return this.backup;
    }

    public PosCrsProvider getCrsProvider() {
        return this.crsProvider;
    }

    /** Runs the statements of the seed data file (the tenant and the first user), one per line ending in ';'. */
    private void loadSeed(Connection c) throws IOException, SQLException {
        // seed.sql is looked up relative to this class, in its own package on the classpath.
        InputStream in = PosService.class.getResourceAsStream("seed.sql");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)); Statement s = c.createStatement()) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                // Each statement must fit on one line: only lines ending in ';' run, with that ';'
                // removed since Derby's JDBC execute rejects a trailing semicolon; blank lines and
                // other lines are skipped. This connection keeps JDBC's default autocommit, so
                // each statement is stored as it runs.
                if (line.endsWith(";")) {
                    s.execute(line.substring(0, line.length() - 1));
                }
            }
        }
    }

    public void start() throws IOException {
        // Port from the port setting, default 8180; backlog 0 lets the system choose its default
        // queue length.
        this.server = HttpServer.create(new InetSocketAddress(Integer.parseInt(this.settings.getProperty("port", "8180"))), 0);
        this.server.createContext(CONTEXT + "/servlet", this::handleJson);
        this.server.createContext(CONTEXT + "/obj", this::handleObj);
        // HttpServer routes to the longest matching context prefix, so /servlet and /obj reach
        // their handlers and every other path under CONTEXT reaches handleContent.
        this.server.createContext(CONTEXT + "/", this::handleContent);
        // Each request runs on a pool thread, so handlers run in parallel and shared state such as
        // the session maps must be thread-safe.
        this.server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        this.server.start();
    }

    public void stop() {
        // Delay 0 stops at once, without waiting for exchanges still running.
        this.server.stop(0);
    }

    public int getPort() {
        // Valid only after start; with a port setting of 0 this returns the port the system
        // actually bound.
        return this.server.getAddress().getPort();
    }

    public Properties getSettings() {
        return this.settings;
    }

    public Cache getCache() {
        return this.cache;
    }

    public Gson getGson() {
        return this.gson;
    }

    /** A connection without autocommit; its close, as a pool's, first rolls back what was not committed. */
    public Connection openConnection() throws SQLException {
        // No create=true here: the constructor has already created the database.
        Connection c = DriverManager.getConnection(this.dbUrl);
        c.setAutoCommit(false);
        // A dynamic proxy forwards each Connection call to c, so callers use the connection and
        // close it as usual while close gains the rollback below.
        return (Connection) java.lang.reflect.Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
                (proxy, method, args) -> {
                    // Rolling back before close discards uncommitted work; Derby refuses to close
                    // a connection whose transaction is still active.
                    if ("close".equals(method.getName()) && !c.isClosed()) {
                        c.rollback();
                    }
                    try {
                        return method.invoke(c, args);
                    }
                    catch (java.lang.reflect.InvocationTargetException e) {
                        // Unwraps reflection's wrapper so callers see the original SQLException or
                        // runtime exception, not InvocationTargetException.
                        throw e.getCause();
                    }
                });
    }

    public void closeConnection(Connection c) {
        try {
            // Through the proxy this close rolls back first, so a caller that forgot to commit
            // loses its changes rather than leaving the connection open.
            c.close();
        }
        catch (SQLException e) {
            // already closed
        }
    }

    /** Runs t on its own connection: committed when it returns, rolled back when it throws. */
    public Serializable executeAgent(Transaction t) throws TransactException {
        Connection c = null;
        try {
            c = openConnection();
            // Providers are given only to transactions that declare the matching interface, and
            // before executeSQL runs, so the transaction can use them during execution.
            if (t instanceof ICrsConsumer) {
                ((ICrsConsumer) t).setCrsProvider(this.crsProvider);
            }
            if (t instanceof ITrustConsumer) {
                ((ITrustConsumer) t).setTrustProvider(this);
            }
            Serializable result = t.executeSQL(c, this.cache);
            // Commit comes before notifying the rating engine, so the engine only hears of stored
            // changes; an exception from processTransaction after commit still reaches the catch,
            // whose rollback then has nothing to undo.
            c.commit();
            if (t.isNotify()) {
                this.ratingEngine.processTransaction(t);
            }
            return result;
        }
        catch (SQLException | RuntimeException e) {
            // SQL and unchecked failures are both wrapped in TransactException so callers handle
            // one type; a TransactException from the transaction passes through unchanged below.
            rollback(c);
            throw new TransactException(e);
        }
        catch (TransactException e) {
            rollback(c);
            throw e;
        }
        finally {
            // c is null only when openConnection itself failed, so there is nothing to close.
            if (c != null) {
                closeConnection(c);
            }
        }
    }

    public void executeAgentAsync(AsyncTransaction t, IAsyncResultListener listener) throws TransactException {
        Connection c = null;
        try {
            c = openConnection();
            // The listener receives rows while the transaction is still open, and a
            // RuntimeException it throws rolls back the work and is wrapped like any other
            // failure.
            t.executeSQL(c, this.cache, listener);
            c.commit();
        }
        catch (SQLException | RuntimeException e) {
            rollback(c);
            throw new TransactException(e);
        }
        catch (TransactException e) {
            rollback(c);
            throw e;
        }
        finally {
            if (c != null) {
                closeConnection(c);
            }
        }
    }

    private static void rollback(Connection c) {
        // Null when openConnection failed before c was assigned.
        if (c != null) {
            try {
                c.rollback();
            }
            catch (SQLException e) {
                // the connection is lost; nothing was committed
            }
        }
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // Lower-case hex, two digits per byte of the UTF-8 MD5 digest; & 0xff turns a byte of
            // -1 into 255, which prints as ff.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks uid and the md5 of the password against the tenant's users; the session's employee is the one
     * whose nickname is the login name, its drawer the first cash drawer of this POS.
     */
    Session login(String uid, String pwdMd5) throws SQLException, TransactException {
        // tenant-no defaults to 1 here, and company-no below likewise.
        int tenantNo = Integer.parseInt(this.settings.getProperty("tenant-no", "1"));
        Connection c = openConnection();
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // pwdMd5 is matched exactly against the password column, so the stored value and the
            // sent hash must use the same text form, such as the lower-case hex md5 produces.
            ps = c.prepareStatement("SELECT login_nm FROM users WHERE tenant_no = ? AND login_nm = ? AND password = ?");
            ps.setInt(1, tenantNo);
            ps.setString(2, uid);
            ps.setString(3, pwdMd5);
            r = ps.executeQuery();
            // No match, whether the user or the password is wrong, gives null, which handleJson
            // answers with 401.
            if (!r.next()) {
                return null;
            }
            Session session = new Session();
            session.setLoginNm(r.getString(1));
            SqlUtils.close(r);
            SqlUtils.close(ps);
            ps = c.prepareStatement("SELECT employee_no, employee_nm FROM employees WHERE tenant_no = ? AND company_no = ? AND employee_nick_nm = ?");
            ps.setInt(1, tenantNo);
            ps.setInt(2, Integer.parseInt(this.settings.getProperty("company-no", "1")));
            ps.setString(3, uid);
            r = ps.executeQuery();
            // No employee with that nickname leaves the session without one; the login still
            // succeeds.
            if (r.next()) {
                session.setEmployeeId(r.getInt(1));
                session.setEmployeeNm(r.getString(2));
            }
            SqlUtils.close(r);
            SqlUtils.close(ps);
            // min() always returns one row, holding NULL when the POS has no drawers, so the null
            // check decides whether a drawer exists.
            ps = c.prepareStatement("SELECT min(drawer_no) FROM pos_drawers WHERE tenant_no = ? AND pos_cd = ?");
            ps.setInt(1, tenantNo);
            ps.setString(2, this.settings.getProperty("pos-cd"));
            r = ps.executeQuery();
            if (r.next() && r.getObject(1) != null) {
                session.setDrawerNo(r.getInt(1));
                // the drawer's POS session, opened when it has none open (as TMoveDrawerPayment opens one), one login at a time
                synchronized (this) {
                    TCheckForOpenPosSession check = new TCheckForOpenPosSession();
                    check.setTenantNo(tenantNo);
                    check.setPosCd(this.settings.getProperty("pos-cd"));
                    check.setDrawerNo(session.getDrawerNo());
                    PosSession open = (PosSession) check.executeSQL(c, this.cache);
                    // An open session is one without an end timestamp; an absent or ended one
                    // leads to a new session, committed at once since this connection does not
                    // autocommit.
                    if (open == null || open.getSessionEndTs() != null) {
                        TStartNewPosSession start = new TStartNewPosSession();
                        start.setTenantNo(tenantNo);
                        start.setPosCd(this.settings.getProperty("pos-cd"));
                        start.setDrawerNo(session.getDrawerNo());
                        start.executeSQL(c, this.cache);
                        c.commit();
                    }
                }
            }
            return session;
        }
        finally {
            SqlUtils.close(r);
            SqlUtils.close(ps);
            // Runs on every return, including the early null; the proxy's close rolls back
            // anything left uncommitted.
            closeConnection(c);
        }
    }

    /**
     * Merges query string and body into one map; body pairs come after the query, so a name in
     * both keeps the body's value. Parts without '=' or starting with '=' are skipped, so
     * "a&=x&b=1" keeps only b. The body is read fully, so this can run only once per exchange.
     */
    private static Map<String, String> parameters(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private void handleJson(HttpExchange ex) throws IOException {
        PosResponder responder = new PosResponder(this, ex);
        try {
            Map<String, String> p = parameters(ex);
            if ("login".equals(p.get("cmd"))) {
                Session session = login(p.get("uid"), p.get("pwd"));
                if (session == null) {
                    responder.error(401, "loginFailed");
                    return;
                }
                SessionHash hash = new SessionHash();
                // A random UUID serves as the session key; the client sends it back inside each
                // JSON transaction.
                hash.setSessionHash(UUID.randomUUID().toString());
                this.sessions.put(hash.getSessionHash(), session);
                responder.respond(hash);
            }
            else if ("json".equals(p.get("cmd"))) {
                // The name parameter is resolved under the net.ixvavel package, so name=x.TFoo
                // loads net.ixvavel.x.TFoo; only classes implementing IJsonTransaction go on to
                // run.
                Class<?> type = Class.forName("net.ixvavel." + p.get("name"));
                if (!IJsonTransaction.class.isAssignableFrom(type)) {
                    responder.error(400, "noTransaction");
                    return;
                }
                // Gson builds the transaction straight from the json parameter, with dates read as
                // milliseconds.
                IJsonTransaction t = (IJsonTransaction) this.gson.fromJson(p.get("json"), (Type) type);
                Session session = t.getSessionHash() == null ? null : this.sessions.get(t.getSessionHash());
                // A transaction that does not require a session runs with a null session when the
                // hash is missing or unknown.
                if (t.requiresSession() && session == null) {
                    responder.error(401, "noSession");
                    return;
                }
                t.execute(session, responder);
            }
            else {
                responder.error(400, "unknownCommand");
            }
        }
        catch (ClassNotFoundException e) {
            // An unknown class name gives 404, distinct from the 400 for a class that is not a
            // transaction.
            responder.error(404, "noTransaction");
        }
        catch (Exception e) {
            e.printStackTrace();
            // Since send ignores a second answer, this 500 reaches the client only when the
            // transaction had not responded yet.
            responder.error(500, e.getMessage());
        }
        finally {
            // Runs on every path, including the early returns above, so an unanswered request gets
            // 204 and the exchange is closed.
            responder.finish();
        }
    }

    /** The object channel: see HttpObjClient for the commands. */
    private void handleObj(HttpExchange ex) throws IOException {
        // Status 200 goes out before the command is read, so failures travel in the body as a
        // serialized TransactException, not as an HTTP status.
        ex.getResponseHeaders().set("Content-Type", "application/x-java-serialized-object");
        ex.sendResponseHeaders(200, 0);
        try (ObjectOutputStream out = new ObjectOutputStream(ex.getResponseBody())) {
            try {
                // The request is one Serializable array: cmd[0] the command, cmd[1] the user for
                // LOGIN or else the session key, cmd[2] the password hash or the transaction,
                // cmd[3] the secret for LOGIN.
                Serializable[] cmd = (Serializable[]) new ObjectInputStream(ex.getRequestBody()).readObject();
                if (HttpObjClient.LOGIN.equals(cmd[0])) {
                    out.writeObject(objLogin((String) cmd[1], (String) cmd[2], (String) cmd[3]));
                    return;
                }
                // Every command but LOGIN needs a key from objLogin; a key that is not a String is
                // simply not contained.
                if (!this.objSessions.contains(cmd[1])) {
                    throw new TransactException(13, "no session");
                }
                if (HttpObjClient.EXECUTE.equals(cmd[0])) {
                    out.writeObject(executeAgent((Transaction) cmd[2]));
                }
                else if (HttpObjClient.VIEW.equals(cmd[0])) {
                    // Each row is written as it arrives; reset clears the stream's reference table
                    // so a reused row object is sent again with its current values, and returning
                    // false keeps the walk going.
                    executeAgentAsync((AsyncTransaction) cmd[2], row -> {
                        out.writeObject(row);
                        out.reset();
                        return false;
                    });
                    // END follows the last row so the client knows the stream is complete.
                    out.writeObject(HttpObjClient.END);
                }
                else if (HttpObjClient.LOGOUT.equals(cmd[0])) {
                    // After removal the key fails the session check above, so the client must log
                    // in again.
                    this.objSessions.remove(cmd[1]);
                    out.writeObject(HttpObjClient.END);
                }
            }
            catch (TransactException e) {
                // The exception is written as an object in place of a result, so the client
                // receives it itself.
                out.writeObject(e);
            }
            catch (ClassNotFoundException | ClassCastException | ArrayIndexOutOfBoundsException e) {
                // A malformed array, a wrong element type or an unknown class becomes code 14
                // instead of breaking the stream.
                out.writeObject(new TransactException(14, "bad request: " + e.getMessage()));
            }
        }
    }

    private String objLogin(String user, String passwordMd5, String secret) throws TransactException {
        // All three must match: user equals obj-user, the md5 of obj-password equals the hash
        // sent, and the secret equals obj-secret; with no obj-user set every login is refused,
        // since user.equals(null) is false.
        if (user == null || !user.equals(this.settings.getProperty("obj-user"))
                || !md5(this.settings.getProperty("obj-password", "")).equals(passwordMd5)
                || !this.settings.getProperty("obj-secret", "").equals(secret)) {
            throw new TransactException(14, "login refused");
        }
        String session = UUID.randomUUID().toString();
        this.objSessions.add(session);
        return session;
    }

    /** The web content: classpath folder web/, without WEB-INF. */
    private void handleContent(HttpExchange ex) throws IOException {
        // Strips the context and its slash, so /pos-satellite-service/forms/a.html gives
        // forms/a.html; a path with .. or starting with WEB-INF gets 404.
        String path = ex.getRequestURI().getPath().substring(CONTEXT.length() + 1);
        InputStream in = path.contains("..") || path.startsWith("WEB-INF") ? null : getResourceContent(path);
        if (in == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // The resource list closes both the input and the response body; length 0 sends a chunked
        // body since the size is not known in advance.
        try (in; OutputStream out = ex.getResponseBody()) {
            ex.sendResponseHeaders(200, 0);
            in.transferTo(out);
        }
    }

    public InputStream getResourceContent(String path) {
        // The leading slash makes the path absolute on the classpath, under the web folder.
        return PosService.class.getResourceAsStream("/web/" + path);
    }

    public static Properties loadSettings(String file) throws IOException {
        Properties p = new Properties();
        // Without an argument, pos-service.properties is loaded from beside this class on the
        // classpath.
        try (InputStream in = file == null ? PosService.class.getResourceAsStream("pos-service.properties") : Files.newInputStream(Paths.get(file))) {
            p.load(in);
        }
        return p;
    }

    public static void main(String[] args) throws Exception {
        // The optional first argument is the path of the settings file.
        PosService service = new PosService(loadSettings(args.length > 0 ? args[0] : null));
        service.start();
        System.out.println("POS service on http://localhost:" + service.getPort() + CONTEXT + "/servlet");
    }
}
