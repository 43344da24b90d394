/*
 * Turns one JSON ad object into a parsed model. Scalar fields are read with org.json's opt
 * getters, so a missing key gives an empty string, 0 or false rather than an error. Each nested
 * object becomes its model class, or the field stays null when the key is absent or not an object.
 * Dislike reasons become a list, and float layers are grouped into per-type queues. The ad kind
 * comes from adType, which checkRpk may change after construction; the is...Ad checks read the
 * current value.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * One ad as the server sends it in an ad list: ids, texts, kind, material, app, video and the
 * settings of the views that show it. Built from the item's JSON object.
 */
public class AdItem {
    /**
     * The adType values that the is...Ad checks compare against. Any other number, including 0
     * when the key is missing, makes all five checks false.
     */
    public static final int AD_TYPE_WEB = 1;
    public static final int AD_TYPE_APP = 2;
    public static final int AD_TYPE_GAME = 3;
    public static final int AD_TYPE_QUICK_APP = 4;
    public static final int AD_TYPE_APPOINTMENT = 5;

    private String adId;
    private String requestId;
    private String styleId;
    private String title;
    private String description;
    private String iconUrl;
    private String backgroundUrl;
    private String deepLinkUrl;
    private String interactionId;
    private String webClientParam;
    private String webViewParams;
    private String playerStyle;
    private String playerExtra;
    private int adType;
    private int adStyle;
    private boolean directDownload;
    private boolean showAppInfo;
    private boolean imageLoader;
    private boolean clicked;
    private long showTime;
    private long exposureTime;
    private AdMaterial material;
    private AdItem2 appItem;
    private AppInfo appInfo;
    private AppDetail appDetail;
    private AdVideo video;
    private AdImages images;
    private AdStyle style;
    private AdDataItem adDataItem;
    private AdLandingInfo landingInfo;
    private WidgetInfo actionWidget;
    private WidgetInfo closeWidget;
    private Source advertiser;
    private Source sourceInfo;
    private ControlInfo controlInfo;
    private TemplateInfo templateInfo;
    private WebAdInfo webAdInfo;
    /**
     * Created with the item and never read from JSON, so disliked starts false and changes only
     * through setDisliked.
     */
    private final AdStatus adStatus = new AdStatus();
    private final ArrayList<DislikeReason> dislikeReasons = new ArrayList<>();
    /**
     * Float layers keyed by type. LinkedHashMap keeps the types in the order they first occur in
     * the array, and each queue keeps array order.
     */
    private final LinkedHashMap<Integer, LinkedList<FloatLayerInfo>> floatLayerQueues = new LinkedHashMap<>();

