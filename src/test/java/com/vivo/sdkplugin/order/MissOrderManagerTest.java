/*
 * Robolectric test of MissOrderManager, which parses a JSON array of order results, passes them to
 * the callback given at construction and remembers their transaction numbers. The order helper
 * builds one entry with the cp order number under one key and the transaction number under two
 * others, all key names coming from decode calls. hasCachedTransNo is true when a number in the
 * list was remembered, as the x, t-2 case shows.
 */
package com.vivo.sdkplugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerTest {
    private static JSONObject order(String cpOrder, String transNo) throws Exception {
        return new JSONObject()
                .put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 76), cpOrder)
                .put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 179), transNo)
                .put(StringDecoder.decode(new byte[]{}, 142), transNo);
    }

    @Test
    public void missingOrdersAreHandedOnAndRemembered() throws Exception {
        List<OrderResultInfo> handed = new ArrayList<>();
        // handed::addAll collects every OrderResultInfo the manager passes on, in order.
        MissOrderManager manager = new MissOrderManager(RuntimeEnvironment.getApplication(), handed::addAll);
        // Before any processing no number is cached.
        assertFalse(manager.hasCachedTransNo(Arrays.asList("t-1")));

        JSONArray orders = new JSONArray().put(order("cp-1", "t-1")).put(order("cp-2", "t-2"));
        manager.processOrderResults(orders.toString());
        // Both orders are passed on in array order, so index 0 is t-1 and index 1 is cp-2.
        assertEquals(2, handed.size());
        assertEquals("cp-2", handed.get(1).getCpOrderNumber());
        assertEquals("t-1", handed.get(0).getTransNo());
        // One match in the list is enough: x is unknown, but t-2 was cached.
        assertTrue(manager.hasCachedTransNo(Arrays.asList("x", "t-2")));
        assertFalse(manager.hasCachedTransNo(Arrays.asList("t-3")));

        // an order without its numbers is refused whole; nothing more is handed on
        manager.processOrderResults(new JSONArray().put(new JSONObject().put("other", 1)).toString());
        // Malformed input is dropped without throwing.
        manager.processOrderResults("not json");
        assertEquals(2, handed.size());
        // The rejected calls leave the numbers cached earlier in place.
        assertTrue(manager.hasCachedTransNo(Arrays.asList("t-1")));
    }
}
