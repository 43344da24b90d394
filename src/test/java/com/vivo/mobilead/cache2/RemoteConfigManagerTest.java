/*
 * Tests reading an oaid from an id provider URI through DeviceInfo, reading it again through a
 * content observer when the provider changes, and ContentProviderHelper's inserts.
 * RemoteConfigManager keeps its state in statics, so the @Before method nulls them by reflection.
 * Each test therefore starts without an earlier app's instance, ids or observers. The provider
 * rows are cursors set on the shadow content resolver.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String OAID_URI = StringDecoder.decode(new byte[]{}, 51);

    @Before
    public void forgetAnEarlierApp() throws Exception {
        // the manager keeps its instance, context, ids and observers in statics that outlive another test's app
        for (String name : new String[]{"instance", "appContext", "primaryId", "secondaryId", "settingsObserver", "itemObserver"}) {
            Field field = RemoteConfigManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null target works here only because these fields are static.
            field.set(null, null);
        }
    }

    /** The id provider's row for a URI; the hidden URIs have no content scheme, so the resolver's cursor answers. */
    private void serve(String uri, String value) {
        RoboCursor cursor = new RoboCursor();
        // This is the column that holds the provider's value.
        cursor.setColumnNames(Collections.singletonList(Base64CipherKt.decode(new byte[]{}, 26)));
        cursor.setResults(new Object[][]{{value}});
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(uri), cursor);
    }

    @Test
    public void readsTheOaidFromTheIdProvider() {
        serve(OAID_URI, "oaid-1");
        assertEquals("oaid-1", DeviceInfo.getOaid(app));
    }

    @Test
    public void aMissingOaidIsReadAgainWhenTheProviderChanges() throws Exception {
        // No cursor is set yet, so the first read finds no id and returns null.
        assertNull(DeviceInfo.getOaid(app));
        serve(OAID_URI, "oaid-2");
        // Notifying this URI reaches the manager's registered observer, which reads the id again
        // from the row that is now served.
        app.getContentResolver().notifyChange(Uri.parse(StringDecoder.decode(new byte[]{}, 178)), null);
        // The second read finishes off the test thread, so the test polls up to 200 times at 10
        // ms, about 2 s, before it asserts.
        for (int i = 0; i < 200 && RemoteConfigManager.getPrimaryId() == null; i++) Thread.sleep(10);
        assertEquals("oaid-2", RemoteConfigManager.getPrimaryId());
    }

    @Test
    public void countsReportsGoToTheReportUriOnly() {
        ContentProviderHelper helper = new ContentProviderHelper(app);
        ContentValues[] values = {new ContentValues()};
        values[0].put("counts", "1,0,1,0");
        assertTrue(helper.insertValues(7, "pw", values));
        // Only code 7 is accepted; code 5 returns false.
        assertFalse(helper.insertValues(5, "pw", values));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // A single recorded insert shows that the rejected call made no insert at all.
        assertEquals(1, inserts.size());
        // The target URI is a fixed prefix followed by the password argument.
        assertEquals(Uri.parse(Base64CipherKt.decode(new byte[]{}, 137) + "pw"), inserts.get(0).getUri());
    }
}
