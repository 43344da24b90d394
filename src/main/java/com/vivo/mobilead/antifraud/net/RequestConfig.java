package com.vivo.mobilead.antifraud.net;

/** Where a device id request goes and the app key it carries. */
public final class RequestConfig {
    private final String appKey;
    private final String url;

    private RequestConfig(String appKey, String url) {
        this.appKey = appKey;
        this.url = url;
    }

    /** The service at the path {@code environment} of the region's server address {@code region}. */
    public static RequestConfig create(String appKey, String region, String environment) {
        return new RequestConfig(appKey, region + environment);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUrl() {
        return url;
    }
}
