/*
 * Checks DeviceDetector.buildFingerprint: with default build values it yields seven copies of one
 * decoded flag string, and after ShadowBuild sets a decoded brand, only the sixth position changes
 * to the other flag.
 */
package com.vivo.mobilead.antifraud.device;

import static org.junit.Assert.assertEquals;

import app.crypto.text.cipher.decode.StringCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetectorTest {

    @Test
    public void onlyTheEmulatorBuildFlagIsRaisedForAnEmulatorBrand() {
        String no = StringCipher.decode(new byte[]{}, 115);
        String yes = StringCipher.decode(new byte[]{}, 50);
        assertEquals(no + no + no + no + no + no + no, DeviceDetector.buildFingerprint("arm64-v8a", "release-keys"));

        // Only the brand differs between the two calls; the ABI and key arguments stay the same.
        ShadowBuild.setBrand(StringCipher.decode(new byte[]{}, 42));

        assertEquals(no + no + no + no + no + yes + no, DeviceDetector.buildFingerprint("arm64-v8a", "release-keys"));
    }
}
