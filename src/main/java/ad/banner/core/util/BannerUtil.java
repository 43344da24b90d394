/*
 * Static holder for one native helper that returns an int, with the class's static init call run
 * first.
 */
package ad.banner.core.util;

import android.support.util._0OBvqiqv;

public class BannerUtil {
    static {
        _0OBvqiqv.classes2Init0(644);
    }

    public static native int OOoO0o();
}
