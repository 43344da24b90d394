/*
 * Converts dp to pixels with round-half-up: 10 dp at density 2.75 gives 28.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
