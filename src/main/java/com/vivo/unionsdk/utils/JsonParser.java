/*
 * Reads typed values from an org.json object without the caller checking presence first: a null
 * object or name gives the type's default. Only getString tells an absent or JSON-null field
 * (null) apart from a present one.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * 从 JSONObject 安全取值：对象为空或没有该字段时给默认值。
 */
public final class JsonParser {
    private JsonParser() {
    }

    public static String getString(JSONObject json, String name) {
        if (json == null || name == null || !json.has(name) || json.isNull(name)) {
            return null;
        }
        return json.optString(name);
    }

    public static int getInt(JSONObject json, String name) {
        // optInt coerces numeric strings, so "12" gives 12, while a value it cannot convert, such
        // as "abc", gives 0, the same as a missing field.
        return json == null || name == null ? 0 : json.optInt(name, 0);
    }

    public static long getLong(JSONObject json, String name) {
        return json == null || name == null ? 0L : json.optLong(name, 0L);
    }

    public static boolean getBoolean(JSONObject json, String name) {
        return json != null && name != null && json.optBoolean(name, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String name) {
        return json == null || name == null ? null : json.optJSONObject(name);
    }
}
