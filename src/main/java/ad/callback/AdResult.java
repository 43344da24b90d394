/*
 * Ad result entity whose three methods are native: one returns an int, one returns a String, and
 * one takes a HashMap of string parameters.
 */
package ad.callback;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

/**
 * @ClassName: AdResult
 * @Description: 广告结果实体类
 */
public class AdResult {
    static {
        _0OBvqiqv.classes2Init0(786);
    }

    public native int OOoO0O();

    public native void OOoO0o(HashMap<String, String> params);

    public native String o0ooO0o0();
}
