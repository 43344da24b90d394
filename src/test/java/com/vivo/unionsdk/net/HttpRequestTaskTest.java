/*
 * Runs HttpRequestTask against a local HttpServer on a free port, recording callbacks in a
 * Recorder and counting server hits. While SdkInitializer is disabled the task reports nothing at
 * all. Once it is enabled, a request that cannot be sent reports a LoadError with a message and
 * never reaches the server. A malformed URL also ends in a LoadError. The SdkInitializer singleton
 * is shared, so it is set back to enabled after each test.
 */
package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.controller.SdkInitializer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real one is read back after start to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/config", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            // The declared length equals the body size, so the client receives a fixed-length
            // reply of {"code":200}.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Restores the enabled state whatever the test left, since later tests see the same
        // singleton.
        SdkInitializer.getInstance().updateState(true, 0);
    }

    /**
     * Keeps the last success or failure; AtomicReference keeps each value visible to the test even
     * if a callback arrives on another thread.
     */
    private static final class Recorder implements DataLoadListener {
        final AtomicReference<LoadError> error = new AtomicReference<>();
        final AtomicReference<DataResult> result = new AtomicReference<>();

        @Override
        public void onDataLoadSucceeded(DataResult data) {
            result.set(data);
        }

        @Override
        public void onDataLoadFailed(LoadError loadError) {
            error.set(loadError);
        }
    }

    /**
     * Maps a JSON body to a DataResult carrying only its code field, 0 when the field is absent.
     */
    private static final DataParser PARSER = new DataParser() {
        @Override
        public DataResult parseData(JSONObject json) {
            DataResult result = new DataResult();
            result.setCode(json.optInt("code"));
            return result;
        }
    };

    @Test
    public void requestFailsOverToLoadErrorAndNothingRunsBeforeTheSdkIsEnabled() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkg", "com.example.game");
        SdkInitializer.getInstance().updateState(false, 0);
        Recorder disabled = new Recorder();
        // run is called directly on the test thread, so any callback has happened by the time it
        // returns.
        new HttpRequestTask(params, 0, url, disabled, PARSER).run();
        assertNull(disabled.error.get());
        assertNull(disabled.result.get());

        SdkInitializer.getInstance().updateState(true, 0);
        // the request method names are hidden strings here, so the connection refuses them
        Recorder recorder = new Recorder();
        new HttpRequestTask(params, 0, url, recorder, PARSER).run();
        assertNotNull(recorder.error.get());
        assertNotNull(recorder.error.get().getMessage());
        assertNull(recorder.result.get());
        // Zero hits shows the failure came before any request reached the server.
        assertEquals(0, hits.get());

        Recorder badUrl = new Recorder();
        // Null params and a URL without a scheme still end in onDataLoadFailed rather than a
        // thrown exception.
        new HttpRequestTask(null, 1, "not a url", badUrl, PARSER).run();
        assertNotNull(badUrl.error.get());
    }
}
