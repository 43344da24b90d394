package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetail;

/** What an ad shows, by its type. */
public class AdTypeUtil {

    public static String getIconUrl(AdItem adItem) {
        return adItem == null ? "" : adItem.getIconUrl();
    }

    /** An app's name where the ad names its app, else the ad's title. */
    public static String getTitle(AdItem adItem) {
        if (adItem == null) {
            return "";
        }
        AppDetail detail = adItem.getAppDetail();
        return detail != null && !TextUtils.isEmpty(detail.getName()) ? detail.getName() : adItem.getTitle();
    }

    /** "Install" for app and game ads, "Open" for the others. */
    public static String getButtonText(Context context, AdItem adItem) {
        return adItem != null && (adItem.isAppAd() || adItem.isGameAd()) ? "Install" : "Open";
    }
}
