/*
 * Stores one encrypted cookie per account id in a private SharedPreferences file under "cookie_"
 * plus the id, along with the last account id. encrypt and decrypt both get their key from
 * secret(), which creates a random key on first use and stores it Base64-encoded in the same file,
 * so stored cookies can be read only while that key entry survives.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

/**
 * 按帐号加密保存 cookie（SecBoxCipher 的 AES，密钥为本机首次使用时生成并保存的随机密钥），并记住最后登录的帐号。
 */
public final class CookieEncryptUtil {
    private static final String PREFS_NAME = "unionsdk_cookie";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String PREFIX_COOKIE = "cookie_";

    private CookieEncryptUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two first-time callers cannot each generate a different key; commit
     * writes the key synchronously before any cookie is sealed with it.
     */
    private static synchronized byte[] secret(Context context) throws SecBoxCipherException {
        SharedPreferences prefs = prefs(context);
        String stored = prefs.getString(KEY_SECRET, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = SecBoxCipher.getInstance().generateAdvRandomKey();
        prefs.edit().putString(KEY_SECRET, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    public static boolean encrypt(Context context, String accountId, String cookie) {
        if (context == null || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        try {
            String sealed = SecBoxCipher.getInstance().aesEncryptToString(cookie, secret(context));
            // Example: account "42" is stored under "cookie_42"; the result is commit's success
            // flag.
            return prefs(context).edit().putString(PREFIX_COOKIE + accountId, sealed).commit();
        } catch (SecBoxCipherException e) {
            LOG.e("CookieEncryptUtil", "encrypt failed", e);
            return false;
        }
    }

    /** 帐号保存的 cookie；没有或解不开时为 null。 */
    public static String decrypt(Context context, String accountId) {
        if (context == null || TextUtils.isEmpty(accountId)) {
            return null;
        }
        String sealed = prefs(context).getString(PREFIX_COOKIE + accountId, null);
        if (sealed == null) {
            return null;
        }
        try {
            // Any SecBoxCipherException here is logged and turned into null.
            return SecBoxCipher.getInstance().aesDecryptFromString(sealed, secret(context));
        } catch (SecBoxCipherException e) {
            LOG.e("CookieEncryptUtil", "decrypt failed", e);
            return null;
        }
    }

    public static void updateLastAccount(Context context, String accountId) {
        // apply saves in the background; a null id removes the entry, so getLastAccount then
        // returns its default.
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, accountId).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, "");
    }
}
