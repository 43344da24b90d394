/*
 * Abstract base for typed requests. A subclass supplies buildParams() for the query and parse() to
 * turn an HttpResponse into T. The base holds the URL and ad type, exposes done and cancelled
 * flags, and passes a parsed result to the listener field through deliver().
 */
package com.vivo.mobilead.request;

import static app.crypto.base64.Base64CipherKt.decodeAndDecrypt;

import java.util.Map;

public abstract class AdRequest<T> extends BaseRequest {
    private final String url;
    /**
     * Both flags are volatile, so a change made on one thread is visible to others without
     * locking.
     */
    private volatile boolean done = false;
    private volatile boolean cancelled = false;
    private final int adType;
    public RequestParams listener;

    public AdRequest(int adType, String url, RequestParams listener) {
        this.adType = adType;
        this.url = url;
        this.listener = listener;
    }

    public String getMethod() {
        return decodeAndDecrypt(new byte[]{}, 70);
    }

    public abstract T parse(HttpResponse response) throws RequestException;

    public String getUrl() {
        return url;
    }

    public abstract Map<String, String> buildParams();

    public void deliver(T response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    public int getAdType() {
        return adType;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
