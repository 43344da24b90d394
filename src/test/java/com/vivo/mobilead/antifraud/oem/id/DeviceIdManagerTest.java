/*
 * Tests reading a device advertising id for each manufacturer by faking either a bound service
 * that answers a binder transaction or a content resolver cursor. Each test sets the manufacturer
 * with ShadowBuild and installs a fake. It then reads the id either through IdLoader's callback,
 * in the load helper, or directly through DeviceIdManager.getDeviceId. An unknown maker, a wrong
 * column, or a service connection that cannot arrive in time gives an empty string or the
 * onIdFailed path. All fakes live on the one shared test application, so a later fake for the same
 * intent or URI takes the place of the earlier one.
 */
package com.vivo.mobilead.antifraud.oem.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.vivo.mobilead.support.device.IdCallback;
import com.vivo.mobilead.support.device.IdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A maker's id service: transaction 3 under its interface token answers the id. */
    private void serve(Intent intent, String token, String id) {
        // The binder is registered for this intent, so a bindService call with a matching intent
        // connects to this component and receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Any other transaction code returns false, so only code 3 yields an id.
                if (code != 3) return false;
                // enforceInterface throws a SecurityException when the caller wrote another
                // interface token, so a loader that skips or misspells the token gets no id.
                data.enforceInterface(token);
                // An exception header followed by the string is the usual AIDL reply layout, which
                // a proxy reads with readException and then readString.
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        });
    }

    /** IdLoader off the main thread, as the SDK runs it; the service connection arrives on the main thread. */
    private String load() throws InterruptedException {
        // A one-element array lets the anonymous callback hand the id back to this method.
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        IdLoader.load(app, new IdCallback() {
            @Override public void onIdLoaded(String id) { result[0] = id; done.countDown(); }
            // The "failed" marker lets a test tell the error path apart from an empty id.
            @Override public void onIdFailed(Exception e) { result[0] = "failed"; done.countDown(); }
        });
        while (!done.await(1, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void idLoaderReadsTheIdFromTheMakersBoundService() throws Exception {
        ShadowBuild.setManufacturer(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 98));
        serve(new Intent(StringDecoder.decode(new byte[]{}, 84)).setComponent(new ComponentName(
                StringDecoder.decode(new byte[]{}, 236), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 115))),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 152), "oaid-1");
        assertEquals("oaid-1", load());
        // The second maker's service is addressed with setClassName instead of a ComponentName,
        // and it must still be bound and read.
        ShadowBuild.setManufacturer(StringDecoder.decode(new byte[]{}, 245));
        serve(new Intent(StringDecoder.decode(new byte[]{}, 244)).setClassName(
                StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 113)),
                StringDecoder.decode(new byte[]{}, 218), "oaid-2");
        assertEquals("oaid-2", load());
    }

    @Test
    public void aSlowServiceOrAnUnknownMakerGivesNoId() throws Exception {
        ShadowBuild.setManufacturer(StringDecoder.decode(new byte[]{}, 245));
        serve(new Intent(StringDecoder.decode(new byte[]{}, 244)).setClassName(
                StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 113)),
                StringDecoder.decode(new byte[]{}, 218), "oaid-2");
        // called on the main thread, which the connection waits for: the read gives up after 150 ms
        long start = System.nanoTime();
        assertEquals("", new DeviceIdManager(app).getDeviceId());
        // The one-second bound shows that the read gave up on its own timeout instead of blocking
        // on the main thread, which never delivers the connection.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(1));
        // "acme" matches no known maker, so neither a service nor a URI is tried.
        ShadowBuild.setManufacturer("acme");
        assertEquals("", new DeviceIdManager(app).getDeviceId());
        // Through IdLoader, the same unknown maker ends in onIdFailed rather than an empty
        // onIdLoaded.
        assertEquals("failed", load());
    }

    private void serveCursor(String uri, String column, String id) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(column));
        // One row with one column holds the id under the given column name.
        cursor.setResults(new Object[][]{{id}});
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(uri), cursor);
    }

    @Test
    public void cursorMakersReadTheIdColumnOfTheirUri() {
        // the hidden URIs have no content scheme, so no ContentProvider is reached: the resolver's cursor answers
        ShadowBuild.setManufacturer(StringDecoder.decode(new byte[]{}, 119));
        serveCursor(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 169), "oaid-3");
        assertEquals("oaid-3", new DeviceIdManager(app).getDeviceId());
        // The same URI now holds the id under a different column name, so the manager finds no id
        // column and answers empty.
        serveCursor(StringDecoder.decode(new byte[]{}, 248), "other", "oaid-3");
        assertEquals("", new DeviceIdManager(app).getDeviceId());
        ShadowBuild.setManufacturer(StringDecoder.decode(new byte[]{}, 192));
        serveCursor(StringDecoder.decode(new byte[]{}, 127), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 88), "oaid-4");
        assertEquals("oaid-4", new DeviceIdManager(app).getDeviceId());
        serveCursor(StringDecoder.decode(new byte[]{}, 127), "other", "oaid-4");
        assertEquals("", new DeviceIdManager(app).getDeviceId());
    }
}
