package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/** Makes the config model from a config answer's data object. */
public class AdModelFactory {
    private static final AdModelFactory INSTANCE = new AdModelFactory();

    public static AdModelFactory getInstance() {
        return INSTANCE;
    }

    public AdModel create(JSONObject data) {
        return data == null ? null : new AdModel(data);
    }
}
