/*
 * Checks that CookieSyncManager saves a cookie string only when an account is given and remembers
 * that account. On loadCookies it writes the saved pairs back into the WebView CookieManager and
 * calls the initializer's finish once. A fragment without a key-value separator is dropped while
 * the valid pair survives.
 */
package com.vivo.unionsdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.CookieManager;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.sdkplugin.registry.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieSyncManagerTest {
    @Test
    public void savedAccountCookiesComeBackIntoTheWebViewCookies() {
        Application app = RuntimeEnvironment.getApplication();
        CookieSyncManager manager = CookieSyncManager.getInstance(app);
        PluginInfo account = new PluginInfo();
        account.setParentId("acct-1");
        // the cookie in the form the manager splits it (its separators are hidden strings)
        String cookie = "token" + Base64CipherKt.decode(new byte[]{}, 129) + "t-42"
                + StringDecoder.decode(new byte[]{}, 23) + "broken-fragment";

        // With a null account saveCookie returns false, so only the second save sets the stored
        // cookie and last account.
        assertFalse("no account, nothing saved", manager.saveCookie(null, cookie));
        assertTrue(manager.saveCookie(account, cookie));
        assertEquals("acct-1", manager.getLastAccount());

        // A one-element array is a counter the anonymous callback can change; asserting right
        // after the call shows finish has already run by the time loadCookies returns.
        final int[] finished = new int[1];
        manager.loadCookies(new SdkInitializer() {
            @Override
            public void finish() {
                finished[0]++;
            }
        });
        assertEquals(1, finished[0]);
        // The cookie is read back for the URL from StringDecoder; token and t-42 must both be
        // present, the fragment must not.
        String restored = CookieManager.getInstance().getCookie(StringDecoder.decode(new byte[]{}, 212));
        assertTrue(restored, restored.contains("token") && restored.contains("t-42"));
        assertFalse(restored.contains("broken-fragment"));
    }
}
