/*
 * Holds the app's SDK configuration and decides whether a feature is enabled. init stores the
 * application context, app id and config. activate marks the manager initialized, passes the
 * stored values to SdkManager and reports an init event, so init must run first. shouldEnable
 * reads a stored flag from AccountStore and passes it through resolveEnabled, which on non-vivo
 * devices falls back to the initialized state.
 */
package com.vivo.unionsdk.controller;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfigManager {
    private Context appContext;
    private String appId;
    private VivoConfigInfo configInfo;
    private boolean initialized = false;

    private SdkConfigManager() {
    }

    public static SdkConfigManager getInstance() {
        return ConfigHolder.INSTANCE;
    }

    /**
     * Only stores the values; nothing else is initialized until activate is called.
     */
    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    public void activate() {
        this.initialized = true;
        LOG.d(Base64CipherKt.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 16));
        SdkManager.getInstance().initWithConfig(this.appContext, this.appId, this.configInfo);
        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 37));
        PayReporter.reportData(reportMap, this.appContext, 1, this.appContext.getPackageName(), null);
    }

    public void reset() {
        this.initialized = false;
    }

    /**
     * On a vivo device the flag is returned unchanged. Elsewhere, a true flag returns true and a
     * false flag returns whether activate has run since the last reset.
     */
    public boolean resolveEnabled(boolean flagEnabled) {
        if (Helpers.isVivoMobile() || flagEnabled) {
            return flagEnabled;
        }
        return this.initialized;
    }

    public boolean shouldEnable(Context context, int profile) {
        boolean baseFlag;
        if (Helpers.isVivoMobile()) {
            baseFlag = AccountStore.getInstance(context).getBoolean(StringDecoder.decode(new byte[]{}, 195));
        } else {
            // On non-vivo devices the stored value is inverted, so a stored true disables and a
            // stored false enables.
            baseFlag = !AccountStore.getInstance(context).getBoolean(Base64CipherKt.decode(new byte[]{}, 57));
        }
        LOG.d(Base64CipherKt.decode(new byte[]{}, 94), Base64CipherKt.decode(new byte[]{}, 246) + Helpers.isVivoMobile() + StringDecoder.decode(new byte[]{}, 76) + baseFlag);
        // Profile 2 clears the flag, which disables the feature on vivo devices. On other devices
        // resolveEnabled still returns initialized, so for example after activate, profile 2
        // yields true.
        if (profile == 2) {
            baseFlag = false;
        }
        return getInstance().resolveEnabled(baseFlag);
    }

    public static class ConfigHolder {
        public static SdkConfigManager INSTANCE = new SdkConfigManager();
    }
}
