package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

import java.util.Map;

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

    /** The ad shown: its cover icon's state, position, request, SDK version, source and visibility. */
    public static void reportShow(AdItem adItem, int iconStatus, String posId, String requestId, String sdkVersion,
            int source, int renderType, String extra, int dspId, String scene, int exposeType, int visibility) {
        LogUtil.d(TAG, "show " + adId(adItem) + " pos=" + posId + " request=" + requestId + " sdk=" + sdkVersion
                + " source=" + source + " icon=" + iconStatus + " visibility=" + visibility);
    }

    /** The ad about to show, before its exposure is checked. */
    public static void reportShowStart(AdItem adItem, int iconStatus, String posId, String requestId,
            String sdkVersion, int source, int renderType, String scene, int dspId, int visibility) {
        LogUtil.d(TAG, "show start " + adId(adItem) + " pos=" + posId + " request=" + requestId + " sdk=" + sdkVersion
                + " source=" + source + " visibility=" + visibility);
    }

    /** A click on the ad, with where it fell. */
    public static void reportClick(AdItem adItem, int iconStatus, AdConfig adConfig, String sdkVersion) {
        LogUtil.d(TAG, "click " + adId(adItem) + " icon=" + iconStatus + " sdk=" + sdkVersion
                + " at=" + adConfig.posX + "," + adConfig.posY);
    }

    /** A template's load result: success 1 or 0, with the error code. */
    public static void reportLoadResult(AdItem adItem, String event, String styleId, String stage, int success,
            int errorCode) {
        LogUtil.d(TAG, "load " + adId(adItem) + " style=" + styleId + " success=" + success + " error=" + errorCode);
    }

    /** The stay-for-the-reward dialog shown, in its style. */
    public static void reportRetainShow(int type, int retainStyle, AdItem adItem, String posId, String requestId,
            String sdkVersion, int scene) {
        LogUtil.d(TAG, "retain show " + adId(adItem) + " type=" + type + " style=" + retainStyle + " pos=" + posId
                + " request=" + requestId + " sdk=" + sdkVersion);
    }

    /** A click from the stay-for-the-reward dialog, in the area that the ad's kind gives. */
    public static void reportRetainClick(AdItem adItem, int areaCode, AdConfig adConfig, String sdkVersion,
            boolean autoClick, String extra, int dspId, Map<String, String> params) {
        LogUtil.d(TAG, "retain click " + adId(adItem) + " area=" + areaCode + " sdk=" + sdkVersion + " params=" + params);
    }

    /** The ad closed, with how (close type) and from where. */
    public static void reportClose(AdItem adItem, String posId, String requestId, int closeType, int playTime,
            int closeSource) {
        LogUtil.d(TAG, "close " + adId(adItem) + " pos=" + posId + " request=" + requestId + " type=" + closeType
                + " from=" + closeSource);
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

    /** A click on the ad's data area (its app details) that opens the details dialog. */
    public static void reportDataAction(AdItem adItem, String posId) {
        LogUtil.d(TAG, "data action " + adId(adItem) + " pos=" + posId);
    }

    /** The ad's page gone, with how much of its bottom bar showed: last, most and least. */
    public static void reportDestroy(AdItem adItem, String posId, double showRatio, double maxShowRatio,
            double minShowRatio) {
        LogUtil.d(TAG, "destroy " + adId(adItem) + " pos=" + posId + " ratio=" + showRatio + " max=" + maxShowRatio
                + " min=" + minShowRatio);
    }

    public static void reportEndCard(AdItem adItem, String posId) {
        LogUtil.d(TAG, "end card " + adId(adItem) + " pos=" + posId);
    }

    public static void reportEvent(AdItem adItem, String event, String posId, String extra) {
        LogUtil.d(TAG, "event " + event + " " + adId(adItem) + " pos=" + posId + " extra=" + extra);
    }

    /** The ad's picture exposed, with the stay type that decided when. */
    public static void reportImageExposure(AdItem adItem, String posId, String requestId, String sdkVersion,
            int source, String extra, int stayType) {
        LogUtil.d(TAG, "image exposure " + adId(adItem) + " pos=" + posId + " request=" + requestId + " sdk="
                + sdkVersion + " source=" + source + " stay=" + stayType);
    }

    /** How long the video played, in ms. */
    public static void reportPlayTime(AdItem adItem, String posId, String requestId, String sdkVersion,
            long playTime, String videoUrl) {
        LogUtil.d(TAG, "play time " + adId(adItem) + " pos=" + posId + " request=" + requestId + " time=" + playTime);
    }

    public static void reportShowRequest(AdItem adItem, String posId, String requestId, String sdkVersion,
            int source, String extra) {
        LogUtil.d(TAG, "show request " + adId(adItem) + " pos=" + posId + " request=" + requestId + " sdk="
                + sdkVersion + " source=" + source);
    }

    public static void reportVideoComplete(AdItem adItem, int position, int duration, int source, String posId,
            String requestId) {
        LogUtil.d(TAG, "video complete " + adId(adItem) + " at=" + position + "/" + duration + " pos=" + posId
                + " request=" + requestId);
    }

    public static void reportVideoError(AdItem adItem, int source, String posId, String requestId) {
        LogUtil.d(TAG, "video error " + adId(adItem) + " source=" + source + " pos=" + posId + " request=" + requestId);
    }

    /** The video exposed; the exposure delay, or -1. */
    public static void reportVideoExposure(AdItem adItem, String posId, String requestId, String sdkVersion,
            int source, String extra, int delay) {
        LogUtil.d(TAG, "video exposure " + adId(adItem) + " pos=" + posId + " request=" + requestId + " sdk="
                + sdkVersion + " source=" + source + " delay=" + delay);
    }

    public static void reportVideoStart(AdItem adItem, String posId, String requestId, String sdkVersion) {
        LogUtil.d(TAG, "video start " + adId(adItem) + " pos=" + posId + " request=" + requestId + " sdk=" + sdkVersion);
    }

    /** As the shorter one, with why it closed, the dsp and the report values. */
    public static void reportClose(AdItem adItem, String posId, String requestId, int closeType, int playTime,
            int closeSource, String reason, int dspId, Map<String, String> params) {
        reportClose(adItem, posId, requestId, closeType, playTime, closeSource);
        LogUtil.d(TAG, "close reason " + reason + " params=" + params);
    }

    /** A click on the ad's template, with the deep link of its part, the click type and index. */
    public static void reportClick(AdItem adItem, AdConfig adConfig, String deepLink, String sdkVersion,
            String clickType, int index, String extra) {
        LogUtil.d(TAG, "click " + adId(adItem) + " type=" + clickType + " sdk=" + sdkVersion + " index=" + index
                + " at=" + adConfig.x + "," + adConfig.y);
    }
}
