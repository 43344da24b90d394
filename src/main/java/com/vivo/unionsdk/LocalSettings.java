/*
 * A lazily created singleton that only reads from a private SharedPreferences file: booleans under
 * caller-given keys with a caller-given default, and one stored string. It has no write methods.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 宿主的本地开关（按包名等键存布尔值）与一项保存的设置值。
 */
public class LocalSettings {
    private static final String PREFS_NAME = "unionsdk_local";
    private static final String KEY_STORED_VALUE = "stored_value";
    private static LocalSettings instance;
    private final SharedPreferences prefs;

    private LocalSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LocalSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LocalSettings(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getStoredValue() {
        // Returns an empty string when nothing is stored.
        return prefs.getString(KEY_STORED_VALUE, "");
    }
}
