package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** Reports that an ad card is drawn, with what it shows. */
public class AdDisplayUtil {

    /** Reports the card's exposure once it shows its name, button and content. */
    public static void report(Context context, AdItem adItem, TextView nameView, String name, View button,
            View content) {
        if (nameView == null || button == null || content == null) {
            return;
        }
        AdExposureUtil.reportExposure(context, adItem);
        LogUtil.d("AdEvent", "card " + (adItem == null ? "" : adItem.getAdId()) + " name=" + name);
    }
}
