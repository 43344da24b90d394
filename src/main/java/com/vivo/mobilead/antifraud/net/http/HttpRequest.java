package com.vivo.mobilead.antifraud.net.http;

import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;

import java.util.Map;

/** One device id request: what it sends, where, and how often it has been tried. */
public final class HttpRequest {
    private final HttpClient client;
    public final RequestConfig config;
    public final String endpoint;
    public final Map<String, String> headers;
    public byte[] body;
    public int retryCount;
    public final int maxRetries;
    /** The request carries an error report in place of device info: its answer gives no id. */
    public final boolean aborted;

    public HttpRequest(HttpClient client, RequestConfig config, byte[] body, int maxRetries, boolean aborted,
                       Map<String, String> headers) {
        this.client = client;
        this.config = config;
        this.endpoint = config.getUrl();
        this.body = body;
        this.maxRetries = maxRetries;
        this.aborted = aborted;
        this.headers = headers;
    }

    void resend(DeviceIdCallbackBase<?> callback) {
        retryCount++;
        client.execute(this, callback);
    }
}
