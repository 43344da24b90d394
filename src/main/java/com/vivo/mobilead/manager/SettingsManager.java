package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's own settings, kept in the app's shared preferences. */
public class SettingsManager {
    private static final String NAME = "vivo_mobilead_settings";

    public static SharedPreferences getPreferences() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("AdManager.init was not called");
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
