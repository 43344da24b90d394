package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.cache2.RemoteConfigManager;

/** The OAID as the system's id provider gives it, used when the SDK's own id lookup found none. */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        Context context = AdManager.getInstance().getContext();
        RemoteConfigManager config = RemoteConfigManager.getInstance(context);
        String oaid = config == null ? null : config.fetchPrimaryId();
        return oaid == null ? "" : oaid;
    }
}
