/*
 * A static wrapper over one private SharedPreferences file, bound to the context stored by init.
 * Until init has run, every getter answers its default and every setter does nothing, so the order
 * of calls matters at startup.
 */
package app.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file: the agreement flag, the agreement screen's options and the debug
 * screen's values. The app's start hands in the context.
 */
public final class Settings {
    public static final String NAME = "app_settings";
    /**
     * Held as the application context when there is one, so the static field does not keep an
     * activity alive.
     */
    private static Context context;

    private Settings() {
    }

    public static void init(Context ctx) {
        // Falls back to the given context only when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The settings, or null before {@link #init(Context)}. */
    public static SharedPreferences get() {
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = get();
        // Each getter follows the same pattern: no preferences means the default, so getInt(k, 7)
        // answers 7 before init.
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = get();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences prefs = get();
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = get();
        if (prefs != null) {
            // apply writes asynchronously, so a failed disk write is not reported to the caller.
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = get();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences prefs = get();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
