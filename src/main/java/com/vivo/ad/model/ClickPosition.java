package com.vivo.ad.model;

/** Where an ad was clicked and the state of its image at that moment, for click urls. */
public class ClickPosition {
    private final String adId;
    private int x;
    private int y;
    private boolean needLimit;
    private int imageActionStatus;
    private int imageCdnStatus;
    private int imageWidth;
    private String imageUrlRatio;

    public ClickPosition(String adId) {
        this.adId = adId;
    }

    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public boolean isNeedLimit() { return needLimit; }
    public int getImageActionStatus() { return imageActionStatus; }
    public int getImageCdnStatus() { return imageCdnStatus; }
    public int getImageWidth() { return imageWidth; }
    public String getImageUrlRatio() { return imageUrlRatio; }
}
