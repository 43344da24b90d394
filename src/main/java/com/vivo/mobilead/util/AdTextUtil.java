package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** Puts an ad's texts on its views. */
public class AdTextUtil {

    /** The given title; without one, the ad's own title (its app's name where it names one). */
    public static void setTitle(Context context, AdItem adItem, TextView titleView, String title) {
        if (titleView == null) {
            return;
        }
        titleView.setText(TextUtils.isEmpty(title) ? AdTypeUtil.getTitle(adItem) : title);
    }
}
