package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.listener.ViewInfoProvider;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform and ad type that requests carry, and the view info that click reports carry:
 * where the clicked view and its close and button areas are, how visible and how covered.
 */
public class SystemUtil {
    public static final int PLATFORM_ANDROID = 1;
    private static volatile int adType;

    public static int getPlatform() {
        return PLATFORM_ANDROID;
    }

    public static void setAdType(int type) {
        adType = type;
    }

    /** The ad type of the last ad request. */
    public static int getParamValue() {
        return adType;
    }

    /** Whether the text holds wide (CJK) characters, which take two places each. */
    public static boolean isWideText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    /** Bounds, visibility and cover of one view. */
    public static JSONObject getComponentInfo(View view) {
        JSONObject info = new JSONObject();
        if (view == null) {
            return info;
        }
        try {
            info.put("coordinate", ViewUtils.getViewBoundsString(view));
            info.put("alpha", ViewUtils.getAlphaPercent(view));
            info.put("cover", ViewUtils.getOverlappingViewsString(view));
        } catch (JSONException ignored) {
        }
        return info;
    }

    /** Puts the clicked view's info into the config's click info. */
    public static void fillClickInfo(View view, AdConfig config) {
        if (config == null || view == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            if (view instanceof ViewInfoProvider) {
                ViewInfoProvider provider = (ViewInfoProvider) view;
                info.put("adCoordinate", provider.getAdCoordinate());
                info.put("adAlpha", provider.getAdAlpha());
                info.put("adCover", provider.getAdAreaCover());
                info.put("closeCoordinate", provider.getCloseCoordinate());
                info.put("closeAlpha", provider.getCloseAlpha());
                info.put("closeCover", provider.getCloseAreaCover());
                info.put("btnCoordinate", provider.getBtnCoordinate());
                info.put("btnAlpha", provider.getBtnAlpha());
            } else {
                info.put("adCoordinate", ViewUtils.getViewBoundsString(view));
                info.put("adAlpha", ViewUtils.getAlphaPercent(view));
                info.put("adCover", ViewUtils.getOverlappingViewsString(view));
            }
        } catch (JSONException ignored) {
        }
        config.clickInfo = info.toString();
    }

    public static void attachClickInfo(View view, AdConfig config) {
        fillClickInfo(view, config);
    }

    public static void applyViewInfo(View view, AdConfig config) {
        fillClickInfo(view, config);
    }

    public static void attachViewInfo(View view, AdConfig config) {
        fillClickInfo(view, config);
    }

    public static void fillViewInfo(View view, AdConfig config) {
        fillClickInfo(view, config);
    }
}
