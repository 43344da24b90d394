package com.vivo.mobilead.antifraud.oem.id;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reads a device id from one maker's id service. A provider overrides readId, or getDeviceId when
 * it reads in one step; getDeviceId(timeout) gives up and answers "" when the service is slow.
 */
public abstract class DeviceIdProvider {
    private static final ExecutorService READERS = Executors.newCachedThreadPool();

    public String readId() {
        return "";
    }

    public String getDeviceId() {
        return readId();
    }

    public final String getDeviceId(long timeoutMs) {
        Future<String> future = READERS.submit((java.util.concurrent.Callable<String>) this::getDeviceId);
        try {
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
