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
}
