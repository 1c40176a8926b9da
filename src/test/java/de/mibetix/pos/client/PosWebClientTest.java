/*
 * Runs PosWebClient in two ways: built from a host and port, it talks straight to a PlanetStub
 * HTTP server; built from a PosResponder, it goes through a PosService started with
 * has-planet=true and pointed at that same server. All tests share one server and one service,
 * started once before the tests and stopped once after them.
 */
package de.mibetix.pos.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import de.mibetix.planet.stub.PlanetStub;
import de.mibetix.pos.beans.Card;
import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.SalesVoucherCard;
import de.mibetix.pos.beans.SalesVoucherCardUse;
import de.mibetix.pos.service.PosResponder;
import de.mibetix.pos.service.PosService;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSPlanetContactMaster;
import net.mibetix.pos.beans.JSVRVoucherCard;
import net.mibetix.pos.beans.VRCard;

/** PosWebClient against the planet stand-in: as its main calls it, and as the service (has-planet=true) builds it. */
class PosWebClientTest {

    static HttpServer planet;

    static PosService service;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, and every later use reads the port back from
        // getAddress().getPort().
        planet = PlanetStub.start(0);
        Properties settings = PosService.loadSettings(null);
        settings.setProperty("port", "0");
        settings.setProperty("db", "memory:webClient");
        settings.setProperty("has-planet", "true");
        // planet_port ties the service's planet client to the server just started, since that
        // server's port is only known at run time.
        settings.setProperty("planet_port", "" + planet.getAddress().getPort());
        service = new PosService(settings);
        service.start();
    }

    @AfterAll
    static void stop() {
        // The service is stopped before the server it calls.
        service.stop();
        planet.stop(0);
    }

    @Test
    void storeContactMasterAsMainDoesInsertsThenUpdates() throws Exception {
        PosWebClient client = new PosWebClient("http://localhost", planet.getAddress().getPort());
        JSPlanetContactMaster data = new JSPlanetContactMaster();
        data.setTenantNo(1);
        data.setContactNo(20037);
        data.setPosCd("0");
        data.setMasterCd("null_ODk4MTY4ZWMtM2Q0Mi00NWRmLWI5NTMtZjAxMzE1MWQ5MWY2");
        data.setMainContactUpdateCnt(1L);
        JSStoreResultGeneric<JSPlanetContactMaster> first = client.storeContactMaster(1, data);
        assertTrue(first.getStored());
        // The first store of a new contact master reports action 2, and the repeat with the same
        // data reports action 1, which is the insert-then-update order the test name gives.
        assertEquals(2, first.getAction());
        JSStoreResultGeneric<JSPlanetContactMaster> second = client.storeContactMaster(1, data);
        assertTrue(second.getStored());
        assertEquals(1, second.getAction());
    }

    @Test
    void cardsAndVoucherCardsFromTheService() throws Exception {
        // This client reaches the planet through the service's responder, with null as the
        // responder's second argument.
        PosWebClient client = new PosWebClient(new PosResponder(service, null));
        VRCard vr = new VRCard();
        Card card = new Card();
        card.setCardCd("K-100");
        vr.setCard(card);
        CardsUsage usage = new CardsUsage();
        usage.setPosCd("P1");
        usage.setCardState(1);
        usage.setOwnerMasterCd("1_M1");
        usage.setContactNm("Berger");
        usage.setFirstNm("Lisa");
        vr.setLastCardUsage(usage);
        assertTrue(client.createCard(1, vr).getStored());

        JSCardList found = client.getPlanetCardByCardNo(1, "P1", "K-100", true);
        assertEquals(1, found.getCardList().size());
        assertEquals("Berger", found.getCardList().get(0).getJsPlanetMainContact().getContactNm());
        // An unknown card number yields an empty list, not an error.
        assertTrue(client.getPlanetCardByCardNo(1, "P1", "K-999", true).getCardList().isEmpty());
        // a name beyond Latin-1 reaches the planet unchanged
        card.setCardCd("K-101");
        // The second card differs only in its card code and owner master code; the same VRCard and
        // usage objects are reused.
        usage.setOwnerMasterCd("1_M2");
        usage.setContactNm("Dvo\u0159\u00e1k");
        assertTrue(client.createCard(1, vr).getStored());
        assertEquals("Dvo\u0159\u00e1k",
                client.getPlanetCardByCardNo(1, "P1", "K-101", true).getCardList().get(0).getJsPlanetMainContact().getContactNm());

        SalesVoucherCard voucher = new SalesVoucherCard();
        voucher.setPosCd("P1");
        voucher.setSalesVoucherCardCd("VC-1");
        SalesVoucherCardUse use = new SalesVoucherCardUse();
        use.setDirection(1);
        use.setVoucherCardValue(75.25);
        // One use with direction 1 and value 75.25 is stored with the voucher; read back by its
        // code, the card's current value equals that single use and its state is 1.
        assertTrue(client.getStoreVoucherCard(1, voucher, use, null).getStored());
        JSVRVoucherCard read = client.getReadVoucherCardByCardCd(1, "VC-1").getData();
        assertEquals(75.25, read.getCurrentValue());
        assertEquals(1, read.getSalesVoucherCardsExt().getCurrentState());
    }

    @Test
    void unknownCommandIsAnError() throws Exception {
        // A raw form post to /ppweb/service with a command the server does not handle, made
        // without PosWebClient.
        HttpRequest rq = HttpRequest.newBuilder(URI.create("http://localhost:" + planet.getAddress().getPort() + "/ppweb/service"))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString("command=get-contacts&tenant-no=1"))
                .build();
        HttpResponse<String> r = HttpClient.newHttpClient().send(rq, HttpResponse.BodyHandlers.ofString());
        assertEquals(400, r.statusCode());
        // The refusal is a 400 whose body contains the marker -unknownCommand.
        assertTrue(r.body().contains("-unknownCommand"));
    }
}
