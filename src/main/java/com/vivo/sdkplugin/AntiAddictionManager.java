/*
 * Keeps one identity string and one re-login flag in a private SharedPreferences file. Each
 * process call overwrites the previous values, and one eagerly created instance serves all
 * callers.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 防沉迷：记下网页给出的实名身份，以及是否要求重新登录。
 */
public class AntiAddictionManager {
    private static final String PREFS_NAME = "sdkplugin_anti_addiction";
    private static final String KEY_IDENTITY = "identity";
    private static final String KEY_RELOGIN = "relogin";
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void process(Context context, String identity, boolean isToLogin) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once but writes to disk asynchronously.
        prefs.edit().putString(KEY_IDENTITY, identity).putBoolean(KEY_RELOGIN, isToLogin).apply();
    }

    public String getIdentity(Context context) {
        // Returns null until process has stored an identity.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_IDENTITY, null);
    }
}
