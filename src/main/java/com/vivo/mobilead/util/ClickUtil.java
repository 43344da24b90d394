package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Whether an ad still takes clicks. */
public class ClickUtil {

    /** An ad takes clicks until the user dislikes it. */
    public static boolean isClickable(AdItem adItem) {
        return adItem != null && (adItem.getAdStatus() == null || !adItem.getAdStatus().isDisliked());
    }
}
