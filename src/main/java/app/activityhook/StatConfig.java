/*
 * Keeps one set of string and integer settings in two forms, as public fields and as entries in
 * the values map under keys produced at run time by two string decoders. Either constructor fills
 * both forms and then calls the native o0Oo0 as its last step, so native code always sees a fully
 * populated object. A static block runs native class setup before any instance exists. All other
 * accessors and toString are native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class StatConfig {
    public String appName;
    public String key;
    public int type;
    public String region;
    public String channel;
    public String signature;
    public String oaid;
    public int sdkVersion;
    public int pages;
    public int timeout;
    public String extra;
    /**
     * Defaults to 1; the first constructor stores 0 only when enabled is true, and the map
     * constructor takes whatever Integer the map holds.
     */
    public int optOut = 1;
    /**
     * The map constructor replaces this fresh map with the caller's map itself, so from then on
     * the caller and this object share one map and changes made through either are seen by both.
     */
    public Map<String, Object> values = new HashMap<>();

    // Native initialization of this class.
    static {
        // Runs once, when the class is initialized, before any constructor or native method of
        // this class can run.
        _0OBvqiqv.classes2Init0(826);
    }

    public StatConfig(String key, int type, String region, String channel, String signature, String oaid, int sdkVersion, int pages, int timeout, String extra, boolean enabled) {
        this.key = key;
        this.type = type;
        this.region = region;
        this.channel = channel;
        this.signature = signature;
        this.oaid = oaid;
        this.sdkVersion = sdkVersion;
        this.pages = pages;
        this.timeout = timeout;
        this.extra = extra;
        // Inverts the flag: enabled true gives optOut 0, enabled false gives optOut 1.
        this.optOut = !enabled ? 1 : 0;
        // Each put reads the field just assigned, so the map matches the fields; int fields are
        // boxed to Integer here, the type the map constructor casts back from.
        this.values.put(StringDecoder.decode(new byte[]{}, 254), this.key);
        this.values.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 66), this.type);
        this.values.put(StringDecoder.decode(new byte[]{}, 104), this.region);
        this.values.put(StringDecoder.decode(new byte[]{}, 40), this.channel);
        this.values.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 161), this.signature);
        this.values.put(StringDecoder.decode(new byte[]{}, 202), this.oaid);
        this.values.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 33), this.sdkVersion);
        this.values.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 133), this.pages);
        this.values.put(StringDecoder.decode(new byte[]{}, 102), this.timeout);
        this.values.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 248), this.extra);
        this.values.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 208), this.optOut);
        o0Oo0();
    }

    /**
     * Every int entry must be present and an Integer, or unboxing throws NullPointerException or
     * the cast throws ClassCastException; a missing String entry just leaves that field null.
     */
    public StatConfig(Map<String, Object> map) {
        this.values = map;
        this.key = (String) map.get(StringDecoder.decode(new byte[]{}, 144));
        this.type = ((Integer) this.values.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 26))).intValue();
        this.region = (String) this.values.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 177));
        this.channel = (String) this.values.get(StringDecoder.decode(new byte[]{}, 65));
        this.signature = (String) this.values.get(StringDecoder.decode(new byte[]{}, 165));
        this.oaid = (String) this.values.get(StringDecoder.decode(new byte[]{}, 20));
        this.sdkVersion = ((Integer) this.values.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 14))).intValue();
        this.pages = ((Integer) this.values.get(StringDecoder.decode(new byte[]{}, 86))).intValue();
        this.timeout = ((Integer) this.values.get(StringDecoder.decode(new byte[]{}, 49))).intValue();
        this.extra = (String) this.values.get(StringDecoder.decode(new byte[]{}, 135));
        this.optOut = ((Integer) this.values.get(StringDecoder.decode(new byte[]{}, 227))).intValue();
        o0Oo0();
    }

    // The following methods are implemented in native code.
    public native String O0oO0O0();

    public native int O0oO0o();

    public native String OOoO0O();

    public native String OOoO0o();

    public native int o0OOo();

    public native void o0Oo0();

    public native String o0o0OOo();

    public native int o0ooO0o0();

    public native String oo0oO();

    public native String ooOOOOoo();

    public native void ooo0Ooo(String value);

    public native int oooOOo0();

    @Override
    public native String toString();
}
