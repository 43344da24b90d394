/*
 * Copies the options to and from a string map under four fixed keys, so a round trip through
 * appendToMap then fromMap keeps appType, both flags and a non-empty processName. The init
 * callback has no key and must be passed on separately.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.Map;

/**
 * The game's start-up options. They travel to the client as a string map
 * ({@link #appendToMap} / {@link #fromMap}); the init callback stays an object.
 */
public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_SELF_CHECK = "selfCheck";
    private static final String KEY_PROCESS_NAME = "processName";

    /**
     * -1 means not set; fromMap also falls back to it for an unparsable value.
     */
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private String processName;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        // A null or empty name is left out, so fromMap later reads it back as null.
        if (!TextUtils.isEmpty(processName)) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // A missing or empty entry keeps the current appType, while an unparsable one such as
        // "abc" sets it to -1.
        String type = map.get(KEY_APP_TYPE);
        if (!TextUtils.isEmpty(type)) {
            try {
                appType = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                appType = -1;
            }
        }
        // Boolean.parseBoolean gives false for a missing key and true only for "true" in any
        // letter case.
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        // Unlike appType, processName is overwritten even when the key is absent, becoming null.
        processName = map.get(KEY_PROCESS_NAME);
    }
}
