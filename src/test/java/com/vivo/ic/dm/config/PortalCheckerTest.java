/*
 * Runs PortalChecker's probe against a local JDK HttpServer to see how it handles a redirect and a
 * slow answer. Every request path lands in hits, so a test asserts the exact sequence of requests
 * the checker made. DownloadManager is set up with the app's cache directory before each test, and
 * each test takes the checker from getAltInstance and points its probeUrl at the local server.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PortalCheckerTest {
    /**
     * Copy-on-write because the server's handler threads add to this list while the test thread
     * reads it.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            // /probe answers 302 to /landing with no body (length -1); any other path answers 200
            // with a small HTML page.
            if (path.equals("/probe")) {
                exchange.getResponseHeaders().add("Location", "/landing");
                exchange.sendResponseHeaders(302, -1);
            } else {
                byte[] body = "<html>welcome</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        DownloadManager.getInstance().init(new DownloadConfig.Builder(
                RuntimeEnvironment.getApplication().getCacheDir().getPath()).build());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void probeFollowsTheRedirectAndAPageWithoutAPortalMarkIsNotReachable() {
        PortalChecker checker = PortalChecker.getAltInstance();
        checker.probeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/probe";

        boolean reachable = checker.isReachable(RuntimeEnvironment.getApplication());

        // The checker followed the redirect to /landing and judged that plain page not reachable;
        // hits shows exactly these two requests.
        assertFalse(reachable);
        assertEquals("[/probe, /landing]", hits.toString());
    }

    @Test
    public void aProbeWhoseAnswerTimesOutIsTriedAgain() throws Exception {
        // Added to the running server; the first request gets no response and is never closed, so
        // the checker waits until it gives up, while the second gets 204.
        server.createContext("/slow", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // hits is shared with the root context, but only /slow is requested here, so a size of
            // 1 means the first request.
            if (hits.size() > 1) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        PortalChecker checker = PortalChecker.getAltInstance();
        checker.probeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow";

        // doProbe is private, so it is called through reflection with 2, and exactly two requests
        // to /slow are expected.
        Method doProbe = PortalChecker.class.getDeclaredMethod("doProbe", int.class);
        doProbe.setAccessible(true);
        doProbe.invoke(checker, 2);

        assertEquals("[/slow, /slow]", hits.toString());
    }
}
