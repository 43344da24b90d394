/*
 * Parses an app's names, package ids, texts, download mode, score, size and animation settings
 * from JSON. A null object leaves every string and the config null and every number 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The app that an ad promotes, as the ad cards show it. */
public class AdItem2 {
    private String appName;
    private String name;
    private String packageName;
    private String quickAppPackage;
    private String category;
    private String developer;
    private String versionName;
    private String label;
    private String infoText;
    private String privacyText;
    private int downloadMode;
    private float score;
    private long size;
    private AnimationConfig animationConfig;

    public AdItem2(JSONObject json) {
        if (json == null) {
            return;
        }
        appName = json.optString("appName");
        name = json.optString("name");
        packageName = json.optString("packageName");
        // A missing key reads as "", which is what AdItem.checkRpk tests with isEmpty to turn a
        // quick app ad into a web ad.
        quickAppPackage = json.optString("quickAppPackage");
        category = json.optString("category");
        developer = json.optString("developer");
        versionName = json.optString("versionName");
        label = json.optString("label");
        infoText = json.optString("infoText");
        privacyText = json.optString("privacyText");
        downloadMode = json.optInt("downloadMode");
        // optDouble falls back to 0 when the key is missing or not a number; the double is then
        // narrowed to float.
        score = (float) json.optDouble("score", 0);
        // optLong gives 0 when the key is missing.
        size = json.optLong("size");
        JSONObject animation = json.optJSONObject("animationConfig");
        // Null when the key is absent or not an object, so callers must check getAnimationConfig
        // before use.
        animationConfig = animation == null ? null : new AnimationConfig(animation);
    }

    public String getAppName() { return appName; }
    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public String getQuickAppPackage() { return quickAppPackage; }
    public String getCategory() { return category; }
    public String getDeveloper() { return developer; }
    public String getVersionName() { return versionName; }
    public String getLabel() { return label; }
    public String getInfoText() { return infoText; }
    public String getPrivacyText() { return privacyText; }
    public int getDownloadMode() { return downloadMode; }
    public float getScore() { return score; }
    public long getSize() { return size; }
    public AnimationConfig getAnimationConfig() { return animationConfig; }
}
