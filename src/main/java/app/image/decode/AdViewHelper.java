/*
 * Forwards ad-view checks to gdtadv, passing a numeric function id and a fixed 1 ahead of the
 * caller's arguments. The two boolean checks go through getZresult, and the metrics query goes
 * through getobjresult, whose result is cast to a Pair.
 */
package app.image.decode;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

// Delegates to the gdtadv bridge, selected by function id.
public class AdViewHelper {
    public static boolean checkAdVisibility(Context context, View view, int minPercent, boolean checkCover) {
        return gdtadv.getZresult(420, 1, context, view, minPercent, checkCover);
    }

    public static boolean checkAdClickable(Context context, View view, int minPercent, boolean isVisibleForUser) {
        return gdtadv.getZresult(419, 1, context, view, minPercent, isVisibleForUser);
    }

    public static Pair<Boolean, Integer> getAdMetrics(View view, int reportId) {
        return (Pair) gdtadv.getobjresult(415, 1, view, reportId);
    }
}
