package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;

/** Marks an ad as seen. */
public class AdExposureUtil {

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
