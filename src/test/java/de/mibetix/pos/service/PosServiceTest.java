/*
 * Tests a PosService that ServiceFixture starts once for the class on the in-memory database
 * "service". The tests call it in two ways: as query-string POSTs to its servlet, and through
 * HttpObjClient on its "/obj" object channel. The static fixture, service and base are set in
 * start before any test runs, and all tests share them, so rows one test inserts stay in the
 * database for the others. JSON calls carry the session hash from a login of the seed user
 * demo-user.
 */
package de.mibetix.pos.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.User;
import de.mibetix.pos.creator.beans.LoadRowTable;
import net.obj.client.HttpObjClient;
import net.obj.transaction.TBulk;
import net.obj.transaction.TInsert;
import net.obj.transaction.TransactException;

/** The service started as its main does, called over HTTP as JSONClient and POSCreatorClient call it. */
class PosServiceTest {

    static ServiceFixture fixture;

    static PosService service;

    static String base;

    @BeforeAll
    static void start() throws Exception {
        // ServiceFixture turns the name into the setting "memory:service" and starts the service
        // on a free port before base is built from it.
        fixture = new ServiceFixture("service");
        service = fixture.service;
        base = fixture.base;
    }

    static HttpResponse<String> post(Map<String, String> params) throws Exception {
        return fixture.post(params);
    }

    /**
     * Answers the sessionHash field of the login reply, or null when the reply has none; the
     * password goes out MD5-hashed as pwd.
     */
    static String login(String uid, String password) throws Exception {
        return fixture.login(uid, password);
    }

    @Test
    void loginAnswersASessionHashOnlyForTheRightPassword() throws Exception {
        assertNotNull(login("demo-user", ServiceFixture.PASSWORD));
        // The wrong password is hashed with the same PosService.md5, so only its value differs
        // from a valid login, and the reply must be 401 with loginFailed in the body.
        HttpResponse<String> wrong = post(Map.of("cmd", "login", "uid", "demo-user", "pwd", PosService.md5("wrong")));
        assertEquals(401, wrong.statusCode());
        assertTrue(wrong.body().contains("loginFailed"));
    }