    /**
     * json must not be null, or the first optString call throws. Missing nested objects leave
     * their fields null, so callers must null-check getters such as getMaterial or getVideo.
     */
    public AdItem(JSONObject json) {
        adId = json.optString("adId");
        requestId = json.optString("requestId");
        styleId = json.optString("styleId");
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        backgroundUrl = json.optString("backgroundUrl");
        deepLinkUrl = json.optString("deepLinkUrl");
        interactionId = json.optString("interactionId");
        webClientParam = json.optString("webClientParam");
        webViewParams = json.optString("webViewParams");
        playerStyle = json.optString("playerStyle");
        playerExtra = json.optString("playerExtra");
        adType = json.optInt("adType");
        adStyle = json.optInt("adStyle");
        directDownload = json.optBoolean("directDownload");
        showAppInfo = json.optBoolean("showAppInfo");
        imageLoader = json.optBoolean("useImageLoader");
        // obj is reused for each nested key; the assignment inside each test both checks the
        // object and keeps it, so each key is read once.
        JSONObject obj;
        material = (obj = json.optJSONObject("material")) == null ? null : new AdMaterial(obj);
        appItem = (obj = json.optJSONObject("appItem")) == null ? null : new AdItem2(obj);
        appInfo = (obj = json.optJSONObject("appInfo")) == null ? null : new AppInfo(obj);
        appDetail = (obj = json.optJSONObject("appDetail")) == null ? null : new AppDetail(obj);
        video = (obj = json.optJSONObject("video")) == null ? null : new AdVideo(obj);
        style = (obj = json.optJSONObject("style")) == null ? null : new AdStyle(obj);
        adDataItem = (obj = json.optJSONObject("adDataItem")) == null ? null : new AdDataItem(obj);
        landingInfo = (obj = json.optJSONObject("landingInfo")) == null ? null : new AdLandingInfo(obj);
        actionWidget = (obj = json.optJSONObject("actionWidget")) == null ? null : new WidgetInfo(obj);
        closeWidget = (obj = json.optJSONObject("closeWidget")) == null ? null : new WidgetInfo(obj);
        advertiser = (obj = json.optJSONObject("advertiser")) == null ? null : new Source(obj);
        sourceInfo = (obj = json.optJSONObject("sourceInfo")) == null ? null : new Source(obj);
        controlInfo = (obj = json.optJSONObject("controlInfo")) == null ? null : new ControlInfo(obj);
        templateInfo = (obj = json.optJSONObject("templateInfo")) == null ? null : new TemplateInfo(obj);
        webAdInfo = (obj = json.optJSONObject("webAdInfo")) == null ? null : new WebAdInfo(obj);
        // images is null when the key is absent, even though AdImages would also accept a null
        // array and give an empty list.
        JSONArray array = json.optJSONArray("images");
        images = array == null ? null : new AdImages(array);
        array = json.optJSONArray("dislikeReasons");
        // A non-object element gives null from optJSONObject. DislikeReason turns that into an
        // empty reason with null texts rather than skipping it.
        for (int i = 0; array != null && i < array.length(); i++) {
            dislikeReasons.add(new DislikeReason(array.optJSONObject(i)));
        }
        array = json.optJSONArray("floatLayers");
        for (int i = 0; array != null && i < array.length(); i++) {
            // A non-object element yields a FloatLayerInfo with type 0 and zero times, so it lands
            // in the queue for type 0. For example, types 2, 1, 2 give {2: [first, third], 1:
            // [second]}.
            FloatLayerInfo info = new FloatLayerInfo(array.optJSONObject(i));
            // Get-then-put creates each type's queue once; later layers of that type are appended
            // to it.
            LinkedList<FloatLayerInfo> queue = floatLayerQueues.get(info.getType());
            if (queue == null) {
                queue = new LinkedList<>();
                floatLayerQueues.put(info.getType(), queue);
            }
            queue.add(info);
        }
    }

    /** A quick app ad without a quick app package can only open as a web ad. */
    public void checkRpk() {
        // For example, adType 4 with appItem present but no quickAppPackage key reads "" from
        // optString. isEmpty is then true, so adType becomes 1 and isWebAd turns true. The
        // constructor does not call this, so callers must run it before relying on the kind
        // checks.
        if (adType == AD_TYPE_QUICK_APP && (appItem == null || TextUtils.isEmpty(appItem.getQuickAppPackage()))) {
            adType = AD_TYPE_WEB;
        }
    }

