/*
 * Wraps the org.json opt getters so that a null object gives a fallback instead of throwing.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads one value of a JSON object by key, with a fallback when it is missing or of another kind. */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        // Unlike optString, a missing key or a JSON null gives null rather than an empty string or
        // the text "null"; other values come back in string form, e.g. 5 becomes "5".
        return json == null || !json.has(key) || json.isNull(key) ? null : json.optString(key);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int fallback) {
        // optInt also converts numeric strings, so "12" gives 12; non-numeric text gives the
        // fallback.
        return json == null ? fallback : json.optInt(key, fallback);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static float getFloat(String key, JSONObject json) {
        return json == null ? 0f : (float) json.optDouble(key, 0d);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }
}
