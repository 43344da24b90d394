package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;

/** Reads the switches that an ad's material packs in its flags, and checks for installed apps. */
public class AdLauncher {

    /** Whether the app with the package is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The flag at the position (1: lowest bit) of the flags: 0 or 1. */
    public static int getFlag(int flags, int position) {
        return position < 1 ? 0 : (flags >> (position - 1)) & 1;
    }

    /** Opens the ad's landing (deep link, app or page) from the video's place; see the longer one. */
    public static int openLanding(Context context, AdItem adItem, boolean autoDownload, boolean autoClick,
            BackUrlInfo backUrlInfo, String sourceTag, int downloadId, int reportFlag, int requestType,
            boolean showDialog, String showType, int position, boolean endCardShown) {
        return openLanding(context, adItem, autoDownload, autoClick, backUrlInfo, sourceTag, downloadId, reportFlag,
                requestType, showDialog, showType, position, endCardShown, 0);
    }

    /**
     * Opens the ad's landing through {@link AdClickHandler}, with the request's values; the video's
     * position, whether its end card showed and how it played go to the log.
     */
    public static int openLanding(Context context, AdItem adItem, boolean autoDownload, boolean autoClick,
            BackUrlInfo backUrlInfo, String sourceTag, int downloadId, int reportFlag, int requestType,
            boolean showDialog, String showType, int position, boolean endCardShown, int playType) {
        AdConfig config = new AdConfig().setAutoDownload(autoDownload).setBackUrlInfo(backUrlInfo)
                .setSourceAppend(sourceTag).setDownloadId(downloadId).setReportFlag(reportFlag)
                .setRequestType(requestType);
        LogUtil.d("AdLanding", "show type=" + showType + " dialog=" + showDialog + " at=" + position
                + " end card=" + endCardShown + " play=" + playType);
        return AdClickHandler.handleClick(context, adItem, config);
    }
}
