/*
 * Checks that, after AdManager.init is handed the test application, SharedPrefsHolder.load holds
 * that application's preferences under the decoded name with mode 0. The static instance is
 * cleared by reflection so getInstance builds a fresh holder, and the private prefs field is read
 * by reflection for the comparison.
 */
package com.vivo.mobilead.prefs;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.vivo.mobilead.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.crypto.base64.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsHolderTest {

    @Test
    public void holdsTheSdksPreferencesOfTheAppItWasHanded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the holder is a singleton that would outlive this test's application
        Field instance = SharedPrefsHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.getInstance().init(app);
        SharedPrefsHolder holder = SharedPrefsHolder.getInstance();
        holder.load();
        Field prefs = SharedPrefsHolder.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // assertSame can pass because the application returns the same SharedPreferences object
        // for the same name.
        assertSame(app.getSharedPreferences(StringDecoder.decode(new byte[]{}, 39), 0), prefs.get(holder));
    }
}
