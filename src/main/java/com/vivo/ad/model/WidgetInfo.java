package com.vivo.ad.model;

import org.json.JSONObject;

/** Whether a template widget (action button, close button) is on. */
public class WidgetInfo {
    private boolean enabled;

    public WidgetInfo(JSONObject json) {
        enabled = json != null && json.optBoolean("enabled");
    }

    public boolean isEnabled() { return enabled; }
}
