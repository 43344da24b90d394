package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The data object of a config request's answer, kept as the server sent it. */
public class AdModel {
    private final JSONObject data;

    public AdModel(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
