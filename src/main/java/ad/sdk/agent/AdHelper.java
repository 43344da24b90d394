/*
 * Holds ad-helper state: a string-to-string map, one AdCallback and a loaded flag. An instance is
 * obtained through the static native accessor, and the methods that take a Context produce or act
 * on that state.
 */
package ad.sdk.agent;

import app.crypto.base64.StringDecoder;
import app.core.common.sdk.callback.AdCallback;
import app.cache.instance.InstanceProvider;

import android.content.Context;
import android.support.util._0OBvqiqv;

import java.util.HashMap;

/**
 * 广告助手类
 */
public class AdHelper extends InstanceProvider {
    public HashMap<String, String> values;
    public AdCallback listener;
    public boolean loaded;

    static {
        _0OBvqiqv.classes2Init0(494);
    }

    public AdHelper() {
        StringDecoder.decode(new byte[]{}, 252);
        // A new helper starts with no map entries, no callback and loaded set to false.
        values = new HashMap<>();
        listener = null;
        loaded = false;
    }

    public static native AdHelper OOoO0O();

    public native void O0oO0o(Context context);

    public final native String OOoO0o();

    public native void o0OOo(Context context);

    public native AdCallback o0ooO0o0(Context context);

    public native boolean oooOOo0();
}
