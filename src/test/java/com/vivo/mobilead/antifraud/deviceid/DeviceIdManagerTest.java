/*
 * Tests the device id flow: getDeviceId packs collected device info until a server id is set, a
 * stored id answers a request at once, DeviceInfoCollector keeps a stored id, and HttpClient talks
 * to a local JDK HttpServer with scripted replies. The server records each request body in bodies
 * and answers from the answers queue, or with 500 when it is empty. setUp installs the application
 * context, an option and a server-id callback that writes its error code into error; tearDown
 * stops the server and clears AppContextHolder$1.svid.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.crypto.base64.codec.strings.AdRequester;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.AppContextHolder$1;
import com.vivo.mobilead.antifraud.report.FraudReporter;
import com.vivo.mobilead.request.UrlUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private final List<String> bodies = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private HttpServer server;
    private int error;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The option's url is not the test server; tests that need the server pass its url to send
        // themselves.
        VivoAntiFraud.option = new VivoAntiFraud.VivoOption("app1", "key1", "secret1", "http://127.0.0.1:1", "/id",
                false, true, null);
        // onSuccess sets error to 1, so a negative value means onError ran with that code.
        VivoAntiFraud.setServerIdCallback(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                error = 1;
            }

            @Override
            public void onError(int errorCode) {
                error = errorCode;
            }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/id", exchange -> {
            bodies.add(new String(UrlUtils.readAllBytes(exchange.getRequestBody()), "UTF-8"));
            // Answers are used once each in FIFO order; with none left the reply is 500 with no
            // body.
            String answer = answers.isEmpty() ? null : answers.remove(0);
            if (answer == null) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.sendResponseHeaders(200, answer.length());
                exchange.getResponseBody().write(answer.getBytes("UTF-8"));
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // svid is static, so clearing it keeps a server id set in one test from changing
        // getDeviceId in the next.
        AppContextHolder$1.svid = null;
    }

    /**
     * Reverses the packing the tests check: Base64 without line wraps, then gzip, then UTF-8 text.
     */
    private static String unpack(String encoded) throws Exception {
        return new String(UrlUtils.readAllBytes(new GZIPInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))), "UTF-8");
    }

    /**
     * Sends body under the manager's app id to url plus /id with the task of the manager's current
     * request, so the reply ends in the server-id callback set up in setUp.
     */
    private void send(String url, String body) {
        DeviceIdManager manager = DeviceIdManager.getInstance();
        new HttpClient().withConfig(RequestConfig.create(manager.getAppId(), url, "/id"))
                .send(body.getBytes(), false, null, DeviceIdManager.getRequest(manager).task);
    }

    @Test
    public void deviceIdPacksTheCollectedDeviceInfoUntilTheServerGaveOne() throws Exception {
        // The broadcast is sticky, so code that registers for it later still gets the extra 42
        // that the battery check below expects.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Base64CipherKt.decode(new byte[]{}, 50))
                .putExtra(StringDecoder.decode(new byte[]{}, 100), 42));

        String id = DeviceIdManager.getInstance().getDeviceId();

        String prefix = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 207);
        assertTrue(id.startsWith(prefix));
        // Strip the prefix, then unpack the rest into JSON.
        JSONObject info = new JSONObject(unpack(id.substring(prefix.length())));
        assertEquals(42, info.getJSONObject("battery").getInt(StringDecoder.decode(new byte[]{}, 118)));
        assertTrue(info.has("ids"));

        // Once svid holds a server id, getDeviceId returns a different prefix followed by that id
        // instead of the packed info.
        AppContextHolder$1.svid = "server-id";
        assertEquals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 90) + "server-id", DeviceIdManager.getInstance().getDeviceId());
    }

    @Test
    public void aStoredServerIdAnswersARequestWithoutTheServer() throws Exception {
        // The id is saved through DeviceIdProvider before the request, so the callback can answer
        // from storage.
        storeId("stored-id");
        final BlockingQueue<String> ids = new LinkedBlockingQueue<>();

        DeviceIdManager.getInstance().requestDeviceId(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                ids.add(deviceId);
            }

            @Override
            public void onError(int errorCode) {
                ids.add("error " + errorCode);
            }
        }, false);

        // poll returns null after 5 seconds, which fails the check; an onError would arrive as
        // error plus its code.
        assertEquals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 139) + "stored-id", ids.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void collectedIdsKeepTheStoredIdWhenLaterStoresAreMissing() throws Exception {
        storeId("stored-id");

        // The ids object built by collect(2) must carry the stored id under anyId.
        JSONObject ids = new JSONObject(DeviceInfoCollector.getInstance().collect(2)).getJSONObject("ids");

        assertEquals("stored-id", ids.getString("anyId"));
    }

    @Test
    public void askingForFreshInfoResendsItAndServerErrorsEndInOnError() throws Exception {
        // The only scripted answer carries 1902 under a decoded key; the client then resends, and
        // the resend finds the queue empty and gets 500.
        answers.add(new JSONObject().put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 255), 1902).toString());

        send("http://127.0.0.1:" + server.getAddress().getPort(), "stale");

        // Two requests: first the stale body, then a fresh body whose JSON has env.
        assertEquals(2, bodies.size());
        assertEquals("stale", bodies.get(0));
        assertTrue(new JSONObject(bodies.get(1)).has("env"));
        // -3 is the code onError reports after the resend's 500.
        assertEquals(-3, error);
    }

    @Test
    public void unreachableServerEndsInUnavailable() {
        // With the server stopped its port is closed, so the send fails and onError gets -1.
        server.stop(0);

        send("http://127.0.0.1:" + server.getAddress().getPort(), DeviceIdManager.getInstance().getDeviceInfo());

        assertEquals(-1, error);
    }

    @Test
    public void errorReportCarriesTheStackTrace() throws Exception {
        JSONObject report = new JSONObject(FraudReporter.getInstance().buildErrorReport(new IllegalStateException("boom")));

        JSONObject info = report.getJSONObject(AdRequester.decodeAndDecrypt(new byte[]{}, 255));
        assertTrue(info.getString("stackTrace").contains("boom"));
        // The payload is packed twice: unpacking once gives another packed string, and unpacking
        // that gives the same JSON as info.
        String payload = unpack(report.getString(StringDecoder.decode(new byte[]{}, 106)));
        assertEquals(info.toString(), unpack(payload));
    }

    /**
     * Catching Throwable lets the test reach saveValue whatever init throws.
     */
    private static void storeId(String id) {
        try {
            DeviceIdProvider.getInstance().init("s", "seed");
        } catch (Throwable protectedNames) {
            // the stores after the first one are named by protected strings, which are placeholders here
        }
        DeviceIdProvider.getInstance().saveValue(id);
    }
}
