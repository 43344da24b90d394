/*
 * Gathers one ad interaction's report data in a single mutable object. A caller starts from one of
 * two factories, seeded either from touch coordinates or from the ad item and its size. It may add
 * the view's screen place and size through fillFromView, and fills the rest through the chained
 * setters. Coordinates start at -999 as a mark of unset, and no field is synchronized.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.ad.model.AdItem;

/**
 * What one click or show of an ad carries to the reporters: touch points, the clicked area and
 * the view it came from. Setters return this so callers chain them.
 */
public class AdConfig {
    /**
     * -999 sets an unset coordinate apart from a real 0, and every coordinate field below starts
     * at it too.
     */
    public int rawX = -999;
    public int rawY = -999;
    public int x = -999;
    public int y = -999;
    /**
     * posX and posY are the view's top-left corner on screen, written only by fillFromView.
     */
    public int posX = -999;
    public int posY = -999;
    /**
     * The touch factory copies x and y here, and later setX or setY calls leave these unchanged.
     */
    public int pointX = -999;
    public int pointY = -999;
    /**
     * Filled by the ad-item factory or by fillFromView, else 0.
     */
    public int width;
    public int height;
    public int clickMode;
    /**
     * Starts at -1, and no method in this class changes it, only a write to the public field.
     */
    public int exposureLimit = -1;
    public String clickInfo;
    public String extraInfo;

    private AdItem adItem;
    private int adType;
    private boolean realClick;
    private boolean autoClick;
    private boolean autoDownload;
    private boolean needResume;
    /**
     * Starts at DEFAULT, so it holds an area until a factory or setClickArea replaces it, and
     * either may pass null.
     */
    private ApiConfig.ClickArea clickArea = ApiConfig.ClickArea.DEFAULT;
    private String area;
    private String jump;
    private String jumpType;
    private String handlerJump;
    private int adStyle;
    private int clickScene;
    private int clickType;
    private int clickSource;
    private int clickResult;
    private int triggerType;
    private int downloadId;
    private int reportFlag;
    private int requestType;
    private int scene;
    private int source;
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;
    /**
     * These primitive doubles read 0.0 until set, while distance and speed below stay null until
     * set.
     */
    private double clickValue;
    private double clickOffsetX;
    private double clickOffsetY;
    private double clickRatioX;
    private double clickRatioY;
    private double touchX;
    private double touchY;
    private Double distance;
    private Double speed;
    private String positionId;
    private String requestId;
    private String sourceAppend;
    private BackUrlInfo backUrlInfo;
    private View view;

    /**
     * Seeds a config from a touch: the screen and view-relative points, the same point again as
     * pointX and pointY, and the click flags. The ad item, the size and posX/posY stay unset.
     */
    public static AdConfig create(int rawX, int rawY, int x, int y, boolean realClick, ApiConfig.ClickArea clickArea) {
        AdConfig config = new AdConfig();
        config.rawX = rawX;
        config.rawY = rawY;
        config.x = x;
        config.y = y;
        config.pointX = x;
        config.pointY = y;
        config.realClick = realClick;
        config.clickArea = clickArea;
        return config;
    }

    /**
     * Seeds a config from the ad item and its size, and every touch coordinate stays at -999.
     */
    public static AdConfig create(AdItem adItem, int adType, int width, int height, boolean realClick, ApiConfig.ClickArea clickArea) {
        AdConfig config = new AdConfig();
        config.adItem = adItem;
        config.adType = adType;
        config.width = width;
        config.height = height;
        config.realClick = realClick;
        config.clickArea = clickArea;
        return config;
    }

    /** Takes the size and the place on screen of the clicked view. */
    public AdConfig fillFromView(View view) {
        // A null view changes nothing and still returns this, so the chain goes on.
        if (view != null) {
            this.view = view;
            // getLocationOnScreen writes x then y into the array: a view 40 px from the left and
            // 300 px down gives posX 40 and posY 300.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            this.posX = location[0];
            this.posY = location[1];
            // Before layout a view reports 0 here, and that 0 replaces any size the factory set.
            this.width = view.getWidth();
            this.height = view.getHeight();
        }
        return this;
    }

