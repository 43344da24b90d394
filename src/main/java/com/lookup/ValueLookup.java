package com.lookup;

import android.text.TextUtils;

import app.sdk.core.util.Settings;

/** Looks up the number stored in the app's settings under a name; 0 when there is none. */
public class ValueLookup {
    private static final String PREFIX = "value_";

    public static long lookup(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return Settings.getLong(PREFIX + name, 0);
    }
}
