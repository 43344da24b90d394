/*
 * Converts dp to pixels, rounding to nearest: 10 dp at density 2.625 gives 26.
 */
package app.cache.view;

import android.content.Context;

public class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
