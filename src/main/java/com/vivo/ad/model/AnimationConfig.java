/*
 * Reads an on-off flag, an animation file url and a background color string from JSON. A null
 * object leaves it disabled with null strings.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The opening animation of an interstitial ad. */
public class AnimationConfig {
    private boolean enabled;
    private String lottieUrl;
    private String backgroundColor;

    public AnimationConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        enabled = json.optBoolean("enabled");
        lottieUrl = json.optString("lottieUrl");
        // The color stays a raw string; nothing here parses it.
        backgroundColor = json.optString("backgroundColor");
    }

    public boolean isEnabled() { return enabled; }
    public String getLottieUrl() { return lottieUrl; }
    public String getBackgroundColor() { return backgroundColor; }
}
