package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetail;

/** Checks what an ad carries. */
public class AdValidUtil {

    /** Whether the ad names its app (the app details an app ad must show): name and developer. */
    public static boolean isValid(AdItem adItem) {
        AppDetail detail = adItem == null ? null : adItem.getAppDetail();
        return detail != null && !TextUtils.isEmpty(detail.getName()) && !TextUtils.isEmpty(detail.getDeveloper());
    }

    /** Whether the ad is for an app (or a game) and carries the app's info. */
    public static boolean isAppAd(AdItem adItem) {
        return adItem != null && (adItem.isAppAd() || adItem.isGameAd()) && adItem.getAppInfo() != null;
    }

    /** Whether the ad has a title line to show: its app's info with the app's name. */
    public static boolean hasTitle(AdItem adItem) {
        return adItem != null && adItem.getAppInfo() != null && !TextUtils.isEmpty(adItem.getAppInfo().getName());
    }

    /** Whether the ad carries its app's details (name, version, size, developer) to show. */
    public static boolean hasAppInfo(AdItem adItem) {
        return adItem != null && adItem.getAppItem() != null && !TextUtils.isEmpty(adItem.getAppItem().getAppName());
    }
}
