package com.vivo.mobilead.antifraud.net.http;

/**
 * Answers a device id request. A failed request is sent again while tries are left.
 *
 * @param <T> what the answer is read into
 */
public abstract class DeviceIdCallbackBase<T> {
    private final boolean retry;
    private final int maxRetries;
    public HttpRequest httpRequest;

    public DeviceIdCallbackBase(boolean retry, int maxRetries) {
        this.retry = retry;
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        return retry ? maxRetries : 1;
    }

    public abstract void onSuccess(String response);

    /** Sends the request again while tries are left; true when it has failed for good. */
    public boolean onFailure(String response, int errorType) {
        if (httpRequest.retryCount + 1 < httpRequest.maxRetries) {
            httpRequest.resend(this);
            return false;
        }
        return true;
    }
}
