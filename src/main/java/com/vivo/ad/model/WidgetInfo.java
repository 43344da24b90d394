package com.vivo.ad.model;

import android.content.Context;

import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

/** A template widget (action button, close button): whether it is on, its size in dp and its text. */
public class WidgetInfo {
    private boolean enabled;
    private int width;
    private int height;
    private String text;

    public WidgetInfo(JSONObject json) {
        enabled = json != null && json.optBoolean("enabled");
        width = json == null ? 0 : json.optInt("width");
        height = json == null ? 0 : json.optInt("height");
        text = json == null ? "" : json.optString("text");
    }

    public boolean isEnabled() { return enabled; }
    public String getText() { return text; }

    /** The width in pixels; the default (dp) when none is given. */
    public int getWidth(Context context, int defaultDp) {
        return DensityUtils.dp2px(context, width > 0 ? width : defaultDp);
    }

    /** The height in pixels; the default (dp) when none is given. */
    public int getHeight(Context context, int defaultDp) {
        return DensityUtils.dp2px(context, height > 0 ? height : defaultDp);
    }
}
