/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
