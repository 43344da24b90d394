package com.vivo.ad.model;

import org.json.JSONObject;

/** The display style of an ad. */
public class AdStyle {
    private int type;

    public AdStyle(JSONObject json) {
        type = json == null ? 0 : json.optInt("type");
    }

    public int getType() { return type; }
}
