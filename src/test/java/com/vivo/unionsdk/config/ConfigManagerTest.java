/*
 * Checks that ConfigParser turns a server response into a flat string map. Values stored through
 * IdStorage are then read back by the ConfigManager singleton, which gives a default for absent
 * keys. refresh must call its listener even when its request fails. The parsed map feeds the
 * store, so the parse comes first. The refresh reports back asynchronously, so the test pumps the
 * main looper until the latch drops.
 */
package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.net.DataResult;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("unchecked")
    public void parsedConfigIsKeptAndAFailedRefreshStillNotifies() throws Exception {
        JSONObject inner = new JSONObject().put("freq", "5").put("switch", "1");
        // The inner config travels as a JSON string nested under two keys from StringDecoder, so
        // the parser must unwrap both levels and parse that string; with the pair above the map
        // holds freq=5 and switch=1.
        JSONObject response = new JSONObject().put(StringDecoder.decode(new byte[]{}, 179),
                new JSONObject().put(StringDecoder.decode(new byte[]{}, 253), inner.toString()));
        DataResult result = new ConfigParser(context).parseData(response);
        Map<String, String> data = (Map<String, String>) result.getData();
        assertEquals("5", data.get("freq"));
        assertEquals("1", data.get("switch"));

        ConfigManager manager = ConfigManager.getInstance();
        manager.init(context);
        new IdStorage(context).putAll(data);
        assertEquals("1", manager.getPref("switch", "0"));
        // A key absent from the store yields the caller's default, here "0".
        assertEquals("0", manager.getPref("missing", "0"));

        // the config server is not here: the refresh fails and the listener is told all the same
        CountDownLatch updated = new CountDownLatch(1);
        manager.refresh("user-1", updated::countDown);
        // Polls for at most 50 rounds of 100 ms, about five seconds, idling the main looper each
        // round so a callback posted to it can run.
        for (int i = 0; i < 50 && updated.getCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The short await only reads the latch; failing here means the listener was never called.
        assertTrue(updated.await(1, TimeUnit.MILLISECONDS));
    }
}
