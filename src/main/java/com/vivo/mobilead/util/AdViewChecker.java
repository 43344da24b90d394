package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.widget.appinfo.check.ViewCheckType;

/**
 * Checks, when an app ad's view is first drawn, that it shows what an app ad must show: the app's
 * title, its developer and the action button. What is missing goes to the log under "AdViewCheck"
 * (no server collects it here).
 */
public class AdViewChecker {

    public static final int MISSING_TITLE = 1;
    public static final int MISSING_DEVELOPER = 1 << 1;
    public static final int MISSING_BUTTON = 1 << 2;

    private static final String TAG = "AdViewCheck";

    /** The missing parts as MISSING_* bits; 0 when all are shown or the ad is no app ad. */
    public static int check(Context context, AdItem adItem, TextView titleView, String developer, View button,
            View root, ViewCheckType type, int scene) {
        if (adItem == null || !(adItem.isAppAd() || adItem.isGameAd())) {
            return 0;
        }
        int missing = 0;
        if (!isShown(titleView) || TextUtils.isEmpty(titleView.getText())) {
            missing |= MISSING_TITLE;
        }
        if (TextUtils.isEmpty(developer)) {
            missing |= MISSING_DEVELOPER;
        }
        if (!isShown(button)) {
            missing |= MISSING_BUTTON;
        }
        if (missing != 0) {
            LogUtil.d(TAG, type + " " + adItem.getAdId() + " scene=" + scene + " missing=" + missing
                    + (isShown(root) ? "" : " hidden"));
        }
        return missing;
    }

    private static boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
