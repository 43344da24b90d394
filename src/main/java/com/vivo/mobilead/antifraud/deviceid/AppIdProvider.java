package com.vivo.mobilead.antifraud.deviceid;

/**
 * App id provider.
 */
public interface AppIdProvider {
    /**
     * Get the app id.
     *
     * @return {@link String app id}
     */
    String getAppId();
}
