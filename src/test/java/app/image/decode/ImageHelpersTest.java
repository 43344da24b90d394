/*
 * Exercises the decode package's static helpers under Robolectric: base64 bitmap decoding, gunzip,
 * matching a URL's host against a list, a multimap of weakly held values, shared-preference reads,
 * sizes scaled by screen density, redirect codes, a result code looked up in config with a
 * default, and a task run on a pool. Each test builds its own input and checks results and edge
 * cases: empty, malformed or missing values.
 */
package app.image.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.image.ad.AdRequestConfig;
import app.image.core.AppContextProvider;
import app.image.core.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class ImageHelpersTest {

    @Test
    public void decodesBase64AndGzipAndRejectsGarbage() throws Exception {
        // A 4x3 bitmap compressed as PNG gives real image bytes. Encoded with flags 0
        // (Base64.DEFAULT), they must decode back to a bitmap, while empty or non-base64 text
        // gives null.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertNotNull(BitmapDecoder.decodeBitmap(Base64.encodeToString(png.toByteArray(), 0)));
        assertNull(BitmapDecoder.decodeBitmap(""));
        assertNull(BitmapDecoder.decodeBitmap("not base64 !!"));

        byte[] text = "several items, several items, several items".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(text);
        }
        // Gzipped bytes come back unchanged. Input that isn't gzip gives null, but an empty array
        // gives an empty array rather than null, so callers meet both outcomes.
        assertArrayEquals(text, GzipUtils.gunzip(zipped.toByteArray()));
        assertNull(GzipUtils.gunzip(text));                 // not gzip
        assertEquals(0, GzipUtils.gunzip(new byte[0]).length);
    }

    @Test
    public void urlHostsAndWeakValues() {
        List<String> hosts = Arrays.asList("a.example", "b.example");
        assertTrue(UrlUtils.isHostInList("https://b.example/x?y=1", hosts));
        assertFalse(UrlUtils.isHostInList("https://c.example/", hosts));
        assertFalse(UrlUtils.isHostInList("", hosts));
        assertFalse(UrlUtils.isOtherScheme(""));

        // listsByKey is filled directly. A WeakReference to null stands for a value the collector
        // has already taken, with no need to wait on garbage collection.
        WeakMultiMap<String, Object> map = new WeakMultiMap<>();
        Object kept = new Object();
        List<WeakReference<Object>> refs = new ArrayList<>();
        refs.add(new WeakReference<>(kept));
        refs.add(new WeakReference<>(null));             // a value already collected
        map.listsByKey.put("k", refs);
        map.listsByKey.put("gone", new ArrayList<>(Collections.singletonList(new WeakReference<>(null))));

        // getValues returns only the live values and removes dead references from the stored list
        // itself, so refs shrinks from 2 to 1. A key left with no live values is removed from the
        // map, and an unknown key gives an empty collection.
        assertEquals(Collections.singletonList(kept), new ArrayList<>(map.getValues("k")));
        assertEquals(1, refs.size());
        assertTrue(map.getValues("gone").isEmpty());
        assertFalse(map.listsByKey.containsKey("gone"));
        assertTrue(map.getValues("missing").isEmpty());
    }

    @Test
    public void contextHelpersRunOnTheAppStart() {
        // the manifest's application hands its context over at start
        assertNotNull(AppContextProvider.getInstance().getContext());
        // The value is written to the preference file named by decodeAndDecrypt.
        // PrefsHelper.getLong then reads 42 from it, and returns the given default for a key that
        // isn't there.
        AppContextProvider.getInstance().getContext()
                .getSharedPreferences(app.crypto.base64.Base64CipherKt.decodeAndDecrypt(new byte[]{}, 101), 0)
                .edit().putLong("last", 42L).commit();
        assertEquals(42L, PrefsHelper.getLong("last", 0L));
        assertEquals(-1L, PrefsHelper.getLong("missing", -1L));

        // Both limits are dp values converted to pixels and rounded. At density 2.0 they are 88
        // and 32.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(44 * density), ImageLoadHelper.getCacheSizeLimit());
        assertEquals(Math.round(16 * density), ImageLoadHelper.getCacheTimeout());
        ImageLoadHelper.loadImage(null, false);             // no view: nothing to do
        // the key tables hold no entries in this build
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> ImageLoadHelper.loadImage(new ImageView(RuntimeEnvironment.getApplication()), false));

        // 301 counts as a redirect but 304 doesn't, although both are 3xx codes.
        assertTrue(NetworkUtil.isRedirectCode(301));
        assertFalse(NetworkUtil.isRedirectCode(304));
        assertEquals(AppRuntime.NetworkType.UNKNOWN, NetworkUtil.detectNetworkType());
    }

    @Test
    public void openConnectionHandsBackTheConnectionItWasGiven() throws Exception {
        // URL.openConnection only builds the connection object and sends nothing, so no server is
        // needed. openConnection hands that same object back.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost/a.png").openConnection();
        assertSame(conn, NetworkUtil.openConnection(conn));
    }

    @Test
    public void resultCodeComesFromConfigOrDefault() {
        // With no config entry, every ad type resolves to 50. After 7 is stored under the banner
        // section plus "/slot", only UNIFIED_BANNER reads it and UNIFIED_INTERSTITIAL still gets
        // 50, so each ad type looks in its own section.
        assertEquals(50, ResultCodeResolver.resolveResultCode(AdRequestConfig.SPLASH, "slot"));
        assertEquals(50, ResultCodeResolver.resolveResultCode(AdRequestConfig.UNIFIED_BANNER, "slot"));
        String bannerSection = app.crypto.base64.Base64CipherKt.decodeAndDecrypt(new byte[]{}, 109);
        AppContextProvider.getInstance().getConfig().setInt(bannerSection + "/slot", 7);
        assertEquals(7, ResultCodeResolver.resolveResultCode(AdRequestConfig.UNIFIED_BANNER, "slot"));
        assertEquals(50, ResultCodeResolver.resolveResultCode(AdRequestConfig.UNIFIED_INTERSTITIAL, "slot"));
    }

    @Test
    public void scheduledTaskRunsOnThePool() throws Exception {
        // The latch lets the test thread wait up to five seconds for the pool thread. The
        // AtomicInteger carries the id the scheduler passed to the task back across threads.
        CountDownLatch ran = new CountDownLatch(1);
        AtomicInteger id = new AtomicInteger();
        TaskScheduler.scheduleDefault(scheduleId -> {
            id.set(scheduleId);
            ran.countDown();
        }, 0);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(2300002, id.get());
    }
}
