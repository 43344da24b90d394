/*
 * Holds fee data for payment: an optional default channel, a list of FeeItem entries (description,
 * title, discount, payType, feeCode) and a string-to-string extras map. The lookups and setters on
 * both classes are native, so Java code sees only the public fields and their starting values.
 * Each class's static block calls classes2Init0 with its own integer when that class is
 * initialised, which the language runs before any instance or static member of that class is used.
 */
package app.cache;

import android.content.Context;
import android.support.util._0OBvqiqv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeeInfo {
    /**
     * Starts null, unlike the FeeItem strings, which start empty, so code reading it must allow
     * for no channel being set.
     */
    public String defaultChannel = null;
    public List<FeeItem> feeItems = new ArrayList<FeeItem>();
    public HashMap<String, String> extras = new HashMap<String, String>();

    // Native class initialisation
    static {
        _0OBvqiqv.classes2Init0(971);
    }

    public static class FeeItem {
        public String description = "";
        public String title = "";
        public float discount = 0F;
        /**
         * payType and feeCode take the Java defaults 0 and null, while description and title start
         * as empty strings.
         */
        public int payType;
        public String feeCode;

        static {
            _0OBvqiqv.classes2Init0(896);
        }

        public native void O0oO0O0(String value);

        public native String O0oO0o();

        public native int o0OOo();

        public native void oo0oO(int payType);

        public native String OOoO0O();

        public native void ooOOOOoo(String value);

        public native String OOoO0o();

        public native String o0ooO0o0();

        public native void oooOOo0(String value);

        public native void o0o0OOo(float discount);
    }

    public native int oooOOo0();

    public native void O0oO0O0(Context context, String channel);

    public final native String OOoO0o(Context context, String key);

    public native String o0ooO0o0();

    public native List<FeeItem> o0OOo(String channel);

    public native FeeItem OOoO0O(String channel);

    public native FeeItem O0oO0o(String channel, int payType);
}
