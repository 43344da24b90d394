/*
 * Restores a signed-in account's WebView cookies from per-account encrypted storage and saves new
 * cookies into it. saveCookie hands a cookie string to CookieEncryptUtil under the account key and
 * records that account as the last one used. loadCookies works out the account, decrypts its
 * cookie string, splits it with parseCookieString and writes each pair into the WebView
 * CookieManager. getInstance(Context) sets the shared static application context, so it must be
 * called before any other method reads that context.
 */
package com.vivo.unionsdk.controller;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CookieSyncManager {
    private static Context appContext;

    private CookieSyncManager() {
    }

    /**
     * Each call replaces the static application context with the one from the given context, then
     * returns the single shared instance.
     */
    public static CookieSyncManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return CookieSyncHolder.get();
    }

    /**
     * Converts a raw cookie string into key-value pairs.
     * Fragments that do not split into exactly two parts are skipped.
     */
    private static Map<String, String> parseCookieString(String cookieString) {
        // A new map is returned on every call, so an empty or null input yields an empty map
        // rather than null.
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookieMap;
        }
        String[] cookies = cookieString.split(StringDecoder.decode(new byte[]{}, 23));
        for (String cookie : cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            String[] keyValue = cookie.split(Base64CipherKt.decode(new byte[]{}, 129));
            // Fragments without the inner separator, or with more than one, are dropped. For a
            // fragment "a=b", assuming "=" is the inner separator, the key is "a" and the value is
            // "b"; "a=b=c" is skipped.
            if (keyValue.length == 2) {
                String key = keyValue[0].trim();
                String value = keyValue[1];
                // Only the key is trimmed. A repeated key overwrites the earlier one, so the last
                // occurrence wins.
                cookieMap.put(key, value);
            }
        }
        return cookieMap;
    }

    public boolean saveCookie(PluginInfo pluginInfo, String cookie) {
        // A null pluginInfo gives a null account id, which returns false below.
        String accountId = pluginInfo != null ? pluginInfo.getKey() : null;
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        try {
            boolean saved = CookieEncryptUtil.encrypt(appContext, accountId, cookie);
            // The last account is updated whether or not encryption reported success; the return
            // value reflects only the encryption result.
            CookieEncryptUtil.updateLastAccount(appContext, accountId);
            return saved;
        } catch (Exception e) {
            LOG.i(Base64CipherKt.decode(new byte[]{}, 12), Base64CipherKt.decode(new byte[]{}, 107) + e.toString());
            return false;
        }
    }

    /**
     * For any non-null sdkInitializer, finish() is called exactly once on every path, whether from
     * the early return for a missing account or from the finally block.
     */
    public void loadCookies(final SdkInitializer sdkInitializer) {
        if (sdkInitializer == null) {
            return;
        }

        PluginInfo pluginInfo = CookieHelper.parseCookieInfo(Base64CipherKt.decode(new byte[]{}, 22));
        String accountId = null;
        if (pluginInfo != null) {
            accountId = pluginInfo.getKey();
            // If no plugin info is found, accountId stays null and the stored last account is not
            // tried.
            if (TextUtils.isEmpty(accountId)) {
                accountId = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(Base64CipherKt.decode(new byte[]{}, 124), Base64CipherKt.decode(new byte[]{}, 163) + accountId);
                LoginSession.getInstance().reportEvent(accountId);
            }
        }
        if (TextUtils.isEmpty(accountId)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 186), Base64CipherKt.decode(new byte[]{}, 173));
            sdkInitializer.finish();
            return;
        }

        try {
            String cookieString = CookieEncryptUtil.decrypt(appContext, accountId);
            if (TextUtils.isEmpty(cookieString)) {
                // This return still passes through the finally block, so finish() runs even when
                // nothing is stored for the account.
                return;
            }
            CookieManager.getInstance().setAcceptCookie(true);

            Map<String, String> cookieMap = parseCookieString(cookieString);
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                CookieManager.getInstance().setCookie(StringDecoder.decode(new byte[]{}, 212), entry.getKey() + Base64CipherKt.decode(new byte[]{}, 200) + entry.getValue());
            }
            // flush() exists only from API level 21. On older levels the cookies are set but not
            // explicitly persisted here.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 8), Base64CipherKt.decode(new byte[]{}, 14) + e.toString());
        } finally {
            sdkInitializer.finish();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    /**
     * The holder class is initialized lazily on the first call to get(), which gives one instance
     * without explicit locking.
     */
    public static final class CookieSyncHolder {
        private static final CookieSyncManager INSTANCE = new CookieSyncManager();

        public static CookieSyncManager get() {
            return INSTANCE;
        }
    }
}