    public String getAdId() { return adId; }
    public String getRequestId() { return requestId; }
    public String getStyleId() { return styleId; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getIconUrl() { return iconUrl; }
    public String getBackgroundUrl() { return backgroundUrl; }
    public String getDeepLinkUrl() { return deepLinkUrl; }
    public String getInteractionId() { return interactionId; }
    public void setInteractionId(String interactionId) { this.interactionId = interactionId; }
    public String getWebClientParam() { return webClientParam; }
    public String getWebViewParams() { return webViewParams; }
    public String getPlayerStyle() { return playerStyle; }
    public String getPlayerExtra() { return playerExtra; }
    public int getAdStyle() { return adStyle; }
    /**
     * These five checks read adType as it stands, so their results before and after checkRpk can
     * differ.
     */
    public boolean isWebAd() { return adType == AD_TYPE_WEB; }
    public boolean isAppAd() { return adType == AD_TYPE_APP; }
    public boolean isGameAd() { return adType == AD_TYPE_GAME; }
    public boolean isQuickAppAd() { return adType == AD_TYPE_QUICK_APP; }
    public boolean isAppointmentAd() { return adType == AD_TYPE_APPOINTMENT; }
    public boolean isDirectDownload() { return directDownload; }
    public boolean shouldShowAppInfo() { return showAppInfo; }
    public boolean useImageLoader() { return imageLoader; }
    public boolean isClicked() { return clicked; }
    public void setShowTime(long showTime) { this.showTime = showTime; }
    public void setExposureTime(long exposureTime) { this.exposureTime = exposureTime; }
    /**
     * getMaterial, getAdMaterial and getCreative all return the same object, just as getAppItem
     * and getItem2 do.
     */
    public AdMaterial getMaterial() { return material; }
    public AdMaterial getAdMaterial() { return material; }
    public AdMaterial getCreative() { return material; }
    public AdItem2 getAppItem() { return appItem; }
    public AdItem2 getItem2() { return appItem; }
    public AppInfo getAppInfo() { return appInfo; }
    public AppDetail getAppDetail() { return appDetail; }
    public AdVideo getVideo() { return video; }
    public AdImages getImages() { return images; }
    public AdStyle getStyle() { return style; }
    public AdDataItem getAdDataItem() { return adDataItem; }
    public AdLandingInfo getLandingInfo() { return landingInfo; }
    public WidgetInfo getActionWidget() { return actionWidget; }
    public WidgetInfo getCloseWidget() { return closeWidget; }
    public Source getAdvertiser() { return advertiser; }
    public Source getSourceInfo() { return sourceInfo; }
    public ControlInfo getControlInfo() { return controlInfo; }
    public TemplateInfo getTemplateInfo() { return templateInfo; }
    public WebAdInfo getWebAdInfo() { return webAdInfo; }
    /**
     * The status, list and map are the item's own instances, so changes made through them show in
     * this item.
     */
    public AdStatus getAdStatus() { return adStatus; }
    public ArrayList<DislikeReason> getDislikeReasons() { return dislikeReasons; }
    public LinkedHashMap<Integer, LinkedList<FloatLayerInfo>> getFloatLayerQueues() { return floatLayerQueues; }

    /** Who placed the ad or where it comes from. */
    public static class Source {
        private final String name;

        /**
         * Package-private. AdItem builds it only when the key holds an object, so json is non-null
         * there; it serves both advertiser and sourceInfo.
         */
        Source(JSONObject json) {
            name = json.optString("name");
        }

        public String getName() { return name; }
    }

    /** What the landing web view may do. */
    public static class ControlInfo {
        private final boolean cookieAccess;

        ControlInfo(JSONObject json) {
            // False when the key is missing.
            cookieAccess = json.optBoolean("cookieAccess");
        }

        public boolean isCookieAccess() { return cookieAccess; }
    }

    /** The cached page template of the ad. */
    public static class TemplateInfo {
        private final String key;

        TemplateInfo(JSONObject json) {
            // An empty string when the key is missing.
            key = json.optString("key");
        }

        public String getKey() { return key; }
    }

    /** A web ad's page and the data it hands to the page. */
    public static class WebAdInfo {
        private final String url;
        private final String data;

        WebAdInfo(JSONObject json) {
            // Both strings are "" when their keys are missing.
            url = json.optString("url");
            data = json.optString("data");
        }

        public String getUrl() { return url; }
        public String getData() { return data; }
    }

    /** What the user did with the ad while it showed. */
    public static class AdStatus {
        /**
         * False until setDisliked is called; it is never read from JSON.
         */
        private boolean disliked;

        public boolean isDisliked() { return disliked; }
        public void setDisliked(boolean disliked) { this.disliked = disliked; }
    }
}
