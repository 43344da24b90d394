/*
 * Holds one update record and converts it to and from a JSON string. toJson writes all seven
 * fields, parse reads them back and requires every one, and compareTo orders records by version
 * code.
 */
package com.vivo.unionsdk.update;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo> {
    public String key;
    public int versionCode;
    public int type;
    public String url;
    public String title;
    public int interval;
    public boolean enabled;

    /**
     * Any JSON error is swallowed, and an empty string is returned instead of a partial object.
     */
    public static String toJson(UpdateInfo info) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(Base64CipherKt.decode(new byte[]{}, 105), info.key);
            obj.put(StringDecoder.decode(new byte[]{}, 219), info.versionCode);
            obj.put(StringDecoder.decode(new byte[]{}, 159), info.type);
            obj.put(StringDecoder.decode(new byte[]{}, 21), info.url);
            obj.put(Base64CipherKt.decode(new byte[]{}, 196), info.title);
            obj.put(StringDecoder.decode(new byte[]{}, 84), info.interval);
            obj.put(Base64CipherKt.decode(new byte[]{}, 181), info.enabled);
            return obj.toString();
        } catch (Exception e) {
            // Ignore
        }
        return "";
    }

    /**
     * A missing key, a wrong type, or a malformed or null string makes a getter throw. The caller
     * then gets null rather than a half-filled record.
     */
    public static UpdateInfo parse(String value) {
        try {
            UpdateInfo info = new UpdateInfo();
            JSONObject obj = new JSONObject(value);
            info.key = obj.getString(StringDecoder.decode(new byte[]{}, 22));
            info.versionCode = obj.getInt(StringDecoder.decode(new byte[]{}, 107));
            info.type = obj.getInt(Base64CipherKt.decode(new byte[]{}, 172));
            info.url = obj.getString(Base64CipherKt.decode(new byte[]{}, 247));
            info.title = obj.getString(StringDecoder.decode(new byte[]{}, 220));
            info.interval = obj.getInt(StringDecoder.decode(new byte[]{}, 30));
            info.enabled = obj.getBoolean(Base64CipherKt.decode(new byte[]{}, 55));
            return info;
        } catch (Exception e) {
            // Ignore
        }
        return null;
    }

    @Override
    public int compareTo(UpdateInfo o) {
        // A non-null record always ranks above null.
        if (o == null) {
            return 1;
        }
        // Plain subtraction gives the sign: version 7 against 5 yields 2, so the higher version
        // sorts later in ascending order.
        return versionCode - o.versionCode;
    }

    @Override
    public String toString() {
        // Wraps the toJson output between two fixed strings; if toJson fails, only the wrappers
        // remain.
        return Base64CipherKt.decode(new byte[]{}, 234)
                + toJson(this)
                + Base64CipherKt.decode(new byte[]{}, 231);
    }
}
