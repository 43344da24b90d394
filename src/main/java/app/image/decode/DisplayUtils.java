/*
 * Reads screen size and density from the context's current display metrics.
 */
package app.image.decode;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        // Math.round rounds half up, so 3 dp at density 1.5 gives 4.5 and then 5 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height follow the metrics in effect at the call, so they can swap when the
        // orientation changes.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
