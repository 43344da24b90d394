package com.vivo.mobilead.antifraud.deviceid;

/**
 * Device info provider.
 */
public interface DeviceInfoProvider {
    /**
     * Get device information.
     *
     * @return {@link String device information data}
     */
    String getDeviceInfo();
}
