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

    public static void reportDownloadStart(AdItem adItem, int code, int flag, String sessionId) {
        LogUtil.d(TAG, "download start " + adId(adItem) + " code=" + code + " flag=" + flag + " session=" + sessionId);
    }

    public static void reportDownloadPause(AdItem adItem, String sessionId) {
        LogUtil.d(TAG, "download pause " + adId(adItem) + " session=" + sessionId);
    }

    public static void reportDownloadResume(AdItem adItem, int code, String sessionId) {
        LogUtil.d(TAG, "download resume " + adId(adItem) + " code=" + code + " session=" + sessionId);
    }

    /** A download's end: result 1 done, 0 failed with the error code. */
    public static void reportDownloadResult(AdItem adItem, int result, int errorCode, String sessionId) {
        LogUtil.d(TAG, "download result " + adId(adItem) + " result=" + result + " error=" + errorCode + " session=" + sessionId);
    }

    public static void reportInstallStart(AdItem adItem) {
        LogUtil.d(TAG, "install start " + adId(adItem));
    }

    public static void reportInstallResult(AdItem adItem, int result) {
        LogUtil.d(TAG, "install result " + adId(adItem) + " result=" + result);
    }

    public static void reportAppInstalled(AdItem adItem, int installed) {
        LogUtil.d(TAG, "app installed " + adId(adItem) + " installed=" + installed);
    }

    private static String adId(AdItem adItem) {
        return adItem == null ? "" : adItem.getAdId();
    }
}
