/*
 * Reads and writes single values in one private preferences file. The runtime class of the default
 * or the value picks the typed getter or putter, and anything else is stored as a string.
 */
package app.res;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in the app's shared preferences; the default's type picks the getter.
 */
public class PrefsStore {
    public static final String FILE_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * For example, get(ctx, "n", 0) reads an int, while get(ctx, "n", null) falls through to
     * getString and answers null when the key is missing.
     */
    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = prefs(context);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles, other objects and null go through this branch; a null value is put as a
            // null string, which the preferences editor treats like removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, and a get right after it already sees the new value
        // in memory.
        editor.apply();
    }
}
