package de.mibetix.pos.service;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** A service for a test class, started as its main starts it (default settings, free port, its own database in memory). */
public final class ServiceFixture {

    /** The seed user's password (demo-user). */
    public static final String PASSWORD = "<password>";

    public final PosService service;

    public final String base;

    public ServiceFixture(String db) throws Exception {
        // The settings main uses, with port and database then overridden.
        Properties settings = PosService.loadSettings(null);
        // Port 0 lets the system pick a free port; base reads the bound port, so it is built after
        // start.
        settings.setProperty("port", "0");
        settings.setProperty("db", "memory:" + db);
        this.service = new PosService(settings);
        this.service.start();
        this.base = "http://localhost:" + this.service.getPort() + PosService.CONTEXT;
    }

    /** A POST with the parameters in the query string, as JSONClient sends it. */
    public HttpResponse<String> post(Map<String, String> params) throws Exception {
        StringJoiner q = new StringJoiner("&");
        // Values are URL-encoded in UTF-8, keys are sent as they are; the POST body stays empty.
        params.forEach((k, v) -> q.add(k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8)));
        HttpRequest req = HttpRequest.newBuilder(URI.create(this.base + "/servlet?" + q)).POST(HttpRequest.BodyPublishers.noBody()).build();
        return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString());
    }

    public String login(String uid, String password) throws Exception {
        JsonObject o = JsonParser.parseString(post(Map.of("cmd", "login", "uid", uid, "pwd", PosService.md5(password))).body()).getAsJsonObject();
        return o.has("sessionHash") ? o.get("sessionHash").getAsString() : null;
    }

    /** Runs the JSON transaction name in a session of the seed user and answers the reply's JSON. */
    public JsonObject json(String name, String json) throws Exception {
        // Logs in anew on every call. json is a list of members without braces, spliced after
        // sessionHash: "\"paging\":{...}" gives {"sessionHash":"h","paging":{...}}; empty adds
        // nothing.
        String withSession = "{\"sessionHash\":\"" + login("demo-user", ServiceFixture.PASSWORD) + "\"" + (json.isEmpty() ? "" : "," + json) + "}";
        HttpResponse<String> r = post(Map.of("cmd", "json", "name", name, "json", withSession));
        // Any status but 200 fails the test with name, status and body.
        if (r.statusCode() != 200) {
            throw new AssertionError(name + ": " + r.statusCode() + " " + r.body());
        }
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }
}
