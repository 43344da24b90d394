/*
 * Checks that two PayReporter.reportData calls put the same non-empty UUID into their maps, under
 * a key from StringDecoder. ReportInfoBuilder must return that same value, so the UUID is made
 * once and reused.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.crypto.base64.StringDecoder;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportInfoBuilderTest {
    @Test
    public void reportsCarryOneStoredUuid() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> first = new HashMap<>();
        PayReporter.reportData(first, context);
        HashMap<String, String> second = new HashMap<>();
        PayReporter.reportData(second, context);
        String uuid = first.get(StringDecoder.decode(new byte[]{}, 175));
        assertTrue(uuid.length() > 0);
        assertEquals(uuid, second.get(StringDecoder.decode(new byte[]{}, 175)));
        // The builder singleton for this context serves the same stored UUID that both reports
        // carried.
        assertEquals(uuid, ReportInfoBuilder.getInstance(context).getUuid());
    }
}