    @Test
    void loginPageConfigComesWithoutSessionOtherPagesFallBackToError() throws Exception {
        // No sessionHash is sent here: the login page must come without a session, answered with
        // controller "Login".
        HttpResponse<String> login = post(Map.of("cmd", "json", "name", "common.transactions.LoadPage", "json", "{\"pageName\":\"login\"}"));
        assertEquals("Login", JsonParser.parseString(login.body()).getAsJsonObject().get("controller").getAsString());
        String json = "{\"pageName\":\"nosuchpage\",\"sessionHash\":\"" + login("demo-user", ServiceFixture.PASSWORD) + "\"}";
        // An unknown page name with a valid session falls back to the page config whose controller
        // is "Error".
        JsonObject error = JsonParser.parseString(post(Map.of("cmd", "json", "name", "common.transactions.LoadPage", "json", json)).body()).getAsJsonObject();
        assertEquals("Error", error.get("controller").getAsString());
        // The page configs under WEB-INF are not served as plain files: a direct GET of one
        // answers 404.
        assertEquals(404, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "/WEB-INF/config/page/login.json")).build(),
                HttpResponse.BodyHandlers.ofString()).statusCode());
    }

    @Test
    void paymentListIsPagedAndNeedsASession() throws Exception {
        // Five payments with ids 1 to 5, amounts 10·i and timestamps one millisecond apart, stored
        // in one bulk straight through executeAgent rather than over HTTP.
        TBulk bulk = new TBulk();
        for (int i = 1; i <= 5; i++) {
            PosPayment p = new PosPayment();
            p.setTenantNo(1);
            p.setPosCd("P1");
            p.setDrawerNo(1);
            p.setPosSessionId(1);
            p.setPosPaymentId(i);
            p.setPayment(10.0 * i);
            p.setPaymentTs(new Date(1700000000000L + i));
            TInsert ti = new TInsert();
            ti.setRow(p);
            bulk.addTransaction(ti);
        }
        service.executeAgent(bulk);
        String hash = login("demo-user", ServiceFixture.PASSWORD);
        // Page 2 at 2 rows per page asks for the third and fourth of the five payments.
        String json = "{\"sessionHash\":\"" + hash + "\",\"paging\":{\"page\":2,\"dataPerPage\":2}}";
        HttpResponse<String> r = post(Map.of("cmd", "json", "name", "pos.transactions.load.GLoadJSPosPaymentList", "json", json));
        assertEquals(200, r.statusCode(), r.body());
        JsonObject sr = JsonParser.parseString(r.body()).getAsJsonObject();
        // totalResults counts every matching row (5), not just the rows on the page.
        assertEquals(5, sr.getAsJsonObject("paging").get("totalResults").getAsInt());
        assertEquals(2, sr.getAsJsonArray("data").size());
        // The id joins the key fields tenant 1, "P1", drawer 1, session 1 and payment 3 with ";";
        // payment 3 opens page 2, after payments 1 and 2 on page 1.
        assertEquals("1;P1;1;1;3", sr.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
        // Payment 3 is 10.0·3 = 30.0, shown with a decimal comma and two places as "30,00".
        assertEquals("30,00", sr.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("data").get("paymentDesc").getAsString());

        // An unknown session hash ("nope") is refused with 401 before any rows are loaded.
        HttpResponse<String> refused = post(Map.of("cmd", "json", "name", "pos.transactions.load.GLoadJSPosPaymentList", "json", "{\"sessionHash\":\"nope\"}"));
        assertEquals(401, refused.statusCode());
    }

    @Test
    void objectChannelReadsUsersAndCommitsBulksWhole() throws Exception {
        String url = base + "/obj";
        HttpObjClient client = new HttpObjClient();
        // A wrong password hash must throw TransactException instead of opening a session.
        assertThrows(TransactException.class, () -> client.login(null, url, 1, "posadmin", PosService.md5("wrong"), "SECRET_PLACEHOLDER"));
        client.login(null, url, 1, "posadmin", PosService.md5("PASSWORD_PLACEHOLDER"), "SECRET_PLACEHOLDER");

        LoadRowTable users = new LoadRowTable(url, client, User.class.getName());
        // Before any insert, the seed user demo-user is the first User row read over the channel.
        assertEquals("demo-user", ((User) users.getSerializable().get(0)).getLoginNm());

        TBulk bulk = new TBulk();
        bulk.addTransaction(insertUser("anna"));
        bulk.addTransaction(insertUser("ben"));
        // anna and ben go in one bulk, so after it the seed user plus these two make 3 rows.
        client.execute(url, bulk);
        assertEquals(3, new LoadRowTable(url, client, User.class.getName()).getSerializable().size());

        TBulk failing = new TBulk();
        failing.addTransaction(insertUser("carl"));
        failing.addTransaction(insertUser("anna"));
        // carl is valid but anna already exists, so the bulk fails; the count staying 3 shows carl
        // was not kept either, so a bulk is committed whole or not at all.
        assertThrows(TransactException.class, () -> client.execute(url, failing));
        assertEquals(3, new LoadRowTable(url, client, User.class.getName()).getSerializable().size());
        client.logout(url);
        // After logout the same bulk that succeeded before is refused.
        assertThrows(TransactException.class, () -> client.execute(url, bulk));
    }

    /**
     * Builds a User insert for tenant 1 whose password is the MD5 of its own login name.
     */
    private static TInsert insertUser(String login) {
        User u = new User();
        u.setTenantNo(1);
        u.setLoginNm(login);
        u.setPassword(PosService.md5(login));
        TInsert ti = new TInsert();
        ti.setRow(u);
        return ti;
    }
}
