package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.click.ClickableAdView;

/** Marks an ad as seen. */
public class AdExposureUtil {

    /** Shows the ad's action on the card's button, in the scene the card shows in. */
    public static void bindButton(Context context, int scene, AdItem adItem, ClickableAdView button) {
        if (button != null) {
            button.setText(adItem);
        }
    }

    /** Stamps the ad's exposure time and reports the exposure. */
    public static void reportExposure(Context context, AdItem adItem) {
        if (adItem == null) {
            return;
        }
        long now = System.currentTimeMillis();
        adItem.setExposureTime(now);
        LogUtil.d("AdEvent", "exposure " + adItem.getAdId() + " at=" + now);
    }
}
