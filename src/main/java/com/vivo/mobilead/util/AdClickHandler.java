package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.download.Session;
import com.vivo.mobilead.download.SessionManager;
import com.vivo.mobilead.model.AdConfig;

import java.util.Map;

/**
 * Opens what a click on an ad leads to: the ad's deep link where an app takes it, else the ad's
 * installed app, else, with auto-download set, starts an app ad's download and answers its download
 * id (0 until the download manager has given one), else its web page. Answers what was opened
 * ({@code RESULT_*}).
 */
public class AdClickHandler {

    public static final int RESULT_NONE = 0;
    public static final int RESULT_DEEP_LINK = 1;
    public static final int RESULT_APP = 2;
    public static final int RESULT_WEB = 3;

    private static final String TAG = "AdClick";

    /** Lets a view take a click over (an app ad that its own view handles) and hears what opened. */
    public interface ClickCallback {
        void onOpened(AdItem item);

        boolean onIntercept(AdItem item);
    }

    public static int handleClick(Context context, AdItem adItem, AdConfig adConfig) {
        return handleClick(context, adItem, adConfig, null);
    }

    /** As {@link #handleClick(Context, AdItem, AdConfig)}, with extra report values for the log. */
    public static int handleClickWithExtra(Context context, AdItem adItem, AdConfig adConfig,
            Map<String, String> extra) {
        int result = handleClick(context, adItem, adConfig, null);
        if (extra != null && !extra.isEmpty()) {
            LogUtil.d(TAG, "extra " + extra);
        }
        return result;
    }

    public static int handleClick(Context context, AdItem adItem, AdConfig adConfig, ClickCallback callback) {
        if (context == null || !ClickUtil.isClickable(adItem)) {
            return RESULT_NONE;
        }
        if (callback != null && callback.onIntercept(adItem)) {
            return RESULT_NONE;
        }
        int result = RESULT_NONE;
        Session session;
        if (open(context, adItem.getDeepLinkUrl())) {
            result = RESULT_DEEP_LINK;
        } else if (openApp(context, adItem.getAppInfo())) {
            result = RESULT_APP;
        } else if ((session = startDownload(adItem, adConfig)) != null) {
            return (int) session.getDownloadId();
        } else if (adItem.getWebAdInfo() != null && open(context, adItem.getWebAdInfo().getUrl())) {
            result = RESULT_WEB;
        }
        LogUtil.d(TAG, adItem.getAdId() + " result=" + result);
        if (result != RESULT_NONE && callback != null) {
            callback.onOpened(adItem);
        }
        return result;
    }

    private static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean openApp(Context context, AppInfo appInfo) {
        if (appInfo == null || !AdLauncher.isInstalled(context, appInfo.getPackageName())) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
        return intent != null && start(context, intent);
    }

    /** With auto-download set, starts the download of an app ad through its session. */
    private static Session startDownload(AdItem adItem, AdConfig adConfig) {
        if (adConfig == null || !adConfig.isAutoDownload() || !adItem.isAppAd()) {
            return null;
        }
        Session session = SessionManager.getInstance().getSession(adItem);
        if (session != null) {
            session.handleClick(9, adConfig.getReportFlag());
        }
        return session;
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
