/*
 * Runs ad requests against a local HttpServer that answers every /ad request with status 500 and
 * no body. The test points ApiConfig.AD_URL at that server before AdManager.init. One test runs an
 * AdLoadTask synchronously through call and expects null from call and code 40216 at the
 * listener's onFailure. The other sends a request whose buildParams returns null and checks that,
 * whatever RequestException ends the request, no NullPointerException was logged on the way.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port; the real port is read back from getAddress
        // when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        // AD_URL is a static field, so it is set in each setup to this run's port before init.
        ApiConfig.AD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void failedRequestReachesTheListenersErrorPath() throws Exception {
        final AtomicInteger code = new AtomicInteger();
        AdListener listener = new AdListener() {
            @Override
            public void onSuccess(List<AdItem> ads) {
                // Success writes -1, so a call that took the wrong path cannot leave a matching
                // error code.
                code.set(-1);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                code.set(errorCode);
            }
        };
        AdLoadTask task = new AdLoadTask("pos1", null, 3, 0, 1, 0, 1, "1.0", null,
                new HashMap<String, String>(), listener, 0, -1, "1", null, 0, 0);

        // call returns null here, and onFailure has already stored its code by the time call
        // returns.
        assertNull(task.call());
        assertEquals(40216, code.get());
    }

    @Test
    public void aPostWithNoParametersDoesNotFailOnItsMissingQuery() {
        // buildParams returns null, so the requester has no parameters to turn into a query.
        AdRequest<Object> request = new AdRequest<Object>(2, ApiConfig.AD_URL, null) {
            @Override
            public Object parse(HttpResponse response) {
                return null;
            }

            @Override
            public Map<String, String> buildParams() {
                return null;
            }
        };
        ShadowLog.clear();
        try {
            // The request is expected to end in a RequestException; what the test checks is the
            // log written on the way there.
            new HttpRequester(request).request();
            fail("the protected method name stops the request in this run");
        } catch (RequestException expected) {
        }
        // Each log entry's throwable is checked, and the assertion message prints it if one is a
        // NullPointerException.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof NullPointerException);
        }
    }
}
