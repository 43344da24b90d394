/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {

    /** Whether an attribute value is an expression bound to data later: "${...}". */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    /** Converts dp to pixels with the system display density. */
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
