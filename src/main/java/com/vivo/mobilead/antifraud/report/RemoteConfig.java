package com.vivo.mobilead.antifraud.report;

/**
 * What the anti-fraud server allows: how often to retry the device id request while the device
 * is not ready, and whether collecting is limited. With no server config, no retries and no limit.
 */
public class RemoteConfig {
    private int retryLimit;
    private boolean limited;

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isLimited() {
        return limited;
    }
}
