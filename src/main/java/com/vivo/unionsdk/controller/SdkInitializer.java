/*
 * Drives SDK startup as a lazily created singleton. start asks SdkConfigManager whether the SDK
 * should be enabled for the current scene, reports a matching event through PayReporter, resets
 * SdkController when it should not be enabled, and then always runs init. init starts an
 * asynchronous config refresh that stores a product flag in AccountStore, and it may start an
 * update check depending on config values, the API level and the device. updateState and setDelay
 * change the scene and delay that the disabled-path report sends.
 */
package com.vivo.unionsdk.controller;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkInitializer {

    /**
     * Starts true and is set true again by every start; while true, setDelay is ignored.
     */
    private boolean enabled = true;
    /**
     * Sent only in the report that start makes when the SDK should not be enabled.
     */
    private int delay = 1;
    /**
     * Passed to shouldEnable and used as the app type of the disabled-path report; once
     * updateState stores -1, later updateState calls leave it at -1.
     */
    private int scene = 1;

    /**
     * The JVM initialises this holder on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    public static class InstanceHolder {
        public static final SdkInitializer instance = new SdkInitializer();
    }

    public static SdkInitializer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The preference key depends on the device check; the listener reads that key after the
     * refresh and writes a flag to AccountStore under the same key.
     */
    private void checkProductState(Context context) {
        final String key;
        if (Helpers.isVivoMobile()) {
            key = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 62);
        } else {
            key = StringDecoder.decode(new byte[]{}, 216);
        }
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onUpdated() {
                String productName = ConfigManager.getInstance().getPref(key, "");
                boolean isFlag = false;
                // A missing preference reads as "", so the flag stays false; otherwise it is true
                // when the value contains a fixed marker or this device's product name.
                if (!TextUtils.isEmpty(productName)) {
                    if (productName.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 160)) || productName.contains(Device.getProductName())) {
                        isFlag = true;
                    }
                }
                AccountStore.getInstance(context).setFlag(key, isFlag);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled is always overwritten, while scene is updated only while it is not already -1.
     */
    public void updateState(boolean enabled, int scene) {
        this.enabled = enabled;
        if (this.scene != -1) {
            this.scene = scene;
        }
    }

    public void init(Context context) {
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 220));
            return;
        }
        checkProductState(context);
        // Uses the supplied default when the preference is absent, then compares the value against
        // the expected string.
        boolean hasPermission = TextUtils.equals(ConfigManager.getInstance().getPref(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 53)), StringDecoder.decode(new byte[]{}, 9));
        String minSdkStr = String.valueOf(23);
        // Falls back to 23, e.g. a missing or unparseable preference gives 23, while a stored "26"
        // skips the update check on API 24.
        int minSdk = Helpers.stringToInt(ConfigManager.getInstance().getPref(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 122), minSdkStr), 23);
        // All four conditions must hold.
        if (Helpers.isThirdApp() && hasPermission && Build.VERSION.SDK_INT >= minSdk && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }
        String debugInfo = StringDecoder.decode(new byte[]{}, 34) + Helpers.isVivoMobile();
        LOG.d(StringDecoder.decode(new byte[]{}, 125), debugInfo);
    }

    public void start(Context context) {
        enabled = true;
        Context appContext = context.getApplicationContext();
        // The enabled report uses the application context and app type 1, while the disabled
        // report uses the caller's context and the current scene.
        if (SdkConfigManager.getInstance().shouldEnable(context, scene)) {
            HashMap<String, String> params = new HashMap<>();
            String curTime = String.valueOf(System.currentTimeMillis());
            params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 7), curTime);
            params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 204), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 192));
            params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 53));
            PayReporter.reportData(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 232));
            String delayStr = String.valueOf(delay);
            params.put(StringDecoder.decode(new byte[]{}, 62), delayStr);
            PayReporter.reportData(params, context, scene, context.getPackageName(), null);
        }
        // Asks shouldEnable again rather than reusing the earlier result, and resets the
        // controller only on the disabled path.
        if (!SdkConfigManager.getInstance().shouldEnable(context, scene)) {
            SdkController.getInstance().reset();
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 123), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 176));
        // Runs on every start, so the config refresh and update check repeat with each call.
        init(context);
    }

    // The saved account is back in place: the web client can start.
    public void finish() {
        SdkConfigManager.getInstance().activate();
    }

    /**
     * start sets enabled to true, so a new delay is stored only after updateState(false, ...) has
     * been called.
     */
    public void setDelay(int delay) {
        if (enabled) {
            return;
        }

        this.delay = delay;
    }

}
