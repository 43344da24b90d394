package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

/** Reads the download switches that an ad's material packs in its click config. */
public class AdFlagUtil {

    /** Whether a click on the reward video's end card downloads the app at once (bit 3). */
    public static boolean isRewardAutoDownload(AdItem item) {
        return flag(item, 3);
    }

    /** Whether a click that opens the landing downloads the app at once (bit 4). */
    public static boolean isLandingAutoDownload(AdItem item) {
        return flag(item, 4);
    }

    private static boolean flag(AdItem item, int position) {
        AdMaterial material = item == null ? null : item.getMaterial();
        return material != null && AdLauncher.getFlag(material.getClickConfig(), position) == 1;
    }
}
