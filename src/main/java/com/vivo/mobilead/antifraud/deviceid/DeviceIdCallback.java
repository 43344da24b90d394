package com.vivo.mobilead.antifraud.deviceid;

/** Receives the id that a device info lookup finds. */
public interface DeviceIdCallback {
    void onResult(String deviceId);
}
