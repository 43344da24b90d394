package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ClickPosition;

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

    /** The monitor links of a shown ad, with the view's bounds. */
    public static void reportShowMonitor(AdItem adItem, int adModel, int left, int top, int right, int bottom,
            String posId, String extra) {
        LogUtil.d("AdTrack", (adItem == null ? "" : adItem.getAdId()) + " model=" + adModel + " pos=" + posId
                + " bounds=" + left + "," + top + "," + right + "," + bottom);
    }

    /** The monitor links of a clicked ad, with where the click fell. */
    public static void reportClickMonitor(AdItem adItem, int adModel, int x, int y, int width, int height,
            int downX, int downY, int upX, int upY, String posId, String extra, String url) {
        LogUtil.d("AdTrack", (adItem == null ? "" : adItem.getAdId()) + " model=" + adModel + " pos=" + posId
                + " at=" + x + "," + y + " size=" + width + "x" + height);
    }

    /** The tracking links of an ad's event (video start, video end...). */
    public static void report(AdItem adItem, int adModel, String posId, String extra) {
        reportTrack(adItem, adModel, null, posId, null, extra, null);
    }

    /** The click monitor links, with the click's place on the ad. */
    public static void report(AdItem adItem, int adModel, int x, int y, int width, int height, int downX,
            int downY, int upX, int upY, ClickPosition position, String posId, String clickInfo, String url) {
        reportClickMonitor(adItem, adModel, x, y, width, height, downX, downY, upX, upY, posId, clickInfo, url);
    }
}
