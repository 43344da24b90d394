package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * Reports the tracking events that an ad page sends. The ad server that collects them is not part
 * of this build: each goes to the log under the tag "AdTrack".
 */
public class AdReporter {

    public static void reportTrack(AdItem adItem, int adModel, String appId, String posId, String report,
            String extra, String url) {
        LogUtil.d("AdTrack", (adItem == null ? "" : adItem.getAdId()) + " model=" + adModel + " app=" + appId
                + " pos=" + posId + " report=" + report);
    }
}
