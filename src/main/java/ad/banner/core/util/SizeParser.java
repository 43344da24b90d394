/*
 * Turns a string into a Pair of two Integers through one native static method, with the class's
 * static init call run first.
 */
package ad.banner.core.util;

import android.support.util._0OBvqiqv;
import android.util.Pair;

/**
 * 任务：广告尺寸工具
 */
public class SizeParser {
    static {
        _0OBvqiqv.classes2Init0(578);
    }

    public static native Pair<Integer, Integer> OOoO0o(String p0);
}
