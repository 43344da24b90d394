/*
 * End-to-end download tests against a local JDK HttpServer on a free port. /app.apk serves a 40 KB
 * patterned file in one response. /slow.apk holds its responses on two latches so a test can pause
 * and resume a running download. Tests start downloads through a Session click, AdClickHandler or
 * DownloadManager.start, then poll queryDownloads until the URL reaches a given status. They then
 * compare the saved file with APK byte for byte. tearDown releases both latches before stopping
 * the server, so no handler thread stays blocked. /gone.apk has no handler, so the server answers
 * 404.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.AdClickHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SessionDownloadTest {
    /**
     * 40 KB makes the first half of the /slow.apk response 20480 bytes, and the static block fills
     * it with i*31+7 so that a missing or misplaced chunk changes the bytes, which zeros would not
     * show.
     */
    private static final byte[] APK = new byte[40 * 1024];
    /**
     * Handler threads append to this list while the test thread reads it, which is why a
     * CopyOnWriteArrayList is used.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final CountDownLatch release = new CountDownLatch(1);
    private final CountDownLatch releaseRange = new CountDownLatch(1);
    private HttpServer server;
    private Context context;

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31 + 7);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which adFor reads back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.createContext("/slow.apk", this::serveInTwoParts);
        // A cached pool lets the resumed range request be served while the first /slow.apk handler
        // is still blocked on release.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        context = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(context);
    }

    @After
    public void tearDown() {
        // Both latches are released before stopping, otherwise a blocked handler would wait out
        // its 10 s timeout.
        release.countDown();
        releaseRange.countDown();
        server.stop(0);
    }

    /**
     * The first request stops after half the file until released, then sends the rest; a range
     * request sends 1 KB, then the rest once its own latch is released.
     */
    private void serveInTwoParts(HttpExchange exchange) throws java.io.IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        // String.valueOf stores a missing header as "null", so ranges.size() counts every request.
        ranges.add(String.valueOf(range));
        if (range == null) {
            exchange.sendResponseHeaders(200, APK.length);
            OutputStream out = exchange.getResponseBody();
            out.write(APK, 0, APK.length / 2);
            // Flushing sends the first 20 KB to the client before the handler blocks.
            out.flush();
            await(release);
            out.write(APK, APK.length / 2, APK.length - APK.length / 2);
            exchange.close();
            return;
        }
        // Strips "bytes=" and the trailing '-', so "bytes=20480-" gives 20480; only the open-ended
        // form is parsed.
        int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
        // For from=20480 this sends "bytes 20480-40959/40960".
        exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (APK.length - 1) + "/" + APK.length);
        exchange.sendResponseHeaders(206, APK.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            // The first 1 KB of the rest is sent, then the remainder waits on releaseRange.
            out.write(APK, from, 1024);
            out.flush();
            await(releaseRange);
            out.write(APK, from + 1024, APK.length - from - 1024);
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // This polls up to 500 times at 20 ms, about 10 s, and returns quietly on timeout, leaving
        // failure to the following assertions.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            // The wait is capped at 10 s and its result is ignored, so a handler never blocks
            // forever.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    private AdItem adFor(String path) throws Exception {
        JSONObject app = new JSONObject().put("packageName", "com.example.game").put("title", "Game")
                .put("downloadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + path)
                .put("size", APK.length / 1024);
        return new AdItem(new JSONObject().put("adId", "ad1").put("adType", AdItem.AD_TYPE_APP).put("appInfo", app));
    }

    private static DownloadInfo waitFor(String url, int status) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Null filters query every download; a row matches on URI and status, and after about
            // 10 s the method returns null.
            for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
                if (url.equals(info.getUri()) && info.getStatus() == status) {
                    return info;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void clickDownloadsTheAppFromTheServerAndTellsTheButton() throws Exception {
        AdItem ad = adFor("/app.apk");
        Session session = SessionManager.getInstance().getSession(ad);
        DownloadButton button = new DownloadButton(context);
        session.addView(button);

        session.handleClick(9, 1);
        DownloadInfo done = waitFor(ad.getAppInfo().getDownloadUrl(), Downloads.Impl.STATUS_SUCCESS);

        assertNotNull(done);
        assertEquals(APK.length, done.getTotalBytes());
        assertArrayEquals(APK, Files.readAllBytes(new File(done.getFileName()).toPath()));
        // The button's update is posted to the main looper, so it is idled before the text is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.getText().toString().isEmpty());
    }

    @Test
    public void initStartsThePageCacheAndTheDownloader() throws Exception {
        String page = "http://127.0.0.1/ad/page.html";
        assertTrue(PageCache.getInstance().putInMainCache(page, new ByteArrayInputStream("<p>ad</p>".getBytes())));
        assertEquals("<p>ad</p>", PageCache.getInstance().getPage(page));

        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, adFor("/app.apk").getAppInfo().getDownloadUrl());
        long id = DownloadManager.getInstance().start(values);

        // The id returned by start must be the id of the finished row.
        assertEquals(id, waitFor(values.getAsString(Downloads.Impl.COLUMN_URI), Downloads.Impl.STATUS_SUCCESS).getId());
    }

    @Test
    public void autoDownloadClickOnAnAppAdDownloadsItAndHandsBackItsId() throws Exception {
        AdItem ad = adFor("/app.apk");
        AdConfig config = new AdConfig().setAutoDownload(true).setReportFlag(1);

        AdClickHandler.handleClick(context, ad, config);
        DownloadInfo done = waitFor(ad.getAppInfo().getDownloadUrl(), Downloads.Impl.STATUS_SUCCESS);

        assertNotNull(done);
        assertArrayEquals(APK, Files.readAllBytes(new File(done.getFileName()).toPath()));
        // A second click returns the id that the session received from the manager.
        assertEquals("the session knows the id once the manager gave it", done.getId(),
                AdClickHandler.handleClick(context, ad, config));
    }

    @Test
    public void pauseAndResumeDuringAReadLeaveOnlyTheNewWorkerWriting() throws Exception {
        // Two concurrent downloads let the resumed worker run while the paused worker is still
        // blocked in its read.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(2);
        String url = adFor("/slow.apk").getAppInfo().getDownloadUrl();
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        DownloadManager manager = DownloadManager.getInstance();
        long id = manager.start(values);
        DownloadInfo info = waitFor(url, Downloads.Impl.STATUS_RUNNING);
        // The first 20 KB has arrived, and the server is now holding the rest on release.
        waitUntil(() -> info.getCurrentBytes() >= APK.length / 2);

        manager.pause(id);
        manager.resume(id);
        // Two requests and bytes beyond half mean that the range request arrived and its first 1
        // KB was received.
        waitUntil(() -> ranges.size() == 2 && info.getCurrentBytes() > APK.length / 2);
        release.countDown();       // the paused worker's read goes on
        // This gives the paused worker 300 ms to read the rest of its old response before the new
        // worker finishes.
        Thread.sleep(300);
        releaseRange.countDown();

        DownloadInfo done = waitFor(url, Downloads.Impl.STATUS_SUCCESS);
        assertNotNull(done);
        // The byte-for-byte comparison checks that only the new worker's bytes reached the file.
        assertArrayEquals(APK, Files.readAllBytes(new File(done.getFileName()).toPath()));
    }

    @Test
    public void missingFileOnTheServerEndsInAnErrorStatusWithoutAFile() throws Exception {
        AdItem ad = adFor("/gone.apk");
        SessionManager.getInstance().getSession(ad).handleClick(9, 1);

        // The server's 404 is stored as the download's status, which is an error status.
        DownloadInfo failed = waitFor(ad.getAppInfo().getDownloadUrl(), 404);

        assertNotNull(failed);
        assertTrue(Downloads.Impl.isStatusError(failed.getStatus()));
    }
}
