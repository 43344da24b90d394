package com.vivo.ad.model;

import org.json.JSONObject;

/** The landing page picture of an ad. */
public class AdLandingInfo {
    private String imageUrl;

    public AdLandingInfo(JSONObject json) {
        imageUrl = json == null ? null : json.optString("imageUrl");
    }

    public String getImageUrl() { return imageUrl; }
}