    /**
     * Keeps the view only, without reading its place or size as fillFromView does.
     */
    public AdConfig setView(View view) { this.view = view; return this; }
    public AdConfig setArea(String area) { this.area = area; return this; }
    public AdConfig setJump(String jump) { this.jump = jump; return this; }
    public AdConfig setJumpType(String jumpType) { this.jumpType = jumpType; return this; }
    public AdConfig setHandlerJump(String handlerJump) { this.handlerJump = handlerJump; return this; }
    public AdConfig setAdStyle(int adStyle) { this.adStyle = adStyle; return this; }
    public AdConfig setAutoClick(boolean autoClick) { this.autoClick = autoClick; return this; }
    public AdConfig setAutoDownload(boolean autoDownload) { this.autoDownload = autoDownload; return this; }
    public AdConfig setBackUrlInfo(BackUrlInfo backUrlInfo) { this.backUrlInfo = backUrlInfo; return this; }
    public AdConfig setClickArea(ApiConfig.ClickArea clickArea) { this.clickArea = clickArea; return this; }
    public AdConfig setClickMode(int clickMode) { this.clickMode = clickMode; return this; }
    public AdConfig setClickValue(double clickValue) { this.clickValue = clickValue; return this; }
    public AdConfig setClickOffsetX(double clickOffsetX) { this.clickOffsetX = clickOffsetX; return this; }
    public AdConfig setClickOffsetY(double clickOffsetY) { this.clickOffsetY = clickOffsetY; return this; }
    public AdConfig setClickRatioX(double clickRatioX) { this.clickRatioX = clickRatioX; return this; }
    public AdConfig setClickRatioY(double clickRatioY) { this.clickRatioY = clickRatioY; return this; }
    public AdConfig setClickResult(int clickResult) { this.clickResult = clickResult; return this; }
    public AdConfig setClickScene(int clickScene) { this.clickScene = clickScene; return this; }
    public AdConfig setClickSource(int clickSource) { this.clickSource = clickSource; return this; }
    public AdConfig setClickType(int clickType) { this.clickType = clickType; return this; }
    public AdConfig setDistance(Double distance) { this.distance = distance; return this; }
    public AdConfig setSpeed(Double speed) { this.speed = speed; return this; }
    public AdConfig setDownX(int downX) { this.downX = downX; return this; }
    public AdConfig setDownY(int downY) { this.downY = downY; return this; }
    public AdConfig setUpX(int upX) { this.upX = upX; return this; }
    public AdConfig setUpY(int upY) { this.upY = upY; return this; }
    public AdConfig setDownloadId(int downloadId) { this.downloadId = downloadId; return this; }
    public AdConfig setNeedResume(boolean needResume) { this.needResume = needResume; return this; }
    public AdConfig setPositionId(String positionId) { this.positionId = positionId; return this; }
    public AdConfig setRawX(int rawX) { this.rawX = rawX; return this; }
    public AdConfig setRawY(int rawY) { this.rawY = rawY; return this; }
    public AdConfig setX(int x) { this.x = x; return this; }
    public AdConfig setY(int y) { this.y = y; return this; }
    /**
     * The cast truncates toward zero: 12.9 becomes 12, -0.5 becomes 0, and NaN becomes 0.
     */
    public AdConfig setX(double x) { this.x = (int) x; return this; }
    public AdConfig setY(double y) { this.y = (int) y; return this; }
    public AdConfig setTouchX(double touchX) { this.touchX = touchX; return this; }
    public AdConfig setTouchY(double touchY) { this.touchY = touchY; return this; }
    public AdConfig setRealClick(boolean realClick) { this.realClick = realClick; return this; }
    public AdConfig setReportFlag(int reportFlag) { this.reportFlag = reportFlag; return this; }
    public AdConfig setRequestId(String requestId) { this.requestId = requestId; return this; }
    public AdConfig setRequestType(int requestType) { this.requestType = requestType; return this; }
    public AdConfig setScene(int scene) { this.scene = scene; return this; }
    public AdConfig setSource(int source) { this.source = source; return this; }
    public AdConfig setSourceAppend(String sourceAppend) { this.sourceAppend = sourceAppend; return this; }
    public AdConfig setTriggerType(int triggerType) { this.triggerType = triggerType; return this; }
    /**
     * Among the private fields, only autoDownload and reportFlag have getters in this class.
     */
    public boolean isAutoDownload() { return autoDownload; }
    public int getReportFlag() { return reportFlag; }
}
