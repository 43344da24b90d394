package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/**
 * Answers a device id request: with the id stored before unless {@code noCache}, else by asking
 * the anti-fraud server, whose answer reaches the callback.
 */
public final class DeviceIdFetchTask implements Runnable {
    private final DeviceIdManager manager;
    private final boolean noCache;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdFetchTask(DeviceIdManager manager, boolean noCache, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.noCache = noCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!noCache && !TextUtils.isEmpty(DeviceIdProvider.getInstance().getHashedValue())) {
            callback.onSuccess(manager.getDeviceId());
            return;
        }
        VivoAntiFraud.setServerIdCallback(callback);
        manager.startIdTask();
    }
}
