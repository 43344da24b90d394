/*
 * Parses an ad's creative from JSON: two texts, a list of image urls, a list of AdSubItem
 * elements, and many integer and boolean display settings. Each setting is read with an opt
 * getter, so a missing key gives 0 or false. A null object leaves the texts null, the lists empty
 * and the settings at those defaults. Getters hand out the stored lists themselves and return
 * values as parsed, with no range checks.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The creative of an ad: its texts, images, sub-elements and the timings and flags of its display. */
public class AdMaterial {
    private String title;
    private String text;
    /**
     * Final and created up front, so both lists are empty rather than null even when json is null
     * or the arrays are missing.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private final List<AdSubItem> subItems = new ArrayList<>();
    private int flags;
    private int clickConfig;
    private int interactionType;
    private int animationId;
    private int screenAnimationId;
    private int exposeCheckType;
    private int exposeDelay;
    private int exposureCount;
    private boolean limitExempt;
    private boolean cookieAccess;
    private boolean mute;
    private boolean autoEndCard;
    private int durationSeconds;
    private int durationLimit;
    private int rewardPercent;
    private int rewardSeconds;
    private int rewardTime;
    private int skipSeconds;
    private int checkInterval;
    private long closeDelay;
    private int stayType;
    private int iconAppearTime;
    private int playMode;
    private int progressStyle;
    private int progressConfig;
    private int retainStyle;

    /**
     * Returning early on null skips every assignment, leaving each field at its default.
     */
    public AdMaterial(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.optString("title");
        text = json.optString("text");
        JSONArray images = json.optJSONArray("imageUrls");
        // Entries keep array order; the loop test also handles a missing array by ending at once.
        for (int i = 0; images != null && i < images.length(); i++) {
            imageUrls.add(images.optString(i));
        }
        JSONArray subs = json.optJSONArray("subItems");
        for (int i = 0; subs != null && i < subs.length(); i++) {
            // A non-object entry gives null from optJSONObject, and AdSubItem turns that into an
            // empty element with type 0 and null text. One element is added per index, so the list
            // length matches the array's.
            subItems.add(new AdSubItem(subs.optJSONObject(i)));
        }
        // Every int and boolean below defaults to 0 or false when its key is missing. Values are
        // not checked, so negative or out-of-range numbers pass through.
        flags = json.optInt("flags");
        clickConfig = json.optInt("clickConfig");
        interactionType = json.optInt("interactionType");
        animationId = json.optInt("animationId");
        screenAnimationId = json.optInt("screenAnimationId");
        exposeCheckType = json.optInt("exposeCheckType");
        exposeDelay = json.optInt("exposeDelay");
        exposureCount = json.optInt("exposureCount");
        limitExempt = json.optBoolean("limitExempt");
        cookieAccess = json.optBoolean("cookieAccess");
        mute = json.optBoolean("mute");
        autoEndCard = json.optBoolean("autoEndCard");
        durationSeconds = json.optInt("durationSeconds");
        durationLimit = json.optInt("durationLimit");
        rewardPercent = json.optInt("rewardPercent");
        rewardSeconds = json.optInt("rewardSeconds");
        rewardTime = json.optInt("rewardTime");
        skipSeconds = json.optInt("skipSeconds");
        checkInterval = json.optInt("checkInterval");
        // closeDelay is the only setting read as a long, via optLong.
        closeDelay = json.optLong("closeDelay");
        stayType = json.optInt("stayType");
        iconAppearTime = json.optInt("iconAppearTime");
        playMode = json.optInt("playMode");
        progressStyle = json.optInt("progressStyle");
        progressConfig = json.optInt("progressConfig");
        retainStyle = json.optInt("retainStyle");
    }

    public String getTitle() { return title; }
    public String getText() { return text; }
    /**
     * These return the stored lists, so adding or removing through them changes this material.
     */
    public List<String> getImageUrls() { return imageUrls; }
    public List<AdSubItem> getSubItems() { return subItems; }
    public int getFlags() { return flags; }
    public int getClickConfig() { return clickConfig; }
    public int getInteractionType() { return interactionType; }
    public int getAnimationId() { return animationId; }
    public int getScreenAnimationId() { return screenAnimationId; }
    public int getExposeCheckType() { return exposeCheckType; }
    public int getExposeDelay() { return exposeDelay; }
    public int getExposureCount() { return exposureCount; }
    public boolean isLimitExempt() { return limitExempt; }
    public boolean isCookieAccess() { return cookieAccess; }
    public boolean isMute() { return mute; }
    /**
     * isMute and isMuted return the same field.
     */
    public boolean isMuted() { return mute; }
    public boolean isAutoEndCard() { return autoEndCard; }
    public int getDurationSeconds() { return durationSeconds; }
    public int getDurationLimit() { return durationLimit; }
    public int getRewardPercent() { return rewardPercent; }
    public int getRewardSeconds() { return rewardSeconds; }
    public int getRewardTime() { return rewardTime; }
    public int getSkipSeconds() { return skipSeconds; }
    public int getCheckInterval() { return checkInterval; }
    public long getCloseDelay() { return closeDelay; }
    public int getStayType() { return stayType; }
    public int getIconAppearTime() { return iconAppearTime; }
    public int getPlayMode() { return playMode; }
    public int getProgressStyle() { return progressStyle; }
    public int getProgressConfig() { return progressConfig; }
    public int getRetainStyle() { return retainStyle; }
}
