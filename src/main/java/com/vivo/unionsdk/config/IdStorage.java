/*
 * Reads and writes string values in a private SharedPreferences file named unionsdk_config. get
 * and getString perform the same read, and putAll writes a whole map through a single editor.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SDK 配置与设备标识的本地存储。
 */
public class IdStorage {
    private static final String PREFS_NAME = "unionsdk_config";
    private final SharedPreferences prefs;

    public IdStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after putAll already sees the new values.
        editor.apply();
    }
}
