package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppDetail;

/** What an ad shows, by its type. */
public class AdTypeUtil {

    /** 1: app or game ad, 2: quick app ad, 3: web ad, 4: appointment ad; 0: none of these. */
    public static int getAdType(Context context, AdItem adItem) {
        if (adItem == null) {
            return 0;
        }
        if (adItem.isAppAd() || adItem.isGameAd()) {
            return 1;
        }
        if (adItem.isQuickAppAd()) {
            return 2;
        }
        if (adItem.isWebAd()) {
            return 3;
        }
        return adItem.isAppointmentAd() ? 4 : 0;
    }

    /** Whether the material has a text of its own. */
    public static boolean isMaterialValid(AdMaterial material) {
        return material != null && !TextUtils.isEmpty(material.getText());
    }

    /** The colour the ad asks for its button; none here: "" (the cards then use their gradient). */
    public static String getButtonColor(AdItem adItem) {
        return "";
    }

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

    /** The ad's description, empty when there is no ad. */
    public static String getDescription(AdItem adItem) {
        return adItem == null ? "" : adItem.getDescription();
    }

    /** "Install" for app and game ads, "Open" for the others. */
    public static String getButtonText(Context context, AdItem adItem) {
        return adItem != null && (adItem.isAppAd() || adItem.isGameAd()) ? "Install" : "Open";
    }

    /** 4 for a video ad (one with a video to play), 1 for a picture ad. */
    public static int getMaterialType(AdItem adItem) {
        AdVideo video = adItem == null ? null : adItem.getVideo();
        return video != null && !TextUtils.isEmpty(video.getVideoUrl()) ? 4 : 1;
    }

    public static String getBackgroundUrl(AdItem adItem) {
        return adItem == null ? "" : adItem.getBackgroundUrl();
    }

    /** The colour behind an ad's card: a dim backdrop. */
    public static int getBackgroundColor(AdItem adItem) {
        return 0x99000000;
    }

    /** How the ad asks to be drawn: its style. */
    public static AdStyle getRenderConfig(AdItem adItem) {
        return adItem == null ? null : adItem.getStyle();
    }
}
