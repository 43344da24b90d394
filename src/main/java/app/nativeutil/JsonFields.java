/*
 * Declares native reads from a JSONObject by key, each with a caller-supplied default, one for
 * strings and one for ints.
 */
package app.nativeutil;

import android.support.util._0OBvqiqv;

import org.json.JSONObject;

public final class JsonFields {
    static {
        _0OBvqiqv.classes2Init0(812);
    }

    public static native String o0ooO0o0(JSONObject json, String key, String defaultValue);

    public static native int OOoO0o(JSONObject json, String key, int defaultValue);
}
