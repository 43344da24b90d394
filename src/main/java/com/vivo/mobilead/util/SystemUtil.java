package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Gathers what a click report tells about the clicked view. */
public class SystemUtil {

    /**
     * Puts the clicked view's type and alpha chain, its alpha, its bounds on the screen and the
     * views lying over it in the click's {@code clickInfo} (JSON); no view: nothing.
     */
    public static void attachClickInfo(View view, AdConfig adConfig) {
        if (view == null || adConfig == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("viewChain", ViewUtils.getViewChain(view));
            info.put("alpha", ViewUtils.getAlphaPercent(view));
            info.put("bounds", ViewUtils.getViewBoundsString(view));
            info.put("covers", ViewUtils.getOverlappingViewsString(view));
        } catch (JSONException ignored) {
            // keys are never null
        }
        adConfig.clickInfo = info.toString();
    }
}
