/*
 * Detects the phone maker from the build properties and reports the product name.
 */
package com.vivo.ic;

import android.os.Build;

/** What kind of phone this is. */
public class SystemUtils {
    private static final String MAKER = "vivo";

    /**
     * True when either the manufacturer or the brand equals "vivo", in any letter case.
     */
    public static boolean isVivoPhone() {
        return MAKER.equalsIgnoreCase(Build.MANUFACTURER) || MAKER.equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        // Never returns null: an unset product name becomes "".
        return Build.PRODUCT == null ? "" : Build.PRODUCT;
    }
}
