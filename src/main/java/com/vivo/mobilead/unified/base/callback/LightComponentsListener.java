package com.vivo.mobilead.unified.base.callback;

import org.json.JSONObject;

/** Hears the calls that a light-component page makes through its JavaScript bridge. */
public interface LightComponentsListener {

    /** The page asks to act on the ad (a click), with its data. */
    void onClick(JSONObject data);

    /** The page asks to be closed. */
    void onClose();
}
