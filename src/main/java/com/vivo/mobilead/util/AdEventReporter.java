package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * Reports what happens to an ad (clicks, dislikes, playback). The ad server that collects these
 * reports is not part of this build: each report goes to the log under the tag "AdEvent".
 */
public class AdEventReporter {

    private static final String TAG = "AdEvent";

    /** An ad's policy link opened from the position. */
    public static void report(AdItem adItem, String posId) {
        LogUtil.d(TAG, "link " + adId(adItem) + " pos=" + posId);
    }

    /** A web ad's load result (type) with its status, for the app. */
    public static void report(AdItem adItem, String appId, int type, int status) {
        LogUtil.d(TAG, "web " + adId(adItem) + " app=" + appId + " type=" + type + " status=" + status);
    }

    /** A finished playback of the ad, with its page, token, session, time span and source. */
    public static void report(String adId, String pageId, String adToken, String sessionId, int eventType,
            long startTime, long endTime, String extra, String url, String source) {
        LogUtil.d(TAG, "play " + adId + " page=" + pageId + " session=" + sessionId + " event=" + eventType
                + " from=" + startTime + " to=" + endTime + " source=" + source);
    }

    public static void reportClick(AdItem adItem, String posId) {
        LogUtil.d(TAG, "click " + adId(adItem) + " pos=" + posId);
    }

    public static void reportDislike(AdItem adItem, String reasonId, String posId) {
        LogUtil.d(TAG, "dislike " + adId(adItem) + " reason=" + reasonId + " pos=" + posId);
    }

    private static String adId(AdItem adItem) {
        return adItem == null ? "" : adItem.getAdId();
    }
}
