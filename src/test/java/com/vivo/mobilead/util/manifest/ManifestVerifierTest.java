/*
 * Robolectric test of ManifestVerifier against the application's package data. verify throws
 * IllegalStateException until an activity under the name from the decode call is added to the
 * package manager, and passes after that. A meta-data int set through setMetaData passes with 6244
 * and makes verify throw again with 6245.
 */
package com.vivo.mobilead.util.manifest;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class ManifestVerifierTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the whole meta-data Bundle with one int entry, under the name from the decode call,
     * writing straight into the package info that the shadow package manager returns.
     */
    private void setMetaData(int value) {
        Bundle metaData = new Bundle();
        metaData.putInt(StringDecoder.decode(new byte[]{}, 207), value);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void verifiesTheSdkActivityAndMetaDataOfTheAppsManifest() {
        ManifestVerifier verifier = ManifestVerifier.getInstance();
        // the app's own manifest declares no SDK activity
        assertThrows(IllegalStateException.class, () -> verifier.verify(app));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(app, Base64CipherKt.decode(new byte[]{}, 43)));
        // Before any meta-data is set, verify passes as soon as the activity exists.
        verifier.verify(app);
        setMetaData(6244);
        verifier.verify(app);
        setMetaData(6245);
        assertThrows(IllegalStateException.class, () -> verifier.verify(app));
    }
}
