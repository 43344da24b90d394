/*
 * Checks how RomDetector names the ROM of a device whose brand it does not recognise, that it
 * caches the result, how it answers unknown property keys, and how it matches keys against brand
 * or manufacturer.
 */
package app.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @Test
    public void unknownBrandFallsBackToManufacturerAndDisplay() {
        // Clearing the static cache forces a fresh detection; the assertSame below then shows that
        // the second call returns the cached object.
        RomDetector.cachedInfo = null;
        RomDetector.RomInfo info = RomDetector.getRomInfo();
        assertEquals(Build.MANUFACTURER.toLowerCase(), info.romName);
        assertEquals("", info.romVersion);                   // no property key for an unknown ROM
        assertSame(info, RomDetector.getRomInfo());

        // a key no source knows: the display version stands in
        assertEquals(Build.DISPLAY.toLowerCase(), RomDetector.getSystemProperty("ro.app10.none"));
        // An empty key gives "", unlike the unknown key above, which gives the lowercased display
        // version.
        assertEquals("", RomDetector.getSystemProperty(""));
    }

    @Test
    public void keysMatchBrandOrManufacturer() {
        // Here the first two arguments act as brand and manufacturer and the rest as keys.
        // "huawei" contains "hua", and "redmi" equals its key. With no keys at all, as in the last
        // case, the result is false.
        assertTrue(RomDetector.containsAnyKey("honor", "huawei", "hua", "xyz"));
        assertTrue(RomDetector.containsAnyKey("redmi", "other", "redmi"));
        assertFalse(RomDetector.containsAnyKey("pixel", "google", "samsung"));
        assertFalse(RomDetector.containsAnyKey("pixel", "google"));
    }
}
